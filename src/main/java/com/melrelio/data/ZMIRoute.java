package com.melrelio.data;

import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

/**
 * first_point returns GeoPoints, which hold integer microdegrees. next_point returns Location,
 * which holds double degrees.
 */
public interface ZMIRoute {
	/**
	 * @return 루트 ID
	 */
	public ZMID get_key();
	
	/**
	 * 
	 * @return 루트의 그룹 정보
	 */
	public ZMIGroup get_group();
	
	/**
	 * 
	 * @return 루트 첫번째 포인트 
	 */
	public ArrayList<GeoPoint> first_point();
	
	/**
	 * 
	 * @return 루트의 다음 위치
	 */
	public Location next_point();
	
	public ArrayList<Location> getCurrentRouteLocationList();
}
