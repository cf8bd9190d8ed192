/*
 * Runs a live workout recording screen: a paged workspace holds a meter page, an elevation and
 * speed chart page, a lap table page and a goal page, all fed from the same running totals.
 * DataManager delivers GPS fixes to GPS_updated; while a workout is started and not paused, each
 * fix adds distance and elevation gain, is stored as a route point when it passes a movement
 * filter, and, while the display is shown, refreshes the pages and goal progress, and may trigger
 * social broadcasts. State is held in instance fields, a few static fields and the default
 * SharedPreferences. Those preferences are written on each counted fix, so onCreate and onResume
 * can rebuild the chronometers, totals and chart after the activity is recreated. Starting goes
 * through WorkoutSetStart and onActivityResult, pausing through stop, resuming through reStart and
 * saving through ZMRouteController, while CreateLaptime recomputes lap splits off the UI thread
 * from the stored route points.
 */
package com.melrelio.hikematepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.CalculatePace;
import com.melrelio.data.DataManager;
import com.melrelio.data.ZMIGroup;
import com.melrelio.data.ZMLGPS;
import com.melrelio.graph.ChartView;
import com.melrelio.graph.LocationUtils;
import com.melrelio.hike.GPXFileImport;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.hike.WorkoutSetGoal;
import com.melrelio.hike.WorkoutSetStart;
import com.melrelio.hikemateproresource.ZMResource;
import com.melrelio.map.ZMLRouteButton;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteController;
import com.melrelio.mashupmanager.ZMWaypointController;
import com.melrelio.setting.SettingManager;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.util.DateUtil;
import com.melrelio.util.UnitConversions;
import com.melrelio.vo.LapRecord;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class TestActivity extends Activity implements ZMLGPS,CurrentViewInterface, ZMLRouteButton, SensorEventListener
{

	/**
	 * Length in metres of the latest step between two fixes, set on each counted fix in
	 * GPS_updated; being static, it outlives this activity instance.
	 */
	public static float sectionDistence;

	/**
	 * Default shared preferences of the app; the keys written here are read back in onCreate and
	 * onResume to restore a workout in progress, and resetCurrentInfo wipes the whole file.
	 */
	private SharedPreferences preference;

	/**
	 * Single editor shared by every write in this class, so changes queued in one method (for
	 * example addSegement) are only stored by a later commit elsewhere.
	 */
	private SharedPreferences.Editor editors;

	/**
	 * isStart is true from a successful WorkoutSetStart result until reset or save; isPause is
	 * true while a started workout is stopped; both are mirrored in the "isStart" and "isPause"
	 * preferences.
	 */
	private boolean isStart;
	private boolean isPause;
	private boolean isSatellitFix;
	
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult; the menu launches
	 * use 0, which falls through to the default branch there.
	 */
	private static final int START_CODE = 10;
	/**
	 * Serves twice: as the unit value compared with settingManager.getUnit() to choose kilometre
	 * labels and dividers, and as the screen index of the meter page in onScroll.
	 */
	private static final int WORKOUT_METER = 0;
	private static final int SAVE_COMMIT = 1000;
	/**
	 * A step longer than this many metres is stored as a route point even when the bearing is
	 * unchanged.
	 */
	private final static float DISTANCE_GPSFILTER = 4; // in meter, max
	private int currentScreen;
	

	private AndroidMapApplication app;

	protected float h, w;

	private Projection projection;

	private ImageView satellitImg;

	private View workoutMeterView;
	private View workoutChartView;
	private View workoutLapView;
	private View workoutGoalView;
	private Display display;

	private MashupManager mashupManager;

	private Button startBtn;
	private LinearLayout manualBtn;
	private Button meterButtonWaypoint;
	private RelativeLayout meterRela;
	private TextView meterAutoPause;
	private TextView meterTxtDistanceType;
	private String[] stringArray;

	/**
	 * Current speed in whole km/h, from getCurrentSpeed.
	 */
	private int speed;
	/**
	 * Average speed in km/h over the chronometer time; static, and also restored from preferences
	 * on resume.
	 */
	public static float avgSpeed = 0;
	private String avgPace;
	private int calorie;
	private double elevation, maxAlt = 0;
	/**
	 * Lap length in metres, default 500; static so the spinner choice survives activity recreation
	 * inside the process, and onResume selects the matching spinner entry from it.
	 */
	private static float lapRange = 500;
	/**
	 * Metres left in the current lap, lapRange minus distanceForLaprecord; it turns zero or
	 * negative once the lap is crossed.
	 */
	private float remainedDistance;
	private int elevationGain = 0;
	private long elapsedTime;
	private TextView meterDistanceInfo, calrieInfo, elavationGainInfo, elavationInfo;

	private Chronometer meterChronometer, lapChronometer, graphChronometer, goalChronometer;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	private CompassImage meterCompassImg;

	public static float distance = 0;
	/**
	 * Metres covered in the current lap; on crossing lapRange the overshoot is carried over rather
	 * than dropped.
	 */
	private float distanceForLaprecord;

	private WorkspaceView work;
	private DataManager dataManager;
	private ZMIGroup currentZmiGroup;
	/**
	 * Id of the last stored route point as seen on resume or restart; reStart compares it with the
	 * current last id to decide whether to record a segment boundary.
	 */
	private int beforeSegementIdx;
	private long startTime = -1;

	/**
	 * Route points reloaded from DataManager in onResume and replayed into the chart.
	 */
	private ArrayList<RoutePoint> routePoint = new ArrayList<RoutePoint>();

	protected boolean isLapTimeDisplayed = false;
	private boolean isAutoPause = false;

	/** Previous location */
	private Location beforeLocation;

	private ShareManager shareManager;
	/**
	 * Altitude of the previous fix; each step's climb is measured against it.
	 */
	private double basedAltitude;
	private int unit;

	private SettingManager settingManager;

	private double weight;

	/**
	 * False after a pause, so the first step measured after resuming is not added to distance.
	 */
	private boolean isFirstLocation = false;

	/**
	 * Bearing of the previous counted step, or 0 when the previous fix was not counted.
	 */
	private float lastBearing;

	private ListView lapListView;

	private LapTimeAdapter lapAdapter;

	private TextView lapAVGspeed;

	private TextView lapRemainDistance;

	private TextView lapDistance;

	private TableLayout lapRecordingLayout;

	private Spinner lapSpinner;

	private ArrayAdapter<String> arrayAdapter;

	private ConnReceiver receiver;

	/**
	 * The broadcast counters accumulate separately from the displayed totals and are zeroed each
	 * time their interval triggers a broadcast.
	 */
	private double basedAltitudeForBroadcasting;

	private double elevationGainForBroadcasting;

	private float distanceForBroadcating;

	/**
	 * One-based workout type; stringArray[routeType - 1] picks its label for broadcasts.
	 */
	private int routeType;
	
	/**
	 * Gates the UI refresh in GPS_updated; the stop button clears it, and onResume and reStart set
	 * it again.
	 */
	private boolean isDisplayShowed = false;
	
	private ChartView chartView;
	
	private TextView speed_chart, elevation_chart, distance_chart;
	
	private ZoomControls zoomControls;

	/**
	 * Last GPS fix state reported through gpsStatus; onStart asks for confirmation before starting
	 * when it is false.
	 */
	private boolean isGPS;

	private Animation fadeInAnimation;
	
	private TextView goalDistanceTxt, goalTimeTxt, goalCalorieTxt, goalDistanceUnit;
	private TextView goalCurrentDistanceTxt, goalCurrentCalorieTxt;
	private TextView goalDistanceProgressTxt, goalTimeProgressTxt, goalCalorieProgressTxt;
	private ImageView isSetGoalDistanceImg, isSetGoalTimeImg, isSetGoalCalorieImg;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Only prompts the user to enable GPS; the boolean result is not needed here.
		chkGpsService();
		
		// The notification service keeps running while the workout screen exists; processDestroy
		// stops it.
		Intent serviceIntent = new Intent("com.example.android.apis.FOREGROUND");
		serviceIntent.setClass(this, NotificationService.class);

		stringArray = getResources().getStringArray(R.array.workout_type);

		startService(serviceIntent);

		// The callback is attached before registering; onResume unregisters and registers again,
		// so the receiver is not left registered twice.
		receiver = new ConnReceiver();
		receiver.setGpsStatus(gpsStatus);
		
		IntentFilter gpsFilter = new IntentFilter("android.location.GPS_FIX_CHANGE");
		registerReceiver(receiver, gpsFilter);
		
		shareManager = new ShareManager(this);

		settingManager = new SettingManager(this);

		preference = PreferenceManager.getDefaultSharedPreferences(TestActivity.this);
		editors = preference.edit();

		app = (AndroidMapApplication) getApplication();

		// DataManager is kept on the application object, so a recreated activity reuses the one
		// already receiving locations.
		dataManager = app.getDataManager();
		//
		if (dataManager == null)
		{
			// A fresh DataManager is created only when the application holds none, and is stored
			// back so later instances share it.
			dataManager = new DataManager(this);
			dataManager.removeUpdatesLocation();
			app.setDataManager(dataManager);
		}
		//
		dataManager.add_GPS_listener(this);
		//
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		// The large touch slop makes the workspace demand a long drag before it changes page,
		// which leaves short touches to the page contents.
		work = new WorkspaceView(this, null, this);
		work.setTouchSlop(100);
		// Each page is inflated on its own; the views are added to the workspace below in the
		// order meter, chart, lap, goal.
		workoutMeterView = inflater.inflate(R.layout.workout_meter, null, false);
		workoutChartView = inflater.inflate(R.layout.realtime_chart, null);
		workoutLapView = inflater.inflate(R.layout.realtime_lap_record, null);
		workoutGoalView = inflater.inflate(R.layout.realtime_goal_view, null);


		//
		display = getWindowManager().getDefaultDisplay();
		//
		// 화면 크기에 보여줄 위젯의 크기 조절
		meterRela = (RelativeLayout) workoutMeterView.findViewById(R.id.meterRela);
		// The height equals the screen width, which makes the meter area
		// square.
		meterRela.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, display.getWidth()));

		//
		meterButtonWaypoint = (Button) workoutMeterView.findViewById(R.id.meterButtonWaypoint);
		// The waypoint button is square, a third of the screen width on each side.
		meterButtonWaypoint.setWidth(display.getWidth() / 3);
		meterButtonWaypoint.setHeight(display.getWidth() / 3);

		meterCompassImg = (CompassImage) workoutMeterView.findViewById(R.id.meterCompassImg);
		calrieInfo = (TextView) workoutMeterView.findViewById(R.id.meterTxtCalorieInfo);
		meterTxtDistanceType = (TextView) workoutMeterView.findViewById(R.id.meterTxtDistanceType);
		meterDistanceInfo = (TextView) workoutMeterView.findViewById(R.id.meterTxtDistanceInfo);
		elavationGainInfo = (TextView) workoutMeterView.findViewById(R.id.meterTxtElavationGainInfo);
		elavationInfo = (TextView) workoutMeterView.findViewById(R.id.meterTxtElevationInfo);
		//
		meterAutoPause = (TextView) workoutMeterView.findViewById(R.id.meterAutoPause);
		startBtn = (Button) workoutMeterView.findViewById(R.id.meterButtonStart);
		manualBtn = (LinearLayout) workoutMeterView.findViewById(R.id.meterButtonManual);
		satellitImg = (ImageView) workoutMeterView.findViewById(R.id.meterImgSatellites);
		
		meterChronometer = (Chronometer) workoutMeterView.findViewById(R.id.chronometer);
		// All four chronometers share one tick listener, which pads their text and updates goal
		// progress.
		meterChronometer.setOnChronometerTickListener(chronometerTickListener);
		meterChronometer.setText(R.string._00_00_00);

		// Page order matters: the currentView callback treats screen 2 as the lap page and
		// onScroll uses 0 for the meter page.
		work.addView(workoutMeterView);

		work.addView(workoutChartView);

		work.addView(workoutLapView);

		work.addView(workoutGoalView);
		
		// Must precede chartContol, lapControl and goalControl, which look views up with
		// Activity.findViewById and so only find views inside the content view.
		setContentView(work);
		

		// Screen 2 is treated as the lap page; entering it during a workout rebuilds the lap table
		// in the background, and leaving it stops lap crossings from doing so.
		work.setonCurrentView(new CurrentViewInterface()
		{

			@Override
			public void currentView(int currentScreen)
			{
				if (currentScreen == 2)
				{
					isLapTimeDisplayed = true;
					//
					if (isStart)
					{
						CreateLaptime laptime = new CreateLaptime();
						laptime.execute(lapRange);
					}
				}
				else
				{
					isLapTimeDisplayed = false;
				}
			}

		});
		
		chartContol();
		
		lapControl();
		  
		goalControl();
		
		
		// Restores the run state saved by onPause, stop and processDestroy; the chronometers used
		// below were assigned by the three control methods above.
		isStart = preference.getBoolean("isStart", isStart);
		isPause = preference.getBoolean("isPause", isPause);
		elapsedTime = preference.getLong("elapsedTime", elapsedTime);
		//
		if (isStart)
		{
			routeType = dataManager.getCurrentRouteType();
			if (isPause)
			{
				// A paused workout keeps its total in elapsedTime; setting the base to now minus
				// that total makes the chronometers read the same total, e.g. 125000 ms gives 125
				// s, and the text is set by hand because a stopped chronometer does not redraw
				// itself.
				long chronometerBase = SystemClock.elapsedRealtime() - elapsedTime;
				meterChronometer.setBase(chronometerBase);
				graphChronometer.setBase(chronometerBase);
				lapChronometer.setBase(chronometerBase);
				goalChronometer.setBase(chronometerBase);
				String dateTimeString = DateUtil.getElapseTimeString(elapsedTime/1000L);
				meterChronometer.setText(dateTimeString);
				graphChronometer.setText(dateTimeString);
				lapChronometer.setText(dateTimeString);
				goalChronometer.setText(dateTimeString);
			}
			else
			{
				// The stored base was taken from SystemClock.elapsedRealtime, which keeps counting
				// while the activity is gone, so the running chronometers include time spent away
				// from this screen.
				long chonometerBase = preference.getLong("chronometerBase", 0);
				meterChronometer.setBase(chonometerBase);
				graphChronometer.setBase(chonometerBase);
				lapChronometer.setBase(chonometerBase);
				goalChronometer.setBase(chonometerBase);
				
				meterChronometer.start();
				graphChronometer.start();
				lapChronometer.start();
				goalChronometer.start();
			}
		}
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		fadeInAnimation= AnimationUtils.loadAnimation(this,R.anim.recording);
		
		// The start button fades while no workout runs; showButtons clears and restarts this
		// animation.
		startBtn.startAnimation(fadeInAnimation);
	}


	/**
	 * Builds the chart page: readouts, the elapsed time chronometer, a ChartView added into the
	 * elevation_chart container and the zoom buttons.
	 */
	private void chartContol()
	{
		distance_chart = (TextView)findViewById(R.id.realchart_text_distance);
		
		speed_chart = (TextView)findViewById(R.id.realchart_text_speed);
		
		elevation_chart = (TextView)findViewById(R.id.realchart_text_elevation);
		
		graphChronometer = (Chronometer)findViewById(R.id.realchart_text_elapsedtime);
		graphChronometer.setText(R.string._00_00_00);
		graphChronometer.setOnChronometerTickListener(chronometerTickListener);
		
		ViewGroup layout = (ViewGroup)findViewById(R.id.elevation_chart);

		chartView = new ChartView(this, 300);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
				);
		

		layout.addView(chartView, layoutParams);

		zoomControls = (ZoomControls)findViewById(R.id.elevation_zoom);
		zoomControls.setOnZoomInClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				zoomIn();
			}
		});
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				zoomOut();
			}
		});
		
		// keep the workspace from scrolling while the chart is being touched
		chartView.setOnTouchListener( new  View.OnTouchListener() 
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// Releasing the finger lets the workspace intercept touches again; any other
					// action keeps it from paging while the chart is dragged.
					work.requestDisallowInterceptTouchEvent(false);
				}
				else
				{
					work.requestDisallowInterceptTouchEvent(true);
				}
	        	// Returning false leaves the event for the chart itself to handle.
	        	return false;
	        }
	    });
	}
	

	/**
	 * Builds the lap page and creates the MashupManager whose unit formatters the rest of the
	 * class uses, so it must run before onResume.
	 */
	private void lapControl()
	{
		lapRecordingLayout = (TableLayout)findViewById(R.id.realtime_lap_recordingLayout);
		
		lapDistance = (TextView)findViewById(R.id.realtime_lap_distance);
		
		lapChronometer = (Chronometer)findViewById(R.id.realtime_lap_elapsedTime);
		lapChronometer.setOnChronometerTickListener(chronometerTickListener);
		lapChronometer.setText(R.string._00_00_00);
		
		lapAVGspeed = (TextView)findViewById(R.id.realtime_lap_avgSpeed);
		 
		lapRemainDistance = (TextView)findViewById(R.id.realtime_lap_avgPace);
		// This view shows the distance left in the current lap.
		lapRemainDistance.setText(R.string._000_0km);
		
		lapListView = (ListView)findViewById(R.id.realtime_lap_listView);
		

		lapSpinner = (Spinner)findViewById(R.id.realtime_lap_spinner);
	    
	    mashupManager = new MashupManager(this);
	    
	    lapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// The spinner position indexes the km or mile divider array, matching the five
				// labels that onResume puts into the spinner.
				if(unit == WORKOUT_METER)
				{
					lapRange = ZMResource.LAP_RECORD_DIVIDER_KM[position];
				}
				else
				{
					lapRange = ZMResource.LAP_RECORD_DIVIDER_MILE[position];
				}
	
				
				// During a workout a new lap length rebuilds the lap table at once from the stored
				// route points.
				if(isStart)
				{
					CreateLaptime laptime = new CreateLaptime();
					laptime.execute(lapRange);					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * Only looks up the goal page views; their values are filled by getGoalValues on each resume
	 * and by the progress setters.
	 */
	private void goalControl()
	{
		isSetGoalDistanceImg = (ImageView)findViewById(R.id.realtime_goal_view_isSetGoalDistance);
		isSetGoalTimeImg = (ImageView)findViewById(R.id.realtime_goal_view_isSetGoalTime);
		isSetGoalCalorieImg = (ImageView)findViewById(R.id.realtime_goal_view_isSetGoalCalorie);
		
		goalDistanceTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalDistanceValue);
		goalDistanceUnit = (TextView)findViewById(R.id.realtime_goal_view_goalDistanceUnit);
		goalTimeTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalTimeValue);
		goalCalorieTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalCalorieValue);
		
		goalCurrentDistanceTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalDistanceCurrnet);
		goalChronometer = (Chronometer)findViewById(R.id.realtime_goal_view_setGoalTimeCurrnet);
		goalChronometer.setText(R.string._00_00_00);
		goalChronometer.setOnChronometerTickListener(chronometerTickListener);
		
		goalCurrentCalorieTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalCalorieCurrnet);
		goalDistanceProgressTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalDistanceProgress);
		goalTimeProgressTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalTimeProgress);
		goalCalorieProgressTxt = (TextView)findViewById(R.id.realtime_goal_view_setGoalCalorieProgress);
	}
	
	/**
	 * Called from onResume, so goals edited in WorkoutSetGoal appear on return; the unit label,
	 * the on/off images and the target values all come from settingManager.
	 */
	private void getGoalValues() 
	{
		
		switch (settingManager.getUnit())
		{
		case SettingManager.METRIC:
			goalDistanceUnit.setText(R.string.distance_km);
			break;

		case SettingManager.IMPERIAL:
			goalDistanceUnit.setText(R.string.distance_mile);
			break;

		default:
			break;
		}
		
		if(settingManager.getIsSetGoalDistance())
		{
			isSetGoalDistanceImg.setBackgroundResource(R.drawable.meter_on);
		}
		else
		{
			isSetGoalDistanceImg.setBackgroundResource(R.drawable.meter_off);
		}
		
		if(settingManager.getIsSetGoalTime())
		{
			isSetGoalTimeImg.setBackgroundResource(R.drawable.meter_on);
		}
		else
		{
			isSetGoalTimeImg.setBackgroundResource(R.drawable.meter_off);
		}
		
		if(settingManager.getIsSetGoalCalorie())
		{
			isSetGoalCalorieImg.setBackgroundResource(R.drawable.meter_on);
		}
		else
		{
			isSetGoalCalorieImg.setBackgroundResource(R.drawable.meter_off);
		}
		
		// The stored goal distance is in metres and formatted by getGoalDistance; e.g. 10000 shows
		// as "10.000" in metric.
		if(settingManager.getGoalDistance() != 0)
		{
			goalDistanceTxt.setText(getGoalDistance(settingManager.getGoalDistance()));
		}
		else
		{
			goalDistanceTxt.setText(getGoalDistance(0));
		}
		
		// The goal time is formatted with the same DateUtil helper that onCreate feeds whole
		// seconds.
		if(settingManager.getGoalTime() != 0)
		{
			goalTimeTxt.setText(DateUtil.getElapseTimeString(settingManager.getGoalTime()));
		}
		else
		{
			goalTimeTxt.setText("00:00:00");
		}
		
		if(settingManager.getGoalCalorie() != 0)
		{
			goalCalorieTxt.setText(Integer.toString(settingManager.getGoalCalorie()));
		}
		else
		{
			goalCalorieTxt.setText(Integer.toString(0));
		}
	}

	/**
	 * Converts metres to the unit setting with three decimals, e.g. 12345 m gives "12.345" in
	 * metric; for an unknown unit it returns an empty string. String.format uses the default
	 * locale, so the decimal separator may vary.
	 */
	private String getGoalDistance(float distance)
	{
		String distanceStr ="";
				
		switch (settingManager.getUnit())
		{
		case SettingManager.METRIC:
			distanceStr= String.format("%.3f", distance / 1000F);
			break;

		case SettingManager.IMPERIAL:
			distanceStr= String.format("%.3f", (distance/1000F) * UnitConversions.KM_TO_MI);
			break;

		default:
			break;
		}
		
		return distanceStr;
	}
	
	/**
	 * Shows the distance covered so far with two decimals, e.g. 2345 m gives "2.35" in metric.
	 */
	private void setGoalDistance(float distance)
	{
		String distanceStr ="";
				
		switch (settingManager.getUnit())
		{
		case SettingManager.METRIC:
			distanceStr= String.format("%.2f", distance / 1000F);
			break;

		case SettingManager.IMPERIAL:
			distanceStr= String.format("%.2f", (distance/1000F) * UnitConversions.KM_TO_MI);
			break;

		default:
			break;
		}
		
		goalCurrentDistanceTxt.setText(distanceStr);
	}
	
	private void setGoalCalorie(int calorie)
	{
		goalCurrentCalorieTxt.setText(Integer.toString(calorie));
	}
	
	/**
	 * Writes percentage progress for each enabled goal, zero-padded to three digits; e.g. 2500 m
	 * of a 10000 m goal gives "025". Time arrives in seconds from the tick listener.
	 */
	private void setGoalProgress(float distance, long time, int calorie)
	{
		if(settingManager.getIsSetGoalDistance())
		{
			goalDistanceProgressTxt.setText(String.format("%03d", (int)((distance/settingManager.getGoalDistance())*100)));
		}
		if(settingManager.getIsSetGoalTime())
		{
			// Time progress is computed in float, e.g. 1800 s of a 3600 s goal gives "050".
			goalTimeProgressTxt.setText(String.format("%03.0f", ((float)time/settingManager.getGoalTime())*100));
		}
		if(settingManager.getIsSetGoalCalorie())
		{
			goalCalorieProgressTxt.setText(String.format("%03.0f", ((float)calorie/settingManager.getGoalCalorie())*100));
		}
	}

	/**
	 * Puts the goal page readouts back to their zero strings after a reset or a save.
	 */
	private void resetProgressGoal()
	{
		goalCurrentDistanceTxt.setText(R.string._000);
		goalCurrentCalorieTxt.setText(R.string._000);
		goalDistanceProgressTxt.setText(R.string._000);
		goalTimeProgressTxt.setText(R.string._00_00_00);
		goalCalorieProgressTxt.setText(R.string._000);
	}
	
	
	/**
	 * Opens the goal editor whatever the run state, unlike onGoalEdit.
	 */
	public void onEditGoal(View v)
	{
		Intent intent = new Intent(this,WorkoutSetGoal.class);
		startActivity(intent);
	}

	/**
	 * Saves only the run flags here; the totals are saved on each counted fix. The chart is
	 * cleared because onResume replays the stored route points into it.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		//
		editors.putBoolean("isPause", isPause);
		editors.putBoolean("isStart", isStart);
		editors.commit();
		//
		
		resetChartNLap();
		
		// Pairs with the registration in onResume, so the orientation sensor only reports while
		// the screen is in front.
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// Uses the helper that tolerates a receiver that is not registered.
		unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * Returns true when the allowed location providers include "gps"; otherwise it shows a dialog
	 * whose OK button opens the location settings and returns false.
	 */
	private boolean chkGpsService()
	{
		boolean isActive = false;
		// LOCATION_PROVIDERS_ALLOWED holds the enabled provider names; a substring search for
		// "gps" decides the result.
		String gps = android.provider.Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		//
		if (gps.indexOf("gps", 0) < 0)
		{
			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setTitle(getResources().getText(R.string.alert_lable));
			gsDialog.setMessage(getResources().getText(R.string.GPSChangeSetting));
			gsDialog.setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// GPS설정 화면으로 이동
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);
				}
			}).create().show();
		}
		else
		{
			isActive = true;
		}
		return isActive;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Log.d("zeroone","onResume");
		
		// The distance unit label follows the current setting, which may have changed in another
		// screen.
		switch (settingManager.getUnit())
		{
		case SettingManager.METRIC:
			meterTxtDistanceType.setText(R.string.distance_km);
			break;

		case SettingManager.IMPERIAL:
			meterTxtDistanceType.setText(R.string.distance_mile);
			break;

		default:
			break;
		}
		
		getGoalValues();
		
		isDisplayShowed = true;
		
		weight = settingManager.getUserWeight(); 
			
		
		// Unregistering first keeps the receiver from being registered twice, since onCreate
		// registered it already.
		unregisterReceiver();
		registerReceiver(receiver, new IntentFilter("android.location.GPS_FIX_CHANGE"));
		
		// The connectivity filter is added to the same receiver only when the setting asks for it.
		if(settingManager.getAutoGathering3g())
		{
			IntentFilter threeG = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(receiver, threeG);
		}

		// The recordable setting turns on auto-pause: GPS_updated and gpsStatus then stop and
		// resume the workout by themselves.
		if (settingManager.getRecordable())
		{
			meterAutoPause.setVisibility(View.VISIBLE);
			isAutoPause = true;
		}
		else
		{
			meterAutoPause.setVisibility(View.INVISIBLE);
			isAutoPause = false;
		}

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The orientation sensor supplies the azimuth that turns the compass image in
		// onSensorChanged.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		

		// Reloads the run flags written by onPause, stop, reStart and onActivityResult.
		isStart = preference.getBoolean("isStart", isStart);
	    isPause = preference.getBoolean("isPause", isPause);

	    unit = settingManager.getUnit();
	    
	    // The labels are literal strings; their order must match the divider arrays indexed by the
	    // spinner position.
	    if(unit == WORKOUT_METER)
	    {
	    	arrayAdapter = new ArrayAdapter<String>(this,
	    			android.R.layout.simple_spinner_item, new String[]
						            {"0.5 km","1 km","2 km","5 km","10 km"});
	    }
	    else
	    {
	    	arrayAdapter = new ArrayAdapter<String>(this,
	    			android.R.layout.simple_spinner_item, new String[]
							            {"0.5 mi","1 mi","2 mi","5 mi","10 mi"});
	    }
	    
	    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    lapSpinner.setAdapter(arrayAdapter);
	    
	    // Selects the entry whose divider equals the current lapRange, e.g. 1000 picks "1 km" in
	    // metric; with no match the spinner keeps its default selection.
	    for (int i = 0; i < arrayAdapter.getCount(); i++)
	    {
	    	if ((unit == WORKOUT_METER ? ZMResource.LAP_RECORD_DIVIDER_KM[i]
	    			: ZMResource.LAP_RECORD_DIVIDER_MILE[i]) == lapRange)
	    	{
	    		lapSpinner.setSelection(i);
	    		break;
	    	}
	    }
	    
		// A started workout gets its totals back from preferences, since the fields may belong to
		// a fresh instance.
		if (isStart)
		{				
			
			distance = preference.getFloat("distance", distance);
			distanceForLaprecord = preference.getFloat("distanceForLaprecord", distanceForLaprecord);

			avgSpeed = preference.getFloat("avgSpeed", avgSpeed);
			
			avgPace = preference.getString("avgPace", avgPace);
			
			elevation = preference.getFloat("elevation", (float) elevation);
			calorie = preference.getInt("calorie", calorie);

			maxAlt = preference.getFloat("maxAlt", (float) maxAlt);
			
		    elevationGain = preference.getInt("elevationGain", 0);
		    
			setCurrentInfo(distance, calorie, avgPace, elevation, avgSpeed, elevationGain);
			
			currentZmiGroup = dataManager.get_current_group();
			// select segement position
			//
			if (currentZmiGroup != null)
			{
				// Records the last route point id so reStart can tell whether points were stored
				// since then.
				beforeSegementIdx = dataManager.selectLastRoutePointId(currentZmiGroup.get_key().getLocalId());
				//
				beforeLocation = null;
				
				routePoint.clear();
				
				routePoint = dataManager.getRoutePoint(currentZmiGroup.get_key());
				
				if(routePoint.size()>0)
				{
					for(RoutePoint rp : routePoint)
					{
						Location location = new Location("");
						location.setLatitude(rp.getLatitude());
						location.setLongitude(rp.getLongitude());
						location.setAltitude(rp.getAltitude());
						location.setTime(rp.getTimeStamp());
						location.setSpeed(rp.getSpeed());
						
						// Replaying the stored points only fills pendingPoints; nothing is drawn
						// yet.
						onNewTrackPoint(location);
					}
					
					if(chartView !=null)
					{
						// Resetting after the replay but before the flush empties the old chart
						// data while keeping the buffered points, which onNewTrackPointsDone_Both
						// then adds in one batch.
						chartView.reset();
					}
					
					onNewTrackPointsDone_Both();
				}
			}
			
		}
		
		// Button layout follows isStart and isPause, which were just reloaded.
		showButtons();
		
		// The mashupManager formatters are given kilometres throughout this class, hence the
		// division of metres by 1000.
		String distanceString = mashupManager.getDistanceByUnit(distance/1000F);
		
		speed_chart.setText(mashupManager.getSpeedByUnit(speed));
		
		elevation_chart.setText(mashupManager.getElevationByUnit(elevation));
		
		distance_chart.setText(distanceString);
		
		elavationGainInfo.setText(Integer.toString(elevationGain));
		
		lapDistance.setText(distanceString);
		
		lapAVGspeed.setText(mashupManager.getSpeedByUnit(avgSpeed));
		
		// E.g. a 500 m lap with 320 m covered shows 180 m, formatted as 0.18 km in metric.
		remainedDistance = lapRange-distanceForLaprecord;
		
		lapRemainDistance.setText(mashupManager.getDistanceByUnit(remainedDistance/1000F));
	}

	// 음악 리스트 화면 호출
	public void onMusic(View v)
	{		
		// An implicit intent; when no activity handles it startActivity throws and a toast is
		// shown instead.
		Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
		try
		{
			startActivity(intent);
			
		}
		catch (Exception e)
		{
			Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
		}
	}

	// MLRouteButton Interface 내용 구현
	@Override
	public void rout_touch(ZMID zmid, String name, Point point)
	{

	}

	// MLRouteButton Interface 내용 구현
	@Override
	public void routeTouch(ArrayList<ZMID> zmid_array, Point point)
	{
	}

	public GeoPoint convert_to_geoPoint(Point point)
	{
		return projection.fromPixels(point.x, point.y);
	}

	/**
	 * Jumps the workspace back to the meter page and records it as the current screen.
	 */
	public void onScroll(View v)
	{
		work.scrollToScreen(WORKOUT_METER);
		currentView(WORKOUT_METER);
	}

	/**
	 * Start button handler: when GPS is enabled in the settings it opens WorkoutSetStart, straight
	 * away with a fix or after confirmation without one; the result arrives under START_CODE.
	 */
	public void onStart(View v)
	{

		if (chkGpsService())
		{
			if(isGPS)
			{
				Intent intent = new Intent(this, WorkoutSetStart.class);
				startActivityForResult(intent, START_CODE);
			}
			else
			{
				gpxFixDialog();
			}
			
		}
	}
	
	/**
	 * Appends a route point id to the comma-separated "segementIds" list, e.g. "" then 12 then 40
	 * gives "12,40"; ids of 0 or less are not appended. The change is only queued; reStart commits
	 * it.
	 */
	private void addSegement(int segementId)
	{
		String ids = preference.getString("segementIds", "");
		if(segementId > 0)
		{
			if (ids.equals(""))
			{
				ids = Integer.toString(segementId);
			}
			else
			{
				ids += "," + segementId;
			}
		}
		editors.putString("segementIds", ids);
	}
	
	/**
	 * Without a fix the user may still start: OK opens WorkoutSetStart, while cancel and dismiss
	 * do nothing.
	 */
	private void gpxFixDialog()
	{
		AlertDialog.Builder ThreeGAlert = new AlertDialog.Builder(this);
		ThreeGAlert.setTitle(getResources().getText(R.string.alert_lable));
		ThreeGAlert.setMessage(getResources().getString(R.string.gpsCheck));
		ThreeGAlert.setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(TestActivity.this, WorkoutSetStart.class);
				startActivityForResult(intent, START_CODE);
			}
		});
		ThreeGAlert.setNegativeButton(getResources().getText(R.string.cancel), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});

		ThreeGAlert.setCancelable(true);
		ThreeGAlert.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{

			}
		});
		ThreeGAlert.show();

	}

	/**
	 * Three layouts: not started shows start and manual with stop disabled; running shows stop and
	 * map setting; paused shows the three-button row and hides stop and map setting.
	 */
	public void showButtons()
	{
		if (isStart)
		{
			workoutMeterView.findViewById(R.id.meterLinerCurrent).setVisibility(View.VISIBLE);
			//
			startBtn.setVisibility(View.GONE);
			
			// The fade animation is cleared so the hidden start button does not keep animating.
			startBtn.clearAnimation();
			manualBtn.setVisibility(LinearLayout.INVISIBLE);
			//
			if (isPause)
			{
				workoutMeterView.findViewById(R.id.meterLinearThreeButton).setVisibility(LinearLayout.VISIBLE);
				workoutMeterView.findViewById(R.id.meterButtonStop).setVisibility(LinearLayout.GONE);
				workoutMeterView.findViewById(R.id.meterButtonOnmapSetting).setVisibility(LinearLayout.GONE);
			}
			else
			{
				workoutMeterView.findViewById(R.id.meterLinearThreeButton).setVisibility(LinearLayout.GONE);
				workoutMeterView.findViewById(R.id.meterButtonStop).setVisibility(LinearLayout.VISIBLE);
				workoutMeterView.findViewById(R.id.meterButtonStop).setEnabled(true);
				workoutMeterView.findViewById(R.id.meterbtnstop).setBackgroundResource(R.drawable.stop_selector);
				//
				workoutMeterView.findViewById(R.id.meterButtonOnmapSetting).setVisibility(LinearLayout.VISIBLE);
			}

		}
		else
		{
			workoutMeterView.findViewById(R.id.meterLinearThreeButton).setVisibility(LinearLayout.GONE);
			workoutMeterView.findViewById(R.id.meterButtonStop).setVisibility(LinearLayout.VISIBLE);
			workoutMeterView.findViewById(R.id.meterButtonStop).setEnabled(false);
			workoutMeterView.findViewById(R.id.meterbtnstop).setBackgroundResource(R.drawable.stop_d);
			//
			workoutMeterView.findViewById(R.id.meterLinerCurrent).setVisibility(LinearLayout.GONE);
			//
			workoutMeterView.findViewById(R.id.meterButtonOnmapSetting).setVisibility(LinearLayout.VISIBLE);

			startBtn.setVisibility(View.VISIBLE);
			manualBtn.setVisibility(LinearLayout.VISIBLE);
			
			startBtn.startAnimation(fadeInAnimation);
			

		}
	}

	/**
	 * Offers three ways to add a waypoint; the chosen index picks the extra passed to
	 * ZMWaypointController: a camera flag, a gallery flag or none.
	 */
	public void onWaypoint(View v)
	{

		new AlertDialog.Builder(this)
				.setTitle(R.string.add_waypoint)
				.setItems(
						new String[] { getResources().getString(R.string.take_photo),
								getResources().getString(R.string.from_gallery),
								getResources().getString(R.string.without_photo) },
						new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
								case 0:
									Intent intent2 = new Intent(TestActivity.this, ZMWaypointController.class);
									intent2.putExtra("with_camera", "with_camera");
									startActivity(intent2);
									break;

								case 1:
									Intent intent3 = new Intent(TestActivity.this, ZMWaypointController.class);
									intent3.putExtra("with_gallery", "with_gallery");
									startActivity(intent3);
									break;

								case 2:
									Intent intent4 = new Intent(getBaseContext(), ZMWaypointController.class);
									startActivity(intent4);
									break;

								default:
									break;
								}
							}
						}).create().show();
	}

	/**
	 * Passes the current totals to the save screen; its result is handled under SAVE_COMMIT.
	 */
	public void onSave(View v)
	{		
		Intent intent = new Intent(getBaseContext(), ZMRouteController.class);
		//
		intent.putExtra("distance", distance);
		intent.putExtra("elapsedTime", elapsedTime);
		intent.putExtra("calorie", calorie);
		startActivityForResult(intent, SAVE_COMMIT);
	}

	public void onManual(View v)
	{
		Intent intent = new Intent(getBaseContext(),GPXFileImport.class);
		startActivity(intent);
	}

	/**
	 * Button handler taking a View, distinct from the lifecycle onResume().
	 */
	public void onResume(View v)
	{
		reStart();
	}

	/**
	 * Resumes a paused workout: it may record a segment boundary, sets the chronometer base to now
	 * minus the paused total so counting continues from it, and commits the new base and flag so
	 * onCreate can restore a running workout.
	 */
	private void reStart()
	{
		// Falls back to the DataManager group when this instance lost its reference, e.g. after
		// recreation.
		if (currentZmiGroup == null)
		{
			currentZmiGroup = dataManager.get_current_group();
		}

		int newSegementIdx = dataManager.selectLastRoutePointId(currentZmiGroup.get_key().getLocalId());

		// A changed last route point id means points were stored since the last check; that id is
		// recorded for CreateLaptime.
		if (beforeSegementIdx != newSegementIdx)
		{
			addSegement(newSegementIdx);
		}
		beforeSegementIdx = newSegementIdx;

		long chronometerBase = SystemClock.elapsedRealtime() - elapsedTime;

		meterChronometer.setBase(chronometerBase);
		graphChronometer.setBase(chronometerBase);
		lapChronometer.setBase(chronometerBase);
		goalChronometer.setBase(chronometerBase);
		
		meterChronometer.start();
		graphChronometer.start();
		lapChronometer.start();
		goalChronometer.start();
		

		isPause = false;
		isDisplayShowed = true;

		editors.putLong("chronometerBase", meterChronometer.getBase());
		editors.putBoolean("isPause", isPause);
		editors.commit();

		showButtons();
	}

	/**
	 * Discards the current workout: the stored route segments and group for the current ZMID are
	 * deleted and every display goes back to zero.
	 */
	public void onReset(View v)
	{
		isStart = false;
		isPause = false;

		// The removal is only queued; resetCurrentInfo clears and commits the whole preferences
		// file afterwards.
		editors.remove("segementIds");
		
		// remained data delete.
		//
		dataManager.deleteRouteSegement(dataManager.getZMID().getLocalId());
		//
		dataManager.deleteGroup(dataManager.getZMID());
		//
		resetChartNLap();
		//
		showButtons();
		// 데이터 초기 값으로 셋팅.
		resetCurrentInfo();
		
		resetProgressGoal();
		
		// Restarts the chart time axis at the next plotted point.
		chartStartTime = -1;
	}
	
	/**
	 * Empties the chart and the lap page; the pending buffer is cleared too, so replayed points
	 * are not drawn twice. runOnUiThread runs the refresh at once when called on the UI thread.
	 */
	private void resetChartNLap()
	{
		chartView.reset();
		pendingPoints.clear();
		runOnUiThread(updateChart);
		
		// A started workout keeps showing the lap distance left, from the saved in-lap distance.
		if(isStart)
		{
			lapRemainDistance.setText(mashupManager.getDistanceByUnit(
					(lapRange - preference.getFloat("distanceForLaprecord", 0F))/1000F));
		}
		else
		{
			lapRemainDistance.setText(mashupManager.getDistanceByUnit(0F));
		}
		
		lapAVGspeed.setText(mashupManager.getSpeedByUnit(0F));
		
		lapDistance.setText(mashupManager.getDistanceByUnit(0F));
		
		
		distance_chart.setText(mashupManager.getDistanceByUnit(0F));
		
		speed_chart.setText(mashupManager.getSpeedByUnit(0F));
		
		elevation_chart.setText(mashupManager.getElevationByUnit(0.0));
		
				
		lapRecordingLayout.setVisibility(View.INVISIBLE);
		
		
		// The adapter exists only after the first lap table was built.
		if(lapAdapter !=null)
		{
			lapAdapter.clear();
		}
	}

	/**
	 * Forgets the current group, stops and zeroes the four chronometers and the totals, and clears
	 * every key of the default preferences file, not only the workout keys.
	 */
	public void resetCurrentInfo()
	{
		app.setLoadedZmidGroup(null);
		app.setZmiGroup(null);
		//
		currentZmiGroup = null;
		//
		beforeLocation = null;
		//
		long chronometerBase = SystemClock.elapsedRealtime();
		//
		meterChronometer.stop();
		graphChronometer.stop();
		lapChronometer.stop();
		goalChronometer.stop();

		meterChronometer.setBase(chronometerBase);
		graphChronometer.setBase(chronometerBase);
		lapChronometer.setBase(chronometerBase);
		goalChronometer.setBase(chronometerBase);
		
		meterChronometer.setText(R.string._00_00_00);
		graphChronometer.setText(R.string._00_00_00);
		lapChronometer.setText(R.string._00_00_00);
		goalChronometer.setText(R.string._00_00_00);

		//
		editors.clear();
		editors.commit();

		//
		elevationGain = 0;
		//
		distance = 0;
		avgPace = "--:--";
		elevation = 0;
		maxAlt = 0;
		avgSpeed = 0f;
		//
		meterDistanceInfo.setText("0");
		calrieInfo.setText("0 kcal");
		//
		meterDistanceInfo.setText("0");
		elavationGainInfo.setText("0");
		elavationInfo.setText("0");
		// 
		beforeLocation = null;
	}
	
	/**
	 * Updates the meter page with calories, distance, elevation gain and elevation; the
	 * elevationGain field is reached through TestActivity.this because a parameter shadows it.
	 */
	public void setCurrentInfo(float distInfo, int calorieInfo, String avgPaceInfo, 
			double elevationInfo, float avgSpeed2, int elavationGainInfo)
	{
		//
		calrieInfo.setText(String.format("%d kcal", calorieInfo));
		//
		meterDistanceInfo.setText(mashupManager.getDistance(distInfo/1000F));
		//
		TestActivity.this.elavationGainInfo.setText(mashupManager.getElevationByUnit(elavationGainInfo));
		//
		elavationInfo.setText(mashupManager.getElevationByUnit(elevationInfo));
	}

	/**
	 * Stop button handler taking a View, distinct from the lifecycle onStop(); it also stops UI
	 * refreshes until the workout resumes.
	 */
	public void onStop(View v)
	{	
		isDisplayShowed = false;
		
		stop();
	}

	/**
	 * Pauses the workout: the chronometers stop, the next two fixes only reseed position, and the
	 * elapsed total is committed so onCreate, reStart and the save result can use it.
	 */
	private void stop()
	{
		meterChronometer.stop();
		graphChronometer.stop();
		lapChronometer.stop();
		goalChronometer.stop();
		
		beforeLocation = null;
		//
		isFirstLocation = false;
		//
		isPause = true;
		
		editors.putLong("elapsedTime", getElapsedTime());
		editors.putBoolean("isPause", isPause);
		editors.commit();
		//
		showButtons();
	}

	/**
	 * Also refreshes the elapsedTime field as a side effect; while the chronometers are stopped
	 * the value keeps growing, so it is meant to be read while running.
	 */
	private long getElapsedTime()
	{
		return elapsedTime = SystemClock.elapsedRealtime() - meterChronometer.getBase();
	}

	/**
	 * Handle a new location: accumulate distance and elevation, store the route point, update the
	 * displayed values and broadcast progress when the configured intervals are exceeded.
	 */
	@Override
	public void GPS_updated(Location newLocation)
	{	
		// With auto-pause on, a fix that follows an earlier fix resumes a paused workout.
		if (isAutoPause && isPause && beforeLocation!=null)
		{
			reStart();
		}
		float bearing =0.0f;
		// Counting needs a route group, a running workout and a previous fix; otherwise only the
		// bookkeeping at the end runs.
		if (currentZmiGroup != null && isStart && !isPause && beforeLocation != null)
		{	
			double currentAlitude = newLocation.getAltitude();

			double tempAlitude = currentAlitude - basedAltitude;
			
			maxAlt = maxAlt < currentAlitude ? currentAlitude : maxAlt;
			
			if(tempAlitude > 0)
			{
				// The compound assignment truncates to int, e.g. gain 10 with a climb from 100.0 m
				// to 102.7 m becomes 12; descents add nothing.
				elevationGain += tempAlitude;
			}
			
			// The broadcast counter measures the same climb separately so it can be zeroed on its
			// own schedule.
			tempAlitude = currentAlitude - basedAltitudeForBroadcasting;
			
			if(tempAlitude > 0)
			{
				elevationGainForBroadcasting += tempAlitude;
			}
			
			// Skips the first step after a pause or start, so distance only grows from the second
			// counted fix.
			if(isFirstLocation)
			{
				distance += newLocation.distanceTo(beforeLocation);

				distanceForLaprecord += newLocation.distanceTo(beforeLocation);
				
				distanceForBroadcating += newLocation.distanceTo(beforeLocation);
			}			
			
			isFirstLocation = true;
			TestActivity.sectionDistence = newLocation.distanceTo(beforeLocation);
			double distanceToLast = newLocation.distanceTo(beforeLocation);
			bearing = newLocation.bearingTo(beforeLocation);
			
			// The cast drops fractions, so a bearing change under one degree counts as none.
			int bearingDiff = (int)Math.abs(lastBearing-bearing);

			//
			if ((distanceToLast != 0 && distanceToLast > DISTANCE_GPSFILTER)||bearingDiff !=0)
			{
				// A point is stored when the step exceeds 4 m or the bearing moved by a whole
				// degree or more, e.g. a 3 m step on the same bearing is not stored.
				dataManager.insertRoutePoint(currentZmiGroup.get_key(), newLocation);
			}
			else if(isAutoPause)
			{
				// With auto-pause, a fix that was filtered out pauses the workout.
				stop();
			}
			//
			avgSpeed = distance / (getElapsedTime() / 1000); // m/s
			
			// The line above divides by elapsed whole seconds; multiplying by 3.6 gives km/h, e.g.
			// 1500 m in 600 s is 2.5 m/s, so 9 km/h.
			avgSpeed = avgSpeed * 3.6F;
			
			speed = getCurrentSpeed(newLocation.getSpeed());
			
			elevation = newLocation.getAltitude();
			
			avgPace = CalculatePace.SpeedToPace(avgSpeed);
			
			// Persisted on each counted fix so a recreated activity can restore the totals;
			// calorie here still holds the value from the last getCalorie call.
			editors.putFloat("distance", distance);
			
			editors.putFloat("distanceForLaprecord", distanceForLaprecord);
			
			editors.putFloat("avgSpeed", avgSpeed);
			
			editors.putString("avgPace", avgPace);
			
			editors.putFloat("elevation", (float)elevation);
			
			editors.putInt("calorie", calorie);

			editors.putInt("elevationGain", elevationGain);
			
			editors.putFloat("maxAlt", (float)maxAlt);
			
			editors.commit();

			
			// UI work is skipped after the stop button until the display is shown again, but
			// totals and broadcasts still update.
			if(isDisplayShowed)
			{
				setCurrentInfo(distance, getCalorie(), avgPace, elevation, avgSpeed, elevationGain);
				
				String distanceString = mashupManager.getDistanceByUnit(distance/1000F);
				
				// The single new point goes through the same buffer as the replay in onResume and
				// is flushed at once.
				onNewTrackPoint(newLocation);
				onNewTrackPointsDone_Both();
				
				speed_chart.setText(mashupManager.getSpeedByUnit(speed));
				
				elevation_chart.setText(mashupManager.getElevationByUnit(elevation));
				
				distance_chart.setText(distanceString);
				
				elavationGainInfo.setText(Integer.toString(elevationGain));
				
				lapDistance.setText(distanceString);
				
				lapAVGspeed.setText(mashupManager.getSpeedByUnit(avgSpeed));
				
				remainedDistance = lapRange-distanceForLaprecord;
				
				lapRemainDistance.setText(mashupManager.getDistanceByUnit(remainedDistance/1000F));
				
				lapRecordingLayout.setVisibility(View.VISIBLE);
								
				// On crossing the lap, the overshoot starts the next lap and the lap table is
				// rebuilt only while the lap page is shown.
				if(distanceForLaprecord >= lapRange)
				{			
					// carry the distance past the lap boundary into the next lap
					distanceForLaprecord = 0;
					
					// remainedDistance was taken before the crossing and is zero or negative, so
					// subtracting it leaves the overshoot, e.g. a 500 m lap at 512 m gives 12 m.
					distanceForLaprecord -= remainedDistance;
					
					if(isLapTimeDisplayed)
					{
						CreateLaptime laptime = new CreateLaptime();
						laptime.execute(lapRange);
					}
				}
				
				// The goal page figures are only refreshed when a distance or calorie goal is
				// enabled and has a nonzero target.
				if((settingManager.getIsSetGoalDistance()||settingManager.getIsSetGoalCalorie())&&
					(settingManager.getGoalDistance() != 0 || settingManager.getGoalCalorie() != 0))
				{
					setGoalDistance(distance);
					
					setGoalCalorie(calorie);	
				}
				
			}
			
			// Distance broadcasts use phase code 1, between the start code 0 and the end code 2
			// used in onActivityResult.
			if(distanceForBroadcating > settingManager.getDistanceInterval())
			{
				distanceForBroadcating = 0;
				
				shareManager.doBroadcast_faceBook(distance, 1, stringArray[routeType - 1], newLocation, elapsedTime,0.0);
				
				shareManager.doBroadcast_twitter(distance, 1, stringArray[routeType - 1], newLocation, elapsedTime,0.0);				
			}
		
			// After an elevation broadcast the base altitude is moved to the current fix so the
			// next climb is counted afresh.
			if(elevationGainForBroadcasting > settingManager.getElevationInterval())
			{
				elevationGainForBroadcasting = 0;
				
				basedAltitudeForBroadcasting = newLocation.getAltitude();
				
				shareManager.doBroadcast_faceBook_elevation(elevation , 1, stringArray[routeType - 1], newLocation,
						elapsedTime,0.0);
				
				shareManager.doBroadcast_twitter_elevation(elevation, 1, stringArray[routeType - 1], newLocation, 
						elapsedTime,0.0);
			}
			
		}

		// These run for every fix, counted or not, so each fix seeds the next step's distance,
		// bearing and climb.
		beforeLocation = newLocation;
		lastBearing = bearing;		
		basedAltitude = newLocation.getAltitude();
		
		basedAltitudeForBroadcasting = newLocation.getAltitude();
		
	}

	/*
	 * km/h unit
	 */
	private int getCurrentSpeed(float speed)
	{
		int temp = (int)Math.floor(speed*3.6);
		
		return temp;
	}

	public int getCalorie()
	{
		// Scales with body weight times metres covered, truncated to int; e.g. 70 kg over 5000 m
		// gives 301.686, so 301. The result is also stored in the calorie field.
		calorie = (int)((0.653 * weight * distance * 2.2 * 0.6)/(1000.0));
		
		return calorie;
	}

	@Override
	public void currentView(int currentScreen)
	{
		// Records the page the workspace reports; onScroll also calls this after jumping to the
		// meter page.
		this.currentScreen = currentScreen;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.values == null)
		{
			return;
		}
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			// values[0] of the orientation sensor is the azimuth in degrees; negating it turns the
			// compass image against the heading so it keeps pointing north.
			meterCompassImg.setBearing(-event.values[0]);
			meterCompassImg.invalidate();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	public void onMapSetting(View v)
	{
		Intent intent = new Intent(this, WorkoutMapSetting.class);
		startActivity(intent);
	}
	
	@Override
	public void obj_clipped(ZMID zmid)
	{
		
	}

	/**
	 * Handles the start and save screens; request code 0 from the menu is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d("zeroone", "onActivityResult");
    	//
    	switch (requestCode)
    	{
    	case START_CODE:
    		//
    		if (resultCode == RESULT_OK)
    		{
    			// A new workout starts its chronometers at zero from now.
    			long chronometerBase = SystemClock.elapsedRealtime();
    			meterChronometer.setBase(chronometerBase);
    			graphChronometer.setBase(chronometerBase);
    			lapChronometer.setBase(chronometerBase);
    			goalChronometer.setBase(chronometerBase);

    			// routeType must be one-based, since it indexes stringArray minus one in each
    			// broadcast.
    			routeType = data.getExtras().getInt("routeType");
    			//
    			String routeTitle = data.getExtras().getString("routeTitle");
    			String userId = mashupManager.getUserId();
    			// Route records need a user id, so an empty or missing one becomes "anonymous".
    			if (userId == null || userId.length() == 0)
    			{
    				userId = "anonymous";
    			}
    			// 기록 작업 Start 명령
    			dataManager.begin_route_record(routeTitle, routeType, userId);
    			//
    			currentZmiGroup = dataManager.get_current_group();
    			//
    			dataManager.insert_temp_routeInfo(System.currentTimeMillis(), new ZMID(
    					currentZmiGroup.get_key().getLocalId()));
    			
    			app.setZmiGroup(currentZmiGroup);
    			//
    			isStart = true;
    			//
    			startTime = SystemClock.elapsedRealtime();
    			//
    			isSatellitFix = false;
    			
    			// Zeroed totals are committed before counting starts, and the old elapsedTime is
    			// dropped so a recreated activity does not treat the run as paused.
    			editors.putLong("startTime",meterChronometer.getBase());
    			editors.putLong("chronometerBase", meterChronometer.getBase());
    			editors.putBoolean("isStart", isStart);
    			editors.putFloat("distance", 0);
    			editors.putFloat("distanceForLaprecord", 0);
    			editors.putInt("calorie", 0);
    			editors.remove("elapsedTime");
    			editors.commit();
    			
    			meterChronometer.start();
    			graphChronometer.start();
    			lapChronometer.start();
    			goalChronometer.start();
    			
    			//
    			showButtons();
    			
    			int broadcastingStart = 0;
    			
    			Location location = dataManager.getCurrentLocation();
    			
    			shareManager.doBroadcast_faceBook(0F, broadcastingStart, stringArray[routeType - 1], location, 0, 0.0);
    			
    			shareManager.doBroadcast_twitter(0F, broadcastingStart, stringArray[routeType - 1], location, 0, 0.0);
    			
    			// Makes the chart time axis start at the first point of this workout.
    			chartStartTime = -1;
    		}
    		break;
    		
    	case SAVE_COMMIT:
			if (resultCode == RESULT_OK)
			{
				isStart = false;
				isPause = false;
				
				// The totals come from preferences; elapsedTime there was written by stop(), which
				// the save flow follows.
				float totalDistance = preference.getFloat("distance", 0F);
				
				long totalTime = preference.getLong("elapsedTime", 0);
				
				int broadcastingEnd = 2;
				
				Location location = dataManager.getCurrentLocation();
				
				shareManager.doBroadcast_faceBook(totalDistance, broadcastingEnd, stringArray[routeType - 1], location, totalTime, maxAlt);

				shareManager.doBroadcast_twitter(totalDistance, broadcastingEnd, stringArray[routeType - 1], location, totalTime, maxAlt);
				
				
				// After the final broadcast the stored state is cleared and every page reset for
				// the next workout.
				mashupManager.clearPreferences();
				
				showButtons();
				
				currentZmiGroup = null;
				
				// 데이터 초기 값으로 셋팅.
				resetCurrentInfo();
				
				resetChartNLap();
				
				resetProgressGoal();
				
				chartStartTime = -1;
			}
			else
			{
				// When the save screen returns without OK, the route segments of the current group
				// are deleted.
				dataManager.deleteRouteSegement(currentZmiGroup.get_key().getLocalId());
			}
			break;
			
    	default:
    		break;    		
    	}
    }
	
	/**
	 * Goal editing from this button is only offered while a workout is started.
	 */
	public void onGoalEdit(View v)
	{
		if (isStart)
		{
			Intent intent = new Intent(this, WorkoutSetGoal.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.check_exit));
		builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Saving state and stopping services happens before System.exit ends the process,
				// which also drops the static fields.
				processDestroy();
				System.exit(0);
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	
	/**
	 * Pauses a running workout so its elapsed total is committed, stops location updates, saves
	 * the totals and stops the notification service.
	 */
	private void processDestroy()
	{
		if(isStart && !isPause)
		{
			stop();
		}
		
		editors.putBoolean("isStart", isStart);
		
		dataManager.removeUpdatesLocation();
		
		editors.putFloat("distance", distance);
		
		editors.putFloat("distanceForLaprecord", distanceForLaprecord);
		
		editors.putFloat("avgSpeed", avgSpeed);
		
		editors.putString("avgPace", avgPace);
		
		editors.putFloat("elevation", (float)elevation);
		
		editors.putInt("calorie", calorie);

		editors.putInt("elevationGain", elevationGain);
		
		editors.commit();
		
		stopService(new Intent(this, NotificationService.class));
	}
	
	private void unregisterReceiver()
	{
		// Build.VERSION.SDK is the API level as a string; from level 7 on, unregistering a
		// receiver that is not registered is caught and logged instead of crashing.
		if(Integer.parseInt(Build.VERSION.SDK)>= 7)
		{
			try
			{
				unregisterReceiver(receiver);
			}
			catch(IllegalArgumentException e)
			{
				Log.w("JobManagerActivity", "Add receiver not registered issue");
			}
		}
		else
		{
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Receives fix changes from ConnReceiver: it updates isGPS and the satellite icon, and with
	 * auto-pause a lost fix pauses a running workout.
	 */
	ConnReceiver.GpsStatus gpsStatus = new ConnReceiver.GpsStatus()
	{ 
		@Override
		public void getGpsSatellite(boolean isGpsFix)
		{
			if (isGpsFix)
			{
				isGPS = isGpsFix;
				satellitImg.setImageResource(R.drawable.sat052x);
				
			}
			else
			{
				isGPS = isGpsFix;
				satellitImg.setImageResource(R.drawable.sat002x);
				
				if(isAutoPause && isStart && !isPause)
				{
					stop();
				}
				
			}

		}
	};
		
	/**
	 * Chronometer text is "MM:SS" or "H:MM:SS"; it is padded to "HH:MM:SS", e.g. "05:12" becomes
	 * "00:05:12" and "1:05:12" becomes "01:05:12".
	 */
	Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() 
	{
		@Override
		public void onChronometerTick(Chronometer chronometer)
		{
			// pad the chronometer text to HH:MM:SS
			CharSequence text = chronometer.getText();
			StringBuffer temp = new StringBuffer();
			if (text.length() == 5)
			{
				temp.append("00:");
				temp.append(text);
				chronometer.setText(temp.toString());
			}
			else if(text.length() == 7)
			{
				chronometer.setText("0"+text);
			}
			
			if(isStart && !isPause)
			{
				// Goal progress is refreshed each second while the workout runs, with time in
				// whole seconds.
				setGoalProgress(distance, getElapsedTime()/1000L,calorie);
			}
		}
	};
	
	View.OnTouchListener listener = new View.OnTouchListener()
	{	
		@Override
		public boolean onTouch(View arg0, MotionEvent event)
		{
			
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				work.requestDisallowInterceptTouchEvent(false);
			}
			else
			{
				work.requestDisallowInterceptTouchEvent(true);
			}
			
			return false;
		}
	};
	
	/**
	 * Rebuilds the lap table from the stored route points off the UI thread; the argument is the
	 * lap length in metres and each record holds cumulative distance, lap time, total time and
	 * km/h.
	 */
	class CreateLaptime extends AsyncTask<Float, Void, ArrayList<LapRecord>>
	{	 
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		} 
		
		@Override             
		protected ArrayList<LapRecord> doInBackground(Float... params)
		{
			ArrayList<LapRecord> arrayList = new ArrayList<LapRecord>();
			
			float laptimeDistance = 0;
			long laptimeTimetic = 0;
			
			long elapsedTimetic = 0;
			
			float totalDistance = 0;
			long totalTimetic = 0;
			
			// Starts at the first point, so the first step measures 0 m and 0 ms.
			Location beforeLocation =new Location("");
			
			// Ids recorded by reStart; the step ending at each of these points is left out of the
			// laps.
			String segmentIds = preference.getString("segementIds", "");
			
			String[] ignorePoint = segmentIds.split(",");
			
			// Requires a current route group, which exists while a workout is started.
			ArrayList<RoutePoint> points = dataManager.getRoutePoint(currentZmiGroup.get_key());
			
			if(points!=null&&points.size()>0)
			{
				beforeLocation.setLatitude(points.get(0).getLatitude());
				beforeLocation.setLongitude(points.get(0).getLongitude());
				
				long startTime = points.get(0).getTimeStamp();
				
				for(RoutePoint rp : points)
				{
					Location location = new Location("");
					location.setLatitude(rp.getLatitude());
					location.setLongitude(rp.getLongitude());
					
					float currentDistance = Math.round(beforeLocation.distanceTo(location));
					
					// elapsedTimetic is the previous point's offset from the first timestamp, so
					// this is the time since the previous point, e.g. timestamps 0, 5000 and 12000
					// give steps of 0, 5000 and 7000 ms.
					long currentTimetic = rp.getTimeStamp() - startTime - elapsedTimetic;
					
					elapsedTimetic += currentTimetic;
					
					// a segment start follows a pause: the gap before it does not count
					if(!segmentIds.equals(""))
					{
						// Subtracting here cancels the step: it is added back unchanged after the
						// loop, whose test then equals the lap total before this step.
						for(String p : ignorePoint)
						{
							if(Integer.parseInt(p) == rp.getLocalRoutePointId())
							{
								laptimeDistance -= currentDistance;
								laptimeTimetic -= currentTimetic;
							}
						}
					}
					
					// split the current step at every lap boundary it crosses
					while ((laptimeDistance+currentDistance) > params[0])
					{
						// Splits time in proportion to distance, e.g. 450 m in the lap plus a 100
						// m step over 20000 ms with 500 m laps leaves 50 m and 10000 ms over, so
						// the lap closes using the other 10000 ms.
						float overDistance = currentDistance + laptimeDistance - params[0];
						long overTimetic = (long)(currentTimetic * overDistance/currentDistance);
						long usedTimetic = laptimeTimetic + currentTimetic - overTimetic;
						float usedDistance = laptimeDistance + currentDistance - overDistance;
						
						totalDistance += usedDistance;
						totalTimetic += usedTimetic;
						
						// The lap time is truncated to whole seconds before dividing, and the m/s
						// result becomes km/h through 3.6.
						float avgSpeed = usedDistance/(usedTimetic/1000L);
						
						LapRecord lapRecord = new LapRecord(totalDistance, 
								mashupManager.calculateElapsedTime(usedTimetic),
								mashupManager.calculateElapsedTime(totalTimetic), 3.6F*avgSpeed);
						
						arrayList.add(lapRecord);
						
						currentDistance = overDistance;
						currentTimetic = overTimetic;
						
						laptimeDistance = 0;
						laptimeTimetic = 0;
					}
					
					laptimeDistance += currentDistance;
					laptimeTimetic += currentTimetic;
					
					beforeLocation = location;
				}
				
				return arrayList;
			}
			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<LapRecord> result)
		{
			
			// An empty result leaves the previous list on screen.
			if (result.size() > 0)
			{				
				lapAdapter = new LapTimeAdapter(TestActivity.this,
		                android.R.layout.simple_list_item_1, result);

				lapListView.setAdapter(lapAdapter);
			}
			
			super.onPostExecute(result);
		}
	}
	
    /**
     * Shows one lap record per row, reusing recycled rows; distances are stored in metres and
     * formatted as kilometres for the unit helper.
     */
    class LapTimeAdapter extends ArrayAdapter<LapRecord>
    {
		private ArrayList<LapRecord> items;
		private Context con;
		
    	public LapTimeAdapter(Context context, int textViewResourceId, ArrayList<LapRecord> items)
    	{
			super(context, textViewResourceId, items);

			this.con = context;
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
    	{
			if (convertView == null)
			{
				LayoutInflater vi = LayoutInflater.from(con);
				convertView = vi.inflate(R.layout.lap_record_row, null);
			}
			
			
			TextView distanceTxt = (TextView)convertView.findViewById(R.id.lap_record_row_distance);
			
			distanceTxt.setText(mashupManager.getDistanceByUnit(items.get(position).getDistance()/1000F));

			TextView laptimeTxt = (TextView)convertView.findViewById(R.id.lap_record_row_laptime);
			
			laptimeTxt.setText(items.get(position).getLapTime());
			
			TextView totaltimeTxt = (TextView)convertView.findViewById(R.id.lap_record_row_totaltime);
			
			totaltimeTxt.setText(items.get(position).getTotalTime());
			
			TextView avgspeedTxt = (TextView)convertView.findViewById(R.id.lap_record_row_avgspeed);
			
			avgspeedTxt.setText(mashupManager.getSpeedByUnit(items.get(position).getAvgSpeed()));

			return convertView;
		}
    }
	
	/**
	 * Fills one chart sample: elapsed ms since the first charted point, elevation in metres or
	 * feet, and speed in km/h or mph; power, cadence and heart rate stay NaN.
	 */
	private void fillDataPoint(Location loc, double[] data)
	{
		double time = Double.NaN;
		double elevation = Double.NaN;
		double speed = Double.NaN;
		double power = Double.NaN;
		double cadence = Double.NaN;
		double heartrate = Double.NaN;
		
		if (chartStartTime == -1)
		{
			
			// The first point charted after a reset defines time zero.
			chartStartTime = loc.getTime();
		}
		time = (double) (loc.getTime() - chartStartTime);
		elevation = loc.getAltitude();
		
		if(settingManager.getUnit() == SettingManager.IMPERIAL)
		{
			elevation = loc.getAltitude()*UnitConversions.M_TO_FT;
		}
		
		if (isValidateSpeed(loc))
		{
			// E.g. 2 m/s becomes 7.2 km/h, then scaled by KM_TO_MI for imperial.
			speed = loc.getSpeed() * 3.6F;
			if(settingManager.getUnit() == SettingManager.IMPERIAL)
			{
				speed = (loc.getSpeed() * 3.6F)*UnitConversions.KM_TO_MI;
			}
			
		}
		if (data != null)
		{
			data[0] = time;
			data[1] = elevation;
			data[2] = speed;
			data[3] = power;
			data[4] = cadence;
			data[5] = heartrate;
		}
	}
	
	/**
	 * Negative speeds count as absent, leaving the speed sample NaN.
	 */
	private boolean isValidateSpeed(Location location)
	{
		return !(location.getSpeed() < 0F);
	}
	
	/**
	 * Buffer between onNewTrackPoint and onNewTrackPointsDone_Both, letting a replay of many
	 * points reach the chart in one batch.
	 */
	private final ArrayList<double[]> pendingPoints = new ArrayList<double[]>();
	/**
	 * Time origin of the chart in fix time; -1 means the next charted point sets it.
	 */
	private long chartStartTime = -1;
	/**
	 * Points that LocationUtils rejects are not charted.
	 */
	public void onNewTrackPoint(Location loc)
	{
		if (LocationUtils.isValidLocation(loc))
		{
			double[] dataPoint = new double[6];
			
			fillDataPoint(loc,dataPoint);
			
			pendingPoints.add(dataPoint);
		}
	}
	
	/**
	 * Moves buffered samples into the chart, empties the buffer and refreshes zoom state and
	 * drawing.
	 */
	public void onNewTrackPointsDone_Both()
	{
		chartView.addDataPoints(pendingPoints);
		pendingPoints.clear();
		runOnUiThread(updateChart);
	}

	/**
	 * Keeps the zoom buttons in step with the chart's zoom limits and redraws the chart.
	 */
	private final Runnable updateChart = new Runnable() {
        public void run() {
            zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
            zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
            chartView.invalidate();
        }
};
	
	/**
	 * Zooms the chart and updates which zoom buttons are enabled, so neither limit can be passed.
	 */
	private void zoomIn() {
		
        chartView.zoomIn();
        zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
        zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
}


private void zoomOut() {
        chartView.zoomOut();
        zoomControls.setIsZoomInEnabled(chartView.canZoomIn());
        zoomControls.setIsZoomOutEnabled(chartView.canZoomOut());
}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// The menu is inflated after the base call, and the base result is returned.
		new MenuInflater(this).inflate(R.menu.menu, menu);
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(R.id.hike);
		menu.findItem(R.id.mypage);
		menu.findItem(R.id.map);
		menu.findItem(R.id.community);
		menu.findItem(R.id.setting);		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each entry opens its screen with request code 0, which onActivityResult ignores; the
		// hike entry has no case here.
		switch (item.getItemId())
		{
		case R.id.mypage:
			Intent intent6=new Intent(this,MyPageView.class);
			this.startActivityForResult(intent6,0);
			break;
		case R.id.map:
			Intent intent4=new Intent(this,MapTab_ver2.class);
			this.startActivityForResult(intent4,0);
			break;
		case R.id.community:
			Intent intent5=new Intent(this,CommunityMain.class);
			this.startActivityForResult(intent5,0);
			break;
		case R.id.setting:
			Intent intent7=new Intent(this,HikeSettingView.class);
			this.startActivityForResult(intent7,0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void getGpsSatellite(boolean isGpsFix)
	{

	}
}
