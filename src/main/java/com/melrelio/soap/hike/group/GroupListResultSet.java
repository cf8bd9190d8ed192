/*
 * Maps a group list result, made of the base result fields plus a row count and a list of
 * GroupInfoSet entries, between a DOM element, XML output and an Android Parcel. load reads the
 * base part, then RowCount, then each ResultSet child through GroupInfoSet.loadFrom. fillXML and
 * the parcel methods keep the same base-first order.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class GroupListResultSet extends ResultSet {
  /**
   * Held as text; nothing here compares it with the number of entries in _ResultSet.
   */
  private String _RowCount;
  /**
   * Created at construction because load and readFromParcel add into this Vector rather than
   * replacing it.
   */
  private Vector<GroupInfoSet> _ResultSet = new Vector<GroupInfoSet>();

  /**
   * Returns the result typed as the base class, and both loaders return null for a null element;
   * loadFrom_2 gives the concrete type.
   */
  public static ResultSet loadFrom(Element element) throws Exception {
    return GroupListResultSet.loadFrom_2(element);
  }

  public String getRowCount() {
    return _RowCount;
  }

  public void setRowCount(String value) {
    _RowCount = value;
  }

  public Vector<GroupInfoSet> getResultSet() {
    return _ResultSet;
  }

  public void setResultSet(Vector<GroupInfoSet> value) {
    _ResultSet = value;
  }

  public static GroupListResultSet loadFrom_2(Element root) throws Exception {
    GroupListResultSet result = null;
    if (root == null) return result;
    result = new GroupListResultSet();
    result.load(root);
    return result;
  }

  @Override
  protected void load(Element root) throws Exception {
    super.load(root);
    this.setRowCount(WSHelper.getString(root, "RowCount", false));

    NodeList list = null;
    // Entries are appended, so calling load twice duplicates them; a null list ends load with
    // RowCount already set.
    list = WSHelper.getElementChildren(root, "ResultSet");
    if (list == null) return;
    for (int i = 0; i < list.getLength(); i++) {
      Element nc = (Element) list.item(i);
      _ResultSet.addElement(GroupInfoSet.loadFrom(nc));
    }
  }

  @Override
  public Element toXMLElement(Element root) {
    Element e = root.getOwnerDocument().createElement("GroupListResultSet");
    this.fillXML(e);
    return e;
  }

  @Override
  public void fillXML(Element e) {
    super.fillXML(e);
    if (_RowCount != null) WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
    if (_ResultSet != null) WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
  }

  public static final Parcelable.Creator<GroupListResultSet> CREATOR = new Parcelable.Creator<GroupListResultSet>() {
    public GroupListResultSet createFromParcel(Parcel in) {
      GroupListResultSet tmp = new GroupListResultSet();
      tmp.readFromParcel(in);
      return tmp;
    }

    public GroupListResultSet[] newArray(int size) {
      return new GroupListResultSet[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The base part goes first, then RowCount, then the typed list, and readFromParcel must read
    // them in this same order.
    super.writeToParcel(out, flags);
    out.writeValue(_RowCount);
    out.writeTypedList(_ResultSet);
  }

  @Override
  void readFromParcel(Parcel in) {
    super.readFromParcel(in);
    _RowCount = (String) in.readValue(null);
    // Fills the existing Vector in place, rebuilding each entry with GroupInfoSet.CREATOR.
    in.readTypedList(_ResultSet, GroupInfoSet.CREATOR);
  }

}
