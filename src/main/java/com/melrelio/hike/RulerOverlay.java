/*
 * Draws a dashed green line on a map through a list of geographic points, with one marker bitmap
 * at the first point and another at the last. setRulerGeoPoints stores the caller's list, and
 * every draw pass re-projects each point to screen pixels and rebuilds the path from scratch. A
 * single Point object is reused for every projection, and after the loop it still holds the last
 * point, which is where the end marker goes.
 */
package com.melrelio.hike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.melrelio.R;

import java.util.ArrayList;

public class RulerOverlay extends Overlay{

	private Bitmap endMarker;
	private Bitmap startMarker;
	private Path rulerPath;
	private Paint mPaint;
	/**
	 * Scratch point reused for every projection, so no Point is allocated per point per frame;
	 * after the loop it holds the last projected position.
	 */
	private Point pt;
	private ArrayList<GeoPoint> rulerGeoPointList;

	
	
	public RulerOverlay(Context c)
	{
		// The dash pattern is 10 px drawn and 5 px skipped, with a phase of 1.
		DashPathEffect dash = new DashPathEffect(new float[]{10,5},1);
		mPaint = new Paint();
		mPaint.setColor(Color.GREEN);
		mPaint.setPathEffect(dash);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);
		
		rulerPath = new Path();
		pt = new Point();
		// endMarker is drawn at the last point and startMarker at the first.
		endMarker = BitmapFactory.decodeResource(c.getResources(), R.drawable.marker);
		startMarker = BitmapFactory.decodeResource(c.getResources(), R.drawable.marker2);
	
	
	}
	
	public void setRulerGeoPoints(ArrayList<GeoPoint> geoPointList)
	{
		this.rulerGeoPointList = geoPointList;
	}
	public void clear()
	{
		
	}
	@Override 
	public void draw(Canvas canvas,MapView mapView,boolean shadow)
	{
		
		super.draw(canvas, mapView, shadow);
		
		// Without a list, nothing is drawn, not even an empty path.
		if(rulerGeoPointList ==null)
			return;
		if(rulerGeoPointList.size()==0) 
			rulerPath.reset();

		
		// The path is rebuilt on every draw because the pixel positions change whenever the map is
		// panned or zoomed.
		rulerPath.reset();
		Projection projection = mapView.getProjection();
		boolean isStart = true;
		for (GeoPoint geoPoint : rulerGeoPointList) 
		{
			
			projection.toPixels(geoPoint, pt);

			if (isStart) { // 시작점일 경우
				rulerPath.moveTo(pt.x, pt.y);
				isStart = false;
				// The marker's top-left corner is placed 15 px left of and 20 px above the point;
				// for example, a point at (100, 200) puts it at (85, 180).
				canvas.drawBitmap(startMarker, pt.x - 15, pt.y - 20, mPaint);
			} else {
				rulerPath.lineTo(pt.x, pt.y);
			}
		}

		// pt still holds the last projected point, so with a single point both markers land on the
		// same spot.
		if (!rulerGeoPointList.isEmpty())
			canvas.drawBitmap(endMarker , pt.x-15, pt.y-20,mPaint);
		canvas.drawPath(rulerPath, mPaint);
		
	}

	
	
	
}
