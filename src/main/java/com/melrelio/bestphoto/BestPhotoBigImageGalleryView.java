/*
 * Shows one photo at full size and links to the route or waypoint of the group it belongs to.
 * onCreate reads the "photoId" and "groupId" extras, then starts two independent requests. The
 * group-info request fills routeID or waypointId and sets groupInfoLoaded. The photo-info request
 * fills the image. When the photo request ends in any way, handler closes the spinner and starts a
 * read-count increment on a new thread. onGroup relies on group info having arrived, and requests
 * it again if it has not.
 */
package com.melrelio.bestphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melrelio.R;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.photo.PhotoInfoResultSet;
import com.melrelio.soapwrapper.PhotoWrapper;
import com.melrelio.util.SoapUtil;

public class BestPhotoBigImageGalleryView extends Activity {
	
	private ImageView bigImage;
	private String photoId;
	private String groupId;
	private String routeID;
	private String waypointId;
	/**
	 * Written from the group-info callback and read in onGroup. Because it is volatile and set
	 * after routeID and waypointId, a reader that sees true also sees those two values.
	 */
	private volatile boolean groupInfoLoaded;
	private ProgressDialog mProgress;

	// Closes the progress dialog and counts the view once the photo request has finished
	final Handler handler = new Handler() {  
		  public void handleMessage(Message msg) {  
			  // mProgress is assigned in getBestPhoto before the request starts, so it is set by
			  // the time a message arrives.
			  mProgress.dismiss();
			  // Runs after success, failure and error alike, so every finished photo request
			  // counts one read.
			  increaseBestPhotoReadCount();
		  }  
    }; 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_big_image);
        
        bigImage = (ImageView) findViewById(R.id.image);
        
        photoId = getIntent().getStringExtra("photoId"); 
    	groupId = getIntent().getStringExtra("groupId");  		
    	
    	// The two requests run independently, and their results can arrive in either order.
    	getGroupInfo(groupId);
        
        getBestPhoto();
		
	}
	
	public void getGroupInfo(String groupID){

         HikeGroupHandlerAsync groupHandlerAsync = new HikeGroupHandlerAsync();
         groupHandlerAsync.GetGroupInfoFromGroupID_V1(groupID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),groupHandlerAsync.new GetGroupInfoFromGroupID_V1ResultHandler(){
			    
  			@Override
			    protected void onResult(GroupInfoResultSet result) {
			        super.onResult(result);
			        if(result.getIsSuccess()){
			        	// routeID stays null when the result has none, which onGroup takes to mean
			        	// the group has no route.
			        	if(result.getRouteID() != null) BestPhotoBigImageGalleryView.this.routeID=result.getRouteID();
			        	// Only the first waypoint is kept; with an empty list, waypointId stays
			        	// null.
			        	if(!result.getWayPointInfo().isEmpty()) BestPhotoBigImageGalleryView.this.waypointId=result.getWayPointInfo().get(0).getWayPointID();
			        	BestPhotoBigImageGalleryView.this.groupInfoLoaded=true;
			        	
			        }
			    } 			    
			    @Override
			    protected void onError(Exception ex) {
			        // An error, like an unsuccessful result, leaves groupInfoLoaded false, so the
			        // next onGroup tap requests group info again.
			        super.onError(ex);
			    }
  			 
      });

	}
    public void onBack(View v){
    	finish();
    }
    
    // Opens the route view when the group has a route, otherwise the waypoint view
    public void onGroup(View v){
    	Intent intent;
    	
    	// Until group info has arrived nothing opens and the group info is requested again. After
    	// that, a null routeID means the group has no route and the waypoint view opens.
    	if(!this.groupInfoLoaded){
    		getGroupInfo(this.groupId);
    		return;
    	}
    	if(this.routeID != null){
    		intent=new Intent(this, ZMRouteControllerShared.class);
    		intent.putExtra("groupId",this.groupId);
    	}else{
    		intent=new Intent(this, ZMWaypointControllerShared.class);
    		intent.putExtra("groupId",this.groupId);
    		intent.putExtra("waypointId",this.waypointId);
    	}
    	startActivity(intent);
    }    
    
    private void getBestPhoto(){
    	mProgress = new ProgressDialog(BestPhotoBigImageGalleryView.this);
		mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgress.setMessage(this.getResources().getString(R.string.please_wait_for_a_second));
		mProgress.show();
    	
    	HikePhotoHandlerAsync photoHandlerAsync = new HikePhotoHandlerAsync();
    	photoHandlerAsync.GetPhotoInfoFromPhotoID_V1(this.photoId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),photoHandlerAsync.new GetPhotoInfoFromPhotoID_V1ResultHandler(){
				@Override
  			   	protected void onResult(PhotoInfoResultSet result) {
  			   		super.onResult(result);
  			   		if(result.getIsSuccess()){
  			   			handler.sendEmptyMessage(0);
  			   			bigImage.setImageBitmap(SoapUtil.getBitmap(result.getImageData()));
  			   		}else{handler.sendEmptyMessage(0);}
  			   	}
  	        @Override
  		   	protected void onError(Exception ex) {
  		   		super.onError(ex);
  		   		handler.sendEmptyMessage(0);
  		   	}
          });
    }  
    
    	
	private void increaseBestPhotoReadCount() {
    	// Each call starts its own thread and does not look at the call's outcome.
    	new Thread(new Runnable() {
			public void run() {
				PhotoWrapper.increaseBestPhotoReadCount_V1(photoId);
			}
        }).start();
	}
    
}
