/*
 * Drives the support inquiry screen from Settings to the stub server, with the test playing the
 * camera: it reads the output URI from the capture intent, writes a real JPEG there and returns
 * RESULT_OK with no data. NATIVE graphics makes Bitmap compression and decoding real, so the test
 * can decode the image the server received and check its colour. A second test returns from the
 * camera without writing a file and checks that nothing is marked as attached.
 */
package com.melrelio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.melrelio.AppTestBase;
import com.melrelio.DeviceMedia;
import com.melrelio.R;
import com.melrelio.hikematepro.HikeSettingView;

import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking support from Settings, with a photo from the camera (real image coding). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTest extends AppTestBase {

	@Test
	public void anInquiryWithAPhotoReachesTheServer() throws Exception {
		HikeSettingView settings = Robolectric.buildActivity(HikeSettingView.class).setup().get();
		settings.findViewById(R.id.setting_ask).performClick();
		final SupportView support = Robolectric.buildActivity(SupportView.class, waitForStart(settings)).setup().get();

		// A field left empty: the screen's own message, and nothing is sent.
		type(support, R.id.support_title, "Map will not zoom");
		type(support, R.id.support_myEmail, "support.walker@example.com");
		// The comment field is still empty here, so the screen refuses the send with missing_data.
		support.findViewById(R.id.support_send).performClick();
		assertEquals(support.getString(R.string.missing_data), ShadowToast.getTextOfLatestToast());

		// The camera writes its photo where the screen asked it to.
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		TextView mark = (TextView) support.findViewById(R.id.support_isAttached);
		assertEquals(View.GONE, mark.getVisibility());
		type(support, R.id.support_comment, "Pinching does nothing on the Map tab.");
		support.findViewById(R.id.support_photo).performClick();
		// Item 0 of the photo-source dialog is the camera, as the capture action checked below
		// shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(support).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes where EXTRA_OUTPUT points, as a camera app would: a 64×48 red JPEG at quality 90.
		FileOutputStream photo = new FileOutputStream(output.getPath());
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		// The result carries no data intent, so the screen must read the photo from the output
		// path it chose itself.
		shadowOf(support).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(support.getString(R.string.photo_is_attached), mark.getText().toString());

		// The size of the inquiry list before sending is the index the new inquiry takes.
		final int before = server.store.inquiries.size();
		support.findViewById(R.id.support_send).performClick();
		waitFor("the inquiry to be sent", new Callable<Boolean>() {
			public Boolean call() {
				return support.isFinishing();
			}
		});
		assertEquals(support.getString(R.string.success), ShadowToast.getTextOfLatestToast());
		Map<String, String> inquiry = server.store.inquiries.get(before);
		assertEquals("Map will not zoom", inquiry.get("Subject"));
		assertEquals("Pinching does nothing on the Map tab.", inquiry.get("Contents"));
		assertEquals("support.walker@example.com", inquiry.get("EMail"));
		byte[] attached = Base64.decode(inquiry.get("AttachImage"), Base64.DEFAULT);
		Bitmap sent = BitmapFactory.decodeByteArray(attached, 0, attached.length);
		// JPEG is lossy, so the pixel is checked against ranges (red above 200, green below 50)
		// rather than against exact Color.RED.
		assertTrue("the camera's red photo is attached", Color.red(sent.getPixel(10, 10)) > 200 && Color.green(sent.getPixel(10, 10)) < 50);
		assertTrue(inquiry.get("ClientInfo").contains("APP VERSION : 1.0.1"));
		// Runs what the screen still has queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCameraPhotoThatCannotBeReadAttachesNothing() throws Exception {
		SupportView support = Robolectric.buildActivity(SupportView.class).setup().get();
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		support.findViewById(R.id.support_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(support).getNextStartedActivityForResult().intent;
		// No file was written at the output path, so reading the photo fails and the attached mark
		// stays GONE.
		shadowOf(support).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.GONE, support.findViewById(R.id.support_isAttached).getVisibility());
	}
}
