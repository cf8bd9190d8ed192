/*
 * Reads the points of one route from the ROUTE_POINT_INFO table of the local database, filtered by
 * the local id of the ZMID given at construction. The points come back either as map GeoPoints or
 * as Location objects. Like ZMGroup, each reader opens the database, reads all matching rows and
 * closes it before returning. get_group wraps the same id and context in a ZMGroup.
 */
package com.melrelio.imp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.melrelio.data.ZMDBHelper;
import com.melrelio.data.ZMIGroup;
import com.melrelio.data.ZMIRoute;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class ZMRoute implements ZMIRoute {

	private ZMID zmid;
	private Context context;
	private ZMDBHelper helper;
	private SQLiteDatabase sqliteDB;
	
	public ZMRoute(ZMID zmid , Context context) {
		this.zmid = zmid;
		this.context = context;
		this.helper = new ZMDBHelper(context, "zeroone", null, 1);
	}
	
	
	
	@Override
	public ArrayList<GeoPoint> first_point() {
		// Returns only the coordinate points of the route; null if reading fails
		sqliteDB = helper.getWritableDatabase();
		ArrayList<GeoPoint> geoPointList = new ArrayList<GeoPoint>();

		try {

			Cursor c = sqliteDB
					.rawQuery(
							"SELECT LATITUDE, LONGITUDE FROM ROUTE_POINT_INFO where local_route_info_id="+zmid.getLocalId(),
							null);

			while (c.moveToNext()) {
				Location latLongPoint = new Location("");
				latLongPoint.setLatitude(c.getDouble(0));
				latLongPoint.setLongitude(c.getDouble(1));
				
				// GeoPoint takes whole microdegrees, so each degree value is multiplied by 1E6 and
				// the cast truncates toward zero. For example, 37.5665 becomes 37566500.
				GeoPoint geoPoint = new GeoPoint(
						(int) (latLongPoint.getLatitude() * 1E6),
						(int) (latLongPoint.getLongitude() * 1E6));
				geoPointList.add(geoPoint);
			}
			c.close();
			sqliteDB.close();	
			return geoPointList;

		} catch (Exception e) {

		}
		return null;

	}

	@Override
	public ArrayList<Location> getCurrentRouteLocationList() {
		sqliteDB = helper.getWritableDatabase();
		ArrayList<Location> locationList = new ArrayList<Location>();

		Cursor c = sqliteDB
				.rawQuery(
						"SELECT LATITUDE, LONGITUDE FROM ROUTE_POINT_INFO where local_route_info_id="+zmid.getLocalId(),
						null);

		while (c.moveToNext()) {
			// Location("") builds a point with an empty provider name. Only latitude and longitude
			// are set, so time, altitude and accuracy stay at their defaults.
			Location latLongPoint = new Location("");
			latLongPoint.setLatitude(c.getDouble(0));
			latLongPoint.setLongitude(c.getDouble(1));
			locationList.add(latLongPoint);
		}
		c.close();
		sqliteDB.close();

		return locationList;
	}

	@Override
	public Location next_point() {
		sqliteDB = helper.getWritableDatabase();
		
		try {
			
			
			Cursor c =  sqliteDB.rawQuery("SELECT route_point_info FROM GROUP_INFO ORDER BY local_group_Id DESC LIMIT 1", null);
			int localId = 0;
			while(c.moveToNext()){
				localId = c.getInt(0);
			}
			c.close();
			
			sqliteDB.close();
			return null;
	
		} catch (Exception e) {
		}
		
		return null;
	}

	@Override
	public ZMID get_key() {
		return null;
	}


	@Override
	public ZMIGroup get_group() {
		ZMIGroup zmiGroup = new ZMGroup(zmid, context);
		return zmiGroup;
	}
	
	
	public long getStartTime(int localGroupId) {
		sqliteDB = helper.getWritableDatabase();
		
		// Looks up rows by local group id, not by this route's zmid. With several rows the last
		// one read wins, and with none the result stays 0.
		Cursor c = sqliteDB.rawQuery("SELECT statrTime FROM route_info where local_group_id="+localGroupId, null);
		long startTime = 0L;
		
		while(c.moveToNext()){
			startTime = c.getLong(0);
		}
		c.close();
		sqliteDB.close();	
		
		return startTime;
	}

}
