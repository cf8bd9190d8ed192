/*
 * Shows the route and waypoint workouts passed in the intent as two lists, one visible at a time,
 * after loading their details from the hike SOAP services. onCreate reads the "route" and
 * "waypoint" extras and starts a worker thread that runs increaseProgress. That runs one batched
 * group lookup for routes, then one waypoint lookup per workout. The worker ends by sending
 * message 0 to handler, which on the UI thread builds the route adapter and dismisses the progress
 * dialog, unless onDestroy has set destroyed. The spinner then switches lists, and tapping a row
 * opens the matching shared route or waypoint screen.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melrelio.R;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.CombinationWorkout;

import java.util.ArrayList;
import java.util.Vector;

/** 
 * This class represents the searched list. 
 */
public class SearchedList extends Activity {

	private ListView routeListView, waypointListView;
	private Spinner searchTypeSpinner;
	private ProgressDialog dialog;
	private WaypointListAdapter searchedWaypointAdapte;
	private SearchedRouteListAdapte adapte;
	/**
	 * Workouts taken from the intent extras. Either may be null, and then its lookup is skipped.
	 */
	public ArrayList<CombinationWorkout> routeList, waypointList;
	/**
	 * Route details that getCellInRoutes adds on the UI thread. The route adapter wraps this list.
	 */
	private ArrayList<RouteInfoSet> routeInfoList;
	/**
	 * Waypoints found by getWaypointList. The waypoint adapter wraps this list when spinner
	 * position 1 is selected.
	 */
	private Vector<WayPointInfoSet> waypointInfoList;
	/**
	 * Set in onDestroy so that handler skips view updates once the activity is gone.
	 */
	private boolean destroyed;

	public void onBack(View view) {
		finish();
	}

	/* Called when the activity is first created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_search_list);
		this.waypointList = ((ArrayList<CombinationWorkout>) getIntent().getSerializableExtra("waypoint"));
		this.routeList = ((ArrayList<CombinationWorkout>) getIntent().getSerializableExtra("route"));
		this.waypointListView = ((ListView) findViewById(R.id.searchWaypointList));
		this.routeListView = ((ListView) findViewById(R.id.searchRouteList));

		routeInfoList = new ArrayList();
		waypointInfoList = new Vector<WayPointInfoSet>();

		// The dialog stays up until handler receives the worker's message, unless the user cancels
		// it.
		dialog=ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		Thread thread = new Thread(this.increaseProgress);
		thread.start();

		this.routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				Intent intent = new Intent(SearchedList.this.getBaseContext(),
						ZMRouteControllerShared.class);
				// Reads the group ID from the route adapter's public items list at the tapped
				// position.
				intent.putExtra("groupId" , adapte.items.get(position).getGroupID());
				startActivity(intent);
			}

		});

		this.waypointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				Intent intent = new Intent(SearchedList.this.getBaseContext(),
						ZMWaypointControllerShared.class);
				// Passes both the group ID and the waypoint ID so the shared waypoint screen gets
				// the waypoint together with its group.
				intent.putExtra("groupId", searchedWaypointAdapte.items.get(position).getGroupID());
				intent.putExtra("waypointId", searchedWaypointAdapte.items.get(position).getWayPointID());
				startActivity(intent);
			}

		});
	
		this.searchTypeSpinner = ((Spinner) findViewById(R.id.searchSpinnerSearchType));

		this.searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
				// Position 1 shows waypoints. Any other position shows routes, but only when a
				// route list was passed.
				if (position == 1) {
					// Each selection builds a new adapter from the list as it stands at that
					// moment.
					SearchedList.this.searchedWaypointAdapte = new WaypointListAdapter(SearchedList.this, R.layout.waypoint_list_row,SearchedList.this.waypointInfoList, SearchedList.this);
					SearchedList.this.waypointListView.setAdapter(SearchedList.this.searchedWaypointAdapte);
					SearchedList.this.waypointListView.setVisibility(View.VISIBLE);
					SearchedList.this.routeListView.setVisibility(View.GONE);
				} else if (SearchedList.this.routeList != null) {
					SearchedList.this.adapte = new SearchedRouteListAdapte(SearchedList.this, R.layout.list_row,SearchedList.this.routeInfoList, SearchedList.this);
					SearchedList.this.routeListView.setAdapter(SearchedList.this.adapte);

					SearchedList.this.routeListView.setVisibility(View.VISIBLE);
					SearchedList.this.waypointListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Runs on the worker thread. For each workout it fetches every waypoint of the workout's
	 * server group and keeps those whose ID equals the workout's server waypoint ID, so one
	 * workout can add zero, one or more entries. An unsuccessful result or an exception skips only
	 * that workout.
	 */
	protected void getWaypointList(ArrayList<CombinationWorkout> waypoints) {

		for (CombinationWorkout combinationWorkout : waypoints) {
			try {
				WayPointListResultSet waypointListResultSet = new HikeWayPointHandler().GetWayPointListFromGroupID_V1(combinationWorkout.getServerGroupId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
				if (!waypointListResultSet.getIsSuccess()) {
					continue;
				}
				Vector<WayPointInfoSet> info = waypointListResultSet.getResultSet();
				for (WayPointInfoSet wayPointInfoSet : info) {
					if (wayPointInfoSet.getWayPointID().equals(combinationWorkout.getServerWaypointId())) {
						waypointInfoList.add(wayPointInfoSet);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	Runnable increaseProgress = new Runnable() {

		@Override
		public void run() {
			// Routes load before waypoints. The completion message is sent whether or not either
			// list was present or either lookup worked.
			if (SearchedList.this.routeList != null) {
				getCellInRoutes(SearchedList.this.routeList);
			}

			if (SearchedList.this.waypointList != null) {
				getWaypointList(SearchedList.this.waypointList);
			}

			SearchedList.this.handler.sendEmptyMessage(0);
		}

	};
	/**
	 * Created on the main thread, so both the completion message and the runnables posted by
	 * getCellInRoutes run there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (SearchedList.this.destroyed) {
				return;
			}

			// Always shows the route list once loading ends, whatever the spinner holds. The
			// message's what value is not read.
			SearchedList.this.adapte = new SearchedRouteListAdapte(SearchedList.this, R.layout.list_row,SearchedList.this.routeInfoList, SearchedList.this);
			SearchedList.this.routeListView.setAdapter(SearchedList.this.adapte);

			SearchedList.this.routeListView.setVisibility(View.VISIBLE);
			SearchedList.this.waypointListView.setVisibility(View.GONE);

			SearchedList.this.dialog.dismiss();
		}
	};

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Joins all group IDs with '|' so that one request fetches every route; for example, groups
	 * 12, 34 and 56 give "12|34|56". A failed or throwing request leaves routeInfoList unchanged.
	 */
	public void getCellInRoutes(ArrayList<CombinationWorkout> resultSet) {

		HikeGroupHandler hikeGroupHandler = new HikeGroupHandler();
		boolean isFirst = true;
		StringBuffer groupIds = new StringBuffer();
		for (CombinationWorkout combinationWorkout : resultSet) {
			if (isFirst) {
				groupIds.append(combinationWorkout.getServerGroupId());
				isFirst = false;
			} else {
				groupIds.append("|" + combinationWorkout.getServerGroupId());
			}
		}

		GroupListResultSet groupinfo = null;
		try {
			groupinfo = hikeGroupHandler.GetGroupInfoFromGroupIDList_V1(groupIds.toString(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (groupinfo == null || !groupinfo.getIsSuccess()) {
			return;
		}
		final ArrayList<RouteInfoSet> routes = new ArrayList<RouteInfoSet>();
		Vector<GroupInfoSet> groupInfoSets = groupinfo.getResultSet();
		for (GroupInfoSet groupInfoSet : groupInfoSets) {
			Log.d("zeroone", "groupInfoSet : " +groupInfoSet.getTitle());
			Log.d("zeroone", "getReadCount : " +groupInfoSet.getReadCount());
			// Copies the group's title and its read, like and comment counts onto its route,
			// because route rows read these from RouteInfoSet.
			groupInfoSet.getRouteInfo().setTitle(groupInfoSet.getTitle());
			groupInfoSet.getRouteInfo().setReadCount(groupInfoSet.getReadCount());
			groupInfoSet.getRouteInfo().setLikeCount(groupInfoSet.getLikeCount());
			groupInfoSet.getRouteInfo().setCommentCount(groupInfoSet.getCommentCount());
			routes.add(groupInfoSet.getRouteInfo());
		}
		// The list backs the route adapter, so it is changed only on the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// This runnable is posted before the worker sends its completion message to the
				// same handler, so these routes are already in the list when handleMessage builds
				// the adapter. If an adapter already exists, setting it again redraws the list.
				routeInfoList.addAll(routes);
				if (adapte != null) {
					routeListView.setAdapter(adapte);
				}
			}
		});
	}

}
