/*
 * Holds one photo record of six String fields and converts it between XML, used by the SOAP
 * service, and an Android Parcel. loadFrom and load fill the fields from child elements,
 * toXMLElement and fillXML emit them under a PhotoInfoSet element, and CREATOR rebuilds an
 * instance through readFromParcel from what writeToParcel wrote. Field order in the two parcel
 * methods must stay identical, because values are matched by position, not by name.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

public class PhotoInfoSet extends WSObject
	implements Parcelable
{
	public String getPhotoID()
	{
		return _PhotoID;
	}
	public void setPhotoID(String value)
	{
		_PhotoID = value;
	}
	private String _PhotoID; 

	public String getWayPointID()
	{
		return _WayPointID;
	}
	public void setWayPointID(String value)
	{
		_WayPointID = value;
	}
	private String _WayPointID; 

	public String getThumbImage()
	{
		return _ThumbImage;
	}
	public void setThumbImage(String value)
	{
		_ThumbImage = value;
	}
	private String _ThumbImage; 

	public String getImageData()
	{
		return _ImageData;
	}
	public void setImageData(String value)
	{
		_ImageData = value;
	}
	private String _ImageData; 

	public String getSaveDate()
	{
		return _SaveDate;
	}
	public void setSaveDate(String value)
	{
		_SaveDate = value;
	}
	private String _SaveDate; 

	public String getSaveDateGMT()
	{
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value)
	{
		_SaveDateGMT = value;
	}
	private String _SaveDateGMT; 


    /**
     * A null root returns null, not an empty PhotoInfoSet.
     */
    public static PhotoInfoSet loadFrom(org.w3c.dom.Element root)
        throws Exception
    {
        if (root == null)
        {
            return null;
        }
        
        PhotoInfoSet result = new PhotoInfoSet();
        result.load(root);

        return result;
    }

    /**
     * Child names read here are the same names fillXML writes, so renaming one side breaks XML
     * round trips.
     */
    protected void load(org.w3c.dom.Element root)
        throws Exception
    {
		setPhotoID(WSHelper.getString(root, "PhotoID", false));
		setWayPointID(WSHelper.getString(root, "WayPointID", false));
		setThumbImage(WSHelper.getString(root, "ThumbImage", false));
		setImageData(WSHelper.getString(root, "ImageData", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
	}

    @Override
    public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root)
    {
        // The new element belongs to root's document but is returned unattached; appending it is
        // the caller's job.
        org.w3c.dom.Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
        fillXML(e);
        return e;
    }

    @Override
    public void fillXML(org.w3c.dom.Element e)
    {
        // Only non-null fields become child elements; a missing child therefore means null, both
        // when writing and when load reads it back.
        if (_PhotoID != null)
        {
            WSHelper.addChild(e, "PhotoID", String.valueOf(_PhotoID), false);
        }
        if (_WayPointID != null)
        {
            WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
        }
        if (_ThumbImage != null)
        {
            WSHelper.addChild(e, "ThumbImage", String.valueOf(_ThumbImage), false);
        }
        if (_ImageData != null)
        {
            // ImageData is written like any other field, so its full length goes into the XML.
            WSHelper.addChild(e, "ImageData", String.valueOf(_ImageData), false);
        }
        if (_SaveDate != null)
        {
            WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
        }
        if (_SaveDateGMT != null)
        {
            WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
        }
    }
    
    /**
     * createFromParcel starts from a fresh instance and fills every field through readFromParcel.
     */
    public static final Parcelable.Creator<PhotoInfoSet> CREATOR = new Parcelable.Creator<PhotoInfoSet>() 
    {
        public PhotoInfoSet createFromParcel(Parcel in) 
        {
            PhotoInfoSet tmp = new PhotoInfoSet();
            tmp.readFromParcel(in);
            return tmp;
        }
 
        public PhotoInfoSet[] newArray(int size) 
        {
            return new PhotoInfoSet[size];
        }
    };

    @Override
    public int describeContents() 
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) 
    {
        // Write order defines the parcel layout; ImageData travels in full, so its length adds
        // directly to the parcel size.
        out.writeValue(_PhotoID);
        out.writeValue(_WayPointID);
        out.writeValue(_ThumbImage);
        out.writeValue(_ImageData);
        out.writeValue(_SaveDate);
        out.writeValue(_SaveDateGMT);
    }

    void readFromParcel(Parcel in) 
    {
        // Must mirror writeToParcel field for field; swapping two lines would silently put values
        // into the wrong fields, since every field is a String.
        _PhotoID = (String)in.readValue(null); 
        _WayPointID = (String)in.readValue(null); 
        _ThumbImage = (String)in.readValue(null); 
        _ImageData = (String)in.readValue(null); 
        _SaveDate = (String)in.readValue(null); 
        _SaveDateGMT = (String)in.readValue(null); 
    }
}
