/*
 * Shows a just-recorded, not yet saved route so it can be reviewed and saved. Totals come from the
 * launching intent, and route points and waypoints for the current group come from the data
 * manager; the route and waypoint markers are drawn on the map and the summary fields are filled
 * in. display() runs first because it sets elapsedTime, distance, calorie and routeType, which the
 * summary and the save handler read. Saving updates the group and route info, including a captured
 * map thumbnail, then hands off to the upload choice. The other buttons open chart, lap, full-map
 * and waypoint-detail screens keyed by the group's local id.
 */
package com.melrelio.mashupmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.graph.ChartActivity;
import com.melrelio.imp.ZMGroup;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class ZMRouteController extends RouteUi {

	/**
	 * Read from the "elapsedTime" extra, defaulting to 0, and divided by 1000 before it reaches
	 * getElapseTimeString.
	 */
	private long elapsedTime;
	/**
	 * Read from the "distance" extra and divided by 1000 before formatting, so 5200 is passed on
	 * as 5.2.
	 */
	private float distance;

	private Intent intent;
	protected String title;
	protected String description;
	/**
	 * One-based: the workout dialog stores the picked index plus one. Until a pick is made it
	 * holds dataManager.getCurrentRouteType().
	 */
	public int routeType;

	private ArrayList<RoutePoint> routePoint;
	/**
	 * Bounds computed from the route's GeoPoints in display() and kept so that onRestart can scale
	 * the map again without reloading points.
	 */
	private int[] minMax;
	private int calorie;
	private ZMID zmid;
	/**
	 * Shared with the gallery and waypoint-detail listeners, which both index its waypointList by
	 * waypointPosition.
	 */
	public ImageAdapter ia;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the summary code below, which reads the fields that display() fills
		// from the intent.
		display();
		setMapClickable(false);

		activityTypeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			    // setup the alert builder
				new AlertDialog.Builder(ZMRouteController.this).setItems(
						R.array.workout_type,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// The 'which' argument contains the index
								// position
								// of the selected item

								routeType = which + 1;
								// The dialog index starts at zero, so choosing the first workout
								// type gives routeType 1, and the button icon follows that value.
								activityTypeButton.setImageResource(dataManager
										.getRouteIcon_(routeType));
							}
						}).create().show();
			}
		});

		// Captured as final because the save handler reuses this group's zmid and local key.
		final ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
		routePoint = dataManager.getRoutePoint(get_current_group.getZmid());
		final Location centerLocation = dataManager.getCenterLocation(getZmid());
		final Location deltaLocation = dataManager.getDeltaLocation(getZmid());
		// These statistics are computed once here, and the save handler stores these captured
		// values rather than recomputing them.
		final double highestAltitude = dataManager.getHighestAltitude(routePoint);
		final double avgAltitude = dataManager.getAVGAltitude(routePoint);
		final double altitudeGain = dataManager.getElevationGain(routePoint);
		final float avGspeed = dataManager.getAVGspeed(routePoint);

		// Replaces the time text that display() set through calculateElapsedTime.
		timeText.setText(DateUtil.getElapseTimeString(elapsedTime / 1000));
		distanceText.setText(mashupManager.getDistanceByUnit(distance / 1000));
		calText.setText(new StringBuilder().append(calorie).append(" cal").toString());
		maxElevation.setText(mashupManager.getElevationByUnit(highestAltitude));
		avgElevation.setText(mashupManager.getElevationByUnit(avgAltitude));
		elevationGain.setText(mashupManager.getElevationByUnit(altitudeGain));
		// Speed is scaled by 3.6 before unit formatting, so 2.5 shows as 9.0, while getPace gets
		// the unscaled value.
		avgSpeed.setText(mashupManager.getSpeedByUnit(avGspeed * 3.6f));
		avgPace.setText(new StringBuilder().append(
				mashupManager.getPace(avGspeed)).toString());

		// With no route points there are no start or end times, so the can_not_save alert is shown
		// and the activity finishes. finish() does not return, so the listeners below are still
		// attached.
		if (!routePoint.isEmpty()) {
			startTime.setText(DateUtil.getDateMMMType(routePoint.get(0)
					.getTimeStamp()));
			endTime.setText(DateUtil.getDateMMMType(routePoint.get(
					routePoint.size() - 1).getTimeStamp()));
		} else {
			mashupManager.showAlertDialog(this, getResources().getString(R.string.can_not_save), false);
			finish();
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				title = titleEdit.getText().toString();

				boolean is_title_patten = dataManager.isTitlePatten(title);

				// Saving goes ahead only when isTitlePatten returns false; a true result shows the
				// wrong_title alert instead.
				if (!is_title_patten) {

					// An empty preference value, which is also the default, skips the segment
					// insert.
					String segementIds = preference.getString("segementIds", "");
					if (!segementIds.equals("")) {
						dataManager.insertRouteSegement(segementIds, get_current_group.get_key().getLocalId());
					}

					description = descriptionEdit.getText().toString();
					dataManager.updateGroup(get_current_group.getZmid(), title, description,
							routeType, System.currentTimeMillis(),
							dataManager.getGmtTime(System.currentTimeMillis()));

					// Taken from the map as it is shown at the moment of saving and stored with
					// the route info.
					final String thumbNail = mashupManager.captureMap(googleMapView);

					// The center and delta locations and the altitude and speed figures are the
					// values computed in onCreate, not fresh ones.
					dataManager.updateRouteInfo(get_current_group.getZmid(), centerLocation.getLatitude(),
							centerLocation.getLongitude(), deltaLocation.getLatitude(),
							deltaLocation.getLongitude(), "", distance, elapsedTime,
							highestAltitude, avgAltitude, altitudeGain, calorie, thumbNail, 0, 0, 0, avGspeed);

					mashupManager.chooseIfUploadWithRoute(title, description, getZmid(), Integer.toString(routeType));

				} else {
					mashupManager.showAlertDialog(ZMRouteController.this,
							getResources().getString(R.string.wrong_title), false);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without saving; onBackPressed does the same.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		graph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


					Intent intent = new Intent(getBaseContext(), ChartActivity.class);
					intent.putExtra("local_route_id", getZmid().getLocalId());
					startActivity(intent);
			}
		});

		lapReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(), ZMLapRecord.class);
				// Passes the totals already on screen along with the unsaved flag and the group's
				// local id.
				intent.putExtra("before_save", true);
				intent.putExtra("localGroupId", getZmid().getLocalId());
				intent.putExtra("distance", distance);
				intent.putExtra("time", elapsedTime);
				intent.putExtra("avg_speed", avGspeed);
				startActivity(intent);
			}
		});

		fullmap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteController.this, ZMFullMapView.class);
				intent.putExtra("route_local", true);
				intent.putExtra("localGroupId", getZmid().getLocalId());
				startActivity(intent);
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parents, View view,
					int position, long id) {


				// Kept so that the detail button opens the waypoint last picked in the gallery.
				waypointPosition = position;

				// The large preview prefers the waypoint's first photo image, decoded at 200x200.
				// With no photo it falls back to the waypoint's own thumbnail, and if that yields
				// null it uses the category icon.
				ArrayList<Photo> this_photo = dataManager.selectPhotoInfo(new ZMID(ia.waypointList.get(waypointPosition).getLocalWaypointId()));
				if (this_photo.size() > 0) {
					String thumbImage = this_photo.get(0).getImage();
					byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);
					Bitmap mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
							thumb, 200, 200);
					bigThumb.setImageBitmap(mBitmap);
				} else {
					String thumbImage = ia.waypointList.get(position).getThumbImage();
					byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);

					if (thumb != null) {
						Bitmap mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
								thumb, 200, 200);
						bigThumb.setImageBitmap(mBitmap);
					} else {
						bigThumb.setImageResource(dataManager
								.getWaypointIcon(ia.waypointList.get(position)
										.getCategoryId()));
					}
				}
			}
		});

		waypointDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ZMRouteController.this,
						ZMWaypointControllerHistory.class);
				intent.putExtra("localwaypointId", ia.waypointList.get(waypointPosition).getLocalWaypointId());
				// Reset before the screen opens, so a later detail click with no new pick opens
				// the first waypoint.
				waypointPosition = 0;
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// On return to this activity the stored bounds are applied again and the map is put back
		// to full width and MAPVIEW_HEIGHT.
		mashupManager.mapScaleControl2(minMax, googleMapController);
		googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, MAPVIEW_HEIGHT));

	}

	@Override
	protected boolean isRouteDisplayed() {
		// Reports false to the map framework.
		return false;
	}

	@Override
	public void clickMarker(String tag) {
		super.clickMarker(tag);
	}

	/**
	 * Places one marker per waypoint, keyed by its local waypoint id, with the category id passed
	 * as the image source and the title as the label.
	 */
	private void addWaypoint(Gallery gallery, ArrayList<Waypoint> waypointList) {

		for (int i = 0; i < waypointList.size(); i++) {

			// The empty provider name is fine here, since the Location only carries the
			// coordinates.
			final Location locationX = new Location("");
			locationX.setLatitude(waypointList.get(i).getLatitude());
			locationX.setLongitude(waypointList.get(i).getLongitude());

			int imageSrc = waypointList.get(i).getCategoryId();

			add_marker(waypointList.get(i).getLocalWaypointId(), "", null, null, imageSrc,
					locationX, waypointList.get(i).getTitle(), null);

		}
	}

	/**
	 * Looks up the current group on every call, so it follows whatever group the data manager
	 * holds at that moment.
	 */
	private ZMID getZmid() {
		final ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
		return get_current_group.getZmid();
	}

	private void display() {

		deleteWaypoint.setVisibility(View.GONE);

		intent = getIntent();
		elapsedTime = intent.getLongExtra("elapsedTime", 0);
		distance = intent.getFloatExtra("distance", 0);
		calorie = intent.getIntExtra("calorie", 0);
		routeType = dataManager.getCurrentRouteType();

		final String timeString = mashupManager.calculateElapsedTime(elapsedTime);
		timeText.setText(timeString);
		distanceText.setText(mashupManager.getDistanceByUnit(distance / 1000));

		final ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
		titleEdit.setText(get_current_group.getGroupTitle());

		// The same points are drawn as the route and then reduced to min/max bounds that size and
		// center the map.
		final ArrayList<GeoPoint> geoPoints = dataManager.loadRoutePoint(get_current_group.getZmid());
		add_route(get_current_group.getZmid(), geoPoints, "");

		minMax = mashupManager.getMinMax2(geoPoints);
		mashupManager.mapScaleControl2(minMax, googleMapController);

		// Waypoints are selected by dataManager.getZMID(), not by the group's zmid used for the
		// route.
		zmid = dataManager.getZMID();
		final ArrayList<Waypoint> waypointList = dataManager.selectWaypointInfo(zmid);
		ia = new ImageAdapter(this, waypointList);
		gallery.setAdapter(ia);

		addWaypoint(null, waypointList);

		activityTypeButton.setImageResource(dataManager.getRouteIcon_(routeType));

		if (descriptionEdit.getText().length() == 0) {
			descriptionEdit.setVisibility(View.GONE);
		}

		// no export GPX
		exportGPX.setVisibility(View.GONE);
		overlayOnmap.setVisibility(View.GONE);
		addWaypointTxt.setVisibility(View.INVISIBLE);
	}

	/**
	 * Gallery adapter over the waypoints. Each row shows a 70x70 thumbnail, and the constructor
	 * also fills the large preview for the first waypoint.
	 */
	class ImageAdapter extends BaseAdapter {

		private Context mContext;
		ArrayList<Waypoint> waypointList;
		private LayoutInflater layoutInflater;
		private ViewHolder viewHolder;

		public ImageAdapter(Context context, ArrayList<Waypoint> photoList) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = context;
			waypointList = photoList;

			// Hides the whole waypoint section when the list is empty, so the gallery listeners
			// cannot be reached with no items.
			if (waypointList.isEmpty()) {
				waypointViewGroup.setVisibility(View.GONE);
			} else {
				waypointViewGroup.setVisibility(View.VISIBLE);

				ArrayList<Photo> this_photo = dataManager.selectPhotoInfo(new ZMID(waypointList.get(0).getLocalWaypointId()));
				if (this_photo.size() > 0) {
					String thumbImage = this_photo.get(0).getImage();
					byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);
					Bitmap mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
							thumb, 200, 200);
					bigThumb.setImageBitmap(mBitmap);
				} else {
					String thumbImage = waypointList.get(0).getThumbImage();
					// Here the string is checked for null, whereas the click handler checks the
					// decoded bytes.
					if (thumbImage != null) {
						byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);
						Bitmap mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
								thumb, 200, 200);
						bigThumb.setImageBitmap(mBitmap);
					}
				}
			}
		}

		public void addPhotoList(Waypoint waypoint) {
			waypointList.add(waypoint);
		}

		@Override
		public int getCount() {
			return waypointList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Waypoint.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Bitmap mBitmap;
			// Only new rows are inflated; recycled rows reuse the ImageView cached in their tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.thumbnail_image_list_row, null);

				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.imageView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows use the photo's thumbimage field at 70x70, while the large preview uses the
			// full image at 200x200.
			ArrayList<Photo> this_photo = dataManager.selectPhotoInfo(new ZMID(waypointList.get(position).getLocalWaypointId()));
			if (this_photo.size() > 0) {
				String thumbImage = this_photo.get(0).getThumbimage();
				byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);
				mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
						thumb, 70, 70);
				viewHolder.img.setImageBitmap(mBitmap);
			} else {
				String thumbImage = waypointList.get(position).getThumbImage();
				byte[] thumb = SoapUtil.getVeiledServerBase64(thumbImage);
				if (thumb != null) {
					mBitmap = BitmapTools.decodeSampledBitmapFromByteArray(
							thumb, 70, 70);
					viewHolder.img.setImageBitmap(mBitmap);
				} else {
					viewHolder.img.setImageResource(dataManager
							.getWaypointIcon(waypointList.get(position)
									.getCategoryId()));
				}
			}

			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		// Same result as the back button, so the route stays unsaved.
		setResult(RESULT_CANCELED);
		finish();
	}
}
