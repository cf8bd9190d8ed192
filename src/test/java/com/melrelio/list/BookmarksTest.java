/*
 * Covers the bookmark and like lists a signed-in user builds from other members' shared workouts.
 * The first test bookmarks and likes a workout through the shared-route screen. It then reads both
 * tabs of the bookmark list and deletes the bookmark, checking the stub server's store afterwards.
 * The second test builds a waypoint workout straight through the SOAP handlers, then opens its
 * waypoint from the list. The third shows that a signed-out My page only shows a toast for its
 * bookmark and comment buttons.
 */
package com.melrelio.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soapwrapper.BookmarkWrapper;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookmarks and likes one made on shared workouts. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends AppTestBase {

	@After
	public void deleteTheWorkouts() {
		// Runs after every test, even a failed one, so the bk11 workouts do not stay in the store
		// that other tests count.
		deleteWorkouts("bk11");
	}

	@Test
	public void aBookmarkAndALikeAreListedAndTheBookmarkDeleted() throws Exception {
		signIn("bk11me");
		signUp("bk11author", "0", "");
		// The viewer and the author are separate members, so the marks are made on someone else's
		// shared workout.
		final String groupId = upload("bk11author", "Pine trail");

		// Marked on the shared workout, as the feed or the community opens it.
		Intent sharedIntent = new Intent(RuntimeEnvironment.getApplication(), ZMRouteControllerShared.class)
				.putExtra("groupId", groupId);
		ZMRouteControllerShared shared = Robolectric.buildActivity(ZMRouteControllerShared.class, sharedIntent).setup()
				.get();
		final View like = shared.findViewById(R.id.user_controller_likeBtn);
		// The like button turns visible only once the workout has loaded, so clicking earlier
		// could hit a screen with nothing to mark.
		waitFor("the workout shown", new Callable<Boolean>() {
			public Boolean call() {
				return like.getVisibility() == View.VISIBLE;
			}
		});
		// Each mark counts as done when its confirming toast shows the expected text.
		clickForToast(shared.findViewById(R.id.route_controller_bookmark), shared.getString(R.string.bookmarked));
		clickForToast(like, shared.getString(R.string.like_done));

		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		myPage.findViewById(R.id.my_page_view_bookmark).performClick();
		// The bookmark screen is built from the intent My page started when its bookmark button
		// was clicked.
		MyBookmarkExpandableList marks = Robolectric.buildActivity(MyBookmarkExpandableList.class, waitForStart(myPage))
				.setup().get();
		View row = waitForRow(marks, R.id.expandable_workout);
		assertEquals("Pine trail", ((TextView) row.findViewById(R.id.routeTitle)).getText().toString());
		// A bookmark row offers delete, while the like row on the other tab hides it (GONE)
		// further down.
		assertEquals(View.VISIBLE, row.findViewById(R.id.group_delete).getVisibility());

		marks.findViewById(R.id.expandable_others).performClick();
		View likeRow = waitForRow(marks, R.id.expandableOtherWorkout);
		assertEquals("Pine trail", ((TextView) likeRow.findViewById(R.id.routeTitle)).getText().toString());
		assertEquals(View.GONE, likeRow.findViewById(R.id.group_delete).getVisibility());
		likeRow.findViewById(R.id.route_detail).performClick();
		Intent opened = waitForStart(marks);
		assertEquals(ZMRouteControllerShared.class.getName(), opened.getComponent().getClassName());
		// The like row's detail button opens the shared route screen for the same group id.
		assertEquals(groupId, opened.getStringExtra("groupId"));

		marks.findViewById(R.id.expandable_mine).performClick();
		// After switching back to the own tab, the row is waited for again before its delete
		// button is pressed.
		waitForRow(marks, R.id.expandable_workout).findViewById(R.id.group_delete).performClick();
		final ExpandableListView bookmarks = (ExpandableListView) marks.findViewById(R.id.expandable_workout);
		waitFor("the emptied bookmarks", new Callable<Boolean>() {
			public Boolean call() {
				return bookmarks.getCount() == 0;
			}
		});
		// Store reads are done while holding the store's lock.
		synchronized (server.store) {
			assertNull(server.store.markOf(server.store.bookmarks, server.store.member("bk11me"), server.store.group(groupId)));
			// The bookmark is gone while the like count stays 1, so deleting the bookmark left the
			// like in place.
			assertEquals(1, server.store.likeCount(server.store.group(groupId)));
		}
	}

	@Test
	public void aBookmarkedWaypointWorkoutListsItsWaypointsWhichOpenTheSharedWaypoint() throws Exception {
		signIn("bk11walker");
		signUp("bk11scout", "0", "");
		// The SOAP calls take an MD5 hash; here it is the hash of the member's own name.
		String passwd = SoapUtil.getMd5Hash("bk11scout");
		String now = DateUtil.getDateUploadFormat(System.currentTimeMillis());
		HikeGroupHandler groups = new HikeGroupHandler();
		String groupId = groups.InsertGroupInfo_V1("bk11scout", passwd, "Spring", "", "0", "US", "1.0", "2", "101", now,
				now, now, now, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getRetValue();
		String waypointId = new HikeWayPointHandler().InsertWayPointInfo_V1("bk11scout", passwd, groupId, "Cold spring",
				"", "37.52", "127.02", "320", "", "3", "", now, now, now, now, SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum()).getRetValue();
		// The upload is marked complete only after the waypoint has been added to the group.
		groups.UpdateUploadCompleted_V1("bk11scout", passwd, groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		// The bookmark is inserted through the wrapper, with no screen involved, so the list opens
		// on an existing mark.
		BookmarkWrapper.insertBookmarkInfo("bk11walker", SoapUtil.getMd5Hash("bk11walker"), groupId);

		MyBookmarkExpandableList marks = Robolectric.buildActivity(MyBookmarkExpandableList.class).setup().get();
		View row = waitForRow(marks, R.id.expandable_workout);
		// A waypoint workout shows the waypoint label where the distance would be and keeps its
		// detail button's space but hides it; the count 1 is the single waypoint added above.
		assertEquals(marks.getString(R.string.waypoint), ((TextView) row.findViewById(R.id.routeDistence)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.route_detail).getVisibility());
		assertEquals("1", ((TextView) row.findViewById(R.id.routeWaypointCount)).getText().toString());

		final ExpandableListView list = (ExpandableListView) marks.findViewById(R.id.expandable_workout);
		// Clicking the group row expands it, so its waypoint rows follow the group at child index
		// 1 onward.
		list.performItemClick(row, 0, list.getItemIdAtPosition(0));
		waitFor("the waypoint row", new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 1;
			}
		});
		View waypoint = list.getChildAt(1);
		assertEquals("Cold spring", ((TextView) waypoint.findViewById(R.id.expandable_waypoint_row_title)).getText().toString());
		waypoint.findViewById(R.id.expandable_waypoint_detail).performClick();
		// The waypoint's detail button opens the shared waypoint screen, passing both the group id
		// and the waypoint id created above.
		Intent opened = waitForStart(marks);
		assertEquals(ZMWaypointControllerShared.class.getName(), opened.getComponent().getClassName());
		assertEquals(groupId, opened.getStringExtra("groupId"));
		assertEquals(waypointId, opened.getStringExtra("waypointId"));
	}

	@Test
	public void signedOutMyPageOpensNeitherBookmarksNorComments() throws Exception {
		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		// Both buttons must answer with the no-login toast and no new screen.
		for (int id : new int[] { R.id.my_page_view_bookmark, R.id.profile_reply }) {
			clickForToast(myPage.findViewById(id), myPage.getString(R.string.no_login_inform));
		}
		assertNull(shadowOf(myPage).getNextStartedActivity());
	}

	private static void clickForToast(View view, String expected) throws Exception {
		// The reset makes the latest toast the one raised by this click, not a leftover.
		ShadowToast.reset();
		view.performClick();
		waitForToast();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** Waits, as the user does, for the "please wait" of the tab's load to close, then for a row. */
	private static View waitForRow(MyBookmarkExpandableList marks, int listId) throws Exception {
		final ExpandableListView list = (ExpandableListView) marks.findViewById(listId);
		// The newest dialog is taken as the tab's loading dialog; the row counts only once it is
		// closed and the list has a child.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor("a row", new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing() && list.getChildCount() > 0;
			}
		});
		// The first child is the top row on screen.
		return list.getChildAt(0);
	}
}
