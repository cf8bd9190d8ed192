/*
 * Keeps app-wide state on the Application object as plain fields with getters and setters, so any
 * component that can reach the application can share routes, waypoint results, friend locations,
 * the data manager, the recording flag and preferences. onCreate and onTerminate do nothing, so
 * every reference field is null and the recording flag false until a setter runs. Getters hand
 * back the exact object last set, and nothing is synchronized, so callers share and mutate the
 * same instances.
 */
package com.melrelio.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.melrelio.data.DataManager;
import com.melrelio.data.ZMIGroup;
import com.melrelio.soap.hike.common.RouteInfoSet;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.vo.TeleComInfo;
import com.melrelio.vo.ZMID;

import java.util.Vector;

public class AndroidMapApplication extends Application{
	private TeleComInfo teleComInfo;
	private Vector<RouteInfoSet> routeInfoGroup;
	private DataManager dataManager;
	private ZMIGroup zmiGroup;
	private ZMID zmid;
	/**
	 * False from the start until setRecoding(true) is called; read back through isRecoding.
	 */
	private boolean isRecoding;
	/**
	 * Held apart from zmiGroup; setting one never changes the other.
	 */
	private ZMIGroup loadedZmidGroup;
	private Vector<Vector<WayPointInfoSet>> waypointResultList;
	private UserListResultSet friendCurrentLocation_V1;
	/**
	 * Nothing here loads preferences, so getPreference returns null until setPreference is called.
	 */
	private SharedPreferences preference;
	@Override
	public void onCreate() {
	}
	@Override
	public void onTerminate() {
	}
	
	public UserListResultSet getFriendCurrentLocation_V1() {
		return friendCurrentLocation_V1;
	}
	public void setFriendCurrentLocation_V1(
			UserListResultSet friendCurrentLocation_V1) {
		this.friendCurrentLocation_V1 = friendCurrentLocation_V1;
	}
	public TeleComInfo getTeleComInfo() {
		return teleComInfo;
	}
	public void setTeleComInfo(TeleComInfo teleComInfo) {
		this.teleComInfo = teleComInfo;
	}
	public Vector<RouteInfoSet> getRouteInfoGroup() {
		return routeInfoGroup;
	}
	public void setRouteInfoGroup(Vector<RouteInfoSet> routeInfoGroup) {
		this.routeInfoGroup = routeInfoGroup;
	}
	public Vector<Vector<WayPointInfoSet>> getWaypointResultList() {
		return waypointResultList;
	}
	public void setWaypointResultList(
			Vector<Vector<WayPointInfoSet>> waypointResultList) {
		this.waypointResultList = waypointResultList;
	}
	public ZMIGroup getLoadedZmidGroup() {
		return loadedZmidGroup;
	}
	public void setLoadedZmidGroup(ZMIGroup loadedZmidGroup) {
		this.loadedZmidGroup = loadedZmidGroup;
	}
	public ZMIGroup getZmiGroup() {
		return zmiGroup;
	}
	public void setZmiGroup(ZMIGroup zmiGroup) {
		this.zmiGroup = zmiGroup;
	}
	public ZMID getZmid() {
		return zmid;
	}
	public void setZmid(ZMID zmid) {
		this.zmid = zmid;
	}
	public boolean isRecoding() {
		return isRecoding;
	}
	public void setRecoding(boolean isRecoding) {
		this.isRecoding = isRecoding;
	}
	public DataManager getDataManager() {
		return dataManager;
	}
	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}
	
	public SharedPreferences getPreference() {
		return preference;
	}
	public void setPreference(SharedPreferences preference) {
		this.preference = preference;
	}
}
