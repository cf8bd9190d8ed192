/*
 * Drives the My page map screen in Robolectric for members named map_..., whose workouts the
 * @After step deletes. Each test stores workouts through MyWorkouts. openMapAt then enables GPS,
 * opens the map from My page, feeds a GPS fix and presses my-location. zoomIn and tap send touch
 * events at geographic places, turned into pixels through the map's projection. Before each action
 * that can reach the server, the test takes a snapshot of the threads and hands it to
 * joinNewThreads afterwards, so the assertions read a settled screen.
 */
package com.melrelio.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.community.KeyWordSearch;
import com.melrelio.community.SearchedList;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.weather.WeatherView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My page → my workouts on a map. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkoutsOnMapTest extends AppTestBase {

	/**
	 * The uploaded route's points run north-east from 37.52, 127.52 in 0.01 steps, so after five
	 * zooms near 37.50, 127.50 a tap on 37.52, 127.52 lands on its first point. A server workout
	 * opens the shared-route screen keyed by its server groupId.
	 */
	@Test
	public void theMapFindsMyUploadedWorkoutInTheVisibleBoxOpensItAndListsIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("map_hiker");
		MyWorkouts.record(app, "map_hiker", "Ridge walk", System.currentTimeMillis(), 5200f, 3600000L, 37.45, 127.45);
		String uploaded = MyWorkouts.uploaded(server, "map_hiker", "Lake loop", System.currentTimeMillis(), 7.5, 5400, 37.52, 127.52).groupId;

		MySearchOnMap map = openMapAt(37.50, 127.50);
		zoomIn(map, 5);
		tap(map, 37.52, 127.52);
		assertEquals("Lake loop", shownText(map, R.id.listRowTxtTitle));
		clickText(map, "Lake loop");
		Intent shared = shadowOf(map).getNextStartedActivity();
		assertEquals(ZMRouteControllerShared.class.getName(), shared.getComponent().getClassName());
		assertEquals(uploaded, shared.getStringExtra("groupId"));

		clickText(map, "List");
		SearchedList list = Robolectric.buildActivity(SearchedList.class, shadowOf(map).getNextStartedActivity()).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.searchRouteList);
		// The list's adapter may be set only later, hence the wait for exactly one row.
		waitFor("the listed workout", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
			}
		});
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Lake loop", ((TextView) row.findViewById(R.id.routeTitle)).getText().toString());
	}

	/**
	 * The recorded points run from 37.45, 127.45 to 37.49, 127.49, so 37.47, 127.47 is the third
	 * point. A local workout opens the history screen keyed by its local group id, not a server
	 * id.
	 */
	@Test
	public void aLocalWorkoutShowsZoomedInAndOpensItsOwnScreenAndTheRulerWeatherAndSearchWork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("map_walker");
		int local = MyWorkouts.record(app, "map_walker", "Ridge walk", System.currentTimeMillis(), 5200f, 3600000L, 37.45, 127.45);

		MySearchOnMap map = openMapAt(37.47, 127.47);
		zoomIn(map, 7);
		tap(map, 37.47, 127.47);
		assertEquals("Ridge walk", shownText(map, R.id.listRowTxtTitle));
		clickText(map, "Ridge walk");
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(ZMRouteControllerHistory.class.getName(), detail.getComponent().getClassName());
		assertEquals(local, detail.getIntExtra("localrouteId", 0));

		// The ruler measures between two taps.
		map.findViewById(R.id.mapBtnRuler).performClick();
		tap(map, 37.47, 127.47);
		tap(map, 37.48, 127.47);
		String measured = ((TextView) map.findViewById(R.id.mapTxtRulerDistance)).getText().toString();
		assertNotEquals("000.0", measured);
		// The two taps are 0.01 degree of latitude apart, about 1.11 km (one degree is near 111
		// km). The text's first word is the number, and 0.02 allows for rounding.
		assertEquals(1.11, Double.parseDouble(measured.split(" ")[0]), 0.02);

		clickText(map, "Weather");
		Intent weather = shadowOf(map).getNextStartedActivity();
		assertEquals(WeatherView.class.getName(), weather.getComponent().getClassName());
		// The weather screen gets the place in microdegrees: 37.47 × 1E6 = 37470000.
		assertEquals(37470000, weather.getIntExtra("latitude", 0));
		clickText(map, "Search");
		assertEquals(KeyWordSearch.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void deleteTheirWorkouts() {
		deleteWorkouts("map_");
	}

	/**
	 * My page → my map; the first fix centres it on lat, lon, and the my-location button loads
	 * what lies around.
	 */
	private static MySearchOnMap openMapAt(double lat, double lon) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before any screen is built, so the fix simulated below comes from an
		// enabled provider.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MyPageView page = Robolectric.buildActivity(MyPageView.class).setup().get();
		page.findViewById(R.id.workout_map_layout).performClick();
		// The map asks for no other workouts while the search it makes as it opens runs.
		List<Thread> before = threads();
		MySearchOnMap map = Robolectric.buildActivity(MySearchOnMap.class, waitForStart(page)).setup().get();
		final MapView mapView = (MapView) map.findViewById(R.id.searchMap);
		final Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		here.setTime(System.currentTimeMillis());
		shadowOf(location).simulateLocation(here);
		waitFor("the map on the first fix", new Callable<Boolean>() {
			public Boolean call() {
				// The centre is compared in integer microdegrees, using the same (int)(degrees ×
				// 1E6) cast, so 37.50 becomes 37500000.
				return mapView.getMapCenter().equals(new GeoPoint((int) (here.getLatitude() * 1E6), (int) (here.getLongitude() * 1E6)));
			}
		});
		map.findViewById(R.id.mapBtnMyLocation).performClick();
		// The snapshot predates the map's creation, so this waits for both the opening search and
		// the my-location load.
		joinNewThreads(before);
		return map;
	}

	/** The + button, then a touch on the map, which reloads what the new view shows. */
	private static void zoomIn(MySearchOnMap map, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			clickText(map, "+");
		}
		MapView mapView = (MapView) map.findViewById(R.id.searchMap);
		// The closing tap at the current centre, turned back from microdegrees into degrees,
		// reloads the view without moving it.
		tap(map, mapView.getMapCenter().getLatitudeE6() / 1E6, mapView.getMapCenter().getLongitudeE6() / 1E6);
	}

	/** A finger down and up on the map at that place; waits for what the screen asks the server. */
	private static void tap(MySearchOnMap map, double lat, double lon) throws Exception {
		MapView mapView = (MapView) map.findViewById(R.id.searchMap);
		// The projection depends on the current zoom and centre, so a tap must come after any zoom
		// it relies on.
		Point p = mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)), null);
		long t = SystemClock.uptimeMillis();
		List<Thread> before = threads();
		// Down and up at one pixel, 50 ms apart, make a tap rather than a drag.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		joinNewThreads(before);
	}
}
