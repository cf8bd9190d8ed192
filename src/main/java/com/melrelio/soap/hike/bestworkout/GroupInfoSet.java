package com.melrelio.soap.hike.bestworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Complex type model <code>GroupInfoSet</code><br>
 */
public class GroupInfoSet extends WSObject implements Parcelable {

	private String _GroupID;
	private String _UserID;
	private String _Level;
	private String _Title;
	private String _Description;
	private String _TypeID;
	private String _Share;
	private String _ReadCount;
	private String _LikeCount;
	private String _CommentCount;
	private String _PhotoCount;
	private String _SaveDate;
	private String _SaveDateGMT;
	private String _UpdateDate;
	private String _UpdateDateGMT;
	private RouteInfoSet _RouteInfo;
	private Vector<WayPointInfoSet> _WayPointInfo;

	/**
	 * Constructs a new {@link GroupInfoSet}
	 */
	public GroupInfoSet() {
		_WayPointInfo = new Vector<WayPointInfoSet>();
	}
	
	/**
	 * Returns {@link #_GroupID} attribute
	 * @return {@link String}
	 */
	public String getGroupID() {
		return _GroupID;
	}

	/**
	 * Sets {@link #_GroupID} attribute
	 * @param {@link String}
	 */
	public void setGroupID(String value) {
		this._GroupID = value;
	}

	/**
	 * Returns {@link #_UserID} attribute
	 * @return {@link String}
	 */
	public String getUserID() {
		return _UserID;
	}

	/**
	 * Sets {@link #_UserID} attribute
	 * @param {@link String}
	 */
	public void setUserID(String value) {
		this._UserID = value;
	}

	/**
	 * Returns {@link #_Level} attribute
	 * @return {@link String}
	 */
	public String getLevel() {
		return _Level;
	}

	/**
	 * Sets {@link #_Level} attribute
	 * @param {@link String}
	 */
	public void setLevel(String value) {
		this._Level = value;
	}

	/**
	 * Returns {@link #_Title} attribute
	 * @return {@link String}
	 */
	public String getTitle() {
		return _Title;
	}

	/**
	 * Sets {@link #_Title} attribute
	 * @param {@link String}
	 */
	public void setTitle(String value) {
		this._Title = value;
	}

	/**
	 * Returns {@link #_Description} attribute
	 * @return {@link String}
	 */
	public String getDescription() {
		return _Description;
	}

	/**
	 * Sets {@link #_Description} attribute
	 * @param {@link String}
	 */
	public void setDescription(String value) {
		this._Description = value;
	}

	/**
	 * Returns {@link #_TypeID} attribute
	 * @return {@link String}
	 */
	public String getTypeID() {
		return _TypeID;
	}

	/**
	 * Sets {@link #_TypeID} attribute
	 * @param {@link String}
	 */
	public void setTypeID(String value) {
		this._TypeID = value;
	}

	/**
	 * Returns {@link #_Share} attribute
	 * @return {@link String}
	 */
	public String getShare() {
		return _Share;
	}

	/**
	 * Sets {@link #_Share} attribute
	 * @param {@link String}
	 */
	public void setShare(String value) {
		this._Share = value;
	}

	/**
	 * Returns {@link #_ReadCount} attribute
	 * @return {@link String}
	 */
	public String getReadCount() {
		return _ReadCount;
	}

	/**
	 * Sets {@link #_ReadCount} attribute
	 * @param {@link String}
	 */
	public void setReadCount(String value) {
		this._ReadCount = value;
	}

	/**
	 * Returns {@link #_LikeCount} attribute
	 * @return {@link String}
	 */
	public String getLikeCount() {
		return _LikeCount;
	}

	/**
	 * Sets {@link #_LikeCount} attribute
	 * @param {@link String}
	 */
	public void setLikeCount(String value) {
		this._LikeCount = value;
	}

	/**
	 * Returns {@link #_CommentCount} attribute
	 * @return {@link String}
	 */
	public String getCommentCount() {
		return _CommentCount;
	}

	/**
	 * Sets {@link #_CommentCount} attribute
	 * @param {@link String}
	 */
	public void setCommentCount(String value) {
		this._CommentCount = value;
	}

	/**
	 * Returns {@link #_PhotoCount} attribute
	 * @return {@link String}
	 */
	public String getPhotoCount() {
		return _PhotoCount;
	}

	/**
	 * Sets {@link #_PhotoCount} attribute
	 * @param {@link String}
	 */
	public void setPhotoCount(String value) {
		this._PhotoCount = value;
	}

	/**
	 * Returns {@link #_SaveDate} attribute
	 * @return {@link String}
	 */
	public String getSaveDate() {
		return _SaveDate;
	}

	/**
	 * Sets {@link #_SaveDate} attribute
	 * @param {@link String}
	 */
	public void setSaveDate(String value) {
		this._SaveDate = value;
	}

	/**
	 * Returns {@link #_SaveDateGMT} attribute
	 * @return {@link String}
	 */
	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}

	/**
	 * Sets {@link #_SaveDateGMT} attribute
	 * @param {@link String}
	 */
	public void setSaveDateGMT(String value) {
		this._SaveDateGMT = value;
	}

	/**
	 * Returns {@link #_UpdateDate} attribute
	 * @return {@link String}
	 */
	public String getUpdateDate() {
		return _UpdateDate;
	}

	/**
	 * Sets {@link #_UpdateDate} attribute
	 * @param {@link String}
	 */
	public void setUpdateDate(String value) {
		this._UpdateDate = value;
	}

	/**
	 * Returns {@link #_UpdateDateGMT} attribute
	 * @return {@link String}
	 */
	public String getUpdateDateGMT() {
		return _UpdateDateGMT;
	}

	/**
	 * Sets {@link #_UpdateDateGMT} attribute
	 * @param {@link String}
	 */
	public void setUpdateDateGMT(String value) {
		this._UpdateDateGMT = value;
	}

	/**
	 * Returns {@link #_RouteInfo} attribute
	 * @return {@link RouteInfoSet}
	 */
	public RouteInfoSet getRouteInfo() {
		return _RouteInfo;
	}

	/**
	 * Sets {@link #_RouteInfo} attribute
	 * @param {@link RouteInfoSet}
	 */
	public void setRouteInfo(RouteInfoSet value) {
		this._RouteInfo = value;
	}
	/**
	 * Returns {@link #_WayPointInfo} attribute
	 * @return {@link Vector<WayPointInfoSet>}
	 */
	public Vector<WayPointInfoSet> getWayPointInfo() {
		return _WayPointInfo;
	}

	/**
	 * Sets {@link #_WayPointInfo} attribute
	 * @param {@link Vector<WayPointInfoSet>}
	 */
	public void setWayPointInfo(Vector<WayPointInfoSet> value) {
		this._WayPointInfo = value;
	}

	/**
	 * Instantiates a new <code>GroupInfoSet</code> according to incoming xml element.<br>
	 * @param <code>root</code> : the root xml element (a null root gives a null result)
	 */
	public static GroupInfoSet loadFrom(Element root) throws Exception {
		GroupInfoSet result = null;
		if(root == null) return null;

		result = new GroupInfoSet();
		result.load(root); 

		return result;
	}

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
		setRouteInfo(RouteInfoSet.loadFrom(WSHelper.getElement(root, "RouteInfo")));
		NodeList list = WSHelper.getElementChildren(root, "WayPointInfo");
		if(list != null)
			for(int i=0; i<list.getLength(); i++) {
				Element nc = (Element)list.item(i);
				_WayPointInfo.addElement(WayPointInfoSet.loadFrom(nc));
			}
	}

	@Override
    public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("GroupInfoSet");
		fillXML(e);
		return e;
    }
	
	@Override
    public void fillXML(Element e) {
    	if(_GroupID != null) WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
    	if(_UserID != null) WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
    	if(_Level != null) WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
    	if(_Title != null) WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
    	if(_Description != null) WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
    	if(_TypeID != null) WSHelper.addChild(e, "TypeID", String.valueOf(_TypeID), false);
    	if(_Share != null) WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
    	if(_ReadCount != null) WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
    	if(_LikeCount != null) WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
    	if(_CommentCount != null) WSHelper.addChild(e, "CommentCount", String.valueOf(_CommentCount), false);
    	if(_PhotoCount != null) WSHelper.addChild(e, "PhotoCount", String.valueOf(_PhotoCount), false);
    	if(_SaveDate != null) WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
    	if(_SaveDateGMT != null) WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
    	if(_UpdateDate != null) WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
    	if(_UpdateDateGMT != null) WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
    	if(_RouteInfo != null) WSHelper.addChildNode(e, "RouteInfo", null, _RouteInfo);
    	if(_WayPointInfo != null) WSHelper.addChildArray(e, "WayPointInfo", null, _WayPointInfo);
    }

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

    public int describeContents() {
        return 0;
    }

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
    	out.writeValue(_RouteInfo);
    	out.writeTypedList(_WayPointInfo);
    }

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
