/*
 * Tests the statistics screen reached from My page. Workouts are written straight into the stub
 * server's store for a member; the screen loads them, and each of the five bar charts is read back
 * from its data list as slot and value. The monthly view has 14 slots, with month m in slot m; the
 * daily view has 35, with day d in slot d. The spinner switches to days, "previous" steps back a
 * year, and unit setting 1 switches to miles and feet. Drawing a chart onto a Robolectric canvas
 * lets the test count bars and read the axis labels.
 */
package com.melrelio.graph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.setting.SettingManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import stubserver.Store;

/** The statistics charts, opened from My page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryChartTest extends AppTestBase {
	/**
	 * The order matches the expected values in assertSlot: count, distance, time, calories,
	 * highest elevation.
	 */
	private static final int[] CHARTS = { R.id.history_workoutCount_chart, R.id.history_distance_chart,
			R.id.history_time_chart, R.id.history_calorie_chart, R.id.history_elevation_chart };

	@Test
	public void theMonthlyChartsSumTheYearsWorkoutsAndTheSpinnerShowsTheDays() throws Exception {
		String year = utc("yyyy");
		String month = utc("yyyy-MM");
		int thisMonth = Integer.parseInt(utc("MM"));
		// The two months that follow this one, wrapping at 12: in May they are 6 and 7, and in
		// December they are 1 and 2.
		int twoWorkouts = thisMonth % 12 + 1;
		int oneWorkout = twoWorkouts % 12 + 1;
		signIn("chart10a");
		synchronized (server.store) {
			Store.Member me = server.store.member("chart10a");
			// workout sets calories to 50 per km and the highest point to 100 m per km, so every
			// chart value follows from the km and seconds given.
			workout(me, date(year, twoWorkouts, 10), 5, 3600);
			workout(me, date(year, twoWorkouts, 20), 7, 1800);
			workout(me, date(year, oneWorkout, 5), 2.5, 600);
			// This month's workout on the 15th is the one the daily view shows below.
			workout(me, month + "-15 09:00:00", 4, 1200);
			// Dated last year, so it must appear only after "previous" is pressed.
			workout(me, date(Integer.toString(Integer.parseInt(year) - 1), 6, 1), 9, 900);
		}

		HistoryChartActivity charts = openCharts();
		assertEquals(year, shownText(charts, R.id.year_text));
		waitForData(charts, thisMonth, 1);
		// count, km, seconds, kcal, highest m
		assertSlot(charts, twoWorkouts, 2, 12, 5400, 600, 700);
		assertSlot(charts, oneWorkout, 1, 2.5, 600, 125, 250);
		assertSlot(charts, thisMonth, 1, 4, 1200, 200, 400);
		// Month 12 sits in slot 12, and the charts hold 14 slots.
		assertEquals(14, values(charts, R.id.history_distance_chart).length);

		// The previous year holds the one June workout.
		charts.findViewById(R.id.previous).performClick();
		waitForData(charts, 6, 1);
		assertSlot(charts, 6, 1, 9, 900, 450, 900);
		// The previous year has nothing in the months used this year.
		assertSlot(charts, twoWorkouts, 0, 0, 0, 0, 0);

		// Daily, through the spinner's own selection path: this month, the workout on the 15th.
		((Spinner) charts.findViewById(R.id.spinner)).setSelection(1, false);
		waitForData(charts, 15, 1);
		assertEquals(month, shownText(charts, R.id.year_text));
		assertEquals(35, values(charts, R.id.history_distance_chart).length);
		assertSlot(charts, 15, 1, 4, 1200, 200, 400);
		// Day 10 of this month is empty: the workouts dated the 10th belong to another month.
		assertEquals(0, values(charts, R.id.history_workoutCount_chart)[10], 0);
	}

	@Test
	public void anEmptyYearDrawsNoBarsOnAUnitScaleAndAFullYearScalesToItsLargestMonth() throws Exception {
		String year = utc("yyyy");
		signIn("chart10b");
		HistoryChartActivity empty = openCharts();
		// Even with no workouts, each chart gets data, all of it zeros.
		waitFor("the empty year", charted(empty));
		for (int chart : CHARTS) {
			double[] values = values(empty, chart);
			assertEquals(14, values.length);
			for (double v : values) {
				assertEquals(0, v, 0);
			}
		}
		ShadowCanvas drawn = draw(empty, R.id.history_distance_chart);
		assertEquals(0, drawn.getRectPaintHistoryCount());
		// With nothing to scale to, the axis runs 0 to 4 on a unit scale.
		assertEquals("[0, 1, 2, 3, 4, km]", axisLabels(drawn).toString());

		// Miles and feet: the screen converts, the charts say so.
		new SettingManager(empty).setUnit(1);
		// A second member signs in; the unit setting made above still applies.
		signIn("chart10c");
		synchronized (server.store) {
			for (int m = 1; m <= 12; m++) {
				// Month m gets m km and 300 × m seconds, so December is largest: 12 km, 3600 s and
				// a highest point of 1200 m.
				workout(server.store.member("chart10c"), date(year, m, 3), m, 300 * m);
			}
		}
		HistoryChartActivity full = openCharts();
		waitForData(full, 12, 1);
		// 12 km × 0.621371192 ≈ 7.456 mi, so the miles axis below runs up to 8.
		assertEquals(12 * 0.621371192, values(full, R.id.history_distance_chart)[12], 1e-6);
		assertEquals(1200 * 3.2808399, values(full, R.id.history_elevation_chart)[12], 1e-6);
		drawn = draw(full, R.id.history_distance_chart);
		assertEquals(12, drawn.getRectPaintHistoryCount());
		assertEquals("[0, 2, 4, 6, 8, mi]", axisLabels(drawn).toString());
		drawn = draw(full, R.id.history_time_chart);
		// 3600 s at most: steps of 15 minutes.
		assertEquals("[00:00:00, 00:15:00, 00:30:00, 00:45:00, 01:00:00]", axisLabels(drawn).toString());
	}

	// ---- helpers

	@After
	public void deleteTheWorkouts() {
		// The members chart10a, chart10b and chart10c all begin with this string.
		deleteWorkouts("chart10");
	}

	/** My page's statistics button, as the signed-in user reaches it. */
	private static HistoryChartActivity openCharts() throws Exception {
		MyPageView page = Robolectric.buildActivity(MyPageView.class).setup().get();
		page.findViewById(R.id.workout_graph_layout).performClick();
		Intent intent = waitForStart(page);
		// The statistics screen is built from the intent that My page started.
		return Robolectric.buildActivity(HistoryChartActivity.class, intent).setup().get();
	}

	private static void workout(Store.Member owner, String saveDate, double km, int seconds) {
		Store.Group g = server.store.addGroup(owner, saveDate, 1, 2, saveDate);
		Store.Route r = server.store.addRoute(g, 37.5, 127.0, km, seconds, null);
		r.highestAltitude = 100 * km;
		r.calorie = 50 * km;
		// The group is marked upload-completed, as a shared workout is.
		g.uploadCompleted = true;
	}

	private static String date(String year, int month, int day) {
		// Every workout is dated 08:00 on its day.
		return String.format("%s-%02d-%02d 08:00:00", year, month, day);
	}

	private static String utc(String pattern) {
		// Year, month and month number are all taken from the current instant in UTC.
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	private static HistoryBarChartView chart(HistoryChartActivity activity, int id) {
		return (HistoryBarChartView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
	}

	/**
	 * The value of each slot as the chart draws it: a later point for a slot replaces an earlier
	 * one (the screen's first load and its spinner's first selection both load the year).
	 */
	private static double[] values(HistoryChartActivity activity, int id) {
		HistoryBarChartView chart = chart(activity, id);
		// Reads the data under the chart's lock so a load still running cannot change the list
		// during the loops.
		synchronized (chart) {
			int slots = 0;
			for (double[] point : chart.data) {
				// The slot count is the highest x plus one, so an x of 13 gives 14 slots.
				slots = Math.max(slots, (int) point[0] + 1);
			}
			double[] out = new double[slots];
			for (double[] point : chart.data) {
				// Points are taken in list order, so a later point for a slot overwrites an
				// earlier one.
				out[(int) point[0]] = point[1];
			}
			return out;
		}
	}

	private static Callable<Boolean> charted(final HistoryChartActivity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (int chart : CHARTS) {
					// Only when all five charts hold data does this report the load as done.
					if (chart(activity, chart).data.isEmpty()) {
						return false;
					}
				}
				return true;
			}
		};
	}

	private static void waitForData(final HistoryChartActivity activity, final int slot, final double count) throws Exception {
		waitFor("the charts", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The length check comes first so the count lookup cannot index past the slots
				// loaded so far.
				return charted(activity).call() && values(activity, R.id.history_elevation_chart).length > slot
						&& values(activity, R.id.history_workoutCount_chart)[slot] == count;
			}
		});
	}

	private static void assertSlot(HistoryChartActivity activity, int slot, double... expected) {
		for (int i = 0; i < CHARTS.length; i++) {
			// The message names the chart index and the slot, so a failure shows which value is
			// off.
			assertEquals("chart " + i + " slot " + slot, expected[i], values(activity, CHARTS[i])[slot], 1e-6);
		}
	}

	private static ShadowCanvas draw(HistoryChartActivity activity, int id) {
		HistoryBarChartView chart = chart(activity, id);
		// The chart is laid out at 480 by 320 before drawing, matching the bitmap's size.
		chart.layout(0, 0, 480, 320);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		return shadowOf(canvas);
	}

	/** The texts drawn left of the plot: the value axis and its unit. */
	private static List<String> axisLabels(ShadowCanvas drawn) {
		List<String> out = new ArrayList<String>();
		// The first drawn text sets the axis column; every text drawn at that same x, including
		// the unit, is collected in drawing order.
		float axisX = drawn.getDrawnTextEvent(0).x;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			if (drawn.getDrawnTextEvent(i).x == axisX) {
				out.add(drawn.getDrawnTextEvent(i).text);
			}
		}
		return out;
	}
}
