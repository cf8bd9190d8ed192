/*
 * Holds one route group's data (ids, title, description, type, local and GMT save, edit and update
 * times, counts, distance, elapsed time, route info and waypoint sets) as a serializable value
 * object. It can be built with the ten-argument constructor, which fills only the ids, text, type
 * and the four save and edit times, or with the Builder, which can set every field. Any field can
 * still be changed through its setter after construction. equals and hashCode look at the same
 * eighteen fields and both skip sheredType and commentCont.
 */
package com.melrelio.vo;

import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;

import java.io.Serializable;
import java.util.Vector;

/**
 * 경로 
 *
 */
public class Group implements Serializable {
	/**
	 * Fixed at 1, so the serialized form keeps the same stream version until this value is
	 * changed.
	 */
	private static final long serialVersionUID = 1L;

	// 그룹 아이디
	String groupId;
	
	// 로컬 그룹 아이디
	int localGroupId;
	// 사용자 아이
	String userId;
	// 이름
	String title;
	// 설명
	String description;
	// 유형
	int typeId;
	// 저장일(local)
	long saveDate;
	// 변경일(local)
	long editDate;
	// 저장일(GMT)
	long saveDateGmt;
	// 변경일(GMT)
	long editDateGmt;
	//좋아요
	int likeCount;
	//조회수
	int readCount;
	//거리
	float distance;
	//운동시간
	long elapsedTime;	
	/**
	 * Not transient, so serializing a Group writes this object too; it also takes part in equals
	 * and hashCode.
	 */
	RouteInfoSet routeInfo;
	/**
	 * Not checked in equals or hashCode, so two Groups that differ only here compare equal and
	 * hash alike.
	 */
	String sheredType;
	/**
	 * Held by reference, so edits made through getWayPointInfoSets or by whoever passed it in
	 * change this Group's equals and hashCode results.
	 */
	Vector<WayPointInfoSet> wayPointInfoSets;
	//comments
	int commentCont;
	//최근 업데이트 일자
	long updateDate;
	long updateDateGmt; 
	
	
	/**
	 * Returns the constant 1L used as the serialization version.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getSheredType() {
		return sheredType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds the same eighteen fields that equals compares, multiplying by 31 before each one;
		// a null reference field adds 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		// Uses the float's bit pattern, matching equals, so hash and equality agree for NaN and
		// for 0.0f versus -0.0f.
		result = prime * result + Float.floatToIntBits(distance);
		// Folds the high 32 bits into the low 32 before the cast, as Long.hashCode does; e.g.
		// 4294967301 (2^32 + 5) gives 1 ^ 5 = 4.
		result = prime * result + (int) (editDate ^ (editDate >>> 32));
		result = prime * result + (int) (editDateGmt ^ (editDateGmt >>> 32));
		result = prime * result + (int) (elapsedTime ^ (elapsedTime >>> 32));
		result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
		result = prime * result + likeCount;
		result = prime * result + localGroupId;
		result = prime * result + readCount;
		result = prime * result + ((routeInfo == null) ? 0 : routeInfo.hashCode());
		result = prime * result + (int) (saveDate ^ (saveDate >>> 32));
		result = prime * result + (int) (saveDateGmt ^ (saveDateGmt >>> 32));
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + typeId;
		result = prime * result + (int) (updateDate ^ (updateDate >>> 32));
		result = prime * result + (int) (updateDateGmt ^ (updateDateGmt >>> 32));
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		// Vector.hashCode combines element hashes in order, so reordering the waypoint sets
		// changes the result.
		result = prime * result + ((wayPointInfoSets == null) ? 0 : wayPointInfoSets.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Same reference short-circuits every field check.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match rather than instanceof, so an instance of any subclass never equals a
		// plain Group.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Group other = (Group) obj;
		// Each reference field uses the same null-safe pattern: two nulls match, a single null
		// fails.
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}
		// Compares raw bits rather than using !=, so two NaN distances count as equal and 0.0f
		// differs from -0.0f.
		if (Float.floatToIntBits(distance) != Float.floatToIntBits(other.distance)) {
			return false;
		}
		if (editDate != other.editDate) {
			return false;
		}
		if (editDateGmt != other.editDateGmt) {
			return false;
		}
		if (elapsedTime != other.elapsedTime) {
			return false;
		}
		if (groupId == null) {
			if (other.groupId != null) {
				return false;
			}
		} else if (!groupId.equals(other.groupId)) {
			return false;
		}
		if (likeCount != other.likeCount) {
			return false;
		}
		if (localGroupId != other.localGroupId) {
			return false;
		}
		if (readCount != other.readCount) {
			return false;
		}
		if (routeInfo == null) {
			if (other.routeInfo != null) {
				return false;
			}
		} else if (!routeInfo.equals(other.routeInfo)) {
			return false;
		}
		if (saveDate != other.saveDate) {
			return false;
		}
		if (saveDateGmt != other.saveDateGmt) {
			return false;
		}
		if (title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!title.equals(other.title)) {
			return false;
		}
		if (typeId != other.typeId) {
			return false;
		}
		if (updateDate != other.updateDate) {
			return false;
		}
		if (updateDateGmt != other.updateDateGmt) {
			return false;
		}
		if (userId == null) {
			if (other.userId != null) {
				return false;
			}
		} else if (!userId.equals(other.userId)) {
			return false;
		}
		if (wayPointInfoSets == null) {
			if (other.wayPointInfoSets != null) {
				return false;
			}
		} else if (!wayPointInfoSets.equals(other.wayPointInfoSets)) {
			// Vector.equals compares element by element in order, so the same waypoint sets in
			// another order are unequal.
			return false;
		}
		return true;
	}

	public String getGroupId() {
		return groupId;
	}

	public RouteInfoSet getRouteInfo() {
		return routeInfo;
	}

	/**
	 * Returns the held Vector itself, so changes through it alter this Group's equality and hash.
	 */
	public Vector<WayPointInfoSet> getWayPointInfoSets() {
		return wayPointInfoSets;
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

	public int getReadCount() {
		return readCount;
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

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public void setRouteInfo(RouteInfoSet routeInfo) {
		this.routeInfo = routeInfo;
	}

	public void setWayPointInfoSets(Vector<WayPointInfoSet> wayPointInfoSets) {
		this.wayPointInfoSets = wayPointInfoSets;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public void setUpdateDateGmt(long updateDateGmt) {
		this.updateDateGmt = updateDateGmt;
	}

	public int getCommentCont() {
		return commentCont;
	}

	public void setCommentCont(int commentCont) {
		this.commentCont = commentCont;
	}
	
	public void setSheredType(String sheredType) {
		this.sheredType = sheredType;
	}
	
	public long getUpdateDate() {
		return updateDate;
	}

	public long getUpdateDateGmt() {
		return updateDateGmt;
	}

	/**
	 * Sets only ten fields; likeCount, readCount, distance, elapsedTime, routeInfo, sheredType,
	 * wayPointInfoSets, commentCont, updateDate and updateDateGmt keep Java defaults (0, 0f or
	 * null) until their setters run.
	 */
	public Group(String groupId, int localGroupId, String userId, String title, String description, int typeId, 
			long saveDate, long editDate, long saveDateGmt, long editDateGmt){
		this.groupId = groupId;
		this.localGroupId = localGroupId;
		this.userId = userId;
		this.title = title;
		this.description = description;
		this.typeId = typeId;
		this.saveDate = saveDate;
		this.editDate = editDate;
		this.saveDateGmt = saveDateGmt;
		this.editDateGmt = editDateGmt;
	}
	
	
	/**
	 * 빌더패턴을 구현한 생성자 
	 * @param builder
	 */
	private Group(Builder builder) {
		// Copies all twenty Builder fields; the RouteInfoSet and the Vector are shared by
		// reference with the Builder, not duplicated.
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
		this.wayPointInfoSets = builder.wayPointInfoSets;
		this.commentCont = builder.commentCont;
		this.updateDate = builder.updateDate;
		this.updateDateGmt = builder.updateDateGmt;
	}
	
	/**
	 * Builder
	 *
	 */
	public static class Builder{
			/**
			 * Builder fields start at Java defaults, so any setter never called leaves 0, 0f or
			 * null in the built Group.
			 */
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
			private RouteInfoSet routeInfo;
			private String sheredType;
			private Vector<WayPointInfoSet> wayPointInfoSets;
			private int commentCont;
			private long updateDate;
			private long updateDateGmt;
		
			

			// Builder pattern
			public Builder groupId(final String groupId){this.groupId = groupId;return this;}
			/**
			 * Each setter stores its value and returns this Builder so calls can chain; calling
			 * one twice keeps the last value.
			 */
			public Builder localGroupId(final int localGroupId){this.localGroupId = localGroupId;return this;}
			public Builder userId(final String userId){this.userId = userId;return this;}
			public Builder title(final String title){this.title = title;return this;}
			public Builder description(final String description){this.description = description;return this;}
			public Builder typeId(final int typeId){this.typeId = typeId;return this;}
			public Builder saveDate(final long saveDate){this.saveDate = saveDate;return this;}
			public Builder editDate(final long editDate){this.editDate = editDate;return this;}
			public Builder saveDateGmt(final long saveDateGmt){this.saveDateGmt = saveDateGmt;return this;}
			public Builder editDateGmt(final long editDateGmt){this.editDateGmt = editDateGmt;return this;}
			public Builder likeCount(final int likeCount){this.likeCount = likeCount;return this;}
			public Builder readCount(final int readCount){this.readCount = readCount;return this;}
			public Builder distance(final float distance){this.distance = distance;return this;}
			public Builder elapsedTime(final long elapsedTime){this.elapsedTime = elapsedTime;return this;}
			public Builder routeInfo(final RouteInfoSet routeInfo ){this.routeInfo = routeInfo;return this;}
			public Builder  sheredType(final String  sheredType ){this. sheredType =  sheredType;return this;}
			public Builder     wayPointInfoSets(final Vector<WayPointInfoSet>        wayPointInfoSets){this.   wayPointInfoSets =   wayPointInfoSets;return this;}
			public Builder      commentCont(final int       commentCont){this.     commentCont =       commentCont;return this;}
			public Builder      updateDate(final long       updateDate){this.     updateDate =       updateDate;return this;}
			public Builder      updateDateGmt(final long       updateDateGmt){this.     updateDateGmt =       updateDateGmt;return this;}
			
			/**
			 * Each call makes a new Group from the Builder's current values, so one Builder can
			 * produce several Groups that share any Vector or RouteInfoSet passed in.
			 */
			public Group build() {return new Group(this);}

			
		/**
		 * No-argument and public; no field has to be set before build.
		 */
		public Builder() {}
	}

}
