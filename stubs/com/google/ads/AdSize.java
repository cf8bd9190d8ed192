/*
 * Stands in for the AdMob SDK (com.google.ads), which is not to be had: the size of an ad view,
 * in density-independent pixels.
 */
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
