package com.melrelio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melrelio.R;
import com.melrelio.soap.hike.route.sResultSet;
import com.melrelio.soapwrapper.RouteWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows server thumbnails in list rows. This class loads route thumbnails by route ID; the other
 * loaders in this package extend it and fetch other images by their own keys.
 *
 * DisplayImage returns at once. A bitmap already in the memory cache is shown immediately;
 * otherwise the view shows the placeholder while the image is fetched off the UI thread, and the
 * decoded bitmap is set on the UI thread only if the view is still bound to the same key, since
 * list rows recycle their views. A null or empty key, or a key without an image, keeps the
 * placeholder.
 */
public class ImageLoader {

	/**
	 * One pool for all loaders. Its threads are daemons, so a pending download never keeps the
	 * process alive.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ImageLoader");
					thread.setDaemon(true);
					return thread;
				}
			});

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final int placeholderId;

	public ImageLoader(Context context) {
		this(context, R.drawable.icon);
	}

	protected ImageLoader(Context context, int placeholderId) {
		this.placeholderId = placeholderId;
	}

	public void DisplayImage(String key, Activity activity, ImageView imageView) {
		imageViews.put(imageView, key);
		Bitmap bitmap = cache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(placeholderId);
		if (key == null || key.length() == 0) {
			return;
		}
		executor.execute(new Loader(key, activity, imageView));
	}

	public void clearCache() {
		cache.clear();
	}

	/**
	 * Runs on a worker thread and blocks on the server. Returns the image as Base64 text, or null
	 * when there is none.
	 */
	protected String fetch(String routeId) {
		sResultSet result = RouteWrapper.getRouteThumbImage_V1(routeId);
		return result == null ? null : result.getRetValue();
	}

	private class Loader implements Runnable {
		private final String key;
		private final Activity activity;
		private final ImageView imageView;

		Loader(String key, Activity activity, ImageView imageView) {
			this.key = key;
			this.activity = activity;
			this.imageView = imageView;
		}

		public void run() {
			byte[] bytes = SoapUtil.getVeiledServerBase64(fetch(key));
			if (bytes == null) {
				return;
			}
			final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				return;
			}
			cache.put(key, bitmap);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (key.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
