package com.melrelio.graph;

import android.content.Context;

/**
 * History chart of the number of workouts per month or day.
 */
public class MashupCountChartView extends HistoryBarChartView {

	public MashupCountChartView(Context context, int height) {
		super(context, height, null);
	}
}
