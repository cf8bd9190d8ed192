package com.melrelio.hikematepro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while a workout is recorded: started with the FOREGROUND
 * action, it shows an ongoing "recording" notification that opens the workout screen, until it
 * is stopped.
 */
public class NotificationService extends Service {

	static final String ACTION_FOREGROUND = "com.example.android.apis.FOREGROUND";

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "recording";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_FOREGROUND.equals(intent.getAction())) {
			startForeground(NOTIFICATION_ID, createNotification());
		}
		return START_STICKY;
	}

	private Notification createNotification() {
		CharSequence text = getText(R.string.recording);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				TestActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				? PendingIntent.FLAG_IMMUTABLE : 0);

		Notification.Builder builder;
		// From Android 8 a notification is posted on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, text,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		return builder.setSmallIcon(R.drawable.stat_sample).setTicker(text)
				.setContentTitle(getText(R.string.app_name)).setContentText(text)
				.setContentIntent(contentIntent).setOngoing(true).build();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
