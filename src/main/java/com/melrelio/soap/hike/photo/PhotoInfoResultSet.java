/*
 * Result type for the photo-info call that adds four string fields to the base status fields and
 * moves them between three forms. It is parsed from a response element by loadFrom_2 and load,
 * written back to XML by toXMLElement and fillXML, and flattened into an Android Parcel by
 * writeToParcel and readFromParcel. Each form handles the base fields first and then the four
 * added here, in the same order.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

/**
 * PhotoInfoResultSet object.
 */
public class PhotoInfoResultSet extends ResultSet
{
    
    /**
     * Declared to return ResultSet, so callers who need the added getters should call loadFrom_2,
     * which returns the concrete type.
     */
    public static ResultSet loadFrom(Element root) throws Exception
    {
        return loadFrom_2(root);
    }
    
    private String _PhotoID;
    
    public String getPhotoID()
    {
        return _PhotoID;
    }
    
    public void setPhotoID(String value)
    {
        _PhotoID = value;
    }
    
    private String _ImageData;
    
    public String getImageData()
    {
        return _ImageData;
    }
    
    public void setImageData(String value)
    {
        _ImageData = value;
    }
    
    private String _SaveDate;
    
    public String getSaveDate()
    {
        return _SaveDate;
    }
    
    public void setSaveDate(String value)
    {
        _SaveDate = value;
    }
    
    private String _SaveDateGMT;
    
    public String getSaveDateGMT()
    {
        return _SaveDateGMT;
    }
    
    public void setSaveDateGMT(String value)
    {
        _SaveDateGMT = value;
    }
    
    /**
     * A null root yields null rather than an empty object, so a missing result element reaches the
     * handler as null.
     */
    public static PhotoInfoResultSet loadFrom_2(Element root) throws Exception
    {
        PhotoInfoResultSet o = root == null ? null : new PhotoInfoResultSet();
        if (o != null)
            o.load(root);
        return o;
    }
    
    @Override
    protected void load(Element root) throws Exception
    {
        // Runs first, so the status fields are filled before the four added ones; a failure there
        // stops loading before these lines.
        super.load(root);
        this.setPhotoID(WSHelper.getString(root, "PhotoID", false));
        this.setImageData(WSHelper.getString(root, "ImageData", false));
        this.setSaveDate(WSHelper.getString(root, "SaveDate", false));
        this.setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
    }
    
    /**
     * root only supplies the owner document; the new element is returned detached and is not
     * appended to root.
     */
    public Element toXMLElement(Element root)
    {
        Element e = root.getOwnerDocument().createElement("PhotoInfoResultSet");
        this.fillXML(e);
        return e;
    }
    
    @Override
    public void fillXML(Element e)
    {
        super.fillXML(e);
        // A null field produces no child element at all rather than an empty one.
        if (_PhotoID != null)
            WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
        if (_ImageData != null)
            WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
        if (_SaveDate != null)
            WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
        if (_SaveDateGMT != null)
            WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
    }
    
    public PhotoInfoResultSet()
    {
    }
    
    public static final Parcelable.Creator<PhotoInfoResultSet> CREATOR = new Parcelable.Creator<PhotoInfoResultSet>()
    {
        public PhotoInfoResultSet createFromParcel(Parcel in)
        {
            PhotoInfoResultSet o = new PhotoInfoResultSet();
            o.readFromParcel(in);
            return o;
        }
        
        public PhotoInfoResultSet[] newArray(int size)
        {
            return new PhotoInfoResultSet[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Base fields are written first. readFromParcel must read in exactly this order, because all
     * four values here are Strings and a swapped pair would land in the wrong fields without any
     * error.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeValue(_PhotoID);
        out.writeValue(_ImageData);
        out.writeValue(_SaveDate);
        out.writeValue(_SaveDateGMT);
    }
    
    void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);
        _PhotoID = (String)in.readValue(null);
        _ImageData = (String)in.readValue(null);
        _SaveDate = (String)in.readValue(null);
        _SaveDateGMT = (String)in.readValue(null);
    }
}
