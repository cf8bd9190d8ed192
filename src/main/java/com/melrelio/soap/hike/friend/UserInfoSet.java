/*
 * Carries one user's record from a web service reply: identity, level, name, region, distance,
 * elapsed time, coordinates and a location update time, all kept as plain strings. loadFrom builds
 * an instance from a DOM element and load reads each named child. fillXML writes back only the
 * fields that are set. writeToParcel, and CREATOR with readFromParcel, copy all eleven fields
 * through an Android Parcel in one fixed order. It does not extend ResultSet, so it has no success
 * flag or error fields.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * UserListResultSet uses this as the element type of its list: it parses each repeated ResultSet
 * child into one of these and parcels the list with this class's CREATOR.
 */
public class UserInfoSet extends WSObject implements Parcelable
{
	public UserInfoSet() {
	}
	
	private String _UserID;
		public String getUserID()
		{
			return _UserID;
		}
		public void setUserID(String value)
		{
			_UserID = value;
		}
	
	private String _Level;
		public String getLevel()
		{
			return _Level;
		}
		public void setLevel(String value)
		{
			_Level = value;
		}
	
	private String _FullName;
		public String getFullName()
		{
			return _FullName;
		}
		public void setFullName(String value)
		{
			_FullName = value;
		}
	
	private String _CountryID;
		public String getCountryID()
		{
			return _CountryID;
		}
		public void setCountryID(String value)
		{
			_CountryID = value;
		}
	
	private String _State;
		public String getState()
		{
			return _State;
		}
		public void setState(String value)
		{
			_State = value;
		}
	
	private String _City;
		public String getCity()
		{
			return _City;
		}
		public void setCity(String value)
		{
			_City = value;
		}
	
	/**
	 * Distance and ElapsedTime are stored as text exactly as received; nothing here parses them as
	 * numbers, so callers must convert them and handle bad text themselves.
	 */
	private String _Distance;
		public String getDistance()
		{
			return _Distance;
		}
		public void setDistance(String value)
		{
			_Distance = value;
		}
	
	private String _ElapsedTime;
		public String getElapsedTime()
		{
			return _ElapsedTime;
		}
		public void setElapsedTime(String value)
		{
			_ElapsedTime = value;
		}
	
	/**
	 * Latitude and Longitude are raw strings too, so a missing or malformed value only shows up
	 * when a caller parses it.
	 */
	private String _Latitude;
		public String getLatitude()
		{
			return _Latitude;
		}
		public void setLatitude(String value)
		{
			_Latitude = value;
		}
	
	private String _Longitude;
		public String getLongitude()
		{
			return _Longitude;
		}
		public void setLongitude(String value)
		{
			_Longitude = value;
		}
	
	private String _LocationUpdateDate;
		public String getLocationUpdateDate()
		{
			return _LocationUpdateDate;
		}
		public void setLocationUpdateDate(String value)
		{
			_LocationUpdateDate = value;
		}
	
	
	/**
	 * Yields null for a null element rather than an empty object; UserListResultSet adds whatever
	 * this returns to its list.
	 */
	public static UserInfoSet loadFrom(Element root) throws java.lang.Exception {
		UserInfoSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new UserInfoSet();
			result.load(root);
		}
		
		return result;
	}
	
	/**
	 * Reads each field by its child element name; renaming one means changing both load and
	 * fillXML, or reading and writing stop matching.
	 */
	protected void load(Element root) throws java.lang.Exception {
		setUserID(WSHelper.getString(root, "UserID", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setFullName(WSHelper.getString(root, "FullName", false));
		setCountryID(WSHelper.getString(root, "CountryID", false));
		setState(WSHelper.getString(root, "State", false));
		setCity(WSHelper.getString(root, "City", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
		setLatitude(WSHelper.getString(root, "Latitude", false));
		setLongitude(WSHelper.getString(root, "Longitude", false));
		setLocationUpdateDate(WSHelper.getString(root, "LocationUpdateDate", false));
	}
	
	/**
	 * The new element belongs to root's document but is not appended to root; the caller must
	 * insert it.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("UserInfoSet");
		
		fillXML(e);
		
		return e;
	}
	
	/**
	 * A null field produces no child at all, so an object read from XML with some elements missing
	 * writes back without them rather than with empty tags.
	 */
	public void fillXML(Element e) {
		if (_UserID != null)
			WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		if (_Level != null)
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		if (_FullName != null)
			WSHelper.addChild(e, "FullName", String.valueOf(_FullName), false);
		if (_CountryID != null)
			WSHelper.addChild(e, "CountryID", String.valueOf(_CountryID), false);
		if (_State != null)
			WSHelper.addChild(e, "State", String.valueOf(_State), false);
		if (_City != null)
			WSHelper.addChild(e, "City", String.valueOf(_City), false);
		if (_Distance != null)
			WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		if (_ElapsedTime != null)
			WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		if (_Latitude != null)
			WSHelper.addChild(e, "Latitude", String.valueOf(_Latitude), false);
		if (_Longitude != null)
			WSHelper.addChild(e, "Longitude", String.valueOf(_Longitude), false);
		if (_LocationUpdateDate != null)
			WSHelper.addChild(e, "LocationUpdateDate", String.valueOf(_LocationUpdateDate), false);
	}
	
	public int describeContents() { return 0; }
	
	/**
	 * Writes all eleven strings, nulls included, in the order readFromParcel reads them back; a
	 * new field must take the same position in both methods.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_UserID);
		out.writeValue(_Level);
		out.writeValue(_FullName);
		out.writeValue(_CountryID);
		out.writeValue(_State);
		out.writeValue(_City);
		out.writeValue(_Distance);
		out.writeValue(_ElapsedTime);
		out.writeValue(_Latitude);
		out.writeValue(_Longitude);
		out.writeValue(_LocationUpdateDate);
	}
	
	void readFromParcel(Parcel in) {
		_UserID = (String)in.readValue(null);
		_Level = (String)in.readValue(null);
		_FullName = (String)in.readValue(null);
		_CountryID = (String)in.readValue(null);
		_State = (String)in.readValue(null);
		_City = (String)in.readValue(null);
		_Distance = (String)in.readValue(null);
		_ElapsedTime = (String)in.readValue(null);
		_Latitude = (String)in.readValue(null);
		_Longitude = (String)in.readValue(null);
		_LocationUpdateDate = (String)in.readValue(null);
	}
	
	/**
	 * Parcelable requires this public static field named CREATOR; createFromParcel starts from an
	 * empty object and lets readFromParcel fill every field.
	 */
	public static final Parcelable.Creator<UserInfoSet> CREATOR = new Parcelable.Creator<UserInfoSet>()
	{
		public UserInfoSet createFromParcel(Parcel in) {
			UserInfoSet tmp = new UserInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public UserInfoSet[] newArray(int size) {
			return new UserInfoSet[size];
		}
	};
}
