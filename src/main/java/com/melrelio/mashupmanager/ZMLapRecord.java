package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.hikemateproresource.ZMResource;
import com.melrelio.setting.SettingManager;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.LapRecord;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

/**
 * Lap record page
 */

public class ZMLapRecord extends Activity {

	private ListView listView ;
	private Spinner lapSpinner;
	private TextView distance;
	private TextView time;
	private TextView avgSpeed;
	private TextView avgPace;

	private DataManager dataManager;
	private MashupManager mashupManager;
	private ZMID zmid;
	private Intent intent;
	/**
	 * Filled only by CreateBand, which appends, so every caller clears it first.
	 */
	private ArrayList<LapRecord> lapRecords = new ArrayList<LapRecord>();

	private ExpandRoute selectRouteInfo;
	private SettingManager settingManager;
	private int unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lap_record);

		dataManager = new DataManager(this);
		mashupManager = new MashupManager(this);
		settingManager = new SettingManager(this);

		/* 
	  	 * find all the resource controls
	  	 */
		listView = (ListView) findViewById(R.id.lap_listView);
		distance = (TextView) findViewById(R.id.lap_distance);
		time = (TextView) findViewById(R.id.lap_elapsedTime);
		avgSpeed = (TextView) findViewById(R.id.lap_avgSpeed);
		avgPace = (TextView) findViewById(R.id.lap_avgPace);
		lapSpinner = (Spinner) findViewById(R.id.lap_spinner); 

		/* 
	  	 * set the lap spinner adapter. display according to the unit 
	  	 * 0: metric unit system 1:imperial unit system
	  	 */
		unit = settingManager.getUnit();
		ArrayAdapter<String> arraySpinner;

		if (unit == SettingManager.METRIC){

			arraySpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
					new String[] {"0.5 km", "1 km", "2 km", "5 km", "10 km"});

		} else {

			arraySpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
					new String[] {"0.5 mi", "1 mi", "2 mi", "5 mi", "10 mi"});

		}

		arraySpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lapSpinner.setAdapter(arraySpinner); 

		/* 
		 * override the selected listener method to recreate the list view
		 * according to the selected dividers  
		 */
		lapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			// Android also reports the initial selection after the first layout, so this builds
			// the first list without an explicit call. position indexes the divider tables in the same
			// order as the labels above.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// clear the lap time list
				lapRecords.clear();

				if (unit == SettingManager.METRIC){

					// recreate the lap list according to selected dividers in metric system
					CreateBand((int)ZMResource.LAP_RECORD_DIVIDER_KM[position]);

				} else {

					// recreate the lap list according to selected dividers in imperial system
					CreateBand((int)ZMResource.LAP_RECORD_DIVIDER_MILE[position]);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {


			}

		});

		/* 
		 * get lap record data
		 */

		intent = getIntent();
		// Set inside onCreate, before the first selection callback runs, because CreateBand loads
		// its points by this id.
		zmid = new ZMID(intent.getIntExtra("localGroupId", 0));

		// display the lap records which haven not been saved yet
		if (intent.getBooleanExtra("before_save", false)){

			// getDistanceByUnit receives kilometres here, as in the adapter where metre totals are
			// divided by 1000.
			distance.setText(mashupManager.getDistanceByUnit(intent.getFloatExtra("distance",0) / 1000));
			time.setText(mashupManager.calculateElapsedTime(intent.getLongExtra("time",0)));
			// 3.6 turns metres per second into kilometres per hour. getPace gets the unscaled
			// value.
			avgSpeed.setText(mashupManager.getSpeedByUnit(3.6f * intent.getFloatExtra("avg_speed",0)));
			avgPace.setText(mashupManager.getPace(intent.getFloatExtra("avg_speed",0)));

			// display the lap records which have been saved on local database
		} else {

			selectRouteInfo = dataManager.selectRouteInfo(zmid);

			distance.setText(mashupManager.getDistanceByUnit(selectRouteInfo.getDistance()/1000));
			time.setText(mashupManager.calculateElapsedTime(selectRouteInfo.getElapsedtime()));
			avgSpeed.setText(mashupManager.getSpeedByUnit(3.6f*selectRouteInfo.getAvgSpeed()));
			avgPace.setText(mashupManager.getPace(selectRouteInfo.getAvgSpeed()));

		}

	}

	/**
	 * @param divider		define the distance band which help to divide the points automatically, the unit is meter.	
	 * Algorithm for automatically divide points: 
	 * 
	 * 1. return when there are no route points.						
	 * 2. for each routePoint in routePoints									
	 * 3. 	get the distance between two points								
	 * 4. 	calculate the data 												
	 * 5.	while (dis + distance > divider) {							
	 * 6.		overDis = dis + distance - divider						
	 * 7.		overTime = (long) (elapsedTimetic * overDis / distance)	
	 * 8.		lapTime = lapTime + elapsedTimetic - overTime							
	 * 9.		add(LapRecord)												
	 * 10.		distance = overDis													
	 * 11.		dis = 0 												
	 * 12.	}															
	 * 13. }																
	 * 14.	add(LapRecord)	for the last point						
	 * 
	 */

	public void CreateBand(int divider){

		// Distances are whole metres and times milliseconds. dis and lapTime describe the open
		// band, totalDis and totalTime all bands closed so far.
		float dis = 0;					// store the distance of this band 
		long lapTime = 0;				// store the time of this band
		long elapsedTimetic = 0;		// store the time of point to point
		long pointTime = 0;				// store the accumulative time of point to point

		long totalTime = 0;				// store the accumulative time of band to band
		float totalDis = 0;				// store the accumulative distance of band to band

		float overDis = 0;				// store the distance beyond the divider
		long overTime = 0;				// store the time beyond the divider

		float distance = 0; 			// store the distance of point to point
		float speed = 0; 				// store the average speed of each band

		// get the route points from local database
		ArrayList<RoutePoint> routePoint = dataManager.getRoutePoint(zmid);

		// With no points, no row is added and the list view keeps its current adapter.
		if (routePoint.size() == 0){
			return;
		}

		Location loc1 = new Location("");
		Location loc2 = new Location("");

		// Starting loc2 at the first point makes the first step measure that point against itself,
		// adding zero distance and zero time.
		loc2.setLatitude(routePoint.get(0).getLatitude());
		loc2.setLongitude(routePoint.get(0).getLongitude());
		long startTimeStamp = routePoint.get(0).getTimeStamp();

		/*
		 * get the route segment. lap record will ignore route point.
		 */

		String segmen = dataManager.selectRouteSegement(zmid.getLocalId());
		String[] segment = segmen.split(",");

		// Loop through the points
		for (RoutePoint point : routePoint){	

			loc1 = loc2;
			loc2 = new Location("");
			loc2.setLatitude(point.getLatitude());
			loc2.setLongitude(point.getLongitude());

			// calculate distance between two points
			distance = (float) (Math.round(loc1.distanceTo(loc2) * 1));
			// calculate time between two points: current point time stamp - last pointer time stamp
			elapsedTimetic = (point.getTimeStamp() - startTimeStamp - pointTime);
			// pointTime holds the sum of all earlier steps, so the tick is the gap to the previous
			// point. Timestamps 1000, 4000 and 9000 give 0, 3000 and 5000.
			pointTime = pointTime + elapsedTimetic;

			// check whether the point is the route point
			if (segment.length > 1){

				for (String aSegment : segment) {

					// if current point is the route point, should ignore the distance and elapse time
					if (Integer.parseInt(aSegment) == point.getLocalRoutePointId()){
						// Only checked when the list has more than one entry. This subtraction and
						// the accumulation below cancel, so the step into a listed point counts in
						// no band.
						dis = dis - distance;
						lapTime = lapTime - elapsedTimetic;						
					}

				}

			}

			// while add the distance is bigger than the divider
			while (dis + distance > divider){

				// calculate the over distance
				overDis = dis + distance - divider;
				// calculate the over during
				overTime = (long) (elapsedTimetic * overDis / distance);

				// calculate the lap data
				lapTime = lapTime + (elapsedTimetic - overTime);
				// Example with divider 500: dis 480 and a 40 m step over 10000 ms give overDis 20
				// and overTime 5000. The band takes 5000 ms of the step, and totalDis grows by
				// exactly divider.
				totalDis = dis + distance - overDis + totalDis;
				// The speed divides by lapTime in seconds as a float, so fractions of a second
				// are kept.
				totalTime = totalTime + lapTime;

				// calculate the speed
				speed = (dis + distance - overDis) / (lapTime / 1000f);

				//add the lap record to the list.
				LapRecord lapRecord = new LapRecord(totalDis, mashupManager.calculateElapsedTime(lapTime), 
						mashupManager.calculateElapsedTime(totalTime), 
						3.6f * speed);

				// The test is strict, so a band that ends exactly on divider stays open.
				lapRecords.add(lapRecord);   			

				// reset all the data
				distance = overDis;
				// The leftover part of the step is carried as a new step. One long step can
				// therefore close several bands: with divider 500, a 1200 m step closes two and
				// leaves 200 m.
				elapsedTimetic = overTime;

				// dis stays at or below divider between steps, so with a positive divider the loop
				// is entered only when distance is above zero.
				dis = 0;
				lapTime = 0;

				overDis = 0;
				overTime = 0;

			}

			//accumulate the data;
			dis = dis + distance;
			lapTime = lapTime + elapsedTimetic;

		}

		// add the last lap record to the list.
		totalDis = dis + totalDis;
		// The last row takes its speed from the totals, so it shows the whole-route average, while
		// its lap time covers only the unfinished band. It is added even when that band is empty.
		totalTime = lapTime + totalTime;
		speed = totalDis / (totalTime / 1000f);

		LapRecord finalRecord = new LapRecord(totalDis, mashupManager.calculateElapsedTime(lapTime), mashupManager.calculateElapsedTime(totalTime), 3.6f * speed);		
		lapRecords.add(finalRecord);

		// show the data on the list
		LapTimeAdapter adapter = new LapTimeAdapter(
				ZMLapRecord.this, 
				android.R.layout.simple_list_item_1, 
				lapRecords);

		// Each call installs a new adapter over the same list.
		listView.setAdapter(adapter);

	}

	/**
	 * Created the custom adapter to display the lap record 
	 */

	class LapTimeAdapter extends ArrayAdapter<LapRecord>{

		private ArrayList<LapRecord> items;
		private Context con;

		public LapTimeAdapter(Context con, int textViewResourceId, ArrayList<LapRecord> items) {

			super(con, textViewResourceId, items);
			this.con = con;
			this.items = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

		    // Rows are recycled, so every field is set on each call to avoid values left over from
		    // another position.
		    View v = convertView;

		    if (v == null) {

		        LayoutInflater inflater = LayoutInflater.from(this.con);
		        v = inflater.inflate(R.layout.lap_record_row, null);

		    }

		    TextView distance = (TextView) v.findViewById(R.id.lap_record_row_distance);
		    distance.setText(mashupManager.getDistanceByUnit(items.get(position).getDistance() / 1000));

		    TextView laptime = (TextView) v.findViewById(R.id.lap_record_row_laptime);
		    laptime.setText(items.get(position).getLapTime());

		    TextView totaltime = (TextView) v.findViewById(R.id
		    		.lap_record_row_totaltime);
		    totaltime.setText(items.get(position).getTotalTime());

		    TextView avgspeed = (TextView) v.findViewById(R.id.lap_record_row_avgspeed);
		    // The stored speed is already scaled by 3.6 in CreateBand.
		    avgspeed.setText(mashupManager.getSpeedByUnit(items.get(position).getAvgSpeed()));

		    return v;

		}

	}

	/**
	 * Back button
	 */

	public void onBack(View v){

		finish();

	}

}
