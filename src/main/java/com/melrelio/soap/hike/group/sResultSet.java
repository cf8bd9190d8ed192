/*
 * Extends ResultSet with one extra string, RetValue, and threads it through each path the parent
 * provides. load, fillXML, writeToParcel and readFromParcel each call the parent first and then
 * handle RetValue, so it always comes after the inherited data in both XML and the parcel.
 * loadFrom returns the result typed as ResultSet, while loadFrom_2 returns the sResultSet
 * directly.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class sResultSet extends ResultSet {

	public static final Parcelable.Creator<sResultSet> CREATOR = new Parcelable.Creator<sResultSet>() {
		public sResultSet createFromParcel(Parcel in) {
			sResultSet result = new sResultSet();
			result.readFromParcel(in);
			return result;
		}

		public sResultSet[] newArray(int size) {
			return new sResultSet[size];
		}
	};

	/**
	 * Callers typed on ResultSet still get an sResultSet instance, or null for a null element.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	private String _RetValue;

	public String getRetValue() {
		return _RetValue;
	}

	public void setRetValue(String value) {
		this._RetValue = value;
	}

	public static sResultSet loadFrom_2(Element root) throws Exception {
		if (root == null) {
			return null;
		}
		sResultSet result = new sResultSet();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);

		this.setRetValue(WSHelper.getString(root, "RetValue", false));
	}

	@Override
	public org.w3c.dom.Element toXMLElement(Element root) {
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("sResultSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		super.fillXML(e);
		if (this._RetValue != null) {
			WSHelper.addChild(e, "RetValue", String.valueOf(this._RetValue), false);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(this._RetValue);
	}

	/**
	 * Reads the parent's data before RetValue, in the same order that writeToParcel writes it.
	 */
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		this._RetValue = (String) in.readValue(null);
	}
}
