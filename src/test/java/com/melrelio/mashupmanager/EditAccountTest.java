/*
 * Drives the screens that change an account's ID and its e-mail. Each screen is started directly
 * with userId and the password hash as intent extras. Its fields and its button are found by
 * walking the view tree, not by id. Each test seeds its own member in the stub server, presses the
 * button and reads the toast the screen shows once its call has answered. The store is then
 * checked for whether the change was kept.
 */
package com.melrelio.mashupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.util.SoapUtil;
import com.melrelio.wsclient.SoapWebService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ZMEditID and ZMEditEmail, started with the account's ID and password hash. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountTest extends AppTestBase {
	/**
	 * Every seeded member uses this hash, and open sends it as userPass, so the server accepts the
	 * calls.
	 */
	private static final String HASH = SoapUtil.getMd5Hash("summit7");

	@Test
	public void aNewIdAndANewEmailAreKeptByTheServer() throws Exception {
		server.store.addMember("edit_old", HASH, "edit.old@example.com");

		Activity editId = open(ZMEditID.class, "edit_old");
		List<EditText> fields = fields(editId);
		fields.get(0).setText("editNew1");
		fields.get(1).setText("editNew1");
		button(editId).performClick();
		// The server renames the member: the old ID disappears and the new one exists.
		assertEquals("change success!", message());
		assertTrue(editId.isFinishing());
		assertNull(server.store.member("edit_old"));
		assertNotNull(server.store.member("editNew1"));

		Activity editEmail = open(ZMEditEmail.class, "editNew1");
		fields(editEmail).get(0).setText("edit.new@example.com");
		button(editEmail).performClick();
		// The e-mail screen's own success text, compared exactly as it is shown.
		assertEquals("chang success!", message());
		assertEquals("edit.new@example.com", server.store.member("editNew1").email);
	}

	@Test
	public void aBadIdOrEmailGetsTheServersMessageAndChangesNothing() throws Exception {
		server.store.addMember("edit_keep", HASH, "edit.keep@example.com");

		Activity editId = open(ZMEditID.class, "edit_keep");
		fields(editId).get(0).setText("no!");
		fields(editId).get(1).setText("no!");
		button(editId).performClick();
		// The toast shows the server's own rejection text, and the screen stays open.
		assertEquals("A user ID is 4 to 12 letters and digits", message());
		assertFalse(editId.isFinishing());

		Activity editEmail = open(ZMEditEmail.class, "edit_keep");
		fields(editEmail).get(0).setText("not-a-mail");
		button(editEmail).performClick();
		assertEquals("Not an e-mail address", message());
		assertNotNull(server.store.member("edit_keep"));
		assertEquals("edit.keep@example.com", server.store.member("edit_keep").email);
	}

	@Test
	public void differentIdsOrNoServerChangeNothingAndTheUserIsTold() throws Exception {
		server.store.addMember("edit_miss", HASH, "edit.miss@example.com");

		Activity editId = open(ZMEditID.class, "edit_miss");
		fields(editId).get(0).setText("editMiss1");
		fields(editId).get(1).setText("editMiss2");
		button(editId).performClick();
		// The two IDs are compared before any server call, so no member is created.
		assertEquals("The two IDs do not match.", message());
		assertNull(server.store.member("editMiss2"));

		// With both fields now equal the next press goes on to the server.
		fields(editId).get(0).setText("editMiss2");
		Activity editEmail = open(ZMEditEmail.class, "edit_miss");
		fields(editEmail).get(0).setText("edit.gone@example.com");
		String idMessage;
		String emailMessage;
		// Points the app at a local port with no stub server, so both calls fail to connect; the
		// finally block restores the stub server even if waiting throws.
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			button(editId).performClick();
			idMessage = message();
			// Cleared so that the second message read is the e-mail screen's, not the ID screen's
			// toast again.
			ShadowToast.reset();
			button(editEmail).performClick();
			emailMessage = message();
		} finally {
			pointAppAt(server);
		}
		assertEquals(editId.getString(R.string.bad_connection), idMessage);
		assertEquals(editId.getString(R.string.bad_connection), emailMessage);
		assertFalse(editId.isFinishing());
		assertNotNull(server.store.member("edit_miss"));
		assertEquals("edit.miss@example.com", server.store.member("edit_miss").email);
	}

	private static Activity open(Class<? extends Activity> screen, String userId) {
		ShadowToast.reset();
		Intent intent = new Intent().putExtra("userId", userId).putExtra("userPass", HASH);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The message the screen shows, once its call has answered. */
	private static String message() throws Exception {
		waitForToast();
		return ShadowToast.getTextOfLatestToast();
	}

	private static Button button(Activity screen) {
		// The first Button found in the depth-first walk of the window's views.
		return (Button) views(screen.getWindow().getDecorView(), Button.class).get(0);
	}

	/**
	 * EditTexts in the order the layout holds them: index 0 is the first field, index 1 the
	 * confirmation on the ID screen.
	 */
	private static List<EditText> fields(Activity screen) {
		List<EditText> out = new ArrayList<EditText>();
		for (View v : views(screen.getWindow().getDecorView(), EditText.class)) {
			out.add((EditText) v);
		}
		return out;
	}

	/**
	 * Pre-order, depth-first: a view comes before its children and children are visited in index
	 * order, so the result follows layout order.
	 */
	private static List<View> views(View root, Class<?> type) {
		List<View> out = new ArrayList<View>();
		if (type.isInstance(root)) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}
}
