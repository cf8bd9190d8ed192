/*
 * Shows a paged, expandable list of friends' shared workouts: each group row is one workout and
 * its children are that workout's waypoints. A background thread fetches one page of group ids.
 * For each id it requests the group details and, when a route id is present, the route details,
 * then turns them into ExpandGroupVo and ExpandWaypoint objects and posts the page to a
 * main-thread Handler. The first page creates the adapter, and each later page is appended when
 * the list is scrolled to its end. pageNumber, maxPage and mLockListView gate the paging.
 * newFriendsWokroutList is fetched once, before the first page, and decides which rows get the new
 * icon. Detail buttons open the shared route or waypoint screen with the ids put in the Intent.
 */
package com.melrelio.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.PhotoInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.notice.GroupInfoSet;
import com.melrelio.soap.hike.notice.GroupListResultSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soapwrapper.GroupWrapper;
import com.melrelio.soapwrapper.NoticeWrapper;
import com.melrelio.soapwrapper.RouteWrapper;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandPhoto;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FriendsWorkoutView_Ver2 extends Activity {
	
	
	private ExpandableListView expandableListView;
	
	/**
	 * Rows for the current build, each group or waypoint wrapped in a one-entry map under the NAME
	 * key; setListItem hands these lists to the adapter, while addExList reassigns them to hold
	 * only the newest page before copying them into the adapter.
	 */
	private ArrayList<Map<String,ExpandGroupVo>> groupData;
	private ArrayList<List<Map<String,ExpandWaypoint>>> childData;
	/**
	 * Single key under which every group and child map stores its value; getGroup and getChild
	 * read it back.
	 */
	private static final String NAME = "NAME";
	private ZmFriendsExpandAdapter zmExList;
	private MashupManager mashupManager;
	private AdManager adManager;
	 private ProgressDialog show;
	 private TextView viewTitle;
	 /**
	  * Last page requested; it starts at 1 and the scroll listener increments it before each
	  * further request, which is how the handler tells a first load (replace) from a later one
	  * (append).
	  */
	 private int pageNumber= 1;
	 /**
	  * Upper bound for paging, rewritten after each successful fetch: pageNo + 1 when the page had
	  * results, pageNo when it was empty. Example: page 1 returns rows, so maxPage becomes 2 and
	  * scrolling may request page 2; if page 2 is empty, maxPage stays 2, the test maxPage >
	  * pageNumber fails and loading stops. A failed fetch leaves it unchanged.
	  */
	 private int maxPage = 2;
	 /**
	  * True from the moment a request starts until the handler receives its result, so the
	  * repeated onScroll callbacks at the list end do not start overlapping requests.
	  */
	 private boolean mLockListView;
	 /**
	  * Fetched once, on the first request and before the page itself; the adapter reads its result
	  * set to decide which groups get the new icon.
	  */
	 private GroupListResultSet newFriendsWokroutList;
	 /**
	  * Cleared after the first fetch so later pages do not request the new-workout list again.
	  */
	 private boolean isNewWorkout = true;
	/**
	 * The views are looked up after setContentView, and the scroll listener is attached before the
	 * first load, so page two can be requested once the list reaches its end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mashupManager = new MashupManager(this);
		
		
		setContentView(R.layout.expandable_list_ver2);
		
		adManager = new AdManager(this,(LinearLayout)findViewById(R.id.lin));
		adManager.startAd();

		expandableListView = (ExpandableListView) findViewById(R.id.expandable_workout);
		viewTitle = (TextView)findViewById(R.id.viewTitle);
		viewTitle.setText(R.string.friends_workouts);
		expandableListView.setOnScrollListener(workScrollListener);
		getFriendsWorkoutList(pageNumber);

	}
	/**
	 * Stops the ad rotation started in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.stopAd();
	}
	 public void onBack(View view){
		  finish();
	  }
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Loads one page of friends' workouts in the background.
	 * @param pageNo page to load
	 */
	public void getFriendsWorkoutList(int pageNo){
		// Paging is locked before the dialog and the thread start, and the handler unlocks it. The
		// dialog can be cancelled by the user, and the handler dismisses it whatever the outcome.
		mLockListView = true;
		 show = ProgressDialog.show(FriendsWorkoutView_Ver2.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			
			 Thread thread = new Thread(){

				@Override
				public void run() {
					
					super.run();
					float distance = 0;
					long elapsedTime = 0;
					ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
					GroupInfoResultSet serverGroupInfo;
					ExpandGroupVo group;
					// Runs only on the first call and before the page request, so
					// newFriendsWokroutList is already set when the handler later builds the
					// adapter that reads it.
					if(isNewWorkout){
						newFriendsWokroutList =	NoticeWrapper.getNewFriendsWokroutList(mashupManager.getUserId(), mashupManager.getUserPass());
						isNewWorkout = false;
					}
					GroupListResultSet friendsWorkoutList = NoticeWrapper.getFriendsWorkoutList(mashupManager.getUserId(), mashupManager.getUserPass(),pageNo);
					// On a null or unsuccessful response nothing is added and maxPage is kept. An
					// empty list is still posted, so the handler still dismisses the dialog and
					// unlocks paging.
					if(friendsWorkoutList != null && friendsWorkoutList.getIsSuccess()){
						Vector<GroupInfoSet> resultSet = friendsWorkoutList.getResultSet();
						RouteInfoResultSet serverRouteInfo;
						ExpandRoute routeInfo = null;
					if(resultSet.isEmpty()){
						maxPage = pageNo;
					}else{
						maxPage = pageNo + 1;
					}
						for(GroupInfoSet groupInfo : resultSet){
							// These are reset for each group so that a group without a route does
							// not inherit the previous group's route, distance or time.
							routeInfo = null;
							distance = 0;
							elapsedTime = 0;
							// Each group id costs one further request. Groups whose details come
							// back null are left out, so a page may yield fewer rows than it had
							// ids.
							serverGroupInfo	= GroupWrapper.getGroupInfoFromGroupID_V1(groupInfo.getGroupID());
							if(serverGroupInfo == null){
								continue;
							}
							String routeID = serverGroupInfo.getRouteID();
							// Route details are requested by group id, and only when the group
							// names a route. Without them routeInfo stays null and the row is
							// drawn as a collection of waypoints.
							serverRouteInfo = routeID == null ? null : RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo.getGroupID());
							if(serverRouteInfo != null){
								routeInfo = new ExpandRoute.Builder().build();
								 // Distance and elapsed time arrive as strings; they must be
								 // numeric for Float.parseFloat and Integer.parseInt.
								 distance	  	 = Float.parseFloat(serverRouteInfo.getDistance());
								 elapsedTime  	 = Integer.parseInt(serverRouteInfo.getElapsedTime());
								 routeInfo.setRouteid(serverRouteInfo.getRouteID());
							}
							
							ArrayList<ExpandWaypoint> expandWaypoints = new ArrayList<ExpandWaypoint>();
							Vector<WayPointInfoSet> wayPointInfoList = serverGroupInfo.getWayPointInfo();
							if(!wayPointInfoList.isEmpty()){
								for(WayPointInfoSet waypointInfo : wayPointInfoList){
									// A missing address tag becomes an empty string, so every
									// built waypoint carries a non-null tag.
									String addresTag = "";
									
									if(waypointInfo.getAddressTag() != null){
										addresTag = waypointInfo.getAddressTag();        
									}
								
									
									ArrayList<ExpandPhoto> expandPhotos= new ArrayList<ExpandPhoto>();
									
									// Only the photo ids are kept; the images themselves are
									// loaded later by the adapter's image loaders.
									for(PhotoInfoSet serverPhoto: waypointInfo.getPhotoInfo()){
										ExpandPhoto expandPhoto = new ExpandPhoto.Builder()
																				 .photoId(serverPhoto.getPhotoID())
																				 .build();
										expandPhotos.add(expandPhoto);
									}
									
									// The date strings are turned into long values through
									// LocationUtil, and the category id must be a numeric string.
									ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder().addressTag(addresTag)
									                                                                     .categoryId(Integer.parseInt(waypointInfo.getCategoryID()))
									                                                                     .description(waypointInfo.getDescription())
									                                                                     .editDate(LocationUtil.stringDateToLongType(waypointInfo.getUpdateDate()))
									                                                                     .editDateGmt(LocationUtil.stringDateToLongType(waypointInfo.getUpdateDateGMT()))
									                                                                     .groupId(groupInfo.getGroupID())
									                                                                     .photoInfo(expandPhotos)
									                                                                     .saveDate(LocationUtil.stringDateToLongType(waypointInfo.getSaveDate()))
									                                                                     .saveDateGmt(LocationUtil.stringDateToLongType(waypointInfo.getSaveDateGMT()))
									                                                                     .title(waypointInfo.getTitle())
									                                                                     .waypointId(waypointInfo.getWayPointID())
									                                                                     .build();
									expandWaypoints.add(expandWaypoint);
								}
							}
							    // The comment, like, read and type counts are parsed from strings;
							    // distance and elapsed time are 0 when no route was found.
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
							                                                                 .wayPointInfoSets(expandWaypoints)
							                                                                 .build();
							    
							    
							    groupList.add(group);
						}
						
					}
				// The message is posted on every path, even with an empty list, and carries the
				// whole page for the main thread to display.
				Message msg = new Message();
				msg.obj = groupList;
				handler.sendMessage(msg);
				}};
				thread.start();
	}
	
	/**
	 * Created as a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views. It dismisses the dialog and unlocks paging,
	 * then builds the adapter for page 1 or appends the rows for any later page.
	 */
	final Handler handler= new Handler(){
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			  show.dismiss();
			if(msg.obj != null){
				
				 ArrayList<ExpandGroupVo> groupList = (ArrayList<ExpandGroupVo>)msg.obj;
				mLockListView = false;
				// For a later request the scroll listener has already incremented pageNumber, so
				// any value other than 1 means append.
				if(pageNumber != 1){
					addExList(groupList);
				}else{
					setListItem(groupList);
				}
				
			 }
			
		}
		
	};
	
	/**
	 * Builds fresh group and child lists for the first page and creates the adapter. The layout
	 * ids and from/to mappings are 0 and null because getGroupView and getChildView inflate and
	 * bind their own rows. Each waypoint's group id is set to its group's id, and the waypoint
	 * screen is later opened with that id.
	 */
	private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet) {
		
		groupData = new ArrayList<Map<String, ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
		for(ExpandGroupVo group: resentWorkoutResultSet){
			Map<String, ExpandGroupVo> curGroupMap = new HashMap<String, ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			
			List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();
		
			for(ExpandWaypoint waypoint: group.getWayPointInfoSets()){
				Map<String, ExpandWaypoint> curChildMap = new HashMap<String, ExpandWaypoint>();
				waypoint.setGroupId(group.getGroupId());
				curChildMap.put(NAME, waypoint);
				Log.d("zeroone","waypoint : " + waypoint.getGroupId());
				children.add(curChildMap);
			}
			childData.add(children);
		}
		
		// Set up our adapter
		zmExList = new ZmFriendsExpandAdapter(this,groupData,0,null,null,childData,0,null,null);
		expandableListView.setAdapter(zmExList);
		
		
	}
	/**
	 * Appends one later page. The new groupData and childData hold only this page, and their
	 * contents are added to the adapter's groupInfoSetData and childData, which are the lists
	 * given at construction. Groups and their children are added in the same order, so positions
	 * stay paired. Needs setListItem to have run first so that zmExList exists.
	 */
	protected void addExList(ArrayList<ExpandGroupVo> groupList) {
		
		groupData = new ArrayList<Map<String, ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
		for(ExpandGroupVo group: groupList){
			Map<String, ExpandGroupVo> curGroupMap = new HashMap<String, ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			
			List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();
			for(ExpandWaypoint waypoint: group.getWayPointInfoSets()){
				Map<String, ExpandWaypoint> curChildMap = new HashMap<String, ExpandWaypoint>();
				curChildMap.put(NAME, waypoint);
				children.add(curChildMap);
			}
			childData.add(children);
		}
		 zmExList.childData.addAll(childData);
	    zmExList.groupInfoSetData.addAll(groupData);
	    zmExList.notifyDataSetChanged();
	}
	
	/**
	 * Adapter over two parallel lists: index i of groupInfoSetData is a workout and index i of
	 * childData holds its waypoints. It binds its own row layouts and loads thumbnails through the
	 * loaders it creates.
	 */
	class ZmFriendsExpandAdapter extends SimpleExpandableListAdapter{
		private LayoutInflater layoutInflater;
		private Context context;
		/**
		 * Reassigned on every getGroupView and getChildView call, either from a new holder or from
		 * the recycled row's tag; it only carries views within one call.
		 */
		private ViewHolder viewHolder; 
		private MashupManager mashupManager;
		private DataManager dataManager;
		private ImageLoader imageLoader;
		private WaypointPhotoImageLoader waypointImageLoader;
		private WaypointThumbImageLoader thumbImageLoader;
		private LocationUtil locationUtil;
		/**
		 * Group ids of new friends' workouts, read by getGroupView for the new icon; empty when
		 * that list is null or has no result set.
		 */
		private Vector<GroupInfoSet> resultSet;
		
		public ArrayList<Map<String,ExpandGroupVo>> groupInfoSetData;
		public ArrayList<List<Map<String,ExpandWaypoint>>> childData;

		public ZmFriendsExpandAdapter(Context context,
				List<Map<String, ExpandGroupVo>> groupData,
				int expandedGroupLayout, String[] groupFrom, int[] groupTo,
				List<List<Map<String, ExpandWaypoint>>> childData,
				int childLayout, String[] childFrom, int[] childTo) {
			
			super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
			
			// The casts require the caller to pass ArrayLists; these public fields are what
			// addExList appends to.
			this.groupInfoSetData = (ArrayList<Map<String, ExpandGroupVo>>) groupData;
			this.childData = (ArrayList<List<Map<String, ExpandWaypoint>>>) childData;
			
			this.context = context;
			
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
			dataManager = new DataManager(context);
			mashupManager = new MashupManager(context);
			imageLoader = new ImageLoader(context);
			waypointImageLoader = new WaypointPhotoImageLoader(context);
			thumbImageLoader = new WaypointThumbImageLoader(context);
			locationUtil = new LocationUtil();
			// Read once at construction; the handler builds this adapter only after the background
			// thread has stored the new-workout list.
			resultSet = (newFriendsWokroutList != null && newFriendsWokroutList.getResultSet() != null) ? newFriendsWokroutList.getResultSet() : new Vector<GroupInfoSet>();

			
			
		}

		@Override
		public ExpandGroupVo getGroup(int groupPosition) {
			
			return groupInfoSetData.get(groupPosition).get(NAME);
		}

		/**
		 * Binds one workout row: title, date, counts, fixed GPS and public labels, the new icon, a
		 * route or waypoint thumbnail and a section header taken from the date. The detail button
		 * opens the shared route screen.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			ExpandGroupVo group = getGroup(groupPosition);
			
			// A fresh row caches its views in a ViewHolder tag. The delete icon starts hidden and
			// is reused below as the new marker.
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.expandable_list_row, null);
				
				viewHolder = new ViewHolder();
				viewHolder.groupTitle = (TextView)convertView.findViewById(R.id.routeTitle);
				viewHolder.route_detail = (ImageView)convertView.findViewById(R.id.route_detail);
				viewHolder.groupDelete = (ImageView)convertView.findViewById(R.id.group_delete);
				viewHolder.groupDelete.setVisibility(View.GONE);
				viewHolder.groupDate = (TextView)convertView.findViewById(R.id.routeDate);
				viewHolder.groupMapthumbNail = (ImageView)convertView.findViewById(R.id.mapthmbnailImg);
				viewHolder.groupDistance = (TextView)convertView.findViewById(R.id.routeDistence);
				viewHolder.groupTime = (TextView)convertView.findViewById(R.id.routeElapsedTime);
				viewHolder.sharedType = (TextView)convertView.findViewById(R.id.routeShearedType);
				viewHolder.waypointCount = (TextView)convertView.findViewById(R.id.routeWaypointCount);
				viewHolder.section = (TextView)convertView.findViewById(R.id.listRowSection);
				viewHolder.likeCnt = (TextView)convertView.findViewById(R.id.routeLikeCount);
				viewHolder.viewCnt = (TextView)convertView.findViewById(R.id.routeViewCount);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.listRowLayout);
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
				viewHolder.routeIsGpsType = (TextView)convertView.findViewById(R.id.routeIsGpsType);
				viewHolder.commentCnt = (TextView)convertView.findViewById(R.id.routeViewComment);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
				viewHolder.groupTitle.setText(group.getTitle());
				viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
				viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));
				viewHolder.routeIsGpsType.setText(R.string.gps);
				
				
				viewHolder.sharedType.setText(R.string.publicc);
				
				// The waypoint count is the number of children held for this group, not a value
				// sent by the server.
				viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
				
				ExpandRoute routeInfo = group.getRouteInfo();
				viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
				viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));
				
				
				
				 // Show the "new" icon for groups listed among the new friends' workouts
				 if(resultSet.size() > 0){
					 // Ids are compared ignoring case. Each non-matching id hides the icon until a
					 // match shows it and ends the loop, so the final state reflects whether any
					 // id matched.
					 for(GroupInfoSet groupInfoSet : resultSet){
						 if(group.getGroupId().equalsIgnoreCase(groupInfoSet.getGroupID())){
							
							 viewHolder.groupDelete.setVisibility(View.VISIBLE);
							 viewHolder.groupDelete.setBackgroundResource(R.drawable.new_icon);
							 break;
						 }else{
							 viewHolder.groupDelete.setVisibility(View.GONE);
						 }
					 }
				 }
				
				 
				// With a route, the row shows the distance formatted by getDistanceByUnit, the
				// formatted elapsed time and a map thumbnail keyed by route id. Without one, the
				// thumbnail falls back in order to the first waypoint's first photo, then that
				// waypoint's own thumbnail, then its category icon. With no waypoints at all, the
				// icon for category 0 is shown.
				if(routeInfo != null){
					float parseFloat = group.getDistance();
					
					viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(parseFloat));
					viewHolder.groupTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
					imageLoader.DisplayImage(routeInfo.getRouteid(), (Activity)context, viewHolder.groupMapthumbNail);
					viewHolder.route_detail.setVisibility(View.VISIBLE);
					
				}else{
					viewHolder.groupDistance.setText(R.string.waypoint);
					viewHolder.groupTime.setText("");
					
					ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
					viewHolder.route_detail.setVisibility(View.INVISIBLE);
					
					
					if(!wayPointInfoSets.isEmpty()){
						if(wayPointInfoSets.get(0).getPhotoInfo().size() > 0){
							waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoId(), (Activity)context, viewHolder.groupMapthumbNail);
						}else{
							if(wayPointInfoSets.get(0).getWaypointId() != null){
								
								thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(), (Activity)context, viewHolder.groupMapthumbNail);
							}else{
								viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
							}
						}
					}else{
						viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
					}
				}
				
				
				// The section header is the first seven characters of the formatted save date, so
				// that text must be at least seven characters long. The header shows on the first
				// row and wherever the prefix differs from the previous row's. For example, if
				// rows 3 and 4 share a prefix, only row 3 shows it.
				if(groupPosition == 0){
					setSection(viewHolder.section,locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
				}else{
					if(locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7).equalsIgnoreCase(locationUtil.getDateTimeMashup(getGroup(groupPosition - 1).getSaveDate()).substring(0, 7))){
						setSection(viewHolder.section,"");
					}else{
						setSection(viewHolder.section,locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
					}
				}
				
				// Captured so the click can hide this row's new marker once the workout is opened.
				final ImageView mark = viewHolder.groupDelete;
				viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mark.setVisibility(View.GONE);
						Intent intent = new Intent(FriendsWorkoutView_Ver2.this,ZMRouteControllerShared.class);
						
						intent.putExtra("groupId", group.getGroupId());
						
						startActivity(intent);
						
					}
					
				});
				
			
			
			
			
			
			return convertView;
		}

		

		
		/**
		 * An empty string hides the header; any other text sets it and shows it.
		 */
		private void setSection(TextView section, String date) {
			
			if(date.length() == 0){
				section.setVisibility(View.GONE);
			}else{
				section.setText(date);
				section.setVisibility(View.VISIBLE);
			}
			
		}

		@Override
		public ExpandWaypoint getChild(int groupPosition, int childPosition) {
			
			return childData.get(groupPosition).get(childPosition).get(NAME);
		}

		/**
		 * Binds one waypoint row: the address, title, save date and a thumbnail. Its detail view
		 * opens the shared waypoint screen for this group and waypoint.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			final ExpandWaypoint child = getChild(groupPosition, childPosition);
			
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.expandable_waypoint_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.waypointTitle = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_title);
				viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);
				viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.expandable_waypoiont_row);
				viewHolder.groupDate = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				ImageView delete   = (ImageView)convertView.findViewById(R.id.expandable_waypoint_row_delete);
				delete.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			
			
			// parseAddress is called only with a non-null tag.
			if(child.getAddressTag() != null)
			viewHolder.address.setText(mashupManager.parseAddress(child.getAddressTag()));
			viewHolder.waypointTitle.setText(child.getTitle());
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(child.getSaveDate()));
			
			// The first photo is used when there is one. Otherwise the category icon is set at
			// once and then, if the waypoint has an id, the thumbnail loader is asked for its
			// image, with the icon set again if the loader throws.
			if(!child.getPhotoInfo().isEmpty()){
				waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoId(), (Activity)context, viewHolder.waypointImageThumbnail);
			}else{
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				if(child.getWaypointId() != null){
					try{
					
						thumbImageLoader.DisplayImage(child.getWaypointId(), (Activity)context, viewHolder.waypointImageThumbnail);
					}catch (Exception e) {
					
						viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
					}
					
				}
			}
			
			
			// The listener is set on every bind and replaces any listener left by a recycled row,
			// so it opens the waypoint that is currently bound.
			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ZMWaypointControllerShared.class);
					intent.putExtra("groupId", child.getGroupId());
					intent.putExtra("waypointId", child.getWaypointId());
					context.startActivity(intent);
					
				}
			});
			
			return convertView;
		}
		
	}
	/**
	 * Holds the views for both row kinds: group rows fill the route fields, and child rows fill
	 * waypointTitle, address, waypointImageThumbnail, groupDate and listRow.
	 */
	static class ViewHolder{
		TextView groupTitle;
		TextView groupDistance;
		TextView groupTime;
		TextView sharedType;
		TextView waypointCount;
		TextView groupDate;
		TextView commentCnt;
		ImageView route_detail;
		ImageView groupDelete;
		TextView likeCnt;
		TextView viewCnt;
		TextView section;
		TextView routeIsGpsType;
		
		
		TextView waypointTitle;
		TextView address;
		
		ImageView groupMapthumbNail;
		ImageView waypointImageThumbnail;
		LinearLayout listRow;
	}
	
	  AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// count is the first-visible index at which the last item is on screen. Example:
				// 10 items with 4 visible gives count 6, so once item 6 is first visible, items 6
				// to 9 are shown and a load starts if none is in flight and maxPage exceeds
				// pageNumber. The zero check skips an empty list.
				int count = totalItemCount - visibleItemCount;
			
					if(firstVisibleItem >= count && totalItemCount != 0 && !mLockListView && maxPage > pageNumber){
						// Pre-incremented so the handler sees the new page number and appends
						// instead of replacing.
						getFriendsWorkoutList(++pageNumber);
					}
				
			}
		};

	

}
