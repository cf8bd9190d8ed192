/*
 * Holds the three status fields of a service reply and moves them between forms. loadFrom and load
 * read them from a DOM element, while toXMLElement and fillXML write them back as child elements.
 * writeToParcel, readFromParcel and CREATOR carry them through an Android Parcel. The parcel write
 * and read must handle fields in the same order, because values are read back by position.
 */
package com.melrelio.soap.hike.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Every field is a boxed Boolean or a String, so each may be null after construction or after a
 * parcel read.
 */
public class ResultSet extends WSObject implements Parcelable {
    private Boolean _IsSuccess;
    private String _ErrorCode;
    private String _ErrorMessage;
    public Boolean getIsSuccess() { return _IsSuccess; }
    public void setIsSuccess(final Boolean value) { _IsSuccess = value; }
    public String getErrorCode() { return _ErrorCode; }
    public void setErrorCode(final String value) { _ErrorCode = value; }
    public String getErrorMessage() { return _ErrorMessage; }
    public void setErrorMessage(final String value) { _ErrorMessage = value; }
    /**
     * Returns null for a null root rather than an empty object; otherwise it builds a fresh
     * instance and fills it through load.
     */
    public static ResultSet loadFrom(Element root) throws Exception {
        com.melrelio.soap.hike.route.ResultSet result;
        if (root == null) { result = null; } else { result = new com.melrelio.soap.hike.route.ResultSet(); result.load(root); }
        return result;
    }
    /**
     * Overwrites all three fields from root, passing false as the last argument to each WSHelper
     * getter.
     */
    protected void load(Element root) throws Exception {
        setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
        setErrorCode(WSHelper.getString(root, "ErrorCode", false));
        setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
    }
    @Override
    public Element toXMLElement(Element root) {
        // The new element is created in root's document but is not appended to root; the caller
        // must attach it.
        Element e = root.getOwnerDocument().createElement("ResultSet");
        fillXML(e);
        return e;
    }
    @Override
    public void fillXML(Element e) {
        // A null _IsSuccess is written as false. Null error fields are left out.
        WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(_IsSuccess)?"true":"false", false);
        if (_ErrorCode != null) WSHelper.addChild(e, "ErrorCode", _ErrorCode.toString(), false);
        if (_ErrorMessage != null) WSHelper.addChild(e, "ErrorMessage", _ErrorMessage.toString(), false);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip.
        out.writeValue(_IsSuccess);
        out.writeValue(_ErrorCode);
        out.writeValue(_ErrorMessage);
    }
    void readFromParcel(Parcel in) {
        // Reads in the same order writeToParcel wrote; a null class loader is enough here because
        // only Boolean and String values are read.
        _IsSuccess = (Boolean)in.readValue(null);
        _ErrorCode = (String)in.readValue(null);
        _ErrorMessage = (String)in.readValue(null);
    }
    public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>() {
        @Override
        public ResultSet createFromParcel(Parcel in) {
            // Starts from the no-argument constructor, then fills all three fields from the
            // parcel.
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
