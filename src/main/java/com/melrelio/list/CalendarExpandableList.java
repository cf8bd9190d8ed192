/*
 * Shows groups in an expandable list, with each group as a parent row and its waypoints as child
 * rows. onCreate reads two id lists from the launching intent and loads each local group through
 * DataManager straight away. It then joins the server ids and calls getServerGroupList, which
 * shows a progress dialog and fetches the server groups on a worker thread. The worker builds
 * ExpandGroupVo objects and posts them to handler, which appends the local groups after them,
 * fills the list through setListItem and closes the dialog.
 */
package com.melrelio.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.PhotoInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soapwrapper.GroupWrapper;
import com.melrelio.soapwrapper.RouteWrapper;
import com.melrelio.util.LocationUtil;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandPhoto;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CalendarExpandableList extends Activity {
	
	private ExpandableListView expandableListView;
	private TextView viewTitle;
	
	private ZmExpandAdapter zmExList;
	
	private static final String NAME = "NAME";
	
	/**
	 * groupData and childData run in parallel: index i of childData holds the waypoint rows of the
	 * group at index i of groupData, each wrapped in a map under the key NAME.
	 */
	private ArrayList<Map<String, ExpandGroupVo>> groupData;
	private ArrayList<List<Map<String, ExpandWaypoint>>> childData;
	
	/**
	 * Filled in onCreate before the worker thread starts, so handleMessage can read it without a
	 * null check.
	 */
	private ArrayList<ExpandGroupVo> localExpandGroup;
	
	private ProgressDialog show;

	/**
	 * A Handler created without a Looper binds to the thread running this field initializer, which
	 * is the main thread for an activity. That lets handleMessage update the list and dismiss the
	 * dialog.
	 */
	final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			ArrayList<ExpandGroupVo> groupList = (ArrayList<ExpandGroupVo>)msg.obj;
			// Server groups come first and local groups follow them, so the list shows the server
			// results before the local ones.
			if(!localExpandGroup.isEmpty()){
				groupList.addAll(localExpandGroup);
			}
			
			setListItem(groupList);

			// The dialog reference is cleared after dismissing, so a second message does not
			// dismiss it twice.
			if (show != null) {
				show.dismiss();
				show = null;
			}
		}
	};

	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list_ver2); 
        
        expandableListView = (ExpandableListView)findViewById(R.id.expandable_workout);
        viewTitle = (TextView)findViewById(R.id.viewTitle);
        viewTitle.setTag(R.string.workoutCalendar);
        
        ArrayList<String> serverGroupList = getIntent().getStringArrayListExtra("serverGroupList");
        ArrayList<Integer> localGroupList = getIntent().getIntegerArrayListExtra("localGroupList");
       
        DataManager manager = new DataManager(this);
        
        localExpandGroup = new ArrayList<ExpandGroupVo>();
        for (Integer i : localGroupList) {
        	// Each local id costs one database lookup on the main thread, before the dialog
        	// appears.
        	ExpandGroupVo vo = manager.selectLocalExpandGroup(new ZMID(i));
        	localExpandGroup.add(vo);
		}
        
        
        boolean second = false;
        
        // Join the server group ids with "|"
        StringBuffer sb = new StringBuffer();
		// For ids "a", "b", "c" the result is "a|b|c". A single id gives just that id, and an
		// empty list gives "".
		for (String id : serverGroupList) {
			if(second == false){
				second = true;
				sb.append(id);
			}else{
				sb.append("|").append(id);
			}
		}
        getServerGroupList(sb.toString());
        
    }


    @Override
    protected void onResume() {
    	super.onResume();
    }

    //#Button Implement
    public void onBack(View v){
		this.finish();
	}

	public void getServerGroupList(final String groupIds) {
		// The last two arguments make the dialog indeterminate and cancelable. Cancelling it does
		// not stop the worker thread.
		show = ProgressDialog.show(
				this,
				"",
				getResources().getString(
						R.string.please_wait_for_a_second),
				true, true);
		
		// The network calls run off the main thread, and the result reaches the UI only through
		// handler.
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
				ExpandGroupVo group = null;
				
				// One call fetches the summary list for all ids at once. Each group's details are
				// then fetched one by one below.
				GroupListResultSet serverGroupListResultSet = GroupWrapper.getGroupInfoFromGroupIDList_V1(groupIds);

				float distance = 0;
				long elapsedTime = 0;
				RouteInfoResultSet serverRouteInfo = null;
				GroupInfoResultSet serverGroupInfo = null;
				// A null or failed result leaves groupList empty, but the message is still sent,
				// so the dialog closes and the local groups are shown.
				if (serverGroupListResultSet != null && serverGroupListResultSet.getIsSuccess()) {

					Vector<GroupInfoSet> serverGroupList = serverGroupListResultSet.getResultSet();
					for (GroupInfoSet groupInfoSet : serverGroupList) {
						
						serverGroupInfo = GroupWrapper.getGroupInfoFromGroupID_V1(groupInfoSet.getGroupID());
						if (serverGroupInfo == null) {
							// A group whose detail request returns null is left out of the list
							// rather than shown half filled.
							continue;
						}
						
						// A group without a route keeps no values from the previous group
						ExpandRoute routeInfo = null;
						distance = 0;
						elapsedTime = 0;
						if(serverGroupInfo.getRouteID() != null){
							serverRouteInfo = RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo.getGroupID());
							if (serverRouteInfo != null) {
								routeInfo = new ExpandRoute.Builder().build();
								// parseFloat and parseInt throw NumberFormatException on text that
								// is not a number. The elapsed time is read as an int and widened
								// to long.
								distance = Float.parseFloat(serverRouteInfo.getDistance());
								elapsedTime = Integer.parseInt(serverRouteInfo.getElapsedTime());
								routeInfo.setRouteid(serverRouteInfo.getRouteID());
							}
						}

						Vector<WayPointInfoSet> waypointList = serverGroupInfo.getWayPointInfo();
						
						ArrayList<ExpandWaypoint> expandWaypointList =  new ArrayList<ExpandWaypoint>();
						
						
						if(!waypointList.isEmpty()){
							for (WayPointInfoSet wayPointInfoSet : waypointList) {

								// The address tag may be missing; use an empty string then
								String addresTag = "";
								if(wayPointInfoSet.getAddressTag() != null){
									addresTag =wayPointInfoSet.getAddressTag();
								}
								ArrayList<ExpandPhoto> photoList = new ArrayList<ExpandPhoto>();
								Vector<PhotoInfoSet> photoInfoList = wayPointInfoSet.getPhotoInfo();
								
								// Only the photo id is copied from each server photo record.
								for (PhotoInfoSet photoInfoSet : photoInfoList) {
									ExpandPhoto photo = new ExpandPhoto.Builder()
													.photoId(photoInfoSet.getPhotoID())
													.build();
									photoList.add(photo);
								}
								
								ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder()
																	.addressTag(addresTag)
																	.categoryId(Integer.parseInt(wayPointInfoSet.getCategoryID()))
																	.description(wayPointInfoSet.getDescription())
																	.editDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getUpdateDate()))
																	.editDateGmt(LocationUtil.stringDateToLongType(wayPointInfoSet.getUpdateDateGMT()))
																	.groupId(groupInfoSet.getGroupID())
																	.photoInfo(photoList)
																	.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
																	.saveDateGmt(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDateGMT()))
																	.title(wayPointInfoSet.getTitle())
																	.waypointId(wayPointInfoSet.getWayPointID())
																	.build();
								
								expandWaypointList.add(expandWaypoint);
							}
						}
						
						// When a group has no route or the route request fails, routeInfo is null
						// and distance and elapsedTime stay 0.
						group = new ExpandGroupVo.Builder()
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
												.wayPointInfoSets(expandWaypointList)
												.build();
						
						groupList.add(group);
					}
					
				}

				// The list is handed over whole; the worker keeps no reference after sending, so
				// only the main thread touches it from here on.
				Message msg = new Message();
				msg.obj = groupList;
				handler.sendMessage(msg);
			}
		}.start();
	}
    
    /**
     * Builds the parent and child data the adapter reads, then replaces any adapter already set on
     * the list view.
     */
    private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet){
		groupData = new ArrayList<Map<String, ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
		
		for (ExpandGroupVo group : resentWorkoutResultSet) {
			
			Map<String, ExpandGroupVo> curGroupMap = new HashMap<String, ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);

			List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();
			
			for (ExpandWaypoint waypoints : group.getWayPointInfoSets()) {
				Map<String, ExpandWaypoint> curChildMap = new HashMap<String, ExpandWaypoint>();
				// Overwrites each waypoint's group id with its parent's, so every child carries
				// the id of the group it is listed under, whether it came from the server or from
				// local storage.
				waypoints.setGroupId(group.getGroupId());
				curChildMap.put(NAME, waypoints);
				children.add(curChildMap);
			}

			childData.add(children);
		}

		// Set up our adapter
		zmExList = new ZmExpandAdapter(this, groupData,
				0,
				null,
				null,
				childData,
				0,
				null,
				null
				);
		
		expandableListView.setAdapter(zmExList);
	}
}
