package com.melrelio.vo;

/**
 * One cell of the latitude/longitude grid used to ask for waypoints by area (see ZMGeometry).
 * d is the depth, so a cell edge is 2^d degrees; x and y are the signed cell indices and are
 * never 0.
 */
public class GCell {
	int d;
	int x;
	int y;

	public GCell(int d, int x, int y) {
		this.d = d;
		this.x = x;
		this.y = y;
	}

	public int getD() {
		return d;
	}
	public void setD(int d) {
		this.d = d;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
}
