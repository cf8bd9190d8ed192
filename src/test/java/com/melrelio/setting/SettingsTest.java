/*
 * Walks through the settings screens and checks what they store through SettingManager and what
 * other screens then show. Each choice is made by clicking or typing in a built activity, and the
 * activity is paused or stopped where that is needed to save it. A new SettingManager or a fresh
 * activity then reads the result back. Screens are reached either by menu clicks, with the next
 * activity built from waitForStart's intent, or by building them directly. Twitter sign-in uses
 * the stub server's TwitterApi, and Facebook uses its fake sign-in.
 */
package com.melrelio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.facebook.android.Facebook;
import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.HikeSettingView;
import com.melrelio.hikematepro.TestActivity;
import com.melrelio.sharemanager.ShareManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.TwitterApi;

/** Settings, reached from the Hike screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

	@Test
	public void imperialUnitsWeightAndAutoPauseReachTheHikeScreen() throws Exception {
		TestActivity hike = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Metric by default, so the distance reads in kilometres.
		assertEquals("0.000 km", shownText(hike, R.id.realchart_text_distance));
		shadowOf(hike).clickMenuItem(R.id.setting);
		ActivityController<HikeSettingView> screen = Robolectric.buildActivity(HikeSettingView.class, waitForStart(hike)).setup();
		HikeSettingView settings = screen.get();

		type(settings, R.id.setting_user_weight, "70");
		// Switching units converts the weight on screen: 70 typed in kilograms shows as 154.0 in
		// pounds.
		settings.findViewById(R.id.setting_imperial_btn).performClick();
		assertEquals("154.0", shownText(settings, R.id.setting_user_weight));
		assertEquals(settings.getString(R.string.weight_lbs), shownText(settings, R.id.setting_weight_text));
		// Three toggles are turned on; below they read back as recordable, 3G gathering and 3G
		// upload.
		settings.findViewById(R.id.setting_autostop).performClick();
		settings.findViewById(R.id.setting_gethering_unavailable3g).performClick();
		settings.findViewById(R.id.setting_auto_upload3g).performClick();

		// Version: the manifest's.
		settings.findViewById(R.id.setting_version).performClick();
		VersionInfoView version = Robolectric.buildActivity(VersionInfoView.class, waitForStart(settings)).setup().get();
		String versionName = version.getPackageManager().getPackageInfo(version.getPackageName(), 0).versionName;
		// Exactly one view carries "Version " followed by the manifest's version name.
		assertEquals(1, find(version, "Version " + versionName).size());

		// Leaving keeps every choice in setting_info, the weight in kilograms.
		screen.pause().stop();
		SettingManager kept = new SettingManager(settings);
		assertEquals(SettingManager.IMPERIAL, kept.getUnit());
		// The weight is stored as 70, in kilograms, though the screen showed pounds.
		assertEquals(70f, kept.getUserWeight(), 0.001f);
		assertTrue(kept.getRecordable());
		assertTrue(kept.getAutoGathering3g());
		assertTrue(kept.getAutoUpload3g());

		// The Hike screen shows miles, feet and the auto-pause mark.
		shadowOf(settings).clickMenuItem(R.id.hike);
		TestActivity hikeAgain = Robolectric.buildActivity(TestActivity.class, waitForStart(settings)).setup().get();
		assertEquals(hike.getString(R.string.distance_mile), shownText(hikeAgain, R.id.meterTxtDistanceType));
		// Zero distance and elevation now read in miles and feet.
		assertEquals("0.000 mi", shownText(hikeAgain, R.id.realchart_text_distance));
		assertEquals("0.000 ft", shownText(hikeAgain, R.id.realchart_text_elevation));
		assertEquals(View.VISIBLE, hikeAgain.findViewById(R.id.meterAutoPause).getVisibility());

		// Settings shows the stored weight in pounds again; back to metric gives kilograms.
		HikeSettingView settingsAgain = Robolectric.buildActivity(HikeSettingView.class).setup().get();
		// The stored 70 kg is shown again as 154.0 under imperial.
		assertEquals("154.0", shownText(settingsAgain, R.id.setting_user_weight));
		settingsAgain.findViewById(R.id.setting_metric_btn).performClick();
		assertEquals("70.0", shownText(settingsAgain, R.id.setting_user_weight));
		// The metric click alone stores the unit, without a pause, and kept, made before it,
		// reports the change.
		assertEquals(SettingManager.METRIC, kept.getUnit());
	}

	@Test
	public void snsAccountsSignInAndOutAndLiveAnnounceKeepsItsChoices() throws Exception {
		// The stub Twitter service knows one account, with the password ridge42.
		TwitterApi.of(server).addAccount("settings_hiker", "Settings Hiker", "ridge42");
		Facebook.signIn(new Facebook.Account("7301", "Settings Hiker", "settings.hiker", "settings.hiker@example.com", "female", "Daegu"));
		HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class).setup().get();
		settings.findViewById(R.id.setting_sns_account).performClick();
		final SnsAccountView sns = Robolectric.buildActivity(SnsAccountView.class, waitForStart(settings)).setup().get();
		final Button twitter = (Button) sns.findViewById(R.id.sns_twitter_login_btn);
		Button facebook = (Button) sns.findViewById(R.id.sns_facebook_login_btn);
		ShareManager share = new ShareManager(sns);

		type(sns, R.id.sns_twitter_id, "settings_hiker");
		type(sns, R.id.sns_twitter_pass, "wrong");
		twitter.performClick();
		// A wrong password gives the failure toast and leaves Twitter signed out.
		waitForToast(sns.getString(R.string.fail_login));
		assertFalse(share.isTwitterLogin());
		type(sns, R.id.sns_twitter_pass, "ridge42");
		twitter.performClick();
		waitForToast(sns.getString(R.string.success_login));
		assertEquals(sns.getString(R.string.log_out), twitter.getText().toString());
		assertEquals("settings_hiker", new SettingManager(sns).getTwitterId());
		assertTrue("a successful sign-in closes the screen", sns.isFinishing());
		// Facebook.signIn above supplied the account, so this click signs in with no further step.
		facebook.performClick();
		assertEquals(sns.getString(R.string.log_out), facebook.getText().toString());
		assertTrue(share.isFacebookLogin(sns));

		// Both accounts show as signed in on the next visit, and sign out from there.
		SnsAccountView again = Robolectric.buildActivity(SnsAccountView.class).setup().get();
		// A new visit shows the stored Twitter ID; clicking each button from here signs out.
		assertEquals("settings_hiker", shownText(again, R.id.sns_twitter_id));
		((Button) again.findViewById(R.id.sns_twitter_login_btn)).performClick();
		((Button) again.findViewById(R.id.sns_facebook_login_btn)).performClick();
		assertFalse(share.isTwitterLogin());
		assertFalse(share.isFacebookLogin(again));
		assertEquals("", shownText(again, R.id.sns_twitter_id));
		assertEquals(again.getString(R.string.log_in), shownText(again, R.id.sns_facebook_login_btn));

		// Live announce: every 5 km and 100 m climbed, kept and shown again.
		settings.findViewById(R.id.setting_live_announce).performClick();
		// Spinner positions 2 and 3 mean every 5 km and every 100 m, as the stored values below
		// show.
		ActivityController<LiveAnnounceView> live = Robolectric.buildActivity(LiveAnnounceView.class, waitForStart(settings)).setup();
		((Spinner) live.get().findViewById(R.id.choose_distance_spinner)).setSelection(2);
		((Spinner) live.get().findViewById(R.id.choose_elevation_spinner)).setSelection(3);
		// Idling the main looper delivers the spinner selections to their listeners before the
		// screen is paused.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		live.pause().stop();
		SettingManager kept = new SettingManager(settings);
		assertEquals(5000f, kept.getDistanceInterval(), 0f);
		assertEquals(100.0, kept.getElevationInterval(), 0.0);
		LiveAnnounceView shown = Robolectric.buildActivity(LiveAnnounceView.class).setup().get();
		// The unit is metric here, so the distance unit reads km.
		assertEquals(" (km)", shownText(shown, R.id.live_announce_distance_unit));
		assertEquals(2, ((Spinner) shown.findViewById(R.id.choose_distance_spinner)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) shown.findViewById(R.id.choose_elevation_spinner)).getSelectedItemPosition());
	}

	@Test
	public void anEmptyWeightStillSwitchesTheUnit() throws Exception {
		HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class).setup().get();
		// An empty weight leaves nothing to convert when the unit switches.
		type(settings, R.id.setting_user_weight, "");
		settings.findViewById(R.id.setting_imperial_btn).performClick();
		assertEquals(SettingManager.IMPERIAL, new SettingManager(settings).getUnit());
		// The unit changes, and the field stays empty.
		assertEquals("", shownText(settings, R.id.setting_user_weight));
	}

	@Test
	public void liveAnnounceInFeetKeepsTheElevationInMetres() throws Exception {
		// Imperial is stored before the screen opens, so its elevation choices are in feet.
		new SettingManager(org.robolectric.RuntimeEnvironment.getApplication()).setUnit(SettingManager.IMPERIAL);
		ActivityController<LiveAnnounceView> live = Robolectric.buildActivity(LiveAnnounceView.class).setup();
		((Spinner) live.get().findViewById(R.id.choose_elevation_spinner)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Pausing the screen saves the choice.
		live.pause();
		// 10 ft is 3 m.
		assertEquals(3.0, new SettingManager(live.get()).getElevationInterval(), 0.0);
	}

	@Test
	public void voiceCoachingKeepsAChangeWhenTheScreenComesBack() throws Exception {
		ActivityController<VoiceCoachingView> voice = Robolectric.buildActivity(VoiceCoachingView.class).setup();
		ToggleButton speed = (ToggleButton) voice.get().findViewById(R.id.voice_speed_toggle);
		// The test flips whatever state the toggle starts in, so it does not depend on the
		// default.
		boolean before = speed.isChecked();
		speed.performClick();
		// After the pause and resume, the toggle must still show the flipped state.
		voice.pause().resume();
		assertEquals(!before, speed.isChecked());
	}

	private static void waitForToast(final String message) throws Exception {
		waitFor(message, new Callable<Boolean>() {
			public Boolean call() {
				// Passes once the latest toast's text equals message.
				return message.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static ArrayList<View> find(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches case-insensitively on text that contains the string, so any
		// view whose text includes it is counted.
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views;
	}
}
