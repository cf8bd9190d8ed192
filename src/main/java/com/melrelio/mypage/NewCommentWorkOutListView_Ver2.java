/*
 * Shows a paged, expandable list of the user's commented workouts, with one group row per workout
 * and one child row per waypoint, and marks workouts that have new comments. onCreate starts the
 * ad, attaches the scroll listener and requests page 1. getCommentWorkoutList fetches a page on a
 * worker thread, loads each workout's details, route and waypoints, and posts the built
 * ExpandGroupVo list to the handler. The handler runs on the UI thread: it dismisses the progress
 * dialog, releases mLockListView, and either creates a new ZmCommentExpandAdapter (page 1) or
 * appends to the existing one. The scroll listener asks for the next page near the end of the
 * list, limited by mLockListView and maxPage.
 */
package com.melrelio.mypage;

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

/**
 * 댓글이 달린 workoutList를 표시하는 class
 *
 */
public class NewCommentWorkOutListView_Ver2 extends Activity {
	private ExpandableListView expandableListView;
	private ProgressDialog show;
	/**
	 * Last page requested; the scroll listener increments it before each request, and the handler
	 * compares it to 1 to choose between replacing and appending rows.
	 */
	private int pageNumber = 1;
	/**
	 * Starts at 2 so page 2 can be requested before any result arrives; each successful load sets
	 * it to pageNo + 1 when the page had rows, or to pageNo when it was empty, so an empty page 3
	 * gives maxPage 3 and the check 3 > 3 stops paging.
	 */
	private int maxPage = 2;
	private AdManager adManager;
	private MashupManager mashupManager;
	private ZmCommentExpandAdapter zmExList;
	private TextView viewTitle;
    /**
     * groupData and childData are parallel: childData entry i holds the waypoint rows of group i,
     * and both are rebuilt from scratch for every page.
     */
    private ArrayList<Map<String, ExpandGroupVo>> groupData;
    private ArrayList<List<Map<String, ExpandWaypoint>>> childData;
    /**
     * Fetched only on the first load and read by the adapter constructor, which is first built for
     * page 1 after this fetch, to mark groups that have new comments.
     */
    private GroupListResultSet newCommentWorkoutList; 
    private boolean isNewComment = true;
    /**
     * Set while a page request is in flight and cleared by the handler, so scroll events during a
     * load don't start a second request.
     */
    private boolean mLockListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mashupManager = new MashupManager(this);
		setContentView(R.layout.expandable_list_ver2);
		adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
		adManager.startAd();
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_workout);
		viewTitle = (TextView) findViewById(R.id.viewTitle);
		viewTitle.setText(R.string.comment);
		expandableListView.setOnScrollListener(workScrollListener);
		getCommentWorkoutList(1);
	}
	
	/**
	 * Requests the next page once the last visible row reaches the end of the list; for 10 items
	 * with 6 visible, count is 4, so any firstVisibleItem of 4 or more counts as the bottom.
	 */
	AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int count =  totalItemCount - visibleItemCount;
			// totalItemCount != 0 keeps the empty list shown before page 1 arrives from triggering
			// a page request.
			if(firstVisibleItem >= count && totalItemCount != 0) {
				if(!mLockListView){
					if(maxPage > pageNumber) {
						pageNumber++;
						getCommentWorkoutList(pageNumber);
					}
				}
			}
		}
	};
	
	 /**
	  * Created with the activity on the UI thread, so handleMessage runs there and may touch the
	  * dialog, list and adapter that the worker thread must not touch.
	  */
	 final Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses the dialog stored by the most recent getCommentWorkoutList call, since
			// each call overwrites show.
			show.dismiss();
			if(msg.obj != null) {
				ArrayList<ExpandGroupVo> groupList =  (ArrayList<ExpandGroupVo>) msg.obj;
				mLockListView=false;
				// Page 1 builds a new adapter; later pages append to the adapter set up by page 1.
				if(pageNumber != 1)
					addExList(groupList);
				else
					setListItem(groupList);		 
			}
		}

	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.stopAd();
	}
	
	public void onBack(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 댓글이 달린 워크아웃 가져오기
	 * @param pageNo
	 */
	public void getCommentWorkoutList(final int pageNo){
		mLockListView = true;
		show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true,true);
		// Fields of this anonymous thread hold per-request state, so concurrent requests don't
		// share the list being built.
		new Thread(){
			private ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
			private GroupInfoResultSet serverGroupInfo;
			private RouteInfoResultSet serverRouteInfo;
			private float distance;
			private long elapsedTime;
			private ExpandGroupVo group;
			@Override
			public void run() {
				super.run();
				
				// Only the first call fetches the new-comment list; the flag is then cleared so
				// later pages skip that request.
				if (isNewComment) {
					newCommentWorkoutList = NoticeWrapper.getNewCommentWorkoutList(mashupManager.getUserId(), mashupManager.getUserPass());
					isNewComment = false;
				}
				GroupListResultSet friendsWorkoutList = NoticeWrapper.getCommentWorkoutList(mashupManager.getUserId(), mashupManager.getUserPass(), pageNo);
				// A null or unsuccessful response leaves maxPage unchanged and sends an empty
				// list, which still dismisses the dialog and unlocks paging.
				if(friendsWorkoutList!=null && friendsWorkoutList.getIsSuccess()) {
					Vector<GroupInfoSet> resultSet = friendsWorkoutList.getResultSet();
					if(resultSet.isEmpty()) {
						maxPage = pageNo;
					} else {
						maxPage = pageNo + 1;
					}
					
					for (GroupInfoSet groupInfo: resultSet) {
						// The page entry supplies only a group ID; details are fetched per group,
						// and groups whose details can't be loaded are skipped, so a page may
						// yield fewer rows than the server listed.
						serverGroupInfo = GroupWrapper.getGroupInfoFromGroupID_V1(groupInfo.getGroupID());
						if (serverGroupInfo == null) {
							continue;
						}
						ExpandRoute routeInfo = null;//initialize 
						// The route is only fetched when the group has a route ID; a non-null
						// routeInfo later makes getGroupView treat the row as a route workout
						// instead of a waypoint-only one.
						serverRouteInfo = serverGroupInfo.getRouteID() == null ? null : RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo.getGroupID());
						if (serverRouteInfo != null) {
							routeInfo = new ExpandRoute.Builder().build();
							                                // Distance and elapsed time arrive as strings from
							                                // the server and are parsed here before the group is
							                                // built.
							                                distance = Float.parseFloat(serverRouteInfo.getDistance());
                                elapsedTime = Integer.parseInt(serverRouteInfo.getElapsedTime());
							routeInfo.setRouteid(serverRouteInfo.getRouteID());
						} 
						ArrayList<ExpandWaypoint> expandWaypoints = new ArrayList<ExpandWaypoint>();
						Vector<WayPointInfoSet> wayPointInfoList = serverGroupInfo.getWayPointInfo();
						if (!wayPointInfoList.isEmpty()) {
							for (WayPointInfoSet waypointInfo : wayPointInfoList) {
								// A missing address tag becomes an empty string, so the builder
								// never receives null for it.
								String addresTag = "";	
								if(waypointInfo.getAddressTag()!=null)
									addresTag = waypointInfo.getAddressTag();
								ArrayList<ExpandPhoto> expandPhotos = new ArrayList<ExpandPhoto>();
								// Only the photo IDs are kept; the image loaders fetch the
								// pictures by ID when rows are shown.
								for(PhotoInfoSet serverPhoto : waypointInfo.getPhotoInfo()) {
								ExpandPhoto expandPhoto = new ExpandPhoto.Builder()
								.photoId(serverPhoto.getPhotoID())
								.build();
								expandPhotos.add(expandPhoto);
								}
								// Server date strings are converted to long values by
								// LocationUtil, and the waypoint is tagged with the group ID from
								// the page entry.
								ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder()
								.addressTag(addresTag)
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
						// Comment, like, read and type counts are parsed from strings; the
						// waypoints built above become this group's children.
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
				// The list is always non-null, possibly empty, so the handler's null check passes
				// and the dialog is always dismissed after a run that reaches this point.
				Message msg = new Message();
				msg.obj = groupList;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
    /**
     * Wraps each group and each waypoint in a single-entry map under NAME, because
     * SimpleExpandableListAdapter takes lists of maps; getGroup and getChild read the objects back
     * with the same key.
     */
    private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet) {
            // 그룹 항목 데이터셋
            groupData = new ArrayList<Map<String, ExpandGroupVo>>();
            // 개별 항목 데이터셋 
       
            childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
            
			for (ExpandGroupVo group : resentWorkoutResultSet) {
				Map<String, ExpandGroupVo> curGroupMap = new HashMap<String, ExpandGroupVo>();
				// 그룹 항목에 값 주입
				curGroupMap.put(NAME, group);
				groupData.add(curGroupMap);
				
				// 개별 항목 리스트 생성 
				List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();
				for(ExpandWaypoint waypoint : group.getWayPointInfoSets()) {
					Map<String, ExpandWaypoint> curChildMap = new HashMap<String, ExpandWaypoint>();
					// Ties the waypoint to its parent group's ID, which the child row's click
					// passes on when opening the waypoint screen.
					waypoint.setGroupId(group.getGroupId());
					
					curChildMap.put(NAME, waypoint);
					Log.d("zeroone", "waypoint : " + waypoint.getGroupId());
					children.add(curChildMap);
				}
				childData.add(children);
			}
            
			// Adapter 인스턴스 생성 
            zmExList = new ZmCommentExpandAdapter(this, groupData, 0, null, null, childData, 0, null,null );
            // Setting a new adapter replaces whatever the list showed before, which is how a
            // page-1 load starts over.
            expandableListView.setAdapter(zmExList);            
    }
    
    
    /**
     * Builds the same single-entry maps as setListItem, then appends them to the adapter's own
     * lists, which are the lists handed to its constructor, and refreshes the list.
     */
    protected void addExList(ArrayList<ExpandGroupVo> groupList) {
    	// 그룹 항목 데이터셋
        groupData = new ArrayList<Map<String, ExpandGroupVo>>();
        
        // 개별 항목 데이터셋
        childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();

		for (ExpandGroupVo group : groupList) {
			Map<String, ExpandGroupVo> curGroupMap = new HashMap<String, ExpandGroupVo>();
			// 그룹 항목에 값 주입
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			// 개별 항목 리스트 생성
			List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();
			for (ExpandWaypoint waypoint : group.getWayPointInfoSets()) {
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
	 * Shared by group and child rows; each row type fills only the fields its own layout has.
	 */
	static class ViewHolder {
		TextView groupTitle;
		ImageView groupDelete;
		TextView groupDistance;
		TextView groupTime;
		ImageView groupMapthumbNail;
		TextView routeIsGpsType;
		TextView groupDate;
		TextView sharedType;
		TextView waypointCount;
		LinearLayout listRow;
		TextView section;
		ImageView route_detail;
		TextView likeCnt;
		TextView viewCnt;
		TextView commentCnt;
		
		TextView waypointTitle;
		TextView address;
		ImageView waypointImageThumbnail;
	}
	
	/**
	 * Binds ExpandGroupVo rows and ExpandWaypoint child rows with custom layouts, reading every
	 * item from the single-entry maps under NAME.
	 */
	class ZmCommentExpandAdapter extends SimpleExpandableListAdapter {
		/**
		 * Reassigned on every getGroupView or getChildView call to the holder of the row being
		 * bound.
		 */
		private ViewHolder viewHolder;
		private Context context;
		private LayoutInflater layoutInflater;
		private DataManager dataManager;
		/**
		 * Workouts that have new comments, captured once at construction from
		 * newCommentWorkoutList.
		 */
		private Vector<GroupInfoSet> resultSet;
		public ArrayList<Map<String, ExpandGroupVo>> groupInfoSetData;
		public ArrayList<List<Map<String, ExpandWaypoint>>> childData;
		private MashupManager mashupManager;
		private ImageLoader imageLoader; 
		private WaypointPhotoImageLoader waypointImageLoader;
		private WaypointThumbImageLoader thumbImageLoader;
		private LocationUtil locationUtil;
		
		public ZmCommentExpandAdapter(Context context, List<Map<String, ExpandGroupVo>> groupData, 
                int groupLayout, String[] groupFrom, int[] groupTo, List<List<Map<String, ExpandWaypoint>>> childData, 
                int childLayout, String[] childFrom, int[] childTo) {
			super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);

			// Callers pass ArrayList instances, so these casts keep the same list objects
			// addExList appends to.
			groupInfoSetData = (ArrayList<Map<String, ExpandGroupVo>>) groupData;
			this.childData = (ArrayList<List<Map<String, ExpandWaypoint>>>) childData;
			this.context = context;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dataManager = new DataManager(context);
			mashupManager = new MashupManager(context);
			imageLoader = new ImageLoader(context);
			waypointImageLoader = new WaypointPhotoImageLoader(context);
			thumbImageLoader = new WaypointThumbImageLoader(context);
			locationUtil = new LocationUtil();
			if(newCommentWorkoutList != null)
				resultSet = newCommentWorkoutList.getResultSet();
		}
		
		@Override
		public ExpandGroupVo getGroup(int groupPosition) {
			return groupInfoSetData.get(groupPosition).get(NAME);
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final ExpandGroupVo group = getGroup(groupPosition);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.expandable_list_row, null);
				viewHolder = new ViewHolder();
				
				viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.routeTitle);
				viewHolder.route_detail = (ImageView) convertView.findViewById(R.id.route_detail);
				viewHolder.groupDelete = (ImageView) convertView.findViewById(R.id.group_delete);
				// The delete icon is hidden here and reused below as the new-comment marker.
				viewHolder.groupDelete.setVisibility(View.GONE);
				viewHolder.groupDate = (TextView) convertView.findViewById(R.id.routeDate);
				viewHolder.groupMapthumbNail = (ImageView) convertView.findViewById(R.id.mapthmbnailImg);
				viewHolder.groupDistance = (TextView) convertView.findViewById(R.id.routeDistence);
				viewHolder.groupTime = (TextView) convertView.findViewById(R.id.routeElapsedTime);
				viewHolder.sharedType = (TextView) convertView.findViewById(R.id.routeShearedType);
				viewHolder.waypointCount = (TextView) convertView.findViewById(R.id.routeWaypointCount);
				viewHolder.section = (TextView) convertView.findViewById(R.id.listRowSection);
				viewHolder.likeCnt = (TextView) convertView.findViewById(R.id.routeLikeCount);
				viewHolder.viewCnt = (TextView) convertView.findViewById(R.id.routeViewCount);
				viewHolder.listRow = (LinearLayout) convertView.findViewById(R.id.listRowLayout);
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
				viewHolder.routeIsGpsType = (TextView) convertView.findViewById(R.id.routeIsGpsType);
				viewHolder.commentCnt = (TextView) convertView.findViewById(R.id.routeViewComment);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.groupTitle.setText(group.getTitle());
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
			viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));
			viewHolder.routeIsGpsType.setText(R.string.gps);
			viewHolder.sharedType.setText(R.string.publicc);
			// Shows how many waypoint children this group has.
			viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
			
			final ExpandRoute routeInfo = group.getRouteInfo();
			
			viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
			viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));
			
			//신규 댓글 표시
			if(resultSet != null && resultSet.size() > 0) {
				for(GroupInfoSet groupInfoSet : resultSet) {
					if(group.getGroupId().equalsIgnoreCase(groupInfoSet.getGroupID())) {
						viewHolder.groupDelete.setVisibility(View.VISIBLE);
						viewHolder.groupDelete.setBackgroundResource(R.drawable.new_icon);
						break;
					} else {
						viewHolder.groupDelete.setVisibility(View.GONE);
					}
				}
			}
			
			// Route workouts show distance, elapsed time and a map thumbnail by route ID;
			// waypoint-only workouts show the waypoint label and a picture from their first
			// waypoint.
			if (routeInfo != null) { //RouteMashup
				float distance = group.getDistance();
				viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distance));
				viewHolder.groupTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
				
				imageLoader.DisplayImage(routeInfo.getRouteid(), (Activity) context, viewHolder.groupMapthumbNail);
				viewHolder.route_detail.setVisibility(View.VISIBLE);
			} else { //WaypointMashup
				viewHolder.groupDistance.setText(R.string.waypoint);
				viewHolder.groupTime.setText("");
				final ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
				viewHolder.route_detail.setVisibility(View.INVISIBLE);
				// Thumbnail order: first photo of the first waypoint, then that waypoint's
				// thumbnail by ID, then its category icon; a group with no waypoints gets the icon
				// for category 0.
				if (!wayPointInfoSets.isEmpty()) {
					if(wayPointInfoSets.get(0).getPhotoInfo().size() > 0) {
						waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoId(),
								(Activity) context, viewHolder.groupMapthumbNail);
					} else if (wayPointInfoSets.get(0).getWaypointId()!= null){
						thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(), (Activity) context,viewHolder.groupMapthumbNail);
					} else {
						viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
					}
				} else {
					viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
				}
			}
			// Section header uses the first seven characters of the formatted save date and is
			// shown on the first row and wherever that prefix differs from the previous row's.
			if(groupPosition == 0) {
				setSection(viewHolder.section, locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
			} else if(locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7).equalsIgnoreCase(locationUtil.getDateTimeMashup(getGroup(groupPosition-1).getSaveDate()).substring(0, 7))){
				setSection(viewHolder.section, "");
			} else {
				setSection(viewHolder.section, locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
			}
			// Captured so the click can hide this row's new-comment marker before opening the
			// shared route screen for the group.
			final ImageView mark = viewHolder.groupDelete;
			viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mark.setVisibility(View.GONE);
					Intent intent = new Intent(NewCommentWorkOutListView_Ver2.this, ZMRouteControllerShared.class);
					intent.putExtra("groupId", group.getGroupId());
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		/**
		 * An empty word hides the header, so rows in the same section as the row above show none.
		 */
		private void setSection(TextView view, String word) {
			if (word.length() == 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setText(word);
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public ExpandWaypoint getChild(final int groupPosition, int childPosition) {
			// Reads the waypoint back from the single-entry map built in setListItem or addExList.
			return childData.get(groupPosition).get(childPosition).get(NAME);
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final ExpandWaypoint child = getChild(groupPosition, childPosition);
			if(convertView==null){
				convertView = layoutInflater.inflate(R.layout.expandable_waypoint_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.waypointTitle = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_title);
				viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);
				viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout) convertView.findViewById(R.id.expandable_waypoiont_row);
				viewHolder.groupDate = (TextView) convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				ImageView delete = (ImageView) convertView.findViewById(R.id.expandable_waypoint_row_delete);
				delete.setVisibility(View.GONE);
				
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The worker already turns a null tag into an empty string, so this check only guards
			// waypoints built elsewhere.
			if(child.getAddressTag() != null)
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddressTag()));
			viewHolder.waypointTitle.setText(child.getTitle());
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(child.getSaveDate()));
			// Order: first photo, then the waypoint thumbnail. The category icon is used when
			// there is no waypoint ID or the thumbnail loader throws.
			if(!child.getPhotoInfo().isEmpty()){
				waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoId(),(Activity)context, viewHolder.waypointImageThumbnail);
			}else if (child.getWaypointId() != null){
				try{
					thumbImageLoader.DisplayImage(child.getWaypointId(), (Activity)context, viewHolder.waypointImageThumbnail);
				}catch(java.lang.Exception e){
					viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				}
			}else{
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
			}
			// Opens the shared waypoint screen with the waypoint's group ID and waypoint ID.
			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener(){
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
	  * Key of the single-entry maps that hold each group and waypoint in the adapter data.
	  */
	 private static final String NAME = "NAME";
}
