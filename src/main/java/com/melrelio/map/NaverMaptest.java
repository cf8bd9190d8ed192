/*
 * Runs a Naver map screen that shows waypoint markers and an optional distance ruler, and appends
 * location fixes as route points, all through one custom overlay view. onCreate must run first,
 * because it wires up the map, the overlay, the DataManager, GPS updates and the NMap location and
 * callout managers that the other methods use. Fixes from GPS and from the NMap location manager
 * both go into the overlay's route. Each center or zoom change clears the added child views and
 * asks the overlay for content inside the visible bounds. The overlay answers through
 * zmOverlayListener with waypoints to mark, ruler distances and a count balloon.
 */
package com.melrelio.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapController;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;
import com.nhn.android.maps.nmapmodel.NMapError;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPOIitem;
import com.nhn.android.mapviewer.overlay.NMapCalloutCustomOverlay;
import com.nhn.android.mapviewer.overlay.NMapCalloutOverlay;
import com.nhn.android.mapviewer.overlay.NMapMyLocationOverlay;
import com.nhn.android.mapviewer.overlay.NMapOverlayManager;
import com.nhn.android.mapviewer.overlay.NMapPOIdataOverlay;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.vo.CombinationWorkout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NaverMaptest extends 
NMapActivity  implements NMapView.OnMapStateChangeListener, NMapView.OnMapViewTouchEventListener  {

    private NMapView mapView;
    private NMapViewerResourceProvider mMapViewerResourceProvider;		
	private NMapOverlayManager mOverlayManager;

    private NMapMyLocationOverlay mMyLocationOverlay;
	
	private NMapController mapViewController;
	private NMapProjection projection;
	
    /**
     * Overlay view that is added as a child of the map view. It is given route points, ruler
     * points and the visible bounds, and it calls back through zmOverlayListener.
     */
    private ZMOverlayView zMOverlView;

    private LayoutInflater inflater;
    /**
     * Holds the most recently built marker layout and also acts as a flag: once addMarker has run
     * it stays non-null, so every later center or zoom change clears the map's child views.
     */
    private LinearLayout waypointLayout;
    private View v;
    private TextView title;
    private ImageView waypointTypeImage;
    
    private DataManager dataManager;
    
    private int maxZoomLevel;
    /**
     * Recomputed on each center or zoom change as (maxZoomLevel - zoom - 1) * 2. With a maximum of
     * 14 at zoom 7 it is (14 - 7 - 1) * 2 = 12.
     */
    private int rate;
    
    private boolean isRuler;
    private TextView rulerDistanceTxt;
    
    private LocationManager locationManager;
    /**
     * Zero time and zero distance ask the GPS provider for every fix it produces, with no
     * throttling.
     */
    private static final long MIN_TIME = 0;
    private static final float MIN_DISTANCE = 0;
    
    private NMapLocationManager mMapLocationManager;
    private NMapCompassManager mMapCompassManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nmap);
        
        mapView = (NMapView)findViewById(R.id.mapView);
		rulerDistanceTxt = (TextView)findViewById(R.id.rulerDistanceTxt);
	    mapView.setApiKey("YOUR_NMAP_API_KEY");
	    mapView.setOnMapStateChangeListener(this);
	    mapView.setOnMapViewTouchEventListener(this);
	    mapView.setClickable(true);
	    // zmOverlayListener is already set here, because instance field initializers run before
	    // onCreate.
	    zMOverlView = new ZMOverlayView(this, zmOverlayListener);
	    mapView.addView(zMOverlView);
        mapViewController = mapView.getMapController();
        // The maximum zoom is read once here and reused by every later rate calculation.
        mapViewController.setZoomLevel(7);
	    maxZoomLevel = mapViewController.getMaxZoomLevel();
	    
	    dataManager = new DataManager(this);
	    // The category table is created ahead of the icon lookups in addMarker.
	    dataManager.createCategoryTable();
	    

	    // The projection is cached once and later turns balloon tap pixels into geo points.
	    projection = mapView.getMapProjection();
	    zMOverlView.setProjection(mapView);
	    
	    inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        locationManager = (LocationManager) NaverMaptest.this.getSystemService(LOCATION_SERVICE);

        // Each GPS fix goes through locationListener into the overlay's route, which also gets
        // points from the NMap location manager set up below.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);


        mMapViewerResourceProvider = new NMapViewerResourceProvider(this);

        mOverlayManager = new NMapOverlayManager(this, mapView, mMapViewerResourceProvider);
        mOverlayManager.setOnCalloutOverlayListener(onCalloutOverlayListener);
        
        mMapLocationManager = new NMapLocationManager(this);
        mMapLocationManager.setOnLocationChangeListener(onMyLocationChangeListener);

        mMapCompassManager = new NMapCompassManager(this);

        // Both managers must exist before the my-location overlay is built from them.
        mMyLocationOverlay = mOverlayManager.createMyLocationOverlay(mMapLocationManager, mMapCompassManager);

        mMapLocationManager.enableMyLocation(false);
	    
    
    }
    @Override
    protected void onDestroy() {
        // Both location sources are stopped before teardown so that no more fixes reach
        // zMOverlView.
        locationManager.removeUpdates(locationListener);
        mMapLocationManager.disableMyLocation();
        super.onDestroy();
    }

    /**
     * Bound to the ruler toggle. Turning it off throws away the collected ruler points before the
     * overlay is told the new state.
     */
    public void onRuler(View v) {
    	ToggleButton toggleButton = (ToggleButton)v;
    	
    	if(toggleButton.isChecked()) {
    		isRuler=true;
    	} else {
    		isRuler=false;
    		zMOverlView.clearRulerPointList();
    	}  		
    	zMOverlView.setRuler(isRuler);
    }

    public void onAddRulerPoint(View v) {
    	if(isRuler) {
    		// The point added is the current map center, so the user pans the target under the
    		// center before pressing.
    		zMOverlView.addRulerPoint(new ZMMapPoint(mapViewController.getMapCenter()));
    	}
    }
    public void onRemoveRulerPoint(View v) {
    	if(isRuler) {
    		zMOverlView.removeRulerPoint();
    	}
    }
    
    /**
     * Adds one inflated waypoint_info view per waypoint as a child of the map view, with its
     * bottom center on the waypoint's longitude and latitude. The layout and view fields are
     * overwritten on each pass, so only the last layout stays referenced.
     */
    private void addMarker(Set<CombinationWorkout> waypointList) {
 
    	Iterator<CombinationWorkout> iterator = waypointList.iterator();
    	
		while(iterator.hasNext()) {
			CombinationWorkout p = iterator.next();
			waypointLayout = new LinearLayout(this);
			v = inflater.inflate(R.layout.waypoint_info, waypointLayout);
			title  = (TextView )v.findViewById(R.id.waypointCountTxt);
			waypointTypeImage = (ImageView)v.findViewById(R.id.waypointTypeImage);
			
			NGeoPoint point = new NGeoPoint(p.getLon(), p.getLat());
			NMapView.LayoutParams layoutParams = new NMapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, point, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			
			title.setText(p.getWaypointCount());

			// The icon comes from the waypoint type through DataManager, the same lookup
			// HellItemizedOverlay uses for categories.
			waypointTypeImage.setImageResource(dataManager.getWaypointIcon(p.getWaypointType()));
			
			mapView.addView(waypointLayout, layoutParams);
		}	
    }
    // 위치 변경 이벤트 리스너
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        	// A null fix is ignored. Otherwise the degrees are converted to microdegrees and
        	// appended to the overlay's route.
        	if(location!=null) {
	        	zMOverlView.AddRouetPoint(MapUitle.convertGeoPoint(location));
        	}
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public void onLongPress(NMapView arg0, MotionEvent arg1) {
        
    }

    public void onLongPressCanceled(NMapView arg0) {
        
    }

    public void onScroll(NMapView arg0, MotionEvent arg1, MotionEvent arg2) {
        
    }

    public void onSingleTapUp(NMapView arg0, MotionEvent arg1) {
        
    }

    public void onTouchDown(NMapView arg0, MotionEvent arg1) {
        
    }

    public void onAnimationStateChange(NMapView arg0, int arg1, int arg2) {
        
    }

    /**
     * Does the same refresh as onZoomLevelChange: drop the added marker and balloon views, restore
     * the overlay, then ask the overlay for route cells and cells inside the new bounds.
     */
    public void onMapCenterChange(NMapView nmapview, NGeoPoint nGeoPoint) {

		if (waypointLayout != null) {
			// removeAllViews also detaches zMOverlView, so it is added back at once; otherwise the
			// overlay would no longer be on the map.
			nmapview.removeAllViews();
			nmapview.addView(zMOverlView);
		}
		
		int zoom = mapViewController.getZoomLevel();
		// Each zoom step closer lowers rate by 2.
		rate = (maxZoomLevel - zoom - 1) * 2; 
		// Passing the NMapView takes the Naver branch of getGoogleMapBoundary, so the bounds come
		// from the map projection in microdegrees.
		zMOverlView.getCellInRoutes(MapUitle.getGoogleMapBoundary(nmapview), rate);
		zMOverlView.getCells(MapUitle.getGoogleMapBoundary(nmapview), zoom);
        
    }

    public void onMapCenterChangeFine(NMapView arg0) {
        
    }

    public void onMapInitHandler(NMapView arg0, NMapError arg1) {
        
    }

    public void onZoomLevelChange(NMapView nmapview, int level) {
        // 마커 제거
    	if (waypointLayout != null) {
			nmapview.removeAllViews();
			nmapview.addView(zMOverlView);
		}
		
		// The zoom is read from the controller rather than from level, the same as on the
		// center-change path.
		int zoom = mapViewController.getZoomLevel();
		rate = (maxZoomLevel - zoom - 1) * 2; 
		zMOverlView.getCellInRoutes(MapUitle.getGoogleMapBoundary(nmapview), rate);
		zMOverlView.getCells(MapUitle.getGoogleMapBoundary(nmapview), zoom);
    }
    
    
	private final NMapOverlayManager.OnCalloutOverlayListener onCalloutOverlayListener = new NMapOverlayManager.OnCalloutOverlayListener() {

		// Only an item in a POI overlay that was not focused by selection gets the overlap check.
		// Every other item goes straight to the custom callout.
		@Override
		public NMapCalloutOverlay onCreateCalloutOverlay(NMapOverlay itemOverlay, NMapOverlayItem overlayItem, Rect itemBounds) {

			// set callout overlay for poi item
			if (itemOverlay instanceof NMapPOIdataOverlay) {
				NMapPOIdataOverlay poiDataOverlay = (NMapPOIdataOverlay)itemOverlay;
				
				// check if it is selected by touch event
				if (!poiDataOverlay.isFocusedBySelectItem()) {
					// The count starts at 1 for the tapped item itself; with two other items whose
					// screen bounds intersect it, the count reaches 3.
					int countOfOverlappedItems = 1;
					
					NMapPOIdata poiData = poiDataOverlay.getPOIdata();
					for (int i = 0; i < poiData.count(); i++) {
						NMapPOIitem poiItem = poiData.getPOIitem(i);
						
						// check if overlapped or not
						if (poiItem != overlayItem && Rect.intersects(poiItem.getBoundsInScreen(), overlayItem.getBoundsInScreen())) {
							countOfOverlappedItems++;
						}
					}
	
					// handle overlapped items
					if (countOfOverlappedItems > 1) {
						String text = countOfOverlappedItems + " overlapped items for " + overlayItem.getTitle();
						Toast.makeText(NaverMaptest.this, text, Toast.LENGTH_LONG).show();
						// Returning null shows no callout, so overlapped items get only the toast.
						return null;
					}
				}
			}
			
			// use custom callout overlay
			return new NMapCalloutCustomOverlay(itemOverlay, overlayItem, itemBounds, mMapViewerResourceProvider);
		}
	};
	
	NMapLocationManager.OnLocationChangeListener onMyLocationChangeListener = new NMapLocationManager.OnLocationChangeListener() {
		
		@Override
		public boolean onLocationChanged(NMapLocationManager locationManager, NGeoPoint myLocation) {
			// Follows the same route path as the GPS listener: the NMap location is turned into a
			// GeoPoint and appended.
			zMOverlView.AddRouetPoint(MapUitle.convertGeoPoint(myLocation));
			return true;
		}

		@Override
		public void onLocationUpdateTimeout(NMapLocationManager locationmanager) {
			
		}
		
		@Override
		public void onLocationUnavailableArea(NMapLocationManager locationManager, NGeoPoint myLocation) {
			
		}
	};
	
	
	ZMOverlayListener zmOverlayListener = new ZMOverlayListener() {
		// The balloon now on the map. It is removed before a new one is built, so at most one is
		// shown.
		private LinearLayout selectedLayout;
		@Override
		public void onChangeRulerDistance(float totalDistance) {
			// Formats with two decimals in the default locale, so 1.236 shows as 1.24.
			rulerDistanceTxt.setText(String.format("%.2f", totalDistance));
		}
		@Override
		public void onChangeWaypoint(HashSet<CombinationWorkout> wps) {
			// Waypoints reported by the overlay become marker views through addMarker.
			addMarker(wps);
		}
		@Override
		public void onChangeCombinationList(
				final ArrayList<CombinationWorkout> combinationSet, Point pt) {
			if (selectedLayout != null) {
				mapView.removeView(selectedLayout);
			}
			if (!combinationSet.isEmpty()) {
				final int size = combinationSet.size();
				
				if (size > 0) {
					selectedLayout = new LinearLayout(getBaseContext());
					// The balloon's bottom center sits on the geo point under the tapped pixel pt.
					NMapView.LayoutParams layParams = new NMapView.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							projection.fromPixels(pt.x, pt.y),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
					View layoutView = inflater.inflate(R.layout.balloon_overlay, selectedLayout);
					TextView tv = (TextView)layoutView.findViewById(R.id.balloon_item_title);
					
					// size selects the quantity form and fills the format argument.
					String count = getResources().getQuantityString(R.plurals.NNNcountthing, size, size);
					
					tv.setText(count);
					ImageView img_button = (ImageView)layoutView.findViewById(R.id.close_img_button);
					View.OnClickListener buttonListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Closing hides and detaches the balloon; the field keeps pointing to
							// it until the next balloon replaces it.
							selectedLayout.setVisibility(View.GONE);
							mapView.removeView(selectedLayout);
						}
					};
					View.OnClickListener onClickListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
						}
					};
					
					img_button.setOnClickListener(buttonListener);
					// Even an empty click listener makes the balloon clickable, so taps on it are
					// handled there instead of by the map behind it.
					selectedLayout.setOnClickListener(onClickListener);

					
					mapView.addView(selectedLayout, layParams);
				}
			}
			
		}
	};
}
