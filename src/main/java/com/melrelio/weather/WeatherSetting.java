/*
 * A settings screen for the temperature unit and the list of saved extra locations. onCreate loads
 * the stored unit from SettingManager into typeStatus and styles the two unit buttons. Button
 * clicks only change typeStatus and the styling, and onPause writes typeStatus back. onResume
 * reloads every saved location from DataManager, so entries added in OtherLocalWeather, which
 * onAddLocal starts, appear on return. The inner adapter draws each entry and, after a
 * confirmation dialog, deletes it both from storage and from the shown list.
 */
package com.melrelio.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.vo.OtherLocalInfo;

import java.util.ArrayList;

public class WeatherSetting extends Activity {

	private TextView weatherNoAdded;
	private ListView otherLocalList;
	private DataManager dataManager;
	private SettingManager settingManager;
	/**
	 * True means Celsius. It is kept only in memory until onPause saves it.
	 */
	private boolean typeStatus;
	private Button temperTypeC;
	private Button temperTypeF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_setting);
		dataManager = new DataManager(this);
		if (!dataManager.isConnection()) {
			Toast.makeText(this, R.string.non_3g_area, Toast.LENGTH_SHORT).show();
			finish();
		}
		settingManager = new SettingManager(this);
		weatherNoAdded = (TextView) findViewById(R.id.weatherNoAdded);
		temperTypeC = (Button) findViewById(R.id.temperTypeC);
		temperTypeF = (Button) findViewById(R.id.temperTypeF);
		otherLocalList = (ListView) findViewById(R.id.otherLocalList);

		typeStatus = settingManager.getIsDegreesCelsius();

		// The chosen unit's button gets font15_ffffff on weather_b_n, and the other gets
		// font15_777777 on weather_b_s. The click handlers below repeat the same pairing.
		if (typeStatus) {
			temperTypeF.setTextAppearance(this, R.style.font15_777777);
			temperTypeF.setBackgroundResource(R.drawable.weather_b_s);
			temperTypeC.setTextAppearance(this, R.style.font15_ffffff);
			temperTypeC.setBackgroundResource(R.drawable.weather_b_n);
		} else {
			temperTypeC.setTextAppearance(this, R.style.font15_777777);
			temperTypeC.setBackgroundResource(R.drawable.weather_b_s);
			temperTypeF.setTextAppearance(this, R.style.font15_ffffff);
			temperTypeF.setBackgroundResource(R.drawable.weather_b_n);
		}

		// Clicks do not save anything. Because onPause persists the choice, leaving the screen any
		// way at all, such as back, home or another activity, keeps it.
		temperTypeC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				typeStatus = true;
				temperTypeF.setTextAppearance(WeatherSetting.this, R.style.font15_777777);
				temperTypeF.setBackgroundResource(R.drawable.weather_b_s);
				temperTypeC.setTextAppearance(WeatherSetting.this, R.style.font15_ffffff);
				temperTypeC.setBackgroundResource(R.drawable.weather_b_n);
			}
		});
		temperTypeF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				typeStatus = false;
				temperTypeC.setTextAppearance(WeatherSetting.this, R.style.font15_777777);
				temperTypeC.setBackgroundResource(R.drawable.weather_b_s);
				temperTypeF.setTextAppearance(WeatherSetting.this, R.style.font15_ffffff);
				temperTypeF.setBackgroundResource(R.drawable.weather_b_n);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Writes on every pause, even when the unit did not change.
		if (typeStatus) {
			settingManager.setIsDegreesCelsius(true);
		} else
			settingManager.setIsDegreesCelsius(false);
	}

	public void onBack(final View view) {
		finish();
	}

	public void onAddLocal(final View view) {
		final Intent intent = new Intent(this, OtherLocalWeather.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, including the return from OtherLocalWeather, so the list is
		// rebuilt with a new adapter each time.
		final ArrayList<OtherLocalInfo> selectAllOtherLocal = dataManager.selectAllOtherLocal();
		// An empty result shows only the placeholder text; otherwise only the list is shown.
		if (selectAllOtherLocal.isEmpty()) {
			weatherNoAdded.setVisibility(View.VISIBLE);
			otherLocalList.setVisibility(View.GONE);
		} else {
			weatherNoAdded.setVisibility(View.GONE);
			otherLocalList.setVisibility(View.VISIBLE);
			final OtherLocalListView listView = new OtherLocalListView(this, R.layout.list_row, selectAllOtherLocal);
			otherLocalList.setAdapter(listView);
		}
	}

	public class OtherLocalListView extends ArrayAdapter<OtherLocalInfo> {

		/**
		 * This is the same list object handed to super, so removing from it changes the adapter's
		 * count and rows directly.
		 */
		public ArrayList<OtherLocalInfo> items;

		public OtherLocalListView(final Context context, final int textViewResourceId,
				final ArrayList<OtherLocalInfo> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(final int position, final View cv, final ViewGroup parent) {
			View v = cv;
			// A recycled row view is reused; a new one is inflated only when none is supplied.
			if (v == null) {
				final LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.other_local_list_row, null);
			}
			final OtherLocalInfo otherLocalInfo = items.get(position);
			final TextView tt = (TextView) v.findViewById(R.id.listRow);
			// Without a known city name, fall back to the stored coordinates
			if (otherLocalInfo.getCityName() != null) {
				tt.setText(otherLocalInfo.getCountryName() + ", " + otherLocalInfo.getCityName());
			} else {
				// For example, latE6 37566000 shows as "lat : 37.566".
				tt.setText("lat : " + (double) otherLocalInfo.getLatE6() / 1E6 + "\t lon : "
						+ (double) otherLocalInfo.getLonE6() / 1E6);
			}
			// The listener is set again on every getView call, so on a recycled row it replaces
			// the old one and refers to the entry now at this position.
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(final View view) {
					final AlertDialog.Builder alt_bld = new AlertDialog.Builder(WeatherSetting.this);
					// Because the dialog is not cancelable, the back key does not close it; only
					// Yes or No does.
					alt_bld.setMessage(R.string.delete_location).setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									// The entry is deleted from storage by its idx, then removed
									// from the in-memory list, and the adapter is notified. The
									// row disappears without reloading from DataManager.
									dataManager.deleteOtherLocalInfo(otherLocalInfo.getIdx());
									items.remove(otherLocalInfo);
									notifyDataSetChanged();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
					final AlertDialog alert = alt_bld.create();
					alert.setTitle("");
					alert.show();

					// Returning false reports the long press as not consumed.
					return false;
				}
			});
			return v;
		}
	}
}
