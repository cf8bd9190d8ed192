/*
 * Walks through the outdoor-store finder. The main activity is started once so the store table is
 * filled; the store map is then opened from Community with a simulated GPS fix. The test zooms in,
 * taps the nearest store's marker and opens that store. It then opens the list and checks distance
 * order and text, sorts by name, and opens a row's store screen. Each screen is built by
 * Robolectric from the intent the previous screen started.
 */
package com.melrelio.community.millet;

import static org.junit.Assert.assertEquals;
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
import com.melrelio.hikematepro.AppMain;
import com.melrelio.hikematepro.CommunityMain;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The outdoor-store finder, from the community screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest extends AppTestBase {

	@Test
	public void storesShowOnTheMapAndListNearestFirst() throws Exception {
		// The first start fills the store table from the app's data file.
		waitForStart(Robolectric.buildActivity(AppMain.class).setup().get());
		server.store.startUps.clear(); // the start-up report is AppMainTest's to count

		// The user stands by the Gwanaksan trailhead.
		CommunityMain community = Robolectric.buildActivity(CommunityMain.class).setup().get();
		// The GPS provider is enabled before the map opens; the fix itself is sent only once the
		// map exists.
		LocationManager location = (LocationManager) community.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		clickText(community, "Stores");
		final MilletStoreMapView storeMap = Robolectric.buildActivity(MilletStoreMapView.class, waitForStart(community)).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.4700);
		here.setLongitude(126.9500);
		// The fix is stamped with the current time, like a live reading.
		here.setTime(System.currentTimeMillis());
		shadowOf(location).simulateLocation(here);
		final MapView map = (MapView) storeMap.findViewById(R.id.searchMap);
		waitFor("the map to centre on the user", new Callable<Boolean>() {
			public Boolean call() {
				// 37.4700 degrees is 37470000 in microdegrees, so this waits until the map centres
				// on the fix.
				return map.getMapCenter().getLatitudeE6() == 37470000;
			}
		});
		// The marker's pixel position below is computed after all twelve zoom steps, at the map's
		// final zoom.
		for (int i = 0; i < 12; i++) {
			clickText(storeMap, "+");
		}
		// Tapping the marker of the store in view names it, and the name opens the store.
		Point marker = map.getProjection().toPixels(new GeoPoint(37465800, 126946300), null);
		// The same point is tapped twice; the store's name is checked only after the second tap.
		tap(map, marker.x, marker.y);
		tap(map, marker.x, marker.y);
		View topInfo = storeMap.findViewById(R.id.milletStoreName);
		assertEquals("Millet Gwanaksan", ((TextView) topInfo).getText().toString());
		((View) topInfo.getParent()).performClick();
		// The intent that opens the store names it in its "name" extra.
		Intent storeIntent = waitForStart(storeMap);
		assertEquals("Millet Gwanaksan", storeIntent.getStringExtra("name"));

		// The list: all stores, nearest first; "Name" sorts by name; a row opens that store.
		clickText(storeMap, "List");
		MilletStoreListView list = Robolectric.buildActivity(MilletStoreListView.class, waitForStart(storeMap)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listMilletStore);
		// populateItems lays out the rows so getChildAt can reach them in rowText.
		shadowOf(rows).populateItems();
		// Every store is listed, not only the one on screen.
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("Millet Gwanaksan", rowText(rows, 0, R.id.storeName));
		// The nearest store is 0.570 km from the fix, written with three decimals.
		assertEquals("0.570 km", rowText(rows, 0, R.id.storeDistance));
		assertEquals("Millet Cheonggyesan", rowText(rows, 1, R.id.storeName));
		// The last of the seven rows, the farthest, shows this fixed text in place of a distance.
		assertEquals("100 Km up", rowText(rows, 6, R.id.storeDistance));
		// The sort button is pressed by a touch at (5, 5) inside its bounds, not by performClick.
		tap(list.findViewById(R.id.sortByNameBtn), 5, 5);
		shadowOf(rows).populateItems();
		assertEquals("Millet Bukhansan", rowText(rows, 0, R.id.storeName));
		// After sorting by name, the second row is the store checked on the store screen below.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		MilletMapView store = Robolectric.buildActivity(MilletMapView.class, waitForStart(list)).setup().get();
		assertEquals("Millet Cheonggyesan", shownText(store, R.id.milletName));
		assertEquals("Sangjeok-dong, Sujeong-gu, Seongnam", shownText(store, R.id.milletAddress));
		assertEquals("031-000-0104", shownText(store, R.id.milletPhone));
		// The store screen's map is centred on that store's own point, in microdegrees.
		assertEquals(new GeoPoint(37444500, 127054600), ((MapView) store.findViewById(R.id.geoMap)).getMapCenter());
	}

	private static String rowText(ListView rows, int row, int id) {
		// Uses getChildAt, so the rows must have been populated first.
		return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up are given the same time, and nothing idles the looper afterwards.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
