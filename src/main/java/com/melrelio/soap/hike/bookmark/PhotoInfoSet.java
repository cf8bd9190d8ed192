/*
 * Holds six string fields of one photo record and converts them between an Android Parcel, a
 * parsed XML element and a new XML element. Parceling writes and reads the fields in one fixed
 * order. Loading XML reads each field from the child element of the same name. Writing XML emits
 * only the fields that are not null.
 */
package com.melrelio.soap.hike.bookmark;

import com.melrelio.wsclient.WSObject;

public class PhotoInfoSet extends WSObject implements android.os.Parcelable
{
	// Constructor
	public PhotoInfoSet()
	{
	}
	// Properties
	private String _PhotoID;
	public String getPhotoID()
	{
		return _PhotoID;
	}
	public void setPhotoID(String value)
	{
		_PhotoID = value;
	}
	private String _WayPointID;
	public String getWayPointID()
	{
		return _WayPointID;
	}
	public void setWayPointID(String value)
	{
		_WayPointID = value;
	}
	private String _ThumbImage;
	public String getThumbImage()
	{
		return _ThumbImage;
	}
	public void setThumbImage(String value)
	{
		_ThumbImage = value;
	}
	private String _ImageData;
	public String getImageData()
	{
		return _ImageData;
	}
	public void setImageData(String value)
	{
		_ImageData = value;
	}
	private String _SaveDate;
	public String getSaveDate()
	{
		return _SaveDate;
	}
	public void setSaveDate(String value)
	{
		_SaveDate = value;
	}
	private String _SaveDateGMT;
	public String getSaveDateGMT()
	{
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value)
	{
		_SaveDateGMT = value;
	}
	
	// Parcelable
	@Override public int describeContents() { return 0; }
	/**
	 * Fields are written in a fixed order with writeValue, which also records nulls.
	 * readFromParcel must read them back in exactly this order, or values end up in the wrong
	 * fields.
	 */
	@Override public void writeToParcel(android.os.Parcel out, int flags)
	{
		out.writeValue(_PhotoID);
		out.writeValue(_WayPointID);
		out.writeValue(_ThumbImage);
		out.writeValue(_ImageData);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
	}
	public static final android.os.Parcelable.Creator<PhotoInfoSet> CREATOR 
		= new android.os.Parcelable.Creator<PhotoInfoSet>()
	{
		// Builds an empty object and fills it, so parcel creation follows the same read order as
		// readFromParcel.
		public PhotoInfoSet createFromParcel(android.os.Parcel in)
		{
			PhotoInfoSet tmp = new PhotoInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public PhotoInfoSet[] newArray(int size)
		{
			return new PhotoInfoSet[size];
		}
	};
	void readFromParcel(android.os.Parcel in)
	{
		// A null class loader is enough because every value here is a String or null; the casts
		// rely on the order writeToParcel used.
		_PhotoID = (String)in.readValue(null);
		_WayPointID = (String)in.readValue(null);
		_ThumbImage = (String)in.readValue(null);
		_ImageData = (String)in.readValue(null);
		_SaveDate = (String)in.readValue(null);
		_SaveDateGMT = (String)in.readValue(null);
	}
	
	// Load from XML
	public static PhotoInfoSet loadFrom(org.w3c.dom.Element root) throws Exception {
		PhotoInfoSet result;
		// A null root gives a null object instead of an exception, so callers can pass an element
		// that may be absent.
		if (root == null) result = null;
		else {
			result = new PhotoInfoSet();
			result.load(root);
		}
		return result;
	}
	protected void load(org.w3c.dom.Element root) throws Exception {
		setPhotoID(com.melrelio.wsclient.WSHelper.getString(root, "PhotoID", false));
		setWayPointID(com.melrelio.wsclient.WSHelper.getString(root, "WayPointID", false));
		setThumbImage(com.melrelio.wsclient.WSHelper.getString(root, "ThumbImage", false));
		setImageData(com.melrelio.wsclient.WSHelper.getString(root, "ImageData", false));
		setSaveDate(com.melrelio.wsclient.WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(com.melrelio.wsclient.WSHelper.getString(root, "SaveDateGMT", false));
	}
	// Write to XML
	@Override public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root) {
		// The new element is created in root's document but not appended to root; the caller
		// decides where it goes.
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
		fillXML(e);
		return e;
	}
	@Override public void fillXML(org.w3c.dom.Element e) {
		// A null field produces no child element. For example, an object with only PhotoID set
		// yields a PhotoInfoSet element with a single PhotoID child.
		if (_PhotoID != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
		}
		if (_WayPointID != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if (_ThumbImage != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
		}
		if (_ImageData != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
		}
		if (_SaveDate != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if (_SaveDateGMT != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}
	}
}
