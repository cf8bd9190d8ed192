/*
 * Holds a list of markers for a Google map overlay, each drawn with an icon chosen by its
 * category, and passes every marker tap to the ZMLMarkerButton given at construction. Each change
 * to the list calls populate() so the base class re-reads size() and createItem().
 */
package com.melrelio.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;
import com.melrelio.data.DataManager;

import java.util.ArrayList;

// OverlayItem들을 이용하여 Overlay레이어를 생성하는 메소드들을 가지고 있다.
public class HellItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	private Context mContext;

	private ZMLMarkerButton zmiMarkerButton;
	
	public HellItemizedOverlay(Context context, Drawable defaultMarker,
			MapController googleMapController,
			ZMLMarkerButton zmiMarkerButton) {
		// boundCenterBottom anchors the default marker's bottom center on its point.
		super(boundCenterBottom(defaultMarker));
		this.mContext = context;
		this.zmiMarkerButton = zmiMarkerButton;
		populate();
	}
	
	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay, int category_id) {
		DataManager db = new DataManager(mContext);
		// A new DataManager turns the category into an icon resource on every call.
		Drawable drawable = mContext.getResources().getDrawable(db.getWaypointIcon(category_id));
		overlay.setMarker(boundCenterBottom(drawable)); 
	    mOverlays.add(overlay);
	    populate();
	}
	
	public void clearOverlay(){
		// The last focused index is reset first so that it cannot point past the emptied list.
		this.setLastFocusedIndex(-1);
		mOverlays.clear();
	    populate();
	}

	@Override
	public boolean onTap(int i) {
		zmiMarkerButton.marker_touch(null, null, null);
		populate();
		return true;
	}
}
