/*
 * Shows the workouts (routes) of the user named by the "userId" extra as a list that grows page by
 * page while scrolling. getUserWorkoutByPage shows a progress dialog, sets the lock and requests
 * one page. Page 1 builds the adapter over the returned vector, and later pages are appended to
 * that same vector before the adapter is notified. onScroll asks for the next page once the last
 * row is visible and no request is pending. A page with fewer than 10 routes removes the scroll
 * listener, ending paging. Tapping a route opens it by its group ID.
 */
package com.melrelio.mashupmanager;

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
import android.widget.ListView;

import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

public class FriendsTotalWorkoutListView extends Activity implements AbsListView.OnScrollListener {
	private HikeRouteHandlerAsync hikeRouteHandlerAsync;
	private RouteListAdapter nearByMashupAdapter;
	private DataManager dataManager;
	private MashupManager mashupManager;
	private ListView nearbyMashupList;
	/**
	 * The list the adapter was built on; appending to it and calling notifyDataSetChanged is how
	 * later pages appear.
	 */
	protected Vector<RouteInfoSet> nearByRouteSet;

	private ImageLoader imageLoader;
	private AndroidMapApplication app;

	/**
	 * 1-based number of the page last requested.
	 */
	private int pageNumber = 1;
	private ProgressDialog dialog;
	/**
	 * True while a page request is pending, so onScroll cannot start a second one. A failure
	 * clears it too and steps pageNumber back, so the failed page is requested again.
	 */
	private boolean mLockListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_workout_list);
		hikeRouteHandlerAsync = new HikeRouteHandlerAsync();

		// The first page loads at once; its reply creates the adapter and the item click listener.
		getUserWorkoutByPage(pageNumber);

		imageLoader = new ImageLoader(this);
		app = (AndroidMapApplication) getApplication();
		dataManager = app.getDataManager();
		dataManager = new DataManager(this);
		nearByRouteSet = new Vector<RouteInfoSet>();
		mashupManager = new MashupManager(this);
		nearbyMashupList = (ListView) findViewById(R.id.nearRouteInfoList);
		nearbyMashupList.setOnScrollListener(this);
	}

	AdapterView.OnItemClickListener nearRouteInfoItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(FriendsTotalWorkoutListView.this,
					ZMRouteControllerShared.class);
			// Reads from the adapter's own list, so positions match the rows shown.
			intent.putExtra("groupId", nearByMashupAdapter.items.get(position)
					.getGroupID());

			startActivity(intent);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void onBack(View v) {
		// Empties the thumbnail cache before closing.
		imageLoader.clearCache();
		finish();

	}

	// 리스트 뷰 어댑터 구현
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {

		private Vector<RouteInfoSet> items;
		private LayoutInflater layoutInflater;
		private RouteRowWrapper wrapper = null;

		public RouteListAdapter(Context context, int textViewResourceId,
				Vector<RouteInfoSet> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// View-holder pattern: a new row gets a RouteRowWrapper stored as its tag, and a
			// recycled row reuses that tag instead of looking up its views again.
			if (row == null) {
				row = layoutInflater.inflate(R.layout.list_row, null);
				wrapper = new RouteRowWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (RouteRowWrapper) row.getTag();
			}

			RouteInfoSet routeList = items.get(position);
			wrapper.gethRouteDateText().setText(routeList.getSaveDate());
			wrapper.gethRouteNameText().setText(routeList.getTitle());
			// Every route here is labelled public.
			wrapper.getRouteShearedType().setText(R.string.publicc);

			// Distance is parsed from its string form and shown in the user's unit.
			wrapper.gethRouteDistanceText().setText(
					mashupManager.getDistanceByUnit(Float
							.parseFloat(routeList.getDistance())));
			imageLoader.DisplayImage(routeList.getRouteID(),
					FriendsTotalWorkoutListView.this, wrapper.getMapthmbnailImg());
			wrapper.getRouteElapsedTime().setText(
					DateUtil.getElapseTimeString(Integer.parseInt(routeList
							.getElapsedTime())));
			wrapper.getRouteViewCount().setText(routeList.getReadCount());
			wrapper.getRouteLikeCount().setText(routeList.getLikeCount());
			wrapper.getRouteCommentCount().setText(routeList.getCommentCount());

			return row;
		}
	}

	/**
	 * The parameter shadows the field; the field is only written through
	 * FriendsTotalWorkoutListView.this when a request fails.
	 */
	private void getUserWorkoutByPage(final int pageNumber) {
		dialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.please_wait_for_a_second), true, true);
		mLockListView = true;
		hikeRouteHandlerAsync
				.GetRouteListFromUserID_V1(
						getIntent().getStringExtra("userId"),
						Integer.toString(pageNumber),
						SoapUtil.getTimeStamp(),
						SoapUtil.getCheckSum(),
						hikeRouteHandlerAsync.new GetRouteListFromUserID_V1ResultHandler() {
							@Override
							protected void onResult(RouteListResultSet result) {
								super.onResult(result);
								if (result.getIsSuccess()) {
									if (pageNumber != 1) {
										Vector<RouteInfoSet> resultSet = result
												.getResultSet();
										// Fewer than 10 results means the last page: with the
										// listener gone, onScroll asks for no further pages. This
										// check only runs for pages after the first.
										if (resultSet.size() < 10) {
											nearbyMashupList
													.setOnScrollListener(null);
										}
										for (RouteInfoSet rout : result
												.getResultSet()) {
											nearByRouteSet.add(rout);
										}
										nearByMashupAdapter
												.notifyDataSetChanged();
									} else {
										// Page 1 replaces the vector rather than appending, and
										// the new adapter is built on it.
										nearByRouteSet = result.getResultSet();

										nearByMashupAdapter = new RouteListAdapter(
												FriendsTotalWorkoutListView.this,
												android.R.layout.simple_list_item_1,
												nearByRouteSet);
										nearbyMashupList
												.setAdapter(nearByMashupAdapter);
										nearbyMashupList
												.setOnItemClickListener(nearRouteInfoItemClick);

									}
									mLockListView = false;
								} else {
									mashupManager.showAlertDialog(FriendsTotalWorkoutListView.this,
											result.getErrorMessage(),
											false);
									// Example: page 3 fails, so the field goes back to 2 and the
									// next scroll's pre-increment asks for page 3 again.
									FriendsTotalWorkoutListView.this.pageNumber = pageNumber - 1;
									mLockListView = false;
								}
								dialog.dismiss();
							}

							@Override
							protected void onError(Exception ex) {
								super.onError(ex);
								dialog.dismiss();
								FriendsTotalWorkoutListView.this.pageNumber = pageNumber - 1;
								mLockListView = false;
							}
						});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataManager.removeUpdatesLocation();
		dialog.dismiss();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		System.out.println("firstVisibleItem > " + firstVisibleItem);
		System.out.println("visibleItemCount > " + visibleItemCount);
		System.out.println("totalItemCount > " + totalItemCount);
		// Example: 10 rows with 6 visible gives count 4, so when row 4 is first on screen the last
		// row is showing and page pageNumber+1 is requested.
		int count = totalItemCount - visibleItemCount;

		// load the next page once the end of the list is reached
		if (firstVisibleItem >= count && totalItemCount != 0 && !mLockListView) {
			// The pre-increment stores the new page number in the field before the call.
			getUserWorkoutByPage(++pageNumber);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
