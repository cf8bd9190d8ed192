/*
 * Carries one group's summary for expanded display: ids, owner, text and type, save and edit times
 * both local and GMT, and like, read and comment counts. It also holds distance, elapsed time, a
 * route object and a list of waypoints. Instances come only from the nested Builder, which the
 * private constructor copies field by field. Every field also has a public setter, so an instance
 * can still be changed after building. No equals or hashCode is defined, so comparison is by
 * identity.
 */
package com.melrelio.vo;

import java.util.ArrayList;

public class ExpandGroupVo {
	String groupId;
	int localGroupId;
	String userId;
	String title;
	String description;
	int typeId;
	long saveDate;
	long editDate;
	long saveDateGmt;
	long editDateGmt;
	int likeCount;
	int readCount;
	float distance;
	/**
	 * Stored as a long here, whereas CombinationWorkout keeps elapsed time as an int.
	 */
	long elapsedTime;
	/**
	 * Null when the builder never set it; nothing here fills in a default.
	 */
	ExpandRoute routeInfo;
	String sheredType;
	/**
	 * Held by reference: the list passed to the builder or setter is the same object
	 * getWayPointInfoSets returns, so a change made through any holder is seen by all.
	 */
	ArrayList<ExpandWaypoint> wayPointInfoSets;
	int commentCont;
	int userLevel;

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public long getSaveDate() {
		return saveDate;
	}

	public void setSaveDate(long saveDate) {
		this.saveDate = saveDate;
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

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public ExpandRoute getRouteInfo() {
		return routeInfo;
	}

	public void setRouteInfo(ExpandRoute routeInfo) {
		this.routeInfo = routeInfo;
	}

	public String getSheredType() {
		return sheredType;
	}

	public void setSheredType(String sheredType) {
		this.sheredType = sheredType;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if none was set.
	 */
	public ArrayList<ExpandWaypoint> getWayPointInfoSets() {
		return wayPointInfoSets;
	}

	public void setWayPointInfoSets(ArrayList<ExpandWaypoint> wayPointInfoSets) {
		this.wayPointInfoSets = wayPointInfoSets;
	}

	public int getCommentCont() {
		return commentCont;
	}

	public void setCommentCont(int commentCont) {
		this.commentCont = commentCont;
	}

	/**
	 * Private, so only Builder.build creates instances; it copies all 19 builder values directly,
	 * with no checks.
	 */
	private ExpandGroupVo(Builder builder) {
		this.groupId = builder.groupId;
		this.localGroupId = builder.localGroupId;
		this.userId = builder.userId;
		this.title = builder.title;
		this.description = builder.description;
		this.typeId = builder.typeId;
		this.saveDate = builder.saveDate;
		this.editDate = builder.editDate;
		this.saveDateGmt = builder.saveDateGmt;
		this.editDateGmt = builder.editDateGmt;
		this.likeCount = builder.likeCount;
		this.readCount = builder.readCount;
		this.distance = builder.distance;
		this.elapsedTime = builder.elapsedTime;
		this.routeInfo = builder.routeInfo;
		this.sheredType = builder.sheredType;
		// Reference assignment, so the built object shares the builder's list; changing that list
		// later affects every instance built with it.
		this.wayPointInfoSets = builder.wayPointInfoSets;
		this.commentCont = builder.commentCont;
		this.userLevel = builder.userLevel;
	}

	/**
	 * Each method stores one value and returns this so calls chain; unset fields reach the object
	 * as null or 0. Call order does not matter, since no value depends on another.
	 */
	public static class Builder {
		private String groupId;
		private int localGroupId;
		private String userId;
		private String title;
		private String description;
		private int typeId;
		private long saveDate;
		private long editDate;
		private long saveDateGmt;
		private long editDateGmt;
		private int likeCount;
		private int readCount;
		private float distance;
		private long elapsedTime;
		private ExpandRoute routeInfo;
		private String sheredType;
		private ArrayList<ExpandWaypoint> wayPointInfoSets;
		private int commentCont;
		private int userLevel;

		public Builder groupId(String groupId) {
			this.groupId = groupId;
			return this;
		}

		public Builder localGroupId(int localGroupId) {
			this.localGroupId = localGroupId;
			return this;
		}

		public Builder userId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		public Builder typeId(int typeId) {
			this.typeId = typeId;
			return this;
		}

		public Builder saveDate(long saveDate) {
			this.saveDate = saveDate;
			return this;
		}

		public Builder editDate(long editDate) {
			this.editDate = editDate;
			return this;
		}

		public Builder saveDateGmt(long saveDateGmt) {
			this.saveDateGmt = saveDateGmt;
			return this;
		}

		public Builder editDateGmt(long editDateGmt) {
			this.editDateGmt = editDateGmt;
			return this;
		}

		public Builder likeCount(int likeCount) {
			this.likeCount = likeCount;
			return this;
		}

		public Builder readCount(int readCount) {
			this.readCount = readCount;
			return this;
		}

		public Builder distance(float distance) {
			this.distance = distance;
			return this;
		}

		public Builder elapsedTime(long elapsedTime) {
			this.elapsedTime = elapsedTime;
			return this;
		}

		public Builder routeInfo(ExpandRoute routeInfo) {
			this.routeInfo = routeInfo;
			return this;
		}

		public Builder sheredType(String sheredType) {
			this.sheredType = sheredType;
			return this;
		}

		public Builder wayPointInfoSets(
				ArrayList<ExpandWaypoint> wayPointInfoSets) {
			this.wayPointInfoSets = wayPointInfoSets;
			return this;
		}

		public Builder commentCont(int commentCont) {
			this.commentCont = commentCont;
			return this;
		}
		
		/**
		 * Set like the rest; when omitted, userLevel stays 0.
		 */
		public Builder userLevel(int userLevel){
			this.userLevel = userLevel;
			return this;
		}

		/**
		 * Returns a fresh instance from the current builder values on each call.
		 */
		public ExpandGroupVo build() {
			return new ExpandGroupVo(this);
		}

	}
}
