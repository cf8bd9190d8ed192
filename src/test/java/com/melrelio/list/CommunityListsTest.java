/*
 * Tests the community lists against the stub server: nearby workouts by distance, best of the week
 * by likes with week steps, recent workouts by pages, and My page's nearby routes. Each test
 * creates workouts through SharedWorkouts with set positions and dates, then places the device
 * with standAt. It then opens the screen through Community or My page and reads rows through the
 * list's adapter. Helpers wait for adapters and loading, and read ids and counts from the server
 * store under its lock.
 */
package com.melrelio.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.community.SharedWorkouts;
import com.melrelio.hikematepro.CommunityMain;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The community lists (nearby, best of the week, recent) and My page's nearby routes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListsTest extends AppTestBase {

	@Before
	public void appStarted() {
		// Runs before each test, so the screens opened below find the category tables.
		createCategoryTables();
	}

	@After
	public void deleteTheWorkouts() {
		// Removes the lists13 workouts after each test, since
		// recentListAppendsPagesUntilAnEmptyOne counts every public workout left in the store.
		deleteWorkouts("lists13");
	}

	@Test
	public void nearbyListShowsUploadedWorkoutsNearestFirstAndOpensThem() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("lists13a");
		owner.route("Listsa far loop", "", 1, 61.23, -149.9, daysAgo(1));
		String spring = owner.waypoint("Listsa spring", "", 14, 61.21, -149.9, daysAgo(1), 0);
		String near = owner.route("Listsa near loop", "", 1, 61.203, -149.9, daysAgo(1));
		// Standing at 61.2, the near loop is 0.003 degrees north (about 330 m), the spring 0.01
		// (about 1.1 km) and the far loop 0.03 (about 3.3 km), which gives the expected order.
		standAt(61.2, -149.9);

		Activity list = open(fromCommunity("Nearby", 0));
		ExpandableListView view = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		ExpandableListAdapter rows = rowsOf(view);
		// Rows are built from the adapter with no view to reuse, so rows off screen can be checked
		// as well.
		assertEquals("Listsa near loop", text(rows.getGroupView(0, false, null, view), R.id.routeTitle));
		assertEquals("Listsa spring", text(rows.getGroupView(1, false, null, view), R.id.routeTitle));
		assertEquals("Listsa far loop", text(rows.getGroupView(2, false, null, view), R.id.routeTitle));
		View springRow = rows.getGroupView(1, false, null, view);
		assertEquals(list.getString(R.string.waypoint), text(springRow, R.id.routeDistence));
		// A waypoint workout's row hides the route detail button but keeps its space.
		assertEquals(View.INVISIBLE, springRow.findViewById(R.id.route_detail).getVisibility());

		rows.getGroupView(0, false, null, view).findViewById(R.id.route_detail).performClick();
		Intent route = waitForStart(list);
		assertEquals(ZMRouteControllerShared.class.getName(), route.getComponent().getClassName());
		assertEquals(near, route.getStringExtra("groupId"));
		// Child 0 of group 1 is the spring workout's first waypoint.
		rows.getChildView(1, 0, true, null, view).findViewById(R.id.expandable_waypoint_detail).performClick();
		Intent waypoint = waitForStart(list);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(spring, waypoint.getStringExtra("groupId"));
		assertEquals(firstWaypointOf(spring), waypoint.getStringExtra("waypointId"));
	}

	@Test
	public void nearbyListComesBackAtItsFirstPageAndPagesOnFromThere() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("lists13e");
		for (int i = 0; i < 11; i++) {
			// Route i lies i/100 degrees from where the user stands, so nearest-first order
			// matches the index, and 11 routes fill a page of 10 plus one.
			owner.route("Listse " + i, "", 1, -60 + i / 100.0, -60, daysAgo(1));
		}
		standAt(-60, -60);
		ActivityController<NearbyExpandableList> nearby = Robolectric.buildActivity(NearbyExpandableList.class).setup();
		ExpandableListView view = (ExpandableListView) nearby.get().findViewById(R.id.expandable_workout);
		rowsOf(view);
		waitForLoading();
		// Scrolling to the last row loads the second page.
		showSecondPage(view);

		// Back on the screen, the list starts again at its first page.
		nearby.pause().resume();
		waitForLoading();
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		// After resuming, the list holds just the first page again, 10 rows starting at the
		// nearest route.
		assertEquals(10, rows.getGroupCount());
		assertEquals("Listse 0", text(rows.getGroupView(0, false, null, view), R.id.routeTitle));
		showSecondPage(view);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < view.getExpandableListAdapter().getGroupCount(); i++) {
			String title = text(view.getExpandableListAdapter().getGroupView(i, false, null, view), R.id.routeTitle);
			// A title listed twice would show that the reload appended to the old rows instead of
			// starting over.
			assertFalse(title + " twice", titles.contains(title));
			titles.add(title);
		}
		// Index 10, the eleventh row, is the farthest route, which comes from the second page.
		assertEquals("Listse 10", titles.get(10));
	}

	private static void showSecondPage(final ExpandableListView view) throws Exception {
		// Selecting the last group scrolls the list to its end, which asks for the next page.
		view.setSelection(view.getExpandableListAdapter().getGroupCount() - 1);
		waitFor("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return view.getExpandableListAdapter().getGroupCount() > 10;
			}
		});
		waitForLoading();
	}

	@Test
	public void bestOfTheWeekRanksByLikesAndStepsBetweenWeeks() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("lists13b");
		// Fifteen days back lies in the week shown one step before the first, whatever today is.
		Date lastWeek = daysAgo(15);
		String second = owner.route("Listsb second", "", 1, 40.1, 15.1, lastWeek);
		owner.waypoint("Listsb third", "", 9, 40.2, 15.2, lastWeek, 0);
		String first = owner.waypoint("Listsb first", "", 9, 40.3, 15.3, lastWeek, 1);
		// The fourth workout is an hour older than the third, and both have no likes; ranking
		// gives first (2 likes), second (1), third, then fourth.
		owner.waypoint("Listsb fourth", "", 9, 40.4, 15.4, new Date(lastWeek.getTime() - 3600000), 0);
		SharedWorkouts fan = new SharedWorkouts("lists13fan");
		SharedWorkouts otherFan = new SharedWorkouts("lists13fan2");
		fan.like(first);
		otherFan.like(first);
		fan.like(second);

		BestWorkoutExpandableList best = (BestWorkoutExpandableList) open(fromCommunity("More", 0));
		waitForLoading();
		TextView week = (TextView) best.findViewById(R.id.thisWeek);
		String firstWeek = week.getText().toString();
		View nextWeek = best.findViewById(R.id.nextWeekImgButton);
		// On the first week shown there is no later week, so the forward button is hidden.
		assertEquals(View.INVISIBLE, nextWeek.getVisibility());

		clickText(best, "<");
		waitForLoading();
		assertFalse(firstWeek.equals(week.getText().toString()));
		assertEquals(View.VISIBLE, nextWeek.getVisibility());
		ExpandableListView view = (ExpandableListView) best.findViewById(R.id.expandableBestWorkout);
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		View header = rows.getGroupView(0, false, null, view);
		assertEquals("Listsb first", text(header, R.id.bestWorkoutHeaderTitle));
		// The top workout is shown as a header with its own like count, 2 from the two fans.
		assertEquals("2", text(header, R.id.bestWorkoutHeaderLikeCount));
		View secondRow = rows.getGroupView(1, false, null, view);
		assertEquals("Listsb second", text(secondRow, R.id.routeTitle));
		// Waypoint workouts ranked below a route show no route figures or arrow of their own.
		View thirdRow = rows.getGroupView(2, false, null, view);
		assertEquals("Listsb third", text(thirdRow, R.id.routeTitle));
		assertEquals(best.getString(R.string.waypoint), text(thirdRow, R.id.routeDistence));
		assertEquals(View.GONE, thirdRow.findViewById(R.id.routeDetailArrowImg).getVisibility());
		// The fourth row is checked only for the waypoint label.
		assertEquals(best.getString(R.string.waypoint), text(rows.getGroupView(3, false, null, view), R.id.routeDistence));

		header.findViewById(R.id.bestDetailImg).performClick();
		Intent profile = waitForStart(best);
		assertEquals(ProfileDetailView.class.getName(), profile.getComponent().getClassName());
		// The header's detail image opens the owner's profile, passing lists13b as its userId.
		assertEquals("lists13b", profile.getStringExtra("userId"));
		// Child 0 of the header group is the first waypoint of the top workout.
		rows.getChildView(0, 0, true, null, view).findViewById(R.id.expandable_waypoint_detail).performClick();
		Intent waypoint = waitForStart(best);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(first, waypoint.getStringExtra("groupId"));
		assertEquals(firstWaypointOf(first), waypoint.getStringExtra("waypointId"));
		secondRow.findViewById(R.id.routeDetailArrowImg).performClick();
		assertEquals(second, waitForStart(best).getStringExtra("groupId"));

		// The week before holds no workouts, and none of the shown week's stay listed.
		clickText(best, "<");
		waitForLoading();
		// Two weeks back, the list is empty.
		assertEquals(0, view.getExpandableListAdapter().getGroupCount());
		nextWeek.performClick();
		waitForLoading();
		// Two forward steps undo the two back steps, returning to the first week with the forward
		// button hidden again.
		nextWeek.performClick();
		waitForLoading();
		assertEquals(firstWeek, week.getText().toString());
		assertEquals(View.INVISIBLE, nextWeek.getVisibility());
	}

	@Test
	public void recentListAppendsPagesUntilAnEmptyOne() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("lists13c");
		for (int i = 0; i < 11; i++) {
			// All eleven are dated now, created in index order; the check at the end expects the
			// last created to be listed before the first.
			owner.route("Listsc " + i, "", 1, 30 + i / 100.0, 30, new Date());
		}
		// Counting this request name before and after gives the number of pages this screen asked
		// for.
		int callsBefore = calls("GetResentWorkOutTopN_V2");
		Activity recent = open(fromCommunity("More", 1));
		ExpandableListView view = (ExpandableListView) recent.findViewById(R.id.expandable_workout);
		rowsOf(view);
		// Kept at its end, the list asks for page after page until one comes back empty.
		int asked;
		do {
			asked = calls("GetResentWorkOutTopN_V2");
			waitForLoading();
			view.setSelection(view.getExpandableListAdapter().getGroupCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			waitForLoading();
		} while (calls("GetResentWorkOutTopN_V2") != asked);

		// Every public workout in the store is counted, not just the eleven made here, since the
		// recent list shows them all.
		int workouts = publicWorkouts();
		// Pages of 10 rounded up, plus one empty page that ends the paging; for example 23
		// workouts give (23+9)/10 = 3 pages plus 1, so 4 requests.
		assertEquals((workouts + 9) / 10 + 1, asked - callsBefore);
		List<String> titles = new ArrayList<String>();
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		for (int i = 0; i < rows.getGroupCount(); i++) {
			titles.add(text(rows.getGroupView(i, false, null, view), R.id.routeTitle));
		}
		// Each public workout is listed, with none missing.
		assertEquals(workouts, titles.size());
		assertTrue(titles.indexOf("Listsc 10") < titles.indexOf("Listsc 0"));
	}

	@Test
	public void myPageNearbyRoutesLeaveOutWaypointWorkouts() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("lists13d");
		String near = owner.route("Listsd near loop", "", 1, -33.902, 151.2, daysAgo(2));
		// The lookout is a waypoint workout 0.001 degrees away, closer than the near loop at
		// 0.002, yet the list must leave it out; the far loop is 0.05 away.
		owner.waypoint("Listsd lookout", "", 1, -33.901, 151.2, daysAgo(2), 0);
		owner.route("Listsd far loop", "", 1, -33.95, 151.2, daysAgo(2));
		standAt(-33.9, 151.2);

		Activity myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		myPage.findViewById(R.id.my_page_view_workouts).performClick();
		clickText(myPage, "Nearby");
		// The Nearby choice starts the routes screen, which is built from that intent.
		final Activity nearby = open(waitForStart(myPage));
		final ListView view = (ListView) nearby.findViewById(R.id.nearByRouteInfoList);
		waitFor("the nearby routes", new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only once the routes have loaded.
				return view.getAdapter() != null;
			}
		});
		assertEquals("Listsd near loop", text(view.getAdapter().getView(0, null, view), R.id.routeTitle));
		assertEquals("Listsd far loop", text(view.getAdapter().getView(1, null, view), R.id.routeTitle));
		// A click at position 0 with no row view opens the nearest route.
		view.performItemClick(null, 0, 0);
		Intent route = waitForStart(nearby);
		assertEquals(near, route.getStringExtra("groupId"));
	}

	/** Opens Community, clicks its nth button with that text, and returns what it starts. */
	private static Intent fromCommunity(String button, int nth) throws Exception {
		ActivityController<CommunityMain> community = Robolectric.buildActivity(CommunityMain.class).setup();
		ArrayList<View> found = new ArrayList<View>();
		community.get().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		List<View> buttons = new ArrayList<View>();
		for (View view : found) {
			// Text search matches substrings regardless of case, so only exact labels are kept,
			// and nth counts among those.
			if (((TextView) view).getText().toString().equals(button)) {
				buttons.add(view);
			}
		}
		buttons.get(nth).performClick();
		Intent next = waitForStart(community.get());
		// The next screen covers Community, which stops its banner timers.
		community.pause().stop();
		return next;
	}

	private static ExpandableListAdapter rowsOf(final ExpandableListView view) throws Exception {
		waitFor("the list's rows", new Callable<Boolean>() {
			public Boolean call() {
				return view.getExpandableListAdapter() != null;
			}
		});
		return view.getExpandableListAdapter();
	}

	private static void standAt(double lat, double lon) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is on and its last known location is set, so screens reading it get
		// this point.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	private static String firstWaypointOf(String groupId) {
		synchronized (server.store) {
			// Ids are read while holding the store's lock; the first waypoint in the store's order
			// is returned.
			return server.store.waypointsOf(server.store.group(groupId)).get(0).wayPointId;
		}
	}

	private static int publicWorkouts() {
		int n = 0;
		synchronized (server.store) {
			for (Store.Group g : server.store.groups.values()) {
				// Only groups the store marks public are counted.
				n += Store.isPublic(g) ? 1 : 0;
			}
		}
		return n;
	}

	private static Date daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		// Only the hour is set, so minutes and seconds stay as now: run at 08:15, daysAgo(1) gives
		// yesterday at 10:15.
		day.set(Calendar.HOUR_OF_DAY, 10);
		return day.getTime();
	}

	private static String text(View row, int id) {
		// Reads the text of the TextView with that id inside a row.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
