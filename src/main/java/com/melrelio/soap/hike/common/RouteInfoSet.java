/*
 * Carries one route record as twenty optional String fields and converts it between three forms:
 * load reads same-named child elements from a DOM element, toXMLElement and fillXML write them
 * back as children of a new RouteInfoSet element, and writeToParcel with CREATOR copies them
 * through an Android Parcel. No field is parsed or checked, so coordinates, distances, counts and
 * dates stay text exactly as received and callers must convert them. The same field order is
 * repeated in load, fillXML, writeToParcel and readFromParcel; adding a field means touching all
 * four, and the two parcel methods must stay in step.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class RouteInfoSet extends WSObject implements Parcelable {

	// for variables
	private String _GroupID;
	private String _UserID;
	private String _Level;
	private String _RouteID;
	private String _Title;
	/**
	 * Kept as a String like every field here; no numeric range is enforced, so a value such as an
	 * out-of-range latitude passes through unchanged.
	 */
	private String _CenterLatitude;
	private String _CenterLongitude;
	private String _DeltaLatitude;
	private String _DeltaLongitude;
	private String _Distance;
	private String _ElapsedTime;
	private String _TypeID;
	private String _RouteData;
	private String _Version;
	private String _Share;
	/**
	 * SaveDate and SaveDateGMT are independent strings; nothing here converts one into the other.
	 */
	private String _SaveDate;
	private String _SaveDateGMT;
	/**
	 * Counts are plain text too; changing one means parsing it first, e.g. a ReadCount of "12"
	 * must become the number 12 before adding to it.
	 */
	private String _ReadCount;
	private String _LikeCount;
	private String _CommentCount;

	// for get/set
	public String getGroupID() {
		return _GroupID;
	}

	/**
	 * Stores the value as given; passing null makes fillXML omit the GroupID element and
	 * writeToParcel write a null.
	 */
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

	public String getRouteID() {
		return _RouteID;
	}

	public void setRouteID(String value) {
		_RouteID = value;
	}

	public String getTitle() {
		return _Title;
	}

	public void setTitle(String value) {
		_Title = value;
	}

	public String getCenterLatitude() {
		return _CenterLatitude;
	}

	public void setCenterLatitude(String value) {
		_CenterLatitude = value;
	}

	public String getCenterLongitude() {
		return _CenterLongitude;
	}

	public void setCenterLongitude(String value) {
		_CenterLongitude = value;
	}

	public String getDeltaLatitude() {
		return _DeltaLatitude;
	}

	public void setDeltaLatitude(String value) {
		_DeltaLatitude = value;
	}

	public String getDeltaLongitude() {
		return _DeltaLongitude;
	}

	public void setDeltaLongitude(String value) {
		_DeltaLongitude = value;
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

	public String getTypeID() {
		return _TypeID;
	}

	public void setTypeID(String value) {
		_TypeID = value;
	}

	public String getRouteData() {
		return _RouteData;
	}

	/**
	 * RouteData is stored and sent as one opaque string; nothing here splits or validates its
	 * content.
	 */
	public void setRouteData(String value) {
		_RouteData = value;
	}

	public String getVersion() {
		return _Version;
	}

	public void setVersion(String value) {
		_Version = value;
	}

	public String getShare() {
		return _Share;
	}

	/**
	 * Share is a plain string; no set of allowed values is enforced.
	 */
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

	// loadFrom / load / toXMLElement / fillXML
	public static RouteInfoSet loadFrom(Element root) throws Exception {
		// A null element yields null, so a missing route element does not become an empty record.
		if (root == null) return null;
		RouteInfoSet result = new RouteInfoSet();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception {
		// Element names here match those fillXML writes, keeping the XML mapping symmetric;
		// renaming one side alone would break that pairing.
		setGroupID(WSHelper.getString(root, "GroupID", false));
		setUserID(WSHelper.getString(root, "UserID", false));
		setLevel(WSHelper.getString(root, "Level", false));
		setRouteID(WSHelper.getString(root, "RouteID", false));
		setTitle(WSHelper.getString(root, "Title", false));
		setCenterLatitude(WSHelper.getString(root, "CenterLatitude", false));
		setCenterLongitude(WSHelper.getString(root, "CenterLongitude", false));
		setDeltaLatitude(WSHelper.getString(root, "DeltaLatitude", false));
		setDeltaLongitude(WSHelper.getString(root, "DeltaLongitude", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
		setTypeID(WSHelper.getString(root, "TypeID", false));
		setRouteData(WSHelper.getString(root, "RouteData", false));
		setVersion(WSHelper.getString(root, "Version", false));
		setShare(WSHelper.getString(root, "Share", false));
		setSaveDate(WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
		setReadCount(WSHelper.getString(root, "ReadCount", false));
		setLikeCount(WSHelper.getString(root, "LikeCount", false));
		setCommentCount(WSHelper.getString(root, "CommentCount", false));
	}

	@Override
	public Element toXMLElement(Element root) {
		// Only the owner document of root is used; the returned element is not attached, so the
		// caller must append it where it belongs.
		Element e = root.getOwnerDocument().createElement("RouteInfoSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// Each field is written only when non-null; String.valueOf on a non-null String returns it
		// unchanged, so values pass through as stored. A record with only RouteID and Title set
		// produces just those two children.
		if (_GroupID != null) WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		if (_UserID != null) WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		if (_Level != null) WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		if (_RouteID != null) WSHelper.addChild(e, "RouteID", String.valueOf(_RouteID), false);
		if (_Title != null) WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
		if (_CenterLatitude != null) WSHelper.addChild(e, "CenterLatitude", String.valueOf(_CenterLatitude), false);
		if (_CenterLongitude != null) WSHelper.addChild(e, "CenterLongitude", String.valueOf(_CenterLongitude), false);
		if (_DeltaLatitude != null) WSHelper.addChild(e, "DeltaLatitude", String.valueOf(_DeltaLatitude), false);
		if (_DeltaLongitude != null) WSHelper.addChild(e, "DeltaLongitude", String.valueOf(_DeltaLongitude), false);
		if (_Distance != null) WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		if (_ElapsedTime != null) WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		if (_TypeID != null) WSHelper.addChild(e, "TypeID", String.valueOf(_TypeID), false);
		if (_RouteData != null) WSHelper.addChild(e, "RouteData", String.valueOf(_RouteData), false);
		if (_Version != null) WSHelper.addChild(e, "Version", String.valueOf(_Version), false);
		if (_Share != null) WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
		if (_SaveDate != null) WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		if (_SaveDateGMT != null) WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		if (_ReadCount != null) WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
		if (_LikeCount != null) WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
		if (_CommentCount != null) WSHelper.addChild(e, "CommentCount", String.valueOf(_CommentCount), false);
	}

	// Parcelable
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes twenty values in a fixed order with type tags and no names; readFromParcel must
		// read them back in exactly this order, or fields shift, e.g. dropping the UserID write
		// would put Level into _UserID.
		out.writeValue(_GroupID);
		out.writeValue(_UserID);
		out.writeValue(_Level);
		out.writeValue(_RouteID);
		out.writeValue(_Title);
		out.writeValue(_CenterLatitude);
		out.writeValue(_CenterLongitude);
		out.writeValue(_DeltaLatitude);
		out.writeValue(_DeltaLongitude);
		out.writeValue(_Distance);
		out.writeValue(_ElapsedTime);
		out.writeValue(_TypeID);
		out.writeValue(_RouteData);
		out.writeValue(_Version);
		out.writeValue(_Share);
		out.writeValue(_SaveDate);
		out.writeValue(_SaveDateGMT);
		out.writeValue(_ReadCount);
		out.writeValue(_LikeCount);
		out.writeValue(_CommentCount);
	}

	void readFromParcel(Parcel in) {
		// Each readValue returns a String or null as written; the casts hold only while this order
		// mirrors writeToParcel.
		_GroupID = (String) in.readValue(null);
		_UserID = (String) in.readValue(null);
		_Level = (String) in.readValue(null);
		_RouteID = (String) in.readValue(null);
		_Title = (String) in.readValue(null);
		_CenterLatitude = (String) in.readValue(null);
		_CenterLongitude = (String) in.readValue(null);
		_DeltaLatitude = (String) in.readValue(null);
		_DeltaLongitude = (String) in.readValue(null);
		_Distance = (String) in.readValue(null);
		_ElapsedTime = (String) in.readValue(null);
		_TypeID = (String) in.readValue(null);
		_RouteData = (String) in.readValue(null);
		_Version = (String) in.readValue(null);
		_Share = (String) in.readValue(null);
		_SaveDate = (String) in.readValue(null);
		_SaveDateGMT = (String) in.readValue(null);
		_ReadCount = (String) in.readValue(null);
		_LikeCount = (String) in.readValue(null);
		_CommentCount = (String) in.readValue(null);
	}

	/**
	 * Android uses CREATOR to rebuild instances, including the list entries RouteListResultSet
	 * reads through readTypedList.
	 */
	public static final Parcelable.Creator<RouteInfoSet> CREATOR = new Parcelable.Creator<RouteInfoSet>() {
		public RouteInfoSet createFromParcel(Parcel in) {
			// Starts from an empty object so readFromParcel fills every field in order.
			RouteInfoSet r = new RouteInfoSet();
			r.readFromParcel(in);
			return r;
		}

		public RouteInfoSet[] newArray(int size) {
			// Returns an array of nulls for the platform to fill.
			return new RouteInfoSet[size];
		}
	};

}
