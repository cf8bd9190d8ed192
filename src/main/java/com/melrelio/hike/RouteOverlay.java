/*
 * Draws two routes on a map. A loaded route appears as a blue dashed line with start and end pins,
 * and the current route as a red solid line with only a start pin. Point lists come either from
 * DataManager by group id or directly from callers. Each draw call projects every point to screen
 * pixels and rebuilds both paths from scratch.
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
import com.melrelio.data.DataManager;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class RouteOverlay extends Overlay {

	private Paint mPaint;

	public ArrayList<GeoPoint> currentGeoPointList;
	private ArrayList<GeoPoint> LoadedGeoPointList;

	public Context context;

	private Paint loadedPaint;

	private Bitmap endMarker;
	private Bitmap etartMarker;
	private int center;
	private int height;
	private DataManager dataManager;
	private Path loadedPath;
	private Path path;

	/**
	 * Both pins are offset by half the end pin's width and height, which centres the pin bitmap on
	 * its point. The start pin reuses these same offsets.
	 */
	public RouteOverlay(Context context) {
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);

		// Dash pattern: 10 pixels drawn, then a 5 pixel gap, starting 1 pixel into the pattern.
		float[] interval = new float[] { 10, 5 };
		float phase = 1;

		DashPathEffect dashPath = new DashPathEffect(interval, phase);

		loadedPaint = new Paint();
		loadedPaint.setColor(Color.BLUE);
		loadedPaint.setPathEffect(dashPath);
		loadedPaint.setStyle(Paint.Style.STROKE);
		loadedPaint.setStrokeWidth(5);

		currentGeoPointList = new ArrayList<GeoPoint>();
		LoadedGeoPointList = new ArrayList<GeoPoint>();

		this.context = context;
		endMarker = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.map_pin_end);

		center = endMarker.getWidth() / 2;
		height = endMarker.getHeight() / 2;
		etartMarker = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.map_pin_start);

		dataManager = new DataManager(context);
		loadedPath = new Path();
		path = new Path();
	}

	/**
	 * Clearing first empties the previous list object itself, so a caller that passed it in
	 * through setGeoPointList sees it emptied. The list from DataManager then replaces it.
	 */
	public void loadCurrentRoute(ZMID loadedZmid) {
		currentGeoPointList.clear();
		currentGeoPointList = dataManager.loadRoutePoint(loadedZmid);
	}

	public void addGeoPoint(GeoPoint geoPoint) {
		currentGeoPointList.add(geoPoint);
	}

	public Paint getmPaint() {
		return mPaint;
	}

	public void setmPaint(Paint mPaint) {
		this.mPaint = mPaint;
	}

	public void setGeoPointList(ArrayList<GeoPoint> routeGeoPointList,
			ZMID routeGroupId) {
		this.currentGeoPointList = routeGeoPointList;
	}

	/**
	 * Same as for the current route: the earlier list, even one a caller passed in, is emptied
	 * before the new one is stored.
	 */
	public void setLoadedGeoPointList(ZMID routeGroupId) {
		LoadedGeoPointList.clear();
		LoadedGeoPointList = dataManager.loadRoutePoint(routeGroupId);
	}

	public void setLoadedGeoPointList(ArrayList<GeoPoint> serverGeoPointList) {
		LoadedGeoPointList.clear();
		LoadedGeoPointList = serverGeoPointList;
	}

	public void clearRouteGeoPointList() {
		path.reset();
		currentGeoPointList.clear();
	}

	public void clearLoadRouteGeoPointList() {
		loadedPath.reset();
		LoadedGeoPointList.clear();
	}

	/**
	 * Both paths are reset and rebuilt on every call because the projection changes with panning
	 * and zooming. After the loop, pt is left on the last loaded point, which places the end pin
	 * there.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		Projection projection = mapView.getProjection();

		// 저장된경로 그리기
		Point pt = null;
		if (!LoadedGeoPointList.isEmpty()) {
			loadedPath.reset();
			boolean isFirstPoint = true;
			for (GeoPoint gp : LoadedGeoPointList) {
				pt = new Point();

				projection.toPixels(gp, pt);
				if (isFirstPoint) {
					isFirstPoint = false;
					loadedPath.moveTo(pt.x, pt.y);
					canvas.drawBitmap(etartMarker, pt.x - center, pt.y - height,
							loadedPaint);
				} else {
					loadedPath.lineTo(pt.x, pt.y);
				}
			}
			canvas.drawPath(loadedPath, loadedPaint);
			canvas.drawBitmap(endMarker, pt.x - center, pt.y - height,
					loadedPaint);
		}

		// 새로만든경로 그리기
		if (currentGeoPointList.size() > 0) {

			// The current route gets only a start pin and its line, with no end pin.
			boolean isFirstPoint = true;
			path.reset();
			for (GeoPoint gp : currentGeoPointList) {
				pt = new Point();
				projection.toPixels(gp, pt);
				if (isFirstPoint) {
					isFirstPoint = false;
					path.moveTo(pt.x, pt.y);
					canvas.drawBitmap(etartMarker, pt.x - center, pt.y - height,
							mPaint);
				} else {
					path.lineTo(pt.x, pt.y);
				}
			}
			canvas.drawPath(path, mPaint);

		}
	}
}
