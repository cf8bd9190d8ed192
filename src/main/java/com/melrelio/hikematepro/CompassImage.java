/*
 * Draws an arrow bitmap rotated by a bearing around the center of a square whose side equals the
 * view's width. setBearing stores the angle, and each onDraw rotates the canvas about that center,
 * then scales the bitmap into the square. The bitmap is a static field shared by all instances,
 * loaded by two of the constructors.
 */
package com.melrelio.hikematepro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class CompassImage extends ImageView {
	
	private float bearing;
	/**
	 * Because it is static, every instance built by the first two constructors reloads it, while
	 * the three-argument constructor relies on one loaded earlier.
	 */
	private static Bitmap compassArrow;
	private Paint paint = new Paint();
	private int offset;
	private Rect r;
	
	public CompassImage(Context context) {
		super(context);
		compassArrow = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.test_navi_02)).getBitmap();
		
	}
	
	public CompassImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		compassArrow = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.test_navi_02)).getBitmap();
	}
	
	
	public CompassImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        
	}
	
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		offset = w;
		// Height is ignored: a width of 200 gives a 200×200 square that pivots at (100,100).
		r = new Rect(0,0, offset, offset);
		Log.d("zeroone", "offset : " + offset);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setBearing(float bearing) {
		// Does not request a redraw; the new angle appears on the next onDraw.
		this.bearing = bearing;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCompass(canvas, bearing);
	}

	protected void drawCompass(Canvas canvas, float bearing) {
		canvas.rotate(bearing, offset / 2, offset / 2);
		canvas.drawBitmap(compassArrow, null, r, paint);
    }
}
