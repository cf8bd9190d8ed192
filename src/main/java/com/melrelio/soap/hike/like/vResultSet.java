/*
 * Subclass of this package's ResultSet that adds no fields: XML loading, XML filling and parceling
 * all hand off to the parent. Only the XML element name and the concrete type built by its
 * factories differ.
 */
package com.melrelio.soap.hike.like;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class vResultSet extends ResultSet  {


	/**
	 * Declared to return ResultSet while forwarding to loadFrom_2, which returns the concrete
	 * subclass for callers that need it.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public static vResultSet loadFrom_2(Element root) throws Exception {
		vResultSet result = null;
		if (root != null) {
			result = new vResultSet();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);

	}

	public Element toXMLElement(Element root) {
		Document doc = root.getOwnerDocument();
		Element e = doc.createElement("vResultSet");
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

	/**
	 * Builds a vResultSet, so unparcelling keeps the subclass type even though all state lives in
	 * the parent.
	 */
	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>() {
		public vResultSet createFromParcel(Parcel in) {
			vResultSet r = new vResultSet();
			r.readFromParcel(in);
			return r;
		}

		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}
	};

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);

	}

}
