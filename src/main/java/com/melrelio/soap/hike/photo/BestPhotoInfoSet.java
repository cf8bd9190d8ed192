/*
 * Holds one photo record of four string fields and moves it between three forms: parsed from a
 * SOAP XML element by loadFrom and load, written back as child elements by toXMLElement and
 * fillXML, and flattened into an Android Parcel through writeToParcel and CREATOR. Any of the four
 * fields may be null; the XML writer drops null fields, while the Parcel path carries nulls
 * through.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class BestPhotoInfoSet extends WSObject implements Parcelable {
	private String	_GroupID;

	public String getGroupID() {
		return _GroupID;
	}

	public void setGroupID(String value) {
		_GroupID = value;
	}

	private String	_PhotoID;

	public String getPhotoID() {
		return _PhotoID;
	}

	public void setPhotoID(String value) {
		_PhotoID = value;
	}

	private String	_ThumbImage;

	public String getThumbImage() {
		return _ThumbImage;
	}

	public void setThumbImage(String value) {
		_ThumbImage = value;
	}

	private String	_RegDate;

	public String getRegDate() {
		return _RegDate;
	}

	public void setRegDate(String value) {
		_RegDate = value;
	}

	/**
	 * Returns null for a null element, so a caller mapping a node list gets null instead of an
	 * exception; otherwise it builds an empty object and lets load fill it.
	 */
	public static BestPhotoInfoSet loadFrom(Element root)
			throws Exception {
		if (root == null)
			return null;
		else {
			BestPhotoInfoSet result = new BestPhotoInfoSet();
			result.load(root);
			return result;
		}
	}

	protected void load(Element root) throws Exception {
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setPhotoID(WSHelper.getString(root, "PhotoID", false));
		setThumbImage(WSHelper.getString(root, "ThumbImage",false));
		setRegDate(WSHelper.getString(root, "RegDate", false));
	}

	@Override public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement(
				"BestPhotoInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * Writes only non-null fields, so a null field produces no child element at all rather than an
	 * empty one.
	 */
	@Override public void fillXML(Element e) {
		if (_GroupID != null)
			WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		if (_PhotoID != null)
			WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
		if (_ThumbImage != null)
			WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
		if (_RegDate != null)
			WSHelper.addChild(e, "RegDate", String.valueOf(_RegDate), false);
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the wire format: readFromParcel reads the same four values in the
	 * same order, so adding or reordering a field means changing both methods together.
	 */
	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_GroupID);
		out.writeValue(_PhotoID);
		out.writeValue(_ThumbImage);
		out.writeValue(_RegDate);
	}

	void readFromParcel(Parcel in) {
		_GroupID = (String) in.readValue(null);
		_PhotoID = (String) in.readValue(null);
		_ThumbImage = (String) in.readValue(null);
		_RegDate = (String) in.readValue(null);
	}

	public static final Parcelable.Creator<BestPhotoInfoSet> CREATOR = new Parcelable.Creator<BestPhotoInfoSet>() {
		public BestPhotoInfoSet createFromParcel(Parcel in) {
			BestPhotoInfoSet tmp = new BestPhotoInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public BestPhotoInfoSet[] newArray(int size) {
			return new BestPhotoInfoSet[size];
		}
	};

}
