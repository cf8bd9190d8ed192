/*
 * Holds twenty text fields describing a route and its counters, and converts them to and from a
 * DOM element and an Android Parcel. load reads each field by child name, and fillXML writes the
 * non-null ones back as children. writeToParcel and readFromParcel pass all twenty by position.
 * Values that look numeric, such as coordinates, distance and counts, are stored as strings
 * exactly as received; nothing here parses or checks them. All four conversion methods list the
 * fields in the same order, which the Parcel path relies on.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class RouteInfoSet extends WSObject implements Parcelable
{
  /**
   * Every field starts null; loadFrom and CREATOR fill them in after construction.
   */
  public RouteInfoSet()
  {
  }
  
  private String _GroupID;
  
  public String getGroupID() 
  {
    return _GroupID;
  }

  public void setGroupID(String value) 
  {
    this._GroupID = value;
  }
  
  private String _UserID;
  
  public String getUserID() 
  {
    return _UserID;
  }

  public void setUserID(String value) 
  {
    this._UserID = value;
  }
  
  private String _Level;
  
  public String getLevel() 
  {
    return _Level;
  }

  public void setLevel(String value) 
  {
    this._Level = value;
  }
  
  private String _RouteID;
  
  public String getRouteID() 
  {
    return _RouteID;
  }

  public void setRouteID(String value) 
  {
    this._RouteID = value;
  }
  
  private String _Title;
  
  public String getTitle() 
  {
    return _Title;
  }

  public void setTitle(String value) 
  {
    this._Title = value;
  }
  
  /**
   * Kept as text with no numeric conversion, so a malformed coordinate is stored without complaint
   * and only fails when a caller parses it.
   */
  private String _CenterLatitude;
  
  public String getCenterLatitude() 
  {
    return _CenterLatitude;
  }

  public void setCenterLatitude(String value) 
  {
    this._CenterLatitude = value;
  }
  
  private String _CenterLongitude;
  
  public String getCenterLongitude() 
  {
    return _CenterLongitude;
  }

  public void setCenterLongitude(String value) 
  {
    this._CenterLongitude = value;
  }
  
  private String _DeltaLatitude;
  
  public String getDeltaLatitude() 
  {
    return _DeltaLatitude;
  }

  public void setDeltaLatitude(String value) 
  {
    this._DeltaLatitude = value;
  }
  
  private String _DeltaLongitude;
  
  public String getDeltaLongitude() 
  {
    return _DeltaLongitude;
  }

  public void setDeltaLongitude(String value) 
  {
    this._DeltaLongitude = value;
  }
  
  /**
   * Stored exactly as received; no conversion of any kind happens here, so callers must know the
   * format the source uses.
   */
  private String _Distance;
  
  public String getDistance() 
  {
    return _Distance;
  }

  public void setDistance(String value) 
  {
    this._Distance = value;
  }
  
  private String _ElapsedTime;
  
  public String getElapsedTime() 
  {
    return _ElapsedTime;
  }

  public void setElapsedTime(String value) 
  {
    this._ElapsedTime = value;
  }
  
  private String _TypeID;
  
  public String getTypeID() 
  {
    return _TypeID;
  }

  public void setTypeID(String value) 
  {
    this._TypeID = value;
  }
  
  private String _RouteData;
  
  public String getRouteData() 
  {
    return _RouteData;
  }

  public void setRouteData(String value) 
  {
    this._RouteData = value;
  }
  
  private String _Version;
  
  public String getVersion() 
  {
    return _Version;
  }

  public void setVersion(String value) 
  {
    this._Version = value;
  }
  
  /**
   * Held as a string rather than a boolean, so any value the source sends is kept unchanged.
   */
  private String _Share;
  
  public String getShare() 
  {
    return _Share;
  }

  public void setShare(String value) 
  {
    this._Share = value;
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
   * The counts are text, so comparing two of them as strings puts "10" before "9"; parse them
   * before sorting or summing.
   */
  private String _ReadCount;
  
  public String getReadCount() 
  {
    return _ReadCount;
  }

  public void setReadCount(String value) 
  {
    this._ReadCount = value;
  }
  
  private String _LikeCount;
  
  public String getLikeCount() 
  {
    return _LikeCount;
  }

  public void setLikeCount(String value) 
  {
    this._LikeCount = value;
  }
  
  private String _CommentCount;
  
  public String getCommentCount() 
  {
    return _CommentCount;
  }

  public void setCommentCount(String value) 
  {
    this._CommentCount = value;
  }
  
  /**
   * Returns null for a null root. If load throws, the exception propagates and the partly filled
   * object is dropped.
   */
  public static RouteInfoSet loadFrom(Element root) throws Exception 
  {
    RouteInfoSet result;
    if (root == null)
    {
      result = null;
    }
    else
    {
      result = new RouteInfoSet();
      result.load(root);
    }
    return result;
  }
  
  /**
   * Runs twenty independent lookups in field order. If one throws, the fields before it are
   * already set; when load is called on an existing object, that object is left partly updated.
   */
  protected void load(Element root) throws Exception
  {
    this.setGroupID(WSHelper.getString(root, "GroupID", false));
    this.setUserID(WSHelper.getString(root, "UserID", false));
    this.setLevel(WSHelper.getString(root, "Level", false));
    this.setRouteID(WSHelper.getString(root, "RouteID", false));
    this.setTitle(WSHelper.getString(root, "Title", false));
    this.setCenterLatitude(WSHelper.getString(root, "CenterLatitude", false));
    this.setCenterLongitude(WSHelper.getString(root, "CenterLongitude", false));
    this.setDeltaLatitude(WSHelper.getString(root, "DeltaLatitude", false));
    this.setDeltaLongitude(WSHelper.getString(root, "DeltaLongitude", false));
    this.setDistance(WSHelper.getString(root, "Distance", false));
    this.setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
    this.setTypeID(WSHelper.getString(root, "TypeID", false));
    this.setRouteData(WSHelper.getString(root, "RouteData", false));
    this.setVersion(WSHelper.getString(root, "Version", false));
    this.setShare(WSHelper.getString(root, "Share", false));
    this.setSaveDate(WSHelper.getString(root, "SaveDate", false));
    this.setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
    this.setReadCount(WSHelper.getString(root, "ReadCount", false));
    this.setLikeCount(WSHelper.getString(root, "LikeCount", false));
    this.setCommentCount(WSHelper.getString(root, "CommentCount", false));
  }
  
  /**
   * The element is created in root's owner document but not added to root; the caller must append
   * the returned element.
   */
  public Element toXMLElement(Element root)
  {
    Element e = root.getOwnerDocument().createElement("RouteInfoSet");
    fillXML(e);
    return e;
  }
  
  /**
   * Makes one addChild call per non-null field, in field order; an object with only RouteID and
   * Title set makes exactly two calls, RouteID then Title. String.valueOf returns the same text
   * because each field is already a non-null String.
   */
  public void fillXML(Element e)
  {
    if ( this._GroupID != null )
    {
      WSHelper.addChild(e, "GroupID", String.valueOf(this._GroupID), false);
    }
    if ( this._UserID != null )
    {
      WSHelper.addChild(e, "UserID", String.valueOf(this._UserID), false);
    }
    if ( this._Level != null )
    {
      WSHelper.addChild(e, "Level", String.valueOf(this._Level), false);
    }
    if ( this._RouteID != null )
    {
      WSHelper.addChild(e, "RouteID", String.valueOf(this._RouteID), false);
    }
    if ( this._Title != null )
    {
      WSHelper.addChild(e, "Title", String.valueOf(this._Title), false);
    }
    if ( this._CenterLatitude != null )
    {
      WSHelper.addChild(e, "CenterLatitude", String.valueOf(this._CenterLatitude), false);
    }
    if ( this._CenterLongitude != null )
    {
      WSHelper.addChild(e, "CenterLongitude", String.valueOf(this._CenterLongitude), false);
    }
    if ( this._DeltaLatitude != null )
    {
      WSHelper.addChild(e, "DeltaLatitude", String.valueOf(this._DeltaLatitude), false);
    }
    if ( this._DeltaLongitude != null )
    {
      WSHelper.addChild(e, "DeltaLongitude", String.valueOf(this._DeltaLongitude), false);
    }
    if ( this._Distance != null )
    {
      WSHelper.addChild(e, "Distance", String.valueOf(this._Distance), false);
    }
    if ( this._ElapsedTime != null )
    {
      WSHelper.addChild(e, "ElapsedTime", String.valueOf(this._ElapsedTime), false);
    }
    if ( this._TypeID != null )
    {
      WSHelper.addChild(e, "TypeID", String.valueOf(this._TypeID), false);
    }
    if ( this._RouteData != null )
    {
      WSHelper.addChild(e, "RouteData", String.valueOf(this._RouteData), false);
    }
    if ( this._Version != null )
    {
      WSHelper.addChild(e, "Version", String.valueOf(this._Version), false);
    }
    if ( this._Share != null )
    {
      WSHelper.addChild(e, "Share", String.valueOf(this._Share), false);
    }
    if ( this._SaveDate != null )
    {
      WSHelper.addChild(e, "SaveDate", String.valueOf(this._SaveDate), false);
    }
    if ( this._SaveDateGMT != null )
    {
      WSHelper.addChild(e, "SaveDateGMT", String.valueOf(this._SaveDateGMT), false);
    }
    if ( this._ReadCount != null )
    {
      WSHelper.addChild(e, "ReadCount", String.valueOf(this._ReadCount), false);
    }
    if ( this._LikeCount != null )
    {
      WSHelper.addChild(e, "LikeCount", String.valueOf(this._LikeCount), false);
    }
    if ( this._CommentCount != null )
    {
      WSHelper.addChild(e, "CommentCount", String.valueOf(this._CommentCount), false);
    }
  }
    
  /**
   * Zero means the parcel holds no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes all twenty fields, nulls included, as type-tagged values. The count and order must
   * match readFromParcel exactly, since a Parcel carries no field names.
   */
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue(_GroupID);
    out.writeValue(_UserID);
    out.writeValue(_Level);
    out.writeValue(_RouteID);
    out.writeValue(_Title);
    out.writeValue(_CenterLatitude);
    out.writeValue(_CenterLongitude);
    out.writeValue(_DeltaLatitude);
    out.writeValue(_DeltaLongitude);
    out.writeValue(_Distance);
    out.writeValue(_ElapsedTime);
    out.writeValue(_TypeID);
    out.writeValue(_RouteData);
    out.writeValue(_Version);
    out.writeValue(_Share);
    out.writeValue(_SaveDate);
    out.writeValue(_SaveDateGMT);
    out.writeValue(_ReadCount);
    out.writeValue(_LikeCount);
    out.writeValue(_CommentCount);
  }

  /**
   * Android looks up this static field by name to rebuild a RouteInfoSet from a Parcel; newArray
   * returns an array whose every slot is null.
   */
  public static final Parcelable.Creator<RouteInfoSet> CREATOR
          = new Parcelable.Creator<RouteInfoSet>() {
      @Override
      public RouteInfoSet createFromParcel(Parcel in) {
          RouteInfoSet tmp = new RouteInfoSet();
          tmp.readFromParcel(in);
          return tmp;
      }

      @Override
      public RouteInfoSet[] newArray(int size) {
          return new RouteInfoSet[size];
      }
  };

  /**
   * Each readValue(null) uses the default class loader, which is enough for String. Reading fewer
   * values than were written leaves the Parcel in the middle of this object for whatever reads
   * next.
   */
  void readFromParcel(Parcel in)
  {
    _GroupID = (String)in.readValue(null);
    _UserID = (String)in.readValue(null);
    _Level = (String)in.readValue(null);
    _RouteID = (String)in.readValue(null);
    _Title = (String)in.readValue(null);
    _CenterLatitude = (String)in.readValue(null);
    _CenterLongitude = (String)in.readValue(null);
    _DeltaLatitude = (String)in.readValue(null);
    _DeltaLongitude = (String)in.readValue(null);
    _Distance = (String)in.readValue(null);
    _ElapsedTime = (String)in.readValue(null);
    _TypeID = (String)in.readValue(null);
    _RouteData = (String)in.readValue(null);
    _Version = (String)in.readValue(null);
    _Share = (String)in.readValue(null);
    _SaveDate = (String)in.readValue(null);
    _SaveDateGMT = (String)in.readValue(null);
    _ReadCount = (String)in.readValue(null);
    _LikeCount = (String)in.readValue(null);
    _CommentCount = (String)in.readValue(null);
  }
}
