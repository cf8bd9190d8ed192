/*
 * Holds one waypoint record: eighteen string fields plus a list of PhotoInfoSet entries. It moves
 * the record between a SOAP XML element, a new XML element and an Android Parcel. loadFrom checks
 * for a null element and calls load, which reads each string field from the child element of the
 * same name. load then appends one PhotoInfoSet for each PhotoInfo child element. fillXML emits
 * the same children with nulls skipped and the photo list last. writeToParcel and readFromParcel
 * handle the strings and then the photo list in one shared order, since Parcel reads by position.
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
 * All values are stored as text, even the coordinates, counts and dates. Any parsing or formatting
 * is left to the code that uses the getters.
 */
public class WayPointInfoSet extends WSObject implements Parcelable {

	public String getGroupID() {
		return _GroupID;
	}

	public void setGroupID(String value) {
		this._GroupID = value;
	}

	private String _GroupID;

	public String getUserID() {
		return _UserID;
	}

	public void setUserID(String value) {
		this._UserID = value;
	}

	private String _UserID;

	public String getLevel() {
		return _Level;
	}

	public void setLevel(String value) {
		this._Level = value;
	}

	private String _Level;

	public String getWayPointID() {
		return _WayPointID;
	}

	public void setWayPointID(String value) {
		this._WayPointID = value;
	}

	private String _WayPointID;

	public String getTitle() {
		return _Title;
	}

	public void setTitle(String value) {
		this._Title = value;
	}

	private String _Title;

	public String getDescription() {
		return _Description;
	}

	public void setDescription(String value) {
		this._Description = value;
	}

	private String _Description;

	public String getLatitude() {
		return _Latitude;
	}

	public void setLatitude(String value) {
		this._Latitude = value;
	}

	private String _Latitude;

	public String getLongitude() {
		return _Longitude;
	}

	public void setLongitude(String value) {
		this._Longitude = value;
	}

	private String _Longitude;

	public String getAltitude() {
		return _Altitude;
	}

	public void setAltitude(String value) {
		this._Altitude = value;
	}

	private String _Altitude;

	public String getAddressTag() {
		return _AddressTag;
	}

	public void setAddressTag(String value) {
		this._AddressTag = value;
	}

	private String _AddressTag;

	public String getCategoryID() {
		return _CategoryID;
	}

	public void setCategoryID(String value) {
		this._CategoryID = value;
	}

	private String _CategoryID;

	public String getShare() {
		return _Share;
	}

	public void setShare(String value) {
		this._Share = value;
	}

	private String _Share;

	public String getSaveDate() {
		return _SaveDate;
	}

	public void setSaveDate(String value) {
		this._SaveDate = value;
	}

	private String _SaveDate;

	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}

	public void setSaveDateGMT(String value) {
		this._SaveDateGMT = value;
	}

	private String _SaveDateGMT;

	public String getUpdateDate() {
		return _UpdateDate;
	}

	public void setUpdateDate(String value) {
		this._UpdateDate = value;
	}

	private String _UpdateDate;

	public String getUpdateDateGMT() {
		return _UpdateDateGMT;
	}

	public void setUpdateDateGMT(String value) {
		this._UpdateDateGMT = value;
	}

	private String _UpdateDateGMT;

	public String getReadCount() {
		return _ReadCount;
	}

	public void setReadCount(String value) {
		this._ReadCount = value;
	}

	private String _ReadCount;

	public String getLikeCount() {
		return _LikeCount;
	}

	public void setLikeCount(String value) {
		this._LikeCount = value;
	}

	private String _LikeCount;

	public Vector<PhotoInfoSet> getPhotoInfo() {
		return _PhotoInfo;
	}

	public void setPhotoInfo(Vector<PhotoInfoSet> value) {
		this._PhotoInfo = value;
	}

	/**
	 * Starts empty rather than null, so load and readFromParcel can append to it without a null
	 * check. setPhotoInfo can still replace it with null, and fillXML allows for that case.
	 */
	private Vector<PhotoInfoSet> _PhotoInfo = new Vector<PhotoInfoSet>();

	/**
	 * A null element gives null instead of an exception. Otherwise a new instance is filled by
	 * load, and any exception from load or PhotoInfoSet.loadFrom reaches the caller.
	 */
	public static WayPointInfoSet loadFrom(Element root) throws Exception {
		WayPointInfoSet result;
		if (root == null) {
			result = null;
		} else {
			result = new WayPointInfoSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * The eighteen string fields are assigned on every call, but photos are only ever added.
	 * Reloading an instance replaces the strings while the photo list grows.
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
		// When WSHelper returns null for the PhotoInfo lookup, the loop is skipped and the photo
		// list keeps whatever it already held.
		NodeList list = WSHelper.getElementChildren(root, "PhotoInfo");
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				// The cast assumes every returned node is an Element. For example, three PhotoInfo
				// children add three entries, in document order.
				Element nc = (Element) list.item(i);
				_PhotoInfo.addElement(PhotoInfoSet.loadFrom(nc));
			}
		}
	}

	/**
	 * The element is created by root's owning document and returned unattached. The caller decides
	 * where it goes in the tree.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("WayPointInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * Fields are written in the same order that load reads them. Null strings produce no child
	 * element.
	 */
	public void fillXML(Element e) {
		if (_GroupID != null) {
			WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		}
		if (_UserID != null) {
			WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		}
		if (_Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		}
		if (_WayPointID != null) {
			WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if (_Title != null) {
			WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
		}
		if (_Description != null) {
			WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
		}
		if (_Latitude != null) {
			WSHelper.addChild(e, "Latitude", String.valueOf(_Latitude), false);
		}
		if (_Longitude != null) {
			WSHelper.addChild(e, "Longitude", String.valueOf(_Longitude), false);
		}
		if (_Altitude != null) {
			WSHelper.addChild(e, "Altitude", String.valueOf(_Altitude), false);
		}
		if (_AddressTag != null) {
			WSHelper.addChild(e, "AddressTag", String.valueOf(_AddressTag), false);
		}
		if (_CategoryID != null) {
			WSHelper.addChild(e, "CategoryID", String.valueOf(_CategoryID), false);
		}
		if (_Share != null) {
			WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
		}
		if (_SaveDate != null) {
			WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if (_SaveDateGMT != null) {
			WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}
		if (_UpdateDate != null) {
			WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
		}
		if (_UpdateDateGMT != null) {
			WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
		}
		if (_ReadCount != null) {
			WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
		}
		if (_LikeCount != null) {
			WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
		}
		// The photo list is written even when it is empty. Only a null list, which is possible
		// after setPhotoInfo(null), is skipped.
		if (_PhotoInfo != null) {
			WSHelper.addChildArray(e, "PhotoInfo", null, _PhotoInfo);
		}
	}

	/**
	 * Zero declares that the parcelled contents hold no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Each writeValue stores a type tag, so null strings are read back as null. The eighteen
	 * strings must stay in the same order as in readFromParcel.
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
		// The photo list goes last, after all the strings. readFromParcel reads it last for the
		// same reason.
		out.writeTypedList(_PhotoInfo);
	}

	/**
	 * Android calls createFromParcel with a Parcel written by writeToParcel. The new instance's
	 * empty photo vector is what readFromParcel fills.
	 */
	public static final Parcelable.Creator<WayPointInfoSet> CREATOR = new Parcelable.Creator<WayPointInfoSet>() {
		public WayPointInfoSet createFromParcel(Parcel in) {
			WayPointInfoSet tmp = new WayPointInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public WayPointInfoSet[] newArray(int size) {
			return new WayPointInfoSet[size];
		}
	};

	/**
	 * The casts rely on writeToParcel having written eighteen Strings in this exact order.
	 * Reordering or adding a field in only one of the two methods shifts every later value into
	 * the wrong field.
	 */
	void readFromParcel(Parcel in) {
		_GroupID = (String) in.readValue(null);
		_UserID = (String) in.readValue(null);
		_Level = (String) in.readValue(null);
		_WayPointID = (String) in.readValue(null);
		_Title = (String) in.readValue(null);
		_Description = (String) in.readValue(null);
		_Latitude = (String) in.readValue(null);
		_Longitude = (String) in.readValue(null);
		_Altitude = (String) in.readValue(null);
		_AddressTag = (String) in.readValue(null);
		_CategoryID = (String) in.readValue(null);
		_Share = (String) in.readValue(null);
		_SaveDate = (String) in.readValue(null);
		_SaveDateGMT = (String) in.readValue(null);
		_UpdateDate = (String) in.readValue(null);
		_UpdateDateGMT = (String) in.readValue(null);
		_ReadCount = (String) in.readValue(null);
		_LikeCount = (String) in.readValue(null);
		// Each photo entry is rebuilt by PhotoInfoSet.CREATOR and placed into the existing
		// _PhotoInfo vector.
		in.readTypedList(_PhotoInfo, PhotoInfoSet.CREATOR);
	}

}
