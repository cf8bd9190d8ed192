/*
 * Searches hiking routes or waypoints by keyword and shows the hits in one of two lists, loading
 * more pages as the user scrolls to the end. A search starts from the keyword action, or from a
 * spinner change once a keyword has been stored. getResponseAsync resets paging and picks the
 * route or waypoint request from the spinner position. The first-page handlers replace the result
 * vector and adapter and swap which list is visible, while onScroll calls the add methods for
 * later pages. pageNo, mLockListView, selectedItemPosition and the two result vectors are shared
 * by these paths, and a vector's identity tells a late page which search it belongs to.
 */
package com.melrelio.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

public class KeyWordSearch extends Activity implements AbsListView.OnScrollListener{
	private MashupManager mashupManager;
	private ListView wayPointListView;
	private ListView routeListView;
	private WaypointListAdapter waypointListAdapter;
	private RouteListAdapter routeListAdapter;
	private Vector<WayPointInfoSet> waypointResultSet;
	private SharedPreferences preference;
	/**
	 * Sort order sent with route requests, read once in onCreate from the default shared
	 * preferences key "sortType" with 1 as the default; both waypoint requests send 0 instead.
	 */
	private int sortType;
	private Vector<RouteInfoSet> routeResultSet;
	private Spinner searchTypeSpinner;
	/**
	 * Page last requested for the current search: reset to 1 by getResponseAsync, raised by
	 * onScroll before each follow-up request, and lowered again when that request throws.
	 */
	private int pageNo;
	private String keyWord;
	/**
	 * True while a follow-up page is pending or after paging has ended; onScroll requests nothing
	 * while it is set.
	 */
	private boolean mLockListView;
	/**
	 * Spinner position minus one, fixed when a search starts; values below 6 choose a route search
	 * and 6 or more a waypoint search.
	 */
	private int selectedItemPosition;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyword_search);
        mashupManager = new MashupManager(this);
        wayPointListView = (ListView) findViewById(R.id.keyWordSearchWaypointList);
        routeListView = (ListView) findViewById(R.id.keyWordSearchRouteList);
        routeListView.setOnScrollListener(this);
        wayPointListView.setOnScrollListener(this);
        preference = PreferenceManager
				.getDefaultSharedPreferences(KeyWordSearch.this);
        
        sortType = preference.getInt("sortType", 1); 
        
        searchTypeSpinner = (Spinner)findViewById(R.id.keyWordSearchSpinnerSearchType);
        searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// keyWord stays null until the search action runs once, so a spinner change before
				// that sends nothing; afterwards it reruns the stored keyword with the new type.
				if(keyWord != null)
					try {
						getResponseAsync(keyWord);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
    }

	private void getResponseAsync(String keyWord) throws Exception {
		// Position 0 gives -1, which the route request sends as an empty type, and positions 1 to
		// 6 give route types 0 to 5.
		selectedItemPosition = searchTypeSpinner.getSelectedItemPosition()-1;
		pageNo = 1;
		// A new search reopens paging and restarts at page 1.
		mLockListView = false;
			if(selectedItemPosition < 6)
				getResponseRouteList(keyWord,selectedItemPosition,pageNo);
			else
				getResponseWaypointList(keyWord,selectedItemPosition,pageNo);
	}
	
	public void onBack(View v) {
		finish();
	}
	
	
	private void getResponseRouteList(String keyWord, int searchType, int pageNo){
		HikeRouteHandlerAsync hikeRouteHandler = new HikeRouteHandlerAsync();
	  	// This dialog covers only the first page and is dismissed on both result and error.
	  	final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.please_wait_for_a_second));
		dialog.show();
		// The page number and stored sortType go as strings, together with the SoapUtil timestamp
		// and checksum.
		hikeRouteHandler.GetRouteListFromKeyword_V1(keyWord, searchType<0?"":Integer.toString(searchType), Integer.toString(pageNo), Integer.toString(sortType), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeRouteHandler.new GetRouteListFromKeyword_V1ResultHandler(){
			@Override
			protected void onResult(RouteListResultSet result) {
				super.onResult(result);
				dialog.dismiss();
				// An unsuccessful result leaves both lists and the previous result vector as they
				// were.
				if (result.getIsSuccess()) {
					wayPointListView.setVisibility(View.GONE);
					routeListView.setVisibility(View.VISIBLE);					
					// The result vector becomes the adapter's backing list, so rows that
					// addResponseRouteList appends to it appear after notifyDataSetChanged.
					routeResultSet = result.getResultSet();
					routeListAdapter = new RouteListAdapter(KeyWordSearch.this,
							R.layout.list_row, routeResultSet);
					routeListView.setAdapter(routeListAdapter);
					routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Clicks at positions outside the result vector are ignored.
							if(position < routeResultSet.size()){
								Intent intent = new Intent(getBaseContext(), ZMRouteControllerShared.class);
								intent.putExtra("groupId",routeResultSet.get(position).getGroupID());
								startActivity(intent);							}
						}
					});

					int arraySize = routeResultSet.size();
				}
			}
			@Override
			protected void onError(Exception ex) {				
				super.onError(ex);
				dialog.dismiss();
			}
		});
	}
	private void getResponseWaypointList(String keyWord, int searchType, int pageNo){
		HikeWayPointHandlerAsync hikeWayPointHandler = new HikeWayPointHandlerAsync();
	  	final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.please_wait_for_a_second));
		dialog.show();
		// The caller already subtracted one, so subtracting 7 more maps position 8 to type 0 and
		// position 7 to -1, which is sent as an empty type.
		searchType = searchType - 7;
		// The sort field is fixed at 0 here, unlike route searches, which send sortType.
		hikeWayPointHandler.GetWayPointListFromKeyword_V1(keyWord, searchType<0?"":Integer.toString(searchType), Integer.toString(pageNo), Integer.toString(0), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeWayPointHandler.new GetWayPointListFromKeyword_V1ResultHandler(){
			@Override
			protected void onResult(WayPointListResultSet result) {
				super.onResult(result);
				dialog.dismiss();
				if (result.getIsSuccess()) {
					waypointResultSet = result.getResultSet();
					routeListView.setVisibility(View.GONE);
					wayPointListView.setVisibility(View.VISIBLE);
					waypointListAdapter = new WaypointListAdapter(KeyWordSearch.this,
								R.layout.list_row, waypointResultSet,KeyWordSearch.this);
					wayPointListView.setAdapter(waypointListAdapter);
					wayPointListView.setOnItemClickListener(waypointClickListener);						
					
					int arraySize = waypointResultSet.size();
				}
			}
			@Override
			protected void onError(Exception ex) {
				System.out.println("ex : " + ex.getMessage());
				super.onError(ex);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Shared by every waypoint search because it reads waypointResultSet at click time; it passes
	 * both the waypoint ID and its group ID.
	 */
	AdapterView.OnItemClickListener waypointClickListener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(position < waypointResultSet.size()){
				Intent intent = new Intent(KeyWordSearch.this, ZMWaypointControllerShared.class);
				intent.putExtra("waypointId",waypointResultSet.get(position).getWayPointID());
				intent.putExtra("groupId",waypointResultSet.get(position).getGroupID());
				startActivity(intent);									
			}
		}
	};

	/**
	 * Stores the keyword so later spinner changes reuse it; empty text starts no request and
	 * leaves the keyboard open.
	 */
	public void onKeywordSearch(View v) throws Exception{
		EditText search_ed = (EditText)findViewById(R.id.keyWordSearchEditTxtKeyWord);
		keyWord = search_ed.getText().toString();
		if(keyWord.length() > 0){
			getResponseAsync(keyWord);
			// The keyboard is hidden after the request has been started, using the edit text's
			// window token.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(search_ed.getWindowToken(),0); 
		}

		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * Binds route rows from the same vector the activity appends to, keeping a RouteRowWrapper in
	 * each row view's tag so recycled rows skip the view lookups.
	 */
	private class RouteListAdapter extends ArrayAdapter<RouteInfoSet> {
		private Vector<RouteInfoSet> items;
		private LayoutInflater layoutInflater;
		private ImageLoader imageLoader;
		/**
		 * Reassigned on every getView call, so it only holds the row being bound at that moment.
		 */
		private RouteRowWrapper wrapper = null;

		public RouteListAdapter(Context context, int textViewResourceId,
				Vector<RouteInfoSet> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.imageLoader = new ImageLoader(context);
			this.layoutInflater = (LayoutInflater) getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A null convertView means no recycled row is available, so list_row is inflated and
			// its wrapper stored as the tag; otherwise the stored wrapper is reused.
			if (v == null) {
				v = layoutInflater.inflate(R.layout.list_row, null);
				wrapper = new RouteRowWrapper(v);
				v.setTag(wrapper);
			} else {
				wrapper = (RouteRowWrapper) v.getTag();
			}

			RouteInfoSet routeInfoSet = items.get(position);
			wrapper.gethRouteDateText().setText(routeInfoSet.getSaveDate());
			wrapper.gethRouteNameText().setText(routeInfoSet.getTitle());
			wrapper.gethRouteDistanceText().setText(routeInfoSet.getDistance());
			// Thumbnails are looked up by route ID.
			this.imageLoader.DisplayImage(routeInfoSet.getRouteID(), KeyWordSearch.this,
					wrapper.getMapthmbnailImg());
			wrapper.gethRouteDateText().setText(routeInfoSet.getSaveDate());
			wrapper.gethRouteNameText().setText(routeInfoSet.getTitle());
			// The distance string must parse as a float, or binding the row throws; MashupManager
			// formats the number for display.
			wrapper.gethRouteDistanceText().setText(mashupManager.
					getDistanceByUnit((Float.parseFloat(routeInfoSet.getDistance()))));
			wrapper.getRouteUserId().setText(routeInfoSet.getUserID());
			// The elapsed time must be an integer string for Integer.parseInt; DateUtil turns it
			// into display text.
			wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Integer.parseInt(routeInfoSet.getElapsedTime())));
			wrapper.getRouteIsGpsType().setText("GPS");
			wrapper.getRouteViewCount().setText(routeInfoSet.getReadCount());
			wrapper.getRouteLikeCount().setText(routeInfoSet.getLikeCount());
			wrapper.getRouteShearedType().setText(getBaseContext().getResources().getString(R.string.share));
			return v;
		}
	}
	
	/*
	 * for onscroll process
	 * 
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
	}

	@Override
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		int count = totalItemCount - visibleItemCount; 
		// This fires once the last row is on screen. With 20 rows and 8 visible, count is 12, and
		// first visible 12 means rows 12 to 19 are shown. totalItemCount != 0 skips callbacks from
		// an empty list. The lock stops a second page request while one is pending. Only the list
		// of the chosen type pages: the other one stays on screen until the new search answers.
		if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false && view == (selectedItemPosition < 6 ? routeListView : wayPointListView)) { 
		      // The spinner value minus one is passed on unchanged; the waypoint method subtracts
		      // 7 itself.
		      if(selectedItemPosition < 6)
		    	  addResponseRouteList(keyWord,selectedItemPosition,++pageNo);
		      else
		    	  addResponseWaypointList(keyWord,selectedItemPosition,++pageNo);
		        
		 	}    
		
	}
	
	private void addResponseWaypointList(String keyWord, int searchType, int pageNo) {
		// This is cleared when a successful result with rows arrives or the request fails. No
		// progress dialog is shown for follow-up pages.
		mLockListView = true;
		// Marks which search this page belongs to; if a new search replaces waypointResultSet
		// before the answer, both handlers leave the list, pageNo and lock alone.
		final Vector<WayPointInfoSet> requestedSet = waypointResultSet;
		HikeWayPointHandlerAsync hikeWayPointHandler = new HikeWayPointHandlerAsync();
		searchType = searchType - 7;
		hikeWayPointHandler.GetWayPointListFromKeyword_V1(keyWord, searchType<0?"":Integer.toString(searchType), Integer.toString(pageNo), Integer.toString(0), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeWayPointHandler.new GetWayPointListFromKeyword_V1ResultHandler(){
			@Override
			protected void onResult(WayPointListResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess() && requestedSet == waypointResultSet) {
						for(WayPointInfoSet wayPointInfoSet : result.getResultSet()){
							waypointResultSet.add(wayPointInfoSet);
						}
					waypointListAdapter.notifyDataSetChanged();
					// An empty page ends the paging until the next search.
					mLockListView = result.getResultSet().isEmpty();
				}
			}
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
				if (requestedSet == waypointResultSet) {
					// The parameter shadows the field, so the field is named outright; stepping it
					// back makes the next scroll ask for the same page again.
					KeyWordSearch.this.pageNo--;
					mLockListView = false;
				}
			}
		});
		
		
	}
	
	private void addResponseRouteList(String keyWord, int searchType, int pageNo) {
		mLockListView = true;
		// Same identity check as for waypoints: a page that answers after a new route search has
		// replaced routeResultSet is not added.
		final Vector<RouteInfoSet> requestedSet = routeResultSet;
        // Route types pass through unchanged, and -1 becomes an empty string.
        String searchTypeStr = searchType<0?"":Integer.toString(searchType);
		HikeRouteHandlerAsync hikeRouteHandler = new HikeRouteHandlerAsync();
		hikeRouteHandler.GetRouteListFromKeyword_V1(keyWord, searchTypeStr, Integer.toString(pageNo), Integer.toString(sortType), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeRouteHandler.new GetRouteListFromKeyword_V1ResultHandler(){
			@Override
			protected void onResult(RouteListResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess() && requestedSet == routeResultSet) {
						for(RouteInfoSet routeInfoSet : result.getResultSet()){
							routeResultSet.add(routeInfoSet);
						}
					routeListAdapter.notifyDataSetChanged();
					// A page with rows reopens paging, while an empty page keeps it shut until the
					// next search.
					mLockListView = result.getResultSet().isEmpty();
				}
			}
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
				// An unsuccessful but error-free result skips both handlers' unlock steps, so the
				// lock stays set and paging stops until a new search.
				System.out.println("Route Exception : " + ex);
				if (requestedSet == routeResultSet) {
					// The field is stepped back so the next scroll retries the failed page number.
					KeyWordSearch.this.pageNo--;
					mLockListView = false;
				}
			}
		});
	}
}
