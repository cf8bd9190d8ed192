/*
 * Result type with no fields beyond the base status fields. Its load, fillXML and parcel methods
 * only delegate to ResultSet, while loadFrom_2, toXMLElement and CREATOR keep the vResultSet type
 * and tag name.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

/**
 * vResultSet object.
 */
public class vResultSet extends ResultSet
{
    
    public static ResultSet loadFrom(Element root) throws Exception
    {
        return loadFrom_2(root);
    }
    
    /**
     * A null root gives null; otherwise only the three base fields are read.
     */
    public static vResultSet loadFrom_2(Element root) throws Exception
    {
        vResultSet o = root == null ? null : new vResultSet();
        if (o != null)
            o.load(root);
        return o;
    }
    
    @Override
    protected void load(Element root) throws Exception
    {
        super.load(root);
    }
    
    public Element toXMLElement(Element root)
    {
        // Only the tag name differs from the base output; the children are the same three status
        // fields.
        Element e = root.getOwnerDocument().createElement("vResultSet");
        this.fillXML(e);
        return e;
    }
    
    @Override
    public void fillXML(Element e)
    {
        super.fillXML(e);
    }
    
    public vResultSet()
    {
    }
    
    /**
     * Lets a parceled vResultSet come back as vResultSet rather than as a plain ResultSet.
     */
    public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>()
    {
        public vResultSet createFromParcel(Parcel in)
        {
            vResultSet o = new vResultSet();
            o.readFromParcel(in);
            return o;
        }
        
        public vResultSet[] newArray(int size)
        {
            return new vResultSet[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags)
    {
        // Adds nothing after the base fields, so the parcel holds exactly three values.
        super.writeToParcel(out, flags);
    }
    
    void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);
    }
}
