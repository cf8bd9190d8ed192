package com.melrelio.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melrelio.R;

/**
 * Bar chart of one value per period for the history screen. A point is {slot, value, ...}: the
 * caller sends 14 slots for a year (slots 1 to 12 are the months) or 35 for a month (slots 1 to
 * 31 are the days), so the highest slot tells which of the two is shown. All history charts share
 * the zoom limits, as the screen zooms them together.
 */
public abstract class HistoryBarChartView extends ZoomChartView {

	private static final int MONTHS = 12;
	private static final int DAYS = 31;
	private static final int MAX_ZOOM_LEVEL = 4;

	private final String unit;
	private final Paint barPaint = new Paint();

	/**
	 * @param height
	 *            the height in px the chart asks for
	 * @param unit
	 *            the unit written above the value axis, or null
	 */
	protected HistoryBarChartView(Context context, int height, String unit) {
		super(context, height, MAX_ZOOM_LEVEL);
		this.unit = unit;
		barPaint.setColor(context.getResources().getColor(R.color.graph_bar_type));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int maxSlot = 0;
		for (double[] point : data) {
			maxSlot = Math.max(maxSlot, (int) point[0]);
		}
		int slots = maxSlot <= MONTHS + 1 ? MONTHS : DAYS;
		// A later point for the same slot replaces the earlier one.
		double[] values = new double[slots + 1];
		double max = 0;
		for (double[] point : data) {
			int slot = (int) point[0];
			if (slot >= 1 && slot <= slots) {
				values[slot] = point[1];
				max = Math.max(max, point[1]);
			}
		}
		double[] axis = axis(0, max);

		float textSize = labelPaint.getTextSize();
		plot.set(labelWidth(axis, unit), textSize * 2, getWidth() - textSize, getHeight()
				- textSize * 2);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}

		drawGrid(canvas);
		drawAxisLabels(canvas, axis, true, unit);
		if (data.isEmpty()) {
			return;
		}

		float slotWidth = plot.width() * zoomLevel / slots;
		float start = (float) (plot.left - offset * slots * slotWidth);
		// Numbers under every slot, or under every second, third ... one where they would crowd.
		int every = (int) Math.ceil(labelPaint.measureText("00") * 3 / 2 / slotWidth);

		labelPaint.setTextAlign(Paint.Align.CENTER);
		canvas.save();
		canvas.clipRect(plot.left, 0, plot.right, getHeight());
		for (int slot = 1; slot <= slots; slot++) {
			float left = start + (slot - 1) * slotWidth;
			if (values[slot] > 0) {
				canvas.drawRect(left + slotWidth / 5, toY(values[slot], axis), left + slotWidth * 4
						/ 5, plot.bottom, barPaint);
			}
			if ((slot - 1) % every == 0) {
				canvas.drawText(Integer.toString(slot), left + slotWidth / 2, plot.bottom + textSize
						* 3 / 2, labelPaint);
			}
		}
		canvas.restore();
	}
}
