/*
 * Lists routes recorded near the position stored in the shared DataManager, loading further pages
 * as the user scrolls to the end, with an ad banner started in onCreate and stopped in onDestroy.
 * If no position is stored, no request is sent and an alert closes the screen once confirmed.
 * getNearByWorkouts fetches one page: page 1 builds the adapter over the result vector, and later
 * pages are appended to that vector. mLockListView and pageNumber are shared with onScroll, which
 * asks for the next page only while the lock is clear.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.common.HikeCommonHandlerAsync;
import com.melrelio.soap.hike.common.RouteInfoSet;
import com.melrelio.soap.hike.common.RouteListResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

public class NearByRoute extends Activity implements AbsListView.OnScrollListener{
	private Location get_current_postion;
	private MashupManager mashupManager;
	private DataManager dataManager;
	private ListView nearbyMashupList;
	private RouteListAdapter nearByMashupAdapter;
	private AdManager adManager;
	private AndroidMapApplication app;
	private HikeCommonHandlerAsync hikeCommonHandlerAsync;
	private Vector<RouteInfoSet> nearByRouteSet;
	private ImageLoader imageLoader;
	private ProgressDialog dialog;
	private boolean mLockListView;
	/**
	 * Page last requested; onScroll raises it before each follow-up request, and a failed request
	 * does not lower it.
	 */
	private int pageNumber=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_workout);
		this.adManager = new AdManager(this,(LinearLayout)findViewById(R.id.lin));
		this.adManager.startAd();
		this.imageLoader = new ImageLoader(this);
		this.app = (AndroidMapApplication)getApplication();
		this.dataManager = app.getDataManager();
		// The DataManager lives on the application object; when none is stored, one is created and
		// saved there so later reads get this instance.
		if (this.dataManager == null) {
			this.dataManager = new DataManager(this);
			this.app.setDataManager(this.dataManager);
		}
		this.hikeCommonHandlerAsync = new HikeCommonHandlerAsync();
		this.mashupManager = new MashupManager(this);
		get_current_postion = dataManager.get_current_postion();
		if (get_current_postion == null)
			showAlertDialog(getResources().getString(R.string.unknown_position));
		else {
			getNearByWorkouts(pageNumber);
		}
		nearbyMashupList = (ListView) findViewById(R.id.nearByRouteInfoList);
		nearbyMashupList.setOnScrollListener(this);
		
	}

	public void onBack(View v) {
		// The image cache is cleared only on this back action, not in onDestroy.
		this.imageLoader.clearCache();
		finish();
	}

	AdapterView.OnItemClickListener nearRouteInfoItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(NearByRoute.this, ZMRouteControllerShared.class);
			// Reads the row from the adapter's backing vector, the same one that later pages are
			// appended to.
			intent.putExtra("groupId",nearByMashupAdapter.items.get(position).getGroupID());
			startActivity(intent);			
		}
	};
	public void showAlertDialog(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		// Pressing OK also finishes the activity, so an unknown position ends the screen.
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				NearByRoute.this.finish();
			}
		});
		dialog.show();
	}
	
	
	private void getNearByWorkouts(final int pageNumber) {
		// The dialog is indeterminate and cancelable and is shown for every page, including pages
		// started by scrolling.
		dialog = ProgressDialog.show(this, "", 
				getResources().getString(R.string.please_wait_for_a_second), true, true);
		// This is set before the request so onScroll cannot ask for another page while this one is
		// pending. It is reset only after a successful result that is not an empty later page.
		mLockListView = true;
		// The first argument is an empty string; latitude, longitude and the page number go as
		// decimal strings with the SoapUtil timestamp and checksum.
		hikeCommonHandlerAsync.GetNearByWorkOut_V1("",
				Double.toString(get_current_postion.getLatitude()),
				Double.toString(get_current_postion.getLongitude()),
				Integer.toString(pageNumber),
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(),
				hikeCommonHandlerAsync.new GetNearByWorkOut_V1ResultHandler() {
					@Override
					protected void onResult(RouteListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							Vector<RouteInfoSet> tmpResultSet = result.getResultSet();
							// A later page with rows is appended to the vector the adapter already
							// wraps; an empty later page changes nothing on screen.
							if(pageNumber != 1 && !tmpResultSet.isEmpty()){
								for(RouteInfoSet rout : tmpResultSet){
									nearByRouteSet.add(rout);
								}
								nearByMashupAdapter.notifyDataSetChanged();
							}else if(pageNumber == 1){
								nearByRouteSet = tmpResultSet;
								nearByMashupAdapter = new RouteListAdapter(NearByRoute.this,
										android.R.layout.simple_list_item_1, nearByRouteSet);
								nearbyMashupList.setAdapter(nearByMashupAdapter);
								nearbyMashupList
										.setOnItemClickListener(nearRouteInfoItemClick);
							}
							// Page 2 with 5 rows gives true && false, so paging reopens; page 3
							// with 0 rows gives true && true, which ends paging for this screen.
							mLockListView = pageNumber != 1 && tmpResultSet.isEmpty();
						} else {
							// An unsuccessful result, like an exception below, leaves the lock
							// set, so no more pages load after the alert.
							Log.d("zeroone", result.getErrorMessage());
							mashupManager.showAlertDialog(
									NearByRoute.this,
									getResources().getString(
											R.string.bad_connection), true);
						}
						dialog.dismiss();
					}

					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
						Log.d("zeroone", String.valueOf(ex.getMessage()));
						dialog.dismiss();
						mashupManager.showAlertDialog(NearByRoute.this, getResources()
								.getString(R.string.bad_connection), true);
					}
					
				});
	}

	/**
	 * Binds each route to a recycled list_row through a RouteRowWrapper kept in the row's tag,
	 * using the activity's one ImageLoader, whose cache onBack clears.
	 */
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {
		private RouteRowWrapper wrapper = null;
		private Vector<RouteInfoSet> items;
		private LayoutInflater layoutInflater;

		public RouteListAdapter(Context context, int textViewResourceId,
				Vector<RouteInfoSet> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.layoutInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = layoutInflater.inflate(R.layout.list_row, null);
				wrapper = new RouteRowWrapper(v);
				v.setTag(wrapper);
			} else {
				wrapper = (RouteRowWrapper) v.getTag();
			}

			RouteInfoSet routeInfoSet = items.get(position);
			wrapper.gethRouteDateText().setText(routeInfoSet.getSaveDate());
			wrapper.gethRouteNameText().setText(routeInfoSet.getTitle());
			// The distance must parse as a float and the elapsed time below as an int, or binding
			// the row throws.
			wrapper.gethRouteDistanceText().setText(
					mashupManager.getDistanceByUnit((Float.parseFloat(routeInfoSet
							.getDistance()))));
			wrapper.getRouteShearedType().setText(R.string.publicc);			
			imageLoader.DisplayImage(routeInfoSet.getRouteID(),
					NearByRoute.this, wrapper.getMapthmbnailImg());
			wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Integer.parseInt(routeInfoSet.getElapsedTime())));
			wrapper.getRouteViewCount().setText(routeInfoSet.getReadCount());
			wrapper.getRouteLikeCount().setText(routeInfoSet.getLikeCount());
			wrapper.getRouteCommentCount().setText(routeInfoSet.getCommentCount());		
			return v;
		}

	}
	@Override
	protected void onDestroy() {
		this.adManager.stopAd();
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 15 rows and 5 visible, count is 10, so the request fires once the first visible row
		// reaches 10 and rows 10 to 14 are shown; an empty list never fires.
		int count = totalItemCount - visibleItemCount; 
		if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) { 
			// The field is raised before the call, so each scroll request asks for the page after
			// the last one.
			getNearByWorkouts(++pageNumber);        
		 	}        
		
	}
}
