/*
 * Shows groups of routes and waypoints in two expandable lists, the user's own and an "others"
 * list, switched by two tab buttons, with each group's waypoints as child rows. On resume, the own
 * list reads the local groups, adds the server's group list on a worker thread when connected,
 * orders the groups and cuts them into pages of ten; RefreshData then fetches details for a page's
 * server ids and binds the adapter. Scrolling to a list's end appends its next page, and the
 * others pages come straight from the local database. Delete buttons remove rows from the
 * adapters' parallel group and child lists and from the database or, asynchronously, the server.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.GroupDateCompar;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.group.vResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.Group;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class IntegratedList extends Activity {
	/**
	 * MINE is the value list_type is compared with. list_type is never assigned in this class, so
	 * it stays 0 and every list_type == MINE test below holds.
	 */
	private static final int MINE = 0;
	/**
	 * MY_WORKOUT and OTHERS are the two values of currentView, naming which tab is showing;
	 * onResume uses it to decide which list to rebuild.
	 */
	private static final int MY_WORKOUT = 0;
	private static final int OTHERS = 1 ;
	/**
	 * Loads route map thumbnails by server route id, and is only used while connected.
	 */
	private ImageLoader				imageLoader;
	private ZMEXList 				zmExList;
	private ZMOtherEXList			  	zmOtherExList;
	public 	  DataManager				dataManager;
	public	  MashupManager				mashupManager;
	private   ExpandableListView    	expandableListView;
	private   ExpandableListView		expandableOtherWorkout;
	/**
	 * Loads a waypoint's first server photo by photo id. When there is no photo, thumbImageLoader
	 * below loads a server thumbnail by waypoint id instead.
	 */
	private WaypointPhotoImageLoader 	waypointImageLoader;
	private WaypointThumbImageLoader	thumbImageLoader;
	/**
	 * Own groups. onResume fills it from the database plus the server list, and each RefreshData
	 * run then replaces it with just the merged groups of the page it loaded.
	 */
	private ArrayList<Group> 	 	localGroupList;
	private ArrayList<Group> 	 	otherGroupList;	
	/**
	 * groupData and childData are parallel: entry i of childData holds the waypoint rows of the
	 * group in entry i of groupData, each wrapped in a map under the key NAME. They are rebuilt
	 * for each page while the adapter keeps its own references, so after addExList these fields
	 * hold only the latest page.
	 */
	private ArrayList<Map<String,Group>> 		groupData ;
	private ArrayList<List<Map<String, Waypoint>>> childData ;
	/**
	 * Same pairing as groupData and childData, for the others list.
	 */
	private ArrayList<Map<String,Group>> 		otherGroupData ;
	private ArrayList<List<Map<String, Waypoint>>> otherChildData ;
	/**
	 * Waypoints of the own list, matched against each group to build child rows and to pick local
	 * thumbnails. Each page load replaces it with the database waypoints plus that page's server
	 * waypoints.
	 */
	private ArrayList<Waypoint> 	allWaypoint = new ArrayList<Waypoint>();  //출력할 전체 waypoit
	/**
	 * Waypoints for the others list, loaded from the database by user id each time that tab is
	 * opened or resumed.
	 */
	private ArrayList<Waypoint> 	otherAllWaypoint ;
	private Resources			 	resources;
	/**
	 * Written on the worker thread started in onResume; null when the request threw.
	 */
	private GroupListResultSet      serverGroupList;
	/**
	 * Synchronous SOAP handler, used from RefreshData.doInBackground so the blocking call stays
	 * off the UI thread.
	 */
	private HikeGroupHandler 		groupHandler =  new HikeGroupHandler();
	/**
	 * The asynchronous handlers below are used only by the delete calls, which report back through
	 * result handler callbacks.
	 */
	private HikeGroupHandlerAsync   hikeGroupHandlerAsync;
	private HikeWayPointHandlerAsync   wayPointHandlerAsync;
	/**
	 * Read once in onCreate and not refreshed later. It chooses between server and database
	 * sources throughout, and when offline it also makes getGroupView divide route distance and
	 * time by 1000.
	 */
	private boolean isNetworkconnect;
	private AdManager adManager;
	/**
	 * Key of the single entry in each group and child map; getGroup looks up the same text as a
	 * literal.
	 */
	private static final String NAME 				= "NAME";
	private Button mine;
	private Button others;
	protected  int 	currentTab;
	private int list_type;
	/**
	 * A double so that size / minGropRows divides in floating point and Math.ceil can round a
	 * partial page up.
	 */
	static final double minGropRows = 10.0;  ///page 하나당 보여줄 그룹의 수

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);  
		
		setContentView(R.layout.expandable_main);
		// Ads start here and are stopped in onDestroy.
		adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
		adManager.startAd() ;
		dataManager = new DataManager(this);
		mashupManager = new MashupManager(this);
		expandableListView = (ExpandableListView)findViewById(R.id.expandable_workout);
		expandableOtherWorkout = (ExpandableListView)(findViewById(R.id.expandableOtherWorkout));
		isNetworkconnect = dataManager.isConnection();
		hikeGroupHandlerAsync =  new HikeGroupHandlerAsync();
		wayPointHandlerAsync = new HikeWayPointHandlerAsync();
		imageLoader = new ImageLoader(this);
		waypointImageLoader = new WaypointPhotoImageLoader(this);
		thumbImageLoader =new WaypointThumbImageLoader(this);
		resources = getResources();
		mine = (Button) findViewById(R.id.expandable_mine);
		others = (Button) findViewById(R.id.expandable_others);
		// Each list has its own scroll listener, which loads that list's next page when its end
		// comes into view.
		expandableListView.setOnScrollListener(workScrollListener);
		expandableOtherWorkout.setOnScrollListener(otherScrollListener);

		// Starts on the own tab. The others list is only built when its tab is pressed or when
		// onResume finds it showing.
		expandableOtherWorkout.setVisibility(View.GONE);
		expandableListView.setVisibility(View.VISIBLE);
		currentView = MY_WORKOUT;
		others.setTextAppearance(IntegratedList.this, R.style.font15_777777);
		others.setBackgroundResource(R.drawable.tab_72_n);
		mine.setTextAppearance(IntegratedList.this, R.style.font15_ffffff);
		mine.setBackgroundResource(R.drawable.tab_72_s);

		// Only switches visibility and styling; the own list keeps whatever data it last loaded.
		mine.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				expandableOtherWorkout.setVisibility(View.GONE);
				expandableListView.setVisibility(View.VISIBLE);
				currentView = MY_WORKOUT;
				others.setTextAppearance(IntegratedList.this, R.style.font15_777777);
				others.setBackgroundResource(R.drawable.tab_72_n);
				mine.setTextAppearance(IntegratedList.this, R.style.font15_ffffff);
				mine.setBackgroundResource(R.drawable.tab_72_s);
			}
		});

		others.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				expandableListView.setVisibility(View.GONE);
				expandableOtherWorkout.setVisibility(View.VISIBLE);
				currentView = OTHERS;

				// An existing adapter means the page counter may have advanced, so both are reset
				// and paging restarts at page 1 with a new adapter.
				if(zmOtherExList !=null){
					ohterPageNumber = 1;
					zmOtherExList = null;
				}

				// Reloads groups and waypoints from the database on every press, then binds page
				// 1. Key 1 is always present in the map setOtherSubList returns, even for zero
				// groups, where it holds an empty list.
				otherGroupList = dataManager.selectAllGroupFromIs_others();
				otherSetpage = setOtherSubList(otherGroupList);
				otherAllWaypoint = dataManager.selectOtherAllWaypoint(mashupManager.getUserId()) ;
								
				setOherListItem(otherSetpage.get(1));
				mine.setTextAppearance(IntegratedList.this, R.style.font15_777777);
				mine.setBackgroundResource(R.drawable.tab_72_n);
				others.setTextAppearance(IntegratedList.this, R.style.font15_ffffff);
				others.setBackgroundResource(R.drawable.tab_72_s);
			}
		});
	}

	/**
	 * Finishes the activity; the unused View parameter gives it the signature of a view click
	 * handler.
	 */
	public void onBack(View v) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.stopAd() ;
	}

	/**
	 * True between onPause and onResume; RefreshData skips its progress dialog while it is set.
	 */
	private boolean isPause;
	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;

		// When the others tab was showing, it is rebuilt from the database the same way as on a
		// tab press.
		if(currentView ==OTHERS){
			if(zmOtherExList !=null){
				ohterPageNumber = 1;
				zmOtherExList = null;
			}

			otherGroupList = dataManager.selectAllGroupFromIs_others();
			otherSetpage = setOtherSubList(otherGroupList);
			otherAllWaypoint = dataManager.selectOtherAllWaypoint(mashupManager.getUserId()) ;
											
			setOherListItem(otherSetpage.get(1));
		}else{
			// For the own tab the adapter is dropped. The RefreshData started below always builds
			// a new one because pageNumber is back to 1.
			if(zmExList != null){
				zmExList = null;
				pageNumber =1;
			}
		}

		// Reset for both tabs so the first RefreshData sees page 1 and calls setListItem instead
		// of addExList.
		pageNumber = 1;
		// The database read runs on the UI thread; only the server request below moves to a
		// worker.
		localGroupList = getLocalGroupData(); //로컬 그룹 가져오기 disconnection mode
		// Runs the blocking server request, the merge, the sort and the paging. RefreshData is
		// posted only after setPage has been assigned, so its setPage.get(1) sees this run's
		// pages.
		new Thread(new Runnable() {
			public void run() {
				if(isNetworkconnect){
					// 서버에서 그룹리스트 가져오기
					serverGroupList = getServerGroupList(); 
					if(serverGroupList!=null){
						// local + 서버 group list concatenation 
						localGroupList = sumGroup(serverGroupList.getResultSet(), localGroupList);
					}
				}

				// Sorting happens in place before paging, since setSubList takes subList views of
				// this list. Example: 23 groups give pages 1 to 3 holding 10, 10 and 3 groups.
				ArrayList<Group> tempSum = sortNpageGroup(localGroupList) ; //정렬 & page
				setPage = setSubList(tempSum);
				// RefreshData is started back on the UI thread, where an AsyncTask must be
				// executed and where onPreExecute shows its dialog.
				runOnUiThread(new Runnable() {

					public void run() {
						new RefreshData().execute(1);
					}
				});
			}
		}).start();

	}




	/**
	 * pageNumber is the last own page requested, starting at 1. The scroll listener pre-increments
	 * it before each load, and onPostExecute appends instead of replacing when it is not 1.
	 */
	private int pageNumber =1;
	private int ohterPageNumber =1;
	/**
	 * maxPage and ohterMaxPage are the page counts set by setSubList and setOtherSubList; the
	 * scroll listeners stop loading once the page number reaches them.
	 */
	private int maxPage;
	private int ohterMaxPage;
	/**
	 * Maps page numbers, from 1 up, to the groups of that page, as views onto the sorted list.
	 */
	private HashMap<Integer, List<Group>> setPage; //페이지의 값 저장 리스트
	private HashMap<Integer, List<Group>> otherSetpage; //페이지의 값 저장 리스트

	/**
	 * Which tab is showing, MY_WORKOUT or OTHERS.
	 */
	private int currentView;
	/**
	 * Set from onPreExecute until onPostExecute of RefreshData, so repeated onScroll calls at the
	 * list end start no second load while one is running.
	 */
	private boolean mLockListView;
	/**
	 * Builds a list from the waypoint rows in the database, appends one Waypoint per waypoint
	 * of every returned group, then replaces allWaypoint with it. The result is never null: any exception, including a parseInt
	 * failure on a server field, is printed and the groups gathered so far are returned.
	 */
	private ArrayList<Group> getGroupInfoListFromGroupIdList(String groupIdList) 
	{
		// This local shadows the field. It starts from every database waypoint and gains the
		// page's waypoints before being stored back at the end.
		ArrayList<Waypoint> allWaypoint = dataManager.selectAllWaypoint();
		ArrayList<Group> mergedArrlist = null;
		mergedArrlist = new ArrayList<Group>();
		// Every branch below overwrites this label before it is used.
		String sharedTypeStr = resources.getString(R.string.publicc);

		// When offline, groups are rebuilt from the groups of the current page. Only entries with a server id are
		// used, and each is labelled local.
		if (isNetworkconnect == false) {
			// groupIdList is not consulted on this path; the current page from setPage is used
			// instead.
			for(Group group:setPage.get(pageNumber)){
				if(group.getGroupId() !=null){
					sharedTypeStr = resources.getString(R.string.local);
					Group newgroup = 	(new com.melrelio.vo.Group.Builder())
							.groupId(group.getGroupId())
							.title(group.getTitle())
							.typeId(group.getTypeId())	//int
							.saveDate(group.getSaveDate())
							.saveDateGmt(group.getSaveDateGmt())
							.sheredType(sharedTypeStr)
							.readCount(group.getReadCount())
							.localGroupId(group.getLocalGroupId()) //set이므로...
							.userId(group.getUserId())
							.likeCount(group.getLikeCount())
							.build();

					newgroup.setRouteInfo(group.getRouteInfo());
					newgroup.setWayPointInfoSets(group.getWayPointInfoSets());
					// Each server waypoint of the group becomes a child Waypoint. No dates are
					// available for them here, so both dates are set to 0.
					if(!group.getWayPointInfoSets().isEmpty()){
						for(WayPointInfoSet waypointInfoset: group.getWayPointInfoSets()){
							Waypoint newWaypoint = 	(new com.melrelio.vo.Waypoint.Builder())
									.waypointId(waypointInfoset.getWayPointID())
									.groupId(group.getGroupId())
									.title(waypointInfoset.getTitle())
									.addresTag(waypointInfoset.getAddressTag())
									.photoInfo(waypointInfoset.getPhotoInfo())
									.categoryId(Integer.parseInt(waypointInfoset.getCategoryID()))
									.saveDate(0L)
									.saveDateGmt(0L)
									.build();		
							allWaypoint.add(newWaypoint);
						}
					}
					mergedArrlist.add(newgroup);
				}
			}
		}else{
			try {
				// One blocking SOAP call fetches every id in the pipe-joined list built by
				// showPagedList.
				GroupListResultSet groupInfo =
					groupHandler.GetGroupInfoFromGroupIDList_V1(
							groupIdList, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
				// A reply without success yields an empty list, so after merging the page shows
				// only its local groups.
				if (groupInfo.getIsSuccess()) {
					Vector<GroupInfoSet> groupInfoSets = groupInfo.getResultSet();
					for (GroupInfoSet groupInfoSet : groupInfoSets) {
						// Groups with neither waypoints nor a route are dropped, so the page can
						// show fewer groups than it had ids.
						if(groupInfoSet.getWayPointInfo().isEmpty() && groupInfoSet.getRouteInfo().getRouteID() ==null){
							continue;
						}
						// The share field is numeric text: SHARE_PRIVATE picks the private label,
						// and any other value picks the public one.
						if(Integer.parseInt(groupInfoSet.getShare()) ==MashupManager.SHARE_PRIVATE){
							sharedTypeStr = resources.getString(R.string.share_private);
						}else{
							sharedTypeStr =resources.getString(R.string.share_public);
						}

						// Type and counts arrive as text and are parsed to int; the date texts are
						// turned into long values by LocationUtil.
						Group getGroup = (new com.melrelio.vo.Group.Builder())
								.groupId(groupInfoSet.getGroupID())
								.title(groupInfoSet.getTitle())
								.typeId(Integer.parseInt(groupInfoSet.getTypeID()))	//int
								.commentCont(Integer.parseInt(groupInfoSet.getCommentCount()))
								.saveDate(LocationUtil.stringDateToLongType(groupInfoSet.getSaveDate()))
								.saveDateGmt(LocationUtil.stringDateToLongType(groupInfoSet.getSaveDateGMT()))
								.sheredType(sharedTypeStr)
								.readCount(Integer.parseInt(groupInfoSet.getReadCount()))
								.userId(groupInfoSet.getUserID())
								.likeCount(Integer.parseInt(groupInfoSet.getLikeCount()))
								.build();
						getGroup.setRouteInfo(groupInfoSet.getRouteInfo());
						getGroup.setWayPointInfoSets(groupInfoSet.getWayPointInfo());
						Vector<WayPointInfoSet> wypVec = groupInfoSet.getWayPointInfo(); 
						if(!wypVec.isEmpty()){							
							for(WayPointInfoSet waypointInfoset: wypVec){
								Waypoint newWaypoint = 	(new com.melrelio.vo.Waypoint.Builder())
										.waypointId(waypointInfoset.getWayPointID())
										.groupId(groupInfoSet.getGroupID())
										.title(waypointInfoset.getTitle())
										.addresTag(waypointInfoset.getAddressTag())
										.photoInfo(waypointInfoset.getPhotoInfo())
										.categoryId(Integer.parseInt(waypointInfoset.getCategoryID()))
										.saveDate(LocationUtil.stringDateToLongType(waypointInfoset.getSaveDate()))
										.saveDateGmt(LocationUtil.stringDateToLongType(waypointInfoset.getSaveDateGMT()))
										.build();		
								allWaypoint.add(newWaypoint);
							}
						}
						mergedArrlist.add(getGroup);						
					}		
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The field is replaced only after the loop, from the worker thread running
		// doInBackground.
		this.allWaypoint = allWaypoint;
		return mergedArrlist;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;

	}

	/**
	 * Combines the fetched server groups of a page with those groups of the same page that have no
	 * server id, then orders them as sortNpageGroup does. Both inputs are cloned shallowly, so
	 * neither is changed. Example: a page of ten with six server ids and four local groups gives
	 * up to ten groups, fewer when the server skipped some.
	 */
	private ArrayList<Group> mergeServerNLocal(ArrayList<Group> srcList, HashMap<Integer, List<Group>> setPage){
		ArrayList<Group> mergedList = (ArrayList<Group>) srcList.clone();
		HashMap<Integer, List<Group>> setPageClone =(HashMap<Integer, List<Group>>)setPage.clone();
		List<Group> setPageList =setPageClone.get(pageNumber);  // 현재 페이지 

		ArrayList<Group> mergedLocalGroup = new ArrayList<Group>();
		for(Group group : setPageList){
			if(group.getGroupId() ==null ||group.getGroupId().length() < 1){ // 로컬그룹 만 추가
				mergedLocalGroup.add(group);
			}
		}
		mergedList.addAll(mergedLocalGroup);
		GroupDateCompar compar = new GroupDateCompar();
		Collections.sort(mergedList, compar);
		Collections.reverse(mergedList);
		return mergedList;
	}
	/**
	 * Loads one page of the own list. The page number is the only parameter, the network work runs
	 * in doInBackground, and the adapter is built or extended in onPostExecute.
	 */
	class RefreshData extends AsyncTask<Integer, Void, ArrayList<Group>> {
		private ProgressDialog show;
		@Override
		protected void onPostExecute(ArrayList<Group> result) {
			super.onPostExecute(result);

			// show is null when the task started while the activity was paused.
			if(show !=null){
				show.dismiss();		
			}
			// 컨텐츠 Update
			if(pageNumber != 1){
				addExList(result);
			}else{
				setListItem(result);
			}
			// Unlocked only after the rows are in the adapter, so the next scroll can request the
			// following page.
			mLockListView = false;
		}

		@Override
		protected ArrayList<Group> doInBackground(Integer... params) {
			mLockListView = true;
			// params[0] is the page number. The key exists because callers pass either 1 or a
			// number not above maxPage.
			List<Group> pagedList = setPage.get(params[0]);		// page별로 분류된 리스트 가져오기
			String moreGroupId = showPagedList(pagedList); 			// groupID 만 모으기
			//서버에서 
			ArrayList<Group> moreResList =	getGroupInfoListFromGroupIdList(moreGroupId); //GroupId 보내서 값 가져오기 & 서버에서 불러오는 부분만
			ArrayList<Group> tempList =(ArrayList<Group>)localGroupList.clone(); // 기존의 리스트추출
			tempList.addAll(moreResList);// 로컬 + 서버값 ==>> 총합 리스트!!
			// From here on, localGroupList holds only this page's merged groups, which is what
			// onPostExecute shows.
			localGroupList = mergeServerNLocal(moreResList, setPage); //총합리스트!
			return localGroupList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLockListView = true;
			// The dialog is cancelable and is dismissed in onPostExecute.
			if(!isPause){
				show = ProgressDialog.show(IntegratedList.this, "",getResources().getString(R.string.please_wait_for_a_second), true,
						true); 
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 *
	 * expandable list 초기화
	 */
	private void setOherListItem(List<Group> srcgroup) {
		// Builds the two parallel lists for the given page: one group map per group and, for each,
		// the waypoints of otherAllWaypoint that belong to it. Every waypoint is visited for every
		// group, so the work grows with groups times waypoints.
		otherGroupData = new ArrayList<Map<String, Group>>();		//부모
		otherChildData = new ArrayList<List<Map<String, Waypoint>>>(); 		//자식

		Group group = null;
		Map<String, Group> curGroupMap = null;
		for (Iterator iter = srcgroup.iterator(); iter.hasNext();) {
			group = (Group) iter.next();
			// A null server id becomes empty text so the equalsIgnoreCase test below is never
			// called on null; the Group object itself is changed.
			if(  group.getGroupId() ==null) {
				group.setGroupId("");
			}
			curGroupMap = new HashMap<String,Group>();
			curGroupMap.put(NAME, group);
			otherGroupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			Waypoint waypoint = null; 
			Map<String, Waypoint> curChildMap =null;
			for (Iterator iter2 = otherAllWaypoint.iterator(); iter2.hasNext(); ) {
				waypoint = (Waypoint) iter2.next();
				if(waypoint.getGroupId() == null ){
					waypoint.setGroupId("");
				}
				// A waypoint is a child only when its local group id equals the group's and its
				// server group id matches ignoring case. A local group, whose id is now empty,
				// therefore takes only waypoints whose server group id is also empty.
				if (group.getLocalGroupId() == waypoint.getLocalGroupId()  && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())) {
					curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			otherChildData.add(children);
		}

		// Layout ids of 0 and null mappings are passed because getGroupView and getChildView
		// inflate and fill their own rows. The adapter holds these same list objects, so
		// addOhterExList can append to them.
		zmOtherExList = new ZMOtherEXList(IntegratedList.this, 
				otherGroupData,
				0,
				null,
				null,
				otherChildData,
				0,
				null,
				null);
		expandableOtherWorkout.setAdapter(zmOtherExList);
	}

	/**
	 * Same construction as setOherListItem, for the own list. It matches against allWaypoint and
	 * replaces the own list's adapter.
	 */
	private void setListItem(ArrayList<Group> srcgroup) 
	{
		groupData = new ArrayList<Map<String, Group>>();		//부모
		childData = new ArrayList<List<Map<String, Waypoint>>>(); 		//자식

		//리스트 그룹 추출
		Group group = null;
		Map<String, Group> curGroupMap = null;
		for (Iterator iter = srcgroup.iterator(); iter.hasNext();) {
			group = (Group) iter.next();
			if(  group.getGroupId() ==null) {
				group.setGroupId("");
			}
			curGroupMap = new HashMap<String,Group>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			Waypoint waypoint = null; 
			Map<String, Waypoint> curChildMap =null;
			for (Iterator iter2 = allWaypoint.iterator(); iter2.hasNext(); ) {
				waypoint = (Waypoint) iter2.next();
				if(waypoint.getGroupId() == null ){
					waypoint.setGroupId("");
				}
				if (group.getLocalGroupId() == waypoint.getLocalGroupId()  && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())) {
					curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			childData.add(children);

		}
		zmExList = new ZMEXList(IntegratedList.this, 
				groupData,
				0,
				null,
				null,
				childData,
				0,
				null,
				null);
		expandableListView.setAdapter(zmExList);

	}

	/**
	 * Groups stored in the local database for the current user.
	 */
	public ArrayList<Group> getLocalGroupData(){
		return dataManager.selectDisconnectionAllGroup(mashupManager.getUserId());
	}

	/**
	 * Blocking request for all of the user's groups on the server. It returns null if the call
	 * throws, and onResume then skips the merge and keeps only the local groups.
	 */
	public GroupListResultSet getServerGroupList(){
		HikeGroupHandler groupHandler = new HikeGroupHandler();
		GroupListResultSet groupList = null;
		try {
			groupList = groupHandler.GetGroupInfoFromUserID_V1(mashupManager.getUserId(),
					mashupManager.getUserPass(),
					SoapUtil.getTimeStamp(),
					SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 * Splits the list into pages of ten keyed from 1 and records the page count in maxPage.
	 * Example: 23 groups give ceil(2.3) = 3 pages; page 3 first asks for subList(20, 30), which
	 * throws, and the catch takes subList(20, 23). Exactly 20 gives two full pages with no
	 * exception. Ten or fewer, including none, give a single page 1 holding the whole list.
	 */
	private HashMap<Integer, List<Group>> setSubList(ArrayList<Group> brforClip){
		int rdnInt =brforClip.size(); // 페우를 붙이기위한 길이 따기
		HashMap<Integer, List<Group>> listP = new HashMap<Integer, List<Group>>();
		if(minGropRows < rdnInt){
			int countPageBar =(int) Math.ceil(rdnInt/minGropRows);
			maxPage = countPageBar;
			int prePage = 0;
			for(int i =1; i<=countPageBar ; i++){
				int endPage =(int)(minGropRows*i);
				try{
					// The pages are views backed by brforClip, so its size must not change while
					// they are in use.
					listP.put(i, brforClip.subList(prePage, endPage));
				}catch(Exception e){ // 마지막 페이지가 모자라면 남은 만큼만
					listP.put(i, brforClip.subList(prePage, rdnInt));
				}
				prePage = endPage;
			}
		}else{
			maxPage = 1;
			listP.put(1, brforClip);
		}
		return listP ;
	}
	/**
	 * Same paging as setSubList, for the others list, writing ohterMaxPage.
	 */
	private HashMap<Integer, List<Group>> setOtherSubList(ArrayList<Group> brforClip){
		int rdnInt =brforClip.size(); // 페우를 붙이기위한 길이 따기
		HashMap<Integer, List<Group>> listP = new HashMap<Integer, List<Group>>();
		if(minGropRows < rdnInt){
			int countPageBar =(int) Math.ceil(rdnInt/minGropRows);
			ohterMaxPage = countPageBar;
			int prePage = 0;
			for(int i =1; i<=countPageBar ; i++){
				int endPage =(int)(minGropRows*i);
				try{
					listP.put(i, brforClip.subList(prePage, endPage));
				}catch(Exception e){ // 마지막 페이지가 모자라면 남은 만큼만
					listP.put(i, brforClip.subList(prePage, rdnInt));
				}
				prePage = endPage;
			}
		}else{
			listP.put(1, brforClip);
		}
		return listP ;
	}
	/**
	 * Sorts in place with GroupDateCompar and then reverses, giving the comparator's order
	 * backwards; the same list object is returned.
	 */
	private ArrayList<Group> sortNpageGroup(ArrayList<Group> srcGroup){
		GroupDateCompar compar = new GroupDateCompar();
		Collections.sort(srcGroup, compar);
		Collections.reverse(srcGroup);
		return srcGroup;
	}
	/**
	 * Appends to localGroup itself, since cancatGroupSet is the same object. For each server group
	 * it does not already contain, it adds a Group holding only id, user id and dates. Presence is
	 * decided by Group.equals, and because the list grows during the loop, a server group equal to
	 * an earlier one is also skipped. Titles and the other details come later, from RefreshData.
	 */
	private ArrayList<Group> sumGroup(Vector<GroupInfoSet> serverGroup, ArrayList<Group> localGroup)
	{
		Group tempGroup;
		ArrayList<Group> cancatGroupSet = localGroup;
		for(GroupInfoSet gis : serverGroup){
			tempGroup = 	(new com.melrelio.vo.Group.Builder())
					.groupId(gis.getGroupID())
					.userId(gis.getUserID())
					.saveDate(LocationUtil.stringDateToLongType(gis.getSaveDate()))
					.saveDateGmt(LocationUtil.stringDateToLongType(gis.getSaveDateGMT()))
					.build();
			if(!localGroup.contains(tempGroup)){ // local + server 두개 합친 arraylist 
				cancatGroupSet.add(tempGroup);
			}
		}
		return cancatGroupSet;
	}

	/**
	 * Joins the non-empty server ids of a page with '|'. Example: ids 'a', null and 'b' give
	 * 'a|b'; a page with no server ids gives empty text.
	 */
	private String showPagedList( 	List<Group> pagedList ){
		String groupIds = "";
		for (Group pagedGroup : pagedList) {
			if(pagedGroup.getGroupId() != null && pagedGroup.getGroupId().length() >0 ){
				// The separator goes before every id except the first.
				if(groupIds.length() !=0){
					groupIds += "|";
				}
				groupIds +=  pagedGroup.getGroupId();
			}

		}
		return groupIds; 
	}
	/**
	 * Builds rows for the next others page as setOherListItem does, but appends them to the
	 * existing adapter's lists and notifies it. zmOtherExList must already exist. The outer
	 * otherGroupData and otherChildData fields are left holding only this page.
	 */
	private void addOhterExList(List<Group> srcgroup){
		otherGroupData = new ArrayList<Map<String, Group>>();		//부모
		otherChildData = new ArrayList<List<Map<String, Waypoint>>>(); 		//자식
		Group group = null;
		Map<String, Group> curGroupMap = null;
		for (Iterator iter = srcgroup.iterator(); iter.hasNext();) {
			group = (Group) iter.next();
			if(  group.getGroupId() ==null) {
				group.setGroupId("");
			}
			curGroupMap = new HashMap<String,Group>();
			curGroupMap.put(NAME, group);
			otherGroupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			Waypoint waypoint = null; 
			Map<String, Waypoint> curChildMap =null;
			for (Iterator iter2 = otherAllWaypoint.iterator(); iter2.hasNext(); ) {
				waypoint = (Waypoint) iter2.next();
				if(waypoint.getGroupId() == null ){
					waypoint.setGroupId("");
				}
				if (group.getLocalGroupId() == waypoint.getLocalGroupId()  && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())) {
					curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			otherChildData.add(children);
		}
		// Children and groups are both appended, keeping the two adapter lists the same length and
		// aligned by index.
		zmOtherExList.otherChildData.addAll(otherChildData);
		zmOtherExList.otherGroupData.addAll(otherGroupData);
		zmOtherExList.notifyDataSetChanged();
	}


	/**
	 * Appends the rows of a newly loaded own page to zmExList, built as in setListItem. Afterwards
	 * groupData and childData hold only this page, while the adapter holds all loaded pages.
	 */
	private void addExList(ArrayList<Group> srcgroup){
		groupData = new ArrayList<Map<String, Group>>();		//부모
		childData = new ArrayList<List<Map<String, Waypoint>>>(); 		//자식

		//리스트 그룹 추출
		Group group = null;
		Map<String, Group> curGroupMap = null;
		for (Iterator iter = srcgroup.iterator(); iter.hasNext();) {
			group = (Group) iter.next();
			if(  group.getGroupId() ==null) {
				group.setGroupId("");
			}
			curGroupMap = new HashMap<String,Group>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			Waypoint waypoint = null; 
			Map<String, Waypoint> curChildMap =null;
			for (Iterator iter2 = allWaypoint.iterator(); iter2.hasNext(); ) {
				waypoint = (Waypoint) iter2.next();
				if(waypoint.getGroupId() == null ){
					waypoint.setGroupId("");
				}
				if (group.getLocalGroupId() == waypoint.getLocalGroupId()  && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())) {
					curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			childData.add(children);
		}
		zmExList.childData.addAll(childData);
		zmExList.groupData.addAll(groupData);

		// Notifying after both appends makes the list rebind with the counts of the grown lists.
		zmExList.notifyDataSetChanged();

	}
	/**
	 * Adapter for the own list. It keeps the lists it was built with, so rows can be read as Group
	 * and Waypoint objects and removed or appended in place.
	 */
	class ZMEXList extends SimpleExpandableListAdapter{
		ArrayList<Map<String, Group>> groupData;
		ArrayList<List<Map<String, Waypoint>>> childData;

		//생성자
		public ZMEXList(Context context, 
				ArrayList<Map<String, Group>> groupData,
				int expandedGroupLayout, 
				String[] groupFrom,
				int[] groupTo, 
				ArrayList<List<Map<String, Waypoint>>> childData, 
				int childLayout, 
				String[] childFrom, 
				int[] childTo)
		{
			super(context, 
					groupData,
					expandedGroupLayout, 
					groupFrom, 
					groupTo, 
					childData, 
					childLayout, 
					childFrom, 
					childTo);
			this.groupData = groupData;
			this.childData = childData;
		}
		public Group getGroup(int groupPosition) {
			// The literal matches the NAME key used when the maps were filled.
			return groupData.get(groupPosition).get("NAME");
		}
		/**
		 * One holder field serves both group and child rows. Each call reassigns it before filling
		 * a row, either from a new row or from the recycled view's tag.
		 */
		ViewHolder viewHolder;
		//Get a View that displays the given group.
		@Override
		public View getGroupView(final int groupPosition, 
				boolean isExpanded,
				View convertView, 
				ViewGroup parent) 
		{
			// The position is captured at bind time; the delete handler uses it to remove the row
			// from both lists.
			final Group group = getGroup(groupPosition);
			final int currentPosition = groupPosition;
			// New rows are inflated and their views cached in a ViewHolder tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)IntegratedList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_list_row, null);

				viewHolder = new ViewHolder();
				viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.routeTitle);
				viewHolder.route_detail = (ImageView) convertView.findViewById(R.id.route_detail);
				viewHolder.groupDate  = (TextView) convertView.findViewById(R.id.routeDate);
				viewHolder.groupMapthumbNail = (ImageView)convertView.findViewById(R.id.mapthmbnailImg);
				viewHolder.groupDistance = (TextView)convertView.findViewById(R.id.routeDistence);
				viewHolder.groupTime = (TextView)convertView.findViewById(R.id.routeElapsedTime);
				viewHolder.sharedType = (TextView)convertView.findViewById(R.id.routeShearedType);
				viewHolder.waypointCount = (TextView)convertView.findViewById(R.id.routeWaypointCount);
				viewHolder.section = (TextView) convertView.findViewById(R.id.listRowSection);
				viewHolder.likeCnt = (TextView)convertView.findViewById(R.id.routeLikeCount);
				viewHolder.viewCnt = (TextView)convertView.findViewById(R.id.routeViewCount);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.listRowLayout);
				viewHolder.routeIsGpsType = (TextView)convertView.findViewById(R.id.routeIsGpsType);
				viewHolder.commentCnt  = (TextView)convertView.findViewById(R.id.routeViewComment);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			viewHolder.groupTitle.setText(group.getTitle());
			String saveDate = DateUtil.getDateMMMType(group.getSaveDate());
			viewHolder.groupDate.setText(saveDate);
			// The count is the number of child rows matched to this group, not a figure from the
			// server.
			viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
			viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));
			float distence = 0.0f;
			int time =0;
			// Wraps the local group id for the database lookups below.
			final ZMID localGroupId = new ZMID(group.getLocalGroupId());
			// A group with a server id takes this branch; list_type always equals MINE here, as
			// noted at its constant.
			if(group.getGroupId().length() > 0 && list_type == MINE){ //serverid가 존재하면
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
				viewHolder.routeIsGpsType.setText(R.string.gps);
				viewHolder.sharedType.setText(group.getSheredType());

				RouteInfoSet routeInfo = group.getRouteInfo();
				if(routeInfo != null){
					// Offline, route values come from the database-built groups and are divided by
					// 1000 before display; online, server values are used as they are. Example: an
					// offline distance of 5200 goes to getDistanceByUnit as 5.2, and an elapsed
					// time of 7200000 becomes 7200.
					if(routeInfo.getDistance() !=null){
						distence = Float.parseFloat(routeInfo.getDistance());
						if (!isNetworkconnect) {
							distence = distence /1000;
						}
						viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distence));
					}else{
						viewHolder.groupDistance.setText(R.string.waypoint);
					}

					if(routeInfo.getElapsedTime() !=null){
						time = Integer.parseInt(routeInfo.getElapsedTime());

						if (!isNetworkconnect) {
							time = time /1000;
						}
						viewHolder.groupTime.setText(DateUtil.getElapseTimeString(time) );
					}else{
						viewHolder.groupTime.setText("");
					}

					// route 사진이있다면.
					if(routeInfo.getRouteID() != null){
						if(isNetworkconnect){

							imageLoader.DisplayImage(routeInfo.getRouteID(), 
									IntegratedList.this,
									viewHolder.groupMapthumbNail);
						}else{
							Bitmap routeBitmap =	dataManager.selectRouteThumbnailByGroupId(localGroupId);
							viewHolder.groupMapthumbNail.setImageBitmap(routeBitmap);
						}
						viewHolder.route_detail.setVisibility(View.VISIBLE);
					}else{// waypoint정보만 있다면
						// Waypoint-only groups show, in order of preference, the first waypoint's
						// first photo, its server thumbnail by waypoint id, or its category icon;
						// with no waypoints, icon 0.
						Vector<WayPointInfoSet> hwpVector = group.getWayPointInfoSets();

						viewHolder.route_detail.setVisibility(View.INVISIBLE);  //object 바 션택 파일은 안나오도록~
						if(!hwpVector.isEmpty()){
							if(hwpVector.get(0).getPhotoInfo().size() > 0){ //photo 가 존재하면
								waypointImageLoader.DisplayImage(hwpVector.get(0).getPhotoInfo().get(0).getPhotoID(), IntegratedList.this, viewHolder.groupMapthumbNail);
							}else{
								if(hwpVector.get(0).getWayPointID() != null){
									thumbImageLoader.DisplayImage(hwpVector.get(0).getWayPointID(), IntegratedList.this, viewHolder.groupMapthumbNail);
								}else{
									viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(Integer.parseInt(hwpVector.get(0).getCategoryID())));
								}
							}
						}else{ // hwpVector가 비어있다면
							viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
						}
					}
				}

				viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
				viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));	                
			}else{ //local 그룹 리스트일때
				viewHolder.sharedType.setText(R.string.local);
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_local_back);

				// Without a stored route thumbnail, the first waypoint in allWaypoint with this
				// local group id supplies the image: its photo, else its thumbnail, else its
				// category icon.
				Bitmap routeBitmap = dataManager.selectRouteThumbnailByGroupId(localGroupId);
				if(routeBitmap == null){
					viewHolder.route_detail.setVisibility(View.INVISIBLE);
					for (Waypoint waypoint : allWaypoint) {
						if(waypoint.getLocalGroupId()	== group.getLocalGroupId()){
							if(waypoint.getPhotoImage() != null){
								viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(waypoint.getPhotoImage()));
							}else{
								if(waypoint.getThumbImage() != null ){
									viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(waypoint.getThumbImage()));
								}else{
									viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(waypoint.getCategoryId()));
								}
							}
							break;
						}
					}
				}else{
					// A value of 0 from the database is labelled GPS; any other value is labelled
					// manual.
					int isGps = dataManager.selectIsGpsFromGroupId(localGroupId);
					viewHolder.routeIsGpsType.setText(isGps ==0?R.string.gps:R.string.manual);
					viewHolder.route_detail.setVisibility(View.VISIBLE);
					viewHolder.groupMapthumbNail.setImageBitmap(routeBitmap);
				}
				// A value of 0 or less shows the waypoint label instead of a distance. Example:
				// 12500 becomes 12.5 before getDistanceByUnit.
				distence = dataManager.selectRouteDistanceByGroupId(localGroupId);
				if(distence > 0){
					distence /=1000; //m to km
					viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distence));

				}else{
					viewHolder.groupDistance.setText(R.string.waypoint);
				}
				// The elapsed time is a String shown as it is; null leaves the field empty.
				String elapseTime =	dataManager.selectRouteElapsedTimeByGroupId(localGroupId);

				if(elapseTime != null){
					viewHolder.groupTime.setText(elapseTime);
				}else{
					viewHolder.groupTime.setText("");
				}
				viewHolder.likeCnt.setText("--");
				viewHolder.viewCnt.setText("--");

			}

			// A month header shows on the first row and on any row whose save month differs from
			// the row above. Example: three rows from one month followed by one from the next show
			// headers on rows 0 and 3 only.
			if(groupPosition ==0){
				setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
			}else{				
				if(DateUtil.getDateYYYY_MM(getGroup(groupPosition).getSaveDate()).equalsIgnoreCase(DateUtil.getDateYYYY_MM(getGroup(groupPosition-1).getSaveDate()))){
					setSection(viewHolder.section, "");
				}else{
					setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
				}
			}

			// Opens the route screen. Online, a row with a server id opens the shared screen by
			// server group id, and only when a route id exists; every other case opens the history
			// screen by local group id.
			viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if(isNetworkconnect){
						if(group.getGroupId().length() > 0 && list_type ==MINE ){

							if(group.getGroupId() !=null && group.getRouteInfo().getRouteID() != null ){
								Intent intent = new Intent(getBaseContext(), ZMRouteControllerShared.class);
								intent.putExtra("groupId", group.getGroupId());
								startActivity(intent);
							}

						}else{
							Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
							intent.putExtra("localrouteId",group.getLocalGroupId());              
							startActivity(intent);							
						}
					}else{
						Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
						intent.putExtra("localrouteId",group.getLocalGroupId());              
						startActivity(intent);
					}
				}
			});

			// The delete listener is set again on each bind, so it always refers to the group
			// shown in this row.
			convertView.findViewById(R.id.group_delete).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder  builder = new AlertDialog.Builder(IntegratedList.this);
					builder.setMessage(R.string.do_want_delete)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// A group with a server id is deleted only from the local database
							// when its user id differs from the current user's, and only from the
							// server, asynchronously, when it matches. A group without a server id
							// is deleted locally.
							if(group.getGroupId().length() > 0){ //share type workout
								if(!mashupManager.getUserId().equalsIgnoreCase(group.getUserId())){ // local workout
									dataManager.deleteGroup(new ZMID(group.getLocalGroupId())); //locaDB
								}else{ // server 그룹일때
									deleteSeverGroup(group.getGroupId());//serverDB
								}

							}else{ //local Workout
								dataManager.deleteGroup(new ZMID(group.getLocalGroupId())); 
							}
							// The row leaves both parallel lists at the position captured when it
							// was bound, whatever the server reply turns out to be.
							groupData.remove(currentPosition); 
							childData.remove(currentPosition); 
							notifyDataSetChanged();
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					builder.create().show();
				}
			});  

			return convertView;
		}
		public Waypoint getChild(int groupPosition, int childPosition) {
			return childData.get(groupPosition)
					.get(childPosition).get(NAME);
		}
		/**
		 * Fills a waypoint row and wires its detail and delete buttons, which capture child and
		 * both positions.
		 */
		public View getChildView(final int groupPosition,
				final int childPosition, 
				boolean isLastChild, 
				View convertView, 
				ViewGroup parent) {
			final Waypoint child = getChild(groupPosition, childPosition);
			final int currentChildPosition = childPosition; 
			final int currentGroupPosition = groupPosition;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)IntegratedList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.expandable_waypoint_list_row, null);

				viewHolder = new ViewHolder();
				viewHolder.waypointTitle = (TextView) convertView.findViewById(R.id.expandable_waypoint_row_title);	
				viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);		
				viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.expandable_waypoiont_row);
				viewHolder.groupDate  = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			// The address is set only when a tag is present, after parsing by mashupManager.
			if(child.getAddresTag() != null){
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddresTag()));
			}
			viewHolder.waypointTitle.setText(child.getTitle());
			String saveDate = DateUtil.getDateMMMType(child.getSaveDate());
			viewHolder.groupDate.setText(saveDate);
			// A waypoint with a server group id loads its first photo or its server thumbnail,
			// falling back to its category icon. A local one shows the icon first and then puts
			// any stored photo or thumbnail in its place.
			if(child.getGroupId().length() > 0){
				if(!child.getPhotoInfo().isEmpty()){ //server waypoint일때
					waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoID(), IntegratedList.this, viewHolder.waypointImageThumbnail);		
				}else{
					if(child.getWaypointId() != null){
						thumbImageLoader.DisplayImage(child.getWaypointId(),IntegratedList.this, viewHolder.waypointImageThumbnail);		
					}else{
						viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
					}
				}
			}else{
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				if(child.getPhotoImage() != null ){
					viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(child.getPhotoImage()));
				}else{
					if(child.getThumbImage() != null){
						viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(child.getThumbImage()));
					}else{
						viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
					}
				}
			}

			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Online rows with a server group id open the shared waypoint screen by server
					// ids; all other rows open the history screen by local waypoint id.
					if(isNetworkconnect){
						if(child.getGroupId().length() > 0 && list_type ==MINE){
							Intent intent = new Intent(getBaseContext(), ZMWaypointControllerShared.class);
							intent.putExtra("groupId", child.getGroupId());	  
							intent.putExtra("waypointId", child.getWaypointId());
							startActivity(intent);
						}else{
							Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
							intent.putExtra("localwaypointId",child.getLocalWaypointId());              
							startActivity(intent);							
						}
					}else{
						Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
						intent.putExtra("localwaypointId", child.getLocalWaypointId());              
						startActivity(intent);		
					}
				}
			});

			convertView.findViewById(R.id.expandable_waypoint_row_delete).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder  builder = new AlertDialog.Builder(IntegratedList.this);
					builder.setMessage(R.string.do_want_delete)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// The child row is removed first. When that leaves a group of waypoints
							// only (typeId 0) empty, as in the others list, the group is removed from
							// the list and the local database, and also from the server when the
							// waypoint had a server id. A workout with a route keeps its route.
							childData.get(currentGroupPosition).remove(currentChildPosition); 
							// A server waypoint goes to the asynchronous server delete, whose
							// success handler also removes the local row. A local one is deleted
							// from the database at once.
							if(child.getWaypointId() != null && child.getWaypointId().length() > 0){ //server waypoint cancel
								deleteWaypointToServer(child.getWaypointId(),child.getGroupId());
							}else{ //local waypoint delete
								dataManager.deleteWaypoint(new ZMID(child.getLocalGroupId()), child.getLocalWaypointId());     	 		
							}
							// The check reads the group at the same position, after the child was
							// removed above.
							if(childData.get(currentGroupPosition).isEmpty() && getGroup(currentGroupPosition).getTypeId() == 0){
								groupData.remove(currentGroupPosition); 
								childData.remove(currentGroupPosition); 
								dataManager.deleteGroup(new ZMID(child.getLocalGroupId()));		
								if(child.getWaypointId() != null && child.getWaypointId().length() > 0){ //server waypointList cancel
									deleteSeverGroup(child.getGroupId());	
								}
							} // if it equal null, delete parents group parents															
							notifyDataSetChanged();
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					builder.create().show(); 
				}

			});  

			return convertView;
		}

	}
	/**
	 * Adapter for the others list. Every row is shown as local and read from the database, with no
	 * server paths. Its private lists are reached directly by addOhterExList, as an inner class
	 * allows.
	 */
	class ZMOtherEXList extends SimpleExpandableListAdapter{
		private ArrayList<Map<String, Group>> otherGroupData;
		private ArrayList<List<Map<String, Waypoint>>> otherChildData;

		//생성자
		public ZMOtherEXList(Context context, 
				ArrayList<Map<String, Group>> groupData,
				int expandedGroupLayout, 
				String[] groupFrom,
				int[] groupTo, 
				ArrayList<List<Map<String, Waypoint>>> childData, 
				int childLayout, 
				String[] childFrom, 
				int[] childTo)
		{
			super(context, 
					groupData,
					expandedGroupLayout, 
					groupFrom, 
					groupTo, 
					childData, 
					childLayout, 
					childFrom, 
					childTo);
			this.otherGroupData = groupData;
			this.otherChildData = childData;

		}
		public Group getGroup(int groupPosition) {
			return otherGroupData.get(groupPosition).get("NAME");
		}
		private ViewHolder viewHolder;

		//해당 그룹의 그룹보기를 만들어줍니다.
		@Override
		public View getGroupView(final int groupPosition, 
				boolean isExpanded,
				View convertView, 
				ViewGroup parent) 
		{
			final Group group = getGroup(groupPosition);
			final int currentPosition = groupPosition;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)IntegratedList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.routeTitle);
				viewHolder.groupDate  = (TextView) convertView.findViewById(R.id.routeDate);
				viewHolder.groupMapthumbNail = (ImageView)convertView.findViewById(R.id.mapthmbnailImg);
				viewHolder.groupDistance = (TextView)convertView.findViewById(R.id.routeDistence);
				viewHolder.groupTime = (TextView)convertView.findViewById(R.id.routeElapsedTime);
				viewHolder.sharedType = (TextView)convertView.findViewById(R.id.routeShearedType);
				viewHolder.waypointCount = (TextView)convertView.findViewById(R.id.routeWaypointCount);
				viewHolder.section = (TextView) convertView.findViewById(R.id.listRowSection);
				viewHolder.likeCnt = (TextView)convertView.findViewById(R.id.routeLikeCount);
				viewHolder.viewCnt = (TextView)convertView.findViewById(R.id.routeViewCount);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.listRowLayout);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.listRow.setBackgroundResource(R.drawable.list_large_local_back);
			viewHolder.groupTitle.setText(group.getTitle());
			String saveDate = DateUtil.getDateMMMType(group.getSaveDate());
			viewHolder.groupDate.setText(saveDate);

			viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
			float distence = 0.00f;
			final ZMID localGroupId = new ZMID(group.getLocalGroupId());

			viewHolder.sharedType.setText(R.string.local);
			// A stored route thumbnail comes first; otherwise the first waypoint of
			// otherAllWaypoint in this group supplies a photo, thumbnail or category icon.
			Bitmap routeBitmap = 	dataManager.selectRouteThumbnailByGroupId(localGroupId);
			if(routeBitmap == null){
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_local_back);
				for (Waypoint waypoint : otherAllWaypoint) {
					if(waypoint.getLocalGroupId()	== group.getLocalGroupId()){
						if(waypoint.getPhotoImage() != null){
							viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(waypoint.getPhotoImage()));
						}else{
							if(waypoint.getThumbImage() != null ){
								viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(waypoint.getThumbImage()));
							}else{
								viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(waypoint.getCategoryId()));
							}
						}
						break;
					}
				}
			}else{
				viewHolder.groupMapthumbNail.setImageBitmap(routeBitmap);
			}

			// Same distance handling as the local branch of the own list: positive values are
			// divided by 1000, and other values show the waypoint label.
			distence = dataManager.selectRouteDistanceByGroupId(localGroupId);
			if(distence > 0){
				distence /=1000; //m to km
				viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distence));
			}else{
				viewHolder.groupDistance.setText(R.string.waypoint);
			}
			String elapseTime = dataManager.selectRouteElapsedTimeByGroupId(localGroupId);
			//Time
			if(elapseTime != null){
				viewHolder.groupTime.setText(elapseTime);
			}else{
				viewHolder.groupTime.setText("");
			}
			viewHolder.likeCnt.setText("--");
			viewHolder.viewCnt.setText("--");

			// Month headers follow the same rule as in the own list.
			if(groupPosition ==0){
				setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
			}else{				
				if(DateUtil.getDateYYYY_MM(getGroup(groupPosition).getSaveDate()).equalsIgnoreCase(DateUtil.getDateYYYY_MM(getGroup(groupPosition-1).getSaveDate()))){
					setSection(viewHolder.section, "");
				}else{
					setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
				}
			}

			// Only groups whose typeId is not 0 open the route history screen; for typeId 0 the
			// button does nothing.
			convertView.findViewById(R.id.route_detail).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(group.getTypeId() !=0){
						Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
						intent.putExtra("localrouteId",group.getLocalGroupId());              

						startActivity(intent);
					}
				}
			});

			convertView.findViewById(R.id.group_delete).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder  builder = new AlertDialog.Builder(IntegratedList.this);
					builder.setMessage(R.string.do_want_delete)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {

						// Removes the group from the local database and from both lists at the
						// bound position.
						public void onClick(DialogInterface dialog, int id) {
							dataManager.deleteGroup(new ZMID(group.getLocalGroupId())); //locaDB
							otherGroupData.remove(currentPosition); 
							otherChildData.remove(currentPosition); 
							notifyDataSetChanged();
						}

					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					builder.create().show(); 
				}
			}); 

			return convertView;
		}

		public Waypoint getChild(int groupPosition, int childPosition) {
			return otherChildData.get(groupPosition)
					.get(childPosition).get(NAME);
		}

		/**
		 * Fills a waypoint row of the others list; its detail button always opens the history
		 * screen by local waypoint id.
		 */
		public View getChildView(final int groupPosition,
				final int childPosition, 
				boolean isLastChild, 
				View convertView, 
				ViewGroup parent) 
		{
			final Waypoint child = getChild(groupPosition, childPosition);
			final int currentChildPosition = childPosition; 
			final int currentGroupPosition = groupPosition;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)IntegratedList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.expandable_waypoint_list_row, null);

				viewHolder = new ViewHolder();
				viewHolder.waypointTitle = (TextView) convertView.findViewById(R.id.expandable_waypoint_row_title);	
				viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);		
				viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.expandable_waypoiont_row);
				viewHolder.groupDate  = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			if(child.getAddresTag() != null){
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddresTag()));
			}
			viewHolder.waypointTitle.setText(child.getTitle());
			String saveDate = DateUtil.getDateMMMType(child.getSaveDate());
			viewHolder.groupDate.setText(saveDate);

			// Without a photo, the loop only checks that some waypoint in otherAllWaypoint shares
			// the child's local group id. The image then comes from the child's own thumbnail,
			// converted by mashupManager, or from its category icon.
			if(child.getPhotoImage() == null){
				for (Waypoint waypoint : otherAllWaypoint) {
					if(waypoint.getLocalGroupId()	== child.getLocalGroupId()){
						if(child.getThumbImage() != null ){
							viewHolder.waypointImageThumbnail.setImageBitmap(mashupManager.stringToBitmap(child.getThumbImage()));
						}else{
							viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
						}
						break;
					}
				}
			}else{
				// A photo is turned into bytes by SoapUtil.getVeiledServerBase64 and then decoded
				// by BitmapFactory.
				byte[] bitmapArray ;
				bitmapArray = SoapUtil.getVeiledServerBase64(child.getPhotoImage());
				ByteArrayInputStream imageStream =  new ByteArrayInputStream(bitmapArray);
				Bitmap theImage =	BitmapFactory.decodeStream(imageStream);
				viewHolder.waypointImageThumbnail.setImageBitmap(theImage);
			}

			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
					intent.putExtra("localwaypointId", child.getLocalWaypointId());              
					startActivity(intent);
				}
			});

			convertView.findViewById(R.id.expandable_waypoint_row_delete).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder  builder = new AlertDialog.Builder(IntegratedList.this);
					builder.setMessage(R.string.do_want_delete)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// The database row is deleted first, then the list row. When the group
							// has no children left and its typeId is 0, it is also removed from
							// both lists and the database; other empty groups stay as rows with no
							// children.
							dataManager.deleteWaypoint(new ZMID(child.getLocalGroupId()), child.getLocalWaypointId());     	 		
							otherChildData.get(currentGroupPosition).remove(currentChildPosition); 
							if(otherChildData.get(currentGroupPosition).isEmpty()){
								otherChildData.get(currentGroupPosition).clear();
								if(getGroup(currentGroupPosition).getTypeId() ==0){
									otherChildData.remove(currentGroupPosition);
									otherGroupData.remove(currentGroupPosition); 
									dataManager.deleteGroup(new ZMID(child.getLocalGroupId()));
								}
							} 
							notifyDataSetChanged();
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					builder.create().show(); 
				}

			});  

			return convertView;
		}
	}

	/**
	 * Asks the server to delete a group without waiting. The handler only reports failures and
	 * errors in a dialog; the list and the local database are not touched here.
	 */
	private void  deleteSeverGroup( String groupId) 
	{
		hikeGroupHandlerAsync.DeleteGroupInfo_V1(mashupManager.getUserId(),
				mashupManager.getUserPass(),
				groupId,
				SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum(),
				hikeGroupHandlerAsync.new DeleteGroupInfo_V1ResultHandler(){

			@Override
			protected void onResult(vResultSet result) {
				super.onResult(result);
				if(!result.getIsSuccess()){
					mashupManager.showAlertDialog(IntegratedList.this, result.getErrorMessage(), false);
				}
			}

			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
				mashupManager.showAlertDialog(IntegratedList.this, ex.getMessage(), false);
			}
		});
	}

	/**
	 * Holds the views of both row layouts. Group rows fill the group fields and child rows fill
	 * the waypoint fields, so in a new holder the other fields stay null.
	 */
	static class ViewHolder{
		ImageView groupMapthumbNail;
		ImageView route_detail;
		ImageView waypointImageThumbnail;
		TextView groupTitle;
		TextView routeIsGpsType;
		TextView section;
		TextView groupDate;
		TextView address;
		TextView sharedType;
		TextView groupDistance;
		TextView groupTime;
		TextView waypointTitle;
		TextView waypointCount;
		TextView viewCnt;
		TextView likeCnt;
		TextView commentCnt;
		LinearLayout listRow;
	}

	/**
	 * Empty text hides the header with GONE, so it takes no space; any other text shows it.
	 */
	private void setSection ( TextView sectionBox, String stringInput){
		if(stringInput.length() == 0){
			sectionBox.setVisibility(View.GONE);
		}else{
			sectionBox.setText(stringInput);
			sectionBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Deletes a waypoint on the server without waiting. On success, the server waypoint and group
	 * ids are mapped to local keys and the local row is deleted; on failure, the server's message
	 * is shown. Only onResult is overridden.
	 */
	private void deleteWaypointToServer(final String serverwaypointId, final String groupId)
	{
		wayPointHandlerAsync.DeleteWayPointInfo_V1(
				mashupManager.getUserId(), 
				mashupManager.getUserPass(),
				serverwaypointId,
				SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum(),				
				wayPointHandlerAsync.new  DeleteWayPointInfo_V1ResultHandler(){
					@Override
					protected void onResult(
							com.melrelio.soap.hike.waypoint.vResultSet result) {
						super.onResult(result);
						if(result.getIsSuccess()){//성공
							int waypointId= dataManager.selectLocalWaypointIdFromServerKey(serverwaypointId);
							int groupKey = dataManager.selectLocalGroupIdFromServerKey(groupId);
							dataManager.deleteWaypoint(new ZMID(groupKey), waypointId);     	 							
						}else{
							mashupManager.showAlertDialog(IntegratedList.this, result.getErrorMessage(), false);
						}

					}
				}		);
	}


	@Override
	protected void onStop(){
		super.onStop();
	}


	/**
	 * Loads the next own page once the last item is visible. Example: with 12 items and 6 visible,
	 * it fires when the first visible index reaches 6. Zero items never fire, and the lock blocks
	 * a second load while one runs. pageNumber is incremented before the task starts, so
	 * onPostExecute appends.
	 */
	private AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if(firstVisibleItem >= totalItemCount -visibleItemCount && totalItemCount !=0){
				if (!mLockListView) {
					if(maxPage>pageNumber){
						new RefreshData().execute(++pageNumber);	
					}
				}

			}
		}		
	};
	/**
	 * Uses the same end test for the others list, but with no lock: the next page comes from
	 * otherSetpage and is appended at once on the UI thread.
	 */
	private AbsListView.OnScrollListener otherScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if(firstVisibleItem >= totalItemCount -visibleItemCount && totalItemCount !=0){
				if(ohterMaxPage >ohterPageNumber){
					addOhterExList(	otherSetpage.get(++ohterPageNumber));
				
				}
			}
		}
	};


}
