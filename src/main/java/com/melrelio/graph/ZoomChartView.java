package com.melrelio.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Base of the chart views: holds the points the caller appends ({x, value, ...} arrays) and a
 * zoom level on the x axis. Zoomed in, a chart shows 1/zoomLevel of its x range, starting at
 * offset (a fraction of that range), and a horizontal drag moves this window. Points may be
 * added from any thread; the caller invalidates the view when it wants them drawn.
 */
public abstract class ZoomChartView extends View {

	/** Number of steps on a value axis. */
	protected static final int DIVISIONS = 4;

	protected final ArrayList<double[]> data = new ArrayList<double[]>();

	/** The drawing area inside the labels; the subclass sets it in onDraw. */
	protected final RectF plot = new RectF();

	protected final Paint gridPaint = new Paint();
	protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected int zoomLevel = 1;

	/** Start of the shown x window, as a fraction of the whole x range. */
	protected double offset;

	private final int chartHeight;
	private final int maxZoomLevel;
	private float lastTouchX;

	/**
	 * @param height
	 *            the height in px the chart asks for; it is drawn at the height it gets
	 */
	protected ZoomChartView(Context context, int height, int maxZoomLevel) {
		super(context);
		this.chartHeight = height;
		this.maxZoomLevel = maxZoomLevel;

		gridPaint.setColor(Color.LTGRAY);
		labelPaint.setColor(Color.GRAY);
		labelPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Appends the points; the caller's list itself is not kept, as callers clear it afterwards.
	 */
	public synchronized void addDataPoints(ArrayList<double[]> points) {
		data.addAll(points);
	}

	/**
	 * Drops all points and the zoom.
	 */
	public synchronized void reset() {
		data.clear();
		zoomLevel = 1;
		offset = 0;
	}

	public synchronized boolean canZoomIn() {
		return zoomLevel < maxZoomLevel && data.size() > 1;
	}

	public synchronized boolean canZoomOut() {
		return zoomLevel > 1;
	}

	public void zoomIn() {
		synchronized (this) {
			if (canZoomIn()) {
				zoomTo(zoomLevel + 1);
			}
		}
		invalidate();
	}

	public void zoomOut() {
		synchronized (this) {
			if (canZoomOut()) {
				zoomTo(zoomLevel - 1);
			}
		}
		invalidate();
	}

	/**
	 * Changes the zoom level and keeps the middle of the shown window where it was.
	 */
	private void zoomTo(int level) {
		double middle = offset + 0.5 / zoomLevel;
		zoomLevel = level;
		moveWindow(middle - 0.5 / zoomLevel);
	}

	/**
	 * Lets the shown window start at the given fraction, kept inside the x range.
	 */
	private void moveWindow(double start) {
		offset = Math.max(0, Math.min(1 - 1.0 / zoomLevel, start));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(chartHeight, heightMeasureSpec));
	}

	/**
	 * Takes every touch, so that the chart goes on receiving the moves of a drag. Zoomed in, a
	 * horizontal drag moves the shown window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			synchronized (this) {
				if (zoomLevel > 1 && plot.width() > 0) {
					moveWindow(offset + (lastTouchX - event.getX()) / plot.width() / zoomLevel);
				}
			}
			lastTouchX = event.getX();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Returns {low, high} of an axis that covers min to max in DIVISIONS round steps, at least
	 * one unit each.
	 */
	protected double[] axis(double min, double max) {
		if (max - min < DIVISIONS) {
			max = min + DIVISIONS;
		}
		double step = roundStep((max - min) / DIVISIONS);
		double low = Math.floor(min / step) * step;
		while (low + step * DIVISIONS < max) {
			step = roundStep(step * 1.5);
			low = Math.floor(min / step) * step;
		}
		return new double[] { low, low + step * DIVISIONS };
	}

	/**
	 * The smallest of 1, 2 or 5 times a power of ten that is not below raw.
	 */
	protected double roundStep(double raw) {
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		if (power >= raw) {
			return power;
		} else if (2 * power >= raw) {
			return 2 * power;
		} else if (5 * power >= raw) {
			return 5 * power;
		}
		return 10 * power;
	}

	/**
	 * The y in px of a value on an axis from low to high.
	 */
	protected float toY(double value, double[] axis) {
		return (float) (plot.bottom - (value - axis[0]) / (axis[1] - axis[0]) * plot.height());
	}

	/**
	 * Draws the DIVISIONS + 1 lines of the value grid across the plot.
	 */
	protected void drawGrid(Canvas canvas) {
		for (int i = 0; i <= DIVISIONS; i++) {
			float y = plot.bottom - i * plot.height() / DIVISIONS;
			canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
		}
	}

	/**
	 * Writes the value of each grid line beside the plot, left or right of it, and the unit above
	 * the labels.
	 */
	protected void drawAxisLabels(Canvas canvas, double[] axis, boolean left, String unit) {
		float x;
		if (left) {
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			x = plot.left - labelPaint.getTextSize() / 3;
		} else {
			labelPaint.setTextAlign(Paint.Align.LEFT);
			x = plot.right + labelPaint.getTextSize() / 3;
		}
		double step = (axis[1] - axis[0]) / DIVISIONS;
		for (int i = 0; i <= DIVISIONS; i++) {
			float y = plot.bottom - i * plot.height() / DIVISIONS;
			canvas.drawText(formatValue(axis[0] + i * step), x, y + labelPaint.getTextSize() / 3,
					labelPaint);
		}
		if (unit != null) {
			canvas.drawText(unit, x, plot.top - labelPaint.getTextSize(), labelPaint);
		}
	}

	/**
	 * The width in px that drawAxisLabels needs beside the plot.
	 */
	protected float labelWidth(double[] axis, String unit) {
		float width = unit != null ? labelPaint.measureText(unit) : 0;
		double step = (axis[1] - axis[0]) / DIVISIONS;
		for (int i = 0; i <= DIVISIONS; i++) {
			width = Math.max(width, labelPaint.measureText(formatValue(axis[0] + i * step)));
		}
		return width + labelPaint.getTextSize() * 2 / 3;
	}

	/**
	 * The text of a value on a value axis.
	 */
	protected String formatValue(double value) {
		return String.format("%.0f", value);
	}
}
