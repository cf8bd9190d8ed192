/*
 * Callback through which the ruler reports its tapped points and its total distance.
 */
package com.melrelio.mypage;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

/*
 * 루러와 맵뷰 연결
 * */


public interface RulerInterface {
	public void rulerGeoPointList(ArrayList<GeoPoint> rulerGeoPointList);
	public void rulerDistance(float distance);
}
