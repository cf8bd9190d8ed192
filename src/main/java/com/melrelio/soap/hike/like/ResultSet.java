/*
 * Holds a nullable Boolean flag with two text error fields and converts them between a DOM element
 * and an Android Parcel. loadFrom creates an instance and fills it through load. fillXML writes
 * the fields as child elements. The parcel methods copy the three fields in one fixed order that
 * writer and reader must share.
 */
package com.melrelio.soap.hike.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable {

	/**
	 * Boxed so it can be null as well as true or false; a null survives a parcel round trip but is
	 * written to XML as false.
	 */
	private Boolean _IsSuccess;
	private String _ErrorCode;
	private String _ErrorMessage;

	//////////////////////////////////////////////////
	//
	// properties
	//
	//////////////////////////////////////////////////
	public Boolean getIsSuccess() {
		return _IsSuccess;
	}

	public void setIsSuccess(Boolean value) {
		_IsSuccess = value;

	}

	public String getErrorCode() {
		return _ErrorCode;
	}

	public void setErrorCode(String value) {
		_ErrorCode = value;

	}

	public String getErrorMessage() {
		return _ErrorMessage;
	}

	public void setErrorMessage(String value) {
		_ErrorMessage = value;

	}

	//////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////

	public ResultSet() {
		super();
	}

	//////////////////////////////////////////////////
	//
	// Functions
	//
	//////////////////////////////////////////////////

	public static ResultSet loadFrom(Element root) throws Exception {
		ResultSet result = null;

		// A null root returns null rather than throwing; exceptions from load propagate unchanged.
		if (root == null) {
			result = null;
		} else {
			result = new ResultSet();
			result.load(root);
		}

		return result;
	}

	protected void load(Element root) throws Exception {

		// The flag is read with getBoolean rather than getString, unlike the two error fields, and
		// its result is stored as returned.
		setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
	}

	@Override
	public Element toXMLElement(Element root) {
		// The element is created in root's document but left unattached; appending it is the
		// caller's job.
		Element e = root.getOwnerDocument().createElement("ResultSet");
		fillXML(e);
		return e;
	}

	/**
	 * IsSuccess is always written, unlike the other fields; a null _IsSuccess is written as
	 * false. The error fields are omitted when null.
	 */
	@Override
	public void fillXML(Element e) {

		// Since null and false both produce "false", XML written here cannot tell an unset flag
		// from a false one.
		WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(_IsSuccess) ? "true" : "false", false);
		if (_ErrorCode != null) {
			WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		}
		if (_ErrorMessage != null) {
			WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
		}

	}

	//////////////////////////////////////////////////
	//
	// Parcelable Implement
	//
	//////////////////////////////////////////////////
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue tags each value with its type, so true, false and null all come back as
		// written, provided readFromParcel reads in this same order.
		out.writeValue(_IsSuccess);
		out.writeValue(_ErrorCode);
		out.writeValue(_ErrorMessage);
	}

	void readFromParcel(Parcel in) {
		_IsSuccess = (Boolean) in.readValue(null);
		_ErrorCode = (String) in.readValue(null);
		_ErrorMessage = (String) in.readValue(null);
	}

}
