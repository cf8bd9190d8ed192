/*
 * Tests ChartView and the zoom chart subclasses without an activity. Points are double rows with x
 * first, handed over through addDataPoints, and canZoomIn and canZoomOut report the zoom state.
 * The tests check that points build up across calls, that reset drops points and zoom together,
 * and that zooming in stops at a limit which zooming out mirrors step for step.
 */
package com.melrelio.graph;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void addedPointsAreKeptAndAppendedUntilReset() {
		ChartView chart = new ChartView(context, 200);
		ArrayList<double[]> pending = new ArrayList<double[]>();

		// The callers clear their list right after handing it over.
		pending.add(new double[] { 0, 100, 3, Double.NaN, Double.NaN, Double.NaN });
		// Clearing pending straight after the call checks that the chart keeps the point itself,
		// not only the caller's list.
		chart.addDataPoints(pending);
		pending.clear();
		assertFalse("one point leaves nothing to zoom", chart.canZoomIn());

		pending.add(new double[] { 1000, 102, Double.NaN, Double.NaN, Double.NaN, Double.NaN });
		chart.addDataPoints(pending);
		pending.clear();
		assertTrue("the second point is appended to the first", chart.canZoomIn());

		chart.zoomIn();
		assertTrue(chart.canZoomOut());
		chart.reset();
		assertFalse("reset drops the points", chart.canZoomIn());
		assertFalse("reset drops the zoom", chart.canZoomOut());
	}

	@Test
	public void zoomStopsAtItsLimits() {
		ChartView chart = new ChartView(context, 200);
		chart.addDataPoints(points(2));
		assertFalse(chart.canZoomOut());

		int steps = 0;
		while (chart.canZoomIn()) {
			chart.zoomIn();
			steps++;
		}
		assertTrue(steps > 0);
		// One extra zoom past the limit: the loop below must then undo exactly steps zooms, no
		// more.
		chart.zoomIn();
		for (int i = 0; i < steps; i++) {
			assertTrue(chart.canZoomOut());
			chart.zoomOut();
		}
		assertFalse("a zoom in past the limit is not counted", chart.canZoomOut());
	}

	@Test
	public void historyChartsShareTheirZoomLimits() {
		ZoomChartView[] charts = { new MashupCountChartView(context, 300),
				new DistanceChartView(context, 300, 0), new ElapsedTimeChartView(context, 300),
				new CalorieChartView(context, 300), new ElevationChartView(context, 300, 1) };
		for (ZoomChartView chart : charts) {
			chart.addDataPoints(points(14));
		}

		// The screen zooms all five together and sets its buttons from the last one.
		while (charts[4].canZoomIn()) {
			for (ZoomChartView chart : charts) {
				assertTrue(chart.canZoomIn());
				chart.zoomIn();
			}
		}
		for (ZoomChartView chart : charts) {
			assertFalse(chart.canZoomIn());
			assertTrue(chart.canZoomOut());
		}
	}

	/** {x, value, 0, 0, 0, 0} for x = 0 .. count - 1, as the history screen sends them. */
	private static ArrayList<double[]> points(int count) {
		ArrayList<double[]> points = new ArrayList<double[]>();
		for (int i = 0; i < count; i++) {
			points.add(new double[] { i, i * 10, 0, 0, 0, 0 });
		}
		return points;
	}
}
