/*
 * Shows two tabbed, expandable lists of hiking groups, one for the user's bookmarks and one for
 * likes, with each group's waypoints as its children. A tab click or a scroll to the bottom starts
 * a background thread that fetches one page of group ids, then fetches each group's details and
 * route and turns them into view objects. The thread posts the resulting list to the handler
 * together with a sequence number. The handler drops stale responses, closes the progress dialog
 * and unlocks paging; it then either builds a new adapter (page 1) or appends to the current one.
 * pageNumber, maxPage, mLockListView, requestSeq and btnStatus are shared between the UI thread
 * and these fetch threads.
 */
package com.melrelio.list;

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
import android.widget.Button;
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
import com.melrelio.soap.hike.bookmark.GroupInfoSet;
import com.melrelio.soap.hike.bookmark.GroupListResultSet;
import com.melrelio.soap.hike.bookmark.vResultSet;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.PhotoInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soapwrapper.BookmarkWrapper;
import com.melrelio.soapwrapper.GroupWrapper;
import com.melrelio.soapwrapper.LikeWrapper;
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

public class MyBookmarkExpandableList extends Activity {

	/**
	 * Key under which every group map and child map stores its single value object; the adapter
	 * reads with its own constant of the same text, so the two must stay equal.
	 */
	private static final String NAME = "NAME";
	private ExpandableListView bookmarkExpandableListView, likeExpandableListView;
	/**
	 * Page most recently requested, starting at 1. The scroll listener pre-increments it before
	 * requesting, the handler steps it back when a response brings no list, and each tab click
	 * resets it to 1.
	 */
	private int pageNumber = 1;
	/**
	 * Upper bound for paging: the scroll listener only loads while maxPage > pageNumber. Fetch
	 * threads set it to pageNo + 1 when a page had entries and to pageNo when it was empty.
	 * Example: page 3 has groups, so maxPage becomes 4 and a scroll may request page 4; page 4 is
	 * empty, so maxPage stays 4, pageNumber is 4, and paging stops.
	 */
	private int maxPage = 2;
	/**
	 * Tab codes compared against btnStatus; only their difference matters.
	 */
	private int sbookmark = 1, slike = 2;
	/**
	 * Set when a fetch starts and cleared by the handler, so a scroll cannot fire a second page
	 * request while one is in flight.
	 */
	private boolean mLockListView;
	/**
	 * Number of the latest request; the handler drops responses that carry an older number.
	 */
	private int requestSeq;
	/**
	 * Started in onCreate and stopped in onDestroy before super.onDestroy.
	 */
	private AdManager adManager;

	private Button bookmark, like;
	// Progressdialog
	private ProgressDialog show;
	/**
	 * Selects which fetch a scroll triggers, which list view receives a new adapter, and whether
	 * group rows show the delete icon.
	 */
	private int btnStatus;
	private TextView viewTitle;

	@Override
	protected void onDestroy() {
		adManager.stopAd();
		super.onDestroy();
	}

	/**
	 * Shared by both list views; only the visible one scrolls, and btnStatus decides which service
	 * supplies the next page.
	 */
	AbsListView.OnScrollListener workScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// count is the index the first visible item reaches when the last item is on screen.
			// Example: 20 items with 6 visible gives count 14, and firstVisibleItem 14 shows items
			// 14 to 19.
			int count = totalItemCount - visibleItemCount;

			// The totalItemCount check stops an empty list (0 >= 0) from requesting pages, and the
			// lock stops repeated onScroll calls during one fetch.
			if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false
					&& maxPage > pageNumber) {
				if (btnStatus == sbookmark) {
					// The pre-increment makes the request use the next page and records it in
					// pageNumber, which the handler reads to choose append over replace.
					getBookmarkWorkout(++pageNumber);

				} else {
					getLikeWorkout(++pageNumber);
				}
			}
		}
	};
	/**
	 * Source of the user id and password sent with every list, detail and delete request.
	 */
	MashupManager mashupManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_main);
		// Created before the first fetch because the fetch thread reads the credentials from it.
		mashupManager = new MashupManager(this);
		adManager = new AdManager(this, (ViewGroup) findViewById(R.id.lin));
		adManager.startAd();
		bookmarkExpandableListView = (ExpandableListView) findViewById(R.id.expandable_workout);
		likeExpandableListView = (ExpandableListView) findViewById(R.id.expandableOtherWorkout);
		bookmark = (Button) findViewById(R.id.expandable_mine);
		bookmark.setText(R.string.bookmark);
		like = (Button) findViewById(R.id.expandable_others);
		like.setText("Like");
		viewTitle = (TextView) findViewById(R.id.viewTitle);
		viewTitle.setText("Bookmark");
		bookmarkExpandableListView.setOnScrollListener(workScrollListener);
		likeExpandableListView.setOnScrollListener(workScrollListener);
		// Starting state is the bookmark tab at page 1.
		btnStatus = sbookmark;
		focusBookmark();
		getBookmarkWorkout(pageNumber);

		bookmark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnStatus = sbookmark;
				// Empties the shown rows and notifies the adapter so the old tab's rows disappear
				// before the new page 1 arrives; that response builds a fresh adapter through
				// setListItem.
				if (groupData != null)
					groupData.clear();
				if (childData != null)
					childData.clear();
				if (zmExList != null)
					zmExList.notifyDataSetChanged();
				pageNumber = 1;
				focusBookmark();
				getBookmarkWorkout(pageNumber);
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same reset as the bookmark tab, but it targets the like list and the like
				// service.
				btnStatus = slike;
				if (groupData != null)
					groupData.clear();
				if (childData != null)
					childData.clear();
				if (zmExList != null)
					zmExList.notifyDataSetChanged();
				pageNumber = 1;
				focusLike();
				getLikeWorkout(pageNumber);
			}
		});

	}

	/**
	 * Shows the bookmark list, hides the like list, and swaps text style and background so the
	 * bookmark tab looks selected.
	 */
	private void focusBookmark() {
		// 버튼 켜진거 끄는용도
		likeExpandableListView.setVisibility(View.GONE);
		bookmarkExpandableListView.setVisibility(View.VISIBLE);
		like.setTextAppearance(this, R.style.font15_777777);
		like.setBackgroundResource(R.drawable.tab_72_n);
		bookmark.setTextAppearance(this, R.style.font15_ffffff);
		bookmark.setBackgroundResource(R.drawable.tab_72_s);
	}

	/**
	 * Mirror of focusBookmark for the like tab.
	 */
	private void focusLike() {
		bookmarkExpandableListView.setVisibility(View.GONE);
		likeExpandableListView.setVisibility(View.VISIBLE);
		bookmark.setTextAppearance(this, R.style.font15_777777);
		bookmark.setBackgroundResource(R.drawable.tab_72_n);
		like.setTextAppearance(this, R.style.font15_ffffff);
		like.setBackgroundResource(R.drawable.tab_72_s);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// Make Handler
	final Handler handler = new Handler() {
		// Runs on the main thread because the handler is created while the activity is
		// constructed, so all list and dialog changes happen there.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the latest request's response may touch the dialog and the list.
			if (msg.arg1 != requestSeq)
				return;
			// The only place the paging lock is cleared, so a fetch thread that never sends a
			// message leaves paging locked.
			mLockListView = false;
			if (show != null) {
				show.dismiss();
				show = null;
			}
			if (msg.obj == null) {
				// No groups came back, so the same page may be requested again.
				if (pageNumber != 1)
					pageNumber--;
				return;
			}
			// Page 1 replaces the adapter and later pages append to it. Example: after a scroll to
			// page 2, its groups are added below page 1 through addExList.
			if (msg.obj != null) {
				ArrayList<ExpandGroupVo> groupList = (ArrayList<ExpandGroupVo>) msg.obj;
				System.out.println("groupList.size() > " + groupList.size());

				if (pageNumber != 1) {
					addExList(groupList);
				} else {
					setListItem(groupList);
				}
			}
		}

	};

	/**
	 * Fetches one page of bookmarks for the stored user on a new thread. For each bookmarked group
	 * it loads the group detail and, when the group has a route, its route. It builds the view
	 * objects and reports to the handler under this call's sequence number.
	 */
	public void getBookmarkWorkout(final int pageNo) {
		mLockListView = true;
		// Incrementing requestSeq makes any response still in flight stale, and seq travels with
		// this request's message.
		final int seq = ++requestSeq;
		// The dialog is indeterminate and cancelable; the handler dismisses it.
		show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true,
				true);

		new Thread() {

			// Per-thread scratch state reused across groups in the loop below.
			ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
			private GroupInfoResultSet serverGroupInfo;
			private float distance;
			private ExpandGroupVo group;
			private ExpandRoute routeInfo;
			private RouteInfoResultSet serverRouteInfo;
			private long elapsedTime;

			@Override
			public void run() {
				// 올라오는 데이터 셋팅을 위한 부분
				super.run();
				// Blocking network call, which is why it runs off the main thread.
				GroupListResultSet bookmarkInfoFromUserID = BookmarkWrapper.getBookmarkInfoFromUserID(
						mashupManager.getUserId(), mashupManager.getUserPass(), pageNo);

				if (bookmarkInfoFromUserID != null) {
					if (bookmarkInfoFromUserID.getIsSuccess() == true) {

						// 1. 올라오는 데이터 셋팅
						// Set Group Info
						Vector<GroupInfoSet> resultSet = bookmarkInfoFromUserID.getResultSet();

						// 2. 최대 페이지 셋팅 -> request page number
						if (resultSet.isEmpty() == true) {
							// 스크롤을 마지막에 닿게하는 함수
							maxPage = pageNo;
						} else {
							// 스크롤 마지막에 닿게 안하는 함수
							maxPage = pageNo + 1;
						}

						// One detail request per bookmarked group; a group whose detail comes back
						// null is skipped and does not appear in the list.
						for (GroupInfoSet groupInfo : resultSet) {
							// Reset per group so a group without a route gets a null routeInfo,
							// which the adapter uses to choose the waypoint layout over the route
							// layout.
							routeInfo = null;

							serverGroupInfo = GroupWrapper.getGroupInfoFromGroupID_V1(groupInfo.getGroupID());
							if (serverGroupInfo == null)
								continue;
							// The route is requested only when the group detail names a route id.
							if (serverGroupInfo.getRouteID() != null) {
								serverRouteInfo = RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo
										.getGroupID());
								if (serverRouteInfo != null) {
									// 1.Set RouteInfo
									routeInfo = new ExpandRoute.Builder().build();
									// Distance and elapsed time arrive as strings; elapsed time is
									// parsed as an int and widened to long.
									distance = Float.parseFloat(serverRouteInfo.getDistance());
									elapsedTime = Integer.parseInt(serverRouteInfo.getElapsedTime());
									// set value
									routeInfo.setRouteid(serverRouteInfo.getRouteID());
								}
							}

							// 2. Set Info
							ArrayList<ExpandWaypoint> expandWaypoints = new ArrayList<ExpandWaypoint>();
							Vector<WayPointInfoSet> wayPointInfoList = serverGroupInfo.getWayPointInfo();

							// A group with no waypoints keeps an empty list, so it shows no
							// children.
							if (wayPointInfoList.isEmpty() != true) {
								for (WayPointInfoSet waypointInfo : wayPointInfoList) {
									String addresTag = "";

									// A null address tag becomes an empty string.
									if (waypointInfo.getAddressTag() != null) {
										addresTag = waypointInfo.getAddressTag();
									}

									ArrayList<ExpandPhoto> expandPhotos = new ArrayList<ExpandPhoto>();
									// Only photo ids are kept; the adapter loads images from them.
									for (PhotoInfoSet serverPhoto : waypointInfo.getPhotoInfo()) {
										ExpandPhoto expandPhoto = new ExpandPhoto.Builder().photoId(
												serverPhoto.getPhotoID()).build();
										expandPhotos.add(expandPhoto);
									}
									// Dates are converted to longs by LocationUtil, the category
									// id is parsed to int, and the group id is taken from the
									// group detail.
									ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder().addressTag(
											addresTag).categoryId(Integer.parseInt(waypointInfo.getCategoryID()))
											.description(waypointInfo.getDescription()).editDate(
													LocationUtil.stringDateToLongType(waypointInfo.getUpdateDate()))
											.editDateGmt(
													LocationUtil.stringDateToLongType(waypointInfo.getUpdateDateGMT()))
											.groupId(serverGroupInfo.getGroupID()).photoInfo(expandPhotos).saveDate(
													LocationUtil.stringDateToLongType(waypointInfo.getSaveDate()))
											.saveDateGmt(
													LocationUtil.stringDateToLongType(waypointInfo.getSaveDateGMT()))
											.title(waypointInfo.getTitle()).waypointId(waypointInfo.getWayPointID())
											.build();
									expandWaypoints.add(expandWaypoint);
								}
							}

							// Set data
							group = new ExpandGroupVo.Builder().commentCont(
									Integer.parseInt(serverGroupInfo.getCommentCount())).routeInfo(routeInfo).editDate(
									LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDate())).editDateGmt(
									LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDateGMT())).elapsedTime(
									elapsedTime).groupId(serverGroupInfo.getGroupID()).likeCount(
									Integer.parseInt(serverGroupInfo.getLikeCount())).readCount(
									Integer.parseInt(serverGroupInfo.getReadCount())).saveDate(
									LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDate())).saveDateGmt(
									LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDateGMT())).sheredType(
									serverGroupInfo.getShare()).title(serverGroupInfo.getTitle()).typeId(
									Integer.parseInt(serverGroupInfo.getTypeID())).userId(serverGroupInfo.getUserID())
									.description(serverGroupInfo.getDescription()).distance(distance)
									.wayPointInfoSets(expandWaypoints).build();

							// Comment, like and read counts and type id are parsed from strings;
							// distance and elapsedTime come from the scratch fields set by the
							// route step.
							groupList.add(group);
						}
						// A successful response carries its groups to the handler, and the handler
						// is the only place that clears mLockListView and dismisses the dialog.
						Message msg = new Message();
						// An empty page still sends an empty list, not null, so the handler
						// appends nothing and keeps pageNumber.
						msg.obj = groupList;
						msg.arg1 = seq;
						handler.sendMessage(msg);
						// Returning here keeps the fallback message below from being sent as a
						// second response.
						return;
					}
				}
				// A null or unsuccessful response reaches the handler without groups.
				Message msg = new Message();
				// obj stays null, which makes the handler step pageNumber back.
				msg.arg1 = seq;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Same flow as getBookmarkWorkout but reads the user's likes. Here the waypoint group id comes
	 * from each waypoint record, not from the group detail.
	 */
	public void getLikeWorkout(final int pageNo) {
		mLockListView = true;
		final int seq = ++requestSeq;
		show = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true,
				true);

		new Thread() {

			ArrayList<ExpandGroupVo> groupList = new ArrayList<ExpandGroupVo>();
			private GroupInfoResultSet serverGroupInfo;
			private float distance;
			private ExpandGroupVo group;
			private ExpandRoute routeInfo;
			private RouteInfoResultSet serverRouteInfo;
			private long elapsedTime;

			@Override
			public void run() {
				// 올라오는 데이터 셋팅을 위한 부분
				super.run();
				// Fully qualified because the bookmark package's GroupListResultSet is the
				// imported one.
				com.melrelio.soap.hike.like.GroupListResultSet groupListResultSet = LikeWrapper
						.getLikeInfoFromUserID(mashupManager.getUserId(),
								mashupManager.getUserPass(), pageNo);

				if (groupListResultSet != null) {
					if (groupListResultSet.getIsSuccess() == true) {

						// 1. 올라오는 데이터 셋팅
						// Set Group Info
						Vector<com.melrelio.soap.hike.like.GroupInfoSet> resultSet = groupListResultSet
								.getResultSet();

						// 2. 최대 페이지 셋팅 -> request page number
						if (resultSet.isEmpty() == true) {
							// 스크롤을 마지막에 닿게하는 함수
							maxPage = pageNo;
						} else {
							// 스크롤 마지막에 닿게 안하는 함수
							maxPage = pageNo + 1;
						}

						// Each liked group id leads to a detail request and, when a route id is
						// present, a route request.
						for (com.melrelio.soap.hike.like.GroupInfoSet groupInfo : resultSet) {
							routeInfo = null;

							serverGroupInfo = GroupWrapper.getGroupInfoFromGroupID_V1(groupInfo.getGroupID());
							if (serverGroupInfo == null)
								continue;
							if (serverGroupInfo.getRouteID() != null) {
								serverRouteInfo = RouteWrapper.getRouteInfoFromGroupID_V1(serverGroupInfo
										.getGroupID());
								if (serverRouteInfo != null) {
									// 1.Set RouteInfo
									routeInfo = new ExpandRoute.Builder().build();
									distance = Float.parseFloat(serverRouteInfo.getDistance());
									elapsedTime = Integer.parseInt(serverRouteInfo.getElapsedTime());
									// set value
									routeInfo.setRouteid(serverRouteInfo.getRouteID());
								}
							}

							// 2. Set Info
							ArrayList<ExpandWaypoint> expandWaypoints = new ArrayList<ExpandWaypoint>();
							Vector<WayPointInfoSet> wayPointInfoList = serverGroupInfo.getWayPointInfo();

							if (wayPointInfoList.isEmpty() != true) {
								for (WayPointInfoSet waypointInfo : wayPointInfoList) {
									String addresTag = "";

									if (waypointInfo.getAddressTag() != null) {
										addresTag = waypointInfo.getAddressTag();
									}

									ArrayList<ExpandPhoto> expandPhotos = new ArrayList<ExpandPhoto>();
									for (PhotoInfoSet serverPhoto : waypointInfo.getPhotoInfo()) {
										ExpandPhoto expandPhoto = new ExpandPhoto.Builder().photoId(
												serverPhoto.getPhotoID()).build();
										expandPhotos.add(expandPhoto);
									}
									// Unlike the bookmark path, groupId here is read from the
									// waypoint record itself.
									ExpandWaypoint expandWaypoint = new ExpandWaypoint.Builder().addressTag(
											addresTag).categoryId(Integer.parseInt(waypointInfo.getCategoryID()))
											.description(waypointInfo.getDescription()).editDate(
													LocationUtil.stringDateToLongType(waypointInfo.getUpdateDate()))
											.editDateGmt(
													LocationUtil.stringDateToLongType(waypointInfo.getUpdateDateGMT()))
											.groupId(waypointInfo.getGroupID()).photoInfo(expandPhotos).saveDate(
													LocationUtil.stringDateToLongType(waypointInfo.getSaveDate()))
											.saveDateGmt(
													LocationUtil.stringDateToLongType(waypointInfo.getSaveDateGMT()))
											.title(waypointInfo.getTitle()).waypointId(waypointInfo.getWayPointID())
											.build();
									expandWaypoints.add(expandWaypoint);
								}
							}

							// Set data
							group = new ExpandGroupVo.Builder().commentCont(
									Integer.parseInt(serverGroupInfo.getCommentCount())).routeInfo(routeInfo).editDate(
									LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDate())).editDateGmt(
									LocationUtil.stringDateToLongType(serverGroupInfo.getUpdateDateGMT())).elapsedTime(
									elapsedTime).groupId(serverGroupInfo.getGroupID()).likeCount(
									Integer.parseInt(serverGroupInfo.getLikeCount())).readCount(
									Integer.parseInt(serverGroupInfo.getReadCount())).saveDate(
									LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDate())).saveDateGmt(
									LocationUtil.stringDateToLongType(serverGroupInfo.getSaveDateGMT())).sheredType(
									serverGroupInfo.getShare()).title(serverGroupInfo.getTitle()).typeId(
									Integer.parseInt(serverGroupInfo.getTypeID())).userId(serverGroupInfo.getUserID())
									.description(serverGroupInfo.getDescription()).distance(distance)
									.wayPointInfoSets(expandWaypoints).build();

							groupList.add(group);
						}
						// Same success message as the bookmark path; the return stops the fallback
						// message from following.
						Message msg = new Message();
						msg.obj = groupList;
						msg.arg1 = seq;
						handler.sendMessage(msg);
						return;
					}
				}
				// Null or failed like response: message without a list.
				Message msg = new Message();
				msg.arg1 = seq;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** Set List Item */

	// 변수 선언
	private ArrayList<Map<String, ExpandGroupVo>> groupData;
	/**
	 * Parallel to groupData: entry i holds the waypoint maps of group i, in the order the
	 * superclass counts children.
	 */
	private ArrayList<List<Map<String, ExpandWaypoint>>> childData;
	/**
	 * Current adapter; null until the first page-1 response has been handled.
	 */
	private BookmarkExpandAdapter zmExList;

	/**
	 * Wraps each group and each of its waypoints in a single-entry map under NAME. It then builds
	 * a new adapter over the fresh lists and attaches it to the list view of the current tab.
	 */
	private void setListItem(ArrayList<ExpandGroupVo> resentWorkoutResultSet) {
		groupData = new ArrayList<Map<String, ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
		Map<String, ExpandGroupVo> curGroupMap;
		List<Map<String, ExpandWaypoint>> children;
		Map<String, ExpandWaypoint> curChildMap;

		for (ExpandGroupVo group : resentWorkoutResultSet) {
			curGroupMap = new HashMap<String, ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			children = new ArrayList<Map<String, ExpandWaypoint>>();
			for (ExpandWaypoint waypoint : group.getWayPointInfoSets()) {
				curChildMap = new HashMap<String, ExpandWaypoint>();
				// Stamps each waypoint with its parent group id, which the child detail click
				// sends as "groupId".
				waypoint.setGroupId(group.getGroupId());
				curChildMap.put(NAME, waypoint);
				children.add(curChildMap);
			}
			childData.add(children);
		}

		// Set up our adapter
		// 리스트 중요 부분
		zmExList = new BookmarkExpandAdapter(this, groupData, 0, null, null, childData, 0, null, null);
		// btnStatus is read when the response is handled, so the adapter goes to whichever tab is
		// active at that moment.
		if (btnStatus == sbookmark) {
			bookmarkExpandableListView.setAdapter(zmExList);
		} else {
			likeExpandableListView.setAdapter(zmExList);
		}
	}

	/**
	 * Builds lists for one extra page and appends them to the adapter's own lists. zmExList must
	 * already exist, which a page-1 response provides. Example: 10 groups shown and page 2 brings
	 * 5, giving 15 groups with children still aligned by index.
	 */
	protected void addExList(ArrayList<ExpandGroupVo> groupList) {
		groupData = new ArrayList<Map<String, ExpandGroupVo>>();
		childData = new ArrayList<List<Map<String, ExpandWaypoint>>>();
		Map<String, ExpandGroupVo> curGroupMap;
		List<Map<String, ExpandWaypoint>> children;
		Map<String, ExpandWaypoint> curChildMap;
		for (ExpandGroupVo group : groupList) {
			curGroupMap = new HashMap<String, ExpandGroupVo>();
			curGroupMap.put(NAME, group);
			groupData.add(curGroupMap);
			children = new ArrayList<Map<String, ExpandWaypoint>>();
			for (ExpandWaypoint waypoint : group.getWayPointInfoSets()) {
				curChildMap = new HashMap<String, ExpandWaypoint>();
				curChildMap.put(NAME, waypoint);
				children.add(curChildMap);
			}
			childData.add(children);
		}

		// Both lists grow on the main thread before the notify, so the redraw sees matching group
		// and child counts.
		zmExList.childData.addAll(childData);
		zmExList.groupInfoSetData.addAll(groupData);
		zmExList.notifyDataSetChanged();
	}

	/**
	 * 리스트 설정하는 부분
	 */
	class BookmarkExpandAdapter extends SimpleExpandableListAdapter {

		/**
		 * One holder field shared by group and child rows; every getView call replaces it with the
		 * holder of the row being bound.
		 */
		private ViewHolder viewHolder;
		/**
		 * These are the same list objects handed to the superclass, which counts groups and
		 * children from them, so appending through these references grows the list.
		 */
		ArrayList<Map<String, ExpandGroupVo>> groupInfoSetData;
		ArrayList<List<Map<String, ExpandWaypoint>>> childData;

		private Context context;
		private LayoutInflater layoutInflater;
		private DataManager dataManager;
		private MashupManager mashupManager;
		private ImageLoader imageLoader;
		private WaypointPhotoImageLoader waypointImageLoader;
		private WaypointThumbImageLoader thumbImageLoader;
		private LocationUtil locationUtil;

		private static final String NAME = "NAME";

		/**
		 * Layout ids of 0 and null from/to arrays are passed because getGroupView and getChildView
		 * are overridden and inflate their own layouts.
		 */
		public BookmarkExpandAdapter(Context context, List<Map<String, ExpandGroupVo>> groupData,
				int groupLayout, String[] groupFrom, int[] groupTo,
				List<List<Map<String, ExpandWaypoint>>> childData, int childLayout,
				String[] childFrom, int[] childTo) {
			super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom,
					childTo);

			// The casts assume ArrayList, which setListItem always passes.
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

		}

		@Override
		public ExpandGroupVo getGroup(int groupPosition) {
			// Unwraps the single value stored under NAME.
			return groupInfoSetData.get(groupPosition).get(NAME);
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Final so the click listeners below can capture this row's group.
			final ExpandGroupVo group = getGroup(groupPosition);

			// A row is inflated only when no recycled view is offered; its views are found once
			// and kept in a ViewHolder stored as the tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.expandable_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.routeTitle);

				viewHolder.route_detail = (ImageView) convertView.findViewById(R.id.route_detail);

				viewHolder.groupDelete = (ImageView) convertView.findViewById(R.id.group_delete);
				// Decided only at inflation: rows inflated while the like tab is active never show
				// the delete icon.
				if (btnStatus == slike) {
					viewHolder.groupDelete.setVisibility(View.GONE);
				}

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

			// 데이터 SET
			viewHolder.groupTitle.setText(group.getTitle());
			// Set data
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
			viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));

			// These labels are fixed for every group, whatever its data.
			viewHolder.routeIsGpsType.setText(R.string.gps);
			viewHolder.sharedType.setText(R.string.publicc);

			// Shows the number of children the superclass counts for this group in childData.
			viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));

			ExpandRoute routeInfo = group.getRouteInfo();

			// Route groups show distance converted by MashupManager, elapsed time as text, and a
			// map thumbnail loaded by route id. Groups without a route show a waypoint label and a
			// waypoint image.
			if (routeInfo != null) {
				float distance = group.getDistance();
				viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(distance));
				viewHolder.groupTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
				imageLoader.DisplayImage(routeInfo.getRouteid(), ((Activity) context),
						viewHolder.groupMapthumbNail);
				// Route tag

				viewHolder.route_detail.setVisibility(View.VISIBLE);

			} else {

				viewHolder.groupDistance.setText(R.string.waypoint);
				viewHolder.groupTime.setText("");
				ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
				viewHolder.route_detail.setVisibility(View.INVISIBLE);

				// Thumbnail order: the first photo of the first waypoint, else that waypoint's
				// thumbnail by id, else its category icon; with no waypoints, the icon for
				// category 0.
				if (wayPointInfoSets.isEmpty() == false) {
					if (wayPointInfoSets.get(0).getPhotoInfo().size() > 0) {
						waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0)
								.getPhotoId(), ((Activity) context), viewHolder.groupMapthumbNail);
					} else if (wayPointInfoSets.get(0).getWaypointId() != null) {
						thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(),
								(Activity) context, viewHolder.groupMapthumbNail);
					} else {
						viewHolder.groupMapthumbNail.setImageResource(dataManager
								.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));

					}
				} else {
					viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
				}

			}

			viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
			viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));

			// Listeners are reset on every bind so a recycled row always acts on the group now
			// shown in it.
			viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, ZMRouteControllerShared.class);

					intent.putExtra("groupId", group.getGroupId());
					context.startActivity(intent);
				}
			});

			// Deletes this bookmark on a worker thread, then returns to the main thread to close
			// the dialog and either reload bookmarks from page 1 or show a connection alert.
			viewHolder.groupDelete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final ProgressDialog show2 = ProgressDialog.show(MyBookmarkExpandableList.this, "",
							getResources().getString(R.string.please_wait_for_a_second), true, true);
					new Thread(new Runnable() {
						private vResultSet deleteBookmarkInfo;

						public void run() {
							deleteBookmarkInfo = BookmarkWrapper.deleteBookmarkInfo(mashupManager.getUserId(),
									mashupManager.getUserPass(), group.getGroupId());
							// The dialog and the list reload must run on the main thread.
							runOnUiThread(new Runnable() {

								public void run() {
									show2.dismiss();

									if (deleteBookmarkInfo.getIsSuccess() == true) {
										// Page 1 goes through setListItem, so the list is rebuilt
										// without the deleted group.
										pageNumber = 1;
										getBookmarkWorkout(pageNumber);
									} else {

										mashupManager.showAlertDialog(MyBookmarkExpandableList.this,
												getResources().getString(R.string.bad_connection), false);
									}

								}

							});

						}
					}).start();
				}
			});

			return convertView;
		}

		@Override
		public ExpandWaypoint getChild(int groupPosition, int childPosition) {
			// Children are addressed by group index, then child index, in childData.
			return childData.get(groupPosition).get(childPosition).get(NAME);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Final so the detail click listener can capture this waypoint.
			final ExpandWaypoint child = getChild(groupPosition, childPosition);

			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.expandable_waypoint_list_row, null);
				viewHolder = new ViewHolder();

				viewHolder.waypointTitle = (TextView) convertView
						.findViewById(R.id.expandable_waypoint_row_title);
				viewHolder.waypointImageThumbnail = (ImageView) convertView
						.findViewById(R.id.expandable_waypoint_thumbNail);
				viewHolder.address = (TextView) convertView.findViewById(R.id.expandable_waypoint_row_address);
				viewHolder.listRow = (LinearLayout) convertView.findViewById(R.id.expandable_waypoiont_row);

				viewHolder.groupDate = (TextView) convertView.findViewById(R.id.expandable_waypoint_row_savedate);
				ImageView imageDelete = (ImageView) convertView.findViewById(R.id.expandable_waypoint_row_delete);
				// Waypoint rows in this screen never offer deletion.
				imageDelete.setVisibility(View.GONE);

				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 데이터 SET
			if (child.getAddressTag() != null) {
				// The address is written only for a non-null tag; otherwise a recycled row keeps
				// the text it showed before.
				viewHolder.address.setText(mashupManager.parseAddress(child.getAddressTag()));
			}

			viewHolder.waypointTitle.setText(child.getTitle());

			// Set data
			viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(child.getSaveDate()));

			// Thumbnail order: the first photo, else the waypoint thumbnail by id, else the
			// category icon. An exception from the thumbnail loader falls back to the icon.
			if (!child.getPhotoInfo().isEmpty()) {
				waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoId(), (Activity) context,
						viewHolder.waypointImageThumbnail);
			} else {
				if (child.getWaypointId() != null) {
					try {
						thumbImageLoader.DisplayImage(child.getWaypointId(), (Activity) context,
								viewHolder.waypointImageThumbnail);
					} catch (Exception e) {
						viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child
								.getCategoryId()));
					}

				} else {
					viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child
							.getCategoryId()));
				}
			}

			// Opens the shared waypoint screen with the waypoint's stored group id and its
			// waypoint id.
			convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, ZMWaypointControllerShared.class);
							Log.d("zeroone", "groupId : " + child.getGroupId());
							intent.putExtra("groupId", child.getGroupId());
							intent.putExtra("waypointId", child.getWaypointId());
							context.startActivity(intent);
						}
					});

			return convertView;
		}

	}

	/**
	 * Holds views for both row kinds: group rows fill the group fields, child rows fill the
	 * waypoint fields plus groupDate and listRow, which both kinds share.
	 */
	static class ViewHolder {
		TextView groupTitle;
		TextView groupDate;
		TextView groupDistance;
		TextView groupTime;
		TextView sharedType;
		TextView waypointCount;
		ImageView groupMapthumbNail;
		ImageView groupDelete;
		TextView section;
		TextView likeCnt;
		TextView viewCnt;
		TextView routeIsGpsType;
		TextView commentCnt;
		LinearLayout listRow;
		ImageView route_detail;
		// waypoint List
		TextView waypointTitle;
		ImageView waypointImageThumbnail;
		TextView address;
	}

	/**
	 * Has the public View-parameter signature that an android:onClick layout attribute needs, and
	 * simply closes the activity.
	 */
	public void onBack(View v) {

		finish();

	}
}
