/*
 * Tests the app start in AppMain and the login chooser it opens. A crash file written beforehand
 * must be sent to the stub server in the shared base and then deleted. If sending fails, the file
 * must stay. A start-up report marks the first run with "0" and later runs with "1", and the
 * server's notice number is stored in the settings. The @After method deletes the crash file and
 * clears the server's recorded reports, so no test sees another test's data.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.melrelio.AppTestBase;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.LanguageUtil;
import com.melrelio.wsclient.SoapWebService;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app start, from the launcher to the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class AppMainTest extends AppTestBase {
	/**
	 * The crash file's location under the app's data directory.
	 */
	private static final File CRASH_FILE = new File("/data/data/com.melrelio.hikematepro/error.stacktrace");

	@After
	public void removeCrashFile() {
		CRASH_FILE.delete();
		server.store.crashReports.clear();
		server.store.startUps.clear();
	}

	@Test
	public void firstStartReportsAndOpensTheLoginChooser() throws Exception {
		writeCrashFile("java.lang.IllegalStateException: at the trailhead");
		// The server's last notice number for the device's country. The test expects it to be
		// copied into SettingManager.
		server.store.lastNoticeNo.put(LanguageUtil.getCountry(), 7);

		final Activity splash = Robolectric.buildActivity(AppMain.class).setup().get();
		// The splash starts the login chooser and finishes itself.
		Intent next = waitForStart(splash);

		assertEquals(MashupLoginView.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Intent registration = shadowOf(splash).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", registration.getAction());
		assertEquals("c2dm-sender@example.com", registration.getStringExtra("sender"));
		File root = new File(Environment.getExternalStorageDirectory(), "HikeMatePro");
		// The first start creates both the export and import folders.
		assertTrue(new File(root, "exportfiles").isDirectory() && new File(root, "importfiles").isDirectory());
		assertEquals(1, server.store.crashReports.size());
		assertTrue(server.store.crashReports.get(0).get("Message").contains("at the trailhead"));
		// A crash file that was reported successfully is removed.
		assertFalse("a reported crash file is deleted", CRASH_FILE.exists());
		// "0" marks the first run, and the later start at the end of this test reports "1".
		assertEquals("0", server.store.startUps.get(0).get("ac"));
		assertEquals(7, new SettingManager(splash).getLastNoticeNo());
		assertTrue("3G gathering is on after the first run", new SettingManager(splash).getAutoGathering3g());

		MashupLoginView chooser = Robolectric.buildActivity(MashupLoginView.class, next).setup().get();
		assertNotNull(chooser.loginButton);
		assertNotNull(chooser.woButton);
		assertFalse(chooser.isFinishing());

		// A later start reports itself as a repeated run.
		waitForStart(Robolectric.buildActivity(AppMain.class).setup().get());
		assertEquals("1", server.store.startUps.get(1).get("ac"));
	}

	@Test
	public void crashFileStaysWhenTheReportFails() throws Exception {
		writeCrashFile("java.lang.NullPointerException");
		// Points the SOAP client at an address where the report cannot be delivered. The finally
		// block points it back at the stub, so later tests still reach it.
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			waitForStart(Robolectric.buildActivity(AppMain.class).setup().get());
		} finally {
			pointAppAt(server);
		}
		// The crash file is kept when the report does not get through, and the server records
		// nothing.
		assertTrue(CRASH_FILE.exists());
		assertEquals(0, server.store.crashReports.size());
	}

	private static void writeCrashFile(String text) throws Exception {
		// Creates the data directory, which may not exist yet in the test environment.
		CRASH_FILE.getParentFile().mkdirs();
		FileWriter w = new FileWriter(CRASH_FILE);
		w.write(text);
		w.close();
	}
}
