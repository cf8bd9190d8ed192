/*
 * An activity screen for voice coaching settings: three toggles switch distance, time and speed
 * announcements on or off, and spinners choose whether coaching follows time or distance and at
 * what interval. init builds the layout and fills the spinners. onCreate then attaches listeners
 * that turn spinner positions into the interval and mode fields. onResume copies the stored
 * settings from SettingManager into the widgets, turning stored intervals back into spinner
 * positions. onPause and onDestroy write the toggles and fields back, so the fields are the state
 * shared between the listeners and the saving code.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.melrelio.R;

public class VoiceCoachingView extends Activity{
	
   private ToggleButton distance, time, speed;
   private Spinner timeNdistanceSpinner, timeSpinner, distanceSpinner;
   /**
    * Seconds; 600 matches position 0 ("10 min"), so an untouched spinner and this default agree.
    */
   private int voiceTimeInterval = 600;
   /**
    * Metres; 500 matches position 0 ("0.5 km").
    */
   private float voiceDistanceInterval = 500;
   /**
    * Passed straight to setSelection in onResume, so it must stay a valid spinner position.
    */
   private int timeNdistanceValue = 0; //0 = time 1 = distance;
   private SettingManager settingManager;
   
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Must run before the listeners are attached, because it assigns the spinner fields they
		// are set on.
		init();
		
		timeNdistanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Only one interval spinner is shown at a time; GONE also removes the hidden one
				// from the layout.
				switch(position)
				{
				case 0:
					timeNdistanceValue = 0;
					timeSpinner.setVisibility(Spinner.VISIBLE);
					distanceSpinner.setVisibility(Spinner.GONE);
					break;					
				case 1:
					timeNdistanceValue = 1;
					timeSpinner.setVisibility(Spinner.GONE);
					distanceSpinner.setVisibility(Spinner.VISIBLE);
					break;					
				}
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});

		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// interval in seconds
				switch(position)
				{
				// Positions follow the label order in init, e.g. position 2 ("1 hour") gives 3600
				// s; getTimePosition must map back the same way.
				case 0:
					voiceTimeInterval = 600;
				break;
				case 1:
					voiceTimeInterval = 1800;
					break;
				case 2:
					voiceTimeInterval = 3600;
					break;					
				case 3:
					voiceTimeInterval = 7200;
					break;					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});

		distanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// interval in meters
				switch(position)
				{
				// Position 3 ("5 km") gives 5000 m; keep in step with the labels in init and with
				// getDistancePosition.
				case 0:
					voiceDistanceInterval = 500;
				break;
				case 1:
					voiceDistanceInterval = 1000;
					break;
				case 2:
					voiceDistanceInterval = 2000;
					break;					
				case 3:
					voiceDistanceInterval = 5000;
					break;					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		
		
	}

	private void init()
	{
		setContentView(R.layout.voice_coaching_view);
		settingManager = new SettingManager(this);
		timeNdistanceSpinner = (Spinner) findViewById(R.id.voice_timeNdistance_spinner);
		timeSpinner = (Spinner) findViewById(R.id.voice_time_spinner);
		distanceSpinner = (Spinner) findViewById(R.id.voice_distance_spinner);
		distance = (ToggleButton) findViewById(R.id.voice_distance_toggle);
		time = (ToggleButton) findViewById(R.id.voice_time_toggle);
		speed = (ToggleButton) findViewById(R.id.voice_speed_toggle);
		

		// Label order sets the positions 0 (time) and 1 (distance) used for timeNdistanceValue.
		final ArrayAdapter<String> timeNdistanceAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "Time", "Distance"} );

		timeNdistanceAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeNdistanceSpinner.setAdapter(timeNdistanceAA);
		
		// Reordering these labels requires matching changes to the time listener and
		// getTimePosition.
		final ArrayAdapter<String> timeAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "10 min", "30 min", "1 hour", "2 hour" } );

		timeAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAA);

		
		
		final ArrayAdapter<String> distanceAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "0.5 km", "1 km", "2 km", "5 km" } );
		distanceAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distanceSpinner.setAdapter(distanceAA);
	}
	

	
	@Override
	protected void onPause() {
		// All six values are written before super.onPause.
		settingManager.setVoiceDistance(distance.isChecked());
		settingManager.setVoiceTime(time.isChecked());
		settingManager.setVoiceSpeed(speed.isChecked());
		settingManager.setVoiceDistanceInterval(voiceDistanceInterval);
		settingManager.setVoiceTimeInterval(voiceTimeInterval);
		settingManager.setVoiceTimeNdistanceValue(timeNdistanceValue);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Repeats the onPause writes with the same values.
		settingManager.setVoiceDistance(distance.isChecked());
		settingManager.setVoiceTime(time.isChecked());
		settingManager.setVoiceSpeed(speed.isChecked());
		settingManager.setVoiceDistanceInterval(voiceDistanceInterval);
		settingManager.setVoiceTimeInterval(voiceTimeInterval);
		settingManager.setVoiceTimeNdistanceValue(timeNdistanceValue);
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		distance.setChecked(settingManager.getVoiceDistance());
		time.setChecked(settingManager.getVoiceTime());
		speed.setChecked(settingManager.getVoiceSpeed());
		// The stored mode is used directly as a position, so only 0 or 1 selects a valid item.
		timeNdistanceSpinner.setSelection(settingManager.getVoiceTimeNdistanceValue());
		timeSpinner.setSelection(getTimePosition(settingManager.getVoiceTimeInterval()));
		// The stored interval is cast to int so it can be matched by the switch, e.g. 1000.0
		// becomes 1000 and selects position 1.
		distanceSpinner.setSelection(getDistancePosition((int)settingManager.getVoiceDistanceInterval()));
		
		super.onResume();
	}
	
	/**
	 * Inverse of the time listener's mapping, e.g. 3600 gives 2; any value not listed falls back
	 * to position 0 ("10 min").
	 */
	private int getTimePosition(int time)
	{
		int result = 0;
			
		switch(time)
		{
		case 600:
			result = 0;
			break;					
		case 1800:
			result = 1;
			break;					
		case 3600:
			result = 2;
			break;					
		case 7200:
			result = 3;
			break;					
		}
		
		
		return result;
	}
	/**
	 * Inverse of the distance listener's mapping, e.g. 2000 gives 2; an unknown value falls back
	 * to position 0 ("0.5 km").
	 */
	private int getDistancePosition(int distance)
	{
		int result = 0;
		
		switch(distance)
		{
		case 500:
			result = 0;
			break;					
		case 1000:
			result = 1;
			break;					
		case 2000:
			result = 2;
			break;					
		case 5000:
			result = 3;
			break;					
		}
		
		
		return result;
	}

}
