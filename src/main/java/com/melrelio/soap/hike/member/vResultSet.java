/*
 * Carries only the base success flag, error code and error message. Every override just delegates
 * to ResultSet; this class differs only in the element name it writes and in that its factory and
 * CREATOR produce vResultSet instances.
 */
package com.melrelio.soap.hike.member;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet {
	/**
	 * Hides the base factory; only loadFrom_2 returns the vResultSet type directly.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return vResultSet.loadFrom_2(element);
	}

	public static vResultSet loadFrom_2(Element root) throws Exception {
		vResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new vResultSet();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
	}

	/**
	 * The only difference from the base XML is the element name; the children are the same three
	 * base fields.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("vResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
	}

	@Override
	 public int describeContents() {
		return 0;
	}

	@Override
	 public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
	}

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}

	/**
	 * Needed so an unparcelled instance keeps the vResultSet type even though no extra values are
	 * stored.
	 */
	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>() {

		public vResultSet createFromParcel(Parcel in) {
			vResultSet tmp = new vResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}

	};
}
