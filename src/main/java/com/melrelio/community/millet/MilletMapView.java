package com.melrelio.community.millet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.melrelio.R;
import com.melrelio.community.WaypointOverlayItem;
import com.melrelio.data.DataManager;
import com.melrelio.vo.MilletVo;

/**
 * Millet Store Location Google Map View Class
 */
public class MilletMapView extends MapActivity {
	private WaypointOverlayItem waypointOverlayItem;
	private MilletVo milletVo;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		DataManager dataManager = new DataManager(this);

		// Receive a store name (Store name has a unique value )
		String name = getIntent().getStringExtra("name");

		// Viewing Store Name
		milletVo = dataManager.selsectMilletVoFromName(name);

		// The layout must be set before findViewById below; until then those lookups return null.
		setContentView(R.layout.millet_map_view);

		// Google Marker Icon
		Drawable defaultMarker = getResources().getDrawable(R.drawable.marker);
		waypointOverlayItem = new WaypointOverlayItem(this, defaultMarker);

		TextView milletName = (TextView) findViewById(R.id.milletName);
		TextView milletAddress = (TextView) findViewById(R.id.milletAddress);
		TextView milletPhone = (TextView) findViewById(R.id.milletPhone);
		MapView mapView = (MapView) findViewById(R.id.geoMap);

		milletName.setText(milletVo.getName());
		milletAddress.setText(milletVo.getAddress());
		milletPhone.setText(milletVo.getPhoneNumber());

		// The overlay is attached before it holds any item. The store's point is added to it at
		// the end of this method.
		mapView.getOverlays().add(waypointOverlayItem);

		// Create the controller to control the marker mark
		MapController controller = mapView.getController();

		// Setting of the latitude, longitude
		GeoPoint geoPoint = new GeoPoint((int) (milletVo.getLat() * 1E6), (int) (milletVo.getLon() * 1E6));

		// GeoPoint takes integer microdegrees. For example, a latitude of 37.5665 becomes
		// 37566500, and the cast drops any fraction beyond six decimals.
		controller.setCenter(geoPoint);
		controller.setZoom(15);

		// Set the position of the marker on the map
		OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
		waypointOverlayItem.addOverlay(overlayItem, 100);
	}

	/**
	 * MapActivity requires this method. It returns false because this screen shows a single marker
	 * and draws no route.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Back to the Millet Store List Button
	 * 
	 * @param v
	 */
	public void onBack(View v) {
		// Closes the map and returns to the store list that started it.
		finish();
	}
}
