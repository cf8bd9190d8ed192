/*
 * Holds six text fields of a photo record and converts them between a DOM element, read by
 * loadFrom and load or built by toXMLElement and fillXML, and an Android Parcel, written by
 * writeToParcel and rebuilt through CREATOR and readFromParcel. Every one of these methods visits
 * the fields in the same order, PhotoID through SaveDateGMT. The Parcel path depends on that order
 * because values are read back by position, not by name. No field is parsed or validated.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class PhotoInfoSet extends WSObject implements Parcelable
{
  /**
   * Leaves every field null; loadFrom and CREATOR both start from this constructor and then fill
   * the fields in.
   */
  public PhotoInfoSet()
  {
  }
  
  private String _PhotoID;
  
  public String getPhotoID() 
  {
    return _PhotoID;
  }

  public void setPhotoID(String value) 
  {
    this._PhotoID = value;
  }
  
  private String _WayPointID;
  
  public String getWayPointID() 
  {
    return _WayPointID;
  }

  public void setWayPointID(String value) 
  {
    this._WayPointID = value;
  }
  
  private String _ThumbImage;
  
  public String getThumbImage() 
  {
    return _ThumbImage;
  }

  public void setThumbImage(String value) 
  {
    this._ThumbImage = value;
  }
  
  private String _ImageData;
  
  public String getImageData() 
  {
    return _ImageData;
  }

  public void setImageData(String value) 
  {
    this._ImageData = value;
  }
  
  private String _SaveDate;
  
  public String getSaveDate() 
  {
    return _SaveDate;
  }

  public void setSaveDate(String value) 
  {
    this._SaveDate = value;
  }
  
  private String _SaveDateGMT;
  
  public String getSaveDateGMT() 
  {
    return _SaveDateGMT;
  }

  public void setSaveDateGMT(String value) 
  {
    this._SaveDateGMT = value;
  }
  
  /**
   * Returns null for a null root rather than an empty object, so callers must null-check. An
   * exception thrown by load propagates, and the half-filled object is never returned.
   */
  public static PhotoInfoSet loadFrom(Element root) throws Exception 
  {
    PhotoInfoSet result;
    if (root == null)
    {
      result = null;
    }
    else
    {
      result = new PhotoInfoSet();
      result.load(root);
    }
    return result;
  }
  
  protected void load(Element root) throws Exception
  {
    this.setPhotoID(WSHelper.getString(root, "PhotoID", false));
    this.setWayPointID(WSHelper.getString(root, "WayPointID", false));
    this.setThumbImage(WSHelper.getString(root, "ThumbImage", false));
    this.setImageData(WSHelper.getString(root, "ImageData", false));
    this.setSaveDate(WSHelper.getString(root, "SaveDate", false));
    this.setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
  }
  
  /**
   * The new element is created in root's owner document but is not appended to root; the caller
   * has to insert the returned element itself.
   */
  public Element toXMLElement(Element root)
  {
    Element e = root.getOwnerDocument().createElement("PhotoInfoSet");
    fillXML(e);
    return e;
  }
  
  /**
   * A null field causes no addChild call at all, so a field that was never set is left out of the
   * output rather than written as empty.
   */
  public void fillXML(Element e)
  {
    if ( this._PhotoID != null )
    {
      WSHelper.addChild(e, "PhotoID", String.valueOf(this._PhotoID), false);
    }
    if ( this._WayPointID != null )
    {
      WSHelper.addChild(e, "WayPointID", String.valueOf(this._WayPointID), false);
    }
    if ( this._ThumbImage != null )
    {
      WSHelper.addChild(e, "ThumbImage", String.valueOf(this._ThumbImage), false);
    }
    if ( this._ImageData != null )
    {
      WSHelper.addChild(e, "ImageData", String.valueOf(this._ImageData), false);
    }
    if ( this._SaveDate != null )
    {
      WSHelper.addChild(e, "SaveDate", String.valueOf(this._SaveDate), false);
    }
    if ( this._SaveDateGMT != null )
    {
      WSHelper.addChild(e, "SaveDateGMT", String.valueOf(this._SaveDateGMT), false);
    }
  }
    
  /**
   * Zero declares that the parcelled form contains no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }

  /**
   * writeValue tags each value with its type, so null fields survive the trip. The six writes must
   * stay in the same order as the six reads in readFromParcel.
   */
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue(_PhotoID);
    out.writeValue(_WayPointID);
    out.writeValue(_ThumbImage);
    out.writeValue(_ImageData);
    out.writeValue(_SaveDate);
    out.writeValue(_SaveDateGMT);
  }

  /**
   * Android finds this public static field by name when rebuilding instances from a Parcel.
   * newArray only allocates, so every slot starts null.
   */
  public static final Parcelable.Creator<PhotoInfoSet> CREATOR
          = new Parcelable.Creator<PhotoInfoSet>() {
      @Override
      public PhotoInfoSet createFromParcel(Parcel in) {
          PhotoInfoSet tmp = new PhotoInfoSet();
          tmp.readFromParcel(in);
          return tmp;
      }

      @Override
      public PhotoInfoSet[] newArray(int size) {
          return new PhotoInfoSet[size];
      }
  };

  /**
   * Values are read back by position, so adding or reordering a field needs the same change in
   * writeToParcel. A mismatch assigns values to the wrong fields or throws ClassCastException.
   */
  void readFromParcel(Parcel in)
  {
    _PhotoID = (String)in.readValue(null);
    _WayPointID = (String)in.readValue(null);
    _ThumbImage = (String)in.readValue(null);
    _ImageData = (String)in.readValue(null);
    _SaveDate = (String)in.readValue(null);
    _SaveDateGMT = (String)in.readValue(null);
  }
}
