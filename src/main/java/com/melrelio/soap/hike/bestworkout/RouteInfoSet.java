/*
 * Holds one route record of twenty nullable text fields and converts it between a DOM element and
 * an Android Parcel. loadFrom and the CREATOR each create an empty instance and fill it through
 * load or readFromParcel, while fillXML and writeToParcel produce the matching outputs. XML output
 * leaves out every null field, but the parcel always carries all twenty slots in one fixed order
 * that writeToParcel and readFromParcel share. No field depends on another, so each can be set,
 * read or left null on its own.
 */
package com.melrelio.soap.hike.bestworkout;

public class RouteInfoSet extends com.melrelio.wsclient.WSObject implements android.os.Parcelable {

	/**
	 * All twenty values are text, coordinates, distance, elapsed time and counts included; nothing
	 * here converts or range-checks them, so a value leaves exactly as the string the server or a
	 * caller supplied.
	 */
	private String _GroupID;
	private String _UserID;
	private String _Level;
	private String _RouteID;
	private String _Title;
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
	private String _SaveDate;
	private String _SaveDateGMT;
	private String _ReadCount;
	private String _LikeCount;
	private String _CommentCount;

	/**
	 * Each setter stores its argument as given, null included, with no checks; setting a field to
	 * null removes that child from later fillXML output.
	 */
	public String getGroupID() {
		return _GroupID;
	}
	public void setGroupID(String value) {
		_GroupID=value;
	}
	public String getUserID() {
		return _UserID;
	}
	public void setUserID(String value) {
		_UserID=value;
	}
	public String getLevel() {
		return _Level;
	}
	public void setLevel(String value) {
		_Level=value;
	}
	public String getRouteID() {
		return _RouteID;
	}
	public void setRouteID(String value) {
		_RouteID=value;
	}
	public String getTitle() {
		return _Title;
	}
	public void setTitle(String value) {
		_Title=value;
	}
	public String getCenterLatitude() {
		return _CenterLatitude;
	}
	public void setCenterLatitude(String value) {
		_CenterLatitude=value;
	}
	public String getCenterLongitude() {
		return _CenterLongitude;
	}
	public void setCenterLongitude(String value) {
		_CenterLongitude=value;
	}
	public String getDeltaLatitude() {
		return _DeltaLatitude;
	}
	public void setDeltaLatitude(String value) {
		_DeltaLatitude=value;
	}
	public String getDeltaLongitude() {
		return _DeltaLongitude;
	}
	public void setDeltaLongitude(String value) {
		_DeltaLongitude=value;
	}
	public String getDistance() {
		return _Distance;
	}
	public void setDistance(String value) {
		_Distance=value;
	}
	public String getElapsedTime() {
		return _ElapsedTime;
	}
	public void setElapsedTime(String value) {
		_ElapsedTime=value;
	}
	public String getTypeID() {
		return _TypeID;
	}
	public void setTypeID(String value) {
		_TypeID=value;
	}
	public String getRouteData() {
		return _RouteData;
	}
	public void setRouteData(String value) {
		_RouteData=value;
	}
	public String getVersion() {
		return _Version;
	}
	public void setVersion(String value) {
		_Version=value;
	}
	public String getShare() {
		return _Share;
	}
	public void setShare(String value) {
		_Share=value;
	}
	public String getSaveDate() {
		return _SaveDate;
	}
	public void setSaveDate(String value) {
		_SaveDate=value;
	}
	public String getSaveDateGMT() {
		return _SaveDateGMT;
	}
	public void setSaveDateGMT(String value) {
		_SaveDateGMT=value;
	}
	public String getReadCount() {
		return _ReadCount;
	}
	public void setReadCount(String value) {
		_ReadCount=value;
	}
	public String getLikeCount() {
		return _LikeCount;
	}
	public void setLikeCount(String value) {
		_LikeCount=value;
	}
	public String getCommentCount() {
		return _CommentCount;
	}
	public void setCommentCount(String value) {
		_CommentCount=value;
	}


	/**
	 * Loads this object from its XML element drom DOM.Element.
	 *
	 * @param root
	 *            The element of XML representing this object.
	 */
	public static RouteInfoSet loadFrom(org.w3c.dom.Element root) throws Exception {
		// A null element yields null instead of an empty route, so callers passing an optional
		// child must check the result.
		if (root == null)
			return null;
		// The new instance starts with every field null; load then assigns all twenty.
		RouteInfoSet result = new RouteInfoSet();
		result.load(root);
		return result;
	}

	/**
	 * Loads this object from its XML element drom DOM.Element.
	 *
	 * @param root
	 *            The element of XML representing this object.
	 */
	protected void load(org.w3c.dom.Element root) throws Exception {
		// Each setter gets the text of the child whose tag equals the field name, so a Title child
		// fills Title; the reads run in sequence, and if one throws, loadFrom never returns the
		// partly filled object.
		setGroupID(com.melrelio.wsclient.WSHelper.getString(root, "GroupID", false));
		setUserID(com.melrelio.wsclient.WSHelper.getString(root, "UserID", false));
		setLevel(com.melrelio.wsclient.WSHelper.getString(root, "Level", false));
		setRouteID(com.melrelio.wsclient.WSHelper.getString(root, "RouteID", false));
		setTitle(com.melrelio.wsclient.WSHelper.getString(root, "Title", false));
		setCenterLatitude(com.melrelio.wsclient.WSHelper.getString(root, "CenterLatitude", false));
		setCenterLongitude(com.melrelio.wsclient.WSHelper.getString(root, "CenterLongitude", false));
		setDeltaLatitude(com.melrelio.wsclient.WSHelper.getString(root, "DeltaLatitude", false));
		setDeltaLongitude(com.melrelio.wsclient.WSHelper.getString(root, "DeltaLongitude", false));
		setDistance(com.melrelio.wsclient.WSHelper.getString(root, "Distance", false));
		setElapsedTime(com.melrelio.wsclient.WSHelper.getString(root, "ElapsedTime", false));
		setTypeID(com.melrelio.wsclient.WSHelper.getString(root, "TypeID", false));
		setRouteData(com.melrelio.wsclient.WSHelper.getString(root, "RouteData", false));
		setVersion(com.melrelio.wsclient.WSHelper.getString(root, "Version", false));
		setShare(com.melrelio.wsclient.WSHelper.getString(root, "Share", false));
		setSaveDate(com.melrelio.wsclient.WSHelper.getString(root, "SaveDate", false));
		setSaveDateGMT(com.melrelio.wsclient.WSHelper.getString(root, "SaveDateGMT", false));
		setReadCount(com.melrelio.wsclient.WSHelper.getString(root, "ReadCount", false));
		setLikeCount(com.melrelio.wsclient.WSHelper.getString(root, "LikeCount", false));
		setCommentCount(com.melrelio.wsclient.WSHelper.getString(root, "CommentCount", false));
	}

	@Override
	public org.w3c.dom.Element toXMLElement(org.w3c.dom.Element root) {
		// The element comes from root's owner document so it can be inserted into that tree, but
		// it is returned unattached and the caller must append it.
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("RouteInfoSet");
		fillXML(e);
		return e;
	}
	@Override
	public void fillXML(org.w3c.dom.Element e) {
		// Children are added in field order and null fields are skipped: a route whose RouteID is
		// "12" and whose Title is null gets a RouteID child but no Title child. An empty string is
		// not null, so it still reaches addChild.
		if (_GroupID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
		if (_UserID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
		if (_Level!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		if (_RouteID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "RouteID", String.valueOf(_RouteID), false);
		if (_Title!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
		if (_CenterLatitude!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "CenterLatitude", String.valueOf(_CenterLatitude), false);
		if (_CenterLongitude!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "CenterLongitude", String.valueOf(_CenterLongitude), false);
		if (_DeltaLatitude!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "DeltaLatitude", String.valueOf(_DeltaLatitude), false);
		if (_DeltaLongitude!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "DeltaLongitude", String.valueOf(_DeltaLongitude), false);
		if (_Distance!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		if (_ElapsedTime!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		if (_TypeID!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "TypeID", String.valueOf(_TypeID), false);
		if (_RouteData!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "RouteData", String.valueOf(_RouteData), false);
		if (_Version!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "Version", String.valueOf(_Version), false);
		if (_Share!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
		if (_SaveDate!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
		if (_SaveDateGMT!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
		if (_ReadCount!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
		if (_LikeCount!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
		if (_CommentCount!=null)
			com.melrelio.wsclient.WSHelper.addChild(e, "CommentCount", String.valueOf(_CommentCount), false);
	}

	/************************************************************************************************
	 * begin implementation of android.os.Parcelable
	 ************************************************************************************************/
	@Override
	public int describeContents() {
		// Zero states that the parcel holds no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		// writeValue tags each entry with its type and accepts null, so all twenty entries are
		// written whether set or not; readFromParcel consumes them by position, so this list and
		// that one must keep the same order and length, or every later field receives a
		// neighbouring value.
		out.writeValue(this._GroupID);
		out.writeValue(this._UserID);
		out.writeValue(this._Level);
		out.writeValue(this._RouteID);
		out.writeValue(this._Title);
		out.writeValue(this._CenterLatitude);
		out.writeValue(this._CenterLongitude);
		out.writeValue(this._DeltaLatitude);
		out.writeValue(this._DeltaLongitude);
		out.writeValue(this._Distance);
		out.writeValue(this._ElapsedTime);
		out.writeValue(this._TypeID);
		out.writeValue(this._RouteData);
		out.writeValue(this._Version);
		out.writeValue(this._Share);
		out.writeValue(this._SaveDate);
		out.writeValue(this._SaveDateGMT);
		out.writeValue(this._ReadCount);
		out.writeValue(this._LikeCount);
		out.writeValue(this._CommentCount);
	}

	/**
	 * Android locates this static field by the name CREATOR to recreate routes from a parcel and
	 * to allocate arrays of them.
	 */
	public static final android.os.Parcelable.Creator<RouteInfoSet> CREATOR = new android.os.Parcelable.Creator<RouteInfoSet>() {
		public RouteInfoSet createFromParcel(android.os.Parcel in) {
			// The fresh instance has every field null; readFromParcel then overwrites all twenty
			// from the parcel.
			RouteInfoSet tmp = new RouteInfoSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		// The returned array holds only nulls; the caller fills its slots.
		public RouteInfoSet[] newArray(int size) {
			return new RouteInfoSet[size];
		}
	};

	/**
	 * Package-private, so it is reachable from the CREATOR and from classes in this package, and
	 * it refills an existing instance in place.
	 */
	void readFromParcel(android.os.Parcel in) {
		// A null class loader suffices because each entry is a String or null; since every slot
		// shares that type, an order mismatch with writeToParcel would not throw but would
		// silently assign values to the wrong fields.
		_GroupID = (String)in.readValue(null);
		_UserID = (String)in.readValue(null);
		_Level = (String)in.readValue(null);
		_RouteID = (String)in.readValue(null);
		_Title = (String)in.readValue(null);
		_CenterLatitude = (String)in.readValue(null);
		_CenterLongitude = (String)in.readValue(null);
		_DeltaLatitude = (String)in.readValue(null);
		_DeltaLongitude = (String)in.readValue(null);
		_Distance = (String)in.readValue(null);
		_ElapsedTime = (String)in.readValue(null);
		_TypeID = (String)in.readValue(null);
		_RouteData = (String)in.readValue(null);
		_Version = (String)in.readValue(null);
		_Share = (String)in.readValue(null);
		_SaveDate = (String)in.readValue(null);
		_SaveDateGMT = (String)in.readValue(null);
		_ReadCount = (String)in.readValue(null);
		_LikeCount = (String)in.readValue(null);
		_CommentCount = (String)in.readValue(null);
	}
}
