/*
 * Adds a string return value to the common reply outcome. load reads it after the base fields,
 * fillXML and writeToParcel write it after them, and readFromParcel restores it in that same
 * order. loadFrom_2 builds the typed object, while loadFrom returns it as the base type.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

/**
 *
 * WebService 回傳字串結果使用本回傳資料集
 * 
 */
public class sResultSet extends ResultSet
{
	public sResultSet() {
	}
	
	private String _RetValue;
		public String getRetValue()
		{
			return _RetValue;
		}
		public void setRetValue(String value)
		{
			_RetValue = value;
		}
	
	
	public static ResultSet loadFrom(Element element) throws java.lang.Exception {
		return loadFrom_2(element);
	}
	
	public static sResultSet loadFrom_2(Element root) throws java.lang.Exception {
		sResultSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new sResultSet();
			result.load(root);
		}
		
		return result;
	}
	
	protected void load(Element root) throws java.lang.Exception {
		super.load(root);
		
		// RetValue is kept as text with no conversion.
		setRetValue(WSHelper.getString(root, "RetValue", false));
	}
	
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("sResultSet");
		
		fillXML(e);
		
		return e;
	}
	
	public void fillXML(Element e) {
		super.fillXML(e);
		
		// Unlike the boolean variant, a null RetValue is left out of the XML instead of being
		// written as a default.
		if (_RetValue != null)
			WSHelper.addChild(e, "RetValue", String.valueOf(_RetValue), false);
	}
	
	public int describeContents() { return 0; }
	
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RetValue);
	}
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Must follow super.readFromParcel, because writeToParcel puts the base fields first.
		_RetValue = (String)in.readValue(null);
	}
	
	public static final Parcelable.Creator<sResultSet> CREATOR = new Parcelable.Creator<sResultSet>()
	{
		public sResultSet createFromParcel(Parcel in) {
			sResultSet tmp = new sResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public sResultSet[] newArray(int size) {
			return new sResultSet[size];
		}
	};
}
