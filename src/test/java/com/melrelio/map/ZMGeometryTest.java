/*
 * Checks the grid-cell helpers that the map's waypoint search relies on. BestCellList, given a box
 * as left, top, right and bottom, must return at most nine cells. The boxes of those cells, looked
 * up through AABSFromID, must hold every point of a 5×5 grid spread over the box, corners
 * included. get_child must split a cell into cells one level lower that lie inside it and whose
 * areas add up to its own.
 */
package com.melrelio.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrelio.vo.AABS;
import com.melrelio.vo.GCell;

import java.util.ArrayList;

import org.junit.Test;

/** The grid cells that the Map tab's waypoint search asks the server for. */
public class ZMGeometryTest {

	/**
	 * True when the point lies in any cell's box; the edges count as inside, so a sample that
	 * falls exactly on a shared cell border or on the box's own corner still passes.
	 */
	static boolean inAny(ArrayList<GCell> cells, double lon, double lat) {
		for (GCell cell : cells) {
			AABS box = ZMGeometry.AABSFromID(cell);
			if (lon >= box.getMinX() && lon <= box.getMaxX() && lat >= box.getMinY() && lat <= box.getMaxY()) {
				return true;
			}
		}
		return false;
	}

	static double area(AABS box) {
		return (box.getMaxX() - box.getMinX()) * (box.getMaxY() - box.getMinY());
	}

	@Test
	public void theCellsCoverTheBoxInEveryQuadrantAndAcross180() {
		// left, top, right, bottom, as the map gives them
		double[][] boxes = { { 126.95, 37.60, 127.05, 37.52 }, { -58.50, -34.55, -58.35, -34.65 },
				{ -0.02, 0.01, 0.02, -0.01 }, { 179.5, -16.5, -179.5, -17.5 } };
		for (double[] b : boxes) {
			ArrayList<GCell> cells = ZMGeometry.BestCellList(b[0], b[1], b[2], b[3]);
			assertTrue("a few cells, not " + cells.size(), cells.size() <= 9);
			// A box that crosses 180 has right < left, so 360 is added: for 179.5 to -179.5 the
			// width is -179.5 - 179.5 + 360 = 1.0 degree.
			double width = b[2] - b[0] + (b[2] < b[0] ? 360 : 0);
			for (int i = 0; i <= 4; i++) {
				for (int j = 0; j <= 4; j++) {
					double lon = b[0] + width * i / 4;
					// Samples past 180 are wrapped back: at i = 4, 179.5 + 1.0 = 180.5 becomes
					// -179.5, the box's right edge.
					lon = lon > 180 ? lon - 360 : lon;
					// b[3] is the bottom, so j = 0 samples the bottom edge and j = 4 the top.
					double lat = b[3] + (b[1] - b[3]) * j / 4;
					assertTrue(lon + "," + lat + " in the cells of box " + b[0] + "," + b[1], inAny(cells, lon, lat));
				}
			}
		}
	}

	@Test
	public void theChildrenOfACellTileIt() {
		GCell[] parents = { new GCell(-5, 641, 321), new GCell(-5, -1872, -1106), new GCell(7, 2, -1) };
		for (GCell parent : parents) {
			AABS outer = ZMGeometry.AABSFromID(parent);
			double sum = 0;
			for (GCell child : ZMGeometry.get_child(parent)) {
				AABS inner = ZMGeometry.AABSFromID(child);
				assertEquals(parent.getD() - 1, child.getD());
				assertTrue(inner.getMinX() >= outer.getMinX() && inner.getMaxX() <= outer.getMaxX());
				assertTrue(inner.getMinY() >= outer.getMinY() && inner.getMaxY() <= outer.getMaxY());
				sum += area(inner);
			}
			// The children must tile the parent with no gap and no overlap, so their areas sum to
			// the parent's within floating-point error.
			assertEquals(area(outer), sum, 1E-9);
		}
	}
}
