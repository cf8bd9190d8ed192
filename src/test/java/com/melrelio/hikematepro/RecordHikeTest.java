package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.TextView;
import android.widget.ZoomControls;

import com.melrelio.hike.WorkoutSetGoal;
import com.melrelio.hike.WorkoutSetStart;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: record a hike with GPS from the Hike screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordHikeTest extends HikeTestBase {
	/** Between two fixes the walker goes 0.001° north (about 111 m) and climbs 3 m, in 20 s. */
	private static final double STEP = 0.001;

	@Test
	public void aHikeOfSeveralFixesFillsEveryPageAndIsStored() throws Exception {
		final TestActivity hike = hikeWithoutAccount();
		assertRecordingNotification();

		WorkoutSetStart start = pressStart(hike);
		start.findViewById(R.id.workout_set_start_hiking).performClick();
		clickOn(start, "onSetGoal");
		WorkoutSetGoal goal = follow(start, WorkoutSetGoal.class);
		clickOn(goal, "onSetGoalDistance");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		clickOn(goal, "onBack");
		begin(hike, start);

		for (int i = 0; i < 7; i++) {
			fix(37.5 + i * STEP, 127.0, 100 + 3 * i, 20);
		}
		// The first fix is the reference and the first step after it is not counted: five steps.
		float step = stepLength();
		assertEquals(5 * step, TestActivity.distance, 0.01);
		assertEquals(String.format("%.2f", 5 * step / 1000), text(hike, R.id.meterTxtDistanceInfo));
		int calorie = (int) (0.653 * 60 * (5 * step) * 2.2 * 0.6 / 1000.0);
		assertEquals(calorie + " kcal", text(hike, R.id.meterTxtCalorieInfo));
		assertEquals("118.000 m", text(hike, R.id.meterTxtElevationInfo));
		assertEquals("18", text(hike, R.id.meterTxtElavationGainInfo));
		assertEquals("00:02:20", text(hike, R.id.chronometer));

		assertEquals(String.format("%.3f km", 5 * step / 1000), text(hike, R.id.realchart_text_distance));
		assertEquals("9.00 km/h", text(hike, R.id.realchart_text_speed));
		// The chart holds the points: it can be zoomed in, and then out again.
		ZoomControls zoom = (ZoomControls) hike.findViewById(R.id.elevation_zoom);
		View zoomOut = ReflectionHelpers.getField(zoom, "mZoomOut");
		assertFalse(zoomOut.isEnabled());
		((View) ReflectionHelpers.getField(zoom, "mZoomIn")).performClick();
		assertTrue(zoomOut.isEnabled());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.format("%03d", (int) (5 * step / 1000 * 100)),
				text(hike, R.id.realtime_goal_view_setGoalDistanceProgress));

		// The lap page splits the stored track at each 0.5 km.
		((WorkspaceView) ((ViewGroup) hike.findViewById(android.R.id.content)).getChildAt(0)).scrollToScreen(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final ListView laps = (ListView) hike.findViewById(R.id.realtime_lap_listView);
		waitFor("the laps", new Callable<Boolean>() {
			public Boolean call() {
				return laps.getAdapter() != null;
			}
		});
		assertEquals(1, laps.getAdapter().getCount());

		// Stop pauses: the clocks stand still and the resume/save/reset row shows.
		hike.findViewById(R.id.meterButtonStop).performClick();
		String stoppedAt = text(hike, R.id.chronometer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(stoppedAt, text(hike, R.id.chronometer));
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterLinearThreeButton).getVisibility());

		SQLiteDatabase db = hike.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("SELECT g.typeid, g.userid, (SELECT count(*) FROM route_point_info p"
				+ " WHERE p.local_route_info_id = g.local_group_id) FROM group_info g ORDER BY g.local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("hiking is workout type 1", 1, c.getInt(0));
		assertEquals("anonymous", c.getString(1));
		assertEquals("every fix but the reference", 6, c.getInt(2));
		c.close();
		db.close();
	}

	/** The Hike screen keeps the recording notification up through NotificationService. */
	private static void assertRecordingNotification() {
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("NotificationService started", service);
		} while (service.getComponent() == null
				|| !service.getComponent().getClassName().equals(NotificationService.class.getName()));
		NotificationService notifying = Robolectric.buildService(NotificationService.class, service).create()
				.startCommand(0, 1).get();
		assertNotNull(shadowOf(notifying).getLastForegroundNotification());
	}

	private static float stepLength() {
		float[] result = new float[1];
		Location.distanceBetween(37.5, 127.0, 37.5 + STEP, 127.0, result);
		return result[0];
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
