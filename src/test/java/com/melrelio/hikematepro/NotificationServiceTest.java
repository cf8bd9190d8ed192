/*
 * Checks NotificationService under Robolectric in two cases. Started with a plain intent, it never
 * goes to the foreground. Started with the FOREGROUND action, it posts an ongoing notification
 * whose tap opens TestActivity, and it leaves the foreground when destroyed.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	@Test
	public void theForegroundActionKeepsAnOngoingNotificationUntilDestroyed() {
		ServiceController<NotificationService> plain = Robolectric.buildService(
				NotificationService.class, new Intent()).create().startCommand(0, 1);
		assertNull("only the FOREGROUND action goes to the foreground", shadowOf(plain.get())
				.getLastForegroundNotification());

		// create must run before startCommand, as on a device; startCommand(0, 1) passes no flags
		// and start id 1.
		ServiceController<NotificationService> controller = Robolectric.buildService(
				NotificationService.class,
				new Intent("com.example.android.apis.FOREGROUND")).create().startCommand(0, 1);
		ShadowService service = shadowOf(controller.get());
		Notification notification = service.getLastForegroundNotification();
		assertNotNull(notification);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// getSavedIntent reads the intent wrapped in the notification's PendingIntent, so this
		// checks the screen a tap would start.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(TestActivity.class.getName(), opens.getComponent().getClassName());

		controller.destroy();
		// The shadow taken before destroy still reports on the same service, so it shows whether
		// destroy left the foreground.
		assertTrue(service.isForegroundStopped());
	}
}
