/*
 * Tests the community home, CommunityMain, reached from the Hike screen's Community menu item.
 * Workouts are seeded on the server through SharedWorkouts under user ids that begin with
 * "comm21". The test waits for the best-of-week and most-recent rows, then checks their text and
 * that tapping them starts ZMRouteControllerShared with the right group id. Every opened home is
 * kept in homes, so @After can pause each one and stop its banner timers before deleting the
 * seeded workouts.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.bestphoto.BestPhotoActivity;
import com.melrelio.community.SearchTab;
import com.melrelio.community.SharedWorkouts;
import com.melrelio.community.millet.MilletStoreMapView;
import com.melrelio.list.BestWorkoutExpandableList;
import com.melrelio.list.NearbyExpandableList;
import com.melrelio.list.RecentExpandableList;
import com.melrelio.mashupmanager.ZMRouteControllerShared;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The community home, from the menu "Community". */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest extends AppTestBase {

	@Before
	public void startApp() {
		// Creates the category tables before any home opens.
		createCategoryTables();
	}

	/** The home's banner timers run until it is paused, as it is when the user leaves it. */
	@After
	public void leaveTheHome() {
		for (ActivityController<CommunityMain> home : homes) {
			home.pause();
		}
		// Removes the workouts seeded under the "comm21" user ids.
		deleteWorkouts("comm21");
	}

	private final List<ActivityController<CommunityMain>> homes = new ArrayList<ActivityController<CommunityMain>>();

	private CommunityMain openHome(Intent intent) {
		// setup resumes the activity, which starts its banner timers.
		ActivityController<CommunityMain> home = Robolectric.buildActivity(CommunityMain.class, intent).setup();
		homes.add(home);
		return home.get();
	}

	@Test
	public void theHomeShowsTheWeeksBestAndTheLatestUploadAndOpensThem() throws Exception {
		SharedWorkouts best = new SharedWorkouts("comm21_best");
		SharedWorkouts fan = new SharedWorkouts("comm21_fan");
		SharedWorkouts recent = new SharedWorkouts("comm21_recent");
		// The week the home asks for: the Monday-to-Sunday week before the one holding the date
		// it sends (today, or a week ago on Sunday and Monday).
		Calendar day = Calendar.getInstance();
		if (day.get(Calendar.DAY_OF_WEEK) <= Calendar.MONDAY) {
			day.add(Calendar.WEEK_OF_YEAR, -1);
		}
		// Lands on the Thursday of the target week. On a Wednesday, SUNDAY (1) − 4 − 3 = −6 days
		// gives the Thursday before. On a Monday, the date first moves back a week, then 1 − 2 − 3
		// = −4 days.
		day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK) - 3);
		String liked = best.route("Liked ridge", "", 1, 37.5, 127.0, day.getTime());
		best.waypointOf(liked, "Summit", "", 9, 37.5005, 127.0005, 1);
		// Also in the target week but liked by nobody, so "Liked ridge" must win the week.
		best.route("Later that week", "", 1, 37.5, 127.0, new Date(day.getTimeInMillis() + 3600000));
		// Recorded now, so it lies outside the target week even though it gets the same likes.
		String thisWeek = best.route("This week's climb", "", 1, 37.5, 127.0, new Date());
		for (SharedWorkouts member : new SharedWorkouts[] { fan, recent }) {
			member.like(liked);
			member.like(thisWeek);
		}
		// Recorded before "This week's climb" but uploaded after it: recent goes by upload.
		String newest = recent.route("Fresh loop", "", 1, 37.6, 127.1, new Date(System.currentTimeMillis() - 86400000L));

		TestActivity hike = Robolectric.buildActivity(TestActivity.class).setup().get();
		shadowOf(hike).clickMenuItem(R.id.community);
		final CommunityMain home = openHome(waitForStart(hike));
		final TextView bestTitle = (TextView) home.findViewById(R.id.communityFirestTitle);
		final TextView recentTitle = (TextView) home.findViewById(R.id.communityRecentTitle);
		// Waits because the rows fill in only after the home has loaded them, some time after the
		// activity starts.
		waitFor("the best and recent rows", new Callable<Boolean>() {
			public Boolean call() {
				return bestTitle.length() > 0 && recentTitle.length() > 0;
			}
		});
		assertEquals("Liked ridge", bestTitle.getText().toString());
		assertEquals("Fresh loop", recentTitle.getText().toString());
		// The recent row shows the uploader's id, the level, the distance to three decimals and
		// the elapsed time of the newest upload.
		assertEquals("comm21_recent", shownText(home, R.id.communityRecentId));
		assertEquals("1", shownText(home, R.id.communityRecentLevel));
		assertEquals("2.500 km", shownText(home, R.id.communityRecentDestance));
		assertEquals("01:00:00", shownText(home, R.id.communityRecentElapsedTime));

		((View) home.findViewById(R.id.communityFirestThumb).getParent()).performClick();
		// The thumbnail's parent, clicked just above, opens the best workout.
		assertShared(liked, shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.communityRecentLayout).performClick();
		assertShared(newest, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void itsButtonsOpenTheListsPhotosSearchStoresAndTheOutsidePages() throws Exception {
		CommunityMain home = openHome(null);
		// Each entry pairs a button label with either the activity class it must start or the data
		// string of the view intent it must send.
		Object[][] buttons = { { "More", BestWorkoutExpandableList.class }, { "More", RecentExpandableList.class },
				{ "Photos", BestPhotoActivity.class }, { "Nearby", NearbyExpandableList.class }, { "Search", SearchTab.class },
				{ "Stores", MilletStoreMapView.class }, { "Shop", "http://outdoor-store.example" },
				{ "Twitter", "https://mobile.twitter.com/ExampleTrailApp" }, { "Facebook", "https://m.facebook.com/ExampleTrailApp" },
				{ "Tweets", "http://twitter.com/#!/search/%23ExampleTrailApp?q=%23ExampleTrailApp" } };
		// Two buttons are labelled "More": the first match opens the best list and the second
		// opens the recent list. Every other label uses its first match.
		int more = 0;
		for (Object[] button : buttons) {
			ArrayList<View> found = new ArrayList<View>();
			home.getWindow().getDecorView().findViewsWithText(found, (String) button[0], View.FIND_VIEWS_WITH_TEXT);
			found.get("More".equals(button[0]) ? more++ : 0).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			if (button[1] instanceof Class) {
				assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(button[1], started.getDataString());
			}
		}
	}

	@Test
	public void withoutANetworkTheHomeClosesWithTheCodesMessage() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are reported as disconnected, so the home finds no network at all.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
		Activity home = openHome(null);
		// The home finishes at once and shows the no-network toast.
		assertTrue(home.isFinishing());
		assertEquals(home.getString(R.string.non_3g_area), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checks that a tap started the shared-route screen for exactly that group id.
	 */
	private static void assertShared(String groupId, Intent intent) {
		assertEquals(ZMRouteControllerShared.class.getName(), intent.getComponent().getClassName());
		assertEquals(groupId, intent.getStringExtra("groupId"));
	}
}
