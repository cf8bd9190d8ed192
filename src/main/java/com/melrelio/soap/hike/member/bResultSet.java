/*
 * Adds one Boolean return value to the base reply and carries it through loading, XML writing and
 * parcelling, always after the base fields.
 */
package com.melrelio.soap.hike.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class bResultSet extends ResultSet {
	private Boolean _RetValue;

	/**
	 * Hides the base factory but keeps the ResultSet return type; loadFrom_2 gives the bResultSet
	 * type directly.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return bResultSet.loadFrom_2(element);
	}

	public Boolean getRetValue() {
		return _RetValue;
	}

	public void setRetValue(Boolean value) {
		_RetValue = value;
	}

	public static bResultSet loadFrom_2(Element root) throws Exception {
		bResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new bResultSet();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
		setRetValue(WSHelper.getBoolean(root, "RetValue", false));
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("bResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
		// Unlike every other field, RetValue is written even when unset. Boolean.TRUE.equals
		// yields false for both false and null, so a null RetValue appears as false in the XML.
		WSHelper.addChild(e, "RetValue", Boolean.TRUE.equals(_RetValue) ? "true" : "false", false);
	}

	@Override
	 public int describeContents() {
		return 0;
	}

	/**
	 * RetValue follows the three base values; readFromParcel reads it at the same position.
	 */
	@Override
	 public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RetValue);
	}

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RetValue = (Boolean)in.readValue(null);
	}

	/**
	 * Gives parcelled instances back as bResultSet, so RetValue is restored along with the base
	 * fields.
	 */
	public static final Parcelable.Creator<bResultSet> CREATOR = new Parcelable.Creator<bResultSet>() {

		public bResultSet createFromParcel(Parcel in) {
			bResultSet tmp = new bResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public bResultSet[] newArray(int size) {
			return new bResultSet[size];
		}

	};
}
