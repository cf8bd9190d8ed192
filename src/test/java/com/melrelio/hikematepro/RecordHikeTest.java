/*
 * Drives the Hike screen (TestActivity) through whole recordings by feeding GPS fixes one STEP
 * north of each other. Each test checks what the meter, chart, goal view, lap list, live reports
 * and stored rows show. Each test starts from a screen with no account, passes through the start
 * screen and then sends fixes. The distance checks share one rule: the first fix after a start or
 * resume is a reference, and the step after it is not counted. Expected distances are built from
 * stepLength(), so they follow Android's own distance between two fixes rather than a fixed
 * figure.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.melrelio.hike.WorkoutSetGoal;
import com.melrelio.hike.WorkoutSetStart;
import com.melrelio.mashupmanager.ZMRouteController;
import com.melrelio.setting.LiveAnnounceView;
import com.melrelio.setting.SettingManager;
import com.melrelio.setting.SnsAccountView;
import com.facebook.android.Facebook;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Record a hike with GPS from the Hike screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordHikeTest extends HikeTestBase {
	/** Between two fixes the walker goes 0.001° north, about 111 m. */
	private static final double STEP = 0.001;

	/**
	 * Traces seven fixes, each 3 m higher and 20 s apart, through every page, then a pause, the
	 * stored rows and a resume.
	 */
	@Test
	public void aHikeOfSeveralFixesFillsEveryPageAndIsStored() throws Exception {
		final TestActivity hike = hikeWithoutAccount();
		// Starting the Hike screen must already have started NotificationService with an intent
		// that brings it to the foreground.
		assertRecordingNotification();

		WorkoutSetStart start = pressStart(hike);
		start.findViewById(R.id.workout_set_start_hiking).performClick();
		// A 1 km distance goal, which the goal view reports below as a percentage.
		setGoal(follow(start, "onSetGoal"), "onSetGoalDistance", "1");
		begin(hike, start);

		for (int i = 0; i < 7; i++) {
			// Fix i lies at latitude 37.5 + i × 0.001 and altitude 100 + 3i, 20 s after the one
			// before.
			fix(37.5 + i * STEP, 127.0, 100 + 3 * i, 20);
		}
		// The first fix is the reference and the first step after it is not counted: five steps.
		float step = stepLength();
		assertEquals(5 * step, TestActivity.distance, 0.01);
		assertEquals(String.format("%.2f", 5 * step / 1000), shownText(hike, R.id.meterTxtDistanceInfo));
		// Five steps of about 111 m make about 555 m. Then 0.653 × 60 × 555 × 2.2 × 0.6 / 1000 is
		// about 28.7, which the int cast cuts to 28 kcal.
		int calorie = (int) (0.653 * 60 * (5 * step) * 2.2 * 0.6 / 1000.0);
		assertEquals(calorie + " kcal", shownText(hike, R.id.meterTxtCalorieInfo));
		ArrayList<View> kcal = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains kcal, so a second unit label
		// anywhere in the meter would fail the count.
		hike.findViewById(R.id.meterRela).findViewsWithText(kcal, "kcal", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("the meter shows kcal once", 1, kcal.size());
		// The last fix is at 100 + 3 × 6 = 118 m and the gain is 118 − 100 = 18, so the climb from
		// the reference fix counts even though that step's distance does not.
		assertEquals("118.000 m", shownText(hike, R.id.meterTxtElevationInfo));
		assertEquals("18", shownText(hike, R.id.meterTxtElavationGainInfo));
		// Seven fixes 20 s apart put 140 s on the clock.
		assertClock(140, hike);

		assertEquals(String.format("%.3f km", 5 * step / 1000), shownText(hike, R.id.realchart_text_distance));
		assertEquals("9.00 km/h", shownText(hike, R.id.realchart_text_speed));
		// The chart holds the points: it can be zoomed in, and then out again.
		ZoomControls zoom = (ZoomControls) hike.findViewById(R.id.elevation_zoom);
		// The zoom buttons are private fields of ZoomControls, so they are read by reflection.
		// Zoom out starts disabled and is enabled only after a zoom in, which needs points on the
		// chart.
		View zoomOut = ReflectionHelpers.getField(zoom, "mZoomOut");
		assertFalse(zoomOut.isEnabled());
		((View) ReflectionHelpers.getField(zoom, "mZoomIn")).performClick();
		assertTrue(zoomOut.isEnabled());

		// Idles so the goal view refreshes: 555 m of a 1 km goal is 0.555 × 100 = 55, shown as
		// 055.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.format("%03d", (int) (5 * step / 1000 * 100)),
				shownText(hike, R.id.realtime_goal_view_setGoalDistanceProgress));

		// The lap page splits the stored track at each 0.5 km.
		((WorkspaceView) ((ViewGroup) hike.findViewById(android.R.id.content)).getChildAt(0)).scrollToScreen(2);
		// scrollToScreen(2) moves the workspace to the lap page; about 555 m passes one 0.5 km
		// mark, so the list holds one lap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final ListView laps = (ListView) hike.findViewById(R.id.realtime_lap_listView);
		// The lap list gets its adapter only after the page change, so the test polls for it.
		waitFor("the laps", new Callable<Boolean>() {
			public Boolean call() {
				return laps.getAdapter() != null;
			}
		});
		assertEquals(1, laps.getAdapter().getCount());

		// Stop pauses: the clocks stand still and the resume/save/reset row shows.
		hike.findViewById(R.id.meterButtonStop).performClick();
		String stoppedAt = shownText(hike, R.id.chronometer);
		// Thirty seconds of main-looper time after Stop must leave the chronometer's text
		// unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(stoppedAt, shownText(hike, R.id.chronometer));
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterLinearThreeButton).getVisibility());

		// Reads the newest group row straight from the app's database, together with the count of
		// its route points.
		SQLiteDatabase db = hike.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("SELECT g.typeid, g.userid, (SELECT count(*) FROM route_point_info p"
				+ " WHERE p.local_route_info_id = g.local_group_id) FROM group_info g ORDER BY g.local_group_id DESC LIMIT 1", null);
		// moveToFirst fails the test if the pause stored no group.
		assertTrue(c.moveToFirst());
		assertEquals("hiking is workout type 1", 1, c.getInt(0));
		assertEquals("anonymous", c.getString(1));
		assertEquals("every fix but the reference", 6, c.getInt(2));
		c.close();
		db.close();

		// Resume: again a reference fix and an uncounted step, then two more steps on the meter.
		hike.findViewById(R.id.meterButtonResume).performClick();
		// Fix 7 is the new reference, the step to 8 is dropped, and 9 and 10 add two steps, so
		// five steps become seven.
		for (int i = 7; i < 11; i++) {
			fix(37.5 + i * STEP, 127.0, 100 + 3 * i, 20);
		}
		assertEquals(String.format("%.2f", 7 * step / 1000), shownText(hike, R.id.meterTxtDistanceInfo));
		// The same formula over seven steps, about 777 m, gives about 40 kcal.
		calorie = (int) (0.653 * 60 * (7 * step) * 2.2 * 0.6 / 1000.0);
		assertEquals(calorie + " kcal", shownText(hike, R.id.meterTxtCalorieInfo));
	}

	/**
	 * Live announce on both Twitter and Facebook with a distance interval and an elevation
	 * interval. Each service must receive four reports: the start, one distance report, one
	 * elevation report and the end.
	 */
	@Test
	public void liveAnnouncePostsAtTheStartAtEachIntervalAndAtTheEnd() throws Exception {
		TestActivity hike = hikeWithoutAccount();
		WorkoutSetStart start = pressStart(hike);
		LiveAnnounceView live = follow(start, "onLiveAccounce", LiveAnnounceView.class);
		live.findViewById(R.id.live_on_twitter).performClick();
		// signInToSns is given the Facebook account plus the Twitter name and password for the
		// account screen that the Twitter toggle opened.
		signInToSns(follow(live, SnsAccountView.class), new Facebook.Account("2001", "Jun Park", "jun.park",
				"jun@example.com", "male", "Busan, Korea"), "jun_live", "ridge77");
		live.findViewById(R.id.live_on_facebook).performClick();
		assertNull("signed in to Facebook: no account screen", shadowOf(live).getNextStartedActivity());
		((Spinner) live.findViewById(R.id.choose_distance_spinner)).setSelection(1);
		((Spinner) live.findViewById(R.id.choose_elevation_spinner)).setSelection(2);
		// Idles so the spinner selections take effect before the screen is left.
		shadowOf(Looper.getMainLooper()).idle();
		live.findViewById(R.id.live_announce_back).performClick();
		begin(hike, start);

		// Ten counted steps pass 1 km, eleven rises of 5 m pass 50 m: both at the last fix.
		for (int i = 0; i < 12; i++) {
			// An altitude of 100 + 5i ends at 155 m, the height the elevation report names. Ten
			// counted steps of about 111 m make the 1.1 km.
			fix(37.5 + i * STEP, 127.0, 100 + 5 * i, 20);
		}
		hike.findViewById(R.id.meterButtonStop).performClick();
		// onSave opens ZMRouteController. The title, the save button and chooseItem(1) end it with
		// RESULT_OK, and that result is handed back to the Hike screen by hand through
		// receiveResult.
		ZMRouteController save = follow(hike, "onSave", ZMRouteController.class);
		type(save, R.id.route_controller_title, "Lunch loop");
		save.saveButton.performClick();
		chooseItem(1);
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		shadowOf(hike).receiveResult(save.getIntent(), Activity.RESULT_OK, null);

		// Only the start of each text is fixed, and startsOne compares prefixes, so the rest of
		// each report is not checked here.
		String[] expected = { hike.getString(R.string.twitter_live_start, "Hiking"), "Hiking in progress: 1.1 km in",
				"Hiking in progress: now at 155 m after", "Finished a Hiking workout: 1.1 km in" };
		final int n = expected.length;
		// Polls until each fake account holds exactly as many messages as there are expected
		// reports.
		waitFor("the live reports", new Callable<Boolean>() {
			public Boolean call() {
				return tweetsOf("jun_live").size() == n && postsOf("2001").size() == n;
			}
		});
		// Each report is sent on a thread of its own, so they may arrive in any order.
		for (String report : expected) {
			assertTrue(report, startsOne(tweetsOf("jun_live"), report));
			assertTrue(report, startsOne(postsOf("2001"), report));
		}
		// The full Facebook end text: 12 fixes × 20 s give 00:04:00, and the last altitude is 155
		// m.
		assertTrue(startsOne(postsOf("2001"), hike.getString(R.string.facebook_live_elevation_end, "Hiking", "1.1 km",
				"00:04:00", "155 m")));

		// Saved: the Hike screen is back to no recording.
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterButtonStart).getVisibility());
		// Once saved, the meter distance is back to 0.
		assertEquals("0", shownText(hike, R.id.meterTxtDistanceInfo));
		// Passes null to the static Facebook.signIn so the account set up here does not reach
		// later tests.
		Facebook.signIn(null);
	}

	/**
	 * With recording settings on, a lost fix pauses the hike and its clock, and new fixes resume
	 * it.
	 */
	@Test
	public void autoPauseStopsOnALostFixAndTheNextFixesResume() throws Exception {
		// setRecordable(true) is stored before the Hike screen is created, because the screen's
		// auto-pause mark is asserted visible right after.
		new SettingManager(RuntimeEnvironment.getApplication()).setRecordable(true);
		TestActivity hike = hikeWithoutAccount();
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterAutoPause).getVisibility());
		// With a fix, Start opens the start screen at once.
		hike.sendBroadcast(new Intent("android.location.GPS_FIX_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		hike.findViewById(R.id.meterButtonStart).performClick();
		begin(hike, follow(hike, WorkoutSetStart.class));
		for (int i = 0; i < 4; i++) {
			fix(37.5 + i * STEP, 127.0, 100, 20);
		}

		// The same broadcast again: five idle minutes later the paused row shows, and the clock is
		// still at 80 s, which is four fixes × 20 s.
		hike.sendBroadcast(new Intent("android.location.GPS_FIX_CHANGE"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterLinearThreeButton).getVisibility());
		assertClock(80, hike);

		// The first fix after the pause is the reference, the second resumes, the third counts.
		for (int i = 4; i < 7; i++) {
			fix(37.5 + i * STEP, 127.0, 100, 20);
		}
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterButtonStop).getVisibility());
		// Only the 20 s after the resuming fix is added: 80 + 20 = 100.
		assertClock(100, hike);
		// Four fixes before the pause give two steps, after the reference and the uncounted step;
		// one step after the pause makes three.
		assertEquals(3 * stepLength(), TestActivity.distance, 0.01);
	}

	/**
	 * Twelve fixes, 20 s and about 111 m apart, split first into 0.5 km laps and then, with the
	 * spinner on its second entry, into 1 km laps.
	 */
	@Test
	public void lapsSplitTheTrackAtEachLapLengthWithTheTimeOfTheirPart() throws Exception {
		TestActivity hike = hikeWithoutAccount();
		begin(hike, pressStart(hike));
		for (int i = 0; i < 12; i++) {
			fix(37.5 + i * STEP, 127.0, 100, 20);
		}
		// Ten stored steps of 111 m in 20 s each. The first 500 m end 55 m into the fifth step, so
		// that lap takes 55/111 of its time less: 90091 ms.
		((WorkspaceView) ((ViewGroup) hike.findViewById(android.R.id.content)).getChildAt(0)).scrollToScreen(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView laps = waitForLaps(hike, 2);
		// Each row gives distance, lap time, running total and average speed; 111 m per 20 s is
		// about 5.55 m/s, which is 20 km/h.
		assertLap(laps, 0, "0.500 km", "00:01:30", "00:01:30", "20.00 km/h");
		assertLap(laps, 1, "1.000 km", "00:01:30", "00:03:00", "20.00 km/h");

		((Spinner) hike.findViewById(R.id.realtime_lap_spinner)).setSelection(1);
		// Spinner index 1 switches to 1 km laps and the list is rebuilt, so waitForLaps waits for
		// a count of 1.
		shadowOf(Looper.getMainLooper()).idle();
		laps = waitForLaps(hike, 1);
		assertLap(laps, 0, "1.000 km", "00:03:00", "00:03:00", "20.00 km/h");
	}

	@Test
	public void goalsLeftOnTheStartScreenAreDroppedAndSetOnesShowTheirProgress() throws Exception {
		TestActivity hike = hikeWithoutAccount();
		SettingManager settings = new SettingManager(hike);
		WorkoutSetStart start = pressStart(hike);
		setGoal(follow(start, "onSetGoal"), "onSetGoalDistance", "5");
		// The goal is stored in SettingManager as soon as its dialog is confirmed, before the
		// start screen is left.
		assertTrue(settings.getIsSetGoalDistance());
		clickOn(start, "onBack");
		assertTrue(start.isFinishing());
		assertFalse("leaving the start screen drops its goals", settings.getIsSetGoalDistance());
		assertEquals(0, settings.getGoalDistance(), 0);

		start = pressStart(hike);
		WorkoutSetGoal goal = follow(start, "onSetGoal");
		clickOn(goal, "onSetGoalTime");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.setGoalSpinnerHours)).setSelection(1);
		// Hours spinner index 1 is the one-hour goal; the check box then turns the time goal on.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		goal.findViewById(R.id.setGoalChbTime).performClick();
		clickOn(goal, "onSetGoalCalorie");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.setGoalSpinnerCalorie)).setSelection(1);
		// Calorie spinner index 1 is the 100 kcal goal.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		goal.findViewById(R.id.setGoalChbCalorie).performClick();
		clickOn(goal, "onBack");
		begin(hike, start);

		for (int i = 0; i < 7; i++) {
			fix(37.5 + i * STEP, 127.0, 100, 20);
		}
		// 1 hour and 100 kcal: after 30 minutes half the time is done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800 - 7 * 20));
		// The seven fixes took 140 s, so 1800 − 140 more seconds bring the clock to 30 minutes,
		// which is 50 % of one hour.
		assertEquals("050", shownText(hike, R.id.realtime_goal_view_setGoalTimeProgress));
		int calorie = (int) (0.653 * 60 * (5 * stepLength()) * 2.2 * 0.6 / 1000.0);
		// With a 100 kcal goal the percentage equals the kcal, so about 28 kcal shows as 028.
		assertEquals(String.format("%03d", calorie), shownText(hike, R.id.realtime_goal_view_setGoalCalorieProgress));
	}

	/**
	 * A second Hike screen built during a recording picks up its distance, gain and clock, and the
	 * save then goes through that screen.
	 */
	@Test
	public void theRecordingGoesOnWhenTheHikeScreenIsCreatedAgain() throws Exception {
		TestActivity hike = hikeWithoutAccount();
		WorkoutSetStart start = pressStart(hike);
		// The etc workout type, stored below as typeid 5.
		start.findViewById(R.id.workout_set_start_etc).performClick();
		begin(hike, start);
		for (int i = 0; i < 5; i++) {
			// Altitudes 100 to 104 give a gain of 4.
			fix(37.5 + i * STEP, 127.0, 100 + i, 20);
		}
		String distance = shownText(hike, R.id.meterTxtDistanceInfo);

		// Another tab opens a new Hike screen; it carries on from the stored state.
		TestActivity again = showHike(new Intent(hike, TestActivity.class));
		assertEquals(distance, shownText(again, R.id.meterTxtDistanceInfo));
		assertEquals("4", shownText(again, R.id.meterTxtElavationGainInfo));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Five fixes make 100 s, and ten idle seconds make 110.
		assertClock(110, again);
		for (int i = 5; i < 8; i++) {
			fix(37.5 + i * STEP, 127.0, 100 + i, 20);
		}
		// The first five fixes gave three counted steps and these three fixes add one more, so
		// four.
		assertEquals(4 * stepLength(), TestActivity.distance, 0.01);

		again.findViewById(R.id.meterButtonStop).performClick();
		ZMRouteController save = follow(again, "onSave", ZMRouteController.class);
		type(save, R.id.route_controller_title, "Two screens");
		save.saveButton.performClick();
		chooseItem(1);
		shadowOf(again).receiveResult(save.getIntent(), Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, again.findViewById(R.id.meterButtonStart).getVisibility());
		SQLiteDatabase db = again.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// Joins the newest group with its route_info row to read the title, the type and the saved
		// distance.
		Cursor c = db.rawQuery("SELECT g.title, g.typeid, r.distance FROM group_info g JOIN route_info r"
				+ " ON r.local_group_id = g.local_group_id ORDER BY g.local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("Two screens", c.getString(0));
		assertEquals(5, c.getInt(1));
		assertEquals(4 * stepLength(), c.getFloat(2), 0.01);
		c.close();
		db.close();
	}

	/**
	 * Clicks the named handler on from, then returns the activity of the given type that
	 * follow(from, type) yields.
	 */
	private static <T extends android.app.Activity> T follow(android.app.Activity from, String handler,
			Class<T> type) throws Exception {
		clickOn(from, handler);
		return follow(from, type);
	}

	private static WorkoutSetGoal follow(WorkoutSetStart start, String handler) throws Exception {
		return follow(start, handler, WorkoutSetGoal.class);
	}

	/** Types a goal into the dialog of the given Set button, turning the goal on, and leaves. */
	private static void setGoal(WorkoutSetGoal goal, String handler, String value) {
		clickOn(goal, handler);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(value);
		// Confirms the dialog and idles so its handler runs before Back leaves the goal screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		clickOn(goal, "onBack");
	}

	/**
	 * Polls until the lap list has an adapter with exactly count rows, because the list is rebuilt
	 * after a page change or a spinner choice.
	 */
	private static ListView waitForLaps(TestActivity hike, final int count) throws Exception {
		final ListView laps = (ListView) hike.findViewById(R.id.realtime_lap_listView);
		waitFor(count + " laps", new Callable<Boolean>() {
			public Boolean call() {
				return laps.getAdapter() != null && laps.getAdapter().getCount() == count;
			}
		});
		return laps;
	}

	private static void assertLap(ListView laps, int position, String distance, String lapTime, String totalTime,
			String speed) {
		// getView with a null convertView makes a fresh row for position, whose four text views
		// are then read.
		View row = laps.getAdapter().getView(position, null, laps);
		assertEquals(distance, ((TextView) row.findViewById(R.id.lap_record_row_distance)).getText().toString());
		assertEquals(lapTime, ((TextView) row.findViewById(R.id.lap_record_row_laptime)).getText().toString());
		assertEquals(totalTime, ((TextView) row.findViewById(R.id.lap_record_row_totaltime)).getText().toString());
		assertEquals(speed, ((TextView) row.findViewById(R.id.lap_record_row_avgspeed)).getText().toString());
	}

	/** The Hike screen keeps the recording notification up through NotificationService. */
	private static void assertRecordingNotification() {
		Intent service;
		do {
			// Takes started services off the queue in order until the NotificationService one;
			// running out fails on assertNotNull.
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("NotificationService started", service);
		} while (service.getComponent() == null
				|| !service.getComponent().getClassName().equals(NotificationService.class.getName()));
		// The service is built from the intent the screen sent. NotificationServiceTest shows only
		// the FOREGROUND action yields a foreground notification, so this also checks the intent's
		// action.
		NotificationService notifying = Robolectric.buildService(NotificationService.class, service).create()
				.startCommand(0, 1).get();
		assertNotNull(shadowOf(notifying).getLastForegroundNotification());
	}

	private static float stepLength() {
		float[] result = new float[1];
		// Android's distance for one STEP north at 37.5°, about 111 m, so every expected distance
		// rests on the same Location.distanceBetween figure.
		Location.distanceBetween(37.5, 127.0, 37.5 + STEP, 127.0, result);
		return result[0];
	}

	/** The meter's clock shows the given seconds, give or take the tick it is between. */
	private static void assertClock(int seconds, TestActivity hike) {
		String[] parts = shownText(hike, R.id.chronometer).split(":");
		// Reads hours, minutes and seconds: 00:02:20 gives 0 × 3600 + 2 × 60 + 20 = 140, and the
		// delta of 1 allows one tick either way.
		int shown = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
		assertEquals(seconds, shown, 1);
	}

	/**
	 * True when any text begins with start; an empty list gives false.
	 */
	private static boolean startsOne(List<String> texts, String start) {
		for (String text : texts) {
			if (text.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

}
