/*
 * Tests My page, opened from the Hike screen's menu, against the stub server, signed in and signed
 * out, and tests MashupManager's mapping from level to title and medal. The signed-in test seeds
 * members, follows, workouts and a comment, and raises the country's last notice number. It waits
 * until every figure, the photo and the notice notification appear, then adds a follower and a
 * workout and checks that a pause and resume refreshes the figures. openHike, openMyPage and
 * workout build the screens and data. restore puts the notice number back in a finally block,
 * since the store outlives each test.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.setting.NoticeView;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LanguageUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The My page dashboard, reached from the Hike screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class MyPageDashboardTest extends AppTestBase {

	@After
	public void deleteTheWorkouts() {
		// Removes the workouts seeded under this class's "dash10" ids.
		deleteWorkouts("dash10");
	}

	@Test
	public void signedInShowsTheFiguresAndTheNewNoticeAndRefreshesOnResume() throws Exception {
		// Only dash10me is signed in on the device; the others exist only as server members.
		signIn("dash10me");
		signUp("dash10fan", "0", "");
		signUp("dash10fan2", "0", "");
		signUp("dash10hiker", "0", "");
		Store.Member me;
		synchronized (server.store) {
			me = server.store.member("dash10me");
			Store.Member fan = server.store.member("dash10fan");
			Store.Member hiker = server.store.member("dash10hiker");
			// The member's photo is the 4x4 PNG below, later checked by width.
			me.photo = PHOTO;
			// Two workouts total 27.75 km and 9000 s, the figures asserted below.
			Store.Group first = workout(server.store, me, 15.5, 3600, 2);
			workout(server.store, me, 12.25, 5400, 1);
			// fan follows me and me follows hiker: one follower and one following.
			server.store.follow(fan, me);
			server.store.follow(me, hiker);
			// The followed hiker's workout is the one new friends' workout counted.
			workout(server.store, hiker, 3, 600, 2);
			// One comment on the first workout, shown as "1 comment".
			server.store.addComment(first, fan, "Nice ridge");
		}
		String country = LanguageUtil.getCountry();
		// The earlier value, which may be null when the country has none; restore handles both
		// cases.
		Integer notice = server.store.lastNoticeNo.get(country);
		ActivityController<MyPageView> controller;
		MyPageView page;
		try {
			// Set inside the try, so the finally block always restores it.
			server.store.lastNoticeNo.put(country, 7);
			controller = openMyPage(openHike());
			page = controller.get();
			final MyPageView shown = page;
			waitFor("the dashboard", new Callable<Boolean>() {
				public Boolean call() {
					// Waits for every figure. The reply text must differ from the bare "comment"
					// label, and the photo drawable must be set.
					return shownText(shown, R.id.user_level).length() > 0 && shownText(shown, R.id.profile_follower).length() > 0
							&& shownText(shown, R.id.profile_following).length() > 0 && shownText(shown, R.id.new_friends).length() > 0
							&& shownText(shown, R.id.new_friends_workout).length() > 0
							&& !shownText(shown, R.id.profile_reply).equals(shown.getString(R.string.comment))
							&& ((ImageView) shown.findViewById(R.id.mashupUserPhoto)).getDrawable() != null;
				}
			});
			// The notice number comes in an answer of its own, which may follow the figures.
			waitFor("the new notice's notification", new Callable<Boolean>() {
				public Boolean call() {
					// The notice arrives in a separate answer, so this waits for notification id 0
					// on its own.
					return shadowOf((NotificationManager) shown.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0) != null;
				}
			});
		} finally {
			restore(country, notice);
		}

		assertEquals(View.VISIBLE, page.findViewById(R.id.mashupLogOnLinear).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.mashupLogOffLinear).getVisibility());
		assertEquals("dash10me", shownText(page, R.id.mashupUserId));
		// 27.75 km walked: level 2, the second title and medal.
		assertEquals(String.format("%.3f km", 27.75f), shownText(page, R.id.total_distance));
		assertEquals(DateUtil.getElapseTimeString(9000), shownText(page, R.id.total_elapsed_time));
		// Level 2 falls in the second grade of the table in aLevelGivesTheTitleAndMedalOfItsGrade,
		// hence trainee and medal_01.
		assertEquals("2", shownText(page, R.id.user_level));
		assertEquals(page.getString(R.string.trainee), shownText(page, R.id.user_grade));
		assertEquals(R.drawable.medal_01, shadowOf(((ImageView) page.findViewById(R.id.user_medal)).getDrawable()).getCreatedFromResId());
		Bitmap photo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.mashupUserPhoto)).getDrawable()).getBitmap();
		assertEquals(4, photo.getWidth());
		assertEquals("1 " + page.getString(R.string.follower), shownText(page, R.id.profile_follower));
		assertEquals("1 " + page.getString(R.string.following), shownText(page, R.id.profile_following));
		// The counts' row reads as those two texts, with no label of its own before each.
		ViewGroup follows = (ViewGroup) page.findViewById(R.id.profile_follower).getParent();
		// Joins the row's child texts with spaces, so a label placed between the counts would show
		// up in the string.
		String read = "";
		for (int i = 0; i < follows.getChildCount(); i++) {
			read += ((TextView) follows.getChildAt(i)).getText() + " ";
		}
		assertEquals("1 " + page.getString(R.string.follower) + " 1 " + page.getString(R.string.following), read.trim());
		assertEquals("1", shownText(page, R.id.new_friends));
		assertEquals("1", shownText(page, R.id.new_friends_workout));
		assertEquals("1 " + page.getString(R.string.comment), shownText(page, R.id.profile_reply));

		// The newer notice number posts a notification that opens the notices.
		NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(0);
		assertNotNull(notification);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NoticeView.class.getName(), opens.getComponent().getClassName());

		// Back on the page after a new follower and a third workout: the figures follow.
		synchronized (server.store) {
			server.store.follow(server.store.member("dash10fan2"), me);
			// A 40 km workout brings the total to 67.75 km, and a second follower is added.
			workout(server.store, me, 40, 1800, 2);
		}
		// The page must reload its figures on resume; nothing else is triggered.
		controller.pause().resume();
		final MyPageView resumed = page;
		waitFor("the new figures", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the follower count and the level before reading the other
				// figures.
				return shownText(resumed, R.id.profile_follower).startsWith("2 ") && shownText(resumed, R.id.user_level).equals("4");
			}
		});
		assertEquals(String.format("%.3f km", 67.75f), shownText(page, R.id.total_distance));
		// Level 4 is the first level of the guide grade.
		assertEquals(page.getString(R.string.guide), shownText(page, R.id.user_grade));
	}

	@Test
	public void signedOutShowsTheLoginButtonsThatLeadToTheChooser() throws Exception {
		// No signIn here, so the page opens signed out.
		MyPageView page = openMyPage(openHike()).get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.mashupLogOffLinear).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.mashupLogOnLinear).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.mashupLogOnTable).getVisibility());

		clickText(page, "Log in");
		assertEquals(MashupLoginView.class.getName(), waitForStart(page).getComponent().getClassName());

		// The statistics need an account: the page only says so.
		page.findViewById(R.id.workout_graph_layout).performClick();
		waitForToast();
		assertEquals(page.getString(R.string.no_login_inform), ShadowToast.getTextOfLatestToast());
		// Checks that no activity was started by the graph click.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aLevelGivesTheTitleAndMedalOfItsGrade() {
		MashupManager manager = new MashupManager(RuntimeEnvironment.getApplication());
		// The first and last level of each grade; outside 1 to 50 is the first grade.
		int[][] grades = { { 0, 1, 51 }, { 2, 3 }, { 4, 6 }, { 7, 10 }, { 11, 15 }, { 16, 21 }, { 22, 28 }, { 29, 36 },
				{ 37, 45 }, { 46, 49 }, { 50 } };
		int[] titles = { R.string.novice, R.string.trainee, R.string.guide, R.string.semi_expert, R.string.expert,
				R.string.semi_professional, R.string.professional, R.string.semi_master, R.string.master,
				R.string.grand_master, R.string.bikeMate_master };
		int[] medals = { R.drawable.medal_00, R.drawable.medal_01, R.drawable.medal_02, R.drawable.medal_03,
				R.drawable.medal_04, R.drawable.medal_05, R.drawable.medal_06, R.drawable.medal_07, R.drawable.medal_08,
				R.drawable.medal_09, R.drawable.medal_10 };
		for (int grade = 0; grade < grades.length; grade++) {
			for (int level : grades[grade]) {
				// The title and medal for each level are checked against the same grade index.
				assertEquals("level " + level, RuntimeEnvironment.getApplication().getString(titles[grade]), manager.getUserTilte(level));
				assertEquals("level " + level, medals[grade], manager.getUserMedal(level));
			}
		}
	}

	// ---- helpers shared by the My page tests

	/** The Hike screen, where the app starts for one signed in or without an account. */
	private static TestActivity openHike() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the Hike screen is built.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	/** The Hike screen's menu item "My page". */
	private static ActivityController<MyPageView> openMyPage(TestActivity hike) throws Exception {
		shadowOf(hike).clickMenuItem(R.id.mypage);
		// My page is built from the intent the menu item started.
		return Robolectric.buildActivity(MyPageView.class, waitForStart(hike)).setup();
	}

	private void restore(String country, Integer notice) {
		// A null earlier value means the key was absent, so it is removed rather than stored as
		// null.
		if (notice == null) {
			server.store.lastNoticeNo.remove(country);
		} else {
			server.store.lastNoticeNo.put(country, notice);
		}
	}

	/** A 4x4 PNG, Base64 as the service keeps photos. */
	static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPQqzWCIwbiOABnIw3R2yR41wAAAABJRU5ErkJggg==";

	/** An uploaded workout with a route, as the upload leaves it. */
	static Store.Group workout(Store store, Store.Member owner, double km, int seconds, int share) {
		// The title joins the owner's id and the distance, e.g. "dash10me 15.5"; share is passed
		// through to the group.
		Store.Group g = store.addGroup(owner, owner.userId + " " + km, 1, share, null);
		Store.Route r = store.addRoute(g, 37.5, 127.0, km, seconds, null);
		// Altitude and calories scale with the distance: 100 and 50 per km.
		r.highestAltitude = 100 * km;
		r.calorie = 50 * km;
		g.uploadCompleted = true;
		return g;
	}
}
