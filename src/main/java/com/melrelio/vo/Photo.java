/*
 * Serializable record for one photo, holding its string and int ids, the string and int ids of the
 * waypoint it belongs to, thumbnail and image strings, and two save times.
 */
package com.melrelio.vo;

import java.io.Serializable;

public class Photo implements Serializable {
	/**
	 * The string and int forms of each id are stored side by side; nothing in this class keeps
	 * them consistent.
	 */
	String photoId; 
	int localPhotoId;
	String waypointId;
	int localWaypointId;
	String thumbimage;
	String image;
	long savedate;
	long savedateGmt;

	public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	public int getLocalPhotoId() {
		return localPhotoId;
	}
	public void setLocalPhotoId(int localPhotoId) {
		this.localPhotoId = localPhotoId;
	}
	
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


	public String getThumbimage() {
		return thumbimage;
	}
	public void setThumbimage(String thumbimage) {
		this.thumbimage = thumbimage;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public long getSavedate() {
		return savedate;
	}
	public void setSavedate(long savedate) {
		this.savedate = savedate;
	}
	public long getSavedateGmt() {
		return savedateGmt;
	}
	public void setSavedateGmt(long savedateGmt) {
		this.savedateGmt = savedateGmt;
	}
	/**
	 * The only constructor, so all eight fields must be supplied at creation and there is no
	 * no-argument form; setters can change each field afterwards.
	 */
	public Photo(String photoId, int localPhotoId, String waypointId,
			int localWaypointId, String thumbimage, String image, long savedate,
			long savedateGmt) {
		super();
		this.photoId = photoId;
		this.localPhotoId = localPhotoId;
		this.waypointId = waypointId;
		this.localWaypointId = localWaypointId;
		this.thumbimage = thumbimage;
		this.image = image;
		this.savedate = savedate;
		this.savedateGmt = savedateGmt;
	}
		
	
}
