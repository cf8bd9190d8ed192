/*
 * Shows stored millet shops as marker views on a Google map and lets the user tap them, measure
 * distances with a ruler, and open a shop's detail map. Each time the activity resumes, the zoom
 * buttons are used or a touch ends after the map moved, getCells clears the markers, turns the
 * visible area into geometry cells, queries DataManager for the shops in each cell and adds
 * markers through addMilletMarker. The inner RouteOverlay hit-tests touches against
 * waypointResultList, the list of loaded markers. One hit shows a top info bar, several show a
 * balloon that opens a list, and each list row again shows the top info bar. The ruler state goes
 * back and forth through the RulerInterface callbacks and RulerValue.
 */
package com.melrelio.community.millet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.community.WaypointOverlayItem;
import com.melrelio.data.DataManager;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.map.ZMGeometry;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mypage.IntersectionInfoWrapper;
import com.melrelio.mypage.RulerInterface;
import com.melrelio.mypage.RulerValue;
import com.melrelio.util.AabsFromIdUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.vo.AABS;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.GCell;
import com.melrelio.vo.MilletVo;

import java.util.ArrayList;

/**
 * Map activity that also takes distance and point-list callbacks from RulerValue.
 */
public class MilletStoreMapView extends MapActivity implements RulerInterface {
    private MapView mapView;
    private MapController googleMapController;
    private MyLocationOverlay myLocationOverlay;
    private WaypointOverlayItem waypointOverlayItem;
    /**
     * Holds one CombinationWorkout for each shop loaded by the last getCells call; RouteOverlay
     * hit-tests touches against it, so it has to be cleared and refilled together with the marker
     * views.
     */
    private ArrayList<CombinationWorkout> waypointResultList = new ArrayList<CombinationWorkout>();
    private Projection projection;
    private ArrayList<GeoPoint> rulerGeoPoints;
    /**
     * Zoom level recorded at the end of the last ACTION_UP; RouteOverlay compares it with the
     * current zoom to tell a tap from a zoom.
     */
    private int firstZoomLevel;
    /**
     * Map center recorded at the end of the last ACTION_UP, used with firstZoomLevel to tell a tap
     * from a pan.
     */
    private GeoPoint firstMapCenter;
    private SharedPreferences preference;
    private int mapType;
    private MashupManager mashupManager;
    private RulerValue rulerValue;
    private DataManager dataManager;
    private ToggleButton rulerToggleBtn, currentLocationToggleBtn;
    /**
     * True while the ruler toggle is on; RouteOverlay then skips marker hit-testing so ruler taps
     * open no popups.
     */
    private boolean isShowRuler;
    private int maxZoomLevel;
    private ListView listView;
    private LinearLayout mapLinearRulerInfo;
    private TextView mapTxtRulerDistance;

    /**
     * Reused to convert waypoint coordinates into geo points
     */
    private Location location = new Location("");
    /**
     * The current top info bar and the last inflated marker view; the top info bar is removed
     * before a new one is added, so at most one of them is on screen.
     */
    private View intersectionListRowView,waypointInfo;
    /**
     * Balloon shown when a tap hits more than one marker; it is removed whenever the top bar, the
     * ruler or a new touch gesture takes over.
     */
    private LinearLayout balloonLayout;
    public Context context;

    private RelativeLayout relativeLayout;

    /**
     * Inflates the layout, creates the helpers and adds three overlays to the map: the
     * touch-handling RouteOverlay, the waypoint overlay and the my-location overlay. It keeps the
     * map controller and projection for later use.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.preference = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.millet_store_map_view);

        mapLinearRulerInfo = (LinearLayout) findViewById(R.id.mapLinearRulerInfo);
        mapTxtRulerDistance = (TextView) findViewById(R.id.sharedMapRulerDistance);
        rulerToggleBtn = (ToggleButton) findViewById(R.id.mapBtnRuler);

        this.mapView = (MapView) findViewById(R.id.searchMap);
        // Cached once here; onMapZoomIn uses it to stop zooming past the map's limit.
        maxZoomLevel = mapView.getMaxZoomLevel();
        this.mashupManager = new MashupManager(this);
        this.dataManager = new DataManager(this);
        // RulerValue gets this activity as its RulerInterface, so it reports distances and point
        // lists back through rulerDistance and rulerGeoPointList.
        this.rulerValue = new RulerValue(this, this.mapView, this);
        
        RouteOverlay routeOverlay=new RouteOverlay();

        // Add my location overlay.
        this.myLocationOverlay = new MyLocationOverlay(this, this.mapView);
        // Centers the map on the user's position once, when the first location fix arrives after
        // enableMyLocation in onResume.
        this.myLocationOverlay.runOnFirstFix(new Runnable() {
            public void run() {
                MilletStoreMapView.this.mapView.getController().animateTo(MilletStoreMapView.this.myLocationOverlay.getMyLocation());
            }
        });
        Drawable defaultMarker = getResources().getDrawable(R.drawable.marker);
        this.waypointOverlayItem = new WaypointOverlayItem(this, defaultMarker);
        this.relativeLayout = (RelativeLayout) findViewById(R.id.mapRealativeLayout);

        this.mapView.getOverlays().add(routeOverlay);
        this.mapView.getOverlays().add(this.waypointOverlayItem);
        this.mapView.getOverlays().add(this.myLocationOverlay);
        this.googleMapController = this.mapView.getController();
        // The projection is taken once and reused by addMarker and the hit test to turn geo points
        // into screen pixels.
        this.projection = this.mapView.getProjection();
        this.currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);
    }

    /**
     * Move center of my current location
     * 
     * @param v
     */
    public void onMyLocation(View v) {
        // Moves the map only when the toggle is on and a fix exists; with no fix yet, the tap does
        // nothing.
        if (this.currentLocationToggleBtn.isChecked() && this.myLocationOverlay.getMyLocation() != null) {
            this.mapView.getController().animateTo(this.myLocationOverlay.getMyLocation());
        }
    }

    /**
     * Turns location updates on, reloads the markers for the visible area and applies the saved
     * map type. Because onResume runs again after the settings screen closes, a map type changed
     * there takes effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myLocationOverlay.enableMyLocation();

        // boundray
        getCells();

        // Reads the "mapType" preference, defaulting to 0, which setMapType treats as the plain
        // map.
        this.mapType = this.preference.getInt("mapType", 0);
        setMapType(this.mapType);
    }

    /**
     * OnClick Back button
     * 
     * @param v
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * OnClick MilletStoreListView button
     * 
     * @param v
     */
    public void onMilletStoreList(View v) {
        Intent intent = new Intent(this, MilletStoreListView.class);
        startActivity(intent);
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Stops location updates while the activity is not visible; onResume turns them on again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.myLocationOverlay.disableMyLocation();
    }

    /**
     * Get boundary
     * 
     * @return
     */
    private Boundary getGoogleMapBoundary() {
        Boundary boundary = null;

        GeoPoint mapCenter = this.mapView.getMapCenter();
        int offsetLat = this.mapView.getLatitudeSpan() / 2;
        int offsetLon = this.mapView.getLongitudeSpan() / 2;

        int topLeftLat = mapCenter.getLatitudeE6() + offsetLat;
        int topLeftLon = mapCenter.getLongitudeE6() - offsetLon;

        int bottomLeftLat = mapCenter.getLatitudeE6() - offsetLat;
        int bottomLeftLon = mapCenter.getLongitudeE6() + offsetLon;

        // Dividing by 1E6 turns the integer microdegrees into decimal degrees for the geometry
        // code.
        double topLat = ((double) topLeftLat) / 1E6;
        double topLon = ((double) topLeftLon) / 1E6;

        double bottomLat = ((double) bottomLeftLat) / 1E6;
        double bottomLon = ((double) bottomLeftLon) / 1E6;

        boundary = new Boundary.Builder().bottomLat(bottomLat).bottomLon(bottomLon).topLat(topLat).topLon(topLon)
                .center(mapCenter).build();

        return boundary;
    }

    /**
     * Get cell from boundray

     */
    private void getCells() {

        // Removes every child view of the map, the marker views and also any balloon, so an open
        // balloon goes away with a reload.
        this.mapView.removeAllViewsInLayout();
        this.waypointResultList.clear();

        // Boundary
        Boundary boundary = this.getGoogleMapBoundary();

        // BestcellList
        ArrayList<GCell> GCellList = ZMGeometry.BestCellList(boundary.getTopLon(), boundary.getTopLat(),
                boundary.getBottomLon(), boundary.getBottomLat());
        
        // Each cell is queried and marked separately; a cell with no shops adds nothing, and
        // addMilletMarker is never called with an empty list.
        for(GCell gCell:GCellList) {
            // AABS
            AABS aabs = AabsFromIdUtil.AABSFromID(gCell);
    
            // Get list of millet from boundray
            ArrayList<MilletVo> milletVoList = this.dataManager.selectMilletVoFromBoundray(aabs);
    
            // Add marker into map view
            if (!milletVoList.isEmpty()) {
                addMilletMarker(milletVoList);
            }
        }

    }

    /**
     * Show milletVoList
     * 
     * @param groupIdList
     */
    protected void showRouteListView(final ArrayList<CombinationWorkout> groupIdList) {

        if (this.listView != null) {
            this.relativeLayout.removeView(this.listView);
        }

        this.listView = new ListView(this);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(this.getWindowManager().getDefaultDisplay()
                .getWidth() / 2, this.getWindowManager().getDefaultDisplay().getHeight() / 4);
        param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        RouteListAdapter adapter = new RouteListAdapter(this, R.layout.intersection_info_row, groupIdList);

        this.listView.setPadding(10, 0, 0, 10);
        this.listView.setAdapter(adapter);
        this.relativeLayout.addView(this.listView, param1);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int potision, long arg3) {
                CombinationWorkout groupInfoSet = groupIdList.get(potision);
                showTopInfo(groupInfoSet);
            }
        });
    }

    /**
     * Add marker into map view
     * 
     * @param milletStoreList
     */
    private void addMilletMarker(ArrayList<MilletVo> milletStoreList) {

        CombinationWorkout build = null;
        
        // Check Zoom
        if (this.mapView.getZoomLevel() > 10) {
            for (MilletVo milletVo : milletStoreList) {
                
                build = new CombinationWorkout.Builder().address(milletVo.getAddress()).lat(milletVo.getLat()).lon(milletVo.getLon()).waypointCount("millet")
                        .title(milletVo.getName()).waypointType(100).workoutType(0).build();
                this.waypointResultList.add(build);
                addMarker(build);
            }
        } else {
            // isStart picks the first shop's lat/lon; every later entry in this branch reuses
            // those values.
            boolean isStart = true;
            double lat = 0;
            double lon = 0;
            
            // milletVoList
            for (MilletVo milletVo : milletStoreList) {
                if (isStart) {
                    lat = milletVo.getLat();
                    lon = milletVo.getLon();
                    build = new CombinationWorkout.Builder().address(milletVo.getAddress()).lat(lat).lon(lon).waypointCount("millet")
                            .title(milletVo.getName()).waypointType(100).workoutType(0).build();
                    isStart = false;
                } else {
                    build = new CombinationWorkout.Builder().address(milletVo.getAddress()).lat(lat).lon(lon).waypointCount("millet")
                            .title(milletVo.getName()).waypointType(100).workoutType(0).build();
                }
                this.waypointResultList.add(build);
            }
            // build is the last entry created; its coordinates equal the first shop's, so the
            // single marker sits there.
            addMarker(build);
        }

    }

    /**
     * Add marker into map view
     * 
     * @param p
     */
    private void addMarker(CombinationWorkout p){
        LinearLayout layout = new LinearLayout(this);

        GeoPoint point = new GeoPoint((int) (p.getLat() * 1E6), (int) (p.getLon() * 1E6));

        Point pp = this.projection.toPixels(point, null);
        
        
        MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pp.x, pp.y,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout inflates into the new LinearLayout; that container is the view added to the
        // map.
        this.waypointInfo = inflater.inflate(R.layout.waypoint_info, layout);

        TextView countText = (TextView) this.waypointInfo.findViewById(R.id.waypointCountTxt);
        // Type 100 is used for every shop entry here, so the count text is hidden on shop markers
        // even though it is still filled in below.
        if(p.getWaypointType()==100) {
            countText.setVisibility(View.GONE);
        }
        countText.setText(p.getWaypointCount());

        ImageView img = (ImageView) this.waypointInfo.findViewById(R.id.waypointTypeImage);
        // DataManager maps the waypoint type to the icon resource.
        img.setImageResource(this.dataManager.getWaypointIcon(p.getWaypointType()));
        this.mapView.addView(layout, params);
    }
    /**
     * Show top info (title)
     * 
     * @param groupInfoSet
     * @throws NumberFormatException
     */
    private void showTopInfo(final CombinationWorkout groupInfoSet) throws NumberFormatException {

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, R.id.mapLinearTopButtons);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        if (this.intersectionListRowView != null) {
            this.relativeLayout.removeView(this.intersectionListRowView);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (this.balloonLayout != null) {
            this.mapView.removeView(this.balloonLayout);
        }

        this.intersectionListRowView = inflater.inflate(R.layout.millet_store_top_info, null);

        TextView titleTextView = (TextView) this.intersectionListRowView.findViewById(R.id.milletStoreName);
        titleTextView.setText(groupInfoSet.getTitle());

        this.relativeLayout.addView(this.intersectionListRowView , param);
        
        this.intersectionListRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MilletMapView.class);
                intent.putExtra("name", groupInfoSet.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * OnClick Zoom out button in map view
     * 
     * @param v
     */
    public void onMapZoomOut(View v) {

        int currentZoomLevel = this.mapView.getZoomLevel();
        if (currentZoomLevel >= 1) {
            this.googleMapController.setZoom(currentZoomLevel - 1);
            this.getCells();
        }
    }

    /**
     * OnClick Zoom in button in map view
     * 
     * @param v
     */
    public void onMapZoomIn(View v) {

        // Zooms in only while below the maximum cached in onCreate, then reloads markers for the
        // new view.
        int currentZoomLevel = this.mapView.getZoomLevel();
        if (this.maxZoomLevel > currentZoomLevel) {
            this.googleMapController.setZoom(currentZoomLevel + 1);
            this.getCells();
        }
    }

    /**
     * OnClick ruler button in map view
     * 
     * @param v
     */
    public void onRuler(View v) {

        if (this.rulerToggleBtn.isChecked()) {
            this.rulerValue.setRulerButtonChecked(true);
            this.mapLinearRulerInfo.setVisibility(View.VISIBLE);
            this.isShowRuler = true;
            if (this.balloonLayout != null) {
                this.mapView.removeView(this.balloonLayout);
            }

            if (this.intersectionListRowView != null) {
                this.relativeLayout.removeView(this.intersectionListRowView);
            }

            if (this.listView != null) {
                this.relativeLayout.removeView(this.listView);
            }

            this.isShowRuler = true;
        } else {
            this.rulerValue.setRulerButtonChecked(false);
            this.isShowRuler = false;
            // rulerGeoPoints is set only after RulerValue has reported points, so a reset is
            // skipped if no ruler point was ever reported.
            if (this.rulerGeoPoints != null) {
                this.rulerValue.resetRuler();
            }
            this.mapLinearRulerInfo.setVisibility(View.GONE);
        }

        this.mapView.invalidate();
    }

    /**
     * Callback from RulerValue with the measured length in meters; it is divided by 1000 and
     * formatted by MashupManager in the user's unit. Example: 2500 m becomes 2.5 km before
     * formatting.
     */
    @Override
    public void rulerDistance(float meterDistance) {

        float km = meterDistance / 1000;
        String strDistance = this.mashupManager.getDistanceByUnit(km);

        this.mapTxtRulerDistance.setText(strDistance);
    }

    /**
     * Keeps the point list reported by RulerValue so the undo and reset buttons can hand it back.
     */
    @Override
    public void rulerGeoPointList(ArrayList<GeoPoint> geoPoints) {
        this.rulerGeoPoints = geoPoints;
    }

    /**
     * OnClick ruler undo button
     * 
     * @param v
     */

    public void onRulerUndo(View v) {

        // Undo runs only after RulerValue has reported a point list; the redraw happens either
        // way.
        if (this.rulerGeoPoints != null) {
            this.rulerValue.onRulerUndo(this.rulerGeoPoints);
        }

        this.mapView.invalidate();
    }

    /**
     * OnClick ruler reset button
     * 
     * @param v
     */
    public void onRulerReset(View v) {

        if (this.rulerGeoPoints != null) {
            this.rulerValue.resetRuler();
        }

        this.mapView.invalidate();
    }

    /**
     * Set the type of map
     * 
     * @param mayType
     */
    private void setMapType(int mayType) {
        switch (mayType) {
        case 0:
            this.mapView.setSatellite(false);
            break;
        case 1:
            this.mapView.setSatellite(true);
            break;
        }
    }

    /**
     * OnClick change map type button
     * 
     * @param v
     */
    public void onMapSetting(View v) {

        // Show Setting(Unit option & Map type option)
        Intent intent = new Intent(this, WorkoutMapSetting.class);
        // Opens the unit and map-type settings; the new map type is read again in onResume when
        // this activity comes back.
        startActivityForResult(intent, 0);
    }

    /**
     * Adapter that lists the touched millet stores.
     */
    class RouteListAdapter extends ArrayAdapter<CombinationWorkout> {

        /**
         * Layout resource inflated for each new row.
         */
        private int textViewResourceId;
        public ArrayList<CombinationWorkout> zmidList;
        private IntersectionInfoWrapper wrapper = null;
        private LayoutInflater layoutInflater;

        /**
         * Constructor
         * 
         * @param context
         * @param textViewResourceId
         * @param zmidList
         */
        public RouteListAdapter(Context context, int textViewResourceId, ArrayList<CombinationWorkout> zmidList) {
            super(context, textViewResourceId, zmidList);

            this.textViewResourceId = textViewResourceId;
            this.zmidList = zmidList;

            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Uses the view-holder pattern: a new row gets an IntersectionInfoWrapper stored in its
         * tag, and a recycled row gets its wrapper back from the tag, so child views are looked up
         * only once per row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            /**
             * Set zmInfoIntersection holder
             */
            if (view == null) {
                view = this.layoutInflater.inflate(this.textViewResourceId, null);
                this.wrapper = new IntersectionInfoWrapper(view);
                view.setTag(this.wrapper);
            }

            /**
             * Reuse the wrapper of a recycled view
             */
            else {
                this.wrapper = (IntersectionInfoWrapper) view.getTag();

            }

            CombinationWorkout routeList = this.zmidList.get(position);
            this.wrapper.getIntersectionImg().setImageDrawable(
                    MilletStoreMapView.this.dataManager.getRouteIcon(100));
            this.wrapper.getIntersectionTitle().setText(routeList.getTitle());

            return view;
        }
    }

    /**
     * Overlay that handles touches on the map: reloads markers after the map moved
     * and shows info for the touched markers.
     */
    class RouteOverlay extends com.google.android.maps.Overlay {

        @Override
        public boolean onTouchEvent(MotionEvent e, MapView mapView) {
            int currentZoomLevel2 = mapView.getZoomLevel();
            GeoPoint currentMapCenter2 = mapView.getMapCenter();

            switch (e.getAction()) {
            case MotionEvent.ACTION_UP:

                // Position
                Point screenPoint = new Point((int) e.getX(), (int) e.getY());

                Point pt = new Point();

                // if zoom map, moved map
                if (currentZoomLevel2 != MilletStoreMapView.this.firstZoomLevel
                        || !MilletStoreMapView.this.firstMapCenter.equals(currentMapCenter2)) {
                    getCells();
                } else {

                    // if didn't click ruler button
                    if (!MilletStoreMapView.this.isShowRuler) {

                        // groupinfoSetList
                        ArrayList<CombinationWorkout> groupIdList = new ArrayList<CombinationWorkout>();

                        GeoPoint calculatePoint;

                        // collect the waypoints within 20 pixels of the touch
                        if (!MilletStoreMapView.this.waypointResultList.isEmpty()) {
                            for (CombinationWorkout groupInfoSet : MilletStoreMapView.this.waypointResultList) {
                                MilletStoreMapView.this.location.setLatitude(groupInfoSet.getLat());
                                MilletStoreMapView.this.location.setLongitude(groupInfoSet.getLon());
                                calculatePoint = MapPointConvetUtil.convertLocationToGeoPoint(MilletStoreMapView.this.location);

                                pt = MilletStoreMapView.this.projection.toPixels(calculatePoint, null);
                                // Compares squared pixel distances with a 20-pixel radius. Touch
                                // (100,100) and marker (112,115) give 144+225=369, less than 400,
                                // so it is a hit. Marker (115,115) gives 225+225=450, so it is a
                                // miss.
                                if (Math.pow(screenPoint.x - pt.x, 2) + Math.pow(screenPoint.y - pt.y, 2) < Math.pow(20, 2)){
                                    groupIdList.add(groupInfoSet);
                                }

                            }

                        }

                        // if there is id value list
                        if (groupIdList.size() == 1) {
                            showTopInfo(groupIdList.get(0));
                        } else {
                            showTouchRoute(groupIdList, screenPoint);
                        }
                    }
                }
                // Records the state after every ACTION_UP so the next gesture is compared with
                // where this one ended.
                MilletStoreMapView.this.firstMapCenter = currentMapCenter2;
                MilletStoreMapView.this.firstZoomLevel = currentZoomLevel2;
                break;
            case MotionEvent.ACTION_MOVE:
                
                // Move
                if (currentZoomLevel2 != MilletStoreMapView.this.firstZoomLevel
                        || !MilletStoreMapView.this.firstMapCenter.equals(currentMapCenter2)) {
                    mapView.removeAllViewsInLayout();
                }

                break;
            default:
                // Closes every popup when a new gesture begins, so a stale selection does not stay
                // over a map that may move.
                if (MilletStoreMapView.this.balloonLayout != null) {
                    mapView.removeView(MilletStoreMapView.this.balloonLayout);
                }

                if (MilletStoreMapView.this.intersectionListRowView != null) {
                    MilletStoreMapView.this.relativeLayout.removeView(MilletStoreMapView.this.intersectionListRowView);
                }

                if (MilletStoreMapView.this.listView != null) {
                    MilletStoreMapView.this.relativeLayout.removeView(MilletStoreMapView.this.listView);
                }

                break;
            }

            return super.onTouchEvent(e, mapView);
        }

        /**
         * Show touch route info
         * 
         * @param groupIdList
         * @param screenPoint
         */
        public void showTouchRoute(final ArrayList<CombinationWorkout> groupIdList, Point screenPoint) {

            int groupCount = groupIdList.size();

            if (groupCount > 0) {
                // A new balloon object replaces the field; any earlier one was already removed
                // when the touch began.
                MilletStoreMapView.this.balloonLayout = new LinearLayout(MilletStoreMapView.this.getBaseContext());

                // The touch pixel is turned back into a geo point so the balloon stays anchored to
                // the map position as the map moves.
                MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                        MapView.LayoutParams.WRAP_CONTENT, MilletStoreMapView.this.projection.fromPixels(screenPoint.x,
                                screenPoint.y), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

                LayoutInflater inflater = (LayoutInflater) MilletStoreMapView.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View v = inflater.inflate(R.layout.balloon_overlay, MilletStoreMapView.this.balloonLayout);

                // set the close button

                TextView title = (TextView) v.findViewById(R.id.balloon_item_title);

                // groupCount selects the quantity form and fills the format argument.
                String str = String.format(MilletStoreMapView.this.getResources().getQuantityString(
                        R.plurals.NNNcountthing, groupCount), groupCount);
                title.setText(str);

                ImageView close = (ImageView) v.findViewById(R.id.close_img_button);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The balloon is hidden as well as removed, so it disappears at once.
                        MilletStoreMapView.this.balloonLayout.setVisibility(View.GONE);
                        MilletStoreMapView.this.mapView.removeView(MilletStoreMapView.this.balloonLayout);
                    }
                });

                MilletStoreMapView.this.balloonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The list gets the same entries that were counted, so the count matches
                        // the number of rows.
                        showRouteListView(groupIdList);
                    }
                });

                // add the custom view to the MapView
                MilletStoreMapView.this.mapView.addView(MilletStoreMapView.this.balloonLayout, params);
            }

        }

    }

}
