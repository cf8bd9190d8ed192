/*
 * Holds eighteen string values and a vector of PhotoInfoSet entries, and moves them between three
 * forms: DOM elements, Android parcels and plain fields. loadFrom builds an instance from an
 * element by calling load, which reads each scalar child through WSHelper and then appends one
 * PhotoInfoSet per PhotoInfo child. toXMLElement and fillXML go the other way and emit only the
 * fields that are non-null. writeToParcel, and readFromParcel reached through CREATOR, must handle
 * the same fields in the same order, because a parcel carries values without names.
 */
package com.melrelio.soap.hike.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WayPointInfoSet extends WSObject implements Parcelable {

    /**
     * Every value, coordinates and counts included, is kept as the raw string taken from XML or a
     * parcel; nothing in this class parses or checks it.
     */
    private String _GroupID;
    private String _UserID;
    private String _Level;
    private String _WayPointID;
    private String _Title;
    private String _Description;

    private String _Latitude;
    private String _Longitude;
    private String _Altitude;
    private String _AddressTag;
    private String _CategoryID;
    private String _Share;
    private String _SaveDate;
    private String _SaveDateGMT;
    private String _UpdateDate;
    private String _UpdateDateGMT;
    private String _ReadCount;
    private String _LikeCount;
    /**
     * Starts as an empty vector so that load and readFromParcel can add into it directly;
     * setPhotoInfo can replace it, even with null, which fillXML then skips.
     */
    private Vector<PhotoInfoSet> _PhotoInfo = new Vector<>();


    public String getGroupID() {
        return _GroupID;
    }

    public void setGroupID(String value) {
        _GroupID = value;
    }

    public String getUserID() {
        return _UserID;
    }

    public void setUserID(String value) {
        _UserID = value;
    }

    public String getLevel() {
        return _Level;
    }

    public void setLevel(String value) {
        _Level = value;
    }

    public String getWayPointID() {
        return _WayPointID;
    }

    public void setWayPointID(String value) {
        _WayPointID = value;
    }

    public String getTitle() {
        return _Title;
    }

    public void setTitle(String value) {
        _Title = value;
    }

    public String getDescription() {
        return _Description;
    }

    public void setDescription(String value) {
        _Description = value;
    }

    public String getLatitude() {
        return _Latitude;
    }

    public void setLatitude(String value) {
        _Latitude = value;
    }

    public String getLongitude() {
        return _Longitude;
    }

    public void setLongitude(String value) {
        _Longitude = value;
    }

    public String getAltitude() {
        return _Altitude;
    }

    public void setAltitude(String value) {
        _Altitude = value;
    }

    public String getAddressTag() {
        return _AddressTag;
    }

    public void setAddressTag(String value) {
        _AddressTag = value;
    }

    public String getCategoryID() {
        return _CategoryID;
    }

    public void setCategoryID(String value) {
        _CategoryID = value;
    }

    public String getShare() {
        return _Share;
    }

    public void setShare(String value) {
        _Share = value;
    }

    public String getSaveDate() {
        return _SaveDate;
    }

    public void setSaveDate(String value) {
        _SaveDate = value;
    }

    public String getSaveDateGMT() {
        return _SaveDateGMT;
    }

    public void setSaveDateGMT(String value) {
        _SaveDateGMT = value;
    }

    public String getUpdateDate() {
        return _UpdateDate;
    }

    public void setUpdateDate(String value) {
        _UpdateDate = value;
    }

    public String getUpdateDateGMT() {
        return _UpdateDateGMT;
    }

    public void setUpdateDateGMT(String value) {
        _UpdateDateGMT = value;
    }

    public String getReadCount() {
        return _ReadCount;
    }

    public void setReadCount(String value) {
        _ReadCount = value;
    }

    public String getLikeCount() {
        return _LikeCount;
    }

    public void setLikeCount(String value) {
        _LikeCount = value;
    }

    /**
     * Returns the stored vector itself, so changes the caller makes show up in later XML and
     * parcel output.
     */
    public Vector<PhotoInfoSet> getPhotoInfo() {
        return _PhotoInfo;
    }

    public void setPhotoInfo(Vector<PhotoInfoSet> value) {
        _PhotoInfo = value;
    }


    /**
     * A null element yields null instead of an exception; otherwise a fresh instance is filled, so
     * its photo list is empty before load appends to it.
     */
    public static WayPointInfoSet loadFrom(Element root) throws Exception {
        WayPointInfoSet result = root == null? null:new WayPointInfoSet();
        if (result != null) {
            result.load(root);
        }
        return result;
    }

    /**
     * Each scalar is looked up by its child element name, with the same false flag for all of
     * them. Photos are appended to the current list rather than replacing it, so load expects an
     * instance whose list is still empty, as loadFrom provides.
     */
    protected void load(Element root) throws Exception {
        setGroupID(WSHelper.getString(root, "GroupID", false));
        setUserID(WSHelper.getString(root, "UserID", false));
        setLevel(WSHelper.getString(root, "Level", false));
        setWayPointID(WSHelper.getString(root, "WayPointID", false));
        setTitle(WSHelper.getString(root, "Title", false));
        setDescription(WSHelper.getString(root, "Description", false));
        setLatitude(WSHelper.getString(root, "Latitude", false));
        setLongitude(WSHelper.getString(root, "Longitude", false));
        setAltitude(WSHelper.getString(root, "Altitude", false));
        setAddressTag(WSHelper.getString(root, "AddressTag", false));
        setCategoryID(WSHelper.getString(root, "CategoryID", false));
        setShare(WSHelper.getString(root, "Share", false));
        setSaveDate(WSHelper.getString(root, "SaveDate", false));
        setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
        setUpdateDate(WSHelper.getString(root, "UpdateDate", false));
        setUpdateDateGMT(WSHelper.getString(root, "UpdateDateGMT", false));
        setReadCount(WSHelper.getString(root, "ReadCount", false));
        setLikeCount(WSHelper.getString(root, "LikeCount", false));

        NodeList elements = WSHelper.getElementChildren(root, "PhotoInfo");
        // A null NodeList leaves the photo list as it is.
        if (elements != null) {
            for (int i = 0; i < elements.getLength(); i++) {
                // The cast requires every node returned for PhotoInfo to be an Element.
                Element e = (Element)elements.item(i);
                _PhotoInfo.addElement(PhotoInfoSet.loadFrom(e));
            }
        }
    }

    @Override
    public Element toXMLElement(Element root) {
        // The new element belongs to root's document but is not attached to it; fillXML fills it
        // and the caller decides where it goes.
        Element e = root.getOwnerDocument().createElement("WayPointInfoSet");
        fillXML(e);
        return e;
    }

    /**
     * Children are added in field order, and a null scalar produces no child at all. A null photo
     * list writes nothing, while an empty list is still passed to addChildArray.
     */
    @Override
    public void fillXML(Element e) {
        if (_GroupID != null) {
            WSHelper.addChild(e, "GroupID", String.valueOf(_GroupID), false);
        }
        if (_UserID != null) {
            WSHelper.addChild(e, "UserID", String.valueOf(_UserID), false);
        }
        if (_Level != null) {
            WSHelper.addChild(e, "Level", String.valueOf(_Level), false);
        }
        if (_WayPointID != null) {
            WSHelper.addChild(e, "WayPointID", String.valueOf(_WayPointID), false);
        }
        if (_Title != null) {
            WSHelper.addChild(e, "Title", String.valueOf(_Title), false);
        }
        if (_Description != null) {
            WSHelper.addChild(e, "Description", String.valueOf(_Description), false);
        }
        if (_Latitude != null) {
            WSHelper.addChild(e, "Latitude", String.valueOf(_Latitude), false);
        }
        if (_Longitude != null) {
            WSHelper.addChild(e, "Longitude", String.valueOf(_Longitude), false);
        }
        if (_Altitude != null) {
            WSHelper.addChild(e, "Altitude", String.valueOf(_Altitude), false);
        }
        if (_AddressTag != null) {
            WSHelper.addChild(e, "AddressTag", String.valueOf(_AddressTag), false);
        }
        if (_CategoryID != null) {
            WSHelper.addChild(e, "CategoryID", String.valueOf(_CategoryID), false);
        }
        if (_Share != null) {
            WSHelper.addChild(e, "Share", String.valueOf(_Share), false);
        }
        if (_SaveDate != null) {
            WSHelper.addChild(e, "SaveDate", String.valueOf(_SaveDate), false);
        }
        if (_SaveDateGMT != null) {
            WSHelper.addChild(e, "SaveDateGMT", String.valueOf(_SaveDateGMT), false);
        }
        if (_UpdateDate != null) {
            WSHelper.addChild(e, "UpdateDate", String.valueOf(_UpdateDate), false);
        }
        if (_UpdateDateGMT != null) {
            WSHelper.addChild(e, "UpdateDateGMT", String.valueOf(_UpdateDateGMT), false);
        }
        if (_ReadCount != null) {
            WSHelper.addChild(e, "ReadCount", String.valueOf(_ReadCount), false);
        }
        if (_LikeCount != null) {
            WSHelper.addChild(e, "LikeCount", String.valueOf(_LikeCount), false);
        }
        if (_PhotoInfo != null) {
            WSHelper.addChildArray(e, "PhotoInfo", null, _PhotoInfo);
        }
    }

    /**
     * Zero means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null strings come back as null. The photo list
     * goes last through writeTypedList, which writes each PhotoInfoSet with its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(_GroupID);
        out.writeValue(_UserID);
        out.writeValue(_Level);
        out.writeValue(_WayPointID);
        out.writeValue(_Title);
        out.writeValue(_Description);
        out.writeValue(_Latitude);
        out.writeValue(_Longitude);
        out.writeValue(_Altitude);
        out.writeValue(_AddressTag);
        out.writeValue(_CategoryID);
        out.writeValue(_Share);
        out.writeValue(_SaveDate);
        out.writeValue(_SaveDateGMT);
        out.writeValue(_UpdateDate);
        out.writeValue(_UpdateDateGMT);
        out.writeValue(_ReadCount);
        out.writeValue(_LikeCount);
        out.writeTypedList(_PhotoInfo);
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel; createFromParcel
     * starts from a new instance so that readFromParcel can fill its default empty photo list.
     */
    public static final Parcelable.Creator<WayPointInfoSet> CREATOR = new Parcelable.Creator<WayPointInfoSet>() {
        @Override
        public WayPointInfoSet createFromParcel(Parcel in) {
            WayPointInfoSet result = new WayPointInfoSet();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public WayPointInfoSet[] newArray(int size) {
            return new WayPointInfoSet[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or moving a field in one method but
     * not the other shifts every later value into the wrong field. The null class loader is enough
     * because readValue only returns strings here. readTypedList fills the existing vector through
     * PhotoInfoSet.CREATOR, so _PhotoInfo must not be null at this point.
     */
    void readFromParcel(Parcel in) {
        _GroupID = (String)in.readValue(null);
        _UserID = (String)in.readValue(null);
        _Level = (String)in.readValue(null);
        _WayPointID = (String)in.readValue(null);
        _Title = (String)in.readValue(null);
        _Description = (String)in.readValue(null);
        _Latitude = (String)in.readValue(null);
        _Longitude = (String)in.readValue(null);
        _Altitude = (String)in.readValue(null);
        _AddressTag = (String)in.readValue(null);
        _CategoryID = (String)in.readValue(null);
        _Share = (String)in.readValue(null);
        _SaveDate = (String)in.readValue(null);
        _SaveDateGMT = (String)in.readValue(null);
        _UpdateDate = (String)in.readValue(null);
        _UpdateDateGMT = (String)in.readValue(null);
        _ReadCount = (String)in.readValue(null);
        _LikeCount = (String)in.readValue(null);
        in.readTypedList(_PhotoInfo, PhotoInfoSet.CREATOR);
    }
}
