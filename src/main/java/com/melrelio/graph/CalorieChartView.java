package com.melrelio.graph;

import android.content.Context;

/**
 * History chart of the calories burnt per month or day.
 */
public class CalorieChartView extends HistoryBarChartView {

	public CalorieChartView(Context context, int height) {
		super(context, height, "kcal");
	}
}
