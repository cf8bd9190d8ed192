/*
 * Reacts to four broadcasts: GPS fix changes, connectivity changes, and C2DM push registration and
 * push messages. A fix change updates isGpsFix and passes it to the GpsStatus listener. That flag
 * then gates the connectivity branch: when the network is down, a fix is held and airplane mode is
 * off, a Timer builds a TeleComInfo record from the current location and network operator and
 * stores it through DataManager. When the connection returns the timer is cancelled and isFirst is
 * reset, so the next offline run tags its first record differently. Push messages are mapped by
 * their key extra to a text resource and an activity, and shown as a status bar notification.
 */
package com.melrelio.hikematepro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mypage.NewCommentWorkOutListView_Ver2;
import com.melrelio.profile.FriendsWorkoutView_Ver2;
import com.melrelio.setting.NoticeView;
import com.melrelio.setting.SettingManager;
import com.melrelio.vo.TeleComInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ConnReceiver extends BroadcastReceiver {

	/**
	 * Shared with the timer task, and replaced by a new DataManager on every connectivity
	 * broadcast.
	 */
	private static DataManager dataManager;

	/**
	 * Push message kinds; setMessge and setNotify compare the key extra of a received message
	 * against these names, ignoring case.
	 */
	private enum serverKey {
		PNS_NEW_FRIEND, PNS_NEW_COMMENT, PNS_FRIEND_WORKOUT, PNS_NOTICE
	}

	// gpsStatus
	private GpsStatus gpsStatus;

	/**
	 * Must be called before a GPS_FIX_CHANGE broadcast arrives, because onReceive calls the
	 * listener directly.
	 */
	public void setGpsStatus(GpsStatus gpsStatus) {
		this.gpsStatus = gpsStatus;
	}

	/**
	 * Starts false, so no offline logging can begin until a fix broadcast has set it true.
	 */
	private boolean isGpsFix;
	/**
	 * Static and overwritten on each onReceive call; the timer task reads it later to reach
	 * resources and the package manager.
	 */
	private static Context context;
	private TelephonyManager mTelephonyMgr;
	/**
	 * At most one logging timer per receiver: it is cancelled before a new one is made and again
	 * when the connection returns.
	 */
	private Timer timer;

	@Override
	public void onReceive(Context context, Intent intent) {
		Boolean isAirPlaneMode = false;
		this.context = context;
		final String action = intent.getAction();

		if (action.equals("android.location.GPS_FIX_CHANGE")) {
			// read the fix state (toggled when the broadcast has none) and notify the listener
			Log.d("zeroone", "GPS_FIX_CHANGE : " + "");
			isGpsFix = intent.getBooleanExtra("enabled", !isGpsFix);
			gpsStatus.getGpsSatellite(isGpsFix);
		}

		else if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			dataManager = new DataManager(context);
			mTelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// CheckConnection
			if (Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
				// 비행기 모드일때.
				isAirPlaneMode = true;
			}
			Boolean isConnection = dataManager.isConnection();
			// Logging starts only when all three hold: no connection, a GPS fix, and airplane mode
			// off (a system setting value of 1 means on). If the network is down but either of the
			// other two fails, neither branch runs and a timer that is already running keeps
			// going.
			if (!isConnection && isGpsFix&&!isAirPlaneMode) {
				// Cancelling first keeps a repeated offline broadcast from leaving two timers
				// writing records.
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}
				// record the position every two minutes while offline
				timer = new Timer();
				// Zero delay with a period of 2 * 60 * 1000 = 120000 ms, so the first record is
				// written at once.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Location location = dataManager.getCurrentLocation();
						String osVersion = Build.VERSION.SDK;
						String ISOCountryCode = Locale.getDefault().getCountry();
						int MobileCountryCode = 0;
						int MobileNetworkCode = 0;
						String Provider = "unknow";
						String networkOperator = mTelephonyMgr
								.getNetworkOperator();

						// An empty operator string leaves both codes at 0 and the provider at its
						// default. Otherwise the first three characters are parsed as the country
						// code and the next two as the network code, so "12345" gives 123 and 45.
						if (!networkOperator.equals("")) {
							MobileCountryCode = Integer.valueOf(networkOperator.substring(0, 3));
							MobileNetworkCode = Integer.valueOf(networkOperator.substring(3, 5));
							Provider = mTelephonyMgr.getNetworkOperatorName();
						}
						String phoneKind = Build.MODEL;
						PackageInfo pinfo;
						String appVersion = "";
						// If the package lookup fails, the version stays an empty string.
						try {
							pinfo = context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0);
							appVersion = pinfo.versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						TeleComInfo insertData = null;

						// The first record after going offline is tagged "in" and all later ones
						// "con". The flag goes back to true only when a connectivity broadcast
						// finds the network up. The int cast truncates the accuracy, so 12.7
						// becomes 12.
						if (isFirst) {
							insertData = new TeleComInfo.Builder()
									.appName(
											context.getResources().getString(
													R.string.app_name))
									.appVersion(appVersion).description("in")
									.deviceID(phoneKind).gpsStrength(0)
									.osName("Adnroid").phoneKind(phoneKind)
									.provider(Provider)
									.iSOCountryCode(ISOCountryCode)
									.mobileCountryCode(
											String.valueOf(MobileCountryCode))
									.mobileNetworkCode(
											String.valueOf(MobileNetworkCode))
									.date(location.getTime())
									.latitude(location.getLatitude())
									.longitude(location.getLongitude())
									.gpsStrength((int) location.getAccuracy())
									.osVersion(osVersion).build();

							isFirst = false;
						} else {
							insertData = new TeleComInfo.Builder()
									.appName(
											context.getResources().getString(
													R.string.app_name))
									.appVersion(appVersion).description("con")
									.deviceID(phoneKind).gpsStrength(0)
									.osName("Adnroid").phoneKind(phoneKind)
									.provider(Provider)
									.iSOCountryCode(ISOCountryCode)
									.mobileCountryCode(
											String.valueOf(MobileCountryCode))
									.mobileNetworkCode(
											String.valueOf(MobileNetworkCode))
									.date(location.getTime())
									.latitude(location.getLatitude())
									.longitude(location.getLongitude())
									.gpsStrength((int) location.getAccuracy())
									.osVersion(osVersion).build();

						}
						dataManager.insertTelecomInfo(insertData);
					}

				}, 0, 2 * 60 * 1000);

			} else if (isConnection

			) {

				Log.d("zeroone", "isConnection");
				// Stops offline logging as soon as a connection is reported.
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}

				isFirst = true;
			}

		}

		else if (intent.getAction().equals(
				"com.google.android.c2dm.intent.REGISTRATION")) {
			// Stored as delivered; if the extra is absent, getStringExtra yields null and that is
			// what gets saved.
			String registration = intent.getStringExtra("registration_id");
			SettingManager setMan = new SettingManager(context);
			setMan.setC2dmReg(registration);

		} else if (intent.getAction().equals(
				"com.google.android.c2dm.intent.RECEIVE")) {
			setMessge(intent, context);
		}

	}

	/**
	 * Fetched again on each setNotify call.
	 */
	private NotificationManager nm;
	protected boolean isFirst = true;

	private void showToast() {
		Toast.makeText(context, "3G음영 지역이다 찾았스", Toast.LENGTH_LONG).show();

	}

	/**
	 * Appends one line per call with latitude, longitude, date and country code to a fixed file
	 * path; any exception is swallowed.
	 */
	private void wirter3g(TeleComInfo insertData) {

		FileWriter fw;
		try {
			File file = new File("/mnt/sdcard/3g.txt");
			fw = new FileWriter(file, true);
			BufferedWriter bos = new BufferedWriter(fw);
			bos.append("getLatitude : " + insertData.getLatitude());
			bos.append("getLongitude : " + insertData.getLongitude());
			bos.append("getDate : " + insertData.getDate());
			bos.append("getMobileCountryCode : "
					+ insertData.getMobileCountryCode());
			bos.append("\n");
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	/**
	 * Maps the key extra to a text resource and passes both to setNotify; a key matching none of
	 * the four names posts nothing.
	 */
	private void setMessge(Intent intent, Context context) {

		String key = intent.getStringExtra("key");
		String message = "";
		if (key.equalsIgnoreCase(serverKey.PNS_NEW_COMMENT.toString())) {
			message = context.getResources().getString(
					R.string.notify_new_commnet);
			setNotify(context, message, key);
		}

		else if (key.equalsIgnoreCase(serverKey.PNS_NEW_FRIEND.toString())) {
			message = context.getResources().getString(
					R.string.notify_new_friends);
			setNotify(context, message, key);
		}

		else if (key.equalsIgnoreCase(serverKey.PNS_NOTICE.toString())) {
			message = context.getResources().getString(
					R.string.notify_new_notice);
			setNotify(context, message, key);
		}

		else if (key.equalsIgnoreCase(serverKey.PNS_FRIEND_WORKOUT.toString())) {
			message = context.getResources().getString(
					R.string.notify_new_friends_workout);
			setNotify(context, message, key);
		}
	}

	/**
	 * Builds a notification with sound, vibration, lights and auto-cancel; key chooses which
	 * activity opens when it is tapped.
	 */
	private void setNotify(Context context, String message, String key) {

		// notificationManger
		nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

		// add_notifiaciton
		int icon = R.drawable.new_icon;
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		// change Default
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// extended Notification
		CharSequence contentTitle = "HikeMatePro";
		CharSequence contentText = message;

		if (key.equalsIgnoreCase(serverKey.PNS_FRIEND_WORKOUT.toString())) {
			Intent notificationIntent = new Intent(context,
					FriendsWorkoutView_Ver2.class);
			// Request code 0 with FLAG_UPDATE_CURRENT means notifications aimed at the same
			// activity share one PendingIntent, which is updated rather than duplicated.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);

		}

		else if (key.equalsIgnoreCase(serverKey.PNS_NEW_COMMENT.toString())) {

			Intent notificationIntent = new Intent(context,
					NewCommentWorkOutListView_Ver2.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);

		}

		else if (key.equalsIgnoreCase(serverKey.PNS_NEW_FRIEND.toString())) {
			Intent notificationIntent = new Intent(context, FriendsList.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);

		}

		else if (key.equalsIgnoreCase(serverKey.PNS_NOTICE.toString())) {
			Intent notificationIntent = new Intent(context, NoticeView.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);

		}

		// A random id from 0 to 999999 lets separate notifications usually stack rather than
		// replace each other; two that draw the same id replace one another.
		final Random r = new Random();
		int id = r.nextInt(1000000);
		nm.notify(id, notification);

	}

	/**
	 * Callback for fix changes; it receives the state read from each GPS_FIX_CHANGE broadcast.
	 */
	public interface GpsStatus {
		public void getGpsSatellite(boolean fix);
	}

}
