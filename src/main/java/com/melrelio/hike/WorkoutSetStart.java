/*
 * Screen shown before a workout starts: it picks a route type and shows whether goals and live
 * broadcasting are turned on. The radio group or a list dialog sets routeType, and onGoalStart
 * returns it with a generated title as the activity result. Leaving by back removes the goal keys
 * from SettingManager's preferences, so goals set in WorkoutSetGoal are kept only if the workout
 * is started. onResume refreshes both on/off labels whenever the goal or announce screen closes.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.setting.LiveAnnounceView;
import com.melrelio.setting.SettingManager;

public class WorkoutSetStart extends Activity {

	private SharedPreferences preference;
	private SettingManager settingManager;
	private MashupManager mashupManager; 
	private TextView textView;
	private TextView broadCast;
	
	private RadioGroup group;
	/**
	 * Starts at 1, so hiking is returned if the user never picks a type.
	 */
	private int routeType = 1;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_set_start);
		
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		mashupManager = new MashupManager(this);
		settingManager = new SettingManager(this);
        
		textView = (TextView) findViewById(R.id.setStartTxtSetGoal);
		broadCast = (TextView) findViewById(R.id.setStartLiveSetting);
		group = (RadioGroup)findViewById(R.id.workout_set_start_group);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The radio buttons map hiking to 1, climbing to 2, walking to 3, exploring to 4
				// and etc to 5.
				if(checkedId == R.id.workout_set_start_hiking){
					routeType = 1;
				}else if(checkedId == R.id.workout_set_start_climing){
					routeType = 2;
				}else if(checkedId == R.id.workout_set_start_walking){
					routeType = 3;
				}else if(checkedId == R.id.workout_set_start_exploring){
					routeType = 4;
				}else if(checkedId == R.id.workout_set_start_etc){
					routeType = 5;
				}

			}
		});
	}
	public void onGoalStart(View v){
		 // The title is generated from the current time by MashupManager.
		 String routeTitle = mashupManager.getTempTitle(System.currentTimeMillis());
		 Intent i = new Intent();
		 i.putExtra("routeType",routeType);
		 i.putExtra("routeTitle", routeTitle);
		 // The caller receives the type and title as a RESULT_OK result; the back paths finish
		 // without setting one.
		 setResult(RESULT_OK,i);
		 finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The goal label reads on if any one of the three goals is enabled.
		if (settingManager.getIsSetGoalDistance() || settingManager.getIsSetGoalTime() ||settingManager.getIsSetGoalCalorie()) {
			textView.setText(R.string.on);
		} else {
			textView.setText(R.string.off);
		}

		// The broadcast label reads on if either Facebook or Twitter broadcasting is enabled.
		if (settingManager.getIsBroadcastFacebook() || settingManager.getIsBroadcastTwitter()) {
			broadCast.setText(R.string.on);
		} else {
			broadCast.setText(R.string.off);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The super method is not called, so the back key takes the same path as the back button
		// and finish happens in backWorking.
		backWorking();	
	}
	
	private void backWorking()
	{
		// Works on SettingManager's shared editor. It removes each goal's enabled flag, voice flag
		// and target value, then commits them all together before closing.
		SharedPreferences.Editor e = settingManager.editor;
		e.remove("isSetGoalDistance");
		e.remove("isGoalDistanceVoice");
		
		e.remove("isSetGoalTime");
		e.remove("isGoalTimeVoice");
		
		e.remove("isSetGoalCalorie");
		e.remove("isGoalCalroieVoice");
		
		e.remove("goalTime");
		e.remove("goalDistance");
		e.remove("goalCalorie");
		
		e.commit();
		
		finish();

		
	}
	
	public void onWorkoutType(View v) {
		new AlertDialog.Builder(this) 
		.setItems(R.array.workout_type,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
						// List positions start at 0 while route types start at 1, so position 0
						// gives 1 and position 4 gives 5.
						routeType = which + 1;		
					}
				})
		.show();
	}
	
	
	public void onSetGoal(View v)
	{
		Intent intent = new Intent(this, WorkoutSetGoal.class);
		// When the goal screen closes, onResume here refreshes the goal label.
		startActivity(intent);
	}
	
	public void onLiveAccounce(View v){
		// When this screen closes, onResume refreshes the broadcast label.
		Intent intent = new Intent(this, LiveAnnounceView.class);
		startActivity(intent);
	}

	
	public void onBack(View v) {
		backWorking();
	}
	
	

}
