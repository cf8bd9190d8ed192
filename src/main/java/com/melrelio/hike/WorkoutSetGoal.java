/*
 * Screen for editing workout goals for distance, time and calories, each with an on/off toggle,
 * all persisted through SettingManager. onResume sets the distance unit label and then loads the
 * stored goals into the toggles and text views. The three dialogs change only the views and the
 * goalTime field. onPause and onBack write everything back through saveSetGoal, which reads the
 * numbers back out of the text views. A goal distance is shown in whole units but stored at a
 * thousand times that size, converted through KM_TO_MI when the imperial unit is set.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melrelio.R;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.UnitConversions;

public class WorkoutSetGoal extends Activity {

	private SettingManager settingManager;

	private TextView calorieGoalTxt, distanceGoalTxt, timeGoalTxt, goalUnit;
	private ToggleButton goalDistanceCheckBok, goalTimeCheckBok,
			goalCalorieCheckBok;

	/**
	 * Goal time in seconds; it is kept in a field because the time text view holds a formatted
	 * string that saveSetGoal cannot parse back.
	 */
	private long goalTime;
	private int goalCalorie;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_set_goal); 
		
		
		settingManager = new SettingManager(this);

		goalDistanceCheckBok = (ToggleButton) findViewById(R.id.setGoalChbDistance);
		goalTimeCheckBok = (ToggleButton) findViewById(R.id.setGoalChbTime);
		goalCalorieCheckBok = (ToggleButton) findViewById(R.id.setGoalChbCalorie);

		calorieGoalTxt = (TextView) findViewById(R.id.setGoalTxtCalorie);
		distanceGoalTxt = (TextView) findViewById(R.id.setGoalTxtDistance);
		timeGoalTxt = (TextView) findViewById(R.id.setGoalTxtTime);

		goalUnit = (TextView) findViewById(R.id.setGoalTxtDistanceGoalType);
	}
	private void loadGoalSetting() {
		goalDistanceCheckBok.setChecked(settingManager.getIsSetGoalDistance());
		goalTimeCheckBok.setChecked(settingManager.getIsSetGoalTime());
		goalCalorieCheckBok.setChecked(settingManager.getIsSetGoalCalorie());

		goalTime = settingManager.getGoalTime();
		// Splits the seconds into hours and leftover minutes; for example, 5400 gives 1h30m.
		int minutes = ((int) (goalTime / 60)) % 60;
		int hours = (int) (goalTime / 3600);

		calorieGoalTxt.setText(Integer.toString(settingManager.getGoalCalorie()));
		// The cast applies before the integer division, so the value is truncated; for example,
		// 5500 is shown as 5.
		int goalDistance = (int)settingManager.getGoalDistance()/1000;
		// the stored goal is in meters; show it in miles when the mile unit is set
		if (settingManager.getUnit() == SettingManager.IMPERIAL) {
			// For example, 5000 becomes 5 × 0.621371192 ≈ 3.1, which rounds to 3.
			goalDistance = Math.round(settingManager.getGoalDistance() / 1000 * 0.621371192f);
		}
		distanceGoalTxt.setText(Integer.toString(goalDistance));
		timeGoalTxt.setText(hours + "h" + minutes + "m");
		}
	/**
	 * Every value is read back from the views, so the text views must hold plain numbers or the
	 * parse calls throw. A metric distance shown as 5 is saved as 5000, whatever finer value was
	 * stored before.
	 */
	public void saveSetGoal() {
		settingManager.setIsSetGoalDistance(goalDistanceCheckBok.isChecked());
		settingManager.setIsSetGoalTime(goalTimeCheckBok.isChecked());
		settingManager.setIsSetGoalCalorie(goalCalorieCheckBok.isChecked());
		
		// A unit other than METRIC or IMPERIAL leaves the stored distance unchanged.
		switch(settingManager.getUnit())
		{
		case SettingManager.METRIC:
			settingManager.setGoalDistance(Float.parseFloat(distanceGoalTxt.getText().toString()) * 1000);
			break;
		case SettingManager.IMPERIAL:
			settingManager.setGoalDistance((float) ((Float.parseFloat(distanceGoalTxt.getText().toString()) * 1000) / UnitConversions.KM_TO_MI));
			break;
		}
		
		settingManager.setGoalTime(goalTime);
		settingManager.setGoalCalorie(Integer.parseInt(calorieGoalTxt.getText().toString()));
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only the imperial case changes the label; otherwise the layout's own text stays.
		if (settingManager.getUnit() == SettingManager.IMPERIAL) {
			goalUnit.setText("mile");
		}
		
		// Runs after every return to the screen, replacing the views with what was last saved;
		// onPause has already saved any edits.
		loadGoalSetting();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		saveSetGoal();
	}

	public void onSetGoalDistance(View v) {
		LayoutInflater factory = getLayoutInflater();
		final View goalDistanceDialog = factory.inflate(
				R.layout.set_goal_distance, null);

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.profile_icon_distance)
				.setTitle(R.string.distance)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								EditText distanceGoal = (EditText) goalDistanceDialog
										.findViewById(R.id.editText1);

								// An empty entry only turns the goal off and keeps the previous
								// number; a non-numeric entry would make parseInt throw.
								if (distanceGoal.getText().toString().length() > 0) {
									int num = Integer.parseInt(distanceGoal
											.getText().toString());

									// Zero is treated as no goal: the text is reset and the toggle
									// is turned off.
									if (num == 0) {
										distanceGoalTxt.setText("0");
										goalDistanceCheckBok.setChecked(false);
									} else {
										distanceGoalTxt.setText(distanceGoal
												.getText().toString());
										goalDistanceCheckBok.setChecked(true);
									}
								} else {
									goalDistanceCheckBok.setChecked(false);
								}
								dialog.dismiss();
							}
						}).setView(goalDistanceDialog).show();
	}
	public void onSetGoalTime(View v) {
		LayoutInflater factory = getLayoutInflater();

		final View goalTimeDialog = factory.inflate(R.layout.set_goal_time,null);
		
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.profile_icon_time)
				.setTitle(R.string.time)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Spinner sp1 = (Spinner) goalTimeDialog
										.findViewById(R.id.setGoalSpinnerHours);
								Spinner sp2 = (Spinner) goalTimeDialog
										.findViewById(R.id.setGoalSpinnerMinutes);
		
		
								// Spinner positions are used directly: the hour position counts
								// hours and the minute position counts steps of 10 minutes.
								int hours = sp1.getSelectedItemPosition();
								int minutes = sp2.getSelectedItemPosition();
		
								timeGoalTxt.setText(hours + "h" + (minutes * 10)
										+ "m");
								// For example, positions 1 and 3 show 1h30m and set goalTime to
								// 3600 + 1800 = 5400 seconds.
								goalTime = (hours * 3600) + (minutes * 600);
								dialog.dismiss();
							}
						}).setView(goalTimeDialog).show();
	}
	public void onSetGoalCalorie(View v) {
		LayoutInflater factory = getLayoutInflater();

		final View goalCalroieDialog = factory.inflate(R.layout.set_goal_calorie,null);
		
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.profile_icon_calorie)
		.setTitle(R.string.calorie)
		.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Spinner sp1 = (Spinner) goalCalroieDialog.findViewById(R.id.setGoalSpinnerCalorie);
				int minutes = sp1.getSelectedItemPosition();
				
				// The spinner position counts steps of 100 calories, so position 5 gives 500.
				goalCalorie = minutes *100;
				calorieGoalTxt.setText(Integer.toString(goalCalorie));
				dialog.dismiss();
			}
		}).setView(goalCalroieDialog).show();
	}
	public void onBack(View v) {
		saveSetGoal();
		finish();
	}
}
