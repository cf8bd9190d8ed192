/*
 * Subclass of ResultSet that adds no data of its own. load, fillXML and the parcel methods only
 * defer to the parent, so its XML and parcel content is exactly the inherited content. Only
 * toXMLElement, which names the wrapper element vResultSet, and CREATOR, which rebuilds this type
 * rather than the parent, differ from ResultSet.
 */
package com.melrelio.soap.hike.group;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet {

	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>() {
		public vResultSet createFromParcel(Parcel in) {
			vResultSet result = new vResultSet();
			result.readFromParcel(in);
			return result;
		}

		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}
	};

	/**
	 * Returns a vResultSet typed as ResultSet, or null when the element is null.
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

	protected void load(Element root) throws Exception {
		super.load(root);

	}

	@Override
	public org.w3c.dom.Element toXMLElement(Element root) {
		org.w3c.dom.Element e = root.getOwnerDocument().createElement("vResultSet");
		fillXML(e);
		return e;
	}

	@Override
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
}
