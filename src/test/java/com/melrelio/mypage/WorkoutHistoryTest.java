/*
 * Walks the workout history reached from My page in Robolectric for members named hist_..., whose
 * workouts the @After step deletes. Each test seeds workouts with MyWorkouts, on the phone, on the
 * stub server or both. It then opens the list or a workout's screen and builds every screen that
 * is started from its started intent. It checks the views and also what DataManager or the server
 * store holds. Waits poll until a count is reached, and the main looper is idled after dialog
 * answers so their posted work runs.
 */
package com.melrelio.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.DeviceMedia;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.DataManager;
import com.melrelio.graph.ChartActivity;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.BigImageGalleryView;
import com.melrelio.mashupmanager.UpdateLocationMapView;
import com.melrelio.mashupmanager.WaypointCategoryView;
import com.melrelio.mashupmanager.ZMFullMapView;
import com.melrelio.mashupmanager.ZMLapRecord;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointController_Add;
import com.melrelio.vo.Group;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubserver.Store;

/** My page → workout history → a local workout and its waypoints. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryTest extends AppTestBase {

	/**
	 * Lake loop is saved on day 17 and Ridge walk on day 3, so newest first puts the server
	 * workout at row 0 and the local one at row 1. 5200 meters shows as 5.200 km.
	 */
	@Test
	public void historyShowsLocalAndServerWorkoutsAndALocalOneIsEditedExportedAndDeleted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("hist_hiker");
		int local = MyWorkouts.record(app, "hist_hiker", "Ridge walk", dayOfThisMonth(3), 5200f, 3600000L, 37.5, 127.0);
		final String uploaded = MyWorkouts.uploaded(server, "hist_hiker", "Lake loop", dayOfThisMonth(17), 7.5, 5400, 37.6, 127.1).groupId;

		IntegratedList list = openHistory();
		final ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		ExpandableListAdapter adapter = waitForRows(rows, 2);
		View newest = adapter.getGroupView(0, false, null, rows);
		View older = adapter.getGroupView(1, false, null, rows);
		assertEquals("Lake loop", text(newest, R.id.routeTitle));
		assertEquals("Ridge walk", text(older, R.id.routeTitle));
		assertEquals(list.getString(R.string.local), text(older, R.id.routeShearedType));
		assertEquals("5.200 km", text(older, R.id.routeDistence));

		older.findViewById(R.id.route_detail).performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(local, detailIntent.getIntExtra("localrouteId", 0));
		ActivityController<ZMRouteControllerHistory> detailScreen = Robolectric.buildActivity(ZMRouteControllerHistory.class, detailIntent).setup();
		ZMRouteControllerHistory detail = detailScreen.get();
		assertEquals("Ridge walk", detail.titleEdit.getText().toString());
		// Changing the title makes restore visible; restore writes it to the phone database, and
		// the export then names the file after the new title.
		type(detail, R.id.route_controller_title, "Ridge walk north");
		assertEquals(View.VISIBLE, detail.restore.getVisibility());
		detail.restore.performClick();
		assertEquals("Ridge walk north", new DataManager(app).selectGroupInfo(new ZMID(local)).getTitle());
		detail.exportGPX.performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles/Ridge walk north.gpx").isFile());
		detail.lapReport.performClick();
		final ZMLapRecord laps = Robolectric.buildActivity(ZMLapRecord.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("5.200 km", text(laps.getWindow().getDecorView(), R.id.lap_distance));
		// The lap screen shows the total distance at once, but its rows only later, so only the
		// rows are waited for.
		waitFor("the laps", new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter rows = ((ListView) laps.findViewById(R.id.lap_listView)).getAdapter();
				return rows != null && rows.getCount() > 0;
			}
		});
		detail.graph.performClick();
		Robolectric.buildActivity(ChartActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		detail.fullmap.performClick();
		// The detail screen is paused and stopped before the full map is built, as when one
		// activity covers another, so the restart below runs its return path.
		detailScreen.pause().stop();
		Robolectric.buildActivity(ZMFullMapView.class, shadowOf(detail).getNextStartedActivity()).setup();
		// Back from the full map, a new title is noticed again.
		detailScreen.restart().start().resume();
		type(detail, R.id.route_controller_title, "Ridge walk, north side");
		assertEquals(View.VISIBLE, detail.restore.getVisibility());
		detail.overlayOnmap.performClick();
		assertEquals(local, ((AndroidMapApplication) detail.getApplication()).getLoadedZmidGroup().get_key().getLocalId());

		// Back on the list: the uploaded workout goes from the server, the local one from the phone.
		newest.findViewById(R.id.group_delete).performClick();
		confirm();
		// After the first delete the rows shift, so the local workout is now row 0 and its view is
		// fetched again.
		adapter.getGroupView(0, false, null, rows).findViewById(R.id.group_delete).performClick();
		confirm();
		// The server delete is polled for, reading the store under the same lock MyWorkouts uses.
		waitFor("the server's delete", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					return server.store.group(uploaded) == null;
				}
			}
		});
		// A count of 0 on the adapter fetched before the deletes shows both rows are gone.
		assertEquals(0, adapter.getGroupCount());
		assertNull(new DataManager(app).selectGroupInfo(new ZMID(local)));
	}

	@Test
	public void aWorkoutUploadedLaterShowsOnceAmongLocalAndServerRowsAndTheListPagesOnScroll() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("hist_pager");
		long now = System.currentTimeMillis();
		MyWorkouts.record(app, "hist_pager", "Phone only", now - 21 * DAY, 3000f, 1800000L, 37.5, 127.0);
		int later = MyWorkouts.record(app, "hist_pager", "Uploaded later", now - 20 * DAY, 4000f, 2400000L, 37.5, 127.0);
		for (int i = 0; i < 10; i++) {
			MyWorkouts.uploaded(server, "hist_pager", "Other phone " + i, now - (i + 1) * DAY, 2.0, 1200, 37.6, 127.1);
		}

		// Upload later, from the workout's own screen: mash-up now, private.
		ZMRouteControllerHistory detail = Robolectric.buildActivity(ZMRouteControllerHistory.class,
				new Intent(app, ZMRouteControllerHistory.class).putExtra("localrouteId", later)).setup().get();
		detail.share.performClick();
		// Idling the looper between the two answers lets the second dialog appear before it is
		// answered.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The upload is polled for: a server group with this title that is marked complete.
		waitFor("the upload", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					for (Store.Group g : server.store.groups.values()) {
						if ("Uploaded later".equals(g.title) && g.uploadCompleted) {
							return true;
						}
					}
					return false;
				}
			}
		});
		assertNotNull(new DataManager(app).selectGroupInfo(new ZMID(later)).getGroupId());

		IntegratedList list = openHistory();
		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		// The first page holds 10 rows; selecting the last one scrolls to the end, and the next
		// page brings the count to 12.
		ExpandableListAdapter adapter = waitForRows(rows, 10);
		rows.setSelection(9);
		waitForRows(rows, 12);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			titles.add(((Group) adapter.getGroup(i)).getTitle());
		}
		// Newest first: Other phone 0 (one day ago) leads, the ten server rows fill 0 to 9, then
		// Uploaded later (20 days) and Phone only (21 days).
		assertEquals("Other phone 0", titles.get(0));
		assertEquals("Uploaded later", titles.get(10));
		assertEquals("Phone only", titles.get(11));
		View uploadedRow = adapter.getGroupView(10, false, null, rows);
		assertEquals(list.getString(R.string.share_private), text(uploadedRow, R.id.routeShearedType));
		assertEquals(list.getString(R.string.local), text(adapter.getGroupView(11, false, null, rows), R.id.routeShearedType));
	}

	@Test
	public void theExportedGpxOfAPausedWorkoutReadsBackWithBothSegmentsAndItsWaypoint() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("hist_gpx");
		long day = dayOfThisMonth(5);
		int local = MyWorkouts.record(app, "hist_gpx", "Pass crossing", day, 5200f, 3600000L, 37.5, 127.0);
		DataManager db = new DataManager(app);
		ArrayList<RoutePoint> points = db.getRoutePoint(new ZMID(local));
		// Paused after the third point and resumed (the Hike screen's segment list, saved with the workout).
		db.insertRouteSegement(String.valueOf(points.get(2).getLocalRoutePointId()), local);
		// The waypoint is tied to the workout by its local id, so it is exported with the track.
		db.new_waypoint(new ZMID(local), new Waypoint("", 0, "", local, "Saddle", "wind", 37.52, 127.02, 180, "", 6, day, 0, 0, 0, 0, 0, ""));

		ZMRouteControllerHistory detail = Robolectric.buildActivity(ZMRouteControllerHistory.class,
				new Intent(app, ZMRouteControllerHistory.class).putExtra("localrouteId", local)).setup().get();
		detail.exportGPX.performClick();

		Document gpx = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles/Pass crossing.gpx"));
		// One track in two segments; the first point keeps its degrees exactly, writes its 100 m
		// altitude as 100.0 and gives its time in UTC with a trailing Z.
		assertEquals(1, gpx.getElementsByTagName("trk").getLength());
		NodeList segments = gpx.getElementsByTagName("trkseg");
		assertEquals(2, segments.getLength());
		Element first = (Element) ((Element) segments.item(0)).getElementsByTagName("trkpt").item(0);
		assertEquals(37.5, Double.parseDouble(first.getAttribute("lat")), 1e-9);
		assertEquals(127.0, Double.parseDouble(first.getAttribute("lon")), 1e-9);
		assertEquals("100.0", first.getElementsByTagName("ele").item(0).getTextContent());
		assertTrue(first.getElementsByTagName("time").item(0).getTextContent().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
		NodeList resumed = ((Element) segments.item(1)).getElementsByTagName("trkpt");
		Element last = (Element) resumed.item(resumed.getLength() - 1);
		// The resumed segment ends at the fifth point: 37.5 + 4 × 0.01 = 37.54.
		assertEquals(37.54, Double.parseDouble(last.getAttribute("lat")), 1e-9);
		Element waypoint = (Element) gpx.getElementsByTagName("wpt").item(0);
		assertEquals("Saddle", waypoint.getElementsByTagName("name").item(0).getTextContent());
		assertEquals(37.52, Double.parseDouble(waypoint.getAttribute("lat")), 1e-9);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWaypointAddedToAWorkoutIsEditedMovedGivenAPhotoAndDeleted() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		MyWorkouts.signIn("hist_wpt");
		int local = MyWorkouts.record(app, "hist_wpt", "Falls walk", dayOfThisMonth(9), 5200f, 3600000L, 37.5, 127.0);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.51);
		here.setLongitude(127.01);
		// The last known fix, 37.51, 127.01, is set before the add screen opens; the move check
		// below expects a latitude above it.
		shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		// Add a waypoint without a photo from the workout's screen.
		Intent detailIntent = new Intent(app, ZMRouteControllerHistory.class).putExtra("localrouteId", local);
		ZMRouteControllerHistory detail = Robolectric.buildActivity(ZMRouteControllerHistory.class, detailIntent).setup().get();
		detail.addWaypointTxt.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ZMWaypointController_Add add = Robolectric.buildActivity(ZMWaypointController_Add.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		type(add, R.id.waypoint_controller_title, "Falls");
		add.saveButton.performClick();
		assertTrue(add.isFinishing());

		// It is the workout's child row in the history; open it there.
		IntegratedList list = openHistory();
		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		ExpandableListAdapter adapter = waitForRows(rows, 1);
		// The waypoint is the only child of the only workout row; its detail click starts the
		// waypoint screen with its local id.
		assertEquals(1, adapter.getChildrenCount(0));
		View child = adapter.getChildView(0, 0, true, null, rows);
		assertEquals("Falls", text(child, R.id.expandable_waypoint_row_title));
		child.findViewById(R.id.expandable_waypoint_detail).performClick();
		Intent waypointIntent = shadowOf(list).getNextStartedActivity();
		final int waypointId = waypointIntent.getIntExtra("localwaypointId", 0);
		final ZMWaypointControllerHistory waypoint = Robolectric.buildActivity(ZMWaypointControllerHistory.class, waypointIntent).setup().get();

		// Before any edit, the export is named after the first title.
		waypoint.exportGpx.performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles/Falls.gpx").isFile());

		// Rename, pick a category, drag the map to move it, then keep the changes.
		type(waypoint, R.id.waypoint_controller_title, "Upper falls");
		waypoint.categoryButton.performClick();
		Intent categoryIntent = shadowOf(waypoint).getNextStartedActivity();
		WaypointCategoryView categories = Robolectric.buildActivity(WaypointCategoryView.class, categoryIntent).setup().get();
		clickText(categories, categories.getString(R.string.waterFall));
		// The category result is handed back to the waiting screen by the test.
		shadowOf(waypoint).receiveResult(categoryIntent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		waypoint.updateLocationBtn.performClick();
		Intent moveIntent = shadowOf(waypoint).getNextStartedActivity();
		UpdateLocationMapView move = Robolectric.buildActivity(UpdateLocationMapView.class, moveIntent).setup().get();
		// Dragging the map's first child down 20 px moves the picked place north of 37.51.
		drag(move.get_view().getChildAt(0), 0, 20);
		move.onBackPressed();
		Intent moved = shadowOf(move).getResultIntent();
		shadowOf(waypoint).receiveResult(moveIntent, Activity.RESULT_OK, moved);
		// Restore saves the title, category and place together; the result's latitude is in
		// microdegrees, hence the division by 1E6.
		waypoint.restore.performClick();
		Waypoint stored = new DataManager(app).selectWaypoint(new ZMID(waypointId));
		assertEquals("Upper falls", stored.getTitle());
		assertEquals(new DataManager(app).selectCategoryId(R.drawable.wp_icon_waterfall), stored.getCategoryId());
		assertEquals(moved.getIntExtra("latitude", 0) / 1E6, stored.getLatitude(), 1e-6);
		assertTrue(stored.getLatitude() > 37.51);
		// Exported right after the save, the file carries the new title.
		waypoint.exportGpx.performClick();
		Document exported = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles/Upper falls.gpx"));
		assertEquals("Upper falls", exported.getElementsByTagName("name").item(0).getTextContent());

		// A photo from the gallery; the big view shows it.
		final File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/falls.jpg");
		picked.getParentFile().mkdirs();
		FileOutputStream jpeg = new FileOutputStream(picked);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		jpeg.close();
		// DeviceMedia is registered under MediaStore's authority and given the JPEG's path before
		// the gallery result arrives.
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		DeviceMedia.picturePath = picked.getPath();
		waypoint.photoButton.performClick();
		// Item 1 starts the gallery; its result, a media content URI, is delivered by the test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent galleryIntent = shadowOf(waypoint).getNextStartedActivity();
		shadowOf(waypoint).receiveResult(galleryIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitForLoading();
		// Once loading ends, the photo shows once in the screen's gallery and once in the
		// database.
		assertEquals(1, waypoint.gallery.getAdapter().getCount());
		assertEquals(1, new DataManager(app).selectAllPhoto(waypointId).size());
		waypoint.bigThumb.performClick();
		BigImageGalleryView big = Robolectric.buildActivity(BigImageGalleryView.class, shadowOf(waypoint).getNextStartedActivity()).setup().get();
		assertTrue(((ImageView) big.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

		// Delete it from the history; the workout keeps its route.
		list = openHistory();
		rows = (ExpandableListView) list.findViewById(R.id.expandable_workout);
		adapter = waitForRows(rows, 1);
		// The child view is fetched from the newly opened list, not from the one opened before the
		// edits.
		adapter.getChildView(0, 0, true, null, rows).findViewById(R.id.expandable_waypoint_row_delete).performClick();
		confirm();
		assertNull(new DataManager(app).selectWaypoint(new ZMID(waypointId)));
		assertNotNull(new DataManager(app).selectGroupInfo(new ZMID(local)));
	}

	@After
	public void deleteTheirWorkouts() {
		// Every member here is named hist_..., so one prefix clears the data of all four tests.
		deleteWorkouts("hist_");
	}

	/**
	 * One day in milliseconds, 86,400,000; as a long it keeps products such as 21 * DAY in long
	 * arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Ten in the morning of a day of this month. */
	static long dayOfThisMonth(int day) {
		// Only the day and the hour are set; minutes, seconds and milliseconds keep the current
		// values, so dayOfThisMonth(3) is the 3rd at 10:mm:ss. A day after today gives a future
		// time.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, 10);
		return c.getTimeInMillis();
	}

	/** My page → workouts, as the user opens it. */
	private static IntegratedList openHistory() throws Exception {
		MyPageView page = Robolectric.buildActivity(MyPageView.class).setup().get();
		page.findViewById(R.id.workout_list_layout).performClick();
		return Robolectric.buildActivity(IntegratedList.class, waitForStart(page)).setup().get();
	}

	private static ExpandableListAdapter waitForRows(final ExpandableListView rows, final int count) throws Exception {
		// The wait asks for exactly count groups, so it also serves to wait for a later page; the
		// adapter is read after the wait because it may be set only then.
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() == count;
			}
		});
		return rows.getExpandableListAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Yes on the delete question. */
	private static void confirm() {
		// Idling the main looper runs whatever the yes answer posted before the test checks the
		// result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragging the map down by dy pixels (and right by dx): the map shows what lies north. */
	private static void drag(View map, int dx, int dy) {
		// Down, move and up, 50 ms apart, from (100, 100) to (100 + dx, 100 + dy); with dx 0 and
		// dy 20 the finger moves straight down 20 px.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}
}
