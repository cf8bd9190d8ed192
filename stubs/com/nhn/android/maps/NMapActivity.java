/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: the activity
 * a map screen extends. The stand-in map needs nothing from its activity, so this is a plain one.
 */
package com.nhn.android.maps;

import android.app.Activity;

public class NMapActivity extends Activity {
}
