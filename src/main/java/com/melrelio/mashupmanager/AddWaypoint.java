package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class AddWaypoint extends Activity {

	// UI
	private LinearLayout main;
	private LayoutInflater layoutInflater;

	private Button add;

	// Data
	private DataManager dataManager;
	private MashupManager mashupManager;

	// List
	private ArrayList<Waypoint> selectedItems = new ArrayList<Waypoint>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_waypoint_ver2);

		/** Objects **/
		dataManager = new DataManager(AddWaypoint.this);
		mashupManager = new MashupManager(AddWaypoint.this);

		/** UI **/
		main = (LinearLayout) findViewById(R.id.add_waypoint_ver2_main);
		add = (Button) findViewById(R.id.expandable_add);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/** HANDLER **/
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add selected waypoints to the current group in Local db.
				int len = selectedItems.size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						// add waypoint into Local db.
						dataManager.new_waypoint(getZmid(), selectedItems.get(i));
						// add waypoint's thumbnail into Local db.
						dataManager.updateWaypoint_thumbNail(dataManager.get_current_waypoint(), selectedItems.get(i).getThumbImage());
						// add waypoint's photos into Local db.
						ZMID waypointZmid = new ZMID(selectedItems.get(i).getLocalWaypointId());
						ArrayList<Photo> photo_list = dataManager.selectAllPhoto(waypointZmid);
						int size = photo_list.size();
						if (size > 0) {
							for (int s = 0; s < size; s++) {
								dataManager.new_photo(new ZMID(dataManager.get_current_waypoint()), photo_list.get(s));
							}
						}
					}
					finish();
				} else {
					// if there aren't items you selected.
					mashupManager.showAlertDialog(AddWaypoint.this, getResources().getString(R.string.choose_item), false);
				}
			}

		});

		// get waypoint information from Local db.
		ArrayList<Waypoint> alldata = getLocalWaypointData();

		for (Waypoint temp_data : alldata) {
			main.addView(setWaypointRow(temp_data));
		}
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * 
	 * Methods
	 * 
	 **/

	/**
	 * Get Local DB's waypoint information ArrayList.
	 * 
	 * @return waypoint list of Local db.
	 */
	private ArrayList<Waypoint> getLocalWaypointData() {
		return dataManager.selectAllWaypoint();
	}

	/**
	 * Get current group ZMID.
	 * 
	 * @return current group ZMID.
	 */
	private ZMID getZmid() {
		int localGroupId = getIntent().getIntExtra("localGroupId", 0);
		return new ZMID(localGroupId);
	}

	/**
	 * Get new ListView row.
	 * 
	 * @param waypoint
	 *            Local db's waypoint information.
	 * @return ListView row.
	 */
	private LinearLayout setWaypointRow(Waypoint waypoint) {
		// Create new ListView Row. Add information and set listeners.

		LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.add_waypoint_row, null);

		// Row UI
		LinearLayout group = (LinearLayout) row.findViewById(R.id.add_waypoint_group);
		TextView title = (TextView) row.findViewById(R.id.add_waypoint_row_title);
		TextView address = (TextView) row.findViewById(R.id.add_waypoint_row_address);
		ImageView thumbNail = (ImageView) row.findViewById(R.id.add_waypoint_thumbNail);
		final CheckBox checkBox = (CheckBox) row.findViewById(R.id.add_waypoint_checkbox);
		ImageView detail = (ImageView) row.findViewById(R.id.add_waypoint_detail);

		// Add Information to UI's.
		title.setText(waypoint.getTitle());
		address.setText(waypoint.getAddresTag());
		// if thumb nail image exists, set it.
		byte[] image = SoapUtil.getVeiledServerBase64(waypoint.getThumbImage());
		if (image != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
			thumbNail.setImageBitmap(bitmap);
		} else {
			thumbNail.setImageResource(R.drawable.icon);
		}

		// set UI's Listeners.
		group.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkBox.isChecked() == false) {
					checkBox.setChecked(true);
					addSelectedWaypoint(waypoint);
				} else {
					checkBox.setChecked(false);
					removeSelectedWaypoint(waypoint);
				}
			}

		});

		detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
				intent.putExtra("localwaypointId", waypoint.getLocalWaypointId());
				startActivity(intent);
			}

		});

		return row;
	}

	private void addSelectedWaypoint(Waypoint waypoint) {
		selectedItems.add(waypoint);
	}

	private void removeSelectedWaypoint(Waypoint waypoint) {
		selectedItems.remove(waypoint);
	}

}
