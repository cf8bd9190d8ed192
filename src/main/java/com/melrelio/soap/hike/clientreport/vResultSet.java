/*
 * Specialises ResultSet without adding fields. Parsing, parceling and the XML content all come
 * from the parent; only the XML element name and the type built by loadFrom_2 and CREATOR differ.
 */
package com.melrelio.soap.hike.clientreport;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet {
	public vResultSet() {
		super();
	}

	/**
	 * Hides the static ResultSet.loadFrom rather than overriding it, so the class named in the
	 * call decides the object built; this one yields a vResultSet typed as ResultSet.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public static vResultSet loadFrom_2(Element root) throws Exception {
		if (root == null) {
			return null;
		}
		vResultSet result = new vResultSet();
		result.load(root);
		return result;
	}

	protected void load (Element root) throws Exception {
			super.load(root);
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("vResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
	}

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}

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
