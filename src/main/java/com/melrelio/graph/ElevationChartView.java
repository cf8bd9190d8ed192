package com.melrelio.graph;

import android.content.Context;

import com.melrelio.setting.SettingManager;

/**
 * History chart of the altitude per month or day, in m (unit 0) or ft.
 */
public class ElevationChartView extends HistoryBarChartView {

	public ElevationChartView(Context context, int height, int unit) {
		super(context, height, unit == SettingManager.METRIC ? "m" : "ft");
	}
}
