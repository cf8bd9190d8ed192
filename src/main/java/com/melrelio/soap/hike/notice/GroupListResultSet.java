/*
 * Wraps a list of group records returned by the notice service: a row count kept as text and a
 * vector of GroupInfoSet entries, layered over the fields that ResultSet handles. Each conversion
 * (DOM load, XML fill, parcel write and parcel read) calls the ResultSet version first and then
 * handles these two fields. Base data therefore always comes before them in both the XML and the
 * parcel.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupListResultSet extends ResultSet {

	/** 紀錄筆數 */
	private String _RowCount;

	/** 內容 */
	private Vector<GroupInfoSet> _ResultSet = new Vector<GroupInfoSet>();

	/**
	 * Static, so it hides rather than overrides any loadFrom in ResultSet. It returns the same
	 * object as loadFrom_2, typed as the base class.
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

	public Vector<GroupInfoSet> getResultSet() {
		return _ResultSet;
	}

	public void setResultSet(Vector<GroupInfoSet> value) {
		_ResultSet = value;
	}

	/**
	 * A null element gives null. HikeNoticeHandler calls this directly on the service's result
	 * node.
	 */
	public static GroupListResultSet loadFrom_2(Element root) throws Exception {
		if (root == null) return null;

		GroupListResultSet result = new GroupListResultSet();
		result.load(root);

		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);

		setRowCount(WSHelper.getString(root, "RowCount", false));

		// Each ResultSet child becomes one GroupInfoSet, appended in document order. RowCount is
		// kept as sent and is not checked against the number of parsed entries.
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if (list != null) {
			for (int i = 0; i < list.getLength(); ++i) {
				Element item = (Element)list.item(i);
				_ResultSet.addElement(GroupInfoSet.loadFrom(item));
			}
		}
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("GroupListResultSet");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		super.fillXML(e);

		if (_RowCount != null) WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		if (_ResultSet != null) WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel layout is base fields, then RowCount, then the list; readFromParcel must read
	 * them in that same order.
	 */
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		out.writeValue(_RowCount);
		out.writeTypedList(_ResultSet);
	}

	public static final Parcelable.Creator<GroupListResultSet> CREATOR
		= new Parcelable.Creator<GroupListResultSet>() {
		public GroupListResultSet createFromParcel(Parcel in) {
			GroupListResultSet result = new GroupListResultSet();
			result.readFromParcel(in);
			return result;
		}
		public GroupListResultSet[] newArray(int size) {
			return new GroupListResultSet[size];
		}
	};

	void readFromParcel(Parcel in) {
		super.readFromParcel(in);

		_RowCount = (String)in.readValue(null);
		// The entries are added to the vector created by the field initializer, which is empty for
		// an instance made by CREATOR.
		in.readTypedList(_ResultSet, GroupInfoSet.CREATOR);
	}
}
