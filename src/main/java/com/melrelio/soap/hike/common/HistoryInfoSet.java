/*
 * Holds one history record of six String fields and moves it between three forms. loadFrom and
 * load read it from an XML element, toXMLElement and fillXML write it back as a HistoryInfoSet
 * element, and writeToParcel together with CREATOR and readFromParcel flatten and rebuild it for
 * Android. The parcel is read back by position, so readFromParcel must take the fields in exactly
 * the order writeToParcel wrote them.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

public class HistoryInfoSet extends WSObject
	implements Parcelable
{
	public String getDate()
	{
		return _Date;
	}
	public void setDate(String value)
	{
		_Date = value;
	}
	private String _Date; 

	public String getMashupCount()
	{
		return _MashupCount;
	}
	public void setMashupCount(String value)
	{
		_MashupCount = value;
	}
	private String _MashupCount; 

	public String getDistance()
	{
		return _Distance;
	}
	public void setDistance(String value)
	{
		_Distance = value;
	}
	private String _Distance; 

	public String getElapsedTime()
	{
		return _ElapsedTime;
	}
	public void setElapsedTime(String value)
	{
		_ElapsedTime = value;
	}
	private String _ElapsedTime; 

	public String getCalorie()
	{
		return _Calorie;
	}
	public void setCalorie(String value)
	{
		_Calorie = value;
	}
	private String _Calorie; 

	public String getAltitude()
	{
		return _Altitude;
	}
	public void setAltitude(String value)
	{
		_Altitude = value;
	}
	private String _Altitude; 


    /**
     * A null root yields null rather than an empty object, so callers must check the result before
     * use.
     */
    public static HistoryInfoSet loadFrom(org.w3c.dom.Element root)
        throws Exception
    {
        if (root == null)
        {
            return null;
        }
        
        HistoryInfoSet result = new HistoryInfoSet();
        result.load(root);

        return result;
    }

    /**
     * Each field is read from the child element with the field's own name, all six with the same
     * false flag, so child names here must match fillXML.
     */
    protected void load(org.w3c.dom.Element root)
        throws Exception
    {
		setDate(WSHelper.getString(root, "Date", false));
		setMashupCount(WSHelper.getString(root, "MashupCount", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
		setCalorie(WSHelper.getString(root, "Calorie", false));
		setAltitude(WSHelper.getString(root, "Altitude", false));
	}

    @Override
    public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root)
    {
        // Creates the element in root's owner document but does not attach it to root; the caller
        // must append it.
        org.w3c.dom.Element e = root.getOwnerDocument().createElement("HistoryInfoSet");
        fillXML(e);
        return e;
    }

    @Override
    public void fillXML(org.w3c.dom.Element e)
    {
        // Null fields are skipped, so a null value is written as an absent child rather than an
        // empty one, and load then reads it back through the same getString call.
        if (_Date != null)
        {
            WSHelper.addChild(e, "Date", String.valueOf(_Date), false);
        }
        if (_MashupCount != null)
        {
            WSHelper.addChild(e, "MashupCount", String.valueOf(_MashupCount), false);
        }
        if (_Distance != null)
        {
            WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
        }
        if (_ElapsedTime != null)
        {
            WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
        }
        if (_Calorie != null)
        {
            WSHelper.addChild(e, "Calorie", String.valueOf(_Calorie), false);
        }
        if (_Altitude != null)
        {
            WSHelper.addChild(e, "Altitude", String.valueOf(_Altitude), false);
        }
    }
    
    /**
     * Android uses this to rebuild instances from a parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<HistoryInfoSet> CREATOR = new Parcelable.Creator<HistoryInfoSet>() 
    {
        public HistoryInfoSet createFromParcel(Parcel in) 
        {
            HistoryInfoSet tmp = new HistoryInfoSet();
            tmp.readFromParcel(in);
            return tmp;
        }
 
        public HistoryInfoSet[] newArray(int size) 
        {
            return new HistoryInfoSet[size];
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
        // writeValue records a type tag with each value, so null fields survive the round trip as
        // null.
        out.writeValue(_Date);
        out.writeValue(_MashupCount);
        out.writeValue(_Distance);
        out.writeValue(_ElapsedTime);
        out.writeValue(_Calorie);
        out.writeValue(_Altitude);
    }

    void readFromParcel(Parcel in) 
    {
        // Reads back in write order; a null class loader is enough here because every value is a
        // String.
        _Date = (String)in.readValue(null); 
        _MashupCount = (String)in.readValue(null); 
        _Distance = (String)in.readValue(null); 
        _ElapsedTime = (String)in.readValue(null); 
        _Calorie = (String)in.readValue(null); 
        _Altitude = (String)in.readValue(null); 
    }
}
