package com.melrelio.hike;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Map overlay of plain markers, all drawn with one default marker anchored at its bottom centre:
 * the section flags along a route, and the waypoints of a GPX file. Taps on its markers
 * are not handled here (onTap(int) stays false), so they reach the overlays beneath.
 */
public class ScetionMarkerItem extends ItemizedOverlay<OverlayItem>
{
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	public ScetionMarkerItem(Drawable defaultMarker)
	{
		super(boundCenterBottom(defaultMarker));
		// populate() is called on the empty list so the overlay is usable before any item is
		// added.
		populate();
	}

	public void addOverlay(OverlayItem overlay)
	{
		mOverlays.add(overlay);
		// populate() must follow every add so that size() and createItem() see the new item.
		populate();
	}

	public void clear()
	{
		// The focus index is reset before clearing, so focus cannot point at an item that no
		// longer exists.
		setLastFocusedIndex(-1);
		mOverlays.clear();
		populate();
	}

	@Override
	protected OverlayItem createItem(int i)
	{
		return mOverlays.get(i);
	}

	@Override
	public int size()
	{
		return mOverlays.size();
	}
}
