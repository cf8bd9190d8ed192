/*
 * Holds 20 string fields and converts them in three ways: from a DOM element through loadFrom and
 * load, back to an element through toXMLElement and fillXML, and through an Android Parcel with
 * writeToParcel and CREATOR. Unlike RouteInfoResultSet, it calls no superclass method in any
 * conversion, so each one covers only these 20 fields. The fields overlap with RouteInfoResultSet
 * but add UserID, Level, Title, ReadCount, LikeCount and CommentCount, and leave out the address,
 * timing, altitude, speed and image fields. All four conversions walk the fields in the same
 * order, with TypeID placed after ElapsedTime.
 */
package com.melrelio.soap.hike.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;
import com.melrelio.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Every field is a nullable String, including counts and coordinates, and no numeric parsing or
 * range check happens in this class. load, fillXML and the parcel methods must keep one field
 * order.
 */
public class RouteInfoSet extends WSObject implements Parcelable {
    /**
     * The accessors below only read or replace the backing field. Setting a field to null removes
     * it from fillXML's output but still writes a null entry into the parcel.
     */
    public String getGroupID() {
        return this._GroupID;
    }

    public void setGroupID(String value) {
        this._GroupID = value;
    }

    public String getUserID() {
        return this._UserID;
    }

    public void setUserID(String value) {
        this._UserID = value;
    }

    public String getLevel() {
        return this._Level;
    }

    public void setLevel(String value) {
        this._Level = value;
    }

    public String getRouteID() {
        return this._RouteID;
    }

    public void setRouteID(String value) {
        this._RouteID = value;
    }

    public String getTitle() {
        return this._Title;
    }

    public void setTitle(String value) {
        this._Title = value;
    }

    public String getCenterLatitude() {
        return this._CenterLatitude;
    }

    public void setCenterLatitude(String value) {
        this._CenterLatitude = value;
    }

    public String getCenterLongitude() {
        return this._CenterLongitude;
    }

    public void setCenterLongitude(String value) {
        this._CenterLongitude = value;
    }

    public String getDeltaLatitude() {
        return this._DeltaLatitude;
    }

    public void setDeltaLatitude(String value) {
        this._DeltaLatitude = value;
    }

    public String getDeltaLongitude() {
        return this._DeltaLongitude;
    }

    public void setDeltaLongitude(String value) {
        this._DeltaLongitude = value;
    }

    public String getDistance() {
        return this._Distance;
    }

    public void setDistance(String value) {
        this._Distance = value;
    }

    public String getElapsedTime() {
        return this._ElapsedTime;
    }

    public void setElapsedTime(String value) {
        this._ElapsedTime = value;
    }

    public String getTypeID() {
        return this._TypeID;
    }

    public void setTypeID(String value) {
        this._TypeID = value;
    }

    public String getRouteData() {
        return this._RouteData;
    }

    public void setRouteData(String value) {
        this._RouteData = value;
    }

    public String getVersion() {
        return this._Version;
    }

    public void setVersion(String value) {
        this._Version = value;
    }

    public String getShare() {
        return this._Share;
    }

    public void setShare(String value) {
        this._Share = value;
    }

    public String getSaveDate() {
        return this._SaveDate;
    }

    public void setSaveDate(String value) {
        this._SaveDate = value;
    }

    public String getSaveDateGMT() {
        return this._SaveDateGMT;
    }

    public void setSaveDateGMT(String value) {
        this._SaveDateGMT = value;
    }

    public String getReadCount() {
        return this._ReadCount;
    }

    public void setReadCount(String value) {
        this._ReadCount = value;
    }

    public String getLikeCount() {
        return this._LikeCount;
    }

    public void setLikeCount(String value) {
        this._LikeCount = value;
    }

    public String getCommentCount() {
        return this._CommentCount;
    }

    public void setCommentCount(String value) {
        this._CommentCount = value;
    }

    /**
     * Returns null for a null root instead of throwing. Otherwise it creates an instance and fills
     * it through load, and any exception from load propagates to the caller.
     */
    public static RouteInfoSet loadFrom(Element root) throws Exception {
        RouteInfoSet result = null;
        if (root == null) {
            result = null;
        } else {
            result = new RouteInfoSet();
            result.load(root);
        }
        return result;
    }


    /**
     * Reads each field from the same-named child of root with getString's third argument fixed to
     * false, and overwrites any earlier value with whatever getString returns. No superclass load
     * is called, so only these 20 fields are filled.
     */
    protected void load(Element root) throws Exception {
        setGroupID(WSHelper.getString(root, "GroupID", false));
        setUserID(WSHelper.getString(root, "UserID", false));
        setLevel(WSHelper.getString(root, "Level", false));
        setRouteID(WSHelper.getString(root, "RouteID", false));
        setTitle(WSHelper.getString(root, "Title", false));
        setCenterLatitude(WSHelper.getString(root, "CenterLatitude", false));
        setCenterLongitude(WSHelper.getString(root, "CenterLongitude", false));
        setDeltaLatitude(WSHelper.getString(root, "DeltaLatitude", false));
        setDeltaLongitude(WSHelper.getString(root, "DeltaLongitude", false));
        setDistance(WSHelper.getString(root, "Distance", false));
        setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
        setTypeID(WSHelper.getString(root, "TypeID", false));
        setRouteData(WSHelper.getString(root, "RouteData", false));
        setVersion(WSHelper.getString(root, "Version", false));
        setShare(WSHelper.getString(root, "Share", false));
        setSaveDate(WSHelper.getString(root, "SaveDate", false));
        setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
        setReadCount(WSHelper.getString(root, "ReadCount", false));
        setLikeCount(WSHelper.getString(root, "LikeCount", false));
        setCommentCount(WSHelper.getString(root, "CommentCount", false));
    }

    /**
     * Creates the element in root's owner document but does not append it to root, so the caller
     * must attach the returned element. root must be non-null because its document is taken from
     * it.
     */
    public Element toXMLElement(Element root) {
        Element e = root.getOwnerDocument().createElement("RouteInfoSet");
        fillXML(e);
        return e;
    }

    /**
     * Appends one child per non-null field, in load's order, and writes no superclass children.
     * For example, a _LikeCount of "12" is passed to addChild as "12", and a null _CommentCount
     * produces no CommentCount child.
     */
    public void fillXML(Element e) {
        if (this._GroupID != null) {
            WSHelper.addChild(e, "GroupID", String.valueOf(this._GroupID), false);
        }
        if (this._UserID != null) {
            WSHelper.addChild(e, "UserID", String.valueOf(this._UserID), false);
        }
        if (this._Level != null) {
            WSHelper.addChild(e, "Level", String.valueOf(this._Level), false);
        }
        if (this._RouteID != null) {
            WSHelper.addChild(e, "RouteID", String.valueOf(this._RouteID), false);
        }
        if (this._Title != null) {
            WSHelper.addChild(e, "Title", String.valueOf(this._Title), false);
        }
        if (this._CenterLatitude != null) {
            WSHelper.addChild(e, "CenterLatitude", String.valueOf(this._CenterLatitude), false);
        }
        if (this._CenterLongitude != null) {
            WSHelper.addChild(e, "CenterLongitude", String.valueOf(this._CenterLongitude), false);
        }
        if (this._DeltaLatitude != null) {
            WSHelper.addChild(e, "DeltaLatitude", String.valueOf(this._DeltaLatitude), false);
        }
        if (this._DeltaLongitude != null) {
            WSHelper.addChild(e, "DeltaLongitude", String.valueOf(this._DeltaLongitude), false);
        }
        if (this._Distance != null) {
            WSHelper.addChild(e, "Distance", String.valueOf(this._Distance), false);
        }
        if (this._ElapsedTime != null) {
            WSHelper.addChild(e, "ElapsedTime", String.valueOf(this._ElapsedTime), false);
        }
        if (this._TypeID != null) {
            WSHelper.addChild(e, "TypeID", String.valueOf(this._TypeID), false);
        }
        if (this._RouteData != null) {
            WSHelper.addChild(e, "RouteData", String.valueOf(this._RouteData), false);
        }
        if (this._Version != null) {
            WSHelper.addChild(e, "Version", String.valueOf(this._Version), false);
        }
        if (this._Share != null) {
            WSHelper.addChild(e, "Share", String.valueOf(this._Share), false);
        }
        if (this._SaveDate != null) {
            WSHelper.addChild(e, "SaveDate", String.valueOf(this._SaveDate), false);
        }
        if (this._SaveDateGMT != null) {
            WSHelper.addChild(e, "SaveDateGMT", String.valueOf(this._SaveDateGMT), false);
        }
        if (this._ReadCount != null) {
            WSHelper.addChild(e, "ReadCount", String.valueOf(this._ReadCount), false);
        }
        if (this._LikeCount != null) {
            WSHelper.addChild(e, "LikeCount", String.valueOf(this._LikeCount), false);
        }
        if (this._CommentCount != null) {
            WSHelper.addChild(e, "CommentCount", String.valueOf(this._CommentCount), false);
        }
    }

    /**
     * Backing fields, all null until set by load, a setter or readFromParcel.
     */
    private String _GroupID;
    private String _UserID;
    private String _Level;
    private String _RouteID;
    private String _Title;
    private String _CenterLatitude;
    private String _CenterLongitude;
    private String _DeltaLatitude;
    private String _DeltaLongitude;
    private String _Distance;
    private String _ElapsedTime;
    private String _TypeID;
    private String _RouteData;
    private String _Version;
    private String _Share;
    private String _SaveDate;
    private String _SaveDateGMT;
    private String _ReadCount;
    private String _LikeCount;
    private String _CommentCount;

    /**
     * Zero means the parcel holds no file descriptors, which fits since all 20 fields are Strings.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 20 fields with no superclass portion. Only position identifies a value in the
     * parcel, so adding a field means inserting it at the same index here and in readFromParcel.
     */
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value with its type, so a null field is written as a null entry and
        // keeps the later fields in position.
        out.writeValue(this._GroupID);
        out.writeValue(this._UserID);
        out.writeValue(this._Level);
        out.writeValue(this._RouteID);
        out.writeValue(this._Title);
        out.writeValue(this._CenterLatitude);
        out.writeValue(this._CenterLongitude);
        out.writeValue(this._DeltaLatitude);
        out.writeValue(this._DeltaLongitude);
        out.writeValue(this._Distance);
        out.writeValue(this._ElapsedTime);
        out.writeValue(this._TypeID);
        out.writeValue(this._RouteData);
        out.writeValue(this._Version);
        out.writeValue(this._Share);
        out.writeValue(this._SaveDate);
        out.writeValue(this._SaveDateGMT);
        out.writeValue(this._ReadCount);
        out.writeValue(this._LikeCount);
        out.writeValue(this._CommentCount);
    }

    /**
     * Package-private and called by CREATOR on a fresh instance. It must read in exactly the order
     * writeToParcel wrote, or values shift into the wrong fields.
     */
    void readFromParcel(Parcel in) {
        // readValue with a null loader uses the default class loader, which suffices for Strings.
        // A non-String value here, from a mismatched order, would throw ClassCastException on the
        // cast.
        this._GroupID = (String) in.readValue(null);
        this._UserID = (String) in.readValue(null);
        this._Level = (String) in.readValue(null);
        this._RouteID = (String) in.readValue(null);
        this._Title = (String) in.readValue(null);
        this._CenterLatitude = (String) in.readValue(null);
        this._CenterLongitude = (String) in.readValue(null);
        this._DeltaLatitude = (String) in.readValue(null);
        this._DeltaLongitude = (String) in.readValue(null);
        this._Distance = (String) in.readValue(null);
        this._ElapsedTime = (String) in.readValue(null);
        this._TypeID = (String) in.readValue(null);
        this._RouteData = (String) in.readValue(null);
        this._Version = (String) in.readValue(null);
        this._Share = (String) in.readValue(null);
        this._SaveDate = (String) in.readValue(null);
        this._SaveDateGMT = (String) in.readValue(null);
        this._ReadCount = (String) in.readValue(null);
        this._LikeCount = (String) in.readValue(null);
        this._CommentCount = (String) in.readValue(null);
    }


    /**
     * Rebuilds instances as the Parcelable contract requires, starting from an empty object and
     * letting readFromParcel fill all 20 fields.
     */
    public static final Creator<RouteInfoSet> CREATOR = new Creator<RouteInfoSet>() {
        public RouteInfoSet createFromParcel(Parcel in) {
            RouteInfoSet tmp = new RouteInfoSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        // Only allocates the array; its slots stay null until the caller fills them.
        public RouteInfoSet[] newArray(int size) {
            return new RouteInfoSet[size];
        }
    };


}
