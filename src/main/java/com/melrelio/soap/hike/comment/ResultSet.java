/*
 * Base result of the comment service: a success flag plus an optional error code and message, read
 * from a reply element by loadFrom, written back to XML by toXMLElement and fillXML, and moved
 * between Android components as a Parcelable. The subclasses shown extend load, fillXML and the
 * parcel methods by calling this class first and then handling their own fields, so the base
 * fields come first in a parcel.
 */
package com.melrelio.soap.hike.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable {
    /**
     * createFromParcel builds an empty instance and fills it through readFromParcel, which must
     * read values in the order writeToParcel wrote them.
     */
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

    private Boolean _IsSuccess;

    private String _ErrorCode;

    private String _ErrorMessage;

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


    /**
     * A null element gives null rather than an empty object, so callers see a missing result as
     * null.
     */
    public static ResultSet loadFrom(Element root) throws Exception {
        ResultSet result;
        if (root == null) result = null;
        else {
            result = new ResultSet();
            result.load(root);
        }
        return result;
    }

    /**
     * Subclass overrides call this first and then read their own fields from the same element.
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
        // A null IsSuccess is written as "false", so after an XML round trip null and false look
        // the same; the two string fields are left out entirely when null.
        WSHelper.addChild(e, "IsSuccess", (Boolean.TRUE.equals(_IsSuccess) ? "true" : "false"), false);
        if (_ErrorCode != null)
            WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
        if (_ErrorMessage != null)
            WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, including null, so readFromParcel can restore
     * nulls; the three values must be read back in this order.
     */
    public void writeToParcel(Parcel out, int flags) {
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
