/*
 * Shows one stored waypoint for viewing and editing: onCreate loads the waypoint, its group and
 * its photos from dataManager, fills the inherited WaypointUi widgets and puts a marker on the
 * map. Edits to the title or comment, a category picked in WaypointCategoryView, or a location
 * picked in UpdateLocationMapView switch the screen from share to restore. Restore writes the
 * fields back through updateLocalData and, for a single-waypoint group, also updates the group.
 * Photos from the gallery or camera are stored by background tasks, after which the photo list is
 * reread and a new ImageAdapter is set on the gallery.
 */
package com.melrelio.mashupmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.ZMIGroup;
import com.melrelio.imp.ZMGroup;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Group;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Relies on WaypointUi for the widgets, dataManager and mashupManager, all used right after
 * super.onCreate returns.
 */
public class ZMWaypointControllerHistory extends WaypointUi
{
	/**
	 * Address tag saved by restore; loaded from the waypoint and replaced when a new location
	 * comes back.
	 */
	private String address;
	private Intent istatus;
	private Location location;
	private Waypoint waypoint;
	/**
	 * Index into ia.photoList of the photo shown in bigThumb, read by photoDelete and the bigThumb
	 * click; reset to 0 whenever the adapter is rebuilt after a delete.
	 */
	private int selectedPhotoPosition;
	/**
	 * Replaced with a new adapter each time the photo list changes, not notified of changes.
	 */
	private ImageAdapter ia;
	private int groupId;
	private boolean isOnlyWaypoint;
	private int categoryId;
	/**
	 * Baselines for textWatcher, taken in onCreate after the text is set. Only lengths are
	 * compared: a title loaded with 4 characters becomes unsaved once it holds 5.
	 */
	private int titleSize;
	private int commentSize;
	private ArrayList<Photo> photoList = new ArrayList<Photo>();
	
    /**
     * Added to the fields only after onCreate has set their text, so loading the waypoint does not
     * itself flip the screen to unsaved.
     */
    TextWatcher textWatcher = new TextWatcher() {
    	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			// One watcher serves both fields, so each field's own length is read. A length different
			// from the loaded size puts the screen in the unsaved state: share is hidden and
			// restore is shown.
			if (titleSize != titleEdit.getText().length()) 
			{
		        share.setVisibility(View.GONE);
		        restore.setVisibility(View.VISIBLE);
			}
			
			if (commentSize != commentEdit.getText().length())
			{
		        share.setVisibility(View.GONE);
		        restore.setVisibility(View.VISIBLE);
			} 
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Starts in the saved state: save and delete hidden, share and on-map shown.
        saveButton.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        onmap.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
		istatus = getIntent();
		// A missing "localwaypointId" extra reads as 0; a null waypoint ends the screen below.
		waypoint = dataManager.selectWaypoint(new ZMID(istatus.getIntExtra("localwaypointId", 0)));
		
		if(waypoint != null) 
		{
			// The group id found here feeds isOnlyWaypoint and the group update done by restore.
			groupId = dataManager.selectWapointInfoFromGroupId(waypoint.getLocalWaypointId());
			isOnlyWaypoint = dataManager.isOnlyWaypoint(groupId);
		} else {
			isOnlyWaypoint = true;
			// The return is needed because finish() does not stop onCreate; every later line
			// dereferences waypoint.
			finish();
			return;
		}
		
    	// A null or empty description hides the comment field; it is still filled and watched
    	// below.
    	if(waypoint.getDescription() == null)
    	{
    		commentEdit.setVisibility(View.GONE);
    	} else if(waypoint.getDescription().length() == 0)
    	{
    		commentEdit.setVisibility(View.GONE);
    	}
    	
		// The group's user id decides edit rights; equalsIgnoreCase makes the match
		// case-insensitive, so "Anonymous" counts as anonymous too.
		Group groupWayPoint = dataManager.selectGroupInfo(new ZMID(waypoint.getLocalGroupId()));
		
		// Only the owner (or an anonymous group) may edit the waypoint
		if(!mashupManager.getUserId().equalsIgnoreCase(groupWayPoint.getUserId()) && !groupWayPoint.getUserId().equalsIgnoreCase("anonymous"))
		{
			updateLocationBtn.setVisibility(View.GONE);
			titleEdit.setEnabled(false);
			commentEdit.setEnabled(false);
			photoButton.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
			photoDelete.setVisibility(View.GONE);
		}
		
		// Locale.US keeps a dot as decimal separator whatever the device locale; these six-decimal
		// strings are what restore saves and what updateLocationBtn sends.
		latitutdeText.setText(String.format(Locale.US, "%.6f", waypoint.getLatitude())); 
		longitudeText.setText(String.format(Locale.US, "%.6f", waypoint.getLongitude()));        	
		dateText.setText(mashupManager.getCurrentDate(waypoint.getSaveDate()));
		addressText.setText(mashupManager.parseAddress(waypoint.getAddresTag()));
		address = waypoint.getAddresTag();
		commentEdit.setText(waypoint.getDescription());
		titleEdit.setText(waypoint.getTitle());
		categoryId = waypoint.getCategoryId();
		categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));
		// Building the adapter also sets bigThumb to the first photo, or hides the photo group
		// when the list is empty.
		photoList = dataManager.selectAllPhoto(waypoint.getLocalWaypointId());
		ia = new ImageAdapter(this, photoList);
		gallery.setAdapter(ia);
		
		coordinate = getCoordinate();
		// GeoPoint takes integer microdegrees: 37.5665 becomes 37566500, with the cast dropping
		// any further fraction.
		centerGeoPoint = new GeoPoint((int)(waypoint.getLatitude() * 1E6), (int)(waypoint.getLongitude() * 1E6));
        set_center(centerGeoPoint);
        
        location = new Location("");
        location.setLatitude(waypoint.getLatitude());
        location.setLongitude(waypoint.getLongitude());
        // The first marker always uses the church drawable; categoryId travels with it to
        // add_marker.
        addMarker(getResources().getDrawable(R.drawable.wp_icon_church), location, categoryId);

    	share.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
		        // Uploads only while the waypoint has no server id (null or empty); once it has
		        // one, the click does nothing. The current text is sent, not the stored text.
		        if(waypoint.getWaypointId() == null || waypoint.getWaypointId().length() == 0) 
		        {
		        	mashupManager.chooseIfUploadWithoutRoute(titleEdit.getText().toString(), commentEdit.getText().toString(), getZmid());
		        }
			}
    	});
    	
    	updateLocationBtn.setOnClickListener(new View.OnClickListener() 
    	{

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(), UpdateLocationMapView.class);
				// Sends the coordinates as displayed text; the chosen point returns in
				// onActivityResult under UPDATE_LOCATION.
				intent.putExtra("latitude", latitutdeText.getText().toString());
				intent.putExtra("longitude", longitudeText.getText().toString());
				intent.putExtra("categoryId", categoryId);
				startActivityForResult(intent, MashupManager.UPDATE_LOCATION);
			}
    		
		});
    	
    	categoryButton.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View view) 
			{
	            Intent i = new Intent(ZMWaypointControllerHistory.this, WaypointCategoryView.class);
	            // The chosen icon returns in onActivityResult under REQUEST_CATAGORY.
	            startActivityForResult(i, MashupManager.REQUEST_CATAGORY);
			}
		});
        
        exportGpx.setOnClickListener(new View.OnClickListener() 
        {
        	
        	@Override
            public void onClick(View v) 
        	{
				try {
					// On IOException the message is printed and a toast shown; success gives no
					// feedback here.
					dataManager.writeGPXWaypoint(waypoint);
				} catch (IOException e) {
					System.out.println("header :: "+e.getMessage());
					Toast.makeText(ZMWaypointControllerHistory.this, "export failed..", 1000).show();
				}
        	}
        });
        
        gallery.setOnItemClickListener(new OnItemClickListener() 
        {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The stored image string goes through SoapUtil.getVeiledServerBase64; a null
				// result leaves bigThumb as it was, otherwise it is decoded sampled to 200 by 200.
				selectedPhotoPosition = position;
				String imageByte = ia.photoList.get(position).getImage();
				byte [] image = SoapUtil.getVeiledServerBase64(imageByte);
				if(image != null) bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(image,200, 200));
			}
		});
        
        backButton.setOnClickListener(new OnClickListener() 
        {

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
        
        photoDelete.setOnClickListener(new OnClickListener() 
        {

			@Override
			public void onClick(View v) 
			{
				// Both ids come from the selected photo, then the list is reread so the gallery
				// drops it. The new adapter shows the first photo large, which is why the
				// selection returns to 0.
				ZMID zmidWaypoint = new ZMID(ia.photoList.get(selectedPhotoPosition).getLocalWaypointId());
				int photoid = ia.photoList.get(selectedPhotoPosition).getLocalPhotoId();
				dataManager.deletePhoto(zmidWaypoint, photoid);
				photoList = dataManager.selectAllPhoto(waypoint.getLocalWaypointId());
				ia = new ImageAdapter(ZMWaypointControllerHistory.this, photoList);
				gallery.setAdapter(ia);
				selectedPhotoPosition = 0;
			}
		});
        
        restore.setOnClickListener(new OnClickListener() 
        {

			@Override
			public void onClick(View v) 
			{
				// Saves what the screen shows: edited text, coordinates as formatted strings, a
				// capture of the map as thumbnail and the current address.
				updateLocalData(titleEdit.getText().toString(), commentEdit.getText().toString(), latitutdeText.getText().toString(), longitudeText.getText().toString(),
								categoryId, mashupManager.captureMap(googleMapView), address);
				// Group title and comment follow the waypoint's only when dataManager reported
				// this waypoint as the group's only one.
				if(isOnlyWaypoint)
				{
					dataManager.updateGroup(new ZMID(groupId), titleEdit.getText().toString(), commentEdit.getText().toString(), 0);
				}
				// Back to the saved state, matching what onCreate shows.
				restore.setVisibility(View.GONE);
				share.setVisibility(View.VISIBLE);
			}
		});
        
        photoButton.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				mashupManager.showDialog(ZMWaypointControllerHistory.this);
			}
		});

        bigThumb.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				Log.d("zeroone", ia.photoList.get(selectedPhotoPosition).getImage());
				// BigImageGalleryView gets the local photo id, not the image data.
				Intent bfgv = new Intent(ZMWaypointControllerHistory.this, BigImageGalleryView.class);
				bfgv.putExtra("photo_image", photoList.get(selectedPhotoPosition).getLocalPhotoId());
				startActivity(bfgv);
			}
		});
        
        fullmap.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
	            // On return, onActivityResult re-centres on centerGeoPoint whatever the result
	            // code.
	            Intent intent = new Intent(ZMWaypointControllerHistory.this, ZMFullMapView.class);
	            intent.putExtra("location", coordinate);
	            intent.putExtra("categoryId", categoryId);
	            startActivityForResult(intent, MashupManager.FULL_MAP);
			}
		});
        
        onmap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Toast.makeText(ZMWaypointControllerHistory.this, "on map", 100).show();
				// Hands a ZMGroup for this waypoint's group to the application object; the toast
				// is only a notice.
				AndroidMapApplication ama = (AndroidMapApplication) getApplication();
				ZMIGroup zmidGroup = new ZMGroup(getZmid(),	ZMWaypointControllerHistory.this);

				ama.setLoadedZmidGroup(zmidGroup);
			}
		});
        
        // Baselines must be read before the listeners are added; with the order reversed the text
        // set above would already count as an edit.
        titleSize = titleEdit.getText().toString().length();
        commentSize = commentEdit.getText().toString().length();
        titleEdit.addTextChangedListener(textWatcher);
        commentEdit.addTextChangedListener(textWatcher);
    }
    
    @Override
    public void onBackPressed()
    {
        finish();
        return;
    }
    
    /**
     * Feeds the gallery with thumbnails; its constructor also updates photoViewGroup and bigThumb
     * on the activity.
     */
    class ImageAdapter extends BaseAdapter
    {
    	private LayoutInflater layoutInflater;
    	private WaypointUi.ViewHolder viewHolder;
    	private Context mContext;
    	int mGalleryItemBackground;
    	ArrayList<Photo> photoList;

    	public ImageAdapter(Context context, ArrayList<Photo> ba) 
    	{
    		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		mContext = context;
    		// Keeps the caller's list, not a copy, so addPhotoList appends to the activity's own
    		// photoList.
    		photoList = ba;
    		// An empty list hides the photo group; otherwise the first photo is shown large,
    		// decoded like a gallery click.
    		if(photoList.size() == 0)
    		{
    			photoViewGroup.setVisibility(View.GONE);
    		}
    		else 
    		{
    			photoViewGroup.setVisibility(View.VISIBLE);
    			String imageByte = ba.get(0).getImage();
    			byte [] image = SoapUtil.getVeiledServerBase64(imageByte);
    			if(image != null) bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(image,200, 200));
    		}
    	}
    	
    	public void addPhotoList(Photo p)
    	{
    		photoList.add(p);
    	}

    	@Override
    	public int getCount() {
    		return photoList.size();
    	}

    	@Override
    	public Object getItem(int position) {
    		// Both getItem and getItemId return the position; the click listeners read
    		// ia.photoList directly.
    		return position;
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) 
    	{
    		// New rows get a ViewHolder stored as tag; recycled rows reuse it, so findViewById
    		// runs once per row view.
    		if (convertView == null) 
    		{
    			convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);
    			viewHolder = new WaypointUi.ViewHolder();    			
    			viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (WaypointUi.ViewHolder) convertView.getTag();
    		}
    		// Thumbnails are decoded with plain Base64.DEFAULT and sampled to 70 by 70, unlike the
    		// large image path.
    		byte[] image = Base64.decode(photoList.get(position).getThumbimage(), Base64.DEFAULT);
    		viewHolder.img.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(image, 70, 70));
    		return convertView;
    	}
    }
    
    /**
     * Writes the fields and rereads the waypoint, so later reads such as getCoordinate and the
     * share check see the stored values.
     */
    private void updateLocalData(String title, String description, String latitude, String longitude, int categoryId, String thumbnail, String address)
    {
    	dataManager.updateWaypoint(getZmid(), waypoint.getLocalWaypointId(), title, description, categoryId, thumbnail, latitude, longitude, address);
    	waypoint = dataManager.selectWaypoint(new ZMID(waypoint.getLocalWaypointId()));
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (requestCode == MashupManager.PICK_PICTURE_FROM_GALLERY) 
		{
			if (resultCode == RESULT_OK) 
			{				
				// The gallery task needs the result intent for the picked URI; the camera task
				// reads a fixed file and needs none.
				new ImageProcess_Gallery().execute(data);
			}
		} else if (requestCode == MashupManager.PICK_PICTURE_FROM_PHOTO) {
			if (resultCode == RESULT_OK) 
			{
				new ImageProcess_Camera().execute();
			}
		} else if (requestCode == MashupManager.REQUEST_CATAGORY) {
			if (resultCode == RESULT_OK) 
			{
				// The icon resource arrives as the result (0 if absent) and the category id is
				// derived from it; the change counts as unsaved.
				int categoryIcon = data.getIntExtra("categoryIcon", 0);
				categoryButton.setImageResource(categoryIcon);
				categoryId = dataManager.selectCategoryId(categoryIcon);
				addMarker(getResources().getDrawable(categoryIcon), coordinate, categoryId);
				share.setVisibility(View.GONE);
		        restore.setVisibility(View.VISIBLE);
			}			
		} else if (requestCode == MashupManager.UPDATE_LOCATION) {
			if (resultCode == RESULT_OK) 
			{
				// Old markers are cleared first, since only one point is shown. The integer extras
				// are used directly as GeoPoint microdegrees, and a missing extra gives 0.
				remove_all_marker();
				int latitude = data.getIntExtra("latitude", 0);
				int longitude = data.getIntExtra("longitude", 0);
				categoryId = data.getIntExtra("categoryId", 0);
				centerGeoPoint = new GeoPoint(latitude, longitude);
				googleMapController.animateTo(new GeoPoint(latitude, longitude));
				coordinate = MapPointConvetUtil.convertGeoPointToLocation(centerGeoPoint);
				latitutdeText.setText(String.format(Locale.US, "%.6f", coordinate.getLatitude()));
				longitudeText.setText(String.format(Locale.US, "%.6f", coordinate.getLongitude()));
				categoryButton.setImageResource(dataManager.getWaypointIcon(categoryId));
				// A moved location replaces the loaded address that restore saves.
				address = mashupManager.getAddress(coordinate.getLatitude(), coordinate.getLongitude(), 1);
				addressText.setText(mashupManager.parseAddress(address));
				// This marker uses MashupManager.CATEGORY_ICON rather than the icon the category
				// button shows.
				addMarker(getResources().getDrawable(MashupManager.CATEGORY_ICON), coordinate, categoryId);
				share.setVisibility(View.GONE);
		        restore.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == MashupManager.FULL_MAP) {
			// Runs for any result code, undoing map moves made while away.
			googleMapController.animateTo(centerGeoPoint);
		}
	}
	
	/**
	 * Built from the stored waypoint, not the edited text; the Location has an empty provider
	 * name.
	 */
	public Location getCoordinate()
	{
		Location coordinate = new Location("");
		coordinate.setLatitude(waypoint.getLatitude());
		coordinate.setLongitude(waypoint.getLongitude());
		return coordinate;
	}
	
	public void addMarker(Drawable icon, Location location, int categoryId)
	{
        // Every marker goes in with id 0, empty strings and null extras; only icon, category and
        // location vary.
        add_marker(0, "", icon, null, categoryId, location, "", null);
	}
	
    /**
     * The group's local id, used by share, on-map and updateLocalData.
     */
    public ZMID getZmid()
	{
		ZMID zmid = new ZMID(waypoint.getLocalGroupId());
		return zmid;
	}
    
    /**
     * The dialog is shown as the task is constructed in onActivityResult, on the UI thread.
     * doInBackground replaces photoList off that thread and onPostExecute builds the new adapter
     * from it on the UI thread.
     */
    class ImageProcess_Gallery extends AsyncTask<Intent, Void, Boolean>
    {
    	ProgressDialog dialog = ProgressDialog.show(ZMWaypointControllerHistory.this, "",
                getResources().getString(R.string.please_wait_for_a_second), true, true);
    	
    	@Override
    	protected void onPostExecute(Boolean result) 
    	{
    		super.onPostExecute(result);
    		// doInBackground returns true on its only return path, so the dialog is dismissed once
    		// the work completes.
    		if(result)
    		{
    			dialog.dismiss();
            	ia = new ImageAdapter(ZMWaypointControllerHistory.this, photoList);
            	gallery.setAdapter(ia);
    		}
    	}
    	
		@Override
		protected Boolean doInBackground(Intent... params) 
		{
			// The picked URI is turned into a file path; savePhoto writes the thumbnail to a fixed
			// thumbphoto.jpeg in external storage, and both files are turned into strings stored
			// in the Photo.
			String photoPath = mashupManager.getPath(params[0].getData(), ZMWaypointControllerHistory.this);
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMWaypointControllerHistory.this);
			Photo p = new Photo("", 0, "", waypoint.getLocalWaypointId(), mashupManager.bitmapToString(thumbPhotoPath), mashupManager.bitmapToString(photoPath), System.currentTimeMillis(), 0);
			dataManager.new_photo(new ZMID(waypoint.getLocalWaypointId()), p);
			// The list is read back after the database insert, so the new photo carries the local
			// id the big view opens it by. onPostExecute then rebuilds the adapter from it.
			photoList = dataManager.selectAllPhoto(waypoint.getLocalWaypointId());
			mashupManager.deleteTempPhotofile();
			return true;
		}
    }
    
    /**
     * Same steps as the gallery task, except the full image is read from a fixed photo.jpeg in
     * external storage.
     */
    class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean>
    {
    	ProgressDialog dialog = ProgressDialog.show(ZMWaypointControllerHistory.this, "",
                getResources().getString(R.string.please_wait_for_a_second), true, true);
    	
    	@Override
    	protected void onPostExecute(Boolean result) 
    	{
    		super.onPostExecute(result);
    		if(result)
    		{
    			dialog.dismiss();
            	ia = new ImageAdapter(ZMWaypointControllerHistory.this, photoList);
            	gallery.setAdapter(ia);
    		}
    	}

		@Override
		protected Boolean doInBackground(Void ... params) 
		{
			String photoPath = new File(Environment.getExternalStorageDirectory(), "photo.jpeg").toString();
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMWaypointControllerHistory.this);
			Photo p = new Photo("", 0, "", waypoint.getLocalWaypointId(), mashupManager.bitmapToString(thumbPhotoPath), mashupManager.bitmapToString(photoPath), System.currentTimeMillis(), 0);
			dataManager.new_photo(new ZMID(waypoint.getLocalWaypointId()), p);
			photoList = dataManager.selectAllPhoto(waypoint.getLocalWaypointId());
			mashupManager.deleteTempPhotofile();
			return true;
		}
    }
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
    	// Detached while paused so text changes outside the visible screen are not tracked.
    	titleEdit.removeTextChangedListener(textWatcher);
    	commentEdit.removeTextChangedListener(textWatcher);
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	// Removing first keeps one registration per field: onCreate has already added the watcher
    	// before the first onResume, and adding again without removal would register it twice.
    	titleEdit.removeTextChangedListener(textWatcher);
    	commentEdit.removeTextChangedListener(textWatcher);
    	titleEdit.addTextChangedListener(textWatcher);
    	commentEdit.addTextChangedListener(textWatcher);
    }
}
