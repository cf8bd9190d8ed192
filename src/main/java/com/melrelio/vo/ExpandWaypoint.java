/*
 * Holds one waypoint's values: ids, title, a list of photo records, description, position with
 * altitude and a separate ele value, address tag, category, save, reg and edit stamps, and
 * thumbnail and photo strings. It also keeps view and like counts as text, plus a user id. Objects
 * can be created only through the nested Builder, because the single constructor is private and
 * takes a Builder, copying each of its fields. After building, package-private fields and public
 * setters let callers change values in place. Nothing here validates, converts or relates the
 * values, and the class does not implement Serializable.
 */
package com.melrelio.vo;

import java.util.ArrayList;

public class ExpandWaypoint {
    /**
     * These fields are package-private with no initializers: a read before any assignment gives
     * null or 0, and classes in this package may bypass the setters.
     */
    String waypointId;
    int    localWaypointId;
    int    localGroupId;
    String groupId;
    String title;

    /**
     * photoInfo holds the caller's list object itself, not a copy. Later adds or removes on that
     * list show up here, and a null list is stored as is.
     */
    ArrayList<ExpandPhoto> photoInfo;

    String description;
    double latitude;
    double longitude;
    double altitude;
    String addressTag;
    /**
     * categoryId is a plain int stored without any range check.
     */
    int    categoryId;

    /**
     * The five date stamps are independent longs; there is no conversion between the local and Gmt
     * pairs and no ordering check.
     */
    long saveDate;
    long regDate;
    long editDate;
    long saveDateGmt;
    long editDateGmt;

    int is_gps;

    String thumbImage;
    /**
     * viewCount and likeCount are Strings stored unparsed, so nothing checks that they hold digits
     * or are non-null.
     */
    String viewCount;
    String likeCount;

    /**
     * shearedType is an int kept exactly as set, with no check on its value.
     */
    int shearedType;
    String userId;
    /**
     * ele is a separate double from altitude; neither is derived from the other, so they can
     * differ.
     */
    double ele;
    /**
     * photoCount is not kept in step with photoInfo's size. For example, a three-item list with
     * photoCount never set still reports 0.
     */
    int    photoCount;
    String photoImage;

    /**
     * The accessors below are plain field reads and writes with no validation or copying.
     */
    public String getWaypointId() {
        return waypointId;
    }
    public void setWaypointId(String waypointId) {
        this.waypointId = waypointId;
    }
    public int getLocalWaypointId() {
        return localWaypointId;
    }
    public void setLocalWaypointId(int localWaypointId) {
        this.localWaypointId = localWaypointId;
    }
    public int getLocalGroupId() {
        return localGroupId;
    }
    public void setLocalGroupId(int localGroupId) {
        this.localGroupId = localGroupId;
    }
    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Returns the live list, so a caller that mutates it changes this waypoint's photos.
     */
    public ArrayList<ExpandPhoto> getPhotoInfo() {
        return photoInfo;
    }
    /**
     * Stores the given reference directly, so the caller and this waypoint share one list
     * afterward.
     */
    public void setPhotoInfo(ArrayList<ExpandPhoto> photoInfo) {
        this.photoInfo = photoInfo;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double getAltitude() {
        return altitude;
    }
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public String getAddressTag() {
        return addressTag;
    }
    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public long getSaveDate() {
        return saveDate;
    }
    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }
    public long getRegDate() {
        return regDate;
    }
    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }
    public long getEditDate() {
        return editDate;
    }
    public void setEditDate(long editDate) {
        this.editDate = editDate;
    }
    public long getSaveDateGmt() {
        return saveDateGmt;
    }
    public void setSaveDateGmt(long saveDateGmt) {
        this.saveDateGmt = saveDateGmt;
    }
    public long getEditDateGmt() {
        return editDateGmt;
    }
    public void setEditDateGmt(long editDateGmt) {
        this.editDateGmt = editDateGmt;
    }
    public int getIs_gps() {
        return is_gps;
    }
    public void setIs_gps(int is_gps) {
        this.is_gps = is_gps;
    }
    public String getThumbImage() {
        return thumbImage;
    }
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
    public String getViewCount() {
        return viewCount;
    }
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
    public String getLikeCount() {
        return likeCount;
    }
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
    public int getShearedType() {
        return shearedType;
    }
    public void setShearedType(int shearedType) {
        this.shearedType = shearedType;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public double getEle() {
        return ele;
    }
    public void setEle(double ele) {
        this.ele = ele;
    }
    public int getPhotoCount() {
        return photoCount;
    }
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
    public String getPhotoImage() {
        return photoImage;
    }
    public void setPhotoImage(String photoImage) {
        this.photoImage = photoImage;
    }

    //Builder
    public static class Builder {
        /**
         * Builder state starts at Java defaults: null for Strings and the list, zero for numbers.
         * Any setter left uncalled carries that default into the built waypoint.
         */
        private String waypointId;
        private int    localWaypointId;
        private int    localGroupId;
        private String groupId;
        private String title;

        /**
         * build() passes this same list reference to the new waypoint, so two waypoints built from
         * one builder share a single list.
         */
        private ArrayList<ExpandPhoto> photoInfo;

        private String description;
        private double latitude;
        private double longitude;
        private double altitude;
        private String addressTag;
        private int    categoryId;

        private long saveDate;
        private long regDate;
        private long editDate;
        private long saveDateGmt;
        private long editDateGmt;

        private int is_gps;

        private String thumbImage;
        private String viewCount;
        private String likeCount;

        private int shearedType;
        private String userId;
        private double ele;
        private int    photoCount;
        private String photoImage;

        /**
         * Each setter stores its argument and returns this builder, so calls chain in any order
         * and a repeated call keeps the last value.
         */
        public ExpandWaypoint.Builder waypointId(String waypointId) {
            this.waypointId = waypointId;
            return this;
        }
        public ExpandWaypoint.Builder localWaypointId(int localWaypointId) {
            this.localWaypointId = localWaypointId;
            return this;
        }
        public ExpandWaypoint.Builder localGroupId(int localGroupId) {
            this.localGroupId = localGroupId;
            return this;
        }
        public ExpandWaypoint.Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
        public ExpandWaypoint.Builder title(String title) {
            this.title = title;
            return this;
        }
        public ExpandWaypoint.Builder photoInfo(ArrayList<ExpandPhoto> photoInfo) {
            this.photoInfo = photoInfo;
            return this;
        }
        public ExpandWaypoint.Builder description(String description) {
            this.description = description;
            return this;
        }
        public ExpandWaypoint.Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }
        public ExpandWaypoint.Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }
        public ExpandWaypoint.Builder altitude(double altitude) {
            this.altitude = altitude;
            return this;
        }
        public ExpandWaypoint.Builder addressTag(String addressTag) {
            this.addressTag = addressTag;
            return this;
        }
        public ExpandWaypoint.Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }
        public ExpandWaypoint.Builder saveDate(long saveDate) {
            this.saveDate = saveDate;
            return this;
        }
        public ExpandWaypoint.Builder regDate(long regDate) {
            this.regDate = regDate;
            return this;
        }
        public ExpandWaypoint.Builder editDate(long editDate) {
            this.editDate = editDate;
            return this;
        }
        public ExpandWaypoint.Builder saveDateGmt(long saveDateGmt) {
            this.saveDateGmt = saveDateGmt;
            return this;
        }
        public ExpandWaypoint.Builder editDateGmt(long editDateGmt) {
            this.editDateGmt = editDateGmt;
            return this;
        }
        public ExpandWaypoint.Builder is_gps(int is_gps) {
            this.is_gps = is_gps;
            return this;
        }
        public ExpandWaypoint.Builder thumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
            return this;
        }
        public ExpandWaypoint.Builder viewCount(String viewCount) {
            this.viewCount = viewCount;
            return this;
        }
        public ExpandWaypoint.Builder likeCount(String likeCount) {
            this.likeCount = likeCount;
            return this;
        }
        public ExpandWaypoint.Builder shearedType(int shearedType) {
            this.shearedType = shearedType;
            return this;
        }
        public ExpandWaypoint.Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
        public ExpandWaypoint.Builder ele(double ele) {
            this.ele = ele;
            return this;
        }
        public ExpandWaypoint.Builder photoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }
        public ExpandWaypoint.Builder photoImage(String photoImage) {
            this.photoImage = photoImage;
            return this;
        }

        /**
         * Each call creates a new waypoint from the builder's current values; the builder stays
         * usable, and later setter calls do not touch waypoints already built.
         */
        public ExpandWaypoint build() {
            return new ExpandWaypoint(this);
        }
    }//////Builder end--------------------------------------------------------------

    //Private constructor using Builder
    private ExpandWaypoint(Builder builder) {
        // This is the only constructor, and because one is declared Java adds no default
        // constructor. Code outside this class must therefore use Builder.build(). Each field is
        // copied by plain assignment.
        waypointId = builder.waypointId;
        localWaypointId = builder.localWaypointId;
        localGroupId = builder.localGroupId;
        groupId = builder.groupId;
        title = builder.title;

        // The waypoint and the builder now share the list reference; no copy is made.
        photoInfo = builder.photoInfo;

        description = builder.description;

        latitude = builder.latitude;
        longitude = builder.longitude;
        altitude = builder.altitude;
        addressTag = builder.addressTag;
        categoryId = builder.categoryId;

        saveDate = builder.saveDate;
        regDate = builder.regDate ;
        editDate = builder.editDate;
        saveDateGmt = builder.saveDateGmt;
        editDateGmt = builder.editDateGmt;

        is_gps = builder.is_gps;

        thumbImage = builder.thumbImage;
        viewCount = builder.viewCount;
        likeCount = builder.likeCount;

        shearedType = builder.shearedType;
        userId = builder.userId;
        ele = builder.ele;
        photoCount = builder.photoCount;
        photoImage = builder.photoImage;
    }

}
