/*
 * Starts screens of the app one by one, straight from intents, and checks that each shows data
 * prepared for it. The data are members, groups, routes, waypoints, comments and likes in the stub
 * server's store, a local workout in the app's database and a Twitter post. One test runs online
 * with a signed-in member; the other cuts both network types and checks a day list built from
 * local data. After each test the started screens are closed, the new threads are joined and the
 * workouts under the unst_ prefix are deleted.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.community.BestWorkoutView;
import com.melrelio.community.RecentlyWorkoutListView;
import com.melrelio.community.TweetsActivity;
import com.melrelio.data.DataManager;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;
import com.melrelio.graph.RouteDetailGraphView;
import com.melrelio.map.NaverMaptest;
import com.melrelio.mashupmanager.ZMImageGallery;
import com.melrelio.mypage.CalendarListView;
import com.melrelio.mypage.NewCommentWorkOutListView;
import com.melrelio.mypage.SharedOnMap;
import com.melrelio.mypage.SharedRouteHistroy;
import com.melrelio.mypage.SharedWaypointHistroy;
import com.melrelio.mypage.ZMHistoryOnmap;
import com.melrelio.mypage.ZMWaypointListView;
import com.melrelio.profile.FriendsReplyWorkoutView;
import com.melrelio.profile.FriendsWorkoutView;
import com.melrelio.setting.VoiceCoachingView;
import com.melrelio.sharemanager.ShareManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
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

import stubserver.Store;
import stubserver.TwitterApi;

/** The screens that nothing in the app starts, each started directly as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest extends AppTestBase {

	/** The screens started here; a list whose end shows keeps asking for the next page. */
	private static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Threads alive before the test, so joinNewThreads can tell which ones the test added.
	 */
	private List<Thread> before;

	@Before
	public void noteTheThreads() {
		before = threads();
	}

	/** Closes the screens, so that no call of theirs lands in the next test. */
	@After
	public void closeTheScreens() throws Exception {
		for (ActivityController<? extends Activity> screen : started) {
			// Takes each screen down in device order, pause, stop, destroy, before the list is
			// cleared.
			screen.pause().stop().destroy();
		}
		started.clear();
		joinNewThreads(before);
	}

	@After
	public void deleteTheWorkouts() {
		// Every account and workout made here carries the unst_ prefix, so one deletion clears
		// what both tests made.
		deleteWorkouts("unst_");
	}

	@Test
	public void eachUnstartedScreenShowsItsData() throws Exception {
		Activity splash = Robolectric.buildActivity(AppMain.class).setup().get();
		// The splash screen must finish starting before the sign-in.
		waitForStart(splash);
		signIn("unst_me");
		signUp("unst_pal", "0", "");
		Store.Group mine;
		// All store changes are made inside one block synchronized on the store itself.
		synchronized (server.store) {
			Store.Member me = server.store.member("unst_me");
			Store.Member pal = server.store.member("unst_pal");
			// Following both ways makes unst_pal a follower of unst_me, which the profile screen
			// shows as 1 Followers.
			server.store.follow(me, pal);
			server.store.follow(pal, me);
			mine = uploaded(server.store.addGroup(me, "Larch ridge", 1, 2, null));
			// Route points are given as lat,lon pairs joined by |.
			server.store.addRoute(mine, 37.51, 127.01, 5.2, 3600, "37.51,127.01|37.52,127.02|37.53,127.03");
			// This saveDate falls on the same day as the local waypoint set below, so one text
			// checks both balloon lists.
			server.store.addWaypoint(mine, "Cold spring", 37.52, 127.02, 3).saveDate = "2026-12-16 17:21:37";
			server.store.addComment(mine, pal, "Lovely larches");
			Store.Group his = uploaded(server.store.addGroup(pal, "Granite scramble", 2, 2, null));
			server.store.addRoute(his, 37.61, 127.11, 3.4, 1800, "37.61,127.11|37.62,127.12");
			// Each member likes the other's group, so each group gets one like.
			server.store.addMark(server.store.likes, pal, mine, null);
			server.store.addMark(server.store.likes, me, his, null);
		}
		DataManager data = new DataManager(splash);
		// A local workout of type 1 for unst_me, with three points and the Standing stone
		// waypoint, for the history map and the waypoint list.
		ZMID local = data.newLocalGroup(1, "unst_me");
		data.insert_temp_routeInfo(System.currentTimeMillis(), local);
		data.insertRoutePoint(local, fix(37.40, 127.00));
		data.insertRoutePoint(local, fix(37.41, 127.01));
		data.insertRoutePoint(local, fix(37.42, 127.02));
		data.new_waypoint(local, new Waypoint("", 0, "", local.getLocalId(), "Standing stone", "", 37.41, 127.01, 0, "", 0, 0L, 0L, 0L, 0L, 0L, 0, ""));
		data.updateWaypoint(data.getCurrentLocalWaypointId().getLocalId(), 3);
		SQLiteDatabase db = splash.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		// The local saveDate is written straight through SQL as epoch milliseconds, on the same
		// day as the server waypoint's text date.
		db.execSQL("UPDATE waypoint_info SET saveDate = ? WHERE title = ?",
				new Object[] { new GregorianCalendar(2026, Calendar.DECEMBER, 16, 17, 21).getTimeInMillis(), "Standing stone" });
		db.close();
		TwitterApi twitter = TwitterApi.of(server);
		twitter.addAccount("unst_tw", "Unst Tw", "pw");
		ShareManager share = new ShareManager(splash);
		// A Twitter account on the stub server, signed in and posted to, so TweetsActivity has a
		// tweet by unst_tw.
		share.twitterLogin("unst_tw", "pw");
		share.postTwitter("http://example.com/w", "5.2 km", "01:00:00", "620 m", "Larch ridge", "unst");

		shows(start(ProfileLoginOnView.class, null), "unst_me", "1 Followers");
		shows(start(FriendsWorkoutView.class, null), "Granite scramble");
		shows(start(NewCommentWorkOutListView.class, null), "Larch ridge");
		shows(start(BestWorkoutView.class, null), "Granite scramble", "Larch ridge");
		shows(start(RecentlyWorkoutListView.class, null), "Granite scramble", "Larch ridge");
		shows(start(FriendsReplyWorkoutView.class, null), "Larch ridge");
		shows(start(SharedRouteHistroy.class, null), "Larch ridge");
		shows(start(SharedWaypointHistroy.class, null), "Cold spring");
		// The day list takes its groups from two extras; here only the server list holds one id,
		// that of mine.
		Intent day = new Intent();
		day.putIntegerArrayListExtra("localGroupList", new ArrayList<Integer>());
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(mine.groupId);
		day.putStringArrayListExtra("serverGroupList", ids);
		shows(start(CalendarListView.class, day), "Larch ridge");
		shows(start(TweetsActivity.class, null), "unst_tw");
		shows(start(ZMWaypointListView.class, null), "Standing stone");
		shows(start(RouteDetailGraphView.class, null), "Speed", "Elevation");
		shows(start(VoiceCoachingView.class, null), "Voice coaching");
		shows(start(NaverMaptest.class, null), "Ruler");
		// Each map screen must show at least one marker before its balloon is tapped.
		Activity history = start(ZMHistoryOnmap.class, null);
		Activity shared = start(SharedOnMap.class, null);
		markers(history, 1);
		markers(shared, 1);
		// A tap on a waypoint, then on the balloon: the list's rows show their save dates.
		tapBalloon(history, 37.41, 127.01);
		shows(history, "20261216");
		tapBalloon(shared, 37.52, 127.02);
		shows(shared, "20261216");

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		// A 4 × 3 PNG, Base64-encoded into the photo_image extra. A gallery bitmap 4 wide shows
		// the image was decoded from that extra.
		Intent photo = new Intent().putExtra("photo_image", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		Activity gallery = start(ZMImageGallery.class, photo);
		ViewGroup content = (ViewGroup) gallery.findViewById(android.R.id.content);
		// The image view is the first child of the content view's first child.
		ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Without a network, the day list must come from the local database alone: one local group
	 * with a waypoint and no server ids.
	 */
	@Test
	public void offlineTheDayListShowsALocalWorkoutWithItsWaypoint() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// This test builds no splash screen, so it creates the category tables itself before using
		// DataManager.
		createCategoryTables();
		DataManager data = new DataManager(app);
		ZMID local = data.newLocalGroup(1, "unst_off");
		data.new_waypoint(local, new Waypoint("", 0, "", local.getLocalId(), "Standing stone", "", 37.41, 127.01, 0, "", 0, 0L, 0L, 0L, 0L, 0L, 0, ""));
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set to DISCONNECTED, so neither network type reports a
		// connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		Intent day = new Intent();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(local.getLocalId());
		day.putIntegerArrayListExtra("localGroupList", ids);
		day.putStringArrayListExtra("serverGroupList", new ArrayList<String>());
		final ExpandableListView rows = (ExpandableListView) start(CalendarListView.class, day).findViewById(R.id.expandable_workout);
		// The adapter is polled for until it is set; then the first group must hold exactly one
		// child.
		waitFor("the day's workout", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getExpandableListAdapter() != null;
			}
		});
		assertEquals(1, rows.getExpandableListAdapter().getChildrenCount(0));
	}

	/** Uploaded now and read often, and each liked once in the test, so that the community's recent and best lists show it first. */
	private static Store.Group uploaded(Store.Group g) {
		g.uploadCompleted = true;
		g.readCount = 1000000;
		return g;
	}

	private static Location fix(double latitude, double longitude) {
		// A gps Location with only latitude, longitude and the current time set.
		Location l = new Location("gps");
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private static Activity start(Class<? extends Activity> screen, Intent extras) {
		// Reuses the given intent and names the screen under the app's package. setup runs the
		// screen through create, start and resume, and the controller is kept so it can be closed
		// after the test.
		Intent intent = extras != null ? extras : new Intent();
		intent.setClassName("com.melrelio.hikematepro", screen.getName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Waits until the screen shows each text in a visible view. */
	private static void shows(final Activity screen, String... texts) throws Exception {
		for (final String text : texts) {
			waitFor(screen.getClass().getSimpleName() + " to show " + text, new Callable<Boolean>() {
				public Boolean call() {
					ArrayList<View> found = new ArrayList<View>();
					// findViewsWithText matches text that contains the string, regardless of case;
					// only a shown TextView counts, so a hidden view with the text does not.
					screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
					for (View v : found) {
						if (v.isShown() && v instanceof TextView) {
							return true;
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * A finger on the map at that place, again until a balloon opens there (the routes come in
	 * after the markers), then on the balloon.
	 */
	private static void tapBalloon(Activity screen, double lat, double lon) throws Exception {
		final MapView map = (MapView) screen.findViewById(R.id.sharedOnMap);
		// GeoPoint takes microdegrees, so 37.41 becomes 37410000; the projection turns it into the
		// screen pixel that is tapped.
		final Point at = map.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)), null);
		waitFor("a balloon on the map", new Callable<Boolean>() {
			public Boolean call() {
				long now = SystemClock.uptimeMillis();
				// Down and then up at the same point, 50 ms apart, as one tap; any child view on
				// the map is taken as the opened balloon.
				map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
				map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
				return map.getChildCount() > 0;
			}
		});
		// The last child, the balloon the tap opened, is clicked.
		map.getChildAt(map.getChildCount() - 1).performClick();
	}

	/** Waits until the screen's map holds at least the given number of markers. */
	private static void markers(final Activity screen, final int count) throws Exception {
		final MapView map = (MapView) screen.findViewById(R.id.sharedOnMap);
		assertNotNull(map);
		waitFor(screen.getClass().getSimpleName() + " to mark the map", new Callable<Boolean>() {
			public Boolean call() {
				int n = 0;
				// Counts items across every ItemizedOverlay and skips other overlays.
				for (Overlay o : map.getOverlays()) {
					if (o instanceof ItemizedOverlay) {
						n += ((ItemizedOverlay<?>) o).size();
					}
				}
				return n >= count;
			}
		});
		// At least one overlay must still be on the map after the wait.
		assertTrue(map.getOverlays().size() > 0);
	}
}
