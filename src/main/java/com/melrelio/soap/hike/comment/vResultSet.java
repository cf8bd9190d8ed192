/*
 * Result set with no fields beyond ResultSet, used for the delete operation's reply. Every
 * override just calls the superclass, so its parcel layout and XML children match ResultSet; only
 * toXMLElement differs, by naming the element vResultSet.
 */
package com.melrelio.soap.hike.comment;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet
{
  /**
   * Its own CREATOR makes unparcelling give back a vResultSet rather than a plain ResultSet,
   * though the stored values are the same.
   */
  public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>()
  {
    public vResultSet createFromParcel(Parcel in)
    {
      vResultSet tmp = new vResultSet();
      tmp.readFromParcel(in);
      return tmp;
    }

    public vResultSet[] newArray(int size)
    {
      return new vResultSet[size];
    }
  };

  /**
   * Hides ResultSet.loadFrom as in sResultSet; only a call through vResultSet reaches this
   * version.
   */
  static public ResultSet loadFrom(Element element) throws Exception
  {
    return loadFrom_2(element);
  }


  public static vResultSet loadFrom_2(Element root) throws Exception
  {
    vResultSet result;
    if (root == null) result = null;
    else
    {
      result = new vResultSet();
      result.load(root);
    }
    return result;
  }

  protected void load(Element root) throws Exception
  {
    super.load(root);
  }

  public Element toXMLElement(Element root)
  {
    Element e = root.getOwnerDocument().createElement("vResultSet");
    fillXML(e);
    return e;
  }

  public void fillXML(Element e)
  {
    super.fillXML(e);
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    super.writeToParcel(out, flags);
  }

  void readFromParcel(Parcel in)
  {
    super.readFromParcel(in);
  }


}
