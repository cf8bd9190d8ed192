/*
 * Connects a distance ruler to a MapView. While the ruler button is on, a tap adds a point: the
 * touch must go down and up within the same 11-pixel square. The tap's screen point becomes a
 * GeoPoint and is appended to the shared point list. The list then goes to the overlay and the
 * callback, and the total distance is measured again. Undo drops the last point, and reset removes
 * the overlay and reports 0. The touch listener returns false, so the map still gets every event
 * for panning.
 */
package com.melrelio.mypage;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.hike.RulerOverlay;
import com.melrelio.util.MapPointConvetUtil;

import java.util.ArrayList;

/*
 * 루러와 맵뷰 연결
 * */
public class RulerValue {
	private Context context;
	private MapView mapView;
	private boolean isRulerChecked;
	private RulerOverlay rulerOverlay;
	private RulerInterface rulerInterface;
	private ArrayList<GeoPoint> rulerGeoPointList;

	public RulerValue(Context context,MapView mapView,RulerInterface rulerInterface){
		this.mapView = mapView;
		// touchListener is a field initializer, so it is already built when the constructor body
		// runs and registers it here.
		mapView.setOnTouchListener(touchListener);
		this.rulerInterface = rulerInterface;
		rulerGeoPointList = new ArrayList<GeoPoint>();
		rulerOverlay = new RulerOverlay(context);
		mapView.getOverlays().add(rulerOverlay);
		this.context = context;
	}
	
	/*
	 * 터치할때 리스너
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		private Rect rect;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(isRulerChecked){//루러버튼이 눌러져있을때만 이벤트처리
			// resetRuler nulls the overlay, so the first touch after a reset builds and attaches a
			// new one.
			if(rulerOverlay == null){//루러오버레이생성
				rulerOverlay = new RulerOverlay(RulerValue.this.context);
				mapView.getOverlays().add(rulerOverlay);
			}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					rect = new Rect((int)event.getX()-5, (int)event.getY()-5,
							(int)event.getX()+5,(int)event.getY()+5);
				break;
			case MotionEvent.ACTION_UP:
				// A release outside the 5-pixel box around the press is treated as a drag, so no
				// point is added.
				if(!rect.contains((int)event.getX(), (int)event.getY())){//터치지점을 벗어났을때 처리안함
					return false;
				}
				Point point = new Point((int) event.getX(),(int) event.getY());
				rulerGeoPointList.add(MapPointConvetUtil.convertScreenPointToGeoPoint(point, mapView));
				rulerOverlay.setRulerGeoPoints(rulerGeoPointList);
				rulerInterface.rulerGeoPointList(rulerGeoPointList);
				startMeasure(rulerGeoPointList);
				mapView.invalidate();//오버레이 다시그리기
				break;
			}
			}
			return false;
		}
	};
	
	/*
	 * 되돌리기
	 */
	public void onRulerUndo(ArrayList<GeoPoint> rulerGeoPoint){
		rulerGeoPointList = rulerGeoPoint;
		// Removes only while more than one point remains, so startMeasure always has a first
		// point.
		if(rulerGeoPointList.size()>1){
			rulerGeoPointList.remove(rulerGeoPointList.size()-1);
			startMeasure(rulerGeoPointList);
		}
	}
	
	/*
	 * 리셋하기
	 */
	public void resetRuler(){
		mapView.getOverlays().remove(rulerOverlay);
		rulerGeoPointList.clear();
		mapView.invalidate();
		rulerOverlay =null;
		rulerInterface.rulerDistance(0);
	}
	
	public void setRulerButtonChecked(boolean isRulerChecked){
		this.isRulerChecked = isRulerChecked;
	}
	/*
	 * 루러거리계산하기
	 */
	public void startMeasure(ArrayList<GeoPoint> geoPointlist) {
		Location prevPoint = new Location("");
		Location curLocation = new Location("");
		float distance = 0;
		// Seeding with the first point makes the first loop step measure that point against
		// itself, adding 0. For points A, B and C the total is 0 + A→B + B→C, in metres from
		// Location.distanceTo.
		curLocation = MapPointConvetUtil.convertGeoPointToLocation(geoPointlist.get(0));//포인트가 하나이면 거리가 0
		/*
		 * 받은 지점의 거리를 포인트로 거리계산하는 부분
		 */
		for(GeoPoint geoPoint:geoPointlist){
		    prevPoint = curLocation;
		    curLocation = MapPointConvetUtil.convertGeoPointToLocation(geoPoint);
		    distance = distance + curLocation.distanceTo(prevPoint);
		}
		rulerInterface.rulerDistance(distance);//계산된거리 보내기
	}

}
