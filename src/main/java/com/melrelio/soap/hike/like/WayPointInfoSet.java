/*
 * Holds one waypoint record exchanged with a web service, keeping every scalar value as a string
 * and its photos as a vector of PhotoInfoSet. Data comes in from an XML element through loadFrom
 * and load, or from an Android Parcel through CREATOR and readFromParcel. It goes out through
 * toXMLElement and fillXML, or through writeToParcel. The XML path finds each value by its child
 * element name, while the Parcel path relies purely on position, so writeToParcel and
 * readFromParcel must list the fields in the same order.
 */
package com.melrelio.soap.hike.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WayPointInfoSet extends WSObject implements Parcelable  {
	private String _GroupID;
	private String _UserID;
	private String _Level;
	private String _WayPointID;
	private String _Title;
	private String _Description;
	private String _Latitude;
	private String _Longitude;
	private String _Altitude;
	private String _AddressTag;
	private String _CategoryID;
	private String _Share;
	private String _SaveDate;
	private String _SaveDateGMT;
	private String _UpdateDate;
	private String _UpdateDateGMT;
	private String _ReadCount;
	private String _LikeCount;

	/**
	 * Created with the object so load can append to it and readFromParcel can pass it to
	 * readTypedList; setPhotoInfo may replace it, and fillXML tolerates null, but load and
	 * readFromParcel need it non-null.
	 */
	private Vector<PhotoInfoSet> _PhotoInfo = new Vector<PhotoInfoSet>();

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
	 * Returns the live vector rather than a copy, so changes the caller makes are seen later by
	 * fillXML and writeToParcel.
	 */
	public Vector<PhotoInfoSet> getPhotoInfo() {
		return _PhotoInfo;
	}

	public void setPhotoInfo(Vector<PhotoInfoSet> value) {
		_PhotoInfo = value;
	}

	/**
	 * Returns null instead of throwing when root is null; otherwise builds a fresh instance, so
	 * the photo vector is empty before load appends to it.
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
	 * An exception from WSHelper or PhotoInfoSet.loadFrom reaches the caller after the setters
	 * already run have taken effect, leaving the object partly filled.
	 */
	protected void load(Element root) throws Exception {
		// load simple fields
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

		// load array field
		NodeList list = WSHelper.getElementChildren(root, "PhotoInfo");
		// Each matching child becomes one PhotoInfoSet, appended after any entries the vector
		// already holds rather than replacing them.
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Element nc = (Element) list.item(i);
				_PhotoInfo.addElement(PhotoInfoSet.loadFrom(nc));
			}
		}

	}

	/**
	 * Only root's owner document is used, and the new element is returned detached, so the caller
	 * must append it where it belongs.
	 */
	public Element toXMLElement(Element root) {
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("WayPointInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * Children are added in the same order load reads them; a null field produces no child at all,
	 * so unset values are absent from the output rather than written as empty elements.
	 */
	public void fillXML(Element e) {
		// fill simple fields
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

		// fill array field
		if (_PhotoInfo != null) {
			WSHelper.addChildArray(e, "PhotoInfo", null, _PhotoInfo);
		}

	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue tags each entry with its type, which lets a null string come back as null; the
	 * photo list goes last, matching readFromParcel.
	 */
	public void writeToParcel(Parcel out, int flags) {
		// write simple fields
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

		// write array field
		out.writeTypedList(_PhotoInfo);

	}

	/**
	 * Android calls this to rebuild instances from a parcel; the new object already holds the
	 * empty photo vector that readFromParcel fills.
	 */
	public static final Parcelable.Creator<WayPointInfoSet> CREATOR = new Parcelable.Creator<WayPointInfoSet>() {
		public WayPointInfoSet createFromParcel(Parcel in) {
			WayPointInfoSet r = new WayPointInfoSet();
			r.readFromParcel(in);
			return r;
		}

		public WayPointInfoSet[] newArray(int size) {
			return new WayPointInfoSet[size];
		}
	};

	/**
	 * Reads fields back strictly by position, so a field added to writeToParcel must be read here
	 * at the same place. A null class loader is enough because only strings are stored, and the
	 * String cast fails at once if the stream is out of step.
	 */
	void readFromParcel(Parcel in) {
		// read simple fields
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

		// read array field
		in.readTypedList(_PhotoInfo, PhotoInfoSet.CREATOR);
	}

}
