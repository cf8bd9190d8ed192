/*
 * Draws every route in its id-keyed map as a blue five-pixel line with a start pin on its first
 * point and an end pin on its last, and turns a touch-down into route hits. A hit is any route
 * with a projected point inside a 20-pixel box around the touch. Each hit route is reported once
 * through rout_touch, then the whole hit list goes to routeTouch. Both draw and touch skip route
 * work while the map from setGeoPointList is null.
 */
package com.melrelio.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.melrelio.R;
import com.melrelio.map.ZMLRouteButton;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MapOverlay extends Overlay{
	
	private Paint mPaint = new Paint();
	private Path path;
	private HashMap<Integer, ArrayList<GeoPoint>> routeGeoPointList;
	private ZMLRouteButton zmlRouteButton;
	private ArrayList<GeoPoint> geoPointList;
	private Rect rect ;
	private Bitmap endMarker ;
	private Bitmap startMarker;
	private int center;
	private int height;
	private Iterator<Integer> iterator;
	
	public MapOverlay(final ZMLRouteButton button, Context context) {
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);
		zmlRouteButton = button;
		endMarker = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_end);
		// Half the end pin's width and height, used to centre both pins on the point, so a 40×60
		// pin is drawn from x−20, y−30. The start pin reuses these offsets, so it is centred only
		// if it has the same size.
		center = endMarker.getWidth()/2;
		height = endMarker.getHeight()/2;
		startMarker = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_start);
	}
	
	public void setGeoPointList(HashMap<Integer, ArrayList<GeoPoint>> geoPointList){
		this.routeGeoPointList = geoPointList;
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			Point currPoint = new Point((int) event.getX(), (int)event.getY());
			// Example: a touch at (100, 200) gives the box (90, 190)–(110, 210); Rect.contains
			// excludes the right and bottom edges, so a point at x 110 misses.
			rect = new Rect(currPoint.x-10, currPoint.y-10, currPoint.x+10, currPoint.y+10);
			
			if(routeGeoPointList != null){
				Projection projection = mapView.getProjection();
				// HashMap key order is unspecified, so routes are tested and drawn in no set
				// order.
				iterator = routeGeoPointList.keySet().iterator();
				ArrayList<ZMID> routeList = new ArrayList<ZMID>();
				while(iterator.hasNext()){
					int key = iterator.next().intValue();
					geoPointList = routeGeoPointList.get(key);
					Point curr = null;
					for(GeoPoint point : geoPointList){
						curr = new Point();
						projection.toPixels(point, curr);
						if(rect.contains(curr.x, curr.y)){ 
							zmlRouteButton.rout_touch(new ZMID(key), "xml load", null);
							routeList.add(new ZMID(key));
							// Stops at the first point inside the box, so a route is reported at
							// most once per touch.
							break;
						}
						mPaint.setColor(Color.BLUE);
						
					}
				}
				// Called on every touch-down while routes are set, even when the hit list is
				// empty.
				zmlRouteButton.routeTouch(routeList, currPoint);
			}
		
		} 			

		return super.onTouchEvent(event, mapView);
	}
	
	public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow){
		super.draw(canvas, mapView, shadow);
		Projection projection = mapView.getProjection();
		
		if(routeGeoPointList != null){
			iterator = routeGeoPointList.keySet().iterator();
			 
			path = new Path();
			while(iterator.hasNext()){
				path.reset();
				int key = iterator.next().intValue();
				geoPointList = routeGeoPointList.get(key);
				
				Point point = new Point();
				boolean isStart = true;
				for(GeoPoint geoPoint : geoPointList){
					point = new Point();
					projection.toPixels(geoPoint, point);
					if(isStart){
						isStart = false;
						path.moveTo(point.x, point.y);
						canvas.drawBitmap(startMarker, point.x - center, point.y - height, mPaint);
					} else {
						path.lineTo(point.x, point.y);
					}
				}
				canvas.drawBitmap(endMarker, point.x - center, point.y - height, mPaint);
				// each route's line is drawn before the path is reset for the next one
				canvas.drawPath(path, mPaint);
			}
		}
	}
}
