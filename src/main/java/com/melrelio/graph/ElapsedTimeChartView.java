package com.melrelio.graph;

import android.content.Context;

import com.melrelio.util.DateUtil;

/**
 * History chart of the workout time per month or day; the values are seconds, labelled as
 * hh:mm:ss on steps of whole minutes or hours.
 */
public class ElapsedTimeChartView extends HistoryBarChartView {

	private static final int MINUTE = 60;
	private static final int HOUR = 3600;
	private static final int[] MINUTE_STEPS = { 1, 2, 5, 10, 15, 30 };

	public ElapsedTimeChartView(Context context, int height) {
		super(context, height, null);
	}

	@Override
	protected double roundStep(double raw) {
		if (raw > 30 * MINUTE) {
			return super.roundStep(raw / HOUR) * HOUR;
		} else if (raw > MINUTE) {
			for (int minutes : MINUTE_STEPS) {
				if (minutes * MINUTE >= raw) {
					return minutes * MINUTE;
				}
			}
		}
		return super.roundStep(raw);
	}

	@Override
	protected String formatValue(double value) {
		return DateUtil.getElapseTimeString((long) value);
	}
}
