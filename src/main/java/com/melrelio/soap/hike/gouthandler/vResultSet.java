/*
 * A ResultSet subtype that adds no fields of its own. It differs from ResultSet in three ways: the
 * XML element it creates is named vResultSet, loadFrom_2 returns the subtype, and it has its own
 * CREATOR. Every override delegates to the parent, so XML and parcel contents stay identical.
 */
package com.melrelio.soap.hike.gouthandler;

import android.os.Parcel;
import android.os.Parcelable;

import org.w3c.dom.Element;

public class vResultSet extends ResultSet implements Parcelable
	{
	/**
	 * A static method that hides ResultSet.loadFrom, so calling it through vResultSet yields a
	 * vResultSet, while calling ResultSet.loadFrom still yields the base type.
	 */
	public static ResultSet loadFrom(org.w3c.dom.Element element) throws Exception
		{
		return vResultSet.loadFrom_2(element);
		}

	public static vResultSet loadFrom_2(org.w3c.dom.Element root) throws Exception
		{
		vResultSet result = null;

		if (root == null)
			{
			return null;
			}

		result = new vResultSet();
		result.load(root);
		return result;

		}

	protected void load(org.w3c.dom.Element root) throws Exception
		{
		super.load(root);
		}

	public Element toXMLElement(org.w3c.dom.Element root)
		{
		Element e = root.getOwnerDocument().createElement("vResultSet");
		this.fillXML(e);
		return e;
		}

	public void fillXML(Element e)
		{
		super.fillXML(e);
		}

	public int describeContents()
		{
		return 0;
		}

	public void writeToParcel(Parcel out, int flags)
		{
		super.writeToParcel(out, flags);
		}

	/**
	 * Needed so that unparceling produces a vResultSet, not a ResultSet; the fields are read
	 * through the parent's order.
	 */
	public static final Parcelable.Creator<vResultSet> CREATOR = new Parcelable.Creator<vResultSet>()
		{
			public vResultSet createFromParcel(Parcel in)
				{
				vResultSet tmp = new vResultSet();
				tmp.readFromParcel(in);
				return tmp;
				}

			public vResultSet[] newArray(int size)
				{
				return new vResultSet[size];
				}

		};

	void readFromParcel(Parcel in)
		{
		super.readFromParcel(in);
		}

	}
