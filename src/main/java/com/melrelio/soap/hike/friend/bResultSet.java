/*
 * Adds a boolean return value to the common reply outcome. loadFrom_2 creates the object, and load
 * reads the base success and error fields before RetValue. fillXML and the parcel methods likewise
 * handle the base fields first and RetValue last, keeping both parcel sides in the same order.
 */
package com.melrelio.soap.hike.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

/**
 *
 * WebService 回傳 1/0 結果 請使用本回傳資料集
 * 
 */
public class bResultSet extends ResultSet
{
	public bResultSet() {
	}
	
	private Boolean _RetValue;
		public Boolean getRetValue()
		{
			return _RetValue;
		}
		public void setRetValue(Boolean value)
		{
			_RetValue = value;
		}
	
	
	/**
	 * Hides ResultSet.loadFrom and returns the base type; use loadFrom_2 when the typed object is
	 * needed.
	 */
	public static ResultSet loadFrom(Element element) throws java.lang.Exception {
		return loadFrom_2(element);
	}
	
	public static bResultSet loadFrom_2(Element root) throws java.lang.Exception {
		bResultSet result;
		
		if (root == null) {
			// object not found in XML 
			result = null;
		} else {
			result = new bResultSet();
			result.load(root);
		}
		
		return result;
	}
	
	protected void load(Element root) throws java.lang.Exception {
		super.load(root);
		
		setRetValue(WSHelper.getBoolean(root, "RetValue", false));
	}
	
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("bResultSet");
		
		fillXML(e);
		
		return e;
	}
	
	public void fillXML(Element e) {
		super.fillXML(e);
		
		// Like IsSuccess, RetValue is always written, and a null value becomes "false".
		WSHelper.addChild(e, "RetValue", (Boolean.TRUE.equals(_RetValue) ? "true" : "false"), false);
	}
	
	public int describeContents() { return 0; }
	
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeValue(_RetValue);
	}
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Must come after super.readFromParcel, because writeToParcel puts the base fields first.
		_RetValue = (Boolean)in.readValue(null);
	}
	
	public static final Parcelable.Creator<bResultSet> CREATOR = new Parcelable.Creator<bResultSet>()
	{
		public bResultSet createFromParcel(Parcel in) {
			bResultSet tmp = new bResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		
		public bResultSet[] newArray(int size) {
			return new bResultSet[size];
		}
	};
}
