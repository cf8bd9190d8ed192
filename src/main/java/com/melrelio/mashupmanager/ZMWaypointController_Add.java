/*
 * Creates and edits a new waypoint on a map screen. On start it reads the current location, fills
 * in the title, date, address and coordinates, drops a marker and inserts a placeholder waypoint
 * into the data manager. Camera or gallery results are turned into Photo objects on background
 * tasks, added to photoList and shown through ImageAdapter. Save overwrites the placeholder with
 * the edited fields and a map capture, then stores the collected photos. The back button and the
 * system back key delete the placeholder instead. Both paths reset the static
 * MashupManager.CATEGORY_ICON.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.imp.ZMGroup;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ZMWaypointController_Add extends WaypointUi {
	private String title;
	private String description;
	/**
	 * Set in display from the data manager's current location and replaced when the location
	 * screen returns; null here makes display skip the marker and the placeholder.
	 */
	private Location coordinate;
	private String address;
	private long currentTime;

	private Photo photo;
	/**
	 * Held only in memory until Save, where each entry is written against the current local
	 * waypoint id; entries are appended only in the tasks' onPostExecute.
	 */
	private ArrayList<Photo> photoList = new ArrayList<Photo>();
	/**
	 * Stays 0 until a category is picked or the location screen returns one.
	 */
	private int categoryId = 0;
	private ImageAdapter imageAdapter;
	/**
	 * Assigned only by tempWaypoint, so it stays null when display failed before the placeholder
	 * was created.
	 */
	private ZMID newLocalGroup;
	private int currentLocalWaypointId;
	private String unSavedTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMapClickable(false);

		// 액션 리스너 - 사진 촬영/선택
		photoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mashupManager.showDialog(ZMWaypointController_Add.this);
			}
		});

		// 액션 리스너 - 카테고리 선택
		categoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent categoryIntent = new Intent(
						ZMWaypointController_Add.this, WaypointCategoryView.class);
				startActivityForResult(categoryIntent, MashupManager.REQUEST_CATAGORY);
			}
		});
		// 액션 리스너 - 웨이포인트 저장
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a placeholder waypoint there is no row to update, so saving is refused
				// with the location error.
				if (newLocalGroup == null) {
					mashupManager.showAlertDialog(ZMWaypointController_Add.this,
							getResources().getString(R.string.location_error), false);
					return;
				}
				title = titleEdit.getText().toString();
				// Saving continues only when isTitlePatten returns false; a true result shows the
				// wrong_title alert and keeps the screen open.
				if (!dataManager.isTitlePatten(title)) {

					String thumbNail = mashupManager
							.captureMap(googleMapView);
					description = commentEdit.getText().toString();
					// Updates the placeholder row, taking the coordinates from the text fields
					// (already formatted to six decimals) and the address from the last lookup.
					dataManager.updateWaypoint(newLocalGroup, dataManager
							.getCurrentLocalWaypointId().getLocalId(), title,
							description, categoryId, thumbNail,
							latitutdeText.getText().toString(), longitudeText
									.getText().toString(), address);

					if (photoList.size() > 0) {
						for (int i = 0; i < photoList.size(); i++) {
							dataManager
									.new_photo(
											dataManager
													.getCurrentLocalWaypointId(),
											photoList.get(i));
						}
					}
					// Reset so the next screen starts with the no-category icon.
					MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
					setResult(Activity.RESULT_OK);
					finish();

				} else
					mashupManager.showAlertDialog(ZMWaypointController_Add.this,
							getResources().getString(R.string.wrong_title),
							false);
			}
		});
		// 액션 리스너 - 위치 업데이트
		updateLocationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent updatelocationIntent = new Intent(getBaseContext(),
						UpdateLocationMapView.class);
				// Coordinates are sent as text, but the result comes back as integer microdegrees
				// in onActivityResult.
				updatelocationIntent.putExtra("latitude", latitutdeText
						.getText().toString());
				updatelocationIntent.putExtra("longitude", longitudeText
						.getText().toString());
				updatelocationIntent.putExtra("categoryId", categoryId);
				startActivityForResult(updatelocationIntent, MashupManager.UPDATE_LOCATION);
			}
		});
		// 액션 리스너 - 갤러리 이미지 선택 리스너
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				String thumbImage = photoList.get(position).getImage();
				// A null result leaves the large preview showing the previous image.
				byte[] result = SoapUtil.getVeiledServerBase64(thumbImage);
				if (result != null) {
					bigThumb.setImageBitmap(BitmapTools
							.decodeSampledBitmapFromByteArray(result, 200, 200));
				}
			}

		});
		// 액션 리스너- 갤러리부분 터치
		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down on the gallery, the scroll view is told not to steal the
				// gesture, so horizontal swipes reach the gallery. ACTION_UP releases it, and
				// returning false lets the gallery still handle the event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else
					scrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		photoDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Discards the placeholder created by tempWaypoint, so cancelling leaves no empty
				// waypoint in the current group.
				dataManager.deleteWaypoint(getZmid(), dataManager.get_current_waypoint());
				MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		fullmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent fullmapIntent = new Intent(
						ZMWaypointController_Add.this, ZMFullMapView.class);
				// Location is Parcelable, so it goes into the extra directly; on return the map
				// only re-centers.
				fullmapIntent.putExtra("location", coordinate);
				fullmapIntent.putExtra("categoryId", categoryId);
				startActivityForResult(fullmapIntent, MashupManager.FULL_MAP);
			}
		});

		display();
	}

	@Override
	public void onBackPressed() {
		dataManager.deleteWaypoint(getZmid(), dataManager.get_current_waypoint());
		MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private void display() {
		// One timestamp feeds both the temporary title and the date label so they agree.
		currentTime = System.currentTimeMillis();
		showTitle(titleEdit, currentTime);
		coordinate = getCoordinate();

		try {
			// GeoPoint takes integer microdegrees, and the cast truncates, for example latitude
			// 37.5665 becomes 37566500.
			centerGeoPoint = new GeoPoint((int) (coordinate.getLatitude() * 1E6),
					(int) (coordinate.getLongitude() * 1E6));
			set_center(centerGeoPoint);
			showAddress(addressText, coordinate);
			showLocation(latitutdeText, longitudeText, coordinate);
			addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate,0);
			// Must run after showAddress, because the placeholder copies the address field.
			tempWaypoint();
		} catch (NullPointerException e) {

			mashupManager.showAlertDialog(ZMWaypointController_Add.this,
					getResources().getString(R.string.location_error), false);
		}
		showNowDate(dateText, currentTime);

		// 바로 사진 촬영 및 선택
		if (getIntent().getStringExtra("with_camera") != null) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageFileUri = Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "photo.jpeg"));
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			try {
				takePictureIntent.putExtra("return-data", true);
				startActivityForResult(takePictureIntent, MashupManager.PICK_PICTURE_FROM_PHOTO);
			} catch (ActivityNotFoundException e) {

			}
		}
		if (getIntent().getStringExtra("with_gallery") != null) {
			Intent gallery_Intent = new Intent(Intent.ACTION_PICK);
			gallery_Intent.setType("vnd.android.cursor.dir/image");
			gallery_Intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(gallery_Intent, MashupManager.PICK_PICTURE_FROM_GALLERY);
		}

		// Built with the still-empty list, so the adapter's constructor hides the photo area.
		imageAdapter = new ImageAdapter(this, photoList);
		gallery.setAdapter(imageAdapter);
		// invisible
		share.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MashupManager.PICK_PICTURE_FROM_GALLERY) {
			if (resultCode == Activity.RESULT_OK) {
				new ImageProcess_Gallery().execute(data);
			}
		} else if (requestCode == MashupManager.PICK_PICTURE_FROM_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				new ImageProcess_Camera().execute();
			}
		} else if (requestCode == MashupManager.REQUEST_CATAGORY) {
			if (resultCode == RESULT_OK) {
				// The extra is a drawable resource id, and the category id is looked up from it.
				int categoryIcon = data.getIntExtra("categoryIcon", 0);
				categoryButton.setImageResource(categoryIcon);
				categoryId = dataManager.selectCategoryId(categoryIcon);
				addMarker(getResources().getDrawable(categoryIcon),
						coordinate, categoryId);
			}
		} else if (requestCode == MashupManager.UPDATE_LOCATION) {
			// mapUpdate
			if (resultCode == RESULT_OK) {
				remove_all_marker();
				// Values arrive as microdegrees (default 0), for example 37566500 becomes
				// 37.566500 after conversion.
				int lat = data.getIntExtra("latitude", 0);
				int lon = data.getIntExtra("longitude", 0);
				categoryId = data.getIntExtra("categoryId", 0);
				centerGeoPoint = new GeoPoint(lat, lon);
				googleMapController.animateTo(new GeoPoint(lat, lon));
				// Replacing coordinate makes later category changes and the full map use the moved
				// position.
				coordinate = MapPointConvetUtil
						.convertGeoPointToLocation(centerGeoPoint);
				latitutdeText.setText(String.format(Locale.US, "%.6f",
						coordinate.getLatitude()));
				longitudeText.setText(String.format(Locale.US, "%.6f",
						coordinate.getLongitude()));
				categoryButton.setImageResource(dataManager
						.getWaypointIcon(categoryId));
				// Looked up again so Save stores the address of the new position.
				address = mashupManager.getAddress(coordinate.getLatitude(),
						coordinate.getLongitude(), 1);
				addressText.setText(mashupManager.parseAddress(address));
				// The marker uses the static CATEGORY_ICON, while the button icon comes from
				// categoryId.
				addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate, categoryId);
			}
		} else if (requestCode == MashupManager.FULL_MAP) {
			// Runs for any result code, re-centering on the last known center.
			googleMapController.animateTo(centerGeoPoint);
		}

	}

	private void tempWaypoint() {
		// The group id comes from the launching intent and defaults to 0 when absent.
		newLocalGroup = new ZMID(getIntent().getIntExtra("localGroupId", 0));

		// The placeholder takes the current title, comment, coordinates with altitude and address,
		// with zeros for the remaining numeric fields.
		Waypoint waypoint = new Waypoint("", 0, "", newLocalGroup.getLocalId(),
				titleEdit.getText().toString(), commentEdit.getText()
						.toString(), coordinate.getLatitude(), coordinate
						.getLongitude(), coordinate.getAltitude(), address, 0,
				0, 0, 0, 0, 0, 0, "");
		dataManager.new_waypoint(newLocalGroup, waypoint);
	}

	/**
	 * The progress dialog is created when the task object is constructed on the UI thread, before
	 * execute starts the background work.
	 */
	class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean> {
		private Photo addedPhoto;
		ProgressDialog dialog = ProgressDialog.show(
				ZMWaypointController_Add.this,
				"",
				getResources()
						.getString(R.string.please_wait_for_a_second),
				true, true);

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The adapter is rebuilt rather than notified, so its constructor also refreshes the
			// photo area's visibility and the large preview from the first photo.
			if (result == true) {
				photoList.add(addedPhoto);
				dialog.dismiss();
				imageAdapter = new ImageAdapter(ZMWaypointController_Add.this,
						photoList);
				gallery.setAdapter(imageAdapter);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Reads the camera output file, has savePhoto write a thumbnail to thumbphoto.jpeg,
			// and stores both files as strings in the Photo.
			String originalRealPhotoPath = new File(
					Environment.getExternalStorageDirectory(), "photo.jpeg")
					.toString();
			String thumbPhotoPath = new File(
					Environment.getExternalStorageDirectory(),
					"thumbphoto.jpeg").toString();
			mashupManager.savePhoto(originalRealPhotoPath, thumbPhotoPath,
					ZMWaypointController_Add.this);
			// Read in the background, where it resolves to the placeholder's local id set up by
			// tempWaypoint.
			currentLocalWaypointId = dataManager.getCurrentLocalWaypointId()
					.getLocalId();
			photo = new Photo("", 0, "", currentLocalWaypointId,
					mashupManager.bitmapToString(thumbPhotoPath),
					mashupManager.bitmapToString(originalRealPhotoPath),
					System.currentTimeMillis(), dataManager
							.getGmtTime(System.currentTimeMillis()));
			addedPhoto = photo;
			// Runs after both files have been converted to strings, so the Photo no longer depends
			// on them.
			mashupManager.deleteTempPhotofile();
			return true;
		}

	}

	class ImageProcess_Gallery extends
			AsyncTask<Intent, Void, Boolean> {
		private Photo addedPhoto;
		ProgressDialog dialog = ProgressDialog.show(
				ZMWaypointController_Add.this,
				"",
				getResources()
						.getString(R.string.please_wait_for_a_second),
				true, true);

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == true) {
				photoList.add(addedPhoto);
				dialog.dismiss();
				imageAdapter = new ImageAdapter(ZMWaypointController_Add.this,
						photoList);
				gallery.setAdapter(imageAdapter);
			}
		}

		@Override
		protected Boolean doInBackground(Intent... params) {
			// Unlike the camera task, the original file path is resolved from the picked content
			// URI through getPath.
			String originalRealPhotoPath = new File(
					mashupManager.getPath(params[0].getData(),
							ZMWaypointController_Add.this)).toString();
			String thumbPhotoPath = new File(
					Environment.getExternalStorageDirectory(),
					"thumbphoto.jpeg").toString();
			mashupManager.savePhoto(originalRealPhotoPath, thumbPhotoPath,
					ZMWaypointController_Add.this);
			currentLocalWaypointId = dataManager.getCurrentLocalWaypointId()
					.getLocalId();
			photo = new Photo("", 0, "", currentLocalWaypointId,
					mashupManager.bitmapToString(thumbPhotoPath),
					mashupManager.bitmapToString(originalRealPhotoPath),
					System.currentTimeMillis(), dataManager
							.getGmtTime(System.currentTimeMillis()));
			addedPhoto = photo;
			mashupManager.deleteTempPhotofile();
			return true;
		}
	}

	/**
	 * Holds the same list object as the activity, so additions there are visible here.
	 */
	class ImageAdapter extends BaseAdapter {
		private ViewHolder viewHolder;
		private Context mContext;
		ArrayList<Photo> photoList;
		private LayoutInflater layoutInflater;
		int mGalleryItemBackground;

		public void addPhotoList(Photo photo) {
			photoList.add(photo);
		}

		public ImageAdapter(Context c, ArrayList<Photo> photoList) {
			layoutInflater = (LayoutInflater) c
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			mContext = c;
			this.photoList = photoList;
			// The constructor also toggles the photo area and shows the first photo as the large
			// preview.
			if (photoList.size() == 0) {
				photoViewGroup.setVisibility(View.GONE);
			} else {
				photoViewGroup.setVisibility(View.VISIBLE);
				String thumbImage = photoList.get(0).getImage();
				byte[] result = SoapUtil.getVeiledServerBase64(thumbImage);
				if (result != null) {
					bigThumb.setImageBitmap(BitmapTools
							.decodeSampledBitmapFromByteArray(result, 200, 200));
				}
			}
		}

		public int getCount() {
			return photoList.size();
		}

		/**
		 * Returns the position, not the Photo.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row reuses its ViewHolder from the tag, so findViewById runs only for
			// newly inflated rows.
			if (v == null) {
				v = layoutInflater.inflate(R.layout.thumbnail_image_list_row,
						null);

				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) v.findViewById(R.id.imageView);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			// Thumbnails are stored as Base64 strings and decoded into a 70 by 70 sampled bitmap.
			byte[] decodedString = Base64.decode(photoList.get(position)
					.getThumbimage(), Base64.DEFAULT);
			viewHolder.img.setImageBitmap(BitmapTools
					.decodeSampledBitmapFromByteArray(decodedString, 70, 70));
			return v;
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Reports that no route is drawn on this map.
		return false;
	}

	@Override
	public void clickMarker(String waypoint_key) {
		super.clickMarker(waypoint_key);
		Toast.makeText(ZMWaypointController_Add.this, "ok", Toast.LENGTH_LONG).show();
	}

	private void showNowDate(TextView dateText, long currentTime) {
		dateText.setText(mashupManager.getCurrentDate(currentTime));
	}

	private void showLocation(TextView latitutdeText, TextView longitudeText,
			Location coordinate) {

		// Locale.US forces a dot decimal separator, for example 127.0 becomes "127.000000". These
		// strings are what Save passes on.
		latitutdeText.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
		longitudeText
				.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));

	}

	private void showTitle(TextView titleText, long currentTime) {
		// Kept in unSavedTitle and also written into the title field that the placeholder and Save
		// read.
		unSavedTitle = mashupManager.getTempTitle(currentTime);
		titleEdit.setText(unSavedTitle);
	}

	private void showAddress(TextView addressText, Location coordinate) {
		// Stored in the address field, which tempWaypoint and Save both use.
		address = mashupManager.getAddress(coordinate.getLatitude(),
				coordinate.getLongitude(), 1);
		addressText.setText(mashupManager.parseAddress(address));
	}

	private Location getCoordinate() {
		return dataManager.getCurrentLocation();
	}

	private void addMarker(Drawable drawable, Location location, int categoryId) {
		// Adds the marker with key 0 and an empty title.
		add_marker(0, "", drawable, null, categoryId, location, "", null);
	}

	private ZMID getZmid(){
		// Casts the data manager's current group to ZMGroup to get its id for deleting the
		// placeholder.
		ZMGroup zg = (ZMGroup)dataManager.get_current_group();
		ZMID zid = zg.getZmid();
		return zid;
	}
	
}
