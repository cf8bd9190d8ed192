/*
 * Holds one photo record of six optional strings and moves it between three forms: parsed from a
 * DOM element by loadFrom and load, written back as child elements by toXMLElement and fillXML,
 * and flattened into an Android Parcel by writeToParcel, with CREATOR and readFromParcel restoring
 * it. The Parcel carries no field names, so readFromParcel must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.melrelio.soap.hike.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PhotoInfoSet extends WSObject implements Parcelable {
	
	public String getPhotoID() {
		return _PhotoID;
	}
	public void setPhotoID(String value) {
		_PhotoID = value;
	}	
	private String _PhotoID;
	public String getWayPointID() {
		return _WayPointID;
	}
	public void setWayPointID(String value) {
		_WayPointID = value;
	}	
	private String _WayPointID;
	public String getThumbImage() {
		return _ThumbImage;
	}
	public void setThumbImage(String value) {
		_ThumbImage = value;
	}	
	private String _ThumbImage;
	public String getImageData() {
		return _ImageData;
	}
	public void setImageData(String value) {
		_ImageData = value;
	}	
	private String _ImageData;
	public String getSaveDate() {
		return _SaveDate;
	}
	public void setSaveDate(String value) {
		_SaveDate = value;
	}	
	private String _SaveDate;
	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value) {
		_SaveDateGMT = value;
	}	
	private String _SaveDateGMT;
	
	/**
	 * Returns null rather than throwing when root is null. Otherwise it builds a new instance and
	 * fills it through load, so any Exception raised inside load reaches the caller.
	 */
	public static PhotoInfoSet loadFrom(Element root) throws Exception
	{
		PhotoInfoSet result = null;
		if (root != null)
		{
			result = new PhotoInfoSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception
	{
		// Each field is read by its child element name under root, and every lookup passes the
		// same false flag to WSHelper.
		setPhotoID(WSHelper.getString(root, "PhotoID", false));
		setWayPointID(WSHelper.getString(root, "WayPointID", false));
		setThumbImage(WSHelper.getString(root, "ThumbImage", false));
		setImageData(WSHelper.getString(root, "ImageData", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
	}

	/**
	 * Only root's owner document is used here. The new PhotoInfoSet element is created detached,
	 * so the caller must append it where it belongs.
	 */
	public Element toXMLElement(Element root)
	{
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("PhotoInfoSet");

		fillXML(e);

		return e;
	}

	public void fillXML(Element e)
	{
		// Null fields are skipped, so an instance with only PhotoID set yields a single PhotoID
		// child. String.valueOf on a non-null String returns that same text.
		if (_PhotoID != null)
		{
			WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
		}
		if (_WayPointID != null)
		{
			WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if (_ThumbImage != null)
		{
			WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
		}
		if (_ImageData != null)
		{
			WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
		}
		if (_SaveDate != null)
		{
			WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if (_SaveDateGMT != null)
		{
			WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}
	}

	public int describeContents()
	{
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// writeValue tags each value with its type, which lets null fields round-trip. These six
		// writes must stay in the same order as the reads in readFromParcel.
		out.writeValue(_PhotoID);
		out.writeValue(_WayPointID);
		out.writeValue(_ThumbImage);
		out.writeValue(_ImageData);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel, for example
	 * when WayPointInfoResultSet reads its photo list.
	 */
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

	void readFromParcel(Parcel in)
	{
		// readValue(null) uses the default class loader, which is enough for String. The cast
		// throws ClassCastException if the write order is ever changed so that the slots no longer
		// line up.
		_PhotoID = (String) in.readValue(null);
		_WayPointID = (String) in.readValue(null);
		_ThumbImage = (String) in.readValue(null);
		_ImageData = (String) in.readValue(null);
		_SaveDate = (String) in.readValue(null);
		_SaveDateGMT = (String) in.readValue(null);
	}

}
