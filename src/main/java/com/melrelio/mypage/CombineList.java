/*
 * Holds one entry for a combined list: a list type, save date, title, image and category, plus
 * group, waypoint, distance and elapsed-time strings. Instances come only from the nested Builder,
 * whose chained setters fill its own private copies of the same values. build() hands the builder
 * to the private constructor, which copies each value across once. Fields never set on the builder
 * stay null, or 0 for the two int fields. The fields have package access and no setters, so
 * outside the package they can only be read through the getters.
 */
package com.melrelio.mypage;

public class CombineList {
    int listType;
    String saveDate;
    String title;
    String image;

    int category;

    String groupId;
    String distance;
    String elapsedTime;

    String waypointId;

    public String getWaypointId() {
        return waypointId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDistance() {
        return distance;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public int getCategory() {
        return category;
    }

    public int getListType() {
        return listType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reached only through Builder.build(), so an instance is never made half-filled by other
     * code. Values are copied here, so later changes to the builder do not reach an instance
     * already built.
     */
    private CombineList(Builder builder) {
        listType = builder.listType;
        saveDate = builder.saveDate;
        title = builder.title;
        image = builder.image;
        category = builder.category;
        groupId = builder.groupId;
        waypointId = builder.waypointId;
        distance = builder.distance;
        elapsedTime = builder.elapsedTime;
    }

    /**
     * Each setter returns the same builder so calls can be chained. One builder can call build()
     * more than once, and each call yields a separate CombineList holding the builder's values at
     * that moment.
     */
    public static class Builder {
        private int listType;
        private String saveDate;
        private String title;
        private String image;
        private int category;
        private String groupId;
        private String waypointId;
        private String distance;
        private String elapsedTime;

        public Builder() {

        }

        public CombineList.Builder listType( int listType ) {
            this.listType = listType;
            return this;
        }

        public CombineList.Builder saveDate( String saveDate ) {
            this.saveDate = saveDate;
            return this;
        }

        public CombineList.Builder title( String title ) {
            this.title = title;
            return this;
        }

        public CombineList.Builder image( String image ) {
            this.image = image;
            return this;
        }

        public CombineList.Builder category( int category ) {
            this.category = category;
            return this;
        }

        public CombineList.Builder groupId( String groupID ) {
            this.groupId = groupID;
            return this;
        }

        public CombineList.Builder waypointId( String waypointID ) {
            this.waypointId = waypointID;
            return this;
        }

        public CombineList.Builder distance( String distance ) {
            this.distance = distance;
            return this;
        }

        public CombineList.Builder elapsedTime( String elapsedTime ) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public CombineList build() {
            return new CombineList(this);
        }
    }

}
