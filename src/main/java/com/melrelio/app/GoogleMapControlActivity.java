/*
 * Hosts a Google MapView inside a RelativeLayout and exposes it through the map-control interfaces
 * it implements, so callers drive markers, routes, map type and centring through one object.
 * onCreate must run first: it builds the view, controller and both overlays the other methods use,
 * and it sets no content view, so the caller places get_view() itself. Markers go to the itemized
 * overlay as OverlayItems, while routes accumulate in a list that is re-sent in full to the route
 * overlay on each add_route. MyMapView reports the end of a scroll through isFirstComputeScroll,
 * which forwards to the static animation callback.
 */
package com.melrelio.app;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.map.HellItemizedOverlay;
import com.melrelio.map.ZMIMapControl;
import com.melrelio.map.ZMLMapAnimation;
import com.melrelio.map.ZMLMapControl;
import com.melrelio.map.ZMLMarkerButton;
import com.melrelio.map.ZMLRouteButton;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.Route;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.HashMap;

public class GoogleMapControlActivity extends MapActivity implements 
ZMIMapControl, ZMLMarkerButton, ZMLRouteButton, ZMLMapControl{

	protected ZMLMapControl zmlMapControl;
	protected ZMLMarkerButton zmlMarkerButton;
	/**
	 * 0 is the road map and 1 satellite; set_map_type stores any other value too but leaves the
	 * view as it was.
	 */
	protected int mapType;

	protected MyMapView googleMapView;
	public MapController googleMapController;
	public MapOverlay mapOverlay;
	protected HellItemizedOverlay itemizedOverlay;
	private ArrayList<Waypoint> waypointList = new ArrayList<Waypoint>();
	/**
	 * Every route added so far; add_route rebuilds the overlay's map from this whole list.
	 */
	private ArrayList<Route> routeList = new ArrayList<Route>();
	private Drawable normalImage;
	private Projection projection;
	protected RelativeLayout relativeLayout;
	protected boolean isUserLocation;
	private boolean isFirstComputeScroll;
	/**
	 * Static, so the callback set through setEndAnimation on one instance is seen by every
	 * instance, including the one MyMapView constructs for itself.
	 */
	private static ZMLMapAnimation animation;
	protected LinearLayout linear;
	protected LinearLayout balloonLayout;
	
	public void setEndAnimation(ZMLMapAnimation animation){
		GoogleMapControlActivity.animation = animation;
	}
	
	/**
	 * Both click listeners expect the clicked view's tag to hold a String title; any other tag
	 * type fails the cast. clickMarker does nothing here, so the title only has an effect where a
	 * subclass overrides it.
	 */
	public View.OnClickListener onRouteListener = new View.OnClickListener() {
		public void onClick(View v) {
			String title = (String) v.getTag();
			clickMarker(title);
		}
	};
	

	public View.OnClickListener onWaypointListener = new View.OnClickListener() {
		public void onClick(View v) {
			String title = (String) v.getTag();
			clickMarker(title);
		}
	};
	
	public void clickMarker(String title){
		
	}
	
	public AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity passes itself as both the route callback and the Context, so route touches
		// come back to rout_touch and routeTouch here.
		mapOverlay =new MapOverlay(this,this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		googleMapView = new MyMapView(this, getResources().getString(R.string.maps_api_key));
		googleMapController = googleMapView.getController();
		googleMapView.setClickable(true);
		relativeLayout = new RelativeLayout(this);
		// The projection is read again by both convert methods before each use.
		projection = googleMapView.getProjection();
		relativeLayout.addView(googleMapView, params);
		// The route overlay is added before the marker overlay, so markers are drawn on top of
		// route lines.
		googleMapView.getOverlays().add(mapOverlay);
		
		normalImage = this.getResources().getDrawable(R.drawable.marker);
		itemizedOverlay = new HellItemizedOverlay(this, normalImage, googleMapController, this);
		googleMapView.getOverlays().add(itemizedOverlay);
		// Starts on the road map and records mapType 0.
		set_map_type(0);
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected boolean isRouteDisplayed() {
		return false;
	}
	public ZMLMapControl init(ZMLMapControl callback) {
		this.zmlMapControl = callback;
		return zmlMapControl;
	}

	public void set_frame(Boundary boundary) {
	}

	public RelativeLayout get_view() {
		return  relativeLayout;
	}
	
	public int get_map_type() {
		return mapType;
	}
	
	public void set_map_type(int type) {
		// Example: set_map_type(1) turns satellite on and stores 1; set_map_type(5) changes
		// nothing on the map but still stores 5, so get_map_type returns 5.
		switch (type) {
		case 0:
			googleMapView.setSatellite(false);
			break;
		case 1:
			googleMapView.setSatellite(true);// 위성
			break;
		default:
			break;
		}
		mapType = type;
	}

	public void destroy() {
		
	}

	public void set_center(GeoPoint geoPoint) {
		googleMapController.setCenter(geoPoint);
	}

	public Boundary get_boundary() {
		Boundary boundary = null;
		switch (mapType) {
		default:
			break;
		}
		return boundary;
	}

	public void set_boundary(Boundary boundary) {
		switch (mapType) {
		default:
			break;
		}
	}

	public GeoPoint convert_to_geoPoint(Point point) {
		projection = googleMapView.getProjection();
		return projection.fromPixels(point.x, point.y);
	}

	public Point convert_to_screenPoint(GeoPoint geoPoint) {
		Point point = new Point();
		projection = googleMapView.getProjection();
		projection.toPixels(geoPoint, point);
	return point;
	}

	public void changed_heading(float floatValue) {
		
	}

	public void show_user_location(boolean isDraw) {
		isUserLocation = isDraw;
	}

	public void add_marker(int waypointId, String markerId, Drawable normalImage,
			Drawable selectedImage, int centerMarkerType, Location location,
			String title, ZMLMarkerButton button) {
		OverlayItem item = new OverlayItem(convertLocationToGeoPoint(location), title, "");
		itemizedOverlay.addOverlay(item, centerMarkerType);
	}

	
	/**
	 * Converts degrees to the integer microdegrees GeoPoint needs, so latitude 37.5665 becomes
	 * 37566500. The int cast truncates toward zero, dropping anything finer than one microdegree,
	 * and location must be non-null.
	 */
	public GeoPoint convertLocationToGeoPoint(Location location) {
		GeoPoint point = new GeoPoint(
				(int) (location.getLatitude() * 1000000), 
				(int) (location.getLongitude() * 1000000));
		
		return point;
	}

	public void move_marker(ZMID zmID) {
		
	}

	public void remove_marker(ZMID zmID) {
		
	}
	
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	public void remove_all_marker() {
		waypointList.clear();
		itemizedOverlay.clearOverlay();
	}

	public void remove_all_marker_except(ZMID zmID) {
		
	}

	public void hide_all_marker_except(ZMID zmID, boolean hide) {
		
	}

	public void hide_marker(ZMID zmID, boolean hide) {
		
	}

	public void hid_all_marker(boolean hide) {
		
	}
	
	public void setMapClickable(boolean flag) {
		googleMapView.setClickable(flag);
	}
	
	public View add_route(ZMID zmID, ArrayList<GeoPoint> routes, String name) {
		// Routes are keyed by local id in the rebuilt map, so when two routes share an id the
		// later one in routeList overwrites the earlier in the overlay, though both stay in
		// routeList. Example: adding route A then B, both with local id 3, draws only B. The
		// method always returns null.
		routeList.add(new Route(zmID, routes, name));
		HashMap<Integer, ArrayList<GeoPoint>> routeGeoPointList = new HashMap<Integer, ArrayList<GeoPoint>>();
		for(Route route : routeList){
			routeGeoPointList.put(route.getId().getLocalId(), route.getRoutePointList());
		}
		mapOverlay.setGeoPointList(routeGeoPointList);
		return null;
	}

	public void remove_all_route() {
		
	}

	public void hide_route(ZMID zmID, boolean hide) {
		
	}

	public void hide_all_route(boolean hide) {
		
	}

	public void obj_clipped(ZMID zmID) {
		
	}

	public void marker_touch(ZMID zmID, String name, Point point) {
		
	}

	public void rout_touch(ZMID zmID, String name, Point point) {
		
	}
	
	public void routeTouch(ArrayList<ZMID> routeList, Point point) {
		
	}

	public void addCurrentWorkoutFullMpa() {
		
	}

	public void map_going_to_move(ZMIMapControl daum_map_control) {
		
	}

	public void map_moved_to(Boundary boundary, ZMIMapControl daum_map_control) {
		
	}

	public void map_loaded(ZMIMapControl daum_map_control) {
		
	}

	public GeoPoint isFirstComputeScroll(GeoPoint geoPoint) {
		// Only forwards when an animation is set; the same GeoPoint is returned either way.
		if(animation != null) animation.getEndAnimationCenter(geoPoint);
		return geoPoint;
	}
	
	public boolean isEndAnimation() {
		
		return isFirstComputeScroll;
	}
}
