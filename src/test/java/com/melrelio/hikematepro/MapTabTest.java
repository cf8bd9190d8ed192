/*
 * Exercises the Map tab against the stub server and the local database with native graphics, so
 * drawing can be checked pixel by pixel. openMap opens the map from the Hike screen's menu and
 * waits until a simulated GPS fix centres it. zoomTo14, tap and blueBetween then drive and read
 * the MapView through its projection, converting between GeoPoints and screen pixels. The tests
 * cover a server workout search with a route overlay and a saved local route, the waypoint search
 * by cells, and the ruler. Server data is seeded under the store's lock with "mtab" member ids;
 * the @After step removes the seeded workouts.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;
import com.melrelio.weather.WeatherView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** The Map tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTabTest extends AppTestBase {

	@After
	public void deleteTheSeededWorkouts() {
		// The prefix shared by this class's seeded member ids.
		deleteWorkouts("mtab");
	}

	/** Opens the Map tab from the Hike screen's menu, with a GPS fix at lat, lon. */
	static ActivityController<MapTab_ver2> openMap(double lat, double lon) throws Exception {
		// The Hike screen comes first, because the map is reached only through its menu.
		TestActivity hike = Robolectric.buildActivity(TestActivity.class).setup().get();
		createCategoryTables();
		LocationManager gps = (LocationManager) hike.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(hike).clickMenuItem(R.id.map);
		// The map is built from the intent the menu click started, so it gets whatever extras the
		// Hike screen passes.
		ActivityController<MapTab_ver2> map = Robolectric.buildActivity(MapTab_ver2.class, waitForStart(hike)).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// The current time keeps the fix fresh.
		fix.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(fix);
		final MapView mapView = (MapView) map.get().findViewById(R.id.geoMap);
		// Microdegrees truncated to int, the same conversion point() uses, e.g. 37.600 becomes
		// 37600000.
		final GeoPoint here = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		// The map moves to the fix asynchronously, so this polls until the centre equals the fix
		// exactly.
		waitFor("the map to centre on the fix", new Callable<Boolean>() {
			public Boolean call() {
				return here.equals(mapView.getMapCenter());
			}
		});
		return map;
	}

	/**
	 * Thirteen presses of "+". The first test asserts that this reaches level 14, which holds only
	 * when the map starts at level 1.
	 */
	static void zoomTo14(MapTab_ver2 map) {
		for (int i = 0; i < 13; i++) {
			clickText(map, "+");
		}
	}

	/** A finger that lands and lifts at the pixel of the point. */
	static void tap(MapView mapView, GeoPoint point) {
		// Passing null lets the projection allocate a new Point for the pixel.
		tap(mapView, mapView.getProjection().toPixels(point, null));
	}

	static void tap(MapView mapView, Point at) {
		// Down and up share the same down time and coordinates, 50 ms apart, so the pair reads as
		// a tap rather than a drag.
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0);
		mapView.dispatchTouchEvent(down);
		mapView.dispatchTouchEvent(up);
	}

	/** Blue pixels on the line between two points, their pins left out: a route drawn there. */
	static int blueBetween(MapView mapView, GeoPoint from, GeoPoint to) {
		// ARGB_8888 keeps exact colours, so getPixel can be compared with Color.BLUE for equality.
		Bitmap drawn = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(drawn));
		Point a = mapView.getProjection().toPixels(from, null);
		Point b = mapView.getProjection().toPixels(to, null);
		int blue = 0;
		// Samples 81 points from 10% to 90% of the segment, skipping both ends where pins sit;
		// integer division truncates, e.g. a=(0,0), b=(200,100) at i=10 gives (20,10). The result
		// ranges from 0 to 81.
		for (int i = 10; i <= 90; i++) {
			if (drawn.getPixel(a.x + (b.x - a.x) * i / 100, a.y + (b.y - a.y) * i / 100) == Color.BLUE) {
				blue++;
			}
		}
		return blue;
	}

	static GeoPoint point(double lat, double lon) {
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
	}

	/** A saved local workout with a route through the points and one waypoint, as the GPX import stores it. */
	static ZMID saveLocalRoute(Context context, String title, double[][] points, double[] waypoint) {
		// Builds the group through the same DataManager calls as an import, in this order: group,
		// route info, points, title, summary, waypoint.
		DataManager data = new DataManager(context);
		ZMID group = data.newLocalGroup(1, "anonymous");
		data.insert_temp_routeInfo(0, group);
		ArrayList<RoutePoint> route = new ArrayList<RoutePoint>();
		for (double[] p : points) {
			route.add(new RoutePoint.Builder().latitude(p[0]).longitude(p[1]).build());
		}
		data.insertGpxRoutePoint(group, route);
		data.updateGroup(group, title, "");
		// The route's first point is given as its start position.
		data.updateRouteInfo_manual(group, points[0][0], points[0][1], 0.01, 0.01, "", 1.5f, 0, 0, 0, 0, 0, 0, 0, "", 1, 0f);
		data.new_waypoint(group, new Waypoint.Builder().latitude(waypoint[0]).longitude(waypoint[1]).build());
		// The waypoint's id is read from getCurrentLocalWaypointId right after new_waypoint, so
		// the two calls must stay adjacent.
		data.updateWaypoint(group, data.getCurrentLocalWaypointId().getLocalId(), "Shelter", "", 0, "",
				Double.toString(waypoint[0]), Double.toString(waypoint[1]), "");
		return group;
	}

	@Test
	public void theMapFindsAServerWorkoutInItsBoxAndOverlaysASavedRoute() throws Exception {
		String groupId;
		// The member, group and route are added under the store's lock as one step.
		synchronized (server.store) {
			Store.Member owner = server.store.addMember("mtabA_owner", "x", "mtaba.owner@example.com");
			Store.Group g = server.store.addGroup(owner, "Falls trail", 1, 2, null);
			// Marked uploaded, as MyPageDashboardTest.workout does for its seeded groups.
			g.uploadCompleted = true;
			// Three route points; the pixel checks below use the first and last as the ends of the
			// drawn line.
			server.store.addRoute(g, 37.608, 127.200, 2.5, 3600, "37.605,127.195|37.608,127.200|37.611,127.205");
			groupId = g.groupId;
		}
		ActivityController<MapTab_ver2> controller = openMap(37.600, 127.200);
		final MapTab_ver2 map = controller.get();
		final MapView mapView = (MapView) map.findViewById(R.id.geoMap);
		zoomTo14(map);
		assertEquals(14, mapView.getZoomLevel());
		clickText(map, "Weather");
		Intent weather = waitForStart(map);
		assertEquals(WeatherView.class.getName(), weather.getComponent().getClassName());
		// The Weather screen gets the map's latitude in microdegrees: 37.600 × 1E6.
		assertEquals(37600000, weather.getIntExtra("latitude", 0));

		// The search toggle asks the server for the workouts in the box; a tap on one shows it.
		map.findViewById(R.id.mapSearchType).performClick();
		waitFor("the workout found in the box", new Callable<Boolean>() {
			public Boolean call() {
				// Taps on each poll, because the search results may arrive after an earlier tap.
				tap(mapView, point(37.605, 127.195));
				TextView title = (TextView) map.findViewById(R.id.listRowTxtTitle);
				return title != null && "Falls trail".equals(title.getText().toString());
			}
		});
		clickText(map, "Falls trail");
		Intent shared = waitForStart(map);
		assertEquals(ZMRouteControllerShared.class.getName(), shared.getComponent().getClassName());
		assertEquals(groupId, shared.getStringExtra("groupId"));
		map.findViewById(R.id.mapSearchType).performClick();
		// Once the search is off, no blue should remain along the route's line before the overlay
		// is tried.
		waitFor("the search results cleared", new Callable<Boolean>() {
			public Boolean call() {
				return blueBetween(mapView, point(37.605, 127.195), point(37.611, 127.205)) == 0;
			}
		});
		// The overlay is switched on in the shared workout's screen. Pausing and resuming the map
		// makes it show the change.
		open(shared).findViewById(R.id.route_controller_overlayOnmap).performClick();
		controller.pause().resume();
		waitFor("the server route drawn", new Callable<Boolean>() {
			public Boolean call() {
				return blueBetween(mapView, point(37.605, 127.195), point(37.611, 127.205)) > 0;
			}
		});

		// Settings → follow a route → the saved route is drawn, and its waypoint opens its screen.
		ZMID saved = saveLocalRoute(map, "Old ridge", new double[][] { { 37.590, 127.190 }, { 37.590, 127.210 } },
				new double[] { 37.615, 127.185 });
		clickText(map, "Settings");
		Activity settings = open(waitForStart(map));
		clickText(settings, "Follow route");
		Activity routes = open(waitForStart(settings));
		ViewGroup content = (ViewGroup) routes.findViewById(android.R.id.content);
		// The route list is the first child of the content view's first child.
		ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		shadowOf(list).performItemClick(0);
		// Choosing a route finishes the list screen; the map reads the choice when it resumes.
		assertTrue(routes.isFinishing());
		controller.pause().resume();

		// Checked directly with no polling: the saved route must already be drawn after the
		// resume.
		assertTrue("the saved route is drawn", blueBetween(mapView, point(37.590, 127.190), point(37.590, 127.210)) > 0);
		// The tap lies 0.0002 degrees north of the stored waypoint, not on its exact point.
		tap(mapView, point(37.6152, 127.185));
		Intent waypoint = waitForStart(map);
		assertEquals(ZMWaypointControllerHistory.class.getName(), waypoint.getComponent().getClassName());
		// The intent's localwaypointId must be that of the route's only waypoint.
		assertEquals(new DataManager(map).selectWaypointList(saved).get(0).getLocalWaypointId(), waypoint.getIntExtra("localwaypointId", 0));
	}

	/** The waypoint markers on the map: each one's count and category icon, without repeats. */
	static String markers(MapView mapView) {
		// The TreeSet sorts the entries and drops repeats, giving text such as "[1 id, 30 id]" to
		// compare whole.
		TreeSet<String> markers = new TreeSet<String>();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View marker = mapView.getChildAt(i);
			ImageView icon = (ImageView) marker.findViewById(R.id.waypointTypeImage);
			// Each entry is a marker's count text, a space, and the resource id its icon was made
			// from.
			markers.add(((TextView) marker.findViewById(R.id.waypointCountTxt)).getText() + " "
					+ shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		return markers.toString();
	}

	@Test
	public void theWaypointSearchAsksTheCellsOfTheBoxAndSplitsACrowdedOne() throws Exception {
		String springId;
		synchronized (server.store) {
			Store.Member owner = server.store.addMember("mtabB_owner", "x", "mtabb.owner@example.com");
			Store.Group g = server.store.addGroup(owner, "Cells walk", 1, 2, null);
			g.uploadCompleted = true;
			// Spring lies in the box around the fix; Far hut at 10.100, 20.100 lies outside it.
			springId = server.store.addWaypoint(g, "Spring", 9.990, 19.990, 14).wayPointId;
			server.store.addWaypoint(g, "Far hut", 10.100, 20.100, 17);
			// 30 in one cell: the server answers that cell with one of them and the count.
			for (int i = 0; i < 30; i++) {
				// Thirty points 0.0001 degrees apart in latitude, from 10.005 to 10.0079, all in
				// one cell.
				server.store.addWaypoint(g, "Crowd " + i, 10.005 + i * 0.0001, 20.005, 9);
			}
		}
		final MapTab_ver2 map = openMap(10.0, 20.0).get();
		final MapView mapView = (MapView) map.findViewById(R.id.geoMap);
		zoomTo14(map);
		// Threads alive now, so the threads started by the search can be told apart and joined.
		List<Thread> before = threads();
		map.findViewById(R.id.mapSearchType).performClick();

		// Each marker shows its category and the count of its cell; the far hut's cell is not asked.
		final String expected = "[1 " + R.drawable.wp_icon_spring + ", 30 " + R.drawable.wp_icon_summit + "]";
		waitFor("the markers of both cells", new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(markers(mapView));
			}
		});
		// Joins the new threads several times over, so late answers finish; the set must then be
		// unchanged.
		for (int i = 0; i < 6; i++) {
			joinNewThreads(before);
		}
		assertEquals(expected, markers(mapView));

		tap(mapView, point(9.990, 19.990));
		assertEquals("Spring", shownText(map, R.id.listRowTxtTitle));
		clickText(map, "Spring");
		Intent shared = waitForStart(map);
		assertEquals(ZMWaypointControllerShared.class.getName(), shared.getComponent().getClassName());
		assertEquals(springId, shared.getStringExtra("waypointId"));
	}

	@Test
	public void theRulerAddsUpTheLegsBetweenTappedPoints() throws Exception {
		MapTab_ver2 map = openMap(-33.90, 151.20).get();
		MapView mapView = (MapView) map.findViewById(R.id.geoMap);
		TextView shown = (TextView) map.findViewById(R.id.mapTxtRulerDistance);
		zoomTo14(map);
		map.findViewById(R.id.mapBtnRuler).performClick();
		// Three pixels forming two legs: 240 px across, then 320 px down.
		Point[] taps = { new Point(40, 60), new Point(280, 60), new Point(280, 380) };
		float legs = 0;
		Location before = null;
		for (Point p : taps) {
			tap(mapView, p);
			// Each tap is converted back to a GeoPoint, the same way the map sees it, so the
			// expected sum uses identical coordinates.
			GeoPoint g = mapView.getProjection().fromPixels(p.x, p.y);
			Location here = new Location("");
			here.setLatitude(g.getLatitudeE6() / 1E6);
			here.setLongitude(g.getLongitudeE6() / 1E6);
			if (before != null) {
				legs += here.distanceTo(before);
			}
			before = here;
		}
		// Metres to kilometres with two decimals, e.g. 1234.5 m gives "1.23 Km".
		assertEquals(String.format("%.2f Km", legs / 1000), shown.getText().toString());

		// Undo drops the last point, leaving only the first leg.
		clickText(map, "Undo");
		GeoPoint a = mapView.getProjection().fromPixels(40, 60);
		GeoPoint b = mapView.getProjection().fromPixels(280, 60);
		float[] leg = new float[1];
		Location.distanceBetween(a.getLatitudeE6() / 1E6, a.getLongitudeE6() / 1E6, b.getLatitudeE6() / 1E6, b.getLongitudeE6() / 1E6, leg);
		assertEquals(String.format("%.2f Km", leg[0] / 1000), shown.getText().toString());
		clickText(map, "Reset");
		// Reset shows the zero-distance string resource.
		assertEquals(map.getString(R.string._000_0km), shown.getText().toString());
	}
}
