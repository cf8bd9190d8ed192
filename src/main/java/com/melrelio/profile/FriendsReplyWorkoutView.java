/*
 * Shows a list of the signed-in user's routes returned by the notice service's new-comment workout
 * request. onCreate sets up the SOAP handler and MashupManager, then starts the asynchronous
 * request. Its result handler either attaches a RouteListAdapter or shows the server error in a
 * dialog. The adapter fills each list_row through a RouteRowWrapper and keeps one thumbnail bitmap
 * per position. Missing thumbnails are fetched with a separate route-thumbnail request, so row
 * positions and the cache array must line up.
 */
package com.melrelio.profile;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.soap.hike.notice.RouteInfoSet;
import com.melrelio.soap.hike.notice.RouteListResultSet;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

/**
 * 친구가 댓글단 내코스  화면 
 */
public class FriendsReplyWorkoutView extends ListActivity {

	private ListView listView;
	HikeNoticeHandlerAsync noticeHandlerAsync;
	MashupManager mashupManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the handler and the manager must exist before getNewFriendReplyWorkoutList runs at
		// the end of onCreate, since it reads credentials and calls the handler.
		noticeHandlerAsync = new HikeNoticeHandlerAsync();
		mashupManager = new MashupManager(this);
		listView = getListView();		
		getNewFriendReplyWorkoutList();
		listView.setBackgroundResource(R.drawable.bg);
	}
	

	private void getNewFriendReplyWorkoutList(){		
		// Credentials come from MashupManager, and a fresh timestamp and checksum are taken on
		// each call. The reply arrives later in the anonymous handler below.
		noticeHandlerAsync.GetNewCommentWorkOutList_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				  
				this.noticeHandlerAsync.new GetNewCommentWorkOutList_V1ResultHandler(){
					protected void onResult(RouteListResultSet result){
						super.onResult(result);
						if (result.getIsSuccess()) 
						{
							// The row count arrives as a string, so non-numeric text makes
							// parseInt throw. On zero the dialog is shown, but execution continues
							// and an empty adapter is still attached.
							if(Integer.parseInt(result.getRowCount()) == 0)
							{
								mashupManager.showAlertDialog(FriendsReplyWorkoutView.this, getResources().getString(R.string.no_data), true);							
							}
							
							Vector<RouteInfoSet> resultSet = result.getResultSet();
							RouteListAdapter routeListAdapter  = new RouteListAdapter(FriendsReplyWorkoutView.this, R.layout.list_row, resultSet);
							listView.setAdapter(routeListAdapter);
							// The return keeps a successful result from reaching the error dialog
							// below.
							return;									
						}
						mashupManager.showAlertDialog(FriendsReplyWorkoutView.this, result.getErrorMessage(), false);											
					}
					// Exceptions only reach the superclass handler, and no dialog is shown here.
					protected void onError(Exception ex)
					{
						super.onError(ex);
					}
				});
		
		}
	
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {
		private Vector<RouteInfoSet> items;
		/**
		 * Holds one slot per row; a null slot means no bitmap has been stored for that position
		 * yet.
		 */
		private Bitmap[] thumbImageArray;
        private LayoutInflater layoutInflater;
		/**
		 * Reassigned on every getView call, so it only refers to the row currently being bound.
		 */
		private RouteRowWrapper wrapper;

		public RouteListAdapter(Context context,  int textViewResourceId, Vector<RouteInfoSet> resultSet) {
			
			super(context, textViewResourceId , resultSet);
			this.items = resultSet;
			int size = resultSet.size();
			// The cache length is fixed from the vector size here, so later positions index this
			// array directly.
			this.thumbImageArray = new Bitmap[size];
			this.layoutInflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
	       }
		
		public View getView(final int position, View convertView, ViewGroup parent) {			
			
			View view = convertView;
			// A new row is inflated only when no recycled view is given, and its wrapper is kept
			// as the view's tag for reuse.
			if(view == null)
			{
				view = this.layoutInflater.inflate(R.layout.list_row, null);					
				this.wrapper = new RouteRowWrapper(view);
				view.setTag(wrapper);				
			}
			else
			{
				this.wrapper = (RouteRowWrapper)view.getTag();
			}
				
			// These five views are hidden on every bind, whether the row view is new or recycled.
			this.wrapper.getRouteUserId().setVisibility(View.INVISIBLE);
			this.wrapper.getRouteSheardImg().setVisibility(View.INVISIBLE);
			this.wrapper.getRouteShearedType().setVisibility(View.INVISIBLE);
			this.wrapper.getRouteIsGpsImg().setVisibility(View.INVISIBLE);
			this.wrapper.getRouteIsGpsType().setVisibility(View.INVISIBLE);

		     RouteInfoSet routeList = items.get(position);		     
			
		     this.wrapper.gethRouteDateText().setText(routeList.getSaveDate());
		     this.wrapper.gethRouteNameText().setText(routeList.getTitle());
		     // The distance string is parsed as a float and then formatted in the user's unit by
		     // MashupManager.
		     this.wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeList.getDistance())));			
		     // This is null while the thumbnail is loading. The download callback sets the image
		     // itself when it arrives, if the view is still bound to the same position.
		     this.wrapper.getMapthmbnailImg().setTag(Integer.valueOf(position));
		     // The tag is set before the lookup, so a download callback can check which position
		     // this ImageView currently shows.
		     this.wrapper.getMapthmbnailImg().setImageBitmap(getRouteThumbnail(position, routeList, this.wrapper.getMapthmbnailImg()));
		     this.wrapper.getRouteUserId().setText(routeList.getUserID());
		     // The elapsed time is parsed as an int before it is formatted by DateUtil.
		     this.wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Integer.parseInt(routeList.getElapsedTime())));
		     this.wrapper.getRouteIsGpsType().setText("");
		     this.wrapper.getRouteViewCount().setText(routeList.getReadCount());
		     this.wrapper.getRouteLikeCount().setText(routeList.getLikeCount());
		     this.wrapper.getRouteShearedType().setText("");
		     
		     
		     return view;
		}
		
		private Bitmap getRouteThumbnail(int position, RouteInfoSet routeList, ImageView imageView) 
		{
			// On the first bind of position 3 this starts a download and returns null. Once the
			// callback has stored the bitmap, later binds of 3 return it without a new request.
			if(this.thumbImageArray[position] == null)
		     	getAsyncRouteThumbnail(position,  routeList, imageView);

			return this.thumbImageArray[position];
		}
		
		private void getAsyncRouteThumbnail(final int position, RouteInfoSet routeList, final ImageView imageView) 
		{
			// Each thumbnail request uses its own handler instance.
			HikeRouteHandlerAsync hikeRouteHandler = new HikeRouteHandlerAsync();
			hikeRouteHandler.GetRouteThumbImage_V1(routeList.getRouteID(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),

					hikeRouteHandler.new GetRouteThumbImage_V1ResultHandler() {
						protected void onResult(sResultSet result) {
							super.onResult(result);
							if (result.getIsSuccess()) {
								if (result.getRetValue() != null) {
									byte[] decode = SoapUtil.getVeiledServerBase64(result);
									Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
									thumbImageArray[position] = bitmap;
									// If the ImageView has been recycled and its tag is now 7, a
									// late bitmap for position 3 is only cached and not drawn.
									if (Integer.valueOf(position).equals(imageView.getTag()))
										imageView.setImageBitmap(bitmap);
								} else {
									// When the payload is empty, the app icon is cached for that
									// position. It appears on the next bind, not on the current
									// view.
									thumbImageArray[position] = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
								}
							}
						}

						// On failure the slot stays null, so the next bind of that position
						// requests the thumbnail again.
						protected void onError(Exception ex) {
							super.onError(ex);
						}
					});
		}
	}
}
