/*
 * Extends the superclass result with a single string, RetValue, which is read from and written to
 * XML and carried through an Android Parcel after the superclass fields. Instances come from
 * loadFrom_2, which returns null for a null element.
 */
package com.melrelio.soap.hike.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class sResultSet extends ResultSet implements Parcelable {

	/**
	 * Typed as the base class for callers that work with that type; loadFrom_2 gives the subtype.
	 */
	public static ResultSet loadFrom(Element root) throws Exception {
		return loadFrom_2(root);
	}
	private String _RetValue;
	
	public String getRetValue() { return _RetValue; }
	public void setRetValue(String value) { _RetValue = value; }
	
	public static sResultSet loadFrom_2(Element root)
			throws Exception
	{
		sResultSet result;
		if ( root == null ) {
			result = null;
		}
		else {
			result = new sResultSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root)
			throws Exception
	{		
		super.load(root);
		
			setRetValue( WSHelper.getString( root, "RetValue", false ) );	
	}
	
	@Override
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("sResultSet");
		fillXML(e);
		return e;
	}
	
	@Override
	public void fillXML(Element e) {
		super.fillXML(e);
	
			
			// A null RetValue writes no child element at all.
			if ( _RetValue != null ) WSHelper.addChild(e, "RetValue", String.valueOf( _RetValue ) , false );
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel( Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
		 	// Written after the superclass fields. readFromParcel reads in the same order, so the
		 	// two must change together.
		 	out.writeValue(_RetValue);	
	}
	
	public static final Parcelable.Creator<sResultSet> CREATOR
	= new Parcelable.Creator<sResultSet>() {
		public sResultSet createFromParcel(Parcel in) {
			sResultSet tmp = new sResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public sResultSet[] newArray(int size) {
			return new sResultSet[size];
		}
	};
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		
			_RetValue = (String) in.readValue( null );		
	}
}
