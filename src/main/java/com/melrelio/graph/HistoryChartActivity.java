/*
 * Shows the workout history for the user ID that MashupManager reports as five stacked charts:
 * workout count, distance, elapsed time, calories and elevation, either by month across one year
 * or by day across one month. onCreate builds the charts, wires up a mode spinner, previous/next
 * buttons and shared zoom controls, and then requests the current year's monthly history. Each
 * request goes through the async handler, and its result callback turns the returned rows into
 * fixed-size arrays indexed by month or day. Those arrays pass through the shared pendingPoints
 * buffer into each chart, after which updateChart is scheduled. shownYear, shownMonth and
 * spinnerState track which period and mode are on screen.
 */
package com.melrelio.graph;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.soap.hike.common.HikeCommonHandlerAsync;
import com.melrelio.soap.hike.common.HistoryInfoSet;
import com.melrelio.soap.hike.common.UserHistoryResultSet;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.UnitConversions;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

public class HistoryChartActivity extends Activity {

	/**
	 * Runs the framework teardown first, then stops the ad banner that onCreate started.
	 */
	@Override
	protected void onDestroy() {

		// 광고 중단
		super.onDestroy();
		adManager.stopAd();
	}

	// Workout 정보를 가져오기 위한 핸들러 클래스 Async
	private HikeCommonHandlerAsync hikeCommonHandlerAsync;

	// User 정보를 관리하기 위한 핸들러 클래스 Mashup
	private MashupManager mashupManager;

	private DataManager dataManager;

	private SettingManager settingManager;

	private Spinner spinner;

	private TextView yearTxt;

	private Button rotation;

	/**
	 * Month shown in daily mode; it comes from the date helpers and is also written into yearTxt,
	 * which previous/next read back.
	 */
	private String shownMonth;

	/**
	 * Year shown in monthly mode; previous/next step it by one and send it as a decimal string to
	 * the monthly request.
	 */
	private int shownYear;

	/**
	 * Label of the selected spinner item, compared case-insensitively with the daily string to
	 * decide whether previous/next step by month or by year; it is set only by the spinner
	 * listener.
	 */
	protected String spinnerState;

	// 광고 삽입
	private AdManager adManager;

	// 그래프 적용하기 위한 변수
	private ZoomControls zoomControls;
	private MashupCountChartView chartView_workoutCount;
	private DistanceChartView chartView_distance;
	private ElapsedTimeChartView chartView_time;
	private CalorieChartView chartView_calorie;
	private ElevationChartView chartView_elevation;

	/**
	 * Scratch list reused by all five pending methods: each one fills it with a single series,
	 * hands it to its chart and clears it before the next series is built.
	 */
	private final ArrayList<double[]> pendingPoints = new ArrayList<double[]>();

	/**
	 * Array length for monthly series; rows are placed at indices 1 to 13, so months 1 to 12 fit
	 * and index 0 always stays zero.
	 */
	private final int MONTHVALUE = 14;// 월간
	/**
	 * Array length for daily series; indices 1 to 34 are usable, which covers any day from 1 to
	 * 31, and index 0 always stays zero.
	 */
	private final int DAILY = 35; // 일간

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mashupManager = new MashupManager(this);
		dataManager = new DataManager(this);
		settingManager = new SettingManager(this);
		hikeCommonHandlerAsync = new HikeCommonHandlerAsync();

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.history_charts);

		// 광고 초기화
		adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
		adManager.startAd();

		spinner = (Spinner) findViewById(R.id.spinner);
		yearTxt = (TextView) findViewById(R.id.year_text);
		rotation = (Button) findViewById(R.id.view_point);
		// The orientation toggle is hidden, so its click listener below can't be reached from the
		// screen.
		rotation.setVisibility(View.GONE);

		// set graph

		ViewGroup layout_workoutCount = (ViewGroup) findViewById(R.id.history_workoutCount_chart);
		ViewGroup layout_distance = (ViewGroup) findViewById(R.id.history_distance_chart);
		ViewGroup layout_time = (ViewGroup) findViewById(R.id.history_time_chart);
		ViewGroup layout_calorie = (ViewGroup) findViewById(R.id.history_calorie_chart);
		ViewGroup layout_elevation = (ViewGroup) findViewById(R.id.history_elevation_chart);

		// 화면 비율에 따른 계산값 적용
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Chart drawing height is 10/23 of the display height in integer arithmetic; for example,
		// 1150 px gives 500.
		int height = (display.getHeight() * 10) / 23;

		chartView_workoutCount = new MashupCountChartView(this, height);
		chartView_distance = new DistanceChartView(this, height,
				settingManager.getUnit());
		chartView_time = new ElapsedTimeChartView(this, height);
		chartView_calorie = new CalorieChartView(this, height);
		chartView_elevation = new ElevationChartView(this, height,
				settingManager.getUnit());

		// The container slot is 10/25 of the display height, a little less than the drawing height
		// passed above; 1150 px gives 460.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ((display.getHeight() * 10) / 25));

		layout_workoutCount.addView(chartView_workoutCount, lp);
		layout_distance.addView(chartView_distance, lp);
		layout_time.addView(chartView_time, lp);
		layout_calorie.addView(chartView_calorie, lp);
		layout_elevation.addView(chartView_elevation, lp);

		zoomControls = (ZoomControls) findViewById(R.id.history_zoom);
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

		// Previous/next first clear every chart, then step the period according to spinnerState
		// and request new data; the label updates right away, while the charts fill in only when
		// the reply arrives.
		findViewById(R.id.previous).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						resetAllChart();

						if (spinnerState.equalsIgnoreCase(getResources()
								.getString(R.string.daily))) {

							// In daily mode the month is derived from the label text plus "-01",
							// so yearTxt must hold the month in the form the date helpers return.
							shownMonth = dataManager
									.getPreviousMonth(yearTxt.getText()
											.toString() + "-01");

							onNewTrackPointsDone_Daily(mashupManager
									.getUserId(), shownMonth);

							yearTxt.setText(shownMonth);

						} else {

							// In monthly mode only the integer year moves, with no lower or upper
							// bound.
							shownYear--;
							onNewTrackPointsDone(mashupManager.getUserId(),
									Integer.toString(shownYear));
							yearTxt.setText(Integer.toString(shownYear));

						}
					}
				});

		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				resetAllChart();

				if (spinnerState.equalsIgnoreCase(getResources().getString(
						R.string.daily))) {

					shownMonth = dataManager.getNextMonth(yearTxt.getText()
							.toString()
							+ "-01");

					onNewTrackPointsDone_Daily(mashupManager.getUserId(),
							shownMonth);

					yearTxt.setText(shownMonth);

				} else {

					shownYear++;
					onNewTrackPointsDone(mashupManager.getUserId(), Integer
							.toString(shownYear));
					yearTxt.setText(Integer.toString(shownYear));

				}
			}
		});

		// The position follows the adapter order built below, where 0 is monthly and 1 is daily;
		// switching to daily always jumps back to the current month, while monthly keeps
		// shownYear.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {

				spinnerState = parent.getItemAtPosition(position).toString();

				switch (position) {
				case 0:

					resetAllChart();

					onNewTrackPointsDone(mashupManager.getUserId(), Integer
							.toString(shownYear));

					yearTxt.setText(Integer.toString(shownYear));

					break;
				case 1:

					resetAllChart();

					shownMonth = dataManager.getThisMonth();

					onNewTrackPointsDone_Daily(mashupManager.getUserId(),
							shownMonth);

					yearTxt.setText(shownMonth);
					break;

				default:
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		rotation.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				int old = getRequestedOrientation();
				if (old == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}

			}
		});

		// spinner ArrayAdapter 생성
		String[] spinnerItem = {
				getResources().getString(R.string.monthly),
				getResources().getString(R.string.daily) };

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerItem);

		// spinner dropdown 리스트 만들기
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// spinner에 ArrayAdapter 추가하기
		spinner.setAdapter(arrayAdapter);

		// Starts in monthly mode for the current year; the year string must parse as an int, or
		// onCreate throws NumberFormatException.
		shownYear = Integer.parseInt(dataManager.getThisYear());
		shownMonth = dataManager.getThisMonth();

		yearTxt.setText(Integer.toString(shownYear));

		onNewTrackPointsDone(mashupManager.getUserId(), Integer
				.toString(shownYear));

		// Syncs the zoom buttons and redraws before any data has arrived.
		runOnUiThread(updateChart);

	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Zoom is applied to all five charts together so they change in step.
	 */
	private void zoomIn() {
		chartView_workoutCount.zoomIn();
		chartView_distance.zoomIn();
		chartView_time.zoomIn();
		chartView_calorie.zoomIn();
		chartView_elevation.zoomIn();

		// Each set call overwrites the one before it, so the buttons end up reflecting only the
		// elevation chart's limits.
		zoomControls.setIsZoomInEnabled(chartView_workoutCount.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_workoutCount.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_distance.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_distance.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_time.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_time.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_calorie.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_calorie.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_elevation.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_elevation.canZoomOut());
	}

	private void zoomOut() {
		chartView_workoutCount.zoomOut();
		chartView_distance.zoomOut();
		chartView_time.zoomOut();
		chartView_calorie.zoomOut();
		chartView_elevation.zoomOut();

		// The same overwrite order as in zoomIn applies here, so the last pair decides the
		// buttons' state.
		zoomControls.setIsZoomInEnabled(chartView_workoutCount.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_workoutCount.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_distance.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_distance.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_time.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_time.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_calorie.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_calorie.canZoomOut());
		zoomControls.setIsZoomInEnabled(chartView_elevation.canZoomIn());
		zoomControls.setIsZoomOutEnabled(chartView_elevation.canZoomOut());

	}

	/**
	 * Requests the monthly totals for one year; the callback runs later, so every chart update
	 * happens there and not when this method returns.
	 */
	public void onNewTrackPointsDone(String userId, String year) {

		// new track points done
		// show workout log
		hikeCommonHandlerAsync.GetMonthlyHistoryFromUserID_V1(userId, year,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				Objects.requireNonNull(hikeCommonHandlerAsync).new GetMonthlyHistoryFromUserID_V1ResultHandler() {

					@Override
					protected void onResult(UserHistoryResultSet result) {

						super.onResult(result);

						// On failure the server's message is shown in a dialog and the charts keep
						// what they held, which after previous/next is the reset state.
						if (result.getIsSuccess() == true) {

							// An empty reply clears the charts, but the pending calls below still
							// run and add an all-zero series for each chart.
							if (result.getResultSet().size() == 0) {
								resetAllChart();
							}

							Vector<HistoryInfoSet> resultSet = result
									.getResultSet();

							pendingMashupCount(resultSet, MONTHVALUE);

							pendingDistanceData(resultSet, MONTHVALUE);
							pendingElapedTimeData(resultSet, MONTHVALUE);
							pendingCalorieData(resultSet, MONTHVALUE);
							pendingElevationData(resultSet, MONTHVALUE);

						} else {
							mashupManager.showAlertDialog(
									HistoryChartActivity.this, result
											.getErrorMessage(), false);
						}
					}

					// Network or parse errors leave the charts as they were and show the
					// message.
					protected void onError(Exception ex) {
						super.onError(ex);
						System.out.println(ex.getMessage());
						mashupManager.showAlertDialog(
								HistoryChartActivity.this, ex.getMessage(), false);
					}
				});
	}

	/**
	 * Daily counterpart of onNewTrackPointsDone, with the same flow but keyed by the month string
	 * and using DAILY-length series.
	 */
	public void onNewTrackPointsDone_Daily(String userId, String month) {

		// new track points done
		// show workout log
		hikeCommonHandlerAsync.GetDailyHistoryFromUserID_V1(userId, month,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				Objects.requireNonNull(hikeCommonHandlerAsync).new GetDailyHistoryFromUserID_V1ResultHandler() {

					@Override
					protected void onResult(UserHistoryResultSet result) {

						super.onResult(result);

						if (result.getIsSuccess() == true) {

							if (result.getResultSet().size() == 0) {
								resetAllChart();
							}
							Vector<HistoryInfoSet> resultSet = result
									.getResultSet();

							pendingMashupCount(resultSet, DAILY);

							pendingDistanceData(resultSet, DAILY);
							pendingElapedTimeData(resultSet, DAILY);
							pendingCalorieData(resultSet, DAILY);
							pendingElevationData(resultSet, DAILY);

						} else {
							mashupManager.showAlertDialog(
									HistoryChartActivity.this, result
											.getErrorMessage(), false);
						}

					}

					// Errors here are passed to the base handler and shown, and leave the charts as
					// they were.
					protected void onError(Exception ex) {
						super.onError(ex);
						mashupManager.showAlertDialog(
								HistoryChartActivity.this, ex.getMessage(), false);
					}
				});
	}

	/**
	 * Refreshes the zoom button state and invalidates every chart so it redraws; runOnUiThread
	 * runs this at once on the UI thread and posts it otherwise.
	 */
	final private Runnable updateChart = new Runnable() {
		public void run() {

			zoomControls.setIsZoomInEnabled(chartView_workoutCount.canZoomIn());
			zoomControls
					.setIsZoomOutEnabled(chartView_workoutCount.canZoomOut());
			zoomControls.setIsZoomInEnabled(chartView_distance.canZoomIn());
			zoomControls.setIsZoomOutEnabled(chartView_distance.canZoomOut());
			zoomControls.setIsZoomInEnabled(chartView_time.canZoomIn());
			zoomControls.setIsZoomOutEnabled(chartView_time.canZoomOut());
			zoomControls.setIsZoomInEnabled(chartView_calorie.canZoomIn());
			zoomControls.setIsZoomOutEnabled(chartView_calorie.canZoomOut());
			zoomControls.setIsZoomInEnabled(chartView_elevation.canZoomIn());
			zoomControls.setIsZoomOutEnabled(chartView_elevation.canZoomOut());

			chartView_workoutCount.invalidate();
			chartView_distance.invalidate();
			chartView_time.invalidate();
			chartView_calorie.invalidate();
			chartView_elevation.invalidate();

		}
	};

	/**
	 * Clears all five charts and schedules a redraw; it runs before each new request and on empty
	 * replies.
	 */
	private void resetAllChart() {

		chartView_workoutCount.reset();
		chartView_distance.reset();
		chartView_time.reset();
		chartView_calorie.reset();
		chartView_elevation.reset();

		runOnUiThread(updateChart);

	}

	/**
	 * Turns the rows into one point per index: result[i] holds the value of the row whose date
	 * parses to i, later rows with the same date overwrite earlier ones, and indices with no row
	 * stay 0. For example, rows dated 3 and 5 with counts 2 and 1 give points (3,2) and (5,1),
	 * with zeros elsewhere.
	 */
	private void pendingMashupCount(Vector<HistoryInfoSet> resultSet,
			int dataSize) {

		int date;
		double[] result = new double[dataSize];

		for (HistoryInfoSet historyInfoSet : resultSet) {
			// getDate must be a plain integer string; anything else throws NumberFormatException
			// and aborts the rest of the callback.
			date = Integer.parseInt(historyInfoSet.getDate());
			for (int i = 1; i < dataSize; i++) {
				if (i == date) {
					result[i] = Double.parseDouble(historyInfoSet
							.getMashupCount());
				}
			}
		}

		double[] tmp = null;
		for (int i = 0; i < result.length; i++) {
			// Each point holds six doubles, with x at index 0 and the value at index 1; the other
			// four slots stay zero.
			tmp = new double[6];
			tmp[0] = i;
			tmp[1] = result[i];
			pendingPoints.add(tmp);
		}
		chartView_workoutCount.addDataPoints(pendingPoints);
		this.pendingPoints.clear();
		runOnUiThread(updateChart);

	}

	/**
	 * Places values the same way as pendingMashupCount, then keeps distances as they are in metric
	 * mode and otherwise multiplies them by KM_TO_MI, so 10 becomes about 6.21.
	 */
	private void pendingDistanceData(Vector<HistoryInfoSet> resultSet,
			int dataSize) {

		int date;
		double[] result = new double[dataSize];

		for (HistoryInfoSet historyInfoSet : resultSet) {
			date = Integer.parseInt(historyInfoSet.getDate());
			for (int i = 1; i < dataSize; i++) {
				if (i == date) {
					result[i] = Double.parseDouble(historyInfoSet.getDistance());
				}
			}
		}

		double[] tmp = null;
		for (int i = 0; i < result.length; i++) {
			tmp = new double[6];
			tmp[0] = i;
			if (settingManager.getUnit() == SettingManager.METRIC) {
				tmp[1] = result[i];
			} else {
				// 1km = 0.621371192 miles
				tmp[1] = result[i] * UnitConversions.KM_TO_MI;

			}

			this.pendingPoints.add(tmp);
		}
		chartView_distance.addDataPoints(pendingPoints);
		this.pendingPoints.clear();
		runOnUiThread(updateChart);

	}

	/**
	 * Elapsed times are charted exactly as parsed, with no unit conversion.
	 */
	private void pendingElapedTimeData(Vector<HistoryInfoSet> resultSet,
			int dataSize) {

		int date;
		double[] result = new double[dataSize];

		for (HistoryInfoSet historyInfoSet : resultSet) {
			date = Integer.parseInt(historyInfoSet.getDate());
			for (int i = 1; i < dataSize; i++) {
				if (i == date) {
					result[i] = Double.parseDouble(historyInfoSet
							.getElapsedTime());
				}
			}
		}

		double[] tmp = null;
		for (int i = 0; i < result.length; i++) {
			tmp = new double[6];
			tmp[0] = i;
			tmp[1] = result[i];
			this.pendingPoints.add(tmp);
		}

		chartView_time.addDataPoints(pendingPoints);
		this.pendingPoints.clear();
		runOnUiThread(updateChart);
	}

	private void pendingCalorieData(Vector<HistoryInfoSet> resultSet,
			int dataSize) {

		int date;
		double[] result = new double[dataSize];

		for (HistoryInfoSet historyInfoSet : resultSet) {
			date = Integer.parseInt(historyInfoSet.getDate());
			for (int i = 1; i < dataSize; i++) {
				if (i == date) {
					result[i] = Double
							.parseDouble(historyInfoSet.getCalorie());
				}
			}
		}

		double[] tmp = null;
		for (int i = 0; i < result.length; i++) {
			tmp = new double[6];
			tmp[0] = i;
			tmp[1] = result[i];
			this.pendingPoints.add(tmp);
		}

		chartView_calorie.addDataPoints(pendingPoints);
		this.pendingPoints.clear();
		runOnUiThread(updateChart);
	}

	/**
	 * Altitudes are kept as they are in metric mode and otherwise multiplied by M_TO_FT, so 100
	 * becomes about 328.08.
	 */
	private void pendingElevationData(Vector<HistoryInfoSet> resultSet,
			int dataSize) {

		int date;
		double[] result = new double[dataSize];

		for (HistoryInfoSet historyInfoSet : resultSet) {
			date = Integer.parseInt(historyInfoSet.getDate());
			for (int i = 1; i < dataSize; i++) {
				if (i == date) {
					result[i] = Double
							.parseDouble(historyInfoSet.getAltitude());
				}
			}
		}

		double[] tmp = null;
		for (int i = 0; i < result.length; i++) {
			tmp = new double[6];
			tmp[0] = i;
			if (settingManager.getUnit() == SettingManager.METRIC) {
				tmp[1] = result[i];
			} else {
				// 1m = 3.2808399 feet
				tmp[1] = result[i] * UnitConversions.M_TO_FT;
			}

			this.pendingPoints.add(tmp);
		}

		chartView_elevation.addDataPoints(pendingPoints);
		this.pendingPoints.clear();
		runOnUiThread(updateChart);
	}

}
