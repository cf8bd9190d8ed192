/*
 * Detects when the map has settled after a drag. Once the finger is up, computeScroll compares the
 * current centre with the one seen on the previous call, and the first time they match it reports
 * that centre once to the control. A later drag sets the flag again, so each drag produces at most
 * one report.
 */
package com.melrelio.app;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.melrelio.map.ZMLMapControl;

public class MyMapView extends MapView {
	private GeoPoint lastMapCenter = new GeoPoint(0,0);
	private boolean isTouchEnded = false;
	private boolean isFirstComputeScroll = true;
	
	/**
	 * A separate activity instance created here, not the one hosting the view; its callback still
	 * reaches the shared static animation.
	 */
	private GoogleMapControlActivity activity = new GoogleMapControlActivity();
	private ZMLMapControl control = activity;
	
	public MyMapView(Context context, String apiKey) {
		super(context, apiKey);
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
	    if(event.getAction() == MotionEvent.ACTION_DOWN)
	    {
	    	isTouchEnded = false;
	    }
	    else if(event.getAction() == MotionEvent.ACTION_UP)
	    {
	    	isTouchEnded = true;
	    	
	    }
	    else if(event.getAction() == MotionEvent.ACTION_MOVE)
	    {
	    	isFirstComputeScroll = true;
	    }

	    return super.onTouchEvent(event);
	}
	
	public void computeScroll()
	{
		super.computeScroll();
		if(isTouchEnded && lastMapCenter.equals(this.getMapCenter()) && isFirstComputeScroll)
		{
			isFirstComputeScroll = false;
			control.isFirstComputeScroll(lastMapCenter);
		}
		else
		{
			lastMapCenter = this.getMapCenter();
		}
	}
}
