/*
 * Shows the signed-in user's saved routes and waypoints on a Google map, with optional distance
 * markers along each route, a balloon that opens when a spot is tapped, and a measuring ruler.
 * onCreate requests the waypoint list once. onResume re-reads the map preferences, clears routeMap
 * and the section markers, then requests the route list; each route's points arrive in their own
 * callback, go into routeMap and trigger a redraw. MyOverlay draws routeMap on every frame and, on
 * a tap, looks for routes and waypoints near the finger and passes the matches to showTouchRoute,
 * whose balloon opens a list and then a detail row. Ruler mode, driven through RulerValue
 * callbacks, sets isShowRuler, which turns tap inspection off.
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
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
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
import com.melrelio.vo.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Implements RulerInterface so RulerValue can report the measured distance through rulerDistance
 * and the measured points through rulerGeoPointList.
 */
public class SharedOnMap extends MapActivity implements RulerInterface {
	private MapView mapView;

	private MyOverlay myOverlay;
	private WaypointOverlay waypointOverlay;
	private MyLocationOverlay myLocationOverlay;
	private MashupManager mashupManager;
	private SharedPreferences preference;
	private DataManager dataManager;
	private ToggleButton currentLocationToggleBtn;
	/**
	 * Taken once in onCreate and used for every geo-to-pixel conversion in the overlays and for
	 * anchoring the balloon.
	 */
	private Projection projection;
	private TextView mapTxtRulerDistance;
	private LinearLayout mapLinearRulerInfo;
	private RulerValue rulerValue;
	/**
	 * Set only by rulerGeoPointList; until RulerValue first reports points it stays null, and the
	 * undo, reset and toggle handlers then skip their ruler calls.
	 */
	ArrayList<GeoPoint> rulerGeoPoints;
	private Bitmap startMarker;
	private Bitmap endMarker;
	private ScetionMarkerItem scetionMarkerItem;
	protected LinearLayout balloonLayout;
	private ListView listView;
	private View intersectionListRowView;
	protected RelativeLayout relativeLayout;
	private List<Overlay> mapOverlays;
	// 구간 기호 표시
	private int sectionFlagInterval;
	// 경로 정보
	private HashMap<RouteInfoSet, ArrayList<GeoPoint>> routeMap = new HashMap<RouteInfoSet, ArrayList<GeoPoint>>();
	// mothod 인자 종류
	private String timeStamp, userId, checkSum;
	/**
	 * True while the ruler toggle is checked; MyOverlay ignores taps then, so measuring does not
	 * open balloons.
	 */
	private boolean isShowRuler;
	// 모티 정보
	private Vector<WayPointInfoSet> wayPointInfoSets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_on_map);
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		// timeStamp and checkSum are taken once here and reused by getMyWaypoint and
		// getRoutePoints, while getMyRoutes and getServerGroupList ask SoapUtil for fresh values
		// on each call.
		timeStamp = SoapUtil.getTimeStamp();
		checkSum = SoapUtil.getCheckSum();
		dataManager = new DataManager(this);
		mapView = (MapView) findViewById(R.id.sharedOnMap);
		projection = mapView.getProjection();
		mapOverlays = mapView.getOverlays();
		// This drawable is only the default marker; each item added later gets its own category
		// icon in addOverlay.
		waypointOverlay = new WaypointOverlay(getResources().getDrawable(R.drawable.wp_icon_accident));
		relativeLayout = (RelativeLayout) this.findViewById(R.id.sharedrelative);
		myOverlay = new MyOverlay();
		mapOverlays.add(myOverlay);
		mapOverlays.add(waypointOverlay);
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapOverlays.add(myLocationOverlay);
		// Location updates are enabled here and again in onResume, and turned off in onPause and
		// onDestroy.
		myLocationOverlay.enableMyLocation();
		mashupManager = new MashupManager(this);
		// userId must be read before getMyWaypoint, which sends it with the request.
		userId = mashupManager.getUserId();
		getMyWaypoint();
		startMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_start);
		endMarker = BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_end);
		mapTxtRulerDistance = (TextView) findViewById(R.id.sharedMapRulerDistance);
		mapLinearRulerInfo = (LinearLayout) findViewById(R.id.mapLinearRulerInfo);
		// RulerValue gets this activity as its RulerInterface listener.
		rulerValue = new RulerValue(this, mapView, this);
		Drawable markerDrawable = this.getResources().getDrawable(R.drawable.ic_launcher);
		scetionMarkerItem = new ScetionMarkerItem(markerDrawable);
		// Section markers are added by checkSection while route points load, and cleared in
		// onResume and onMapSetting.
		mapOverlays.add(scetionMarkerItem);
	}

	/**
	 * Converts each GroupInfoSet in the server reply into a Group. The returned list is the same
	 * object the result handler fills, so it holds entries only once onResult has run with a
	 * successful reply; a failed reply or an error leaves it empty.
	 */
	public ArrayList<Group> getServerGroupList(String userId, int pageNo) {
		final ArrayList<Group> groups = new ArrayList<Group>();
		HikeGroupHandlerAsync groupHandlerAsync = new HikeGroupHandlerAsync();
		groupHandlerAsync.GetGroupInfoFromUserID_V1(userId, mashupManager.getUserPass(),
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				groupHandlerAsync.new GetGroupInfoFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(GroupListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							for (final GroupInfoSet groupInfoSet : result.getResultSet()) {
								// The cast to long binds tighter than the multiplication, so any
								// fraction is dropped before scaling, e.g. "12.9" gives 12 and
								// then 12000; a non-numeric count makes Integer.parseInt throw
								// inside the callback.
								Group group = new Group.Builder()
										.description(groupInfoSet.getDescription())
										.saveDate((long) Double.parseDouble(groupInfoSet.getSaveDate()) * 1000)
										.readCount(Integer.parseInt(groupInfoSet.getReadCount()))
										.likeCount(Integer.parseInt(groupInfoSet.getLikeCount()))
										.typeId(Integer.parseInt(groupInfoSet.getTypeID()))
										.groupId(groupInfoSet.getGroupID()).userId(groupInfoSet.getUserID())
										.title(groupInfoSet.getTitle())
										.saveDateGmt((long) Double.parseDouble(groupInfoSet.getSaveDateGMT()) * 1000)
										.updateDate((long) Double.parseDouble(groupInfoSet.getUpdateDate()) * 1000)
										.updateDateGmt((long) Double.parseDouble(groupInfoSet.getUpdateDateGMT()) * 1000)
										.routeInfo(groupInfoSet.getRouteInfo())
										.wayPointInfoSets(groupInfoSet.getWayPointInfo()).build();
								groups.add(group);
							}
						}
					}

					@Override
					protected void onError(Exception ex) {
						System.out.println("ex : " + ex);
						super.onError(ex);
					}
				});
		return groups;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read as metres, since checkSection compares it with sums of Location.distanceTo; 0, also
		// the default, turns section markers off.
		sectionFlagInterval = preference.getInt("sectionFlagInterval", 0);
		int mapType = preference.getInt("mapType", 0);
		setMapType(mapType);
		// Clearing before getMyRoutes makes every resume, including the return from
		// WorkoutMapSetting, rebuild routes and markers with the current interval instead of
		// adding duplicates on top.
		routeMap.clear();
		scetionMarkerItem.clear();
		getMyRoutes();
		myLocationOverlay.enableMyLocation();
	}

	/**
	 * 0 selects the plain map and 1 satellite; any other value leaves the current mode unchanged.
	 */
	private void setMapType(int mapType) {
		switch (mapType) {
		case 0:
			mapView.setSatellite(false);
			break;
		case 1:
			mapView.setSatellite(true);
			break;
		default:
			break;
		}
	}

	/**
	 * On success fills wayPointInfoSets and waypointOverlay; until this reply arrives
	 * wayPointInfoSets is null and MyOverlay ignores taps. Errors go only to the handler's base
	 * class.
	 */
	private void getMyWaypoint() {
		HikeWayPointHandlerAsync wayPointHandlerAsync = new HikeWayPointHandlerAsync();
		wayPointHandlerAsync.GetWayPointListFromUserID_V1(userId, "1", timeStamp,
				checkSum,
				wayPointHandlerAsync.new GetWayPointListFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(WayPointListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							// One Location is reused for every waypoint to carry the parsed
							// coordinates into the conversion.
							Location cirLocation = new Location("");
							wayPointInfoSets = result.getResultSet();
							for (WayPointInfoSet wayPointInfoSet : wayPointInfoSets) {
								cirLocation
										.setLatitude(Double.parseDouble(wayPointInfoSet.getLatitude()));
								cirLocation.setLongitude(Double.parseDouble(wayPointInfoSet.getLongitude()));
								// The item's title and snippet are the raw latitude and longitude
								// strings.
								OverlayItem overlayItem = new OverlayItem(MapPointConvetUtil
										.convertLocationToGeoPoint(cirLocation),
										wayPointInfoSet.getLatitude(), wayPointInfoSet.getLongitude());
								// The category ID picks the icon through
								// DataManager.getWaypointIcon.
								waypointOverlay.addOverlay(overlayItem,
										Integer.parseInt(wayPointInfoSet.getCategoryID()));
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
	 * Asks for the route list and hands it to getRoutePoints only when the reply succeeds with at
	 * least one route; an empty list leaves routeMap as onResume cleared it.
	 */
	private void getMyRoutes() {
		HikeRouteHandlerAsync routeHandlerAsync = new HikeRouteHandlerAsync();
		routeHandlerAsync.GetRouteListFromUserID_V1(userId, "1", SoapUtil.getTimeStamp(),
				SoapUtil.getCheckSum(),
				routeHandlerAsync.new GetRouteListFromUserID_V1ResultHandler() {
					@Override
					protected void onResult(RouteListResultSet result) {
						super.onResult(result);
						if (result.getIsSuccess()) {
							if (result.getResultSet().size() > 0) {
								getRoutePoints(result.getResultSet());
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
	 * Replaces whatever balloon, list and detail row are showing. A new balloon at the touched
	 * spot is built only when at least one route or waypoint was hit; with no hits the old views
	 * are just removed.
	 */
	public void showTouchRoute(final ArrayList<RouteInfoSet> routeInfoSets, Point screenPoint,
			final ArrayList<WayPointInfoSet> waypointArrayList) {
		if (balloonLayout != null) {
			mapView.removeView(balloonLayout);
		}
		if (intersectionListRowView != null) {
			relativeLayout.removeView(intersectionListRowView);
		}
		if (listView != null) {
			relativeLayout.removeView(listView);
		}
		int routeSize = routeInfoSets.size();
		int waypointSize = waypointArrayList.size();
		if (routeSize > 0 || waypointSize > 0) {
			balloonLayout = new LinearLayout(getBaseContext());
			// fromPixels turns the touch point back into a geo point so the balloon is anchored to
			// that map position; bottom-center gravity places the balloon above it.
			MapView.LayoutParams mapParams = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, projection.fromPixels(screenPoint.x, screenPoint.y),
					Gravity.BOTTOM | Gravity.CENTER);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.balloon_overlay, balloonLayout);
			TextView title = (TextView) view.findViewById(R.id.balloon_item_title);
			// The two ints are added before string concatenation starts, so 2 routes and 1
			// waypoint give "3 " followed by the the_same_position text, not "21 ".
			title.setText(routeSize + waypointSize + " " + getResources().getString(R.string.the_same_position));
			ImageView img = (ImageView) view.findViewById(R.id.close_img_button);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					balloonLayout.setVisibility(View.GONE);
					mapView.removeView(balloonLayout);
				}
			});
			balloonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Waypoints go in first with listType 1, then routes with listType 0;
					// RouteListAdapter picks the row icon from that type.
					ArrayList<CombineList> combineLists = new ArrayList<CombineList>();
					for (WayPointInfoSet wayPointInfoSet : waypointArrayList) {
						CombineList list = new CombineList.Builder().listType(1)
								.saveDate(wayPointInfoSet.getSaveDate())
								.category(Integer.parseInt(wayPointInfoSet.getCategoryID()))
								.groupId(wayPointInfoSet.getGroupID()).title(wayPointInfoSet.getTitle())
								.build();
						combineLists.add(list);
					}
					for (RouteInfoSet routeInfoSet : routeInfoSets) {
						CombineList list = new CombineList.Builder().listType(0).saveDate(routeInfoSet.getSaveDate())
								.title(routeInfoSet.getTitle()).groupId(routeInfoSet.getGroupID())
								.distance(routeInfoSet.getDistance()).elapsedTime(routeInfoSet.getElapsedTime())
								.category(Integer.parseInt(routeInfoSet.getTypeID())).build();
						combineLists.add(list);
					}
					showRouteListView(combineLists);
				}
			});
			mapView.addView(balloonLayout, mapParams);
		}
		mapView.invalidate();
	}

	/**
	 * Shows the combined entries in a ListView pinned to the bottom of relativeLayout, replacing
	 * any earlier list. Tapping a row inflates intersection_list_row with that entry's title,
	 * distance and elapsed time and pins it to the top, replacing the previous detail row.
	 */
	protected void showRouteListView(final ArrayList<CombineList> combineLists) {
		if (listView != null) {
			relativeLayout.removeView(listView);
		}
		listView = new ListView(this);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		RouteListAdapter aa = new RouteListAdapter(this, R.layout.intersection_info_row, combineLists);
		listView.setPadding(10, 10, 10, 10);
		listView.setAdapter(aa);
		relativeLayout.addView(listView, param);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				if (intersectionListRowView != null) {
					relativeLayout.removeView(intersectionListRowView);
				}
				CombineList combineList = combineLists.get(position);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				intersectionListRowView = inflater.inflate(R.layout.intersection_list_row, null);
				TextView txtTitle = (TextView) intersectionListRowView.findViewById(R.id.listRowTxtTitle);
				TextView txtDistence = (TextView) intersectionListRowView
						.findViewById(R.id.listRowTxtDistence);
				TextView txtElapseTime = (TextView) intersectionListRowView
						.findViewById(R.id.listRowTxtElapsedTime);
				txtElapseTime.setText(combineList.getElapsedTime());
				txtDistence.setText(combineList.getDistance());
				txtTitle.setText(combineList.getTitle());
				relativeLayout.addView(intersectionListRowView, param);
			}
		});
	}

	/**
	 * Sends one GetRouteData_V1 request per route. Each successful reply is parsed into GeoPoints,
	 * gets section markers when an interval is set, and is stored under its RouteInfoSet. Routes
	 * appear one by one as their replies arrive, and a failed route is simply absent from
	 * routeMap.
	 */
	protected void getRoutePoints(Vector<RouteInfoSet> resultSet) {
		routeMap.clear();
		HikeRouteHandlerAsync routeHandlerAsync = new HikeRouteHandlerAsync();
		for (final RouteInfoSet routeInfoSet : resultSet) {
			routeHandlerAsync.GetRouteData_V1(routeInfoSet.getRouteID(), "10", timeStamp, checkSum,
					routeHandlerAsync.new GetRouteData_V1ResultHandler() {
						@Override
						protected void onResult(RouteInfoResultSet result) {
							super.onResult(result);
							if (result.getIsSuccess()) {
								ArrayList<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
								// Route data is "lat,lon" pairs separated by "|", which is escaped
								// because split takes a regular expression. Each degree value is
								// scaled to micro-degrees and truncated, e.g. "37.5,127.25"
								// becomes 37500000 and 127250000.
								String[] routePoint = result.getRouteData().split("\\|");
								for (String geoPoint : routePoint) {
									String[] point = geoPoint.split(",");
									int latitude = (int) (Double.parseDouble(point[0]) * 1E6);
									int longitude = (int) (Double.parseDouble(point[1]) * 1E6);
									GeoPoint geoPoint2 = new GeoPoint(latitude, longitude);
									geoPointList.add(geoPoint2);
								}
								if (sectionFlagInterval != 0) {
									checkSection(sectionFlagInterval, geoPointList);
								}
								routeMap.put(routeInfoSet, geoPointList);
								// postInvalidate may be called from any thread, so a redraw is
								// requested whatever thread delivers the reply.
								mapView.postInvalidate();
							}
						}

						@Override
						protected void onError(Exception ex) {
							super.onError(ex);
						}
					});
		}
		mapView.invalidate();
	}

	/**
	 * Walks the route keeping a running distance in metres. It drops a section marker on the first
	 * point where the total passes INTERVAL, then subtracts INTERVAL so the overshoot carries into
	 * the next section. With INTERVAL 100 and points 60 metres apart, the marker lands on the
	 * third point, where the total reaches 120, leaving 20; the fourth point brings it to 80. At
	 * most one marker is placed per point. Routes of two points or fewer get no markers.
	 */
	public void checkSection(int INTERVAL, ArrayList<GeoPoint> currentGeoPointList) {
		if (currentGeoPointList.size() > 2) {
			float logDistance = 0;
			Location currentlocation = new Location("");
			Location startLocation = new Location("");
			currentlocation.setLatitude(currentGeoPointList.get(0).getLatitudeE6() / 1E6);
			currentlocation.setLongitude(currentGeoPointList.get(0).getLongitudeE6() / 1E6);
			for (GeoPoint geoPoint : currentGeoPointList) {
				// On the first pass both locations are the first point, so 0 is added and
				// measuring starts from there.
				startLocation = currentlocation;
				currentlocation = new Location("");
				currentlocation.setLatitude(geoPoint.getLatitudeE6() / 1E6);
				currentlocation.setLongitude(geoPoint.getLongitudeE6() / 1E6);
				// The fraction of a metre of each step is kept in the float sum.
				logDistance += currentlocation.distanceTo(startLocation);
				if (INTERVAL < logDistance) {
					OverlayItem overlayitem = new OverlayItem(geoPoint, "", "");
					scetionMarkerItem.addOverlay(overlayitem);
					logDistance -= INTERVAL;
				}
			}
		}
	}

	/**
	 * Item list for waypoint icons. Every change to mOverlays is followed by populate(), which
	 * makes ItemizedOverlay re-read size() and createItem().
	 */
	public class WaypointOverlay extends ItemizedOverlay<OverlayItem> {
		ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

		public WaypointOverlay(Drawable defaultMarker) {
			// boundCenterBottom sets the drawable's bounds so its bottom center sits on the geo
			// point.
			super(boundCenterBottom(defaultMarker));
			// Called with no items yet so the overlay starts out populated but empty.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mOverlays.get(i);
		}

		public void addOverlay(OverlayItem overlay, int categoryId) {
			mOverlays.add(overlay);
			Drawable drawable = getResources().getDrawable(dataManager.getWaypointIcon(categoryId));
			// Each item replaces the default marker with its category icon, bounded the same way.
			overlay.setMarker(boundCenterBottom(drawable));
			populate();
		}

		@Override
		public int size() {
			return mOverlays.size();
		}

		public void clearOverlay() {
			// The focused index is reset first so focus does not refer to an item index that no
			// longer exists after the clear.
			setLastFocusedIndex(-1);
			mOverlays.clear();
			populate();
		}
	}

	/**
	 * Draws every route in routeMap as one red 5-pixel stroke with start and end pins, and turns a
	 * tap into a search for the routes and waypoints under the finger.
	 */
	class MyOverlay extends Overlay {
		private Path loadedPath;
		private Paint mPaint;
		private Rect rect;
		/**
		 * Reused for each projected point; after a route's loop it holds that route's last point,
		 * which is where the end pin goes.
		 */
		private Point pt = new Point();

		public MyOverlay() {
			loadedPath = new Path();
			mPaint = new Paint();
			mPaint.setColor(Color.RED);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(5);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e, MapView mapView) {
			// Taps are inspected only after waypoints have loaded, at least one route is in
			// routeMap and the ruler is off.
			if (wayPointInfoSets != null) {
				if ((routeMap.size() > 0)) {
					if (!isShowRuler) {
						switch (e.getAction()) {
						case MotionEvent.ACTION_UP:
							Point screenPoint = new Point((int) e.getX(), (int) e.getY());
							// The hit box is 30 by 30 pixels centered on the finger; a tap at
							// (100, 200) accepts x from 85 up to but not including 115, and y from
							// 185 up to but not including 215.
							rect = new Rect(screenPoint.x - 15, screenPoint.y - 15, screenPoint.x + 15,
									screenPoint.y + 15);
							Point pt = new Point();
							// 경로 받아 오기
							ArrayList<RouteInfoSet> routeInfoSets = new ArrayList<RouteInfoSet>();
							// A route counts once, at its first projected point inside the box;
							// its other points are not checked.
							for (RouteInfoSet routeInfoSet : routeMap.keySet()) {
								ArrayList<GeoPoint> geoPoints = routeMap.get(routeInfoSet);
								for (GeoPoint geoPoint : geoPoints) {
									projection.toPixels(geoPoint, pt);
									if (rect.contains(pt.x, pt.y)) {
										routeInfoSets.add(routeInfoSet);
										break;
									}
								}
							}
							// 모티 받아 오기
							ArrayList<WayPointInfoSet> waypointArrayList = new ArrayList<WayPointInfoSet>();
							Location cirLocation = new Location("");
							// Waypoint positions are parsed again from their strings rather than
							// read from waypointOverlay.
							for (WayPointInfoSet wayPointInfoSet : wayPointInfoSets) {
								cirLocation
										.setLatitude(Double.parseDouble(wayPointInfoSet.getLatitude()));
								cirLocation.setLongitude(Double.parseDouble(wayPointInfoSet.getLongitude()));
								GeoPoint geoPoint = MapPointConvetUtil
										.convertLocationToGeoPoint(cirLocation);
								projection.toPixels(geoPoint, pt);
								if (rect.contains(pt.x, pt.y)) {
									waypointArrayList.add(wayPointInfoSet);
								}
							}
							// 받아온것 보여줌
							showTouchRoute(routeInfoSets, screenPoint, waypointArrayList);
							break;
						}
					}
				}
			}
			// The super result is returned in every case, so the map keeps handling pans and zooms
			// after a tap is inspected.
			return super.onTouchEvent(e, mapView);
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			makePath(canvas);
		}

		/**
		 * The path is rebuilt on every draw because pixel positions change with each pan or zoom.
		 * Each route starts with moveTo at its first point, so separate routes are not joined, and
		 * all of them are stroked together by the single drawPath at the end.
		 */
		private void makePath(Canvas canvas) {
			if (routeMap.size() > 0) {
				Iterator<RouteInfoSet> keyValueIter = routeMap.keySet().iterator();
				loadedPath.reset();
				while (keyValueIter.hasNext()) {
					boolean firstPoint = true;
					RouteInfoSet routeInfoSet = keyValueIter.next();
					ArrayList<GeoPoint> geopointHashMap = routeMap.get(routeInfoSet);
					for (GeoPoint geopoint : geopointHashMap) {
						projection.toPixels(geopoint, pt);
						if (firstPoint) {
							firstPoint = false;
							loadedPath.moveTo(pt.x, pt.y);
							// The pin bitmap is drawn 32 pixels left of and 44 pixels above the
							// projected point.
							canvas.drawBitmap(startMarker, pt.x - 32, pt.y - 44, mPaint);
							continue;
						}
						else {
							loadedPath.lineTo(pt.x, pt.y);
						}
					}
					canvas.drawBitmap(endMarker, pt.x - 32, pt.y - 44, mPaint);
				}
				canvas.drawPath(loadedPath, mPaint);
			}
		}
	}

	/**
	 * Adapter for the combined list. Each row is inflated from the given layout once and then
	 * recycled, with an IntersectionInfoWrapper stored as the view tag so child views are not
	 * looked up again.
	 */
	class RouteListAdapter extends ArrayAdapter<CombineList> {
		public ArrayList<CombineList> zmidList;
		private int textViewResourceId;
		private LayoutInflater layoutInflater;
		private IntersectionInfoWrapper wrapper = null;

		public RouteListAdapter(Context context, int textViewResourceId,
				ArrayList<CombineList> combineLists) {
			super(context, textViewResourceId, combineLists);
			this.textViewResourceId = textViewResourceId;
			this.zmidList = combineLists;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View entitiesV = convertView;
			if (entitiesV == null) {
				entitiesV = layoutInflater.inflate(textViewResourceId, null);
				wrapper = new IntersectionInfoWrapper(entitiesV);
				entitiesV.setTag(wrapper);
			}
			else {
				wrapper = (IntersectionInfoWrapper) entitiesV.getTag();
			}
			CombineList combineList = zmidList.get(position);
			// listType 0 marks a route and gets one icon; any other type, which showTouchRoute
			// sets to 1 for waypoints, gets the other.
			if (combineList.getListType() == 0) {
				wrapper.getIntersectionImg().setImageResource(R.drawable.wp_icon_bus);
			}
			else {
				wrapper.getIntersectionImg().setImageResource(R.drawable.wp_icon_toilet);
			}
			// The save date string is turned into a long by LocationUtil and then formatted by
			// DateUtil.
			wrapper.getIntersectionSaveDate().setText(
					DateUtil.getDate1(LocationUtil.stringDateToLongType(combineList.getSaveDate())));
			wrapper.getIntersectionTitle().setText(combineList.getTitle());
			return entitiesV;
		}
	}

	@Override
	public void rulerDistance(float distance) {
		if (distance == 0) {
			mapTxtRulerDistance.setText("000.0");
			return;
		}
		String strDistance = mashupManager.getDistanceByUnit(distance / 1000);
		mapTxtRulerDistance.setText(strDistance);
	}

	/**
	 * Undo needs the point list reported by RulerValue; before any report only the redraw happens.
	 */
	public void onRulerUndo(View v) {
		if (rulerGeoPoints != null) {
			rulerValue.onRulerUndo(rulerGeoPoints);
		}
		mapView.invalidate();
	}

	public void onRulerReset(View v) {
		if (rulerGeoPoints != null) {
			rulerValue.resetRuler();
		}
		mapView.invalidate();
	}

	/**
	 * Turning the ruler on removes the balloon, list and detail row and sets isShowRuler so taps
	 * are left to the ruler. Turning it off also clears any measured points and hides the distance
	 * panel.
	 */
	public void onRuler(View v) {
		ToggleButton rulerToggleBtn = (ToggleButton) findViewById(R.id.mapBtnRuler);
		if (rulerToggleBtn.isChecked()) {
			rulerToggleBtn.setBackgroundResource(R.drawable.map_controliconruler_s);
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
			}
			isShowRuler = true;
		}
		else {
			rulerToggleBtn.setBackgroundResource(R.drawable.map_controliconruler_n);
			rulerValue.setRulerButtonChecked(false);
			isShowRuler = false;
			if (rulerGeoPoints != null) {
				rulerValue.resetRuler();
			}
			mapLinearRulerInfo.setVisibility(View.GONE);
		}
		mapView.invalidate();
	}

	@Override
	public void rulerGeoPointList(ArrayList<GeoPoint> geoPoints) {
		rulerGeoPoints = geoPoints;
	}

	/**
	 * Full-map mode hides the top button row while the toggle is checked.
	 */
	public void onFullMap(View v) {
		ToggleButton fullMapToggleBtn = (ToggleButton) findViewById(R.id.mapBtnFullMap);
		if (fullMapToggleBtn.isChecked()) {
			findViewById(R.id.mapLinearTopButtons).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.mapLinearTopButtons).setVisibility(View.VISIBLE);
		}
		mapView.invalidate();
	}

	/**
	 * Moves the map to the current fix when the toggle is checked; any exception thrown while
	 * animating, for example with no fix yet, is dropped and the map stays where it is.
	 */
	public void onMyLocation(View v) {
		currentLocationToggleBtn = (ToggleButton) findViewById(R.id.mapBtnMyLocation);
		if (currentLocationToggleBtn.isChecked()) {
			try {
				mapView.getController().animateTo(myLocationOverlay.getMyLocation());
			}
			catch (Exception e) {
			}
		}
	}

	@Override
	protected void onPause() {
		// Location updates stop on pause and start again in onResume.
		myLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		myLocationOverlay.disableMyLocation();
		super.onDestroy();
	}

	/**
	 * Markers are cleared here, and onResume clears them again and reloads routes with whatever
	 * interval is then saved in preferences.
	 */
	public void onMapSetting(View v) {
		scetionMarkerItem.clear();
		Intent intent = new Intent(this, WorkoutMapSetting.class);
		startActivityForResult(intent, 0);
	}
}
