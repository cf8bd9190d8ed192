/*
 * Base result type holding the status fields every call returns: IsSuccess, ErrorCode and
 * ErrorMessage. It provides the XML and Parcel conversions that each subclass extends by calling
 * the super method first and then handling its own fields, so subclass parcel data always follows
 * these three values.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * ResultSet object.
 */
public class ResultSet extends WSObject implements Parcelable
{
    
    public static ResultSet loadFrom(Element root) throws Exception
    {
        ResultSet o = root == null ? null : new ResultSet();
        if (o != null)
            o.load(root);
        return o;
    }
    
    /**
     * Boxed Boolean, so an absent value stays null; fillXML then omits it instead of writing
     * false.
     */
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
     * Protected so subclasses can extend it; each override in this package calls it first.
     */
    protected void load(Element root) throws Exception
    {
        this.setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
        this.setErrorCode(WSHelper.getString(root, "ErrorCode", false));
        this.setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
    }
    
    public Element toXMLElement(Element root)
    {
        Element e = root.getOwnerDocument().createElement("ResultSet");
        this.fillXML(e);
        return e;
    }
    
    public void fillXML(Element e)
    {
        if (_IsSuccess != null)
            WSHelper.addChild(e, "IsSuccess", String.valueOf(_IsSuccess.booleanValue() ? "true" : "false"), false);
        if (_ErrorCode != null)
            WSHelper.addChild(e, "ErrorCode", String.valueOf(_ErrorCode), false);
        if (_ErrorMessage != null)
            WSHelper.addChild(e, "ErrorMessage", String.valueOf(_ErrorMessage), false);
    }
    
    public ResultSet()
    {
    }
    
    /**
     * Android looks up this static CREATOR when unparceling. It rebuilds a plain ResultSet, so
     * each subclass needs its own CREATOR to come back as the subclass.
     */
    public static final Parcelable.Creator<ResultSet> CREATOR = new Parcelable.Creator<ResultSet>()
    {
        public ResultSet createFromParcel(Parcel in)
        {
            ResultSet o = new ResultSet();
            o.readFromParcel(in);
            return o;
        }
        
        public ResultSet[] newArray(int size)
        {
            return new ResultSet[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Writes exactly three values. Subclass writers append their own after these, so changing the
     * count here shifts every subclass field on read.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue(_IsSuccess);
        out.writeValue(_ErrorCode);
        out.writeValue(_ErrorMessage);
    }
    
    void readFromParcel(Parcel in)
    {
        // Casts must match the types written above; a field written as null reads back as null.
        _IsSuccess = (Boolean)in.readValue(null);
        _ErrorCode = (String)in.readValue(null);
        _ErrorMessage = (String)in.readValue(null);
    }
}
