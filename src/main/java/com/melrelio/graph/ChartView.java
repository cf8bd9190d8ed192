package com.melrelio.graph;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.melrelio.R;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.DateUtil;

/**
 * Chart of a workout: the elevation as a filled area on the left axis and the speed as a line on
 * the right axis. A point is {x, elevation, speed, power, cadence, heart rate}, with x in ms since
 * the first point; NaN means the point has no such value. Elevation and speed arrive in the unit
 * SettingManager.getUnit() gives (0 m and km/h, 1 ft and mi/h), which the axes are labelled in.
 */
public class ChartView extends ZoomChartView {

	public enum Mode {
		BY_DISTANCE, BY_TIME
	}

	private static final int MAX_ZOOM_LEVEL = 10;

	/** Steps between the time labels under the chart. */
	private static final int TIME_STEPS = 4;

	private static final int ELEVATION = 1;
	private static final int SPEED = 2;

	private final SettingManager settingManager;
	private final Paint elevationFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint elevationBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Mode mode = Mode.BY_TIME;

	/**
	 * @param height
	 *            the height in px the chart asks for
	 */
	public ChartView(Context context, int height) {
		super(context, height, MAX_ZOOM_LEVEL);
		settingManager = new SettingManager(context);

		Resources res = context.getResources();
		float lineWidth = 2 * res.getDisplayMetrics().density;
		elevationFillPaint.setColor(res.getColor(R.color.elevation_fill));
		elevationFillPaint.setStyle(Paint.Style.FILL);
		elevationBorderPaint.setColor(res.getColor(R.color.elevation_border));
		elevationBorderPaint.setStyle(Paint.Style.STROKE);
		elevationBorderPaint.setStrokeWidth(lineWidth);
		speedPaint.setColor(res.getColor(R.color.speed_border));
		speedPaint.setStyle(Paint.Style.STROKE);
		speedPaint.setStrokeWidth(lineWidth);
	}

	public Mode getMode() {
		return mode;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		double minX = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double minElevation = Double.POSITIVE_INFINITY;
		double maxElevation = Double.NEGATIVE_INFINITY;
		double maxSpeed = 0;
		for (double[] point : data) {
			if (!Double.isNaN(point[0])) {
				minX = Math.min(minX, point[0]);
				maxX = Math.max(maxX, point[0]);
			}
			if (!Double.isNaN(point[ELEVATION])) {
				minElevation = Math.min(minElevation, point[ELEVATION]);
				maxElevation = Math.max(maxElevation, point[ELEVATION]);
			}
			if (!Double.isNaN(point[SPEED])) {
				maxSpeed = Math.max(maxSpeed, point[SPEED]);
			}
		}
		if (minElevation > maxElevation) {
			minElevation = 0;
			maxElevation = 0;
		}
		double[] elevationAxis = axis(minElevation, maxElevation);
		double[] speedAxis = axis(0, maxSpeed);

		boolean metric = settingManager.getUnit() == SettingManager.METRIC;
		String elevationUnit = metric ? "m" : "ft";
		String speedUnit = metric ? "km/h" : "mi/h";
		float textSize = labelPaint.getTextSize();
		plot.set(labelWidth(elevationAxis, elevationUnit), textSize * 2,
				getWidth() - labelWidth(speedAxis, speedUnit), getHeight() - textSize * 2);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}

		drawGrid(canvas);
		drawAxisLabels(canvas, elevationAxis, true, elevationUnit);
		drawAxisLabels(canvas, speedAxis, false, speedUnit);
		if (minX > maxX) {
			return;
		}

		// The shown part of the x range; one point alone gets a range of 1 ms.
		double span = Math.max(maxX - minX, 1);
		double from = minX + offset * span;
		double shown = span / zoomLevel;

		labelPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i <= TIME_STEPS; i++) {
			double x = from + i * shown / TIME_STEPS;
			canvas.drawText(DateUtil.getElapseTimeString((long) ((x - minX) / 1000)),
					plot.left + i * plot.width() / TIME_STEPS, plot.bottom + textSize * 3 / 2,
					labelPaint);
		}

		canvas.save();
		canvas.clipRect(plot);
		drawSeries(canvas, ELEVATION, elevationAxis, from, shown, elevationBorderPaint,
				elevationFillPaint);
		drawSeries(canvas, SPEED, speedAxis, from, shown, speedPaint, null);
		canvas.restore();
	}

	/**
	 * Draws one value of the points as a line, with the area under it filled when fill is given.
	 * A point without the value (NaN) breaks the line.
	 */
	private void drawSeries(Canvas canvas, int index, double[] axis, double from, double shown,
			Paint line, Paint fill) {
		Path linePath = new Path();
		Path areaPath = new Path();
		boolean open = false;
		float lastX = 0;
		for (double[] point : data) {
			if (Double.isNaN(point[0]) || Double.isNaN(point[index])) {
				if (open) {
					areaPath.lineTo(lastX, plot.bottom);
					areaPath.close();
					open = false;
				}
				continue;
			}
			float x = (float) (plot.left + (point[0] - from) / shown * plot.width());
			float y = toY(point[index], axis);
			if (open) {
				linePath.lineTo(x, y);
				areaPath.lineTo(x, y);
			} else {
				linePath.moveTo(x, y);
				areaPath.moveTo(x, plot.bottom);
				areaPath.lineTo(x, y);
				open = true;
			}
			lastX = x;
		}
		if (open) {
			areaPath.lineTo(lastX, plot.bottom);
			areaPath.close();
		}
		if (fill != null) {
			canvas.drawPath(areaPath, fill);
		}
		canvas.drawPath(linePath, line);
	}
}
