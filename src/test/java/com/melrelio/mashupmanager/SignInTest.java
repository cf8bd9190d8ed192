/*
 * Robolectric tests for signing in, from the login chooser through ZMLogin, and for the find-ID
 * and find-password screen, all against the stub server's Store. Before each test the member is
 * recreated with the MD5 hash of a known password. The tests then check what the app stores in the
 * "login_info" preferences, what MashupManager reports as signed in, and what the Store holds
 * afterwards. Two tests point SoapWebService.SERVER_PROPERTY at an address with no server, and
 * they restore it with pointAppAt in a finally block so that later tests reach the stub server
 * again.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MashupLoginView;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.util.SoapUtil;
import com.melrelio.wsclient.SoapWebService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in from the login chooser, auto sign-in on the next start, find ID and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
	private static final String ID = "acctA_hiker";
	private static final String EMAIL = "acctA.hiker@example.com";
	private static final String PASSWORD = "ridge42";

	/**
	 * The member is removed and added again before each test, so the password changed by the
	 * find-password test does not carry over.
	 */
	@Before
	public void seedMember() {
		synchronized (server.store) {
			server.store.members.remove(ID);
			server.store.addMember(ID, SoapUtil.getMd5Hash(PASSWORD), EMAIL);
		}
	}

	@Test
	public void signInKeepsTheHashAndTheNextStartSkipsTheChooser() throws Exception {
		ZMLogin login = openLogin();
		type(login, R.id.login_detail_id_edit, ID);
		type(login, R.id.login_detail_pass_edit, PASSWORD);
		login.findViewById(R.id.login_detail_login_btn).performClick();
		waitForFinish(login);

		SharedPreferences info = login.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// The preferences keep the ID and the MD5 hash of the password, not the typed password.
		assertEquals(ID, info.getString("zeroOneId", null));
		assertEquals(SoapUtil.getMd5Hash(PASSWORD), info.getString("zeroOnePass", null));

		// A fresh chooser that finds the saved sign-in starts TestActivity straight away and
		// finishes itself.
		Activity next = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		assertEquals(TestActivity.class.getName(), waitForStart(next).getComponent().getClassName());
		assertTrue(next.isFinishing());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldIsRefusedAndKeepsNoSignIn() throws Exception {
		ZMLogin login = openLogin();
		// There are two refused tries: the right ID with a wrong password, and an empty ID with
		// the right password.
		String[][] tries = { { ID, "ridge43" }, { "", PASSWORD } };
		for (String[] attempt : tries) {
			// Each try starts with no toast, so the can_not_login text checked below belongs to
			// that try.
			ShadowToast.reset();
			type(login, R.id.login_detail_id_edit, attempt[0]);
			type(login, R.id.login_detail_pass_edit, attempt[1]);
			login.findViewById(R.id.login_detail_login_btn).performClick();
			waitForToast();
			assertEquals(login.getString(R.string.can_not_login), ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		}
		assertFalse(new MashupManager(login).isLogin());
	}

	@Test
	public void findIdFillsTheFieldsAndFindPasswordMailsANewOne() throws Exception {
		ZMLogin login = openLogin();
		login.findViewById(R.id.login_detail_find_btn).performClick();
		// The find button starts ZMFindIDPass, and its intent is taken from what the login screen
		// started.
		ZMFindIDPass find = Robolectric.buildActivity(ZMFindIDPass.class, waitForStart(login)).setup().get();

		type(find, R.id.findid_email_edit, EMAIL);
		find.findViewById(R.id.findid_find_btn).performClick();
		final EditText id = (EditText) find.findViewById(R.id.findid_id_edit);
		waitFor("the found ID", new Callable<Boolean>() {
			public Boolean call() {
				return id.getText().toString().length() > 0;
			}
		});
		assertEquals(ID, id.getText().toString());

		find.findViewById(R.id.findid_change_pass_btn).performClick();
		waitForToast();
		assertEquals(find.getString(R.string.success_chage_password), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			// The newest mail in the Store is the one just sent. It holds the new password in
			// plain form, and the member's stored hash must now be that password's MD5.
			Map<String, String> mail = server.store.mails.get(server.store.mails.size() - 1);
			assertEquals(EMAIL, mail.get("To"));
			assertEquals(SoapUtil.getMd5Hash(mail.get("Passwd")), server.store.member(ID).passwd);
			assertNotEquals(SoapUtil.getMd5Hash(PASSWORD), server.store.member(ID).passwd);
		}
	}

	@Test
	public void findIdAndPasswordShowTheCodesMessagesOnFailure() throws Exception {
		ZMFindIDPass find = Robolectric.buildActivity(ZMFindIDPass.class).setup().get();

		type(find, R.id.findid_email_edit, "nobody@example.com");
		find.findViewById(R.id.findid_find_btn).performClick();
		waitForToast();
		assertEquals(find.getString(R.string.can_not_find_email), ShadowToast.getTextOfLatestToast());

		// An ID with another member's e-mail: the server refuses, the screen shows bad_connection.
		ShadowToast.reset();
		type(find, R.id.findid_id_edit, ID);
		type(find, R.id.findid_email_check_edit, "other@example.com");
		find.findViewById(R.id.findid_change_pass_btn).performClick();
		waitForToast();
		assertEquals(find.getString(R.string.bad_connection), ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			assertEquals(SoapUtil.getMd5Hash(PASSWORD), server.store.member(ID).passwd);
		}

		// No server: the lookup's error text is shown and no ID is filled in.
		ShadowToast.reset();
		type(find, R.id.findid_id_edit, "");
		type(find, R.id.findid_email_edit, EMAIL);
		// The app is pointed at an address where the test expects no server, and pointAppAt in the
		// finally block restores the stub server even when the wait fails.
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			find.findViewById(R.id.findid_find_btn).performClick();
			waitForToast();
		} finally {
			pointAppAt(server);
		}
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertEquals("", ((EditText) find.findViewById(R.id.findid_id_edit)).getText().toString());
	}

	@Test
	public void anUnreachableServerKeepsNoSignIn() throws Exception {
		ZMLogin login = openLogin();
		type(login, R.id.login_detail_id_edit, ID);
		type(login, R.id.login_detail_pass_edit, PASSWORD);
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			// The test waits for no toast here. It collects the threads that exist before the
			// click, joins the new ones, then runs whatever they posted to the main looper.
			List<Thread> before = threads();
			login.findViewById(R.id.login_detail_login_btn).performClick();
			joinNewThreads(before);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			pointAppAt(server);
		}
		assertFalse(login.isFinishing());
		assertFalse(new MashupManager(login).isLogin());
	}

	/** The chooser's login button, as the user reaches it. */
	private static ZMLogin openLogin() throws Exception {
		MashupLoginView chooser = Robolectric.buildActivity(MashupLoginView.class).setup().get();
		chooser.loginButton.performClick();
		Intent intent = waitForStart(chooser);
		return Robolectric.buildActivity(ZMLogin.class, intent).setup().get();
	}
}
