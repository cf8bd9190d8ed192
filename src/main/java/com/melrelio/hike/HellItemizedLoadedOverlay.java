/*
 * Map overlay of waypoint markers kept in a list. addOverlay sets each item's marker to the icon
 * DataManager returns for its category. clearOverlay empties the overlay, and tapping a marker
 * opens ZMWaypointControllerHistory. Every change calls populate so the overlay re-reads size and
 * createItem.
 */
package com.melrelio.hike;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;

import java.util.ArrayList;

public class HellItemizedLoadedOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	private Context mContext;

	public HellItemizedLoadedOverlay(Context context, Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
		mContext = context;
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return this.mOverlays.get(i);
	}

	@Override
	public int size() {
		return this.mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay, int category) {
		this.mOverlays.add(overlay);

		DataManager dataManager = new DataManager(mContext);
		Drawable selectIcon1 = mContext.getResources().getDrawable(
				dataManager.getWaypointIcon(category));

		overlay.setMarker(boundCenterBottom(selectIcon1));

		populate();
	}

	public void clearOverlay() {
		// The focus index is reset before clearing so no focused index is left pointing past the
		// emptied list.
		setLastFocusedIndex(-1);
		this.mOverlays.clear();
		populate();
	}

	// The snippet of each item holds the local waypoint id
	@Override
	public boolean onTap(int index) {
		OverlayItem item = this.mOverlays.get(index);
		Intent intent = new Intent(mContext, ZMWaypointControllerHistory.class);
		// A snippet that is not a decimal integer makes parseInt throw NumberFormatException.
		intent.putExtra("localwaypointId",Integer.parseInt(item.getSnippet()));
		mContext.startActivity(intent);
		
		// Returning true marks the tap as handled.
		return true;
	}
}
