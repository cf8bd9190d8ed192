/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had. The map
 * renderer is replaced by a plain view: it draws a plain background and then its overlays, keeps a
 * centre and a zoom level (1..14) with a Web-Mercator projection, pans under the finger, places
 * child views at points of the map and reports changes and touches to its listeners on the UI
 * thread. It needs no API key and no network.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.nhn.android.maps.maplib.NGeoPoint;
import com.nhn.android.maps.nmapmodel.NMapError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NMapView extends ViewGroup {
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 14;
	private static final int MAP_COLOR = Color.rgb(0xF1, 0xEE, 0xE4);

	public interface OnMapStateChangeListener {
		/** The map is ready; the error is null when it started. */
		void onMapInitHandler(NMapView mapView, NMapError error);

		/** The map has come to rest at a new centre. */
		void onMapCenterChange(NMapView mapView, NGeoPoint center);

		/** The centre moves (while the map is dragged). */
		void onMapCenterChangeFine(NMapView mapView);

		void onZoomLevelChange(NMapView mapView, int level);

		void onAnimationStateChange(NMapView mapView, int animType, int animState);
	}

	public interface OnMapViewTouchEventListener {
		void onTouchDown(NMapView mapView, MotionEvent event);

		void onScroll(NMapView mapView, MotionEvent downEvent, MotionEvent moveEvent);

		void onSingleTapUp(NMapView mapView, MotionEvent event);

		void onLongPress(NMapView mapView, MotionEvent event);

		void onLongPressCanceled(NMapView mapView);
	}

	private final List<NMapOverlay> overlays = new CopyOnWriteArrayList<NMapOverlay>();
	private final NMapController controller = new NMapController(this);
	private final NMapProjection projection = new NMapProjection(this);
	private OnMapStateChangeListener stateListener;
	private OnMapViewTouchEventListener touchListener;
	private String apiKey;
	private int touchSlop;
	private boolean initReported;

	volatile NGeoPoint center = new NGeoPoint(126.9783, 37.5666);
	volatile int zoom = 9;

	private MotionEvent downEvent;
	private NGeoPoint downCenter;
	private boolean panning;
	private boolean longPressed;

	private final Runnable longPress = new Runnable() {
		public void run() {
			longPressed = true;
			if (touchListener != null && downEvent != null) {
				touchListener.onLongPress(NMapView.this, downEvent);
			}
		}
	};

	public NMapView(Context context) {
		super(context);
		init(context);
	}

	public NMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	/** Kept only; the stand-in needs no key. */
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setOnMapStateChangeListener(OnMapStateChangeListener listener) {
		stateListener = listener;
	}

	public void setOnMapViewTouchEventListener(OnMapViewTouchEventListener listener) {
		touchListener = listener;
	}

	public NMapController getMapController() {
		return controller;
	}

	/** Always the same object; it works from the size, centre and zoom at the time of each call. */
	public NMapProjection getMapProjection() {
		return projection;
	}

	/** Drawn in list order, over the background and under the child views. */
	public List<NMapOverlay> getOverlays() {
		return overlays;
	}

	void setZoom(int level) {
		int clamped = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		if (clamped == zoom) {
			return;
		}
		zoom = clamped;
		mapMoved();
		post(new Runnable() {
			public void run() {
				if (stateListener != null) {
					stateListener.onZoomLevelChange(NMapView.this, zoom);
				}
			}
		});
	}

	private void mapMoved() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!initReported) {
			initReported = true;
			post(new Runnable() {
				public void run() {
					if (stateListener != null) {
						stateListener.onMapInitHandler(NMapView.this, null);
					}
				}
			});
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(MAP_COLOR);
		for (NMapOverlay overlay : overlays) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (downEvent != null) {
				downEvent.recycle();
			}
			downEvent = MotionEvent.obtain(event);
			downCenter = center;
			panning = false;
			longPressed = false;
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			if (touchListener != null) {
				touchListener.onTouchDown(this, event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (downEvent == null) {
				break;
			}
			float dx = event.getX() - downEvent.getX();
			float dy = event.getY() - downEvent.getY();
			if (!panning && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
				panning = true;
				removeCallbacks(longPress);
				if (longPressed && touchListener != null) {
					touchListener.onLongPressCanceled(this);
				}
			}
			if (panning) {
				double size = NMapProjection.worldSize(zoom);
				center = NMapProjection.fromWorld(NMapProjection.worldX(downCenter.longitude, size) - dx,
						NMapProjection.worldY(downCenter.latitude, size) - dy, size);
				mapMoved();
				if (touchListener != null) {
					touchListener.onScroll(this, downEvent, event);
				}
				if (stateListener != null) {
					stateListener.onMapCenterChangeFine(this);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (panning) {
				if (stateListener != null) {
					stateListener.onMapCenterChange(this, center);
				}
			} else if (longPressed) {
				if (touchListener != null) {
					touchListener.onLongPressCanceled(this);
				}
			} else if (touchListener != null) {
				touchListener.onSingleTapUp(this, event);
			}
			panning = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			panning = false;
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
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (!(params instanceof LayoutParams) || ((LayoutParams) params).point == null) {
				child.layout(0, 0, w, h);
				continue;
			}
			LayoutParams lp = (LayoutParams) params;
			projection.toPixels(lp.point, at);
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
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Places a child at a point of the map (it moves with the map); the alignment (Gravity flags) says which part of the child sits there. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		final NGeoPoint point;
		final int alignment;

		public LayoutParams(int width, int height, NGeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
