/*
 * Tests ManualWorkout, the screen for typing in a workout by hand. tap clicks the input row that
 * holds a label. Each row opens a dialog that the test fills and confirms. The waypoint pick is
 * done in a separately built ZMWaypointListView, whose result is handed back to the workout screen
 * by hand. After saving, the tests query the app's SQLite database directly, joining group_info
 * with route_info and waypoint_info, and take the newest row by the highest local_group_id. find
 * and collect walk the view tree so that fields and lists can be located by type and position.
 */
package com.melrelio.hike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melrelio.AppTestBase;
import com.melrelio.data.DataManager;
import com.melrelio.mypage.ZMWaypointListView;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** ManualWorkout, a workout typed in by hand with a waypoint picked from the saved ones. */
@RunWith(RobolectricTestRunner.class)
public class ManualWorkoutTest extends AppTestBase {

	@Test
	public void aTypedWorkoutIsSavedWithItsTimesDistanceAndWaypoint() throws Exception {
		// Seeds a saved group holding one waypoint, "Old cairn", so the waypoint list has a row to
		// pick. The category table is created first.
		DataManager data = new DataManager(RuntimeEnvironment.getApplication());
		data.createCategoryTable();
		ZMID earlier = data.newLocalGroup(0, "anonymous");
		data.new_waypoint(earlier, new Waypoint("", 0, "", earlier.getLocalId(), "Old cairn", "", 37.3, 127.3, 0, "", 0, 0L, 0L, 0L, 0L, 0L, 0, ""));

		ManualWorkout manual = Robolectric.buildActivity(ManualWorkout.class).setup().get();
		View root = manual.getWindow().getDecorView();
		((EditText) find(root, EditText.class, 0)).setText("Evening loop");

		tap(root, "Activity type");
		// List position 2 is saved as type id 3, as the later check on typeid shows.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		tap(root, "Date");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date chosen here is read back from the saved start time.
		date.updateDate(2026, Calendar.MARCH, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(root, "Start time");
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 09:05, read back as the hour and minute of the start time.
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(root, "Distance");
		// The distance dialog's first EditText takes kilometres.
		EditText km = (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, 0);
		km.setText("7.5");
		// The Enter key commits the value: 7.5 km is stored as 7500 m.
		km.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		tap(root, "Elapsed time");
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> plus = new ArrayList<View>();
		// The + buttons are collected in view-tree order, one for each digit of HH:MM:SS.
		picker.findViewsWithText(plus, "+", View.FIND_VIEWS_WITH_TEXT);
		// One press on the hours' ones digit, two on the minutes' ones digit and three on the
		// seconds' tens digit give 01:02:30, which is 3600000 + 120000 + 30000 = 3,750,000 ms.
		plus.get(1).performClick(); // HH:MM:SS, hours' ones digit
		plus.get(3).performClick(); // minutes' ones digit
		plus.get(3).performClick();
		plus.get(4).performClick(); // seconds' tens digit
		plus.get(4).performClick();
		plus.get(4).performClick();
		ZMElapsedTimePicker.commit.performClick();

		tap(root, "Add Waypoints");
		// The intent the workout screen started for its waypoint pick.
		Intent pick = shadowOf(manual).getNextStartedActivity();
		ZMWaypointListView list = Robolectric.buildActivity(ZMWaypointListView.class, pick).setup().get();
		ListView rows = (ListView) find(list.getWindow().getDecorView(), ListView.class, 0);
		shadowOf(rows).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The two activities are built separately, so the list's result intent is passed to the
		// workout screen as its activity result.
		shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		tap(root, "Save");
		assertTrue(manual.isFinishing());

		// Opens the app's database by name so the test can read the saved rows directly.
		SQLiteDatabase db = manual.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// The most recent group is the one with the highest local_group_id.
		Cursor c = db.rawQuery("SELECT g.title, g.typeid, r.distance, r.starttime, r.endtime, r.elapsedtime, g.local_group_id"
				+ " FROM group_info g JOIN route_info r ON r.local_group_id = g.local_group_id"
				+ " ORDER BY g.local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("Evening loop", c.getString(0));
		assertEquals(3, c.getInt(1));
		assertEquals(7500, c.getDouble(2), 0.001); // metres
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(c.getLong(3));
		assertEquals(2026, start.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
		assertEquals(7, start.get(Calendar.DATE));
		assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, start.get(Calendar.MINUTE));
		assertEquals(3750000L, c.getLong(5)); // 01:02:30
		// The end time is the start time plus the elapsed time.
		assertEquals(c.getLong(3) + 3750000L, c.getLong(4));
		int group = c.getInt(6);
		c.close();
		// The waypoint row is matched by the new group's id.
		c = db.rawQuery("SELECT title FROM waypoint_info WHERE local_group_id = ?", new String[] { String.valueOf(group) });
		assertTrue(c.moveToFirst());
		assertEquals("Old cairn", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void savedWithoutADateTimeOrDistanceItStartsTodayWithNoDistance() throws Exception {
		ManualWorkout manual = Robolectric.buildActivity(ManualWorkout.class).setup().get();
		View root = manual.getWindow().getDecorView();
		tap(root, "Distance");
		EditText km = (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, 0);
		// Enter on an empty field confirms a distance of 0.
		km.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		tap(root, "Save");
		assertTrue(manual.isFinishing());

		SQLiteDatabase db = manual.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// With no date or time chosen, the start time falls on the current day, compared by year
		// and day of year.
		Cursor c = db.rawQuery("SELECT distance, starttime FROM route_info ORDER BY local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getDouble(0), 0);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(c.getLong(1));
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), start.get(Calendar.YEAR));
		assertEquals(today.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
		c.close();
		db.close();
	}

	/** Clicks the input row that holds the label, as the user taps the row. */
	private static void tap(View root, String label) {
		// The label is found by its text, and the first match is used.
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		// Climbs from the label to the nearest ancestor with a click listener, which is the row
		// the user would tap.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/**
	 * index counts matches in depth-first pre-order, the order in which collect adds them.
	 */
	private static View find(View root, Class<?> type, int index) {
		ArrayList<View> all = new ArrayList<View>();
		collect(root, type, all);
		return all.get(index);
	}

	private static void collect(View v, Class<?> type, ArrayList<View> out) {
		// The view is added before its children, so a container that matches comes ahead of
		// anything inside it.
		if (type.isInstance(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}
}
