/*
 * Holds a longitude/latitude bounding box as four mutable bounds; the constructor and setters
 * store values as given, without checking that each minimum stays below its maximum.
 */
package com.melrelio.vo;

/**
 * An axis-aligned box in degrees: x is longitude and y is latitude.
 */
public class AABS {
	/**
	 * Lowest longitude in degrees.
	 */
	double minX;
	/**
	 * Lowest latitude in degrees.
	 */
	double minY;
	double maxX;
	double maxY;

	public AABS(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public double getMinX() {
		return minX;
	}
	public void setMinX(double minX) {
		this.minX = minX;
	}
	public double getMinY() {
		return minY;
	}
	public void setMinY(double minY) {
		this.minY = minY;
	}
	public double getMaxX() {
		return maxX;
	}
	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}
	public double getMaxY() {
		return maxY;
	}
	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
}
