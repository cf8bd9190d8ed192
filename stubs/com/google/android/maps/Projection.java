/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more: conversion between points and pixels of a MapView.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
	/** Pixels relative to the view's top-left corner; fills out (a new Point if null) and returns it. */
	Point toPixels(GeoPoint in, Point out);

	/** The inverse of toPixels. */
	GeoPoint fromPixels(int x, int y);
}
