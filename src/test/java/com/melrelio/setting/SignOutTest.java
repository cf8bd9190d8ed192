/*
 * Drives sign-out from the Hike screen's Settings against the stub server and checks both sides:
 * the local sign-in, the Facebook session and the server's push registration. Each test starts
 * from a member seeded in the server's store plus a Facebook account on the device. The helpers
 * poll shared preferences and server state because sign-in, profile fetch and sign-out finish off
 * the UI thread. The first test walks login, Settings, sign-out and login again in order; the
 * second shows that a refused or unreachable sign-out leaves every piece of local state in place.
 */
package com.melrelio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.HikeSettingView;
import com.melrelio.hikematepro.MashupLoginView;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMLogin;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.util.SoapUtil;
import com.melrelio.wsclient.SoapWebService;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign out in Settings, reached from a tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AppTestBase {
	/**
	 * The member the server knows; the second test stores a different password for this same ID so
	 * the server refuses it.
	 */
	private static final String ID = "acctA_walker";
	private static final String PASSWORD = "summit7";

	/**
	 * Removing before adding gives each test a fresh member record, with no push registration left
	 * from an earlier run; the lock keeps the two steps together on the store.
	 */
	@Before
	public void seedMember() {
		synchronized (server.store) {
			server.store.members.remove(ID);
			// The store holds the MD5 hash that SoapUtil produces, so the plain PASSWORD typed on
			// the login screen matches it.
			server.store.addMember(ID, SoapUtil.getMd5Hash(PASSWORD), "acctA.walker@example.com");
		}
		// Puts a Facebook account on the device, which the Facebook login in both tests finds.
		Facebook.signIn(new Facebook.Account("7001", "Acct Walker", "acct.walker", "acctA.walker@example.com", "male", "Busan"));
	}

	@Test
	public void signOutClearsTheSignInAndClosesFacebook() throws Exception {
		// Sign in with the ID and with Facebook on the login screen, as a user does.
		MashupLoginView chooser = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		// Registering a push ID before signing in lets the assertion after the login show that the
		// server received it with the sign-in.
		new SettingManager(chooser).setC2dmReg("acctA-push-id");
		chooser.loginButton.performClick();
		final ZMLogin login = Robolectric.buildActivity(ZMLogin.class, waitForStart(chooser)).setup().get();
		login.findViewById(R.id.facebook_login_btn).performClick();
		// Waits until the Facebook profile is stored, so the ID sign-in starts with Facebook
		// already signed in.
		waitForFacebookProfile(login);
		((EditText) login.findViewById(R.id.login_detail_id_edit)).setText(ID);
		((EditText) login.findViewById(R.id.login_detail_pass_edit)).setText(PASSWORD);
		login.findViewById(R.id.login_detail_login_btn).performClick();
		// The login screen finishes itself once the server accepts the ID and password.
		waitFor("the sign-in", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});

		synchronized (server.store) {
			assertEquals("acctA-push-id", server.store.member(ID).deviceId);
		}

		// The next start goes to the Hike screen; its menu opens Settings.
		MashupLoginView next = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		TestActivity hike = Robolectric.buildActivity(TestActivity.class, waitForStart(next)).setup().get();
		shadowOf(hike).clickMenuItem(R.id.setting);
		// Signed in, the Settings button reads log_out and the ID row shows the member ID.
		final HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class, waitForStart(hike)).setup().get();
		Button button = (Button) settings.findViewById(R.id.setting_login);
		assertEquals(settings.getString(R.string.log_out), button.getText().toString());
		assertEquals(ID, ((TextView) settings.findViewById(R.id.setting_user_id)).getText().toString());

		button.performClick();
		// Sign-out finishes off the UI thread, so the test polls until MashupManager no longer
		// reports a sign-in.
		waitFor("the sign-out", new Callable<Boolean>() {
			public Boolean call() {
				return !new MashupManager(settings).isLogin();
			}
		});
		// The whole login_info file must be empty: the ID, the password hash and the Facebook
		// profile keys written above are all removed.
		assertEquals(0, settings.getSharedPreferences("login_info", Context.MODE_PRIVATE).getAll().size());
		assertFalse(new ShareManager(settings).isFacebookLogin(settings));
		assertEquals(settings.getString(R.string.zerone_mashup_account_setting),
				((TextView) settings.findViewById(R.id.setting_user_id)).getText().toString());
		assertEquals(settings.getString(R.string.log_in), button.getText().toString());
		// The progress dialog shown during sign-out must be dismissed, not left over the screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		synchronized (server.store) {
			// The accepted sign-out also clears the push ID the server stored with the sign-in
			// above.
			assertNull("the device's push registration is dropped", server.store.member(ID).deviceId);
		}

		// Signed out, the same button opens the login screen.
		button.performClick();
		// waitForStart returns the intent the settings screen started; its component names the
		// login screen.
		assertEquals(ZMLogin.class.getName(), waitForStart(settings).getComponent().getClassName());
	}

	@Test
	public void aRefusedOrFailedSignOutKeepsTheLocalState() throws Exception {
		// Built directly, without the login screen; the test fills login_info by hand below.
		final HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class).setup().get();
		new ShareManager(settings).facebookLogin();
		waitForFacebookProfile(settings);
		SharedPreferences info = settings.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// A password changed elsewhere: the server refuses the stored one.
		info.edit().putString("zeroOneId", ID).putString("zeroOnePass", SoapUtil.getMd5Hash("old")).commit();
		Button button = (Button) settings.findViewById(R.id.setting_login);

		button.performClick();
		waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		// A refusal is reported with the same bad_connection toast used for a network failure.
		assertEquals(settings.getString(R.string.bad_connection), ShadowToast.getTextOfLatestToast());
		assertSignedIn(settings);

		// Points the web service at port 1 on the local host, so the request cannot reach the stub
		// server; the finally block points the app back at the stub server for later steps and
		// tests.
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			button.performClick();
			// Taken right after the click, so it is the sign-out's progress dialog; with no toast
			// awaited here, its closing marks the end of the failed attempt.
			final Dialog progress = ShadowDialog.getLatestDialog();
			waitFor("the progress dialog to close", new Callable<Boolean>() {
				public Boolean call() {
					return !progress.isShowing();
				}
			});
		} finally {
			pointAppAt(server);
		}
		assertSignedIn(settings);
	}

	/**
	 * Signed in means the stored ID, the MD5 hash of "old" written by the test still in place, and
	 * Facebook still signed in.
	 */
	private static void assertSignedIn(Activity activity) {
		MashupManager manager = new MashupManager(activity);
		assertEquals(ID, manager.getUserId());
		assertEquals(SoapUtil.getMd5Hash("old"), manager.getUserPass());
		assertTrue(new ShareManager(activity).isFacebookLogin(activity));
	}

	/**
	 * login_info's "username" key is the one the test waits on as the sign that the Facebook
	 * profile has been written.
	 */
	private static void waitForFacebookProfile(Activity activity) throws Exception {
		final SharedPreferences info = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		waitFor("the Facebook profile", new Callable<Boolean>() {
			public Boolean call() {
				return info.contains("username");
			}
		});
	}
}
