/*
 * Serializable waypoint record holding identifiers, location, timestamps, category, sharing and
 * photo data, with a getter and setter for every field. It can be created two ways: the public
 * constructor fills 18 core fields, while the nested Builder can set all 26 fields and passes them
 * through the private constructor. After creation the object stays mutable through its setters.
 * The photoInfo Vector is held by reference, so whoever passed it in still shares it.
 */
package com.melrelio.vo;

import com.melrelio.soap.hike.group.PhotoInfoSet;

import java.io.Serializable;
import java.util.Vector;

public class Waypoint implements Serializable {
	/**
	 * The fields are package-private, so other classes in this package can read and write them
	 * directly without going through the setters. waypointId is a String and localWaypointId an
	 * int, each set independently; nothing here keeps the two consistent.
	 */
	String waypointId;
	int localWaypointId;
	String groupId;
	int localGroupId;
	String title;
	/**
	 * Java serialization of a Waypoint with a non-null photoInfo also writes the Vector and each
	 * PhotoInfoSet element. If an element's class is not serializable, writing fails with
	 * NotSerializableException.
	 */
	Vector<PhotoInfoSet> photoInfo;
	String description;
	double latitude;
	double longitude;
	double altitude;
	String addresTag;
	int categoryId;
	long saveDate;
	long regDate;
	long editDate;
	long saveDateGmt;
	long editDateGmt;
	int is_gps;
	String thumbImage;
	/**
	 * viewCount and likeCount are kept as Strings, unlike the int counts in WaypointRow, so any
	 * numeric use needs them parsed first.
	 */
	String viewCount;
	String likeCount;
	int shearedType;
	String userId;
	double ele;
	int photoCount; 
	String photoImage;

	
	
	public String getPhotoImage() {
		return photoImage;
	}


	/**
	 * Returns the stored Vector itself, not a copy, so changes made through it show up in this
	 * waypoint. It is null if the object came from the public constructor and setPhotoInfo was
	 * never called, or from a Builder that was never given photoInfo.
	 */
	public Vector<PhotoInfoSet> getPhotoInfo() {
		return photoInfo;
	}


	/**
	 * ele is a separate double from altitude, and neither setter updates the other.
	 */
	public double getEle() {
		return ele;
	}


	public void setEle(double ele) {
		this.ele = ele;
	}


	public void setPhotoInfo(Vector<PhotoInfoSet> photoInfo) {
		this.photoInfo = photoInfo;
	}

	
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setShearedType(int shearedType) {
		this.shearedType = shearedType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}


	public void setPhotoImage(String photoImage) {
		this.photoImage = photoImage;
	}

	/**
	 * Fills only the 18 fields passed in. photoInfo, viewCount, likeCount, shearedType, userId,
	 * ele, photoCount and photoImage stay null or 0 until their setters run. The arguments are
	 * positional and several share a type: latitude, longitude and altitude are three adjacent
	 * doubles, and saveDate, regDate, editDate, saveDateGmt and editDateGmt are five adjacent
	 * longs. Swapping any two of them compiles without error and stores the values in the wrong
	 * fields.
	 */
	public Waypoint(String aWaypointId, int aLocalWaypointId, String aGroupId, int aLocalGroupId,String aTitle, 
			String aDescription,double aLatitude,double aLnogitude,double aAltitude,String aAddressTag,
			int aCategperyId, long aSaveDate,long aRegDate,long aEditData,
			long aSaveDateGmt,long aEditDateGmt,int aIs_gps, String aThumbImage)
	{
		this.waypointId = aWaypointId;
		this.localWaypointId = aLocalWaypointId;
		this.groupId  = aGroupId;
		this.localGroupId = aLocalGroupId;
		this.title=aTitle;
		this.description = aDescription;
		this.latitude=aLatitude;
		this.longitude=aLnogitude;
		this.altitude=aAltitude;
		this.addresTag=aAddressTag;
		this.categoryId=aCategperyId;
		this.saveDate=aSaveDate;
		this.regDate=aRegDate;
		this.editDate=aEditData;
		this.saveDateGmt=aSaveDateGmt;
		this.editDateGmt=aEditDateGmt;
		this.is_gps=aIs_gps;
		this.thumbImage=aThumbImage;
	}

	public String getWaypointId() {
		return waypointId;
	}
	
	public int getPhotoCount() {
		return photoCount;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getLocalGroupId() {
		return localGroupId;
	}

	public void setLocalGroupId(int localGroupId) {
		this.localGroupId = localGroupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAddresTag() {
		return addresTag;
	}

	public void setAddresTag(String addresTag) {
		this.addresTag = addresTag;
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

	public String getLikeCount() {
		return likeCount;
	}

	public int getShearedType() {
		return shearedType;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Every field is optional. Each setter stores its argument and returns this builder for
	 * chaining, a repeated call keeps the last value, and anything never set reaches the Waypoint
	 * as null, 0 or 0.0. Unlike the public constructor, this path can also fill the eight fields
	 * that the constructor leaves out.
	 */
	public static class Builder
{
	        //OPTIONAL PARAMETERS
	        private String waypointId;
	        private int localWaypointId;
	        private String groupId;
	        private int localGroupId;
	        private String title;
	        private Vector<PhotoInfoSet> photoInfo;
	        private String description;
	        private double latitude;
	        private double longitude;
	        private double altitude;
	        private String addresTag;
	        private int categoryId;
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
	        private int photoCount;
	        private String photoImage;
	        
	        
	        public Builder waypointId(String pwaypointId)
	        {
	        	this.waypointId = pwaypointId;
	        	return this;
	        }
	        public Builder localWaypointId(int plocalWaypointId)
	        {
	        	this.localWaypointId = plocalWaypointId;
	        	return this;
	        }
	        public Builder groupId(String pgroupId)
	        {
	        	this.groupId = pgroupId;
	        	return this;
	        }
	        public Builder localGroupId(int plocalGroupId)
	        {
	        	this.localGroupId = plocalGroupId;
	        	return this;
	        }
	        public Builder title(String ptitle)
	        {
	        	this.title = ptitle;
	        	return this;
	        }
	        
	        /**
	         * Keeps the caller's Vector by reference. If this builder builds two waypoints, both
	         * share the same Vector, so a photo added through one is visible in the other.
	         */
	        public Builder photoInfo(Vector<PhotoInfoSet> photoInfo)
	        {
	        	this.photoInfo = photoInfo;
	        	return this;
	        }
	        public Builder description(String pdescription)
	        {
	        	this.description = pdescription;
	        	return this;
	        }
	        public Builder latitude(double lat)
	        {
	        	this.latitude = lat;
	        	return this;
	        }
	        public Builder longitude(double longi)
	        {
	        	this.longitude = longi;
	        	return this;
	        }
	        public Builder altitude(double pAltitude)
	        {
	        	this.altitude = pAltitude;
	        	return this;
	        }
	        public Builder addresTag(String paddresTag)
	        {
	        	this.addresTag = paddresTag;
	        	return this;
	        }
	        public Builder categoryId(int pCategoryId)
	        {
	        	this.categoryId = pCategoryId;
	        	return this;
	        }
	        public Builder saveDate(long paSaveDate)
	        {
	        	this.saveDate = paSaveDate;
	        	return this;
	        }
	        public Builder regDate(long paRegDate)
	        {
	        	this.regDate = paRegDate;
	        	return this;
	        }
	        public Builder editDate(long paEditDate)
	        {
	        	this.editDate = paEditDate;
	        	return this;
	        }
	        public Builder saveDateGmt(long paSaveDateGmt)
	        {
	        	this.saveDateGmt = paSaveDateGmt;
	        	return this;
	        }
	        public Builder editDateGmt(long paEditDateGmt)
	        {
	        	this.editDateGmt = paEditDateGmt;
	        	return this;
	        }
	        public Builder is_gps(int paIs_gps)
	        {
	        	this.is_gps = paIs_gps;
	        	return this;
	        }
	        public Builder thumbImage(String pThumbImage)
	        {
	        	this.thumbImage = pThumbImage;
	        	return this;
	        }
	        public Builder viewCount(String pViewCount)
	        {
	        	this.viewCount = pViewCount;
	        	return this;
	        }
	        
	        public Builder likeCount(String pLikeCount)
	        {
	        	this.likeCount = pLikeCount;
	        	return this;
	        }
	        
	        public Builder shearedType(int pShearedType)
	        {
	        	this.shearedType = pShearedType;
	        	return this;
	        }
	        
	        public Builder userId(String puserId)
	        {
	        	this.userId = puserId;
	        	return this;
	        }
	        public Builder ele(double pele)
	        {
	        	this.ele = pele;
	        	return this;
	        }
	        public Builder photoCount(int pPhotoCount)
	        {
	        	this.photoCount = pPhotoCount;
	        	return this;
	        }
	        
	        public Builder photoImage(String pphotoImage)
	        {
	        	this.photoImage = pphotoImage;
	        	return this;
	        }
	       
	        /**
	         * Creates a new Waypoint on each call. Later setter calls on the builder do not affect
	         * waypoints already built, except through a shared photoInfo Vector whose contents can
	         * still change.
	         */
	        public Waypoint build()
	        {
	            return new Waypoint(this);
	        }
		
		
	}
	
	
	
	/**
	 * Private and reached only from Builder.build; it copies all 26 builder fields. A new field
	 * must be declared on both classes and copied here. If the public constructor should also set
	 * it, it must be added there too, or it silently stays at its default.
	 */
	private Waypoint(Builder builder)
	{
		this.waypointId=builder.waypointId;
		this.localWaypointId=builder.localWaypointId;
		this.groupId=builder.groupId;
		this.localGroupId=builder.localGroupId;
		this.title=builder.title;
		this.photoInfo = builder.photoInfo;
		this.description=builder.description;
		this.latitude=builder.latitude;
		this.longitude=builder.longitude;
		this.altitude=builder.altitude;
		this.addresTag=builder.addresTag;
		this.categoryId=builder.categoryId;
		this.saveDate=builder.saveDate;
		this.regDate=builder.regDate;
		this.editDate=builder.editDate;
		this.saveDateGmt=builder.saveDateGmt;
		this.editDateGmt=builder.editDateGmt;
		this.is_gps=builder.is_gps;
		this.thumbImage=builder.thumbImage;
		this.viewCount = builder.viewCount;
		this.likeCount=builder.likeCount;
		this.shearedType=builder.shearedType;
		this.userId=builder.userId;
		this.ele=builder.ele;
		this.photoCount=builder.photoCount;
		this.photoImage=builder.photoImage;
	}
	

	

}
