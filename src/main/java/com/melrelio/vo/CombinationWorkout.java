/*
 * Holds one workout entry that pairs a group with one of its waypoints. It carries server String
 * ids and local int ids, plus user, distance, time, place and position data. Instances are made
 * only through the nested Builder, whose values the private constructor copies field by field;
 * after that, waypointCount is the one field with a setter. equals and hashCode cover every field
 * except waypointCount, so two entries that differ only in that count are equal and hash alike.
 */
package com.melrelio.vo;

import java.io.Serializable;

public class CombinationWorkout implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; keeping it at 1L lets earlier streams still
	 * deserialize as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	String serverGroupId;
	String serverWaypointId;
	int localGroupId;
	int localWaypointId;
	String userId;
	String title;
	int workoutType;
	String userPhoto;
	float distance;
	int elapsedTime;
	String address;
	long saveDate;
	int waypointType;
	double lat;
	double lon;
	String level;
	/**
	 * Kept as a String, unlike the numeric fields, and left out of equals and hashCode, so
	 * changing it through setWaypointCount does not alter the hash of an instance held in a
	 * HashSet or used as a HashMap key.
	 */
	String waypointCount;
	
	
	
	
	/**
	 * Combines the same fields equals compares in a fixed order with the multiply-by-31 pattern; a
	 * null String adds 0, so an all-default instance still hashes to one fixed value.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		// Uses the float's bit pattern so the hash agrees with equals, which compares the same
		// bits; 0.0f and -0.0f therefore hash differently.
		result = prime * result + Float.floatToIntBits(distance);
		result = prime * result + elapsedTime;
		long temp;
		temp = Double.doubleToLongBits(lat);
		// Folds the 64-bit pattern into 32 bits by XORing the high half into the low half;
		// saveDate gets the same fold below.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((level == null) ? 0 : level.hashCode());
		result = prime * result + localGroupId;
		result = prime * result + localWaypointId;
		temp = Double.doubleToLongBits(lon);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		// Example: saveDate = (1L << 32) | 5 has high half 1 and low half 5, so it contributes 5 ^
		// 1 = 4 before the next multiply.
		result = prime * result + (int) (saveDate ^ (saveDate >>> 32));
		result = prime * result
				+ ((serverGroupId == null) ? 0 : serverGroupId.hashCode());
		result = prime
				* result
				+ ((serverWaypointId == null) ? 0 : serverWaypointId.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result
				+ ((userPhoto == null) ? 0 : userPhoto.hashCode());
		result = prime * result + waypointType;
		result = prime * result + workoutType;
		return result;
	}
	/**
	 * True only when every field but waypointCount matches; Strings compare by equals with null
	 * matching only null, numbers compare by value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check rather than instanceof, so a subclass instance never equals a plain
		// CombinationWorkout and the relation stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		CombinationWorkout other = (CombinationWorkout) obj;
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		// Bit comparison makes NaN equal NaN and treats 0.0f and -0.0f as different, matching
		// hashCode.
		if (Float.floatToIntBits(distance) != Float
				.floatToIntBits(other.distance))
			return false;
		if (elapsedTime != other.elapsedTime)
			return false;
		if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(other.lat))
			return false;
		if (level == null) {
			if (other.level != null)
				return false;
		} else if (!level.equals(other.level))
			return false;
		if (localGroupId != other.localGroupId)
			return false;
		if (localWaypointId != other.localWaypointId)
			return false;
		if (Double.doubleToLongBits(lon) != Double.doubleToLongBits(other.lon))
			return false;
		if (saveDate != other.saveDate)
			return false;
		if (serverGroupId == null) {
			if (other.serverGroupId != null)
				return false;
		} else if (!serverGroupId.equals(other.serverGroupId))
			return false;
		if (serverWaypointId == null) {
			if (other.serverWaypointId != null)
				return false;
		} else if (!serverWaypointId.equals(other.serverWaypointId))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		if (userPhoto == null) {
			if (other.userPhoto != null)
				return false;
		} else if (!userPhoto.equals(other.userPhoto))
			return false;
		if (waypointType != other.waypointType)
			return false;
		if (workoutType != other.workoutType)
			return false;
		return true;
	}
	/**
	 * Static accessor for the serialization constant; it always returns 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getServerGroupId() {
		return serverGroupId;
	}
	public String getServerWaypointId() {
		return serverWaypointId;
	}
	public int getLocalGroupId() {
		return localGroupId;
	}
	public int getLocalWaypointId() {
		return localWaypointId;
	}
	public String getUserId() {
		return userId;
	}
	public String getTitle() {
		return title;
	}
	public int getWorkoutType() {
		return workoutType;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public float getDistance() {
		return distance;
	}
	public int getElapsedTime() {
		return elapsedTime;
	}
	public String getAddress() {
		return address;
	}
	public long getSaveDate() {
		return saveDate;
	}
	public int getWaypointType() {
		return waypointType;
	}
	public double getLat() {
		return lat;
	}
	public double getLon() {
		return lon;
	}
	public String getLevel() {
		return level;
	}
	public String getWaypointCount() {
		return waypointCount;
	}
	
	
	/**
	 * The only setter in the class; it changes no hash, since waypointCount is outside equals and
	 * hashCode.
	 */
	public void setWaypointCount(String waypointCount) {
		this.waypointCount = waypointCount;
	}
	/**
	 * Private, so Builder.build is the only way to create an instance; it copies all 17 builder
	 * values as they are, nulls included.
	 */
	private CombinationWorkout(Builder builder){
		
		this.serverGroupId = builder.serverGroupId;
		this.serverWaypointId = builder.serverWaypointId;
		this.localGroupId = builder.localGroupId;
		this.localWaypointId = builder.localWaypointId;
		this.userId = builder.userId;
		this.title = builder.title;
		this.workoutType = builder.workoutType;
		this.userPhoto = builder.userPhoto;
		this.distance = builder.distance;
		this.elapsedTime = builder.elapsedTime;
		this.address = builder.address;
		this.saveDate = builder.saveDate;
		this.waypointType = builder.waypointType;
		this.lat = builder.lat;
		this.lon = builder.lon;
		this.level = builder.level;
		this.waypointCount = builder.waypointCount;
		
	}
	
	
	
	/**
	 * Each method stores one value and returns this for chaining; values never set stay null for
	 * Strings and 0 for numbers, and nothing is validated.
	 */
	public static class Builder {
		private String serverGroupId;
		private String serverWaypointId;
		private int localGroupId;
		private int localWaypointId;
		private String userId;
		private String title;
		private int workoutType;
		private String userPhoto;
		private float distance;
		private int elapsedTime;
		private String address;
		private long saveDate;
		private int waypointType;
		private double lat;
		private double lon;
		private String level;
		private String waypointCount;
		
		public Builder serverGroupId(String serverGroupId) {
			this.serverGroupId = serverGroupId;
			return this;
		}
		public Builder serverWaypointId(String serverWaypointId) {
			this.serverWaypointId = serverWaypointId;
			return this;
		}
		public Builder localGroupId(int localGroupId) {
			this.localGroupId = localGroupId;
			return this;
		}
		public Builder localWaypointId(int localWaypointId) {
			this.localWaypointId = localWaypointId;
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
		public Builder workoutType(int workoutType) {
			this.workoutType = workoutType;
			return this;
		}
		public Builder userPhoto(String userPhoto) {
			this.userPhoto = userPhoto;
			return this;
		}
		public Builder distance(float distance) {
			this.distance = distance;
			return this;
		}
		public Builder elapsedTime(int elapsedTime) {
			this.elapsedTime = elapsedTime;
			return this;
		}
		public Builder address(String address) {
			this.address = address;
			return this;
		}
		public Builder saveDate(long saveDate) {
			this.saveDate = saveDate;
			return this;
		}
		public Builder waypointType(int waypointType) {
			this.waypointType = waypointType;
			return this;
		}
		public Builder lat(double lat) {
			this.lat = lat;
			return this;
		}
		public Builder lon(double lon) {
			this.lon = lon;
			return this;
		}
		public Builder level(String level) {
			this.level = level;
			return this;
		}
		public Builder waypointCount(String waypointCount) {
			this.waypointCount = waypointCount;
			return this;
		}
		
		/**
		 * Makes a new instance from the builder's current values on each call, so one builder can
		 * yield several instances, and later builder changes leave earlier ones untouched.
		 */
		public CombinationWorkout build(){
			return new CombinationWorkout(this);
		}
		
		
	}
	
}
