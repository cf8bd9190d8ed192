package com.melrelio.graph;

import android.content.Context;

/**
 * History chart of the altitude per month or day, in m (unit 0) or ft.
 */
public class ElevationChartView extends HistoryBarChartView {

	public ElevationChartView(Context context, int height, int unit) {
		super(context, height, unit == 0 ? "m" : "ft");
	}
}
