/*
 * Shows parsed GPX data as a single-choice list of routes or, when the launching Intent has no
 * "routes" extra, of waypoints from its "waypoints" extra. Tapping a route while waypoints exist
 * stores its position and rebuilds a dialog. onCreateDialog reads that position and offers three
 * actions: open the map with the route and all waypoints, open the waypoint selection list, or
 * open the map with the route only. Without waypoints, a tapped route or waypoint goes straight to
 * GpxMapView. Both inner adapters fill the same row layout's three text views.
 */
package com.melrelio.hike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.util.DateUtil;
import com.melrelio.vo.GpxRouteInfo;
import com.melrelio.vo.Waypoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GpxParsingListView extends Activity {
	/**
	 * Dialog id used with removeDialog and showDialog; onCreateDialog ignores the id and always
	 * builds the same action dialog.
	 */
	protected static final int WAYPOINT_VIEW = 0;
	private ArrayList<GpxRouteInfo> gpxRouteInfos;
	private ArrayList<Waypoint> waypoints;
	/**
	 * Index into gpxRouteInfos, written on each route tap and read when onCreateDialog builds the
	 * dialog.
	 */
	private int gpxRoutePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gpx_parsing_list);
		
		Intent intent = getIntent();
		Serializable routes = intent.getSerializableExtra("routes");
		this.gpxRouteInfos = (ArrayList<GpxRouteInfo>) routes; 
		
		Serializable serializableWaypoints = intent.getSerializableExtra("waypoints");
		this.waypoints = (ArrayList<Waypoint>) serializableWaypoints;
		
		ListView listView = (ListView) findViewById(R.id.listView1);
		if(gpxRouteInfos != null){
			ArrayAdapter<GpxRouteInfo> listAdapter = new ParsingRouteAdapter(this,R.layout.gpx_parsing_list_adaprter, gpxRouteInfos);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					// Whether any waypoints were passed decides between offering the action dialog
					// and opening the map directly.
					if(waypoints.size() > 0){
						gpxRoutePosition = position;
						// Recreate the dialog so it picks up the tapped route
						removeDialog(GpxParsingListView.WAYPOINT_VIEW);
						showDialog(GpxParsingListView.WAYPOINT_VIEW);
					}else{
						GpxRouteInfo gpxRouteInfo = gpxRouteInfos.get(position);
						Intent intent = new Intent(GpxParsingListView.this,GpxMapView.class);
						intent.putExtra("route", gpxRouteInfo);
						startActivity(intent);				
					}
				}
			});
		}else {
			ArrayAdapter<Waypoint> listAdapter = new ParsingWaypointAdapter(this,R.layout.gpx_parsing_list_adaprter, waypoints);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					Waypoint gpxRouteInfo = waypoints.get(position);
					Intent intent = new Intent(GpxParsingListView.this,GpxMapView.class);
					// A single Waypoint, not a list, is put under the "waypoints" key here.
					intent.putExtra("waypoints", gpxRouteInfo);
					startActivity(intent);				
				}
			});
		}
	}
	
	/**
	 * Closes this screen; the View parameter gives it the signature Android needs for a click
	 * handler named in a layout.
	 */
	public void onBack(View v){
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The order of these labels must match switch cases 0 to 2; a label at any higher index
		// only shows its toast.
		final CharSequence[] items = getResources().getStringArray(R.array.gpxInputType);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.what_do_you_want);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			// This initializer runs once, when onCreateDialog builds the listener, so it captures
			// the route at gpxRoutePosition at that moment.
			private GpxRouteInfo gpxRouteInfo = gpxRouteInfos.get(gpxRoutePosition);
			private Intent intent;
		    public void onClick(DialogInterface dialog, int item) {
		        Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
		        switch (item) {
		        	case 0 :{
		        		intent = new Intent(GpxParsingListView.this,GpxMapView.class);
		        		intent.putExtra("waypoints", waypoints);
		        		intent.putExtra("route", gpxRouteInfo);
		        		startActivity(intent);
		        		break;
		        	}
		        	case 1 : {
		        		intent = new Intent(GpxParsingListView.this,GpxWaypointListView.class);
		        		intent.putExtra("route", gpxRouteInfo);
		        		intent.putExtra("waypoints", waypoints);
		        		startActivity(intent);
		        		break;
		        	}
		        	
		        	case 2 : {
		        		intent = new Intent(GpxParsingListView.this,GpxMapView.class);
		        		intent.putExtra("route", gpxRouteInfo);
		        		startActivity(intent);
		        		break;
		        	}
		        }
		        
		    }
		});
		AlertDialog alert = builder.create();
		return alert;
	}
	
	public class ParsingRouteAdapter extends ArrayAdapter<GpxRouteInfo> {
		private List<GpxRouteInfo> objects;
		private int textViewResourceId;
		private Context context;
		
		public ParsingRouteAdapter(Context context, int textViewResourceId, List<GpxRouteInfo> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			this.textViewResourceId = textViewResourceId;
			this.context = context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Inflates a row only when no recycled view is offered; a reused row is safe
				// because all three text fields are overwritten below.
				convertView = LayoutInflater.from(this.context).inflate(textViewResourceId, null);
			}
			
			final GpxRouteInfo gpxRouteInfo = objects.get(position);
			
			TextView gpxParsingListViewName = (TextView) convertView.findViewById(R.id.gpxParsingListViewName);
			TextView gpxParsingListViewDesc = (TextView) convertView.findViewById(R.id.gpxParsingListViewDesc);
			TextView gpxParsingListViewTime = (TextView) convertView.findViewById(R.id.gpxParsingListViewTime);
			
			gpxParsingListViewName.setText(gpxRouteInfo.getName());
			gpxParsingListViewDesc.setText(gpxRouteInfo.getDesc());
			// The elapsed time is divided by 1000 before DateUtil formats it, so 90000 becomes 90.
			gpxParsingListViewTime.setText(DateUtil.getElapseTimeString(gpxRouteInfo.getElapsedTime() / 1000L));
			
			return convertView;
		}
	}
	public class ParsingWaypointAdapter extends ArrayAdapter<Waypoint> {
		private ArrayList<Waypoint> waypoints;
		private int textViewResourceId;
		private LayoutInflater layoutInflater;
		
		public ParsingWaypointAdapter(Context context, int textViewResourceId, ArrayList<Waypoint> objects) {
			super(context, textViewResourceId, objects);
			this.waypoints = objects;
			this.textViewResourceId = textViewResourceId;
			layoutInflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = layoutInflater.inflate(textViewResourceId,null);
			}
			
			final Waypoint gpxRouteInfo = waypoints.get(position);
			
			TextView gpxParsingListViewName = (TextView) convertView.findViewById(R.id.gpxParsingListViewName);
			TextView gpxParsingListViewDesc = (TextView) convertView.findViewById(R.id.gpxParsingListViewDesc);
			TextView gpxParsingListViewTime = (TextView) convertView.findViewById(R.id.gpxParsingListViewTime);
			
			gpxParsingListViewName.setText(gpxRouteInfo.getTitle());
			gpxParsingListViewDesc.setText(gpxRouteInfo.getDescription());
			gpxParsingListViewTime.setText(DateUtil.getDateUploadFormat(gpxRouteInfo.getSaveDate()));
			
			return convertView;
		}
	}
}
