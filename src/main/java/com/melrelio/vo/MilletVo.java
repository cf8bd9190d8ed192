/*
 * The constructor is private, so stores are made through Builder: its setters each return the
 * builder so calls chain, and build copies the five values into a new MilletVo. distance is left
 * out of that copy and is the one field with a setter.
 */
package com.melrelio.vo;

/**
 * A Millet outdoor store, a row of MILLET_STORE_INFO. distance is not stored: the store list
 * sets it in metres from the current position.
 */
public class MilletVo {
	String name;
	String address;
	String phoneNumber;
	double lat;
	double lon;
	/**
	 * Stays 0 until setDistance is called.
	 */
	float distance;

	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public double getLat() {
		return lat;
	}
	public double getLon() {
		return lon;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}

	private MilletVo(Builder builder) {
		this.name = builder.name;
		this.address = builder.address;
		this.phoneNumber = builder.phoneNumber;
		this.lat = builder.lat;
		this.lon = builder.lon;
	}

	public static class Builder {
		private String name;
		private String address;
		private String phoneNumber;
		private double lat;
		private double lon;

		// Builder pattern
		public Builder name(final String name){this.name = name;return this;}
		public Builder address(final String address){this.address = address;return this;}
		public Builder phoneNumber(final String phoneNumber){this.phoneNumber = phoneNumber;return this;}
		public Builder lat(final double lat){this.lat = lat;return this;}
		public Builder lon(final double lon){this.lon = lon;return this;}
		/**
		 * Each call makes a new instance from the builder's current values, so one builder can
		 * yield several stores. Any value never set is null or 0.
		 */
		public MilletVo build() {return new MilletVo(this);}
	}
}
