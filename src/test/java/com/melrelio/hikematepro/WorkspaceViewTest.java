/*
 * Checks a horizontal pager of four pages: a programmatic scroll and touch drags each move it a
 * whole page and report the page to two listeners, one given to the constructor and one set later.
 * Drags are sent as MotionEvent sequences straight to the pager. After each step the main looper
 * is idled so the scroll animation can finish. The last case shows that a child which asks the
 * pager not to intercept keeps it still.
 */
package com.melrelio.hikematepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceViewTest {

	/** Pages each listener was told, in order. */
	private final ArrayList<Integer> shown = new ArrayList<Integer>();
	/**
	 * Filled by the listener set through setonCurrentView, to show that it is told as well as the
	 * constructor's one.
	 */
	private final ArrayList<Integer> shownToSecond = new ArrayList<Integer>();
	private WorkspaceView work;
	private View firstPage;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		work = new WorkspaceView(activity, null, new CurrentViewInterface() {
			public void currentView(int page) {
				shown.add(page);
			}
		});
		// A slop of 100 px sets how far a drag must go before it pages: 90 px stays put, and a
		// drag of nearly a page width moves it.
		work.setTouchSlop(100);
		work.setonCurrentView(new CurrentViewInterface() {
			public void currentView(int page) {
				shownToSecond.add(page);
			}
		});
		for (int i = 0; i < 4; i++) {
			View page = new View(activity);
			// A clickable page takes the touch itself, so a page change depends on the pager
			// intercepting the drag.
			page.setClickable(true);
			work.addView(page);
		}
		firstPage = work.getChildAt(0);
		// Attaching and laying out the pager gives it the width that the scroll checks compare
		// against.
		activity.setContentView(work);
		settle();
	}

	@Test
	public void scrollToScreenTellsBothListenersThePage() {
		work.scrollToScreen(2);
		settle();
		// Scroll offsets are page index times width, so page 2 lies at twice the width.
		assertEquals(2 * work.getWidth(), work.getScrollX());
		assertEquals("[2]", shown.toString());
		assertEquals("[2]", shownToSecond.toString());
	}

	@Test
	public void aDragPastTheSlopPagesUnlessAChildDisallowsIt() {
		int width = work.getWidth();
		// This drags left by width minus 20 px, well past the slop, so the pager moves one page to
		// offset width and both listeners hear 1.
		drag(width - 10, 10);
		assertEquals(width, work.getScrollX());
		assertEquals("[1]", shown.toString());
		assertEquals("[1]", shownToSecond.toString());

		// A drag within the slop stays with the page.
		drag(width - 10, width - 100);
		// A drag from width-10 to width-100 is 90 px, under the slop of 100, so the offset stays
		// at width.
		assertEquals(width, work.getScrollX());

		// As TestActivity does for its chart: the touched child keeps the pager still.
		work.scrollToScreen(0);
		settle();
		// Only the first listener is cleared, so the check at the end reads just the notices sent
		// after this point.
		shown.clear();
		firstPage.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The pager is blocked from intercepting on down and move and released on up;
				// returning false still lets the page handle the touch.
				work.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
				return false;
			}
		});
		drag(width - 10, 10);
		// With the pager barred, the drag leaves it on page 0 and no page is reported.
		assertEquals(0, work.getScrollX());
		assertEquals("[]", shown.toString());
	}

	/** A slow drag in 20 moves over two seconds, then a wait until the pages settle. */
	private void drag(float fromX, float toX) {
		// Every event carries the same down time, so the pager sees one gesture.
		long down = SystemClock.uptimeMillis();
		touch(down, down, MotionEvent.ACTION_DOWN, fromX);
		for (int i = 1; i <= 20; i++) {
			// Move i lands i/20 of the way and 100 ms apart, reaching toX at 2000 ms; the up
			// follows 100 ms later at the same x.
			touch(down, down + i * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20);
		}
		touch(down, down + 2100, MotionEvent.ACTION_UP, toX);
		settle();
	}

	private void touch(long down, long time, int action, float x) {
		// Meta state is 0 and y is fixed at 100; the event goes back to its pool once the dispatch
		// returns.
		MotionEvent event = MotionEvent.obtain(down, time, action, x, 100, 0);
		work.dispatchTouchEvent(event);
		event.recycle();
	}

	private void settle() {
		// Runs main-looper tasks due within two seconds of fake time, including delayed scroll
		// frames and listener calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
