/*
 * Lists the best workouts from the community service, showing the first as a large header card and
 * the rest as ranked rows. onCreate starts the ad and builds the image loader, service handler and
 * MashupManager, then calls getBestMashups. That method shows a spinner and requests the top
 * entries. On success the returned vector becomes the backing list of a RouteListAdapter; on
 * failure an alert is shown. In each row the arrow opens ZMRouteControllerShared with the route's
 * group ID, and the detail image opens ProfileDetailView with the user ID; the header also loads
 * the author's photo through getUserPhoto.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.common.HikeCommonHandlerAsync;
import com.melrelio.soap.hike.common.RouteInfoSet;
import com.melrelio.soap.hike.common.RouteListResultSet;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

public class BestWorkoutView extends Activity {

	private AdManager adManager;
	/**
	 * Shared by every row to load the map thumbnail keyed by route ID.
	 */
	private ImageLoader imageLoader;

	private HikeCommonHandlerAsync hikeCommonHandlerAsync;
	private MashupManager mashupManager; 

	/**
	 * Holds the last successful result; the adapter is built over this same vector object.
	 */
	protected Vector<RouteInfoSet> bestRouteSet;
	private ListView bestMashupList;

	private RouteListAdapter bestRouteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mashup_best_center);

		adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
		adManager.startAd();

		imageLoader=new ImageLoader(BestWorkoutView.this);

		hikeCommonHandlerAsync = new HikeCommonHandlerAsync();
		mashupManager = new MashupManager(this);

		bestMashupList = (ListView) findViewById(R.id.bestRouteInfoList);

		getBestMashups();
	}

	public void getBestMashups() {


		// The spinner is indeterminate and cancelable, so the user can leave the wait; the
		// callbacks still call dismiss when the request ends.
		final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);

		// Requests the top 3 workouts
		hikeCommonHandlerAsync.GetBestWorkOutTopN_V1("", "3", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),hikeCommonHandlerAsync.new GetBestWorkOutTopN_V1ResultHandler(){

			// The row code gives position 0 the header and every later position a ranked row, so
			// the count requested here decides how many ranked rows appear.
			@Override
			protected void onResult(RouteListResultSet result) {  
				super.onResult(result);  

				if(result.getIsSuccess()){

					bestRouteSet = result.getResultSet();

					// getView never uses this layout resource, because it inflates its own row
					// layouts.
					bestRouteAdapter = new RouteListAdapter(BestWorkoutView.this, android.R.layout.simple_list_item_1, bestRouteSet);
					bestMashupList.setAdapter(bestRouteAdapter);

					dialog.dismiss();

				}else{

					// Failure shows an alert and leaves any earlier adapter in place; the server's
					// message goes only to standard output.
					mashupManager.showAlertDialog(BestWorkoutView.this, getResources().getString(R.string.bad_connection), false);
					dialog.dismiss();
					System.out.println("error : "+result.getErrorMessage());
				}
			}

			@Override
			protected void onError(Exception ex) {

				super.onError(ex);
				// Errors close the spinner without showing an alert.
				dialog.dismiss();
				System.out.println("getBestMashups : " + ex.getMessage());
			}
		});

	}

	public void onBack(View v) {
		finish();
	}
    @Override
	protected void onDestroy() {
		// Pairs with startAd in onCreate.
		adManager.stopAd();
		super.onDestroy();
	}

	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {

		/**
		 * The same vector passed to super, so items.get(position) lines up with the adapter's own
		 * count.
		 */
		private Vector<RouteInfoSet> items;
		private LayoutInflater layoutInflater;
		/**
		 * Holds the wrapper of the last ranked row built; each such row also keeps its own wrapper
		 * in its tag.
		 */
		private RouteRowWrapper wrapper = null;

		public RouteListAdapter(Context context, int textViewResourceId, Vector<RouteInfoSet> objects) {

			super(context, textViewResourceId, objects);
			this.items = objects;
			this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// The first entry uses the large header layout, the others the ranked row layout
		public View getView(final int position, View convertView, final ViewGroup parent){

			// Captured as final so the click listeners below read this row's IDs.
			final RouteInfoSet routeList = items.get(position);

			// Each call inflates a new view whatever convertView holds, so a header view is never
			// reused as a ranked row, or the reverse.
			if(position==0){

				convertView = layoutInflater.inflate(R.layout.best_workout_row_header, null);

				final TextView routeDate=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderDate);
				final TextView routeDistence=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderDistence);
				final TextView routeElapsedTime=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderElapsedTime);
				final TextView routeLikeCount=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderLikeCount);
				final TextView routeTitle=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderTitle);
				final TextView bestWorkoutHeaderUserId=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderUserId);

				final ImageView routeThumbNail=(ImageView)convertView.findViewById(R.id.bestWorkoutHeaderMapThumb);

				final TextView routeViewCount=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderViewCount);
				final TextView bestWorkoutHeaderCommentCount=(TextView)convertView.findViewById(R.id.bestWorkoutHeaderCommentCount);

				final TextView bestWorkoutHeaderLevel = (TextView)convertView.findViewById(R.id.bestWorkoutHeaderLevel);
				final TextView bestWorkoutHeaderLevelClass=(android.widget.TextView)convertView.findViewById(R.id.bestWorkoutHeaderLevelClass);

				final ImageView bestWorkoutHeaderUserPhoto=(ImageView) convertView.findViewById(R.id.bestWorkoutHeaderUserPhoto);    
				final ImageView bestDetailImg=(ImageView) convertView.findViewById(R.id.bestDetailImg);
				final ImageView bestArrow = (ImageView) convertView.findViewById(R.id.bestArrow);

				// getUserPhoto shows its own spinner and sends a request every time position 0 is
				// bound, so scrolling the header back into view repeats both.
				getUserPhoto(routeList.getUserID(), bestWorkoutHeaderUserPhoto);
				imageLoader.DisplayImage(routeList.getRouteID(), BestWorkoutView.this, routeThumbNail);

				routeDate.setText(routeList.getSaveDate());              
				// Distance must parse as a float and elapsed time as a long, or parseFloat or
				// parseLong throws and the row is not built; the parsed distance is formatted by
				// MashupManager.getDistanceByUnit.
				routeDistence.setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeList.getDistance())));                             
				routeElapsedTime.setText(DateUtil.getElapseTimeString(Long.parseLong(routeList.getElapsedTime())));                       
				routeLikeCount.setText(routeList.getLikeCount());               
				routeTitle.setText(routeList.getTitle()); 
				// Selecting the title lets a marquee-styled TextView scroll; the layout decides
				// whether it does.
				routeTitle.setSelected(true);
				routeViewCount.setText(routeList.getReadCount());
				bestWorkoutHeaderUserId.setText(routeList.getUserID());
				bestWorkoutHeaderLevel.setText(routeList.getLevel());
				
				bestWorkoutHeaderCommentCount.setText(routeList.getCommentCount());
				// Level must be an integer string, or parseInt throws; the parsed number picks the
				// title text shown with it.
				bestWorkoutHeaderLevelClass.setText(mashupManager.getUserTilte(Integer.parseInt(routeList.getLevel())));
				bestWorkoutHeaderLevelClass.setSelected(true);
				
				routeList.getUserID();

				// Both row kinds open the route by group ID and the profile by user ID, using the
				// same extras.
				bestArrow.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent=new Intent(BestWorkoutView.this, ZMRouteControllerShared.class);
						intent.putExtra("groupId",routeList.getGroupID());
						startActivity(intent);
					}
				});

				bestDetailImg.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent=new Intent(BestWorkoutView.this, ProfileDetailView.class);
						intent.putExtra("userId", routeList.getUserID());
						startActivity(intent);
					}
				});

			}else{

				convertView = layoutInflater.inflate(R.layout.best_workout_row, null);
				// RouteRowWrapper gives access to this row's views; setting it as the tag attaches
				// it to the row.
				wrapper = new RouteRowWrapper(convertView);
				convertView.setTag(wrapper);

				final ImageView bestDetailImg=(ImageView)convertView.findViewById(R.id.bestDetailImg);
				final ImageView bestArrow=(ImageView)convertView.findViewById(R.id.routeDetailArrowImg);
				final ImageView bestRankImg=(ImageView)convertView.findViewById(R.id.bestRankImg);
				final TextView routeUserLevel=(TextView)convertView.findViewById(R.id.routeUserLevel);

				// Position 1 gets the second-place badge, and position 2 and any later position
				// get the third-place one. With three entries, positions 1 and 2 map to second and
				// third.
				if(position==1){
					bestRankImg.setImageResource(R.drawable.best_num2);
				}else{
					bestRankImg.setImageResource(R.drawable.best_num3);
				}
				
				routeUserLevel.setText(routeList.getLevel());
				wrapper.gethRouteDateText().setText(routeList.getSaveDate());
				wrapper.gethRouteNameText().setText(routeList.getTitle());
				wrapper.getRouteCommentCount().setText(routeList.getCommentCount());
				wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeList.getDistance())));
				imageLoader.DisplayImage(routeList.getRouteID(), BestWorkoutView.this, wrapper.getMapthmbnailImg());
				wrapper.getRouteUserId().setText(routeList.getUserID());
				// Ranked rows show the elapsed-time string as received, while the header formats
				// it through DateUtil.
				wrapper.getRouteElapsedTime().setText(routeList.getElapsedTime());
				
				wrapper.getRouteViewCount().setText(routeList.getReadCount());
				wrapper.getRouteLikeCount().setText(routeList.getLikeCount());
				wrapper.getRouteCommentCount().setText(routeList.getCommentCount());

				bestArrow.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent=new Intent(BestWorkoutView.this, ZMRouteControllerShared.class);
						intent.putExtra("groupId",routeList.getGroupID());
						startActivity(intent);
					}
				});

				bestDetailImg.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent=new Intent(BestWorkoutView.this, ProfileDetailView.class);
						intent.putExtra("userId", routeList.getUserID());
						startActivity(intent);
					}
				});

			}
			return convertView;
		}

	}
	
	/**
	 * Loads a user's photo into the given ImageView, captured so the callback fills the same view
	 * that was bound. With no returned value, or on failure, the view keeps whatever image it had.
	 */
	private void getUserPhoto(String userId, final ImageView userPhoto){
    	
    	MemberUserHandlerAsync userHandlerAsync = new MemberUserHandlerAsync();
    	final ProgressDialog dialog = ProgressDialog.show(BestWorkoutView.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
    	userHandlerAsync.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),userHandlerAsync.new GetUserPhoto_V1ResultHandler(){
  
  		   	@Override
  		   	protected void onResult(sResultSet result) {
  		   		super.onResult(result);
  		   		
  		   		if(result.getIsSuccess()){

  		   			if(result.getRetValue()!=null){
  		   				Bitmap bmp = SoapUtil.getBitmap(result.getRetValue());
  		   				userPhoto.setImageBitmap(bmp);
  		   			}
  		   				
  			   	}
  		   		// Dismissed after success and failure alike, whether or not a photo came back.
  		   		dialog.dismiss();
  		   	}
  	        @Override
  		   	protected void onError(Exception ex) {
  		   		super.onError(ex);
  		   		dialog.dismiss();
  		   	}
      });	
    	
    }
}
