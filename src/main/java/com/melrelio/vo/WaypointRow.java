/*
 * Mutable row of waypoint summary values, filled positionally by a single 12-argument constructor
 * and then read or changed through one getter and setter per field.
 */
package com.melrelio.vo;

public class WaypointRow {
	
	String title;
	long savedate;
	String address;
	/**
	 * Here sharing is a boolean and the counts are ints, whereas Waypoint keeps viewCount and
	 * likeCount as Strings, so copying values between the two needs conversion.
	 */
	boolean isShared;
	int viewCount;
	int likeCount;
	String thumbPhoto;
	String userId;
	int localwaypointId; 
	int localGroupId;
	int categoryId;
	String thumbImage;
	
	/**
	 * The arguments are positional and many share a type. aThumbPhoto (seventh) and aThumbImage
	 * (last) go to two separate String fields, and aLocalWayPointId, aLocalGroupId and aCategoryId
	 * are three adjacent ints. Swapping any such pair compiles but stores the values in the wrong
	 * fields.
	 */
	public WaypointRow(String aTitle,long aSaveDate,String aAddress,boolean aIsshared,int aViewCount,
			int aLikeCount,String aThumbPhoto,String aUserId, int aLocalWayPointId,int aLocalGroupId,
			int aCategoryId,String aThumbImage)
	{
		this.title=aTitle;
		this.savedate=aSaveDate;
		this.address=aAddress;
		this.isShared=aIsshared;
		this.viewCount=aViewCount;
		this.likeCount=aLikeCount;
		this.thumbPhoto=aThumbPhoto;
		this.userId=aUserId;
		this.localwaypointId=aLocalWayPointId; 
		this.localGroupId=aLocalGroupId;
		this.categoryId=aCategoryId;
		this.thumbImage=aThumbImage;
	}
	
	
	
	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	public long getSavedate() {
		return savedate;
	}



	public void setSavedate(long savedate) {
		this.savedate = savedate;
	}



	public String getAddress() {
		return address;
	}



	public void setAddress(String address) {
		this.address = address;
	}



	public boolean getIsShared() {
		return isShared;
	}



	public void setIsShared(boolean isShared) {
		this.isShared = isShared;
	}



	public int getViewCount() {
		return viewCount;
	}



	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}



	public int getLikeCount() {
		return likeCount;
	}



	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}



	public String getThumbPhoto() {
		return thumbPhoto;
	}



	public void setThumbPhoto(String thumbPhoto) {
		this.thumbPhoto = thumbPhoto;
	}



	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public int getLocalwaypointId() {
		return localwaypointId;
	}



	public void setLocalwaypointId(int localwaypointId) {
		this.localwaypointId = localwaypointId;
	}



	public int getLocalGroupId() {
		return localGroupId;
	}



	public void setLocalGroupId(int localGroupId) {
		this.localGroupId = localGroupId;
	}



	public int getCategoryId() {
		return categoryId;
	}



	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}



	/**
	 * thumbImage is independent of thumbPhoto, and setting one leaves the other unchanged.
	 */
	public String getThumbImage() {
		return thumbImage;
	}



	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}



	
	
	
	

}
