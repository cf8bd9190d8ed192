/*
 * Creates a new waypoint on the server from the device's current location, with optional photos
 * attached before saving. init fills in the title, coordinates, address and map marker, and may
 * start the camera or gallery at once based on intent extras. Picked images come back through
 * onActivityResult, are encoded on a background task into Photo objects and appended to photoList,
 * which the ImageAdapter shares by reference. Saving sends the waypoint insert first, and only on
 * its success sends one photo insert per entry in photoList, using the waypoint result value as
 * the photo group id. The screen finishes right after the waypoint insert when there are no
 * photos, or after the last photo insert succeeds.
 */
package com.melrelio.mashupmanager;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.sResultSet;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Photo;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ZMWaypointController_ServerAdd extends WaypointUi {
	
	/**
	 * Position of the gallery item last selected; the delete button removes the photo at this
	 * index, so it is clamped to photoList's bounds before use.
	 */
	private int photoIndex = 0;
	/**
	 * Raw address string from mashupManager.getAddress, set in showAddress and again after a
	 * location update; it is sent unparsed with the waypoint, while addressText shows the parsed
	 * form.
	 */
	private String address;
	/**
	 * Location used for the marker and the full map; replaced when the location update screen
	 * returns a new point.
	 */
	private Location coordinate;
	private int categoryId;
	/**
	 * The adapter holds this same list object, so adding or removing through either reference
	 * changes what gets uploaded.
	 */
	private ArrayList<Photo> photoList = new ArrayList<Photo>();
	private ImageAdapter ia;
	private HikePhotoHandlerAsync photoHandlerAsync;
	private HikeWayPointHandlerAsync wayPointHandlerAsync;
	/**
	 * Number of photo inserts still awaiting a successful result; set to the list size before the
	 * uploads start and counted down in each success callback.
	 */
	private int pendingPhotoUploads;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		init();	
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The waypoint is only sent when isTitlePatten returns false for the current
				// title; a true result shows the wrong_title alert instead.
				if(!dataManager.isTitlePatten(titleEdit.getText().toString())){
					// The group id comes from the "groupId" intent extra, read again on every save
					// through getZmid.
					addWaypointToServer(getZmid().getGuId(), address);
				}else{
					mashupManager.showAlertDialog(ZMWaypointController_ServerAdd.this, getResources().getString(R.string.wrong_title), false);
				}
			}
		});
		
		photoDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the adapter's list, which is the same object as photoList, so the removed
				// photo is also dropped from the upload.
				int size = ia.photoList.size();
				if(size > 0){
					// Clamps a stale index: with three photos and photoIndex 3, the index becomes
					// 2, the last photo.
					if(photoIndex >= size){
						photoIndex = size - 1;
					}
					ia.photoList.remove(photoIndex);
					ia.notifyDataSetChanged();
					// The large preview is reset to the default icon rather than to a neighbouring
					// photo.
					bigThumb.setImageResource(R.drawable.icon);
				}
			}
		});
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				photoIndex = position;
			}
		});
		
		updateLocationBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), com.melrelio.mashupmanager.UpdateLocationMapView.class);
				// Coordinates are passed as the displayed text, that is, the six-decimal strings
				// written by showLocation.
				intent.putExtra("latitude", latitutdeText.getText().toString());
				intent.putExtra("longitude", longitudeText.getText().toString());
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.UPDATE_LOCATION);	

			}
		});
		
		
		photoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mashupManager.showDialog(ZMWaypointController_ServerAdd.this);
			}
		});
		
		categoryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMWaypointController_ServerAdd.this, WaypointCategoryView.class);
		    	startActivityForResult(intent, MashupManager.REQUEST_CATAGORY);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		fullmap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMWaypointController_ServerAdd.this, ZMFullMapView.class);
				// Location is Parcelable, so the whole coordinate object travels in the intent.
				intent.putExtra("location", coordinate);
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.FULL_MAP);
			}
		});
	}
	
	private void addWaypointToServer(String groupId, String address){
		
		// Arguments are positional. Two timestamps are sent, one from the local clock and one
		// converted through dataManager.getGmtTime, along with a snapshot of the map view from
		// captureMap.
		wayPointHandlerAsync.InsertWayPointInfo_V1(
				mashupManager.getUserId(),
				mashupManager.getUserPass(),
				groupId,
				titleEdit.getText().toString(),
				commentEdit.getText().toString(),
				latitutdeText.getText().toString(),
				longitudeText.getText().toString(),
				"0",
				address,
				Integer.toString(categoryId),
				mashupManager.captureMap(googleMapView),
				DateUtil.getDateUploadFormat(System.currentTimeMillis()), 
				DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())), 
				"", 
				"",
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(),
				wayPointHandlerAsync.new InsertWayPointInfo_V1ResultHandler(){
			
						@Override
						protected void onResult(sResultSet r) {
							super.onResult(r);
							// Photos are sent only after the waypoint exists, since each photo
							// insert is keyed on the waypoint insert's return value.
							if(r.getIsSuccess()){
								int size = photoList.size();
								
								if(size>0){
									// With two photos this starts at 2, and finish runs only after
									// the second success brings it to 0.
									pendingPhotoUploads = size;
									for(Photo photo : photoList){
										addPhotoToServer(r.getRetValue(), photo.getThumbimage(), photo.getImage());
									}
								}else{
									// With no photos the screen closes here. Otherwise closing
									// waits on the photo insert results.
									finish();
								}
							}else{
								// The waypoint was not created, so no photo is sent and the screen
								// stays open.
								mashupManager.showAlertDialog(
										ZMWaypointController_ServerAdd.this, 
										r.getErrorMessage(), 
										false);
							}
						}
						
						@Override
						protected void onError(Exception e) {
							super.onError(e);
							
							System.out.println(e.getMessage());
							// String.valueOf turns a null exception message into the text "null"
							// instead of passing null to the dialog.
							mashupManager.showAlertDialog(
									ZMWaypointController_ServerAdd.this, 
									String.valueOf(e.getMessage()), 
									false);
						}
			});
	}
	
	/**
	 * groupId here receives the return value of the waypoint insert, not the group id from the
	 * intent.
	 */
	private void addPhotoToServer(String groupId, String thumbPhotoImage, String photoImage){
		
		photoHandlerAsync.InsertPhotoInfo_V1(
				mashupManager.getUserId(),
				mashupManager.getUserPass(),
				groupId,
				thumbPhotoImage, 
				photoImage,
				DateUtil.getDateUploadFormat(System.currentTimeMillis()), 
                DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())),
                SoapUtil.getTimeStamp(), 
                SoapUtil.getCheckSum(),
                photoHandlerAsync.new InsertPhotoInfo_V1ResultHandler() {
					
					@Override
					protected void onResult(com.melrelio.soap.hike.photo.sResultSet r) {
						super.onResult(r);
						if(r.getIsSuccess()){
							// This runs for each photo upload, so the screen closes once every
							// photo insert reports success.
							if(--pendingPhotoUploads == 0){
								finish();
							}
						}else{
							// A failed photo insert does not count down pendingPhotoUploads, so
							// the screen does not finish by itself after it.
							mashupManager.showAlertDialog(
									ZMWaypointController_ServerAdd.this, 
									r.getErrorMessage(), 
									false);
						}
					}
					
					@Override
					protected void onError(Exception e) {
						super.onError(e);
						
						System.out.println(e.getMessage());
						mashupManager.showAlertDialog(
								ZMWaypointController_ServerAdd.this, 
								String.valueOf(e.getMessage()), 
								false);
					}
		});
	}
	
	public void onBackPressed() {
		finish();
	}
	
	private void init(){
		// Pre-fills the title from mashupManager.getTempTitle for the current time; the user can
		// overwrite it before saving.
		showTitle(titleEdit, System.currentTimeMillis());
		coordinate = getCoordinate();
		
		// Any failure in this block shows the location_error alert, and the rest of init still
		// runs. That includes a null location, because getLatitude on null throws.
		try {
			// GeoPoint takes microdegrees: a latitude of 37.5 becomes 37500000, with the int cast
			// truncating toward zero.
			centerGeoPoint = new GeoPoint(
					(int)(coordinate.getLatitude() * 1E6),
					(int)(coordinate.getLongitude() * 1E6));
			
			set_center(centerGeoPoint);
			showLocation(latitutdeText, longitudeText, coordinate);
			showAddress(addressText, coordinate);
			addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate, categoryId);
		} catch (Exception e) {
			mashupManager.showAlertDialog(this, getResources().getString(R.string.location_error), false);
		}
		
		// Created after the location step, so they exist even when that step failed; both save
		// paths depend on them.
		wayPointHandlerAsync = new HikeWayPointHandlerAsync();
		photoHandlerAsync = new HikePhotoHandlerAsync();
		
		if(getIntent().getStringExtra("with_camera") != null){
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					
			// The camera writes its image to this fixed file, which ImageProcess_Camera later
			// reads from the same path.
			File photoFile = new File(Environment.getExternalStorageDirectory(), "photo.jpeg");
			Uri temp = Uri.fromFile(photoFile);
			i.putExtra(MediaStore.EXTRA_OUTPUT, temp); // 사진이 여기에 저장된다는 걸 알려줌
			
			try{	
				i.putExtra("return-data", true);
				startActivityForResult(i, MashupManager.PICK_PICTURE_FROM_PHOTO);
			}catch(ActivityNotFoundException e){
			}
		}
		
		// Both extras can be present, in which case the camera and the gallery activities are both
		// started.
		if(getIntent().getStringExtra("with_gallery") != null){
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
			intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, MashupManager.PICK_PICTURE_FROM_GALLERY);
		}
		
		// Building the adapter also sets the photo panel's visibility from photoList, which is
		// still empty here, so the panel starts hidden.
		ia = new ImageAdapter(this, photoList);
		gallery.setAdapter(ia);
		
		share.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == MashupManager.PICK_PICTURE_FROM_GALLERY){
			if(resultCode == RESULT_OK){
				// The result Intent is handed to the task, which resolves its content Uri into a
				// file path.
				new ImageProcess_Gallery().execute(data);
			}
		}else if(requestCode == MashupManager.PICK_PICTURE_FROM_PHOTO){ //저장했음
			if(resultCode == RESULT_OK){
				// No data is passed, since the camera wrote the image to the fixed photo.jpeg path
				// given in EXTRA_OUTPUT.
				new ImageProcess_Camera().execute();
			}
		}else if(requestCode == MashupManager.REQUEST_CATAGORY){ //카테고리
			if(resultCode == RESULT_OK){
				// If the extra is missing, resId is 0 and is still passed to setImageResource and
				// selectCategoryId.
				int resId = data.getIntExtra("categoryIcon", 0);
				categoryButton.setImageResource(resId);
				categoryId = dataManager.selectCategoryId(resId);
				addMarker(getResources().getDrawable(resId), coordinate, categoryId);
			}
		}else if(requestCode == MashupManager.UPDATE_LOCATION){ //위치 정보 수정
			if(resultCode == RESULT_OK){
				remove_all_marker();
				//저장한 데이터를 가져온다.
				int savedLatitude = data.getIntExtra("latitude", 0);
				int savedLongitude = data.getIntExtra("longitude", 0);
				categoryId = data.getIntExtra("categoryId", 0);
				
				centerGeoPoint = new GeoPoint(savedLatitude, savedLongitude);
				
				googleMapController.animateTo(new GeoPoint(savedLatitude, savedLongitude));
				
				coordinate = MapPointConvetUtil.convertGeoPointToLocation(centerGeoPoint);
				
				// Locale.US keeps a dot as the decimal separator, for example 37.500000, whatever
				// the device locale; these strings are what gets uploaded.
				latitutdeText.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
				longitudeText.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));
				categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));
				// Refreshes the stored address as well, so the next save sends the address of the
				// moved point.
				address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
				addressText.setText(mashupManager.parseAddress(address));			
				addMarker(
					getResources().getDrawable(MashupManager.CATEGORY_ICON), 
					coordinate,
					categoryId);
			}
		}else if(requestCode == MashupManager.FULL_MAP){
			// Runs for any result code, recentring on the last point after returning from the full
			// map.
			googleMapController.animateTo(centerGeoPoint);
		}
	}
	
	protected boolean isRouteDisplayed() {
		return super.isRouteDisplayed();
	}

	@Override
	public void clickMarker(String title) {
	}
	
	private void showNowDate(TextView date, long nowDate){
		date.setText(DateUtil.getDateMMMType(nowDate));
	}
	
	private void showLocation(TextView latitude, TextView longitude, Location coordinate){
		latitude.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
		longitude.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));		
	}

	private void showTitle(TextView titleText, long nowDate){
	    titleText.setText(mashupManager.getTempTitle(nowDate));
	}
	
	
	private void showAddress(TextView addressText, Location coordinate){				
		address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
		addressText.setText(mashupManager.parseAddress(address));
	}
	
	private Location getCoordinate(){
		return dataManager.getCurrentLocation();
	}
	
	private void addMarker(Drawable d, Location location, int categoryId){
		add_marker(0, "", d, null, categoryId, location, "", null);
	}
	
	private ZMID getZmid(){
		String gId = getIntent().getStringExtra("groupId");
		return new ZMID(gId);
	}
	
	/**
	 * Adapter for the thumbnail strip. Its constructor also sets the photo panel's visibility and
	 * the large preview, so a new instance is built whenever the list changes after a pick.
	 */
	class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		private ViewHolder viewHolder;
		private LayoutInflater layoutInflater;
		
		ArrayList<Photo> photoList;
		
		public ImageAdapter(Context c, ArrayList<Photo> photoList) {
			layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = c;
			this.photoList = photoList;
			// An empty list hides the whole photo panel; otherwise the first photo's full image is
			// shown in the large preview.
			if(photoList.size() == 0){
				photoViewGroup.setVisibility(View.GONE);
			}else{
				photoViewGroup.setVisibility(View.VISIBLE);
				
				String imageString = photoList.get(0).getImage();
				byte[] imageByte = SoapUtil.getVeiledServerBase64(imageString);
				
				// If decoding yields null, the preview keeps its previous image.
				if(imageByte != null){
					bigThumb.setImageBitmap(
							BitmapTools.decodeSampledBitmapFromByteArray(imageByte, 200, 200) 
							);
				}
			}
		}
		
		public void addPhotoList(Photo photo){
			photoList.add(photo);
		}

		public int getCount() {
			return photoList.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the Photo.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag, but decodes the Base64 thumbnail on
		 * every call, sampled toward 70 by 70.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos = position;
			if(convertView==null){
				convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.img=(ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			
			byte[] decodedString = Base64.decode(photoList.get(pos).getThumbimage(), Base64.DEFAULT);
			
			viewHolder.img.setImageBitmap(
					BitmapTools.decodeSampledBitmapFromByteArray(decodedString, 70, 70) 
					);
			return convertView;
		}
	}
	
	class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean> {
		/**
		 * The progress dialog appears when the task object is created, in onActivityResult on the
		 * main thread, before execute runs.
		 */
		ProgressDialog dialog = ProgressDialog.show(ZMWaypointController_ServerAdd.this, "", 
                getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// doInBackground always returns true, so the dialog is always dismissed and a new
			// adapter is set. That refreshes the strip, the panel visibility and the large
			// preview.
			if(result){
				dialog.dismiss();
				ia = new ImageAdapter(ZMWaypointController_ServerAdd.this, photoList);
				gallery.setAdapter(ia);	
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Photo newPhoto;
			
			String photoPath = new File(Environment.getExternalStorageDirectory(), "photo.jpeg").toString();
			String thumbphotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			
			// Writes a thumbnail to thumbphoto.jpeg from the captured photo; both files are then
			// read back as strings for the Photo.
			mashupManager.savePhoto(photoPath, thumbphotoPath, ZMWaypointController_ServerAdd.this);
			
			newPhoto = new Photo(
					"", 
					0, 
					"", 
					0, 
					mashupManager.bitmapToString(thumbphotoPath), 
					mashupManager.bitmapToString(photoPath),
					System.currentTimeMillis(), 
					0);
			
			photoList.add(newPhoto);
			// Runs only after both images have been read into the Photo.
			mashupManager.deleteTempPhotofile();
			return true;
		}
	}
	
	class ImageProcess_Gallery extends AsyncTask<Intent, Void, Boolean> {
		ProgressDialog dialog = ProgressDialog.show(ZMWaypointController_ServerAdd.this, "", 
                getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Same refresh as the camera task: a new adapter rebuilds the strip and the preview
			// from photoList.
			if(result){
				dialog.dismiss();
				ia = new ImageAdapter(ZMWaypointController_ServerAdd.this, photoList);
				gallery.setAdapter(ia);	
			}
		}

		@Override
		protected Boolean doInBackground(Intent... params) {
			Photo newPhoto;
			
			// The photo path is resolved from the picked image's content Uri through
			// mashupManager.getPath. The thumbnail still goes to the fixed thumbphoto.jpeg file
			// that the camera path also uses.
			String photoPath = new File(mashupManager.getPath(params[0].getData(), ZMWaypointController_ServerAdd.this)).toString();
			String thumbphotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			
			mashupManager.savePhoto(photoPath, thumbphotoPath, ZMWaypointController_ServerAdd.this);
			
			newPhoto = new Photo(
					"", 
					0, 
					"", 
					0, 
					mashupManager.bitmapToString(thumbphotoPath), 
					mashupManager.bitmapToString(photoPath),
					System.currentTimeMillis(), 
					0);
			
			photoList.add(newPhoto);
			mashupManager.deleteTempPhotofile();
			return true;
		}
		
	}
}
