/*
 * Shows a paged list of recent public workouts fetched from the hike SOAP service, and opens the
 * shared route screen for a tapped row. onCreate starts the page 1 request. The async result
 * handler then either builds the adapter (page 1) or appends to the Vector the adapter already
 * wraps (later pages). onScroll asks for the next page once the last row comes into view.
 * mLockListView and pageNumber, shared with the result handler, stop overlapping requests and let
 * a failed page be asked for again. The inner adapter fills recycled list_row views through a
 * RouteRowWrapper.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/** 
 * This class represents the recently workout list view. 
 */
public class RecentlyWorkoutListView extends Activity implements AbsListView.OnScrollListener {
	private HikeCommonHandlerAsync hikeCommonHandlerAsync;
	/**
	 * Holds the loaded rows. After page 1 it is the same Vector the adapter wraps, so rows
	 * appended to it appear after notifyDataSetChanged.
	 */
	protected Vector<RouteInfoSet> nearByRouteSet;

	private ListView nearbyMashupList;
	private ProgressDialog dialog;
	private ImageLoader imageLoader;
	private RouteListAdapter nearByMashupAdapter;
	private MashupManager mashupManager;
	private AdManager adManager;
	/**
	 * Last page requested, starting at 1. onScroll increments it before each request, and both
	 * failure paths step it back so the same page is requested again.
	 */
	private int pageNumber = 1;
	/**
	 * True while a page request is in flight or after an empty page. onScroll requests the next
	 * page only when this is false.
	 */
	private boolean mLockListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mashup_center);
		adManager = new AdManager(this, ((LinearLayout)this.findViewById(R.id.lin)));
		adManager.startAd();
		hikeCommonHandlerAsync = new HikeCommonHandlerAsync();
		// Starts the first page. Its result creates the adapter and attaches it and the click
		// listener to the list.
		getResentWorkouts(pageNumber);
		imageLoader = new ImageLoader(this);
		nearByRouteSet = new Vector<RouteInfoSet>();
		mashupManager = new MashupManager(this);
		nearbyMashupList = (ListView) findViewById(R.id.nearRouteInfoList);
		nearbyMashupList.setOnScrollListener(this);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Dismisses any progress dialog and clears the image cache before closing the screen.
	 */
	public void onBack(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		imageLoader.clearCache();
		finish();
	}

	/**
	 * Shows a cancelable progress dialog, locks paging and sends an async request for the given
	 * page. The parameter shadows the field, so the callbacks work from the page actually
	 * requested. For example, a failed page 3 sets the field to 2, and the next scroll asks for
	 * page 3 again.
	 */
	private void getResentWorkouts(final int pageNumber) {
		dialog = ProgressDialog.show(RecentlyWorkoutListView.this, "",getResources().getString(R.string.please_wait_for_a_second), true, true);
		mLockListView = true;
		
		hikeCommonHandlerAsync.GetResentWorkOutTopN_V1("", Integer.toString(pageNumber), SoapUtil.getTimeStamp(),	SoapUtil.getCheckSum(), 
				hikeCommonHandlerAsync.new GetResentWorkOutTopN_V1ResultHandler(){
					@Override
					protected void onResult(RouteListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							// Later pages are appended into the adapter's Vector. Page 1 replaces
							// the list and builds a fresh adapter.
							if (pageNumber!= 1) {
								for (RouteInfoSet rout : result.getResultSet()) {
									RecentlyWorkoutListView.this.nearByRouteSet.add(rout);
								}
								nearByMashupAdapter.notifyDataSetChanged();
							} else {
								RecentlyWorkoutListView.this.nearByRouteSet = result.getResultSet();
								 nearByMashupAdapter = new RouteListAdapter(RecentlyWorkoutListView.this,android.R.layout.simple_list_item_1,
										 RecentlyWorkoutListView.this.nearByRouteSet);
								 nearbyMashupList.setAdapter(nearByMashupAdapter);
								 nearbyMashupList.setOnItemClickListener(nearRouteInfoItemClick);
							}
							
							// Unlocks paging unless the page came back empty, so that scrolling to
							// the bottom can request the next page.
							mLockListView = result.getResultSet().isEmpty();

						} else {							
							dialog.dismiss();
							mashupManager.showAlertDialog(RecentlyWorkoutListView.this, getResources().getString(R.string.bad_connection), true);
							RecentlyWorkoutListView.this.pageNumber = pageNumber - 1;
							mLockListView = false;
						}
						dialog.dismiss();
					}
					@Override
					protected void onError(Exception e) {
						super.onError(e);
						dialog.dismiss();
						RecentlyWorkoutListView.this.pageNumber = pageNumber - 1;
						mLockListView = false;
					}

				});
	}

	AdapterView.OnItemClickListener nearRouteInfoItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long id) {
			Intent intent = new Intent(RecentlyWorkoutListView.this,ZMRouteControllerShared.class);
			// Reads the group ID from the adapter's Vector at the clicked position and hands it to
			// the shared route screen.
			intent.putExtra("groupId", nearByMashupAdapter.items.get(position).getGroupID());
			 startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops ads and dismisses a still-showing dialog so it does not outlive the activity.
		this.adManager.stopAd();
		super.onDestroy();
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
	/* Pagination Code */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastItem is the first index at which the final row is on screen. For example, 20 rows
		// with 8 visible gives 12, so a first visible index of 12 shows rows 12 to 19 and requests
		// the next page. A zero totalItemCount does not fire. The lock blocks requests while one
		// is pending or after an empty page.
		int lastItem=totalItemCount -visibleItemCount;
		if(firstVisibleItem >= lastItem && totalItemCount!=0 && !mLockListView) {
			
			pageNumber++; 
		
			getResentWorkouts(pageNumber);
			
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * This class represents the route list adapter.
	 */
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {

		private Vector<RouteInfoSet> items;
		private RouteRowWrapper wrapper = null;
		private LayoutInflater layoutInflater;

		public RouteListAdapter(Context context, int textViewResourceId,
				Vector<RouteInfoSet> vector) {
			super(context, textViewResourceId, vector);
			this.items = vector;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its tagged wrapper when one is given. Otherwise it
			// inflates list_row and tags it with a new wrapper.
			View row = convertView;
			if (row == null) {
				row = layoutInflater.inflate(R.layout.list_row, null);
				wrapper = new RouteRowWrapper(row);
				row.setTag(wrapper);
			}
			else {
				wrapper = (RouteRowWrapper) row.getTag();
			}

			RouteInfoSet routeList = items.get(position);

			wrapper.gethRouteDateText().setText(routeList.getSaveDate());
			wrapper.gethRouteNameText().setText(routeList.getTitle());
			// Every row in this list is labelled public.
			wrapper.getRouteShearedType().setText(R.string.publicc);
			// Distance and elapsed time arrive as strings and are parsed as float and int. A
			// non-numeric value throws NumberFormatException out of getView.
			wrapper.gethRouteDistanceText().setText(
					mashupManager.getDistanceByUnit(Float.parseFloat(routeList
							.getDistance())));
			imageLoader.DisplayImage(routeList.getRouteID(),
					RecentlyWorkoutListView.this, wrapper.getMapthmbnailImg());
			wrapper.getRouteElapsedTime().setText(
					DateUtil.getElapseTimeString(Integer.parseInt(routeList.getElapsedTime())));
			wrapper.getRouteCommentCount().setText(routeList.getCommentCount());
			wrapper.getRouteViewCount().setText(routeList.getReadCount());
			wrapper.getRouteLikeCount().setText(routeList.getLikeCount());

			return row;
		}
	}
}
