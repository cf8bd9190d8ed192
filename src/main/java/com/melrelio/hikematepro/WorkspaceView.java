package com.melrelio.hikematepro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of full-size pages, one per child in the order they were added. A drag that
 * goes further sideways than the touch slop is taken from the children and moves the pages; on
 * release they snap to the nearest page, or to the next one after a fling. After each snap both
 * listeners are told the page shown. A child that calls requestDisallowInterceptTouchEvent(true)
 * keeps its touches from paging.
 */
public class WorkspaceView extends ViewGroup {

	private static final int INVALID_SCREEN = -1;

	/** Time in ms between two steps of a snap. */
	private static final int FRAME_DELAY = 16;

	/** Fling speed in px per second above which a release goes to the next page. */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int snapDuration;
	private VelocityTracker velocityTracker;

	private int currentScreen;
	private int nextScreen = INVALID_SCREEN;

	private boolean dragging;
	private float downX;
	private float lastMotionX;
	private int touchSlop;

	private CurrentViewInterface currentViewInterface;
	private CurrentViewInterface onCurrentView;

	public WorkspaceView(Context context, AttributeSet attrs,
			CurrentViewInterface currentViewInterface) {
		super(context, attrs);
		this.currentViewInterface = currentViewInterface;
		scroller = new Scroller(context);
		snapDuration = context.getResources().getInteger(R.integer.fling_animation_duration);
	}

	/**
	 * @param touchSlop
	 *            the distance in px a finger moves sideways before the drag pages
	 */
	public void setTouchSlop(int touchSlop) {
		this.touchSlop = touchSlop;
	}

	/**
	 * Sets a second listener, told the page after each snap as the one given to the constructor.
	 */
	public void setonCurrentView(CurrentViewInterface onCurrentView) {
		this.onCurrentView = onCurrentView;
	}

	public void scrollToScreen(int page) {
		snapToScreen(page);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A snap on its way, or asked for before the first layout, ends on its page at once.
		scroller.abortAnimation();
		scrollTo((nextScreen != INVALID_SCREEN ? nextScreen : currentScreen) * w, 0);
	}

	/**
	 * Moves the pages along the snap, one frame at a time, and tells both listeners the page when
	 * it has ended.
	 */
	private final Runnable snapStep = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				postDelayed(this, FRAME_DELAY);
			} else if (nextScreen != INVALID_SCREEN) {
				currentScreen = nextScreen;
				nextScreen = INVALID_SCREEN;
				if (currentViewInterface != null) {
					currentViewInterface.currentView(currentScreen);
				}
				if (onCurrentView != null) {
					onCurrentView.currentView(currentScreen);
				}
			}
		}
	};

	/**
	 * Takes the gesture from the children once it has moved further sideways than the touch slop.
	 * Not called while a child disallows it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			lastMotionX = downX;
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			checkSlop(ev.getX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				// Caught in the middle of a snap: the new drag goes on from here.
				scroller.abortAnimation();
				removeCallbacks(snapStep);
			}
			downX = x;
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkSlop(x);
			}
			if (dragging) {
				int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
				int scrollX = (int) Math.max(0, Math.min(maxScrollX, getScrollX() + lastMotionX - x));
				scrollTo(scrollX, 0);
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				snapToDestination();
			}
			endDrag();
			break;
		}
		return true;
	}

	/**
	 * Starts the drag once the finger is further than the touch slop sideways from where it went
	 * down.
	 */
	private void checkSlop(float x) {
		if (Math.abs(x - downX) > touchSlop) {
			dragging = true;
			lastMotionX = x;
		}
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Snaps to the page that covers most of the view.
	 */
	private void snapToDestination() {
		int width = getWidth();
		snapToScreen(width > 0 ? (getScrollX() + width / 2) / width : currentScreen);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, snapDuration);
		removeCallbacks(snapStep);
		post(snapStep);
	}
}
