package com.melrelio.map;

import android.graphics.Point;

import com.melrelio.vo.CombinationWorkout;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 지도 위의 Overlay를 위한
 * Listener
 *  
 */
public interface ZMOverlayListener {

	/**
	 * Ruler에서 사용하는 거리
	 * @param distance 거리
	 */
	public void onChangeRulerDistance(float distance);
	/***
	 * 선택된 Workout들에 대한 change 이벤트
	 * @param selectedWorkouts
	 * @param tapCenterPoint
	 */
	public void onChangeCombinationList(ArrayList<CombinationWorkout> selectedWorkouts, Point tapCenterPoint);
	/***
	 * Waypoint에 대하여
	 * @param hashSet
	 */
	public void onChangeWaypoint(HashSet<CombinationWorkout> hashSet);
	
}
