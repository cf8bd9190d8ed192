/*
 * Holds one route's summary values as a plain serializable value object: identifiers, a center
 * point with latitude and longitude deltas, distance, paired local and Gmt timestamps, altitude
 * figures, calories, a thumbnail string and save and edit stamps. Instances come either from the
 * 26-argument public constructor or from the nested Builder, whose build() hands itself to a
 * private constructor that copies every field. The two paths differ: only the Builder sets title
 * and type, which have getters but no setters. No method computes, checks or relates any value;
 * each getter returns its stored field and each setter overwrites it.
 */
package com.melrelio.vo;

import java.io.Serializable;

public class ExpandRoute implements Serializable {
    /**
     * Fixed stream version id for standard Java serialization. With it declared, adding fields
     * keeps older streams readable, and fields missing from such a stream stay at their defaults.
     * Without it the JVM derives an id from the class shape, so any member change would make
     * earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fields are package-private, so other classes in com.melrelio.vo can read and write them
     * directly without going through the accessors.
     */
    String  routeid;
    String  groupid;
    /**
     * The int local ids sit beside the String ids, and nothing here links them or checks them for
     * null or zero; unset, they are 0 like every numeric field.
     */
    int     localrouteid;
    int     localgroupid;

    /**
     * The center point and both deltas are stored exactly as given, with no range check, so a
     * latitude beyond 90 degrees or a negative delta is accepted.
     */
    double  centerlatitude;
    double  centerlongitude;
    double  deltalatitude;
    double  deltalongitude;

    String  addresstag;
    /**
     * distance is a float, so it keeps roughly seven significant digits, fewer than the double
     * coordinates and altitudes.
     */
    float   distance;

    /**
     * starttime and starttimeGmt are independent stored values; no code here converts one into the
     * other, so a caller that changes one must set the other itself.
     */
    long    starttime;

    long    starttimeGmt;

    /**
     * The same pairing holds for endtime and endtimeGmt: both are plain stored longs with no
     * conversion between them.
     */
    long    endtime;

    long     endtimeGmt;
    /**
     * elapsedtime is stored, not computed from endtime minus starttime, so it can disagree with
     * them. For example, a start of 1000 and an end of 4000 give an elapsedtime of 3000 only if a
     * caller sets it to 3000.
     */
    long     elapsedtime;
    double   highestaltitude;
    double   avgaltitude;
    double   elevationgain;
    int      calorie;

    String   thumbimage;

    /**
     * The four save and edit stamps are separate longs with no ordering check, so an editdate
     * earlier than savedate is stored without complaint.
     */
    long     savedate;
    long     editdate;
    long     savedateGmt;
    long     editdateGmt;

    /**
     * is_gps is an int, not a boolean, so any int value is accepted and kept.
     */
    int     is_gps;
    float   avgSpeed;

    /**
     * title and type have getters only, so inside this class the only writer is the private
     * Builder constructor.
     */
    String title;
    int type;

    /**
     * Objects made by the public constructor return null and 0 here, because that constructor
     * never assigns these two fields.
     */
    public String getTitle() { return title; }
    public int getType() { return type; }

    /**
     * The accessors below are plain field reads and writes with no validation, copying or change
     * tracking. A setter call on a shared instance is therefore seen by every holder of that
     * instance.
     */
    public String getRouteid() {
        return routeid;
    }
    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }
    public String getGroupid() {
        return groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
    public int getLocalrouteid() {
        return localrouteid;
    }
    public void setLocalrouteid(int localrouteid) {
        this.localrouteid = localrouteid;
    }
    public int getLocalgroupid() {
        return localgroupid;
    }
    public void setLocalgroupid(int localgroupid) {
        this.localgroupid = localgroupid;
    }
    public double getCenterlatitude() {
        return centerlatitude;
    }
    public void setCenterlatitude(double centerlatitude) {
        this.centerlatitude = centerlatitude;
    }
    public double getCenterlongitude() {
        return centerlongitude;
    }
    public void setCenterlongitude(double centerlongitude) {
        this.centerlongitude = centerlongitude;
    }
    public double getDeltalatitude() {
        return deltalatitude;
    }
    public void setDeltalatitude(double deltalatitude) {
        this.deltalatitude = deltalatitude;
    }
    public double getDeltalongitude() {
        return deltalongitude;
    }
    public void setDeltalongitude(double deltalongitude) {
        this.deltalongitude = deltalongitude;
    }
    public String getAddresstag() {
        return addresstag;
    }
    public void setAddresstag(String addresstag) {
        this.addresstag = addresstag;
    }
    public float getDistance() {
        return distance;
    }
    public void setDistance(float distance) {
        this.distance = distance;
    }
    public long getStarttime() {
        return starttime;
    }
    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
    public long getStarttimeGmt() {
        return starttimeGmt;
    }
    public void setStarttimeGmt(long starttimeGmt) {
        this.starttimeGmt = starttimeGmt;
    }
    public long getEndtime() {
        return endtime;
    }
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
    public long getEndtimeGmt() {
        return endtimeGmt;
    }
    public void setEndtimeGmt(long endtimeGmt) {
        this.endtimeGmt = endtimeGmt;
    }
    public long getElapsedtime() {
        return elapsedtime;
    }
    public void setElapsedtime(long elapsedtime) {
        this.elapsedtime = elapsedtime;
    }
    public double getHighestaltitude() {
        return highestaltitude;
    }
    public void setHighestaltitude(double highestaltitude) {
        this.highestaltitude = highestaltitude;
    }
    public double getAvgaltitude() {
        return avgaltitude;
    }
    public void setAvgaltitude(double avgaltitude) {
        this.avgaltitude = avgaltitude;
    }
    public double getElevationgain() {
        return elevationgain;
    }
    public void setElevationgain(double elevationgain) {
        this.elevationgain = elevationgain;
    }
    public int getCalorie() {
        return calorie;
    }
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
    public String getThumbimage() {
        return thumbimage;
    }
    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }
    public long getSavedate() {
        return savedate;
    }
    public void setSavedate(long savedate) {
        this.savedate = savedate;
    }
    public long getEditdate() {
        return editdate;
    }
    public void setEditdate(long editdate) {
        this.editdate = editdate;
    }
    public long getSavedateGmt() {
        return savedateGmt;
    }
    public void setSavedateGmt(long savedateGmt) {
        this.savedateGmt = savedateGmt;
    }
    public long getEditdateGmt() {
        return editdateGmt;
    }
    public void setEditdateGmt(long editdateGmt) {
        this.editdateGmt = editdateGmt;
    }
    public int getIs_gps() {
        return is_gps;
    }
    public void setIs_gps(int is_gps) {
        this.is_gps = is_gps;
    }
    public float getAvgSpeed() {
        return avgSpeed;
    }
    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /**
     * Assigns the 26 positional arguments to the same-named fields; title and type are not
     * parameters, so they keep their defaults. Nine of the parameters are longs, and several run
     * back to back, so swapping two adjacent long arguments still compiles but stores the wrong
     * values.
     */
    public ExpandRoute(String routeid, String groupid, int localrouteid, int localgroupid, double centerlatitude,
                       double centerlongitude, double deltalatitude, double deltalongitude, String addresstag,
                       float distance, long starttime, long starttimeGmt, long endtime, long endtimeGmt,
                       long elapsedtime, double highestaltitude, double avgaltitude, double elevationgain,
                       int calorie, String thumbimage, long savedate, long editdate, long savedateGmt,
                       long editdateGmt, int is_gps, float avgSpeed) {
        super();
        this.routeid = routeid;
        this.groupid = groupid;
        this.localrouteid = localrouteid;
        this.localgroupid = localgroupid;
        this.centerlatitude = centerlatitude;
        this.centerlongitude = centerlongitude;
        this.deltalatitude = deltalatitude;
        this.deltalongitude = deltalongitude;
        this.addresstag = addresstag;
        this.distance = distance;
        this.starttime = starttime;
        this.starttimeGmt = starttimeGmt;
        this.endtime = endtime;
        this.endtimeGmt = endtimeGmt;
        this.elapsedtime = elapsedtime;
        this.highestaltitude = highestaltitude;
        this.avgaltitude = avgaltitude;
        this.elevationgain = elevationgain;
        this.calorie = calorie;
        this.thumbimage = thumbimage;
        this.savedate = savedate;
        this.editdate = editdate;
        this.savedateGmt = savedateGmt;
        this.editdateGmt = editdateGmt;
        this.is_gps = is_gps;
        this.avgSpeed = avgSpeed;
    }

    //Builder
    public static class Builder {
        /**
         * Builder state starts at Java defaults: null Strings and zero numbers. Any setter that is
         * never called leaves that default in the built object; for example, omitting calorie
         * yields 0 rather than an error.
         */
        private String routeid;
        private String groupid;
        private int localrouteid;
        private int localgroupid;

        private double centerlatitude;
        private double centerlongitude;
        private double deltalatitude;
        private double deltalongitude;

        private String addresstag;
        private float   distance;

        private long    starttime;

        private long    starttimeGmt;

        private long    endtime;

        private long     endtimeGmt;
        private long     elapsedtime;
        private double   highestaltitude;
        private double   avgaltitude;
        private double   elevationgain;
        private int      calorie;

        private String   thumbimage;

        private long     savedate;
        private long     editdate;
        private long     savedateGmt;
        private long     editdateGmt;

        private int     is_gps;
        private float   avgSpeed;

        /**
         * Unlike the public constructor, the Builder carries title and type, so it is the only way
         * here to give a route these two values.
         */
        private String title;
        private int type;

        /**
         * Each Builder setter stores its argument and returns this same builder, so calls chain in
         * any order; calling a setter twice keeps the last value.
         */
        public Builder routeid(String routeid) {
            this.routeid = routeid;
            return this;
        }
        public Builder groupid(String groupid) {
            this.groupid = groupid;
            return this;
        }
        public Builder localrouteid(int localrouteid) {
            this.localrouteid = localrouteid;
            return this;
        }
        public Builder localgroupid(int localgroupid) {
            this.localgroupid = localgroupid;
            return this;
        }
        public Builder centerlatitude(double centerlatitude) {
            this.centerlatitude = centerlatitude;
            return this;
        }
        public Builder centerlongitude(double centerlongitude) {
            this.centerlongitude = centerlongitude;
            return this;
        }
        public Builder deltalatitude(double deltalatitude) {
            this.deltalatitude = deltalatitude;
            return this;
        }
        public Builder deltalongitude(double deltalongitude) {
            this.deltalongitude = deltalongitude;
            return this;
        }
        public Builder addresstag(String addresstag) {
            this.addresstag = addresstag;
            return this;
        }
        public Builder distance(float distance) {
            this.distance = distance;
            return this;
        }
        public Builder starttime(long starttime) {
            this.starttime = starttime;
            return this;
        }
        public Builder starttimeGmt(long starttimeGmt) {
            this.starttimeGmt = starttimeGmt;
            return this;
        }
        public Builder endtime(long endtime) {
            this.endtime = endtime;
            return this;
        }
        public Builder endtimeGmt(long endtimeGmt) {
            this.endtimeGmt = endtimeGmt;
            return this;
        }
        public Builder elapsedtime(long elapsedtime) {
            this.elapsedtime = elapsedtime;
            return this;
        }
        public Builder highestaltitude(double highestaltitude) {
            this.highestaltitude = highestaltitude;
            return this;
        }
        public Builder avgaltitude(double avgaltitude) {
            this.avgaltitude = avgaltitude;
            return this;
        }
        public Builder elevationgain(double elevationgain) {
            this.elevationgain = elevationgain;
            return this;
        }
        public Builder calorie(int calorie) {
            this.calorie = calorie;
            return this;
        }
        public Builder thumbimage(String thumbimage) {
            this.thumbimage = thumbimage;
            return this;
        }
        public Builder savedate(long savedate) {
            this.savedate = savedate;
            return this;
        }
        public Builder editdate(long editdate) {
            this.editdate = editdate;
            return this;
        }
        public Builder savedateGmt(long savedateGmt) {
            this.savedateGmt = savedateGmt;
            return this;
        }
        public Builder editdateGmt(long editdateGmt) {
            this.editdateGmt = editdateGmt;
            return this;
        }
        public Builder is_gps(int is_gps) {
            this.is_gps = is_gps;
            return this;
        }
        public Builder avgSpeed(float avgSpeed) {
            this.avgSpeed = avgSpeed;
            return this;
        }
        public Builder title(String title) {
            this.title = title;
            return this;
        }
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new ExpandRoute from the builder's current values and leaves the
         * builder unchanged. The builder can be reused, and later setter calls do not alter routes
         * already built.
         */
        public ExpandRoute build() {
            return new ExpandRoute(this);
        }
    }////Builder End---------------------------------------

    /**
     * Copies all 28 builder fields, title and type included, by plain assignment. The String
     * values become shared references, which cannot cause surprises because String is immutable.
     */
    private ExpandRoute(Builder builder) {
        routeid = builder.routeid;
        groupid = builder.groupid;
        localrouteid = builder.localrouteid;
        localgroupid = builder.localgroupid;

        centerlatitude = builder.centerlatitude;
        centerlongitude = builder.centerlongitude;
        deltalatitude = builder.deltalatitude;
        deltalongitude = builder.deltalongitude;

        addresstag = builder.addresstag;
        distance = builder.distance;

        starttime = builder.starttime;
        starttimeGmt = builder.starttimeGmt;
        endtime = builder.endtime;

        endtimeGmt = builder.endtimeGmt;
        elapsedtime = builder.elapsedtime;
        highestaltitude = builder.highestaltitude;
        avgaltitude = builder.avgaltitude;
        elevationgain = builder.elevationgain;
        calorie = builder.calorie;

        thumbimage = builder.thumbimage;

        savedate = builder.savedate;
        editdate = builder.editdate;
        savedateGmt = builder.savedateGmt;
        editdateGmt = builder.editdateGmt;

        is_gps = builder.is_gps;
        avgSpeed = builder.avgSpeed;

        title = builder.title;
        type = builder.type;
    }
}
