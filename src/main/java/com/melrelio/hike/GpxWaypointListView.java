/*
 * Lists every waypoint from the "waypoints" extra as its own inflated row inside a LinearLayout,
 * each with a checkbox and an image. Checking a box adds that waypoint to selectedWaypoints and
 * unchecking removes it. onOk sends the current selection, together with the route from the
 * "route" extra, to GpxMapView. Tapping a row's image opens GpxWaypointDetail for that single
 * waypoint.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.util.DateUtil;
import com.melrelio.vo.GpxRouteInfo;
import com.melrelio.vo.Waypoint;

import java.io.Serializable;
import java.util.ArrayList;

public class GpxWaypointListView extends Activity {
	protected static final int WAYPOINT_SUCCESS = 0;
	private GpxRouteInfo gpxRouteInfos;
	private ArrayList<Waypoint> waypoints;
	private LayoutInflater layoutInflater;
	private ArrayList<Waypoint> selectedWaypoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gpx_waypoint_list);

		Intent intent = getIntent();
		Serializable routes = intent.getSerializableExtra("route");
		this.gpxRouteInfos = (GpxRouteInfo) routes;

		Serializable waypoints = intent.getSerializableExtra("waypoints");
		this.waypoints = (ArrayList<Waypoint>) waypoints;
		
		// The selection starts empty on each creation, so onOk before any box is checked sends an
		// empty list.
		this.selectedWaypoints = new ArrayList<Waypoint>();

		LinearLayout gpxWebShareBody = (LinearLayout) findViewById(R.id.gpxWaypointListBody);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Rows are built once with no adapter or recycling, so each waypoint keeps its own view
		// and listeners.
		for (final Waypoint waypoint : this.waypoints) {
			View gpxWebShareItem = getGpxWaypoint(waypoint);
			gpxWebShareBody.addView(gpxWebShareItem);
		}
	}
	
	public void onOk(View v){
		Intent intent = new Intent(GpxWaypointListView.this,GpxMapView.class);
		// The selected waypoints arrive in the order they were checked, not in list order.
		intent.putExtra("waypoints",selectedWaypoints);
		intent.putExtra("route", gpxRouteInfos);
		startActivity(intent);
	}

	private View getGpxWaypoint(final Waypoint waypoint) {
		View view = layoutInflater.inflate(R.layout.gpx_parsing_waypoint_list_adaprter, null);

		TextView gpxParsingListViewName = (TextView) view
				.findViewById(R.id.gpxWaypointTitle);
		TextView gpxParsingListViewDesc = (TextView) view
				.findViewById(R.id.gpxWaypointDesc);
		TextView gpxParsingListViewTime = (TextView) view
				.findViewById(R.id.gpxWaypointSaveTime);
		CheckBox gpxWaypointCheckBox = (CheckBox) view.findViewById(R.id.gpxWaypointCheckBox);
		ImageView gpxWaypointIamge = (ImageView) view.findViewById(R.id.gpxWaypointIamge);
		

		gpxParsingListViewName.setText(waypoint.getTitle());
		gpxParsingListViewDesc.setText(waypoint.getDescription());
		gpxParsingListViewTime.setText(DateUtil.getDateUploadFormat(waypoint
				.getSaveDate()));
		
		gpxWaypointCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked) {
					selectedWaypoints.add(waypoint);
				}else{
					// remove matches by equals and drops only the first equal entry.
					selectedWaypoints.remove(waypoint);
				}
			}
		});
		
		gpxWaypointIamge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GpxWaypointListView.this,GpxWaypointDetail.class);
				intent.putExtra("waypoint", waypoint);
				startActivity(intent);
			}
		});
		
		return view;
	}
}
