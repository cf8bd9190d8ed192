/*
 * Shows workouts recorded near the device's last known location in an expandable list, one group
 * row per workout with its waypoints as children, and loads more pages as the user scrolls to the
 * end. getNearbyWorkout fetches a page on a background thread, looking up each workout's details,
 * route and waypoint photos, and posts the finished list to handler. handler runs on the main
 * thread: it clears the loading lock and dialog, then builds a new adapter for page 1 or appends
 * to it for later pages. Each resume restarts at page 1.
 */
package com.melrelio.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.common.GroupInfoSet;
import com.melrelio.soap.hike.common.GroupListResultSet;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.PhotoInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soapwrapper.CommonWrapper;
import com.melrelio.soapwrapper.GroupWrapper;
import com.melrelio.soapwrapper.RouteWrapper;
import com.melrelio.util.LocationUtil;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandPhoto;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NearbyExpandableList extends Activity {
	
	// 페이지 
	private static final String NAME				=	"NAME";
	/**
	 * Page most recently requested. Page 1 means the handler replaces the adapter; any other value
	 * means it appends.
	 */
	private 	int 					pageNumber 			= 1;
	/**
	 * Bound the scroll listener checks before asking for pageNumber + 1. Each successful response
	 * resets it to the requested page when that page was empty, or to one more than that page
	 * otherwise.
	 */
	private 	int 					maxPage 			= 100;	
	/**
	 * Set by setListItem and extended in place by addExList, so it must exist before any page
	 * after the first arrives.
	 */
	private 	ZmExpandAdapter zmExList;
	
	// Group : GroupInfo
	private 	AdManager 			adManager;
	/**
	 * True from the moment a request starts until handler receives its message, so scrolling
	 * cannot start a second load.
	 */
	private 	boolean 				mLockListView;
	/**
	 * Rebuilt for each response. Each entry is a map holding one workout under the key NAME, the
	 * same layout used for children.
	 */
	private 	ArrayList<Map<String, ExpandGroupVo>> groupData;
	// Child : WaypointInfo
	private 	ArrayList<List<Map<String, ExpandWaypoint>>> childData;
	/**
	 * Loading dialog for the request in progress, or null when none is showing. Both handler and
	 * onDestroy dismiss it and null it.
	 */
	private 	ProgressDialog 	show;
	/**
	 * Set in onDestroy so that a message posted by a worker thread still running afterwards is
	 * ignored.
	 */
	private 	boolean 				destroyed;

	/**
	 * Read once in onCreate. Every later request, including reloads on resume, sends this same
	 * position.
	 */
	private 	Location 			currentLocation;
	private 	ExpandableListView expandableListView;
	private TextView viewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_ver2); 
		expandableListView = (ExpandableListView)findViewById(R.id.expandable_workout);
		viewTitle			= (TextView)findViewById(R.id.viewTitle);
		viewTitle.setText(R.string.near_by);
		expandableListView.setOnScrollListener(workScrollListener);
		// The location is taken from stored app data, not from a fresh fix, so it is only as
		// current as the last saved value.
		DataManager dataManager = new DataManager(this);
		currentLocation			=  dataManager.getCurrentLocation();
		
		adManager = new  AdManager(this, (LinearLayout)findViewById(R.id.lin));
		adManager.startAd();	
	}	

public void onBack(View v){
 	this.finish();
 }

@Override
protected void onDestroy() {
	super.onDestroy();
	destroyed = true;
	// Drops messages already queued. Messages sent later by the running thread are stopped by the
	// destroyed flag instead.
	handler.removeCallbacksAndMessages(null);
	if(show != null) {
		show.dismiss();
		show	= null;
	}
	adManager.stopAd();	
}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and after every return to this screen, so the list is always rebuilt
		// from page 1 rather than kept.
		getNearbyWorkout(1);
	}	
	
	public void getNearbyWorkout(int pageNo) {
		// The page asked for becomes the current one, so a reload from onResume starts again at
		// page 1 and rebuilds the list.
		pageNumber = pageNo;
		// Set before the thread starts, so a scroll event that arrives while the request is in
		// flight returns early.
		mLockListView = true;		
		// The last two arguments make the dialog indeterminate and cancelable. Cancelling it
		// leaves mLockListView set until the response arrives.
		show = ProgressDialog.show(this, "", 
   			 getResources().getString(R.string.please_wait_for_a_second), true, true);			
		// The anonymous thread keeps the page being built in its own fields, so each request fills
		// a fresh groupList.
		Thread thread = new Thread() {
			private ArrayList<ExpandGroupVo> 		 groupList  		= new ArrayList<ExpandGroupVo>();
			private GroupInfoResultSet 	serverGroupInfo;	
			private RouteInfoResultSet 	serverRouteInfo;	
			private ExpandGroupVo 			group;
			private float					distance;
			private long    						elapsedTime;
			@Override
			public void run() {
				super.run();
				// The page sent is the pageNumber field, which equals pageNo.
				GroupListResultSet resentWarkout = CommonWrapper.getNearByWorkOut_V2("", currentLocation.getLatitude(), currentLocation.getLongitude(), pageNumber);
				
				// On a null or unsuccessful result an empty message is posted, which releases the
				// lock and the dialog.
				if(resentWarkout == null || !resentWarkout.getIsSuccess()) {
					handler.sendEmptyMessage(0);
					return;
				}
				if(resentWarkout != null && resentWarkout.getIsSuccess()) {
					
					Vector<GroupInfoSet> resultSet =  resentWarkout.getResultSet();
					// For example, if page 3 has rows, maxPage becomes 4 and the next scroll to
					// the end may request page 4. If page 4 then comes back empty, maxPage stays 4
					// and no further page is requested.
					if(resultSet.isEmpty()) {
						maxPage 				= pageNo;
					} else {
						maxPage 				= pageNo + 1;
					}
					
					ExpandRoute  routeInfo = null; 
					for(GroupInfoSet groupInfo : resultSet) {
						// These are reset for each workout so that one without a route gets no
						// route, a distance of 0 and a time of 0, rather than the values of the
						// workout before it.
						routeInfo = null;
						distance = 0;
						elapsedTime = 0;
						// 1. 서버에서 정보를 가지고 온다. 
						// => 1.1 그룹관련된 정보를 가지고 온다.		
						// => 1.2 그룹관련된 루트정보를 가지고 온다. 
						// => 1.2 그룹관련된 Waypoint 정보를 가지고 온다.
						// => 1.3 그룹관련된 사진 정보를 가지고 온다
						serverGroupInfo	= GroupWrapper.getGroupInfoFromGroupID_V1(groupInfo.getGroupID());
						// A workout whose details cannot be fetched is left out of the page, so a
						// page can hold fewer rows than the list call returned.
						if(serverGroupInfo == null) {
							continue;
						}
						// The route lookup is keyed by the group id, and it is done only when the
						// group reports a route id.
						if(serverGroupInfo.getRouteID() != null) {
							serverRouteInfo	= RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo.getGroupID());
							if(serverRouteInfo != null) {
								routeInfo	= new ExpandRoute.Builder().build();
								distance 				= Float.parseFloat(serverRouteInfo.getDistance());
								elapsedTime 			= Integer.parseInt(serverRouteInfo.getElapsedTime());
								routeInfo.setRouteid(serverRouteInfo.getRouteID());
							}
						}
						
						// Stays empty when the workout has no waypoints, so the group row expands
						// to nothing.
						ArrayList<ExpandWaypoint> expandWaypoints	= new ArrayList<ExpandWaypoint>();
						Vector<WayPointInfoSet>			wayPointInfoList = serverGroupInfo.getWayPointInfo();				
						 if(!wayPointInfoList.isEmpty()) {
							 for (WayPointInfoSet waypointInfo1 : wayPointInfoList) {
								 // A missing address tag becomes an empty string rather than null.
								 String adressTagStr = "";
								 if(waypointInfo1.getAddressTag() != null) {
									 adressTagStr = waypointInfo1.getAddressTag();
								 }
								 
								 ArrayList<ExpandPhoto> expandPhotoList = new ArrayList<ExpandPhoto>();
								 Vector<PhotoInfoSet> photoInfoSet 	=  waypointInfo1.getPhotoInfo();	
								 
								 for (PhotoInfoSet photoInfoSet2 : photoInfoSet) {
									 ExpandPhoto expandPhoto	= new ExpandPhoto.Builder()
									 												.photoId(photoInfoSet2.getPhotoID())
									 												.build();							
									 expandPhotoList.add(expandPhoto);
								} 								
			
								// The group id comes from the list entry, and the dates are
								// converted from strings to longs through LocationUtil.
								ExpandWaypoint expandWaypoint = 
										   new ExpandWaypoint.Builder().addressTag(adressTagStr)
										 								.categoryId(Integer.parseInt(waypointInfo1.getCategoryID()))
										 								.description(waypointInfo1.getDescription())
										 								.editDate(LocationUtil.stringDateToLongType(waypointInfo1.getUpdateDate()))
										 								.editDateGmt(LocationUtil.stringDateToLongType(waypointInfo1.getUpdateDateGMT()))
										 								.groupId(groupInfo.getGroupID())
																		.photoInfo(expandPhotoList)
																		.saveDate(LocationUtil.stringDateToLongType(waypointInfo1.getSaveDate()))
																		.saveDateGmt(LocationUtil.stringDateToLongType(waypointInfo1.getSaveDateGMT()))
																		.title(waypointInfo1.getTitle())
																		.waypointId(waypointInfo1.getWayPointID()).build();
								expandWaypoints.add(expandWaypoint);
							}								 					
						} 		
						
						group 	= new ExpandGroupVo.Builder()
													 	.commentCont(Integer.parseInt(serverGroupInfo.getCommentCount()))
														.routeInfo(routeInfo)
														.editDate(LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDate()))
														.editDateGmt(LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDateGMT()))
														.elapsedTime(elapsedTime)
														.groupId(serverGroupInfo.getGroupID())
														.likeCount(Integer.parseInt(serverGroupInfo.getLikeCount()))
														.readCount(Integer.parseInt(serverGroupInfo.getReadCount()))
														.saveDate(LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDate()))
														.saveDateGmt(LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDateGMT()))
														.sheredType(serverGroupInfo.getShare())
														.title(serverGroupInfo.getTitle())
														.typeId(Integer.parseInt(serverGroupInfo.getTypeID()))
														.userId(serverGroupInfo.getUserID())
														.description(serverGroupInfo.getDescription())
														.distance(distance)
														.wayPointInfoSets(expandWaypoints).build();	
						
						// Only workouts that got this far are added, in the order the server
						// listed them.
						groupList.add(group);
					}		
					
					// The whole page goes in one message. A message whose obj is null adds no rows.
					Message msg = new Message();
					msg.obj		= groupList;
					handler.sendMessage(msg);					
				}
			}
		};
		thread.start();
	}	
	
AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// ecount is how many rows lie beyond one screenful. For example, with 10 rows and 4
		// visible, ecount is 6, and the last row shows once firstVisibleItem reaches 6.
		int ecount = totalItemCount - visibleItemCount;
		
		if(firstVisibleItem >= ecount) {
			// A list with no rows has no adapter from a page-1 load yet, so this guard also keeps
			// addExList from running before setListItem.
			if(totalItemCount == 0 || mLockListView){
				return;
			}
			// pageNumber is raised before the call, and getNearbyWorkout assigns it again, so both
			// values are the same page.
			if(maxPage > pageNumber) {
				++pageNumber;
				getNearbyWorkout(pageNumber);
			}
			
		}
	}
};	
	
/**
 * Used for page 1. It builds fresh group and child lists and installs a new adapter, which
 * discards any rows shown before.
 */
private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet) {
	
	groupData		=	new  ArrayList<Map<String, ExpandGroupVo>>();
	childData		=	new ArrayList<List<Map<String, ExpandWaypoint>>>();			
	for(ExpandGroupVo group : resentWorkoutResultSet) {
		Map<String, ExpandGroupVo>							curGroupMap		= new HashMap<String, ExpandGroupVo>();
		curGroupMap.put(NAME, 										group);
		groupData.add(curGroupMap);
		List<Map<String, ExpandWaypoint>> children 	= 	new ArrayList<Map<String, ExpandWaypoint>>();
		
		for(ExpandWaypoint waypoint  : group.getWayPointInfoSets()) {
			// Each child is stamped with its parent's id, so a waypoint row can refer back to its
			// workout.
			waypoint.setGroupId(group.getGroupId());
			Map<String, ExpandWaypoint>							curChildMap	=new HashMap<String, ExpandWaypoint>();
			curChildMap.put(NAME, 										waypoint);
			children.add(curChildMap);			
		}
		childData.add(children);
	}	
	
	// groupData and childData are handed to the adapter, which addExList later reaches as
	// groupInfoSetData and childData.
	zmExList =	new ZmExpandAdapter(this, groupData, 0, null, null, childData, 0
			, null, null);
	expandableListView.setAdapter(zmExList);
	
}	

/**
 * Used for pages after the first. It builds lists for the new page only, appends them to the
 * adapter's lists and asks the list to redraw.
 */
protected void addExList(ArrayList<ExpandGroupVo> groupList) {
	groupData		=	new  ArrayList<Map<String, ExpandGroupVo>>();
	childData		=	new ArrayList<List<Map<String, ExpandWaypoint>>>();			
	for(ExpandGroupVo group : groupList) {
		Map<String, ExpandGroupVo>							curGroupMap		= new HashMap<String, ExpandGroupVo>();
		curGroupMap.put(NAME, 										group);
		groupData.add(curGroupMap);
		List<Map<String, ExpandWaypoint>> children 	= 	new ArrayList<Map<String, ExpandWaypoint>>();
		
		for(ExpandWaypoint waypoint  : group.getWayPointInfoSets()) {
			Map<String, ExpandWaypoint>							curChildMap	=new HashMap<String, ExpandWaypoint>();
			curChildMap.put(NAME, 										waypoint);
			children.add(curChildMap);			
		}
		childData.add(children);
	}
	
	// Child lists and group maps are appended in the same order, so the nth new group keeps its
	// own children.
	zmExList.childData.addAll(childData);
	zmExList.groupInfoSetData.addAll(groupData);
	zmExList.notifyDataSetChanged();
	
}	

	
	
/**
 * Created as a field on the main thread without a Looper argument, so it is bound to the main
 * looper and handleMessage may touch views.
 */
final Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		
		if(destroyed) {
			return;
		}
		// Cleared for both outcomes, so a failed page does not block later scroll loads.
		mLockListView		= false;
		if(show != null) {
			show.dismiss();
			show	= null;
		}
		if(msg.obj != null) {
			ArrayList<ExpandGroupVo> groupList 		= (ArrayList<ExpandGroupVo>)msg.obj;
			
			// The page number decides between the two builders. Page 1 replaces the list, and any
			// other page extends it.
			if(pageNumber != 1) {
				addExList(groupList);
			} else {
				setListItem(groupList);
			}
		} else if(pageNumber != 1) {
			// The page failed, so the scroll listener may ask for it again.
			pageNumber--;
		}		
	}			 
	
};

	
}
