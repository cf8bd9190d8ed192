/*
 * Extends ResultSet with a row-count string and a vector of GroupInfoSet records. Each conversion
 * (XML load, XML fill, Parcel write and Parcel read) runs the base-class step first and then
 * handles these two fields. The parcel methods must keep the same order: base data, then row
 * count, then group list.
 */
package com.melrelio.soap.hike.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupListResultSet extends ResultSet {
	private String	_RowCount;
	private Vector<GroupInfoSet>	_ResultSet = new Vector<GroupInfoSet>();

	/**
	 * The declared return type is ResultSet, so callers that need the group list must cast or call
	 * loadFrom_2, which returns the same object typed as GroupListResultSet.
	 */
	public static ResultSet loadFrom(Element root) throws Exception {
		return loadFrom_2(root);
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

	public GroupListResultSet() {
		super();
	}
	public static GroupListResultSet loadFrom_2(Element root) throws Exception {
		GroupListResultSet result = null;
		if (root != null) {
			result = new GroupListResultSet();
			result.load(root);
		}
		return result;
	}

	/**
	 * super.load runs first, so base fields are filled from the same element. ResultSet children
	 * become GroupInfoSet entries appended to the list. _RowCount is stored as given and is never
	 * compared with how many entries were read.
	 */
	protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));
		NodeList nc = WSHelper.getElementChildren(root, "ResultSet");
		if (nc != null) {
			for(int i=0;i<nc.getLength();i++) {
				root = (Element)nc.item(i);
				_ResultSet.addElement(GroupInfoSet.loadFrom(root));
			}
		}
	}

	public Element toXMLElement(Element root) {
		root = root.getOwnerDocument().createElement("GroupListResultSet");
		fillXML(root);
		return root;
	}

	public void fillXML(Element root) {
		super.fillXML(root);
		if(_RowCount != null) {
			WSHelper.addChild(root, "RowCount", String.valueOf(_RowCount), false);
		}
		if(_ResultSet != null) {
			WSHelper.addChildArray(root, "ResultSet", null, _ResultSet);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Base-class data goes before this class's fields, matching readFromParcel, which calls
	 * super.readFromParcel before reading the row count and list.
	 */
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		out.writeTypedList(_ResultSet);
	}

	public static final Parcelable.Creator<GroupListResultSet> CREATOR =
			new Parcelable.Creator<GroupListResultSet>() {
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
		in.readTypedList(_ResultSet, GroupInfoSet.CREATOR);
	}

}
