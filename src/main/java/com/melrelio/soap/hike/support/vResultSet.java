/*
 * A reply that carries only the inherited success flag and error fields, under its own XML element
 * name vResultSet. Its load, fillXML and parcel methods only call the superclass, so its Parcel
 * layout matches the base class. loadFrom_2 returns the subtype and gives null for a null element.
 */
package com.melrelio.soap.hike.support;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet implements Parcelable {

	/**
	 * Declared with the base return type; it forwards to loadFrom_2.
	 */
	public static ResultSet loadFrom(Element root) throws Exception {
		return loadFrom_2(root);
	}
	public static vResultSet loadFrom_2(Element root)
			throws Exception
	{
		vResultSet result;
		if ( root == null ) {
			result = null;
		}
		else {
			result = new vResultSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root)
			throws Exception
	{		
		super.load(root);
		
	}
	
	@Override
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("vResultSet");
		fillXML(e);
		return e;
	}
	
	@Override
	public void fillXML(Element e) {
		super.fillXML(e);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel( Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
	}
	
	public static final Parcelable.Creator<vResultSet> CREATOR
	= new Parcelable.Creator<vResultSet>() {
		public vResultSet createFromParcel(Parcel in) {
			vResultSet tmp = new vResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}
	};
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		
	}
}
