/*
 * Robolectric tests for My page's calendar, which shows a month of workouts with their totals,
 * marks days that have routes or waypoints, and opens a day's list of workouts. Workouts are
 * recorded on the phone or uploaded to the stub server through MyWorkouts, on days of the current
 * month from dayOfThisMonth. The tests read the totals after they load, find day cells by their
 * shown number, and follow a day into CalendarExpandableList and then to the detail screen its row
 * starts. Members are named with the "cal_" prefix, which the cleanup after each test uses.
 */
package com.melrelio.mypage;

import static com.melrelio.mypage.WorkoutHistoryTest.dayOfThisMonth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.list.CalendarExpandableList;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.vo.Waypoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** My page → calendar → a day → its workouts. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppTestBase {

	@Test
	public void theMonthShowsTwoWorkoutsOfTwoDaysWithTheirTotalsAndEachDayOpensItsWorkout() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("cal_hiker");
		// The phone workout is 5200 m over 3600000 ms and the server one is 7.5 km over 5400 s.
		// Together they make 12.700 km and 9000 s, which is 02:30:00.
		int local = MyWorkouts.record(app, "cal_hiker", "Ridge walk", dayOfThisMonth(3), 5200f, 3600000L, 37.5, 127.0);
		String uploaded = MyWorkouts.uploaded(server, "cal_hiker", "Lake loop", dayOfThisMonth(17), 7.5, 5400, 37.6, 127.1).groupId;

		CalendarView calendar = openCalendar();
		assertTotals(calendar, "2 workouts", "12.700 km", "02:30:00");
		View ridgeDay = cell(calendar, 3);
		// The phone workout's day shows the route mark and no waypoint mark, while the uploaded
		// workout's day shows a waypoint mark.
		assertEquals(View.VISIBLE, ridgeDay.findViewById(R.id.routeIconImg).getVisibility());
		assertEquals(View.INVISIBLE, ridgeDay.findViewById(R.id.waypointIconImg).getVisibility());
		assertEquals(View.VISIBLE, cell(calendar, 17).findViewById(R.id.waypointIconImg).getVisibility());

		View row = openDay(calendar, 3);
		assertEquals("Ridge walk", ((TextView) row.findViewById(R.id.routeTitle)).getText().toString());
		assertEquals("5.200 km", ((TextView) row.findViewById(R.id.routeDistence)).getText().toString());
		assertEquals("01:00:00", ((TextView) row.findViewById(R.id.routeElapsedTime)).getText().toString());
		row.findViewById(R.id.route_detail).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZMRouteControllerHistory.class.getName(), detail.getComponent().getClassName());
		// A phone workout opens the history screen by its local id, while an uploaded one opens
		// the shared screen by its server group id.
		assertEquals(local, detail.getIntExtra("localrouteId", 0));

		row = openDay(calendar, 17);
		assertEquals("Lake loop", ((TextView) row.findViewById(R.id.routeTitle)).getText().toString());
		row.findViewById(R.id.route_detail).performClick();
		detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZMRouteControllerShared.class.getName(), detail.getComponent().getClassName());
		assertEquals(uploaded, detail.getStringExtra("groupId"));
	}

	@Test
	public void monthTotalsCountAnUploadedWorkoutOnceLeaveOutWaypointsAndFollowTheMonthButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("cal_counter");
		MyWorkouts.record(app, "cal_counter", "Phone only", dayOfThisMonth(3), 5200f, 3600000L, 37.5, 127.0);
		// Uploaded from the phone: a copy on each side, counted once.
		int both = MyWorkouts.record(app, "cal_counter", "Both sides", dayOfThisMonth(8), 4000f, 2400000L, 37.5, 127.0);
		MyWorkouts.markUploaded(app, both, MyWorkouts.uploaded(server, "cal_counter", "Both sides", dayOfThisMonth(8), 4.0, 2400, 37.5, 127.0), server);
		// Waypoints only, on the server: no route, so no total and no mark.
		synchronized (server.store) {
			Store.Group spot = server.store.addGroup(server.store.member("cal_counter"), "Spring", 0, 1,
					new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dayOfThisMonth(12)));
			spot.uploadCompleted = true;
			server.store.addWaypoint(spot, "Spring", 37.5, 127.0, 7);
		}
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.setTimeInMillis(dayOfThisMonth(20));
		lastMonth.add(Calendar.MONTH, -1);
		MyWorkouts.record(app, "cal_counter", "Last month", lastMonth.getTimeInMillis(), 2500f, 1800000L, 37.5, 127.0);

		CalendarView calendar = openCalendar();
		// Only "Phone only" and one copy of "Both sides" count: 5200 + 4000 = 9200 m and 3600 +
		// 2400 = 6000 s, which is 01:40:00. The waypoint-only group and last month's workout are
		// left out.
		assertTotals(calendar, "2 workouts", "9.200 km", "01:40:00");
		// Day 12 has only the server waypoint group, and it gets no waypoint mark. Day 8, which
		// holds both copies, shows no route mark.
		assertEquals(View.INVISIBLE, cell(calendar, 12).findViewById(R.id.waypointIconImg).getVisibility());
		assertEquals(View.INVISIBLE, cell(calendar, 8).findViewById(R.id.routeIconImg).getVisibility());

		calendar.findViewById(R.id.leftmove).performClick();
		// The previous month holds only "Last month": 2500 m over 1800000 ms, which is 00:30:00.
		// Moving forward again brings back the first totals.
		assertTotals(calendar, "1 workout", "2.500 km", "00:30:00");
		assertEquals(View.VISIBLE, cell(calendar, 20).findViewById(R.id.routeIconImg).getVisibility());
		calendar.findViewById(R.id.rightmove).performClick();
		assertTotals(calendar, "2 workouts", "9.200 km", "01:40:00");
	}

	@Test
	public void aSharedWaypointRowShowsItsStoredPhotoNotThePlaceholder() {
		Context app = RuntimeEnvironment.getApplication();
		Waypoint shared = new Waypoint.Builder().groupId("g-1").title("Spring").saveDate(dayOfThisMonth(4)).build();
		shared.setPhotoImage(MyWorkouts.thumbnail());
		ArrayList<Waypoint> items = new ArrayList<Waypoint>();
		items.add(shared);
		MyPageView host = Robolectric.buildActivity(MyPageView.class).setup().get();
		View row = new CalendarWaypointListAdapter(app, R.layout.waypoint_list_row, items, host).getView(0, null, null);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.waypointThmbnail);
		assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
		// The row shows a bitmap of the width the test expects from MyWorkouts.thumbnail, 14
		// pixels, rather than a placeholder.
		assertEquals(14, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
	}

	@After
	public void deleteTheirWorkouts() {
		// Every member these tests create starts with "cal_", so one prefix cleanup covers them
		// all.
		deleteWorkouts("cal_");
	}

	private static CalendarView openCalendar() throws Exception {
		MyPageView page = Robolectric.buildActivity(MyPageView.class).setup().get();
		page.findViewById(R.id.workout_calendar_layout).performClick();
		// The calendar screen is built from the intent that the My page calendar row started.
		return Robolectric.buildActivity(CalendarView.class, waitForStart(page)).setup().get();
	}

	/** Waits for the month's totals (the month buttons clear them first), then checks them. */
	private static void assertTotals(CalendarView calendar, String count, String distance, String time) throws Exception {
		final TextView countText = (TextView) calendar.findViewById(R.id.calendarMonthInfoCount);
		waitFor("the month's totals", new Callable<Boolean>() {
			public Boolean call() {
				return countText.getText().length() > 0;
			}
		});
		assertEquals(count, countText.getText().toString());
		assertEquals(distance, ((TextView) calendar.findViewById(R.id.calendarMonthInfoDistance)).getText().toString());
		assertEquals(time, ((TextView) calendar.findViewById(R.id.calendarMonthInfoElapsedTime)).getText().toString());
	}

	/** The grid cell of a day of the month shown, reached as CalendarView reaches it: R.id.d00 + k. */
	private static View cell(CalendarView calendar, int day) {
		// The loop checks 42 cell ids counted up from R.id.d00 and returns the first cell whose
		// day text equals the number. It throws when the shown month has no such cell.
		for (int k = 0; k < 42; k++) {
			View cell = calendar.findViewById(R.id.d00 + k);
			if (((TextView) cell.findViewById(R.id.dayTxt)).getText().toString().equals(String.valueOf(day))) {
				return cell;
			}
		}
		throw new AssertionError("no cell for day " + day);
	}

	/** Taps the day and returns the first row of the list it opens. */
	private static View openDay(CalendarView calendar, int day) throws Exception {
		cell(calendar, day).findViewById(R.id.dayTxt).performClick();
		CalendarExpandableList list = Robolectric.buildActivity(CalendarExpandableList.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
		final ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		waitFor("the day's workouts", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		// The list fills after setup. Its first group row is built from the adapter, so the test
		// can read its fields and click its detail button.
		return rows.getExpandableListAdapter().getGroupView(0, false, null, rows);
	}
}
