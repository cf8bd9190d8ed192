/*
 * Covers finding members by ID or among Facebook friends, following them, the followers and
 * following lists, and unfollowing. Every test works against the stub server and checks its store
 * under the store's lock. Screens are reached by clicking in one activity, taking the started
 * intent from waitForStart and building the next activity from it. openFriendsList also joins the
 * threads the list starts during setup, so the list's loads have finished before it returns.
 * firstRowNow then asks the adapter for a fresh row rather than reading the one on screen.
 * waitForRow and text are package-visible helpers that ActivityFeedTest imports as well.
 */
package com.melrelio.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.soap.hike.friend.MemberFriendHandler;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.util.SoapUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Find and follow members, the followers and following lists. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestBase {

	@Test
	public void findFollowSeeBothListsAndUnfollow() throws Exception {
		signUp("fr11ridge", "0", "");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG, Base64-encoded below, becomes the member's profile photo, so the search
		// row has a picture to load.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		new MemberUserHandler().EditProfile_V1("fr11ridge", SoapUtil.getMd5Hash("fr11ridge"), "Ridge Runner", "M", "70",
				"KR", "Seoul", "Jongno", "", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum());
		signIn("fr11me");
		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();

		myPage.findViewById(R.id.add_friends_layout).performClick();
		AddFriends add = Robolectric.buildActivity(AddFriends.class, waitForStart(myPage)).setup().get();
		// Only part of the ID is typed; the match on fr11ridge shows that the search finds members
		// by a partial ID.
		type(add, R.id.search_userId, "11rid");
		add.findViewById(R.id.search_userId_btn).performClick();
		View row = waitForRow((ListView) add.findViewById(R.id.listView), 0);
		assertEquals("fr11ridge", text(row, R.id.userId));
		assertEquals("Ridge Runner", text(row, R.id.userName));
		final ImageView photo = (ImageView) row.findViewById(R.id.userPhoto);
		// The photo arrives after the row is drawn, hence the wait for a drawable.
		waitFor("the member's photo", new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() != null;
			}
		});
		// Resetting first means waitForToast and the check below see only the toast from this
		// click.
		ShadowToast.reset();
		row.findViewById(R.id.add).performClick();
		waitForToast();
		assertEquals(add.getString(R.string.did_add_friends), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			// The follow from fr11me to fr11ridge now exists on the server.
			assertNotNull(server.store.followOf(server.store.member("fr11me"), server.store.member("fr11ridge")));
		}

		// The list opens on the followers; the user picks Following once they are shown.
		FriendsList mine = openFriendsList(myPage);
		mine.findViewById(R.id.following_btn).performClick();
		row = waitForRow((ListView) mine.findViewById(R.id.friend_list), 0);
		assertEquals("fr11ridge", text(row, R.id.userId));
		// The address joins the district and city from the profile with the country name for the
		// code KR.
		assertEquals("Jongno Seoul Korea, Republic of", text(row, R.id.address));

		// The member's profile, and from there the member's own followers.
		row.findViewById(R.id.right_move).performClick();
		Intent profileIntent = waitForStart(mine);
		assertEquals(ProfileDetailView.class.getName(), profileIntent.getComponent().getClassName());
		assertEquals("fr11ridge", profileIntent.getStringExtra("userId"));
		ProfileDetailView profile = Robolectric.buildActivity(ProfileDetailView.class, profileIntent).setup().get();
		profile.findViewById(R.id.profileDetailBtnFriendlist).performClick();
		FriendsList theirs = Robolectric.buildActivity(FriendsList.class, waitForStart(profile)).setup().get();
		// fr11ridge's own followers list holds fr11me, from the follow made above.
		assertEquals("fr11me", text(waitForRow((ListView) theirs.findViewById(R.id.friend_list), 0), R.id.userId));

		// Unfollow: a long press on the row in one's own following list.
		final ListView list = (ListView) mine.findViewById(R.id.friend_list);
		// The long press opens a confirm dialog, and its positive button removes the follow.
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the emptied list", new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is checked for null before its count is read, since the wait starts
				// while the list reloads.
				return list.getAdapter() != null && list.getAdapter().getCount() == 0;
			}
		});
		synchronized (server.store) {
			assertNull(server.store.followOf(server.store.member("fr11me"), server.store.member("fr11ridge")));
		}
	}

	@Test
	public void facebookFriendsWhoJoinedAreFollowedOnceAndOthersInvited() throws Exception {
		// fr11sora is registered with the Facebook ID that the fake account below lists as a
		// friend who joined.
		signUp("fr11sora", "2", "fr11-fb-sora");
		signIn("fr11fbme");
		// The fake Facebook account has two friends: Sora, marked as joined, and Dan, who is not.
		Facebook.signIn(new Facebook.Account("fr11-fb-me", "Min Ko", "fr11fbme", "fr11fbme@example.com", "male", null)
				.addFriend("fr11-fb-sora", "Sora Kim", "Seoul", true, null)
				.addFriend("fr11-fb-dan", "Dan Park", null, false, null));
		// Posts from earlier runs are cleared, so the count of two below comes from this test
		// alone.
		Facebook.clearPosts();
		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		myPage.findViewById(R.id.add_friends_layout).performClick();
		AddFriends add = Robolectric.buildActivity(AddFriends.class, waitForStart(myPage)).setup().get();

		// Not yet signed in to Facebook on this device: the tab offers the sign-in first.
		add.findViewById(R.id.add_friends_by_facebook_btn).performClick();
		ViewGroup signInGroup = (ViewGroup) add.findViewById(R.id.add_friends_facebook_group);
		assertEquals(View.VISIBLE, signInGroup.getVisibility());
		// The group's second child is the sign-in control; after the click the list loads the
		// Facebook friends.
		signInGroup.getChildAt(1).performClick();
		ListView list = (ListView) add.findViewById(R.id.listView);
		View sora = waitForRow(list, 0);
		View dan = waitForRow(list, 1);
		assertEquals("Sora Kim", text(sora, R.id.userName));
		// A friend who joined can be added but not invited, and one who has not joined can be
		// invited but not added.
		assertEquals(View.GONE, sora.findViewById(R.id.suggest).getVisibility());
		assertEquals(View.GONE, dan.findViewById(R.id.add).getVisibility());

		ShadowToast.reset();
		sora.findViewById(R.id.add).performClick();
		waitForToast();
		assertEquals(add.getString(R.string.did_add_friends), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			assertNotNull(server.store.followOf(server.store.member("fr11fbme"), server.store.member("fr11sora")));
		}
		ShadowToast.reset();
		dan.findViewById(R.id.suggest).performClick();
		waitForToast();
		assertEquals(add.getString(R.string.did_suggest_friends), ShadowToast.getTextOfLatestToast());
		// Both the follow of Sora and the invitation of Dan post to a wall, giving two posts in
		// all.
		waitFor("the wall posts", new Callable<Boolean>() {
			public Boolean call() {
				return Facebook.getPosts().size() == 2;
			}
		});
		Set<String> walls = new HashSet<String>();
		for (Facebook.Post post : Facebook.getPosts()) {
			walls.add(post.toUid);
		}
		// Compared as sets, so the order of the posts makes no difference.
		assertEquals(new HashSet<String>(Arrays.asList("fr11-fb-sora", "fr11-fb-dan")), walls);

		// Found again by ID: already followed, so nothing is added.
		add.findViewById(R.id.add_friends_by_mashup_btn).performClick();
		type(add, R.id.search_userId, "fr11so");
		add.findViewById(R.id.search_userId_btn).performClick();
		ShadowToast.reset();
		// Sora is already followed, so this add must change nothing.
		waitForRow(list, 0).findViewById(R.id.add).performClick();
		waitForToast();
		assertEquals(add.getString(R.string.already_friends), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			// fr11sora still has exactly one follow record, so the second add stored no duplicate.
			assertEquals(1, server.store.followsOf(server.store.member("fr11sora"), false).size());
		}
	}

	@Test
	public void aNewFollowerIsMarkedOnceAndOnlyOnesOwnListsOfferDelete() throws Exception {
		signIn("fr11host");
		signUp("fr11fan", "0", "");
		synchronized (server.store) {
			// Signed up on a device whose country the app's list does not name.
			server.store.member("fr11fan").country = "BO";
		}
		// fr11fan follows fr11host, giving the host one new follower.
		new MemberFriendHandler().InsertFriendInfo_V1("fr11fan", SoapUtil.getMd5Hash("fr11fan"), "fr11host",
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();

		FriendsList first = openFriendsList(myPage);
		// The row is taken from the adapter rather than the screen, for the reason given at
		// firstRowNow.
		View row = firstRowNow(first);
		assertEquals("fr11fan", text(row, R.id.userId));
		assertEquals(View.VISIBLE, row.findViewById(R.id.new_marker).getVisibility());
		// The same follower in a second opening of the list no longer carries the new mark.
		row = firstRowNow(openFriendsList(myPage));
		assertEquals(View.GONE, row.findViewById(R.id.new_marker).getVisibility());

		// The fan's lists, seen by the host: no delete is offered there.
		Intent theirs = new Intent(myPage, FriendsList.class).putExtra("userId", "fr11fan");
		// The userId extra opens another member's lists instead of one's own.
		FriendsList fanLists = openFriendsList(theirs);
		fanLists.findViewById(R.id.following_btn).performClick();
		// The latest dialog before the long press; if the press had opened a new one, the two
		// would differ.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitForRow((ListView) fanLists.findViewById(R.id.friend_list), 0).performLongClick();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		// In one's own followers, a long press removes that follower.
		((ListView) first.findViewById(R.id.friend_list)).getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final TextView followers = (TextView) first.findViewById(R.id.follower);
		waitFor("the reloaded followers", new Callable<Boolean>() {
			public Boolean call() {
				// The reload is done when the header reads "0 " followed by the follower word.
				return followers.getText().toString().equals("0 " + followers.getContext().getString(R.string.follower));
			}
		});
		assertEquals(0, ((ListView) first.findViewById(R.id.friend_list)).getAdapter().getCount());
		synchronized (server.store) {
			assertNull(server.store.followOf(server.store.member("fr11fan"), server.store.member("fr11host")));
		}
	}

	/** My page's friends list, once every answer it asked for has come. */
	private static FriendsList openFriendsList(MyPageView myPage) throws Exception {
		myPage.findViewById(R.id.profile_friends_list).performClick();
		return openFriendsList(waitForStart(myPage));
	}

	/** The friends list, once every answer it asked for has come: the tab it opens on is drawn. */
	private static FriendsList openFriendsList(Intent intent) throws Exception {
		// Threads alive before setup are recorded, so joinNewThreads waits only for those the list
		// starts.
		List<Thread> before = threads();
		FriendsList friends = Robolectric.buildActivity(FriendsList.class, intent).setup().get();
		joinNewThreads(before);
		return friends;
	}

	/**
	 * The first row as the list draws it once both answers are in. FriendsList asks for the
	 * followers and for the new ones at once and draws its rows when the first answer comes, so
	 * rows on screen may predate the new-follower list.
	 */
	private static View firstRowNow(FriendsList friends) {
		ListView list = (ListView) friends.findViewById(R.id.friend_list);
		// getView with no view to reuse builds row 0 from the adapter's current data, not from
		// what was drawn earlier.
		return list.getAdapter().getView(0, null, list);
	}

	static View waitForRow(final ListView list, final int position) throws Exception {
		waitFor("row " + position, new Callable<Boolean>() {
			public Boolean call() {
				// Passes once the list has drawn more children than the position asked for.
				return list.getChildCount() > position;
			}
		});
		// getChildAt counts drawn children, so the position is relative to the first visible row.
		return list.getChildAt(position);
	}

	static String text(View row, int id) {
		// Casts to TextView, so the id must name a TextView inside the row.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
