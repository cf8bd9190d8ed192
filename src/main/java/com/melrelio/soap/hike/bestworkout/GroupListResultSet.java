/*
 * Models a service reply holding a list of group records: on top of the ResultSet base fields it
 * carries a row count and a vector of GroupInfoSet entries. Reading from XML goes through
 * loadFrom_2, which calls load; load lets the base class read its fields first, then reads the row
 * count and turns each ResultSet child element into a GroupInfoSet. fillXML and writeToParcel also
 * handle the base class first. readFromParcel must read fields in the same order that
 * writeToParcel writes them.
 */
package com.melrelio.soap.hike.bestworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Complex type model <code>GroupListResultSet</code><br>
 */
public class GroupListResultSet extends ResultSet {

	private String _RowCount;
	private Vector<GroupInfoSet> _ResultSet;

	/**
	 * Constructs a new {@link GroupListResultSet}
	 */
	public GroupListResultSet() {
		// Created up front so load and readFromParcel can append to it; a reply without entries
		// leaves it empty, not null.
		_ResultSet = new Vector<GroupInfoSet>();
	}
	
	/**
	 * Returns {@link #_RowCount} attribute
	 * @return {@link String}
	 */
	public String getRowCount() {
		return _RowCount;
	}

	/**
	 * Sets {@link #_RowCount} attribute
	 * @param {@link String}
	 */
	public void setRowCount(String value) {
		this._RowCount = value;
	}
	/**
	 * Returns {@link #_ResultSet} attribute
	 * @return {@link Vector<GroupInfoSet>}
	 */
	public Vector<GroupInfoSet> getResultSet() {
		return _ResultSet;
	}

	/**
	 * Sets {@link #_ResultSet} attribute
	 * @param {@link Vector<GroupInfoSet>}
	 */
	public void setResultSet(Vector<GroupInfoSet> value) {
		this._ResultSet = value;
	}

	/**
	 * Instantiates a new <code>GroupListResultSet</code> according to incoming xml element.<br>
	 * @param <code>root</code> : the root xml element (a null root gives a null result)
	 */
	public static GroupListResultSet loadFrom_2(Element root) throws Exception {
		GroupListResultSet result = null;
		if(root == null) return null;

		result = new GroupListResultSet();
		result.load(root); 

		return result;
	}

	protected void load(Element root) throws Exception {
		super.load(root);
		setRowCount(WSHelper.getString(root, "RowCount", false));
		// A null list leaves the vector empty.
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if(list != null)
			for(int i=0; i<list.getLength(); i++) {
				Element nc = (Element)list.item(i);
				// Entries are appended, not replaced, so loading into an object that already holds
				// entries adds to them.
				_ResultSet.addElement(GroupInfoSet.loadFrom(nc));
			}
	}

	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("GroupListResultSet");
		fillXML(e);
		return e;
    }
		
	public void fillXML(Element e) {
		super.fillXML(e);
    	if(_RowCount != null) WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
    	// Skipped when setResultSet was given null.
    	if(_ResultSet != null) WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
    }

	public static final Parcelable.Creator<GroupListResultSet> CREATOR = new Parcelable.Creator<GroupListResultSet>() {
        public GroupListResultSet createFromParcel(Parcel in) {
            GroupListResultSet tmp = new GroupListResultSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        public GroupListResultSet[] newArray(int size) {
            return new GroupListResultSet[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	// Base fields go first, then the row count, then the typed list; readFromParcel depends on
    	// this order.
    	super.writeToParcel(out, flags);
    	out.writeValue(_RowCount);
    	out.writeTypedList(_ResultSet);
    }

    void readFromParcel(Parcel in) {
    	super.readFromParcel(in);
    	_RowCount = (String)in.readValue(null);
    	in.readTypedList(_ResultSet, GroupInfoSet.CREATOR);
    }
	
	/**
	 * A ResultSet-typed entry point that delegates to loadFrom_2; a null element gives null.
	 */
	static public ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}
}
