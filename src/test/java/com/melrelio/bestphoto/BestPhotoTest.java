/*
 * Drives the best-photo screens against the stub server's store. Each test shares a workout with
 * photos as a signed-up member and opens the photo grid from Community. It taps the thumbnail
 * whose intent carries the wanted photo id, opens the big-image view, waits until the store has
 * counted one view of that photo, and then follows "Workout" to check which activity starts and
 * with which extras. Every read of the store is done inside synchronized (server.store), the lock
 * the stub server's data is shared under.
 */
package com.melrelio.bestphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.community.SharedWorkouts;
import com.melrelio.hikematepro.CommunityMain;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The best photos, from Community to a photo and on to its workout. */
@RunWith(RobolectricTestRunner.class)
public class BestPhotoTest extends AppTestBase {

	@After
	public void deleteTheWorkouts() {
		// Both tests' members, photos13a and photos13b, begin with this string.
		deleteWorkouts("photos13");
	}

	@Test
	public void aBestPhotoOpensToItsWorkout() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("photos13a");
		String loop = owner.route("Photosa loop", "", 1, 50.1, 8.1, new Date());
		// The waypoint was given one photo, so photoOf's get(0) is that photo.
		final Store.Photo photo = photoOf(owner.waypointOf(loop, "Photosa view", "", 1, 50.1, 8.1, 1));

		BestPhotoActivity grid = (BestPhotoActivity) open(fromCommunity());
		// The thread list is taken before the big view opens, so joinNewThreads can wait for the
		// work that opening starts before the image is checked.
		List<Thread> before = threads();
		final BestPhotoBigImageGalleryView big = (BestPhotoBigImageGalleryView) open(openPhoto(grid, photo.photoId));
		joinNewThreads(before);
		assertNotNull(((ImageView) big.findViewById(R.id.image)).getDrawable());
		// Opening the big image is this photo's first read in the test, so the store's count
		// should reach exactly 1.
		waitForViews(photo, 1);

		clickText(big, "Workout");
		// A photo on a route's waypoint leads to the route controller, carrying the workout's
		// group id.
		Intent workout = waitForStart(big);
		assertEquals(ZMRouteControllerShared.class.getName(), workout.getComponent().getClassName());
		assertEquals(loop, workout.getStringExtra("groupId"));
	}

	@Test
	public void theMostViewedPhotoComesFirstAndAWaypointPhotoOpensItsWaypoint() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("photos13b");
		// The last argument gives this waypoint two photos.
		String spring = owner.waypoint("Photosb spring", "", 14, 50.2, 8.2, new Date(), 2);
		List<Store.Photo> photos;
		synchronized (server.store) {
			photos = server.store.photosOf(server.store.waypointsOf(server.store.group(spring)).get(0));
		}
		// The first photo the store lists for the waypoint, which is the one this test views.
		Store.Photo older = photos.get(0);

		BestPhotoActivity grid = (BestPhotoActivity) open(fromCommunity());
		List<Thread> before = threads();
		BestPhotoBigImageGalleryView big = (BestPhotoBigImageGalleryView) open(openPhoto(grid, older.photoId));
		joinNewThreads(before);
		waitForViews(older, 1);
		clickText(big, "Workout");
		// A waypoint workout opens the waypoint controller, and the intent names the waypoint as
		// well as the group.
		Intent waypoint = waitForStart(big);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(spring, waypoint.getStringExtra("groupId"));
		assertEquals(older.waypoint.wayPointId, waypoint.getStringExtra("waypointId"));
		clickText(big, "Back");

		// After the refresh, the photo that has just been viewed once must sort ahead of its
		// unviewed sibling.
		clickText(grid, "Refresh");
		joinNewThreads(before);
		assertEquals(older.photoId, photoIdAt(grid, 0));

		// Scrolled, the grid hands the cell of photo 0 back for photo 1, which it must then open.
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		// getView(0, null) builds a fresh cell, and passing it back as the convertView for
		// position 1 reproduces a recycled cell. The click must start photo 1, so the cell has to
		// rebind its click to its new position.
		View reused = cells.getAdapter().getView(0, null, cells);
		String second = photoIdAt(grid, 1);
		cells.getAdapter().getView(1, reused, cells).findViewById(R.id.grid_item_image).performClick();
		assertEquals(second, shadowOf(grid).getNextStartedActivity().getStringExtra("photoId"));
	}

	/** Opens Community and its best photos. */
	private static Intent fromCommunity() throws Exception {
		ActivityController<CommunityMain> community = Robolectric.buildActivity(CommunityMain.class).setup();
		clickText(community.get(), "Photos");
		Intent next = waitForStart(community.get());
		// Community is paused and stopped before the photo screen is opened from its intent.
		community.pause().stop();
		return next;
	}

	/** Waits for the grid, then taps the thumbnail of that photo; returns what the tap starts. */
	private static Intent openPhoto(BestPhotoActivity best, String photoId) throws Exception {
		final GridView grid = (GridView) best.findViewById(R.id.gridView1);
		// The grid gets its adapter only once the photo list has arrived, so the loop below waits
		// for it first.
		waitFor("the photo grid", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each click starts one activity, and getNextStartedActivity takes that intent off the
			// shadow's queue. Each check therefore sees the intent of its own click: with photos A
			// and B and B wanted, the first pass reads A and the second returns B.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_image).performClick();
			Intent intent = shadowOf(best).getNextStartedActivity();
			if (photoId.equals(intent.getStringExtra("photoId"))) {
				return intent;
			}
		}
		throw new AssertionError("photo " + photoId + " is not in the grid");
	}

	private static String photoIdAt(BestPhotoActivity best, int position) {
		GridView grid = (GridView) best.findViewById(R.id.gridView1);
		// Builds a fresh cell for the position and clicks it, reading the photo id from the intent
		// that the click starts.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_item_image).performClick();
		return shadowOf(best).getNextStartedActivity().getStringExtra("photoId");
	}

	private static void waitForViews(final Store.Photo photo, final int views) throws Exception {
		waitFor("the view to be counted", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					// readCount is read under the store's lock, the same lock the tests use for
					// every other access to the store.
					return photo.readCount == views;
				}
			}
		});
	}

	private static Store.Photo photoOf(String waypointId) {
		synchronized (server.store) {
			return server.store.photosOf(server.store.waypoint(waypointId)).get(0);
		}
	}
}
