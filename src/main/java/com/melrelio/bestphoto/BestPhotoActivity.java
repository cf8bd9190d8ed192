/*
 * Shows a grid of best-photo thumbnails fetched from the photo service, and opens a full-size view
 * when one is tapped. getBestPhoto shows a spinner and starts an asynchronous list request. Its
 * result callback sends an empty message to handler, which closes the spinner, and on success it
 * installs an ImageAdapter over the returned vector. The adapter decodes each thumbnail with
 * SoapUtil.getBitmap and passes the item's group and photo IDs to BestPhotoBigImageGalleryView
 * under the "groupId" and "photoId" extras. The ad banner is started in onCreate and stopped in
 * onDestroy.
 */
package com.melrelio.bestphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.soap.hike.photo.BestPhotoInfoSet;
import com.melrelio.soap.hike.photo.BestPhotoListResultSet;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.util.SoapUtil;

import java.util.Vector;

public class BestPhotoActivity extends Activity {
	
	/**
	 * Replaced on each getBestPhoto call; the handler dismisses whichever dialog this refers to
	 * when its message arrives.
	 */
	private ProgressDialog mProgress;
    private GridView gridView1;
	private AdManager adManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    
    	setContentView(R.layout.bestphoto_main);
    		
    	// The ad lifetime matches the activity: stopAd in onDestroy pairs with this startAd.
    	adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
		adManager.startAd();
		
		gridView1=(GridView)findViewById(R.id.gridView1);
		
		// The first load runs as soon as the views exist; onBestPhoto repeats it on demand.
		getBestPhoto();	
    }
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		adManager.stopAd();
	}
    
    /**
     * Layout click callback that requests the list again; each call shows a new spinner and, on
     * success, replaces the grid's adapter.
     */
    public void onBestPhoto(View v){
    	getBestPhoto();
    }
    
    public void onBack(View v){
    	finish();
    }
    
    // Closes the progress dialog once the photo list request has finished
    final Handler handler = new Handler() {  
		  // The handler is created as a field of the activity, so this runs on the looper of the
		  // thread that built the activity; the message's what and arguments are ignored.
		  public void handleMessage(Message msg) {  
		      if (mProgress != null) mProgress.dismiss();
		  }  
    }; 
    
    private void getBestPhoto(){
    	mProgress = new ProgressDialog(BestPhotoActivity.this);
		mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgress.setMessage(this.getResources().getString(R.string.please_wait_for_a_second));
		mProgress.show();
    
    	HikePhotoHandlerAsync photoHandlerAsync = new HikePhotoHandlerAsync();
    	// Success, failure and error all send the same empty message, so the spinner closes on
    	// every outcome; only success replaces the adapter.
    	photoHandlerAsync.GetBestPhotoList_V1(SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), photoHandlerAsync.new GetBestPhotoList_V1ResultHandler(){
				@Override
  			   	protected void onResult(BestPhotoListResultSet result) {
  			   		super.onResult(result);
  			   		if(result.getIsSuccess()){
  			   			handler.sendEmptyMessage(0);
  			   			// The adapter keeps the service's vector as it is; an empty vector gives
  			   			// an empty grid.
  			   			gridView1.setAdapter(new ImageAdapter(BestPhotoActivity.this, result.getResultSet()));
  			   		}else{handler.sendEmptyMessage(0);}
  			   	}
  	        @Override
  		   	protected void onError(Exception ex) {
  		   		super.onError(ex);
  		   		handler.sendEmptyMessage(0);
  		   	}
          });
    
    }
       
    /**
     * Backs the grid directly with the result vector; getItem and getItemId return fixed values,
     * so only getCount and getView carry data.
     */
    public class ImageAdapter extends BaseAdapter {
 	   
    	private Context context;
    	private final Vector<BestPhotoInfoSet> resultSet;
 
        public ImageAdapter(Context context, Vector<BestPhotoInfoSet> _resultSet) {
        	this.context = context;
        	this.resultSet =_resultSet;    
        }
       
        @Override
        public int getCount() {
            return resultSet.size();
        }
 
        @Override
        public Object getItem(int position) {
            return null;
        }
 
        @Override
        public long getItemId(int position) {
            return 0;
        }
 
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View gridView;        	
        	
	       	// A recycled cell already has the inflated layout, so only its image and click
	       	// listener need setting below.
	       	if (convertView == null) 
	       	{	
	       		gridView = new View(context);
	       		gridView = inflater.inflate(R.layout.best_photos, null);
	       	}else{
	       		gridView = convertView;
	       	}
	       		
	            ImageView mThumbnail = (ImageView) gridView.findViewById(R.id.grid_item_image);
	            String mobile = resultSet.get(position).getThumbImage();
	            // The listener set below replaces any earlier one on a reused cell, and these
	            // finals fix the IDs it sends to this position's item.
	            final String groupId = resultSet.get(position).getGroupID();
	            final String photoId = resultSet.get(position).getPhotoID();
	            
	            // The thumbnail is decoded inside getView each time the cell is bound.
	            Bitmap bmp = SoapUtil.getBitmap(mobile);
	            mThumbnail.setImageBitmap(bmp);
	            	
	            // Opens the full-size photo view for this item
	            mThumbnail.setOnClickListener(new View.OnClickListener() {
	                	
	            	public void onClick(View v) {
	                		
	                	// These extra keys must match the ones read in
	                	// BestPhotoBigImageGalleryView.onCreate.
	                	Intent intent=new Intent(getApplicationContext(), BestPhotoBigImageGalleryView.class);
	                	intent.putExtra("groupId",groupId);
	                	intent.putExtra("photoId",photoId);
	                	startActivity(intent);
	            	}
	            }); 
	       	
	       	return gridView;
        }
    }
    
}
