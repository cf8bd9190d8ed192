/*
 * Builds the route detail screen on top of GoogleMapControlActivity. init inflates the layout,
 * looks up the controls into public fields, inserts the map view as a square block and starts ads.
 * onCreate then wires the controls that only change this screen's layout. The stats table and
 * comment field toggle between shown and gone, and touches on the photo list stop the outer scroll
 * view from taking the gesture. The ad manager started in init is stopped in onDestroy.
 */
package com.melrelio.mashupmanager;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.app.GoogleMapControlActivity;
import com.melrelio.data.DataManager;
import com.melrelio.sharemanager.ShareManager;

public class RouteUi extends GoogleMapControlActivity {

	/**
	 * Static and set from the display width in init, so the map is as tall as the screen is wide;
	 * the most recently initialised instance's value applies.
	 */
	public  static int MAPVIEW_HEIGHT;

	public DataManager dataManager;
	public Button saveButton;
	public EditText titleEdit;
	public TextView distanceText;
	public TextView timeText;
	public TextView calText;
	public ImageButton activityTypeButton;
	public TextView addWaypointTxt;
	public ImageButton backButton, bookmark;
	public LinearLayout main;
	public LinearLayout shareGroupView;
 	public Display display;
	/**
	 * Waypoint menu labels in a fixed order (take photo, gallery, no photo, saved waypoint), so
	 * positions 0 and 1 match CAMERA and GALLERY.
	 */
	public String[] ADD_WAYPOINT_ITEM; 
	public EditText descriptionEdit;
	public TextView commentEditButton;
	public ImageView showDataDetail;
	public AdManager adManager;
	
	public static final int CAMERA = 0;
	public static final int GALLERY = 1;
	public static int waypointPosition = 0;
	public SharedPreferences preference;
	
 	public TextView maxElevation;
	public TextView avgElevation;
	public TextView elevationGain;
	public TextView avgSpeed;
	public TextView avgPace;
	public TextView startTime;
	public TextView endTime;
	public Button share;
	public Button download;
	public ScrollView scrollView;
	public Button restore;
	public LinearLayout workoutEditLayout, waypointViewGroup;
	public Button lapReport;
	public Button graph;
	public Button exportGPX;
	public Button delete;
	public ImageView bigThumb;
	public Button fullmap;
	public Button deleteWaypoint, waypointDetail;
 	public Button overlayOnmap;
 	public ShareManager shareManager;
 	public ListView gallery;

 	public MashupManager mashupManager; 
 	
 	static class ViewHolder {
        ImageView img;
    }
 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// init must run first because the listeners below use views it looks up.
 		init();

		showDataDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TableLayout layout = (TableLayout) findViewById(R.id.route_controller_detail_data);
				int visibility = layout.getVisibility();
				// Only VISIBLE and GONE flip, with the arrow image swapped to match; an INVISIBLE
				// table is left as is.
				switch (visibility) {
				case View.VISIBLE:
					layout.setVisibility(View.GONE);
					showDataDetail.setBackgroundResource(R.drawable.waypointdetail_data_arrow_n);
					break;
				case View.INVISIBLE:
					break;
				case View.GONE:
					layout.setVisibility(View.VISIBLE);
					showDataDetail.setBackgroundResource(R.drawable.waypointdetail_data_arrow_s);
					break;
				}
			}
		});
		
		this.commentEditButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same toggle for the comment field, with no arrow to update.
				int visibility = descriptionEdit.getVisibility();
				switch (visibility) {
				case View.VISIBLE:
					descriptionEdit.setVisibility(View.GONE);
					break;
				case View.INVISIBLE:
					break;
				case View.GONE:
					descriptionEdit.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		this.gallery.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down or moving, the scroll view is told not to intercept, so
				// the list can scroll by itself; lifting the finger hands scrolling back.
				// Returning false lets the list still handle the event.
				if (event.getAction() == MotionEvent.ACTION_UP){
					scrollView.requestDisallowInterceptTouchEvent(false);
				}else{
					scrollView.requestDisallowInterceptTouchEvent(true);
				} 
				return false;
			}
		});
		 // Taps on the embedded map are not treated as clicks on this screen.
		 this.googleMapView.setClickable(false);
	}

	private void init() {
		// Keeps the soft keyboard hidden when the screen opens, even though the screen has edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 		preference = PreferenceManager.getDefaultSharedPreferences(this);
		display = getWindowManager().getDefaultDisplay();
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.route_controller);
		
		Resources rec = getResources();
	    ADD_WAYPOINT_ITEM = new String[] {rec.getString(R.string.take_photo),rec.getString(R.string.from_gallery),
	    		rec.getString(R.string.without_photo),rec.getString(R.string.from_saved_waypoint)};
		
		// Width, not height, sets the map height: on a 720-pixel-wide display the map is 720
		// pixels tall.
		MAPVIEW_HEIGHT = display.getWidth();
		saveButton = (Button) findViewById(R.id.route_controller_save);
		titleEdit = (EditText) findViewById(R.id.route_controller_title);
		distanceText = (TextView) findViewById(R.id.route_controller_distance);
		timeText = (TextView) findViewById(R.id.route_controller_elapsedtime);
		calText = (TextView) findViewById(R.id.route_controller_calorie);
		activityTypeButton = (ImageButton) findViewById(R.id.route_controller_type);
		addWaypointTxt = (TextView) findViewById(R.id.route_controller_addwaypoint);
		gallery = (ListView) findViewById(R.id.route_controller_gallery); 
		descriptionEdit = (EditText) findViewById(R.id.route_controller_comment);
		
		main = (LinearLayout) findViewById(R.id.route_controller_main);
		// Inserts the map view from get_view as the third child of main; a width of -1 means match
		// parent, and the height is MAPVIEW_HEIGHT.
		main.addView(get_view(), 2, new ViewGroup.LayoutParams(
			-1, MAPVIEW_HEIGHT));
		
		showDataDetail = ((ImageView) findViewById(R.id.route_controller_data_dropdown));
		lapReport = ((Button) findViewById(R.id.route_controller_lap));
		graph = ((Button) findViewById(R.id.route_controller_graph));
		exportGPX = ((Button) findViewById(R.id.route_controller_export));
		delete = ((Button) findViewById(R.id.route_controller_delete));
		maxElevation = ((TextView) findViewById(R.id.route_controller_maxelevation));
		avgElevation = ((TextView) findViewById(R.id.route_controller_avgelevation));
		elevationGain = ((TextView) findViewById(R.id.route_controller_elevationgain));
		avgSpeed = ((TextView) findViewById(R.id.route_controller_avgspeed));
		avgPace = ((TextView) findViewById(R.id.route_controller_avgpace));
		startTime = ((TextView) findViewById(R.id.route_controller_starttime));
		endTime = ((TextView) findViewById(R.id.route_controller_endtime));
		this.share = ((Button) findViewById(R.id.route_controller_share));
		download = ((Button) findViewById(R.id.route_controller_download));
		scrollView = ((ScrollView) findViewById(R.id.route_controller_scroll));
		restore = ((Button) findViewById(R.id.route_controller_restore));
    	commentEditButton = (TextView) findViewById(R.id.route_controller_edit_comment);
    	
		fullmap = ((Button) findViewById(R.id.route_controller_fullmap));
		this.bigThumb = ((ImageView) findViewById(R.id.route_controller_thumbImage));
		deleteWaypoint = (Button) findViewById(R.id.route_controller_view_waypoint_delete);
		waypointDetail = (Button) findViewById(R.id.route_controller_view_waypoint_detail);
		waypointViewGroup = (LinearLayout) findViewById(R.id.route_controller_waypoint_viewgroup);
		overlayOnmap = (Button) findViewById(R.id.route_controller_overlayOnmap);
		backButton = (ImageButton) findViewById(R.id.route_controller_back);
		bookmark = (ImageButton) findViewById(R.id.route_controller_bookmark);
		shareGroupView = (LinearLayout) findViewById(R.id.route_controller_share_group);
		// Helpers are created after the views are looked up, and each takes this activity as its
		// context.
		shareManager = new ShareManager(this);
		mashupManager = new MashupManager(this);
		dataManager = new DataManager(this);
		
        LinearLayout lin = (LinearLayout)findViewById(R.id.lin);
        // Ads go into the lin container and start here; onDestroy stops them.
        adManager = new AdManager(this, lin);
        adManager.startAd();
	}
	
	@Override
	protected void onDestroy() {
		// Ads are stopped before the superclass tears the activity down.
		adManager.stopAd();
		super.onDestroy();
	}
	
}
