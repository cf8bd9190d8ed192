/*
 * Drives the friends' workout feed and the new-comment workout list through Robolectric
 * activities, checking both what the screens show and what the stub server's store records. Each
 * test signs members up and makes them follow or comment through the SOAP handlers. It then opens
 * My page, follows a badge or label into a list, and opens a row with openWorkout, after which the
 * server records the workout or comment as seen. Every read of server.store is done inside
 * synchronized on the store. The members share the fd11 prefix, which the @After step passes to
 * deleteWorkouts.
 */
package com.melrelio.profile;

import static com.melrelio.profile.FriendsTest.text;
import static com.melrelio.profile.FriendsTest.waitForRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mypage.NewCommentWorkOutListView_Ver2;
import com.melrelio.soap.hike.comment.HikeCommentHandler;
import com.melrelio.soap.hike.friend.MemberFriendHandler;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.ExpandGroupVo;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The workouts of the people one follows, and one's workouts with new comments. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedTest extends AppTestBase {

	@After
	public void deleteTheWorkouts() {
		// Runs after every test, whether it passed or not, so each test starts without the
		// workouts an earlier one uploaded.
		deleteWorkouts("fd11");
	}

	@Test
	public void aFollowedMembersUploadIsInTheFeedUntilOpened() throws Exception {
		signIn("fd11me");
		signUp("fd11pal", "0", "");
		// fd11me now follows fd11pal, so fd11pal's upload below counts as one new workout on
		// fd11me's page.
		new MemberFriendHandler().InsertFriendInfo_V1("fd11me", SoapUtil.getMd5Hash("fd11me"), "fd11pal",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		final String groupId = upload("fd11pal", "Morning ridge");

		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		waitForText(myPage, R.id.new_friends_workout, "1");
		myPage.findViewById(R.id.new_friends_workout_layout).performClick();
		// The click only starts an intent; waitForStart returns it and the feed activity is built
		// from it by hand.
		FriendsWorkoutView_Ver2 feed = Robolectric.buildActivity(FriendsWorkoutView_Ver2.class, waitForStart(myPage))
				.setup().get();
		View row = waitForRow((ListView) feed.findViewById(R.id.expandable_workout), 0);
		assertEquals("Morning ridge", text(row, R.id.routeTitle));
		// group_delete serves as the unread mark here: it is visible while the workout has not
		// been opened.
		assertEquals(View.VISIBLE, row.findViewById(R.id.group_delete).getVisibility());

		openWorkout(feed, row, groupId);
		waitFor("the workout marked read", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					// True once the server has added the opened workout to fd11me's set of seen
					// workouts.
					return server.store.member("fd11me").seenWorkouts.contains(server.store.group(groupId));
				}
			}
		});
		// A fresh My page; its badge views are kept as finals so that the condition below, and the
		// checks after the resume, read the same views.
		ActivityController<MyPageView> page = Robolectric.buildActivity(MyPageView.class).setup();
		final View badge = page.get().findViewById(R.id.new_friends_workout);
		final View followerBadge = page.get().findViewById(R.id.new_friends);
		waitFor("the badges hidden", new Callable<Boolean>() {
			public Boolean call() {
				// Both badges must go: the only workout is now seen, and nobody follows fd11me
				// yet.
				return badge.getVisibility() == View.GONE && followerBadge.getVisibility() == View.GONE;
			}
		});

		// A later upload and a new follower: back on the page, both badges show again.
		upload("fd11pal", "Evening ridge");
		new MemberFriendHandler().InsertFriendInfo_V1("fd11pal", SoapUtil.getMd5Hash("fd11pal"), "fd11me",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		// Pausing and resuming the same page is enough to bring both counts back, so the page
		// refreshes them on resume.
		page.pause().resume();
		waitForText(page.get(), R.id.new_friends_workout, "1");
		waitForText(page.get(), R.id.new_friends, "1");
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.VISIBLE, followerBadge.getVisibility());

		feed = Robolectric.buildActivity(FriendsWorkoutView_Ver2.class).setup().get();
		ListView rows = (ListView) feed.findViewById(R.id.expandable_workout);
		// Newest first: row 0 is the unread Evening ridge, and row 1 is Morning ridge, opened
		// above and so without its mark.
		row = waitForRow(rows, 1);
		assertEquals("Morning ridge", text(row, R.id.routeTitle));
		assertEquals(View.GONE, row.findViewById(R.id.group_delete).getVisibility());
		assertMarkGoesWithTap(rows.getChildAt(0));
	}

	@Test
	public void ownWorkoutsWithNewCommentsAreMarkedUntilOpened() throws Exception {
		signIn("fd11own");
		signUp("fd11guest", "0", "");
		final String groupId = upload("fd11own", "Lake loop");
		// fd11guest comments on fd11own's workout, which gives the owner one unread comment.
		new HikeCommentHandler().InsertCommentInfo_V1("fd11guest", SoapUtil.getMd5Hash("fd11guest"), groupId, "Nice pace",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());

		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		// The label joins the count and the comment word, for example "1 " followed by the comment
		// string.
		waitForText(myPage, R.id.profile_reply, "1 " + myPage.getString(R.string.comment));
		myPage.findViewById(R.id.profile_reply).performClick();
		Intent listIntent = waitForStart(myPage);
		NewCommentWorkOutListView_Ver2 list = Robolectric.buildActivity(NewCommentWorkOutListView_Ver2.class, listIntent)
				.setup().get();
		View row = waitForRow((ListView) list.findViewById(R.id.expandable_workout), 0);
		assertEquals("Lake loop", text(row, R.id.routeTitle));
		assertEquals(View.VISIBLE, row.findViewById(R.id.group_delete).getVisibility());

		openWorkout(list, row, groupId);
		waitFor("the comment marked read", new Callable<Boolean>() {
			public Boolean call() {
				synchronized (server.store) {
					return server.store.commentsOf(server.store.group(groupId)).get(0).seenByOwner;
				}
			}
		});
		myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		// With no unread comment left, the label is the bare comment string with no count in
		// front.
		waitForText(myPage, R.id.profile_reply, myPage.getString(R.string.comment));

		// A comment on another workout, which the list puts first.
		String river = upload("fd11own", "River loop");
		new HikeCommentHandler().InsertCommentInfo_V1("fd11guest", SoapUtil.getMd5Hash("fd11guest"), river, "Cold water",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		// Rebuilt from the intent captured earlier, so the list is loaded afresh.
		list = Robolectric.buildActivity(NewCommentWorkOutListView_Ver2.class, listIntent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.expandable_workout);
		// River loop's new comment puts it at row 0, and Lake loop, already read, drops to row 1
		// without its mark.
		row = waitForRow(rows, 1);
		assertEquals("Lake loop", text(row, R.id.routeTitle));
		assertEquals(View.GONE, row.findViewById(R.id.group_delete).getVisibility());
		assertMarkGoesWithTap(rows.getChildAt(0));
	}

	@Test
	public void theFeedAddsTheNextPageAtTheEndOfTheList() throws Exception {
		signIn("fd11reader");
		signUp("fd11busy", "0", "");
		new MemberFriendHandler().InsertFriendInfo_V1("fd11reader", SoapUtil.getMd5Hash("fd11reader"), "fd11busy",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		for (int i = 1; i <= 11; i++) {
			upload("fd11busy", "Walk " + i);
		}
		FriendsWorkoutView_Ver2 feed = Robolectric.buildActivity(FriendsWorkoutView_Ver2.class).setup().get();
		final ExpandableListView list = (ExpandableListView) feed.findViewById(R.id.expandable_workout);
		waitForRow(list, 0);
		// Selecting the last row scrolls to the end of the list; the wait then passes only once
		// the adapter holds all 11 groups.
		list.setSelection(list.getCount() - 1);
		waitFor("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() == 11;
			}
		});
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < 11; i++) {
			// Newest upload first: i = 0 expects Walk 11 and i = 10 expects Walk 1, so the later
			// rows were added after the first ones.
			assertEquals("Walk " + (11 - i), ((ExpandGroupVo) adapter.getGroup(i)).getTitle());
		}
	}

	/** The tap on the marked first row clears its own mark, though the row below was drawn last. */
	private static void assertMarkGoesWithTap(View first) {
		View mark = first.findViewById(R.id.group_delete);
		assertEquals(View.VISIBLE, mark.getVisibility());
		first.findViewById(R.id.route_detail).performClick();
		assertEquals(View.GONE, mark.getVisibility());
	}

	/** The row's detail button opens the shared workout, which is then shown. */
	static ZMRouteControllerShared openWorkout(android.app.Activity list, View row, String groupId) throws Exception {
		row.findViewById(R.id.route_detail).performClick();
		// The started intent's target class and groupId extra show which workout the click opens.
		Intent intent = waitForStart(list);
		assertEquals(ZMRouteControllerShared.class.getName(), intent.getComponent().getClassName());
		assertEquals(groupId, intent.getStringExtra("groupId"));
		return Robolectric.buildActivity(ZMRouteControllerShared.class, intent).setup().get();
	}

	/**
	 * Waits until the TextView with the given id shows exactly text; the view is looked up once,
	 * before waiting, so it must already exist.
	 */
	static void waitForText(android.app.Activity activity, int id, final String text) throws Exception {
		final TextView view = (TextView) activity.findViewById(id);
		waitFor("\"" + text + "\"", new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().equals(text);
			}
		});
	}
}
