/*
 * Extends the member package's ResultSet with four string values, carried over both XML and
 * Android Parcels. Each path runs the parent's step first and then handles these four, so parent
 * data comes before them both among the XML children and in the parcel stream.
 */
package com.melrelio.soap.hike.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BasicUserProfileResultSet extends ResultSet  {
	private String _Level;
	private String _Distance;
	private String _ElapsedTime;
	private String _Photo;

	/**
	 * Typed as ResultSet and forwarding to loadFrom_2, which returns null for a null element and
	 * otherwise a filled BasicUserProfileResultSet.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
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

	public String getPhoto() {
		return _Photo;
	}

	public void setPhoto(String value) {
		_Photo = value;
	}

	public static BasicUserProfileResultSet loadFrom_2(Element root) throws Exception {
		BasicUserProfileResultSet result = null;
		if (root != null) {
			result = new BasicUserProfileResultSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * The parent loads its own values first; an exception from either step reaches the caller.
	 */
	protected void load(Element root) throws Exception {
		super.load(root);
		// load simple fields
		setLevel(WSHelper.getString(root, "Level", false));
		setDistance(WSHelper.getString(root, "Distance", false));
		setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
		setPhoto(WSHelper.getString(root, "Photo", false));

	}

	public Element toXMLElement(Element root) {
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("BasicUserProfileResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		// fill simple fields
		super.fillXML(e);
		if (_Level != null) {
			WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
		}
		if (_Distance != null) {
			WSHelper.addChild(e, "Distance", String.valueOf(_Distance), false);
		}
		if (_ElapsedTime != null) {
			WSHelper.addChild(e, "ElapsedTime", String.valueOf(_ElapsedTime), false);
		}
		if (_Photo != null) {
			WSHelper.addChild(e, "Photo", String.valueOf(_Photo), false);
		}

	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Order matters: readFromParcel reads the parent's data and then these four values in exactly
	 * this sequence.
	 */
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// write simple fields
		out.writeValue(_Level);
		out.writeValue(_Distance);
		out.writeValue(_ElapsedTime);
		out.writeValue(_Photo);

	}

	public static final Parcelable.Creator<BasicUserProfileResultSet> CREATOR = new Parcelable.Creator<BasicUserProfileResultSet>() {
		public BasicUserProfileResultSet createFromParcel(Parcel in) {
			BasicUserProfileResultSet r = new BasicUserProfileResultSet();
			r.readFromParcel(in);
			return r;
		}

		public BasicUserProfileResultSet[] newArray(int size) {
			return new BasicUserProfileResultSet[size];
		}
	};

	/**
	 * Must mirror writeToParcel; a mismatch would shift every later value, so the String cast
	 * would fail or values would land in the wrong fields.
	 */
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// read simple fields
		_Level = (String) in.readValue(null);
		_Distance = (String) in.readValue(null);
		_ElapsedTime = (String) in.readValue(null);
		_Photo = (String) in.readValue(null);

	}

}
