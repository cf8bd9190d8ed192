/*
 * Holds twenty text values of a route record and converts them between a DOM element and an
 * Android Parcel. loadFrom creates an instance and has load fill every field from the child
 * element of the same name. toXMLElement and fillXML turn the non-null fields back into children.
 * writeToParcel and readFromParcel copy all twenty fields in one fixed order. A field added or
 * removed must be changed in load, fillXML, writeToParcel and readFromParcel at the same position,
 * or XML round trips lose it and parcel reads shift.
 */
package com.melrelio.soap.hike.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class RouteInfoSet extends WSObject implements Parcelable {

	/**
	 * All twenty fields are Strings, whatever their names suggest; the class stores and forwards
	 * text only, with no parsing, defaults or validation.
	 */
	private String _GroupID;
	private String _UserID;
	private String _Level;
	private String _RouteID;
	private String _Title;
	/**
	 * The centre and delta coordinates are kept as text, so no numeric conversion or range check
	 * happens here; a malformed value only surfaces in code that parses it later.
	 */
	private String _CenterLatitude;
	private String _CenterLongitude;
	private String _DeltaLatitude;
	private String _DeltaLongitude;
	/**
	 * Distance and ElapsedTime are likewise opaque text, with no unit handling or arithmetic in
	 * this class.
	 */
	private String _Distance;
	private String _ElapsedTime;
	private String _TypeID;
	private String _RouteData;
	private String _Version;
	private String _Share;
	private String _SaveDate;
	private String _SaveDateGMT;
	/**
	 * The three counts are text too, so changing one, for example from "4" to "5", requires the
	 * caller to parse, add and format the value itself.
	 */
	private String _ReadCount;
	private String _LikeCount;
	private String _CommentCount;

	//////////////////////////////////////////////////
	//
	// properties
	//
	//////////////////////////////////////////////////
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

	//////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////

	public RouteInfoSet() {
		super();
	}

	//////////////////////////////////////////////////
	//
	// Functions
	//
	//////////////////////////////////////////////////

	public static RouteInfoSet loadFrom(Element root) throws Exception {
		RouteInfoSet result = null;

		// A null root returns null instead of throwing; otherwise a failure inside load propagates
		// and no partly loaded instance is returned.
		if (root == null) {
			result = null;
		} else {
			result = new RouteInfoSet();
			result.load(root);
		}

		return result;
	}

	protected void load(Element root) throws Exception {

		// Each value is looked up by tag name, so call order does not matter here, but each name
		// must equal the one fillXML writes, or the field is lost on a write and reload.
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
		// The element is created in root's owner document but not appended to root, so the caller
		// must attach it; a null root fails with a NullPointerException.
		Element e = root.getOwnerDocument().createElement("RouteInfoSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// Each null field is skipped rather than written as an empty element; with only Title set
		// to "Ridge", the result is a RouteInfoSet element holding just a Title child with text
		// Ridge.
		if (_GroupID != null) {
			WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		}
		if (_UserID != null) {
			WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		}
		if (_Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		}
		if (_RouteID != null) {
			WSHelper.addChild(e, "RouteID", String.valueOf(_RouteID), false);
		}
		if (_Title != null) {
			WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
		}
		if (_CenterLatitude != null) {
			WSHelper.addChild(e, "CenterLatitude", String.valueOf(_CenterLatitude), false);
		}
		if (_CenterLongitude != null) {
			WSHelper.addChild(e, "CenterLongitude", String.valueOf(_CenterLongitude), false);
		}
		if (_DeltaLatitude != null) {
			WSHelper.addChild(e, "DeltaLatitude", String.valueOf(_DeltaLatitude), false);
		}
		if (_DeltaLongitude != null) {
			WSHelper.addChild(e, "DeltaLongitude", String.valueOf(_DeltaLongitude), false);
		}
		if (_Distance != null) {
			WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		}
		if (_ElapsedTime != null) {
			WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		}
		if (_TypeID != null) {
			WSHelper.addChild(e, "TypeID", String.valueOf(_TypeID), false);
		}
		if (_RouteData != null) {
			WSHelper.addChild(e, "RouteData", String.valueOf(_RouteData), false);
		}
		if (_Version != null) {
			WSHelper.addChild(e, "Version", String.valueOf(_Version), false);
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
		if (_ReadCount != null) {
			WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
		}
		if (_LikeCount != null) {
			WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
		}
		if (_CommentCount != null) {
			WSHelper.addChild(e, "CommentCount", String.valueOf(_CommentCount), false);
		}

	}

	//////////////////////////////////////////////////
	//
	// Parcelable Implement
	//
	//////////////////////////////////////////////////
	public static final Parcelable.Creator<RouteInfoSet> CREATOR = new Parcelable.Creator<RouteInfoSet>() {
		// Android finds this public static field by the name CREATOR to rebuild instances; it
		// starts from an empty object and lets readFromParcel fill every field.
		public RouteInfoSet createFromParcel(Parcel in) {
			RouteInfoSet tmp = new RouteInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public RouteInfoSet[] newArray(int size) {
			return new RouteInfoSet[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue stores a type tag ahead of each value, so null fields survive the parcel; all
		// twenty writes must keep the order that readFromParcel reads.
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
		// Reads are purely positional: the thirteenth value read becomes RouteData, so dropping
		// one write above would shift every later value one field earlier, and a non-String value
		// fails its cast with a ClassCastException.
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

}
