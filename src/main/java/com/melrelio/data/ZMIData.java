/*
 * Contract for the recording and data layer. A route recording is started by begin_route_record
 * and finished by end_route_record, which returns the group. Waypoints, photos, search results and
 * uploads are all keyed by ZMID.
 */
package com.melrelio.data;

import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

public interface ZMIData 
{
	public enum TABLETYTPE {GROUP, ROUTE, WYAPOINT, PHOTO};
	
	public ZMIGroup get_current_group();
	public void begin_route_record(String serverURL, int iContentType, String categoryID );
	public ZMIGroup end_route_record();
	public ZMIWaypoint new_waypoint(ZMID newWaypointID, Waypoint saveWaypoint);
	public ZMIPhoto new_photo(ZMID photoID, Photo photo);
	public void begin_search_data(int iLat, int iLon);
	public void end_search_data();
	public ZMIGroup get_search_data( ZMID zmid );
	public void set_search_server( String search_server_url );
	/**
	 * tabletype picks which kind of record the given zmid refers to when sending it to serverUrl.
	 */
	public void upload_data(ZMID zmid, TABLETYTPE tabletype, String serverUrl );
	public ZMID newLocalGroup(int iType, String strTitle); // for new local Group.
}
