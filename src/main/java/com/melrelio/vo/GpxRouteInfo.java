package com.melrelio.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One track of an imported GPX file with its summary values. Times are epoch milliseconds and
 * elapsedTime is milliseconds; a startTime of 0 means the file had no times. distance is in
 * metres. It is passed between screens as an Intent extra, so it and its points are Serializable.
 */
public class GpxRouteInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	String name;
	String desc;
	long startTime;
	long endTime;
	long elapsedTime;
	double distance;
	ArrayList<RoutePoint> arrayList;
	int isGPS;
	double maxLat;
	double maxLon;
	double minLat;
	double minLon;
	double maxAlt;
	double minAlt;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public long getElapsedTime() {
		return elapsedTime;
	}
	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public ArrayList<RoutePoint> getArrayList() {
		return arrayList;
	}
	public void setArrayList(ArrayList<RoutePoint> arrayList) {
		this.arrayList = arrayList;
	}
	public void setIsGPS(int isGPS) {
		this.isGPS = isGPS;
	}
	public void setMaxLat(double maxLat) {
		this.maxLat = maxLat;
	}
	public void setMaxLon(double maxLon) {
		this.maxLon = maxLon;
	}
	public void setMinLat(double minLat) {
		this.minLat = minLat;
	}
	public void setMinLon(double minLon) {
		this.minLon = minLon;
	}
	public double getMaxAlt() {
		return maxAlt;
	}
	public void setMaxAlt(double maxAlt) {
		this.maxAlt = maxAlt;
	}
	public void setMinAlt(double minAlt) {
		this.minAlt = minAlt;
	}
}
