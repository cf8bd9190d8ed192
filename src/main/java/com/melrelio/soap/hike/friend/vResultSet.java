/*
 * Represents a reply that carries only the common outcome. Every override delegates to ResultSet,
 * so load, fillXML and the parcel methods handle just the success flag, error code and error
 * message. It differs from the base class only in the element name written by toXMLElement and in
 * the typed results of loadFrom_2 and CREATOR.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

/**
 *
 * WebService 無回傳值請使用本回傳資料集
 * 
 */
public class vResultSet extends ResultSet
{
	public vResultSet() {
	}
	
	
	public static ResultSet loadFrom(Element element) throws java.lang.Exception {
		return loadFrom_2(element);
	}
	
	public static vResultSet loadFrom_2(Element root) throws java.lang.Exception {
		vResultSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new vResultSet();
			result.load(root);
		}
		
		return result;
	}
	
	protected void load(Element root) throws java.lang.Exception {
		super.load(root);
		
	}
	
	public Element toXMLElement(Element root) {
		// The element is named vResultSet, so XML produced here is told apart from a plain
		// ResultSet only by this tag.
		Element e = root.getOwnerDocument().createElement("vResultSet");
		
		fillXML(e);
		
		return e;
	}
	
	public void fillXML(Element e) {
		super.fillXML(e);
		
	}
	
	public int describeContents() { return 0; }
	
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
	}
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}
	
	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>()
	{
		public vResultSet createFromParcel(Parcel in) {
			vResultSet tmp = new vResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}
	};
}
