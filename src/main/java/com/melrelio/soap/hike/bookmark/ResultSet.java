/*
 * Carries a success flag, an error code and an error message, and moves them between an Android
 * Parcel and XML the same way PhotoInfoSet does: a fixed field order for parcels and one child
 * element per field for XML.
 */
package com.melrelio.soap.hike.bookmark;

import com.melrelio.wsclient.WSObject;

public class ResultSet extends WSObject implements android.os.Parcelable
{
	// Constructor
	public ResultSet()
	{
	}
	// Properties
	private Boolean _IsSuccess;
	public Boolean getIsSuccess()
	{
		return _IsSuccess;
	}
	public void setIsSuccess(Boolean value)
	{
		_IsSuccess = value;
	}
	private String _ErrorCode;
	public String getErrorCode()
	{
		return _ErrorCode;
	}
	public void setErrorCode(String value)
	{
		_ErrorCode = value;
	}
	private String _ErrorMessage;
	public String getErrorMessage()
	{
		return _ErrorMessage;
	}
	public void setErrorMessage(String value)
	{
		_ErrorMessage = value;
	}
	
	// Parcelable
	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(android.os.Parcel out, int flags)
	{
		// The flag is written as a boxed Boolean, so a null flag survives the parcel round trip,
		// unlike in fillXML.
		out.writeValue(_IsSuccess);
		out.writeValue(_ErrorCode);
		out.writeValue(_ErrorMessage);
	}
	public static final android.os.Parcelable.Creator<ResultSet> CREATOR 
		= new android.os.Parcelable.Creator<ResultSet>()
	{
		public ResultSet createFromParcel(android.os.Parcel in)
		{
			ResultSet tmp = new ResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public ResultSet[] newArray(int size)
		{
			return new ResultSet[size];
		}
	};
	void readFromParcel(android.os.Parcel in)
	{
		// Reads fields in the order written above; the Boolean cast holds because writeValue
		// stored the flag as a Boolean or null.
		_IsSuccess = (Boolean)in.readValue(null);
		_ErrorCode = (String)in.readValue(null);
		_ErrorMessage = (String)in.readValue(null);
	}
	
	// Load from XML
	public static ResultSet loadFrom(org.w3c.dom.Element root) throws Exception {
		ResultSet result;
		// A null root yields a null object rather than an exception.
		if (root == null) result = null;
		else {
			result = new ResultSet();
			result.load(root);
		}
		return result;
	}
	protected void load(org.w3c.dom.Element root) throws Exception {
		// Each field comes from the child element of the same name; the flag is read with
		// getBoolean, the two text fields with getString.
		setIsSuccess(com.melrelio.wsclient.WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(com.melrelio.wsclient.WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(com.melrelio.wsclient.WSHelper.getString(root, "ErrorMessage", false));
	}
	// Write to XML
	@Override public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root) {
		// The element is created in root's document but not attached to it; the caller places it.
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("ResultSet");
		fillXML(e);
		return e;
	}
	@Override public void fillXML(org.w3c.dom.Element e) {
		// IsSuccess is always written, a null flag as false. The other two fields are skipped
		// when null.
		com.melrelio.wsclient.WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(_IsSuccess) ? "true" : "false", false);
		if (_ErrorCode != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		}
		if (_ErrorMessage != null) {
			com.melrelio.wsclient.WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
		}
	}
}
