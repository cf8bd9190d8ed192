/*
 * Holds the common outcome of a web service reply, a success flag plus an error code and message,
 * and moves it between a DOM element, a new XML element and an Android Parcel. loadFrom creates an
 * instance and calls load to read the three child values. toXMLElement and fillXML write them back
 * out. writeToParcel, and readFromParcel driven through CREATOR, copy the same fields in one fixed
 * order. Subclasses extend these methods by calling the base version first, so base fields come
 * before their own.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable
{
	public ResultSet() {
	}
	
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
	
	
	/**
	 * Returns null when the element is absent instead of throwing, so callers must check the
	 * result; any exception from load propagates.
	 */
	public static ResultSet loadFrom(Element root) throws java.lang.Exception {
		ResultSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new ResultSet();
			result.load(root);
		}
		
		return result;
	}
	
	protected void load(Element root) throws java.lang.Exception {
		setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
	}
	
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("ResultSet");
		
		fillXML(e);
		
		return e;
	}
	
	public void fillXML(Element e) {
		// IsSuccess is always emitted, and a null flag is written as "false", so an object with a
		// null flag reads back as false, not null.
		WSHelper.addChild(e, "IsSuccess", (Boolean.TRUE.equals(_IsSuccess) ? "true" : "false"), false);
		if (_ErrorCode != null)
			WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		if (_ErrorMessage != null)
			WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
	}
	
	public int describeContents() { return 0; }
	
	/**
	 * The order here must match readFromParcel exactly; writeValue stores a type tag with each
	 * value, so null fields survive the round trip.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_IsSuccess);
		out.writeValue(_ErrorCode);
		out.writeValue(_ErrorMessage);
	}
	
	void readFromParcel(Parcel in) {
		_IsSuccess = (Boolean)in.readValue(null);
		_ErrorCode = (String)in.readValue(null);
		_ErrorMessage = (String)in.readValue(null);
	}
	
	public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>()
	{
		public ResultSet createFromParcel(Parcel in) {
			ResultSet tmp = new ResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public ResultSet[] newArray(int size) {
			return new ResultSet[size];
		}
	};
}
