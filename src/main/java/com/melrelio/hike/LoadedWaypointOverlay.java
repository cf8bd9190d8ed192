package com.melrelio.hike;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.melrelio.data.DataManager;

import java.util.ArrayList;

/**
 * This class shows loaded waypoints on Map
 *
 */
public class LoadedWaypointOverlay extends ItemizedOverlay<OverlayItem> {
	//Store list of overlay items
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	//Store current context
	private Context mContext;
	
	/**
	 * Construction method
	 * @param context
	 * @param defaultMarker
	 */
	public LoadedWaypointOverlay(Context context, Drawable defaultMarker) {
		// Anchors the default marker's bottom centre on the item's point.
		super(boundCenterBottom(defaultMarker));
		mContext = context;
		mOverlays.clear(); //Clear old overlays
		// Populates an empty list, so the overlay can be drawn before any item exists.
		populate();
	} //end LoadedWaypointOverlay
	
	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	} //end createItem
	
	@Override
	public int size() {
		return mOverlays.size();
	} //end size()
	
	/**
	 * 
	 * This method adds a new overlay item into overlay items list and then redraws map
	 * 
	 * @param overlay
	 * @param category
	 */
	public void addOverlay(OverlayItem overlay, int category) {
		// The list must change before populate(), because createItem and size read it.
		mOverlays.add(overlay); //Add new overlay item into overlay items
		
		//Create drawable for marker from current category
		DataManager dataManager = new DataManager(mContext);
		Drawable selectIcon = mContext.getResources().getDrawable(dataManager.getWaypointIcon(category));
		overlay.setMarker(boundCenterBottom(selectIcon)); //Set marker for this overlay item 
		
		populate(); //Re-draw map
	} //end addOverlay(OverlayItem, int)
	
	/**
	 * This method clears old marker on Map
	 */
	public void clearOverlay() {
		// Clears the focus before emptying the list, so no index is left pointing past its end.
		setLastFocusedIndex(-1);
		this.mOverlays.clear();
		populate();
	} //end clearOverlay
	
	@Override
	public boolean onTap(int index) {
		// Consumes every tap without acting on it.
		return true;
	} //end onTap
} //end LoadedWaypointOverlay class
