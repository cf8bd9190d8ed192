/*
 * Holds six text values of a photo record and moves them between a DOM element and an Android
 * Parcel. loadFrom creates an instance and fills it through load from the element's children.
 * toXMLElement and fillXML write the non-null fields back as children with the same tag names.
 * writeToParcel and readFromParcel copy the fields in one fixed order, so a new field has to be
 * added to load, fillXML and both parcel methods at matching positions.
 */
package com.melrelio.soap.hike.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class PhotoInfoSet extends WSObject implements Parcelable {

	/**
	 * All fields are plain Strings, including the two save dates; nothing here parses or checks
	 * them, so they pass through XML and parcels unchanged.
	 */
	private String _PhotoID;
	private String _WayPointID;
	private String _ThumbImage;
	private String _ImageData;
	private String _SaveDate;
	private String _SaveDateGMT;

	//////////////////////////////////////////////////
	//
	// properties
	//
	//////////////////////////////////////////////////
	public String getPhotoID() {
		return _PhotoID;
	}

	public void setPhotoID(String value) {
		_PhotoID = value;

	}

	public String getWayPointID() {
		return _WayPointID;
	}

	public void setWayPointID(String value) {
		_WayPointID = value;

	}

	public String getThumbImage() {
		return _ThumbImage;
	}

	public void setThumbImage(String value) {
		_ThumbImage = value;

	}

	public String getImageData() {
		return _ImageData;
	}

	public void setImageData(String value) {
		_ImageData = value;

	}

	public String getSaveDate() {
		return _SaveDate;
	}

	public void setSaveDate(String value) {
		_SaveDate = value;

	}

	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}

	public void setSaveDateGMT(String value) {
		_SaveDateGMT = value;

	}

	//////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////

	public PhotoInfoSet() {
		super();
	}

	//////////////////////////////////////////////////
	//
	// Functions
	//
	//////////////////////////////////////////////////

	public static PhotoInfoSet loadFrom(Element root) throws Exception {
		PhotoInfoSet result = null;

		// A null root yields null instead of an exception; otherwise any exception thrown by load
		// propagates, and no partly filled object reaches the caller.
		if (root == null) {
			result = null;
		} else {
			result = new PhotoInfoSet();
			result.load(root);
		}

		return result;
	}

	protected void load(Element root) throws Exception {

		setPhotoID(WSHelper.getString(root, "PhotoID", false));
		setWayPointID(WSHelper.getString(root, "WayPointID", false));
		setThumbImage(WSHelper.getString(root, "ThumbImage", false));
		setImageData(WSHelper.getString(root, "ImageData", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
	}

	@Override
	public Element toXMLElement(Element root) {
		// The element is created in root's owner document but never appended to root, so the
		// caller has to attach it; a null root fails here with a NullPointerException.
		Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		if (_PhotoID != null) {
			WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
		}
		if (_WayPointID != null) {
			WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if (_ThumbImage != null) {
			WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
		}
		if (_ImageData != null) {
			WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
		}
		if (_SaveDate != null) {
			WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if (_SaveDateGMT != null) {
			WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}

	}

	//////////////////////////////////////////////////
	//
	// Parcelable Implement
	//
	//////////////////////////////////////////////////
	public static final Parcelable.Creator<PhotoInfoSet> CREATOR = new Parcelable.Creator<PhotoInfoSet>() {
		public PhotoInfoSet createFromParcel(Parcel in) {
			PhotoInfoSet tmp = new PhotoInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public PhotoInfoSet[] newArray(int size) {
			return new PhotoInfoSet[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue stores a type tag with each value, so a null field is written and read back
		// as null; these six writes must stay in the same order as the reads below.
		out.writeValue(_PhotoID);
		out.writeValue(_WayPointID);
		out.writeValue(_ThumbImage);
		out.writeValue(_ImageData);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
	}

	void readFromParcel(Parcel in) {
		// Reads follow write order; a mismatch silently moves values into the wrong fields, and a
		// non-String value at a position fails the cast with a ClassCastException.
		_PhotoID = (String) in.readValue(null);
		_WayPointID = (String) in.readValue(null);
		_ThumbImage = (String) in.readValue(null);
		_ImageData = (String) in.readValue(null);
		_SaveDate = (String) in.readValue(null);
		_SaveDateGMT = (String) in.readValue(null);
	}

}
