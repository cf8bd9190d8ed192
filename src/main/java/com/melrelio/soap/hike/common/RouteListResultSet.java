/*
 * Extends the base reply status with a row count and a list of route records read from repeated
 * ResultSet child elements. load, fillXML and the parcel methods each run the ResultSet version
 * first, so status fields precede RowCount and the list in both forms.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RouteListResultSet extends ResultSet {

	// for variables
	private String _RowCount;
	/**
	 * Starts empty rather than null, so load can append and readFromParcel can fill it without
	 * allocating.
	 */
	private Vector<RouteInfoSet> _ResultSet = new Vector<RouteInfoSet>();

	/**
	 * This static method hides ResultSet.loadFrom and returns the declared base type; loadFrom_2
	 * gives the RouteListResultSet type directly.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	// for get/set
	public String getRowCount() {
		return _RowCount;
	}

	public void setRowCount(String value) {
		_RowCount = value;
	}

	public Vector<RouteInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<RouteInfoSet> value) {
		_ResultSet = value;
	}

	// loadFrom / load / toXMLElement / fillXML
	public static RouteListResultSet loadFrom_2(Element root) throws Exception {
		if (root == null) return null;
		RouteListResultSet result = new RouteListResultSet();
		result.load(root);
		return result;
	}

	@Override
	protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));

		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		// With no list, the status fields and RowCount stay loaded and the vector keeps its
		// current entries.
		if (list == null) return;
		for (int i = 0; i < list.getLength(); i++) {
			Element nc = (Element) list.item(i);
			// Each element becomes a RouteInfoSet appended in document order.
			_ResultSet.addElement(RouteInfoSet.loadFrom(nc));
		}
	}

	@Override
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("RouteListResultSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		super.fillXML(e);
		if (_RowCount != null) WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		if (_ResultSet != null) WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		// Written after the status fields and RowCount; readFromParcel reads back the same
		// sequence: IsSuccess, ErrorCode, ErrorMessage, RowCount, then the list.
		out.writeTypedList(_ResultSet);
	}

	@Override
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RowCount = (String) in.readValue(null);
		in.readTypedList(_ResultSet, RouteInfoSet.CREATOR);
	}

	public static final Parcelable.Creator<RouteListResultSet> CREATOR = new Parcelable.Creator<RouteListResultSet>() {
		public RouteListResultSet createFromParcel(Parcel in) {
			RouteListResultSet r = new RouteListResultSet();
			r.readFromParcel(in);
			return r;
		}

		public RouteListResultSet[] newArray(int size) {
			return new RouteListResultSet[size];
		}
	};

}
