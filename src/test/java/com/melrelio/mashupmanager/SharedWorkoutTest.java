/*
 * Robolectric tests that drive the shared-workout screen, ZMRouteControllerShared, against the
 * stub server and then check the server's Store, the phone's DataManager rows, toasts and started
 * intents. Each test seeds one or two workouts on the server through hike and signs in a member.
 * It then opens the screen with openWorkout, which waits until the server's title and distance
 * have reached the screen. The static helpers below pick dialog items, wait for toasts and find
 * the comment field, its button and its rows by walking the whole view tree. Every member these
 * tests create is named with the "share_" prefix, and deleteTheWorkouts cleans up by that prefix
 * after each test.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.DataManager;
import com.melrelio.community.SharedWorkouts;
import com.melrelio.hikematepro.CommunityMain;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.vo.Group;
import com.melrelio.vo.Photo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TwitterApi;

/** A shared workout and its actions, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedWorkoutTest extends AppTestBase {
	/**
	 * Set before each test. Used for resource strings, for new DataManager instances and, cast to
	 * AndroidMapApplication, for the loaded map group.
	 */
	private Application app;

	/**
	 * Runs before each test, so app is set and createCategoryTables has run before any test body
	 * touches the screens or DataManager.
	 */
	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		createCategoryTables();
	}

	@After
	public void deleteTheWorkouts() {
		deleteWorkouts("share_");
	}

	/**
	 * The owner uploads first and a different member views it, so the screen shows the social
	 * buttons and the download button rather than the owner's edit controls.
	 */
	@Test
	public void anotherMembersWorkoutTakesALikeACommentABookmarkAFollowAReportAndADownload() throws Exception {
		String groupId = hike(new SharedWorkouts("share_owner"), "Cloud ridge");
		signIn("share_viewer");

		// From the community home's recent row, where the latest upload is shown first.
		ActivityController<CommunityMain> homeScreen = Robolectric.buildActivity(CommunityMain.class).setup();
		CommunityMain home = homeScreen.get();
		final TextView recent = (TextView) home.findViewById(R.id.communityRecentTitle);
		// The recent row is filled from the server after setup returns, so the click waits until
		// the title has text.
		waitFor("the recent row", new Callable<Boolean>() {
			public Boolean call() {
				return recent.length() > 0;
			}
		});
		home.findViewById(R.id.communityRecentLayout).performClick();
		homeScreen.pause();
		// The row's click starts the shared screen, and its intent is the one openWorkout builds
		// and waits on.
		ZMRouteControllerShared shared = openWorkout(shadowOf(home).getNextStartedActivity());
		assertEquals("Cloud ridge", shared.titleEdit.getText().toString());
		assertEquals("share_owner", shownText(shared, R.id.user_controller_userID));
		assertEquals("2.500 km", shared.distanceText.getText().toString());

		// Each expectToast clicks one button and checks that the server call behind it was
		// reported. The store checks at the end confirm the like, bookmark and follow marks.
		expectToast(R.string.like_done, shared.findViewById(R.id.user_controller_likeBtn));
		expectToast(R.string.bookmarked, shared.bookmark);
		expectToast(R.string.did_add_friends, shared.findViewById(R.id.user_controller_profile_detail_btn));
		addComment(shared, "What a view");

		// Reporting goes through a separate ZMReport screen built from the intent the report
		// button started. The test waits until that screen finishes, after the text has been sent.
		shared.findViewById(R.id.user_controller_reportBtn).performClick();
		ZMReport report = Robolectric.buildActivity(ZMReport.class, shadowOf(shared).getNextStartedActivity()).setup().get();
		type(report, R.id.report_editbox, "Not a hike");
		clickText(report, "Send");
		waitForFinish(report);

		// The download button shows for another member's workout until it has been downloaded, and
		// then it hides. The DataManager lookup shows that a local group now maps to the server
		// key.
		assertEquals(View.VISIBLE, shared.download.getVisibility());
		expectToast("completely downloaded...", shared.download);
		assertEquals(View.GONE, shared.download.getVisibility());
		assertTrue(new DataManager(app).selectLocalGroupIdFromServerKey(groupId) > 0);

		// The stub server's threads also use the Store, so the test reads it while holding the
		// Store's monitor.
		synchronized (server.store) {
			Store store = server.store;
			Store.Group g = store.group(groupId);
			Store.Member m = store.member("share_viewer");
			// The viewer opened the workout once, and readCount shows exactly one read.
			assertEquals(1, g.readCount);
			assertNotNull(store.markOf(store.likes, m, g));
			assertNotNull(store.markOf(store.bookmarks, m, g));
			assertEquals("Not a hike", store.markOf(store.reports, m, g).contents);
			assertNotNull(store.followOf(m, g.owner));
			assertEquals("What a view", store.commentsOf(g).get(0).comment);
			assertEquals(m, store.commentsOf(g).get(0).author);
		}
	}

	@Test
	public void theOwnerEditsTitleTypeAndShareAndAddsWaypoints() throws Exception {
		// The signed-in member is the workout's uploader, so the screen opens in owner mode with
		// its edit controls enabled.
		signIn("share_editor");
		String groupId = hike(new SharedWorkouts("share_editor"), "Old name");
		ZMRouteControllerShared shared = openWorkout(sharedWorkout(groupId));

		// The owner is offered a copy on the phone first.
		assertEquals(app.getString(R.string.ask_download), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shared.titleEdit.setText("New name");
		shared.activityTypeButton.performClick();
		// Position 2 in the type list is stored as typeId 3, as checked below: 0-based position
		// plus one in this case.
		chooseItem(2);
		assertEquals(View.VISIBLE, shared.restore.getVisibility());
		shared.restore.performClick();
		// The toast is reset after the restore click, so that only a toast raised by choosing item
		// 1 can satisfy waitForToast and the check that follows.
		ShadowToast.reset();
		chooseItem(1);
		waitForToast();
		assertEquals(app.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			Store.Group g = server.store.group(groupId);
			assertEquals("New name", g.title);
			assertEquals(3, g.typeId);
			assertEquals(1, g.share);
		}

		// A new waypoint without a photo.
		shared.addWaypointTxt.performClick();
		// Item 2 of the add-waypoint menu opens the form for a new server waypoint, which is saved
		// with only a title.
		chooseItem(2);
		ZMWaypointController_ServerAdd add = Robolectric
				.buildActivity(ZMWaypointController_ServerAdd.class, shadowOf(shared).getNextStartedActivity()).setup().get();
		add.titleEdit.setText("Bridge");
		add.saveButton.performClick();
		waitForFinish(add);

		// A waypoint saved on the phone while recording, with its photo.
		DataManager dataManager = new DataManager(app);
		// A local group owned by the same member holds the phone waypoint that the third menu item
		// offers for upload.
		ZMID local = dataManager.newLocalGroup(1, "share_editor");
		long now = System.currentTimeMillis();
		dataManager.new_waypoint(local, new Waypoint("", 0, "", local.getLocalId(), "Pond", "Still water", 37.51, 127.01, 100, "Seoul", 4,
				now, now, now, now, now, 1, SharedWorkouts.THUMB));
		// get_current_waypoint gives the id of the waypoint just inserted, which becomes the owner
		// of the photo row that follows.
		int localWaypoint = dataManager.get_current_waypoint();
		dataManager.new_photo(new ZMID(localWaypoint), new Photo("", 0, "", localWaypoint, SharedWorkouts.THUMB, "photo", now, now));
		shared.addWaypointTxt.performClick();
		chooseItem(3);
		Activity saved = Robolectric.buildActivity(AddWaypointToServer.class, shadowOf(shared).getNextStartedActivity()).setup().get();
		LinearLayout rows = (LinearLayout) saved.findViewById(R.id.add_waypoint_ver2_main);
		// The test clicks the last row in the list, where it expects the Pond waypoint inserted
		// above.
		rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.add_waypoint_group).performClick();
		saved.findViewById(R.id.expandable_add).performClick();
		waitForFinish(saved);

		synchronized (server.store) {
			List<Store.Waypoint> waypoints = server.store.waypointsOf(server.store.group(groupId));
			// There are three waypoints: index 0 is the one hike seeded, index 1 is "Bridge" from
			// the form and index 2 is "Pond" from the phone. The photo's image data reaches the
			// server unchanged.
			assertEquals(3, waypoints.size());
			assertEquals("Bridge", waypoints.get(1).title);
			assertEquals("Pond", waypoints.get(2).title);
			assertEquals("photo", server.store.photosOf(waypoints.get(2)).get(0).imageData);
		}
		// Uploading leaves the local photo rows as they were, exactly one for the Pond waypoint.
		assertEquals("the phone's waypoint keeps its one photo", 1, dataManager.selectPhotoInfo(new ZMID(localWaypoint)).size());
	}

	@Test
	public void theWorkoutIsMailedTweetedAndExportedAndACommentTakenBack() throws Exception {
		signIn("share_sharer");
		final String groupId = hike(new SharedWorkouts("share_sharer"), "Sunny col");
		final ZMRouteControllerShared shared = openWorkout(sharedWorkout(groupId));

		shared.share.performClick();
		// Item 0 of the share menu sends a mail intent whose text links to the workout by its
		// server guid.
		chooseItem(0);
		Intent mail = shadowOf(shared).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("viewer_v1.aspx?guid=" + groupId));

		// A stub Twitter account is created and ShareManager signs in to it before "Twitter" is
		// chosen, so posting needs no login screen.
		final TwitterApi twitter = TwitterApi.of(server);
		twitter.addAccount("share_tweeter", "Sharer", "secret");
		new ShareManager(shared).twitterLogin("share_tweeter", "secret");
		clickText(shared, "Twitter");
		ShareCommentView comment = Robolectric.buildActivity(ShareCommentView.class, shadowOf(shared).getNextStartedActivity()).setup().get();
		type(comment, R.id.user_comment, "Come along");
		clickText(comment, "Send");
		waitForFinish(comment);
		boolean tweeted = false;
		for (TwitterApi.Tweet tweet : twitter.getTweets()) {
			// The flag is OR-ed over every tweet, so any one tweet from this account that carries
			// the guid passes the check.
			tweeted |= "share_tweeter".equals(tweet.from.screenName) && tweet.text.contains("guid=" + groupId);
		}
		assertTrue(tweeted);

		// The folder AppMain makes at the start.
		new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles").mkdirs();
		expectToast(R.string.export_gpx_done, shared.exportGPX);
		String gpx = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"HikeMatePro/exportfiles/Sunny col.gpx").toPath()), "UTF-8");
		// This is the seeded route's second point, 0.001 degrees north and east of its start at
		// 37.5, 127.0. It is written with Java's own double-to-text form, and the exported file is
		// named after the workout's title.
		assertTrue(gpx.contains("<trkpt lat=\"" + (37.5 + 0.001) + "\" lon=\"" + (127.0 + 0.001) + "\">"));

		// addComment returns the new comment's row, and the delete button inside that row takes
		// the comment back.
		addComment(shared, "Mind the scree").findViewById(R.id.comment_user_delete).performClick();
		waitFor("the comment taken back", new Callable<Boolean>() {
			public Boolean call() {
				// commentRow returns null once no comment text view matches, which signals that
				// the list was reloaded without this comment.
				return commentRow(shared, "Mind the scree") == null;
			}
		});
		synchronized (server.store) {
			assertEquals(0, server.store.commentsOf(server.store.group(groupId)).size());
		}
	}

	@Test
	public void itsLapsGraphFullMapAndMapTabOverlayTakeTheServersRoute() throws Exception {
		String groupId = hike(new SharedWorkouts("share_mapper"), "Long ridge");
		String routeData;
		synchronized (server.store) {
			// The route data is read from the server before the screen opens, so the graph and
			// full-map intents can be compared with the exact stored text.
			routeData = server.store.routeOf(server.store.group(groupId)).routeData;
		}
		ZMRouteControllerShared shared = openWorkout(sharedWorkout(groupId));

		shared.lapReport.performClick();
		Activity laps = Robolectric.buildActivity(ZMLapRecordToServer.class, shadowOf(shared).getNextStartedActivity()).setup().get();
		final ListView lapList = (ListView) laps.findViewById(R.id.lap_listView);
		// The lap screen fills its list from the server after setup, so the totals are read only
		// once the adapter has rows.
		waitFor("the laps", new Callable<Boolean>() {
			public Boolean call() {
				return lapList.getAdapter() != null && lapList.getAdapter().getCount() > 0;
			}
		});
		// In worked numbers, 2.5 km at 2.50 km/h takes one hour, and 60 minutes divided by 2.5 km
		// gives the 24:00 pace.
		assertEquals("2.500 km", shownText(laps, R.id.lap_distance));
		assertEquals("2.50 km/h", shownText(laps, R.id.lap_avgSpeed));
		assertEquals("24:00 km/min", shownText(laps, R.id.lap_avgPace));

		shared.graph.performClick();
		Intent graph = shadowOf(shared).getNextStartedActivity();
		assertEquals(routeData, graph.getStringExtra("routeData"));
		// Building the chart and full-map screens from these intents checks that each can start
		// with the extras it was given.
		Robolectric.buildActivity(com.melrelio.graph.ChartActivity.class, graph).setup();
		shared.fullmap.performClick();
		Intent map = shadowOf(shared).getNextStartedActivity();
		assertEquals(groupId, map.getStringExtra("groupId"));
		assertEquals(routeData, map.getStringExtra("routeData"));
		Robolectric.buildActivity(ZMFullMapView.class, map).setup();

		expectToast(R.string.please_check_the_map_tab, shared.overlayOnmap);
		// The overlay loads the server group into the application, and the key of that loaded
		// group carries the same guid.
		assertEquals(groupId, ((AndroidMapApplication) app).getLoadedZmidGroup().get_key().getGuId());
	}

	@Test
	public void onlyTheOwnerMayEditAndOnlyOthersGetTheSocialButtons() throws Exception {
		signIn("share_keeper");
		String groupId = hike(new SharedWorkouts("share_keeper"), "Keep out");
		// These three buttons are checked together: hidden for the owner and shown for any other
		// member.
		int[] social = { R.id.user_controller_likeBtn, R.id.user_controller_reportBtn, R.id.user_controller_profile_detail_btn };
		ZMRouteControllerShared own = openWorkout(sharedWorkout(groupId));
		assertTrue(own.titleEdit.isEnabled());
		assertTrue(own.activityTypeButton.isEnabled());
		for (int id : social) {
			assertEquals(View.GONE, own.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, own.bookmark.getVisibility());
		assertEquals(View.VISIBLE, own.addWaypointTxt.getVisibility());
		assertEquals(View.VISIBLE, own.share.getVisibility());

		// Signing in as a second member and reopening the same group switches the screen to the
		// read-only viewer mode.
		signIn("share_guest");
		ZMRouteControllerShared other = openWorkout(sharedWorkout(groupId));
		assertFalse(other.titleEdit.isEnabled());
		assertFalse(other.descriptionEdit.isEnabled());
		assertFalse(other.activityTypeButton.isEnabled());
		for (int id : social) {
			assertEquals(View.VISIBLE, other.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, other.bookmark.getVisibility());
		assertEquals(View.GONE, other.addWaypointTxt.getVisibility());
		assertEquals(View.GONE, other.share.getVisibility());
	}

	@Test
	public void signedOutTheSocialButtonsOfAWorkoutAndAWaypointAskToSignIn() throws Exception {
		// No member is signed in here, so every social button should fall back to asking for
		// sign-in.
		String groupId = hike(new SharedWorkouts("share_lonely"), "Nobody here");
		String waypointId;
		synchronized (server.store) {
			// The workout's single seeded waypoint is opened on the shared waypoint screen, so
			// both screens are checked in the same loop.
			waypointId = server.store.waypointsOf(server.store.group(groupId)).get(0).wayPointId;
		}
		ZMRouteControllerShared route = openWorkout(sharedWorkout(groupId));
		Intent intent = new Intent(app, ZMWaypointControllerShared.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("waypointId", waypointId);
		ZMWaypointControllerShared waypoint = SharedWaypointTest.openWaypoint(intent);
		for (Activity screen : new Activity[] { route, waypoint }) {
			// The comment field gets text so that the comment button is refused for sign-in, not
			// for an empty comment.
			commentInput(screen).setText("Hello");
			View[] buttons = { screen.findViewById(R.id.user_controller_likeBtn), screen.findViewById(R.id.user_controller_reportBtn),
					screen.findViewById(R.id.user_controller_profile_detail_btn), commentButton(screen),
					screen == route ? route.bookmark : waypoint.bookmark };
			for (View button : buttons) {
				expectToast(R.string.no_login_inform, button);
			}
			// No refused button may start another screen, such as the report form.
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
		synchronized (server.store) {
			Store store = server.store;
			Store.Group g = store.group(groupId);
			assertEquals(0, store.likeCount(g));
			assertEquals(0, store.commentsOf(g).size());
			assertEquals(0, store.followsOf(g.owner, false).size());
			// The bookmark list is scanned for a mark on this group, matching by reference since
			// the Store is checked by object.
			for (Store.Mark k : store.bookmarks) {
				assertFalse(k.group == g);
			}
		}
	}

	@Test
	public void aDownloadedWorkoutReadsBackFromThePhoneAndIsListedAmongOthersWorkouts() throws Exception {
		String groupId = hike(new SharedWorkouts("share_source"), "Pine loop");
		signIn("share_taker");
		ZMRouteControllerShared shared = openWorkout(sharedWorkout(groupId));
		// The member is another member, so the download button is shown, and its toast marks the
		// moment the phone copy exists.
		expectToast("completely downloaded...", shared.download);

		DataManager dataManager = new DataManager(app);
		ZMID local = new ZMID(dataManager.selectLocalGroupIdFromServerKey(groupId));
		Group group = dataManager.selectGroupInfo(local);
		assertEquals("share_source", group.getUserId());
		assertEquals("Pine loop", group.getTitle());
		// The local distance is in metres, 2500, which is the "2.500 km" the screens show for this
		// seed.
		assertEquals(2500f, dataManager.selectRouteDistanceByGroupId(local), 0.01f);
		ArrayList<RoutePoint> points = dataManager.getRoutePoint(local);
		assertEquals(2, points.size());
		// The second route point is 0.001 degrees from the route's start at 37.5, 127.0, the same
		// point the GPX export writes.
		assertEquals(37.501, points.get(1).getLatitude(), 1e-9);
		assertEquals(127.001, points.get(1).getLongitude(), 1e-9);
		ArrayList<Waypoint> waypoints = dataManager.selectWaypointList(local);
		assertEquals(1, waypoints.size());
		assertEquals("Pine loop view", waypoints.get(0).getTitle());
		assertEquals("A fine view", waypoints.get(0).getDescription());
		ArrayList<Photo> photos = dataManager.selectPhotoInfo(new ZMID(waypoints.get(0).getLocalWaypointId()));
		assertEquals(SharedWorkouts.THUMB, photos.get(0).getImage());
		// My page lists it among other members' workouts.
		boolean listed = false;
		// The flag is OR-ed over every group of other members, so the test passes if any one of
		// them has this server key.
		for (Group other : dataManager.selectAllGroupFromIs_others()) {
			listed |= groupId.equals(other.getGroupId());
		}
		assertTrue(listed);
	}

	/**
	 * Builds the intent that opens the shared screen for one server group, given by its groupId
	 * extra.
	 */
	static Intent sharedWorkout(String groupId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZMRouteControllerShared.class);
		intent.putExtra("groupId", groupId);
		return intent;
	}

	/** A workout shared as the app uploads one: a route and a waypoint "title view" with a photo. */
	@Test
	public void neverDownloadIsKeptForEachOfTheOwnersWorkouts() throws Exception {
		// The app's data folder, which the device gives every installed app.
		new File("/data/data/com.melrelio.hikematepro").mkdirs();
		// The owner is signed in, so each opened workout raises the ask_download dialog, and the
		// loop declines it for both workouts.
		signIn("share_never");
		String first = hike(new SharedWorkouts("share_never"), "First way");
		String second = hike(new SharedWorkouts("share_never"), "Second way");
		for (String groupId : new String[] { first, second }) {
			openWorkout(sharedWorkout(groupId));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		// The first workout still hides its download button after the second was declined, so each
		// workout keeps its own choice.
		assertEquals(View.GONE, openWorkout(sharedWorkout(first)).download.getVisibility());
	}

	/**
	 * Seeds one server workout: a route starting at 37.5, 127.0 and a single waypoint titled after
	 * it. For example, "Pine loop" gets "Pine loop view". The method returns the server's group
	 * id.
	 */
	static String hike(SharedWorkouts member, String title) throws Exception {
		String groupId = member.route(title, "Along the ridge", 1, 37.5, 127.0, new Date());
		member.waypointOf(groupId, title + " view", "A fine view", 9, 37.5005, 127.0005, 1);
		return groupId;
	}

	/** Builds the screen and waits for what it reads from the server. */
	static ZMRouteControllerShared openWorkout(Intent intent) throws Exception {
		final ZMRouteControllerShared shared = Robolectric.buildActivity(ZMRouteControllerShared.class, intent).setup().get();
		waitFor("the shared workout", new Callable<Boolean>() {
			public Boolean call() {
				// Both fields are filled from the server's read, so checking both ensures the
				// route data, not just the title, has arrived.
				return shared.titleEdit.length() > 0 && shared.distanceText.length() > 0;
			}
		});
		return shared;
	}

	/**
	 * Clicks the item at a 0-based position in the latest dialog's list, passing no row view and
	 * the position as the item id.
	 */
	static void chooseItem(int position) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, position, position);
	}

	/**
	 * Resolves the string resource first, then compares it as plain text like the overload below.
	 */
	static void expectToast(int message, View button) throws Exception {
		expectToast(RuntimeEnvironment.getApplication().getString(message), button);
	}

	static void expectToast(String message, View button) throws Exception {
		// The toast is cleared before the click, so a toast left from an earlier step cannot pass
		// the wait or the comparison.
		ShadowToast.reset();
		button.performClick();
		waitForToast();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** The comment row that the shared screens add: a field and its add button. */
	static EditText commentInput(Activity screen) {
		// The field is found by its hint, the add_comment string, anywhere under the decor view.
		// An AssertionError is thrown when no field has that hint.
		for (View v : allViews(screen.getWindow().getDecorView())) {
			if (v instanceof EditText && screen.getString(R.string.add_comment).equals(String.valueOf(((EditText) v).getHint()))) {
				return (EditText) v;
			}
		}
		throw new AssertionError("no comment field");
	}

	static View commentButton(Activity screen) {
		// The add button is taken as the second child of the field's own LinearLayout row.
		LinearLayout row = (LinearLayout) commentInput(screen).getParent();
		return row.getChildAt(1);
	}

	/** Types a comment, adds it and waits for its row in the list; returns the row. */
	static View addComment(final Activity screen, final String text) throws Exception {
		commentInput(screen).setText(text);
		commentButton(screen).performClick();
		waitFor("the comment listed", new Callable<Boolean>() {
			public Boolean call() {
				return commentRow(screen, text) != null;
			}
		});
		// The row is looked up again, since the wait's Callable returns only whether it exists.
		return commentRow(screen, text);
	}

	static View commentRow(Activity screen, String text) {
		for (View v : allViews(screen.getWindow().getDecorView())) {
			if (v.getId() == R.id.comment_user_comment && text.equals(((TextView) v).getText().toString())) {
				// The matching comment text view sits two levels below the row that holds that
				// comment's buttons. The first match in tree order is returned, or null when none
				// matches.
				return (View) v.getParent().getParent();
			}
		}
		return null;
	}

	/**
	 * Returns the given view and every descendant, depth first with each parent before its
	 * children.
	 */
	private static List<View> allViews(View view) {
		List<View> out = new ArrayList<View>();
		out.add(view);
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(allViews(group.getChildAt(i)));
			}
		}
		return out;
	}
}
