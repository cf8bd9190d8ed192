/*
 * Maps a grid cell id (signed x and y indices plus a depth level) to a bounding box in degrees.
 * The depth picks a cell size from a power-of-two table. The indices, which skip zero, pick one
 * cell-sized span on each axis. IsValidCellID checks the same depth and index ranges that the box
 * is built from.
 */
package com.melrelio.util;

import com.melrelio.vo.AABS;
import com.melrelio.vo.GCell;

public class AabsFromIdUtil {

	static int CELL_DEPTH_COUNT = 16;
	static int CELL_MIN_DEPTH = -8;
	static int CELL_MAX_DEPTH = 7;

	public static AABS AABSFromID(GCell cell) {

		AABS aabs = new AABS(0., 0., 0., 0.);

		int sx, ex, sy, ey;

		// Index n > 0 covers (n-1)..n and n <= 0 covers n..n+1. At cell size 1.0, x = 3 gives 2..3
		// and x = -3 gives -3..-2.
		if (cell.getX() > 0) {
			sx = cell.getX() - 1;
			ex = cell.getX();
		} else {
			sx = cell.getX();
			ex = cell.getX() + 1;
		}

		if (cell.getY() > 0) {
			sy = cell.getY() - 1;
			ey = cell.getY();
		} else {
			sy = cell.getY();
			ey = cell.getY() + 1;
		}

		double deg = DegreeFromDepth(cell.getD());
		aabs.setMinX(sx * deg);
		aabs.setMaxX(ex * deg);

		aabs.setMinY(sy * deg);
		aabs.setMaxY(ey * deg);

		// Edge cells can run past the limits, so X is cut to ±180 and Y to ±90.
		if (aabs.getMinX() < -180)
			aabs.setMinX(-180);
		if (aabs.getMaxX() > 180)
			aabs.setMaxX(180);
		if (aabs.getMinY() < -90)
			aabs.setMinY(-90);
		if (aabs.getMaxY() > 90)
			aabs.setMaxY(90);

		return aabs;
	}

	static double DegreeFromDepth(int d) {
		double[] depth = {

				0.00390625, // -8
				0.0078125, // -7
				0.015625, // -6
				0.03125, // -5
				0.0625, // -4
				0.125, // -3
				0.25, // -2
				0.5, // -1
				1.0, // 0
				2.0, // 1
				4.0, // 2
				8.0, // 3
				16.0, // 4
				32.0, // 5
				64.0, // 6
				128.0 // 7
		};

		// An out-of-range depth gives 0.0, and AABSFromID then returns an all-zero box.
		if (d < CELL_MIN_DEPTH || d > CELL_MAX_DEPTH)
			return 0.0;

		// The shift by 8 makes depth -8 read index 0 (1/256) and depth 7 read index 15 (128).
		return depth[d - CELL_MIN_DEPTH];
	}

	static boolean IsValidCellID(GCell cell) {

		boolean result = false;
		if (cell.getD() < CELL_MIN_DEPTH || cell.getD() > CELL_MAX_DEPTH)
			return result;

		if( cell.getX() == 0 || cell.getY() == 0 ) 
			return result; 

		double deg = DegreeFromDepth(cell.getD());
		// This is the highest index per axis, rounded up. At depth 7 (128 degrees), cx =
		// ceil(1.41) = 2 and cy = ceil(0.70) = 1.
		int cx = (int) Math.ceil(180.0 / deg);
		int cy = (int) Math.ceil(90.0 / deg);

		if (Math.abs(cell.getX()) <= cx && Math.abs(cell.getY()) <= cy )
			result = true;

		return result;
	}
}
