/*
 * Holds one photo record as six nullable text fields and converts it between a DOM element and an
 * Android Parcel. loadFrom and the CREATOR both start from an empty instance, then fill it through
 * load or readFromParcel, so a field stays null until a reader sets it. XML output leaves out null
 * fields, while the parcel always carries all six slots in one fixed order that writeToParcel and
 * readFromParcel share.
 */
package com.melrelio.soap.hike.bestworkout;

public class PhotoInfoSet extends com.melrelio.wsclient.WSObject implements android.os.Parcelable {

	/**
	 * Every value, the two dates included, is kept as the raw text it arrived as; nothing in this
	 * class parses or checks its format.
	 */
	private String _PhotoID;
	private String _WayPointID;
	private String _ThumbImage;
	private String _ImageData;
	private String _SaveDate;
	private String _SaveDateGMT;

	public String getPhotoID() {
		return _PhotoID;
	}
	public void setPhotoID(String value) {
		_PhotoID=value;
	}
	public String getWayPointID() {
		return _WayPointID;
	}
	public void setWayPointID(String value) {
		_WayPointID=value;
	}
	public String getThumbImage() {
		return _ThumbImage;
	}
	public void setThumbImage(String value) {
		_ThumbImage=value;
	}
	public String getImageData() {
		return _ImageData;
	}
	public void setImageData(String value) {
		_ImageData=value;
	}
	public String getSaveDate() {
		return _SaveDate;
	}
	public void setSaveDate(String value) {
		_SaveDate=value;
	}
	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value) {
		_SaveDateGMT=value;
	}


	/**
	 * Loads this object from its XML element drom DOM.Element.
	 *
	 * @param root
	 *            The element of XML representing this object.
	 */
	public static PhotoInfoSet loadFrom(org.w3c.dom.Element root) throws Exception {
		// A null element gives a null result rather than an empty photo, so callers must check
		// before use.
		if (root == null)
			return null;
		PhotoInfoSet result = new PhotoInfoSet();
		result.load(root);
		return result;
	}

	/**
	 * Loads this object from its XML element drom DOM.Element.
	 *
	 * @param root
	 *            The element of XML representing this object.
	 */
	protected void load(org.w3c.dom.Element root) throws Exception {
		// Each setter receives the text of the child whose tag equals the field name; if a read
		// throws, loadFrom never returns the partly filled object.
		setPhotoID(com.melrelio.wsclient.WSHelper.getString(root, "PhotoID", false));
		setWayPointID(com.melrelio.wsclient.WSHelper.getString(root, "WayPointID", false));
		setThumbImage(com.melrelio.wsclient.WSHelper.getString(root, "ThumbImage", false));
		setImageData(com.melrelio.wsclient.WSHelper.getString(root, "ImageData", false));
		setSaveDate(com.melrelio.wsclient.WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(com.melrelio.wsclient.WSHelper.getString(root, "SaveDateGMT", false));
	}

	@Override
	public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root) {
		// The element is created through root's owner document so it can join that tree, but it is
		// returned unattached and the caller must append it.
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
		fillXML(e);
		return e;
	}
	@Override
	public void fillXML(org.w3c.dom.Element e) {
		// A null field produces no child at all, so a photo with only PhotoID set yields a single
		// PhotoID child.
		if (_PhotoID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
		if (_WayPointID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		if (_ThumbImage!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
		if (_ImageData!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
		if (_SaveDate!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		if (_SaveDateGMT!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
	}

	/************************************************************************************************
	 * begin implementation of android.os.Parcelable
	 ************************************************************************************************/
	@Override
	public int describeContents() {
		// Zero states that the parcel holds no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		// writeValue tags each entry with its type and accepts null, so all six slots are always
		// written; readFromParcel reads them by position, so both lists must keep the same order.
		out.writeValue(this._PhotoID);
		out.writeValue(this._WayPointID);
		out.writeValue(this._ThumbImage);
		out.writeValue(this._ImageData);
		out.writeValue(this._SaveDate);
		out.writeValue(this._SaveDateGMT);
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild instances from a parcel.
	 */
	public static final android.os.Parcelable.Creator<PhotoInfoSet> CREATOR = new android.os.Parcelable.Creator<PhotoInfoSet>() {
		public PhotoInfoSet createFromParcel(android.os.Parcel in) {
			PhotoInfoSet tmp = new PhotoInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public PhotoInfoSet[] newArray(int size) {
			return new PhotoInfoSet[size];
		}
	};

	void readFromParcel(android.os.Parcel in) {
		// A null class loader is enough because every entry is a String or null; because all six
		// entries share that type, a mismatch in order would not throw but would assign each value
		// to the wrong field.
		_PhotoID = (String)in.readValue(null);
		_WayPointID = (String)in.readValue(null);
		_ThumbImage = (String)in.readValue(null);
		_ImageData = (String)in.readValue(null);
		_SaveDate = (String)in.readValue(null);
		_SaveDateGMT = (String)in.readValue(null);
	}
}
