/*
 * Shows a weekly ranking of shared workouts in an expandable list, with one group per workout and
 * one child per waypoint. onCreate picks a reference date, and the week buttons move it one week
 * at a time. Each move calls getBestWorkout, which fetches that week's groups and route details on
 * a worker thread and posts them to the handler with a request number. The handler drops stale
 * replies, and setListItem then builds the parallel group and child lists behind a new
 * ZmExpandBestAdapter. That adapter draws the first three groups as ranked rows and the rest as
 * plain rows, and opens route, waypoint or profile screens on tap.
 */
package com.melrelio.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.bestworkout.GroupInfoSet;
import com.melrelio.soap.hike.bestworkout.GroupListResultSet;
import com.melrelio.soap.hike.bestworkout.PhotoInfoSet;
import com.melrelio.soap.hike.bestworkout.WayPointInfoSet;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soapwrapper.BestWorkoutWrapper;
import com.melrelio.soapwrapper.MemberUserWrapper;
import com.melrelio.soapwrapper.RouteWrapper;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandPhoto;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;
import com.melrelio.vo.RouteRowWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BestWorkoutExpandableList extends Activity{
	/**
	 * Reference calendar for the shown week. The week buttons shift it by whole weeks, and the
	 * label methods work on clones of it so they never move it.
	 */
	private Calendar now;
	private ExpandableListView expandableBestWorkout;
	/**
	 * Date sent to the best-workout service, built from now as month-day-year with the month made
	 * one-based.
	 */
	private String dTime;
	private ArrayList<List<Map<String,ExpandWaypoint>>> childData;
	private ArrayList<Map<String,ExpandGroupVo>> groupData;
	private AdManager adManager;
	/**
	 * Offset in weeks from the starting week: zero at start and negative after going back. The
	 * next-week button is visible only while it is below zero.
	 */
	private int week = 0;
	/**
	 * Weekday of now as Calendar numbers it, Sunday 1 to Saturday 7. It is set once, and since
	 * every later shift of now is by whole weeks, it stays correct for each new now.
	 */
	private int dayOfWeek;
	private ImageButton nextWeekImgButton;
	private TextView thisWeek;
	private TextView viewTitle;
	/**
	 * Progress dialog of the latest request; the handler dismisses it and clears the field.
	 */
	private ProgressDialog show;
	/**
	 * Raised in getBestWorkout before each worker starts and compared in the handler, so only the
	 * newest reply is shown.
	 */
	private int requestCount;
	private DataManager dataManager;

	/**
	 * Sets up views and ads, picks the reference date, starts the first fetch and sets the week
	 * label. dayOfWeek must be assigned before getWeekDate runs, since both label methods read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mashup_best_center_ver2);


		nextWeekImgButton = (ImageButton)findViewById(R.id.nextWeekImgButton);
		adManager = new AdManager(this,(LinearLayout)findViewById(R.id.lin));
		adManager.startAd();

		expandableBestWorkout = (ExpandableListView)findViewById(R.id.expandableBestWorkout);
		viewTitle = (TextView)findViewById(R.id.viewTitle);
		thisWeek = (TextView)findViewById(R.id.thisWeek);
		dataManager = new DataManager(this);

		now = Calendar.getInstance();

		if(now.get(Calendar.DAY_OF_WEEK) > 0){
			// Calendar numbers Sunday 1 to Saturday 7, so 3 or more means Tuesday to Saturday, and
			// today's date is sent as it is.
			if(now.get(Calendar.DAY_OF_WEEK) >= 3){
				dTime =  (now.get(Calendar.MONTH)+1) +"-"+ now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);
			}else{
				// On Sunday or Monday the reference moves back one week before the date is built.
				// Example: on a Monday, DAY_OF_WEEK stays 2 but now lands on the Monday seven days
				// earlier.
				now.add(Calendar.WEEK_OF_YEAR, -1);
				dTime =  (now.get(Calendar.MONTH)+1) +"-"+ now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);
			}

		}

		getBestWorkout(dTime);
		// Read after the possible one-week shift; a shift by whole weeks keeps the weekday, so the
		// value is the same either way.
		dayOfWeek = now.get(Calendar.DAY_OF_WEEK);

		// The start is the newest week, so there is no later week to move to yet.
		nextWeekImgButton.setVisibility(View.INVISIBLE);
		thisWeek.setText(getWeekDate());

	}
	/**
	 * Stops the ads started in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		adManager.stopAd();
	};
	/**
	 * Moves the reference one week forward, refetches and relabels. The button is hidden again
	 * once week climbs back to zero.
	 */
	public void onNextWeek(View v){
		now.add(Calendar.WEEK_OF_YEAR, 1);
		week++;

		if(week < 0){
			nextWeekImgButton.setVisibility(View.VISIBLE);
		}
		else{
			nextWeekImgButton.setVisibility(View.INVISIBLE);
		}

		// Same month-day-year format as onCreate; Calendar months count from zero, hence the +1.
		dTime =  (now.get(Calendar.MONTH)+1) +"-"+  now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);
		getBestWorkout(dTime);

		thisWeek.setText(getWeekDate());

	}
	/**
	 * Joins the two labels as month/day ~ month/day, both derived from now and the fixed
	 * dayOfWeek.
	 */
	public String getWeekDate(){

		String weekText =  getStartWeekDate(dayOfWeek) + " ~ " + getEndWeekDate(dayOfWeek);

		return weekText;
	}

	/**
	 * Ends the label on the Sunday after the Monday that getStartWeekDate picks. It counts from a
	 * clone set one week before now.
	 */
	public String getEndWeekDate(int dayOfWeek){
		Calendar calendar = (Calendar) now.clone();
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		// amount is 8 minus dayOfWeek. Example: Wednesday (4) gives 4, and Wednesday plus 4 days
		// is Sunday; Monday (2) gives 6, Monday to Sunday; Sunday (1) gives 7, the next Sunday.
		int amount = 7 -(dayOfWeek-1);
		calendar.add(Calendar.DATE, amount);

		String dateStr = calendar.get(Calendar.MONTH)+1 +"/"+calendar.get(Calendar.DAY_OF_MONTH);
		return dateStr;
	}
	/**
	 * Starts the label on a Monday, working on a clone one week before now.
	 */
	public String getStartWeekDate(int dayOfWeek){
		Calendar calendar = (Calendar) now.clone();
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		// Moves back dayOfWeek minus 2 days. Example: Wednesday (4) goes back 2 days to Monday;
		// Monday (2) stays; Sunday (1) gives -(-1), one day forward to Monday.
		calendar.add(Calendar.DATE, -(dayOfWeek-2));

		String dateStr =  calendar.get(Calendar.MONTH)+1 +"/"+calendar.get(Calendar.DAY_OF_MONTH);
		return dateStr;
	}
	/**
	 * Moves the reference one week back, refetches and relabels. Once week is negative the
	 * next-week button shows again.
	 */
	public void onPerviousWeek(View v){
		now.add(Calendar.WEEK_OF_YEAR, -1);;
		week--;
		if(week < 0){
			nextWeekImgButton.setVisibility(View.VISIBLE);
		}
		dTime =  ((now.get(Calendar.MONTH)+1) +"-"+  now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR));
		getBestWorkout(dTime);
		thisWeek.setText(getWeekDate());
	}
	/**
	 * Built with no Looper argument while the activity is constructed, so it is bound to the UI
	 * thread and handleMessage runs there. The worker in getBestWorkout posts its results here.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the result of the latest request is shown; older results are ignored.
			if(msg.arg1 != requestCount){
				return;
			}
			// The worker puts its group list in obj; the unchecked cast holds because
			// getBestWorkout only sends an ArrayList of ExpandGroupVo.
			ArrayList<ExpandGroupVo> groupList = (ArrayList<ExpandGroupVo>) msg.obj;
			// An empty result sets an empty adapter, so the list matches the week label.
			setListItem(groupList);
			// Only the newest reply gets this far, and show holds that request's dialog; the null
			// check covers a field that was already cleared.
			if(show != null){
				show.dismiss();
				show = null;
			}
		}

	};

	/**
	 * Key under which each group and child map stores its single item. The adapter reads the items
	 * back through its own NAME, which has the same text.
	 */
	private static final String NAME = "NAME";
	/**
	 * Shows a cancelable progress dialog, then fetches the week's best workouts on a new thread.
	 * The reply goes to the handler, tagged with this call's request number. When the service
	 * returns null, no message is sent, so the old list stays and the dialog stays until the user
	 * cancels it.
	 */
	private void getBestWorkout(final String dTime){
		show = ProgressDialog.show(this, "", "" + getResources().getString(R.string.please_wait_for_a_second), true, true);
		// Taken before the thread starts and captured as final, so each worker keeps the number of
		// the call that made it even after later calls raise requestCount.
		final int request = ++requestCount;
		Thread t = new Thread(){
			// Per-group scratch values kept as fields of the worker, so they persist across loop
			// passes and are reset at the top of each pass.
			private RouteInfoResultSet serverRouteInfo;
			private float distance;
			private int elapsedTime;
			private ExpandRoute routeInfo;

			private ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
			private ExpandGroupVo group;

			public void run() {
				super.run();
				GroupListResultSet getBestWorkOutToWeek_V1 = BestWorkoutWrapper.GetBestWorkOutToWeek_V1(dTime);
				if(getBestWorkOutToWeek_V1 != null){
					Vector<GroupInfoSet> resultSet = getBestWorkOutToWeek_V1.getResultSet();
					for (GroupInfoSet groupInfoSet : resultSet) {
						// Reset so that a group without a route gets a null routeInfo and zero
						// distance and time, rather than the previous group's values.
						routeInfo = null; distance = 0; elapsedTime = 0;
						// Route details come from a second call keyed by group ID, made only when
						// the group lists a route ID. If that call returns null, the group is
						// shown as waypoints only.
						if(groupInfoSet.getRouteInfo().getRouteID() != null){
							serverRouteInfo = RouteWrapper.getRouteInfoFromGroupID_V1(groupInfoSet.getGroupID());
							if(serverRouteInfo != null){
								routeInfo = new ExpandRoute.Builder().build();
								// Distance and elapsed time arrive as strings. parseFloat and
								// parseInt throw on text that is not a number, which ends the
								// worker before any message is posted.
								distance = Float.parseFloat(serverRouteInfo.getDistance());
								elapsedTime = Integer.parseInt(serverRouteInfo.getElapsedTime());
								routeInfo.setRouteid(serverRouteInfo.getRouteID());
							}
						}
						ArrayList<ExpandWaypoint> expandWaypoints = new ArrayList<ExpandWaypoint>();
						// Each waypoint is copied into an ExpandWaypoint with its photos reduced
						// to their IDs. A group with no waypoints gets an empty list, never null.
						if(!groupInfoSet.getWayPointInfo().isEmpty()){
							for (WayPointInfoSet waypoint : groupInfoSet.getWayPointInfo()) {
								// A null address tag becomes an empty string here, so every
								// waypoint built by this loop carries a non-null tag.
								String addresTag = "";
								if(waypoint.getAddressTag() != null){
									addresTag = waypoint.getAddressTag();
								}
								ArrayList<ExpandPhoto> expandPhotos = new ArrayList<ExpandPhoto>();
								for (PhotoInfoSet serverPhoto : waypoint.getPhotoInfo()) {
									ExpandPhoto expandPhoto = new ExpandPhoto.Builder().photoId(serverPhoto.getPhotoID()).build();
									expandPhotos.add(expandPhoto);
								}
								// The category ID arrives as a string and is parsed, and the
								// waypoint records the ID of the group it was fetched under.
								ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder().addressTag(addresTag).
										categoryId(Integer.parseInt(waypoint.getCategoryID())).
										description(waypoint.getDescription()).
										editDate(LocationUtil.stringDateToLongType(waypoint.getUpdateDate())).
										editDateGmt(LocationUtil.stringDateToLongType(waypoint.getUpdateDateGMT())).
										groupId(groupInfoSet.getGroupID()).
										photoInfo(expandPhotos).
										saveDate(LocationUtil.stringDateToLongType(waypoint.getSaveDate())).
										saveDateGmt(LocationUtil.stringDateToLongType(waypoint.getSaveDateGMT())).
										title(waypoint.getTitle()).
										waypointId(waypoint.getWayPointID()).
										build();
								expandWaypoints.add(expandWaypoint);
							}
						}
						// Counts, level and type ID are parsed from strings. routeInfo, distance
						// and elapsedTime are the values set above for this group.
						group = new ExpandGroupVo.Builder().
								commentCont(Integer.parseInt(groupInfoSet.getCommentCount())).
								routeInfo(routeInfo).
								editDate(LocationUtil.stringDateToLongType(groupInfoSet.getUpdateDate())).
								userLevel(Integer.parseInt(groupInfoSet.getLevel())).
								editDateGmt(LocationUtil.stringDateToLongType(groupInfoSet.getUpdateDateGMT())).
								elapsedTime(elapsedTime).
								groupId(groupInfoSet.getGroupID()).
								likeCount(Integer.parseInt(groupInfoSet.getLikeCount())).
								readCount(Integer.parseInt(groupInfoSet.getReadCount())).
								saveDate(LocationUtil.stringDateToLongType(groupInfoSet.getSaveDate())).
								saveDateGmt(LocationUtil.stringDateToLongType(groupInfoSet.getSaveDateGMT())).
								sheredType(groupInfoSet.getShare()).
								title(groupInfoSet.getTitle()).
								typeId(Integer.parseInt(groupInfoSet.getTypeID())).
								userId(groupInfoSet.getUserID()).
								description(groupInfoSet.getDescription()).
								distance(distance).
								wayPointInfoSets(expandWaypoints).
								build();
						groupList.add(group);
					}
					// One message per fetch carries the whole list, which is empty when the
					// service sent no groups. arg1 tags it with the request number the handler
					// checks.
					Message msg = new Message();
					msg.obj = groupList;
					msg.arg1 = request;
					handler.sendMessage(msg);
				}
			}
		};

		t.start();

	}
	/**
	 * Builds the two parallel structures SimpleExpandableListAdapter takes. Index i of groupData
	 * is group i, and index i of childData holds that group's waypoints, each wrapped in a
	 * one-entry map under NAME. A new adapter is made on every call, so the list shows only the
	 * latest result.
	 */
	private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet){

		groupData = new ArrayList<Map<String,ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String,ExpandWaypoint>>>();
		for (ExpandGroupVo  group : resentWorkoutResultSet) {
			Map<String,ExpandGroupVo> curGroupMap = new HashMap<String,ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			List<Map<String, ExpandWaypoint>> children = new ArrayList<Map<String, ExpandWaypoint>>();

			for (ExpandWaypoint waypoint : group.getWayPointInfoSets()) {
				Map<String,ExpandWaypoint> curChildMap = new HashMap<String,ExpandWaypoint>();
				// This sets again the group ID each waypoint got from its list entry. The
				// waypoint detail screen then always gets the ID of the group the row sits under.
				waypoint.setGroupId(group.getGroupId());
				curChildMap.put(NAME, waypoint);
				children.add(curChildMap);
			}
			childData.add(children);
		}
		// The layout IDs are 0 and the from and to arrays are null because getGroupView and
		// getChildView inflate and fill their own layouts. The superclass still uses the lists for
		// counts and positions.
		ZmExpandBestAdapter zmExList = new ZmExpandBestAdapter(
				this,
				groupData,
				0,
				null,
				null,
				childData,
				0,
				null, 
				null
				);
		expandableBestWorkout.setAdapter(zmExList);
	}

	public void onBack(View appWidgetId){
		finish();
	}
	/**
	 * Adapter that reads ExpandGroupVo and ExpandWaypoint items out of the map lists and draws
	 * them itself. It keeps the same list objects it passes to the superclass, so a removal here
	 * changes the counts the superclass reports.
	 */
	class ZmExpandBestAdapter extends SimpleExpandableListAdapter {
		/**
		 * Must match the outer NAME, since setListItem stores the items under that key.
		 */
		private static final String NAME = "NAME";
		ArrayList<Map<String,ExpandGroupVo>> groupInfoSetData;
		ArrayList<List<Map<String,ExpandWaypoint>>> childData;   
		private LayoutInflater layoutInflater ;
		private DataManager dataManager;
		private MashupManager mashupManager;
		private ImageLoader imageLoader;
		private WaypointPhotoImageLoader waypointImageLoader;
		private WaypointThumbImageLoader thumbImageLoader;
		private LocationUtil locationUtil;
		private ViewHolder viewHolder;
		public ZmExpandBestAdapter(Context context,
				List<Map<String, ExpandGroupVo>> groupData, int groupLayout,
				String[] groupFrom, int[] groupTo,
				List<List<Map<String, ExpandWaypoint>>> childData,
				int childLayout, String[] childFrom, int[] childTo) {
			super(context, groupData, groupLayout, groupFrom, groupTo, childData,
					childLayout, childFrom, childTo);
			// These casts hold because setListItem, the caller in this file, passes ArrayLists.
			groupInfoSetData = (ArrayList<Map<String,ExpandGroupVo>>)groupData;
			this.childData = (ArrayList<List<Map<String,ExpandWaypoint>>>)childData;
			layoutInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			dataManager = new DataManager(context);
			mashupManager = new MashupManager(context);
			imageLoader = new ImageLoader(context);
			waypointImageLoader = new WaypointPhotoImageLoader(context);
			thumbImageLoader = new WaypointThumbImageLoader(context);	
			locationUtil = new LocationUtil();
		}
		/**
		 * Unwraps the one-entry child map, where the superclass would return the map itself.
		 */
		@Override
		public ExpandWaypoint getChild(int groupPosition, int childPosition) {

			return childData.get(groupPosition).get(childPosition).get(NAME);
		}
		@Override
		public ExpandGroupVo getGroup(int groupPosition) {

			return groupInfoSetData.get(groupPosition).get(NAME);
		}

		/**
		 * Binds a waypoint row, reusing convertView and its tagged ViewHolder when one is given.
		 * The thumbnail is the first photo when there is one, else the waypoint's own thumbnail,
		 * else the category icon; an exception from the thumbnail loader also falls back to the
		 * icon.
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final ExpandWaypoint child = getChild(groupPosition, childPosition);
			// viewHolder is a single adapter field that is reassigned on every bind, so it has to
			// come from the tag or be built here before use.
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.expandable_waypoint_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.waypointTitle = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_title);
				viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);
				viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.expandable_waypoiont_row);
				viewHolder.groupDate = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.expandable_waypoint_row_delete);
				deleteImageView.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			if(child.getAddressTag() != null){
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddressTag()));
			}
			viewHolder.waypointTitle.setText(child.getTitle());
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(child.getSaveDate()));
			if(!child.getPhotoInfo().isEmpty()){
				waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoId(), BestWorkoutExpandableList.this, viewHolder.waypointImageThumbnail);		
			}else if(child.getWaypointId() != null){
				try {
					thumbImageLoader.DisplayImage(child.getWaypointId(),BestWorkoutExpandableList.this,viewHolder.waypointImageThumbnail);
				} catch (Exception e) {
					viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));

				}
			}else{
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
			}	

			// A new listener is set on every bind, so a recycled row opens the waypoint it shows
			// now, not the one it was first built for.
			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent =  new Intent(BestWorkoutExpandableList.this,ZMWaypointControllerShared.class);
					intent.putExtra("groupId", child.getGroupId());
					intent.putExtra("waypointId", child.getWaypointId());
					startActivity(intent);
				}
			});

			return convertView;
		}
		/**
		 * Draws a group row, always inflating a new view and ignoring convertView, because
		 * positions 0, 1, 2 and the rest use different layouts. Position 0 is the top entry with
		 * the user's photo and level title, 1 and 2 carry rank images, and the rest are plain
		 * shared rows.
		 */
		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded,
				View convertView, ViewGroup parent) {

			final ExpandGroupVo group = getGroup(groupPosition);
			View view = null;
			if(groupPosition == 0){
				view = layoutInflater.inflate(R.layout.best_workout_row_header, null);
				TextView routeDate = (TextView)view.findViewById(R.id.bestWorkoutHeaderDate);
				TextView routeDistence = (TextView)view.findViewById(R.id.bestWorkoutHeaderDistence); 
				TextView routeElapsedTime  = (TextView)view.findViewById(R.id.bestWorkoutHeaderElapsedTime);
				TextView routeLikeCount = (TextView)view.findViewById(R.id.bestWorkoutHeaderLikeCount);
				TextView routeTitle = (TextView)view.findViewById(R.id.bestWorkoutHeaderTitle);
				TextView bestWorkoutHeaderUserId = (TextView)view.findViewById(R.id.bestWorkoutHeaderUserId);
				ImageView routeThumbNail = (ImageView)view.findViewById(R.id.bestWorkoutHeaderMapThumb);
				TextView routeViewCount = (TextView)view.findViewById(R.id.bestWorkoutHeaderViewCount);
				TextView bestWorkoutHeaderCommentCount = (TextView)view.findViewById(R.id.bestWorkoutHeaderCommentCount);
				TextView bestWorkoutHeaderLevel = (TextView)view.findViewById(R.id.bestWorkoutHeaderLevel);
				TextView bestWorkoutHeaderLevelClass = (TextView)view.findViewById(R.id.bestWorkoutHeaderLevelClass);
				ImageView bestWorkoutHeaderUserPhoto = (ImageView)view.findViewById(R.id.bestWorkoutHeaderUserPhoto);
				ImageView bestDetailImg = (ImageView)view.findViewById(R.id.bestDetailImg);
				ImageView bestArrow = (ImageView)view.findViewById(R.id.bestArrow);
				// Starts a background fetch of the poster's photo, which fills the view later if
				// it succeeds.
				getUserPhoto(group.getUserId(), bestWorkoutHeaderUserPhoto);
				routeDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
				ExpandRoute routeInfo = group.getRouteInfo();
				// With a route, the map thumbnail, distance and time are shown and the arrow opens
				// the route. Without one, the distance slot shows the waypoint text, and the
				// thumbnail comes from the first waypoint in the same photo, thumbnail, icon order
				// as child rows, or is the category 0 icon when there are no waypoints.
				if(routeInfo != null){
					bestArrow.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(group.getRouteInfo().getRouteid(),BestWorkoutExpandableList.this,routeThumbNail);
					final float distance = group.getDistance();
					routeDistence.setText(mashupManager.getDistanceByUnit(distance));
					routeElapsedTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
				}else{
					bestArrow.setVisibility(View.GONE);
					routeDistence.setText(R.string.waypoint);
					routeElapsedTime.setText("");
					ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
					if(!wayPointInfoSets.isEmpty()){
						if(wayPointInfoSets.get(0).getPhotoInfo().size() > 0){
							waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoId(), BestWorkoutExpandableList.this, routeThumbNail);

						}else if(wayPointInfoSets.get(0).getWaypointId() != null){
							thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(), BestWorkoutExpandableList.this, routeThumbNail);

						}else{
							routeThumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
						}
					}else{
						routeThumbNail.setImageResource(dataManager.getWaypointIcon(0));
					}
				}
				routeLikeCount.setText(Integer.toString(group.getLikeCount()));
				routeTitle.setText(group.getTitle());
				routeTitle.setSelected(true);
				routeViewCount.setText(Integer.toString(group.getReadCount()));
				bestWorkoutHeaderUserId.setText(group.getUserId());
				bestWorkoutHeaderLevel.setText(Integer.toString(group.getUserLevel()));
				bestWorkoutHeaderCommentCount.setText(Integer.toString(group.getCommentCont()));
				bestWorkoutHeaderLevelClass.setText(mashupManager.getUserTilte(group.getUserLevel()));
				bestWorkoutHeaderLevelClass.setSelected(true);
				bestArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ZMRouteControllerShared.class);
						intent.putExtra("groupId", group.getGroupId());
						startActivity(intent);
					}
				});
				bestDetailImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ProfileDetailView.class);
						intent.putExtra("userId", group.getUserId());
						startActivity(intent);
					}
				});

			}else if(groupPosition == 1){
				// Second and third place share the best_workout_row layout and differ only in the
				// rank image. RouteRowWrapper finds the row's views and is kept as the view's tag.
				view = layoutInflater.inflate(R.layout.best_workout_row, null);
				RouteRowWrapper wrapper = new RouteRowWrapper(view);
				view.setTag(wrapper);
				ImageView bestDetailImg = (ImageView)view.findViewById(R.id.bestDetailImg);
				ImageView bestArrow = (ImageView)view.findViewById(R.id.routeDetailArrowImg);
				ImageView bestRankImg = (ImageView)view.findViewById(R.id.bestRankImg);
				TextView routeUserLevel = (TextView)view.findViewById(R.id.routeUserLevel);
				bestRankImg.setImageResource(R.drawable.best_num2);
				routeUserLevel.setText(Integer.toString(group.getUserLevel()));
				wrapper.gethRouteDateText().setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
				wrapper.gethRouteNameText().setText(group.getTitle());
				wrapper.getRouteCommentCount().setText(Integer.toString(group.getCommentCont()));
				ExpandRoute routeInfo = group.getRouteInfo();
				if(routeInfo != null){
					bestArrow.setVisibility(View.VISIBLE);
					float distance = group.getDistance();
					wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(distance));
					wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
					imageLoader.DisplayImage(routeInfo.getRouteid(),BestWorkoutExpandableList.this,wrapper.getMapthmbnailImg());
				}else{
					bestArrow.setVisibility(View.GONE);
					wrapper.gethRouteDistanceText().setText(R.string.waypoint);
					wrapper.getRouteElapsedTime().setText("");
				}
				wrapper.getRouteUserId().setText(group.getUserId());
				wrapper.getRouteViewCount().setText(Integer.toString(group.getReadCount()));
				wrapper.getRouteLikeCount().setText(Integer.toString(group.getLikeCount()));
				wrapper.getRouteCommentCount().setText(Integer.toString(group.getCommentCont()));
				bestArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ZMRouteControllerShared.class);
						intent.putExtra("groupId", group.getGroupId());
						startActivity(intent);
					}
				});
				bestDetailImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ProfileDetailView.class);
						intent.putExtra("userId", group.getUserId());
						startActivity(intent);
					}
				});

			}else if(groupPosition == 2){
				// Same as position 1, but with the third-place rank image.
				view = layoutInflater.inflate(R.layout.best_workout_row, null);
				RouteRowWrapper wrapper = new RouteRowWrapper(view);
				view.setTag(wrapper);
				ImageView bestDetailImg = (ImageView)view.findViewById(R.id.bestDetailImg);
				ImageView bestArrow = (ImageView)view.findViewById(R.id.routeDetailArrowImg);
				ImageView bestRankImg = (ImageView)view.findViewById(R.id.bestRankImg);
				TextView routeUserLevel = (TextView)view.findViewById(R.id.routeUserLevel);
				bestRankImg.setImageResource(R.drawable.best_num3);
				routeUserLevel.setText(Integer.toString(group.getUserLevel()));
				wrapper.gethRouteDateText().setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
				wrapper.gethRouteNameText().setText(group.getTitle());
				wrapper.getRouteCommentCount().setText(Integer.toString(group.getCommentCont()));
				ExpandRoute routeInfo = group.getRouteInfo();
				if(routeInfo != null){
					bestArrow.setVisibility(View.VISIBLE);
					float distance = group.getDistance();
					wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(distance));
					wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
					imageLoader.DisplayImage(routeInfo.getRouteid(),BestWorkoutExpandableList.this,wrapper.getMapthmbnailImg());
				}else{
					bestArrow.setVisibility(View.GONE);
					wrapper.gethRouteDistanceText().setText(R.string.waypoint);
					wrapper.getRouteElapsedTime().setText("");
				}
				wrapper.getRouteUserId().setText(group.getUserId());
				wrapper.getRouteViewCount().setText(Integer.toString(group.getReadCount()));
				wrapper.getRouteLikeCount().setText(Integer.toString(group.getLikeCount()));
				wrapper.getRouteCommentCount().setText(Integer.toString(group.getCommentCont()));
				bestArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ZMRouteControllerShared.class);
						intent.putExtra("groupId", group.getGroupId());
						startActivity(intent);
					}
				});
				bestDetailImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ProfileDetailView.class);
						intent.putExtra("userId", group.getUserId());
						startActivity(intent);
					}
				});
			}else{
				// Every group after the third uses the plain shared row, always labeled as GPS and
				// public, with the list-share background.
				view = layoutInflater.inflate(R.layout.expandable_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.groupTitle = (TextView)view.findViewById(R.id.routeTitle);
				viewHolder.route_detail = (ImageView)view.findViewById(R.id.route_detail);
				final ImageView delete = (ImageView)view.findViewById(R.id.group_delete);
				delete.setVisibility(View.GONE);
				viewHolder.groupDate = (TextView)view.findViewById(R.id.routeDate);
				viewHolder.groupMapthumbNail = (ImageView)view.findViewById(R.id.mapthmbnailImg);
				viewHolder.groupDistance = (TextView)view.findViewById(R.id.routeDistence);
				viewHolder.groupTime = (TextView)view.findViewById(R.id.routeElapsedTime);
				viewHolder.sharedType = (TextView)view.findViewById(R.id.routeShearedType);
				viewHolder.waypointCount = (TextView)view.findViewById(R.id.routeWaypointCount);
				viewHolder.section = (TextView)view.findViewById(R.id.listRowSection);
				viewHolder.likeCnt = (TextView)view.findViewById(R.id.routeLikeCount);
				viewHolder.viewCnt = (TextView)view.findViewById(R.id.routeViewCount);
				viewHolder.listRow = (LinearLayout)view.findViewById(R.id.listRowLayout);
				viewHolder.routeIsGpsType = (TextView)view.findViewById(R.id.routeIsGpsType);
				viewHolder.commentCnt = (TextView)view.findViewById(R.id.routeViewComment);
				view.setTag(viewHolder);
				viewHolder.groupTitle.setText(group.getTitle());
				viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
				viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));

				final ExpandRoute routeInfo = group.getRouteInfo();
				viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
				viewHolder.routeIsGpsType.setText(R.string.gps);
				viewHolder.sharedType.setText(R.string.publicc);
				// getChildrenCount comes from the superclass and counts this group's entries in
				// childData, so it equals the number of waypoints fetched for the group.
				viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
				// Unlike the ranked rows, this also requires a route ID before showing route data
				// and the detail button.
				if(routeInfo != null && routeInfo.getRouteid() != null){
					final float distance = group.getDistance();
					viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distance));
					viewHolder.groupTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
					imageLoader.DisplayImage(routeInfo.getRouteid(),BestWorkoutExpandableList.this,viewHolder.groupMapthumbNail);
					viewHolder.route_detail.setVisibility(View.VISIBLE);


				}else{
					viewHolder.groupDistance.setText(R.string.waypoint);
					final ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
					viewHolder.route_detail.setVisibility(View.GONE);
					if(!wayPointInfoSets.isEmpty()){
						if(wayPointInfoSets.get(0).getPhotoInfo().size() > 0){
							waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoId(), BestWorkoutExpandableList.this, viewHolder.groupMapthumbNail);

						}else if(wayPointInfoSets.get(0).getWaypointId() != null){
							thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(), BestWorkoutExpandableList.this, viewHolder.groupMapthumbNail);

						}else{
							viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
						}
					}else{
						viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
					}

				}

				viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
				viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));

				viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BestWorkoutExpandableList.this,ZMRouteControllerShared.class);
						intent.putExtra("groupId", group.getGroupId());
						startActivity(intent);
					}
				});
				view.findViewById(R.id.group_delete).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(BestWorkoutExpandableList.this);
						builder.setMessage(R.string.do_want_delete)
						.setCancelable(false)
						.setPositiveButton(R.string.yes ,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Removes the group and its children at the same index from both
								// lists, so the two stay aligned, then redraws.
								groupInfoSetData.remove(groupPosition);
								childData.remove(groupPosition);
								notifyDataSetChanged();
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			}

			return view;
		}
		/**
		 * Fetches a user's photo on a new thread per call and sets it on the given view through
		 * runOnUiThread, because views may only be changed on the UI thread.
		 */
		private void getUserPhoto(final String userId,final ImageView bestWorkoutHeaderUserPhoto) {
			Thread t = new Thread(){
				@Override
				public void run() {
					super.run();
					final sResultSet userPhoto_V1 = MemberUserWrapper.getUserPhoto_V1(userId);
					runOnUiThread(new Runnable() {
						public void run() {
							// The view is left as it was when the call returns null, reports no
							// success or returns no value.
							if(userPhoto_V1 != null && userPhoto_V1.getIsSuccess() && userPhoto_V1.getRetValue() != null){
								Bitmap bitmap = SoapUtil.getBitmap(userPhoto_V1.getRetValue());
								bestWorkoutHeaderUserPhoto.setImageBitmap(bitmap);
							}
						}
					});
				}
			};
			t.start();			
		}
	}

	/**
	 * Holds views for both the child rows and the plain group rows. Each layout fills only its own
	 * subset, and the other fields stay null.
	 */
	static class ViewHolder {
		public TextView groupTitle;
		public TextView groupDate;
		public ImageView groupMapthumbNail;
		public TextView groupDistance;
		public TextView groupTime;
		public TextView sharedType;
		public TextView waypointCount;
		public TextView section;
		public LinearLayout listRow; 
		public ImageView route_detail;
		public TextView routeIsGpsType;
		public TextView likeCnt;
		public TextView viewCnt;
		public TextView commentCnt;
		public ImageView waypointImageThumbnail;
		public TextView waypointTitle;
		public TextView address;

	}

}
