/*
 * Tests the profile screens against the stub server held in server.store. Each test seeds members
 * and workouts while holding the store's lock, drives the activities with Robolectric, and then
 * checks both the views and the store. The first test goes from My page to the user's own profile
 * and follows each of its four workout rows. It then edits the profile, including a camera photo
 * and a gallery photo, and checks the stored fields and the reloaded screen. The second test opens
 * another member's profile, follows them and pages through their shared workouts, and the third
 * checks that a refused save changes nothing.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.DeviceMedia;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.util.SoapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A profile, opened from My page; the own one edited, another one followed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {
	@After
	public void deleteTheWorkouts() {
		// The argument is the prefix shared by every user id this class signs in or seeds, so one
		// call covers all three tests.
		deleteWorkouts("prof10");
	}

	@Test
	public void theOwnProfileShowsItsWorkoutsAndAnEditIsReadBack() throws Exception {
		signIn("prof10me");
		Store.Group recent, far, slow, high;
		// Seeding happens under the store's monitor, the same lock every read of server.store in
		// this class takes.
		synchronized (server.store) {
			Store.Member me = server.store.member("prof10me");
			me.fullName = "Eun Park";
			me.gender = "M";
			me.country = "CA";
			me.state = "BC";
			me.city = "Whistler";
			me.description = "Ridges";
			me.weight = "70";
			// Each workout leads exactly one measure, so each of the four rows can be tied to one
			// group. far has the largest distance (30 km against 10, 5 and 2), slow the longest
			// time (20000 s), high the greatest highest altitude (2400), and recent the latest
			// save date.
			far = workout(me, "2020-05-01 08:00:00", 30, 7200, 500);
			slow = workout(me, "2020-06-01 08:00:00", 10, 20000, 800);
			high = workout(me, "2020-07-01 08:00:00", 5, 3600, 2400);
			recent = workout(me, "2020-08-01 08:00:00", 2, 1800, 100);
		}
		MyPageView page = Robolectric.buildActivity(MyPageView.class).setup().get();
		page.findViewById(R.id.mashupUserId).performClick();
		// Robolectric does not launch the started activity, so the captured intent is passed to
		// buildActivity by hand.
		Intent intent = waitForStart(page);
		assertEquals("prof10me", intent.getStringExtra("userId"));
		ActivityController<ProfileDetailView> controller = Robolectric.buildActivity(ProfileDetailView.class, intent).setup();
		final ProfileDetailView detail = controller.get();
		waitForRows(detail);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.profileEditBtn).getVisibility());
		assertEquals("Eun Park", shownText(detail, R.id.profileDetailOwnerInfo_name));
		// The address joins city, state and the country name for code CA with commas and no
		// spaces.
		assertEquals("Whistler,BC,Canada", shownText(detail, R.id.profileDetailOwnerAddress));
		// The shared-workout count is the four workouts seeded above.
		assertEquals("4", shownText(detail, R.id.profileDetailShearedWorkout));
		// Each row opens its own workout.
		int[] rows = { R.id.recentlyWorkout, R.id.longestWorkout, R.id.longTimeWorkout, R.id.highstElevationWorkout };
		Store.Group[] opens = { recent, far, slow, high };
		// rows and opens are parallel arrays, so rows[i] must open opens[i]; reordering one
		// without the other breaks the match.
		for (int i = 0; i < rows.length; i++) {
			detail.findViewById(rows[i]).performClick();
			Intent shared = waitForStart(detail);
			assertEquals(ZMRouteControllerShared.class.getName(), shared.getComponent().getClassName());
			assertEquals(opens[i].groupId, shared.getStringExtra("groupId"));
		}

		detail.findViewById(R.id.profileEditBtn).performClick();
		Intent editIntent = waitForStart(detail);
		// The edit screen receives the current profile through the intent's extras, city among
		// them.
		assertEquals("Whistler", editIntent.getStringExtra("city"));
		ProfileEditView edit = Robolectric.buildActivity(ProfileEditView.class, editIntent).setup().get();
		assertEquals("Eun Park", shownText(edit, R.id.profileEditFullName));
		type(edit, R.id.profileEditFullName, "Eun Park-Lee");
		type(edit, R.id.profileEditWeight, "64.5");
		type(edit, R.id.profileEditCity, "Banff");
		type(edit, R.id.profileEditState, "AB");
		type(edit, R.id.profileEditDescription, "Peaks and passes");
		((Spinner) edit.findViewById(R.id.genderSpinner)).setSelection(1);

		// A photo from the camera, which writes the file the screen names, then one from the gallery.
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		clickText(edit, "Photo");
		// Item 0 of the photo dialog starts the camera capture.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent camera = shadowOf(edit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture is written where the screen expects the camera output before the result is
		// delivered. It is 400 by 300, since jpeg uses width*3/4 for the height.
		jpeg(new File(Environment.getExternalStorageDirectory(), "tempimage.jpeg"), 400);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Bitmap fromCamera = shown(edit, R.id.profileEditOwnerImg);
		// The 400-pixel-wide camera picture shows up 100 pixels wide, so the screen scales it down
		// before showing it.
		assertEquals(100, fromCamera.getWidth());

		clickText(edit, "Photo");
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent gallery = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked picture is 800 wide so it differs from the camera one. Its path is set before
		// the result arrives, because that is when the screen resolves the content uri through the
		// provider registered for the media authority.
		DeviceMedia.picturePath = jpeg(File.createTempFile("pick", ".jpeg"), 800).getPath();
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A reference comparison: the gallery result must replace the bitmap object shown after
		// the camera.
		assertTrue(shown(edit, R.id.profileEditOwnerImg) != fromCamera);

		clickText(edit, "Save");
		waitForFinish(edit);
		synchronized (server.store) {
			Store.Member me = server.store.member("prof10me");
			assertEquals("Eun Park-Lee", me.fullName);
			// Spinner position 1, chosen before the photos, is saved as F, while the profile
			// started as M.
			assertEquals("F", me.gender);
			assertEquals("64.5", me.weight);
			// The country was not typed, so the code seeded earlier must survive the save.
			assertEquals("CA", me.country);
			assertEquals("Banff", me.city);
			assertTrue(me.photo.length() > 0);
		}

		// Back on the profile, which reads itself again.
		controller.pause().resume();
		// The pause and resume make the profile read itself again. This polls until both the new
		// name and a 100-pixel-wide owner photo are shown.
		waitFor("the edited profile", new Callable<Boolean>() {
			public Boolean call() {
				return shownText(detail, R.id.profileDetailOwnerInfo_name).equals("Eun Park-Lee")
						&& shown(detail, R.id.profileDetailOwnerImg).getWidth() == 100;
			}
		});
		// The gender line wraps the localized word in parentheses.
		assertEquals("(" + detail.getString(R.string.female) + ")", shownText(detail, R.id.profileDetailOwnerInfo_gender));
		assertEquals("Banff,AB,Canada", shownText(detail, R.id.profileDetailOwnerAddress));
		assertEquals("Peaks and passes", shownText(detail, R.id.profileDetailUserDescription));
	}

	@Test
	public void anotherProfileIsFollowedAndItsSharedWorkoutsComeInPages() throws Exception {
		signIn("prof10fan");
		signUp("prof10other", "0", "");
		synchronized (server.store) {
			Store.Member other = server.store.member("prof10other");
			// Workout i has i km and day i as its date. Its title is therefore the owner id, a
			// space and i as a double, for example "prof10other 3.0".
			for (int i = 1; i <= 12; i++) {
				workout(other, String.format("2021-01-%02d 08:00:00", i), i, 600, 100);
			}
		}
		ProfileDetailView detail = Robolectric.buildActivity(ProfileDetailView.class,
				new Intent(RuntimeEnvironment.getApplication(), ProfileDetailView.class).putExtra("userId", "prof10other")).setup().get();
		waitForRows(detail);
		// The edit button is hidden on a profile that is not the signed-in member's.
		assertEquals(View.GONE, detail.findViewById(R.id.profileEditBtn).getVisibility());

		clickText(detail, "Follow");
		// The follow completes in the background, so the store is polled rather than checked once.
		waitFor("the follow", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					return server.store.followOf(server.store.member("prof10fan"), server.store.member("prof10other")) != null;
				}
			}
		});

		clickText(detail, "Shared workouts");
		FriendsTotalWorkoutListView list = Robolectric.buildActivity(FriendsTotalWorkoutListView.class, waitForStart(detail)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.nearRouteInfoList);
		// Twelve workouts exist but only ten arrive at first, which shows the list loads in pages.
		waitFor("the first page", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 10;
			}
		});
		// Scrolled to its end, the list asks for the next page.
		list.onScroll(rows, 6, 4, 10);
		// The onScroll call above reports the first visible row 6, 4 visible rows and 10 in total,
		// so 6 + 4 reaches the end and the next page is requested. That page brings the remaining
		// 2 rows, for 12 in all.
		waitFor("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 12;
			}
		});
		// The last row is the 1 km workout, which has the earliest day, so the list runs newest
		// first.
		assertEquals("prof10other 1.0", ((com.melrelio.soap.hike.route.RouteInfoSet) rows.getAdapter().getItem(11)).getTitle());
	}

	@Test
	public void aRefusedEditKeepsTheScreenAndTheProfile() throws Exception {
		signIn("prof10old");
		synchronized (server.store) {
			server.store.member("prof10old").city = "Jeju";
			// The password changed elsewhere: the service refuses the one stored here.
			server.store.member("prof10old").passwd = SoapUtil.getMd5Hash("changed");
		}
		// Only the city extra is given, which is all this test edits.
		ProfileEditView edit = Robolectric.buildActivity(ProfileEditView.class,
				new Intent(RuntimeEnvironment.getApplication(), ProfileEditView.class).putExtra("city", "Jeju")).setup().get();
		type(edit, R.id.profileEditCity, "Seoul");
		clickText(edit, "Save");
		waitForToast();
		// The refusal shows as a toast, and neither the screen nor the stored city changes.
		assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		synchronized (server.store) {
			assertEquals("Jeju", server.store.member("prof10old").city);
		}
	}

	// ---- helpers

	/** Plays the device's media store: the picture the gallery hands over, and the scan of a camera file. */
	private static File jpeg(File file, int width) throws Exception {
		// Writes a blank JPEG at quality 90, sized width by width*3/4 (for example 800 gives 800
		// by 600), and returns the same file.
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private static Bitmap shown(Activity activity, int id) {
		// Assumes the view is an ImageView holding a BitmapDrawable; any other view or drawable
		// throws ClassCastException.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static Store.Group workout(Store.Member owner, String saveDate, double km, int seconds, double highest) {
		// The title is the owner id, a space and the distance as a double, which the paging test
		// reads back.
		Store.Group g = server.store.addGroup(owner, owner.userId + " " + km, 1, 2, saveDate);
		// Every route sits at the same coordinates; only distance and time vary.
		Store.Route r = server.store.addRoute(g, 37.5, 127.0, km, seconds, null);
		r.highestAltitude = highest;
		// The group is marked as completely uploaded.
		g.uploadCompleted = true;
		return g;
	}

	/** Waits until the profile and its four workout rows are filled in. */
	private static void waitForRows(final ProfileDetailView detail) throws Exception {
		// A click listener on each of the four rows, together with a non-empty owner id, is taken
		// as the sign that the screen is filled in.
		waitFor("the profile", new Callable<Boolean>() {
			public Boolean call() {
				for (int row : new int[] { R.id.recentlyWorkout, R.id.longestWorkout, R.id.longTimeWorkout, R.id.highstElevationWorkout }) {
					if (!detail.findViewById(row).hasOnClickListeners()) {
						return false;
					}
				}
				return shownText(detail, R.id.profileDetailOwnerId).length() > 0;
			}
		});
	}
}
