/*
 * Holds one group record from the notice service as string fields, plus a route summary and a list
 * of waypoints, and converts it between three forms. loadFrom and load read it from a DOM element
 * by child name. fillXML and toXMLElement write it back using the same child names. writeToParcel,
 * CREATOR and readFromParcel carry it across Android parcels, walking the fields in one fixed
 * order that both sides must keep. Counts and dates stay as the service's text; nothing here
 * parses or checks them.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every scalar field is a String, even the counts and dates, so callers must parse them
 * themselves. Unset fields stay null and produce no child when XML is written.
 */
public class GroupInfoSet extends WSObject implements Parcelable {

	/** 群組ID */
	private String _GroupID;

	/** 目前群組會員的用戶ID */
	private String _UserID;

	/** 群組權限 */
	private String _Level;

	/** 群組標題 */
	private String _Title;

	/** 群組描述 */
	private String _Description;

	/** 紀錄類型編號 */
	private String _TypeID;

	/** 目前是否公開 */
	private String _Share;

	/** 目前群組的瀏覽數 */
	private String _ReadCount;

	/** 目前群組的讚數 */
	private String _LikeCount;

	/** 目前群組的留言數 */
	private String _CommentCount;

	/** 目前群組的照片數 */
	private String _PhotoCount;

	/** 資料儲存時間 */
	private String _SaveDate;

	/** 資料儲存時間(GMT+0) */
	private String _SaveDateGMT;

	/** 資料更新時間 */
	private String _UpdateDate;

	/** 資料更新時間(GMT+0) */
	private String _UpdateDateGMT;

	/** 路線基本資訊 */
	private RouteInfoSet _RouteInfo;

	/** 路線各地點資訊，陣列格式。 */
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

	public String getPhotoCount() {
		return _PhotoCount;
	}

	public void setPhotoCount(String value) {
		_PhotoCount = value;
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

	/**
	 * Returns the live vector, not a copy, so changes made through it appear in later XML and
	 * parcel output.
	 */
	public Vector<WayPointInfoSet> getWayPointInfo() {
		return _WayPointInfo;
	}

	/**
	 * Replaces the vector itself; a later load or readFromParcel then fills whatever vector was
	 * set here.
	 */
	public void setWayPointInfo(Vector<WayPointInfoSet> value) {
		_WayPointInfo = value;
	}

	/**
	 * Returns null for a null element instead of throwing, so an absent node yields a null group.
	 * Otherwise it builds an empty instance and fills it through load.
	 */
	public static GroupInfoSet loadFrom(Element root) throws Exception {
		if (root == null) return null;

		GroupInfoSet result = new GroupInfoSet();
		result.load(root);

		return result;
	}

	/**
	 * Reads each scalar by its child element name, then the nested route, then every WayPointInfo
	 * child. Any exception from the helpers or the nested loaders propagates unchanged.
	 */
	protected void load(Element root) throws Exception {
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setUserID(WSHelper.getString(root, "UserID", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setTitle(WSHelper.getString(root, "Title", false));
		setDescription(WSHelper.getString(root, "Description", false));
		setTypeID(WSHelper.getString(root, "TypeID", false));
		setShare(WSHelper.getString(root, "Share", false));
		setReadCount(WSHelper.getString(root, "ReadCount", false));
		setLikeCount(WSHelper.getString(root, "LikeCount", false));
		setCommentCount(WSHelper.getString(root, "CommentCount", false));
		setPhotoCount(WSHelper.getString(root, "PhotoCount", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
		setUpdateDate(WSHelper.getString(root, "UpdateDate", false));
		setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));
		// The route node is looked up and passed to RouteInfoSet's own loader, which decides what
		// an absent node becomes.
		setRouteInfo(RouteInfoSet.loadFrom(WSHelper.getElement(root, "RouteInfo")));

		// Waypoints are appended to the existing vector rather than replacing it. A fresh instance
		// therefore ends with exactly the parsed entries in document order; for example, three
		// WayPointInfo children give a vector of size three. Calling load twice on one instance
		// would list them twice.
		NodeList list = WSHelper.getElementChildren(root, "WayPointInfo");
		if (list != null) {
			for (int i = 0; i < list.getLength(); ++i) {
				Element item = (Element)list.item(i);
				_WayPointInfo.addElement(WayPointInfoSet.loadFrom(item));
			}
		}
	}

	/**
	 * root is used only to reach its owner document. The new element is not attached to root, so
	 * the caller must append it.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("GroupInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * A null field adds no child, so the XML holds only what is set. Children appear in the order
	 * of these lines, and String.valueOf on a non-null String returns that same text.
	 */
	public void fillXML(Element e) {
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
		if (_PhotoCount != null) WSHelper.addChild(e, "PhotoCount", String.valueOf(_PhotoCount), false);
		if (_SaveDate != null) WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		if (_SaveDateGMT != null) WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		if (_UpdateDate != null) WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
		if (_UpdateDateGMT != null) WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
		// The nested route and the waypoints go through the node and array helpers rather than
		// being written as plain text values.
		if (_RouteInfo != null) WSHelper.addChildNode(e, "RouteInfo", null, _RouteInfo);
		if (_WayPointInfo != null) WSHelper.addChildArray(e, "WayPointInfo", null, _WayPointInfo);
	}

	/**
	 * Returns 0 because no file descriptors are flattened into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 15 strings, then the route, then the waypoint list, in exactly the order
	 * readFromParcel reads them. Adding or moving a field means changing both methods together.
	 * writeValue tags each value with its type, so null strings survive the round trip.
	 */
	public void writeToParcel(Parcel out, int flags) {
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
		out.writeValue(_PhotoCount);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
		out.writeValue(_UpdateDate);
		out.writeValue(_UpdateDateGMT);
		// writeValue records the route's class together with its data, which is why the reader
		// passes RouteInfoSet's class loader to rebuild it.
		out.writeValue(_RouteInfo);
		// writeTypedList stores the list size followed by each waypoint; readFromParcel reads it
		// back through WayPointInfoSet.CREATOR.
		out.writeTypedList(_WayPointInfo);
	}

	public static final Parcelable.Creator<GroupInfoSet> CREATOR
		= new Parcelable.Creator<GroupInfoSet>() {
		// Starts from an empty instance, so the waypoint vector is the empty one from the field
		// initializer when readFromParcel fills it.
		public GroupInfoSet createFromParcel(Parcel in) {
			GroupInfoSet result = new GroupInfoSet();
			result.readFromParcel(in);
			return result;
		}

		public GroupInfoSet[] newArray(int size) {
			return new GroupInfoSet[size];
		}
	};

	/**
	 * Package-private so that both CREATOR and subclasses in this package can reuse it. String
	 * fields use readValue with a null class loader, while the route needs a loader that can find
	 * its class.
	 */
	void readFromParcel(Parcel in) {
		_GroupID = (String)in.readValue(null);
		_UserID = (String)in.readValue(null);
		_Level = (String)in.readValue(null);
		_Title = (String)in.readValue(null);
		_Description = (String)in.readValue(null);
		_TypeID = (String)in.readValue(null);
		_Share = (String)in.readValue(null);
		_ReadCount = (String)in.readValue(null);
		_LikeCount = (String)in.readValue(null);
		_CommentCount = (String)in.readValue(null);
		_PhotoCount = (String)in.readValue(null);
		_SaveDate = (String)in.readValue(null);
		_SaveDateGMT = (String)in.readValue(null);
		_UpdateDate = (String)in.readValue(null);
		_UpdateDateGMT = (String)in.readValue(null);
		_RouteInfo = (RouteInfoSet)in.readValue(RouteInfoSet.class.getClassLoader());
		in.readTypedList(_WayPointInfo, WayPointInfoSet.CREATOR);
	}
}
