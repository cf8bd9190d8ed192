/*
 * Holds three nullable Integer values and moves them between DOM XML elements and Android Parcels.
 * loadFrom reads the D, X and Y child elements of an element into a new instance, and toXMLElement
 * and fillXML write them back as children of a new "CellID" element. writeToParcel and
 * readFromParcel handle the three values in the same order, D then X then Y, which lets CREATOR
 * rebuild an instance from a Parcel.
 */
package com.melrelio.soap.hike.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

public class CellID extends WSObject implements Parcelable {


    private Integer _D;
    private Integer _X;
    private Integer _Y;



    public Integer getD(){
        return _D;
    }
    public void setD(Integer value){
        this._D = value;
    }

    public Integer getX(){
        return _X;
    }
    public void setX(Integer value){
        this._X = value;
    }

    public Integer getY(){
        return _Y;
    }
    public void setY(Integer value){
        this._Y = value;
    }


    /**
     * A null element gives back null, not an empty instance, so callers must check the result
     * before using it.
     */
    public static CellID loadFrom(Element element)throws Exception{
        if (element==null) {
            return null;
        }
        CellID result = new CellID();
        result.load(element);
        return result;
    }

    protected void load(Element element) throws Exception {

        // Whatever WSHelper.getInteger returns, null included, replaces each field, so load
        // overwrites all three fields.
        setD(WSHelper.getInteger(element, "D", false));
        setX(WSHelper.getInteger(element, "X", false));
        setY(WSHelper.getInteger(element, "Y", false));

    }



    public Element toXMLElement(Element parent){
        // The element is created in the parent's document but not appended to the parent, so the
        // caller must attach it.
        Element element = parent.getOwnerDocument().createElement("CellID");
        fillXML(element);
        return element;
    }



    public void fillXML(Element element){

        // String.valueOf on a null Integer gives the text "null", so an unset field is
        // left out rather than written as a child element.
        if (_D != null) WSHelper.addChild(element, "D", String.valueOf(_D), false);
        if (_X != null) WSHelper.addChild(element, "X", String.valueOf(_X), false);
        if (_Y != null) WSHelper.addChild(element, "Y", String.valueOf(_Y), false);

    }


    // implement for Parcelable

    public int describeContents(){
        return 0;
    }


    public void writeToParcel(Parcel out, int flags){

        // writeValue records each value's type along with it, which lets a null Integer survive
        // the round trip. The order here must match readFromParcel.
        out.writeValue(_D);
        out.writeValue(_X);
        out.writeValue(_Y);

    }


    public static final Parcelable.Creator<CellID> CREATOR = new Parcelable.Creator<CellID>(){
        public CellID createFromParcel(Parcel in){
            CellID instance = new CellID();
            instance.readFromParcel(in);
            return instance;
        }
        public CellID[] newArray(int size){
            return new CellID[size];
        }

    };


    void readFromParcel(Parcel in){

        // Reading in any other order than writeToParcel would swap the values between fields.
        _D = (Integer)in.readValue(null);
        _X = (Integer)in.readValue(null);
        _Y = (Integer)in.readValue(null);
    }
}
