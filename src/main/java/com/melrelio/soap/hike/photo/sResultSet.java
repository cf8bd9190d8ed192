/*
 * Result type that adds a single string, RetValue, to the base status fields and carries it
 * through the same XML and Parcel conversions, always after the base fields.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

/**
 * sResultSet object.
 */
public class sResultSet extends ResultSet
{
    
    /**
     * Static return type is ResultSet; use loadFrom_2 for direct access to getRetValue.
     */
    public static ResultSet loadFrom(Element root) throws Exception
    {
        return loadFrom_2(root);
    }
    
    private String _RetValue;
    
    public String getRetValue()
    {
        return _RetValue;
    }
    
    public void setRetValue(String value)
    {
        _RetValue = value;
    }
    
    /**
     * A null root gives null; otherwise the base fields are read first, then RetValue.
     */
    public static sResultSet loadFrom_2(Element root) throws Exception
    {
        sResultSet o = root == null ? null : new sResultSet();
        if (o != null)
            o.load(root);
        return o;
    }
    
    @Override
    protected void load(Element root) throws Exception
    {
        super.load(root);
        this.setRetValue(WSHelper.getString(root, "RetValue", false));
    }
    
    public Element toXMLElement(Element root)
    {
        // The tag name sResultSet differs from the base's ResultSet, but fillXML writes the same
        // children plus RetValue.
        Element e = root.getOwnerDocument().createElement("sResultSet");
        this.fillXML(e);
        return e;
    }
    
    @Override
    public void fillXML(Element e)
    {
        super.fillXML(e);
        if (_RetValue != null)
            WSHelper.addChild(e, "RetValue", String.valueOf(_RetValue), false);
    }
    
    public sResultSet()
    {
    }
    
    public static final Parcelable.Creator<sResultSet> CREATOR = new Parcelable.Creator<sResultSet>()
    {
        public sResultSet createFromParcel(Parcel in)
        {
            sResultSet o = new sResultSet();
            o.readFromParcel(in);
            return o;
        }
        
        public sResultSet[] newArray(int size)
        {
            return new sResultSet[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags)
    {
        // RetValue is the fourth value in the parcel, after the three base fields, and
        // readFromParcel reads it back in that position.
        super.writeToParcel(out, flags);
        out.writeValue(_RetValue);
    }
    
    void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);
        _RetValue = (String)in.readValue(null);
    }
}
