/*
 * Drives the app's connectivity and push receivers through real broadcasts under Robolectric, then
 * checks the local database, the stub server and the notification manager. The first test feeds a
 * GPS fix and drops both networks. It waits for exactly one dead-zone row, then reconnects and has
 * MashupManager upload the row and clear it. The second test sends a registration id and then each
 * push key, expecting one notification whose pending intent opens the screen paired with that key.
 * setConnected is the shared step: it rewrites the mobile and Wi-Fi states, broadcasts the change
 * and idles the main looper so receivers have run before any assertion.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.melrelio.data.DataManager;
import com.melrelio.AppTestBase;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mypage.NewCommentWorkOutListView_Ver2;
import com.melrelio.profile.FriendsWorkoutView_Ver2;
import com.melrelio.setting.NoticeView;
import com.melrelio.setting.SettingManager;
import com.melrelio.vo.TeleComInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ConnReceiver's dead-zone log and push messages, as the device delivers them. */
@RunWith(RobolectricTestRunner.class)
public class ConnReceiverTest extends AppTestBase {

	@Test
	public void aLostConnectionWithAFixIsLoggedOnceAndUploadedLater() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Switched on before any broadcast, so the receiver already sees this setting when the
		// connection drops.
		new SettingManager(app).setAutoGathering3g(true);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.7312);
		fix.setLongitude(128.5921);
		// A fixed fix time, so the stored row's date can be compared exactly below.
		fix.setTime(1340000000000L);
		shadowOf(location).simulateLocation(fix);
		TestActivity hike = Robolectric.buildActivity(TestActivity.class).setup().get();
		final DataManager data = new DataManager(hike);
		// Precondition: the table starts empty, so the size of 1 checked later counts only this
		// test's row.
		assertTrue(data.selectTelecomInfo().isEmpty());

		// The GPS gets its fix, then the phone loses its data connection.
		app.sendBroadcast(new Intent("android.location.GPS_FIX_CHANGE").putExtra("enabled", true));
		// Both mobile and Wi-Fi go DISCONNECTED in one broadcast, so no network type is left
		// connected.
		setConnected(false);
		// Polls rather than asserting at once, because the row is only expected to appear
		// eventually.
		waitFor("the dead-zone row", new Callable<Boolean>() {
			public Boolean call() {
				return !data.selectTelecomInfo().isEmpty();
			}
		});
		// The next row waits two minutes.
		Thread.sleep(1500);
		List<TeleComInfo> rows = data.selectTelecomInfo();
		assertEquals(1, rows.size());
		// Compared with a 1E-9 tolerance because the coordinates come back as doubles.
		assertEquals(37.7312, rows.get(0).getLatitude(), 1E-9);
		assertEquals(128.5921, rows.get(0).getLongitude(), 1E-9);
		assertEquals(1340000000000L, rows.get(0).getDate());

		// Back in range: logging stops, and the upload sends the rows and clears them.
		setConnected(true);
		// The server's report list is shared across tests, so this test's report is read at index
		// before, not at 0.
		final int before = server.store.outOfRangeReports.size();
		// The upload is started explicitly; reconnecting alone is not relied on to send anything.
		new MashupManager(hike).updateTelecomInfo();
		waitFor("the dead-zone report", new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions must hold: the server got a new report and the local rows were
				// deleted.
				return server.store.outOfRangeReports.size() > before && data.selectTelecomInfo().isEmpty();
			}
		});
		Map<String, String> report = server.store.outOfRangeReports.get(before);
		// The report carries the coordinates as strings, matching the fix's decimal text.
		assertEquals("37.7312", report.get("Latitude"));
		assertEquals("128.5921", report.get("Longitude"));
		// Waits again while connected; an empty table afterwards shows that no new row is logged
		// once the connection is back.
		Thread.sleep(500);
		assertTrue(data.selectTelecomInfo().isEmpty());
	}

	@Test
	public void theRegistrationIdIsKeptAndEachPushOpensItsScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A registration broadcast aimed at the app's own package and category by c2dm.
		app.sendBroadcast(c2dm("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "push-reg-31"));
		shadowOf(Looper.getMainLooper()).idle();
		// The id must be kept in SettingManager, readable by a fresh instance.
		assertEquals("push-reg-31", new SettingManager(app).getC2dmReg());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each pair is a push key and the class name of the screen its notification should open.
		String[][] pushes = { { "PNS_NEW_FRIEND", FriendsList.class.getName() },
				{ "PNS_NEW_COMMENT", NewCommentWorkOutListView_Ver2.class.getName() },
				{ "PNS_FRIEND_WORKOUT", FriendsWorkoutView_Ver2.class.getName() },
				{ "PNS_NOTICE", NoticeView.class.getName() } };
		for (String[] push : pushes) {
			// Clears earlier notifications, so the size of 1 below counts only this push's
			// notification.
			notifications.cancelAll();
			app.sendBroadcast(c2dm("com.google.android.c2dm.intent.RECEIVE").putExtra("key", push[0]));
			shadowOf(Looper.getMainLooper()).idle();
			// The push key is the assertion message, so a failure names the key that broke.
			assertEquals(push[0], 1, shadowOf(notifications).size());
			Notification notification = shadowOf(notifications).getAllNotifications().get(0);
			// The PendingIntent's saved Intent shows which component a tap on the notification
			// would start.
			Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(push[1], opens.getComponent().getClassName());
		}
	}

	private static Intent c2dm(String action) {
		// Category and package both name the app, so the broadcast reaches only its receiver.
		return new Intent(action).addCategory("com.melrelio.hikematepro").setPackage("com.melrelio.hikematepro");
	}

	private static void setConnected(boolean connected) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// State and detailed state are chosen together, so both network types report the same
		// condition.
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
		// The CONNECTIVITY_ACTION broadcast makes receivers re-read the state set above; idling
		// the looper delivers it before returning.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
