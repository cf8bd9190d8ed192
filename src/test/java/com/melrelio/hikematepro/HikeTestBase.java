package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.melrelio.AppTestBase;
import com.melrelio.DeviceMedia;
import com.melrelio.hike.WorkoutSetStart;
import com.facebook.android.Facebook;
import com.melrelio.setting.SnsAccountView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.TwitterApi;

/**
 * The Hike screen as the user reaches it from the login chooser, with the device's GPS on: fixes
 * go through the platform's LocationManager, the clock moves on between them.
 */
public abstract class HikeTestBase extends AppTestBase {
	protected LocationManager locations;
	/** Wall-clock time at elapsed-realtime zero, so that fix times follow the test's clock. */
	private long wallClockBase;

	@Before
	public void setUpDevice() {
		// A fresh process: the Hike screen keeps its running totals in static fields.
		TestActivity.distance = 0;
		TestActivity.avgSpeed = 0;
		wallClockBase = System.currentTimeMillis() - SystemClock.elapsedRealtime();
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** The login chooser, which the app's start opens after filling its category tables. */
	protected static MashupLoginView chooser() throws Exception {
		createCategoryTables();
		return Robolectric.buildActivity(MashupLoginView.class).setup().get();
	}

	/** "Without login" on the chooser. */
	protected static TestActivity hikeWithoutAccount() throws Exception {
		MashupLoginView chooser = chooser();
		chooser.woButton.performClick();
		return showHike(waitForStart(chooser));
	}

	/** A new member, signed in on this device: the chooser opens the Hike screen at once. */
	protected static TestActivity hikeSignedIn(String id) throws Exception {
		signIn(id);
		return showHike(waitForStart(chooser()));
	}

	/** The Hike screen on a shown window, so that its clocks tick. */
	protected static TestActivity showHike(Intent intent) {
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
		TestActivity hike = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
		hike.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		return hike;
	}

	/** Start, confirming that there is no fix yet: the start screen it opens. */
	protected static WorkoutSetStart pressStart(TestActivity hike) throws Exception {
		hike.findViewById(R.id.meterButtonStart).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return follow(hike, WorkoutSetStart.class);
	}

	/** The start screen's Start: its result goes back to the Hike screen, which records. */
	protected static void begin(TestActivity hike, WorkoutSetStart start) {
		clickOn(start, "onGoalStart");
		assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
		shadowOf(hike).receiveResult(start.getIntent(), Activity.RESULT_OK, shadowOf(start).getResultIntent());
	}

	/** Lets the given seconds pass, then the GPS reports the position. */
	protected void fix(double latitude, double longitude, double altitude, int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setAccuracy(5);
		location.setSpeed(2.5f);
		location.setTime(wallClockBase + SystemClock.elapsedRealtime());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * On the SNS account screen: signs the device's Facebook account in, then the Twitter
	 * account of the stub server, after which the screen closes.
	 */
	protected static void signInToSns(SnsAccountView sns, Facebook.Account facebook, String twitterName,
			String twitterPassword) throws Exception {
		Facebook.signIn(facebook);
		sns.findViewById(R.id.sns_facebook_login_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TwitterApi.of(server).addAccount(twitterName, twitterName, twitterPassword);
		type(sns, R.id.sns_twitter_id, twitterName);
		type(sns, R.id.sns_twitter_pass, twitterPassword);
		sns.findViewById(R.id.sns_twitter_login_btn).performClick();
		waitForFinish(sns);
	}

	/** The tweets of one account, oldest first. */
	protected static List<String> tweetsOf(String twitterName) {
		List<String> texts = new ArrayList<String>();
		for (TwitterApi.Tweet tweet : TwitterApi.of(server).getTweets()) {
			if (tweet.from.screenName.equals(twitterName)) {
				texts.add(tweet.text);
			}
		}
		return texts;
	}

	/** The messages one Facebook account posted, oldest first. */
	protected static List<String> postsOf(String uid) {
		List<String> messages = new ArrayList<String>();
		for (Facebook.Post post : Facebook.getPosts()) {
			if (post.fromUid.equals(uid)) {
				messages.add(post.params.getString("message"));
			}
		}
		return messages;
	}

	/** Waits until the activity starts one of the given class, and builds it from that intent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		Intent intent = waitForStart(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view that the screen's layout binds to the named handler (android:onClick). */
	protected static void clickOn(Activity activity, String handler) {
		View view = boundTo(activity.getWindow().getDecorView(), handler);
		assertNotNull("a view bound to " + handler, view);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View boundTo(View view, String handler) {
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
				&& handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = boundTo(group.getChildAt(i), handler);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks an item of the list dialog shown last. */
	protected static void chooseItem(int index) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
