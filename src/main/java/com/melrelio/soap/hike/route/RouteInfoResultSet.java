/*
 * Holds a set of 24 string fields on top of those kept by ResultSet, and moves them between three
 * forms: a DOM element read by load, a DOM element written by fillXML, and an Android Parcel.
 * loadFrom or loadFrom_2 builds an instance from an element. toXMLElement and fillXML write it
 * back out, with each non-null field as a child named after the field. writeToParcel and CREATOR
 * carry it between Android components. Every path handles the superclass part first, then the 24
 * fields in one fixed order, and each field stays a raw string with no numeric or date parsing.
 */
package com.melrelio.soap.hike.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelio.wsclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Every field is a String and may be null. load, fillXML and both parcel methods list the fields
 * in the same order, so a new field must be added at the same position in each of them.
 */
public class RouteInfoResultSet extends ResultSet {
    /**
     * Delegates to loadFrom_2 but returns the result under the ResultSet type, so callers that
     * need the getters of this class must cast or call loadFrom_2 directly. A null element yields
     * null.
     */
    public static ResultSet loadFrom(Element element) throws Exception {
        return loadFrom_2(element);
    }

    /**
     * The getters and setters below only read and write the backing field, with no validation or
     * conversion. A value set here is exactly what fillXML and writeToParcel later emit.
     */
    public String getRouteID() {
        return this._RouteID;
    }

    public void setRouteID(String value) {
        this._RouteID = value;
    }

    public String getGroupID() {
        return this._GroupID;
    }

    public void setGroupID(String value) {
        this._GroupID = value;
    }

    public String getTypeID() {
        return this._TypeID;
    }

    public void setTypeID(String value) {
        this._TypeID = value;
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

    public String getAddressTag() {
        return this._AddressTag;
    }

    public void setAddressTag(String value) {
        this._AddressTag = value;
    }

    public String getDistance() {
        return this._Distance;
    }

    public void setDistance(String value) {
        this._Distance = value;
    }

    public String getStartTime() {
        return this._StartTime;
    }

    public void setStartTime(String value) {
        this._StartTime = value;
    }

    public String getEndTime() {
        return this._EndTime;
    }

    public void setEndTime(String value) {
        this._EndTime = value;
    }

    public String getElapsedTime() {
        return this._ElapsedTime;
    }

    public void setElapsedTime(String value) {
        this._ElapsedTime = value;
    }

    public String getHighestAltitude() {
        return this._HighestAltitude;
    }

    public void setHighestAltitude(String value) {
        this._HighestAltitude = value;
    }

    public String getAvgAltitude() {
        return this._AvgAltitude;
    }

    public void setAvgAltitude(String value) {
        this._AvgAltitude = value;
    }

    public String getElevationGain() {
        return this._ElevationGain;
    }

    public void setElevationGain(String value) {
        this._ElevationGain = value;
    }

    public String getCalorie() {
        return this._Calorie;
    }

    public void setCalorie(String value) {
        this._Calorie = value;
    }

    public String getAvgSpeed() {
        return this._AvgSpeed;
    }

    public void setAvgSpeed(String value) {
        this._AvgSpeed = value;
    }

    public String getAvgPace() {
        return this._AvgPace;
    }

    public void setAvgPace(String value) {
        this._AvgPace = value;
    }

    public String getThumbImage() {
        return this._ThumbImage;
    }

    public void setThumbImage(String value) {
        this._ThumbImage = value;
    }

    public String getVersion() {
        return this._Version;
    }

    public void setVersion(String value) {
        this._Version = value;
    }

    public String getRouteData() {
        return this._RouteData;
    }

    public void setRouteData(String value) {
        this._RouteData = value;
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

    /**
     * Returns null rather than throwing when root is null, so callers must null-check the result.
     * Any exception thrown by load propagates, and no partly filled object is returned.
     */
    public static RouteInfoResultSet loadFrom_2(Element root) throws Exception {
        RouteInfoResultSet result;
        if (root == null) {
            result = null;
        } else {
            result = new RouteInfoResultSet();
            result.load(root);
        }
        return result;
    }

    /**
     * Reads each field from the child of root with the matching name through WSHelper.getString,
     * passing false as the third argument every time. Each setter stores getString's return value
     * directly, replacing any earlier value.
     */
    protected void load(Element root) throws Exception {
        // The superclass fields are read first, so a failure there stops loading before any field
        // of this class is set.
        super.load(root);
        setRouteID(WSHelper.getString(root, "RouteID", false));
        setGroupID(WSHelper.getString(root, "GroupID", false));
        setTypeID(WSHelper.getString(root, "TypeID", false));
        setCenterLatitude(WSHelper.getString(root, "CenterLatitude", false));
        setCenterLongitude(WSHelper.getString(root, "CenterLongitude", false));
        setDeltaLatitude(WSHelper.getString(root, "DeltaLatitude", false));
        setDeltaLongitude(WSHelper.getString(root, "DeltaLongitude", false));
        setAddressTag(WSHelper.getString(root, "AddressTag", false));
        setDistance(WSHelper.getString(root, "Distance", false));
        setStartTime(WSHelper.getString(root, "StartTime", false));
        setEndTime(WSHelper.getString(root, "EndTime", false));
        setElapsedTime(WSHelper.getString(root, "ElapsedTime", false));
        setHighestAltitude(WSHelper.getString(root, "HighestAltitude", false));
        setAvgAltitude(WSHelper.getString(root, "AvgAltitude", false));
        setElevationGain(WSHelper.getString(root, "ElevationGain", false));
        setCalorie(WSHelper.getString(root, "Calorie", false));
        setAvgSpeed(WSHelper.getString(root, "AvgSpeed", false));
        setAvgPace(WSHelper.getString(root, "AvgPace", false));
        setThumbImage(WSHelper.getString(root, "ThumbImage", false));
        setVersion(WSHelper.getString(root, "Version", false));
        setRouteData(WSHelper.getString(root, "RouteData", false));
        setShare(WSHelper.getString(root, "Share", false));
        setSaveDate(WSHelper.getString(root, "SaveDate", false));
        setSaveDateGMT(WSHelper.getString(root, "SaveDateGMT", false));
    }

    /**
     * Creates the element in root's owner document but does not append it to root, so the caller
     * must attach the returned element. root is used only to reach its document, so it must be
     * non-null and belong to a document.
     */
    public Element toXMLElement(Element root) {
        Element e = root.getOwnerDocument().createElement("RouteInfoResultSet");
        fillXML(e);
        return e;
    }

    /**
     * Adds children to an existing element: the superclass's children first, then one child per
     * non-null field in load's order. For example, with _Distance set to "5.2" and _Share null,
     * addChild is called for Distance with "5.2" and no Share child is written.
     */
    public void fillXML(Element e) {
        super.fillXML(e);
        // Each field has its own null check, so a null value produces no child at all rather than
        // an empty one.
        if (this._RouteID != null) {
            WSHelper.addChild(e, "RouteID", this._RouteID, false);
        }
        if (this._GroupID != null) {
            WSHelper.addChild(e, "GroupID", this._GroupID, false);
        }
        if (this._TypeID != null) {
            WSHelper.addChild(e, "TypeID", this._TypeID, false);
        }
        if (this._CenterLatitude != null) {
            WSHelper.addChild(e, "CenterLatitude", this._CenterLatitude, false);
        }
        if (this._CenterLongitude != null) {
            WSHelper.addChild(e, "CenterLongitude", this._CenterLongitude, false);
        }
        if (this._DeltaLatitude != null) {
            WSHelper.addChild(e, "DeltaLatitude", this._DeltaLatitude, false);
        }
        if (this._DeltaLongitude != null) {
            WSHelper.addChild(e, "DeltaLongitude", this._DeltaLongitude, false);
        }
        if (this._AddressTag != null) {
            WSHelper.addChild(e, "AddressTag", this._AddressTag, false);
        }
        if (this._Distance != null) {
            WSHelper.addChild(e, "Distance", this._Distance, false);
        }
        if (this._StartTime != null) {
            WSHelper.addChild(e, "StartTime", this._StartTime, false);
        }
        if (this._EndTime != null) {
            WSHelper.addChild(e, "EndTime", this._EndTime, false);
        }
        if (this._ElapsedTime != null) {
            WSHelper.addChild(e, "ElapsedTime", this._ElapsedTime, false);
        }
        if (this._HighestAltitude != null) {
            WSHelper.addChild(e, "HighestAltitude", this._HighestAltitude, false);
        }
        if (this._AvgAltitude != null) {
            WSHelper.addChild(e, "AvgAltitude", this._AvgAltitude, false);
        }
        if (this._ElevationGain != null) {
            WSHelper.addChild(e, "ElevationGain", this._ElevationGain, false);
        }
        if (this._Calorie != null) {
            WSHelper.addChild(e, "Calorie", this._Calorie, false);
        }
        if (this._AvgSpeed != null) {
            WSHelper.addChild(e, "AvgSpeed", this._AvgSpeed, false);
        }
        if (this._AvgPace != null) {
            WSHelper.addChild(e, "AvgPace", this._AvgPace, false);
        }
        if (this._ThumbImage != null) {
            WSHelper.addChild(e, "ThumbImage", this._ThumbImage, false);
        }
        if (this._Version != null) {
            WSHelper.addChild(e, "Version", this._Version, false);
        }
        if (this._RouteData != null) {
            WSHelper.addChild(e, "RouteData", this._RouteData, false);
        }
        if (this._Share != null) {
            WSHelper.addChild(e, "Share", this._Share, false);
        }
        if (this._SaveDate != null) {
            WSHelper.addChild(e, "SaveDate", this._SaveDate, false);
        }
        if (this._SaveDateGMT != null) {
            WSHelper.addChild(e, "SaveDateGMT", this._SaveDateGMT, false);
        }
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects, which fits since
     * every field here is a String.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass state first, then the 24 fields in a fixed order. readFromParcel must
     * read back in exactly this order, because a Parcel carries no field names and a shifted read
     * would put each value into the wrong field.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // writeValue records a type tag with each value, so null fields survive the round trip and
        // come back as null.
        out.writeValue(this._RouteID);
        out.writeValue(this._GroupID);
        out.writeValue(this._TypeID);
        out.writeValue(this._CenterLatitude);
        out.writeValue(this._CenterLongitude);
        out.writeValue(this._DeltaLatitude);
        out.writeValue(this._DeltaLongitude);
        out.writeValue(this._AddressTag);
        out.writeValue(this._Distance);
        out.writeValue(this._StartTime);
        out.writeValue(this._EndTime);
        out.writeValue(this._ElapsedTime);
        out.writeValue(this._HighestAltitude);
        out.writeValue(this._AvgAltitude);
        out.writeValue(this._ElevationGain);
        out.writeValue(this._Calorie);
        out.writeValue(this._AvgSpeed);
        out.writeValue(this._AvgPace);
        out.writeValue(this._ThumbImage);
        out.writeValue(this._Version);
        out.writeValue(this._RouteData);
        out.writeValue(this._Share);
        out.writeValue(this._SaveDate);
        out.writeValue(this._SaveDateGMT);
    }

    /**
     * Package-private, so only CREATOR and classes in this package can fill an instance. It
     * mirrors writeToParcel step for step, including the superclass call that must come first.
     */
    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // readValue with a null class loader uses the default loader, which is enough for String
        // values. The cast throws ClassCastException if the read order drifts from the write order
        // so that a non-String value lands here.
        this._RouteID = (String) in.readValue(null);
        this._GroupID = (String) in.readValue(null);
        this._TypeID = (String) in.readValue(null);
        this._CenterLatitude = (String) in.readValue(null);
        this._CenterLongitude = (String) in.readValue(null);
        this._DeltaLatitude = (String) in.readValue(null);
        this._DeltaLongitude = (String) in.readValue(null);
        this._AddressTag = (String) in.readValue(null);
        this._Distance = (String) in.readValue(null);
        this._StartTime = (String) in.readValue(null);
        this._EndTime = (String) in.readValue(null);
        this._ElapsedTime = (String) in.readValue(null);
        this._HighestAltitude = (String) in.readValue(null);
        this._AvgAltitude = (String) in.readValue(null);
        this._ElevationGain = (String) in.readValue(null);
        this._Calorie = (String) in.readValue(null);
        this._AvgSpeed = (String) in.readValue(null);
        this._AvgPace = (String) in.readValue(null);
        this._ThumbImage = (String) in.readValue(null);
        this._Version = (String) in.readValue(null);
        this._RouteData = (String) in.readValue(null);
        this._Share = (String) in.readValue(null);
        this._SaveDate = (String) in.readValue(null);
        this._SaveDateGMT = (String) in.readValue(null);
    }

    /**
     * Backing fields for the accessors above. All start null, and fillXML leaves out any that are
     * still null.
     */
    private String _RouteID;
    private String _GroupID;
    private String _TypeID;
    private String _CenterLatitude;
    private String _CenterLongitude;
    private String _DeltaLatitude;
    private String _DeltaLongitude;
    private String _AddressTag;
    private String _Distance;
    private String _StartTime;
    private String _EndTime;
    private String _ElapsedTime;
    private String _HighestAltitude;
    private String _AvgAltitude;
    private String _ElevationGain;
    private String _Calorie;
    private String _AvgSpeed;
    private String _AvgPace;
    private String _ThumbImage;
    private String _Version;
    private String _RouteData;
    private String _Share;
    private String _SaveDate;
    private String _SaveDateGMT;

    /**
     * Rebuilds instances as the Parcelable contract requires. createFromParcel starts from an
     * empty object and lets readFromParcel fill both the superclass fields and the fields of this
     * class.
     */
    public static final Parcelable.Creator<RouteInfoResultSet> CREATOR = new Parcelable.Creator<RouteInfoResultSet>() {
        public RouteInfoResultSet createFromParcel(Parcel in) {
            RouteInfoResultSet tmp = new RouteInfoResultSet();
            tmp.readFromParcel(in);
            return tmp;
        }

        // Only allocates the array; every slot is null until the caller fills it.
        public RouteInfoResultSet[] newArray(int size) {
            return new RouteInfoResultSet[size];
        }
    };
}
