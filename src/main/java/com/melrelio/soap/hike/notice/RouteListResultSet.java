/*
 * Extends the call outcome with a row count and a list of route records, reading and writing the
 * inherited flag, code and message first and then its own data. In XML the routes are the
 * ResultSet child elements, each parsed by RouteInfoSet.loadFrom. In a Parcel they follow the row
 * count as a typed list rebuilt with RouteInfoSet.CREATOR.
 */
package com.melrelio.soap.hike.notice;

import android.os.Parcel;

import com.melrelio.wsclient.WSHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RouteListResultSet extends ResultSet {

    private String _RowCount;
    /**
     * Starts as an empty Vector. load appends to it, and readTypedList fills it in place.
     */
    private Vector<RouteInfoSet> _ResultSet = new Vector<RouteInfoSet>();

    /**
     * Hides ResultSet.loadFrom and returns a RouteListResultSet under the wider ResultSet type;
     * loadFrom_2 returns the same kind of object under the narrower type.
     */
    public static ResultSet loadFrom(Element element) throws Exception {
        return loadFrom_2(element);
    }

    public String getRowCount() {
        return _RowCount;
    }

    public void setRowCount(String value) {
        this._RowCount = value;
    }

    public Vector<RouteInfoSet> getResultSet() {
        return _ResultSet;
    }

    public void setResultSet(Vector<RouteInfoSet> value) {
        this._ResultSet = value;
    }

    public static RouteListResultSet loadFrom_2(Element root) throws Exception {
        RouteListResultSet result;
        if (root == null) {
            result = null;
        } else {
            result = new RouteListResultSet();
            result.load(root);
        }
        return result;
    }

    /**
     * Appends to the existing list rather than replacing it, so calling load twice on one object
     * would double the routes. loadFrom_2 always uses a fresh instance, so on that path the list
     * starts empty.
     */
    protected void load(Element root) throws Exception {
        super.load(root);
        setRowCount(WSHelper.getString(root, "RowCount", false));

        // When no list comes back, the Vector keeps whatever it already held, which is empty for a
        // fresh instance.
        NodeList list = WSHelper.getElementChildren(root, "ResultSet");
        if (list != null) {
            for (int i = 0; i < list.getLength(); i++) {
                Element nc = (Element) list.item(i);
                _ResultSet.addElement(RouteInfoSet.loadFrom(nc));
            }
        }
    }

    public Element toXMLElement(Element root) {
        Element e = root.getOwnerDocument().createElement("RouteListResultSet");
        fillXML(e);
        return e;
    }

    public void fillXML(Element e) {
        super.fillXML(e);
        if (_RowCount != null) {
            WSHelper.addChild(e, "RowCount", String.valueOf(_RowCount), false);
        }
        // addChildArray receives the whole Vector and the element name ResultSet, matching the
        // name load reads the routes back from.
        if (_ResultSet != null) {
            WSHelper.addChildArray(e, "ResultSet", null, _ResultSet);
        }
    }

    //----- Parcelable interface ----------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(_RowCount);
        // writeTypedList writes a count followed by each route through its own writeToParcel,
        // after the inherited values and the row count. readFromParcel must read them in this same
        // order.
        out.writeTypedList(_ResultSet);
    }

    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        _RowCount = (String) in.readValue(null);
        // readTypedList writes into the Vector already held here, which after construction through
        // CREATOR is the empty one from the field initializer.
        in.readTypedList(_ResultSet, RouteInfoSet.CREATOR);
    }

    public static final Creator<RouteListResultSet> CREATOR = new Creator<RouteListResultSet>() {
        @Override
        public RouteListResultSet createFromParcel(Parcel in) {
            RouteListResultSet tmp = new RouteListResultSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        @Override
        public RouteListResultSet[] newArray(int size) {
            return new RouteListResultSet[size];
        }
    };
}
