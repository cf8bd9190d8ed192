/*
 * Drives the waypoint flow from the Hike screen end to end under Robolectric, with real JPEG files
 * written to external storage. The first test records a hike, adds a camera photo, picks a
 * category, moves the pin and checks the local database row. The second adds a waypoint with a
 * gallery photo and no recording, uploads and mails it, and checks the stub server's store. Dialog
 * choices are made through chooseItem, and each started screen is reached through follow.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.DeviceMedia;
import com.melrelio.hikematepro.HikeTestBase;
import com.melrelio.hikematepro.TestActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** Add a waypoint from the Hike screen, with a photo (real image coding). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWaypointTest extends HikeTestBase {

	/**
	 * Captured when the test instance is built, before any test changes the default, so
	 * restoreLocale can put it back.
	 */
	private final Locale locale = Locale.getDefault();

	/**
	 * Runs after each test, even a failing one, so the German default does not leak into later
	 * tests.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
		deleteWorkouts("wpt_lone");
	}

	@Test
	public void aWaypointWithAPhotoAndACategoryJoinsTheRecording() throws Exception {
		// In German, as on any phone with decimal commas, the position still has to be kept.
		Locale.setDefault(Locale.GERMANY);
		TestActivity hike = hikeWithoutAccount();
		begin(hike, pressStart(hike));
		// The latitude field shows the later of the two fixes, 37.501, with six decimals; under
		// the German locale a comma there would fail the assertion.
		fix(37.5, 127.0, 300, 20);
		fix(37.501, 127.0, 310, 20);

		hike.findViewById(R.id.meterButtonWaypoint).performClick();
		// The first item leads to the camera, as the next assertion shows; the second test picks
		// item 1 for the gallery.
		chooseItem(0);
		final ZMWaypointController waypoint = follow(hike, ZMWaypointController.class);
		assertEquals("37.501000", shownText(waypoint, R.id.waypoint_controller_latitude));
		Intent camera = waitForStart(waypoint);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file must exist before the camera result is delivered, since the screen loads the
		// photo when that result arrives.
		writePicture(new File(Environment.getExternalStorageDirectory(), "photo.jpeg"), 320, 240);
		shadowOf(waypoint).receiveResult(camera, Activity.RESULT_OK, new Intent());
		waitForPhoto(waypoint);
		assertEquals(View.VISIBLE, waypoint.photoViewGroup.getVisibility());

		pickSummit(waypoint);
		// The user drags the map under the pin a little to the north-east.
		waypoint.updateLocationBtn.performClick();
		UpdateLocationMapView move = follow(waypoint, UpdateLocationMapView.class);
		// GeoPoint takes micro-degrees: 37501500 and 127000500 become 37.5015 and 127.0005, the
		// values the database row is checked for.
		move.googleMapController.setCenter(new GeoPoint(37501500, 127000500));
		move.onBackPressed();
		// Robolectric does not carry a result between activities on its own, so the map screen's
		// result code and intent are handed back to the waypoint screen here.
		shadowOf(waypoint).receiveResult(move.getIntent(), shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
		assertEquals("37.501500", shownText(waypoint, R.id.waypoint_controller_latitude));

		waypoint.fullmap.performClick();
		ZMFullMapView full = follow(waypoint, ZMFullMapView.class);
		assertNotNull(full.googleMapController);

		type(waypoint, R.id.waypoint_controller_title, "Summit view");
		waypoint.saveButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(waypoint).getResultCode());
		assertTrue(waypoint.isFinishing());

		SQLiteDatabase db = hike.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// One row per waypoint joined with its group; the subquery counts only photos whose stored
		// image data is non-empty, so a photo row without bytes would not count.
		Cursor c = db.rawQuery("SELECT w.title, w.categoryid, w.latitude, w.longitude, g.typeid,"
				+ " (SELECT count(*) FROM photo_info p WHERE p.local_waypoint_id = w.local_waypoint_id AND length(p.imagedata) > 0)"
				+ " FROM waypoint_info w JOIN group_info g ON g.local_group_id = w.local_group_id", null);
		assertEquals("one waypoint", 1, c.getCount());
		assertTrue(c.moveToFirst());
		assertEquals("Summit view", c.getString(0));
		// 9 is the summit category id that pickSummit checks.
		assertEquals(9, c.getInt(1));
		assertEquals(37.5015, c.getDouble(2), 1e-6);
		assertEquals(127.0005, c.getDouble(3), 1e-6);
		// typeid 1 puts the waypoint in the recorded hike's group; the lone waypoint in the next
		// test gets 0.
		assertEquals("in the recorded hike", 1, c.getInt(4));
		assertEquals("with its photo", 1, c.getInt(5));
		c.close();
		db.close();
	}

	@Test
	public void withoutARecordingTheWaypointIsAGroupOfItsOwnThatCanBeUploadedAtOnce() throws Exception {
		TestActivity hike = hikeSignedIn("wpt_lone");
		fix(37.4, 126.9, 50, 20);
		hike.findViewById(R.id.meterButtonWaypoint).performClick();
		chooseItem(1);
		ZMWaypointController waypoint = follow(hike, ZMWaypointController.class);
		Intent gallery = waitForStart(waypoint);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/cairn.jpg");
		picture.getParentFile().mkdirs();
		writePicture(picture, 200, 300);
		// The gallery result below carries only a content URI, so the file path the screen reads
		// is supplied through DeviceMedia.picturePath.
		DeviceMedia.picturePath = picture.getPath();
		shadowOf(waypoint).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		waitForPhoto(waypoint);
		pickSummit(waypoint);
		type(waypoint, R.id.waypoint_controller_title, "Lone cairn");
		waypoint.saveButton.performClick();

		// Saved as a group of its own; the user uploads it now, for friends only, and mails it.
		chooseItem(0);
		chooseItem(1);
		// The share dialog is ready only once its list holds six entries.
		waitForShareChoice();
		chooseItem(0);
		Intent mail = waitForStart(waypoint);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Lone cairn", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// The lock on the store is held for all the reads, so they see the store in one consistent
		// state.
		synchronized (server.store) {
			Store.Group group = server.store.groupsOf(server.store.member("wpt_lone")).get(0);
			assertEquals("Lone cairn", group.title);
			assertEquals(MashupManager.SHARE_PRIVATE, group.share);
			assertEquals(0, group.typeId);
			assertTrue(group.uploadCompleted);
			// No route is stored for a group that was never recorded.
			assertEquals(null, server.store.routeOf(group));
			Store.Waypoint stored = server.store.waypointsOf(group).get(0);
			assertEquals(9, stored.categoryId);
			assertEquals(37.4, stored.latitude, 1e-9);
			assertEquals(1, server.store.photosOf(stored).size());
			// The mailed text must name the uploaded group by its server id.
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(group.groupId));
		}
	}

	private static void pickSummit(ZMWaypointController waypoint) throws Exception {
		waypoint.categoryButton.performClick();
		WaypointCategoryView categories = follow(waypoint, WaypointCategoryView.class);
		// After the "natural structures" heading: view point, river, lake, waterfall, rock wall, summit.
		((LinearLayout) categories.findViewById(R.id.waypoint_category_main)).getChildAt(6).performClick();
		// The category screen's result is handed back by hand, as for the map screen.
		shadowOf(waypoint).receiveResult(categories.getIntent(), shadowOf(categories).getResultCode(),
				shadowOf(categories).getResultIntent());
		assertEquals(9, waypoint.categoryId);
	}

	/** The please-wait closes with the photo shown. */
	private static void waitForPhoto(ZMWaypointController waypoint) throws Exception {
		waitForLoading();
		// One item in the gallery adapter shows that the single photo was attached.
		assertEquals(1, waypoint.gallery.getAdapter().getCount());
	}

	static void waitForShareChoice() throws Exception {
		waitFor("the share choice", new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.getListView() != null && dialog.getListView().getCount() == 6;
			}
		});
	}


	/** A JPEG of the given size, as a camera or the gallery holds it. */
	static void writePicture(File file, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// Fills the centre half with the default colour, so the JPEG is not one flat colour.
		image.getGraphics().fillRect(width / 4, height / 4, width / 2, height / 2);
		ImageIO.write(image, "jpg", file);
	}
}
