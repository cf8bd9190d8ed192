/*
 * Lists routes from the notice service's new-friend workout request and opens a shared-route
 * screen when a row is tapped. onCreate sets up the handler, MashupManager and an ImageLoader,
 * then starts the asynchronous request. On success the result handler builds RouteListAdapter,
 * attaches it and registers the click listener; otherwise it shows the server error. Thumbnails
 * are left to ImageLoader, keyed by route ID, instead of being cached in the adapter.
 */
package com.melrelio.profile;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.soap.hike.notice.RouteInfoSet;
import com.melrelio.soap.hike.notice.RouteListResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

/**
 * 새로운 친구의 내코스 
 */
public class FriendsWorkoutView extends ListActivity {

    private ListView listView;
	private HikeNoticeHandlerAsync noticeHandlerAsync;
	private MashupManager mashupManager;
	/**
	 * Kept as a field so the click listener can read the adapter's items. It stays null until a
	 * successful result arrives.
	 */
	protected RouteListAdapter routeListAdapter;				
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.noticeHandlerAsync = new HikeNoticeHandlerAsync();
		this.mashupManager = new MashupManager(this);
		this.listView = getListView();
		// The loader is created before the request starts, so it already exists by the time the
		// first row is bound.
		imageLoader = new ImageLoader(FriendsWorkoutView.this);
		getNewFriendWorkoutList();
		this.listView.setBackgroundResource(R.drawable.bg);
	}
	

	/**
	 * 새로운 친구 내코스 리스트 가져오 
	 */
	private void getNewFriendWorkoutList() {
		noticeHandlerAsync.GetNewFriendWorkOutList_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),

				this.noticeHandlerAsync.new GetNewFriendWorkOutList_V1ResultHandler() {
					protected void onResult(RouteListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							// A zero row count shows a no-data dialog, but an empty adapter is
							// still attached right after.
							if (Integer.parseInt(result.getRowCount()) == 0) {
								mashupManager.showAlertDialog(FriendsWorkoutView.this, getResources().getString(R.string.no_data), true);
							}

							Vector<RouteInfoSet> resultSet = result.getResultSet();
							routeListAdapter = new RouteListAdapter(FriendsWorkoutView.this, R.layout.list_row, resultSet);
							listView.setAdapter(routeListAdapter);
							// The listener is registered only after routeListAdapter has been
							// assigned, so a tap never reads a null adapter.
							listView.setOnItemClickListener(nearRouteInfoItemClick);
						} else {
							mashupManager.showAlertDialog(FriendsWorkoutView.this, result.getErrorMessage(), false);
						}
					}

					// Exceptions only reach the superclass handler, and the list stays empty.
					protected void onError(Exception ex) {
						super.onError(ex);
					}
				});
	}
	
	
	AdapterView.OnItemClickListener nearRouteInfoItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent(FriendsWorkoutView.this, ZMRouteControllerShared.class);
			// The position indexes items directly because no header views are added to this list.
			// The route's group ID is passed under the "groupId" key.
			intent.putExtra("groupId", routeListAdapter.items.get(position).getGroupID());
			startActivity(intent);
		}
	};
	
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> 
	{
		private Vector<RouteInfoSet> items;
        private LayoutInflater layoutInflater;
		private RouteRowWrapper wrapper;

		public RouteListAdapter(Context context,  int textViewResourceId, Vector<RouteInfoSet> resultSet) {
			
			super(context, textViewResourceId , resultSet);
			this.items = resultSet;
			this.layoutInflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
	       }
		
		public View getView(final int position, View convertView, ViewGroup parent) {			
			
			
			View view = convertView;
			// A row is inflated only when nothing is recycled, and its wrapper is stored as the
			// view's tag.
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
				
		     RouteInfoSet routeList  = items.get(position);
			
		     this.wrapper.gethRouteDateText().setText(routeList.getSaveDate());
		     this.wrapper.gethRouteNameText().setText(routeList.getTitle());
		     // The distance text must parse as a float; MashupManager then formats it in the
		     // user's unit.
		     this.wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeList.getDistance())));
		     this.wrapper.getRouteUserId().setText(routeList.getUserID());
		     this.wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Integer.parseInt(routeList.getElapsedTime())));
		     // Every row gets the GPS and public labels, whatever the route data holds.
		     this.wrapper.getRouteIsGpsType().setText(R.string.gps);
		     this.wrapper.getRouteViewCount().setText(routeList.getReadCount());
		     this.wrapper.getRouteLikeCount().setText(routeList.getLikeCount());
		     this.wrapper.getRouteShearedType().setText(R.string.publicc);

		     // ImageLoader receives the route ID, the activity and the thumbnail view, and fills
		     // in the image itself.
		     imageLoader.DisplayImage(routeList.getRouteID(), FriendsWorkoutView.this, this.wrapper.getMapthmbnailImg());
		     return view;
		}
	}
}
