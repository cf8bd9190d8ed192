/*
 * Tests saving a recorded hike, uploading it to the stub server and sharing it. The first test
 * forces Seoul's time zone and a German locale, then signs in to the app and to the SNS accounts
 * and keeps one dead-zone row locally. It records fixes with a waypoint and a photo, then saves
 * through the save screen and its dialogs. It then checks the stored group, route, waypoint and
 * photo, the dead-zone report, the tweet and the Facebook post, and finally the cleared Hike
 * screen and the local database row. The second test records without an account and checks that
 * the proposed title is refused and that nothing reaches the server.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.facebook.android.Facebook;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.graph.ChartActivity;
import com.melrelio.hike.WorkoutSetStart;
import com.melrelio.hikematepro.HikeTestBase;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.setting.SnsAccountView;
import com.melrelio.vo.TeleComInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Save a recorded workout, upload it and share it. */
@RunWith(RobolectricTestRunner.class)
public class SaveUploadShareTest extends HikeTestBase {
	/**
	 * Both defaults are captured when the test instance is built, before any test changes them, so
	 * the After method can put them back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreZoneAndLocale() {
		// Time zone and locale defaults are JVM-wide, so without this restore Seoul and German
		// formats would leak into later tests.
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
		// Passing null to Facebook.signIn drops the account signed in by signInToSns, so no share
		// carries over into another test.
		Facebook.signIn(null);
		// The community's lists show every member's public workouts.
		deleteWorkouts("up_hiker");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aSavedWorkoutIsUploadedWithItsRouteWaypointAndPhotoAndShared() throws Exception {
		// A phone in Seoul's time zone, set to German (decimal commas): the upload still has to send
		// the server's formats.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		// German formats decimals with commas, while the stored route points below must still use
		// dots.
		Locale.setDefault(Locale.GERMANY);
		final TestActivity hike = hikeSignedIn("up_hiker");
		signInToSns(Robolectric.buildActivity(SnsAccountView.class).setup().get(), new Facebook.Account("3001",
				"Sora Lee", "sora.lee", "sora@example.com", "female", "Seoul, Korea"), "sora_up", "ridge88");
		// A place where the phone had no data connection, kept by the 3G dead-zone logger.
		final DataManager data = new DataManager(hike);
		// The row's latitude of 37.6 is the key reportAt later uses to find it on the server.
		data.insertTelecomInfo(new TeleComInfo.Builder().appName("HikeMate").appVersion("1.0.1").deviceID("robolectric")
				.osName("Android").phoneKind("robolectric").provider("KT").iSOCountryCode("KR").mobileCountryCode("450")
				.mobileNetworkCode("08").date(1700000000000L).latitude(37.6).longitude(127.1).gpsStrength(8)
				.osVersion("35").description("in").build());

		WorkoutSetStart start = pressStart(hike);
		// This choice makes the saved group's typeId 2, which is asserted below.
		start.findViewById(R.id.workout_set_start_climing).performClick();
		begin(hike, start);
		for (int i = 0; i < 4; i++) {
			// Fix i has latitude 37.5 + i*0.001 and altitude 400 + 10*i. Four fixes come before
			// the waypoint and three after, so i runs from 0 to 6.
			fix(37.5 + i * 0.001, 127.0, 400 + 10 * i, 20);
		}
		hike.findViewById(R.id.meterButtonWaypoint).performClick();
		chooseItem(0);
		ZMWaypointController waypoint = follow(hike, ZMWaypointController.class);
		Intent camera = waitForStart(waypoint);
		// The photo file is written before the camera result is delivered, so the screen finds it
		// when the result arrives.
		AddWaypointTest.writePicture(new File(Environment.getExternalStorageDirectory(), "photo.jpeg"), 320, 240);
		shadowOf(waypoint).receiveResult(camera, Activity.RESULT_OK, new Intent());
		waitForLoading();
		assertEquals(1, waypoint.photoList.size());
		type(waypoint, R.id.waypoint_controller_title, "Saddle");
		waypoint.saveButton.performClick();
		for (int i = 4; i < 7; i++) {
			fix(37.5 + i * 0.001, 127.0, 400 + 10 * i, 20);
		}
		hike.findViewById(R.id.meterButtonStop).performClick();
		hike.findViewById(R.id.meterButtonSave).performClick();
		final ZMRouteController save = follow(hike, ZMRouteController.class);

		// The saved workout: its figures, its waypoint, and the screens behind its buttons.
		assertEquals(String.format("%.3f km", TestActivity.distance / 1000), shownText(save, R.id.route_controller_distance));
		assertEquals("00:02:20", shownText(save, R.id.route_controller_elapsedtime));
		assertEquals(1, save.gallery.getAdapter().getCount());
		save.graph.performClick();
		assertNotNull(follow(save, ChartActivity.class));
		save.lapReport.performClick();
		ZMLapRecord laps = follow(save, ZMLapRecord.class);
		// The lap list fills in asynchronously, so its row count is polled.
		waitFor("a lap of 0.5 km and the rest", () -> ((ListView) laps.findViewById(R.id.lap_listView)).getCount() == 2);
		save.fullmap.performClick();
		assertNotNull(follow(save, ZMFullMapView.class));
		save.waypointDetail.performClick();
		ZMWaypointControllerHistory detail = follow(save, ZMWaypointControllerHistory.class);
		assertEquals("Saddle", shownText(detail, R.id.waypoint_controller_title));

		type(save, R.id.route_controller_title, "Saddle traverse");
		save.commentEditButton.performClick();
		type(save, R.id.route_controller_comment, "Windy on the ridge");
		save.saveButton.performClick();
		chooseItem(0);
		chooseItem(0);
		// The two chooseItem(0) calls answer the dialogs that follow the save button, which leads
		// to the share choice.
		AddWaypointTest.waitForShareChoice();
		// With the share choice, the kept dead-zone rows go up; the user reads before choosing.
		waitFor("the dead-zone report", new Callable<Boolean>() {
			// The upload is complete only when the server holds the report and the local table is
			// empty, meaning the kept rows were sent and then removed.
			public Boolean call() {
				synchronized (server.store) {
					return reportAt(37.6) != null && data.selectTelecomInfo().isEmpty();
				}
			}
		});
		synchronized (server.store) {
			Map<String, String> report = reportAt(37.6);
			// Report fields arrive by name and keep the values given to the builder.
			assertEquals("450", report.get("MobileCountryCode"));
			assertEquals("1.0.1", report.get("AppVersion"));
		}
		chooseItem(4);
		// Choosing item 4 ends the flow, and the save screen finishes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		assertTrue(save.isFinishing());

		final String groupId;
		synchronized (server.store) {
			// get(0) is this test's workout, because the After method deletes up_hiker's workouts
			// after every test.
			Store.Group group = server.store.groupsOf(server.store.member("up_hiker")).get(0);
			groupId = group.groupId;
			assertEquals("Saddle traverse", group.title);
			assertEquals("Windy on the ridge", group.description);
			assertEquals("climbing", 2, group.typeId);
			assertEquals(MashupManager.SHARE_PUBLIC, group.share);
			assertTrue(group.uploadCompleted);
			Store.Route route = server.store.routeOf(group);
			assertEquals(TestActivity.distance / 1000, route.distance, 0.001);
			String[] points = route.routeData.split("\\|");
			// Seven fixes were sent, but six points are stored and the first is the i=1 fix
			// (latitude 37.501, altitude 410). The highest altitude, 460, belongs to the i=6 fix.
			assertEquals("every stored fix", 6, points.length);
			assertEquals("37.501000,127.000000,410,", points[0].substring(0, 25));
			assertEquals(460, route.highestAltitude, 0);
			Store.Waypoint stored = server.store.waypointsOf(group).get(0);
			assertEquals("Saddle", stored.title);
			// Local time is 9 hours ahead of GMT in Seoul.
			assertEquals(9 * 3600000L, millis(stored.updateDate) - millis(stored.updateDateGmt), 60000);
			assertEquals(1, server.store.photosOf(stored).size());
			assertTrue(server.store.photosOf(stored).get(0).imageData.length() > 0);
		}
		// The viewer link built from the server's group id is what both shares must carry.
		final String link = "viewer_v1.aspx?guid=" + groupId;
		waitFor("the shares", new Callable<Boolean>() {
			public Boolean call() {
				// The tweet and the post are sent in the background, so both are polled.
				return tweetsOf("sora_up").size() == 1 && postsOf("3001").size() == 1;
			}
		});
		assertTrue(tweetsOf("sora_up").get(0), tweetsOf("sora_up").get(0).startsWith("Saddle traverse "));
		assertTrue(tweetsOf("sora_up").get(0).contains(link));
		// The elapsed time is cut with the text to make room for the link.
		assertTrue(tweetsOf("sora_up").get(0), tweetsOf("sora_up").get(0).contains(" 00:02"));
		assertTrue(Facebook.getPosts().get(Facebook.getPosts().size() - 1).params.getString("link").endsWith(link));
		String post = Facebook.getPosts().get(Facebook.getPosts().size() - 1).params.getString("description");
		// The Facebook description keeps the full 00:02:20, while the tweet carries only 00:02.
		assertTrue(post, post.contains(" 00:02:20, "));


		// Back on the Hike screen the recording is cleared.
		shadowOf(hike).receiveResult(save.getIntent(), Activity.RESULT_OK, null);
		// Delivering the save screen's result to the Hike screen resets it, and Start becomes
		// visible again.
		assertEquals(View.VISIBLE, hike.findViewById(R.id.meterButtonStart).getVisibility());
		assertEquals(0, TestActivity.distance, 0);
		// Opens the app's own "zeroone" database directly to read the newest local group.
		SQLiteDatabase db = hike.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// The highest local_group_id is the workout just saved.
		Cursor c = db.rawQuery("SELECT groupid FROM group_info ORDER BY local_group_id DESC LIMIT 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("the local workout knows its server id", groupId, c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void notSignedInTheUploadShowsTheMessageAndSendsNothing() throws Exception {
		TestActivity hike = hikeWithoutAccount();
		begin(hike, pressStart(hike));
		for (int i = 0; i < 4; i++) {
			fix(37.6 + i * 0.001, 127.0, 100, 20);
		}
		hike.findViewById(R.id.meterButtonStop).performClick();
		hike.findViewById(R.id.meterButtonSave).performClick();
		ZMRouteController save = follow(hike, ZMRouteController.class);
		// The group count is taken before saving, so the last assertion can show that nothing was
		// uploaded.
		int groups = server.store.groups.size();

		// The title the screen proposes is the time stamp, which the code refuses.
		save.saveButton.performClick();
		// The proposed title is rejected with a toast, and the screen stays open.
		assertEquals(save.getString(R.string.wrong_title), ShadowToast.getTextOfLatestToast());
		assertFalse(save.isFinishing());

		type(save, R.id.route_controller_title, "Quiet walk");
		save.saveButton.performClick();
		chooseItem(0);
		// Without an account the save still finishes with RESULT_OK, after a toast explaining that
		// the user is not signed in.
		assertEquals(save.getString(R.string.no_login_inform), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		assertTrue(save.isFinishing());
		assertEquals(groups, server.store.groups.size());
	}

	private static Map<String, String> reportAt(double latitude) {
		for (Map<String, String> report : server.store.outOfRangeReports) {
			// The == comparison matches only when the stored text parses to exactly the double of
			// the literal, as "37.6" does for 37.6.
			if (Double.parseDouble(report.get("Latitude")) == latitude) {
				return report;
			}
		}
		// Returning null lets the polling caller keep waiting until the report arrives.
		return null;
	}

	/** A date as the server keeps it ("yyyy-MM-dd HH:mm:ss"), in milliseconds. */
	private static long millis(String date) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// UTC keeps the parse independent of the default time zone, which the test changes.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(date).getTime();
	}

}
