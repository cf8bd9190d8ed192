/*
 * Shows every saved route and waypoint from DataManager on a Google map, lets the user tap to list
 * what lies under the finger, and hosts a distance ruler and map settings. onCreate loads route
 * info and waypoints once and stacks the overlays; onResume loads each route's points into
 * routeMap and, when a section interval is set, drops section flags along them. MyOverlay redraws
 * routeMap as red paths every frame and, on a tap, passes the routes and waypoints near the touch
 * to showTouchRoute, whose balloon opens a list and then a detail row. Taps are ignored while the
 * ruler is on; rulerDistance and rulerGeoPointList are the RulerInterface callbacks that update
 * the ruler's text and points.
 */
package com.melrelio.mypage;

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
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.hike.ScetionMarkerItem;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.util.DateUtil;
import com.melrelio.util.MapPointConvetUtil;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZMHistoryOnmap extends MapActivity implements RulerInterface {
    private SharedPreferences preference;
    private MapView mapView;
    private Projection projection;

    private List<Overlay> mapOverlays;

    private MyLocationOverlay myLocationOverlay;
    private ToggleButton currentLocationToggleBtn;

    private RelativeLayout relativeLayout;
    protected LinearLayout balloonLayout;
    protected boolean notFirstClick;

    private DataManager dataManager;

    /**
     * Route info mapped to its loaded points; filled in onResume and read by MyOverlay for both
     * drawing and hit testing. HashMap order decides which route is drawn and listed first.
     */
    private HashMap<ExpandRoute, ArrayList<GeoPoint>> routeMap = new HashMap<ExpandRoute, ArrayList<GeoPoint>>();

    private MashupManager mashupManager;
    private Bitmap endMarker;
    private Bitmap startMarker;

    private TextView mapTxtRulerDistance;
    private LinearLayout mapLinearRulerInfo;
    private RulerValue rulerValue;

    private View intersectionListRowView;
    private ListView listView;
    /**
     * Running distance in meters since the last section flag; reset to 0 at the start of each
     * route in checkSection.
     */
    private float modDistance;

    private WaypointOverlay waypointOverlay;
    private ArrayList<Waypoint> selectAllWaypoint;
    private ArrayList<ExpandRoute> selectAllRouteInfo;
    /**
     * True while the ruler toggle is on; MyOverlay then skips its own tap handling so taps go to
     * the ruler.
     */
    private boolean isShowRuler;
    /**
     * Stays null until rulerGeoPointList is called; undo and reset do nothing before that.
     */
    private ArrayList<GeoPoint> rulerGeoPoints;
    private ScetionMarkerItem scetionMarkerItem;
    /**
     * Section flag spacing in meters read from preferences; 0 means no flags.
     */
    private int sectionFlagInterval;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.shared_on_map);

        dataManager = new DataManager(this);
        mashupManager = new MashupManager(this);

        // Route info and waypoints are read once per activity; onResume reloads only the points of
        // these routes.
        selectAllRouteInfo = dataManager.selectAllJoinRouteInfo();
        selectAllWaypoint = dataManager.selectAllWaypoint();
        waypointOverlay = new WaypointOverlay(getResources().getDrawable(R.drawable.wp_icon_accident));

        mapView = (MapView) findViewById(R.id.sharedOnMap);
        // Cached projection used to turn GeoPoints into screen pixels in draw and in hit testing.
        projection = mapView.getProjection();
        mapOverlays = mapView.getOverlays();

        waypointOverlay = new WaypointOverlay(getResources().getDrawable(R.drawable.wp_icon_accident));

        relativeLayout = (RelativeLayout) findViewById(R.id.sharedrelative);

        // add polyline
        mapOverlays.add(new MyOverlay());
        // Overlays draw in list order, so waypoint icons, the location dot and section flags added
        // after MyOverlay appear over the route lines.
        mapOverlays.add(waypointOverlay);

        myLocationOverlay = new MyLocationOverlay(this, mapView);
        mapOverlays.add(myLocationOverlay);
        // Location updates start here; they are stopped while paused and in onDestroy.
        myLocationOverlay.enableMyLocation();

        endMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_end);
        startMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_start);

        mapTxtRulerDistance = (TextView) findViewById(R.id.sharedMapRulerDistance);
        mapLinearRulerInfo = (LinearLayout) findViewById(R.id.mapLinearRulerInfo);
        // RulerValue receives this activity as its RulerInterface.
        rulerValue = new RulerValue(this, mapView, this);

        Drawable marker = getResources().getDrawable(R.drawable.ic_launcher);
        scetionMarkerItem = new ScetionMarkerItem(marker);
        mapOverlays.add(scetionMarkerItem);

        // Each waypoint becomes an OverlayItem whose title and snippet are its latitude and
        // longitude as text; addOverlay picks the icon from the category.
        for (Waypoint waypoint : selectAllWaypoint) {
            Location location = new Location("");
            location.setLatitude(waypoint.getLatitude());
            location.setLongitude(waypoint.getLongitude());

            OverlayItem overlayitem = new OverlayItem(MapPointConvetUtil.convertLocationToGeoPoint(location), Double
                    .toString(waypoint.getLatitude()), Double.toString(waypoint.getLongitude()));
            waypointOverlay.addOverlay(overlayitem, waypoint.getCategoryId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* set map type */
        int mapType = preference.getInt("mapType", 0);
        setMapType(mapType);
        // Location updates resume here and stop again in onPause, so the GPS is only used while
        // the map is visible.
        myLocationOverlay.enableMyLocation();

        /* set section flag */
        sectionFlagInterval = preference.getInt("sectionFlagInterval", 0);

        // Both are cleared before rebuilding, so returning from settings or another activity
        // neither duplicates flags nor keeps stale points.
        routeMap.clear();
        scetionMarkerItem.clear();
        for (ExpandRoute point : selectAllRouteInfo) {
            ZMID zmid = new ZMID(point.getLocalgroupid());
            routeMap.put(point, dataManager.loadRoutePoint(zmid));
            // With interval 0 no flags are placed; the points are loaded a second time for the
            // section pass.
            if (sectionFlagInterval != 0) {
                checkSection(sectionFlagInterval, dataManager.loadRoutePoint(zmid));
            }
        }
    }

    @Override
    protected void onPause() {
        myLocationOverlay.disableMyLocation();
        super.onPause();
    }

    /**
     * Preference value 0 shows the street map, 1 satellite; any other value leaves the current
     * mode unchanged.
     */
    private void setMapType(int mapType) {
        switch (mapType) {
        case 0:
            mapView.setSatellite(false);
            break;
        case 1:
            mapView.setSatellite(true);
            break;
        }
    }

    /**
     * Walks a route's points, summing the straight-line meters between neighbours, and adds a
     * section flag at the first point where the sum passes the interval, then subtracts the
     * interval and keeps the remainder. Example with interval 100 and steps of 0, 60, 60, 60: sums
     * are 0, 60, 120 (flag at point 2, carry 20), then 80. At most one flag is placed per point,
     * so any extra distance carries on to the following points.
     */
    public void checkSection(int interval, ArrayList<GeoPoint> currentGeoPointList) {

        // Routes with fewer than three points get no flags.
        if (currentGeoPointList.size() > 2) {
            modDistance = 0;
            Location nextLocation, startLocation = new Location("");
            startLocation.setLatitude(currentGeoPointList.get(0).getLatitudeE6() / 1E06);
            startLocation.setLongitude(currentGeoPointList.get(0).getLongitudeE6() / 1E06);
            for (GeoPoint geoPoint : currentGeoPointList) {
                nextLocation = new Location("");
                nextLocation.setLatitude(geoPoint.getLatitudeE6() / 1E06);
                nextLocation.setLongitude(geoPoint.getLongitudeE6() / 1E06);

                // The fraction of each step is kept in a float. The first pass
                // measures point 0 against itself and adds 0.
                modDistance += nextLocation.distanceTo(startLocation);
                startLocation = nextLocation;
                // The comparison is strict, so a sum of exactly the interval places no flag until
                // the next point adds more.
                if (interval < modDistance) {

                    OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
                    scetionMarkerItem.addOverlay(overlayItem);
                    modDistance -= interval;
                }

            }
        }
    }

    /**
     * Draws all loaded routes and their start and end pins, and turns a finger lift into a list of
     * the routes and waypoints near it.
     */
    class MyOverlay extends Overlay {
        private Point pt = new Point();
        private Path loadedPath = new Path();
        private Paint mPaint = new Paint();
        private Rect rect;

        public MyOverlay() {
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(5);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, MapView mapView) {
            // No hit testing while the ruler is active or when no waypoints were loaded; the event
            // goes straight to the base class.
            if ((selectAllWaypoint == null) || isShowRuler) {
                return super.onTouchEvent(event, mapView);
            }

            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Point screenPoint = new Point((int) event.getX(), (int) event.getY());
                // Hit box is 30 by 30 pixels centred on the touch; Rect.contains includes the left
                // and top edges but not the right and bottom.
                rect = new Rect(screenPoint.x - 15, screenPoint.y - 15, screenPoint.x + 15, screenPoint.y
                        + 15);
                Point pt = new Point();

                ArrayList<ExpandRoute> routeInfoSets = new ArrayList<ExpandRoute>();
                // A route counts once, as soon as any one of its points projects into the box; the
                // break skips its remaining points.
                for (Iterator<ExpandRoute> iter = routeMap.keySet().iterator(); iter.hasNext();) {
                    ExpandRoute routeinfo = iter.next();
                    ArrayList<GeoPoint> points = routeMap.get(routeinfo);

                    for (GeoPoint geoPoint : points) {
                        projection.toPixels(geoPoint, pt);
                        if (rect.contains(pt.x, pt.y)) {
                            routeInfoSets.add(routeinfo);
                            break;
                        }
                    }

                }

                // Waypoints are projected again on each tap so the test matches the current pan
                // and zoom.
                ArrayList<Waypoint> waypointInfoSets = new ArrayList<Waypoint>();
                Location location = new Location("");
                for (Waypoint point : selectAllWaypoint) {
                    location.setLatitude(point.getLatitude());
                    location.setLongitude(point.getLongitude());
                    GeoPoint geoPoint = MapPointConvetUtil.convertLocationToGeoPoint(location);
                    projection.toPixels(geoPoint, pt);
                    if (rect.contains(pt.x, pt.y)) {
                        waypointInfoSets.add(point);
                    }
                }
                // Called with two empty lists when nothing is hit, which still clears any open
                // balloon or list.
                showTouchRoute(routeInfoSets, screenPoint, waypointInfoSets);
                break;
            }

            // The result of the base class is returned, so this overlay never claims the touch and
            // the map can still pan.
            return super.onTouchEvent(event, mapView);
        }

        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            super.draw(canvas, mapView, shadow);

            if (routeMap.size() > 0) {
                boolean isFirst;
                Iterator<ExpandRoute> iterator = routeMap.keySet().iterator();
                // All routes are rebuilt into one shared Path on every draw, because the pixel
                // positions change whenever the map moves or zooms.
                loadedPath.reset();

                while (iterator.hasNext()) {
                    isFirst = true;

                    ExpandRoute routeinfo = iterator.next();
                    ArrayList<GeoPoint> points = routeMap.get(routeinfo);

                    for (GeoPoint pnt : points) {
                        projection.toPixels(pnt, pt);
                        if (isFirst) {
                            isFirst = false;
                            loadedPath.moveTo(pt.x, pt.y);

                            // The offsets place pixel (32, 44) of the pin bitmap on the route's
                            // first point.
                            canvas.drawBitmap(startMarker, pt.x - 32, pt.y - 44, mPaint);
                        } else {
                            loadedPath.lineTo(pt.x, pt.y);
                        }

                    }

                    // pt still holds the last projected point of this route, so the end pin lands
                    // on the route's final point.
                    canvas.drawBitmap(endMarker, pt.x - 32, pt.y - 44, mPaint);
                }

                // One drawPath call paints every route with the same red 5-pixel stroke.
                canvas.drawPath(loadedPath, mPaint);
            }
        }
    }

    /**
     * Clears earlier popups, then, if anything was hit, anchors a balloon at the tapped map
     * position showing how many routes and waypoints share that spot. Tapping the balloon turns
     * the hits into CombineList rows for showRouteListView.
     */
    public void showTouchRoute(ArrayList<ExpandRoute> routeInfoSets, Point point,
            ArrayList<Waypoint> waypointInfoSets) {
        clearInfoView();

        int routeInfoSize = routeInfoSets.size();
        int waypointInfoSize = waypointInfoSets.size();

        if ((routeInfoSize > 0) || (waypointInfoSize > 0)) {
            balloonLayout = new LinearLayout(getBaseContext());
            // The balloon is pinned to the geographic point under the touch with BOTTOM_CENTER, so
            // its bottom middle sits on that point and moves with the map.
            MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, projection.fromPixels(point.x, point.y), MapView.LayoutParams.BOTTOM_CENTER);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.balloon_overlay, balloonLayout);
            TextView titleTV = (TextView) v.findViewById(R.id.balloon_item_title);
            // Example: 2 routes and 1 waypoint give a title of "3" followed by the localized text.
            titleTV.setText((routeInfoSize + waypointInfoSize) + " " + getResources().getString(R.string.the_same_position));
            ImageView close_img_button = (ImageView) v.findViewById(R.id.close_img_button);
            close_img_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides and detaches only the balloon; a list opened from it stays
                    // until clearInfoView or the next tap.
                    balloonLayout.setVisibility(View.GONE);
                    mapView.removeView(balloonLayout);
                }
            });

            balloonLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Waypoints are added before routes, so positions 0 to waypointCount-1 are
                    // waypoints and the rest are routes; listType 1 marks a waypoint and 0 a
                    // route.
                    ArrayList<CombineList> combineList = new ArrayList<CombineList>();
                    CombineList.Builder builder;
                    for (Waypoint waypoint : waypointInfoSets) {
                        builder = new CombineList.Builder();
                        builder.listType(1);
                        builder.saveDate(DateUtil.getDate1(waypoint.getSaveDate()));
                        builder.category(waypoint.getCategoryId());
                        builder.waypointId(waypoint.getWaypointId());
                        builder.groupId(waypoint.getGroupId());
                        builder.title(waypoint.getTitle());
                        combineList.add(builder.build());
                    }
                    for (ExpandRoute expandRoute : routeInfoSets) {
                        builder = new CombineList.Builder();
                        builder.listType(0);
                        builder.saveDate(DateUtil.getDate1(expandRoute.getSavedate()));
                        builder.title(expandRoute.getTitle());
                        builder.groupId(expandRoute.getGroupid());
                        builder.distance(Float.toString(expandRoute.getDistance()));
                        builder.elapsedTime(DateUtil.getElapseTimeString(expandRoute.getElapsedtime()));
                        builder.category(expandRoute.getType());
                        combineList.add(builder.build());
                    }
                    showRouteListView(combineList);
                }
            });

            mapView.addView(balloonLayout, params);
        }
        // Invalidated even when nothing was hit, so removed views disappear at once.
        mapView.invalidate();
    }

    /**
     * Replaces any earlier list with a new one at the bottom of the screen; tapping a row shows
     * that entry's title, distance and elapsed time in a detail row at the top, replacing the
     * previous detail row.
     */
    protected void showRouteListView(final ArrayList<CombineList> combineList) {
        if (listView != null) {
            relativeLayout.removeView(listView);
        }
        listView = new ListView(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, listView.getId());

        RouteListAdapter adapter = new RouteListAdapter(this, R.layout.intersection_info_row, combineList);
        listView.setPadding(10, 10, 10, 10);
        listView.setAdapter(adapter);

        relativeLayout.addView(listView, param);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP, listView.getId());
                if (intersectionListRowView != null) {
                    relativeLayout.removeView(intersectionListRowView);
                }
                // position is the tapped row's position in combineList.
                CombineList combineInfo = combineList.get(position);

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                intersectionListRowView = inflater.inflate(R.layout.intersection_list_row, null);

                TextView listRowTxtTitle = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
                TextView listRowTxtDistence = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtDistence);
                TextView listRowTxtElapsedTime = (TextView) intersectionListRowView
                        .findViewById(R.id.listRowTxtElapsedTime);
                listRowTxtElapsedTime.setText(combineInfo.getElapsedTime());
                listRowTxtDistence.setText(combineInfo.getDistance());
                listRowTxtTitle.setText(combineInfo.getTitle());

                relativeLayout.addView(intersectionListRowView, param);
            }

        });
    }

    /**
     * Adapter that shows an icon, save date and title for each CombineList row, reusing row views
     * through a tagged IntersectionInfoWrapper.
     */
    class RouteListAdapter extends ArrayAdapter<CombineList> {
        public ArrayList<CombineList> zmidList;
        private int textViewResourceId;
        private LayoutInflater layoutInflater;
        /**
         * Holds the wrapper of the row most recently bound; it is only valid during the current
         * getView call.
         */
        private IntersectionInfoWrapper wrapper = null;

        public RouteListAdapter(Context context, int textViewResourceId, ArrayList<CombineList> zmidList) {
            super(context, textViewResourceId, zmidList);
            this.textViewResourceId = textViewResourceId;
            this.zmidList = zmidList;

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A fresh row gets a new wrapper stored as its tag; a recycled row reuses the wrapper
            // from its tag, so the findViewById work is done once per row view.
            if (row == null) {
                row = layoutInflater.inflate(textViewResourceId, null);
                wrapper = new IntersectionInfoWrapper(row);
                row.setTag(wrapper);
            } else
                wrapper = (IntersectionInfoWrapper) row.getTag();

            CombineList data = zmidList.get(position);
            int type = data.getListType();

            // 0 is a route, anything else a waypoint
            if (type == 0) {
                wrapper.getIntersectionImg().setImageResource(R.drawable.wp_icon_bus);
            } else {
                wrapper.getIntersectionImg().setImageResource(R.drawable.wp_icon_toilet);
            }

            wrapper.getIntersectionSaveDate().setText(data.getSaveDate());
            wrapper.getIntersectionTitle().setText(data.getTitle());

            return row;
        }

    }

    /**
     * Location updates are also stopped here, matching the call in onPause.
     */
    @Override
    protected void onDestroy() {
        myLocationOverlay.disableMyLocation();
        super.onDestroy();
    }

    /**
     * MapActivity requires this; false reports that no route directions are shown.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Itemized overlay of waypoints, each carrying its own category icon; ItemizedOverlay reads
     * the items through size and createItem.
     */
    public class WaypointOverlay extends ItemizedOverlay<OverlayItem> {

        ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

        public WaypointOverlay(Drawable defaultMarker) {
            // boundCenterBottom sets the icon bounds so its bottom middle sits on the waypoint's
            // position.
            super(boundCenterBottom(defaultMarker));
            // Calling populate on the empty list at construction lets the overlay be drawn before
            // any item is added.
            populate();
        }

        @Override
        protected OverlayItem createItem(int i) {
            return mOverlays.get(i);
        }

        public void addOverlay(OverlayItem overlay, int category) {
            mOverlays.add(overlay);
            Drawable icon = getResources().getDrawable(dataManager.getWaypointIcon(category));
            overlay.setMarker(boundCenterBottom(icon));
            // populate is needed after each add so the base class refreshes its cached items;
            // adding many waypoints repeats this for each one.
            populate();
        }

        @Override
        public int size() {
            return mOverlays.size();
        }

        public void clearOverlay() {
            // Focus is reset before the list empties so the base class does not keep an index into
            // items that are gone.
            setLastFocusedIndex(-1);
            mOverlays.clear();
            populate();
        }
    }

    /**
     * Undo acts only after the ruler has reported its point list; the redraw runs either way.
     */
    public void onRulerUndo(View v) {
        if (rulerGeoPoints != null) {
            rulerValue.onRulerUndo(rulerGeoPoints);
        }
        mapView.invalidate();
    }

    /**
     * Reset is skipped until the ruler has reported points through rulerGeoPointList.
     */
    public void onRulerReset(View v) {
        if (rulerGeoPoints != null) {
            rulerValue.resetRuler();
        }
    }

    /**
     * Turning the ruler on shows its distance panel, disables route tap testing and closes any
     * balloon or list; turning it off hides the panel and resets any points already placed.
     */
    public void onRuler(View v) {
        final ToggleButton rulerToggleBtn = (ToggleButton) findViewById(R.id.mapBtnRuler);

        if (rulerToggleBtn.isChecked()) {
            rulerValue.setRulerButtonChecked(true);

            mapLinearRulerInfo.setVisibility(View.VISIBLE);
            isShowRuler = true;
            clearInfoView();
        } else {
            mapLinearRulerInfo.setVisibility(View.GONE);
            rulerValue.setRulerButtonChecked(false);
            isShowRuler = false;

            if (rulerGeoPoints != null) {
                rulerValue.resetRuler();
            }
        }
        mapView.invalidate();

    }

    /**
     * Removes the balloon, detail row and list if they exist; removing a view that is no longer
     * attached has no effect, so this is safe to call repeatedly.
     */
    private void clearInfoView() {
        if (balloonLayout != null) {
            mapView.removeView(balloonLayout);
        }
        if (intersectionListRowView != null) {
            relativeLayout.removeView(intersectionListRowView);
        }
        if (listView != null) {
            relativeLayout.removeView(listView);
        }
    }

    /**
     * The total arrives in meters and is passed on in kilometers: 2500 becomes 2.5 before
     * MashupManager formats it in the chosen unit. Zero skips the conversion and shows the fixed
     * text "000.0".
     */
    public void rulerDistance(float totalDistance) {
        String km;
        if (totalDistance == 0) {
            mapTxtRulerDistance.setText("000.0");
            return;
        }

        km = mashupManager.getDistanceByUnit(totalDistance / 1000);
        mapTxtRulerDistance.setText(km);
    }

    /**
     * Keeps the ruler's current point list; its presence enables undo and reset.
     */
    public void rulerGeoPointList(ArrayList<GeoPoint> currentGeoPointList) {
        rulerGeoPoints = currentGeoPointList;
    }

    /**
     * Full-map mode only hides or shows the top button bar; the map itself is untouched.
     */
    public void onFullMap(View v) {
        ToggleButton toggleBtn = (ToggleButton) findViewById(R.id.mapBtnFullMap);

        if (toggleBtn.isChecked()) {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mapLinearTopButtons).setVisibility(View.VISIBLE);
        }

        mapView.invalidate();
    }

    /**
     * Centers once each time the toggle turns on; turning it off does nothing. Any exception
     * thrown while centering is ignored, leaving the map where it was.
     */
    public void onMyLocation(View v) {
        currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);

        if (currentLocationToggleBtn.isChecked()) {
            try {
                mapView.getController().animateTo(myLocationOverlay.getMyLocation());
            } catch (Exception e) {
            }
        }

    }

    /**
     * Section flags are cleared before opening the settings screen; when it closes, onResume runs
     * again and rebuilds map type, routes and flags from the updated preferences.
     */
    public void onMapSetting(View v) {
        scetionMarkerItem.clear();
        Intent intent = new Intent(this, WorkoutMapSetting.class);
        startActivityForResult(intent, 0);
    }

}
