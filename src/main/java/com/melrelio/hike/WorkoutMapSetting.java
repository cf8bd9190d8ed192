/*
 * Settings screen that stores map display choices in the default SharedPreferences: a sort type, a
 * search type and a distance-marker interval through three spinners, and the map type through two
 * buttons. onCreate reads the saved values into fields and attaches listeners that commit each
 * spinner choice as soon as it is made. onResume then moves each spinner to the position that
 * matches the saved value. The satellite, road and overlapping buttons each close the screen after
 * acting; the overlapping button first opens the workouts list in route-selection mode.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.melrelio.R;
import com.melrelio.mypage.ZMWorkoutsListView;

public class WorkoutMapSetting extends Activity
{
	private SharedPreferences preference;
	protected SharedPreferences.Editor editors;
	private Spinner searchTypeSpinner,sortTypeSpinner,distanceMarkerSpinner;

	private int mapType = 0;
	private int sectionFlagInterval;
	private int searchType = 0;
	private int sortType = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preference = PreferenceManager.getDefaultSharedPreferences(this);
		mapType = preference.getInt("mapType", mapType);
		sectionFlagInterval = preference.getInt("sectionFlagInterval", sectionFlagInterval);
		// When no value is stored this falls back to 2, not to the field's initial 0.
		searchType = preference.getInt("searchType",2);
		sortType = preference.getInt("sortType", sortType);
		
		setContentView(R.layout.workout_map_setting);
		// One editor is shared by every listener and button handler, and each of them commits
		// right after writing.
		editors = preference.edit();
		
		searchTypeSpinner = (Spinner)findViewById(R.id.searchTypeSpinner);
		sortTypeSpinner = (Spinner)findViewById(R.id.sortTypeSpinner);
		distanceMarkerSpinner = (Spinner)findViewById(R.id.distanceMarkerSpinner); 
		
		sortTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position itself is stored, so the meaning of each sortType value
				// follows the order of the spinner's entries.
				editors.putInt("sortType", position);
				editors.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		distanceMarkerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				// The string at the selected position is parsed, so the value stored is the
				// interval itself, not the position. Every entry of this array must be numeric or
				// parseInt throws. onResume maps 0, 500, 1000, 2000, 5000 and 10000 back to
				// positions 0 to 5, so the array must list those values in that order for the
				// saved choice to be shown again.
				String[] value = getResources().getStringArray(R.array.distanceMarker);
				editors.putInt("sectionFlagInterval",Integer.parseInt(value[position]));
				
				editors.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// As with sortType, the stored value is the spinner position.
				editors.putInt("searchType", position);
				editors.commit();

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void onBack(View v) {
		finish();
	}
	
	public void onGoogleSatellite(View v){
		// 1 selects satellite and 0 selects road; the screen closes right after the commit.
		editors.putInt("mapType", 1);
		editors.commit();
		finish();
	}
	public void onGoogleRoad(View v){
		editors.putInt("mapType", 0);
		editors.commit();
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Only values 0 to 3 move the spinner; any other stored value leaves it where the layout
		// put it.
		switch (sortType) {
		case 0:
			sortTypeSpinner.setSelection(0);
			break;
		case 1:
			sortTypeSpinner.setSelection(1);
			break;
		case 2:
			sortTypeSpinner.setSelection(2);
			break;
		case 3:
			sortTypeSpinner.setSelection(3);
			break;
		default:
			break;
		}
		switch (searchType) {
		case 0:
			searchTypeSpinner.setSelection(0);
			break;
		case 1:
			searchTypeSpinner.setSelection(1);
			break;
		case 2:
			searchTypeSpinner.setSelection(2);
			break;
		default:
			break;
		}

		// The stored interval is turned back into a position; an interval not listed here leaves
		// the spinner unchanged.
		switch (sectionFlagInterval) {
		case 0:
			distanceMarkerSpinner.setSelection(0);
			break;
		case 500:
			distanceMarkerSpinner.setSelection(1);
			break;
		case 1000:
			distanceMarkerSpinner.setSelection(2);
			break;
		case 2000:
			distanceMarkerSpinner.setSelection(3);
			break;
		case 5000:
			distanceMarkerSpinner.setSelection(4);
			break;
		case 10000:
			distanceMarkerSpinner.setSelection(5);
			break;	
		default:
			break;
		}
	}
	
	
	public void onOverLapping(View v){
		Intent i = new Intent(this, ZMWorkoutsListView.class);
		// The extra tells the list screen it was opened to pick a route; finishing here means
		// going back from the list does not return to this screen.
		i.putExtra("selectRoute", true);
		startActivity(i);
		finish();
		
	}
}
