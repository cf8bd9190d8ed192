package com.melrelio.vo;

import java.io.Serializable;

/**
 * One recorded GPS fix, a row of route_point_info. Degrees for latitude and longitude, metres for
 * altitude and accuracy, m/s for speed, a bearing in degrees for direction, and epoch
 * milliseconds for timeStamp (0 means the point has no time). It travels inside GpxRouteInfo
 * through Intent extras, so it is Serializable.
 */
public class RoutePoint implements Serializable {
	private static final long serialVersionUID = 1L;

	int localRoutePointId;
	int localRouteInfoId;
	double latitude;
	double longitude;
	double altitude;
	float verticalAccuracy;
	float horizontalAccuracy;
	float direction;
	float speed;
	long timeStamp;

	/**
	 * The order follows the columns read from route_point_info.
	 */
	public RoutePoint(int localRoutePointId, int localRouteInfoId, double latitude,
			double longitude, double altitude, float verticalAccuracy, float horizontalAccuracy,
			float direction, float speed, long timeStamp) {
		this.localRoutePointId = localRoutePointId;
		this.localRouteInfoId = localRouteInfoId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.verticalAccuracy = verticalAccuracy;
		this.horizontalAccuracy = horizontalAccuracy;
		this.direction = direction;
		this.speed = speed;
		this.timeStamp = timeStamp;
	}

	public int getLocalRoutePointId() {
		return localRoutePointId;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getAltitude() {
		return altitude;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	public float getVerticalAccuracy() {
		return verticalAccuracy;
	}
	public float getHorizontalAccuracy() {
		return horizontalAccuracy;
	}
	public float getDirection() {
		return direction;
	}
	public void setDirection(float direction) {
		this.direction = direction;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * The constructor is private, so instances come only from Builder. Any value left unset is 0.
	 */
	private RoutePoint(Builder builder) {
		this.localRoutePointId = builder.localRoutePointId;
		this.localRouteInfoId = builder.localRouteInfoId;
		this.latitude = builder.latitude;
		this.longitude = builder.longitude;
		this.altitude = builder.altitude;
		this.direction = builder.direction;
		this.timeStamp = builder.timeStamp;
	}

	public static class Builder {
		private int localRoutePointId;
		private int localRouteInfoId;
		private double latitude;
		private double longitude;
		private double altitude;
		private float direction;
		private long timeStamp;

		// Builder pattern
		public Builder localRoutePointId(final int localRoutePointId){this.localRoutePointId = localRoutePointId;return this;}
		public Builder localRouteInfoId(final int localRouteInfoId){this.localRouteInfoId = localRouteInfoId;return this;}
		public Builder latitude(final double latitude){this.latitude = latitude;return this;}
		public Builder longitude(final double longitude){this.longitude = longitude;return this;}
		public Builder altitude(final double altitude){this.altitude = altitude;return this;}
		public Builder direction(final float direction){this.direction = direction;return this;}
		public Builder timeStamp(final long timeStamp){this.timeStamp = timeStamp;return this;}
		public RoutePoint build() {return new RoutePoint(this);}
	}
}
