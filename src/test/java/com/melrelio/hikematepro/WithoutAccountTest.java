/*
 * Drives a first start with no account: the login chooser's button leads to the hike screen, a
 * workout is started, and the newest locally stored group is checked to carry the user id
 * "anonymous". Each screen is built by hand from the intent the one before it started. The start
 * screen's result is fed back into the hike screen, and only then is the app's SQLite database
 * read.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.view.View;

import com.melrelio.AppTestBase;
import com.melrelio.hike.WorkoutSetStart;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Use the app without an account. */
@RunWith(RobolectricTestRunner.class)
public class WithoutAccountTest extends AppTestBase {

	@Test
	public void withoutLoginOpensTheHikeScreenAndRecordsAsAnonymous() throws Exception {
		// setup() takes the activity through create, start and resume, so its views and click
		// handlers are ready.
		MashupLoginView chooser = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		chooser.woButton.performClick();
		// Robolectric records started activities rather than launching them, so the hike screen is
		// built below from this intent.
		Intent hikeIntent = waitForStart(chooser);
		assertEquals(TestActivity.class.getName(), hikeIntent.getComponent().getClassName());
		assertTrue(chooser.isFinishing());

		// GPS is switched on before the hike screen is created, but no location is given, so the
		// screen starts with the provider on and nothing known.
		LocationManager location = (LocationManager) chooser.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		TestActivity hike = Robolectric.buildActivity(TestActivity.class, hikeIntent).setup().get();

		// Start, with no GPS fix yet: the user confirms, then picks the workout on the start screen.
		hike.findViewById(R.id.meterButtonStart).performClick();
		// The latest alert is taken to be the one raised by the start click; its positive button
		// goes on to the start screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent startIntent = waitForStart(hike);
		WorkoutSetStart start = Robolectric.buildActivity(WorkoutSetStart.class, startIntent).setup().get();
		ArrayList<View> buttons = new ArrayList<View>();
		// Text search matches case-insensitively on substrings and may find more than one view;
		// the test clicks the last match.
		start.getWindow().getDecorView().findViewsWithText(buttons, "Start", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(buttons.size() - 1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
		// Activities built separately do not pass results to each other, so the result is handed
		// to the hike screen for the intent it started.
		shadowOf(hike).receiveResult(startIntent, Activity.RESULT_OK, shadowOf(start).getResultIntent());

		SQLiteDatabase db = hike.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// Descending local_group_id with LIMIT 1 picks the highest id, taken here as the group
		// just recorded.
		Cursor c = db.rawQuery("SELECT userid FROM group_info ORDER BY local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("anonymous", c.getString(0));
		c.close();
		db.close();
	}
}
