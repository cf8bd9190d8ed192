/*
 * Holds one waypoint record as eighteen string fields plus a vector of PhotoInfoSet children, and
 * moves it between a DOM element, an Android Parcel and plain getters and setters. loadFrom is the
 * entry point from XML: it creates an instance and hands the element to load, which calls
 * PhotoInfoSet.loadFrom for each photo child. fillXML and toXMLElement write the same child names
 * back out. writeToParcel and readFromParcel walk the fields in one fixed order, so the two must
 * always be changed together.
 */
package com.melrelio.soap.hike.bestworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WayPointInfoSet extends WSObject implements Parcelable {
	/**
	 * Every scalar, including coordinates, dates and counts, is kept as raw text; nothing in this
	 * class parses or range-checks it, so a latitude or count may hold any string or null.
	 */
	private String	_GroupID;
	private String	_UserID;
	private String	_Level;
	private String	_WayPointID;
	private String	_Title;
	private String	_Description;
	private String	_Latitude;
	private String	_Longitude;
	private String	_Altitude;
	private String	_AddressTag;
	private String	_CategoryID;
	private String	_Share;
	private String	_SaveDate;
	private String	_SaveDateGMT;
	private String	_UpdateDate;
	private String	_UpdateDateGMT;
	private String	_ReadCount;
	private String	_LikeCount;
	/**
	 * Starts as an empty vector so load and readFromParcel can add into it at once; setPhotoInfo
	 * may replace it, even with null, which fillXML checks for.
	 */
	private Vector<PhotoInfoSet>	_PhotoInfo = new Vector<PhotoInfoSet>();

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
	public String getWayPointID() {
		return _WayPointID;
	}
	public void setWayPointID(String value) {
		_WayPointID = value;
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
	public String getLatitude() {
		return _Latitude;
	}
	public void setLatitude(String value) {
		_Latitude = value;
	}
	public String getLongitude() {
		return _Longitude;
	}
	public void setLongitude(String value) {
		_Longitude = value;
	}
	public String getAltitude() {
		return _Altitude;
	}
	public void setAltitude(String value) {
		_Altitude = value;
	}
	public String getAddressTag() {
		return _AddressTag;
	}
	public void setAddressTag(String value) {
		_AddressTag = value;
	}
	public String getCategoryID() {
		return _CategoryID;
	}
	public void setCategoryID(String value) {
		_CategoryID = value;
	}
	public String getShare() {
		return _Share;
	}
	public void setShare(String value) {
		_Share = value;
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
	
	/**
	 * Returns the live vector, not a copy, so changes made through it alter what fillXML and
	 * writeToParcel emit.
	 */
	public Vector<PhotoInfoSet> getPhotoInfo() {
		return _PhotoInfo;
	}
	public void setPhotoInfo(Vector<PhotoInfoSet> value) {
		_PhotoInfo = value;
	}

	public WayPointInfoSet() {
		super();
	}
	/**
	 * A null root yields null instead of an exception; otherwise a fresh instance is built, so its
	 * photo vector is empty before load appends to it.
	 */
	public static WayPointInfoSet loadFrom(Element root) throws Exception {
		WayPointInfoSet result = null;
		if (root != null) {
			result = new WayPointInfoSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * Each scalar comes from the same-named child of root via WSHelper.getString. Photo entries
	 * are appended, not replaced, so load expects an instance whose list is still empty, as
	 * loadFrom provides.
	 */
	protected void load(Element root) throws Exception {
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setUserID(WSHelper.getString(root, "UserID", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setWayPointID(WSHelper.getString(root, "WayPointID", false));
		setTitle(WSHelper.getString(root, "Title", false));
		setDescription(WSHelper.getString(root, "Description", false));
		setLatitude(WSHelper.getString(root, "Latitude", false));
		setLongitude(WSHelper.getString(root, "Longitude", false));
		setAltitude(WSHelper.getString(root, "Altitude", false));
		setAddressTag(WSHelper.getString(root, "AddressTag", false));
		setCategoryID(WSHelper.getString(root, "CategoryID", false));
		setShare(WSHelper.getString(root, "Share", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
		setUpdateDate(WSHelper.getString(root, "UpdateDate", false));
		setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));
		setReadCount(WSHelper.getString(root, "ReadCount", false));
		setLikeCount(WSHelper.getString(root, "LikeCount", false));
		NodeList nc = WSHelper.getElementChildren(root, "PhotoInfo");
		if (nc != null) {
			for(int i=0;i<nc.getLength();i++) {
				// The root parameter is reused as the loop variable; every scalar has already been
				// read above, so the reassignment does not affect them.
				root = (Element)nc.item(i);
				// Each child element becomes one PhotoInfoSet in document order; for three
				// PhotoInfo children the vector gains entries 0, 1 and 2 in the order they appear.
				_PhotoInfo.addElement(PhotoInfoSet.loadFrom(root));
			}
		}
	}

	/**
	 * The incoming element is used only to reach its owner document; the new WayPointInfoSet
	 * element is created there but not attached, so the caller must append the returned element.
	 */
	public Element toXMLElement(Element root) {
		root = root.getOwnerDocument().createElement("WayPointInfoSet");
		fillXML(root);
		return root;
	}

	/**
	 * Null fields are skipped rather than written as empty elements, so which children appear
	 * depends on which fields are set; they appear in the order of the checks below.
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
		if(_WayPointID != null) {
			WSHelper.addChild(root, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if(_Title != null) {
			WSHelper.addChild(root, "Title", String.valueOf(_Title), false);
		}
		if(_Description != null) {
			WSHelper.addChild(root, "Description", String.valueOf(_Description), false);
		}
		if(_Latitude != null) {
			WSHelper.addChild(root, "Latitude", String.valueOf(_Latitude), false);
		}
		if(_Longitude != null) {
			WSHelper.addChild(root, "Longitude", String.valueOf(_Longitude), false);
		}
		if(_Altitude != null) {
			WSHelper.addChild(root, "Altitude", String.valueOf(_Altitude), false);
		}
		if(_AddressTag != null) {
			WSHelper.addChild(root, "AddressTag", String.valueOf(_AddressTag), false);
		}
		if(_CategoryID != null) {
			WSHelper.addChild(root, "CategoryID", String.valueOf(_CategoryID), false);
		}
		if(_Share != null) {
			WSHelper.addChild(root, "Share", String.valueOf(_Share), false);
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
		if(_ReadCount != null) {
			WSHelper.addChild(root, "ReadCount", String.valueOf(_ReadCount), false);
		}
		if(_LikeCount != null) {
			WSHelper.addChild(root, "LikeCount", String.valueOf(_LikeCount), false);
		}
		// An empty vector passes this null check and is still handed to addChildArray under the
		// PhotoInfo name.
		if(_PhotoInfo != null) {
			WSHelper.addChildArray(root, "PhotoInfo", null, _PhotoInfo);
		}
	}

	/**
	 * Zero tells Android that the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue stores a type tag before each string, so null fields survive the trip;
	 * readFromParcel must read the same eighteen values in exactly this order, then the typed
	 * list, or every later field shifts.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_GroupID);
		out.writeValue(_UserID);
		out.writeValue(_Level);
		out.writeValue(_WayPointID);
		out.writeValue(_Title);
		out.writeValue(_Description);
		out.writeValue(_Latitude);
		out.writeValue(_Longitude);
		out.writeValue(_Altitude);
		out.writeValue(_AddressTag);
		out.writeValue(_CategoryID);
		out.writeValue(_Share);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
		out.writeValue(_UpdateDate);
		out.writeValue(_UpdateDateGMT);
		out.writeValue(_ReadCount);
		out.writeValue(_LikeCount);
		// writeTypedList requires PhotoInfoSet to be Parcelable; it writes the element count, then
		// each photo's own writeToParcel output.
		out.writeTypedList(_PhotoInfo);
	}

	/**
	 * createFromParcel starts from a new object, so _PhotoInfo is the empty vector from its
	 * initializer when readTypedList fills it.
	 */
	public static final Parcelable.Creator<WayPointInfoSet> CREATOR =
			new Parcelable.Creator<WayPointInfoSet>() {
				public WayPointInfoSet createFromParcel(Parcel in) {
					WayPointInfoSet result = new WayPointInfoSet();
					result.readFromParcel(in);
					return result;
				}

				public WayPointInfoSet[] newArray(int size) {
					return new WayPointInfoSet[size];
				}
			};

	/**
	 * readValue(null) is enough for these fields because strings are restored from their type tag
	 * without needing a class loader.
	 */
	void readFromParcel(Parcel in) {
		_GroupID = (String)in.readValue(null);
		_UserID = (String)in.readValue(null);
		_Level = (String)in.readValue(null);
		_WayPointID = (String)in.readValue(null);
		_Title = (String)in.readValue(null);
		_Description = (String)in.readValue(null);
		_Latitude = (String)in.readValue(null);
		_Longitude = (String)in.readValue(null);
		_Altitude = (String)in.readValue(null);
		_AddressTag = (String)in.readValue(null);
		_CategoryID = (String)in.readValue(null);
		_Share = (String)in.readValue(null);
		_SaveDate = (String)in.readValue(null);
		_SaveDateGMT = (String)in.readValue(null);
		_UpdateDate = (String)in.readValue(null);
		_UpdateDateGMT = (String)in.readValue(null);
		_ReadCount = (String)in.readValue(null);
		_LikeCount = (String)in.readValue(null);
		// Fills the existing _PhotoInfo vector in place, using PhotoInfoSet.CREATOR for each
		// element, so the field must be non-null when this runs.
		in.readTypedList(_PhotoInfo, PhotoInfoSet.CREATOR);
	}

}
