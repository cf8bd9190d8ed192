/*
 * Declares the contract for a map controller: adding, hiding and removing markers and routes by
 * ZMID, setting the center, boundary, frame and map type, and converting among screen points,
 * GeoPoints and Locations. Listeners plug in through it. init accepts a ZMLMapControl, whose
 * callbacks are each handed a ZMIMapControl, and add_marker accepts a ZMLMarkerButton.
 */
package com.melrelio.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public abstract interface ZMIMapControl{

	/**
	 * Map type codes with the distinct values 0 to 3, of the same int type that set_map_type takes
	 * and get_map_type returns.
	 */
	public static final int GOOGLE_NOMAL_TYPE = 0;
	public static final int GOOGLE_SATELLITE_TYPE = 1;
	public static final int OPENMAP_TYPE = 2;
	public static final int LOCAL_TYPE = 3;

	public void destroy();

	public ZMLMapControl init(ZMLMapControl l);

	/**
	 * The hide operations here take a scroll_lock flag, while the remove operations take only the
	 * identifier.
	 */
	public void hide_marker(ZMID marker_id, boolean scroll_lock);

	public void remove_marker(ZMID marker_id);

	public void move_marker(ZMID marker_id);

	public void hid_all_marker(boolean scroll_lock);

	public void remove_all_marker();

	public void hide_all_marker_except(ZMID marker_id, boolean scroll_lock);

	public void remove_all_marker_except(ZMID marker_id);

	public View add_route(ZMID route_id, ArrayList<GeoPoint> points, String color);

	public void hide_route(ZMID route_id, boolean scroll_lock);

	public void hide_all_route(boolean scroll_lock);

	public void remove_all_route();

	public void set_center(GeoPoint point);

	public void show_user_location(boolean scroll_lock);

	public void addCurrentWorkoutFullMpa();
	
	public void changed_heading(float bearing);

	public void set_boundary(Boundary boundary);

	public Boundary get_boundary();

	public void set_map_type(int map_type);

	public int get_map_type();

	public RelativeLayout get_view();

	public void setMapClickable(boolean enabled);

	public GeoPoint convert_to_geoPoint(Point screenPoint);

	public GeoPoint convertLocationToGeoPoint(Location location);

	public Point convert_to_screenPoint(GeoPoint geoPoint);

	public void add_marker(int order, String id, Drawable default_image,
			Drawable selected_image, int overlap, Location location, String tag, ZMLMarkerButton l);

	public void set_frame(Boundary boundary);
}
