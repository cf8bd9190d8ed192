/*
 * Adds one RetValue string to what ResultSet already carries. Each XML and parcel step calls the
 * ResultSet version first and then handles RetValue. Because the parent's data comes first in both
 * writeToParcel and readFromParcel, the two methods must keep that same order.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

public class sResultSet extends ResultSet {

    private String _RetValue;

    /**
     * Declared to return ResultSet, but it hands back what loadFrom_2 builds: an sResultSet, or
     * null for a null element.
     */
    public static ResultSet loadFrom(Element element) throws Exception {
        return loadFrom_2(element);
    }

    public String getRetValue() {
        return _RetValue;
    }

    public void setRetValue(String value) {
        _RetValue = value;
    }


    public static sResultSet loadFrom_2(Element root) throws Exception {
        sResultSet result = root == null? null:new sResultSet();
        if (result != null) {
            result.load(root);
        }
        return result;
    }

    @Override
    protected void load(Element root) throws Exception {
        // The parent's fields are read from the same element before RetValue.
        super.load(root);
        setRetValue(WSHelper.getString(root, "RetValue", false));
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
        if (_RetValue != null) {
            WSHelper.addChild(e, "RetValue", String.valueOf(_RetValue), false);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(_RetValue);
    }

    public static final Parcelable.Creator<sResultSet> CREATOR = new Parcelable.Creator<sResultSet>() {
        @Override
        public sResultSet createFromParcel(Parcel in) {
            sResultSet result = new sResultSet();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public sResultSet[] newArray(int size) {
            return new sResultSet[size];
        }
    };

    /**
     * Mirrors writeToParcel: the parent consumes its values first, so RetValue is the last value
     * read.
     */
    @Override
    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        _RetValue = (String)in.readValue(null);
    }
}
