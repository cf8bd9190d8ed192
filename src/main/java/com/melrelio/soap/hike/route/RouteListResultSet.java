/*
 * Maps a result element holding a row count and a list of route entries to and from XML and an
 * Android Parcel. loadFrom_2 creates an instance, and load fills it from a DOM element: the
 * superclass fields first, then RowCount, then one RouteInfoSet for each ResultSet child. fillXML
 * and toXMLElement write the same fields back out. writeToParcel and readFromParcel must keep the
 * same field order, superclass first, or a parceled instance will not read back correctly.
 */
package com.melrelio.soap.hike.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RouteListResultSet extends ResultSet implements Parcelable {

	/**
	 * Returns the base type so callers typed on the superclass can use it, and delegates to
	 * loadFrom_2.
	 */
	public static ResultSet loadFrom(Element root) throws Exception {
		return loadFrom_2(root);
	}
	private String _RowCount;
	private Vector<RouteInfoSet> _ResultSet = new Vector<RouteInfoSet>();
	
	public String getRowCount() { return _RowCount; }
	public void setRowCount(String value) { _RowCount = value; }
	
	public Vector<RouteInfoSet> getResultSet() { return _ResultSet; }	
	public void setResultSet(Vector<RouteInfoSet> value) { _ResultSet = value; }
	
	public static RouteListResultSet loadFrom_2(Element root)
			throws Exception
	{
		RouteListResultSet result;
		if ( root == null ) {
			result = null;
		}
		else {
			result = new RouteListResultSet();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root)
			throws Exception
	{		
		super.load(root);
		
			setRowCount( WSHelper.getString( root, "RowCount", false ) );	
		NodeList nc;
	
		nc = WSHelper.getElementChildren(root, "ResultSet");
		if ( nc != null ) {
			for ( int i = 0; i < nc.getLength(); i++ ) {
				Element ne = (Element) nc.item(i);
				// Entries are appended to the existing vector, so on a fresh instance from
				// loadFrom_2 they match the ResultSet children in document order. A null child
				// list leaves the vector empty.
				_ResultSet.addElement( RouteInfoSet.loadFrom( ne ) );
			}
		}
	}
	
	@Override
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("RouteListResultSet");
		fillXML(e);
		return e;
	}
	
	@Override
	public void fillXML(Element e) {
		super.fillXML(e);
	
				if ( _RowCount != null ) WSHelper.addChild(e, "RowCount", String.valueOf( _RowCount ) , false );
		
		if ( _ResultSet != null ) WSHelper.addChildArray(e, "ResultSet", null, _ResultSet );
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel( Parcel out, int flags) {
		super.writeToParcel(out, flags);
		
			out.writeValue(_RowCount);	 
		out.writeTypedList(_ResultSet);
	}
	
	public static final Parcelable.Creator<RouteListResultSet> CREATOR
	= new Parcelable.Creator<RouteListResultSet>() {
		public RouteListResultSet createFromParcel(Parcel in) {
			RouteListResultSet tmp = new RouteListResultSet();
			tmp.readFromParcel(in);
			return tmp;
		}
		public RouteListResultSet[] newArray(int size) {
			return new RouteListResultSet[size];
		}
	};
	
	void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		
			_RowCount = (String) in.readValue( null );
		in.readTypedList(_ResultSet, RouteInfoSet.CREATOR );
	}
}
