/*
 * Subclass of ResultSet that keeps the parent's XML and Parcel handling. It changes only the
 * element tag written by toXMLElement and makes the static factory and CREATOR produce vResultSet
 * instances.
 */
package com.melrelio.soap.hike.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet
{
	/**
	 * Declared to return ResultSet, but it hands back the vResultSet from loadFrom_2, or null for
	 * a null element.
	 */
	public static ResultSet loadFrom(Element element) throws Exception {
		return loadFrom_2(element);
	}

	public static vResultSet loadFrom_2(Element root) throws Exception {
		vResultSet result = null;
		if (root != null)
		{
			result = new vResultSet();
			result.load(root);
		}
		return result;
	}
	
	@Override
	protected void load(Element root) throws Exception
	{
		super.load(root);
	}
	
	@Override
	public Element toXMLElement(Element root)
	{
		// Only the tag name differs from the parent; the child content comes from the inherited
		// fillXML.
		Element e = root.getOwnerDocument().createElement("vResultSet");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e)
	{
		super.fillXML(e);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
	}
	
	/**
	 * Builds a vResultSet and fills it through the inherited readFromParcel, so the unparcelled
	 * object keeps this subclass type.
	 */
	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>() {
		public vResultSet createFromParcel(Parcel in) {
			vResultSet tmp = new vResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}

		public vResultSet[] newArray(int size) {
			return new vResultSet[size];
		}
	};
	
	@Override
	void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}
}
