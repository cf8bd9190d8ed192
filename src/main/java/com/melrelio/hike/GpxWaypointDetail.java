/*
 * Shows one waypoint, read from the "waypoint" extra, as a marker on a map and animates the map to
 * its position. The marker goes into an overlay attached to the map's overlay list. GpxItem is an
 * itemized overlay that keeps its items in a public list.
 */
package com.melrelio.hike;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.melrelio.R;
import com.melrelio.vo.Waypoint;

import java.io.Serializable;
import java.util.ArrayList;

public class GpxWaypointDetail extends MapActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gpx_waypoint_detail);
		Intent intent = getIntent();
		Serializable routes = intent.getSerializableExtra("waypoint");
		Waypoint gpxRouteInfo = (Waypoint) routes;
		
		MapView mapView = (MapView) findViewById(R.id.geoMap);
		
		Drawable drawable = this.getResources().getDrawable(R.drawable.wp_icon_none);
		ScetionMarkerItem itemizedoverlay = new ScetionMarkerItem(drawable);
		mapView.getOverlays().add(itemizedoverlay);
		
		// GeoPoint takes integer microdegrees, so each coordinate is multiplied by one million and
		// truncated; latitude 37.5 becomes 37500000.
		GeoPoint point = new GeoPoint((int) (gpxRouteInfo.getLatitude() * 1E6), (int) (gpxRouteInfo.getLongitude() * 1E6));
		OverlayItem overlayitem = new OverlayItem(point, gpxRouteInfo.getTitle(),"");
		mapView.getController().animateTo(point);
		
		itemizedoverlay.addOverlay(overlayitem);
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		// Returning false tells the maps library that this screen shows no route.
		return false;
	}
	public class GpxItem extends ItemizedOverlay<OverlayItem> {
		public ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		
		public GpxItem(Context context, Drawable defaultMarker) {
			super(boundCenterBottom(defaultMarker));
			// populate is called even on the empty list so the overlay starts in a consistent
			// state before any item is added.
			populate();
		}
		
		public void addOverlay(OverlayItem overlay) {
			mOverlays.add(overlay);
			// The overlay reads size and createItem only during populate, so it must run after
			// each addition for the new item to appear.
			populate();
		}
		
		@Override
		protected OverlayItem createItem(int i){
			return mOverlays.get(i);
		}
		
		@Override
		public int size() {
			return mOverlays.size();
		}
	}
}
