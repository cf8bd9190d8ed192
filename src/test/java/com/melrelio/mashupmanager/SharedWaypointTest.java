/*
 * Tests the waypoint screen, both as another member sees it and as its owner edits or downloads
 * it, against the stub server. Helpers from SharedWorkoutTest create workouts, open them, like and
 * comment. openWaypoint builds the screen and polls until its title and owner id are shown. The
 * first test has a viewer like and comment on a waypoint, checks the counts in the store, and
 * follows the big photo back to the workout. The second renames a waypoint-only workout, saves it
 * as private, exports GPX and deletes a photo; the third downloads the owner's own waypoint and
 * checks the local database.
 */
package com.melrelio.mashupmanager;

import static com.melrelio.mashupmanager.SharedWorkoutTest.addComment;
import static com.melrelio.mashupmanager.SharedWorkoutTest.chooseItem;
import static com.melrelio.mashupmanager.SharedWorkoutTest.expectToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.community.SharedWorkouts;
import com.melrelio.data.DataManager;
import com.melrelio.vo.Group;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Document;

import stubserver.Store;

/** A shared waypoint, its actions and the owner's edits. */
@RunWith(RobolectricTestRunner.class)
public class SharedWaypointTest extends AppTestBase {
	private Application app;

	@Before
	public void startApp() {
		// The application is kept so the download test can read strings and open the DataManager
		// with it.
		app = RuntimeEnvironment.getApplication();
		createCategoryTables();
	}

	@After
	public void deleteTheWorkouts() {
		// Every user id in this class starts with this prefix.
		deleteWorkouts("sharewp");
	}

	@Test
	public void aSharedWaypointCountsTheReadTakesACommentAndItsPhotoLeadsBackToTheWorkout() throws Exception {
		String groupId = SharedWorkoutTest.hike(new SharedWorkouts("sharewp_owner"), "Falls walk");
		signIn("sharewp_viewer");

		ZMRouteControllerShared route = SharedWorkoutTest.openWorkout(SharedWorkoutTest.sharedWorkout(groupId));
		route.waypointDetail.performClick();
		ZMWaypointControllerShared waypoint = openWaypoint(shadowOf(route).getNextStartedActivity());
		// The waypoint title comes from the workout the helper created.
		assertEquals("Falls walk view", waypoint.titleEdit.getText().toString());
		expectToast(R.string.like_done, waypoint.findViewById(R.id.user_controller_likeBtn));
		addComment(waypoint, "Loud water");
		synchronized (server.store) {
			Store.Group g = server.store.group(groupId);
			// The counts are read from the store under its lock after the like and the comment.
			assertEquals("the workout's read and the waypoint's", 2, g.readCount);
			assertEquals(1, server.store.likeCount(g));
			assertEquals("Loud water", server.store.commentsOf(g).get(0).comment);
		}

		waypoint.bigThumb.performClick();
		Intent photo = shadowOf(waypoint).getNextStartedActivity();
		// Threads are listed before the gallery is built so that only those it starts are joined,
		// which ensures the image has loaded before the drawable is checked.
		List<Thread> before = threads();
		BigImageGalleryView gallery = Robolectric.buildActivity(BigImageGalleryView.class, photo).setup().get();
		joinNewThreads(before);
		assertNotNull(((ImageView) gallery.findViewById(R.id.image)).getDrawable());
		clickText(gallery, "Workout");
		// The gallery's Workout button must lead back to the shared workout screen for the same
		// group.
		Intent back = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ZMRouteControllerShared.class.getName(), back.getComponent().getClassName());
		assertEquals(groupId, back.getStringExtra("groupId"));
	}

	@Test
	public void theOwnerRenamesAWaypointOnlyWorkoutAndDeletesAPhoto() throws Exception {
		String owner = "sharewp_editor";
		signIn(owner);
		final String groupId = new SharedWorkouts(owner).waypoint("Lone pine", "A fine view", 9, 37.5, 127.0, new Date(), 2);
		final String waypointId = firstWaypoint(groupId);
		final ZMWaypointControllerShared waypoint = openWaypoint(sharedWaypoint(groupId, waypointId));

		waypoint.titleEdit.setText("Old pine");
		// restore saves the edited title, and the dialog that follows picks the share.
		waypoint.restore.performClick();
		// A workout without a route takes the share chosen here: private.
		chooseItem(1);
		// The save renames both the waypoint and its waypoint-only workout, so both titles are
		// polled together.
		waitFor("the waypoint saved", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					return "Old pine".equals(server.store.group(groupId).title) && "Old pine".equals(server.store.waypoint(waypointId).title);
				}
			}
		});
		synchronized (server.store) {
			assertEquals(1, server.store.group(groupId).share);
		}
		// Waits for the screen's loading after the save before exporting.
		waitForLoading();
		// Exported right after the save, the file carries the new title (AppMain makes the folder).
		File exports = new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles");
		exports.mkdirs();
		waypoint.exportGpx.performClick();
		// The file is named after the new title, and its first name element carries that title
		// too.
		Document exported = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(exports, "Old pine.gpx"));
		assertEquals("Old pine", exported.getElementsByTagName("name").item(0).getTextContent());

		waypoint.photoDelete.performClick();
		// Deleting a photo leaves one in both the gallery adapter and the store.
		waitFor("one photo left", new Callable<Boolean>() {
			public Boolean call() {
				return waypoint.gallery.getAdapter().getCount() == 1;
			}
		});
		synchronized (server.store) {
			assertEquals(1, server.store.photosOf(server.store.waypoint(waypointId)).size());
		}
	}

	@Test
	public void theOwnersDownloadedWaypointIsTheirsAndKeepsItsPhotos() throws Exception {
		String owner = "sharewp_keeper";
		signIn(owner);
		String groupId = new SharedWorkouts(owner).waypoint("Two photos", "A fine view", 9, 37.5, 127.0, new Date(), 2);
		ZMWaypointControllerShared waypoint = openWaypoint(sharedWaypoint(groupId, firstWaypoint(groupId)));
		// Opening one's own waypoint asks whether to download it.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.ask_download), shadowOf(ask).getTitle().toString());
		// The positive button starts the download, and the confirming toast is awaited.
		expectToast("completely downloaded...", ask.getButton(DialogInterface.BUTTON_POSITIVE));

		DataManager dataManager = new DataManager(app);
		// The local workout is found through the server's group id.
		int local = dataManager.selectLocalGroupIdFromServerKey(groupId);
		boolean mine = false;
		// The loop sets mine only if the downloaded workout appears in the owner's local list; any
		// other group is skipped.
		for (Group g : dataManager.selectDisconnectionAllGroup(owner)) {
			if (g.getLocalGroupId() == local) {
				mine = true;
				assertEquals("a waypoint workout, whatever the waypoint's category", 0, g.getTypeId());
			}
		}
		assertTrue("listed among the owner's own workouts", mine);
		ArrayList<Waypoint> waypoints = dataManager.selectWaypointList(new ZMID(local));
		assertEquals("Two photos", waypoints.get(0).getTitle());
		// Photos are looked up by the local waypoint id, and both must have been copied down.
		assertEquals(2, dataManager.selectPhotoInfo(new ZMID(waypoints.get(0).getLocalWaypointId())).size());
	}

	static Intent sharedWaypoint(String groupId, String waypointId) {
		// The screen needs both ids: the group and the waypoint inside it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZMWaypointControllerShared.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("waypointId", waypointId);
		return intent;
	}

	static String firstWaypoint(String groupId) {
		synchronized (server.store) {
			// get(0) throws if the group has no waypoint.
			return server.store.waypointsOf(server.store.group(groupId)).get(0).wayPointId;
		}
	}

	/** Builds the screen and waits for what it reads from the server. */
	static ZMWaypointControllerShared openWaypoint(Intent intent) throws Exception {
		final ZMWaypointControllerShared waypoint = Robolectric.buildActivity(ZMWaypointControllerShared.class, intent).setup().get();
		waitFor("the shared waypoint", new Callable<Boolean>() {
			public Boolean call() {
				// Both the title and the owner id must be non-empty, since the screen fills them
				// from what it reads from the server.
				return waypoint.titleEdit.length() > 0 && shownText(waypoint, R.id.user_controller_userID).length() > 0;
			}
		});
		return waypoint;
	}
}
