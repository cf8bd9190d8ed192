package com.melrelio.soap.hike.bestworkout;

/**
 * Status reply: a success flag plus an optional error code and message, each copied from the XML
 * as is.
 */
public class ResultSet extends com.melrelio.wsclient.WSObject implements android.os.Parcelable {

	private Boolean _IsSuccess;
	private String _ErrorCode;
	private String _ErrorMessage;

	public Boolean getIsSuccess() {
		return _IsSuccess;
	}
	public void setIsSuccess(Boolean value) {
		_IsSuccess=value;
	}
	public String getErrorCode() {
		return _ErrorCode;
	}
	public void setErrorCode(String value) {
		_ErrorCode=value;
	}
	public String getErrorMessage() {
		return _ErrorMessage;
	}
	public void setErrorMessage(String value) {
		_ErrorMessage=value;
	}


	/**
	 * Loads this object from its XML element drom DOM.Element.
	 *
	 * @param root
	 *            The element of XML representing this object.
	 */
	public static ResultSet loadFrom(org.w3c.dom.Element root) throws Exception {
		// A null element gives null, not a default result.
		if (root == null)
			return null;
		ResultSet result = new ResultSet();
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
		setIsSuccess(com.melrelio.wsclient.WSHelper.getBoolean(root, "IsSuccess", false));
		setErrorCode(com.melrelio.wsclient.WSHelper.getString(root, "ErrorCode", false));
		setErrorMessage(com.melrelio.wsclient.WSHelper.getString(root, "ErrorMessage", false));
	}

	@Override
	public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root) {
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("ResultSet");
		fillXML(e);
		return e;
	}
	@Override
	public void fillXML(org.w3c.dom.Element e) {
		// IsSuccess is written on every call, unlike the two optional string fields; a null flag
		// is written as false.
		com.melrelio.wsclient.WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(_IsSuccess)?"true":"false", false);
		if (_ErrorCode!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
		if (_ErrorMessage!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
	}

	/************************************************************************************************
	 * begin implementation of android.os.Parcelable
	 ************************************************************************************************/
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		// Same order as readFromParcel. A null _IsSuccess is written and read back as null.
		out.writeValue(this._IsSuccess);
		out.writeValue(this._ErrorCode);
		out.writeValue(this._ErrorMessage);
	}

	public static final android.os.Parcelable.Creator<ResultSet> CREATOR = new android.os.Parcelable.Creator<ResultSet>() {
		public ResultSet createFromParcel(android.os.Parcel in) {
			ResultSet tmp = new ResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public ResultSet[] newArray(int size) {
			return new ResultSet[size];
		}
	};

	void readFromParcel(android.os.Parcel in) {
		// This cast expects the Boolean written first; position is the only link between writer
		// and reader.
		_IsSuccess = (Boolean)in.readValue(null);
		_ErrorCode = (String)in.readValue(null);
		_ErrorMessage = (String)in.readValue(null);
	}
}
