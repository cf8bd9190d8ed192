/*
 * Maps one group result, made of the base result fields plus fourteen string fields and a list of
 * waypoints, between a DOM element, XML output and an Android Parcel. The static loaders build an
 * instance and call load, which reads the base part through the superclass and then each named
 * child element into its field. fillXML mirrors this: it writes the base part first and then only
 * the fields that are non-null. writeToParcel and readFromParcel must move the same values in the
 * same order, base part first, because a Parcel stores no field names. The waypoint Vector is
 * shared state: load appends to it and readFromParcel fills it in place.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class GroupInfoResultSet extends ResultSet {
  /**
   * Every scalar, counts and dates included, is held as raw text; nothing here parses or
   * range-checks them, so callers convert as needed.
   */
  private String _GroupID, _UserID, _RouteID, _Title, _Description, _TypeID, _Share, _ReadCount, _LikeCount, _CommentCount, _SaveDate, _SaveDateGMT, _UpdateDate, _UpdateDateGMT;

  /**
   * Created at construction because load and readFromParcel add into this existing Vector rather
   * than assigning a new one.
   */
  private Vector<WayPointInfoSet> _WayPointInfo = new Vector<WayPointInfoSet>();

  /**
   * Returns the object typed as the base ResultSet, and returns null for a null element;
   * loadFrom_2 gives the concrete type. Static methods hide rather than override, so which
   * loadFrom runs depends on the class named at the call.
   */
  public static ResultSet loadFrom(Element element) throws Exception {
    return GroupInfoResultSet.loadFrom_2(element);
  }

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

  public String getRouteID() {
    return _RouteID;
  }

  public void setRouteID(String value) {
    _RouteID = value;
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

  public Vector<WayPointInfoSet> getWayPointInfo() {
    return _WayPointInfo;
  }

  public void setWayPointInfo(Vector<WayPointInfoSet> value) {
    _WayPointInfo = value;
  }

  /**
   * A null root yields null rather than an empty object, so callers must check the result;
   * otherwise a new instance is filled by load.
   */
  public static GroupInfoResultSet loadFrom_2(Element root) throws Exception {
    GroupInfoResultSet result = null;
    if (root == null) return result;
    result = new GroupInfoResultSet();
    result.load(root);
    return result;
  }

  @Override
  protected void load(Element root) throws Exception {
    // Base fields are read first, then the subclass reads its own children from the same element.
    super.load(root);
    this.setGroupID(WSHelper.getString(root, "GroupID", false));
    this.setUserID(WSHelper.getString(root, "UserID", false));
    this.setRouteID(WSHelper.getString(root, "RouteID", false));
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

    // Waypoints are read last, so the early return on a null list still leaves every scalar field
    // set. Each node is cast to Element and parsed by WayPointInfoSet.loadFrom, and entries are
    // appended, so calling load twice on one object doubles the list.
    NodeList list = null;
    list = WSHelper.getElementChildren(root, "WayPointInfo");
    if (list == null) return;
    for (int i = 0; i < list.getLength(); i++) {
      Element nc = (Element) list.item(i);
      _WayPointInfo.addElement(WayPointInfoSet.loadFrom(nc));
    }
  }

  @Override
  public Element toXMLElement(Element root) {
    // The new element is created from root's owner document but is not attached to root; the
    // caller must append the returned element.
    Element e = root.getOwnerDocument().createElement("GroupInfoResultSet");
    this.fillXML(e);
    return e;
  }

  @Override
  public void fillXML(Element e) {
    // Children are written after the base part and in the order load reads them. A null field
    // produces no child element, so a value that was absent on load stays absent on output.
    super.fillXML(e);
    if (_GroupID != null) WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
    if (_UserID != null) WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
    if (_RouteID != null) WSHelper.addChild(e, "RouteID", String.valueOf(_RouteID), false);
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
    // An empty Vector still passes this check and is handed to addChildArray under the name
    // WayPointInfo.
    if (_WayPointInfo != null) WSHelper.addChildArray(e, "WayPointInfo", null, _WayPointInfo);
  }

  /**
   * Android looks this static CREATOR up by name. It builds an empty instance, whose waypoint
   * Vector already exists, and lets readFromParcel fill it.
   */
  public static final Parcelable.Creator<GroupInfoResultSet> CREATOR = new Parcelable.Creator<GroupInfoResultSet>() {
    public GroupInfoResultSet createFromParcel(Parcel in) {
      GroupInfoResultSet tmp = new GroupInfoResultSet();
      tmp.readFromParcel(in);
      return tmp;
    }

    public GroupInfoResultSet[] newArray(int size) {
      return new GroupInfoResultSet[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero states that the parceled content holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Values follow one another with no keys, so readFromParcel must read the base part, then the
    // fourteen strings, then the typed waypoint list, in exactly this order. Adding or moving a
    // field means changing both methods together. writeValue stores a type tag with each value, so
    // null strings come back as null.
    super.writeToParcel(out, flags);
    out.writeValue(_GroupID);
    out.writeValue(_UserID);
    out.writeValue(_RouteID);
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
    out.writeTypedList(_WayPointInfo);
  }

  @Override
  void readFromParcel(Parcel in) {
    super.readFromParcel(in);
    // The class loader is null because plain strings need none to be rebuilt.
    _GroupID = (String) in.readValue(null);
    _UserID = (String) in.readValue(null);
    _RouteID = (String) in.readValue(null);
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
    // Fills the existing Vector in place, building each element with WayPointInfoSet.CREATOR.
    in.readTypedList(_WayPointInfo, WayPointInfoSet.CREATOR);
  }

}
