/*
 * Reads one group's data from the local SQLite database named "zeroone" through a ZMDBHelper built
 * in the constructor. Each query method opens a writable database, runs a raw query, copies the
 * rows out, then closes the cursor and the database, so the shared sqliteDB field holds only a
 * closed handle between calls. get_route passes the same id and context to a new ZMRoute, and
 * ZMRoute.get_group does the reverse.
 */
package com.melrelio.imp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrelio.data.ZMDBHelper;
import com.melrelio.data.ZMIGroup;
import com.melrelio.data.ZMIWaypoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class ZMGroup implements ZMIGroup {

	private ZMID zmid;
	private Context context;
	private ZMIWaypoint zmiWaypoint;
	private ZMDBHelper helper;
	private SQLiteDatabase sqliteDB;
	
	public ZMGroup(ZMID zmid, Context context)
	{
		this.zmid = zmid;
		this.context = context;
		this.helper = new ZMDBHelper(context, "zeroone", null, 1);
	}	
	
	public String getGroupTitle() {

		sqliteDB = helper.getWritableDatabase();
		// Takes the title of the row with the highest local_group_Id, not necessarily this group's
		// row. The loop keeps the last row read, and an empty table leaves the empty string.
		Cursor c = sqliteDB.rawQuery("SELECT title FROM group_info   ORDER BY local_group_Id DESC LIMIT 1", null);
		String groupTitle = "";
		while(c.moveToNext()){
			groupTitle = c.getString(0);
		}
		c.close();
		sqliteDB.close();
		
		return groupTitle;
	}

	@Override
	public ArrayList<Waypoint> first_waypoint() {
		ArrayList<Waypoint> waypointList =new ArrayList<Waypoint>();
		sqliteDB = helper.getWritableDatabase();
		// Selects every waypoint whose local group id equals this group's local id. The column
		// order here must match the Waypoint constructor's arguments, indexes 0 to 17, or values
		// land in the wrong fields.
		Cursor c = sqliteDB.rawQuery("SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID,  LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG , CATEGORYID , SAVEDATE , REGDATE , EDITDATE , SAVEDATEGMT , EDITDATEGMT , IS_GPS, THUMBIMAGE  FROM waypoint_info where local_Group_Id="+zmid.getLocalId(), null);
		while(c.moveToNext()){
			Waypoint waypoint = new Waypoint(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4), c.getString(5),
					c.getDouble(6), c.getDouble(7),c.getDouble(8), c.getString(9),
					c.getInt(10),c.getLong(11),c.getLong(12),
					c.getLong(13),c.getLong(14),c.getLong(15),c.getInt(16),c.getString(17));
			waypointList.add(waypoint);
		}
		c.close();
		sqliteDB.close();	

		return waypointList;
	}

	@Override
	public ZMRoute get_route() {
		ZMRoute zmRoute = new ZMRoute(zmid, context);
		
		return zmRoute;
	}

	@Override
	public ZMID get_key() {
		return zmid;
	}

	@Override
	public ZMIWaypoint next_waypoint() {
		return zmiWaypoint;
	}

	@Override
	public boolean existWaypoint()
	{
		return false;
	}
	
	
	public ZMID getZmid() {
		return zmid;
	}

	public void setZmid(ZMID zmid) {
		this.zmid = zmid;
	}
}
