/*
 * Walks through account creation under Robolectric against the stub server. The screens are the
 * chooser, then the EULA, then the create form, and each is built from the intent its predecessor
 * started. Field checks run when a field loses focus, and returning to a field empties it. A join
 * that succeeds stores the MD5 hash of the password both in the login_info preferences and on the
 * server. A join that is refused leaves the form open and creates no account.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.MashupLoginView;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.util.SoapUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Create an account from the login chooser (EULA, then the form). */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest extends AppTestBase {

	@Test
	public void joinFromTheChooserCreatesTheAccountAndSignsIn() throws Exception {
		ActivityController<MashupLoginView> chooser = Robolectric.buildActivity(MashupLoginView.class).setup();
		chooser.get().mcButton.performClick();
		// The EULA screen is built from the intent the chooser started, as a real launch would be.
		ZMEulaView eula = Robolectric.buildActivity(ZMEulaView.class, waitForStart(chooser.get())).setup().get();
		WebView text = (WebView) eula.findViewById(R.id.Mashup_EulaWebView);
		// Under the default locale the page loaded into the WebView must equal the English raw
		// resource exactly.
		assertEquals(raw(eula, R.raw.eula_en), shadowOf(text).getLastLoadData().data);

		eula.findViewById(R.id.Mashup_Eula_NextButton).performClick();
		ZMCreateAccount form = Robolectric.buildActivity(ZMCreateAccount.class, waitForStart(eula)).setup().get();
		assertTrue(eula.isFinishing());
		type(form, R.id.create_account_id_edit, "acctBnew");
		type(form, R.id.create_account_pass_edit, "summit9");
		type(form, R.id.create_account_pass_confirm_edit, "summit9");
		type(form, R.id.create_account_email_edit, "acctb.new@example.com");
		// Moving focus back to the ID field takes it off the e-mail field, which fires the e-mail
		// check.
		form.findViewById(R.id.create_account_id_edit).requestFocus();
		assertEquals("", label(form, R.id.create_account_pass_error) + label(form, R.id.create_account_email_error));

		// Returning to the ID field emptied it, so the ID is typed again before Join.
		type(form, R.id.create_account_id_edit, "acctBnew");
		form.findViewById(R.id.create_account_join_btn).performClick();
		waitForFinish(form);

		assertEquals(form.getString(R.string.success_join), ShadowToast.getTextOfLatestToast());
		SharedPreferences info = form.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		assertEquals("acctBnew", info.getString("zeroOneId", null));
		// Only the MD5 hash of the password is kept, both locally and on the server.
		assertEquals(SoapUtil.getMd5Hash("summit9"), info.getString("zeroOnePass", null));
		synchronized (server.store) {
			Store.Member m = server.store.member("acctBnew");
			assertEquals(SoapUtil.getMd5Hash("summit9"), m.passwd);
			assertEquals("acctb.new@example.com", m.email);
			// "0" marks a plain join; a Facebook join is stored as "2".
			assertEquals("0", m.joinKind);
		}

		// Back on the chooser, the new sign-in goes on to the main screen.
		chooser.pause().resume();
		assertEquals(TestActivity.class.getName(), waitForStart(chooser.get()).getComponent().getClassName());
		assertTrue(chooser.get().isFinishing());
	}

	@Test
	public void eulaIsKoreanOnlyForKoreanAndCancelGoesBack() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.KOREA);
		try {
			ZMEulaView eula = Robolectric.buildActivity(ZMEulaView.class).setup().get();
			WebView text = (WebView) eula.findViewById(R.id.Mashup_EulaWebView);
			// Only the Korean locale gets the Korean text, passed to the WebView as UTF-8.
			assertEquals(raw(eula, R.raw.eula_kr), shadowOf(text).getLastLoadData().data);
			assertEquals("UTF-8", shadowOf(text).getLastLoadData().encoding);

			eula.findViewById(R.id.Mashup_Eula_CancelButton).performClick();
			assertTrue(eula.isFinishing());
			// Cancel closes the EULA without opening any other screen.
			assertNull(shadowOf(eula).getNextStartedActivity());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void formChecksEachFieldAsItIsLeft() throws Exception {
		ZMCreateAccount form = Robolectric.buildActivity(ZMCreateAccount.class).setup().get();

		type(form, R.id.create_account_id_edit, "ab_1");
		type(form, R.id.create_account_pass_edit, "summit9");
		// The ID check fired when typing moved focus on to the password field.
		assertEquals(form.getString(R.string.wrong_id_type), label(form, R.id.create_account_id_error));
		// "summit8" differs from the password, so the confirmation fails when focus leaves it.
		type(form, R.id.create_account_pass_confirm_edit, "summit8");
		type(form, R.id.create_account_email_edit, "acctb.hiker@");
		assertEquals(form.getString(R.string.wrong_password_type), label(form, R.id.create_account_pass_error));
		form.findViewById(R.id.create_account_id_edit).requestFocus();
		// "acctb.hiker@" has nothing after the @ and is rejected once the e-mail field loses
		// focus.
		assertEquals(form.getString(R.string.wrong_email_type), label(form, R.id.create_account_email_error));

		// Coming back to a field clears it with its message; valid values leave no message.
		assertEquals("", label(form, R.id.create_account_id_error) + label(form, R.id.create_account_id_edit));
		type(form, R.id.create_account_id_edit, "acctBok1");
		type(form, R.id.create_account_pass_edit, "summit9");
		assertEquals("", label(form, R.id.create_account_id_error) + label(form, R.id.create_account_pass_error));
		type(form, R.id.create_account_pass_confirm_edit, "summit9");
		type(form, R.id.create_account_email_edit, "acctb.ok1@example.co.kr");
		form.findViewById(R.id.create_account_id_edit).requestFocus();
		assertEquals("", label(form, R.id.create_account_pass_error) + label(form, R.id.create_account_email_error));
	}

	@Test
	public void aTakenIdOrEmailIsRefusedAndKeepsNoSignIn() throws Exception {
		synchronized (server.store) {
			// Removed first so the add below starts from a known member with a known password.
			server.store.members.remove("acctBtaken");
			server.store.addMember("acctBtaken", SoapUtil.getMd5Hash("other1"), "acctb.taken@example.com");
		}
		ZMCreateAccount form = Robolectric.buildActivity(ZMCreateAccount.class).setup().get();
		// The second try differs from the stored e-mail only in case, so the taken e-mail is
		// matched ignoring case.
		String[][] tries = { { "acctBtaken", "acctb.free@example.com" }, { "acctBfree", "ACCTB.taken@example.com" } };
		for (String[] attempt : tries) {
			ShadowToast.reset();
			type(form, R.id.create_account_id_edit, attempt[0]);
			type(form, R.id.create_account_pass_edit, "summit9");
			type(form, R.id.create_account_pass_confirm_edit, "summit9");
			type(form, R.id.create_account_email_edit, attempt[1]);
			form.findViewById(R.id.create_account_join_btn).performClick();
			waitForToast();
			assertEquals(form.getString(R.string.missing_data), ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
		assertFalse(new MashupManager(form).isLogin());
		synchronized (server.store) {
			assertNull(server.store.member("acctBfree"));
			// The refused attempts must not overwrite the existing member's password.
			assertEquals(SoapUtil.getMd5Hash("other1"), server.store.member("acctBtaken").passwd);
		}
	}

	@Test
	public void aConfirmationThatDiffersRegistersNoAccount() throws Exception {
		synchronized (server.store) {
			server.store.members.remove("acctBmiss");
		}
		ZMCreateAccount form = Robolectric.buildActivity(ZMCreateAccount.class).setup().get();
		type(form, R.id.create_account_id_edit, "acctBmiss");
		type(form, R.id.create_account_pass_edit, "summit9");
		type(form, R.id.create_account_pass_confirm_edit, "summit8");
		type(form, R.id.create_account_email_edit, "acctb.miss@example.com");
		// Threads alive before the press, so joinNewThreads can wait for the one the join starts.
		List<Thread> before = threads();
		form.findViewById(R.id.create_account_join_btn).performClick();
		joinNewThreads(before);
		// Runs whatever the background work posted to the main thread before the screen's state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(form.isFinishing());
		synchronized (server.store) {
			assertNull(server.store.member("acctBmiss"));
		}
	}

	static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String raw(Context context, int id) throws Exception {
		InputStream in = context.getResources().openRawResource(id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 and decodes only at the end, so a multi-byte character split
		// across two 4096-byte reads stays whole.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
