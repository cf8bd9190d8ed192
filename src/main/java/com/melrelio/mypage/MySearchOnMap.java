/*
 * Shows routes and waypoints for the visible map area, taken from the local DataManager store and,
 * when the user is logged in, from SOAP route and waypoint services. Each time the view settles
 * after a pan or zoom (touch release, zoom buttons, resume, jump to my location), getCellInRoutes
 * and getCells rebuild routeMap and waypointResultList for the current bounds. showRoutePath then
 * projects every route into loadedPath, which RouteOverlay draws. A tap that leaves the view
 * unchanged is hit-tested against those points and opens a count balloon, a list, or an info panel
 * that highlights the route and leads to a detail screen. A ruler mode, driven by RulerValue
 * through RulerInterface, turns tap selection off while it is on.
 */
package com.melrelio.mypage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.melrelio.community.KeyWordSearch;
import com.melrelio.community.SearchedList;
import com.melrelio.community.SearchedWaypointAdapte;
import com.melrelio.community.WaypointOverlayItem;
import com.melrelio.data.DataManager;
import com.melrelio.hike.ScetionMarkerItem;
import com.melrelio.map.ZMGeometry;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.GCell;
import com.melrelio.vo.ZMID;
import com.melrelio.weather.WeatherView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Implements RulerInterface so the RulerValue built in onCreate with this activity can report the
 * measured distance through rulerDistance and its point list through rulerGeoPointList.
 */
public class MySearchOnMap extends MapActivity implements RulerInterface {

    private MapView mapView;
    private MyLocationOverlay myLocationOverlay;
    private Paint mPaint;
    /**
     * Screen-pixel path of every route in routeMap. showRoutePath appends to it, clearGeoPointList
     * resets it, and RouteOverlay.draw strokes it with mPaint.
     */
    private Path loadedPath;
    private RouteOverlay overlay;
    private HikeWayPointHandlerAsync hikeWayPointHandler;
    private DataManager dataManager;
    private ToggleButton currentLocationToggleBtn;
    private LinearLayout mapLinearRulerInfo;
    private TextView mapTxtRulerDistance;
    /**
     * Holds the latest server route list. Being non-null tells the next reply to take the
     * de-duplicating branch, and it is the same Vector that getServerRoutePointData drains as
     * downloads finish.
     */
    private Vector<RouteInfoSet> routeInfoGroup;
    /**
     * Captured once in onCreate and shared by every geo-to-pixel conversion in the hit test,
     * showRoutePath and the highlight overlay.
     */
    private Projection projection;
    private MashupManager mashupManager;
    private SelectedRouteHighlightOverlay highlightOverlay;//경로표시
    /**
     * Set only by rulerGeoPointList; undo and reset do nothing until RulerValue has reported a
     * list.
     */
    private ArrayList<GeoPoint> rulerGeoPoints;
    /**
     * One below the MapView maximum. Zoom in stops here, ACTION_UP clamps to it, and
     * getCellInRoutes derives the download rate from it.
     */
    private int maxZoomLevel;

    //구간정보오버레이
    private ScetionMarkerItem scetionMarkerItem;
    //위치정보 오버레이
    private WaypointOverlayItem waypointOverlayItem;
    /**
     * Scratch reference to the last waypoint item built by getCellInWaypointInfoSet.
     */
    private OverlayItem overlayItem;

    private String userId;
    private AdManager adManager;
    private Bitmap startMarker;
    private Bitmap endMarker;
    /**
     * Zoom of the last settled view. RouteOverlay compares it with the current zoom to tell a tap
     * from a pinch.
     */
    private int firstZoomLevel;
    /**
     * Hit box built around the latest tap in RouteOverlay.onTouchEvent.
     */
    private Rect rect;
    private RulerValue rulerValue;
    private GeoPoint firstMapCenter;
    /**
     * True while the ruler toggle is checked; RouteOverlay skips tap selection while it is set.
     */
    private boolean isShowRuler;
    private TextView topTitle;
    private TextView topUserId;
    /**
     * Starts as the top info layout from XML. showTouchRoute later replaces it with a new count
     * balloon, and many paths remove it from mapView.
     */
    private LinearLayout balloonLayout;
    /**
     * The single info panel added by showTopInfo; each new panel removes the previous one first.
     */
    private View intersectionListRowView;
    private ListView listView;
    private RelativeLayout relativeLayout;
    /**
     * Last successful server route reply; onSearchList opens the list only once this is non-null.
     */
    private RouteListResultSet routeListResultSet;
    private SearchedWaypointAdapte adapte;
    /**
     * Waypoints for the current view. getCells puts a new list object here on every refresh, and
     * pending server callbacks compare by identity to drop replies meant for an older list.
     */
    private ArrayList<CombinationWorkout> waypointResultList;
    /**
     * Shared scratch Location; every use sets both latitude and longitude before reading it back.
     */
    private Location location = new Location("");
    private MapController googleMapController;
    private boolean isLogin;
    /**
     * Allows only one route-list request at a time. It is cleared when a request is sent and set
     * again on its result or error.
     */
    private boolean isSecc = true;
    /**
     * Maps each route to its points. Because CombinationWorkout is the key, its equality decides
     * whether a local and a server route count as the same route.
     */
    private HashMap<CombinationWorkout, ArrayList<GeoPoint>> routeMap = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
    /**
     * Temporary map used only inside the route-list reply to keep routes present both in routeMap
     * and in the server reply; it is emptied afterwards.
     */
    private HashMap<CombinationWorkout, ArrayList<GeoPoint>> overlapRoutId = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
    /**
     * Fills the top balloon with the title and user of the tapped adapte item and makes the
     * balloon visible.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WayPointInfoSet item = adapte.getItem(position);
            topTitle.setText(item.getTitle());
            topUserId.setText(item.getUserID());
            balloonLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_search_on_map);
        adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
        adManager.startAd();
        mashupManager = new MashupManager(MySearchOnMap.this);
        // 사용자 ID
        userId = mashupManager.getUserId();
        isLogin = mashupManager.isLogin();

        loadedPath = new Path();
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);

        mapView = (MapView) findViewById(R.id.searchMap);
        hikeWayPointHandler = new HikeWayPointHandlerAsync();
        relativeLayout = (RelativeLayout) findViewById(R.id.mapRealativeLayout);
        MapController mapController = mapView.getController();
        // Starting zoom used until the first location fix moves the map.
        mapController.setZoom(7);
        Drawable waypointMarker = getResources().getDrawable(R.drawable.marker);
        Drawable sectionMarker = getResources().getDrawable(R.drawable.marker);
        // Waypoints and section markers use the same marker drawable.
        waypointOverlayItem = new WaypointOverlayItem(MySearchOnMap.this, waypointMarker);
        balloonLayout = (LinearLayout) findViewById(R.id.search_map_linear_top_info);
        highlightOverlay = new SelectedRouteHighlightOverlay(this);
        rulerValue = new RulerValue(MySearchOnMap.this,
                mapView, MySearchOnMap.this);
        overlay = new RouteOverlay();
        myLocationOverlay = new MyLocationOverlay(this, mapView);
        scetionMarkerItem = new ScetionMarkerItem(sectionMarker);
        endMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_end);
        startMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_start);
        // Centres the map on the user's position once the first fix arrives.
        myLocationOverlay.runOnFirstFix(new Runnable() {

            @Override
            public void run() {
                mapView.getController().animateTo(
                        myLocationOverlay.getMyLocation());
            }
        });
        // Overlays draw in list order, so route paths sit under the highlight, waypoints sit above
        // both, and the my-location arrow is on top.
        mapView.getOverlays().add(overlay);
        mapView.getOverlays().add(highlightOverlay);
        mapView.getOverlays().add(waypointOverlayItem);
        mapView.getOverlays().add(myLocationOverlay);
        currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);
        mapLinearRulerInfo = (LinearLayout) findViewById(R.id.mapLinearRulerInfo);
        mapTxtRulerDistance = (TextView) findViewById(R.id.mapTxtRulerDistance);
        // The initial centre serves as the first settled view for the tap-versus-pan test.
        projection = mapView.getProjection();
        firstMapCenter = mapView.getMapCenter();
        // For example, a map maximum of 21 gives 20.
        maxZoomLevel = mapView.getMaxZoomLevel() - 1;
        dataManager = new DataManager(this);
        googleMapController = mapView.getController();
    }

    public void onMyLocation(View v) {
        // Needs both the toggle checked and a known fix; otherwise it only shows the
        // unknown-position toast.
        if (currentLocationToggleBtn.isChecked() && myLocationOverlay.getMyLocation() != null) {
            // Reloads in the completion callback, because the bounds come from the map centre and
            // spans, which are correct only once the animation has finished.
            mapView.getController().animateTo(myLocationOverlay.getMyLocation(), new Runnable() {
                @Override
                public void run() {
                    getCellInRoutes(getGoogleMapBoundary(), mapView);
                    getCells();
                }
            });
        } else {
            Toast.makeText(MySearchOnMap.this, R.string.unknown_position, 2000).show();
        }
    }

    @Override
    protected void onDestroy() {
        // 현재위치의 화살표를 비활성화 한다.
        myLocationOverlay.disableMyLocation();
        adManager.stopAd();
        super.onDestroy();

    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Opens the results list only after a server route reply and a waypoint list exist. The routes
     * passed along are a copy of routeMap's keys.
     */
    public void onSearchList(View v) {
        Intent intent = new Intent(MySearchOnMap.this, SearchedList.class);
        if (routeListResultSet != null) {
            if (waypointResultList != null) {
                intent.putExtra("route", new ArrayList<CombinationWorkout>(routeMap.keySet()));
                intent.putExtra("waypoint", waypointResultList);
                startActivity(intent);
            }
        }
    }

    public void onSearchMapBtnSearchKeyWord(View v) {
        Intent intent = new Intent(MySearchOnMap.this, KeyWordSearch.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 현재 위치의 나침판을 활성화 시킨다.
        myLocationOverlay.enableCompass();
        // 현재위치의 화살표를 활성화 시킨다.
        myLocationOverlay.enableMyLocation();
        // Resets the map to fill its parent each time the screen resumes.
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Records the resumed zoom so the next touch release compares against it.
        firstZoomLevel = mapView.getZoomLevel();
        // Clears the stale pixel path before loading for the current bounds, then drops any
        // highlighted route.
        clearGeoPointList();
        getCellInRoutes(getGoogleMapBoundary(), mapView);
        getCells();
        if (highlightOverlay != null) {
            highlightOverlay.cleanGeoPoint();
            highlightOverlay.cleanerPath();
        }

    }
    @Override
    protected void onPause() {
        // Clears paths, the pending server route queue and the balloon, then stops location and
        // compass updates while the screen is hidden.
        clearGeoPointList();
        highlightOverlay.cleanGeoPoint();
        highlightOverlay.cleanerPath();
        if (routeInfoGroup != null) {
            routeInfoGroup.clear();
        }
        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }
        myLocationOverlay.disableMyLocation();
        myLocationOverlay.disableCompass();
        super.onPause();
    }

    /**
     * Degrees are scaled to microdegrees and truncated toward zero; for example, latitude 37.5665
     * becomes 37566500.
     */
    private GeoPoint convertLocationToGeoPoint(Location location) {
        return new GeoPoint((int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));
    }

    /**
     * Builds the north-west (top) and south-east (bottom) corners from the map centre plus or
     * minus half the spans. For example, a centre of 37,000,000 and 127,000,000 with spans of
     * 200,000 and 300,000 gives top 37.1 and 126.85, bottom 36.9 and 127.15. Odd spans lose one
     * microdegree to integer division.
     */
    private Boundary getGoogleMapBoundary() {

        GeoPoint mapCenter = mapView.getMapCenter();

        int mapLatitudeSpan = mapView.getLatitudeSpan() / 2;
        int mapLongitudeSpan = mapView.getLongitudeSpan() / 2;

        int topLatitude = mapCenter.getLatitudeE6() + mapLatitudeSpan;
        int topLongitude = mapCenter.getLongitudeE6() - mapLongitudeSpan;

        int bottomLatitude = mapCenter.getLatitudeE6() - mapLatitudeSpan;
        int bottomLongitude = mapCenter.getLongitudeE6() + mapLongitudeSpan;
        double top_lat = (double) topLatitude / 1E6;
        double top_lon = (double) topLongitude / 1E6;
        double bottom_lat = (double) bottomLatitude / 1E6;
        double bottom_lon = (double) bottomLongitude / 1E6;
        Boundary boundary = new Boundary.Builder().bottomLat(bottom_lat).bottomLon(bottom_lon).topLat(top_lat).topLon(top_lon).center(mapCenter).build();
        return boundary;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Rebuilds waypointResultList for the view. Local waypoints come first and are drawn at once.
     * When logged in, one server request per grid cell follows, and each reply appends its items
     * and redraws.
     */
    private void getCells() {
        waypointResultList = new ArrayList<CombinationWorkout>();
        Boundary boundary = getGoogleMapBoundary();
        // Arguments go top longitude and latitude, then bottom longitude and latitude, to get the
        // grid cells that cover the bounds.
        ArrayList<GCell> GCellList = ZMGeometry.BestCellList(boundary.getTopLon(), boundary.getTopLat(), boundary.getBottomLon(), boundary.getBottomLat());
        String level;

        // The request flag is "false" only above zoom 19 and "true" at 19 and below.
        if (mapView.getZoomLevel() > 19) {
            level = "false";
        } else {
            level = "true";
        }
        // This list replaces the one created above, and it is the object that the cell callbacks
        // capture.
        waypointResultList = dataManager.selectInMapWaypoint(boundary, userId);
        if (isLogin) {
            for (GCell gCell : GCellList) {
                getCellInWaypoints(level, gCell);
            }
        }
        // Draws the local waypoints without waiting for any server reply.
        getCellInWaypointInfoSet();
    }


    /**
     * Asks the waypoint service for one cell. The callback appends only if waypointResultList is
     * still the list captured here, so replies that arrive after a newer getCells call are
     * ignored.
     */
    private void getCellInWaypoints(String level, GCell gCell) {
        final ArrayList<CombinationWorkout> requestList = waypointResultList;
        hikeWayPointHandler.GethWayPointListFromCellID_V1(Integer.toString(gCell
                        .getD()), Integer.toString(gCell.getX()), Integer
                        .toString(gCell.getY()),
                level, userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
                hikeWayPointHandler.new GethWayPointListFromCellID_V1ResultHandler() {
                    @Override
                    protected void onResult(WayPointListResultSet result) {
                        super.onResult(result);
                        // Also skips failed replies and empty result sets.
                        if (requestList == waypointResultList && result.getIsSuccess() == true && result.getResultSet().size() > 0) {

                            for (WayPointInfoSet wayPointInfoSet : result
                                    .getResultSet()) {
                                // Coordinates and category are parsed from strings, so a malformed
                                // value throws NumberFormatException inside the callback.
                                // workoutType 0 marks the entry as a waypoint, which showTopInfo
                                // and setChoiceIntent use to pick the waypoint branch.
                                waypointResultList.add(new CombinationWorkout
                                        .Builder()
                                        .address(wayPointInfoSet
                                                .getAddressTag())
                                        .level(wayPointInfoSet.getLevel())
                                        .lat(Double.parseDouble(wayPointInfoSet
                                                .getLatitude()))
                                        .lon(Double.parseDouble(wayPointInfoSet
                                                .getLongitude()))
                                        .saveDate(
                                                LocationUtil
                                                        .stringDateToLongType(wayPointInfoSet
                                                                .getSaveDate()))
                                        .serverGroupId(
                                                wayPointInfoSet.getGroupID())
                                        .serverWaypointId(
                                                wayPointInfoSet
                                                        .getWayPointID())
                                        .title(wayPointInfoSet.getTitle())
                                        .userId(wayPointInfoSet.getUserID())
                                        .waypointType(
                                                Integer.parseInt(wayPointInfoSet
                                                        .getCategoryID()))
                                        .workoutType(0)
                                        .build());

                            }
                            // Redraws all waypoints, both local and the ones collected so far,
                            // after each cell reply.
                            getCellInWaypointInfoSet();
                        }

                    }

                    @Override
                    protected void onError(Exception ex) {
                        // Only delegates; the list and overlay stay as they were.
                        super.onError(ex);
                    }
                });
    }

    /**
     * Clears the waypoint overlay and re-adds one item per entry. The item's title and snippet are
     * the coordinate strings, and the waypoint type is passed along with each item.
     */
    private void getCellInWaypointInfoSet() throws NumberFormatException {
        waypointOverlayItem.clearOverlay();
        for (CombinationWorkout wayPointInfoSet : waypointResultList) {
            location.setLatitude(wayPointInfoSet.getLat());
            location.setLongitude(wayPointInfoSet.getLon());
            overlayItem = new OverlayItem(
                    convertLocationToGeoPoint(location), Double
                    .toString(wayPointInfoSet.getLat()), Double
                    .toString(wayPointInfoSet.getLon()));
            waypointOverlayItem
                    .addOverlay(overlayItem, wayPointInfoSet.getWaypointType());
        }
    }

    /**
     * Draws the combined route path and handles every map touch. A release that leaves the view
     * unchanged is treated as a tap and selects what is under it. A release after a pan or zoom
     * reloads data for the new view.
     */
    class RouteOverlay extends Overlay {

        @Override
        public boolean onTouchEvent(MotionEvent e, MapView mapView) {
            // Current zoom and centre, compared below with the last settled view.
            int secondZoomLevel = mapView.getZoomLevel();
            GeoPoint secondMapCenter = mapView.getMapCenter();
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Pulls a pinch zoom back to maxZoomLevel when it went past it.
                    if (maxZoomLevel < mapView.getZoomLevel()) {
                        googleMapController.setZoom(maxZoomLevel);
                    }

                    // Same zoom and centre as the last release means no pan or zoom happened, so
                    // this is a tap.
                    if (secondZoomLevel == firstZoomLevel && firstMapCenter.equals(secondMapCenter)) {
                        if (!isShowRuler) {
                            //构建一个屏幕点击点
                            Point screenPoint = new Point((int) e.getX(), (int) e.getY());
                            //将屏幕点击点的正负15像素换成网格用于查询路线
                            rect = new Rect(screenPoint.x - 15, screenPoint.y - 15, screenPoint.x + 15, screenPoint.y + 15);
                            // Reused output point for every projection in the hit test.
                            Point pt = new Point();
                            ArrayList<CombinationWorkout> groupIdList = new ArrayList<CombinationWorkout>();
                            // Adds each route at most once: the inner break stops at its first
                            // point inside the box. For example, a tap at (100,200) gives a box of
                            // 85..115 by 185..215. A point that projects to (110,190) hits, while
                            // one at (115,190) misses because Rect.contains excludes the right and
                            // bottom edges.
                            for (Iterator<CombinationWorkout> iterator = routeMap.keySet()
                                    .iterator(); iterator.hasNext(); ) {
                                CombinationWorkout next = iterator.next();
                                ArrayList<GeoPoint> arrayList = routeMap.get(next);
                                for (GeoPoint geoPoint : arrayList) {
                                    projection.toPixels(geoPoint, pt);
                                    if (rect.contains(pt.x, pt.y)) {
                                        groupIdList.add(next);
                                        break;
                                    }

                                }
                            }
                            // This break leaves the whole loop, so at most one waypoint is added
                            // per tap: the first hit in list order.
                            for (CombinationWorkout wayPointInfoSet : waypointResultList) {
                                location.setLatitude(wayPointInfoSet.getLat());
                                location.setLongitude(wayPointInfoSet.getLon());
                                GeoPoint geoPoint = MapPointConvetUtil.convertLocationToGeoPoint(location);
                                projection.toPixels(geoPoint, pt);
                                if (rect.contains(pt.x, pt.y)) {
                                    groupIdList.add(wayPointInfoSet);
                                    break;
                                }
                            }
                            // Two or more hits open the count balloon, exactly one opens its info
                            // panel directly, and none does nothing.
                            if (groupIdList.size() > 1) {
                                //弹出窗口
                                this.showTouchRoute(groupIdList, screenPoint);
                            } else if (groupIdList.size() == 1) {
                                showTopInfo(groupIdList.get(0));
                            }
                        }
                    } else {
                        // The view moved, so routes and waypoints are reloaded for the new bounds
                        // and the highlighted route is dropped.
                        getCellInRoutes(getGoogleMapBoundary(), mapView);
                        getCells();
                        highlightOverlay.cleanGeoPoint();
                        highlightOverlay.cleanerPath();
                    }
                    // Stores this view as the settled one for the next comparison.
                    firstMapCenter = secondMapCenter;
                    firstZoomLevel = secondZoomLevel;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While a drag or pinch changes the view, the pixel paths no longer line up,
                    // so they are cleared. New data is loaded on release.
                    if (secondZoomLevel == firstZoomLevel && firstMapCenter.equals(secondMapCenter)) {

                    } else {
                        clearGeoPointList();
                        highlightOverlay.cleanerPath();
                        highlightOverlay.cleanGeoPoint();
                    }
                    break;
                // Any other action, such as a finger going down, closes the balloon, the info
                // panel and the route list and resets the highlight path.
                default:
                    if (balloonLayout != null) {
                        mapView.removeView(balloonLayout);
                    }
                    if (highlightOverlay != null) {
                        highlightOverlay.cleanerPath();
                    }

                    if (intersectionListRowView != null) {
                        relativeLayout.removeView(intersectionListRowView);
                    }
                    if (listView != null) {
                        relativeLayout.removeView(listView);
                    }
                    break;
            }
            // Passes the event on so the map still pans and zooms.
            return super.onTouchEvent(e, mapView);
        }

        /**
         * Replaces balloonLayout with a new balloon anchored at the geo point under the tap. Its
         * bottom-centre gravity makes it sit above the point. Tapping the balloon opens the list
         * of hits, and its close image hides and removes it.
         */
        public void showTouchRoute(ArrayList<CombinationWorkout> groupIds, Point screenPoint) {
            int size = groupIds.size();
            if (size > 0) {
                balloonLayout = new LinearLayout(getBaseContext());
                MapView.LayoutParams params = new MapView.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        projection.fromPixels(screenPoint.x, screenPoint.y),
                        android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM);
                LayoutInflater inflater = (LayoutInflater) MySearchOnMap.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater
                        .inflate(R.layout.balloon_overlay, balloonLayout);
                TextView title = (TextView) v.findViewById(R.id.balloon_item_title);
                // size selects the quantity form and fills the format argument.
                String str = getResources().getQuantityString(R.plurals.NNNcountthing, size, size);
                title.setText(str);

                ImageView closeButton = (ImageView) v.findViewById(R.id.close_img_button);
                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        balloonLayout.setVisibility(LinearLayout.GONE);
                        mapView.removeView(balloonLayout);
                    }
                });
                balloonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showRouteListView(groupIds);
                    }
                });
                // The balloon stays attached to its geo position as the map moves.
                mapView.addView(balloonLayout, params);
            }
        }

        /**
         * Only strokes the path already built by showRoutePath; it does no projection itself.
         */
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);
            canvas.drawPath(loadedPath, mPaint);
        }
    }


    public void onFullMap(View v) {
        // When checked, hides the top button row to give the map more room.
        ToggleButton fullMapToggleBtn = (ToggleButton) findViewById(R.id.mapBtnFullMap);
        // On press start full map.
        if (fullMapToggleBtn.isChecked()) {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.VISIBLE);
        }
        mapView.invalidate();
    }

    /**
     * Hands RulerValue the point list it last reported, so it can remove the latest point.
     */
    public void onRulerUndo(View v) {
        // On ruler back
        if (rulerGeoPoints != null) {
            rulerValue.onRulerUndo(rulerGeoPoints);
        }
        mapView.invalidate();
    }

    public void onRulerReset(View v) {
        // On ruler reset
        if (rulerGeoPoints != null) {
            rulerValue.resetRuler();
        }
        mapView.invalidate();
    }

    /**
     * Checking the toggle switches ruler mode on, shows the distance panel and closes the balloon,
     * panel and list. Unchecking switches it off, resets any measured points and hides the panel.
     */
    public void onRuler(View v) {
        // On Ruler click.
        ToggleButton rulerToggleBtn = (ToggleButton) findViewById(R.id.mapBtnRuler);
        if (rulerToggleBtn.isChecked()) {
            rulerValue.setRulerButtonChecked(true);
            mapLinearRulerInfo.setVisibility(LinearLayout.VISIBLE);
            isShowRuler = true;
            if (balloonLayout != null) {
                mapView.removeView(balloonLayout);
            }
            if (intersectionListRowView != null) {
                relativeLayout.removeView(intersectionListRowView);
            }
            if (listView != null) {
                relativeLayout.removeView(listView);
            }
            isShowRuler = true;
        } else {
            rulerValue.setRulerButtonChecked(false);
            isShowRuler = false;
            // On Press Hide Ruler.
            // If rulerGeoPoints not null
            if (rulerGeoPoints != null) {
                // Do default.
                rulerValue.resetRuler();
            }
            mapLinearRulerInfo.setVisibility(LinearLayout.GONE);
        }
        mapView.invalidate();
    }

    @Override
    public void rulerDistance(float f) {
        // 루왈 측정결과
        String temp;
        // Zero shows the fixed placeholder and skips unit formatting.
        if (f == 0.0f) {
            mapTxtRulerDistance.setText("000.0");
            return;
        }

        // f is in metres and getDistanceByUnit receives kilometres; for example, 2500 is passed as
        // 2.5.
        temp = mashupManager.getDistanceByUnit(f / 1000);
        mapTxtRulerDistance.setText(temp);
    }

    @Override
    public void rulerGeoPointList(ArrayList<GeoPoint> geoPoints) {
        // Keeps RulerValue's list itself rather than a copy; undo and reset give it back.
        this.rulerGeoPoints = geoPoints;
    }

    /**
     * Row adapter for the hit list in showRouteListView. Each row shows an icon for the workout
     * type, the save date and the title.
     */
    class RouteListAdapter extends ArrayAdapter<CombinationWorkout> {
        public ArrayList<CombinationWorkout> zmidList;
        private int textViewResourceId;
        private LayoutInflater layoutInflater;
        private IntersectionInfoWrapper wrapper = null;

        public RouteListAdapter(Context context, int textViewResourceId,
                                ArrayList<CombinationWorkout> zmidList) {
            super(context, textViewResourceId, zmidList);
            this.textViewResourceId = textViewResourceId;
            this.zmidList = zmidList;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Reuses recycled rows and their tagged holder, so the layout is inflated only for new
            // rows. The wrapper field always holds the holder of the row being filled.
            View v = convertView;
            if (v == null) {
                v = layoutInflater.inflate(textViewResourceId, null);
                wrapper = new IntersectionInfoWrapper(v);
                v.setTag(wrapper);
            } else {
                wrapper = (IntersectionInfoWrapper) v.getTag();
            }

            final CombinationWorkout routeList = zmidList.get(position);

            wrapper.getIntersectionImg().setImageDrawable(
                    dataManager.getRouteIcon(routeList.getWorkoutType()));
            wrapper.getIntersectionSaveDate().setText(
                    DateUtil.getDate1(routeList.getSaveDate()));
            wrapper.getIntersectionTitle().setText(routeList.getTitle());
            return v;
        }


    }

    /**
     * Rebuilds routes for the bounds. Local routes are added to routeMap without clearing it first
     * and are drawn at once. If logged in and no request is pending, the server route list is then
     * requested; its reply de-duplicates against routeMap and queues the remaining routes for
     * download.
     */
    public void getCellInRoutes(Boundary boundary, final MapView mapView) {
        clearGeoPointList();

        HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
        // The request level is 0.4 times the smaller extent in degrees. For example, bounds 0.2
        // high and 0.3 wide give 0.4 × 0.2 = 0.08, which also goes to the local query.
        double dLatitude = Math.abs(boundary.getTopLat()
                - boundary.getBottomLat());
        double dLongitude = Math.abs(boundary.getTopLon()
                - boundary.getBottomLon());
        double divisionRate;
        String level = "";
        if (dLatitude > dLongitude) {
            divisionRate = 0.4 * dLongitude;
            level = Double.toString(0.4 * dLongitude);
        } else {
            divisionRate = 0.4 * dLatitude;
            level = Double.toString(0.4 * dLatitude);
        }
        // Rate grows as the zoom falls. With maxZoomLevel 20 and zoom 15 it is (20 − 14) × 2 = 12,
        // and it is sent with each route-data request.
        final int rate = (maxZoomLevel - (mapView.getZoomLevel() - 1)) * 2;
        ArrayList<CombinationWorkout> selectInMapRoutes = dataManager.selectInMapRoutes(boundary, divisionRate, userId);
        if (selectInMapRoutes.size() > 0) {
            for (CombinationWorkout groupInfoSet : selectInMapRoutes) {
                ArrayList<GeoPoint> routePoint = dataManager.loadRoutePoint(new ZMID(groupInfoSet.getLocalGroupId()));
                routeMap.put(groupInfoSet, routePoint);
            }
            showRoutePath();
        }
        if (isSecc && isLogin) {
            // Blocks further route-list requests until this one's result or error arrives.
            isSecc = false;
            hikeRouteHandlerAsync.GetRouteListFromScope_V1(
                    Double.toString(boundary.getTopLat()),
                    Double.toString(boundary.getTopLon()),
                    Double.toString(boundary.getBottomLat()),
                    Double.toString(boundary.getBottomLon()), level, userId,
                    SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
                    hikeRouteHandlerAsync.new GetRouteListFromScope_V1ResultHandler() {

                        @Override
                        protected void onResult(RouteListResultSet result) {
                            super.onResult(result);

                            if (result.getIsSuccess()) {
                                routeListResultSet = result;
                                // Row count arrives as a string; a non-numeric value throws here.
                                if (Integer.parseInt(result.getRowCount()) > 0) {
                                    // A non-null routeInfoGroup means an earlier reply exists, so
                                    // routes already in routeMap are filtered out. The loop walks
                                    // a clone, so removing from resultSet does not disturb it.
                                    if (routeInfoGroup != null) {
                                        Vector<RouteInfoSet> resultSet = result.getResultSet();
                                        Vector<RouteInfoSet> clone = (Vector<RouteInfoSet>) resultSet.clone();
                                        for (RouteInfoSet routeInfoSet : clone) {
                                            CombinationWorkout build = new CombinationWorkout.Builder().title(routeInfoSet.getTitle()).level(routeInfoSet.getLevel()).serverGroupId(routeInfoSet.getGroupID()).workoutType(Integer.parseInt(routeInfoSet.getTypeID())).distance(Float.parseFloat(routeInfoSet.getDistance())).saveDate(LocationUtil.stringDateToLongType(routeInfoSet.getSaveDate())).elapsedTime(Integer.parseInt(routeInfoSet.getElapsedTime())).userId(routeInfoSet.getUserID()).build();
                                            // A route already present stays off the download
                                            // queue, and its existing points are kept in
                                            // overlapRoutId.
                                            if (routeMap.containsKey(build)) {
                                                resultSet.remove(routeInfoSet);//删除用户存在的增量加载
                                                overlapRoutId.put(build, routeMap.get(build));
                                            }
                                        }
                                        // routeMap becomes only the overlapping routes plus fresh
                                        // local routes, so server routes not in this reply
                                        // disappear from the map.
                                        routeMap = (HashMap<CombinationWorkout, ArrayList<GeoPoint>>) overlapRoutId.clone();
                                        ArrayList<CombinationWorkout> selectInMapRoutes = dataManager.selectInMapRoutes(boundary, divisionRate, userId);
                                        if (selectInMapRoutes.size() > 0) {
                                            for (CombinationWorkout groupInfoSet : selectInMapRoutes) {
                                                ArrayList<GeoPoint> routePoint = dataManager.loadRoutePoint(new ZMID(groupInfoSet.getLocalGroupId()));
                                                routeMap.put(groupInfoSet, routePoint);
                                            }
                                            showRoutePath();
                                        }
                                        overlapRoutId.clear();
                                        // Remaining new routes are downloaded one at a time. If
                                        // none remain, the path is drawn from what is already
                                        // held.
                                        if (resultSet.size() > 0) {
                                            getServerRoutePointData(resultSet, mapView, rate);
                                        } else {
                                            showRoutePath();
                                        }
                                    } else {
                                        // On the first reply every listed route is downloaded.
                                        getServerRoutePointData(result.getResultSet(), mapView, rate);
                                    }
                                    // Stores the same Vector the download chain is draining, so
                                    // clearGeoPointList emptying it also stops the pending
                                    // downloads.
                                    routeInfoGroup = result.getResultSet();

                                }
                            } else {
                                // Failed replies only print the message; the map keeps its current
                                // routes.
                                System.out.println(result.getErrorMessage());
                            }
                            isSecc = true;
                        }

                        @Override
                        protected void onError(Exception ex) {
                            isSecc = true;
                            super.onError(ex);
                        }
                    });
        }
    }

    /**
     * Downloads the route at the head of the Vector. On success it parses the points, stores them
     * in routeMap, removes the head, calls itself for the next route and redraws. A failed result
     * or an error ends the chain and leaves the rest queued.
     */
    private void getServerRoutePointData(final Vector<RouteInfoSet> routeInfoGroup, final MapView mapView, final int rate) {
        String timeStamp = SoapUtil.getTimeStamp();
        String checkSum = SoapUtil.getCheckSum();
        HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
        hikeRouteHandlerAsync.GetRouteData_V1(
                routeInfoGroup.get(0).getRouteID(), Integer.toString(rate),
                timeStamp, checkSum,
                hikeRouteHandlerAsync.new GetRouteData_V1ResultHandler() {
                    @Override
                    protected void onResult(RouteInfoResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {
                            String routeDataPointString = result.getRouteData();
                            ArrayList<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
                            // Points are separated by '^' or '|' and each is "latitude,longitude"
                            // in degrees. For example, "37.5,127.0|37.6,127.1" gives
                            // (37500000,127000000) and (37600000,127100000).
                            String[] split = routeDataPointString
                                    .replace("^", "|").split("\\|");

                            for (String string : split) {
                                String[] split2 = string.split(",");
                                GeoPoint geoPoint = new GeoPoint(
                                        (int) (Double.parseDouble(split2[0]) * 1E6),
                                        (int) (Double.parseDouble(split2[1]) * 1E6));
                                geoPointList.add(geoPoint);
                            }
                            // The Vector may have been emptied by clearGeoPointList while the
                            // request was pending; in that case the downloaded points are dropped.
                            if (routeInfoGroup.size() > 0) {
                                // The key is built from the same fields as in getCellInRoutes, so
                                // it can match routeMap entries on later replies.
                                CombinationWorkout build = new CombinationWorkout
                                        .Builder().title(routeInfoGroup.get(0).getTitle()).level(routeInfoGroup.get(0).getLevel()).serverGroupId(routeInfoGroup.get(0).getGroupID()).workoutType(Integer.parseInt(routeInfoGroup.get(0).getTypeID())).distance(Float.parseFloat(routeInfoGroup.get(0).getDistance())).saveDate(LocationUtil.stringDateToLongType(routeInfoGroup.get(0).getSaveDate())).elapsedTime(Integer.parseInt(routeInfoGroup.get(0).getElapsedTime())).userId(routeInfoGroup.get(0).getUserID()).build();
                                routeMap.put(build, geoPointList);
                                // The head is removed before recursing, so the next call requests
                                // the following route.
                                routeInfoGroup.remove(0);
                                if (routeInfoGroup.size() > 0) {
                                    getServerRoutePointData(routeInfoGroup, mapView, rate);
                                }
                                showRoutePath();
                            }
                        }
                    }

                    @Override
                    protected void onError(Exception ex) {
                        super.onError(ex);
                    }
                });

    }

    /**
     * Draws one selected route in black, with start and end pins, on top of the blue route paths.
     * showTopInfo supplies a copy of the route's points.
     */
    public class SelectedRouteHighlightOverlay extends Overlay {
        private Path selectedPath = new Path();
        private Paint selectedPaint = new Paint();
        private ArrayList<GeoPoint> arrayList;

        public SelectedRouteHighlightOverlay(Context context) {
            selectedPaint.setColor(Color.BLACK);
            selectedPaint.setStyle(Paint.Style.STROKE);
            selectedPaint.setStrokeWidth(5);
            arrayList = new ArrayList<GeoPoint>();
        }

        public void setRoute(ArrayList<GeoPoint> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Resets the pixel path and asks the map to redraw.
         */
        public void cleanerPath() {
            this.selectedPath.reset();
            mapView.invalidate();
        }

        /**
         * Empties the point list in place; because showTopInfo passes a clone, routeMap's own list
         * is untouched.
         */
        public void cleanGeoPoint() {
            this.arrayList.clear();
        }

        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);
            if (!arrayList.isEmpty()) {
                boolean first = true;
                Point pt = null;
                for (GeoPoint geoPoint : arrayList) {
                    pt = new Point();
                    projection.toPixels(geoPoint, pt);
                    if (first) {
                        first = false;
                        selectedPath.moveTo(pt.x, pt.y);
                        canvas.drawBitmap(
                                startMarker, pt.x - 32, pt.y - 44, mPaint);
                    } else {
                        selectedPath.lineTo(pt.x, pt.y);
                    }
                }
                canvas.drawBitmap(
                        endMarker, pt.x - 32, pt.y - 44, mPaint);
                canvas.drawPath(selectedPath, selectedPaint);
            }
        }

    }

    /**
     * Resets the combined route path and empties the shared route queue; the highlight overlay is
     * not touched.
     */
    public void clearGeoPointList() {
        loadedPath.reset();
        if (routeInfoGroup != null) {
            routeInfoGroup.clear();
        }
    }

    /**
     * Appends every route in routeMap to loadedPath without resetting it, so callers clear it
     * first. Each route starts a new subpath with moveTo, so routes are not joined. It iterates a
     * shallow clone's keys so that puts into routeMap do not disturb the iteration.
     */
    private void showRoutePath() {
        final HashMap<CombinationWorkout, ArrayList<GeoPoint>> clone = (HashMap<CombinationWorkout, ArrayList<GeoPoint>>) routeMap.clone();
        final Set<CombinationWorkout> keySet = clone.keySet();
        Iterator<CombinationWorkout> iterator = keySet.iterator();
        Point pt = new Point();
        // Removes any section markers; nothing is added back here.
        scetionMarkerItem.clear();
        while (iterator.hasNext()) {
            boolean first = true;
            CombinationWorkout string = iterator.next();
            ArrayList<GeoPoint> arrayList = routeMap.get(string);
            for (GeoPoint routeInfoSet : arrayList) {
                projection.toPixels(routeInfoSet, pt);
                if (first) {
                    first = false;
                    loadedPath.moveTo(pt.x, pt.y);
                } else {
                    loadedPath.lineTo(pt.x, pt.y);
                }
            }
        }
        mapView.invalidate();
    }

    /**
     * Replaces any previous list with one for the given hits, aligned to the bottom. On a 480 by
     * 800 display it is 240 wide and 200 high. Tapping a row opens that entry's info panel.
     */
    protected void showRouteListView(final ArrayList<CombinationWorkout> groupIdList) {
        if (listView != null) {
            relativeLayout.removeView(listView);
        }
        listView = new ListView(MySearchOnMap.this);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param1.width = getWindowManager().getDefaultDisplay().getWidth() / 2;
        param1.height = getWindowManager().getDefaultDisplay().getHeight() / 4;
        param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        RouteListAdapter aa = new RouteListAdapter(MySearchOnMap.this,
                R.layout.intersection_info_row, groupIdList);
        listView.setPadding(10, 0, 0, 10);
        listView.setAdapter(aa);
        relativeLayout.addView(listView, param1);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CombinationWorkout groupInfoSet = groupIdList.get(position);
                showTopInfo(groupInfoSet);
            }
        });

    }

    /**
     * Shows one info panel below the top buttons, replacing the previous panel and the balloon.
     * workoutType other than 0 uses the route layout and highlights the route; 0 uses the waypoint
     * layout. Clicking the panel opens the detail screen.
     */
    private void showTopInfo(final CombinationWorkout groupInfoSet)
            throws NumberFormatException {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, R.id.mapLinearTopButtons);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        if (intersectionListRowView != null) {
            relativeLayout.removeView(intersectionListRowView);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);//获取一个LayoutInflater对象
        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }

        if (groupInfoSet.getWorkoutType() != 0) {
            intersectionListRowView = inflater.inflate(
                    R.layout.top_info_route, null);
            highlightOverlay.cleanerPath();
            // Passes a clone so that cleanGeoPoint, which clears the list in place, leaves
            // routeMap's points intact.
            highlightOverlay.setRoute((ArrayList<GeoPoint>) routeMap.get(groupInfoSet).clone());
            TextView txtDistence = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtDistence);
            TextView listRowTxtElapsedTime = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtElapsedTime);
            listRowTxtElapsedTime.setText(DateUtil.getElapseTimeString(groupInfoSet.getElapsedTime()));
            // Distance is stored in metres and formatted from kilometres.
            txtDistence.setText(mashupManager.getDistanceByUnit(groupInfoSet.getDistance() / 1000f));
            TextView title = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
            TextView level = (TextView) intersectionListRowView.findViewById(R.id.listRowLevel);
            TextView userId = (TextView) intersectionListRowView.findViewById(R.id.listRowUserId);
            ImageView img = (ImageView) intersectionListRowView.findViewById(R.id.listRowImgIcon);
            img.setImageDrawable(dataManager.getRouteIcon(groupInfoSet.getWorkoutType()));
            title.setText(groupInfoSet.getTitle());
            level.setText(groupInfoSet.getLevel());
            userId.setText(groupInfoSet.getUserId());
        } else {
            intersectionListRowView = inflater.inflate(
                    R.layout.top_info_waypoint, null);
            TextView title = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
            TextView level = (TextView) intersectionListRowView.findViewById(R.id.listRowLevel);
            TextView userId = (TextView) intersectionListRowView.findViewById(R.id.listRowUserId);
            TextView address = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtAddress);
            ImageView img = (ImageView) intersectionListRowView.findViewById(R.id.listRowImgIcon);
            img.setImageResource(dataManager.getWaypointIcon(groupInfoSet.getWaypointType()));
            title.setText(groupInfoSet.getTitle());
            level.setText(groupInfoSet.getLevel());
            userId.setText(groupInfoSet.getUserId());
            address.setText(mashupManager.parseAddress(groupInfoSet.getAddress()));
        }
        relativeLayout.addView(intersectionListRowView, param);
        intersectionListRowView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setChoiceIntent(groupInfoSet);
            }
        });
    }

    /**
     * Adds a section marker at the point where the running distance first passes tDist metres,
     * keeping the remainder. It needs more than two points. For example, with tDist 1000 and
     * segments 600 and 500, the total reaches 1100 at the third point, which gets a marker and
     * leaves 100. Segment lengths are truncated to whole metres, and no more than one marker is
     * placed per point.
     */
    public void checkSection(int tDist, ArrayList<GeoPoint> currentGeoPointList) {
        if (currentGeoPointList.size() > 2) {
            int parsePointCount = 0;
            int sumDist = 0;
            Location sLoc = new Location("");
            Location eLoc = new Location("");

            sLoc.setLatitude(
                    currentGeoPointList.get(parsePointCount).getLatitudeE6() / 1E6);
            sLoc.setLongitude(currentGeoPointList.get(parsePointCount).getLongitudeE6() / 1E6);

            // Marks a section every tDist meters along the route
            for (GeoPoint geoPoint : currentGeoPointList) {
                // The first pass measures from the first point to itself and adds 0.
                eLoc = new Location("");
                eLoc.setLatitude(geoPoint.getLatitudeE6() / 1E6);
                eLoc.setLongitude(geoPoint.getLongitudeE6() / 1E6);
                sumDist = (int) (sumDist + eLoc.distanceTo(sLoc));
                sLoc = eLoc;
                if (tDist < sumDist) {
                    String title = "";
                    String snippet = "";
                    OverlayItem o = new OverlayItem(geoPoint, title, snippet);
                    scetionMarkerItem.addOverlay(o);
                    sumDist -= tDist;
                }

            }
        }
    }



    /**
     * A server group id opens the shared detail screens, and its absence opens the local history
     * screens. workoutType 0 picks the waypoint screen; any other value picks the route screen and
     * clears the highlight path first.
     */
    private void setChoiceIntent(CombinationWorkout groupInfoSet) {
        if (groupInfoSet.getServerGroupId() != null) {
            if (groupInfoSet.getWorkoutType() != 0) {
                highlightOverlay.cleanerPath();
                Intent intent = new Intent(getBaseContext(),
                        ZMRouteControllerShared.class);
                intent.putExtra("groupId",
                        groupInfoSet.getServerGroupId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(
                        getBaseContext(), ZMWaypointControllerShared.class);
                intent.putExtra("groupId",
                        groupInfoSet.getServerGroupId());
                intent.putExtra("waypointId",
                        groupInfoSet.getServerWaypointId());
                startActivity(intent);
            }
        } else {
            if (groupInfoSet.getWorkoutType() != 0) {
                highlightOverlay.cleanerPath();
                Intent intent = new Intent(getBaseContext(),
                        ZMRouteControllerHistory.class);
                intent.putExtra("localrouteId",
                        groupInfoSet.getLocalGroupId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getBaseContext(),
                        ZMWaypointControllerHistory.class);
                intent.putExtra("localwaypointId",
                        groupInfoSet.getLocalWaypointId());
                startActivity(intent);
            }
        }
    }

    public void onMapZoomOut(View v) {
        // Does nothing at zoom 1. firstZoomLevel is not updated, so the next touch release also
        // sees a changed zoom and reloads.
        if (mapView.getZoomLevel() > 1) {
            googleMapController.setZoom(mapView.getZoomLevel() - 1);
            getCellInRoutes(getGoogleMapBoundary(), mapView);
            getCells();
            highlightOverlay.cleanGeoPoint();
            highlightOverlay.cleanerPath();
        }
    }

    public void onMapZoomIn(View v) {
        int zoomLevel = mapView.getZoomLevel();

        // Stops at maxZoomLevel; for example, with 20 as the limit, zoom 20 stays unchanged.
        if (maxZoomLevel > zoomLevel) {
            googleMapController.setZoom(zoomLevel + 1);
            getCellInRoutes(getGoogleMapBoundary(), mapView);
            getCells();
            highlightOverlay.cleanGeoPoint();
            highlightOverlay.cleanerPath();
        }

    }

    public void onWeather(View v) {
        Intent intent = new Intent(MySearchOnMap.this, WeatherView.class);
        GeoPoint geoPoint = mapView.getMapCenter();
        // Passes the map centre to the weather screen as microdegree integers.
        intent.putExtra("latitude", geoPoint.getLatitudeE6());
        intent.putExtra("longitude", geoPoint.getLongitudeE6());
        startActivity(intent);
    }
}
