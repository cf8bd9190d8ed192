package com.melrelio.vo;

import android.graphics.Bitmap;

/**
 * One entry of the recent workouts shown on the community home. The server values are kept as
 * sent: distance as the server gives it and elapsedTime in seconds. Level and photo are looked up
 * after the entry is built, so they stay null until their setters run.
 */
public class RecentWorkInfoVo {
	String groupId;
	String title;
	String userId;
	String level;
	float distance;
	int elapsedTime;
	Bitmap photo;

	public String getGroupId() {
		return groupId;
	}
	public String getTitle() {
		return title;
	}
	public String getUserId() {
		return userId;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public float getDistance() {
		return distance;
	}
	public int getElapsedTime() {
		return elapsedTime;
	}
	public Bitmap getPhoto() {
		return photo;
	}
	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	/**
	 * The constructor is private, so instances come only from Builder. Any value left unset is
	 * null or 0.
	 */
	private RecentWorkInfoVo(Builder builder) {
		this.groupId = builder.groupId;
		this.title = builder.title;
		this.userId = builder.userId;
		this.distance = builder.distance;
		this.elapsedTime = builder.elapsedTime;
	}

	public static class Builder {
		private String groupId;
		private String title;
		private String userId;
		private float distance;
		private int elapsedTime;

		// Builder pattern
		public Builder groupId(final String groupId){this.groupId = groupId;return this;}
		public Builder title(final String title){this.title = title;return this;}
		public Builder userId(final String userId){this.userId = userId;return this;}
		public Builder distance(final float distance){this.distance = distance;return this;}
		public Builder elapsedTime(final int elapsedTime){this.elapsedTime = elapsedTime;return this;}
		public RecentWorkInfoVo build() {return new RecentWorkInfoVo(this);}
	}
}
