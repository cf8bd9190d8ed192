/*
 * Extends the common reply outcome with a row count and a list of user records. loadFrom_2 builds
 * an instance. load fills the base fields first, then parses every repeated ResultSet child into a
 * UserInfoSet. fillXML writes the base fields before its own. The parcel methods append the row
 * count and the typed list after the base fields, in the same order on both sides.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserListResultSet extends ResultSet
{
	/**
	 * The list is created here because load appends into it and readFromParcel fills it in place,
	 * and both need a non-null list.
	 */
	public UserListResultSet() {
		_ResultSet = new Vector<UserInfoSet>();
	}
	
	private String _RowCount;
		public String getRowCount()
		{
			return _RowCount;
		}
		public void setRowCount(String value)
		{
			_RowCount = value;
		}
	
	private Vector<UserInfoSet> _ResultSet;
		public Vector<UserInfoSet> getResultSet()
		{
			return _ResultSet;
		}
		public void setResultSet(Vector<UserInfoSet> value)
		{
			_ResultSet = value;
		}
	
	
	/**
	 * Static methods are hidden, not overridden, so this returns the base type, while loadFrom_2
	 * gives the typed result.
	 */
	public static ResultSet loadFrom(Element element) throws java.lang.Exception {
		return loadFrom_2(element);
	}
	
	public static UserListResultSet loadFrom_2(Element root) throws java.lang.Exception {
		UserListResultSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new UserListResultSet();
			result.load(root);
		}
		
		return result;
	}
	
	protected void load(Element root) throws java.lang.Exception {
		super.load(root);
		
		setRowCount(WSHelper.getString(root, "RowCount", false));
		// Each ResultSet child becomes one entry, kept in document order; for example, three such
		// children add three records. Entries are appended, so a second load on the same object
		// would add them again.
		NodeList list = WSHelper.getElementChildren(root, "ResultSet");
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Element nc = (Element)list.item(i);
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
		
		if (_RowCount != null)
			WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
		if (_ResultSet != null)
			WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
	}
	
	public int describeContents() { return 0; }
	
	public void writeToParcel(Parcel out, int flags) {
		// Base fields go first, then the row count, then the list; readFromParcel reads them back
		// in that same sequence.
		super.writeToParcel(out, flags);
		out.writeValue(_RowCount);
		out.writeTypedList(_ResultSet);
	}
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		_RowCount = (String)in.readValue(null);
		in.readTypedList(_ResultSet, UserInfoSet.CREATOR);
	}
	
	public static final Parcelable.Creator<UserListResultSet> CREATOR = new Parcelable.Creator<UserListResultSet>()
	{
		public UserListResultSet createFromParcel(Parcel in) {
			UserListResultSet tmp = new UserListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public UserListResultSet[] newArray(int size) {
			return new UserListResultSet[size];
		}
	};
}
