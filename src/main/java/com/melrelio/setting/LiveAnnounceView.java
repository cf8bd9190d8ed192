/*
 * Lets the user choose how often live progress is announced and whether the Twitter and Facebook
 * broadcast flags are on. There is a distance step and an elevation step, each picked from five
 * spinner entries where entry 0 is "No". The selection listeners keep the picked positions in two
 * int fields. saveValue turns each position into a number from the metric or imperial table for
 * the stored unit and writes it, with both toggles, to SettingManager. onResume does the reverse:
 * it maps the stored numbers back to spinner positions and shows unit labels that match the stored
 * unit.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melrelio.R;
import com.melrelio.sharemanager.ShareManager;

public class LiveAnnounceView extends Activity{
	private Spinner chooseDistance;
	private Spinner chooseElevation;
	private SettingManager settingManager;
	private ShareManager shareManager;
	private ArrayAdapter<String> distanceAdapter;
	private ArrayAdapter<String> elevationAdapter;
	private ToggleButton twitterToggle;
	private ToggleButton facebookToggle;
	private TextView distance;
	private TextView elevation;
	private ImageButton back;
	
	/**
	 * Last positions reported by the spinner listeners (0–4); saveValue reads these fields instead
	 * of querying the spinners.
	 */
	private int distancePosition;
	private int elevationPostion;
	/**
	 * Each table is indexed by spinner position and runs parallel to the adapter labels, so
	 * position 2 ("5") saves 5000 in metric and 8046 in imperial. Index 0 is the "No" entry and
	 * saves 0. Both distance lookup methods depend on the labels and tables staying in step.
	 */
	private float[] metricDistance = {0, 1000, 5000, 10000, 20000};
	private float[] imperialDistance = {0, 1609, 8046, 16093, 32186};
	/**
	 * The elevation tables use the same indexing, but the imperial values differ from the labels:
	 * label "50" at position 2 saves 50 in metric and 15 in imperial.
	 */
	private double[] metricElevation = {0, 10, 50, 100, 200};
	private double[] imperialElevation = {0, 3, 15, 30, 60};
	
	/*
	 * If a toggle is checked while not logged in, go to the account view.
	 * 
	 * + TwitterToggle
	 * + FacebookToggle
	 * + Save Distance Interval
	 * + Save Elevation Interval
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run first, because it sets the content view and looks up every view that the
		// listeners below are attached to.
		init();
		
		chooseDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long ID) 
			{
				// Runs both for user choices and when the setSelection call in onResume changes
				// the selection, so the field follows restored values too.
				distancePosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) { }
		});
		
		chooseElevation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				elevationPostion = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}});
		
		this.back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Saves before finishing; finish() then leads to onPause, which calls saveValue
				// again with the same values.
				saveValue();
				finish();
			}});
	}
	
	private void init()
	{
		setContentView(R.layout.live_announce_view);
		this.settingManager = new SettingManager(this);
		this.shareManager = new ShareManager(this);
		this.chooseDistance = (Spinner)findViewById(R.id.choose_distance_spinner);
		// The labels are positions 0–4 of metricDistance and imperialDistance. Reordering or
		// adding an entry here needs the same change in the tables and in both distance lookup
		// methods.
		this.distanceAdapter = new 
				ArrayAdapter<String>(
					this, 
					android.R.layout.simple_spinner_item,
					new String[] { "No", "1", "5", "10", "20" });
		this.distanceAdapter
			.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		this.chooseDistance.setAdapter(distanceAdapter);
		
		this.chooseElevation = (Spinner)findViewById(R.id.choose_elevation_spinner);
		this.elevationAdapter = new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item,
				new String[]{"No", "10", "50", "100", "200"});
		this.elevationAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		this.chooseElevation.setAdapter(elevationAdapter);
		
		this.twitterToggle = (ToggleButton)findViewById(R.id.live_on_twitter);
		this.facebookToggle = (ToggleButton)findViewById(R.id.live_on_facebook);
		// These TextViews only carry the unit suffix that onResume sets.
		this.distance = (TextView)findViewById(R.id.live_announce_distance_unit);
		this.elevation = (TextView)findViewById(R.id.live_announce_elevation_unit);
		this.back = (ImageButton)findViewById(R.id.live_announce_back);
		
		this.twitterToggle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only a switch to checked while not logged in opens SnsAccountView. Unchecking,
				// or checking while logged in, just flips the toggle. The toggle stays checked
				// either way, and onPause saves it when the account screen covers this one.
				if(!shareManager.isTwitterLogin())
				{
					if(twitterToggle.isChecked() == true)
					{
						Intent intent = new Intent(LiveAnnounceView.this,
														   SnsAccountView.class);
						startActivity(intent);
					}
				}
			}});
		
		this.facebookToggle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same rule as the Twitter toggle, except that the Facebook login check is given
				// this activity.
				if(!shareManager.isFacebookLogin(LiveAnnounceView.this))
				{
					if(facebookToggle.isChecked() == true)
					{
						Intent intent = new Intent(LiveAnnounceView.this, 
														   SnsAccountView.class);
						startActivity(intent);
					}
				}
			}
			
		});
	}
	
	protected void onPause()
	{
		super.onPause();
		// Saves on every way of leaving the screen, not only through the back button.
		saveValue();
	}

	private void saveValue() {
		// The unit is read at save time, so a position becomes the number for whatever unit is
		// stored now. For example, position 4 saves 20000 in metric and 32186 in imperial.
		settingManager.setDistanceInterval
							(setDistanceValue(distancePosition, 
															settingManager.getUnit()));
		settingManager.setElevationInterval
								(setElevationValue(elevationPostion,
										  													settingManager.getUnit()));
		settingManager.setIsBroadcastTwitter(twitterToggle.isChecked());
		settingManager.setIsBroadcastFacebook(facebookToggle.isChecked());
	}
	
	protected void onResume()
	{
		super.onResume();
		
		String distanceText;
		String elevationText;
		
		// Read once, so the labels and the reverse lookups below both use the same unit.
		int unit = settingManager.getUnit();
		
		if(unit == SettingManager.METRIC)
		{
			distanceText = " (km)";
			elevationText = " (m)";
		}
		else
		{
			distanceText = " (mi)";
			elevationText = " (ft)";
		}
		
		this.distance.setText(distanceText);
		this.elevation.setText(elevationText);
		// The stored intervals are cast to int and matched exactly against the current unit's
		// table. A value that is not in the table, such as 1500, selects position 0 ("No").
		this.chooseDistance.setSelection(getDistanceSpinnerPosition
				((int)this.settingManager.getDistanceInterval(), unit));
		this.chooseElevation.setSelection(getElevationSpinnerPosition
				((int)this.settingManager.getElevationInterval(), unit));
		this.twitterToggle.setChecked(this.settingManager.getIsBroadcastTwitter());
		this.facebookToggle.setChecked(this.settingManager.getIsBroadcastFacebook());
	}
		
	/**
	 * Reverse of setDistanceValue. unitState 0 searches metricDistance and 1 searches
	 * imperialDistance, returning the first index from 1 to 4 whose value equals distanceValue (an
	 * int compared with a float). Zero, unmatched values and any other unitState return 0, the
	 * "No" entry. For example, (8046, 1) returns 2.
	 */
	private int getDistanceSpinnerPosition(int distanceValue, int unitState)
	{
		int position = 0;
		
		switch(unitState)
		{
			// metric
			case 0:
			{
				if(distanceValue == this.metricDistance[1])
					position = 1;
				else if(distanceValue == this.metricDistance[2])
					position = 2;
				else if(distanceValue == this.metricDistance[3])
					position = 3;
				else if(distanceValue == this.metricDistance[4])
					position = 4;
			}
			break;
			// imperial
			case 1:
			{
				if(distanceValue == this.imperialDistance[1])
					position = 1;
				else if(distanceValue == this.imperialDistance[2])
					position = 2;
				else if(distanceValue == this.imperialDistance[3])
					position = 3;
				else if(distanceValue == this.imperialDistance[4])
					position = 4;
			}
			break;
		}
		return position;
	}
	
	/**
	 * Same search over the elevation tables. (30, 1) returns 3, while (30, 0) returns 0 because 30
	 * is not a metric entry.
	 */
	private int getElevationSpinnerPosition(int elevationInterval, int unitState)
	{
		int position = 0;
		
		switch(unitState)
		{
			// metric
			case 0:
			{
				if(elevationInterval == this.metricElevation[1])
					position = 1;
				else if(elevationInterval == this.metricElevation[2])
					position = 2;
				else if(elevationInterval == this.metricElevation[3])
					position = 3;
				else if(elevationInterval == this.metricElevation[4])
					position = 4;
			}
			break;
			// imperial
			case 1:
			{
				if(elevationInterval == this.imperialElevation[1])
					position = 1;
				else if(elevationInterval == this.imperialElevation[2])
					position = 2;
				else if(elevationInterval == this.imperialElevation[3])
					position = 3;
				else if(elevationInterval == this.imperialElevation[4])
					position = 4;
			}
			break;
		}
		return position;
	}
	
	/**
	 * Maps a spinner position to the number saved for it: unitState 0 reads metricDistance and 1
	 * reads imperialDistance. Position 0, positions outside 1–4 and any other unit value all keep
	 * the initial 0. For example, (3, 1) gives 16093.
	 */
	private float setDistanceValue(int distancePosition, int unitState)
	{
		float distance = 0;
		
		switch(unitState)
		{
			case 0:
			{
				switch(distancePosition)
				{
					case 1:
					{
						distance = this.metricDistance[1];
					}
					break;
					case 2:
					{
						distance = this.metricDistance[2];
					}
					break;
					case 3:
					{
						distance = this.metricDistance[3];
					}
					break;
					case 4:
					{
						distance = this.metricDistance[4];
					}
					break;
				}
			}
			break;
			case 1:
			{
				switch(distancePosition)
				{
					case 1:
					{
						distance = this.imperialDistance[1];
					}
					break;
					case 2:
					{
						distance = this.imperialDistance[2];
					}
					break;
					case 3:
					{
						distance = this.imperialDistance[3];
					}
					break;
					case 4:
					{
						distance = this.imperialDistance[4];
					}
					break;
				}
			}
			break;
		}
		return distance;
	}
	
	/**
	 * Elevation counterpart of setDistanceValue, e.g. position 3 gives 100 in metric and 30 in
	 * imperial. Unmatched input gives 0.
	 */
	private double setElevationValue(int elevationPosition, int unitState)
	{
		double elevation = 0;
		
		switch(unitState)
		{
			case 0:
			{
				switch(elevationPosition)
				{
					case 1:
					{
						elevation = this.metricElevation[1];
					}
					break;
					case 2:
					{
						elevation = this.metricElevation[2];
					}
					break;
					case 3:
					{
						elevation = this.metricElevation[3];
					}
					break;
					case 4:
					{
						elevation = this.metricElevation[4];
					}
					break;
				}
			}
			break;
			case 1:
			{
				switch(elevationPosition)
				{
					case 1:
					{
						elevation = this.imperialElevation[1];
					}
					break;
					case 2:
					{
						elevation = this.imperialElevation[2];
					}
					break;
					case 3:
					{
						elevation = this.imperialElevation[3];
					}
					break;
					case 4:
					{
						elevation = this.imperialElevation[4];
					}
					break;
				}
			}
			break;
		}
		return elevation;
	}
}
