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
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.LapRecord;
import com.melrelio.vo.RoutePoint;

import java.util.ArrayList;

/**
 * Lap record page
 */

public class ZMLapRecordToServer extends Activity {

	ListView listView ;
	private Spinner lapSpinner;
	TextView distance;
	TextView time;
	TextView avgSpeed;
	TextView avgPace;

	private DataManager dataManager;
	private MashupManager mashupManager;
	private Intent intent;
	private ArrayList<LapRecord> lapRecords = new ArrayList<LapRecord>();

	private SettingManager settingManager;
	private int unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lap_record);

		this.settingManager = new SettingManager(this);

		/* 
	  	 * find all the resource controls
	  	 */
		this.listView = (ListView) findViewById(R.id.lap_listView);
		this.distance = (TextView) findViewById(R.id.lap_distance);
		this.time = (TextView) findViewById(R.id.lap_elapsedTime);
		this.avgSpeed = (TextView) findViewById(R.id.lap_avgSpeed);
		this.avgPace = (TextView) findViewById(R.id.lap_avgPace);
		this.lapSpinner = (Spinner) findViewById(R.id.lap_spinner); 
		// Must exist before getRouteFromGroupId runs at the end of onCreate.
		this.routeHandlerAsync = new HikeRouteHandlerAsync();
		this.dataManager = new DataManager(this);
		this.mashupManager = new MashupManager(this);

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
		 * get lap record data
		 */

		intent = getIntent();

		String groupId = intent.getStringExtra("groupId");
		// Nothing is displayed until the server answers. The lap list needs a second request that
		// follows this one.
		getRouteFromGroupId(groupId);

	}

	private void getRouteFromGroupId(String groupId){

		// Two chained asynchronous requests: route info by group id, then route data for the
		// returned route id. A failure at either step shows the connection alert and ends the
		// chain.
		this.routeHandlerAsync.GetRouteInfoFromGroupID_V1(
				groupId,
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(), 
				routeHandlerAsync.new GetRouteInfoFromGroupID_V1ResultHandler(){
					protected void onResult(RouteInfoResultSet routeInfoResult) {
						super.onResult(routeInfoResult);

						if (routeInfoResult.getIsSuccess()){							
							// Values arrive as strings, so a non-numeric field throws
							// NumberFormatException inside this handler. They are used as
							// received, without the /1000 and 3.6 scaling applied to local
							// records: the upload sends kilometres and km/h, and the pace as
							// metres per second, which getPace reads.
							distance.setText(mashupManager.getDistanceByUnit((Float.parseFloat(routeInfoResult.getDistance()))));
							time.setText(DateUtil.getElapseTimeString(Integer.parseInt(routeInfoResult.getElapsedTime())));
							avgSpeed.setText(mashupManager.getSpeedByUnit(Float.parseFloat(routeInfoResult.getAvgSpeed())));
							avgPace.setText(mashupManager.getPace(Float.parseFloat(routeInfoResult.getAvgPace())));	
							
							getRouteData(routeInfoResult.getRouteID());

						}else{
							mashupManager.showAlertDialog(ZMLapRecordToServer.this, getResources().getString(R.string.bad_connection), false);
						}
					}
				});
	}


	private void getRouteData(String routeId){

		this.routeHandlerAsync.GetRouteData_V1(
				routeId,
				"1",
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(), 
				routeHandlerAsync.new GetRouteData_V1ResultHandler(){
					protected void onResult(RouteInfoResultSet routeDataResult) {
						super.onResult(routeDataResult);

						if (routeDataResult.getIsSuccess()){
							String routeData = routeDataResult.getRouteData();
							String version = routeDataResult.getVersion();

							if (unit == SettingManager.METRIC){
								// Built directly for the first spinner entry, because the listener
								// is attached only after the data has arrived. 500 and 804 are the
								// metre dividers next to the "0.5 km" and "0.5 mi" labels.
								CreateBand(500,routeData,version);
							} else {
								CreateBand(804,routeData,version);
							} 	

							// routeData and version are captured, so choosing another band size
							// parses this same response again instead of calling the server.
							lapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
								@Override
								public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
									// clear the lap time list
									lapRecords.clear();

									if (unit == SettingManager.METRIC){
										// recreate the lap list according to selected dividers in metric system
										CreateBand((int)ZMResource.LAP_RECORD_DIVIDER_KM[position], routeData, version);
									} else {
										// recreate the lap list according to selected dividers in imperial system
										CreateBand((int)ZMResource.LAP_RECORD_DIVIDER_MILE[position], routeData, version);
									}
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});	

						}else{
							mashupManager.showAlertDialog(ZMLapRecordToServer.this,getResources().getString(R.string.bad_connection), false);		
						}


					}
				});

	}


	private HikeRouteHandlerAsync routeHandlerAsync;

	/**
	 * @param divider		define the distance band which help to divide the points automatically, the unit is meter.	
	 * Algorithm for automatically divide points: 
	 * 
	 * 1. parse the route points from the route data.						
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

	public void CreateBand(int divider, String routeData, String version){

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

		// Parsed again on every call. An empty list yields no records, since get(0) below needs
		// at least one point.
		ArrayList<RoutePoint> routePoint = dataManager.parseStringRouteDataToList(routeData,version);
		if (routePoint.isEmpty()) {
			return;
		}

		Location loc1 = new Location("");
		Location loc2 = new Location("");

		// The first step compares the first point with itself, so it adds no distance or time.
		loc2.setLatitude(routePoint.get(0).getLatitude());
		loc2.setLongitude(routePoint.get(0).getLongitude());
		long startTimeStamp = routePoint.get(0).getTimeStamp();

		/*
		 * get the route segment. lap record will ignore route point.
		 */

		String segmen = dataManager.parseStringRouteDataToSegement(routeData);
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
			// pointTime is the sum of earlier steps, so each tick is the gap to the previous
			// timestamp.
			pointTime = pointTime + elapsedTimetic;

			// check whether the point is the route point
			if (segment.length > 1){

				for (String aSegment : segment) {

					// if current point is the route point, should ignore the distance and elapse time
					if (Integer.parseInt(aSegment) == point.getLocalRoutePointId()){
						// Cancels the accumulation below, so the step into a listed point counts
						// in no band. The check runs only when the list has more than one entry.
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
				// Example with divider 804: dis 800 and a 10 m step over 5000 ms give overDis 6
				// and overTime 3000. The band gets 2000 ms, and totalDis grows by exactly 804.
				totalDis = dis + distance - overDis + totalDis;
				// Speed below divides by fractional seconds. A band of zero time divides by zero
				// in float arithmetic.
				totalTime = totalTime + lapTime;

				// calculate the speed
				speed = (dis + distance - overDis) / (lapTime / 1000f);

				//add the lap record to the list.
				LapRecord lapRecord = new LapRecord(totalDis, mashupManager.calculateElapsedTime(lapTime), 
						mashupManager.calculateElapsedTime(totalTime), 
						3.6f * speed);

				lapRecords.add(lapRecord);   			

				// reset all the data
				distance = overDis;
				// The remainder is carried forward as a new step, so one long step can close
				// several bands before the loop exits.
				elapsedTimetic = overTime;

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
		// Includes the unfinished band. The final speed is the whole-route average, and this row
		// is always added.
		totalTime = lapTime + totalTime;
		speed = totalDis / (totalTime / 1000f);

		LapRecord finalRecord = new LapRecord(totalDis, mashupManager.calculateElapsedTime(lapTime), mashupManager.calculateElapsedTime(totalTime), 3.6f * speed);		
		lapRecords.add(finalRecord);

		// show the data on the list
		LapTimeAdapter adapter = new LapTimeAdapter(
				ZMLapRecordToServer.this, 
				android.R.layout.simple_list_item_1, 
				lapRecords);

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

			// Recycled rows are refilled completely on each call.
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
