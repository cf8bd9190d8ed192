/*
 * Draws the route being recorded, a ruler line with its measured length, and routes fetched from a
 * server, all on top of a Google or Naver map view, and reports what a touch lands on.
 * setProjection must run first: it picks the projection that every draw and touch uses to turn
 * stored geographic points into screen pixels, so the paths follow the map on each redraw. Route
 * data arrives through asynchronous SOAP callbacks, and waypoints come from a worker thread whose
 * result returns through the handler. Both feed the shared routeMap and waypointResultList, which
 * onDraw and onTouchEvent read, and results go out through ZMOverlayListener.
 */
package com.melrelio.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;
import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;
import com.melrelio.R;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.GCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class ZMOverlayView extends View {

	/**
	 * Chooses which of the two projections below every draw, touch and distance calculation uses;
	 * set only by setProjection.
	 */
	private boolean isGoogleMapViewe;		// 구글 맵 사용 여부
	private Projection googleMapProjection; // for google map
	private NMapProjection naverMapProjection;	 // for naver map	
	private MapView googleMapView;
	private NMapView naverMapView;

	private boolean isCanvasClear;		//	캔버스를 지운다.
	private boolean isRuler;				//	줄자 설정
	/**
	 * Last route list received by getCellInRoutes; while it is null the next list is treated as
	 * the first call and fetched whole.
	 */
	private Vector<RouteInfoSet> routeInfoGroup;	//	루트 정보 목록
	/**
	 * Guards getCells so only one waypoint worker thread runs at a time; the handler resets it
	 * when the thread posts its result.
	 */
	protected boolean isGetCells;	// 데이터를 가져오고 있는가?
	private int maxZoomLevel;	// 최대줌 레벨

	/**
	 * Point lists of server routes keyed by route; the key match in getCellInRoutes decides which
	 * routes are kept and which are fetched again.
	 */
	private HashMap<CombinationWorkout, ArrayList<GeoPoint>> routeMap = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();
	private NetworkManager networkManager;
	/**
	 * Scratch map filled while comparing a new route list with routeMap, then copied into routeMap
	 * and cleared.
	 */
	private HashMap<CombinationWorkout, ArrayList<GeoPoint>> overlapRoutId = new HashMap<CombinationWorkout, ArrayList<GeoPoint>>();		//	 중복된 경로의 아이디를 담아둔다.(차집합을 구함)
	private HashSet<CombinationWorkout> waypointResultList = new HashSet<CombinationWorkout>();			// 서버에서 받아온 waypoint list
	/**
	 * Guards getCellInRoutes against overlapping route-list requests; it is set back to true in
	 * both the result and the error callback.
	 */
	protected boolean isSecc = true;	// 데이터를 정상적으로 받아왔는가?
	private ArrayList<GeoPoint> routePointList = new ArrayList<GeoPoint>();		// 현재 경로를 그리기위한 좌표 Array

	private ZMOverlayListener zmOverlayListener;		// overlay listener
	private Bitmap rulerStartPoint;	//	시작 포인트 비트맵
	private Bitmap rulerEndPoint;	//	 종료 포이트 비트맵
	private Path rulerPath;				//	 줄자 경로를 그리기위한 패스
	private Paint rulerPaint;		//	 줄자
	private Paint currentPaint;	// 현재 경로

	/**
	 * 30 by 30 pixel square around the last touch, used for hit testing and drawn by onDraw in the
	 * blue stroke.
	 */
	private Rect rect;
	private Path currentPath;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so the
	 * waypoint set from the worker thread is applied and reported on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isGetCells = false;
			// A message without an object keeps the current waypoints; the guard flag is cleared
			// either way.
			if(msg.obj != null){
				waypointResultList = (HashSet<CombinationWorkout>) msg.obj;
				zmOverlayListener.onChangeWaypoint(waypointResultList);
			}
		}
	};

	private Paint mPaint = new Paint();
	private Path loadedPath;		//	간격이 넓은 서버에서 받아온 경로를 그리기위한 패스
	private ArrayList<ZMMapPoint> rulerPointList;	// 줄자 좌표 저장
	
	public ZMOverlayView(Context context, ZMOverlayListener zmOverlayListener) {
		super(context);

		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4f);
		loadedPath = new Path();

		rulerPointList = new ArrayList<ZMMapPoint>();

		DashPathEffect e = new DashPathEffect (new float[] { 10, 5}, 1);		//	점선설정
		rulerPaint = new Paint();
		rulerPaint.setColor(Color.GREEN);
		rulerPaint.setPathEffect(e);
		rulerPaint.setStyle(Paint.Style.STROKE);
		rulerPaint.setStrokeWidth(5f);
		rulerPath = new Path();

		currentPaint = new Paint();	
		currentPaint.setColor(Color.RED);
		currentPaint.setStyle(Paint.Style.STROKE);
		currentPaint.setStrokeWidth(4f);
		currentPath = new Path();

		rulerEndPoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_end);
		rulerStartPoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_start);

		setOnZMOverlayLintener(zmOverlayListener);		// 인터페이스 설정

		this.networkManager = new NetworkManager();
	}
	
	/**
	 * Must be called before any draw or touch with stored points, since the projections stay null
	 * until then. For Google the zoom ceiling comes from the map view; the Naver branch uses a
	 * fixed 14. getCells compares against this value.
	 */
	public void setProjection(ViewGroup mapView){
		this.waypointResultList.clear();
		if(MapView.class.isInstance(mapView)){
			this.googleMapView = (MapView)mapView;
			this.googleMapProjection = googleMapView.getProjection();
			isGoogleMapViewe = true;
			maxZoomLevel = googleMapView.getMaxZoomLevel();
		}else{
			naverMapView = (NMapView)mapView;
			maxZoomLevel = 14;
			naverMapProjection = naverMapView.getMapProjection();
			isGoogleMapViewe = false;
		}
	}

	public void AddRouetPoint(GeoPoint routePoint){
		routePointList.add(routePoint);
	}

	public void clearRoutePoint(){
		routePointList.clear();
		invalidate();
	}

	// 리스너를 설정한다.
	private void setOnZMOverlayLintener(ZMOverlayListener zmOverlayListener){
		this.zmOverlayListener = zmOverlayListener;
	}

	/**
	 * Draws the touch square, then the current route in red, the ruler in dashed green and the
	 * server routes in blue. Points are projected to pixels on every draw instead of being cached,
	 * so the lines stay on the map after panning or zooming.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		if(this.rect != null){
			canvas.drawRect(rect, mPaint);
		}		
		if(!routePointList.isEmpty()){			
			this.currentPath.reset();

			boolean isFirstZMMapPoint = true;
			Point weaveCirclePoint = new Point();
			for(GeoPoint geoPoint : routePointList){
				if(this.isGoogleMapViewe){
					googleMapProjection.toPixels(geoPoint, weaveCirclePoint);
				}else{
					naverMapProjection.toPixels(MapUitle.convertNGeoPoint(geoPoint), weaveCirclePoint);
				}

				// The first point starts the path with moveTo and each later point extends it with
				// lineTo, so A,B,C becomes one polyline A-B-C.
				if(isFirstZMMapPoint){
					isFirstZMMapPoint = false;
					this.currentPath.moveTo(weaveCirclePoint.x, weaveCirclePoint.y);
				}else{
					this.currentPath.lineTo(weaveCirclePoint.x, weaveCirclePoint.y);
				}
			}
			canvas.drawPath(this.currentPath, currentPaint);
		}

		if(!rulerPointList.isEmpty()){
			rulerPath.reset();

			boolean isFirstZMMapPoint = true;
			Point pixelPoint = new Point();
			for(ZMMapPoint zmMapPoint : rulerPointList){
				if(this.isGoogleMapViewe){
					googleMapProjection.toPixels(zmMapPoint.getGoogleGeoPoint(), pixelPoint);
				}else{
					naverMapProjection.toPixels(zmMapPoint.getNaverGeoPoint(), pixelPoint);
				}

				if(isFirstZMMapPoint){
					isFirstZMMapPoint = false;
					rulerPath.moveTo(pixelPoint.x, pixelPoint.y);						
					// The start pin is drawn with its top-left corner at the first ruler point.
					canvas.drawBitmap(rulerStartPoint, pixelPoint.x, pixelPoint.y, rulerPaint);						
				}else{
					rulerPath.lineTo(pixelPoint.x, pixelPoint.y);
				}
			}						
			// pixelPoint still holds the last projected point, so the end pin marks the final
			// ruler point; with one point both pins sit on the same spot.
			canvas.drawBitmap(rulerEndPoint, pixelPoint.x, pixelPoint.y, rulerPaint);
			canvas.drawPath(rulerPath, rulerPaint);
		}
		// 경로 그리기 시작
		if(!routeMap.isEmpty()){
				loadedPath.reset();
				Iterator<CombinationWorkout> keys = this.routeMap.keySet().iterator();
				Point pixelPoint = new Point();
				while(keys.hasNext()){
					CombinationWorkout key = keys.next();
					ArrayList<GeoPoint> routePointArray = this.routeMap.get(key);
					if(routePointArray != null){
						boolean isFirstZMMapPoint = true;
						for(GeoPoint geoPoint : routePointArray){
							if(this.isGoogleMapViewe){
								googleMapProjection.toPixels(geoPoint, pixelPoint);
							}else{
								naverMapProjection.toPixels(MapUitle.convertNGeoPoint(geoPoint), pixelPoint);
							}
							if(isFirstZMMapPoint){
								isFirstZMMapPoint = false;
								loadedPath.moveTo(pixelPoint.x, pixelPoint.y);
							}else{
								loadedPath.lineTo(pixelPoint.x, pixelPoint.y);
							}
						}
					}
				}
				canvas.drawPath(loadedPath, mPaint);
		}
	}

	/**
	 * Removes the last ruler point but always keeps the first one. Returns false when one or no
	 * point is left; for example, with three points it drops to two, redraws and reports the new
	 * total.
	 */
	public boolean removeRulerPoint(){
		boolean result = true;
		int count = rulerPointList.size();
		if(count > 1){
			rulerPointList.remove(rulerPointList.size() -1);
			invalidate();
			this.calculateDistance(rulerPointList);
		}else{
			result = false;
		}
		return result;
	}

	// 줄자 기능사용시 세팅
	public void setRuler (boolean isRuler) {
		this.isRuler = isRuler;
		this.isCanvasClear = false;
		rulerPointList.clear();	// 초기화
	}

	/**
	 * Collects every server route with at least one projected point inside the touch square, and
	 * every waypoint whose position falls inside it, and passes them with the touch position to
	 * the listener unless ruler mode is on.
	 */
	public boolean onTouchEvent(MotionEvent event){
		this.rect = new Rect((int)event.getX() -15, (int)event.getY() -15, (int)event.getX() +15, (int)event.getY() +15);
		Iterator<CombinationWorkout> keys = this.routeMap.keySet().iterator();
		Point pixelPoint = new Point();	
		ArrayList<CombinationWorkout> combinationWorkoutList = new ArrayList<CombinationWorkout>();
		while(keys.hasNext()){
			CombinationWorkout key = keys.next();
			ArrayList<GeoPoint> routePointArray = this.routeMap.get(key);
			for(GeoPoint geoPoint : routePointArray){
				if(this.isGoogleMapViewe){
					googleMapProjection.toPixels(geoPoint, pixelPoint);
				}else{
					naverMapProjection.toPixels(MapUitle.convertNGeoPoint(geoPoint), pixelPoint);
				}
				if(rect.contains(pixelPoint.x, pixelPoint.y)){				
					combinationWorkoutList.add(key);
					// break ensures a route is added only once, even when several of its points
					// fall in the square.
					break;
				}
			}
		}
		// waypoint 선별
		synchronized (waypointResultList) {
			if(!this.waypointResultList.isEmpty()){
				// Iterates over a copy of the waypoint set, because the handler can replace or the
				// worker path can refill the set while the scan runs.
				HashSet<CombinationWorkout> cloneResuletList = (HashSet<CombinationWorkout>) this.waypointResultList.clone();
				Iterator<CombinationWorkout> iterator = cloneResuletList.iterator();
				while(iterator.hasNext()){
					CombinationWorkout combinationWorkout = iterator.next();
					if(this.isGoogleMapViewe){
						// Google points take integer microdegrees, so 37.5 becomes 37500000.
						GeoPoint geoPoint = new GeoPoint((int)(combinationWorkout.getLat() * 1E6), (int)(combinationWorkout.getLon() * 1E6));
						googleMapProjection.toPixels(geoPoint, pixelPoint);
					}else{
						// NGeoPoint takes longitude first, then latitude.
						NGeoPoint nGeoPoint = new NGeoPoint(combinationWorkout.getLon(), combinationWorkout.getLat());
						naverMapProjection.toPixels(nGeoPoint, pixelPoint);
					}		

					if(rect.contains(pixelPoint.x, pixelPoint.y)){
						combinationWorkoutList.add(combinationWorkout);
					}
				}
			}
		}
		if(!isRuler){		// 줄자 모드가 아닐 때
			this.zmOverlayListener.onChangeCombinationList(combinationWorkoutList, new Point((int)event.getX(), (int)event.getY()));
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Each new point recomputes the total distance from scratch and redraws the ruler.
	 */
	public void addRulerPoint(ZMMapPoint zmMapPoint){
		rulerPointList.add(zmMapPoint);
		if(!rulerPointList.isEmpty()){
			this.calculateDistance(rulerPointList);
		}		
		invalidate();
	}

	/**
	 * Sums the lengths of consecutive segments. The first pass pairs point 0 with itself and adds
	 * 0, so for A,B,C the total is 0 + AB + BC. The list must hold at least one point because of
	 * get(0), which both callers ensure.
	 */
	private void calculateDistance(ArrayList<ZMMapPoint> rulerPointList){
		float distance = 0f;
		ZMMapPoint beforRulerPoint = rulerPointList.get(0);
		Iterator<ZMMapPoint> keys = rulerPointList.iterator();
		while(keys.hasNext()){
			ZMMapPoint currentRulerPoint = keys.next();
			if(this.isGoogleMapViewe){
				GeoPoint beforGeoPoint = beforRulerPoint.getGoogleGeoPoint();
				GeoPoint currentGeoPoint = currentRulerPoint.getGoogleGeoPoint();
				Location beforLocation = new Location("");
				Location currentLocation = new Location("");
				// Microdegrees are turned back into degrees for Location.distanceTo, which returns
				// meters.
				beforLocation.setLatitude(beforGeoPoint.getLatitudeE6() / 1E06);
				beforLocation.setLongitude(beforGeoPoint.getLongitudeE6() / 1E06);
				currentLocation.setLatitude(currentGeoPoint.getLatitudeE6() / 1E06);
				currentLocation.setLongitude(currentGeoPoint.getLongitudeE6() / 1E06);				
				distance += beforLocation.distanceTo(currentLocation);				
			}else{
				NGeoPoint beforNGeoPoint = beforRulerPoint.getNaverGeoPoint();
				NGeoPoint currentNGeoPoint = currentRulerPoint.getNaverGeoPoint();
				distance += NGeoPoint.getDistance(beforNGeoPoint, currentNGeoPoint);
			}
			beforRulerPoint = currentRulerPoint;
		}		
		this.zmOverlayListener.onChangeRulerDistance(distance);
	}

	// 서버에서 첫번째 경로의 좌표 데이터를 받아와(GetRouteData_V1) routeMap에 추가한다.
	// 남은 경로가 있으면 이어서 요청한다.
	public void getServerRoutePointData(final Vector<RouteInfoSet> routeInfoGroup, final int weaveLevel){				
		String timeStamp = SoapUtil.getTimeStamp();
		String checkSum = SoapUtil.getCheckSum();
		HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
		hikeRouteHandlerAsync.GetRouteData_V1(routeInfoGroup.get(0).getRouteID(), Integer.toString(weaveLevel), timeStamp, checkSum, hikeRouteHandlerAsync.new GetRouteData_V1ResultHandler(){
			@Override
			protected void onResult(RouteInfoResultSet aResult) {
				super.onResult(aResult);
				if(aResult.getIsSuccess()){					
					String routeDataPointString = aResult.getRouteData();
					ArrayList<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
					// Points are separated by '^' or '|' and each holds "lat,lon";
					// "37.5,127.0^37.6,127.1" yields two GeoPoints, (37500000,127000000) and
					// (37600000,127100000).
					String[] routeDataPointArray = routeDataPointString.replace("^", "|").split("\\|");
					GeoPoint beforPoint = null;
					for(int i = 0; i < routeDataPointArray.length; i++){
						String geoPointString = routeDataPointArray[i];
						String[] latLon = geoPointString.split(",");
						GeoPoint geoPoint = new GeoPoint((int)(Double.parseDouble(latLon[0]) * 1E6), (int)(Double.parseDouble(latLon[1]) * 1E6));
						geoPointList.add(geoPoint);
						beforPoint = geoPoint;
					}					
					if(routeInfoGroup.size() > 0){
						CombinationWorkout combinationWorkout = new CombinationWorkout.Builder()
						.title(routeInfoGroup.get(0).getTitle())
						.level(routeInfoGroup.get(0).getLevel())
						.serverGroupId(routeInfoGroup.get(0).getGroupID())
						.saveDate(LocationUtil.stringDateToLongType(routeInfoGroup.get(0).getSaveDate()))
						.workoutType(Integer.parseInt(routeInfoGroup.get(0).getTypeID()))
						.distance(Float.parseFloat(routeInfoGroup.get(0).getDistance()))
						.elapsedTime(Integer.parseInt(routeInfoGroup.get(0).getElapsedTime()))
						.userId(routeInfoGroup.get(0).getUserID()).build();
						routeMap.put(combinationWorkout, geoPointList);
						routeInfoGroup.remove(0);
						if(routeInfoGroup.size() > 0){
							getServerRoutePointData(routeInfoGroup, weaveLevel);
						}
					}
					// Redraw after each route, so routes appear as they arrive.
					invalidate();
				}else{
					System.out.println("getServerRoutePointData : "+aResult.getErrorMessage());
				}
			}
			protected void onError(Exception aError) {
				super.onError(aError);
				System.out.println("ex : "+aError);
			}
		});		
	}

	// 지도 영역 안의 루트 목록을 가져온다.
	// 이미 그려진 루트는 기존것을 계속 사용하고
	// 새로운 루트만 서버에서 받아와 추가해 준다
	public void getCellInRoutes(Rect mapBounds, final int level){		
		if(this.isSecc){
			this.isSecc = false;
			HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
			double latDiff = Math.abs(mapBounds.top - mapBounds.bottom) / 1E6;
			double lonDiff = Math.abs(mapBounds.left - mapBounds.right) / 1E6;		
			String scope;
			if(latDiff > lonDiff){
				scope = Double.toString(latDiff * 0.4);		// 0.4 => threthold
			}else{
				scope = Double.toString(lonDiff * 0.4);
			}
			hikeRouteHandlerAsync.GetRouteListFromScope_V1(Double.toString(mapBounds.top / 1E6), Double.toString(mapBounds.left / 1E6), Double.toString(mapBounds.bottom / 1E6), Double.toString(mapBounds.right / 1E6), scope, "", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeRouteHandlerAsync.new GetRouteListFromScope_V1ResultHandler(){
				@Override
				protected void onResult(RouteListResultSet result) {
					super.onResult(result);
					if(result.getIsSuccess()){
						if(Integer.parseInt(result.getRowCount()) > 0){
							if(routeInfoGroup != null){
								Vector<RouteInfoSet> resultSet = result.getResultSet();
								// Iterates over a copy because matching entries are removed from
								// resultSet inside the loop; removing from the vector being
								// iterated would throw ConcurrentModificationException.
								Vector<RouteInfoSet> cloneRouteInfoGroup = (Vector<RouteInfoSet>)resultSet.clone();
								Iterator<RouteInfoSet> keys = cloneRouteInfoGroup.iterator();
								while(keys.hasNext()){
									RouteInfoSet routeInfoSet = keys.next();
									CombinationWorkout combinationWorkout = new CombinationWorkout.Builder()
									.title(routeInfoSet.getTitle())
									.level(routeInfoSet.getLevel())
									.serverGroupId(routeInfoSet.getGroupID())
									.saveDate(LocationUtil.stringDateToLongType(routeInfoSet.getSaveDate()))
									.workoutType(Integer.parseInt(routeInfoSet.getTypeID()))
									.distance(Float.parseFloat(routeInfoSet.getDistance()))
									.elapsedTime(Integer.parseInt(routeInfoSet.getElapsedTime()))
									.userId(routeInfoSet.getUserID()).build();
									
									if(routeMap.containsKey(combinationWorkout)){
										resultSet.remove(routeInfoSet);	// 기존에 그려진 정보는 서버에서 받아온 로컬 디비리스트에서 삭제해 준다.
										overlapRoutId.put(combinationWorkout, routeMap.get(combinationWorkout));//	 중복된 정보는 overlapRoutId 에 담아둔다.
									}
								}
								// routeMap keeps only routes present in both the old map and the
								// new list. With routeMap {A,B} and a new list {B,C}, B keeps its
								// points, A is dropped and only C is fetched.
								routeMap  = (HashMap<CombinationWorkout, ArrayList<GeoPoint>>) overlapRoutId.clone();	// 중복된 데이터를 clone해서 다시 방아둔다.
								overlapRoutId.clear();
								if(!resultSet.isEmpty()){
									getServerRoutePointData(resultSet, level);	//여기서 추가된 (중복되지 않은) 리스트만 서버를 거치도록 한다.
								}else{
									invalidate();
								}
							}else{
								getServerRoutePointData(result.getResultSet(), level);	//	첫 호출
							}
							// The list is stored after the fetch starts, and
							// getServerRoutePointData removes entries from this same vector as
							// routes load.
							routeInfoGroup = result.getResultSet();	// route group 저장
						}
					}else{
						isSecc = true;
						System.out.println("getErrorMessage : "+result.getErrorMessage());
					}	
					// Set back in every result path so the next map move can request again.
					isSecc = true;
				}						
				@Override
				protected void onError(Exception anError) {
					isSecc = true;
					System.out.println("err isSecc : "+isSecc);
					super.onError(anError);
				}
			});
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	// 두점의 각도 구하기
	private double getAngle(int startX, int startY, int endX, int endY) {
		int dx = endX - startX;
		int dy = endY - startY;
		double rad = Math.atan2(dx, dy);
		double degree = (rad * 180) / Math.PI;
		return degree;
	}

	// 두점 사이의 거리 구하기
	private double getDist(int startX, int startY, int endX, int endY) {
		int dx = endX - startX;
		int dy = endY - startY;
		double res = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		return res;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// waypoint data를 받아온다.
	public void getCells(Rect mapBounds, final int currentZoomLevel){
		// waypoint 초기화
		waypointResultList.clear();
//		이렇게 새로 복제하지 않으면 원본에 영향을 끼친다..
		final HashSet<CombinationWorkout> cloneResuletList = (HashSet<CombinationWorkout>) this.waypointResultList.clone();
		final ArrayList<GCell> cellList = ZMGeometry.BestCellList(mapBounds.left / 1E6, mapBounds.top / 1E6, mapBounds.right / 1E6, mapBounds.bottom / 1E6);
		String lod = "true";
		if(this.maxZoomLevel == currentZoomLevel){
			lod = "false";
		}
		if(!isGetCells){
			isGetCells = true;
			final String finalLod = lod;
			Thread thread = new Thread(new Runnable() {
				public void run() {					
					Iterator<GCell> keys = cellList.iterator();
					while(keys.hasNext()){
						GCell gCell = keys.next();
						WayPointListResultSet wayPointListResultSet = networkManager.gethWayPointListFromCellID_V1(finalLod, gCell);
						if(Integer.parseInt(wayPointListResultSet.getRowCount()) < 30){
							Vector<WayPointInfoSet> wayPointInfoSets = wayPointListResultSet.getResultSet();
							Iterator<WayPointInfoSet> items = wayPointInfoSets.iterator();
							while(items.hasNext()){
								WayPointInfoSet wayPointInfoSet = items.next();
								double latitude = Double.parseDouble(wayPointInfoSet.getLatitude());
								double longitude = Double.parseDouble(wayPointInfoSet.getLongitude());
								int waypintType = Integer.parseInt(wayPointInfoSet.getCategoryID());						
								CombinationWorkout combinationWorkout = new CombinationWorkout.Builder()
								.address(wayPointInfoSet.getAddressTag())
								.level(wayPointInfoSet.getLevel())
								.lat(latitude)
								.lon(longitude)
								.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
								.serverGroupId(wayPointInfoSet.getGroupID())
								.serverWaypointId(wayPointInfoSet.getWayPointID())
								.waypointCount(wayPointListResultSet.getRowCount())
								.title(wayPointInfoSet.getTitle())
								.userId(wayPointInfoSet.getUserID())
								.waypointType(waypintType)
								.workoutType(0).build();
								cloneResuletList.add(combinationWorkout);
							}

						}else{
							ArrayList<GCell> subCellList = ZMGeometry.get_child(gCell);
							if(!subCellList.isEmpty()){
								Iterator<GCell> currentKeys = subCellList.iterator();
								while(currentKeys.hasNext()){
									WayPointListResultSet currentWayPointListResultSet = networkManager.gethWayPointListFromCellID_V1(finalLod, currentKeys.next());
									Vector<WayPointInfoSet> wayPointInfoSets = currentWayPointListResultSet.getResultSet();
									Iterator<WayPointInfoSet> items = wayPointInfoSets.iterator();
									while(items.hasNext()){
										WayPointInfoSet wayPointInfoSet = items.next();
										double latitude = Double.parseDouble(wayPointInfoSet.getLatitude());
										double longitude = Double.parseDouble(wayPointInfoSet.getLongitude());
										int waypintType = Integer.parseInt(wayPointInfoSet.getCategoryID());
										CombinationWorkout combinationWorkout = new CombinationWorkout.Builder()
										.address(wayPointInfoSet.getAddressTag())
										.level(wayPointInfoSet.getLevel())
										.lat(latitude)
										.lon(longitude)
										.saveDate(LocationUtil.stringDateToLongType(wayPointInfoSet.getSaveDate()))
										.serverGroupId(wayPointInfoSet.getGroupID())
										.serverWaypointId(wayPointInfoSet.getWayPointID())
										.waypointCount(currentWayPointListResultSet.getRowCount())
										.title(wayPointInfoSet.getTitle())
										.userId(wayPointInfoSet.getUserID())
										.waypointType(waypintType)
										.workoutType(0).build();
										cloneResuletList.add(combinationWorkout);
									}
								}
							}
						}
					}
					// Results go back through the handler instead of being set here, so the shared
					// set and the listener are touched only on the handler's thread.
					Message message = new Message();
					message.obj = cloneResuletList;
					handler.sendMessage(message);
				}
			});
			thread.start();
		}
	}
	/**
	 * Empties the ruler and redraws, so the line and both pins disappear.
	 */
	public void clearRulerPointList() {
		rulerPointList.clear();
		isCanvasClear = false;
		invalidate();
	}

	// inner interface
	public interface OnSelectedRouteListener{
		public void onSelectRoute();
	}
}
