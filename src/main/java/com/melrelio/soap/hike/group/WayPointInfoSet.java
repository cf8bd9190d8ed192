/*
 * Holds one waypoint record exchanged as XML: every scalar field is a string, and there is a
 * vector of PhotoInfoSet children. loadFrom creates an instance, and load copies each named child
 * element of the given element into the matching field, then appends one PhotoInfoSet per
 * PhotoInfo child. fillXML writes the same tags back and skips null fields, and toXMLElement wraps
 * them in a new WayPointInfoSet element. writeToParcel and readFromParcel carry the XML-backed
 * fields in one fixed order; localGroupId and thumbImage are outside all of these paths.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class WayPointInfoSet extends WSObject implements Parcelable {

	/**
	 * Builds an empty instance and lets readFromParcel fill it, so the field order in the parcel
	 * is set only by writeToParcel and readFromParcel.
	 */
	public static final Parcelable.Creator<WayPointInfoSet> CREATOR = new Parcelable.Creator<WayPointInfoSet>() {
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
	 * Held only in memory: XML loading, XML writing and parceling never touch this field or
	 * thumbImage, so both come back as 0 and null after a parcel round trip.
	 */
	private int localGroupId;
	private String thumbImage;
	
	
	public int getLocalGroupId() {
		return localGroupId;
	}

	public void setLocalGroupId(int localGroupId) {
		this.localGroupId = localGroupId;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	private String _GroupID;

	public String getGroupID() {
		return _GroupID;
	}

	public void setGroupID(String value) {
		this._GroupID = value;
	}

	private String _UserID;

	public String getUserID() {
		return _UserID;
	}

	public void setUserID(String value) {
		this._UserID = value;
	}

	private String _Level;

	public String getLevel() {
		return _Level;
	}

	public void setLevel(String value) {
		this._Level = value;
	}

	private String _WayPointID;

	public String getWayPointID() {
		return _WayPointID;
	}

	public void setWayPointID(String value) {
		this._WayPointID = value;
	}

	private String _Title;

	public String getTitle() {
		return _Title;
	}

	public void setTitle(String value) {
		this._Title = value;
	}

	private String _Description;

	public String getDescription() {
		return _Description;
	}

	public void setDescription(String value) {
		this._Description = value;
	}

	private String _Latitude;

	public String getLatitude() {
		return _Latitude;
	}

	public void setLatitude(String value) {
		this._Latitude = value;
	}

	private String _Longitude;

	public String getLongitude() {
		return _Longitude;
	}

	public void setLongitude(String value) {
		this._Longitude = value;
	}

	private String _Altitude;

	public String getAltitude() {
		return _Altitude;
	}

	public void setAltitude(String value) {
		this._Altitude = value;
	}

	private String _AddressTag;

	public String getAddressTag() {
		return _AddressTag;
	}

	public void setAddressTag(String value) {
		this._AddressTag = value;
	}

	private String _CategoryID;

	public String getCategoryID() {
		return _CategoryID;
	}

	public void setCategoryID(String value) {
		this._CategoryID = value;
	}

	private String _Share;

	public String getShare() {
		return _Share;
	}

	public void setShare(String value) {
		this._Share = value;
	}

	private String _SaveDate;

	public String getSaveDate() {
		return _SaveDate;
	}

	public void setSaveDate(String value) {
		this._SaveDate = value;
	}

	private String _SaveDateGMT;

	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}

	public void setSaveDateGMT(String value) {
		this._SaveDateGMT = value;
	}

	private String _UpdateDate;

	public String getUpdateDate() {
		return _UpdateDate;
	}

	public void setUpdateDate(String value) {
		this._UpdateDate = value;
	}

	private String _UpdateDateGMT;

	public String getUpdateDateGMT() {
		return _UpdateDateGMT;
	}

	public void setUpdateDateGMT(String value) {
		this._UpdateDateGMT = value;
	}

	private String _ReadCount;

	public String getReadCount() {
		return _ReadCount;
	}

	public void setReadCount(String value) {
		this._ReadCount = value;
	}

	private String _LikeCount;

	public String getLikeCount() {
		return _LikeCount;
	}

	public void setLikeCount(String value) {
		this._LikeCount = value;
	}

	/**
	 * Starts as an empty vector so load and readFromParcel can append to it directly. setPhotoInfo
	 * replaces it, and fillXML checks for null before writing any PhotoInfo tags.
	 */
	private java.util.Vector<com.melrelio.soap.hike.group.PhotoInfoSet> _PhotoInfo = new java.util.Vector<com.melrelio.soap.hike.group.PhotoInfoSet>();

	public java.util.Vector<PhotoInfoSet> getPhotoInfo() {
		return _PhotoInfo;
	}

	public void setPhotoInfo(java.util.Vector<PhotoInfoSet> value) {
		this._PhotoInfo = value;
	}

	/**
	 * Returns null for a null element instead of throwing, so callers can pass an optional child
	 * straight through; otherwise load fills a fresh instance.
	 */
	public static com.melrelio.soap.hike.group.WayPointInfoSet loadFrom(Element root) throws Exception {
		if (root == null) {
			return null;
		}
		com.melrelio.soap.hike.group.WayPointInfoSet result = new com.melrelio.soap.hike.group.WayPointInfoSet();
		result.load(root);
		return result;
	}

	/**
	 * Each scalar field is taken from the child of the same tag name. Photos are appended to the
	 * existing vector rather than replacing it, so calling load twice on one object holds both
	 * sets of photos.
	 */
	protected void load(Element root) throws Exception {

		this.setGroupID(WSHelper.getString(root, "GroupID", false));

		this.setUserID(WSHelper.getString(root, "UserID", false));

		this.setLevel(WSHelper.getString(root, "Level", false));

		this.setWayPointID(WSHelper.getString(root, "WayPointID", false));

		this.setTitle(WSHelper.getString(root, "Title", false));

		this.setDescription(WSHelper.getString(root, "Description", false));

		this.setLatitude(WSHelper.getString(root, "Latitude", false));

		this.setLongitude(WSHelper.getString(root, "Longitude", false));

		this.setAltitude(WSHelper.getString(root, "Altitude", false));

		this.setAddressTag(WSHelper.getString(root, "AddressTag", false));

		this.setCategoryID(WSHelper.getString(root, "CategoryID", false));

		this.setShare(WSHelper.getString(root, "Share", false));

		this.setSaveDate(WSHelper.getString(root, "SaveDate", false));

		this.setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));

		this.setUpdateDate(WSHelper.getString(root, "UpdateDate", false));

		this.setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));

		this.setReadCount(WSHelper.getString(root, "ReadCount", false));

		this.setLikeCount(WSHelper.getString(root, "LikeCount", false));

		

		// Adds one PhotoInfoSet per child element in the order the node list returns them; a null
		// list leaves the vector unchanged. Each item is cast to Element, so the list must hold
		// only elements.
		org.w3c.dom.NodeList nodelist_PhotoInfo = WSHelper.getElementChildren(root, "PhotoInfo");
		if (nodelist_PhotoInfo != null) {
			for (int i = 0; i < nodelist_PhotoInfo.getLength(); i++) {
				org.w3c.dom.Element nc = (org.w3c.dom.Element) nodelist_PhotoInfo.item(i);
				com.melrelio.soap.hike.group.PhotoInfoSet e = com.melrelio.soap.hike.group.PhotoInfoSet.loadFrom(nc);
				this._PhotoInfo.addElement(e);
			}
		}
	}

	@Override
	public org.w3c.dom.Element toXMLElement(Element root) {
		// The new element comes from root's owner document but is not appended to root; the caller
		// chooses where to attach it.
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("WayPointInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * A null field produces no tag at all, so an object loaded from XML that lacked a tag writes
	 * it back without that tag. Tags go out in the same order that load reads them, with PhotoInfo
	 * last.
	 */
	@Override
	public void fillXML(Element e) {

		if (this._GroupID != null) {
			WSHelper.addChild(e, "GroupID", String.valueOf(this._GroupID), false);
		}
		if (this._UserID != null) {
			WSHelper.addChild(e, "UserID", String.valueOf(this._UserID), false);
		}
		if (this._Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(this._Level), false);
		}
		if (this._WayPointID != null) {
			WSHelper.addChild(e, "WayPointID", String.valueOf(this._WayPointID), false);
		}
		if (this._Title != null) {
			WSHelper.addChild(e, "Title", String.valueOf(this._Title), false);
		}
		if (this._Description != null) {
			WSHelper.addChild(e, "Description", String.valueOf(this._Description), false);
		}
		if (this._Latitude != null) {
			WSHelper.addChild(e, "Latitude", String.valueOf(this._Latitude), false);
		}
		if (this._Longitude != null) {
			WSHelper.addChild(e, "Longitude", String.valueOf(this._Longitude), false);
		}
		if (this._Altitude != null) {
			WSHelper.addChild(e, "Altitude", String.valueOf(this._Altitude), false);
		}
		if (this._AddressTag != null) {
			WSHelper.addChild(e, "AddressTag", String.valueOf(this._AddressTag), false);
		}
		if (this._CategoryID != null) {
			WSHelper.addChild(e, "CategoryID", String.valueOf(this._CategoryID), false);
		}
		if (this._Share != null) {
			WSHelper.addChild(e, "Share", String.valueOf(this._Share), false);
		}
		if (this._SaveDate != null) {
			WSHelper.addChild(e, "SaveDate", String.valueOf(this._SaveDate), false);
		}
		if (this._SaveDateGMT != null) {
			WSHelper.addChild(e, "SaveDateGMT", String.valueOf(this._SaveDateGMT), false);
		}
		if (this._UpdateDate != null) {
			WSHelper.addChild(e, "UpdateDate", String.valueOf(this._UpdateDate), false);
		}
		if (this._UpdateDateGMT != null) {
			WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(this._UpdateDateGMT), false);
		}
		if (this._ReadCount != null) {
			WSHelper.addChild(e, "ReadCount", String.valueOf(this._ReadCount), false);
		}
		if (this._LikeCount != null) {
			WSHelper.addChild(e, "LikeCount", String.valueOf(this._LikeCount), false);
		}

		if (this._PhotoInfo != null) {
			String tagName = "PhotoInfo";
			WSHelper.addChildArray(e, tagName, null, this._PhotoInfo);
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents flag is zero.
		return 0;
	}

	/**
	 * writeValue tags each string with its type, so a null field survives the trip and reads back
	 * as null. The photo list goes last through writeTypedList, which writes each PhotoInfoSet
	 * with its own writeToParcel.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this._GroupID);
		out.writeValue(this._UserID);
		out.writeValue(this._Level);
		out.writeValue(this._WayPointID);
		out.writeValue(this._Title);
		out.writeValue(this._Description);
		out.writeValue(this._Latitude);
		out.writeValue(this._Longitude);
		out.writeValue(this._Altitude);
		out.writeValue(this._AddressTag);
		out.writeValue(this._CategoryID);
		out.writeValue(this._Share);
		out.writeValue(this._SaveDate);
		out.writeValue(this._SaveDateGMT);
		out.writeValue(this._UpdateDate);
		out.writeValue(this._UpdateDateGMT);
		out.writeValue(this._ReadCount);
		out.writeValue(this._LikeCount);
		out.writeTypedList(this._PhotoInfo);
	}

	/**
	 * Must read in exactly the order writeToParcel writes; a new field has to be added at the same
	 * position in both. readTypedList fills the existing _PhotoInfo vector with items built by
	 * PhotoInfoSet.CREATOR. The method is package-private, and the CREATOR calls it.
	 */
	void readFromParcel(Parcel in) {
		this._GroupID = (String) in.readValue(null);
		this._UserID = (String) in.readValue(null);
		this._Level = (String) in.readValue(null);
		this._WayPointID = (String) in.readValue(null);
		this._Title = (String) in.readValue(null);
		this._Description = (String) in.readValue(null);
		this._Latitude = (String) in.readValue(null);
		this._Longitude = (String) in.readValue(null);
		this._Altitude = (String) in.readValue(null);
		this._AddressTag = (String) in.readValue(null);
		this._CategoryID = (String) in.readValue(null);
		this._Share = (String) in.readValue(null);
		this._SaveDate = (String) in.readValue(null);
		this._SaveDateGMT = (String) in.readValue(null);
		this._UpdateDate = (String) in.readValue(null);
		this._UpdateDateGMT = (String) in.readValue(null);
		this._ReadCount = (String) in.readValue(null);
		this._LikeCount = (String) in.readValue(null);
		in.readTypedList(this._PhotoInfo, PhotoInfoSet.CREATOR);
	}
}
