/*
 * Shows an expandable list of route groups, each with its waypoints as child rows, built from
 * groups stored on the device and, when the device was online at creation, from a SOAP server. A
 * subclass supplies the local groups and the server's group list. RefreshData merges them on a
 * background thread and splits the result into pages of ten. It then fetches full server details
 * for the IDs on the requested page and hands that page to the UI thread. The first page installs
 * a new adapter, and each later page is appended when scrolling reaches the bottom; ZMEXList
 * inflates every row itself and picks thumbnails, distances and click targets by whether a group
 * has a server ID.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.Group;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/********************************************************************/
/** マイワーク一覧クラス                       */
/********************************************************************/
public abstract class AbstractCalendarExpandableList extends Activity{

	private ExpandableListView expandableListView;
	
	/**
	 * Single key under which each group or waypoint is stored in the one-entry maps that the
	 * adapter's getGroup and getChild read back.
	 */
	private static final String NAME = "NAME";

	/**
	 * One map per group row, holding the Group under NAME; index i here lines up with index i of
	 * childData.
	 */
	private ArrayList<Map<String, Group>> groupData;
	/**
	 * Waypoint rows for each group, in the same order as groupData; rebuilt for every page and
	 * then either handed to a new adapter or appended to the current one.
	 */
	private ArrayList<List<Map<String, Waypoint>>> childData;
	
	public MashupManager mashupManager;
	private WaypointPhotoImageLoader waypointImageLoader;
	private WaypointThumbImageLoader thumbImageLoader;
	private ZMEXList zmExList;
	/**
	 * Waypoints that the UI thread matches against groups; replaced by loadedWaypoint in
	 * onPostExecute, so the list the rows are built from changes only on the UI thread.
	 */
	private ArrayList<Waypoint> allWaypoint = new ArrayList<Waypoint>();
	/**
	 * Filled on the background thread with the local waypoints and, when online, the server
	 * waypoints of the requested page.
	 */
	private ArrayList<Waypoint> loadedWaypoint = new ArrayList<Waypoint>();
	protected int currentTab;
	public DataManager dataManager;
	private ImageLoader imageLoader;

	private HikeGroupHandler groupHandler = new HikeGroupHandler();
	/**
	 * Maps a page number, starting at 1, to a subList view of the sorted group list; setSubList
	 * rebuilds it on every load.
	 */
	private HashMap<Integer, List<Group>> setPage;

	/**
	 * Connectivity snapshot taken once in onCreate; it decides both whether the server is queried
	 * and which detail screen a click opens, even if connectivity changes later.
	 */
	private boolean isNetworkconnect;

    private static final int MY_WORKOUT = 0;//マイワーク
	/**
	 * Private and never assigned in this class, so it stays 0, which equals MY_WORKOUT; the
	 * list_type checks therefore come down to whether a group has a server ID.
	 */
	private int list_type;

	/**
	 * Page size, kept as a double so rowsDbCount/minGropRows in setSubList divides in floating
	 * point and Math.ceil can round a partial page up.
	 */
	final double minGropRows = 10.0;//one page rows

	/**
	 * Page most recently requested; starts at 1 and is pre-incremented by the scroll listener
	 * before each further load.
	 */
	private int pageNumber = 1;
	/**
	 * Set only when there are more than ten groups; otherwise it stays 0 and the scroll listener
	 * never requests another page.
	 */
	private int maxPage;

	/**
	 * Keeps the scroll listener from starting a second load while one is still running.
	 */
	private boolean mLockListView;

	/**
	 * The scroll listener is attached before the first load. Page 1 is then requested through
	 * RefreshData, whose onPostExecute sees pageNumber 1 and builds a fresh adapter.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.calendar_expandable_listview );
		dataManager = new DataManager(this);
		mashupManager = new MashupManager(this);
		expandableListView = (ExpandableListView) findViewById( R.id.expandable_workout );

		//check the network connection
		isNetworkconnect = dataManager.isConnection();
		
		imageLoader = new ImageLoader(this);
		this.waypointImageLoader = new WaypointPhotoImageLoader(this);
		thumbImageLoader = new WaypointThumbImageLoader(this);
		
		//for set scroll data.
		expandableListView.setOnScrollListener( workScrollListener );
		new RefreshData().execute(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 1. read all local waypoint data
	 * 2. get group info by GroupID list
	 * @param groupIds
	 * @return
	 */
	private ArrayList<Group> getGroupInfoListFromGroupIdList(String groupIds) {
		//Get waypoint in Local 
		loadedWaypoint = dataManager.selectAllWaypoint();

		//server groups to return
		ArrayList<Group> sumTotal = new ArrayList<Group>();
		// loadedWaypoint is reset to the local waypoints before the call, so server waypoints from
		// earlier pages are dropped and only this page's are appended. An unsuccessful result
		// returns the empty list. If any step throws, such as Integer.parseInt on a non-numeric
		// field, the stack trace is printed and the groups added before the failure are returned.
		try {
			//get serverGroupData by GroupID list
			GroupListResultSet groupInfoList = groupHandler.GetGroupInfoFromGroupIDList_V1(groupIds, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
			String sharedType;
			if(groupInfoList.getIsSuccess()){
				//add groups and their waypoints
				for(GroupInfoSet set : groupInfoList.getResultSet()) 
				{
					// The share field is compared numerically with SHARE_PRIVATE; every other
					// value is labelled public.
					if(Integer.parseInt(set.getShare()) == MashupManager.SHARE_PRIVATE){
						sharedType = "private";
					} else{
						sharedType = "public";
					}
					
					Group inGroup = new Group.Builder().groupId(set.getGroupID()).title(set.getTitle()).typeId(Integer.parseInt(set.getTypeID()))
														.saveDate(LocationUtil.stringDateToLongType(set.getSaveDate()))
														.saveDateGmt(LocationUtil.stringDateToLongType(set.getSaveDateGMT()))
														.sheredType(sharedType).readCount(Integer.parseInt(set.getReadCount()))
														.userId(set.getUserID()).likeCount(Integer.parseInt(set.getLikeCount()))
														.build();
					// The raw route and waypoint info sets are kept on the group because
					// getGroupView reads distance, elapsed time and thumbnail IDs from them.
					inGroup.setRouteInfo(set.getRouteInfo());
					inGroup.setWayPointInfoSets(set.getWayPointInfo());
					
					// Null entries are skipped. Every other entry becomes a Waypoint tagged with
					// this group's server ID, which the row builders compare against when
					// attaching children to groups.
					Vector<WayPointInfoSet> mVetorSet = set.getWayPointInfo();
					for(WayPointInfoSet wayPointInfoSet : mVetorSet){
						if(wayPointInfoSet != null){
							Waypoint inWay = new Waypoint.Builder().waypointId(wayPointInfoSet.getWayPointID()).groupId(set.getGroupID())
																	.title(wayPointInfoSet.getTitle()).addresTag(wayPointInfoSet.getAddressTag())
																	.photoInfo(wayPointInfoSet.getPhotoInfo()).categoryId(Integer.parseInt(wayPointInfoSet.getCategoryID()))
																	.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
																	.saveDateGmt(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDateGMT())).build();
							loadedWaypoint.add(inWay);
						}
					}
					sumTotal.add(inGroup);
				}
				return sumTotal;

			} else {
				return sumTotal;
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
			return sumTotal;
		}
	}
	
	/**
	 * Builds the rows for the page held in pageNumber: the server groups fetched for that page
	 * plus every group on the same page that has no server ID. Groups on the page with a non-empty
	 * ID are skipped because their full version is already in serverData. Both inputs are
	 * shallow-cloned, so the caller's list and map are not resized, while the Group objects
	 * themselves are shared.
	 */
	private ArrayList<Group> mergeServerNLocal(ArrayList<Group> serverData , HashMap<Integer, List<Group>> localData) {
		@SuppressWarnings("unchecked")
		ArrayList<Group> tmpServerData = (ArrayList<Group>) serverData.clone();
		@SuppressWarnings("unchecked")
		HashMap<Integer, List<Group>> tmpLocalData = (HashMap<Integer, List<Group>>) localData.clone();
		// Reads the page through the pageNumber field rather than a parameter; the scroll listener
		// pre-increments it before executing, so it names the page the task was started for.
		List<Group> mRouteData = tmpLocalData.get(pageNumber);

		ArrayList<Group> addLocalDate = new ArrayList<Group>();
		for(Group mGroup : mRouteData) {
			if(mGroup.getGroupId() != null && mGroup.getGroupId().length() >= 1) {
				//not add server Data
			} else {
				addLocalDate.add(mGroup);
			}
		}
		tmpServerData.addAll(addLocalDate);

		GroupDateCompar graterDate = new GroupDateCompar();
		// Sorted with GroupDateCompar and then reversed, the same order sortNpageGroup gives, so
		// the server and local rows of one page interleave in the order used to page them.
		Collections.sort(tmpServerData, graterDate); 
		Collections.reverse(tmpServerData);
		
		return tmpServerData;
	}
	
	/**
	 * マイワークのsection設定メソッド
	 * @param section
	 * @param textValue
	 */
	private void setSection(TextView section, String textValue){
		// An empty string hides the month header on rows that continue the previous row's month.
		// Any other text shows it, which also undoes an earlier GONE on a recycled row.
		if(textValue.length() == 0) {
			section.setVisibility(View.GONE);
		} else {
			section.setText(textValue);
			section.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * onStop handler
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * set Main ExpandableList
	 * @param groups
	 */
	private void setListItem(ArrayList<Group> groups) {
		// Builds the first page and installs a new ZMEXList, replacing any previous adapter; later
		// pages go through addExList instead.
		this.groupData = new ArrayList<Map<String, Group>>();
		this.childData = new ArrayList<List<Map<String, Waypoint>>>();
		
		for(Group group : groups) { 
			// Null server IDs become empty strings, so the length() checks in the adapter and the
			// equalsIgnoreCase match below never see null.
			if(group.getGroupId() == null) {
				group.setGroupId("");
			}
			Map<String, Group> curGroupMap = new HashMap<String, Group>(); 
			curGroupMap.put(NAME, group);
			this.groupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			// Every waypoint is checked against every group, so the cost is groups times
			// waypoints. A waypoint becomes a child when its local group ID equals the group's by
			// == and its server ID matches ignoring case.
			for( Waypoint waypoint : allWaypoint ) {
				if(waypoint.getGroupId() == null) {
					waypoint.setGroupId("");
				}
				if(group.getLocalGroupId() == waypoint.getLocalGroupId() && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())){
					Map<String, Waypoint> curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			this.childData.add(children);
		}
		// Layout IDs are 0 and the from/to mappings are null because getGroupView and getChildView
		// inflate and fill their own layouts instead of using the base adapter's binding.
		zmExList = new ZMEXList(
				this, this.groupData, 0,
				null, null, this.childData, 0,
				null, null);
		expandableListView.setAdapter(zmExList);
	}
	
	/**
	 * Splits the sorted list into pages of ten as subList views that stay backed by
	 * childArrayList. Example with 25 groups: ceil(25/10.0) = 3 pages and maxPage = 3. Page 1 is
	 * 0..10 and page 2 is 10..20; page 3 first tries 20..30, which throws, so the catch falls back
	 * to 20..25.
	 */
	private HashMap<Integer, List<Group>> setSubList(ArrayList<Group> childArrayList) {
		int rowsDbCount = childArrayList.size();
		HashMap<Integer, List<Group>> setPage = new HashMap<Integer, List<Group>>();
		// With ten or fewer groups, exactly 10 included because the test is strict, everything is
		// page 1 and maxPage is left unchanged.
		if(minGropRows < rowsDbCount) {
			int totalNumOfPage = (int) Math.ceil(rowsDbCount/minGropRows);
			this.maxPage = totalNumOfPage;
			int start = 0;
			for (int page = 1; page <= totalNumOfPage; page++) {
		    	int end = (int) (page*minGropRows);
				try {
					List<Group> tmpList = childArrayList.subList(start, end);
		    		setPage.put(page, tmpList);
				} catch (Exception e) {
		    		setPage.put(page, childArrayList.subList(start, rowsDbCount));
				}
				start = end;
			}	
		}else {
		    setPage.put(1, childArrayList);
		}
		return setPage;
	}
	
	/**
	 * Sorts the given list in place and returns that same list, in the reverse of
	 * GroupDateCompar's order.
	 */
	private ArrayList<Group> sortNpageGroup(ArrayList<Group> localGroup) {
		GroupDateCompar graterDate = new GroupDateCompar();
		Collections.sort(localGroup, graterDate); 
		Collections.reverse(localGroup);
		return localGroup;
	}

	/**
	 * get serverID from paged List 
	 * @param list
	 * @return
	 */
	private String showPagedList(List<Group> list) {
		// Joins the server IDs of a page with "|" and skips groups without one. For IDs A, none, B
		// it yields "A|B", and a page of only local groups yields an empty string.
		String str = "";
		for(Group mGroup : list){
			if(mGroup.getGroupId() != null && mGroup.getGroupId().length() > 0){
				if(str.length() != 0){ str += "|"; };
				str += mGroup.getGroupId();
			}
		}
		return str;
	}
	
	/**
	 * adds the server groups (ID, user, save dates) to the local list
	 * @param server
	 * @param local
	 * @return
	 */
	private ArrayList<Group> sumGroup(Vector<GroupInfoSet> server, ArrayList<Group> local) {
		// Appends to the list it is given and returns that same list. Each server group becomes a
		// stub with only ID, user and save dates, which is enough for sorting and paging; full
		// details are fetched later, only for the page shown.
		for(GroupInfoSet set : server) {
			Group inGroup = new Group.Builder().groupId(set.getGroupID()).userId(set.getUserID()).saveDate(LocationUtil.stringDateToLongType(set.getSaveDate()))
												.saveDateGmt(LocationUtil.stringDateToLongType(set.getSaveDateGMT())).build();
			local.add(inGroup);
		}
		return local;
	}

	/**
	 * Loads the next page when the bottom of the list comes into view.
	 */
	AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//nop
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Rows that do not fit on screen at once; when the first visible row reaches this, the
			// last row is visible. Example: 12 rows with 5 visible gives 7, so a first visible row
			// of 7 shows rows 7 to 11 and triggers a load. The totalItemCount check stops an empty
			// list from firing.
			int overMaxitem = totalItemCount - visibleItemCount;
			
			//　表示しているセルの位置が最大値（セルの個数-1）の時更新処理をする
			if ((firstVisibleItem >= overMaxitem) && totalItemCount != 0) {
				
				// データの取得中、または最後のページまで取得している時は更新処理をしない
				if (!mLockListView && maxPage > pageNumber) {
					RefreshData mTask = new RefreshData();
					// Pre-increment so the task and onPostExecute both see the new page.
					// mLockListView is set in onPreExecute and cleared in onPostExecute, so one
					// scroll burst does not start several tasks.
					mTask.execute(++pageNumber);
				}
			}
		}
	};

	/**
	 * Loads one page: the Integer parameter is the page number and the result is that page's group
	 * rows. doInBackground only prepares lists, and the adapter data is changed only in
	 * onPostExecute on the UI thread.
	 */
	class RefreshData extends AsyncTask<Integer, Void, ArrayList<Group>> {
	    @Override
	    protected void onPostExecute( ArrayList<Group> result ) {
	        super.onPostExecute( result );
	        // Publishes the waypoints gathered in the background before rows are built, because
	        // setListItem and addExList match children against allWaypoint.
	        allWaypoint = loadedWaypoint;
	        // Page 1 replaces the adapter and any other page is appended. This relies on
	        // pageNumber still holding the page this task was started for.
	        if( ((Integer)pageNumber).intValue() != 1 ) {
	            addExList( result );//add
	        } else {
	        	setListItem( result );
			}
	        mLockListView = false;
	    }

	    @Override
	    protected ArrayList<Group> doInBackground( Integer ... params ) {
	    	// The lock is set in onPreExecute, and it is released only in
	    	// onPostExecute.
	    	ArrayList<Group> sumLocalNServer = getLocalGroupData();
	    	loadedWaypoint = dataManager.selectAllWaypoint();
	    	
			// Local groups are sorted and paged first, so the offline path below has pages even
			// when the server is never asked.
			sumLocalNServer = sortNpageGroup(sumLocalNServer);
			setPage = setSubList(sumLocalNServer);
	    	
			if(isNetworkconnect) {
		    	GroupListResultSet serverGroupID = getServerGroupList();
		    	if(null != serverGroupID ) {
		    		if(serverGroupID.getIsSuccess()) {
				    	// Server stubs are added to the local list, and the whole set is re-sorted
				    	// and re-paged, so each page mixes server and local groups in one combined
				    	// order.
				    	sumLocalNServer = sumGroup(serverGroupID.getResultSet(), sumLocalNServer);
						sumLocalNServer = sortNpageGroup(sumLocalNServer);
						setPage= setSubList(sumLocalNServer);

						// Only the server IDs on the requested page are sent for full details, so
						// each request covers at most ten groups.
						List<Group> routeGourpID = setPage.get(params[0]);
						String sabmitStr = showPagedList(routeGourpID);
						ArrayList<Group> routeData = getGroupInfoListFromGroupIdList(sabmitStr);//get serverData
						@SuppressWarnings("unchecked")
						ArrayList<Group> serverData = (ArrayList<Group>) sumLocalNServer.clone();
						serverData.addAll(routeData);

				    	// Returns the fetched server groups plus the page's local-only groups. A
				    	// page group with a server ID that does not come back in the details is
				    	// left out of the result.
				    	return mergeServerNLocal (routeData, setPage);
		    		}
		    	}
			}
	        // Offline, or when the server call fails, the requested page of the sorted local list
	        // is returned.
	        List<Group> localPage = setPage.get(params[0]);
	        return localPage != null ? new ArrayList<Group>(localPage) : new ArrayList<Group>();
	    }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        mLockListView = true;
	    }
	    
	    @Override
	    protected void onCancelled() {
	        Toast.makeText(AbstractCalendarExpandableList.this, "cancel", 100).show();
	        super.onCancelled();
	    }
	}
	
	/**
	 * Supplies the groups stored on the device. It runs on the background thread, and the returned
	 * list is sorted in place and has server stubs appended to it.
	 */
	abstract public ArrayList<Group> getLocalGroupData();
	/**
	 * Supplies the server's group list, also on the background thread; a null or unsuccessful
	 * result makes the load use the local groups only.
	 */
	abstract public GroupListResultSet getServerGroupList();

	/*
	 * prepare adapter of expandable list view
	 */
	class ZMEXList extends SimpleExpandableListAdapter {
		
		/**
		 * Keeps the lists passed at construction; addExList appends to these, and getGroup and
		 * getChild read from them.
		 */
		ArrayList<Map<String, Group>> groupData;
		ArrayList<List<Map<String, Waypoint>>> childData;
		
		/**
		 * One holder field shared by group and child rows; each getGroupView or getChildView call
		 * reassigns it from the current row before using it.
		 */
		ViewHolder viewHolder;

		public ZMEXList(Context context, ArrayList<Map<String, Group>> groupData, int expandedGroupLayout,
				String[] groupFrom, int[] groupTo, ArrayList<List<Map<String, Waypoint>>> childData, int childLayout,
				String[] childFrom, int[] childTo) {
			super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
			this.groupData = groupData;
			this.childData = childData;
		}
		
		@Override
		public Group getGroup(int groupPosition) {
			return groupData.get(groupPosition).get(NAME);
		}
		
		/**
		 * MyWork 一覧　グループ行
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// New rows inflate the group layout and keep their views in a ViewHolder stored as the
			// tag. Recycled rows reuse that tag, so most fields below are set on both branches to
			// overwrite what the row showed for its previous group.
			final Group group = getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_list_row,null);
				viewHolder = new ViewHolder();
				viewHolder.groupTitle = ((TextView) convertView.findViewById(R.id.routeTitle));
				viewHolder.groupDate = ((TextView) convertView.findViewById(R.id.routeDate));
				viewHolder.groupMapthumbNail = ((ImageView) convertView.findViewById(R.id.mapthmbnailImg));
				viewHolder.groupDelete = ((ImageView) convertView.findViewById(R.id.group_delete));
				viewHolder.groupDistance = ((TextView) convertView.findViewById(R.id.routeDistence));
				viewHolder.groupTime = ((TextView)convertView.findViewById(R.id.routeElapsedTime));
				viewHolder.sharedType = ((TextView)convertView.findViewById(R.id.routeShearedType));
				viewHolder.waypointCount = ((TextView)convertView.findViewById(R.id.routeWaypointCount));
				viewHolder.section = ((TextView) convertView.findViewById(R.id.listRowSection));
				viewHolder.likeCnt = ((TextView) convertView.findViewById(R.id.routeLikeCount));
				viewHolder.viewCnt = ((TextView) convertView.findViewById(R.id.routeViewCount));
				viewHolder.listRow = ((LinearLayout) convertView.findViewById(R.id.listRowLayout));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.groupTitle.setText(group.getTitle());
			viewHolder.groupDate.setText(DateUtil.getDateMMMType(group.getSaveDate()));
			viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
			
			viewHolder.groupDelete.setVisibility(View.GONE);
			// Rows with a server ID take route data from the info sets fetched from the server.
			// Rows without one read distance, time and thumbnail from local storage by local group
			// ID, and show "--" for likes and views.
			if(group.getGroupId().length() > 0 && list_type == MY_WORKOUT) {
				viewHolder.sharedType.setText(group.getSheredType());
				viewHolder.listRow.setBackgroundColor(Color.GRAY);
				// Thumbnail order for a server group: the route image by route ID, else the first
				// waypoint's first photo, else that waypoint's thumbnail by ID, else its category
				// icon. A route info set with no distance shows the waypoint label instead of a km
				// value.
				RouteInfoSet routeInfoSet = group.getRouteInfo();
				if (routeInfoSet != null){
					if (routeInfoSet.getDistance() != null){
						viewHolder.groupDistance.setText(routeInfoSet.getDistance() + " km");
					} else {
						viewHolder.groupDistance.setText(R.string.waypoint);
					}
					
					if (routeInfoSet.getElapsedTime() != null){
						viewHolder.groupTime.setText(DateUtil.getElapseTimeString(Integer.parseInt(routeInfoSet.getElapsedTime())));
					} else {
						viewHolder.groupTime.setText("");
					}
					
					if (routeInfoSet.getRouteID() != null){
						imageLoader.DisplayImage(routeInfoSet.getRouteID(), AbstractCalendarExpandableList.this, viewHolder.groupMapthumbNail);
					} else {
						Vector<WayPointInfoSet> wayPointInfoSets = group.getWayPointInfoSets();
						if(wayPointInfoSets.get(0).getPhotoInfo().size() > 0){
							waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoID(), AbstractCalendarExpandableList.this, viewHolder.groupMapthumbNail);
						} else if (wayPointInfoSets.get(0).getWayPointID() != null){
							thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWayPointID(), AbstractCalendarExpandableList.this, viewHolder.groupMapthumbNail);
						} else {
							viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(Integer.parseInt(wayPointInfoSets.get(0).getCategoryID())));
						}
					}
				} else {
					viewHolder.groupDistance.setText(R.string.waypoint);
					viewHolder.groupTime.setText("");
					viewHolder.groupMapthumbNail.setImageDrawable(null);
				}
				
				viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
				viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));

			} else {
				viewHolder.sharedType.setText("Local");
				viewHolder.listRow.setBackgroundColor(Color.DKGRAY);
				// Local thumbnail order: the stored route thumbnail, else the first waypoint in
				// allWaypoint with the same local group ID, showing its photo, then its thumbnail,
				// then its category icon.
				ZMID routeID = new ZMID(group.getLocalGroupId());
				Bitmap routeImage = dataManager.selectRouteThumbnailByGroupId(routeID);
				if (routeImage == null){
					// no route thumbnail: use the first waypoint of this group
					for(Waypoint myWaypoint : allWaypoint) {
						if(myWaypoint.getLocalGroupId() == group.getLocalGroupId()) {
							if(myWaypoint.getPhotoImage() != null){
								viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(myWaypoint.getPhotoImage()));
							} else if (myWaypoint.getThumbImage() != null) {
								viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(myWaypoint.getThumbImage()));
							} else {
								viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(myWaypoint.getCategoryId()));
							}
							break;
						}
					}
				} else {
					viewHolder.groupMapthumbNail.setImageBitmap(routeImage);
				}

				float distance = dataManager.selectRouteDistanceByGroupId(routeID); 
				if (distance > 0){
					// The stored distance is divided by 1000 before unit formatting, so 2500
					// becomes 2.5; zero or a negative value shows the waypoint label instead.
					viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distance/1000));
				} else {
					viewHolder.groupDistance.setText(R.string.waypoint);
				}
				
				String elapsedTime = dataManager.selectRouteElapsedTimeByGroupId(routeID);
				if (elapsedTime != null){
					viewHolder.groupTime.setText(elapsedTime);
				} else {
					viewHolder.groupTime.setText(R.string.waypoint);
				}
				
				viewHolder.likeCnt.setText("--");
				viewHolder.viewCnt.setText("--");
			}
			
			// A year-month header is shown on the first row and on any row whose month differs
			// from the row above, so adjacent rows from one month share a single header.
			if (groupPosition ==0) {
				setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
			}
			else {
				if (DateUtil.getDateYYYY_MM(getGroup(groupPosition).getSaveDate())
					.equalsIgnoreCase(DateUtil.getDateYYYY_MM(getGroup(groupPosition-1).getSaveDate()))) {
					setSection(viewHolder.section, "");
				}
				else {
					setSection(viewHolder.section, DateUtil.getDateYYYY_MM(group.getSaveDate()));
				}
			}


			//put information function
			View groupDetail = convertView.findViewById(R.id.route_detail);
			// Online, a group with a server ID opens the shared route screen by that ID; offline,
			// or without a server ID, the history screen opens by local ID. A type ID of 0 opens
			// nothing in either case.
			groupDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNetworkconnect){
						if (group.getGroupId().length() > 0 && list_type == MY_WORKOUT) {
							if(group.getTypeId() != 0) {
								Intent intent = new Intent(getBaseContext(), ZMRouteControllerShared.class);
								intent.putExtra("groupId", group.getGroupId());
								startActivity(intent);
							}
						} else {
							if(group.getTypeId() != 0) {
								Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
								intent.putExtra("localrouteId", group.getLocalGroupId());
								startActivity(intent);
							}
						}
					} else {
						if(group.getTypeId() != 0) {
							Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
							intent.putExtra("localrouteId", group.getLocalGroupId());
							startActivity(intent);
						}
					}
				}
			});
			return convertView;
		}
		
		@Override
		public Waypoint getChild(int groupPosition, int childPosition) {
			return childData.get(groupPosition).get(childPosition).get(NAME);
		}
		
		/**
		 *マイワーク一覧　Waypoint 情報
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows follow the same inflate-or-recycle pattern with the waypoint layout; the
			// holder's groupDelete, listRow and groupDate fields point to views of that layout.
			final Waypoint child = getChild( groupPosition, childPosition );
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_waypoint_list_row, null);
				
				viewHolder = new ViewHolder();
				
				viewHolder.waypointTitle = ((TextView) convertView.findViewById(R.id.expandable_waypoint_row_title));
				viewHolder.waypointImageThumbnail = ((ImageView) convertView.findViewById(R.id.expandable_waypoint_thumbNail));
				viewHolder.groupDelete = ((ImageView) convertView.findViewById(R.id.expandable_waypoint_detail));
				viewHolder.address = ((TextView) convertView.findViewById(R.id.expandable_waypoint_row_address));
				viewHolder.listRow = ((LinearLayout) convertView.findViewById(R.id.expandable_waypoiont_row));
				viewHolder.groupDate = ((TextView) convertView.findViewById(R.id.expandable_waypoint_row_savedate));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if(child.getAddresTag() != null){
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddresTag()));
			} else {
				viewHolder.address.setText("");
			}
			viewHolder.waypointTitle.setText(child.getTitle());
			viewHolder.groupDelete.setVisibility(View.GONE);
			viewHolder.groupDate.setText(DateUtil.getDateMMMType(child.getSaveDate()));
			
			// A waypoint with a server ID loads its image by photo ID, then by waypoint ID, and
			// otherwise shows the category icon. A local waypoint shows its stored photo or
			// thumbnail through SoapUtil.getBitmap, and otherwise the icon.
			if(child.getGroupId().length() > 0) {
				viewHolder.listRow.setBackgroundColor(Color.GRAY);
				if(child.getPhotoInfo().size() > 0){
					waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoID(),
										AbstractCalendarExpandableList.this, viewHolder.waypointImageThumbnail);
				} else if (child.getWaypointId() != null) {
					thumbImageLoader.DisplayImage(child.getWaypointId(),
										AbstractCalendarExpandableList.this, viewHolder.waypointImageThumbnail);
				} else {
					viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				}
			} else {
				viewHolder.listRow.setBackgroundColor(Color.DKGRAY);
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				if (child.getPhotoImage() != null){
					viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(child.getPhotoImage()));
				} else if (child.getThumbImage() != null){
					viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(child.getThumbImage()));
				} else {
					viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
				}
			}
			
			//put information function	
			View waypointDetail = convertView.findViewById(R.id.expandable_waypoint_detail);
			waypointDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Online, a waypoint with a server ID opens the shared waypoint screen with
					// both its group and waypoint IDs; otherwise the history screen opens by local
					// waypoint ID.
					if (isNetworkconnect){
						if (child.getGroupId().length() > 0 && list_type == MY_WORKOUT) {
							Intent intent = new Intent(getBaseContext(), ZMWaypointControllerShared.class);
							intent.putExtra("groupId", child.getGroupId());
							intent.putExtra("waypointId", child.getWaypointId());
							startActivity(intent);
						} else {
							//local history
							Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
							intent.putExtra("localwaypointId", child.getLocalWaypointId());
							startActivity(intent);
						}
					} else {
						//local history
						Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
						intent.putExtra("localwaypointId", child.getLocalWaypointId());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}
	

	/**
	 * Builds the rows for a later page the same way setListItem does, matching children against
	 * allWaypoint, but appends them to the current adapter instead of replacing it.
	 */
	private void addExList(ArrayList<Group> groups) {
		this.groupData = new ArrayList<Map<String, Group>>();
		this.childData = new ArrayList<List<Map<String, Waypoint>>>();
		
		for(Group group : groups) { 
			if(group.getGroupId() == null) {
				group.setGroupId("");
			}
			Map<String, Group> curGroupMap = new HashMap<String, Group>(); 
			curGroupMap.put(NAME, group);
			this.groupData.add(curGroupMap);
			List<Map<String, Waypoint>> children = new ArrayList<Map<String, Waypoint>>();
			for( Waypoint waypoint : allWaypoint ) {
				if(waypoint.getGroupId() == null) {
					waypoint.setGroupId("");
				}
				if(group.getLocalGroupId() == waypoint.getLocalGroupId() && group.getGroupId().equalsIgnoreCase(waypoint.getGroupId())){
					Map<String, Waypoint> curChildMap = new HashMap<String, Waypoint>();
					curChildMap.put(NAME, waypoint);
					children.add(curChildMap);
				}
			}
			this.childData.add(children);
		}
		
		//append to adapter
		zmExList.childData.addAll(this.childData);
		zmExList.groupData.addAll(this.groupData);
		zmExList.notifyDataSetChanged();
	}
	
	//For viewholder pattern
	static class  ViewHolder {
		//Route row form
		TextView groupTitle;
		TextView groupDate;
		TextView waypointCount;
		ImageView groupMapthumbNail;
		ImageView groupDelete;
		TextView groupDistance;
		TextView groupTime;
		TextView sharedType;
		TextView section;
		TextView likeCnt;
		TextView viewCnt;
		LinearLayout listRow;
		
		//waypoint row form
		TextView waypointTitle;
		/**
		 * Filled only for child rows, which also reuse groupDate, groupDelete and listRow from the
		 * route fields and leave the other route fields unset.
		 */
		ImageView waypointImageThumbnail;
		TextView address;
	}
}
