/*
 * Runs the map screen of a hiking app. It draws the live workout track, a loaded group's route and
 * waypoints, and the community routes and waypoints found inside the visible map area, and it also
 * offers a distance ruler. onResume reads the saved flags (isStart, isPause, searchType,
 * isSearchStart) and starts drawing. While search is on, mapMoveChecker polls the map boundary
 * every 500 ms and, through handler, calls searchOnMapType. That call fetches route lists
 * (getCellInRoutes, getServerRoutePointData, showRoutePath into loadedPath) and waypoint cells
 * (getCells, getCellInWaypoints, addMarker) through asynchronous SOAP handlers. Taps are
 * hit-tested within 20 px against routeMap and waypointResultList to open an info panel or a count
 * balloon, and GPS fixes arrive through GPS_updated to extend the track and drop section flags.
 */
package com.melrelio.hikematepro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ImageButton;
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
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.community.WaypointOverlayItem;
import com.melrelio.data.DataManager;
import com.melrelio.data.ZMIGroup;
import com.melrelio.data.ZMLGPS;
import com.melrelio.hike.HellItemizedLoadedOverlay;
import com.melrelio.hike.LoadedWaypointOverlay;
import com.melrelio.hike.RouteOverlay;
import com.melrelio.hike.RulerOverlay;
import com.melrelio.hike.ScetionMarkerItem;
import com.melrelio.hike.WorkoutMapSetting;
import com.melrelio.map.ZMGeometry;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.mypage.IntersectionInfoWrapper;
import com.melrelio.setting.SettingManager;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soap.hike.route.HikeRouteHandler;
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
import com.melrelio.util.UnitConversions;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.GCell;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;
import com.melrelio.weather.WeatherView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Activity that owns the MapView, every overlay and the search state; it implements ZMLGPS so
 * DataManager can push position fixes into GPS_updated after onCreate registers it.
 */
public class MapTab_ver2 extends  MapActivity implements ZMLGPS{
	private ListView listView;
	public Rect rect;
	private MapView mapView;
	private Chronometer mapChronometer;
	private MyLocationOverlay myLocationOverlay;
	private DataManager dataManager;
	private MashupManager mashupManager;
	private SettingManager settingManager;
	private int mapType;
	private int maxZoomLevel;
	/**
	 * Distance already travelled past the last section flag; it is carried into the next threshold
	 * check in GPS_updated and recomputed by addPerMarker and checkSection.
	 */
	private float modDistance;
	/**
	 * Distance added since the last section flag, summed from TestActivity.sectionDistence on each
	 * GPS update and reset to 0 whenever a flag is placed.
	 */
	private float sectionDistence;
	private boolean isKm;
	/**
	 * Workout state flags, loaded from preferences in onResume; GPS points extend the track only
	 * when isStart is true and isPause is false.
	 */
	private boolean isPause;
	private boolean isStart;
	/**
	 * When true, every GPS update recenters the map on the new fix; set and cleared by the
	 * my-location toggle.
	 */
	private boolean isCenter;
	/**
	 * True while the community search is on; persisted under "isSearchStart" so onResume can
	 * restart the search and the polling.
	 */
	private boolean isSearchStart;
	/**
	 * Metre interval between section flags, read from "sectionFlagInterval"; 0 turns section flags
	 * off in both GPS_updated and loadedRoute.
	 */
	private int sectionFlagInterval;
	/**
	 * Milliseconds already counted by a paused workout; read once in onCreate and used by onResume
	 * to set the chronometer base.
	 */
	private long elapsedTime;
	
	private ToggleButton currentLocationToggleBtn;
	private RelativeLayout relativeLayout;
	private ToggleButton rulerToggleBtn;
	
	private ToggleButton fullMapToggleBtn;
	private LinearLayout mapLinearTopButtons;
	private WaypointOverlayItem waypointOverlayItem;
	
	public GeoPoint firstMapCenter;
	private LoadedWaypointOverlay loadedWaypointOverlay;
	private HellItemizedLoadedOverlay waypointOverlay;
	private LinearLayout mapCurrentInfoTable;
	private LinearLayout mapLinearRulerInfo;
	private TextView mapDistanceInfo;
	private TextView rulerTextView;
	private RulerOverlay rulerOverlay;
	/**
	 * Points the user tapped in ruler mode, in tap order; startMeasure sums the legs between
	 * consecutive entries.
	 */
	private ArrayList<GeoPoint> rulerGeoPointList;
	private MapController googleMapController;
	
	private RouteOverlay routeOverlay;
	private ScetionMarkerItem scetionMarkerItem;
	
	private ZMIGroup currentZmiGroup;
	private AndroidMapApplication app;
	private ArrayList<Waypoint> waypointList;
	private ImageButton mapSearchType;
	
	/**
	 * Guard that lets only one route-list request run at a time: it is cleared when a request
	 * starts and set back in both onResult and onError.
	 */
	private boolean isSecc=true;
	
	
	private SharedPreferences.Editor editors;
	private SharedPreferences preference;
	/**
	 * Route list from the last successful search; it is null until the first result, and that null
	 * selects the first-load branch in getCellInRoutes.
	 */
	private Vector<RouteInfoSet> routeInfoGroup;
	/**
	 * Reusable Location that the touch listener fills with each waypoint's coordinates before
	 * converting it to a GeoPoint.
	 */
	private Location location=new Location("");
	/**
	 * Screen-pixel path of every searched route, built by showRoutePath and stroked by
	 * SearchedRouteOverlay.
	 */
	private Path loadedPath;
	private View waypointInfo;
	/**
	 * Blue 5 px stroke for loadedPath; it is also passed as the paint when SelectedRouteOverlay
	 * draws the start and end pin bitmaps.
	 */
	private Paint mPaint;
	
	private SelectedRouteOverlay selectOverlay;

	private SearchedRouteOverlay searchedRouteOverlay;;
	
	
	
	/**
	 * Creates the views, managers and overlays once; nothing is fetched here, since searches and
	 * route loading start in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_tab);
		mPaint=new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);	
		mapSearchType=(ImageButton) findViewById(R.id.mapSearchType);
		
		// 生命Bitmap選項
		BitmapFactory.Options outt = new BitmapFactory.Options();
		// Sample size 1 decodes the pins at full size; inPurgeable lets the system reclaim their
		// pixel memory when it is short.
		outt.inSampleSize = 1;
		outt.inPurgeable = true;
		outt.inDither = true;
		endMarker=BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_end,outt);
		startMarker=BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_start,outt);
		// Half the end pin's width and height, used for both pins so each bitmap is centred on its
		// point rather than hung from its corner.
		markerWidthCenter=endMarker.getWidth()/2;
		markerHeightCenter=endMarker.getHeight()/2;
		mashupManager=new MashupManager(this);
		mapDistanceInfo = (TextView) findViewById(R.id.mapTxtDistanceInfo);
		mapChronometer = (Chronometer) findViewById(R.id.mapChronometer);
        currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);
		mapView = (MapView) findViewById(R.id.geoMap);
		relativeLayout=(RelativeLayout) findViewById(R.id.mapRealativeLayout);
		rulerToggleBtn= (ToggleButton) findViewById(R.id.mapBtnRuler);
		fullMapToggleBtn = (ToggleButton) findViewById(R.id.mapBtnFullMap);
		mapLinearTopButtons = (LinearLayout) findViewById(R.id.mapLinearTopButtons);
		rulerTextView=(TextView) findViewById(R.id.mapTxtRulerDistance);
		mapCurrentInfoTable = (LinearLayout) findViewById(R.id.mapCurrentInfoTable);
		mapLinearRulerInfo=(LinearLayout) findViewById(R.id.mapLinearRulerInfo);
		selectOverlay=new SelectedRouteOverlay(this);
		//初始設定
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		editors=preference.edit();
        app = (AndroidMapApplication) getApplication();
        dataManager = new DataManager(this);//初始化dataManager
        // After this registration DataManager calls GPS_updated on this activity for each location
        // fix.
        dataManager.add_GPS_listener(this);
        loadedPath=new Path();
        Drawable marker = getResources().getDrawable(R.drawable.marker);
        Drawable loadMarker = getResources().getDrawable(R.drawable.marker);
		waypointOverlay = new HellItemizedLoadedOverlay(this, marker);
		loadedWaypointOverlay=new LoadedWaypointOverlay(this, marker);
		waypointOverlayItem=new WaypointOverlayItem(this, marker);
		scetionMarkerItem=new ScetionMarkerItem(loadMarker);
		rulerGeoPointList=new ArrayList<GeoPoint>();
        settingManager = new SettingManager(this);
        // elapsedTime is only read here, so a value saved while this activity is alive is picked
        // up only on the next creation.
        elapsedTime = preference.getLong("elapsedTime",0);
		mapChronometer.setText(R.string._00_00_00);
		// The tick listener pads the chronometer's own text out to the HH:MM:SS form.
		mapChronometer.setOnChronometerTickListener(chronometerTickListener);//註冊監聽器
		//******************************************************
		//**		設定螢幕為直立的
		//******************************************************
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		googleMapController =mapView.getController();
		
		//******************************************************
		//**		Overlays
		//******************************************************
		routeOverlay=new RouteOverlay(this);
		searchedRouteOverlay=new SearchedRouteOverlay();
		rulerOverlay=new RulerOverlay(this);
		// Shared projection used by every overlay, hit-test and marker in this class to turn
		// GeoPoints into screen pixels and back.
		projection=mapView.getProjection();
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		// When the first fix arrives, the map animates to it once; later fixes move the map only
		// through isCenter in GPS_updated.
		myLocationOverlay.runOnFirstFix(new Runnable() {
	            public void run() {
	            	mapView.getController().animateTo(myLocationOverlay.getMyLocation());
	            }
	     });
		// Overlays draw in the order they are added, so searched routes sit at the bottom and the
		// my-location dot is drawn on top of everything.
		mapView.getOverlays().add(searchedRouteOverlay);
		mapView.getOverlays().add(selectOverlay);
		mapView.getOverlays().add(routeOverlay);
		mapView.getOverlays().add(waypointOverlay);
		mapView.getOverlays().add(loadedWaypointOverlay);
		mapView.getOverlays().add(waypointOverlayItem);
		mapView.getOverlays().add(rulerOverlay);
		mapView.getOverlays().add(scetionMarkerItem);
		mapView.getOverlays().add(myLocationOverlay);
		// Seeds the previous boundary so the first mapMoveChecker run has a value to compare with.
		beforeBoundary=getGoogleMapBoundary();
		// Zoom is capped one level below the map's own maximum; zoom-in stops here and ACTION_UP
		// pulls the map back if it went further.
		maxZoomLevel=mapView.getMaxZoomLevel()-1;
		mapView.setOnTouchListener(mapOnTaListener);
	}
	
	/**
	 * Finishes the activity explicitly after the default back handling.
	 */
	public void onBackPressed() {
	     super.onBackPressed();
	     finish();
	}
	
	/**
	 * Drops the searched route list and geometry; resetting loadedPath makes SearchedRouteOverlay
	 * draw nothing on its next pass.
	 */
	public void clearGeoPointList(){
		if(routeInfoGroup!=null)
			routeInfoGroup.clear();
		if(routeMap!=null)
			routeMap.clear();
		;
		loadedPath.reset();
	}
	
	/**
	 * Maps each searched route's key to its decoded points; CombinationWorkout equality decides
	 * whether a route from a new result is one already held.
	 */
	private HashMap<CombinationWorkout, ArrayList<GeoPoint>> routeMap = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
	/**
	 * Scratch map that collects the routes present in both the old routeMap and a new result while
	 * getCellInRoutes compares them.
	 */
	private HashMap<CombinationWorkout, ArrayList<GeoPoint>> overlapRoutId = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
	/**
	 * Asks the server for routes inside the boundary, keeps the ones already decoded and fetches
	 * the rest. groupDistance is 0.4 of the smaller span: lat span 0.02 and lon span 0.05 give
	 * "0.008". rate is (maxZoomLevel - (zoom - 1)) * 2, so with maxZoomLevel 20 at zoom 15 it is
	 * (20 - 14) * 2 = 12, and it is passed unchanged to every GetRouteData_V1 call.
	 */
	public void getCellInRoutes(final Boundary boundary,final MapView mapView){
		// Clears the old pixels before any response arrives, because showRoutePath only appends to
		// loadedPath.
		loadedPath.reset();
		// A new boundary is ignored while a request is in flight; the next mapMoveChecker change
		// after the reply retries.
		if(isSecc){
			isSecc=false;
			HikeRouteHandlerAsync routeHandler=new HikeRouteHandlerAsync();
			double latSpan=Math.abs(boundary.getTopLat()-boundary.getBottomLat());
			double lonSpan=Math.abs(boundary.getTopLon()-boundary.getBottomLon());
			String groupDistance;
			if(latSpan>lonSpan)
				groupDistance=Double.toString(lonSpan*0.4);
			else
				groupDistance=Double.toString(latSpan*0.4);
			final int rate=(maxZoomLevel-(mapView.getZoomLevel()-1))*2;
			routeHandler.GetRouteListFromScope_V1(Double.toString(boundary.getTopLat()),Double.toString(boundary.getTopLon()), Double.toString(boundary.getBottomLat()), Double.toString(boundary.getBottomLon()), groupDistance, "", SoapUtil.getTimeStamp(),
					SoapUtil.getCheckSum(), routeHandler.new GetRouteListFromScope_V1ResultHandler(){

						@Override
						protected void onResult(RouteListResultSet result) {
							super.onResult(result);
							if(result.getIsSuccess()){
								if(Integer.parseInt(result.getRowCount())>0){
									// A previous list exists, so the new result is compared with
									// routeMap and only unseen routes are fetched.
									if(routeInfoGroup!=null){
										Vector<RouteInfoSet> resultSet = result.getResultSet();
										CombinationWorkout comWorkout;
										if(resultSet!=null){
											// Loops over a clone because matching entries are
											// removed from resultSet inside the loop; removing
											// from the Vector being iterated would throw
											// ConcurrentModificationException.
											for (RouteInfoSet routeInfoSet : (Vector<RouteInfoSet>)resultSet.clone()) {
												comWorkout = new CombinationWorkout.Builder()
													.title(routeInfoSet.getTitle())
													.level(routeInfoSet.getLevel())
													.serverGroupId(routeInfoSet.getGroupID())
													.saveDate(LocationUtil.stringDateToLongType(routeInfoSet.getSaveDate()))
													.workoutType(Integer.parseInt(routeInfoSet.getTypeID()))
													.distance(Float.parseFloat(routeInfoSet.getDistance()))
													.elapsedTime(Integer.parseInt(routeInfoSet.getElapsedTime()))
													.userId(routeInfoSet.getUserID()).build();
												// An already decoded route is taken out of the fetch
												// list and its points are kept in the scratch map.
												if(routeMap.containsKey(comWorkout)){
													resultSet.remove(routeInfoSet);
													overlapRoutId.put(comWorkout, routeMap.get(comWorkout));
												}
											}
										}
										// routeMap now holds only the routes still in view, and
										// the scratch map is emptied for the next comparison.
										routeMap=(HashMap<CombinationWorkout, ArrayList<GeoPoint>>) overlapRoutId.clone();
										overlapRoutId.clear();
										// Unseen routes are fetched one by one; if there are none,
										// the kept routes are simply redrawn at the current
										// projection.
										if(!resultSet.isEmpty())
											getServerRoutePointData(resultSet,mapView,rate);
										else{
											showRoutePath();
										}
										
									}else{
										// First result since the list was cleared: every route in
										// it is fetched.
										getServerRoutePointData(result.getResultSet(),mapView,rate);
									}
									// Remembered for the next comparison; this is the same Vector
									// that getServerRoutePointData consumes from the front.
									routeInfoGroup=result.getResultSet();
								}else{
									// Zero rows means no routes in view, so the old routes are
									// dropped and the map is redrawn with the empty path.
									routeMap.clear();
									mapView.invalidate();
								}
							}else
								System.out.println("getErrorMessage : "+result.getErrorMessage());
							// Reopens the guard for the next boundary change, whether or not the
							// reply succeeded.
							isSecc=true;
						}

						@Override
						protected void onError(Exception ex) {
							// Also reopened on failure, otherwise no route search could run again.
							isSecc=true;
							System.out.println("err isSecc : "+isSecc);
							super.onError(ex);
						}
				
			});
		}
	}
	
	/**
	 * Runs on the main thread once showRoutePath's worker has appended every route; if search was
	 * turned off in the meantime, the routes and path are discarded before the redraw.
	 */
	Handler progressTask = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!isSearchStart){
				routeMap.clear();
				loadedPath.reset();
			}
			mapView.invalidate();
		}
		
	};
	
	
	
	/**
	 * Appends every route in routeMap to loadedPath, one route every 500 ms, then tells
	 * progressTask to redraw. The key set comes from a clone so the worker thread can iterate
	 * while routeMap is replaced. The point lists are read from the same clone, and a null list
	 * is skipped. The path is in screen pixels from
	 * the projection at build time, so it has to be rebuilt after the map moves.
	 */
	private void showRoutePath(){
		// Snapshot of routeMap so the worker thread iterates a map that later replacements of
		// routeMap cannot change.
		final HashMap<CombinationWorkout, ArrayList<GeoPoint>> poiMarkers=(HashMap<CombinationWorkout, ArrayList<GeoPoint>>)routeMap.clone();
		final Set<CombinationWorkout> set=poiMarkers.keySet();
		final Iterator<CombinationWorkout> iterator=set.iterator();
		// One Point is reused by every posted runnable; they all run on the UI thread one after
		// another, so each one overwrites it in turn.
		final Point pt = new Point();
		
		// Section flag markers are cleared on every route rebuild.
		scetionMarkerItem.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				while( iterator.hasNext() ){
					final CombinationWorkout key=iterator.next();
					final ArrayList<GeoPoint> arrayList=poiMarkers.get(key);
					// Path changes run on the UI thread, where loadedPath is also drawn.
					runOnUiThread(
				        new Runnable() {
				            @Override
				            public void run() {
								if(arrayList!=null){
									boolean flag=true;
									for(GeoPoint geoPoint : arrayList){
		        						projection.toPixels(geoPoint, pt);
		        		                // Each route starts with moveTo, so separate routes are
		        		                // not joined by a connecting line.
		        		                if (flag) {
		        		                	flag=false;
		        		                	loadedPath.moveTo(pt.x, pt.y);
		        		                }else{
		        		                    loadedPath.lineTo(pt.x, pt.y);
		        		                }
		        					}
		        				}
				            }
				        }
				  );
					// Spaces the routes 500 ms apart, so a list of five routes takes about 2.5 s
					// before progressTask fires.
					SystemClock.sleep(500);
				}
				progressTask.sendEmptyMessage(1);
			}
		}).start();									
	}
	
	/**
	 * Fetches points for the route at index 0, stores them in routeMap, removes that entry and
	 * recurses until the list is empty. The list passed in is consumed, and showRoutePath runs
	 * after each route arrives.
	 */
	private void getServerRoutePointData(final Vector<RouteInfoSet> routeInfoGroup,final MapView mapView,final int rate){
		final String timeStamp=SoapUtil.getTimeStamp();
		final String checkSum=SoapUtil.getCheckSum();
		final HikeRouteHandlerAsync routeHandler=new HikeRouteHandlerAsync();
		routeHandler.GetRouteData_V1(routeInfoGroup.get(0).getRouteID(), Integer.toString(rate), timeStamp, checkSum, routeHandler.new GetRouteData_V1ResultHandler(){

			@Override
			protected void onResult(RouteInfoResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()){
					// The route data is lat,lon pairs in degrees separated by "^" or "|";
					// "25.03,121.56^25.04,121.57" becomes GeoPoints (25030000, 121560000) and
					// (25040000, 121570000).
					String routeDataPointString=result.getRouteData();
					
					final ArrayList<GeoPoint> geoPointList=new ArrayList<GeoPoint>();
					// Both separators become "|" so that a single split handles them.
					routeDataPointString=routeDataPointString.replace("^", "|");
					String[] routePointData=routeDataPointString.split("\\|");
					String[] gpsPoint=null;
					GeoPoint geoPoint=null;
					for(String routePoint :routePointData){
						gpsPoint=routePoint.split(",");
						// Degrees are scaled to microdegrees and truncated to int, as GeoPoint
						// requires.
						geoPoint=new GeoPoint((int)(Double.parseDouble(gpsPoint[0])*1e6), (int)(Double.parseDouble(gpsPoint[1])*1e6));
						geoPointList.add(geoPoint);
					}
					if(routeInfoGroup.size()>0){
						// The key is built from the same fields as in getCellInRoutes so that
						// routeMap.containsKey matches this route on the next search.
						CombinationWorkout key=new CombinationWorkout.Builder()
						.title(routeInfoGroup.get(0).getTitle())
						.level(routeInfoGroup.get(0).getLevel())
						.serverGroupId(routeInfoGroup.get(0).getGroupID())
						.saveDate(LocationUtil.stringDateToLongType(routeInfoGroup.get(0).getSaveDate()))
						.workoutType(Integer.parseInt(routeInfoGroup.get(0).getTypeID()))
						.distance(Float.parseFloat(routeInfoGroup.get(0).getDistance()))
						.elapsedTime(Integer.parseInt(routeInfoGroup.get(0).getElapsedTime()))
						.userId(routeInfoGroup.get(0).getUserID()).build();

						routeMap.put(key, geoPointList);
						routeInfoGroup.remove(0);
						// The next request starts before the redraw, so fetching and drawing
						// overlap; the last reply's showRoutePath draws the full set.
						if(routeInfoGroup.size()>0)
							getServerRoutePointData(routeInfoGroup,mapView,rate);
						
						showRoutePath();
					}
					
				}else
					System.out.println("getServerRoutePointData : "+result.getErrorMessage());
			}

			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
				System.out.println("ex : "+ex);
			}
		});
	}
	
	/**
	 * Removes the current marker views and sends one waypoint query for each cell that
	 * ZMGeometry.BestCellList picks to cover the boundary; above zoom 19 the query is sent with
	 * isCell "false".
	 */
	private void getCells(final Boundary boundary){
		mapView.removeAllViewsInLayout();
		ArrayList<GCell> gpsPortalGroup = ZMGeometry.BestCellList(boundary.getTopLon(), boundary.getTopLat(), boundary.getBottomLon(), boundary.getBottomLat());
		String isCell="true";
		if(mapView.getZoomLevel()>19)
			isCell="false";
		for(GCell gCell:gpsPortalGroup){
			getCellInWaypoints(isCell,gCell);
		}
		
	}

	
	/* 加入資料 */
	private Set<CombinationWorkout> waypointResultList=new HashSet<CombinationWorkout>();
	
	/**
	 * Queries one cell. Fewer than 30 rows are shown as single markers with count "1"; 30 or more
	 * rows make the cell split into its children, which getCellsInWaypoints queries one after
	 * another.
	 */
	private void getCellInWaypoints(final String isCell,final GCell gCell){
		HikeWayPointHandlerAsync waypoints = new HikeWayPointHandlerAsync();
		waypoints.GethWayPointListFromCellID_V1( 
				Integer.toString(gCell.getD()), 
				Integer.toString(gCell.getX()), 
				Integer.toString(gCell.getY()), 
				isCell, "", 
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(), 
				waypoints.new GethWayPointListFromCellID_V1ResultHandler(){
					@Override
					protected void onResult(WayPointListResultSet result) {
						super.onResult(result);
						if(result.getIsSuccess()){
							if(Integer.parseInt(result.getRowCount())<30){
								Vector<WayPointInfoSet> resultSet = result.getResultSet();
								double lat,lon;
								int workoutType;
								CombinationWorkout comWorkout;
								for (WayPointInfoSet wayPointInfoSet : resultSet) {
									lat=Double.parseDouble(wayPointInfoSet.getLatitude());
									lon=Double.parseDouble(wayPointInfoSet.getLongitude());
									workoutType=Integer.parseInt(wayPointInfoSet.getCategoryID());
									comWorkout = new CombinationWorkout.Builder()
										.address(wayPointInfoSet.getAddressTag())
										.level(wayPointInfoSet.getLevel())
										.lat(lat)
										.lon(lon)
										.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
										.serverGroupId(wayPointInfoSet.getGroupID())
										.serverWaypointId(wayPointInfoSet.getWayPointID())
										.waypointCount("1")//單點的話 數量為1
										.title(wayPointInfoSet.getTitle())
										.userId(wayPointInfoSet.getUserID())
										.waypointType(workoutType)
										.workoutType(0)//單點的話 流程為0
										.build();
									waypointResultList.add(comWorkout);
									addMarker(comWorkout);
								}
								// Search was turned off while the reply was pending, so the
								// markers just added are removed again.
								if(!isSearchStart){
									waypointOverlayItem.clearOverlay();
									waypointResultList.clear();
									mapView.removeAllViewsInLayout();
								}
							}else{ 
								// A crowded cell is subdivided instead of being drawn, which keeps
								// each marker query under 30 rows at the parent level.
								ArrayList<GCell> getChild=ZMGeometry.get_child(gCell);
								if(!getChild.isEmpty())
									getCellsInWaypoints(isCell,getChild);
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
	 * Queries the first cell of the list, adds its waypoints, then removes that cell and recurses
	 * on the rest. The list is consumed, and each marker's count is the row count of its whole
	 * cell.
	 */
	private void getCellsInWaypoints(final String isCell,final ArrayList<GCell> gcellList){
		HikeWayPointHandlerAsync waypoints = new HikeWayPointHandlerAsync();
		waypoints.GethWayPointListFromCellID_V1( 
				Integer.toString(gcellList.get(0).getD()), 
				Integer.toString(gcellList.get(0).getX()), 
				Integer.toString(gcellList.get(0).getY()), 
				isCell, "", 
				SoapUtil.getTimeStamp(), 
				SoapUtil.getCheckSum(), 
				waypoints.new GethWayPointListFromCellID_V1ResultHandler(){
					@Override
					protected void onResult(WayPointListResultSet result) {
						super.onResult(result);
						if(result.getIsSuccess()){
							Vector<WayPointInfoSet> resultSet = result.getResultSet();
							double lat,lon;
							int workoutType;
							CombinationWorkout comWorkout;
							for (WayPointInfoSet wayPointInfoSet : resultSet) {
								lat=Double.parseDouble(wayPointInfoSet.getLatitude());
								lon=Double.parseDouble(wayPointInfoSet.getLongitude());
								workoutType=Integer.parseInt(wayPointInfoSet.getCategoryID());
								comWorkout = new CombinationWorkout.Builder()
									.address(wayPointInfoSet.getAddressTag())
									.level(wayPointInfoSet.getLevel())
									.lat(lat)
									.lon(lon)
									.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
									.serverGroupId(wayPointInfoSet.getGroupID())
									.serverWaypointId(wayPointInfoSet.getWayPointID())
									.waypointCount(result.getRowCount())//多點的話 數量為result.getRowCount()
									.title(wayPointInfoSet.getTitle())
									.userId(wayPointInfoSet.getUserID())
									.waypointType(workoutType)
									.workoutType(0)//單點的話 流程為0
									.build();
								waypointResultList.add(comWorkout);
								addMarker(comWorkout);
							}
							// Removing the cell only after its reply keeps the requests strictly
							// sequential.
							if(!gcellList.isEmpty()){
								gcellList.remove(0);
								if(!gcellList.isEmpty())
								getCellsInWaypoints(isCell,gcellList);
							}
							// If search was turned off while waiting, the markers from this reply
							// are cleared again.
							if(!isSearchStart){
								waypointOverlayItem.clearOverlay();
								waypointResultList.clear();
								mapView.removeAllViewsInLayout();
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
	 * Shows the candidates under one tap as a list of half the screen width and a quarter of its
	 * height at the bottom; a previous list is replaced, and tapping a row opens its info panel.
	 */
	private void showRouteListView(final ArrayList<CombinationWorkout> combinationWorkoutList){
		if(listView!=null)
			relativeLayout.removeView(listView);
		
		
		listView=new ListView(this);
		RelativeLayout.LayoutParams param1 =new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/2, getWindowManager().getDefaultDisplay().getHeight()/4);
		param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		RouteListAdapter adapter=new MapTab_ver2.RouteListAdapter(this, R.layout.intersection_info_row, combinationWorkoutList);
		listView.setPadding(10, 0, 0, 10);
		listView.setAdapter(adapter);
		relativeLayout.addView(listView,param1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// list item click
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						final CombinationWorkout groupInfoSet =combinationWorkoutList.get(position);
						showTopInfo(groupInfoSet);
					}
				});
	}
	
	/**
	 * Row adapter for showRouteListView; it keeps an IntersectionInfoWrapper in each row's tag so
	 * the child views are looked up only once per inflated row.
	 */
	class RouteListAdapter extends ArrayAdapter<CombinationWorkout> {
		private LayoutInflater layoutInflater;
		
		private IntersectionInfoWrapper wrapper = null;
		
		// 要載入 List Item layout 檔的 resource ID
		private int textViewResourceId;
		
		// 資料陣列
		public ArrayList<CombinationWorkout> zmidList;

		public RouteListAdapter(Context context, int textViewResourceId,
				ArrayList<CombinationWorkout> zmidList) {
			super(context , textViewResourceId , zmidList);
			
			this.textViewResourceId = textViewResourceId;
			this.zmidList = zmidList;
			
			// 解析xml取得View物件的方法
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
		// 檢查view是否已經存在，如果已存在，就不需要重新設置 ( 已經呼叫過 inflate )
				if(view == null){
					view = layoutInflater.inflate(textViewResourceId , null);
					wrapper = new IntersectionInfoWrapper(view);
					view.setTag(wrapper);
				}else{
					wrapper = (IntersectionInfoWrapper) view.getTag();
				}
		// 無論是否重新產生 tag ， 都會將最新的資料重新 setText 渲染畫面
				CombinationWorkout routeList = zmidList.get(position);
				// Row icon comes from the workout type, the date is the save date formatted as
				// year-month-day, and the title is shown as is.
				wrapper.getIntersectionImg().setImageDrawable(
						dataManager.getRouteIcon(routeList.getWorkoutType()));
				wrapper.getIntersectionSaveDate().setText(
						DateUtil.getDateYYYY_MM_DD(routeList.getSaveDate()));
				wrapper.getIntersectionTitle().setText(routeList.getTitle());
			return view;
		}

	}
	
	
	/**
	 * Pin bitmaps and centring offsets decoded in onCreate and used by SelectedRouteOverlay.
	 */
	private int markerWidthCenter;
	private int markerHeightCenter;
	private Bitmap endMarker;
	private Bitmap startMarker;
	
	/**
	 * Draws loadedPath and closes the pop-ups on most touches: ACTION_UP does nothing here,
	 * ACTION_MOVE removes marker views, and any other action closes the balloon, info panel and
	 * list and clears the highlight.
	 */
	class SearchedRouteOverlay extends Overlay{
		@Override
		public boolean onTouchEvent(MotionEvent e, MapView mapView) {
			switch (e.getAction()){
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					mapView.removeAllViewsInLayout();
					break;
				default:
					if(waypointLayout!=null)
						mapView.removeView(waypointLayout);
					if(intersectionListRowView!=null){
						relativeLayout.removeView(intersectionListRowView);
						intersectionListRowView=null;
					}
					if(isStart)	mapCurrentInfoTable.setVisibility(View.VISIBLE);
					if(listView!=null)	relativeLayout.removeView(listView);
					if(selectOverlay!=null) selectOverlay.cleanerPath();
					break;
			}
			// The event still goes to the default overlay handling, so this overlay does not stop
			// the map from panning.
			return super.onTouchEvent(e, mapView);
		}
		
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			// loadedPath is in pixels from the projection at build time, so it only lines up until
			// the map moves and the path is rebuilt.
			canvas.drawPath(loadedPath, mPaint);
		}
	}
	
	/**
	 * Highlights one selected route in black with start and end pins. The path is rebuilt from
	 * GeoPoints on every draw, so unlike loadedPath it follows panning and zooming.
	 */
	class SelectedRouteOverlay extends Overlay{
		private Path selectedPath;
		private Paint selPaint;
		private ArrayList<GeoPoint> arrayList;
		public SelectedRouteOverlay(Context context){
			selectedPath=new Path();
			selPaint=new Paint();
			selPaint.setColor(Color.BLACK);
			selPaint.setStyle(Paint.Style.STROKE);
			selPaint.setStrokeWidth(5);	
			arrayList=new ArrayList<GeoPoint>();
		}
		
		/**
		 * Stores the list as given; showTopInfo passes a clone, because cleanGeoPoint clears this
		 * list in place.
		 */
		public void setRoute(ArrayList<GeoPoint> arrayList){
			this.arrayList=arrayList;
		}
		
		/**
		 * Only empties the path and redraws; while arrayList still has points, the next draw
		 * rebuilds the highlight, so hiding it also needs cleanGeoPoint.
		 */
		public void cleanerPath(){
			selectedPath.reset();
			mapView.invalidate();
		}
		/**
		 * Empties the point list, which makes draw skip the route entirely.
		 */
		public void cleanGeoPoint(){
			arrayList.clear();
		}
		
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			// The non-empty check guarantees that pt holds the last point when the end pin is
			// drawn after the loop.
			if(!arrayList.isEmpty()){
				selectedPath.reset();
				boolean flag=true;
				Point pt = null;
				for(GeoPoint geoPoint : arrayList){
					pt = new Point();
					projection.toPixels(geoPoint, pt);
	                if (flag) {
	                	flag=false;
	                	selectedPath.moveTo(pt.x, pt.y);
	                	// Start pin on the first point, centred by the half-size offsets.
	                	canvas.drawBitmap(startMarker,pt.x-markerWidthCenter, pt.y-markerHeightCenter, mPaint);
	                }else{
	                    selectedPath.lineTo(pt.x, pt.y);
	                }
				}
				// End pin on the last projected point.
				canvas.drawBitmap(endMarker, pt.x-markerWidthCenter, pt.y-markerHeightCenter, mPaint);
				canvas.drawPath(selectedPath, selPaint);
			}
			
		}
	
	}
	
	/**
	 * The info panel currently shown; it is null when no panel is open, and only one panel exists
	 * at a time.
	 */
	private View intersectionListRowView;
	
	/**
	 * Opens the top info panel for one result. workoutType 0 marks a waypoint, since waypoint
	 * results are always built with 0. Anything else is a route, and its points are taken from
	 * routeMap when it still holds them.
	 */
	private void showTopInfo(final CombinationWorkout groupInfoSet) throws NumberFormatException {
		//設定按鈕（LEVEL,關閉,加為最愛）的位置為FP，並靠右。
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The panel spans the width just below the top button row.
		params.addRule(RelativeLayout.BELOW,R.id.mapLinearTopButtons);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		
		// Any open panel is removed before a new one is inflated.
		if(intersectionListRowView!=null){
			relativeLayout.removeView(intersectionListRowView);
			intersectionListRowView=null;
		}
		
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(waypointLayout!=null)	mapView.removeView(waypointLayout);
		// The live workout info table is hidden while a panel is open; the touch default branch
		// shows it again.
		if(isStart)	mapCurrentInfoTable.setVisibility(View.GONE);

		if(groupInfoSet.getWorkoutType()!=0){
			intersectionListRowView = inflater.inflate(R.layout.top_info_route, null);
			selectOverlay. cleanerPath();
			// The route may have been dropped from routeMap since the tap, in which case an empty
			// list makes the highlight draw nothing.
			final ArrayList<GeoPoint> route=routeMap.get(groupInfoSet);
			final ArrayList<GeoPoint> clone=route!=null ? (ArrayList<GeoPoint>) route.clone() : new ArrayList<GeoPoint>();
			selectOverlay.setRoute(clone);
			TextView distanceTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowTxtDistence);
			TextView elapsedTimeTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowTxtElapsedTime);
			elapsedTimeTextView.setText(DateUtil.getElapseTimeString(groupInfoSet.getElapsedTime()));
			// Distance is stored in km and shown with one decimal, for example 12.34 becomes "12.3
			// km"; otherwise it is converted with KM_TO_MI.
			if(isKm)distanceTextView.setText(String.format("%.1f", groupInfoSet.getDistance())+" km");
			else distanceTextView.setText(String.format("%.1f", (groupInfoSet.getDistance())*UnitConversions.KM_TO_MI)+" mi");
			
			TextView titleTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowTxtTitle);
			TextView levelTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowLevel);	
			TextView userIdTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowUserId);
			final ImageView listRowImgIcon = (ImageView)intersectionListRowView.findViewById(R.id.listRowImgIcon);
			
			getUserPhoto(groupInfoSet.getUserId(), listRowImgIcon);
			
			titleTextView.setText(groupInfoSet.getTitle());
			levelTextView.setText(groupInfoSet.getLevel());
			userIdTextView.setText(groupInfoSet.getUserId());
		
		}else{
			intersectionListRowView = inflater.inflate(R.layout.top_info_waypoint, null);
			TextView titleTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowTxtTitle);
			TextView levelTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowLevel);	
			TextView userIdTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowUserId);
			TextView addressTextView = (TextView)intersectionListRowView.findViewById(R.id.listRowTxtAddress);
			final ImageView listRowImgIcon = (ImageView)intersectionListRowView.findViewById(R.id.listRowImgIcon);
			final ImageView listRowUserPhoto =(ImageView)intersectionListRowView.findViewById(R.id.listRowUserPhoto);
			listRowImgIcon.setImageResource(dataManager.getWaypointIcon(groupInfoSet.getWaypointType()));
			titleTextView.setText(groupInfoSet.getTitle());
			levelTextView.setText(groupInfoSet.getLevel());
			userIdTextView.setText(groupInfoSet.getUserId());
			getUserPhoto(groupInfoSet.getUserId(), listRowUserPhoto);
			
			addressTextView.setText(mashupManager.parseAddress(groupInfoSet.getAddress()));
		}
		relativeLayout.addView(intersectionListRowView,params);
		// Tapping the panel opens the shared route or waypoint screen for the group; waypoints
		// also pass their own waypoint id.
		intersectionListRowView.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            	if(groupInfoSet.getWorkoutType()!=0){
	            		Intent intent = new Intent(getBaseContext() , ZMRouteControllerShared.class);
						intent.putExtra("groupId" , groupInfoSet.getServerGroupId());
						startActivity(intent);
	            	}else{
	            		Intent intent = new Intent(getBaseContext() , ZMWaypointControllerShared.class);
						intent.putExtra("groupId" , groupInfoSet.getServerGroupId());
						intent.putExtra("waypointId" , groupInfoSet.getServerWaypointId());
						startActivity(intent);
	            	}
	        	
	    	}	
		});
	}
	
	
	/**
	 * Loads a user's photo asynchronously and sets it into the given view only when the call
	 * succeeds with a non-null value; otherwise the view keeps its current image.
	 */
	private void getUserPhoto(String userId,final ImageView imageView){
		MemberUserHandlerAsync aMemberUserHandlerAsync = new MemberUserHandlerAsync();
		aMemberUserHandlerAsync.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(),SoapUtil.getCheckSum() , aMemberUserHandlerAsync.new GetUserPhoto_V1ResultHandler(){
			
			@Override
			protected void onResult(final sResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()&&result.getRetValue()!=null){
					Bitmap bitmap = SoapUtil.getBitmap(result.getRetValue());
					imageView.setImageBitmap(bitmap);
				}
			}
		
			@Override
			protected void	onError(Exception ex){
				super.onError(ex);
			}
		
		
		});
		
		
	}
	
	
	/**
	 * Drops a section flag at the fix and keeps the overshoot: with interval 1000 and distance
	 * 1030, modDistance becomes 30 and sectionDistence restarts at 0.
	 */
	private void addPerMarker(float distance1,Location lastLocation){
		modDistance=distance1-sectionFlagInterval;
		sectionDistence=0;
		final GeoPoint gp=MapPointConvetUtil.convertLocationToGeoPoint(lastLocation);
		final OverlayItem overlayItem = new OverlayItem(gp, "", "");
		scetionMarkerItem.addOverlay(overlayItem);
	}
	
	
	/**
	 * Stops location and compass updates, clears the loaded and section markers, stops boundary
	 * polling and closes every pop-up before the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		scetionMarkerItem.clear();
		loadedWaypointOverlay.clearOverlay();
		// Stops the 500 ms polling so that no searches run in the background; onResume restarts it
		// when search is on.
		handler.removeCallbacks(mapMoveChecker);
		selectOverlay.cleanGeoPoint();
		selectOverlay.cleanerPath();
		if(routeInfoGroup!=null)
			routeInfoGroup.clear();
		if(waypointLayout!=null)	mapView.removeView(waypointLayout);
		
		if(intersectionListRowView!=null){
			relativeLayout.removeView(intersectionListRowView);
			intersectionListRowView=null;
		}
		
		
		if(isStart)	mapCurrentInfoTable.setVisibility(View.VISIBLE);
		if(listView!=null)	relativeLayout.removeView(listView);
		if(selectOverlay!=null)	selectOverlay.cleanerPath();
		super.onPause();
	}
	
	/**
	 * Restores the workout and search state from preferences and redraws everything: first the
	 * current workout, then any loaded group, then the search if it was on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.removeAllViewsInLayout();
		selectOverlay.cleanGeoPoint();
		selectOverlay.cleanerPath();
		myLocationOverlay.enableCompass();
		myLocationOverlay.enableMyLocation();
		final ZMIGroup loadedZmiGroup = app.getLoadedZmidGroup();
		// The preference value overrides the field; the field itself serves only as the default
		// for isStart and isSearchStart.
		sectionFlagInterval = preference.getInt("sectionFlagInterval", 0);
		isStart=preference.getBoolean("isStart", isStart);
		isPause=preference.getBoolean("isPause", true);
		if(isStart){
			mapCurrentInfoTable.setVisibility(View.VISIBLE);
			currentZmiGroup=dataManager.get_current_group();
			// A running workout draws its own route and waypoints in mode 1, which also rebuilds
			// section flags.
			loadedRoute(currentZmiGroup,1);
			if(isPause){
				// Paused: the chronometer stays stopped and shows elapsedTime, for example 90000
				// ms is shown from 90 seconds.
				mapChronometer.setBase(SystemClock.elapsedRealtime()- elapsedTime);
				mapChronometer.setText(DateUtil.getElapseTimeString(elapsedTime/1000));
			}else{
				// Running: the saved base is reused so the displayed time continues from when the
				// workout started.
				long chronometerBase=preference.getLong("chronometerBase",0);
				mapChronometer.setBase(chronometerBase);
				mapChronometer.start();
			}
		}else{
			mapCurrentInfoTable.setVisibility(View.INVISIBLE);
		}
		if(loadedZmiGroup!=null){
			// A group loaded for viewing is drawn in mode 0, alongside any current workout.
			loadedRoute(loadedZmiGroup,0);
		}
		if(settingManager.getUnit()==SettingManager.METRIC)	isKm=true;
		else isKm=false;	
		mapType = preference.getInt("mapType",0);
		setMapType(mapType);
		mapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Old search geometry is dropped before the search starts again.
		clearGeoPointList();
		// With no saved value, search covers both routes and waypoints.
		SEARCH_TYPE=preference.getInt("searchType", SEARCH_ALL_WORKOUT);
		
		Log.d("zeroone", "SEARCH_TYPE : "+SEARCH_TYPE);
		isSearchStart=preference.getBoolean("isSearchStart", isSearchStart);
		// Any pending checker is removed before the search and the checker is posted once
		// afterwards, so only one polling loop runs.
		if(isSearchStart){
			handler.removeCallbacks(mapMoveChecker);
			
			if(SEARCH_TYPE==SEARCH_ROUTE){
				clearGeoPointList();
				getCellInRoutes(getGoogleMapBoundary(), mapView);
			}else if(SEARCH_TYPE==SEARCH_WAYPOINT){
				clearGeoPointList();
				getCells(getGoogleMapBoundary());
			}else if(SEARCH_TYPE==SEARCH_ALL_WORKOUT){
				getCells(getGoogleMapBoundary());
				getCellInRoutes(getGoogleMapBoundary(), mapView);
			}
			
			handler.post(mapMoveChecker);
		}
		setSearchTypeImg();
	}
	
	/**
	 * currentRoute 0 draws a loaded group: a null GuId means it is drawn from local data,
	 * otherwise its points are fetched on a background thread and applied on the UI thread when
	 * non-empty. Any other value draws the current workout and rebuilds its section flags when an
	 * interval is set.
	 */
	private void loadedRoute(final ZMIGroup zmiGroup,int currentRoute){
		final ZMID loadedZmidGroup = zmiGroup.get_key();
		
		if(currentRoute==0){
			if(loadedZmidGroup.getGuId()==null){
				loadCurrentRoute(zmiGroup);
				routeOverlay.setLoadedGeoPointList(loadedZmidGroup);
				
			}else{
				// getServerRoutePointData(String) makes blocking SOAP calls, so it runs off the UI
				// thread.
				new Thread(new Runnable() {
				      public void run() {
				    	  final ArrayList<GeoPoint> geoPointList=getServerRoutePointData(loadedZmidGroup.getGuId());
				    	  runOnUiThread(
						        new Runnable() {
						            @Override
						            public void run() {
						                // running in ui thread.
										if(geoPointList!=null && !geoPointList.isEmpty() && routeOverlay!=null){
											routeOverlay.setLoadedGeoPointList(geoPointList);
										}
						            }
						        }
						  );
									    	  
				      }
				}).start();
			}
		}else{
			routeOverlay.loadCurrentRoute(loadedZmidGroup);
			loadCurrentRoute(zmiGroup);
			if(sectionFlagInterval!=0)
				checkSection(dataManager.loadRouteLocations(loadedZmidGroup));
		}
	}
	/**
	 * Full-map mode just hides the top button row; the map view itself is not resized here.
	 */
	public void onFullMap(View v){
		if(fullMapToggleBtn.isChecked()){
			mapLinearTopButtons.setVisibility(View.GONE);
		}
		else{
			mapLinearTopButtons.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Search modes; their values double as the item indexes of the R.array.searchingType dialog.
	 */
	private static final int SEARCH_ROUTE=0;//搜尋路線
	private static final int SEARCH_WAYPOINT=1;//搜尋據點
	private static final int SEARCH_ALL_WORKOUT=2;//搜尋全部
	/**
	 * Static, so the mode is shared across instances; 3 means no search and falls into
	 * searchOnMapType's default branch.
	 */
	protected static int SEARCH_TYPE=3;

	
	/**
	 * Toggles the search. Turning it on starts polling and runs the first search for the current
	 * mode; turning it off stops polling and clears every result. The new state is saved for
	 * onResume.
	 */
	public void onSearching(View v){
		if(!isSearchStart){//true要關閉 false要開啟 
			isSearchStart=true;
			mapSearchType.setImageResource(R.drawable.map_title_on_selector);
			// Removing before posting keeps a repeated toggle from starting a second polling loop.
			handler.removeCallbacks(mapMoveChecker);
			handler.post(mapMoveChecker);
			final Boundary boundary=getGoogleMapBoundary();
			switch (SEARCH_TYPE) {
			case SEARCH_ROUTE:
				mapView.removeAllViewsInLayout();
				getCellInRoutes(boundary,mapView);
				if(waypointResultList!=null)
					waypointResultList.clear();
				break;
			case SEARCH_WAYPOINT:
				mapView.removeAllViewsInLayout();
				getCells(boundary);
				clearGeoPointList();
				break;
			case SEARCH_ALL_WORKOUT:
				getCells(boundary);
				getCellInRoutes(boundary,mapView);
				break;
			}
		}else{
			// Polling stops first so that no further search refills what is about to be cleared.
			handler.removeCallbacks(mapMoveChecker);
			waypointOverlayItem.clearOverlay();;
			overlapRoutId.clear();
			clearGeoPointList();
			if(waypointResultList!=null){
				mapView.removeAllViewsInLayout();
				waypointResultList.clear();
			}
			mapView.invalidate();
			isSearchStart=false;
			mapSearchType.setImageResource(R.drawable.map_title_off_selector);
		}
		editors.putBoolean("isSearchStart", isSearchStart);
		editors.commit();
	}
	
	private void setSearchTypeImg(){
		if(isSearchStart)
			mapSearchType.setImageResource(R.drawable.map_title_on_selector);
		else
			mapSearchType.setImageResource(R.drawable.map_title_off_selector);
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The tapped item index becomes SEARCH_TYPE directly, so the array order must stay route,
		// waypoint, all, none.
		final CharSequence[] items = getResources().getStringArray(R.array.searchingType);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.what_do_you_want);
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        SEARCH_TYPE=item;
		        // Polling is restarted for every choice; for item 3 the checker that was just
		        // posted is removed again, so polling stops.
		        handler.removeCallbacks(mapMoveChecker);
		        handler.post(mapMoveChecker);
		        Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
		        final Boundary boundary=getGoogleMapBoundary();
				switch (item) {
					case SEARCH_ROUTE:
						mapView.removeAllViewsInLayout();
						getCellInRoutes(boundary,mapView);
						if(waypointResultList!=null)
							waypointResultList.clear();
						break;
					case SEARCH_WAYPOINT:
						mapView.removeAllViewsInLayout();
						getCells(boundary);
						clearGeoPointList();
						break;
					case SEARCH_ALL_WORKOUT:
						getCells(boundary);
						getCellInRoutes(boundary,mapView);
						break;
					case 3:
						SEARCH_TYPE=3;
						handler.removeCallbacks(mapMoveChecker);
						waypointOverlayItem.clearOverlay();
						overlapRoutId.clear();
						clearGeoPointList();
						if(waypointResultList!=null)
							waypointResultList.clear();
						break;
		        }
				setSearchTypeImg();
		    }

		});
		AlertDialog alert = builder.create();
		return alert;
	}
	
	private Boundary beforeBoundary;
	
	/**
	 * Builds the visible bounds from the map centre and span, using half the span each way. With
	 * centre (25000000, 121500000) and spans 20000 and 40000, topLat is 25.01, bottomLat 24.99,
	 * topLon 121.48 and bottomLon 121.52.
	 */
	private Boundary getGoogleMapBoundary(){
		Boundary boundary=null;
		GeoPoint mapCenter = mapView.getMapCenter();
		
		
		
		final int actualCenterLatitudeE6 = mapCenter.getLatitudeE6();
		final int actualCenterLongitudeE6 = mapCenter.getLongitudeE6();
		
		final int latitudeSpanE6 = mapView.getLatitudeSpan();
		final int longitudeSpanE6 = mapView.getLongitudeSpan();
		
		final int topLatitudeE6 = actualCenterLatitudeE6 + latitudeSpanE6 / 2;
		final int rightLongitudeE6 = actualCenterLongitudeE6 - longitudeSpanE6 / 2;
		
		final int bottomLatitudeE6 = actualCenterLatitudeE6 - latitudeSpanE6 / 2;
		final int leftLongitudeE6 = actualCenterLongitudeE6 + longitudeSpanE6 / 2;
		
		final double topLat=topLatitudeE6 / 1E6;
		final double topLon=rightLongitudeE6 / 1E6;
		final double bottomLat=bottomLatitudeE6 / 1E6;
		final double bottomLon=leftLongitudeE6 / 1E6;
		
		boundary=new Boundary.Builder()
		.bottomLat(bottomLat)
		.bottomLon(bottomLon)
		.topLat(topLat)
		.topLon(topLon)
		.center(mapCenter).build();
		return boundary;
	
	}
	
	
	/**
	 * 0 selects the street map and 1 satellite; any other value leaves the map type unchanged.
	 */
	private void setMapType (int mayType){	
		switch (mayType){
			case 0:
				mapView.setSatellite(false);
				break;
			case 1:
				mapView.setSatellite(true);
				break;
		}
	}
	
	/**
	 * Ruler on closes the info panel and list, clears the highlight and swaps the live info table
	 * for the ruler readout. Ruler off restores the table only during a workout and discards the
	 * measured points.
	 */
	public void onRuler(View v){
		if(isKm)	rulerTextView.setText(R.string._000_0km);//km
		else	rulerTextView.setText(R.string._0_00mi);//mi	
		if(rulerToggleBtn.isChecked()){
			rulerToggleBtn.setBackgroundResource(R.drawable.map_controliconruler_s);
			
			
			
			if(intersectionListRowView!=null){
				relativeLayout.removeView(intersectionListRowView);
				intersectionListRowView=null;
			}
			
			if(listView!=null)	relativeLayout.removeView(listView);
			if(selectOverlay!=null)
				selectOverlay.cleanerPath();
			mapCurrentInfoTable.setVisibility(View.INVISIBLE);
			mapLinearRulerInfo.setVisibility(View.VISIBLE);
		}else{
			rulerToggleBtn.setBackgroundResource(R.drawable.map_controliconruler_n);
			if(isStart){
				mapCurrentInfoTable.setVisibility(View.VISIBLE);
				mapLinearRulerInfo.setVisibility(View.INVISIBLE);
			}else{
				mapCurrentInfoTable.setVisibility(View.INVISIBLE);
				mapLinearRulerInfo.setVisibility(View.INVISIBLE);
			}
			resetRuler();
		}
	}
	
	/**
	 * Replaces the RulerOverlay with a fresh instance rather than clearing it; the new one goes to
	 * the end of the overlay list and is therefore drawn above the others.
	 */
	public void resetRuler(){
		mapView.getOverlays().remove(rulerOverlay);
		rulerGeoPointList.clear();
		rulerOverlay=new RulerOverlay(this);
		mapView.getOverlays().add(rulerOverlay);
		if(isKm)	rulerTextView.setText(R.string._000_0km);//km
		else	rulerTextView.setText(R.string._0_00mi);//mi	
		mapView.invalidate();
	}
	
	public void onRulerReset(View v){
		resetRuler();
	}
	
	/**
	 * Undo needs at least two points, so it never removes the first one; the distance is
	 * recomputed from the points that remain.
	 */
	public void onRulerUndo(View v){
		int rulerGeoPointSize=rulerGeoPointList.size();
		if(rulerGeoPointSize>1){
			rulerGeoPointList.remove(rulerGeoPointSize-1);
			startMeasure(rulerGeoPointList);
			mapView.invalidate();
		}
	}
	
	/**
	 * Handles taps on the map itself; it always returns false except for a ruler drag, so the map
	 * keeps its own pan and zoom handling.
	 */
	OnTouchListener mapOnTaListener=new OnTouchListener() {
		private Rect rect;
		public boolean onTouch(View v, MotionEvent event) {
			Point pt ;
			final Point screenPoint;
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// small area used to tell a ruler tap from a drag
					rect= new Rect((int)event.getX()-5, (int)event.getY()-5, (int)event.getX()+5, (int)event.getY()+5);
					break;
				case MotionEvent.ACTION_UP:
					// Pinch zoom can pass maxZoomLevel, so the zoom is pulled back when the finger
					// lifts.
					if(maxZoomLevel<mapView.getZoomLevel())
						googleMapController.setZoom(maxZoomLevel);
					if(!rulerToggleBtn.isChecked()){
						// Each non-ruler tap first drops the current highlight.
						selectOverlay. cleanGeoPoint();
						selectOverlay. cleanerPath();
						screenPoint=new Point((int)event.getX(),(int)event.getY());
						rect= new Rect(screenPoint.x-15, screenPoint.y-15, screenPoint.x+15, screenPoint.y+15);
						pt = new Point();
						ArrayList<CombinationWorkout> combinationWorkoutList=new ArrayList<CombinationWorkout>();
						// A route counts as hit if any of its points lies within 20 px of the tap;
						// the break keeps each route from being added twice.
						if(!routeMap.isEmpty()){
							final  Iterator<CombinationWorkout> iterator = routeMap.keySet().iterator();
							while(iterator.hasNext()){
								final CombinationWorkout key=iterator.next();
								final ArrayList<GeoPoint> arrayList=routeMap.get(key);
								for(GeoPoint geoPoint : arrayList){
									projection.toPixels(geoPoint, pt);
									// The test uses squared pixel distance against 400: a tap at
									// (100, 100) and a point at (112, 115) give 144 + 225 = 369,
									// which is a hit.
									if(Math.pow(screenPoint.x-pt.x, 2)+Math.pow(screenPoint.y-pt.y, 2)<Math.pow(20, 2)){
										combinationWorkoutList.add(key);
										break;
									}
								}
								
							}
						}
						// Each waypoint counts once, using the same 20 px test on its projected
						// position.
						if(!waypointResultList.isEmpty()){
							for(CombinationWorkout workout : waypointResultList){
								location.setLatitude(workout.getLat());
								location.setLongitude(workout.getLon());
								GeoPoint geoPoint = MapPointConvetUtil.convertLocationToGeoPoint(location);
								projection.toPixels(geoPoint, pt);
								if(Math.pow(screenPoint.x-pt.x, 2)+Math.pow(screenPoint.y-pt.y, 2)<Math.pow(20, 2)){
									combinationWorkoutList.add(workout);
								}
							}
						}
						// A single hit opens its panel directly; several hits show a count
						// balloon, and zero hits show nothing because showTouchRoute ignores an
						// empty list.
						if(combinationWorkoutList.size()==1){
							showTopInfo(combinationWorkoutList.get(0));
						}else{
							showTouchRoute(combinationWorkoutList, screenPoint);
						}
					}else{
						// A ruler point is added only when the finger lifts within 5 px of where
						// it went down, so drags pan the map instead of adding points.
						if(rect.contains((int)event.getX(), (int)event.getY())){
							final Point point=new Point((int)event.getX(),(int)event.getY());
							rulerGeoPointList.add(MapPointConvetUtil.convertScreenPointToGeoPoint(point, mapView));
							if(rulerGeoPointList.size()>0){
								rulerOverlay.setRulerGeoPoints(rulerGeoPointList);
								startMeasure(rulerGeoPointList);
							}
						}else{
							// The drag is consumed here and is not passed on to the MapView.
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Marker views sit at fixed screen pixels, so they are removed when the map is
					// dragged; the next search adds them again.
					mapView.removeAllViewsInLayout();
					break;
				default:
					if(waypointLayout!=null)
						mapView.removeView(waypointLayout);
					if(intersectionListRowView!=null){
						relativeLayout.removeView(intersectionListRowView);
						intersectionListRowView=null;
					}
					if(isStart)	mapCurrentInfoTable.setVisibility(View.VISIBLE);
					if(listView!=null)	relativeLayout.removeView(listView);
					if(selectOverlay!=null) selectOverlay.cleanerPath();
					break;
			}
			return false;
		}
	};
	
	
	/**
	 * Sums the straight-line legs between consecutive points; the first pass measures the first
	 * point against itself and adds 0. 1500 m shows "1.50 Km" or, converted with 0.6213712, "0.93
	 * Mi".
	 */
	private void startMeasure(ArrayList<GeoPoint> geoPointLlist){
		float distanceTo = 0;
		String str;
		Location preLocation =new Location("");;
		Location lastloLocation =new Location("");;
		Location currentLocation = MapPointConvetUtil.convertGeoPointToLocation(geoPointLlist.get(0));
		for(GeoPoint geoPoint : geoPointLlist ){
			preLocation = currentLocation;
			currentLocation = MapPointConvetUtil.convertGeoPointToLocation(geoPoint);
			 distanceTo += currentLocation.distanceTo(preLocation);
		}
		if(isKm)	str=String.format("%.2f Km", distanceTo/1000);
		else{
			distanceTo=distanceTo/1000*0.6213712f;
			str=String.format("%.2f Mi", distanceTo);
		}
	
		rulerTextView.setText(str);
	}
	
	
	
	/**
	 * Required by MapActivity; false because no driving directions are shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Adds an overlay item for each waypoint in the group's first_waypoint list, with the title as
	 * text and the local waypoint id as snippet; tempLocation is reused as the input for each
	 * conversion.
	 */
	private void loadCurrentRoute(final ZMIGroup zmiGroup){
		if( zmiGroup!=null){
			waypointList=zmiGroup.first_waypoint();
			Location tempLocation =new Location("");;
			if(waypointList.size()>0){
				for( Waypoint waypoint : waypointList ){
					tempLocation.setLatitude(waypoint.getLatitude());
					tempLocation.setLongitude(waypoint.getLongitude());
					final OverlayItem overlayItem = new OverlayItem(
							MapPointConvetUtil.convertLocationToGeoPoint(tempLocation), waypoint.getTitle(), 
							Integer.toString(waypoint.getLocalWaypointId()));
					waypointOverlay.addOverlay(overlayItem, waypoint.getCategoryId());
				}
			}
		}
	}
	
	

	/**
	 * Toggle on centres the map once and enables follow mode. Without a fix from the overlay it
	 * falls back to DataManager's position, and if that throws, follow mode is switched off and a
	 * toast explains why.
	 */
	public void onMyLocation(View v) {		
		if(currentLocationToggleBtn.isChecked()){
			isCenter = true;
			if( myLocationOverlay.getMyLocation()!=null){
				googleMapController.setCenter(myLocationOverlay.getMyLocation());
				currentLocationToggleBtn.setBackgroundResource(R.drawable.map_title_myloc3_selector);
			}else{
				try{
					googleMapController.setCenter(MapPointConvetUtil.convertLocationToGeoPoint(dataManager.get_current_postion() ));
				}catch (Exception e){
					Toast toast=Toast.makeText(this, R.string.unknown_position , 2000);
					toast.show();
					isCenter = false;
					currentLocationToggleBtn.setBackgroundResource(R.drawable.map_title_myloc1_selector);
				}
			}
		}
		else{
			currentLocationToggleBtn.setBackgroundResource(R.drawable.map_title_myloc1_selector);
			isCenter = false;
		}
	}

	public void showAlertDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(R.string.unknown_position);
		dialog.setPositiveButton(R.string.ok,
			new DialogInterface.OnClickListener( ) {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
		);
		dialog.show();
	}
	
	/**
	 * Opens the map settings; changes are picked up in onResume when this screen returns.
	 */
	public void onMapSetting(View v){
		Intent intent = new Intent(this, WorkoutMapSetting.class );
		startActivityForResult(intent, 0);
	}
	
	public boolean  onCreateOptionsMenu(Menu menu) {
		  boolean result = super.onCreateOptionsMenu(menu);
		  MenuInflater inflater = new MenuInflater(this);
		  inflater.inflate(R.menu.menu, menu);
		  return result;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		final MenuItem item_hike = menu.findItem(R.id.hike);
		
		final MenuItem item_mypage = menu.findItem(R.id.mypage);
		
		final MenuItem item_map = menu.findItem(R.id.map);
		
		final MenuItem item_community = menu.findItem(R.id.community);
		
		final MenuItem item_setting = menu.findItem(R.id.setting);
		
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Each menu entry opens its screen and finishes this activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.hike:
				Intent hike_intent = new Intent(this, TestActivity.class );
				startActivity(hike_intent);
				finish();
				break;
		 
			case R.id.mypage:
				Intent mypage_intent = new Intent(this, MyPageView.class );
				startActivity(mypage_intent);
				finish();
				break;
			
			case R.id.community:
				Intent community_intent = new Intent(this, CommunityMain.class );
				startActivity(community_intent);
				finish();
				break;
					
			case R.id.setting:
				Intent setting_intent = new Intent(this, HikeSettingView.class );
				startActivity(setting_intent);
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);            
	}
	
	/**
	 * Pads the chronometer text to HH:MM:SS: "12:34" becomes "00:12:34" and "1:23:45" becomes
	 * "01:23:45"; other lengths are left unchanged.
	 */
	Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() { 
		public void onChronometerTick(Chronometer chronometer) { 
			CharSequence text = chronometer.getText();
			StringBuffer paddedText=new StringBuffer();
			if(text.length()==5){
				paddedText.append("00:");
				paddedText.append(text);
				chronometer.setText(paddedText.toString());
			}else if(text.length()==7){
				chronometer.setText("0"+text);
			}
	   } 
	}; 
	
	private Projection projection;
	/**
	 * Updates the distance label from TestActivity.distance in metres, extends the live track,
	 * places section flags, and recentres the map in follow mode.
	 */
	public void GPS_updated(Location location) {
		String str ;
		if(isKm)	str=String.format("%.2f Km", TestActivity.distance/1000);
		else{
			// Metres are converted to miles by 0.6213712, then divided by 1000.
			float distance=TestActivity.distance*(float)0.6213712;
			str=String.format("%.2f Mi", distance/1000);
		}
	
		mapDistanceInfo.setText(str);


		if(isStart && !isPause && location!=null){
			routeOverlay.addGeoPoint(MapPointConvetUtil.convertLocationToGeoPoint(location));
			sectionDistence+=TestActivity.sectionDistence;
			if(sectionFlagInterval!=0){
				if(isKm){
					// Metric: a flag is placed once the distance since the last flag plus the
					// carry-over passes the interval; with interval 500, sectionDistence 480 and
					// modDistance 30, the total of 510 places a flag and leaves 10.
					if(sectionFlagInterval < sectionDistence + modDistance)
						addPerMarker(sectionDistence + modDistance,location);
				}else{
					// Imperial: the threshold is interval * M_TO_FT, and the argument adds back
					// the interval that addPerMarker subtracts, so the carry-over becomes the
					// total minus this threshold.
					if(sectionFlagInterval*UnitConversions.M_TO_FT < sectionDistence + modDistance)
						addPerMarker(sectionDistence + modDistance - (float)(sectionFlagInterval*UnitConversions.M_TO_FT) + sectionFlagInterval,location);
				}		
			}
		}
		if(isCenter)
			googleMapController.setCenter(MapPointConvetUtil.convertLocationToGeoPoint(location));
	}
	
	/**
	 * Part of ZMLGPS; satellite status is not used on this screen.
	 */
	public void getGpsSatellite(boolean flag) {
	}
	
	/**
	 * Blocking: fetches a group's info, then its route data with "1" as the second argument, and
	 * parses the same lat,lon format as the search. The group's waypoints are added to
	 * loadedWaypointOverlay on the UI thread. It returns null when the group call fails, and a
	 * possibly empty list when only the route call fails.
	 */
	private ArrayList<GeoPoint> getServerRoutePointData( final String groupId ){
		final String timeStamp=SoapUtil.getTimeStamp();
		final String checkSum=SoapUtil.getCheckSum();
		GroupInfoResultSet  groupInfoResult=null;
		final ArrayList<GeoPoint> serverGeoPointList=new ArrayList<GeoPoint>();
		
		try {
			groupInfoResult=new HikeGroupHandler().GetGroupInfoFromGroupID_V1(groupId , timeStamp , checkSum);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if(groupInfoResult!=null&&groupInfoResult.getIsSuccess()){
		    final GroupInfoResultSet groupInfo=groupInfoResult;
			final String routeId=groupInfoResult.getRouteID();
			HikeRouteHandler routeHandler=new HikeRouteHandler();
			try {
				final RouteInfoResultSet routeDataResult=routeHandler.GetRouteData_V1(routeId, "1", timeStamp, checkSum);
			
				if(routeDataResult!=null && routeDataResult.getIsSuccess()){

					String routeDataString=routeDataResult.getRouteData();
					routeDataString=routeDataString.replace("^", "|");
					String[] routeGPSPoint=routeDataString.split("\\|");
					
					for(String route:routeGPSPoint){
						String[] gps=route.split(",");
						double lat=Double.parseDouble(gps[0])*1e6;
						double lon=Double.parseDouble(gps[1])*1e6;
						GeoPoint geoPoint=new GeoPoint((int)lat, (int)lon);
						serverGeoPointList.add(geoPoint);
					}
				}
						
				final Vector<com.melrelio.soap.hike.group.WayPointInfoSet> wayPointInfo2=  groupInfoResult.getWayPointInfo();
				runOnUiThread( 
				        new Runnable() {
				            @Override
				            public void run() {
								// The UI work is posted from the background thread; each waypoint
								// becomes an item whose title is the group id and whose snippet is
								// the waypoint's group id.
								if(!wayPointInfo2.isEmpty()&& loadedWaypointOverlay!=null){
										for(com.melrelio.soap.hike.group.WayPointInfoSet wayPointInfoSet : groupInfo.getWayPointInfo()){
											double lat=Double.parseDouble(wayPointInfoSet.getLatitude())*1e6;
											double lon=Double.parseDouble(wayPointInfoSet.getLongitude())*1e6;
											GeoPoint gp=new GeoPoint((int)lat, (int)lon);
											loadedWaypointOverlay.addOverlay(new OverlayItem(gp, groupInfo.getGroupID(), wayPointInfoSet.getGroupID()), Integer.parseInt(wayPointInfoSet.getCategoryID()));
										}
									}
				            }
				        }
				  );
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			return null;
		}
		return serverGeoPointList;
	}

	/**
	 * Zoom-out stops at level 1; while searching, the new boundary is searched at once instead of
	 * waiting for the poll.
	 */
	public void onMapZoomOut(View v){
		if(mapView.getZoomLevel()>1){
			googleMapController.zoomOut();
			if(isSearchStart)
				searchOnMapType(getGoogleMapBoundary());
		}
	}
	
	/**
	 * Zoom-in stops at maxZoomLevel, one below the map's maximum, and searches again while search
	 * is on.
	 */
	public void onMapZoomIn(View v){
		
		final int zoomLevel = mapView.getZoomLevel();
		if(maxZoomLevel>zoomLevel){
			googleMapController.zoomIn();
			if(isSearchStart)
				searchOnMapType(getGoogleMapBoundary());
		}
	}
		
	
	
	
	
	/**
	 * The count balloon from showTouchRoute. addMarker uses a local of the same name, so marker
	 * views are not tracked here and are removed only through removeAllViewsInLayout.
	 */
	private LinearLayout waypointLayout;
	
	/**
	 * Adds a waypoint marker view with its count and type icon. It is placed at the fixed screen
	 * pixels given by the current projection, so it does not follow the map and is replaced on the
	 * next search.
	 */
	private void addMarker(CombinationWorkout comWorkout) {
   //取得現在據點的資料               
		LinearLayout waypointLayout = new LinearLayout(this);
        GeoPoint geoPoint = new GeoPoint((int)(comWorkout.getLat()*1e6),(int)( comWorkout.getLon()*1e6));
        Point pixels = projection.toPixels(geoPoint, null);
		MapView.LayoutParams params = new MapView.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					pixels.x,pixels.y,
					Gravity.BOTTOM|Gravity.CENTER);

/*
 *     載入並設定顯示的waypoint_info圖層資訊
 */       
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		waypointInfo = inflater.inflate(R.layout.waypoint_info, waypointLayout);
		TextView title = (TextView) waypointInfo.findViewById(R.id.waypointCountTxt);
		title.setText(comWorkout.getWaypointCount());
		ImageView waypointTypeImage = (ImageView) waypointInfo.findViewById(R.id.waypointTypeImage);
		waypointTypeImage.setImageResource(dataManager.getWaypointIcon(comWorkout.getWaypointType()));
		mapView.addView(waypointLayout, params);
	}
	
	
	/**
	 * Shows a balloon anchored at the geographic point of the tap, with the number of hits, for
	 * example "3" through the plural string. Close removes it, and tapping the balloon opens the
	 * hit list.
	 */
	public void showTouchRoute(final ArrayList<CombinationWorkout> combinationWorkoutList,final Point screenPoint){
		int size=combinationWorkoutList.size();
		if(size>0){
			if(waypointLayout!=null)	mapView.removeView(waypointLayout);
			waypointLayout = new LinearLayout(getBaseContext());
		    MapView.LayoutParams params = new MapView.LayoutParams(
		    		LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					MapTab_ver2.this.projection.fromPixels(screenPoint.x, screenPoint.y),
					Gravity.BOTTOM | Gravity.CENTER  );
		        
		    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View v = inflater.inflate(R.layout.balloon_overlay, waypointLayout);
		        
		    TextView title = (TextView) v.findViewById(R.id.balloon_item_title);
		    // size selects the quantity form and fills the number.
		    String str=getResources().getQuantityString(R.plurals.NNNcountthing, size, size);
		    title.setText(str);
		        
		    ImageView close =(ImageView)v.findViewById(R.id.close_img_button);
		    close.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					waypointLayout.setVisibility(View.GONE);
					mapView.removeView(waypointLayout);
				}
		            
		    });
		        
		        
		    // tap the  text to display more information
		    waypointLayout.setOnClickListener(new OnClickListener() {
		
		        public void onClick(final View v){
		        	MapTab_ver2.this.showRouteListView( combinationWorkoutList);
		        }
		    });
		    mapView.addView(waypointLayout, params);    
		        	
		}
		
	}	    
 
    
	
	/**
	 * Runs the search for the current mode against the boundary. In route mode the waypoint
	 * markers are cleared, in waypoint mode the route geometry is cleared, and any other mode
	 * clears both marker views and routes.
	 */
	private void searchOnMapType(Boundary boundary){
		switch (SEARCH_TYPE) {
		case SEARCH_ROUTE:
			mapView.removeAllViewsInLayout();
			getCellInRoutes(boundary,mapView);
			waypointOverlayItem.clearOverlay();
			break;
		case SEARCH_WAYPOINT:
			getCells(boundary);
			clearGeoPointList();
			break;
		case SEARCH_ALL_WORKOUT:
			getCells(boundary);
			getCellInRoutes(boundary,mapView);
			break;
		default:
			mapView.removeAllViewsInLayout();
			clearGeoPointList();
			break;
		}
	}
	
	
	
	
	/**
	 * Created on the main thread, so the searches it starts run there as well; mapMoveChecker
	 * sends it a message when the map has moved.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			searchOnMapType(getGoogleMapBoundary()) ;
		}
	};
	
    /**
     * Polls every 500 ms until removeCallbacks stops it, comparing the current boundary with the
     * previous one through Boundary.equals; a change triggers one search, and the previous
     * boundary is always updated.
     */
    Runnable mapMoveChecker = new Runnable() {
        public void run() {
        	Boundary currentBoundary=getGoogleMapBoundary();
        	if(!beforeBoundary.equals(currentBoundary)){
        		handler.sendEmptyMessage(0);
        	}
        	beforeBoundary=currentBoundary;
        	handler.postDelayed(mapMoveChecker,500);
        }
    };

    /**
     * Rebuilds section flags from saved locations, but only with more than two of them. The
     * distance is accumulated, and each time it reaches the interval a flag is placed there and
     * the interval is subtracted: with interval 1000 and legs of 600, 600 and 600, one flag falls
     * at 1200 and 800 is carried into modDistance for GPS_updated.
     */
    private void checkSection(ArrayList<Location> locationList){
    	Log.d("zeroone", "checkSection 1111");
    	if(locationList.size()>2){
    		modDistance=0;
    		sectionDistence=0;
    		Location preloLocation= new Location("");	
    		Location lastloLocation= new Location("");	
    		Location loLocation = locationList.get(0);
    		for( Location location : locationList ){
    				preloLocation = loLocation;
    				loLocation = location;
    				modDistance = modDistance+loLocation.distanceTo(preloLocation);
    				if(sectionFlagInterval <= modDistance){
    					final GeoPoint gp=new GeoPoint((int)(location.getLatitude()*1e6),(int)(location.getLongitude()*1e6));
    					final OverlayItem overlayItem = new OverlayItem(gp, "", "");
    					scetionMarkerItem.addOverlay(overlayItem);
    					modDistance = modDistance - sectionFlagInterval;
    				}
    		}
    	}
    }
 
    /**
     * Opens the weather screen for the map centre, passing latitude and longitude as microdegree
     * ints.
     */
    public void onWeather(View view){
        final GeoPoint gp = mapView.getMapCenter();
        int latitude= gp.getLatitudeE6(); 
        int longitude= gp.getLongitudeE6();
        Intent intent = new Intent(this, WeatherView.class);    
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
		startActivity(intent);
	}
    
}
