/*
 * Exercises community search: the map tab centred by a simulated GPS fix, the list of what its box
 * holds, keyword search with paging, taps on a map waypoint, and boxes with nothing in them. Tests
 * share workouts through SharedWorkouts and drive the screens with Robolectric. They check the
 * started intents: route results open ZMRouteControllerShared and waypoint results open
 * ZMWaypointControllerShared, each with the workout's groupId. mapAt is the shared entry point for
 * the map tests: it opens the tab, feeds a location, waits for the search, then zooms in once.
 * Category tables are created before each test, and the "search13" members' workouts are removed
 * after it.
 */
package com.melrelio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.hikematepro.CommunityMain;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.weather.WeatherView;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

/** Community search on the map, by keyword, and the list of what the map holds. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest extends AppTestBase {

	@Before
	public void appStarted() {
		// Waypoints carry a category id (14 and 9 below), so the category tables have to exist
		// before any search lists them.
		createCategoryTables();
	}

	@After
	public void deleteTheWorkouts() {
		deleteWorkouts("search13");
	}

	@Test
	public void theMapListsWhatItsBoxHoldsAndOpensIt() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("search13a");
		String inBox = owner.route("Searcha in box", "", 1, 45.0, 7.0, new Date());
		// This route sits two degrees from the centre in both directions and must fall outside the
		// zoomed map's box, while the spring, 0.05 degrees off, falls inside it.
		owner.route("Searcha out of box", "", 1, 47.0, 9.0, new Date());
		String spring = owner.waypoint("Searcha spring", "", 14, 45.05, 7.05, new Date(), 0);

		SearchTab search = mapAt(45.0, 7.0);
		clickText(search, "List");
		Intent intent = waitForStart(search);
		// The list intent carries the routes as a serialized ArrayList of CombinationWorkout, and
		// only the in-box route may be in it.
		ArrayList<?> routes = (ArrayList<?>) intent.getSerializableExtra("route");
		assertEquals(1, routes.size());
		assertEquals(inBox, ((CombinationWorkout) routes.get(0)).getServerGroupId());

		final SearchedList list = (SearchedList) open(intent);
		waitForLoading();
		ListView routeList = (ListView) list.findViewById(R.id.searchRouteList);
		assertEquals(1, routeList.getAdapter().getCount());
		assertEquals("Searcha in box", text(routeList.getAdapter().getView(0, null, routeList), R.id.routeTitle));
		// A null view with position 0 and id 0 is enough for the list's item-click listener to
		// start the first route.
		routeList.performItemClick(null, 0, 0);
		Intent route = waitForStart(list);
		assertEquals(ZMRouteControllerShared.class.getName(), route.getComponent().getClassName());
		assertEquals(inBox, route.getStringExtra("groupId"));

		((Spinner) list.findViewById(R.id.searchSpinnerSearchType)).setSelection(1);
		// Running the main looper delivers the spinner's selection, which swaps the screen to the
		// waypoint list.
		shadowOf(Looper.getMainLooper()).idle();
		ListView waypointList = (ListView) list.findViewById(R.id.searchWaypointList);
		assertEquals(1, waypointList.getAdapter().getCount());
		waypointList.performItemClick(null, 0, 0);
		Intent waypoint = waitForStart(list);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(spring, waypoint.getStringExtra("groupId"));
	}

	@Test
	public void aKeywordFindsTheWorkoutOrWaypointItNames() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("search13b");
		// Only loop one's description and the spring's title contain "kwalder"; loop two's
		// "kwbirch" must not match.
		String alder = owner.route("Searchb loop one", "past the kwalder creek", 1, 46.0, 8.0, new Date());
		owner.route("Searchb loop two", "through kwbirch wood", 1, 46.1, 8.1, new Date());
		String spring = owner.waypoint("Searchb kwalder spring", "", 14, 46.2, 8.2, new Date(), 0);

		SearchTab search = (SearchTab) open(fromCommunity());
		clickText(search, "Keyword");
		final KeyWordSearch keyword = (KeyWordSearch) open(waitForStart(search));
		type(keyword, R.id.keyWordSearchEditTxtKeyWord, "kwalder");
		clickText(keyword, "Search");
		final ListView routes = (ListView) keyword.findViewById(R.id.keyWordSearchRouteList);
		// The search result arrives off the main thread, and the adapter is set only once it does.
		waitFor("the matching workouts", new Callable<Boolean>() {
			public Boolean call() {
				return routes.getAdapter() != null;
			}
		});
		assertEquals(1, routes.getAdapter().getCount());
		assertEquals("Searchb loop one", text(routes.getAdapter().getView(0, null, routes), R.id.routeTitle));
		routes.performItemClick(null, 0, 0);
		assertEquals(alder, waitForStart(keyword).getStringExtra("groupId"));

		// "All waypoints" searches the waypoints for the same keyword.
		((Spinner) keyword.findViewById(R.id.keyWordSearchSpinnerSearchType)).setSelection(7);
		final ListView waypoints = (ListView) keyword.findViewById(R.id.keyWordSearchWaypointList);
		waitFor("the matching waypoints", new Callable<Boolean>() {
			public Boolean call() {
				return waypoints.getAdapter() != null;
			}
		});
		// Picking the waypoint type shows the waypoint list.
		assertEquals(View.VISIBLE, waypoints.getVisibility());
		assertEquals(1, waypoints.getAdapter().getCount());
		waypoints.performItemClick(null, 0, 0);
		Intent waypoint = waitForStart(keyword);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(spring, waypoint.getStringExtra("groupId"));
	}

	@Test
	public void keywordResultsFollowTheMapSettingsSortAndPagingEndsAtAnEmptyPage() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("search13c");
		// This route is saved a day earlier (86400000 ms) than the other ten, so it comes first
		// only through the sort picked in the settings together with its one like.
		String liked = owner.route("Searchc kwpage liked", "", 1, 47.5, 9.5, new Date(System.currentTimeMillis() - 86400000L));
		for (int i = 0; i < 10; i++) {
			owner.route("Searchc kwpage " + i, "", 1, 47.5, 9.5, new Date());
		}
		// The like comes from a second member, search13fan, who is cleaned up along with the
		// others by the search13 string.
		new SharedWorkouts("search13fan").like(liked);

		SearchTab search = (SearchTab) open(fromCommunity());
		clickText(search, "Settings");
		WorkoutMapSetting settings = (WorkoutMapSetting) open(waitForStart(search));
		((Spinner) settings.findViewById(R.id.sortTypeSpinner)).setSelection(1);
		// The short idle lets the spinner's selection callback run before the stored preferences
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Only looking at the settings leaves the map searching routes and waypoints (2).
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(settings).getInt("searchType", -1));
		clickText(settings, "Back");

		clickText(search, "Keyword");
		KeyWordSearch keyword = (KeyWordSearch) open(waitForStart(search));
		// Counting the server calls before the search leaves only this search's page requests in
		// the difference.
		int callsBefore = calls("GetRouteListFromKeyword_V1");
		type(keyword, R.id.keyWordSearchEditTxtKeyWord, "kwpage");
		List<Thread> before = threads();
		clickText(keyword, "Search");
		joinNewThreads(before);
		ListView routes = (ListView) keyword.findViewById(R.id.keyWordSearchRouteList);
		// The first page holds ten rows, although eleven routes match.
		assertEquals(10, routes.getAdapter().getCount());
		assertEquals("Searchc kwpage liked", text(routes.getAdapter().getView(0, null, routes), R.id.routeTitle));

		// Kept at its end, the list asks for the next page, and once more: that one is empty.
		for (int i = 0; i < 8; i++) {
			// Selecting the last row on each pass makes the list ask for the next page if it has
			// not reached the end.
			routes.setSelection(routes.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			joinNewThreads(before);
		}
		// Eleven rows mean the second page added the one remaining route.
		assertEquals(11, routes.getAdapter().getCount());
		// Three calls: the first page of 10, the second page of 1, and a third that comes back
		// empty. The remaining passes of the loop make no further request.
		assertEquals(3, calls("GetRouteListFromKeyword_V1") - callsBefore);
	}

	@Test
	public void aTapOnTheMapOpensTheWaypointThereAndAnEmptyBoxSaysSo() throws Exception {
		SharedWorkouts owner = new SharedWorkouts("search13d");
		String summit = owner.waypoint("Searchd summit", "", 9, 44.0, 6.0, new Date(), 0);
		SearchTab search = mapAt(44.0, 6.0);
		MapView map = (MapView) search.findViewById(R.id.searchMap);
		// GeoPoint takes microdegrees, so 44.0 and 6.0 become 44000000 and 6000000; the projection
		// turns that point into the screen pixel to tap.
		Point at = map.getProjection().toPixels(new GeoPoint(44000000, 6000000), null);
		List<Thread> before = threads();
		// The first touch after a zoom searches again; the next one is a tap.
		tap(map, at);
		// The first touch starts a new search, which must finish before the second touch can find
		// the waypoint.
		joinNewThreads(before);
		tap(map, at);
		assertEquals("Searchd summit", ((TextView) search.findViewById(R.id.listRowTxtTitle)).getText().toString());
		ViewGroup mapFrame = (ViewGroup) search.findViewById(R.id.mapRealativeLayout);
		// The last child added to the map frame is the info view for the tapped waypoint, and
		// clicking it opens that waypoint.
		mapFrame.getChildAt(mapFrame.getChildCount() - 1).performClick();
		Intent waypoint = waitForStart(search);
		assertEquals(ZMWaypointControllerShared.class.getName(), waypoint.getComponent().getClassName());
		assertEquals(summit, waypoint.getStringExtra("groupId"));

		clickText(search, "Weather");
		Intent weather = waitForStart(search);
		assertEquals(WeatherView.class.getName(), weather.getComponent().getClassName());
		// The weather screen receives the map centre as integer microdegrees, not the location
		// fix.
		assertEquals(map.getMapCenter().getLatitudeE6(), weather.getIntExtra("latitude", 0));
		assertEquals(map.getMapCenter().getLongitudeE6(), weather.getIntExtra("longitude", 0));

		// No workout is shared near -60, -120, so the list has nothing to show.
		SearchTab ocean = mapAt(-60.0, -120.0);
		clickText(ocean, "List");
		assertEquals(ocean.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
		// With no data, the list button shows a toast and starts nothing.
		assertNull(shadowOf(ocean).getNextStartedActivity());
	}

	@Test
	public void aBoxWithoutWorkoutsDropsTheWorkoutsOfTheLastBox() throws Exception {
		new SharedWorkouts("search13e").route("Searche in box", "", 1, 43.0, 5.0, new Date());
		SearchTab search = mapAt(43.0, 5.0);
		List<Thread> before = threads();
		((MapView) search.findViewById(R.id.searchMap)).getController().setCenter(new GeoPoint(-60000000, -120000000));
		clickText(search, "+");
		joinNewThreads(before);
		clickText(search, "List");
		// After the search of the empty box, the in-box route from the first search must be gone.
		assertEquals(search.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** Opens Community and its map search. */
	private static Intent fromCommunity() throws Exception {
		ActivityController<CommunityMain> community = Robolectric.buildActivity(CommunityMain.class).setup();
		clickText(community.get(), "Search");
		Intent next = waitForStart(community.get());
		// Community is paused and stopped before the search tab is built from its intent.
		community.pause().stop();
		return next;
	}

	/**
	 * The map search centred on the first position fix, zoomed in once as the user does to search.
	 * The search the map makes as it opens is waited for too: while it runs, the map asks for no
	 * other workouts.
	 */
	private static SearchTab mapAt(double lat, double lon) throws Exception {
		// The snapshot is taken before the tab opens, so the joins below cover both the search at
		// opening and the one after zooming.
		List<Thread> before = threads();
		SearchTab search = (SearchTab) open(fromCommunity());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled first so the simulated fix below reaches the app as a
		// location update.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		shadowOf(manager).simulateLocation(here);
		joinNewThreads(before);
		// A single zoom in, followed by waiting for the search it triggers.
		clickText(search, "+");
		joinNewThreads(before);
		return search;
	}

	private static void tap(View view, Point at) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, form a tap; idling the main looper then
		// runs whatever the tap posted.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View row, int id) {
		// Reads a row's text view by id, for rows built by an adapter's getView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
