/*
 * Holds one group record as fifteen string fields, one nested RouteInfoSet and a vector of
 * WayPointInfoSet children, and converts it to and from DOM elements and Android Parcels. loadFrom
 * creates an instance and load fills it, handing the route to RouteInfoSet.loadFrom and each
 * waypoint to WayPointInfoSet.loadFrom. fillXML writes the same data back out under the same child
 * names. writeToParcel and readFromParcel must list the fields in the same order; the route is
 * read back through its own class loader and the waypoints through WayPointInfoSet.CREATOR.
 */
package com.melrelio.soap.hike.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupInfoSet extends WSObject implements Parcelable {
	private String	_GroupID;
	private String	_UserID;
	private String	_Level;
	private String	_Title;
	private String	_Description;
	private String	_TypeID;
	private String	_Share;
	/**
	 * Counts are raw text like every other scalar here; PhotoCount is stored on its own and is not
	 * derived from any list this class holds.
	 */
	private String	_ReadCount;
	private String	_LikeCount;
	private String	_CommentCount;
	private String	_PhotoCount;
	private String	_SaveDate;
	private String	_SaveDateGMT;
	private String	_UpdateDate;
	private String	_UpdateDateGMT;
	/**
	 * Can be null, at first or after setRouteInfo; fillXML then skips it, and writeValue records a
	 * null that readFromParcel gets back as null.
	 */
	private RouteInfoSet	_RouteInfo;
	/**
	 * Starts empty so load and readFromParcel can fill it directly; getWayPointInfo hands out this
	 * same vector, not a copy.
	 */
	private Vector<WayPointInfoSet>	_WayPointInfo = new Vector<WayPointInfoSet>();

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
	public Vector<WayPointInfoSet> getWayPointInfo() {
		return _WayPointInfo;
	}
	public void setWayPointInfo(Vector<WayPointInfoSet> value) {
		_WayPointInfo = value;
	}

	public GroupInfoSet() {
		super();
	}
	/**
	 * A null root gives null; any other element yields a new instance filled by load.
	 */
	public static GroupInfoSet loadFrom(Element root) throws Exception {
		GroupInfoSet result = null;
		if (root != null) {
			result = new GroupInfoSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * Reads the scalars from their same-named children, then the RouteInfo element, then every
	 * WayPointInfo child; waypoints are appended, so load expects an instance whose list is still
	 * empty, as loadFrom provides.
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
		// The child found by WSHelper.getElement is passed straight on, so how a missing RouteInfo
		// element is treated is left to RouteInfoSet.loadFrom.
		setRouteInfo(RouteInfoSet.loadFrom(WSHelper.getElement(root, "RouteInfo")));
		NodeList nc = WSHelper.getElementChildren(root, "WayPointInfo");
		if (nc != null) {
			for(int i=0;i<nc.getLength();i++) {
				// root is reused as the loop variable, so any new read from the group element must
				// be placed above this loop.
				root = (Element)nc.item(i);
				_WayPointInfo.addElement(WayPointInfoSet.loadFrom(root));
			}
		}
	}

	/**
	 * Only the owner document of the incoming element is used; the returned GroupInfoSet element
	 * is detached, and the caller must append it.
	 */
	public Element toXMLElement(Element root) {
		root = root.getOwnerDocument().createElement("GroupInfoSet");
		fillXML(root);
		return root;
	}

	/**
	 * Writes only non-null fields, in the order checked below; the route goes to addChildNode
	 * under RouteInfo and the waypoints to addChildArray under WayPointInfo.
	 */
	public void fillXML(Element root) {
		if(_GroupID != null) {
			WSHelper.addChild(root, "GroupID", String.valueOf(_GroupID), false);
		}
		if(_UserID != null) {
			WSHelper.addChild(root, "UserID", String.valueOf(_UserID), false);
		}
		if(_Level != null) {
			WSHelper.addChild(root, "Level", String.valueOf(_Level), false);
		}
		if(_Title != null) {
			WSHelper.addChild(root, "Title", String.valueOf(_Title), false);
		}
		if(_Description != null) {
			WSHelper.addChild(root, "Description", String.valueOf(_Description), false);
		}
		if(_TypeID != null) {
			WSHelper.addChild(root, "TypeID", String.valueOf(_TypeID), false);
		}
		if(_Share != null) {
			WSHelper.addChild(root, "Share", String.valueOf(_Share), false);
		}
		if(_ReadCount != null) {
			WSHelper.addChild(root, "ReadCount", String.valueOf(_ReadCount), false);
		}
		if(_LikeCount != null) {
			WSHelper.addChild(root, "LikeCount", String.valueOf(_LikeCount), false);
		}
		if(_CommentCount != null) {
			WSHelper.addChild(root, "CommentCount", String.valueOf(_CommentCount), false);
		}
		if(_PhotoCount != null) {
			WSHelper.addChild(root, "PhotoCount", String.valueOf(_PhotoCount), false);
		}
		if(_SaveDate != null) {
			WSHelper.addChild(root, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if(_SaveDateGMT != null) {
			WSHelper.addChild(root, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}
		if(_UpdateDate != null) {
			WSHelper.addChild(root, "UpdateDate", String.valueOf(_UpdateDate), false);
		}
		if(_UpdateDateGMT != null) {
			WSHelper.addChild(root, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
		}
		if(_RouteInfo != null) {
			WSHelper.addChildNode(root, "RouteInfo", null, _RouteInfo);
		}
		if(_WayPointInfo != null) {
			WSHelper.addChildArray(root, "WayPointInfo", null, _WayPointInfo);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the parcel layout: fifteen strings, then the route, then the waypoint list.
	 * readFromParcel mirrors it, and adding a field to only one of them misaligns every value
	 * after it.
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
		// writeValue records the route's type along with its data, which is why readFromParcel
		// passes RouteInfoSet's class loader to rebuild it.
		out.writeValue(_RouteInfo);
		// Each element is written by WayPointInfoSet.writeToParcel, which in turn writes its own
		// photo list.
		out.writeTypedList(_WayPointInfo);
	}

	/**
	 * createFromParcel begins with a fresh object, so _WayPointInfo is the empty vector from its
	 * initializer when readTypedList fills it.
	 */
	public static final Parcelable.Creator<GroupInfoSet> CREATOR =
			new Parcelable.Creator<GroupInfoSet>() {
				public GroupInfoSet createFromParcel(Parcel in) {
					GroupInfoSet result = new GroupInfoSet();
					result.readFromParcel(in);
					return result;
				}

				public GroupInfoSet[] newArray(int size) {
					return new GroupInfoSet[size];
				}
			};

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
		// The class loader lets readValue resolve RouteInfoSet from the type recorded by
		// writeValue.
		_RouteInfo = (RouteInfoSet)in.readValue(RouteInfoSet.class.getClassLoader());
		// Fills the existing vector in place using WayPointInfoSet.CREATOR, which requires
		// _WayPointInfo to be non-null here.
		in.readTypedList(_WayPointInfo, WayPointInfoSet.CREATOR);
	}

}
