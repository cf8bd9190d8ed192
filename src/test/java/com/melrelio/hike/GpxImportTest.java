/*
 * Tests importing a GPX file from the Hike screen into the database. Each test writes GPX text
 * into the external-storage import folder and opens the import list from the Hike screen's button.
 * It picks a file, then builds each following screen from the intent the one before it started:
 * the track list, an optional waypoint choice, and the map screen that saves. The saved groups,
 * route points and waypoints are then read back through DataManager. openImport must run after the
 * files are written, because the list shows the folder as it is when the screen opens.
 */
package com.melrelio.hike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.util.DateUtil;
import com.melrelio.vo.Group;
import com.melrelio.vo.GpxRouteInfo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Import a GPX file from the Hike screen into the database. */
@RunWith(RobolectricTestRunner.class)
public class GpxImportTest extends AppTestBase {
	/**
	 * Three track points and two waypoints that lie between them. The track's first time is 08:00
	 * and its last is 09:00, so the expected elapsed time is 3,600,000 ms, shown as "01:00:00".
	 */
	static final String TRACK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
			+ " <wpt lat=\"37.5010\" lon=\"127.0010\"><ele>120</ele><time>2021-05-01T08:10:00Z</time>"
			+ "<name>Spring</name><desc>Cold water</desc></wpt>\n"
			+ " <wpt lat=\"37.5030\" lon=\"127.0030\"><ele>150</ele><time>2021-05-01T08:40:00Z</time>"
			+ "<name>Summit</name><desc>View</desc></wpt>\n"
			+ " <trk><name>Morning ridge</name><desc>Loop</desc><trkseg>\n"
			+ "  <trkpt lat=\"37.5000\" lon=\"127.0000\"><ele>100</ele><time>2021-05-01T08:00:00Z</time></trkpt>\n"
			+ "  <trkpt lat=\"37.5020\" lon=\"127.0020\"><ele>130</ele><time>2021-05-01T08:20:00Z</time></trkpt>\n"
			+ "  <trkpt lat=\"37.5040\" lon=\"127.0040\"><ele>160</ele><time>2021-05-01T09:00:00Z</time></trkpt>\n"
			+ " </trkseg></trk>\n"
			+ "</gpx>\n";

	/**
	 * Creates the folder when it is missing, so the empty-folder test reaches the import screen's
	 * own no-file message instead of failing on a missing directory.
	 */
	static File importFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), "HikeMatePro/importfiles");
		// The result is ignored because mkdirs also returns false when the folder already exists.
		folder.mkdirs();
		return folder;
	}

	/**
	 * Replaces any earlier content of the file, and close flushes the text before the import reads
	 * it.
	 */
	static void write(File file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	/** Opens the import list from the Hike screen's GPX button. */
	static GPXFileImport openImport() throws Exception {
		// setup runs the activity through create, start and resume, so its buttons are ready to
		// click.
		TestActivity hike = Robolectric.buildActivity(TestActivity.class).setup().get();
		hike.findViewById(R.id.meterButtonManual).performClick();
		// The import screen is built from the very intent the Hike screen started, so it receives
		// the same extras.
		Intent intent = waitForStart(hike);
		return Robolectric.buildActivity(GPXFileImport.class, intent).setup().get();
	}

	/** Waits for the import's alert and checks that it gives the no-track message. */
	static void assertNoTrackMessage(GPXFileImport files) throws Exception {
		// Waits because the parse runs off the main thread. A ProgressDialog is itself an
		// AlertDialog and is the latest one while parsing is going on, so it is excluded.
		waitFor("the code's message", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
			}
		});
		// Compares against the string resource, so the check follows the app's own text in any
		// locale.
		assertEquals(files.getString(R.string.no_track_info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aTrackWithTwoWaypointsIsImportedAsANewWorkout() throws Exception {
		write(new File(importFolder(), "ridge.gpx"), TRACK);
		GPXFileImport files = openImport();
		pick(files, "ridge.gpx");
		// After the parse, the import screen starts the track list with the parsed routes as
		// extras.
		GpxParsingListView tracks = Robolectric.buildActivity(GpxParsingListView.class, waitForStart(files)).setup().get();

		ListView trackList = (ListView) tracks.findViewById(R.id.listView1);
		// One trk element gives exactly one row.
		assertEquals(1, trackList.getAdapter().getCount());
		View row = trackList.getAdapter().getView(0, null, trackList);
		assertEquals("Morning ridge", ((TextView) row.findViewById(R.id.gpxParsingListViewName)).getText().toString());
		shadowOf(trackList).performItemClick(0);
		// The code's dialog: 0 shows the track with all waypoints.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Choice 0 leads straight to the map screen with both waypoints attached.
		GpxMapView map = Robolectric.buildActivity(GpxMapView.class, waitForStart(tracks)).setup().get();

		type(map, R.id.gpxMapViewEditTitle, "Ridge loop");
		// The elapsed time runs from the first track point (08:00) to the last (09:00).
		assertEquals("01:00:00", ((TextView) map.findViewById(R.id.gpxMapViewTextElapsedTime)).getText().toString());
		clickText(map, "Save");
		// The test waits for the map screen to finish, because the save completes only then.
		waitForFinish(map);

		// The newest group is taken to be the last one in this list.
		ArrayList<Group> mine = new DataManager(map).selectDisconnectionAllGroup("anonymous");
		Group saved = mine.get(mine.size() - 1);
		assertEquals("Ridge loop", saved.getTitle());
		ZMID group = new ZMID(saved.getLocalGroupId());
		ArrayList<RoutePoint> points = new DataManager(map).getRoutePoint(group);
		// Three trkpt elements give three route points, and the first one's latitude of 37.5000
		// shows that file order is kept.
		assertEquals(3, points.size());
		assertEquals(37.5, points.get(0).getLatitude(), 1e-9);
		ArrayList<Waypoint> waypoints = new DataManager(map).selectWaypointList(group);
		// Both waypoints are saved, in the order they appear in the file.
		assertEquals(2, waypoints.size());
		assertEquals("Spring", waypoints.get(0).getTitle());
		assertEquals("Summit", waypoints.get(1).getTitle());
	}

	/** Clicks the file of that name in the import list; the parse runs on its own thread. */
	static void pick(GPXFileImport files, String name) {
		// Every row whose item equals the name gets clicked. If no row matches, nothing is
		// clicked, and the wait that follows runs out.
		ListView list = (ListView) files.findViewById(R.id.gpxFileList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				shadowOf(list).performItemClick(i);
			}
		}
	}

	@Test
	public void timesComeFromTheFileOrAreMadeUpFiveSecondsApart() throws Exception {
		write(new File(importFolder(), "timed.gpx"), TRACK);
		// A GPX 1.0 file whose self-closing track points carry no time and no elevation.
		write(new File(importFolder(), "untimed.gpx"), "<gpx xmlns=\"http://www.topografix.com/GPX/1/0\"><trk><name>Flat</name><trkseg>"
				+ "<trkpt lat=\"46.0\" lon=\"7.0\"/><trkpt lat=\"46.001\" lon=\"7.0\"/><trkpt lat=\"46.002\" lon=\"7.0\"/>"
				+ "</trkseg></trk></gpx>");
		GPXFileImport files = openImport();

		pick(files, "timed.gpx");
		// The "routes" extra holds the serialized list of parsed tracks, and the file's single
		// track is at index 0.
		GpxRouteInfo timed = ((ArrayList<GpxRouteInfo>) waitForStart(files).getSerializableExtra("routes")).get(0);
		assertEquals(DateUtil.parseXmlDateTime("2021-05-01T08:00:00Z"), timed.getStartTime());
		assertEquals(DateUtil.parseXmlDateTime("2021-05-01T09:00:00Z"), timed.getEndTime());
		// 09:00 minus 08:00 is 3,600,000 ms.
		assertEquals(3600000L, timed.getElapsedTime());
		float[] leg1 = new float[1];
		float[] leg2 = new float[1];
		// distanceBetween writes each leg's length in metres into element 0. The route's distance
		// must equal the sum of the two legs to within half a metre.
		Location.distanceBetween(37.5000, 127.0000, 37.5020, 127.0020, leg1);
		Location.distanceBetween(37.5020, 127.0020, 37.5040, 127.0040, leg2);
		assertEquals(leg1[0] + leg2[0], timed.getDistance(), 0.5);
		RoutePoint last = timed.getArrayList().get(timed.getArrayList().size() - 1);
		// The last point carries the last trkpt's elevation of 160.
		assertEquals(160.0, last.getAltitude(), 0);

		pick(files, "untimed.gpx");
		Intent untimedIntent = waitForStart(files);
		// With no times in the file, the start time stays 0.
		assertEquals(0L, ((ArrayList<GpxRouteInfo>) untimedIntent.getSerializableExtra("routes")).get(0).getStartTime());
		// No waypoints: the track opens straight on the map, and saving it stamps its points.
		GpxParsingListView tracks = Robolectric.buildActivity(GpxParsingListView.class, untimedIntent).setup().get();
		// With no waypoints, the row click opens the map directly and no choice dialog appears.
		shadowOf((ListView) tracks.findViewById(R.id.listView1)).performItemClick(0);
		GpxMapView map = Robolectric.buildActivity(GpxMapView.class, waitForStart(tracks)).setup().get();
		// No times means a zero elapsed time.
		assertEquals("00:00:00", ((TextView) map.findViewById(R.id.gpxMapViewTextElapsedTime)).getText().toString());
		// The user sets the start day, today, which the dialog offers.
		map.onStartDate(null);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the date dialog posted to the main looper, so the chosen day is applied
		// before the save.
		shadowOf(Looper.getMainLooper()).idle();
		clickText(map, "Save");
		// Here the finish is checked right after the click, with no wait.
		assertTrue(map.isFinishing());
		ArrayList<Group> mine = new DataManager(map).selectDisconnectionAllGroup("anonymous");
		ArrayList<RoutePoint> points = new DataManager(map).getRoutePoint(new ZMID(mine.get(mine.size() - 1).getLocalGroupId()));
		assertTrue(points.size() > 1);
		// A start within the last two days shows that the chosen day was used, not the 0 start
		// time.
		assertTrue("stamped from the chosen day", points.get(0).getTimeStamp() > System.currentTimeMillis() - 2 * 86400000L);
		for (int i = 1; i < points.size(); i++) {
			// Made-up times step by exactly 5000 ms, so three points are stamped t, t+5000 and
			// t+10000.
			assertEquals(5000L, points.get(i).getTimeStamp() - points.get(i - 1).getTimeStamp());
		}
	}

	@Test
	public void anEmptyFolderOrAFileWithoutTracksGivesTheCodesMessage() throws Exception {
		// The folder exists but is empty, so opening the list shows the no-file toast.
		importFolder();
		GPXFileImport files = openImport();
		assertEquals(files.getString(R.string.no_exist_file), ShadowToast.getTextOfLatestToast());

		// A file with a waypoint but no trk must give the no-track message.
		write(new File(importFolder(), "points.gpx"), "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\">"
				+ "<wpt lat=\"46.5\" lon=\"7.5\"><name>Hut</name></wpt></gpx>");
		// Reopens the list so that it includes the file just written.
		files = openImport();
		pick(files, "points.gpx");
		assertNoTrackMessage(files);
	}

	@Test
	public void waypointsAreReadByNameAndABrokenFileAfterAGoodOneGivesTheCodesMessage() throws Exception {
		// Swaps the attribute order on the first waypoint. Reading lat and lon by name must still
		// give the same coordinates.
		write(new File(importFolder(), "lonfirst.gpx"), TRACK.replace("<wpt lat=\"37.5010\" lon=\"127.0010\">",
				"<wpt lon=\"127.0010\" lat=\"37.5010\">"));
		// XML cut off in the middle of an element.
		write(new File(importFolder(), "broken.gpx"), "<gpx><trk><name>Cut");
		// Renames the first waypoint "Well" and gives it an unreadable elevation. The second
		// waypoint, Summit, gets an unreadable time.
		write(new File(importFolder(), "rough.gpx"), TRACK.replace("<ele>120</ele>", "<ele>n/a</ele>")
				.replace("<name>Spring</name>", "<name>Well</name>").replace("<time>2021-05-01T08:40:00Z</time>", "<time>noon</time>"));
		GPXFileImport files = openImport();
		pick(files, "lonfirst.gpx");
		// Parsed waypoints travel in the "waypoints" extra, and file order puts the swapped
		// waypoint first.
		Waypoint spring = ((ArrayList<Waypoint>) waitForStart(files).getSerializableExtra("waypoints")).get(0);
		assertEquals(37.501, spring.getLatitude(), 1e-9);
		assertEquals(127.001, spring.getLongitude(), 1e-9);

		// A waypoint's elevation or time that does not read leaves that value out, not the file's
		// waypoints.
		pick(files, "rough.gpx");
		ArrayList<Waypoint> rough = (ArrayList<Waypoint>) waitForStart(files).getSerializableExtra("waypoints");
		// Both waypoints survive their bad values.
		assertEquals(2, rough.size());
		assertEquals("Well", rough.get(0).getTitle());
		assertEquals("Summit", rough.get(1).getTitle());

		// A successful parse of earlier files does not carry over: the broken file still gives the
		// no-track message.
		pick(files, "broken.gpx");
		assertNoTrackMessage(files);
	}

	@Test
	public void choosingWaypointsSavesOnlyTheCheckedOnes() throws Exception {
		write(new File(importFolder(), "ridge.gpx"), TRACK);
		GPXFileImport files = openImport();
		pick(files, "ridge.gpx");
		GpxParsingListView tracks = Robolectric.buildActivity(GpxParsingListView.class, waitForStart(files)).setup().get();
		shadowOf((ListView) tracks.findViewById(R.id.listView1)).performItemClick(0);
		// Choice 1 opens the waypoint list instead of going straight to the map.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		GpxWaypointListView choice = Robolectric.buildActivity(GpxWaypointListView.class, waitForStart(tracks)).setup().get();

		ViewGroup rows = (ViewGroup) choice.findViewById(R.id.gpxWaypointListBody);
		// Rows follow file order, so index 1 is Summit.
		View summit = rows.getChildAt(1);
		assertEquals("Summit", ((TextView) summit.findViewById(R.id.gpxWaypointTitle)).getText().toString());
		summit.findViewById(R.id.gpxWaypointIamge).performClick();
		// Clicking the row's image opens a detail screen for that waypoint.
		GpxWaypointDetail detail = Robolectric.buildActivity(GpxWaypointDetail.class, waitForStart(choice)).setup().get();
		MapView detailMap = (MapView) detail.findViewById(R.id.geoMap);
		// GeoPoint takes microdegrees: 37.503 × 1,000,000 = 37,503,000 and 127.003 × 1,000,000 =
		// 127,003,000.
		assertEquals(new GeoPoint(37503000, 127003000), detailMap.getMapCenter());
		((CheckBox) summit.findViewById(R.id.gpxWaypointCheckBox)).performClick();
		// After the one checkbox click above, only Summit is saved, so rows start out unchecked.
		clickText(choice, "OK");
		GpxMapView map = Robolectric.buildActivity(GpxMapView.class, waitForStart(choice)).setup().get();
		clickText(map, "Save");
		waitForFinish(map);

		ArrayList<Group> mine = new DataManager(map).selectDisconnectionAllGroup("anonymous");
		ArrayList<Waypoint> saved = new DataManager(map).selectWaypointList(new ZMID(mine.get(mine.size() - 1).getLocalGroupId()));
		// Only the checked waypoint reaches the database.
		assertEquals(1, saved.size());
		assertEquals("Summit", saved.get(0).getTitle());
	}
}
