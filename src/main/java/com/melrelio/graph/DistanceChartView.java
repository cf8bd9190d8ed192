package com.melrelio.graph;

import android.content.Context;

import com.melrelio.setting.SettingManager;

/**
 * History chart of the distance per month or day, in km (unit 0) or mi.
 */
public class DistanceChartView extends HistoryBarChartView {

	public DistanceChartView(Context context, int height, int unit) {
		super(context, height, unit == SettingManager.METRIC ? "km" : "mi");
	}
}
