package com.melrelio.soap.hike.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable {
	
	public Boolean getIsSuccess() {
		return _IsSuccess;
	}
	public void setIsSuccess(Boolean value) {
		_IsSuccess = value;
	}	
	private Boolean _IsSuccess;
	public String getErrorCode() {
		return _ErrorCode;
	}
	public void setErrorCode(String value) {
		_ErrorCode = value;
	}	
	private String _ErrorCode;
	public String getErrorMessage() {
		return _ErrorMessage;
	}
	public void setErrorMessage(String value) {
		_ErrorMessage = value;
	}	
	private String _ErrorMessage;
	
	public static ResultSet loadFrom(Element root) throws Exception
	{
		ResultSet result = null;
		if (root != null)
		{
			result = new ResultSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception
	{
		// IsSuccess goes through getBoolean rather than getString, so its value follows WSHelper's
		// boolean parsing. The other two fields are read as plain strings.
		setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
	}

	/**
	 * As in PhotoInfoSet, the element is created from root's document but is not attached to root.
	 */
	public Element toXMLElement(Element root)
	{
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("ResultSet");

		fillXML(e);

		return e;
	}

	public void fillXML(Element e)
	{
		// IsSuccess is always written, unlike the optional fields; a null flag is written as
		// false.
		WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(_IsSuccess) ? "true" : "false", false);
		if (_ErrorCode != null)
		{
			WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		}
		if (_ErrorMessage != null)
		{
			WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The Boolean is written as an object, so a null flag survives the Parcel as null.
		// fillXML, by contrast, turns a null flag into false.
		out.writeValue(_IsSuccess);
		out.writeValue(_ErrorCode);
		out.writeValue(_ErrorMessage);
	}

	public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>() {
		public ResultSet createFromParcel(Parcel in) {
			ResultSet tmp = new ResultSet();
			tmp.readFromParcel(in);
			return tmp;
	    }

		public ResultSet[] newArray(int size) {
			return new ResultSet[size];
	    }
	};

	/**
	 * Package-private so the subclass can call it first. Its three reads consume exactly what
	 * writeToParcel wrote, which leaves the Parcel positioned at the subclass's fields.
	 */
	void readFromParcel(Parcel in)
	{
		_IsSuccess = (Boolean) in.readValue(null);
		_ErrorCode = (String) in.readValue(null);
		_ErrorMessage = (String) in.readValue(null);
	}

}
