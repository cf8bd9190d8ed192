package com.melrelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.wsclient.SoapWebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Starts the local stub server once and points the app at it: SOAP endpoints through the
 * hikemate.server setting, plain HTTP hosts through the JVM's proxy setting, and twitter4j
 * through its own URL settings. Tests share the server, so each uses its own user ids.
 */
public abstract class AppTestBase {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Android's runtime always has a default handler, which LogCollector hands crashes on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				System.err.println("uncaught in " + thread.getName());
				ex.printStackTrace();
			}
		});
		if (server == null) {
			server = StubServer.start(0);
		}
		pointAppAt(server);
	}

	public static void pointAppAt(StubServer server) {
		String base = server.getBaseUrl();
		System.setProperty(SoapWebService.SERVER_PROPERTY, base);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// twitter4j turns an "http://" sign-in URL into https; the capitals keep it as it is.
		System.setProperty("twitter4j.oauth.accessTokenURL", "HTTP" + base.substring(4) + "/oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", base + "/1/");
		System.setProperty("twitter4j.searchBaseURL", base + "/");
	}

	/**
	 * A new member, signed up as the account screens sign one up (joinKind "0", or "2" with the
	 * Facebook id as foreignKey); the password is the ID. An earlier member of that ID goes.
	 */
	public static void signUp(String userId, String joinKind, String foreignKey) throws Exception {
		synchronized (server.store) {
			server.store.members.remove(userId);
		}
		String passwd = SoapUtil.getMd5Hash(userId);
		if (!new MemberUserHandler().RegistMember_V3(userId, passwd, "", "", "", userId + "@example.com", "2", "101",
				LanguageUtil.getCountry(), "1.0", "", "", SoapUtil.getTimeZone(), joinKind, foreignKey,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getIsSuccess()) {
			throw new AssertionError("sign-up of " + userId + " refused");
		}
	}

	/** A new member, signed in on this device as the login screen leaves it. */
	public static void signIn(String userId) throws Exception {
		signUp(userId, "0", "");
		RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
				.putString("zeroOneId", userId).putString("zeroOnePass", SoapUtil.getMd5Hash(userId)).commit();
	}

	/**
	 * A public workout with a two-point route, uploaded by a signed-up member as the app uploads
	 * one (group, route, then completed); returns its id.
	 */
	public static String upload(String userId, String title) throws Exception {
		String passwd = SoapUtil.getMd5Hash(userId);
		String now = DateUtil.getDateUploadFormat(System.currentTimeMillis());
		HikeGroupHandler groups = new HikeGroupHandler();
		String groupId = groups.InsertGroupInfo_V1(userId, passwd, title, "", "0", LanguageUtil.getCountry(), "1.0", "2",
				"101", now, now, now, now, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getRetValue();
		new HikeRouteHandler().InsertRouteInfo_V1(userId, passwd, groupId, "37.505", "127.005", "0.01", "0.01", "",
				"2.500", now, now, "1800", "310.0", "305.0", "10", "150", "5.000", "1.389", "",
				"37.500000,127.000000,300,5,5,0,1.2,1700000000|37.510000,127.010000,310,5,5,0,1.3,1700001800", "1", now,
				now, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		groups.UpdateUploadCompleted_V1(userId, passwd, groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		return groupId;
	}

	/**
	 * Deletes the workouts of the members whose IDs start with the prefix, as after a test: the
	 * community's lists (best, recent) hold every member's public workouts.
	 */
	public static void deleteWorkouts(String prefix) {
		synchronized (server.store) {
			for (Store.Group g : new ArrayList<Store.Group>(server.store.groups.values())) {
				if (g.owner.userId.startsWith(prefix)) {
					server.store.deleteGroup(g);
				}
			}
		}
	}

	/** How many times the app has called this operation of the stub server. */
	public static int calls(String operation) {
		synchronized (server.store) {
			Integer n = server.calls.get(operation);
			return n == null ? 0 : n;
		}
	}

	/** The category tables that AppMain fills at each start, for tests that begin past it. */
	public static void createCategoryTables() {
		DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
		dataManager.createRouteCategoryTable();
		dataManager.createCategoryTable();
	}

	/** Builds and shows the activity that an intent the app started names, as the system does. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the activity asks to start another one, and returns that intent. */
	public static Intent waitForStart(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	public static void waitForFinish(final Activity activity) throws Exception {
		waitFor(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	public static void waitForToast() throws Exception {
		waitFor("a message", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
	}

	/** Types as the user does: into the field, which takes the focus from the one before. */
	public static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	public static String shownText(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks what the user sees with exactly that text: the view, or the clickable row holding it. */
	public static void clickText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				while (!view.isClickable()) {
					view = (View) view.getParent();
				}
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** The threads running now; screens call the services on threads of their own. */
	public static List<Thread> threads() {
		Thread[] all = new Thread[Thread.activeCount() + 16];
		int n = Thread.enumerate(all);
		return Arrays.asList(Arrays.copyOf(all, n));
	}

	/**
	 * Waits for the threads started since before to end, running what they post, and for those
	 * that this starts in turn (an answer that asks the next question), until none is on its way.
	 */
	public static void joinNewThreads(List<Thread> before) throws Exception {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean waited = false;
			for (Thread t : threads()) {
				if (!before.contains(t) && t.getName().startsWith("Thread-")) {
					t.join(20000);
					waited = true;
				}
			}
			if (!waited) {
				return;
			}
		}
		throw new AssertionError("the screen keeps starting calls");
	}

	/** Waits, as the user does, until the screen's progress dialog is gone. */
	public static void waitForLoading() throws Exception {
		waitFor("loading to end", new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog == null || !dialog.isShowing();
			}
		});
	}
}
