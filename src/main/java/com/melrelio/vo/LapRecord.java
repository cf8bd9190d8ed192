/*
 * Holds one lap's figures: its distance and average speed as floats, and its lap time and total
 * time as strings.
 */
package com.melrelio.vo;

public class LapRecord {
	float distance;
	String lapTime;
	String totalTime;
	float avgSpeed;
	
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public String getLapTime() {
		return lapTime;
	}
	public void setLapTime(String lapTime) {
		this.lapTime = lapTime;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public float getAvgSpeed() {
		return avgSpeed;
	}
	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	/**
	 * The only constructor, so all four values are given at creation; the setters can change them
	 * later.
	 */
	public LapRecord(float distance, String lapTime, String totalTime,
			float avgSpeed) {
		super();
		this.distance = distance;
		this.lapTime = lapTime;
		this.totalTime = totalTime;
		this.avgSpeed = avgSpeed;
	}
}
