/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more: the activity that hosts a MapView. Its constructor does nothing, so the app may
 * create one by hand.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	/** Whether the activity shows route information; every map activity answers it. */
	protected abstract boolean isRouteDisplayed();
}
