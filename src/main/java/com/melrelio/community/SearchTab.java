/*
 * Shows a Google map with shared waypoints, local store markers and shared routes found inside the
 * visible area, and opens details for what the user taps. Whenever the view changes (on resume,
 * after a touch that ends with a new center or zoom, or from the zoom buttons), searchType()
 * issues SOAP requests whose results arrive in callbacks: routes come from a scope query and then
 * point data fetched one route at a time, and waypoints come per grid cell, with busy cells split
 * into child cells. Results collect in the shared routeMap and waypointResultList. These feed the
 * marker views, the loadedPath drawn by RouteOverlay, the tap hit test and the list activity. A
 * tap near one item opens a top info panel, and a tap near several opens a balloon that leads to a
 * list. A ruler mode hands measuring over to RulerValue.
 */
package com.melrelio.community;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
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
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.community.millet.MilletMapView;
import com.melrelio.data.DataManager;
import com.melrelio.hike.ScetionMarkerItem;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.map.ZMGeometry;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.mypage.IntersectionInfoWrapper;
import com.melrelio.mypage.RulerInterface;
import com.melrelio.mypage.RulerValue;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.AabsFromIdUtil;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.AABS;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.GCell;
import com.melrelio.vo.MilletVo;
import com.melrelio.weather.WeatherView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Implements RulerInterface so RulerValue can report the measured distance through rulerDistance
 * and its point list through rulerGeoPointList.
 */
public class SearchTab extends MapActivity implements RulerInterface {

    private SharedPreferences preference;
    private LinearLayout mapLinearRulerInfo;
    private boolean isShowRuler;
    private MapController googleMapController;
    private MapView mapView;

    /**
     * Scratch object reused for every waypoint in the tap hit test, so after a test it only holds
     * the coordinates of the last waypoint checked.
     */
    private Location location = new Location("");

    public Context context;

    /**
     * Handles ruler measuring on the map and reports back to this activity through the
     * RulerInterface methods.
     */
    private RulerValue rulerValue;
    private ToggleButton currentLocationToggleBtn;
    private MyLocationOverlay myLocationOverlay;
    private WaypointOverlayItem waypointOverlayItem;
    private TextView mapTxtRulerDistance;
    /**
     * Map style read from preferences on each resume: 0 for street, 1 for satellite.
     */
    private int mapType;
    private View waypointInfo;

    private DataManager dataManager;
    /**
     * Null until RulerValue first calls rulerGeoPointList; undo, reset and switching the ruler off
     * all check it before touching the ruler.
     */
    private ArrayList<GeoPoint> rulerGeoPoints;
    /**
     * Every waypoint and store entry built from the latest search. getCells clears it, the tap hit
     * test reads it, and onSearchList passes it to the list activity.
     */
    private ArrayList<CombinationWorkout> waypointResultList = new ArrayList<CombinationWorkout>();

    private HikeWayPointHandlerAsync hikeWayPointHandler;

    private AdManager adManager;
    /**
     * Chooses what searchType() fetches: 0 routes only, 1 waypoints only, 2 both. Read from
     * preferences with 2 as the default.
     */
    private int searchType;

    private RouteOverlay overlay;
    private ScetionMarkerItem scetionMarkerItem;

    /**
     * Guard that lets only one route scope request run at a time. getCellInRoutes sets it to false
     * before sending, and both onResult and onError set it back to true.
     */
    private boolean isSecc = true;
    /**
     * Route key mapped to its decoded path points. Lookups with a freshly built key match only
     * when CombinationWorkout's equals and hashCode treat two builds with the same fields as
     * equal.
     */
    private HashMap<CombinationWorkout, ArrayList<GeoPoint>> routeMap = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
    /**
     * Temporary map used while diffing a new scope result: it holds the routes already loaded that
     * appear again, becomes the new routeMap, and is then cleared.
     */
    private HashMap<CombinationWorkout, ArrayList<GeoPoint>> overlapRoutId = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();

    private SelectedRouteOverlay selectOverlay;
    /**
     * Half the end pin's size. Both pins are shifted by these offsets so each bitmap is centered
     * on its point.
     */
    private int markerWidthCenter;
    private int markerHeightCenter;
    private Bitmap startMarker;
    private Bitmap endMarker;
    /**
     * Pixel-space path of all loaded routes, built by showRoutePath with the projection of that
     * moment and drawn by RouteOverlay. It is reset when a new route search starts and by
     * clearGeoPointList.
     */
    private Path loadedPath;
    private Paint mPaint;
    private MashupManager mashupManager;
    private View intersectionListRowView;
    private SearchedWaypointAdapte adapte;

    private LinearLayout balloonLayout;
    private TextView topTitle;
    private TextView topUserId;

    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WayPointInfoSet item = adapte.getItem(position);
            topTitle.setText(item.getTitle());
            topUserId.setText(item.getUserID());
            balloonLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * One below the map's maximum zoom. Zoom-in stops here, touches clamp back to it, and the
     * route sampling rate in getCellInRoutes is derived from it.
     */
    private int maxZoomLevel;

    /**
     * The view (center plus zoom) of the last search. A touch-up compares the current view with it
     * to decide between running a new search and treating the touch as a tap.
     */
    private GeoPoint firstMapCenter;
    private int firstZoomLevel;
    /**
     * Obtained once in onCreate and reused by every geo-to-pixel conversion in this class.
     */
    private Projection projection;

    private ListView listView;
    private RelativeLayout relativeLayout;


    /**
     * Builds the paints, markers and overlays, and wires the map. The first search only runs
     * later, in onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_map);

        adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
        // Ads start here and are stopped in onDestroy.
        adManager.startAd();

        // preference
        preference = PreferenceManager.getDefaultSharedPreferences(this);

        // Blue 5 px stroke for all loaded routes. The same paint is also passed when the start and
        // end pin bitmaps are drawn.
        loadedPath = new Path();
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);

        mashupManager = new MashupManager(this);

        mapView = (MapView) findViewById(R.id.searchMap);
        hikeWayPointHandler = new HikeWayPointHandlerAsync();
        relativeLayout = (RelativeLayout) findViewById(R.id.mapRealativeLayout);

        // Starting zoom; onResume records whatever level is current as firstZoomLevel.
        mapView.getController().setZoom(10);

        // waypoint marker
        Drawable drawableWayPoint = this.getResources().getDrawable(R.drawable.marker);
        // Section markers placed by checkSection use the same marker drawable as waypoints.
        Drawable drawableRoute = this.getResources().getDrawable(R.drawable.marker);
        waypointOverlayItem = new WaypointOverlayItem(this, drawableWayPoint);

        balloonLayout = (LinearLayout) findViewById(R.id.search_map_linear_top_info);
        // The activity is passed both as context and as the RulerInterface that receives the ruler
        // results.
        rulerValue = new RulerValue(SearchTab.this, mapView, SearchTab.this);

        googleMapController = mapView.getController();
        // 마커
        endMarker = BitmapFactory.decodeResource(
                this.getResources(), R.drawable.map_pin_end);
        startMarker = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_pin_start);

        // The end pin's size is used for both pins.
        markerWidthCenter = endMarker.getWidth() / 2;
        markerHeightCenter = endMarker.getHeight() / 2;

        overlay = new RouteOverlay();
        myLocationOverlay = new MyLocationOverlay(this, mapView);
        // When the first location fix arrives, the map animates once to the user's position.
        myLocationOverlay.runOnFirstFix(new Runnable() {
            public void run() {
                mapView.getController().animateTo(myLocationOverlay.getMyLocation());
            }
        });

        scetionMarkerItem = new ScetionMarkerItem(drawableRoute);
        selectOverlay = new SelectedRouteOverlay(this);
        // Overlays draw in list order: all loaded routes first, then the selected route with its
        // pins, section markers, waypoints, and the location dot on top.
        mapView.getOverlays().add(overlay);
        mapView.getOverlays().add(selectOverlay);
        mapView.getOverlays().add(scetionMarkerItem);
        mapView.getOverlays().add(waypointOverlayItem);
        mapView.getOverlays().add(myLocationOverlay);

        currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);
        mapLinearRulerInfo = (LinearLayout) findViewById(R.id.mapLinearRulerInfo);
        mapTxtRulerDistance = (TextView) findViewById(R.id.sharedMapRulerDistance);

        // firstMapCenter starts at the initial center, so the first touch-up on a moved map starts
        // a search.
        projection = mapView.getProjection();
        firstMapCenter = mapView.getMapCenter();
        maxZoomLevel = mapView.getMaxZoomLevel() - 1;


        dataManager = new DataManager(this);
    }

    /**
     * Moves to the current location only when the toggle is on and a fix exists; otherwise the
     * button does nothing.
     */
    public void onMyLocation(View v) {
        if (currentLocationToggleBtn.isChecked() && myLocationOverlay.getMyLocation() != null) {
            mapView.getController().animateTo(myLocationOverlay.getMyLocation());
        }
    }

    /**
     * Location updates and ads stop before the activity is torn down.
     */
    protected void onDestroy() {
        myLocationOverlay.disableMyLocation();
        adManager.stopAd();
        super.onDestroy();
    }

    public void onSearchMapBtnSearchKeyWord(View v) {
        Intent intent = new Intent(SearchTab.this, KeyWordSearch.class);
        startActivity(intent);
    }

    /**
     * Starts each visible period from a clean state. Loaded routes, the selection and marker views
     * are dropped, location tracking starts, and search type and map type are read again from
     * preferences so changes made in the settings screen take effect. A fresh search then runs,
     * and any open panels are removed.
     */
    protected void onResume() {

        super.onResume();

        clearGeoPointList();
        selectOverlay.cleanGeoPoint();
        selectOverlay.cleanerPath();
        myLocationOverlay.enableCompass();
        myLocationOverlay.enableMyLocation();

        // Records the current zoom so the next touch-up compares against the view that was just
        // searched.
        this.firstZoomLevel = this.mapView.getZoomLevel();
        // Drops the marker views left by the previous search before the new search adds its own.
        mapView.removeAllViewsInLayout();
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        // Read on every resume, so a type chosen in the settings screen is used as soon as this
        // screen returns.
        searchType = this.preference.getInt("searchType",2);
        searchType();

        mapType = this.preference.getInt("mapType", 0);
        setMapType(mapType);

        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }

        if (intersectionListRowView != null) {
            relativeLayout.removeView(intersectionListRowView);
        }
        // Set to null so the tap hit test, which only runs while listView is null, works again.
        if (listView != null) {

            relativeLayout.removeView(listView);
            listView = null;
        }

    }

    /**
     * Sends the search for the current searchType. Any value other than 0, 1 or 2 fetches nothing.
     */
    private void searchType() {

        switch (searchType) {
            case 0:
                // routes
                getCellInRoutes(getGoogleMapBoundary(), mapView);
                break;
            case 1:
                // waypoints
                getCells();
                break;
            case 2:
                // routes and waypoints
                getCellInRoutes(getGoogleMapBoundary(), mapView);
                getCells();
                break;
        }


    }


    /**
     * 0 gives the street map and 1 the satellite map; any other value leaves the map as it is.
     */
    private void setMapType(int mayType) {
        switch (mayType) {
            case 0:
                mapView.setSatellite(false);
                break;
            case 1:
                mapView.setSatellite(true);
                break;
        }
    }

    /**
     * Undoes what onResume set up: loaded routes and the selection are cleared, location tracking
     * stops, and the balloon is removed. routeInfoGroup is emptied rather than set to null, so
     * after the first route result the next scope result always goes through the diff branch.
     */
    protected void onPause() {
        clearGeoPointList();
        selectOverlay.cleanGeoPoint();
        selectOverlay.cleanerPath();
        myLocationOverlay.disableCompass();
        myLocationOverlay.disableMyLocation();
        if (routeInfoGroup != null)
            routeInfoGroup.clear();
        
        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }
        super.onPause();
    }


    /**
     * Builds the visible box from the center and the spans, both in microdegrees. Top is
     * north-west and bottom is south-east. Example: center latitude 37,500,000 with a latitude
     * span of 200,000 gives a half span of 100,000, so topLat is 37.6 and bottomLat is 37.4.
     * Integer halving drops one microdegree from odd spans.
     */
    private Boundary getGoogleMapBoundary() {
        GeoPoint centerGeoPoint = mapView.getMapCenter();
        int latFirst = mapView.getLatitudeSpan() / 2;
        int longFist = mapView.getLongitudeSpan() / 2;

        int TopLat = centerGeoPoint.getLatitudeE6() + (latFirst);
        int TopLon = centerGeoPoint.getLongitudeE6() - (longFist);
        int bottomLat = centerGeoPoint.getLatitudeE6() - (latFirst);
        int bottomLon = centerGeoPoint.getLongitudeE6() + (longFist);

        // Converts microdegrees to degrees; for example 37,600,000 becomes 37.6.
        double dtemLatitude = (double) TopLat / (double) 1000000;
        double dblLongitude = (double) TopLon / (double) 1000000;
        double bottomLatitude = (double) bottomLat / (double) 1000000;
        double bottomLongitude = (double) bottomLon / (double) 1000000;

        Boundary boundary = new Boundary.Builder()
                .bottomLat(bottomLatitude)
                .bottomLon(bottomLongitude)
                .topLat(dtemLatitude)
                .topLon(dblLongitude)
                .center(centerGeoPoint)
                .build();
        return boundary;
    }


    /**
     * Opens the list screen with the current waypoint entries and route keys, or shows a no-data
     * alert when there is nothing to show.
     */
    public void onSearchList(View v) {
        Intent intent = new Intent(this, SearchedList.class);
        intent.putExtra("waypoint", this.waypointResultList);
        // Copies the route keys into an ArrayList so they can travel as a list extra.
        Set<CombinationWorkout> routes = routeMap.keySet();
        ArrayList<CombinationWorkout> keys = new ArrayList<CombinationWorkout>();
        for (CombinationWorkout combination : routes) {
            keys.add(combination);
        }
        intent.putExtra("route", keys);

        // The alert appears only when both the waypoint list and the route keys are empty.
        if ((waypointResultList == null || waypointResultList.isEmpty()) && keys.isEmpty()) {
            mashupManager.showAlertDialog(this, getResources().getString(R.string.no_data), false);
        } else {

            startActivity(intent);
        }
    }

    /**
     * Required by MapActivity; this screen reports that it shows no driving route.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Clears the marker views and the waypoint list, splits the visible box into grid cells, sends
     * a waypoint request for each cell, and adds the stored shops found inside each cell.
     */
    private void getCells() {
        mapView.removeAllViewsInLayout();
        waypointResultList.clear();

        Boundary mapBoundary = getGoogleMapBoundary();

        ArrayList<GCell> GCellList = null;
        GCellList = ZMGeometry.BestCellList(
                mapBoundary.getTopLon(),
                mapBoundary.getTopLat(),
                mapBoundary.getBottomLon(),
                mapBoundary.getBottomLat());
        // The level-of-detail flag sent to the server is "true" at zoom 19 and below and "false"
        // above 19.
        String isLod;
        if (mapView.getZoomLevel() > 19) {
            isLod = "false";
        } else {
            isLod = "true";
        }
        // Waypoint requests go out back to back without waiting for each other; each callback
        // appends to waypointResultList and adds markers on its own.
        for (GCell gCell : GCellList) {
            getCellInWaypoints(isLod, gCell);

            // Store lookup reads the local database by the cell's bounds, synchronously, while the
            // loop runs.
            AABS aabs = AabsFromIdUtil.AABSFromID(gCell);
            ArrayList<MilletVo> milletStoreList = dataManager.selectMilletVoFromBoundray(aabs);
            if (!milletStoreList.isEmpty()) {
                addMilletMarker(milletStoreList);
            }
        }

    }


    /**
     * Turns one cell's stores into entries with type 100, which later selects the store panel and
     * store detail screen. Above zoom 11 each store gets its own entry and marker. At zoom 11 and
     * below every entry takes the first store's coordinates and only the last entry built gets a
     * marker. For example, three stores at zoom 10 give three list entries at one spot but a
     * single marker.
     */
    private void addMilletMarker(ArrayList<MilletVo> milletStoreList) {

        CombinationWorkout build = null;
        // Zoom level 12 and above shows stores one by one.
        if (mapView.getZoomLevel() > 11) {
            for (MilletVo milletStore : milletStoreList) {
                 build = new CombinationWorkout.Builder()
                        .address(milletStore.getAddress())
                        .lat(milletStore.getLat())
                        .lon(milletStore.getLon())
                        .waypointCount("millet")
                        .title(milletStore.getName())
                        .waypointType(100)
                        .workoutType(100)
                        .build();
                waypointResultList.add(build);
                addMarker(build);
            }
        } else {
            // The first store's position is kept for every store in the cell.
            double lat = 0, lon = 0;
            boolean isStart = true;
            for (MilletVo milletStore : milletStoreList) {
                if (isStart) {
                    lat = milletStore.getLat();
                    lon = milletStore.getLon();
                     build = new CombinationWorkout.Builder()
                            .address(milletStore.getAddress())
                            .lat(lat)
                            .lon(lon)
                            .waypointCount("millet")
                            .title(milletStore.getName())
                            .waypointType(100)
                            .workoutType(100)
                            .build();
                    isStart = false;
                } else {

                     build = new CombinationWorkout.Builder()
                            .address(milletStore.getAddress())
                            .lat(lat)
                            .lon(lon)
                            .waypointCount("millet")
                            .title(milletStore.getName())
                            .waypointType(100)
                            .workoutType(100)
                            .build();
                }
                waypointResultList.add(build);
            }

            // The caller only passes non-empty lists, so build is set by the time this marker is
            // added.
            addMarker(build);

        }
    }

    /**
     * Queries one cell. When it holds fewer than 30 waypoints, each one gets its own marker with
     * count "1". Otherwise the cell's children are queried in turn through getCellsInWaypoints,
     * and those children are not split further whatever their counts.
     */
    private void getCellInWaypoints(final String lod, final GCell gCell) {

        // Sends the cell's depth, x and y as strings, plus the level-of-detail flag, a timestamp
        // and a checksum.
        hikeWayPointHandler.GethWayPointListFromCellID_V1(
                Integer.toString(gCell.getD()),
                Integer.toString(gCell.getX()),
                Integer.toString(gCell.getY()),
                lod,
                "",
                SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                hikeWayPointHandler.new GethWayPointListFromCellID_V1ResultHandler() {
                    protected void onResult(WayPointListResultSet result) {
                        super.onResult(result);

                        // A response marked unsuccessful is ignored, and that cell then shows no
                        // markers.
                        if (result.getIsSuccess()) {


                            // Row count arrives as a string; a non-numeric value makes parseInt
                            // throw inside this callback.
                            if (Integer.parseInt(result.getRowCount()) < 30) {

                                for (WayPointInfoSet wayPoint : result.getResultSet()) {

                                    double latitude = Double.parseDouble(wayPoint.getLatitude());
                                    double longitude = Double.parseDouble(wayPoint.getLongitude());
                                    // The category ID becomes waypointType, which later selects
                                    // the icon through DataManager.
                                    int type = Integer.parseInt(wayPoint.getCategoryID());

                                    Log.d("zeroone", wayPoint.getCategoryID());
                                    CombinationWorkout build = new CombinationWorkout.Builder()
                                            .address(wayPoint.getAddressTag())
                                            .level(wayPoint.getLevel())
                                            .lat(latitude)
                                            .lon(longitude)
                                            .saveDate(LocationUtil.stringDateToLongType(wayPoint.getSaveDate()))
                                            .serverGroupId(wayPoint.getGroupID())
                                            .serverWaypointId(wayPoint.getWayPointID())
                                            .waypointCount("1")
                                            .title(wayPoint.getTitle())
                                            .userId(wayPoint.getUserID())
                                            .waypointType(type)
                                            .workoutType(0)
                                            .build();


                                    // Each waypoint is listed and gets its marker as soon as its
                                    // cell answers.
                                    waypointResultList.add(build);

                                    addMarker(build);

                                }
                            } else {
                                // too many waypoints in this cell: query its child cells one by one
                                ArrayList<GCell> unionList = ZMGeometry.get_child(gCell);
                                if (!unionList.isEmpty()) {
                                    getCellsInWaypoints(lod, unionList);
                                }
                            }
                        }
                    }

                    // Errors are only printed, and the cell stays empty.
                    protected void onError(Exception ex) {
                        super.onError(ex);
                        System.out.println("err : " + ex);
                    }
                });
    }


    /**
     * Queries the given cells one after another: each response handles the head cell, removes it,
     * and only then requests the next, so the caller's list is used up. The list must not be empty
     * when this is called. Each marker shows the whole cell's row count, so a child cell with 12
     * rows labels all 12 markers "12". If a response fails or errors, the chain stops and the
     * remaining cells are never queried.
     */
    private void getCellsInWaypoints(final String lod, final ArrayList<GCell> gCells) {
        // A new handler is created for each request in the chain.
        HikeWayPointHandlerAsync hikeWayPointHandler = new HikeWayPointHandlerAsync();

        hikeWayPointHandler.GethWayPointListFromCellID_V1(
                Integer.toString(gCells.get(0).getD()),
                Integer.toString(gCells.get(0).getX()),
                Integer.toString(gCells.get(0).getY()),
                lod,
                "",
                SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                hikeWayPointHandler.new GethWayPointListFromCellID_V1ResultHandler() {
                    protected void onResult(WayPointListResultSet result) {
                        super.onResult(result);

                        if (result.getIsSuccess()) {

                            for (WayPointInfoSet wayPoint : result.getResultSet()) {

                                double latitude = Double.parseDouble(wayPoint.getLatitude());
                                double longitude = Double.parseDouble(wayPoint.getLongitude());
                                int type = Integer.parseInt(wayPoint.getCategoryID());


                                Log.d("zeroone", wayPoint.getCategoryID());
                                CombinationWorkout build = new CombinationWorkout.Builder()
                                        .address(wayPoint.getAddressTag())
                                        .level(wayPoint.getLevel())
                                        .lat(latitude)
                                        .lon(longitude)
                                        .saveDate(LocationUtil.stringDateToLongType(wayPoint.getSaveDate()))
                                        .serverGroupId(wayPoint.getGroupID())
                                        .serverWaypointId(wayPoint.getWayPointID())
                                        .waypointCount(result.getRowCount())
                                        .title(wayPoint.getTitle())
                                        .userId(wayPoint.getUserID())
                                        .waypointType(type)
                                        .workoutType(0)
                                        .build();


                                waypointResultList.add(build);
                                addMarker(build);
                            }
                            // Removing the head cell before recursing is what moves the chain
                            // forward.
                            if (!gCells.isEmpty()) {

                                gCells.remove(0);
                                if (!gCells.isEmpty()) {

                                    getCellsInWaypoints(lod, gCells);
                                } else {

                                    // The map is redrawn once, after the last cell has answered.
                                    mapView.invalidate();
                                }
                            }

                        }
                    }

                    protected void onError(Exception ex) {
                        super.onError(ex);
                    }
                });
    }


    /**
     * Full-map mode hides the top button row and swaps the toggle's icon.
     */
    public void onFullMap(View v) {
        ToggleButton fullMap = (ToggleButton) findViewById(R.id.mapBtnFullMap);
        if (fullMap.isChecked()) {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.GONE);
            fullMap.setBackgroundResource(R.drawable.map_fullmap_s);
        } else {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.VISIBLE);
            fullMap.setBackgroundResource(R.drawable.map_fullmap_n);
        }
        mapView.invalidate();
    }

    /**
     * Undo is only possible once RulerValue has reported a point list.
     */
    public void onRulerUndo(View v) {
        if (rulerGeoPoints != null) rulerValue.onRulerUndo(rulerGeoPoints);
        mapView.invalidate();
    }

    public void onRulerReset(View v) {
        if (rulerGeoPoints != null) rulerValue.resetRuler();
        mapView.invalidate();

    }

    /**
     * Turning the ruler on closes the balloon, the top panel and the list, and sets isShowRuler so
     * taps measure instead of selecting items. Turning it off clears the ruler and hides its
     * distance bar.
     */
    public void onRuler(View v) {
        ToggleButton toggleRuler = (ToggleButton) findViewById(R.id.mapBtnRuler);
        if (toggleRuler.isChecked()) {
            toggleRuler.setBackgroundResource(R.drawable.map_controliconruler_s);
            rulerValue.setRulerButtonChecked(true);
            mapLinearRulerInfo.setVisibility(View.VISIBLE);
            isShowRuler = true;

            if (balloonLayout != null) {
                mapView.removeView(balloonLayout);
            }

            if (intersectionListRowView != null) {
                relativeLayout.removeView(intersectionListRowView);
            }
            if (listView != null) {

                relativeLayout.removeView(listView);
                listView = null;
            }

            isShowRuler = true;
        } else {
            toggleRuler.setBackgroundResource(R.drawable.map_controliconruler_n);
            rulerValue.setRulerButtonChecked(false);
            isShowRuler = false;

            if (rulerGeoPoints != null) rulerValue.resetRuler();
            mapLinearRulerInfo.setVisibility(View.GONE);
        }
        mapView.invalidate();
    }

    /**
     * Divides the distance by 1000 before formatting; for example 2500 becomes 2.5 and is then
     * shown in the user's unit.
     */
    public void rulerDistance(float distance) {
        String strDistance = mashupManager.getDistanceByUnit(distance / 1000);

        mapTxtRulerDistance.setText(strDistance);
    }

    /**
     * Stores RulerValue's own point list; undo and reset pass it back or check it.
     */
    public void rulerGeoPointList(ArrayList<GeoPoint> geoPoints) {
        rulerGeoPoints = geoPoints;
    }


    /**
     * Requests the routes inside the boundary, unless a scope request is still running. The search
     * radius is 0.4 of the shorter side of the box in degrees: for a box 0.2 high and 0.3 wide,
     * diglat 0.2 is not greater than diglon 0.3, so the radius is 0.08. The sampling rate is
     * (maxZoomLevel − zoom + 1) × 2; with maxZoomLevel 20 and zoom 10 that gives 22, and at zoom
     * maxZoomLevel it gives 2.
     */
    public void getCellInRoutes(final Boundary boundary, final MapView mapView) {
        // The drawn path is cleared even when the isSecc guard then skips the request.
        loadedPath.reset();

        if (isSecc) {
            isSecc = false;
            HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
            double diglat = Math.abs(boundary.getTopLat() - boundary.getBottomLat());
            double diglon = Math.abs(boundary.getTopLon() - boundary.getBottomLon());

            String radiuses;
            if (diglat > diglon) {
                radiuses = Double.toString(diglon * 0.4);
            } else {
                radiuses = Double.toString(diglat * 0.4);
            }
            final int rate = (maxZoomLevel - (mapView.getZoomLevel() - 1)) * 2;
            hikeRouteHandlerAsync.GetRouteListFromScope_V1(Double.toString(boundary.getTopLat()), Double.toString(boundary.getTopLon()),
                    Double.toString(boundary.getBottomLat()), Double.toString(boundary.getBottomLon()), radiuses, "",
                    SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeRouteHandlerAsync.new GetRouteListFromScope_V1ResultHandler() {

                protected void onResult(RouteListResultSet result) {
                    super.onResult(result);

                    if (result.getIsSuccess()) {

                        // Zero rows clears every loaded route, in the else branch below.
                        if (Integer.parseInt(result.getRowCount()) > 0) {


                            // A previous result exists, so only routes that are not already in
                            // routeMap are fetched.
                            if (routeInfoGroup != null) {

                                Vector<RouteInfoSet> routeInfoGroup1 = result.getResultSet();
                                // The loop walks a clone so that matched routes can be removed
                                // from routeInfoGroup1 without breaking the iteration.
                                Vector<RouteInfoSet> routeInfoGroup2 = (Vector<RouteInfoSet>) routeInfoGroup1.clone();

                                // keep already loaded routes and only fetch the new ones
                                for (RouteInfoSet routeInfoGroupA : routeInfoGroup2) {

                                    CombinationWorkout build = new CombinationWorkout.Builder()
                                            .title(routeInfoGroupA.getTitle())
                                            .level(routeInfoGroupA.getLevel())
                                            .serverGroupId(routeInfoGroupA.getGroupID())
                                            .saveDate(LocationUtil.stringDateToLongType(routeInfoGroupA.getSaveDate()))
                                            .workoutType(Integer.parseInt(routeInfoGroupA.getTypeID()))
                                            .distance(Float.parseFloat(routeInfoGroupA.getDistance()))
                                            .elapsedTime(Integer.parseInt(routeInfoGroupA.getElapsedTime()))
                                            .userId(routeInfoGroupA.getUserID())
                                            .build();

                                    // A route already loaded keeps its stored points and is not
                                    // fetched again. Example: old routes {A, B} and new routes {B,
                                    // C} leave routeMap as {B} and request only C.
                                    if (routeMap.containsKey(build)) {
                                        routeInfoGroup1.remove(routeInfoGroupA);
                                        overlapRoutId.put(build, routeMap.get(build));
                                    }

                                }

                                // routeMap becomes exactly the matched routes, so routes that left
                                // the view are dropped. The clone keeps it intact when
                                // overlapRoutId is cleared next.
                                routeMap = (HashMap<CombinationWorkout, ArrayList<GeoPoint>>) overlapRoutId.clone();
                                overlapRoutId.clear();


                                // When nothing is new, the kept routes are drawn straight away.
                                if (routeInfoGroup1.size() > 0) getServerRoutePointData(routeInfoGroup1, mapView, rate);
                                else {
                                    showRoutePath();

                                }
                            } else {
                                getServerRoutePointData(result.getResultSet(), mapView, rate);
                            }


                            // The next call only checks whether routeInfoGroup is non-null; its
                            // contents are not read here.
                            routeInfoGroup = result.getResultSet();
                        } else {
                            clearGeoPointList();
                            mapView.invalidate();
                        }
                    }
                    // The guard reopens after any response, successful or not, even while point
                    // data requests may still be running.
                    isSecc = true;
                }

                // An error also reopens the guard so later searches can request routes again.
                protected void onError(Exception ex) {
                    isSecc = true;
                    System.out.println("err isSecc : " + isSecc);
                    super.onError(ex);
                }
            });
        }
    }

    /**
     * Fetches points for the head route, stores them in routeMap, removes that route from the
     * vector and repeats until the vector is empty, so the vector is used up. showRoutePath runs
     * after each stored route. An error stops the chain, and later routes are not loaded.
     */
    private void getServerRoutePointData(final Vector<RouteInfoSet> routeInfoSets, MapView mapView, int rate) {
        String timeStamp = SoapUtil.getTimeStamp();
        String checkSum = SoapUtil.getCheckSum();
        HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
        hikeRouteHandlerAsync.GetRouteData_V1(
                routeInfoSets.get(0).getRouteID(),
                Integer.toString(rate),
                timeStamp,
                checkSum,
                hikeRouteHandlerAsync.new GetRouteData_V1ResultHandler() {
                    @Override
                    protected void onResult(RouteInfoResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {
                            String routeDataPointString = result.getRouteData();

                            ArrayList<GeoPoint> pathPoints = new ArrayList<GeoPoint>();
                            GeoPoint geoPoint;
                            // Route data is a list of "lat,lon" pairs in degrees separated by "|"
                            // or "^". For example "37.5,127.0^37.51,127.01" gives the points
                            // (37500000, 127000000) and (37510000, 127010000), with the cast
                            // truncating toward zero.
                            String[] splitPoint = routeDataPointString.replace("^", "|").split("\\|");
                            for (String pointAdte : splitPoint) {
                                String[] lo = pointAdte.split(",");

                                geoPoint = new GeoPoint((int) (Double.parseDouble(lo[0]) * 1000000),
                                        (int) (Double.parseDouble(lo[1]) * 1000000));
                                pathPoints.add(geoPoint);
                            }

                            if (routeInfoSets.size() > 0) {

                                // The key is built from the same fields as the diff keys in
                                // getCellInRoutes, so the next scope result can find this route in
                                // routeMap.
                                CombinationWorkout build = new CombinationWorkout.Builder()
                                        .title(routeInfoSets.get(0).getTitle())
                                        .level(routeInfoSets.get(0).getLevel())
                                        .serverGroupId(routeInfoSets.get(0).getGroupID())
                                        .saveDate(LocationUtil.stringDateToLongType(routeInfoSets.get(0).getSaveDate()))
                                        .workoutType(Integer.parseInt(routeInfoSets.get(0).getTypeID()))
                                        .distance(Float.parseFloat(routeInfoSets.get(0).getDistance()))
                                        .elapsedTime(Integer.parseInt(routeInfoSets.get(0).getElapsedTime()))
                                        .userId(routeInfoSets.get(0).getUserID())
                                        .build();

                                routeMap.put(build, pathPoints);

                                routeInfoSets.remove(0);

                                // The next route is requested before this one is drawn.
                                if (routeInfoSets.size() > 0) getServerRoutePointData(routeInfoSets, mapView, rate);

                                showRoutePath();

                            }
                        }
                    }

                    @Override
                    protected void onError(Exception ex) {
                        // Only printed; the rest of the vector is not fetched.
                        super.onError(ex);
                        System.out.println("ex : " + ex);
                    }
                });
    }

    /**
     * Handles map touches (deciding between search and tap) and draws every loaded route.
     */
    class RouteOverlay extends Overlay {

        /**
         * The zoom and center are read before the action is handled. They are compared with the
         * last searched view to tell a pan or zoom apart from a tap.
         */
        @Override
        public boolean onTouchEvent(MotionEvent e, MapView mapView) {
            int secondZoomLevel = mapView.getZoomLevel();
            GeoPoint secondMapCenter = mapView.getMapCenter();

            switch (e.getAction()) {
                // On release the selection is cleared and the zoom is clamped. If the view
                // changed, a new search runs; otherwise the touch is a tap, and it is hit-tested
                // unless the ruler is on or a list is open.
                case MotionEvent.ACTION_UP:
                    selectOverlay.cleanerPath();
                    selectOverlay.cleanGeoPoint();
                    if (maxZoomLevel < mapView.getZoomLevel()) {
                        googleMapController.setZoom(maxZoomLevel);
                    }
                    // secondZoomLevel was read before the clamp, so an over-zoomed view is both
                    // searched and recorded at its unclamped level.
                    if (!(secondZoomLevel == firstZoomLevel && firstMapCenter.equals(secondMapCenter))) {
                        searchType();
                    } else if (!isShowRuler && listView == null) {

                        Point toucsPoint = new Point((int) e.getX(), (int) e.getY());
                        Point ListRowPoint = new Point();


                        // collect routes and waypoints within 20 px of the tap
                        ArrayList<CombinationWorkout> groupIdList = new ArrayList<CombinationWorkout>();
                        for (CombinationWorkout combination : routeMap.keySet()) {
                            ArrayList<GeoPoint> geoPoints = routeMap.get(combination);

                            for (GeoPoint geoPoint0 : geoPoints) {
                                // Squared pixel distance against 20² = 400. A tap at (100, 100)
                                // and a point at (112, 115) give 144 + 225 = 369, which is a hit.
                                ListRowPoint = projection.toPixels(geoPoint0, null);

                                double s = Math.pow((toucsPoint.x - ListRowPoint.x), 2.0) + Math.pow((toucsPoint.y - ListRowPoint.y), 2.0);
                                double theaa = Math.pow(20.0, 2);
                                if (s < theaa) {
                                    groupIdList.add(combination);
                                    // One nearby point is enough, so each route is added at most
                                    // once.
                                    break;
                                }
                            }

                        }
                        if (waypointResultList != null && !waypointResultList.isEmpty()) {
                            for (CombinationWorkout waypoint : waypointResultList) {

                                location.setLatitude(waypoint.getLat());
                                location.setLongitude(waypoint.getLon());

                                GeoPoint geoPoint = MapPointConvetUtil.convertLocationToGeoPoint(location);

                                ListRowPoint = projection.toPixels(geoPoint, null);

                                double s = Math.pow((toucsPoint.x - ListRowPoint.x), 2.0) + Math.pow((toucsPoint.y - ListRowPoint.y), 2.0);
                                double theaa = Math.pow(20.0, 2);
                                // Each waypoint within the radius is added on its own.
                                if (s < theaa) {

                                    groupIdList.add(waypoint);
                                }
                            }
                        }
                        // Exactly one hit opens its top panel. Zero or several go to
                        // showTouchRoute, which does nothing when the list is empty.
                        if (groupIdList.size() == 1) {
                            showTopInfo(groupIdList.get(0));

                        } else {
                            showTouchRoute(groupIdList, toucsPoint);
                        }
                    }

                    // Records this view so the next release is measured against it.
                    firstMapCenter = secondMapCenter;
                    firstZoomLevel = secondZoomLevel;
                    break;
                // During a drag, marker views are removed only once the view differs from the last
                // searched one; the search at release adds them back.
                case MotionEvent.ACTION_MOVE:
                    if (secondZoomLevel == firstZoomLevel && firstMapCenter.equals(secondMapCenter)) break;

                    mapView.removeAllViewsInLayout();
                    break;
                // Any other action, such as a new touch going down, clears the selected route
                // path, the balloon, the top panel and the list.
                default:
                    if (selectOverlay != null) {
                        selectOverlay.cleanerPath();
                    }
                    if (balloonLayout != null) {
                        mapView.removeView(balloonLayout);
                    }


                    if (intersectionListRowView != null) {
                        relativeLayout.removeView(intersectionListRowView);
                    }
                    if (listView != null) {

                        relativeLayout.removeView(listView);
                        listView = null;
                    }
                    break;
            }
            return super.onTouchEvent(e, mapView);
        }

        /**
         * Replaces balloonLayout with a new balloon anchored at the tap that shows how many items
         * were hit. Tapping the balloon opens the item list, and the close image removes it.
         */
        public void showTouchRoute(final ArrayList<CombinationWorkout> groupIdList, Point toucsPoint) {
            final int value = groupIdList.size();

            if (!groupIdList.isEmpty() && value > 0) {

                balloonLayout = new LinearLayout(getBaseContext());
                // The balloon's geo position comes from the tap's pixels, with the balloon's
                // bottom center sitting on it.
                MapView.LayoutParams topParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                        projection.fromPixels(toucsPoint.x, toucsPoint.y), MapView.LayoutParams.BOTTOM_CENTER);

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = layoutInflater.inflate(R.layout.balloon_overlay, balloonLayout);
                TextView title = (TextView) v.findViewById(R.id.balloon_item_title);
                // value selects the quantity form and is filled in by format.
                String countStr = String.format(getResources().getQuantityString(R.plurals.NNNcountthing, value), value);
                title.setText(countStr);
                ImageView close = (ImageView) v.findViewById(R.id.close_img_button);
                close.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        balloonLayout.setVisibility(View.GONE);
                        mapView.removeView(balloonLayout);
                    }
                });
                balloonLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showRouteListView(groupIdList);
                    }
                });

                mapView.addView(balloonLayout, topParam);

            }
        }

        /**
         * loadedPath is already in pixels, so it is drawn without any new projection.
         */
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);
            canvas.drawPath(loadedPath, mPaint);
        }
    }

    /**
     * Clears the drawn routes and the stored route data. The waypoint list is left untouched.
     */
    public void clearGeoPointList() {
        loadedPath.reset();

        if (routeInfoGroup != null) routeInfoGroup.clear();
        if (routeMap != null) routeMap.clear();
    }

    /**
     * New settings are read back from preferences in onResume.
     */
    public void onMapSetting(View v) {
        Intent intent = new Intent(this, WorkoutMapSetting.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Iterates a clone of routeMap, so changes to routeMap during the background loop do not break
     * the iterator. Points are also read from the clone, so the background loop never reads
     * routeMap. Each route is appended to loadedPath on the UI
     * thread, 500 ms apart, so 4 routes take about 2 s before the final redraw message. Nothing
     * here resets loadedPath.
     */
    private void showRoutePath() {

        final HashMap<CombinationWorkout, ArrayList<GeoPoint>> clone = (HashMap<CombinationWorkout, ArrayList<GeoPoint>>) routeMap.clone();
        final Set<CombinationWorkout> keys = clone.keySet();
        final Iterator<CombinationWorkout> iterator = keys.iterator();
        final Point pt = new Point();
        // adds one route to loadedPath on the UI thread every 500 ms, then redraws the map
        new Thread(new Runnable() {
            public void run() {
                while (iterator.hasNext()) {

                    final CombinationWorkout string = iterator.next();
                    final ArrayList<GeoPoint> arrayList = clone.get(string);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            boolean firstPoint = true;
                            if (arrayList != null) {
                                for (GeoPoint geoPoint0 : arrayList) {
                                    projection.toPixels(geoPoint0, pt);
                                    if (firstPoint) {
                                        firstPoint = false;
                                        loadedPath.moveTo(pt.x, pt.y);
                                    } else {

                                        loadedPath.lineTo(pt.x, pt.y);
                                    }
                                }

                            }
                        }
                    });
                    SystemClock.sleep(500);
                }
                progressTask.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Receives the message sent after showRoutePath finishes and runs on the thread that created
     * the activity. With searchType 1 it drops the path before redrawing.
     */
    Handler progressTask = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (searchType == 1) {
                loadedPath.reset();
            }

            mapView.invalidate();
        }
    };


    /**
     * Replaces any open list with one half the screen wide and a quarter high, aligned to the
     * bottom. On a 480 × 800 screen that is 240 × 200. Choosing a row opens that item's top panel.
     */
    protected void showRouteListView(final ArrayList<CombinationWorkout> groupIdList) {
        if (listView != null) {
            relativeLayout.removeView(listView);
            listView = null;
        }
        listView = new ListView(this);
        RelativeLayout.LayoutParams rt = new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() / 2, getWindowManager().getDefaultDisplay().getHeight() / 4);
        rt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        RouteListAdapter adapte = new RouteListAdapter(this, R.layout.intersection_info_row, groupIdList);
        listView.setPadding(10, 0, 0, 10);
        listView.setAdapter(adapte);
        relativeLayout.addView(listView, rt);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(
                    AdapterView<?> arg0, View arg1, int position, long arg3) {
                CombinationWorkout groupInfoSet = groupIdList.get(position);
                showTopInfo(groupInfoSet);
            }
        });

    }

    /**
     * Adds a section marker each time the running distance passes unit metres, then carries the
     * remainder forward. For unit 1000 with running sums 0, 600 and 1250, a marker goes on the
     * third point and 250 carries on. Lists of two or fewer points get no markers. The first step
     * measures the first point against itself, and each sum is truncated to whole metres.
     */
    public void checkSection(int unit, ArrayList<GeoPoint> arrayList) {

        if (arrayList.size() > 2) {

            int totalDis = 0;
            Location previous = new Location("");
            Location current = new Location("");

            previous.setLatitude(arrayList.get(0).getLatitudeE6() / 1E6);
            previous.setLongitude(arrayList.get(0).getLongitudeE6() / 1E6);
            for (GeoPoint point : arrayList) {
                current = new Location("");
                current.setLatitude(point.getLatitudeE6() / 1E6);
                current.setLongitude(point.getLongitudeE6() / 1E6);

                totalDis = (int) (totalDis + current.distanceTo(previous));

                if (unit < totalDis) {
                    OverlayItem overlayItem = new OverlayItem(point, "", "");
                    scetionMarkerItem.addOverlay(overlayItem);
                    totalDis = totalDis - unit;
                }
                previous = current;
            }
        }
    }

    /**
     * Draws the one route the user selected, in black, with a start pin and an end pin.
     */
    class SelectedRouteOverlay extends Overlay {
        private Path selectedPath = new Path();
        private Paint selectedPaint = new Paint();

        private ArrayList<GeoPoint> arrayList;

        public SelectedRouteOverlay(Context context) {
            selectedPaint.setColor(Color.BLACK);
            selectedPaint.setStyle(Paint.Style.STROKE);
            selectedPaint.setStrokeWidth(5);

            arrayList = new ArrayList<GeoPoint>();
        }

        /**
         * Replaces the list rather than copying into it; showTopInfo passes a clone so that
         * cleanGeoPoint never empties routeMap's list.
         */
        public void setRoute(ArrayList<GeoPoint> pathPoint) {
            this.arrayList = pathPoint;
        }

        /**
         * Clears only the built path. The next draw rebuilds it from arrayList unless
         * cleanGeoPoint has emptied that list.
         */
        public void cleanerPath() {
            selectedPath.reset();
            mapView.invalidate();
        }

        public void cleanGeoPoint() {
            arrayList.clear();
        }

        /**
         * Rebuilds the path from geo points on every draw, so it follows the current projection.
         * The start pin sits on the first point and the end pin on the last; a route with one
         * point puts both pins on it.
         */
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);
            if (!arrayList.isEmpty()) {

                selectedPath.reset();
                boolean firstPoint = true;

                Point pt = new Point();
                for (GeoPoint geoPoint : arrayList) {
                    pt = projection.toPixels(geoPoint, null);
                    if (firstPoint) {
                        firstPoint = false;
                        selectedPath.moveTo(pt.x, pt.y);
                        canvas.drawBitmap(startMarker, pt.x - markerWidthCenter, pt.y - markerHeightCenter, mPaint);
                    } else {
                        selectedPath.lineTo(pt.x, pt.y);
                    }
                }
                canvas.drawBitmap(endMarker, pt.x - markerWidthCenter, pt.y - markerHeightCenter, mPaint);
                canvas.drawPath(selectedPath, selectedPaint);
            }
        }

    }

    /**
     * Replaces the top info panel for one item. Type 100 uses the store layout, type 0 uses the
     * waypoint layout, and any other type uses the route layout and highlights that route.
     * Clicking the panel opens the matching detail screen.
     */
    private void showTopInfo(final CombinationWorkout groupInfoSet) throws NumberFormatException {
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParam.addRule(RelativeLayout.BELOW, R.id.mapLinearTopButtons);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        if (intersectionListRowView != null) {
            relativeLayout.removeView(intersectionListRowView);
        }


        TextView distence, elapsedTime, title, level, userId, address;
        ImageView imageIcon, userPhoto;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }


        // Type 100 marks store entries, built in addMilletMarker.
        if (groupInfoSet.getWorkoutType() == 100) {
            intersectionListRowView = layoutInflater.inflate(R.layout.millet_store_top_info, null);
            TextView store = (TextView) intersectionListRowView.findViewById(R.id.milletStoreName);
            store.setText(groupInfoSet.getTitle());
        } else {


            if (groupInfoSet.getWorkoutType() == 0 || groupInfoSet.getWorkoutType() == 100) {
                intersectionListRowView = layoutInflater.inflate(R.layout.top_info_waypoint, null);
                title = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
                level = (TextView) intersectionListRowView.findViewById(R.id.listRowLevel);
                userId = (TextView) intersectionListRowView.findViewById(R.id.listRowUserId);
                address = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtAddress);
                imageIcon = (ImageView) intersectionListRowView.findViewById(R.id.listRowImgIcon);
                imageIcon.setImageResource(dataManager.getWaypointIcon(groupInfoSet.getWaypointType()));
                userPhoto = (ImageView) intersectionListRowView.findViewById(R.id.listRowUserPhoto);
                title.setText(groupInfoSet.getTitle());
                level.setText(groupInfoSet.getLevel());
                // The user photo loads in the background and appears when its request succeeds.
                getUserPhoto(groupInfoSet.getUserId(), userPhoto);
                userId.setText(groupInfoSet.getUserId());
                address.setText(mashupManager.parseAddress(groupInfoSet.getAddress()));
            } else {
                intersectionListRowView = layoutInflater.inflate(R.layout.top_info_route, null);

                if (selectOverlay != null) {
                    selectOverlay.cleanerPath();
                }
                // The route must be in routeMap; a copy of its points is handed to the overlay.
                selectOverlay.setRoute((ArrayList<GeoPoint>) routeMap.get(groupInfoSet).clone());

                elapsedTime = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtElapsedTime);

                elapsedTime.setText(DateUtil.getElapseTimeString(groupInfoSet.getElapsedTime()));
                distence = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtDistence);
                distence.setText(mashupManager.getDistanceByUnit(groupInfoSet.getDistance()));

                title = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
                level = (TextView) intersectionListRowView.findViewById(R.id.listRowLevel);
                userId = (TextView) intersectionListRowView.findViewById(R.id.listRowUserId);
                imageIcon = (ImageView) intersectionListRowView.findViewById(R.id.listRowImgIcon);


                // In the route panel the user's photo goes into the icon view.
                getUserPhoto(groupInfoSet.getUserId(), imageIcon);


                title.setText(groupInfoSet.getTitle());
                level.setText(groupInfoSet.getLevel());
                userId.setText(groupInfoSet.getUserId());
            }
        }
        relativeLayout.addView(intersectionListRowView, topParam);

        intersectionListRowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routes open the route screen by group ID. Stores (waypointType 100) open the
                // store screen by name, and waypoints open the waypoint screen by group and
                // waypoint ID.
                if (groupInfoSet.getWorkoutType() != 0 && groupInfoSet.getWorkoutType() != 100) {
                    Intent intent = new Intent(getBaseContext(), ZMRouteControllerShared.class);
                    intent.putExtra("groupId", groupInfoSet.getServerGroupId());
                    selectOverlay.cleanerPath();
                    startActivity(intent);
                } else {
                    if (groupInfoSet.getWaypointType() == 100) {
                        Intent intent = new Intent(getBaseContext(), MilletMapView.class);
                        intent.putExtra("name",groupInfoSet.getTitle()); 
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getBaseContext(), ZMWaypointControllerShared.class);
                        intent.putExtra("groupId", groupInfoSet.getServerGroupId());
                        intent.putExtra("waypointId", groupInfoSet.getServerWaypointId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Passes the map center as integer microdegrees.
     */
    public void onWeather(View v) {
        GeoPoint geoPoint = mapView.getMapCenter();

        Intent intent = new Intent(this, WeatherView.class);

        intent.putExtra("latitude", geoPoint.getLatitudeE6());
        intent.putExtra("longitude", geoPoint.getLongitudeE6());

        startActivity(intent);
    }

    /**
     * The last route scope result. It stays null until the first result arrives, which is how
     * getCellInRoutes decides whether to diff.
     */
    private Vector<RouteInfoSet> routeInfoGroup;


    /**
     * List rows for a mixed list of routes, waypoints and stores. A wrapper stored in each row's
     * tag holds its views.
     */
    class RouteListAdapter extends ArrayAdapter<CombinationWorkout> {
        private int textViewResourceId;
        private IntersectionInfoWrapper wrapper = null;
        private LayoutInflater layoutInflater;
        public ArrayList<CombinationWorkout> zmidList;

        public RouteListAdapter(Context context, int textViewResourceId, ArrayList<CombinationWorkout> zmidList) {
            super(context, textViewResourceId, zmidList);
            this.textViewResourceId = textViewResourceId;
            this.zmidList = zmidList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A recycled row reuses the wrapper from its tag; a new row inflates the layout and stores
         * a wrapper there.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = layoutInflater.inflate(textViewResourceId, null);
                wrapper = new IntersectionInfoWrapper(v);
                v.setTag(wrapper);
            } else {
                wrapper = (IntersectionInfoWrapper) v.getTag();
            }

            CombinationWorkout routeList = zmidList.get(position);


            // Any non-zero workout type, including store entries with 100, takes a route icon;
            // type 0 takes the waypoint icon.
            if (routeList.getWorkoutType() != 0) {
                wrapper.getIntersectionImg().setImageDrawable(dataManager.getRouteIcon(routeList.getWorkoutType()));
            } else {

                wrapper.getIntersectionImg().setImageResource(dataManager.getWaypointIcon(routeList.getWaypointType()));
            }
            // Store entries carry no save date, so their date text is blank.
            if (routeList.getWorkoutType() != 100) {
                wrapper.getIntersectionSaveDate().setText(DateUtil.getDateYYYY_MM_DD(routeList.getSaveDate()));
            } else {
                wrapper.getIntersectionSaveDate().setText("");
            }
            wrapper.getIntersectionTitle().setText(routeList.getTitle());


            return v;
        }
    }


    /**
     * With search type 0 or 2, also requests routes before searchType(), and the repeated route
     * request is skipped while the first is still running.
     */
    public void onMapZoomOut(View v) {

        // Zooming out stops at level 1. firstZoomLevel is not updated here, so the next touch-up
        // sees a changed view and searches again.
        if (mapView.getZoomLevel() > 1) {
            googleMapController.zoomOut();

            if (searchType != 1) getCellInRoutes(getGoogleMapBoundary(), mapView);

            searchType();

        }
    }

    /**
     * Zooms in one step up to maxZoomLevel and searches again, with no extra route request.
     */
    public void onMapZoomIn(View v) {

        int zoomLevel = mapView.getZoomLevel();

        if (maxZoomLevel > zoomLevel) {
            googleMapController.zoomIn();
            searchType();

        }
    }

    /**
     * Adds one marker view at the pixel position of the entry's coordinates as computed now. A
     * drag removes these views, and the next search adds them again.
     */
    private void addMarker(CombinationWorkout combination) {


        LinearLayout waypointInfo_2 = new LinearLayout(this);
        GeoPoint topLeftpoint = new GeoPoint((int) (combination.getLat() * 1E6), (int) (combination.getLon() * 1E6));
        Point point = projection.toPixels(topLeftpoint, null);

        MapView.LayoutParams params = new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT,
                point.x,
                point.y,
                MapView.LayoutParams.BOTTOM_CENTER);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into the new container; waypointInfo points to the newest marker after each
        // call.
        waypointInfo = layoutInflater.inflate(R.layout.waypoint_info, waypointInfo_2);

        TextView count = (TextView) waypointInfo.findViewById(R.id.waypointCountTxt);
        // Store entries hide the count text; the text is still set but not shown.
        if(combination.getWaypointType() == 100){
            count.setVisibility(View.GONE);
        }
        count.setText(combination.getWaypointCount());

        ImageView waypointTypeImage = (ImageView) waypointInfo.findViewById(R.id.waypointTypeImage);


        waypointTypeImage.setImageResource(dataManager.getWaypointIcon(combination.getWaypointType()));
        this.mapView.addView(waypointInfo_2, params);
    }


    /**
     * Loads a user's photo in the background and sets it on the given view when the call succeeds
     * with a value. Failures leave the view unchanged.
     */
    private void getUserPhoto(String id, final ImageView userPhoto) {
        MemberUserHandlerAsync memberUserHashndler = new MemberUserHandlerAsync();

        memberUserHashndler.GetUserPhoto_V1(id, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
                memberUserHashndler.new GetUserPhoto_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {
                            if (result.getRetValue() != null) {

                                Bitmap bitmap = SoapUtil.getBitmap(result.getRetValue());
                                userPhoto.setImageBitmap(bitmap);

                            }
                        }
                    }

                    protected void onError(Exception ex) {
                        super.onError(ex);
                    }
                }
        );
    }
}
