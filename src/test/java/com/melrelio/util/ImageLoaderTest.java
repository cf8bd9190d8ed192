/*
 * Checks that ImageLoader applies a loaded image to a recycled ImageView only while that view
 * still asks for the same key. fetch is overridden to return Base64 PNGs from memory, and the
 * "slow" key is held on a latch so its reply arrives after the view has moved on to another key.
 * Workers hand their results to the UI thread, which runNextPost drains on the test thread.
 */
package com.melrelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The loader's key check: list rows recycle their ImageViews while images are still loading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	/** Waits until a worker has posted to the UI thread, then runs what it posted. */
	private static void runNextPost() throws InterruptedException {
		// A 20-second limit turns a missing post into a test failure rather than a hang.
		long end = System.currentTimeMillis() + 20000;
		// The main looper stays idle until a worker posts; idle() then runs that post.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			assertTrue("nothing was posted to the UI thread", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appliesAResultOnlyWhileTheViewStillShowsItsKey() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears work queued by activity setup, so runNextPost waits for the loader's post alone.
		shadowOf(Looper.getMainLooper()).idle();
		final CountDownLatch slowReply = new CountDownLatch(1);
		ImageLoader loader = new ImageLoader(activity) {
			@Override
			protected String fetch(String key) {
				if (key.equals("slow")) {
					try {
						// Holds the slow load until the test releases it, after the view has been
						// given another key.
						slowReply.await();
					} catch (InterruptedException e) {
						// An interrupted wait yields no image.
						return null;
					}
					return png(Color.BLUE);
				}
				return png(Color.RED);
			}
		};

		ImageView first = new ImageView(activity);
		loader.DisplayImage("red", activity, first);
		runNextPost();
		assertEquals(Color.RED, shownColor(first));

		ImageView recycled = new ImageView(activity);
		loader.DisplayImage("slow", activity, recycled);
		loader.DisplayImage("red", activity, recycled);
		assertEquals("a cached key shows at once", Color.RED, shownColor(recycled));

		slowReply.countDown();
		// The slow load now finishes and posts its blue image; the post runs but must leave red in
		// place.
		runNextPost();
		assertEquals("the late reply for the old key is dropped", Color.RED, shownColor(recycled));

		loader.DisplayImage(null, activity, recycled);
		assertTrue("a null key shows the placeholder", shownColor(recycled) != Color.RED);
	}

	/**
	 * A 4×4 bitmap of one colour, PNG-encoded and then Base64-encoded, the form fetch returns.
	 */
	private static String png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Reads the top-left pixel; any drawable that is not a BitmapDrawable, including none at all,
	 * counts as TRANSPARENT.
	 */
	private static int shownColor(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return Color.TRANSPARENT;
		}
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}
}
