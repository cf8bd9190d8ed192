/*
 * Extends ResultSet with a list of waypoints, a row count, a LOD flag and a CellID. Each method
 * that loads, writes XML or writes or reads a parcel first calls the ResultSet version, so the
 * base fields always come before this class's fields. In writeToParcel and readFromParcel both
 * sides must keep that order for the values to line up.
 */
package com.melrelio.soap.hike.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WayPointListResultSet extends ResultSet {
	private String _RowCount;
	/**
	 * A Boolean rather than a boolean, so an absent value can stay null and be left out of the
	 * XML.
	 */
	private Boolean _LOD;
	private CellID _CellID;
	private Vector<WayPointInfoSet> _ResultSet = new Vector<WayPointInfoSet>();

	/**
	 * Gives the same result as loadFrom_2 but typed as ResultSet; use loadFrom_2 to get the
	 * concrete type.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public String getRowCount() {
		return _RowCount;
	}

	public void setRowCount(String value) {
		_RowCount = value;
	}

	public Boolean getLOD() {
		return _LOD;
	}

	public void setLOD(Boolean value) {
		_LOD = value;
	}

	public CellID getCellID() {
		return _CellID;
	}

	public void setCellID(CellID value) {
		_CellID = value;
	}

	public Vector<WayPointInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<WayPointInfoSet> value) {
		_ResultSet = value;
	}

	public static WayPointListResultSet loadFrom_2(Element root)
			throws Exception {
		WayPointListResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new WayPointListResultSet();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));
		setLOD(WSHelper.getBoolean(root, "LOD", false));
		// The CellID child is found first and then handed to CellID.loadFrom; what that does when
		// the child is absent depends on CellID.
		setCellID(CellID.loadFrom(WSHelper.getElement(root, "CellID")));
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Element nc = (Element) list.item(i);
				// Each waypoint is appended, so as with WayPointInfoSet, loading twice into one
				// instance keeps the earlier entries.
				_ResultSet.addElement(WayPointInfoSet.loadFrom(nc));
			}
		}
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement(
				"WayPointListResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
		if (_RowCount != null)
			WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		if (_LOD != null)
			WSHelper.addChild(e, "LOD", (_LOD.booleanValue() ? "true" : "false"),
					false);
		if (_CellID != null)
			WSHelper.addChildNode(e, "CellID", null, _CellID);
		if (_ResultSet != null)
			WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		out.writeValue(_LOD);
		// CellID goes through writeValue, so it is stored with its type information;
		// readFromParcel must read it back with readValue in the same position.
		out.writeValue(_CellID);
		out.writeTypedList(_ResultSet);
	}

	public static final Parcelable.Creator<WayPointListResultSet> CREATOR = new Parcelable.Creator<WayPointListResultSet>() {
		public WayPointListResultSet createFromParcel(Parcel in) {
			WayPointListResultSet tmp = new WayPointListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public WayPointListResultSet[] newArray(int size) {
			return new WayPointListResultSet[size];
		}
	};

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RowCount = (String) in.readValue(null);
		_LOD = (Boolean) in.readValue(null);
		// CellID's class loader is passed because CellID is an application class, while the String
		// and Boolean reads need none.
		_CellID = (CellID) in.readValue(CellID.class.getClassLoader());
		in.readTypedList(_ResultSet, WayPointInfoSet.CREATOR);
	}
}
