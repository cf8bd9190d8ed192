/*
 * Mutable row of workout summary values, built by one 12-argument constructor. Each field has a
 * getter and setter, and elapsedTime has a second, differently spelled pair as well.
 */
package com.melrelio.vo;

public class WorkoutsRow 
{
    String title;
    long savedate;
    float distance;
    /**
     * Both getElapsedTime/setElapsedTime and getElpasedTime/setElpasedTime read and write this one
     * field. A value set through either spelling is therefore returned by both getters.
     */
    long  elapsedTime;
    /**
     * The sharing and GPS flags are Strings here, not booleans, so they hold whatever text the
     * caller supplies.
     */
    String isShared;
    String isGps;
    int viewCount;
    int likeCount;
    String thumbPhoto;
    String userId;
    int localrouteId;
    int localGroupId;
    
    
    public int getLocalGroupId() {
		return localGroupId;
	}
	public void setLocalGroupId(int localGroupId) {
		this.localGroupId = localGroupId;
	}
	public int getLocalrouteId() {
		return localrouteId;
	}
	public void setLocalrouteId(int localrouteId) {
		this.localrouteId = localrouteId;
	}
	public long getElapsedTime() {
		return elapsedTime;
	}
	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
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
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public long getElpasedTime() {
		return elapsedTime;
	}
	public void setElpasedTime(long elpasedTime) {
		this.elapsedTime = elpasedTime;
	}
	public String getIsShared() {
		return isShared;
	}
	public void setIsShared(String isShared) {
		this.isShared = isShared;
	}
	public String getIsGps() {
		return isGps;
	}
	public void setIsGps(String isGps) {
		this.isGps = isGps;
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
	/**
	 * The arguments are positional. distance is a float, elpasedTime is a long, and localrouteId
	 * and localGroupId are the last two ints after viewCount and likeCount. Swapping same-typed
	 * ints compiles but fills the wrong fields. The super() call only invokes Object's
	 * constructor.
	 */
	public WorkoutsRow(String title, long savedate, float distance,
			long elpasedTime, String isShared, String isGps, int viewCount,
			int likeCount, String thumbPhoto, String userId,int localrouteId,int localGroupId) {
		super();
		this.title = title;
		this.savedate = savedate;
		this.distance = distance;
		this.elapsedTime = elpasedTime;
		this.isShared = isShared;
		this.isGps = isGps;
		this.viewCount = viewCount;
		this.likeCount = likeCount;
		this.thumbPhoto = thumbPhoto;
		this.userId = userId;
		this.localrouteId=localrouteId;
		this.localGroupId=localGroupId;
		
	}
    
}
