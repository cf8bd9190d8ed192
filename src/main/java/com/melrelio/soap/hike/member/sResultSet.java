/*
 * Adds one String return value to the base reply and carries it through loading, XML writing and
 * parcelling, always after the base fields.
 */
package com.melrelio.soap.hike.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class sResultSet extends ResultSet {
	private String _RetValue;

	/**
	 * Hides the base factory but keeps the ResultSet return type; loadFrom_2 returns sResultSet
	 * directly.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return sResultSet.loadFrom_2(element);
	}

	public String getRetValue() {
		return _RetValue;
	}

	public void setRetValue(String value) {
		_RetValue = value;
	}

	public static sResultSet loadFrom_2(Element root) throws Exception {
		sResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new sResultSet();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
		// Runs after the base fields are read, so a helper exception there means RetValue is never
		// read.
		setRetValue(WSHelper.getString(root, "RetValue", false));
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("sResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
		// A null RetValue is left out of the XML, unlike the Boolean variant, which writes false
		// for null.
		if (_RetValue != null) {
			WSHelper.addChild(e, "RetValue", String.valueOf(_RetValue), false);
		}
	}

	@Override
	 public int describeContents() {
		return 0;
	}

	/**
	 * RetValue goes after the base values and must be read back at the same position by
	 * readFromParcel.
	 */
	@Override
	 public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RetValue);
	}

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RetValue = (String)in.readValue(null);
	}

	/**
	 * Gives parcelled instances back as sResultSet rather than as the base type.
	 */
	public static final Parcelable.Creator<sResultSet> CREATOR = new Parcelable.Creator<sResultSet>() {

		public sResultSet createFromParcel(Parcel in) {
			sResultSet tmp = new sResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public sResultSet[] newArray(int size) {
			return new sResultSet[size];
		}

	};
}
