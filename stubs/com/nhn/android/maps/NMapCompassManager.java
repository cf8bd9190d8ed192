/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: the compass
 * that the my-location overlay may turn with. The stand-in overlay does not turn, so the compass
 * reads no sensor.
 */
package com.nhn.android.maps;

import android.app.Activity;

public class NMapCompassManager {
	public NMapCompassManager(Activity activity) {
	}
}
