/*
 * Keeps the status part of a web-service reply, a success flag with an error code and message, and
 * moves it between a DOM element (load), a new XML element (toXMLElement, fillXML) and an Android
 * Parcel. Subclasses call these methods first, so these three fields lead both their XML children
 * and their parcel data.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable {

	// for variables
	private Boolean _IsSuccess;
	private String _ErrorCode;
	private String _ErrorMessage;

	// for get/set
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

	// loadFrom / load / toXMLElement / fillXML
	public static ResultSet loadFrom(Element root) throws Exception {
		// A null element gives null, not an empty object.
		if (root == null) return null;
		ResultSet result = new ResultSet();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception {
		setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
	}

	@Override
	public Element toXMLElement(Element root) {
		// root only supplies the owner document; the new element is returned unattached for the
		// caller to append.
		Element e = root.getOwnerDocument().createElement("ResultSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// Null fields are skipped, so an unset value leaves out its element.
		if (_IsSuccess != null) WSHelper.addChild(e, "IsSuccess", _IsSuccess ? "true" : "false", false);
		if (_ErrorCode != null) WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		if (_ErrorMessage != null) WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order must match readFromParcel, since the parcel stores values without names.
		out.writeValue(_IsSuccess);
		out.writeValue(_ErrorCode);
		out.writeValue(_ErrorMessage);
	}

	void readFromParcel(Parcel in) {
		// A null class loader suffices for the Boolean and String values written above.
		_IsSuccess = (Boolean) in.readValue(null);
		_ErrorCode = (String) in.readValue(null);
		_ErrorMessage = (String) in.readValue(null);
	}

	public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>() {
		public ResultSet createFromParcel(Parcel in) {
			ResultSet r = new ResultSet();
			r.readFromParcel(in);
			return r;
		}

		public ResultSet[] newArray(int size) {
			return new ResultSet[size];
		}
	};

}
