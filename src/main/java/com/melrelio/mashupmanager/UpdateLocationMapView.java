/*
 * Lets the user move a waypoint by panning the map under a fixed category icon, then returns the
 * new map center to the caller. onCreate centers the map on the decimal latitude and longitude
 * passed in. It also registers this object so that getEndAnimationCenter refreshes the coordinate
 * labels whenever a map animation ends. Both the back key and the back view go through doBackwork,
 * which reads the map center and sends it back as microdegree integers.
 */
package com.melrelio.mashupmanager;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.GoogleMapControlActivity;
import com.melrelio.data.DataManager;
import com.melrelio.map.ZMLMapAnimation;
import com.melrelio.util.MapPointConvetUtil;

public class UpdateLocationMapView extends GoogleMapControlActivity implements ZMLMapAnimation {
	
	private FrameLayout main;
	private DataManager dataManager;
	private ImageView iconImage;
	private TextView latitude, longitude;
	protected GeoPoint geoPoint;
	protected Location convertGeoPointToLocation;
	protected GeoPoint mapCenter;
	private int latitudeE6;
	private int longitudeE6;
	private int categoryId;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This object is its own ZMLMapAnimation callback. Registering it before any animation
		// lets getEndAnimationCenter receive every end point.
		setEndAnimation(this);
		setContentView(R.layout.update_location_mapview_back);
		
		main = (FrameLayout) findViewById(R.id.update_location_layout);
		main.addView(get_view());
		
		dataManager = new DataManager(this);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE);
		FrameLayout linear = (FrameLayout) inflater.inflate (R.layout.update_location_mapview, null);
		LinearLayout.LayoutParams paramlinear = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		main.addView(linear, paramlinear);
		
		iconImage = (ImageView) linear.findViewById(R.id.iconImage);
		latitude = (TextView) linear.findViewById(R.id.latitude);
		longitude = (TextView) linear.findViewById(R.id.longitude);
		
		// Both extras must be decimal-degree strings, because the next statement parses them back
		// out of these labels and throws on a missing or non-numeric value.
		latitude.setText(getIntent().getStringExtra("latitude"));
		longitude.setText(getIntent().getStringExtra("longitude"));
		// The map opens on the point being moved, under the fixed icon.
		set_center(new GeoPoint((int) (Double.parseDouble(latitude.getText().toString()) * 1E6),
				(int) (Double.parseDouble(longitude.getText().toString()) * 1E6)));
		
		categoryId = getIntent().getIntExtra("categoryId", 0);
		iconImage.setImageResource(dataManager.getWaypointIcon(categoryId));
	}
	
	public void onBackPressed () {
		doBackwork();
	}
	
	
	public void doBackwork(){
		Intent intent = new Intent();
		
		setResult(RESULT_OK, intent);
		
		// The result is whatever point sits at the map center. For example, 37.5 degrees reads
		// back as latitudeE6 37500000, so callers receive ints rather than the decimal strings
		// they sent.
		mapCenter = googleMapView.getMapCenter();
		latitudeE6 = mapCenter.getLatitudeE6();
		longitudeE6 = mapCenter.getLongitudeE6();
		
		intent.putExtra("latitude", latitudeE6);
		intent.putExtra("longitude", longitudeE6);
		intent.putExtra("categoryId", categoryId);
		
		// The icon is also published in the static MashupManager.CATEGORY_ICON, alongside the
		// categoryId extra.
		MashupManager.CATEGORY_ICON = dataManager.getWaypointIcon(categoryId);
		
		finish();
	}
	
	
	public GeoPoint getEndAnimationCenter(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
		convertGeoPointToLocation = MapPointConvetUtil.convertGeoPointToLocation(geoPoint);  
		
		// Six decimals match microdegree precision. The point is returned unchanged, so the
		// animation ends where it was heading.
		latitude.setText(String.format("%.6f", convertGeoPointToLocation.getLatitude()));
		longitude.setText(String.format("%.6f", convertGeoPointToLocation.getLongitude()));
		
		return geoPoint;
	}

	
	public void onBack(View view) {
		doBackwork();
	}
	
}
