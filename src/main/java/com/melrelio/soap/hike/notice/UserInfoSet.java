/*
 * Holds one user's record as eight string fields and moves it between a SOAP XML element, a new
 * XML element and an Android Parcel. loadFrom checks for a null element and then calls load, which
 * pulls each field from the child element of the same name through WSHelper.getString. fillXML
 * writes the fields back as children, and toXMLElement wraps them in a new UserInfoSet element.
 * writeToParcel and readFromParcel handle the same eight fields in the same fixed order, because
 * Parcel values are read back by position. CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class UserInfoSet extends WSObject implements Parcelable {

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

	public String getFullName() {
		return _FullName;
	}

	public void setFullName(String value) {
		this._FullName = value;
	}

	private String _FullName;

	public String getCountryID() {
		return _CountryID;
	}

	public void setCountryID(String value) {
		this._CountryID = value;
	}

	private String _CountryID;

	public String getState() {
		return _State;
	}

	public void setState(String value) {
		this._State = value;
	}

	private String _State;

	public String getCity() {
		return _City;
	}

	public void setCity(String value) {
		this._City = value;
	}

	private String _City;

	public String getDistance() {
		return _Distance;
	}

	public void setDistance(String value) {
		this._Distance = value;
	}

	private String _Distance;

	public String getElapsedTime() {
		return _ElapsedTime;
	}

	public void setElapsedTime(String value) {
		this._ElapsedTime = value;
	}

	private String _ElapsedTime;

	/**
	 * A null element gives null instead of an exception, so callers can pass an optional child
	 * straight in. Otherwise a fresh instance is filled by load, and any exception from load
	 * reaches the caller.
	 */
	public static UserInfoSet loadFrom(Element root) throws Exception {
		UserInfoSet result;
		if (root == null) {
			result = null;
		} else {
			result = new UserInfoSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * Assigns all eight fields on every call, so an instance loaded twice keeps only the values
	 * from the second element.
	 */
	protected void load(Element root) throws Exception {
		setUserID(WSHelper.getString(root, "UserID", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setFullName(WSHelper.getString(root, "FullName", false));
		setCountryID(WSHelper.getString(root, "CountryID", false));
		setState(WSHelper.getString(root, "State", false));
		setCity(WSHelper.getString(root, "City", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
	}

	/**
	 * The new element is created by root's owning document but is not attached to root, so the
	 * caller must append the returned element itself.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("UserInfoSet");
		fillXML(e);
		return e;
	}

	/**
	 * Null fields are skipped, so they produce no child element at all rather than an empty one.
	 * String.valueOf returns a non-null String unchanged.
	 */
	public void fillXML(Element e) {
		if (_UserID != null) {
			WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		}
		if (_Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		}
		if (_FullName != null) {
			WSHelper.addChild(e, "FullName", String.valueOf(_FullName), false);
		}
		if (_CountryID != null) {
			WSHelper.addChild(e, "CountryID", String.valueOf(_CountryID), false);
		}
		if (_State != null) {
			WSHelper.addChild(e, "State", String.valueOf(_State), false);
		}
		if (_City != null) {
			WSHelper.addChild(e, "City", String.valueOf(_City), false);
		}
		if (_Distance != null) {
			WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		}
		if (_ElapsedTime != null) {
			WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		}
	}

	/**
	 * Zero declares that the parcelled contents hold no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue stores a type tag with each value, so null fields are written and read back as
	 * null. The order here must match readFromParcel exactly.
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
	}

	public static final Parcelable.Creator<UserInfoSet> CREATOR = new Parcelable.Creator<UserInfoSet>() {
		public UserInfoSet createFromParcel(Parcel in) {
			UserInfoSet tmp = new UserInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public UserInfoSet[] newArray(int size) {
			return new UserInfoSet[size];
		}
	};

	/**
	 * The casts rely on writeToParcel having written eight Strings in this order. A field added to
	 * one method must be added at the same position in the other, or every later field is read
	 * into the wrong slot.
	 */
	void readFromParcel(Parcel in) {
		_UserID = (String) in.readValue(null);
		_Level = (String) in.readValue(null);
		_FullName = (String) in.readValue(null);
		_CountryID = (String) in.readValue(null);
		_State = (String) in.readValue(null);
		_City = (String) in.readValue(null);
		_Distance = (String) in.readValue(null);
		_ElapsedTime = (String) in.readValue(null);
	}
}
