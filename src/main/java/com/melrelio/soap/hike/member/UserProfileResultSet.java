/*
 * Extends the base reply with a member profile of twenty-one text fields, ranging from identity
 * and location to activity totals, photo and time zone. Loading, XML writing and parcelling each
 * run the base step first and then handle these fields in declaration order. When a field is
 * added, writeToParcel and readFromParcel must gain it at the same position, and load and fillXML
 * need it too if it is to survive XML.
 */
package com.melrelio.soap.hike.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class UserProfileResultSet extends ResultSet {
	/**
	 * Every profile value is kept as the raw string from the XML, including the ones named as
	 * weights, distances, times and counts; nothing in this class parses them or checks units or
	 * ranges.
	 */
	private String _UserID;
	private String _FullName;
	private String _Gender;
	private String _Country;
	private String _State;
	private String _City;
	private String _Weight;
	private String _Description;
	private String _Level;
	private String _Distance;
	private String _ElapsedTime;
	private String _ElevationGain;
	private String _HighestElevation;
	private String _Calorie;
	private String _ReadCount;
	private String _MashupCount;
	private String _LikeCount;
	private String _FollowingCount;
	private String _FollowerCount;
	private String _Photo;
	private String _TimeZone;

	/**
	 * Hides ResultSet.loadFrom rather than overriding it, so the class named at the call decides
	 * which version runs. This one still declares ResultSet as its return type, so callers that
	 * need the profile getters either call loadFrom_2 or cast.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return UserProfileResultSet.loadFrom_2(element);
	}

	public String getUserID() {
		return _UserID;
	}

	public void setUserID(String value) {
		_UserID = value;
	}

	public String getFullName() {
		return _FullName;
	}

	public void setFullName(String value) {
		_FullName = value;
	}

	public String getGender() {
		return _Gender;
	}

	public void setGender(String value) {
		_Gender = value;
	}

	public String getCountry() {
		return _Country;
	}

	public void setCountry(String value) {
		_Country = value;
	}

	public String getState() {
		return _State;
	}

	public void setState(String value) {
		_State = value;
	}

	public String getCity() {
		return _City;
	}

	public void setCity(String value) {
		_City = value;
	}

	public String getWeight() {
		return _Weight;
	}

	public void setWeight(String value) {
		_Weight = value;
	}

	public String getDescription() {
		return _Description;
	}

	public void setDescription(String value) {
		_Description = value;
	}

	public String getLevel() {
		return _Level;
	}

	public void setLevel(String value) {
		_Level = value;
	}

	public String getDistance() {
		return _Distance;
	}

	public void setDistance(String value) {
		_Distance = value;
	}

	public String getElapsedTime() {
		return _ElapsedTime;
	}

	public void setElapsedTime(String value) {
		_ElapsedTime = value;
	}

	public String getElevationGain() {
		return _ElevationGain;
	}

	public void setElevationGain(String value) {
		_ElevationGain = value;
	}

	public String getHighestElevation() {
		return _HighestElevation;
	}

	public void setHighestElevation(String value) {
		_HighestElevation = value;
	}

	public String getCalorie() {
		return _Calorie;
	}

	public void setCalorie(String value) {
		_Calorie = value;
	}

	public String getReadCount() {
		return _ReadCount;
	}

	public void setReadCount(String value) {
		_ReadCount = value;
	}

	public String getMashupCount() {
		return _MashupCount;
	}

	public void setMashupCount(String value) {
		_MashupCount = value;
	}

	public String getLikeCount() {
		return _LikeCount;
	}

	public void setLikeCount(String value) {
		_LikeCount = value;
	}

	public String getFollowingCount() {
		return _FollowingCount;
	}

	public void setFollowingCount(String value) {
		_FollowingCount = value;
	}

	public String getFollowerCount() {
		return _FollowerCount;
	}

	public void setFollowerCount(String value) {
		_FollowerCount = value;
	}

	public String getPhoto() {
		return _Photo;
	}

	public void setPhoto(String value) {
		_Photo = value;
	}

	public String getTimeZone() {
		return _TimeZone;
	}

	public void setTimeZone(String value) {
		_TimeZone = value;
	}

	/**
	 * Same null handling as the base factory, but it instantiates this class, so the overriding
	 * load reads both the base fields and the profile fields.
	 */
	public static UserProfileResultSet loadFrom_2(Element root) throws Exception {
		UserProfileResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new UserProfileResultSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * The base fields are read first. For any profile child, the setter stores whatever the helper
	 * returns, unchanged.
	 */
	protected void load(Element root) throws Exception {
		super.load(root);
		setUserID(WSHelper.getString(root, "UserID", false));
		setFullName(WSHelper.getString(root, "FullName", false));
		setGender(WSHelper.getString(root, "Gender", false));
		setCountry(WSHelper.getString(root, "Country", false));
		setState(WSHelper.getString(root, "State", false));
		setCity(WSHelper.getString(root, "City", false));
		setWeight(WSHelper.getString(root, "Weight", false));
		setDescription(WSHelper.getString(root, "Description", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
		setElevationGain(WSHelper.getString(root, "ElevationGain", false));
		setHighestElevation(WSHelper.getString(root, "HighestElevation", false));
		setCalorie(WSHelper.getString(root, "Calorie", false));
		setReadCount(WSHelper.getString(root, "ReadCount", false));
		setMashupCount(WSHelper.getString(root, "MashupCount", false));
		setLikeCount(WSHelper.getString(root, "LikeCount", false));
		setFollowingCount(WSHelper.getString(root, "FollowingCount", false));
		setFollowerCount(WSHelper.getString(root, "FollowerCount", false));
		setPhoto(WSHelper.getString(root, "Photo", false));
		setTimeZone(WSHelper.getString(root, "TimeZone", false));
	}

	/**
	 * Writes under this class's own element name and, like the base version, returns the element
	 * without appending it to root.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("UserProfileResultSet");
		fillXML(e);
		return e;
	}

	/**
	 * Base children come first, then each non-null profile field in declaration order. For
	 * example, a profile with only UserID and City set yields the base children, then UserID, then
	 * City, and no empty elements for the other nineteen fields.
	 */
	public void fillXML(Element e) {
		super.fillXML(e);
		if (_UserID != null) {
			WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		}
		if (_FullName != null) {
			WSHelper.addChild(e, "FullName", String.valueOf(_FullName), false);
		}
		if (_Gender != null) {
			WSHelper.addChild(e, "Gender", String.valueOf(_Gender), false);
		}
		if (_Country != null) {
			WSHelper.addChild(e, "Country", String.valueOf(_Country), false);
		}
		if (_State != null) {
			WSHelper.addChild(e, "State", String.valueOf(_State), false);
		}
		if (_City != null) {
			WSHelper.addChild(e, "City", String.valueOf(_City), false);
		}
		if (_Weight != null) {
			WSHelper.addChild(e, "Weight", String.valueOf(_Weight), false);
		}
		if (_Description != null) {
			WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
		}
		if (_Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		}
		if (_Distance != null) {
			WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		}
		if (_ElapsedTime != null) {
			WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		}
		if (_ElevationGain != null) {
			WSHelper.addChild(e, "ElevationGain", String.valueOf(_ElevationGain), false);
		}
		if (_HighestElevation != null) {
			WSHelper.addChild(e, "HighestElevation", String.valueOf(_HighestElevation), false);
		}
		if (_Calorie != null) {
			WSHelper.addChild(e, "Calorie", String.valueOf(_Calorie), false);
		}
		if (_ReadCount != null) {
			WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
		}
		if (_MashupCount != null) {
			WSHelper.addChild(e, "MashupCount", String.valueOf(_MashupCount), false);
		}
		if (_LikeCount != null) {
			WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
		}
		if (_FollowingCount != null) {
			WSHelper.addChild(e, "FollowingCount", String.valueOf(_FollowingCount), false);
		}
		if (_FollowerCount != null) {
			WSHelper.addChild(e, "FollowerCount", String.valueOf(_FollowerCount), false);
		}
		if (_Photo != null) {
			WSHelper.addChild(e, "Photo", String.valueOf(_Photo), false);
		}
		if (_TimeZone != null) {
			WSHelper.addChild(e, "TimeZone", String.valueOf(_TimeZone), false);
		}
	}

	/**
	 * Returns 0 because only Boolean and String values go into the parcel, and none of them are
	 * file descriptors.
	 */
	@Override
	 public int describeContents() {
		return 0;
	}

	/**
	 * The base values must go first because readFromParcel calls super.readFromParcel before
	 * reading these. Adding, dropping or reordering a value on one side only shifts every later
	 * value: String slots then silently take the wrong field, and a Boolean landing in a String
	 * slot makes the cast throw.
	 */
	@Override
	 public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_UserID);
		out.writeValue(_FullName);
		out.writeValue(_Gender);
		out.writeValue(_Country);
		out.writeValue(_State);
		out.writeValue(_City);
		out.writeValue(_Weight);
		out.writeValue(_Description);
		out.writeValue(_Level);
		out.writeValue(_Distance);
		out.writeValue(_ElapsedTime);
		out.writeValue(_ElevationGain);
		out.writeValue(_HighestElevation);
		out.writeValue(_Calorie);
		out.writeValue(_ReadCount);
		out.writeValue(_MashupCount);
		out.writeValue(_LikeCount);
		out.writeValue(_FollowingCount);
		out.writeValue(_FollowerCount);
		out.writeValue(_Photo);
		out.writeValue(_TimeZone);
	}

	/**
	 * Mirrors writeToParcel value for value: first the three base values, then the twenty-one
	 * profile strings in the same order.
	 */
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_UserID = (String)in.readValue(null);
		_FullName = (String)in.readValue(null);
		_Gender = (String)in.readValue(null);
		_Country = (String)in.readValue(null);
		_State = (String)in.readValue(null);
		_City = (String)in.readValue(null);
		_Weight = (String)in.readValue(null);
		_Description = (String)in.readValue(null);
		_Level = (String)in.readValue(null);
		_Distance = (String)in.readValue(null);
		_ElapsedTime = (String)in.readValue(null);
		_ElevationGain = (String)in.readValue(null);
		_HighestElevation = (String)in.readValue(null);
		_Calorie = (String)in.readValue(null);
		_ReadCount = (String)in.readValue(null);
		_MashupCount = (String)in.readValue(null);
		_LikeCount = (String)in.readValue(null);
		_FollowingCount = (String)in.readValue(null);
		_FollowerCount = (String)in.readValue(null);
		_Photo = (String)in.readValue(null);
		_TimeZone = (String)in.readValue(null);
	}

	/**
	 * Shadows the base CREATOR, so a parcelled profile comes back as a UserProfileResultSet
	 * carrying all twenty-four values rather than as a bare ResultSet.
	 */
	public static final Parcelable.Creator<UserProfileResultSet> CREATOR = new Parcelable.Creator<UserProfileResultSet>() {

		// The class has only the implicit no-argument constructor, so it builds an empty instance
		// and lets readFromParcel fill it.
		public UserProfileResultSet createFromParcel(Parcel in) {
			UserProfileResultSet tmp = new UserProfileResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		// Used when unparcelling arrays; every slot starts as null.
		public UserProfileResultSet[] newArray(int size) {
			return new UserProfileResultSet[size];
		}

	};
}
