/*
 * Parses a list-style SOAP result into a row count plus a vector of BestPhotoInfoSet items, and
 * adds XML write-back and Parcel transport on top of ResultSet. The load, fillXML, writeToParcel
 * and readFromParcel methods each call the superclass first and then handle their own two fields,
 * so superclass data comes first in both the XML and the Parcel.
 */
package com.melrelio.soap.hike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BestPhotoListResultSet extends ResultSet {
	private String	_RowCount;

	public String getRowCount() {
		return _RowCount;
	}

	public void setRowCount(String value) {
		_RowCount = value;
	}

	private Vector<BestPhotoInfoSet> _ResultSet = new Vector<BestPhotoInfoSet>();

	public Vector<BestPhotoInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<BestPhotoInfoSet> value) {
		_ResultSet = value;
	}

	/**
	 * Returns the declared type ResultSet, while loadFrom_2 returns the concrete type; both give
	 * null for a null element.
	 */
	public static ResultSet loadFrom(Element element) throws Exception{
		return loadFrom_2(element);
	}
	public static BestPhotoListResultSet loadFrom_2(Element root)
			throws Exception {
		if (root == null)
			return null;
		else {
			BestPhotoListResultSet result = new BestPhotoListResultSet();
			result.load(root);
			return result;
		}
	}

	/**
	 * Items are appended to the existing vector, so calling load twice on one object doubles the
	 * list; a null child list leaves the vector as it was.
	 */
	@Override protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Element nc = (Element) list.item(i);
				_ResultSet.addElement(BestPhotoInfoSet.loadFrom(nc));
			}
		}
	}

	@Override public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement(
				"BestPhotoListResultSet");
		fillXML(e);
		return e;
	}

	@Override public void fillXML(Element e) {
		super.fillXML(e);
		if (_RowCount != null)
			WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		if (_ResultSet != null)
			WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		out.writeTypedList(_ResultSet);
	}

	/**
	 * Must read in exactly the order writeToParcel wrote: superclass data, then the row count,
	 * then the typed list, with each element rebuilt by BestPhotoInfoSet.CREATOR.
	 */
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RowCount = (String) in.readValue(null);
		in.readTypedList(_ResultSet, BestPhotoInfoSet.CREATOR);
	}

	public static final Parcelable.Creator<BestPhotoListResultSet> CREATOR = new Parcelable.Creator<BestPhotoListResultSet>() {
		public BestPhotoListResultSet createFromParcel(Parcel in) {
			BestPhotoListResultSet tmp = new BestPhotoListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public BestPhotoListResultSet[] newArray(int size) {
			return new BestPhotoListResultSet[size];
		}
	};

}
