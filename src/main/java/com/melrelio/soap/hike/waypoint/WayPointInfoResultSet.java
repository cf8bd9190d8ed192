package com.melrelio.soap.hike.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WayPointInfoResultSet extends ResultSet implements Parcelable {
	
	public String getGroupID() {
		return _GroupID;
	}
	public void setGroupID(String value) {
		_GroupID = value;
	}	
	private String _GroupID;
	public String getWayPointID() {
		return _WayPointID;
	}
	public void setWayPointID(String value) {
		_WayPointID = value;
	}	
	private String _WayPointID;
	public String getTitle() {
		return _Title;
	}
	public void setTitle(String value) {
		_Title = value;
	}	
	private String _Title;
	public String getDescription() {
		return _Description;
	}
	public void setDescription(String value) {
		_Description = value;
	}	
	private String _Description;
	/**
	 * Coordinates are kept as strings exactly as read from XML. This class does no numeric parsing
	 * or range checking on them.
	 */
	public String getLatitude() {
		return _Latitude;
	}
	public void setLatitude(String value) {
		_Latitude = value;
	}	
	private String _Latitude;
	public String getLongitude() {
		return _Longitude;
	}
	public void setLongitude(String value) {
		_Longitude = value;
	}	
	private String _Longitude;
	public String getAltitude() {
		return _Altitude;
	}
	public void setAltitude(String value) {
		_Altitude = value;
	}	
	private String _Altitude;
	public String getAddressTag() {
		return _AddressTag;
	}
	public void setAddressTag(String value) {
		_AddressTag = value;
	}	
	private String _AddressTag;
	public String getCategoryID() {
		return _CategoryID;
	}
	public void setCategoryID(String value) {
		_CategoryID = value;
	}	
	private String _CategoryID;
	public String getSaveDate() {
		return _SaveDate;
	}
	public void setSaveDate(String value) {
		_SaveDate = value;
	}	
	private String _SaveDate;
	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value) {
		_SaveDateGMT = value;
	}	
	private String _SaveDateGMT;
	public String getUpdateDate() {
		return _UpdateDate;
	}
	public void setUpdateDate(String value) {
		_UpdateDate = value;
	}	
	private String _UpdateDate;
	public String getUpdateDateGMT() {
		return _UpdateDateGMT;
	}
	public void setUpdateDateGMT(String value) {
		_UpdateDateGMT = value;
	}	
	private String _UpdateDateGMT;
	public Vector<PhotoInfoSet> getPhotoInfo() {
		return _PhotoInfo;
	}
	public void setPhotoInfo(Vector<PhotoInfoSet> value) {
		_PhotoInfo = value;
	}	
	/**
	 * Starts as an empty Vector so that load can append to it and readFromParcel can fill it in
	 * place without a null check.
	 */
	private Vector<PhotoInfoSet> _PhotoInfo = new Vector<PhotoInfoSet>();
	
	/**
	 * Declared with ResultSet as its return type; callers who need the waypoint fields use
	 * loadFrom_2, which returns the concrete type. Being static, this method hides
	 * ResultSet.loadFrom rather than overriding it, so ResultSet.loadFrom still builds a plain
	 * ResultSet.
	 */
	public static ResultSet loadFrom(Element root) throws Exception
	{
		return loadFrom_2(root);
	}

	public static WayPointInfoResultSet loadFrom_2(Element root) throws Exception
	{
		WayPointInfoResultSet result = null;
		if (root != null)
		{
			result = new WayPointInfoResultSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception
	{
		// The base fields are read first from the same root, so IsSuccess, ErrorCode and
		// ErrorMessage are expected as siblings of the waypoint fields.
		super.load(root);
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setWayPointID(WSHelper.getString(root, "WayPointID", false));
		setTitle(WSHelper.getString(root, "Title", false));
		setDescription(WSHelper.getString(root, "Description", false));
		setLatitude(WSHelper.getString(root, "Latitude", false));
		setLongitude(WSHelper.getString(root, "Longitude", false));
		setAltitude(WSHelper.getString(root, "Altitude", false));
		setAddressTag(WSHelper.getString(root, "AddressTag", false));
		setCategoryID(WSHelper.getString(root, "CategoryID", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
		setUpdateDate(WSHelper.getString(root, "UpdateDate", false));
		setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));
		// Each PhotoInfo child is parsed and appended in document order. For example, three
		// PhotoInfo children give entries at indexes 0, 1 and 2. When the list is null, the vector
		// is left as it was.
		NodeList list = WSHelper.getElementChildren(root, "PhotoInfo");
		Element nc;
		if (list != null)
		{
			for (int i=0;i<list.getLength();i++)
			{
				nc = (Element) list.item(i);
				_PhotoInfo.addElement(PhotoInfoSet.loadFrom(nc));
			}
		}
	}

	/**
	 * Only the element name differs from ResultSet's version; fillXML still emits the base
	 * children first.
	 */
	public Element toXMLElement(Element root)
	{
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("WayPointInfoResultSet");

		fillXML(e);

		return e;
	}

	public void fillXML(Element e)
	{
		// Calling super first produces the order IsSuccess, ErrorCode, ErrorMessage, then GroupID
		// and the rest in the order below.
		super.fillXML(e);
		if (_GroupID != null)
		{
			WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		}
		if (_WayPointID != null)
		{
			WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
		}
		if (_Title != null)
		{
			WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
		}
		if (_Description != null)
		{
			WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
		}
		if (_Latitude != null)
		{
			WSHelper.addChild(e, "Latitude", String.valueOf(_Latitude), false);
		}
		if (_Longitude != null)
		{
			WSHelper.addChild(e, "Longitude", String.valueOf(_Longitude), false);
		}
		if (_Altitude != null)
		{
			WSHelper.addChild(e, "Altitude", String.valueOf(_Altitude), false);
		}
		if (_AddressTag != null)
		{
			WSHelper.addChild(e, "AddressTag", String.valueOf(_AddressTag), false);
		}
		if (_CategoryID != null)
		{
			WSHelper.addChild(e, "CategoryID", String.valueOf(_CategoryID), false);
		}
		if (_SaveDate != null)
		{
			WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		}
		if (_SaveDateGMT != null)
		{
			WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		}
		if (_UpdateDate != null)
		{
			WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
		}
		if (_UpdateDateGMT != null)
		{
			WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
		}
		// _PhotoInfo is null only if setPhotoInfo was given null. Otherwise the whole vector is
		// passed to WSHelper.addChildArray under the PhotoInfo name.
		if (_PhotoInfo != null)
		{
			WSHelper.addChildArray(e, "PhotoInfo", null, _PhotoInfo);
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The ResultSet fields go first. readFromParcel must call super in the same position, or
		// every later read would take the wrong slot.
		super.writeToParcel(out, flags);
		out.writeValue(_GroupID);
		out.writeValue(_WayPointID);
		out.writeValue(_Title);
		out.writeValue(_Description);
		out.writeValue(_Latitude);
		out.writeValue(_Longitude);
		out.writeValue(_Altitude);
		out.writeValue(_AddressTag);
		out.writeValue(_CategoryID);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
		out.writeValue(_UpdateDate);
		out.writeValue(_UpdateDateGMT);
		// writeTypedList stores the list size followed by each PhotoInfoSet through its own
		// writeToParcel. It therefore relies on PhotoInfoSet's write order and read order
		// agreeing.
		out.writeTypedList(_PhotoInfo);
	}

	/**
	 * This CREATOR hides ResultSet.CREATOR, so unparceling as WayPointInfoResultSet yields the
	 * subclass with all of its fields.
	 */
	public static final Parcelable.Creator<WayPointInfoResultSet> CREATOR = new Parcelable.Creator<WayPointInfoResultSet>() {
		public WayPointInfoResultSet createFromParcel(Parcel in) {
			WayPointInfoResultSet tmp = new WayPointInfoResultSet();
			tmp.readFromParcel(in);
			return tmp;
	    }

		public WayPointInfoResultSet[] newArray(int size) {
			return new WayPointInfoResultSet[size];
	    }
	};

	void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		_GroupID = (String) in.readValue(null);
		_WayPointID = (String) in.readValue(null);
		_Title = (String) in.readValue(null);
		_Description = (String) in.readValue(null);
		_Latitude = (String) in.readValue(null);
		_Longitude = (String) in.readValue(null);
		_Altitude = (String) in.readValue(null);
		_AddressTag = (String) in.readValue(null);
		_CategoryID = (String) in.readValue(null);
		_SaveDate = (String) in.readValue(null);
		_SaveDateGMT = (String) in.readValue(null);
		_UpdateDate = (String) in.readValue(null);
		_UpdateDateGMT = (String) in.readValue(null);
		// readTypedList fills the existing vector in place using PhotoInfoSet.CREATOR, so the
		// field must be non-null by the time this line runs.
		in.readTypedList(_PhotoInfo, PhotoInfoSet.CREATOR);
	}

}
