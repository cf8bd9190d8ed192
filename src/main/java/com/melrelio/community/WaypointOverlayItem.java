/*
 * Map overlay that keeps its OverlayItems in mOverlays, each with a marker chosen by waypoint
 * category. Every change to the list is followed by populate(), so the ItemizedOverlay base reads
 * the new size() and createItem() values.
 */
package com.melrelio.community;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.melrelio.data.DataManager;

import java.util.ArrayList;

public class WaypointOverlayItem extends ItemizedOverlay<OverlayItem> {

	public ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Context mContext;

	public WaypointOverlayItem(Context context, Drawable defaultMarker) {
		// Anchors the marker at its bottom centre, so the point of the image sits on the item's
		// location.
		super(boundCenterBottom(defaultMarker));
		this.mContext = context;
		// Populates once with the empty list so the base overlay starts in a consistent state.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	/**
	 * return the array size
	 */
	@Override
	public int size() {
		return mOverlays.size();
	}

	/**
	 * Return the ArryList
	 * @return
	 */
	public ArrayList<OverlayItem> getOverlayItem() {
		return mOverlays;
	}


	/**
	 * Add the item to the array list
	 */
	public void addOverlay(final OverlayItem overlay,final int categoryId) {
		this.mOverlays.add(overlay);
		DataManager dataManager=new DataManager(mContext);
		Drawable icon =mContext.getResources().getDrawable(dataManager.getWaypointIcon(categoryId));
		overlay.setMarker(boundCenterBottom(icon));
		populate();
	}

	/**
	 * Delete all itmes from the array
	 */
	public void clearOverlay() {
		// Drops the focus index before clearing, so the base overlay keeps no index into removed
		// items.
		setLastFocusedIndex(-1);
		mOverlays.clear();
		populate();
	}

	//Override on Tap method
	@Override
	public boolean onTap(int index) {
		return super.onTap(index);
	}

}
