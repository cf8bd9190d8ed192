/*
 * Carries a success flag plus an error code and message, and converts them to and from a DOM
 * element and an Android Parcel. Fields come in through load or readFromParcel and go out through
 * fillXML or writeToParcel, always in the order IsSuccess, ErrorCode, ErrorMessage. The flag is a
 * nullable Boolean, so it has three states in memory and in a Parcel but only two once written to
 * XML.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class ResultSet extends WSObject implements Parcelable
{
  public ResultSet()
  {
  }
  
  /**
   * Null, TRUE or FALSE; only an exact TRUE is written to XML as "true".
   */
  private Boolean _IsSuccess;
  
  public Boolean getIsSuccess() 
  {
    return _IsSuccess;
  }

  public void setIsSuccess(Boolean value) 
  {
    this._IsSuccess = value;
  }
  
  private String _ErrorCode;
  
  public String getErrorCode() 
  {
    return _ErrorCode;
  }

  public void setErrorCode(String value) 
  {
    this._ErrorCode = value;
  }
  
  private String _ErrorMessage;
  
  public String getErrorMessage() 
  {
    return _ErrorMessage;
  }

  public void setErrorMessage(String value) 
  {
    this._ErrorMessage = value;
  }
  
  /**
   * Returns null for a null root; otherwise all three fields are set from root, and any exception
   * from load propagates instead of yielding a partial result.
   */
  public static ResultSet loadFrom(Element root) throws Exception 
  {
    ResultSet result;
    if (root == null)
    {
      result = null;
    }
    else
    {
      result = new ResultSet();
      result.load(root);
    }
    return result;
  }
  
  /**
   * IsSuccess is read with WSHelper.getBoolean rather than getString, so it is the only field here
   * that is converted from text.
   */
  protected void load(Element root) throws Exception
  {
    this.setIsSuccess(WSHelper.getBoolean(root, "IsSuccess", false));
    this.setErrorCode(WSHelper.getString(root, "ErrorCode", false));
    this.setErrorMessage(WSHelper.getString(root, "ErrorMessage", false));
  }
  
  /**
   * The returned element belongs to root's document but is not attached to root; the caller must
   * append it.
   */
  public Element toXMLElement(Element root)
  {
    Element e = root.getOwnerDocument().createElement("ResultSet");
    fillXML(e);
    return e;
  }
  
  /**
   * IsSuccess is always written, unlike the two error fields; a null _IsSuccess is written as
   * false.
   */
  public void fillXML(Element e)
  {
    WSHelper.addChild(e, "IsSuccess", Boolean.TRUE.equals(this._IsSuccess) ? "true" : "false", false);
    if ( this._ErrorCode != null )
    {
      WSHelper.addChild(e, "ErrorCode", String.valueOf(this._ErrorCode), false);
    }
    if ( this._ErrorMessage != null )
    {
      WSHelper.addChild(e, "ErrorMessage", String.valueOf(this._ErrorMessage), false);
    }
  }
    
  public int describeContents()
  {
    return 0;
  }

  /**
   * Unlike fillXML, the Parcel keeps a null _IsSuccess as null, so a null, true, false input comes
   * back as null, true, false. The three writes pair with the reads in readFromParcel by position.
   */
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue(_IsSuccess);
    out.writeValue(_ErrorCode);
    out.writeValue(_ErrorMessage);
  }

  public static final Parcelable.Creator<ResultSet> CREATOR
          = new Parcelable.Creator<ResultSet>() {
      @Override
      public ResultSet createFromParcel(Parcel in) {
          ResultSet tmp = new ResultSet();
          tmp.readFromParcel(in);
          return tmp;
      }

      @Override
      public ResultSet[] newArray(int size) {
          return new ResultSet[size];
      }
  };

  /**
   * The casts assume writeToParcel's order, a Boolean first and then two Strings; reading in any
   * other order throws ClassCastException.
   */
  void readFromParcel(Parcel in)
  {
    _IsSuccess = (Boolean)in.readValue(null);
    _ErrorCode = (String)in.readValue(null);
    _ErrorMessage = (String)in.readValue(null);
  }
}
