/*
 * Covers joining with a Facebook account and linking one to an existing account. A Facebook test
 * double stands in for the device session: signIn sets the account the device is signed in as, or
 * null for none. The first press of a chooser button with no session only signs in and saves the
 * profile. A later press opens the join or link form. Members seeded through seed use the same
 * password key that a Facebook join produces, so the tests can check joins, links and refusals
 * against the stub server's store.
 */
package com.melrelio.mashupmanager;

import static com.melrelio.mashupmanager.CreateAccountTest.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MashupLoginView;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.util.SoapUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Join with a Facebook account, or link one to an existing account. */
@RunWith(RobolectricTestRunner.class)
public class FacebookJoinTest extends AppTestBase {
	/**
	 * Each profile has its own Facebook id, user name and e-mail, so the tests do not collide in
	 * the shared store.
	 */
	private static final Facebook.Account HANA = new Facebook.Account("acctB-fb-hana", "Hana Lee", "acctBhana",
			"acctb.hana@example.com", "female", "Busan, Korea");
	private static final Facebook.Account JUN = new Facebook.Account("acctB-fb-jun", "Jun Seo", "acctBjun",
			"acctb.jun@example.com", "male", "Daegu, Korea");
	private static final Facebook.Account ARA = new Facebook.Account("acctB-fb-ara", "Ara Choi", "acctBara",
			"acctb.ara@example.com", "female", "Incheon, Korea");
	private static final Facebook.Account MIO = new Facebook.Account("acctB-fb-mio", "Mio Han", "acctBmio",
			"acctb.mio@example.com", "female", "Jeju, Korea");

	@Before
	public void signOutOfFacebook() {
		// Each test starts with no Facebook session on the device.
		Facebook.signIn(null);
	}

	@Test
	public void joinsWithFacebookFromTheChooser() throws Exception {
		ZMConnectFacebook connect = openConnect();
		Facebook.signIn(HANA);
		signInToFacebook(connect, R.id.joinwithfacebook_join_btn);
		connect.findViewById(R.id.joinwithfacebook_join_btn).performClick();
		JoinWithFacebook join = Robolectric.buildActivity(JoinWithFacebook.class, waitForStart(connect)).setup().get();
		// The join form is filled from the profile: its user name as the ID, its e-mail and its
		// full name.
		assertEquals("acctBhana", label(join, R.id.joinwithfacebook_detail_id_edit));
		assertEquals("acctb.hana@example.com", label(join, R.id.joinwithfacebook_detail_email_edit));
		assertEquals("Hana Lee", label(join, R.id.joinwithfacebook_detail_fullname_edit));

		join.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		waitForFinish(join);

		assertEquals(join.getString(R.string.success_join), ShadowToast.getTextOfLatestToast());
		// The password of a Facebook member is the MD5 of the Facebook id followed by
		// SoapUtil.getHashCode(), both kept locally and on the server.
		String key = SoapUtil.getMd5Hash("acctB-fb-hana" + SoapUtil.getHashCode());
		SharedPreferences info = join.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		assertEquals("acctBhana", info.getString("zeroOneId", null));
		assertEquals(key, info.getString("zeroOnePass", null));
		synchronized (server.store) {
			Store.Member m = server.store.member("acctBhana");
			assertEquals(key, m.passwd);
			assertEquals("2", m.joinKind);
			assertEquals("acctB-fb-hana", m.foreignKey);
			assertEquals("Hana Lee", m.fullName);
		}
		// The server itself must accept the stored ID and key as a valid sign-in.
		assertTrue(new MemberUserHandler().IsValidLoginInfo_V1("acctBhana", key, SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum()).getRetValue());
	}

	@Test
	public void linksAnAccountWithFacebookFromTheChooser() throws Exception {
		seed("acctBlinker", "trail77", "acctb.linker@example.com", null);
		ZMConnectFacebook connect = openConnect();
		Facebook.signIn(JUN);
		type(connect, R.id.joinwithfacebook_id_edit, "acctBlinker");
		type(connect, R.id.joinwithfacebook_pass_edit, "trail77");
		signInToFacebook(connect, R.id.joinwithfacebook_connect_btn);
		connect.findViewById(R.id.joinwithfacebook_connect_btn).performClick();
		ConnectWithFacebook link = Robolectric.buildActivity(ConnectWithFacebook.class, waitForStart(connect)).setup().get();
		assertEquals("acctBlinker", label(link, R.id.joinwithfacebook_detail_id_edit));
		// The link form shows the existing member's ID with the Facebook profile's e-mail.
		assertEquals("acctb.jun@example.com", label(link, R.id.joinwithfacebook_detail_email_edit));

		link.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		waitForFinish(link);

		assertEquals(link.getString(R.string.success_join), ShadowToast.getTextOfLatestToast());
		String key = SoapUtil.getMd5Hash("acctB-fb-jun" + SoapUtil.getHashCode());
		SharedPreferences info = link.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// The code keeps the Facebook user name as the sign-in ID after linking.
		assertEquals("acctBjun", info.getString("zeroOneId", null));
		assertEquals(key, info.getString("zeroOnePass", null));
		synchronized (server.store) {
			Store.Member m = server.store.member("acctBlinker");
			// Linking sets the Facebook id and join kind on the existing member.
			assertEquals("acctB-fb-jun", m.foreignKey);
			assertEquals("2", m.joinKind);
		}
		MemberUserHandler members = new MemberUserHandler();
		assertTrue(members.IsValidLoginInfo_V1("acctBlinker", key, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getRetValue());
		// After linking, the Facebook key and the account's old password both sign in.
		assertTrue(members.IsValidLoginInfo_V1("acctBlinker", SoapUtil.getMd5Hash("trail77"), SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum()).getRetValue());
	}

	/** (id, e-mail) of the Facebook profile taken by other members: each is named where it is. */
	@Test
	public void joinNamesATakenIdOrEmail() throws Exception {
		// One member holds ARA's user name and another ARA's e-mail, so both conflicts come up one
		// after the other.
		seed("acctBara", "other1", "acctb.other1@example.com", null);
		seed("acctBother2", "other2", "acctb.ara@example.com", null);
		Facebook.signIn(ARA);
		JoinWithFacebook join = openJoin();

		join.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		waitForLabel(join, R.id.joinwithfacebook_detail_id_error);
		// The ID conflict is reported first, under the ID field.
		assertEquals(join.getString(R.string.already_joined_id), label(join, R.id.joinwithfacebook_detail_id_error));

		type(join, R.id.joinwithfacebook_detail_id_edit, "acctBara2");
		join.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		// The ID error is cleared as soon as the button is pressed again, before the server
		// answers about the e-mail.
		assertEquals("", label(join, R.id.joinwithfacebook_detail_id_error));
		waitForLabel(join, R.id.joinwithfacebook_detail_email_error);
		assertEquals(join.getString(R.string.already_joined_email), label(join, R.id.joinwithfacebook_detail_email_error));
		assertFalse(join.isFinishing());
		assertFalse(new MashupManager(join).isLogin());
		synchronized (server.store) {
			assertNull(server.store.member("acctBara2"));
		}
	}

	/** A Facebook account that has joined (or is linked) neither joins again nor links to another account. */
	@Test
	public void aFacebookAccountJoinsOnlyOnce() throws Exception {
		// A member that already joined with MIO's Facebook id, using the key a Facebook join would
		// store.
		seed("acctBmio", null, "acctb.mio@example.com", "acctB-fb-mio");
		Facebook.signIn(MIO);
		JoinWithFacebook join = openJoin();
		join.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		waitForToast();
		assertEquals(join.getString(R.string.already_joined_account), ShadowToast.getTextOfLatestToast());
		assertEquals("", label(join, R.id.joinwithfacebook_detail_id_error));
		assertFalse(join.isFinishing());

		seed("acctBsecond", "trail77", "acctb.second@example.com", null);
		ShadowToast.reset();
		// Started directly with extras for an existing account while MIO, already linked
		// elsewhere, is still the device's session.
		Intent intent = new Intent().putExtra("haveZeroOneAccount", true).putExtra("userId", "acctBsecond");
		ConnectWithFacebook link = Robolectric.buildActivity(ConnectWithFacebook.class, intent).setup().get();
		link.findViewById(R.id.joinwithfacebook_detail_ok_btn).performClick();
		waitForToast();
		// The link is refused with the generic missing-data toast, and nothing is linked to the
		// second account.
		assertEquals(link.getString(R.string.missing_data), ShadowToast.getTextOfLatestToast());
		assertFalse(link.isFinishing());
		assertFalse(new MashupManager(link).isLogin());
		synchronized (server.store) {
			assertNull(server.store.member("acctBsecond").foreignKey);
		}
	}

	/** Without a Facebook account on the device, or with a wrong password, the screen goes nowhere. */
	@Test
	public void connectGoesOnOnlyWithFacebookAndTheAccountsPassword() throws Exception {
		seed("acctBlinker2", "trail77", "acctb.linker2@example.com", null);
		ZMConnectFacebook connect = openConnect();
		type(connect, R.id.joinwithfacebook_id_edit, "acctBlinker2");
		type(connect, R.id.joinwithfacebook_pass_edit, "trail77");
		List<Thread> before = threads();
		// With no Facebook session, neither button may open a screen; the background work they
		// start is waited for before checking.
		connect.findViewById(R.id.joinwithfacebook_join_btn).performClick();
		connect.findViewById(R.id.joinwithfacebook_connect_btn).performClick();
		joinNewThreads(before);
		assertNull(shadowOf(connect).getNextStartedActivity());
		assertFalse(new ShareManager(connect).isFacebookLogin(connect));

		Facebook.signIn(JUN);
		signInToFacebook(connect, R.id.joinwithfacebook_connect_btn);
		// A wrong password for the account blocks linking even with a Facebook session.
		type(connect, R.id.joinwithfacebook_pass_edit, "trail78");
		before = threads();
		connect.findViewById(R.id.joinwithfacebook_connect_btn).performClick();
		joinNewThreads(before);
		assertNull(shadowOf(connect).getNextStartedActivity());
		synchronized (server.store) {
			assertNull(server.store.member("acctBlinker2").foreignKey);
		}
	}

	/**
	 * Replaces any member of that ID. With no password the hash comes from facebookId plus
	 * SoapUtil.getHashCode(), and the member is marked as a Facebook join with altPasswd equal to
	 * that key.
	 */
	private static void seed(String userId, String password, String email, String facebookId) {
		synchronized (server.store) {
			server.store.members.remove(userId);
			Store.Member m = server.store.addMember(userId,
					SoapUtil.getMd5Hash(password != null ? password : facebookId + SoapUtil.getHashCode()), email);
			if (facebookId != null) {
				m.joinKind = "2";
				m.foreignKey = facebookId;
				m.altPasswd = m.passwd;
			}
		}
	}

	/** The chooser's "Join with Facebook", as the user reaches it. */
	private static ZMConnectFacebook openConnect() throws Exception {
		MashupLoginView chooser = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		chooser.fcButton.performClick();
		return Robolectric.buildActivity(ZMConnectFacebook.class, waitForStart(chooser)).setup().get();
	}

	/** The join form of the Facebook account signed in on the device. */
	private static JoinWithFacebook openJoin() throws Exception {
		ZMConnectFacebook connect = openConnect();
		signInToFacebook(connect, R.id.joinwithfacebook_join_btn);
		connect.findViewById(R.id.joinwithfacebook_join_btn).performClick();
		return Robolectric.buildActivity(JoinWithFacebook.class, waitForStart(connect)).setup().get();
	}

	/** The first press of a button without a Facebook session signs in and saves the profile. */
	private static void signInToFacebook(ZMConnectFacebook connect, int button) throws Exception {
		connect.findViewById(button).performClick();
		final SharedPreferences info = connect.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// The profile counts as saved once login_info holds a "username" key.
		waitFor("the Facebook profile", new Callable<Boolean>() {
			public Boolean call() {
				return info.contains("username");
			}
		});
		// The press only signed in; the caller must press again to open the next screen.
		assertNull("signing in opens nothing yet", shadowOf(connect).getNextStartedActivity());
	}

	private static void waitForLabel(final JoinWithFacebook join, final int id) throws Exception {
		waitFor("a message", new Callable<Boolean>() {
			public Boolean call() {
				// The server's answer has arrived once the error label has any text.
				return label(join, id).length() > 0;
			}
		});
	}
}
