package com.melrelio.mashupmanager;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.GoogleMapControlActivity;
import com.melrelio.data.DataManager;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

/**
 * class name : ZMFullMapView
 * function : 지도 상에 waypoint를 전부 보여주는 맵뷰 생성을 위한 Activity
 *            내 지도, 등산로 정보, 플리마켓의 등 여러가지 장소의 waypoint를 전체 맵뷰에서 
 *            보여주기 위해서 만든 Activity이다.
 */
public class ZMFullMapView extends GoogleMapControlActivity {
	
	/* 1. 각종 멤버 변수 생성 */
	//1) Linearlayout
	private LinearLayout fullMapLayout;

	private MashupManager mashupManager;
	private DataManager dataManager;
	
	/* 2. overrided methods */
	/*
	 * Overrided Method name : onCreate
	 * parameter : Bundle savedInstanceState
	 * function : 화면을 처음 만들때 반드시 실행해야할 코드들을 구현
	 * 
	 * 1, layout 관련 동작 구현
	 * 2, 각종 manager 초기화
	 * 3, 경로 또는 waypoint를 지도에 표시
	 * 
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullmap_view);
		
		//1. layout 관련 구현 부분
		//1) 화면 설정 부분
		fullMapLayout = (LinearLayout) findViewById(R.id.fullmap_layout);
		fullMapLayout.addView(get_view());
		
		//2. 각종 manager 초기화
		mashupManager = new MashupManager(this);
		dataManager = new DataManager(this);
		
		//3. 지도상에 데이타 파일을 가지고 화면에 집어 넣는 부분
		//1) 도보 경로 부분
		//2) waypoint 부분
		
		if(getIntent().getBooleanExtra("route_server", false)) {
			displayServerRoute();
		} else if(getIntent().getBooleanExtra("route_local", false)) {
			displayLocalRoute();
		} else {
			displayWaypoint();
		}
	}
	
	private void displayLocalRoute() {
		// Defaults to group 0 when the extra is missing.
		ZMID zmid = new ZMID(getIntent().getIntExtra("localGroupId", 0));
		
		ArrayList<GeoPoint> geoList = dataManager.loadRoutePoint(zmid);
		add_route(zmid, geoList, "");
		
		ArrayList<Waypoint> wayList = dataManager.selectWaypointInfo(zmid);
		for(Waypoint waypoint: wayList) {
			
			int icon = dataManager.getWaypointIcon(waypoint.getCategoryId());
			
			// The provider name is unused. Only the coordinates matter for the marker.
			Location location = new Location("");
			location.setLatitude(waypoint.getLatitude());
			location.setLongitude(waypoint.getLongitude());
			
			add_marker(0, "", getResources().getDrawable(icon), null, waypoint.getCategoryId(), location, "", zmlMarkerButton);
		}
	}
	
	private void displayServerRoute() {
		String routeData = getIntent().getStringExtra("routeData");
		// Expects "lat,lng|lat,lng|...". split takes a regex, so "|" must be escaped. A missing
		// routeData extra throws a NullPointerException.
		String[] route = routeData.split("\\|");
		ArrayList<GeoPoint> routeGeo = new ArrayList<GeoPoint>();
		
		for(String point: route ) {
			String[] str = point.split(",");
			
			// GeoPoint works in microdegrees. For example, "37.5,127.0" becomes 37500000 and
			// 127000000. The int cast truncates toward zero. A point without a comma throws
			// ArrayIndexOutOfBoundsException.
			int lat = (int) (Double.parseDouble(str[0])*1E6);
			int lng = (int) (Double.parseDouble(str[1])*1E6);
			
			GeoPoint geoPoint = new GeoPoint(lat, lng);
			
			routeGeo.add(geoPoint);
		}
		
		// The same groupId keys both the drawn route and the waypoint request.
		add_route(new ZMID(getIntent().getStringExtra("groupId")), routeGeo, "");
		getWaypointInfo(getIntent().getStringExtra("groupId"));
	}
	
	private void displayWaypoint() {
		Location location = (Location)getIntent().getParcelableExtra("location");
		// Without the extras, categoryId is 0 and location is null.
		int categoryId = getIntent().getIntExtra("categoryId", 0);
		
		int icon = dataManager.getWaypointIcon(categoryId);
		
		add_marker(0, "", getResources().getDrawable(icon), null, categoryId, location, "", zmlMarkerButton);
	}
	
	/*
	 * Method name : getWaypointInfo
	 * parameter : 항목의 id 값
	 * return type : (void)
	 * function : 항목의 waypoint 값을 불러 오도록 한다.
	 * 
	 * 0. 자료를 서버에서 가져올 시 사용 됨.
	 */
	private void getWaypointInfo(String groupId) {
		HikeWayPointHandlerAsync wayPointHandlerAsync = new HikeWayPointHandlerAsync();
		// The route is drawn immediately, and waypoint markers are added later when the
		// asynchronous result arrives.
		wayPointHandlerAsync.GetWayPointListFromGroupID_V1(groupId, 
				                                           SoapUtil.getTimeStamp(), 
				                                           SoapUtil.getCheckSum(), 
				                                           wayPointHandlerAsync.new GetWayPointListFromGroupID_V1ResultHandler() {
				                                           
			@Override
			protected void onResult(WayPointListResultSet result) {
				super.onResult(result);

				if(result.getIsSuccess()) {
					java.util.Vector<WayPointInfoSet> resultSet = result.getResultSet();
					
					for(WayPointInfoSet resultTmp : resultSet) {
						
						Location location = new Location("");
						// The server sends coordinates and category as strings. A malformed value
						// throws inside this callback.
						location.setLatitude(Double.parseDouble(resultTmp.getLatitude()));
						location.setLongitude(Double.parseDouble(resultTmp.getLongitude()));

						// Passes no drawable, unlike the local markers, which supply an icon from
						// getWaypointIcon.
						add_marker(0, resultTmp.getWayPointID(), null, null, Integer.parseInt(resultTmp.getCategoryID()), location, resultTmp.getTitle(), null);
					}
					
				} else {
					mashupManager.showAlertDialog(ZMFullMapView.this, result.getErrorMessage(), false);
				}
			}
			
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
				// Errors are only printed, and no dialog is shown.
				System.out.println(ex.getMessage());
			}

		});
	}
	
	/* 3. 내부 method 정의 부분 */
	public void onBack(View v) {
		//1. 화면 종료
		finish();
	}
}
