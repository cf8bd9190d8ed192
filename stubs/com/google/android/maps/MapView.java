/*
 * Stands in for the Google Maps Android API v1 library (com.google.android.maps), which cannot be
 * had any more. The map renderer is replaced by a plain view: it draws a plain background and
 * then its overlays, keeps a centre and a zoom level with a Web-Mercator projection (the equator
 * is 256 px long at zoom 1 and doubles at each level), pans under the finger and places child
 * views at points or pixels.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	/** Web-Mercator cuts the world off at this latitude. */
	private static final double MAX_LATITUDE = 85.05112878;
	private static final int MAP_COLOR = Color.rgb(0xEE, 0xEA, 0xD8);
	private static final int SATELLITE_COLOR = Color.rgb(0x6B, 0x7F, 0x5A);

	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new MercatorProjection();
	private int touchSlop;

	private volatile GeoPoint center = new GeoPoint(0, 0);
	private volatile int zoom = MIN_ZOOM;
	private boolean satellite;
	/** A zoomToSpan that waits for the view to get a size: {latSpanE6, lonSpanE6}. */
	private volatile int[] pendingSpan;

	private boolean tracking;
	private boolean panning;
	private float downX;
	private float downY;
	private GeoPoint downCenter;

	private final Runnable relayout = new Runnable() {
		public void run() {
			requestLayout();
			invalidate();
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapView(Context context, String apiKey) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	/** Drawn in list order; touches go to them in reverse order. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Always the same object; it works from the size, centre and zoom at the time of each call. */
	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	/** Microdegrees from the top edge to the bottom edge of the view. */
	public int getLatitudeSpan() {
		return latitudeSpan(zoom);
	}

	/** Microdegrees from the left edge to the right edge of the view. */
	public int getLongitudeSpan() {
		return longitudeSpan(zoom);
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	void setCenter(GeoPoint point) {
		center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapMoved();
	}

	int setZoom(int level) {
		int clamped = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		zoom = clamped;
		mapMoved();
		return clamped;
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingSpan = new int[] { latSpanE6, lonSpanE6 };
			return;
		}
		int level = MAX_ZOOM;
		while (level > MIN_ZOOM && (latitudeSpan(level) < Math.abs(latSpanE6) || longitudeSpan(level) < Math.abs(lonSpanE6))) {
			level--;
		}
		setZoom(level);
	}

	void stopPanning() {
		tracking = false;
		panning = false;
	}

	/** Children placed at points move with the map; the controller may be called off the UI thread. */
	private void mapMoved() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			relayout.run();
		} else {
			post(relayout);
		}
	}

	private int latitudeSpan(int level) {
		double size = worldSize(level);
		double y = worldY(center.getLatitudeE6(), size);
		int top = fromWorld(0, y - getHeight() / 2.0, size).getLatitudeE6();
		int bottom = fromWorld(0, y + getHeight() / 2.0, size).getLatitudeE6();
		return top - bottom;
	}

	private int longitudeSpan(int level) {
		return (int) Math.round(Math.min(360E6, getWidth() * 360E6 / worldSize(level)));
	}

	private static double worldSize(int level) {
		return 256.0 * (1 << (level - 1));
	}

	private static double worldX(int longitudeE6, double size) {
		return (longitudeE6 / 1E6 + 180.0) / 360.0 * size;
	}

	private static double worldY(int latitudeE6, double size) {
		double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitudeE6 / 1E6));
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}

	private static GeoPoint fromWorld(double x, double y, double size) {
		double longitude = x / size * 360.0 - 180.0;
		longitude -= 360.0 * Math.floor((longitude + 180.0) / 360.0);
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	private class MercatorProjection implements Projection {
		public Point toPixels(GeoPoint in, Point out) {
			GeoPoint c = center;
			double size = worldSize(zoom);
			double dx = worldX(in.getLongitudeE6(), size) - worldX(c.getLongitudeE6(), size);
			// The nearer way round the world.
			if (dx > size / 2) {
				dx -= size;
			} else if (dx < -size / 2) {
				dx += size;
			}
			double dy = worldY(in.getLatitudeE6(), size) - worldY(c.getLatitudeE6(), size);
			if (out == null) {
				out = new Point();
			}
			out.set((int) Math.round(getWidth() / 2.0 + dx), (int) Math.round(getHeight() / 2.0 + dy));
			return out;
		}

		public GeoPoint fromPixels(int x, int y) {
			GeoPoint c = center;
			double size = worldSize(zoom);
			return fromWorld(worldX(c.getLongitudeE6(), size) + x - getWidth() / 2.0,
					worldY(c.getLatitudeE6(), size) + y - getHeight() / 2.0, size);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int[] span = pendingSpan;
		if (span != null && w > 0 && h > 0) {
			pendingSpan = null;
			zoomToSpan(span[0], span[1]);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		computeScroll();
		canvas.drawColor(satellite ? SATELLITE_COLOR : MAP_COLOR);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	/** The capture of the map; drawn afresh when the view cannot build its cache (no size yet). */
	@Override
	public Bitmap getDrawingCache(boolean autoScale) {
		Bitmap cache = super.getDrawingCache(autoScale);
		if (cache == null && isDrawingCacheEnabled()) {
			cache = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			draw(new Canvas(cache));
		}
		return cache;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Overlay[] list = overlays.toArray(new Overlay[0]);
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].onTouchEvent(event, this)) {
				return true;
			}
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = true;
			panning = false;
			downX = event.getX();
			downY = event.getY();
			downCenter = center;
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
				float dx = event.getX() - downX;
				float dy = event.getY() - downY;
				if (!panning && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
					panning = true;
				}
				if (panning) {
					double size = worldSize(zoom);
					setCenter(fromWorld(worldX(downCenter.getLongitudeE6(), size) - dx,
							worldY(downCenter.getLatitudeE6(), size) - dy, size));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tracking && !panning) {
				GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
				for (int i = list.length - 1; i >= 0; i--) {
					if (list[i].onTap(p, this)) {
						break;
					}
				}
			}
			stopPanning();
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			stopPanning();
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point at = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.mode == LayoutParams.MODE_MAP) {
				projection.toPixels(lp.point, at);
			} else {
				at.set(lp.x, lp.y);
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int left = at.x;
			int top = at.y;
			switch (lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				left -= w / 2;
				break;
			case Gravity.RIGHT:
				left -= w;
				break;
			}
			switch (lp.alignment & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				top -= h / 2;
				break;
			case Gravity.BOTTOM:
				top -= h;
				break;
			}
			child.layout(left, top, left + w, top + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, LayoutParams.TOP_LEFT);
	}

	/**
	 * Places a child either at a point of the map (it moves with the map) or at pixels of the view;
	 * the alignment (Gravity flags) says which part of the child sits there.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		static final int MODE_MAP = 0;
		static final int MODE_VIEW = 1;
		static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		final int mode;
		final GeoPoint point;
		final int x;
		final int y;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.mode = MODE_MAP;
			this.point = point;
			this.x = 0;
			this.y = 0;
			this.alignment = alignment;
		}

		public LayoutParams(int width, int height, int x, int y, int alignment) {
			super(width, height);
			this.mode = MODE_VIEW;
			this.point = null;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}

		LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			this.mode = MODE_VIEW;
			this.point = null;
			this.x = 0;
			this.y = 0;
			this.alignment = TOP_LEFT;
		}
	}
}
