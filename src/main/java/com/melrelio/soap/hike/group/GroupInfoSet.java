/*
 * Maps one group entry, made of fourteen string fields, a nested route object and a waypoint list,
 * between a DOM element, XML output and an Android Parcel; GroupListResultSet uses it as its list
 * element. loadFrom builds an instance and calls load. load reads each named child into its field,
 * the route through RouteInfoSet.loadFrom and the waypoints through WayPointInfoSet.loadFrom.
 * fillXML writes the same children in the same order and skips nulls. writeToParcel and
 * readFromParcel move the same values in one fixed order, with no base part before them.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class GroupInfoSet extends WSObject implements Parcelable {
  /**
   * All scalars, counts and dates included, are held as raw text; no parsing or range check is
   * done here.
   */
  private String _GroupID, _UserID, _Level, _Title, _Description, _TypeID, _Share, _ReadCount, _LikeCount, _CommentCount, _SaveDate, _SaveDateGMT, _UpdateDate, _UpdateDateGMT;

  /**
   * Single nested object that stays null until load or readFromParcel sets it; fillXML and the
   * parcel methods treat it apart from the strings.
   */
  private RouteInfoSet _RouteInfo;

  /**
   * Built at construction because load and readFromParcel add into this Vector instead of
   * assigning a new one.
   */
  private Vector<WayPointInfoSet> _WayPointInfo = new Vector<WayPointInfoSet>();

  public String getGroupID() {
    return _GroupID;
  }

  public void setGroupID(String value) {
    _GroupID = value;
  }

  public String getUserID() {
    return _UserID;
  }

  public void setUserID(String value) {
    _UserID = value;
  }

  public String getLevel() {
    return _Level;
  }

  public void setLevel(String value) {
    _Level = value;
  }

  public String getTitle() {
    return _Title;
  }

  public void setTitle(String value) {
    _Title = value;
  }

  public String getDescription() {
    return _Description;
  }

  public void setDescription(String value) {
    _Description = value;
  }

  public String getTypeID() {
    return _TypeID;
  }

  public void setTypeID(String value) {
    _TypeID = value;
  }

  public String getShare() {
    return _Share;
  }

  public void setShare(String value) {
    _Share = value;
  }

  public String getReadCount() {
    return _ReadCount;
  }

  public void setReadCount(String value) {
    _ReadCount = value;
  }

  public String getLikeCount() {
    return _LikeCount;
  }

  public void setLikeCount(String value) {
    _LikeCount = value;
  }

  public String getCommentCount() {
    return _CommentCount;
  }

  public void setCommentCount(String value) {
    _CommentCount = value;
  }

  public String getSaveDate() {
    return _SaveDate;
  }

  public void setSaveDate(String value) {
    _SaveDate = value;
  }

  public String getSaveDateGMT() {
    return _SaveDateGMT;
  }

  public void setSaveDateGMT(String value) {
    _SaveDateGMT = value;
  }

  public String getUpdateDate() {
    return _UpdateDate;
  }

  public void setUpdateDate(String value) {
    _UpdateDate = value;
  }

  public String getUpdateDateGMT() {
    return _UpdateDateGMT;
  }

  public void setUpdateDateGMT(String value) {
    _UpdateDateGMT = value;
  }

  public RouteInfoSet getRouteInfo() {
    return _RouteInfo;
  }

  public void setRouteInfo(RouteInfoSet value) {
    _RouteInfo = value;
  }

  public Vector<WayPointInfoSet> getWayPointInfo() {
    return _WayPointInfo;
  }

  public void setWayPointInfo(Vector<WayPointInfoSet> value) {
    _WayPointInfo = value;
  }

  /**
   * A null root gives null; otherwise a fresh object is filled by load. GroupListResultSet calls
   * this once for each list entry.
   */
  public static GroupInfoSet loadFrom(Element root) throws Exception {
    GroupInfoSet result = null;
    if (root == null) return result;
    result = new GroupInfoSet();
    result.load(root);
    return result;
  }

  protected void load(Element root) throws Exception {
    this.setGroupID(WSHelper.getString(root, "GroupID", false));
    this.setUserID(WSHelper.getString(root, "UserID", false));
    this.setLevel(WSHelper.getString(root, "Level", false));
    this.setTitle(WSHelper.getString(root, "Title", false));
    this.setDescription(WSHelper.getString(root, "Description", false));
    this.setTypeID(WSHelper.getString(root, "TypeID", false));
    this.setShare(WSHelper.getString(root, "Share", false));
    this.setReadCount(WSHelper.getString(root, "ReadCount", false));
    this.setLikeCount(WSHelper.getString(root, "LikeCount", false));
    this.setCommentCount(WSHelper.getString(root, "CommentCount", false));
    this.setSaveDate(WSHelper.getString(root, "SaveDate", false));
    this.setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
    this.setUpdateDate(WSHelper.getString(root, "UpdateDate", false));
    this.setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));
    // The route child is looked up with WSHelper.getElement and handed straight to
    // RouteInfoSet.loadFrom, so whatever that loader returns for a missing element becomes the
    // field value.
    this.setRouteInfo(RouteInfoSet.loadFrom(WSHelper.getElement(root, "RouteInfo")));

    // Waypoints come last, so the early return on a null list still leaves every other field set.
    // Entries are appended, so a second load on the same object adds a second copy of each
    // waypoint.
    NodeList list = null;
    list = WSHelper.getElementChildren(root, "WayPointInfo");
    if (list == null) return;
    for (int i = 0; i < list.getLength(); i++) {
      Element nc = (Element) list.item(i);
      _WayPointInfo.addElement(WayPointInfoSet.loadFrom(nc));
    }
  }

  public Element toXMLElement(Element root) {
    // The element is created in root's document but not attached to it; the caller appends it.
    Element e = root.getOwnerDocument().createElement("GroupInfoSet");
    this.fillXML(e);
    return e;
  }

  public void fillXML(Element e) {
    // Each child is written only when its field is non-null, in the order load reads them, so XML
    // from a partly filled object simply lacks those children.
    if (_GroupID != null) WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
    if (_UserID != null) WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
    if (_Level != null) WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
    if (_Title != null) WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
    if (_Description != null) WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
    if (_TypeID != null) WSHelper.addChild(e, "TypeID", String.valueOf(_TypeID), false);
    if (_Share != null) WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
    if (_ReadCount != null) WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
    if (_LikeCount != null) WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
    if (_CommentCount != null) WSHelper.addChild(e, "CommentCount", String.valueOf(_CommentCount), false);
    if (_SaveDate != null) WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
    if (_SaveDateGMT != null) WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
    if (_UpdateDate != null) WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
    if (_UpdateDateGMT != null) WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
    // The route goes out as one nested node through addChildNode and the waypoints as repeated
    // entries through addChildArray. An empty waypoint Vector is still passed on.
    if (_RouteInfo != null) WSHelper.addChildNode(e, "RouteInfo", null, _RouteInfo);
    if (_WayPointInfo != null) WSHelper.addChildArray(e, "WayPointInfo", null, _WayPointInfo);
  }

  /**
   * Android finds this CREATOR by name. It makes an empty object, whose waypoint Vector already
   * exists, and lets readFromParcel fill it.
   */
  public static final Parcelable.Creator<GroupInfoSet> CREATOR = new Parcelable.Creator<GroupInfoSet>() {
    public GroupInfoSet createFromParcel(Parcel in) {
      GroupInfoSet tmp = new GroupInfoSet();
      tmp.readFromParcel(in);
      return tmp;
    }

    public GroupInfoSet[] newArray(int size) {
      return new GroupInfoSet[size];
    }
  };

  /**
   * Zero states that the parceled content includes no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    // This order is the contract with readFromParcel: the fourteen strings, then the route object,
    // then the typed waypoint list. writeValue stores a type tag with each value, so null strings
    // and a null route come back as null.
    out.writeValue(_GroupID);
    out.writeValue(_UserID);
    out.writeValue(_Level);
    out.writeValue(_Title);
    out.writeValue(_Description);
    out.writeValue(_TypeID);
    out.writeValue(_Share);
    out.writeValue(_ReadCount);
    out.writeValue(_LikeCount);
    out.writeValue(_CommentCount);
    out.writeValue(_SaveDate);
    out.writeValue(_SaveDateGMT);
    out.writeValue(_UpdateDate);
    out.writeValue(_UpdateDateGMT);
    out.writeValue(_RouteInfo);
    out.writeTypedList(_WayPointInfo);
  }

  void readFromParcel(Parcel in) {
    // A null class loader is enough to rebuild strings.
    _GroupID = (String) in.readValue(null);
    _UserID = (String) in.readValue(null);
    _Level = (String) in.readValue(null);
    _Title = (String) in.readValue(null);
    _Description = (String) in.readValue(null);
    _TypeID = (String) in.readValue(null);
    _Share = (String) in.readValue(null);
    _ReadCount = (String) in.readValue(null);
    _LikeCount = (String) in.readValue(null);
    _CommentCount = (String) in.readValue(null);
    _SaveDate = (String) in.readValue(null);
    _SaveDateGMT = (String) in.readValue(null);
    _UpdateDate = (String) in.readValue(null);
    _UpdateDateGMT = (String) in.readValue(null);
    // The route is read with RouteInfoSet's class loader so readValue can resolve the type that
    // writeValue recorded.
    _RouteInfo = (RouteInfoSet) in.readValue(RouteInfoSet.class.getClassLoader());
    // Fills the existing Vector in place, building each element with WayPointInfoSet.CREATOR.
    in.readTypedList(_WayPointInfo, WayPointInfoSet.CREATOR);
  }
}
