package com.melrelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers that read an image's size before decoding it, so large photos are not decoded
 * at full size.
 */
public class BitmapTools {

	/**
	 * Decodes data scaled down by a power of two while the result stays at least reqWidth by
	 * reqHeight. Returns null when the bytes are not an image.
	 */
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The pixel width of the image file, read without decoding its pixels; -1 when the file cannot
	 * be read as an image.
	 */
	public static int getBitmapOfWidth(String filePath) {
		return decodeBounds(filePath).outWidth;
	}

	/**
	 * The pixel height of the image file, read without decoding its pixels; -1 when the file
	 * cannot be read as an image.
	 */
	public static int getBitmapOfHeight(String filePath) {
		return decodeBounds(filePath).outHeight;
	}

	private static BitmapFactory.Options decodeBounds(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options;
	}
}
