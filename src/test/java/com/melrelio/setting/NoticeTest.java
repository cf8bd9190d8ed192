/*
 * Checks the new-notice flow. While the server has a notice the app has not recorded, My page
 * posts a notification that opens NoticeView. Opening the notices from Settings loads the notice
 * page and stores the last number, after which a new My page posts nothing.
 */
package com.melrelio.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrelio.AppTestBase;
import com.melrelio.R;
import com.melrelio.hikematepro.HikeSettingView;
import com.melrelio.hikematepro.MyPageView;
import com.melrelio.util.LanguageUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the notices stops My page's new-notice notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestBase {

	@Test
	public void readingTheNoticesStoresTheLastNumber() throws Exception {
		// The server's last notice for this device's country is number 31.
		server.store.lastNoticeNo.put(LanguageUtil.getCountry(), 31);
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		final MyPageView myPage = Robolectric.buildActivity(MyPageView.class).setup().get();
		waitFor("the new-notice notification", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(notifications).size() == 1;
			}
		});
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(NoticeView.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		// Cleared, so the count of zero at the end can come only from the new My page.
		notifications.cancelAll();

		shadowOf(myPage).clickMenuItem(R.id.setting);
		HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class, waitForStart(myPage)).setup().get();
		settings.findViewById(R.id.setting_notice_layout).performClick();
		final NoticeView notices = Robolectric.buildActivity(NoticeView.class, waitForStart(settings)).setup().get();
		// The WebView is the first child of the content view's first child.
		ViewGroup main = (ViewGroup) ((ViewGroup) notices.findViewById(android.R.id.content)).getChildAt(0);
		WebView page = (WebView) main.getChildAt(0);
		assertEquals("https://m.noticehost.example/HikeMate/notice/noticelist.aspx?ak=101&pk=a&la=" + LanguageUtil.getCurrentlanguage(),
				shadowOf(page).getLastLoadedUrl());
		waitFor("the last notice number", new Callable<Boolean>() {
			public Boolean call() {
				// Read through a new SettingManager; it reaches 31, the server's number, once the
				// page has been read.
				return new SettingManager(notices).getLastNoticeNo() == 31;
			}
		});

		// My page no longer announces that notice.
		List<Thread> before = threads();
		// The threads recorded just before let joinNewThreads wait for My page's own notice check
		// to finish before the count is read.
		Robolectric.buildActivity(MyPageView.class).setup();
		joinNewThreads(before);
		assertEquals(0, shadowOf(notifications).size());
	}
}
