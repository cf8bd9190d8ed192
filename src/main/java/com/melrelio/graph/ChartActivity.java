/*
 * Plots a stored route as chart series. On creation, and again whenever the radio selection
 * changes, it loads the route points, either parsed from a "routeData" intent string or read by
 * local route id. It copies each point into one reused Location, turns it into a six-value row,
 * collects the rows in pendingPoints and hands them to ChartView before a redraw. The selected
 * radio button decides which values stay real; the other is forced to NaN before conversion. The
 * zoom buttons call into ChartView and then match their enabled state to what the chart reports it
 * can still do.
 */
package com.melrelio.graph;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ZoomControls;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.UnitConversions;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class ChartActivity extends Activity {

	private ChartView chartView;
	/**
	 * Rows gathered during one load pass; emptied after each hand-off to the chart.
	 */
	private final ArrayList<double[]> pendingPoints = new ArrayList<double[]>();
	private String routeVersion;

	private SettingManager settingManager;
	/**
	 * -1 means no time origin yet. The first BY_TIME point sets it, and nothing in this class
	 * resets it, so replots after a radio change measure time from the same origin.
	 */
	private long startTime = -1L;

	private RadioGroup radioGroup;
	private RadioButton speedRadio;
	private RadioButton elevationRadio;
	private RadioButton all;

	private DataManager dataManager;
	private ZoomControls zoomControls;
	private ArrayAdapter<String> arrayAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settingManager = new SettingManager(this);
		dataManager = new DataManager(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mytracks_charts);
		radioGroup = (RadioGroup) findViewById(R.id.chart_radio_group);
		speedRadio = (RadioButton) findViewById(R.id.chart_radio_speed);
		elevationRadio = (RadioButton) findViewById(R.id.chart_radio_elevation);
		all = (RadioButton) findViewById(R.id.chart_radio_all);

		ViewGroup layout = (ViewGroup) findViewById(R.id.elevation_chart);

		chartView = new ChartView(this, 200);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.addView(chartView, params);
		Intent i = getIntent();
		routeVersion = i.getStringExtra("version");
		zoomControls = (ZoomControls) findViewById(R.id.elevation_zoom);
		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoomIn();
			}
		});
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoomOut();
			}
		});

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each change of selection resets the chart and reloads the whole route
						// from the intent; a checked id matching none of the three buttons leaves
						// the chart reset with nothing added.
						chartView.reset();

						RadioButton b = (RadioButton) findViewById(checkedId);
						if (b == speedRadio) {
							onNewTrackPointsDone_speed();

						} else if (b == elevationRadio) {

							onNewTrackPointsDone_Elevation();
						} else if (b == all) {

							onNewTrackPointsDone_Both();
						}
					}
				});
		// The first plot shows both series and is drawn directly, not through the radio listener.
		onNewTrackPointsDone_Both();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Zooms in.
	 */
	private void zoomIn() {
		chartView.zoomIn();
		// After each zoom step both buttons are enabled or disabled from the chart's new limits,
		// so a button greys out at the end of the zoom range.
		zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
	}

	/**
	 * Zooms out.
	 */
	private void zoomOut() {
		chartView.zoomOut();
		zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
	}

	/**
	 * Fills in a data point.
	 * 
	 * @param location
	 *            the location
	 * @param dataPoint
	 *            in and out parameter
	 */
	private void fillDataPoint(Location location, double[] dataPoint) {
		// Every slot starts as NaN; power, cadence and heart rate are never assigned, so those
		// three columns are always NaN.
		double x = Double.NaN;
		double elevation = Double.NaN;
		double speed = Double.NaN;
		double power = Double.NaN;
		double cadence = Double.NaN;
		double heartRate = Double.NaN;
		// Only BY_TIME yields an x value; in any other mode x stays NaN.
		ChartView.Mode mode = chartView.getMode();
		switch (mode) {
		case BY_TIME:
			// The first point fixes the origin at x = 0; with timestamps 1000 and 6000, the second
			// point gets x = 5000.
			if (startTime == -1) {
				startTime = location.getTime();
				x = 0;
			} else {
				x = location.getTime() - startTime;
			}
			break;
		}
		elevation = location.getAltitude();
		if (settingManager.getUnit() == SettingManager.IMPERIAL) {
			// meters to feet
			elevation = location.getAltitude() * UnitConversions.M_TO_FT;
		}

		if (isValidateSpeed(location)) {
			// m/s to km/h
			speed = location.getSpeed() * 3.6F;
			if (settingManager.getUnit() == SettingManager.IMPERIAL) {
				// km/h to mph
				speed = speed * UnitConversions.KM_TO_MI;
			}
		}

		// Row layout is x, elevation, speed, power, cadence, heart rate, so a non-null array needs
		// at least six slots.
		if (dataPoint != null) {
			dataPoint[0] = x;
			dataPoint[1] = elevation;
			dataPoint[2] = speed;
			dataPoint[3] = power;
			dataPoint[4] = cadence;
			dataPoint[5] = heartRate;
		}
	}

	/**
	 * Returns true if we want to plot the speed data.
	 * 
	 * @param trackPoint
	 *            the track point
	 */
	private boolean isValidateSpeed(Location trackPoint) {
		// Only negative speeds are rejected; NaN is not less than zero, so it passes and the
		// converted speed stays NaN.
		return !(trackPoint.getSpeed() < 0);
	}

	/**
	 * Gets called when a new location arrives.
	 * 
	 * @param loc
	 *            the location
	 */
	public void onNewTrackPoint(Location loc) {
		if (LocationUtils.isValidLocation(loc)) {
			// A fresh array per point is needed because callers reuse one Location object for
			// every route point.
			double[] dataPoint = new double[6];
			fillDataPoint(loc, dataPoint);
			pendingPoints.add(dataPoint);
		}
	}

	/**
	 * Refreshes the zoom controls and redraws the chart.
	 */
	private final Runnable updateChart = new Runnable() {
		// Runs on the UI thread because it touches views; the zoom buttons are re-synced before
		// the redraw.
		public void run() {
			zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
			zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
			chartView.invalidate();
		}
	};

	public void onNewTrackPointsDone_Both() {

		ArrayList<RoutePoint> routes;
		// A routeData string in the intent takes priority and is parsed with the version extra
		// read in onCreate.
		if (isServerData()) {
			routes = dataManager.parseStringRouteDataToList(getIntent()
					.getStringExtra("routeData"), routeVersion);
		} else {
			// Without routeData the route is loaded by local_route_id, which becomes 0 when that
			// extra is absent.
			routes = dataManager.getRoutePoint(new ZMID(getIntent()
					.getIntExtra("local_route_id", 0)));
		}

		Location loc = new Location("");
		for (RoutePoint r : routes) {
			loc.setAltitude(r.getAltitude());
			loc.setSpeed(r.getSpeed());
			loc.setTime(r.getTimeStamp());
			onNewTrackPoint(loc);
		}

		// Rows go to the chart in one batch, then the buffer is cleared so the next pass does not
		// add them again.
		chartView.addDataPoints(pendingPoints);
		pendingPoints.clear();
		runOnUiThread(updateChart);

	}

	public void onNewTrackPointsDone_speed() {
		ArrayList<RoutePoint> routes;
		if (isServerData()) {
			routes = dataManager.parseStringRouteDataToList(getIntent()
					.getStringExtra("routeData"), routeVersion);
		} else {
			routes = dataManager.getRoutePoint(new ZMID(getIntent()
					.getIntExtra("local_route_id", 0)));
		}
		Location loc = new Location("");
		for (RoutePoint r : routes) {
			// Only speed is plotted here, so altitude is set to NaN and left out of the chart.
			loc.setAltitude(Double.NaN);
			loc.setSpeed(r.getSpeed());
			loc.setTime(r.getTimeStamp());
			onNewTrackPoint(loc);
		}

		chartView.addDataPoints(pendingPoints);
		pendingPoints.clear();
		runOnUiThread(updateChart);

	}

	public void onNewTrackPointsDone_Elevation() {
		ArrayList<RoutePoint> routes;
		if (isServerData()) {
			routes = dataManager.parseStringRouteDataToList(getIntent()
					.getStringExtra("routeData"), routeVersion);
		} else {
			routes = dataManager.getRoutePoint(new ZMID(getIntent()
					.getIntExtra("local_route_id", 0)));
		}

		Location loc = new Location("");
		for (RoutePoint r : routes) {
			// Only altitude is plotted here, so speed is set to NaN and left out of the chart.
			loc.setAltitude(r.getAltitude());
			// Only elevation is plotted here, so speed is set to NaN, which passes the speed check
			// and stays NaN through conversion.
			loc.setSpeed(Float.NaN);
			loc.setTime(r.getTimeStamp());
			onNewTrackPoint(loc);
		}

		chartView.addDataPoints(pendingPoints);
		pendingPoints.clear();
		runOnUiThread(updateChart);

	}

	private boolean isServerData() {
		Intent i = getIntent();
		String temp = i.getStringExtra("routeData");
		// Any non-null routeData extra counts as server data, including an empty string.
		if (temp != null) {

			return true;
		} else {
			return false;
		}
	}

	public void onBack(View v) {
		// Closes the activity; the View argument is not used.
		finish();
	}
}
