/*
 * Shows one photo full screen, taken from the local database when a nonzero "photo_image" id is
 * passed and from the web service by "photoId" otherwise. In the server case it also fetches the
 * photo's group so that onGroup can open the shared route or waypoint screen. That lookup and the
 * photo download run independently and fill their fields asynchronously. A spinner covers the
 * download and is dismissed through handler whatever the outcome.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.photo.PhotoInfoResultSet;
import com.melrelio.util.SoapUtil;

public class BigImageGalleryView extends Activity {
	
	private String photoId;
	private int localPhotoId;
	private String groupId;
	private String routeID;
	private String waypointId;
	
	// UI
	private ImageView bigImage;
		
	// data
	private DataManager dataManager;
	private ProgressDialog mProgress;

	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.big_image);
	    
	    /** UI **/
	    bigImage = (ImageView)findViewById(R.id.image);
       
	    // Zero, which is also the default when the extra is absent, selects the server path.
	    localPhotoId = getIntent().getIntExtra("photo_image", 0);
	    dataManager = new DataManager(this);
	    
	    if(localPhotoId != 0)
	    	getLocalImage(localPhotoId);
	    else
	    {
	    	photoId = getIntent().getStringExtra("photoId");
	    	groupId = getIntent().getStringExtra("groupId");
	    	
	    	getGroupInfo(groupId);
	    	
			getBestPhoto();
	    }
	}
	
 	public void getGroupInfo(String group_id) {		
		HikeGroupHandlerAsync groupHandlerAsync = new HikeGroupHandlerAsync();
		groupHandlerAsync.GetGroupInfoFromGroupID_V1(group_id, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), groupHandlerAsync.new GetGroupInfoFromGroupID_V1ResultHandler(){
			
			/**
			 * on receive result
			 */
			@Override
			protected void onResult(GroupInfoResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess()) {
					
					// routeID stays null when the group has no route, which sends onGroup to the
					// waypoint screen instead.
					if(result.getRouteID() != null)
						routeID = result.getRouteID();
					
					if(result.getWayPointInfo().isEmpty() == false) {
						// Only the first waypoint of the group is kept for navigation.
						waypointId = result.getWayPointInfo().get(0).getWayPointID();
					}
				}
			}

			/**
			 * on error
			 */
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);		
			}
		});
	}
	
	public void onBack(View v) {
		finish();
	}
	
	public void onGroup(View v) {
		// If the group lookup has not yet filled either id, the lookup is retried and this tap
		// does nothing more; the user must tap again once it answers.
		if(routeID == null && waypointId == null) {
			getGroupInfo(groupId);
			return;
		}
		Intent intent;
		if(routeID != null) {
			intent = new Intent(BigImageGalleryView.this, ZMRouteControllerShared.class);
			intent.putExtra("groupId", groupId);
		} else {
			intent = new Intent(BigImageGalleryView.this, ZMWaypointControllerShared.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("waypointId", waypointId);
		}
		startActivity(intent);
	}
	
	private void getBestPhoto(){

	    // Show progress dialog.
	    mProgress = new ProgressDialog(this);
	    mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    mProgress.setMessage(getResources().getString(R.string.please_wait_for_a_second));
	    mProgress.show();

	    HikePhotoHandlerAsync photoHandlerAsync = new HikePhotoHandlerAsync();
	    photoHandlerAsync.GetPhotoInfoFromPhotoID_V1(photoId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), photoHandlerAsync.new GetPhotoInfoFromPhotoID_V1ResultHandler(){

	    	/**
			 * on receive result
			 */
	    	@Override
	    	protected void onResult(PhotoInfoResultSet result) {
	    		super.onResult(result);
	    		if (result.getIsSuccess()) {
	    			// Every outcome sends message 0, so the spinner is dismissed through handler
	    			// on failure or error as well as on success.
	    			handler.sendEmptyMessage(0);
	    			bigImage.setImageBitmap(SoapUtil.getBitmap(result.getImageData()));
	    		} else {
	    			handler.sendEmptyMessage(0);
	    		}
	    	}

	    	/**
	    	 * on error
	    	 */
	    	@Override
	    	protected void onError(Exception ex) {
	    		super.onError(ex);
	    		handler.sendEmptyMessage(0);
	    	}
	    });
	}
	
	/**
	 * Progress handler
	 */
	final Handler handler = new Handler() {
		// The handler is created with the activity on the main thread, so dismissal runs there;
		// getBestPhoto sets mProgress before sending the request, so it exists when a message
		// arrives.
		public void handleMessage(Message msg) {
			mProgress.dismiss();
		}
	};
	private void getLocalImage(int photoId) {
		// The bytes from selectPhoto go through the same SoapUtil conversion as image data from
		// the server.
		bigImage.setImageBitmap(SoapUtil.getBitmap(dataManager.selectPhoto(photoId) ) );
	}
	
}
