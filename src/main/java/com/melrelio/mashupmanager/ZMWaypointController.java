/*
 * Screen for creating one waypoint at the current location. onCreate wires the inherited buttons,
 * then display() reads the "isStart" preference, fills title, date, coordinates, address and
 * marker, and has tempWaypoint store a placeholder waypoint. That placeholder goes either into the
 * current group or into a newly created local group held in newLocalGroup. Camera or gallery
 * results are turned into Photo objects on background tasks and appended to photoList. Save writes
 * the edited fields and every collected photo into that placeholder. Back, on screen or hardware,
 * deletes the placeholder waypoint or the new group. onActivityResult routes category, location
 * and full-map results by request code.
 */
package com.melrelio.mashupmanager;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class ZMWaypointController extends WaypointUi{
	
	/**
	 * Filled by showAddress or by a location update and passed to updateWaypoint on save. It stays
	 * null when display() fails before showAddress.
	 */
	public String address;
	public long currentTime;
	public Location coordinate;
	protected String title, description;
	public String unSavedTitle;
	/**
	 * Stays 0 until the category picker or the location screen returns one; it is used for markers
	 * and for the saved waypoint.
	 */
	public int categoryId = 0;
	public SharedPreferences preference;
	/**
	 * Read in display() from default preferences, defaulting to false. True adds a waypoint to the
	 * current group; false creates a new group for it.
	 */
	public boolean isStart;
	
	private ImageAdapter ia;
	public ArrayList<Photo> photoList = new ArrayList<Photo>();
	public Photo photo;	
	public int currentLocalWaypointId;
    /**
     * Set only by tempWaypoint; the save handler depends on it, so display() must run before any
     * save click.
     */
    private ZMID newLocalGroup;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		setMapClickable(false);
		
		photoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mashupManager.showDialog(ZMWaypointController.this);				
			}
		});
		
		categoryButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMWaypointController.this, WaypointCategoryView.class);
				startActivityForResult(intent, MashupManager.REQUEST_CATAGORY);
			}
		});
		
		saveButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				title = titleEdit.getText().toString();
				// A true result means the title is rejected; nothing is saved and the wrong_title
				// alert is shown instead.
				boolean isWrong = dataManager.isTitlePatten(title);
				if(isWrong != true){
					// The map is captured before anything is written, so the thumbnail shows the
					// map as currently displayed.
					String thumbNail = mashupManager.captureMap(googleMapView);
                    description = commentEdit.getText().toString();
                    // Only a newly created group takes this title and description; an existing
                    // group being extended keeps its own.
                    if (!isStart) {
	                    dataManager.updateGroup(newLocalGroup, title, description);
                    }
                    // Updates the placeholder stored by tempWaypoint, found through the current
                    // local waypoint id, instead of inserting a new waypoint.
                    dataManager.updateWaypoint(newLocalGroup, dataManager.getCurrentLocalWaypointId().getLocalId(),
                            title, description, categoryId, thumbNail, latitutdeText.getText().toString(),
                            longitudeText.getText().toString(), address);
                    // Photos reach storage only here, at save time; an empty list stores none.
                    if (photoList.size() > 0) {
                        for (int i = 0; i < photoList.size(); i++) {
                            dataManager.new_photo(dataManager.getCurrentLocalWaypointId(), photoList.get(i));
                        }
                    }

					// Resets the shared static icon so the next waypoint screen starts with the
					// no-category icon.
					MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
					if (isStart) {
						setResult(RESULT_OK);
						finish();
					} else {
						mashupManager.chooseIfUploadWithoutRoute(title, description, getZmid());
					}
				} else {
					mashupManager.showAlertDialog(ZMWaypointController.this, getResources().getString(R.string.wrong_title), false);
				}
			}			
		});
		
		updateLocationBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				// Coordinates travel as the text of the fields, so the other screen receives the
				// six-decimal formatted values.
				Intent intent = new Intent(getBaseContext(), UpdateLocationMapView.class);
				intent.putExtra("latitude", latitutdeText.getText().toString());
				intent.putExtra("longitude", longitudeText.getText().toString());				 
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.UPDATE_LOCATION);
			}});
		
		gallery.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String thumbImage = photoList.get(position).getImage();
				// The photo's image string is turned into bytes and sampled toward 200x200 for
				// bigThumb; null bytes leave the previous image showing.
				byte[] imageAsBytes = SoapUtil.getVeiledServerBase64(thumbImage);
				if (imageAsBytes != null) {
					bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(imageAsBytes, 200, 200));
				}
			}			
		});
		
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
                // Same cleanup as onBackPressed: when extending a group only the placeholder
                // waypoint is removed, otherwise the whole new group is.
                if (isStart) {
                    dataManager.deleteWaypoint(get_current_group.getZmid(), dataManager.get_current_waypoint());
                } else {
                    dataManager.deleteGroup(get_current_group.getZmid());
                }
				MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
				setResult(RESULT_CANCELED);
				finish();
			}			
		});
		
		fullmap.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(ZMWaypointController.this, ZMFullMapView.class);
				// The Location itself is passed as a parcelable extra.
				intent.putExtra("location", coordinate);
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.FULL_MAP);				
			}
		});
		
		display();
	}
	
	@Override
	public void onBackPressed() {
        // Mirrors the on-screen back button, so leaving either way leaves no placeholder behind.
        if (isStart) {
            dataManager.deleteWaypoint(getZmid(), dataManager.get_current_waypoint());
        } else {
            dataManager.deleteGroup(getZmid());
        }
        MashupManager.CATEGORY_ICON = R.drawable.wp_icon_none;
        setResult(RESULT_CANCELED);
        finish();
	}
	
	private void display() {
		photoDelete.setVisibility(View.GONE);
		exportGpx.setVisibility(View.GONE);		
		
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		// Must be read before tempWaypoint, which branches on it.
		isStart = preference.getBoolean("isStart", false);		
		// One timestamp feeds both the default title and the date text, so the two always match.
		currentTime = System.currentTimeMillis();
		showTitle(titleEdit, currentTime);
		coordinate = getCoordinate();
		try {
			// GeoPoint takes integer microdegrees, so a latitude of 51.5 becomes 51500000. A null
			// coordinate throws here, skipping the map setup and jumping to the catch.
			centerGeoPoint = new GeoPoint((int) (coordinate.getLatitude() * 1e6), (int) (coordinate.getLongitude() * 1e6));
			set_center(centerGeoPoint);
			showAddress(addressText, coordinate);
			showLocation(latitutdeText, longitudeText, coordinate);			
			addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate, 0);			
			tempWaypoint();
			
		} catch (NullPointerException e) {
			// A fresh Location reads 0 for latitude and longitude, so tempWaypoint can still build
			// the placeholder.
			coordinate = new Location("");
			tempWaypoint();
			mashupManager.showAlertDialog(this, getResources().getString(R.string.location_error), false);			
		}
		showNowDate(dateText, currentTime);			
		// The comment field is hidden, yet its text is still read as the description on save.
		commentEdit.setVisibility(View.GONE);		
		
		// fire up camera if requested
		if (getIntent().getStringExtra("with_camera") != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to photo.jpeg on external storage, the same file
			// ImageProcess_Camera reads afterwards.
			Uri fileUri = Uri.fromFile(new  File(Environment.getExternalStorageDirectory(), "photo.jpeg"));
			intent.putExtra( MediaStore.EXTRA_OUTPUT, fileUri);
			try {
				intent.putExtra( "return-data", true );
				startActivityForResult(intent, MashupManager.PICK_PICTURE_FROM_PHOTO);
			} catch (ActivityNotFoundException e) {}
		}
        // fire up gallery if requested
        if (getIntent().getStringExtra("with_gallery") != null) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("vnd.android.cursor.dir/image");
			intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, MashupManager.PICK_PICTURE_FROM_GALLERY);
		}
		
		// Built last, over the shared photoList; its constructor also hides or shows
		// photoViewGroup depending on whether the list is empty.
		ia = new ImageAdapter(this, this.photoList);
		gallery.setAdapter(ia);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 		
		// Non-OK results are ignored, except for FULL_MAP, which recenters whatever the result.
		if(requestCode == MashupManager.PICK_PICTURE_FROM_GALLERY){
			if (resultCode == RESULT_OK) {
				new ImageProcess_Gallery().execute(data);   			    		
			}
		} else if (requestCode == MashupManager.PICK_PICTURE_FROM_PHOTO) {
			if (resultCode == RESULT_OK) {
				new ImageProcess_Camera().execute();
			}
		} else if (requestCode == MashupManager.REQUEST_CATAGORY) {
			if (resultCode == RESULT_OK) {
				// The extra is a drawable resource id; selectCategoryId maps that icon to a
				// category id, and a marker with the new icon is added.
				int categoryIcon = data.getIntExtra("categoryIcon", 0);
				this.categoryButton.setImageResource(categoryIcon);
                categoryId = dataManager.selectCategoryId(categoryIcon);
                addMarker(getResources().getDrawable(categoryIcon), coordinate, categoryId);
			}
		} else if (requestCode == MashupManager.UPDATE_LOCATION){
			if (resultCode == RESULT_OK) {				
				this.remove_all_marker();				
				// The values arrive as integer microdegrees and go straight into GeoPoint;
				// 51500000 is shown as 51.500000 after conversion.
				int lat = data.getIntExtra("latitude", 0);
				int lon = data.getIntExtra("longitude", 0);				
				categoryId = data.getIntExtra("categoryId", 0);
				// This updates the centerGeoPoint field, so code 7 below returns to the new
				// position.
				centerGeoPoint = new GeoPoint(lat, lon);								
				googleMapController.animateTo(new GeoPoint(lat, lon));

				coordinate = MapPointConvetUtil.convertGeoPointToLocation(centerGeoPoint);
				// Locale.US keeps a dot as the decimal separator whatever the device locale.
				latitutdeText.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
				longitudeText.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));				
				categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));				
				// The address is looked up again for the new position so that save stores it.
				address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
				addressText.setText(mashupManager.parseAddress(address));
				addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate, categoryId);
			}
		} else if (requestCode == MashupManager.FULL_MAP){		
			if(this.centerGeoPoint != null){				
				googleMapController.animateTo(centerGeoPoint);
			}
		}
	}

	class ImageProcess_Gallery extends AsyncTask<Intent, Void, Boolean>{

		/**
		 * The dialog is created with the task, on the UI thread, when onActivityResult builds it.
		 */
		ProgressDialog dialog = ProgressDialog.show(ZMWaypointController.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// doInBackground returns true, so the dialog is dismissed and the photo built in the
			// background is appended. AsyncTask runs this after doInBackground, so the photo field
			// is already set.
			if(result == true){
				dialog.dismiss();
				photoList.add(photo);
				// A new adapter is built instead of notifying the old one, which re-runs the
				// constructor and shows the first photo in bigThumb.
				ia = new ImageAdapter(ZMWaypointController.this, photoList);
				gallery.setAdapter(ia);
			}
		}
				
		@Override
		protected Boolean doInBackground(Intent... params) {
			Uri URI = params[0].getData();
			// The picked URI is resolved to a file path, and savePhoto writes the photo together
			// with a thumbnail at thumbphoto.jpeg.
			String photoPath = mashupManager.getPath(URI, ZMWaypointController.this);
			
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();	
			
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMWaypointController.this);
						
			// The photo is tagged with the current local waypoint id, which is the placeholder
			// created by tempWaypoint.
			currentLocalWaypointId = dataManager.getCurrentLocalWaypointId().getLocalId();
			photo = new Photo("", 0, "", currentLocalWaypointId, mashupManager.bitmapToString(thumbPhotoPath),
                    mashupManager.bitmapToString(photoPath), System.currentTimeMillis(),
                    dataManager.getGmtTime(System.currentTimeMillis()));
			
			// The photo is added to the list and the adapter is rebuilt in onPostExecute on the
			// UI thread.
			mashupManager.deleteTempPhotofile();
			
			return true;
		}
		
	}
	
	class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean>{

		ProgressDialog dialog = ProgressDialog.show(ZMWaypointController.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result == true){
				dialog.dismiss();
				photoList.add(photo);
				ia = new ImageAdapter(ZMWaypointController.this, photoList);
				gallery.setAdapter(ia);
			}
		}
				
		@Override
		protected Boolean doInBackground(Void... params) {
			// Save the captured photo together with a thumbnail
			String photoPath = new File(Environment.getExternalStorageDirectory(), "photo.jpeg").toString();
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMWaypointController.this);
						
			currentLocalWaypointId = dataManager.getCurrentLocalWaypointId().getLocalId();
			photo = new Photo("", 0, "", currentLocalWaypointId, mashupManager.bitmapToString(thumbPhotoPath),
                    mashupManager.bitmapToString(photoPath), System.currentTimeMillis(),
                    dataManager.getGmtTime(System.currentTimeMillis()));
			
			mashupManager.deleteTempPhotofile();
			
			return true;
		}
		
	}	
	
	private void tempWaypoint() {
		if (isStart) {
			// Extending a trip reuses the current group; otherwise a new local group is created
			// for the logged-in user id or for "anonymous".
			ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
			newLocalGroup = get_current_group.getZmid();
		} else {
			String userId = "anonymous";
			if (mashupManager.isLogin()) {
				userId = mashupManager.getUserId();
			}
			newLocalGroup = dataManager.newLocalGroup(0, userId);
		}
		// The placeholder takes the default title, the coordinate including altitude, and the
		// address, which is null when the lookup never ran.
		Waypoint waypoint = new Waypoint("", 0, "", newLocalGroup.getLocalId(), 
				this.titleEdit.getText().toString(), this.commentEdit.getText().toString(), coordinate.getLatitude(), coordinate.getLongitude(), 
				coordinate.getAltitude(), this.address, 0, 0L, 0L, 0L, 0L, 0L, 0, "");
		dataManager.new_waypoint(newLocalGroup, waypoint);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public void clickMarker(String title) {
		super.clickMarker(title);
		// Shown after the superclass has handled the marker click.
		Toast.makeText(this, "ok", Toast.LENGTH_LONG).show();

	}
	
	class ImageAdapter extends BaseAdapter{
        int mGalleryItemBackground;
        ViewHolder viewHolder;
        private Context mContext;
        private LayoutInflater layoutInflater;
        ArrayList<Photo> photoList;

        public ImageAdapter(Context c, ArrayList<Photo> photoList) {
	    	layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = c;
            this.photoList = photoList;	
            
            // The constructor also updates the activity's views: it hides the photo area for an
            // empty list, or shows it with the first photo in bigThumb.
            if(photoList.size() == 0){
            	photoViewGroup.setVisibility(View.GONE);
            } else {
            	photoViewGroup.setVisibility(View.VISIBLE);
            	String thumbImage = photoList.get(0).getImage();
            	byte[] imageAsBytes = SoapUtil.getVeiledServerBase64(thumbImage);
            	if (imageAsBytes != null) {
            		bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(imageAsBytes, 200, 200));
            	}
            }
        }
        
        public void addPhotoList(Photo photoList_object){
        	photoList.add(photoList_object);
        }
        
        public int getCount() {
            return photoList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {	    		            	

        	// Reused rows keep their ViewHolder in the tag, so findViewById runs only when a row
        	// is first inflated.
        	if(convertView == null){
	            convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);            
	            viewHolder = new ViewHolder();
	            
	            viewHolder.img = (ImageView)convertView.findViewById(R.id.imageView);
	            convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder)convertView.getTag();
            }
        	
            // Thumbnails are decoded with plain Base64 and sampled toward 70x70.
            byte[] decodedStirng = Base64.decode(photoList.get(position).getThumbimage(), Base64.DEFAULT);
            viewHolder.img.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decodedStirng, 70, 70));            
            
	        return convertView;
        }
	}
	
    private ZMID getZmid() {
		// Reads the current group on every call instead of using newLocalGroup.
		ZMGroup get_current_group = (ZMGroup) dataManager.get_current_group();
		return get_current_group.getZmid();
	}

	private void showNowDate(TextView textView, long currentTime) {
		textView.setText(mashupManager.getCurrentDate(currentTime));		
	}

	private void showLocation(TextView latTextView, TextView lonTextView, Location coordinate) {
		latTextView.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
		lonTextView.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));
	}

	private void showTitle(TextView titleTextView, long currentTime) {
		// The generated default title is kept in unSavedTitle and placed in titleEdit.
		unSavedTitle = mashupManager.getTempTitle(currentTime);
		titleEdit.setText(unSavedTitle);
	}

	private void showAddress(TextView addressText, Location coordinate) {
		// The raw lookup result is kept for saving; only its parsed form is displayed.
		this.address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
		addressText.setText(mashupManager.parseAddress(this.address));
	}
		
	private Location getCoordinate() {
		return dataManager.getCurrentLocation();
	}	
	
	private void addMarker(Drawable marker, Location coordinate, int categoryId) {
		// Every marker from this screen goes through here with the same fixed leading arguments;
		// only the icon, category and position vary.
		add_marker(0, "", marker, null, categoryId, coordinate, "", null);
	}

}
