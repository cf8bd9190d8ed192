package com.melrelio.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mashupmanager.ProfileDetailView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: find and follow members, the followers and following lists. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestBase {

	@Test
	public void findFollowSeeBothListsAndUnfollow() throws Exception {
		signUp("fr11ridge", "0", "");
		signIn("fr11me");
		MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();

		myPage.findViewById(R.id.add_friends_layout).performClick();
		AddFriends add = Robolectric.buildActivity(AddFriends.class, waitForStart(myPage)).setup().get();
		type(add, R.id.search_userId, "11rid");
		add.findViewById(R.id.search_userId_btn).performClick();
		View row = waitForRow((ListView) add.findViewById(R.id.listView), 0);
		assertEquals("fr11ridge", text(row, R.id.userId));
		ShadowToast.reset();
		row.findViewById(R.id.add).performClick();
		waitForToast();
		assertEquals(add.getString(R.string.did_add_friends), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			assertNotNull(server.store.followOf(server.store.member("fr11me"), server.store.member("fr11ridge")));
		}

		myPage.findViewById(R.id.profile_friends_list).performClick();
		FriendsList mine = Robolectric.buildActivity(FriendsList.class, waitForStart(myPage)).setup().get();
		mine.findViewById(R.id.following_btn).performClick();
		row = waitForRow((ListView) mine.findViewById(R.id.friend_list), 0);
		assertEquals("fr11ridge", text(row, R.id.userId));

		// The member's profile, and from there the member's own followers.
		row.findViewById(R.id.right_move).performClick();
		Intent profileIntent = waitForStart(mine);
		assertEquals(ProfileDetailView.class.getName(), profileIntent.getComponent().getClassName());
		assertEquals("fr11ridge", profileIntent.getStringExtra("userId"));
		ProfileDetailView profile = Robolectric.buildActivity(ProfileDetailView.class, profileIntent).setup().get();
		profile.findViewById(R.id.profileDetailBtnFriendlist).performClick();
		FriendsList theirs = Robolectric.buildActivity(FriendsList.class, waitForStart(profile)).setup().get();
		assertEquals("fr11me", text(waitForRow((ListView) theirs.findViewById(R.id.friend_list), 0), R.id.userId));

		// Unfollow: a long press on the row in one's own following list.
		final ListView list = (ListView) mine.findViewById(R.id.friend_list);
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the emptied list", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 0;
			}
		});
		synchronized (server.store) {
			assertNull(server.store.followOf(server.store.member("fr11me"), server.store.member("fr11ridge")));
		}
	}

	static View waitForRow(final ListView list, final int position) throws Exception {
		waitFor("row " + position, new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > position;
			}
		});
		return list.getChildAt(position);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
