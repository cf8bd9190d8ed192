/*
 * Carries the outcome of a service call (a success flag, an error code and an error message) and
 * converts it to and from a DOM element and an Android Parcel, following the same pattern as the
 * other records in this package. RouteListResultSet extends it and calls load, fillXML,
 * writeToParcel and readFromParcel through super first. In both forms, the three fields here
 * therefore come before the subclass's own data.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable {

    /**
     * Boxed so it can be null. The Parcel path keeps a null flag as null, while fillXML turns it
     * into false, so the two forms can disagree for an unset flag.
     */
    private Boolean _IsSuccess;
    private String _ErrorCode;
    private String _ErrorMessage;

    public Boolean getIsSuccess() {
        return _IsSuccess;
    }

    public void setIsSuccess(Boolean value) {
        this._IsSuccess = value;
    }

    public String getErrorCode() {
        return _ErrorCode;
    }

    public void setErrorCode(String value) {
        this._ErrorCode = value;
    }

    public String getErrorMessage() {
        return _ErrorMessage;
    }

    public void setErrorMessage(String value) {
        this._ErrorMessage = value;
    }

    /**
     * Null in, null out; otherwise returns a new instance filled by load. RouteListResultSet
     * declares its own static loadFrom, since static methods are hidden, not overridden.
     */
    public static ResultSet loadFrom(Element root) throws Exception {
        ResultSet result;
        if (root == null) {
            result = null;
        } else {
            result = new ResultSet();
            result.load(root);
        }
        return result;
    }

    /**
     * Protected so RouteListResultSet can read these three fields before reading its own.
     */
    protected void load(Element root) throws Exception {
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
        // IsSuccess is always written, unlike the other fields; a null flag is written as false.
        WSHelper.addChild(e, "IsSuccess", (Boolean.TRUE.equals(_IsSuccess) ? "true" : "false"), false);
        if (_ErrorCode != null) {
            WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
        }
        if (_ErrorMessage != null) {
            WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
        }
    }

    //----- Parcelable interface ----------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The subclass writes right after these three values and reads right after readFromParcel
        // consumes them, so this order is part of its Parcel layout too.
        out.writeValue(_IsSuccess);
        out.writeValue(_ErrorCode);
        out.writeValue(_ErrorMessage);
    }

    /**
     * Package-private, so RouteListResultSet, which is in the same package, can call it through
     * super.
     */
    void readFromParcel(Parcel in) {
        _IsSuccess = (Boolean) in.readValue(null);
        _ErrorCode = (String) in.readValue(null);
        _ErrorMessage = (String) in.readValue(null);
    }

    public static final Creator<ResultSet> CREATOR = new Creator<ResultSet>() {
        @Override
        public ResultSet createFromParcel(Parcel in) {
            ResultSet tmp = new ResultSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        @Override
        public ResultSet[] newArray(int size) {
            return new ResultSet[size];
        }
    };
}
