/*
 * Describes a place by country and city name, integer lonE6 and latE6 values and an idx number.
 * Instances come only from the nested Builder because the constructor is private, yet every field
 * stays changeable through its setter after build.
 */
package com.melrelio.vo;

/**
 * 지역 정보
 *
 */
public class OtherLocalInfo {
	String countryName;
	String cityName;
	int lonE6;
	int latE6;
	int idx;

	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public int getLonE6() {
		return lonE6;
	}
	public void setLonE6(int lonE6) {
		this.lonE6 = lonE6;
	}
	public int getLatE6() {
		return latE6;
	}
	public void setLatE6(int latE6) {
		this.latE6 = latE6;
	}
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}

	/**
	 * Copies all five Builder fields; any field the Builder never set arrives as null or 0.
	 */
	private OtherLocalInfo(Builder builder) {
		this.countryName = builder.countryName;
		this.cityName = builder.cityName;
		this.latE6 = builder.latE6;
		this.lonE6 = builder.lonE6;
		this.idx = builder.idx;
	}
		
	public static class Builder {
		private String countryName;
		private String cityName;
		private int lonE6;
		private int latE6;
		private int idx;
		
		// Builder pattern
		public Builder countryName(final String countryName){this.countryName = countryName;return this;}
		public Builder cityName(final String cityName){this.cityName = cityName;return this;}
		public Builder latE6(final int latE6){this.latE6 = latE6;return this;}
		public Builder lonE6(final int lonE6){this.lonE6 = lonE6;return this;}
		public Builder idx(final int idx){this.idx = idx;return this;}
		/**
		 * Each call returns a new instance from the Builder's current values, so one Builder can
		 * be reused for several places.
		 */
		public OtherLocalInfo build() {return new OtherLocalInfo(this);}		
	}
	
}
