/*
 * Stands in for the Naver map library (com.nhn.android.maps), which is not to be had: the points
 * of interest that one POI overlay shows.
 */
package com.nhn.android.maps.overlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NMapPOIdata {
	private final List<NMapPOIitem> items;

	public NMapPOIdata(NMapPOIitem... items) {
		this.items = new ArrayList<NMapPOIitem>(Arrays.asList(items));
	}

	public int count() {
		return items.size();
	}

	public NMapPOIitem getPOIitem(int index) {
		return items.get(index);
	}
}
