/*
 * Lists the waypoints stored in the local database as checkable rows and uploads the ticked ones
 * to the web service, under the group whose server id arrives in the "groupId" intent extra.
 * Tapping a row flips both its check box and its entry in selectedItems. The add button then
 * starts one asynchronous waypoint insert per selection. Each successful insert also copies the
 * waypoint into the matching local group when one exists, and uploads its photos against the key
 * the server returned. pendingUploads counts the callbacks still owed, and the activity finishes
 * only when that count reaches zero.
 */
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
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class AddWaypointToServer extends Activity {

	// UI
	private LinearLayout main;
	private LayoutInflater layoutInflater;

	private Button add;

	// Data
	private DataManager dataManager;
	private MashupManager mashupManager;

	// List
	private ArrayList<Waypoint> selectedItems = new ArrayList<Waypoint>();

	// web service
	private HikeWayPointHandlerAsync wayPointHandlerAsync;
	private HikePhotoHandlerAsync photoHandlerAsync;

	// number of uploads still running
	private int pendingUploads = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_waypoint_ver2);

		/** Objects **/
		dataManager = new DataManager(AddWaypointToServer.this);
		mashupManager = new MashupManager(AddWaypointToServer.this);
		wayPointHandlerAsync = new HikeWayPointHandlerAsync();
		photoHandlerAsync = new HikePhotoHandlerAsync();

		/** UI **/
		main = (LinearLayout) findViewById(R.id.add_waypoint_ver2_main);
		add = (Button) findViewById(R.id.expandable_add);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/** HANDLER **/
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add Waypoint to server.
				int len = selectedItems.size();
				if (len > 0) {

					// Seeded with one unit per waypoint before any request is sent; each unit is
					// released by onUploadDone, either directly or through the last of that
					// waypoint's photos.
					pendingUploads = len;
					for (Waypoint selectedItem : selectedItems) {
						// add waypoint to web Server.
						addWaypointToServer(selectedItem, getZmid().getGuId());
					}

				} else {
					// if there aren't items you selected.
					mashupManager.showAlertDialog(AddWaypointToServer.this, getResources().getString(R.string.choose_item), false);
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
		// Reads the server-side group id as a string; getStringExtra yields null when the extra is
		// absent.
		String groupId = getIntent().getStringExtra("groupId");
		return new ZMID(groupId);
	}

	/**
	 * Get new ListView row.
	 * 
	 * @param waypoint
	 *            Local db's waypoint information.
	 * @return ListView row.
	 */
	private LinearLayout setWaypointRow(final Waypoint waypoint) {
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
			thumbNail.setImageResource(R.drawable.list_small_photo_bg);
		}

		// set UI's Listeners.
		group.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the check box and adds or removes the waypoint to match, so two
				// taps leave the selection as it was.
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

	/**
	 * Releases one unit of pendingUploads and closes the screen once none remain; a failed insert
	 * or photo upload never calls this, so the screen stays open behind its alert.
	 */
	private void onUploadDone() {
		pendingUploads--;
		if (pendingUploads <= 0)
			finish();
	}

	/**
	 * Add Waypoint to Web Server.
	 * 
	 */
	private void addWaypointToServer(final Waypoint waypoint, String groupId) {

		wayPointHandlerAsync
				.InsertWayPointInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), groupId, waypoint.getTitle(),
						waypoint.getDescription(), Double.toString(waypoint.getLatitude()), Double.toString(waypoint.getLongitude()),
						"0", waypoint.getAddresTag(), Integer.toString(waypoint.getCategoryId()), waypoint.getThumbImage(),
						DateUtil.getDateUploadFormat(waypoint.getSaveDate()), DateUtil.getDateUploadFormat(waypoint.getSaveDateGmt()),
						"", "", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
						wayPointHandlerAsync.new InsertWayPointInfo_V1ResultHandler() {
							@Override
							protected void onResult(sResultSet result) {
								super.onResult(result);
								if (result.getIsSuccess()) {
									// Add waypoint into Local db.
									// The photos go with the local copy, if the workout has one.
									ZMID copy = null;
									// Looks up a local group whose server key matches; a value
									// above zero means one exists and the waypoint is copied into
									// it, otherwise only the server receives it.
									int localGroupId = dataManager.selectLocalGroupIdFromServerKey(groupId);
									if (localGroupId > 0) {
										dataManager.new_waypoint(new ZMID(localGroupId), waypoint);
										// Id of the freshly inserted local row, used both for its
										// thumbnail and as the owner of the copied photos.
										copy = dataManager.getCurrentLocalWaypointId();
										dataManager.updateWaypoint_thumbNail(copy.getLocalId(), waypoint.getThumbImage());
									}
									// add waypoint's photos into Local db.
									ZMID waypointZmid = new ZMID(waypoint.getLocalWaypointId());
									// Photos are read from the original local waypoint, not from
									// the new copy.
									ArrayList<Photo> photo_list = dataManager.selectAllPhoto(waypointZmid);
									if (photo_list.size() > 0) {
										// Each photo releases one unit, so adding size minus one
										// lets the last photo release this waypoint's own unit.
										// Example: two waypoints, the first with three photos and
										// the second with none, start at 2; the first insert
										// raises it to 4, the second drops it to 3, and the three
										// photo uploads bring it to 0 and finish.
										pendingUploads += photo_list.size() - 1;
										for (Photo tempPhoto : photo_list) {
											// add photo to server
											addPhotoToServer(tempPhoto, result.getRetValue());
											if (copy != null)
												dataManager.new_photo(copy, tempPhoto);
										}
									} else
										onUploadDone();
								} else {
									mashupManager.showAlertDialog(AddWaypointToServer.this, result.getErrorMessage(), false);
								}
							}

							@Override
							protected void onError(Exception ex) {
								super.onError(ex);
								System.out.println(ex.getMessage());
								mashupManager.showAlertDialog(AddWaypointToServer.this, ex.getMessage(), false);
							}
						});
	}

	/**
	 * Add Photo to Web Server.
	 * 
	 */
	private void addPhotoToServer(final Photo photo, String coordinateguid) {
		// Sends one photo's thumbnail and full image; only a successful reply counts toward
		// pendingUploads.
		photoHandlerAsync.InsertPhotoInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), coordinateguid,
				photo.getThumbimage(), photo.getImage(), DateUtil.getDateUploadFormat(photo.getSavedate()),
				DateUtil.getDateUploadFormat(photo.getSavedateGmt()), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				photoHandlerAsync.new InsertPhotoInfo_V1ResultHandler() {
					@Override
					protected void onResult(com.melrelio.soap.hike.photo.sResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							onUploadDone();
						} else {
							mashupManager.showAlertDialog(AddWaypointToServer.this, result.getErrorMessage(), false);
						}
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
						System.out.println(ex.getMessage());
						mashupManager.showAlertDialog(AddWaypointToServer.this, ex.getMessage(), false);
					}
				});
	}

}
