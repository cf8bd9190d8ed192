/*
 * Extends ResultSet with a row count and a list of UserInfoSet entries read from repeated
 * ResultSet children. load, fillXML, writeToParcel and readFromParcel each handle the inherited
 * ResultSet part first and then this class's two fields. The parcel order is inherited fields,
 * then RowCount, then the typed list.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserListResultSet extends ResultSet {
	private String _RowCount;

	/**
	 * Declared to return ResultSet but delegates to loadFrom_2, which returns the concrete type.
	 * Callers needing getRowCount or getResultSet should use loadFrom_2 or cast the result.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public String getRowCount() {
		return _RowCount;
	}

	public void setRowCount(String value) {
		this._RowCount = value;
	}

	private Vector<UserInfoSet> _ResultSet = new Vector<UserInfoSet>();

	public Vector<UserInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<UserInfoSet> value) {
		this._ResultSet = value;
	}

	public static UserListResultSet loadFrom_2(Element root) throws Exception {
		UserListResultSet result;
		if (root == null) {
			result = null;
		} else {
			result = new UserListResultSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * super.load must run first so the inherited fields are set before this class reads its own
	 * children.
	 */
	protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Element nc = (Element) list.item(i);
				// Each matching child becomes one entry, appended to the existing vector. Loading
				// the same instance twice therefore keeps the entries from both loads.
				_ResultSet.addElement(UserInfoSet.loadFrom(nc));
			}
		}
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("UserListResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);
		if (_RowCount != null) {
			WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		}
		if (_ResultSet != null) {
			WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		// The typed list follows RowCount, and readFromParcel reads them in that same order.
		out.writeTypedList(_ResultSet);
	}

	public static final Parcelable.Creator<UserListResultSet> CREATOR = new Parcelable.Creator<UserListResultSet>() {
		public UserListResultSet createFromParcel(Parcel in) {
			UserListResultSet tmp = new UserListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public UserListResultSet[] newArray(int size) {
			return new UserListResultSet[size];
		}
	};

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RowCount = (String) in.readValue(null);
		// readTypedList fills the existing _ResultSet in place, using UserInfoSet.CREATOR to
		// rebuild each entry.
		in.readTypedList(_ResultSet, UserInfoSet.CREATOR);
	}
}
