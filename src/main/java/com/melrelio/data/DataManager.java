/*
 * Data-access layer over the app's local SQLite database. It creates, reads, updates and deletes
 * groups, routes, route points, route segments, waypoints, photos, categories, store listings,
 * saved places and device telemetry rows, and it also handles GPS listening, network checks and
 * GPX export. Almost every method opens a handle from helper into the shared sqliteDB field, runs
 * raw SQL or ContentValues writes, then closes the cursor and the handle, so nested calls reassign
 * that field. Groups are the hub: routes, route points and waypoints carry the group's local id,
 * photos carry a waypoint's local id, and a group's GROUPID stays null until it has a server key,
 * which many queries use to tell local-only data from uploaded data. Route points are serialized
 * to and parsed from a '|'-joined string in which '^' marks a segment start, and route_segement
 * stores those start point ids per group.
 */
package com.melrelio.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.imp.ZMGroup;
import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.waypoint.PhotoInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoResultSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.AABS;
import com.melrelio.vo.Boundary;
import com.melrelio.vo.CalendarRoute;
import com.melrelio.vo.Category;
import com.melrelio.vo.CombinationWorkout;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandPhoto;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;
import com.melrelio.vo.Group;
import com.melrelio.vo.MilletVo;
import com.melrelio.vo.OtherLocalInfo;
import com.melrelio.vo.Photo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.TeleComInfo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the GPS, data and user interfaces in one object. Each instance holds its own database
 * helper and connectivity service, but all instances share the static locationManager.
 */
public class DataManager implements ZMIGPS, ZMIData, ZMIUser{
	
	/**
	 * Table names used with insert, update and delete. Raw SQL elsewhere spells the same tables in
	 * other letter cases, which SQLite treats as the same name.
	 */
	private static final String GROUP_INFO =  "GROUP_INFO";
	private static final String ROUTE_INFO =  "ROUTE_INFO";
	private static final String WAYPOINT_INFO =  "WAYPOINT_INFO";
	private static final String ROUTE_POINT_INFO =  "ROUTE_POINT_INFO";
	private static final String PHOTO_INFO =  "PHOTO_INFO";
	private static final String OTHERLOCAL_INFO =  "OTHERLOCAL_INFO";

	private static final String TELECOM_INFO =  "TELECOM_INFO";
	/**
	 * Table keyed by segement_id, which callers fill with a group's local id. Its end_points
	 * column holds that group's comma-separated segment-start route point ids.
	 */
	private static final String ROUTE_SEGEMENT =  "ROUTE_SEGEMENT";
	
	/**
	 * Minimum interval in milliseconds and minimum distance in meters passed to
	 * requestLocationUpdates. A fix is delivered at most about once a second, and only after
	 * roughly 5 m of movement.
	 */
	private static final long MIN_TIME = 1000;
	private static final float MIN_DISTANCE = 5;
	/**
	 * Static, so each new DataManager overwrites it with the service from its own context. Every
	 * instance then registers and removes updates through the last one assigned.
	 */
	public  static LocationManager locationManager;
	
	public  ZMDBHelper helper;
	/**
	 * Shared handle that almost every method reassigns from helper and closes before returning.
	 * After a method calls another method of this class, the field holds the callee's handle
	 * rather than its own.
	 */
	private SQLiteDatabase sqliteDB;
	private Context context;
	private ConnectivityManager connectivityManager;
	/**
	 * The one GPS consumer. add_GPS_listener replaces it, and locationListener forwards each
	 * non-null fix to whatever it holds at that moment.
	 */
	private ZMLGPS zmlGPS;
	
	/**
	 * Checks whether the whole title is five groups of digits joined by underscores: the first
	 * group has one to four digits and the rest one or two. matches() requires the entire string
	 * to fit, so "1_2_3_4_5" passes, while "12345_1_1_1_1" or a title with extra text fails.
	 */
	public boolean isTitlePatten(String title){
		Pattern pattern = Pattern.compile("(\\d{1,4})\\_(\\d{1,2})\\_(\\d{1,2})\\_(\\d{1,2})\\_(\\d{1,2})");
		Matcher matcher = pattern.matcher(title);
		return matcher.matches();
	}
	
	/**
	 * Looks up the connectivity and location services from the given context and creates a helper
	 * for the database named "zeroone" at schema version 1. No database is opened here; each
	 * method opens its own handle when called.
	 */
	public DataManager(Context context){
		
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);		
		// Assigns the static field, replacing whatever an earlier instance stored there.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.context = context;
		helper= new ZMDBHelper(context, "zeroone", null, 1);
	}
	
	/**
	 * 마일레가게가 디바이스에 저장되어 있는지 여부를 리턴한다.
	 * @return
	 */	
	public boolean isEmptyMilletStore() {
		// count() always yields one row, so the loop below reads it once. The method returns true
		// only when that count is zero or below, meaning no store rows are held.
		sqliteDB = helper.getReadableDatabase();
		boolean result = false;
		String sql = "select count(millet_store_id) from MILLET_STORE_INFO";
		Cursor c = sqliteDB.rawQuery(sql, null);
		int count = 0;
		while (c.moveToNext()) {
			count = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		if (count <= 0) {
			result = true;
		}
		return result;
	}
	/**
	 * 마일레가게 정보를 디바이스에 저장한다.
	 * @param MilletVo
	 */
	public void insertMilletStore(ArrayList<MilletVo> list) {
		// All inserts run in one transaction, committed by endTransaction after
		// setTransactionSuccessful, instead of one commit per row. An empty list runs no insert
		// and commits an empty transaction.
		sqliteDB = helper.getReadableDatabase();
    	sqliteDB.beginTransaction();		
		// One ContentValues is reused for every row. All five keys are put for each element and
		// each put replaces the previous value, so no field carries over from one store to the
		// next.
		ContentValues row = new ContentValues();
		for (MilletVo milletVo : list) {
			row.put("name", milletVo.getName());
			row.put("address", milletVo.getAddress());
			row.put("lat", milletVo.getLat());
			row.put("lon", milletVo.getLon());
			row.put("phone", milletVo.getPhoneNumber());
			sqliteDB.insert("MILLET_STORE_INFO", null, row);
		}
		sqliteDB.setTransactionSuccessful();
		sqliteDB.endTransaction();
		sqliteDB.close();
	}
	
	/**
	 * 주어진 영역안에 마일레가게 정보를 리턴한다.
	 * @param AABS
	 * @return MilletVo
	 */
	public ArrayList<MilletVo> selectMilletVoFromBoundray(AABS boundary) {
		// Latitude is compared with the Y bounds and longitude with the X bounds. BETWEEN is
		// inclusive at both ends, so with minY 37.0 and maxY 37.5 a store at latitude exactly 37.5
		// is returned. The bounds are concatenated into the SQL text as Java prints the numbers.
		ArrayList<MilletVo> list = new ArrayList<MilletVo>();
		sqliteDB = helper.getReadableDatabase();
		String sql = "select lat, lon , name, address, phone from MILLET_STORE_INFO where lat between "
				+ boundary.getMinY() + " and " + boundary.getMaxY() + " and lon between " + boundary.getMinX() + " and " + boundary.getMaxX();
		Cursor c = sqliteDB.rawQuery(sql, null);
		while (c.moveToNext()) {

			MilletVo milletVo = new MilletVo.Builder()
			.lat(c.getDouble(0)).lon(c.getDouble(1)).name(c.getString(2))
			.address(c.getString(3)).phoneNumber(c.getString(4)).build();
			list.add(milletVo);
		}
		c.close();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * 모든 마일레가게 정보를 리턴한다.
	 * @return MilletVo
	 */
	public ArrayList<MilletVo> selectMilletListAll() {
		// Reads every store row using the same column order as selectMilletVoFromBoundray, so the
		// builder reads indices 0 to 4 the same way in both methods.
		ArrayList<MilletVo> list = new ArrayList<MilletVo>();
		sqliteDB = helper.getReadableDatabase();
		String sql = "select lat, lon , name, address, phone from MILLET_STORE_INFO";
		Cursor c = sqliteDB.rawQuery(sql, null);
		while (c.moveToNext()) {
			MilletVo milletVo = new MilletVo.Builder().lat(c.getDouble(0))
					.lon(c.getDouble(1)).name(c.getString(2))
					.address(c.getString(3)).phoneNumber(c.getString(4)).build();
			list.add(milletVo);
		}
		c.close();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * 로컬 시간을 GMT 시간으로 변환한다.
	 * @return gmt time
	 */
	public long getGmtTime(long time) {
		// Subtracts the default zone's raw offset from the millisecond value; that offset excludes
		// daylight saving. With the device zone at UTC+9 the offset is 32,400,000 ms, so a value
		// reading 12:00 local becomes 03:00.
		TimeZone tz = TimeZone.getDefault();
		long timeOffset = tz.getRawOffset();
		if (timeOffset != 0) {
			time = time - (timeOffset);
		}
		return time;
	}
	
	/**
	 * Stores a place with the integer E6 coordinates the value object supplies. No id is put, so
	 * otherLocal_id comes from the table; selectAllOtherLocal reads it back for use by
	 * deleteOtherLocalInfo.
	 */
	public void insertOtherLocal(OtherLocalInfo otherLocalInfo) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("cityName", otherLocalInfo.getCityName());
		row.put("countryName", otherLocalInfo.getCountryName());
		row.put("lat", otherLocalInfo.getLatE6());
		row.put("lon", otherLocalInfo.getLonE6());
		sqliteDB.insert(OTHERLOCAL_INFO, null, row);
		sqliteDB.close();
	}

	public ArrayList<OtherLocalInfo> selectAllOtherLocal() {
		sqliteDB = helper.getReadableDatabase();
		// Spells the table OtherLocal_info. SQLite matches table names regardless of case, so this
		// reads the rows written under OTHERLOCAL_INFO. Columns come back as id, country, city,
		// lat, lon, which is the order the builder follows.
		String sql = "select otherLocal_id,  countryName , cityName , lat ,  lon from OtherLocal_info";
		Cursor c = sqliteDB.rawQuery(sql, null);
		ArrayList<OtherLocalInfo> otherLocalInfos = new ArrayList<OtherLocalInfo>();
		while(c.moveToNext()){
			OtherLocalInfo otherLocalInfo = new OtherLocalInfo.Builder()
			.idx(c.getInt(0))
			.countryName(c.getString(1))
			.cityName(c.getString(2))
			.latE6(c.getInt(3))
			.lonE6(c.getInt(4))
			.build();
			otherLocalInfos.add(otherLocalInfo);
		}
		c.close();
		sqliteDB.close();
		return otherLocalInfos;
	}
	
	public void deleteOtherLocalInfo(int idx){
		sqliteDB = helper.getReadableDatabase();
		// Deletes by otherLocal_id. An id with no row deletes nothing and raises no error.
		sqliteDB.delete(OTHERLOCAL_INFO, "otherLocal_id = " + idx, null);
		sqliteDB.close();
	}
	
	/**
	 * Looks up a store by exact name through a bound parameter. Returns null when no row matches;
	 * when several rows share the name, the last row read wins.
	 */
	public MilletVo selsectMilletVoFromName(String name) {
		sqliteDB = helper.getReadableDatabase();
		String sql = "select name, phone, address, lat, lon from millet_store_info where name = ?";
		Cursor c = sqliteDB.rawQuery(sql, new String[] { String.valueOf(name) });		
		MilletVo milletVo = null;
		while (c.moveToNext()) {
			milletVo = new MilletVo.Builder()
			.name(c.getString(0))
			.phoneNumber(c.getString(1))
			.address(c.getString(2))
			.lat(c.getDouble(3))
			.lon(c.getDouble(4))
			.build();
		}
		c.close();
		sqliteDB.close();
		return milletVo;
	}
	
	/**
	 * Returns the highest local_route_point_id for the group via DESC LIMIT 1. Returns -1 when the
	 * group has no points or does not exist, a value distinct from any real id.
	 */
	public  int selectLastRoutePointId(int localGroupId) {
		sqliteDB = helper.getReadableDatabase();
		// The join relies on route points storing the group's local id in local_route_info_id, the
		// same value insertRoutePoint writes from a ZMID.
		String sql = "select local_route_point_id from route_point_info , group_info on route_point_info.local_route_info_id = group_info.local_group_id where local_group_id = "
				+ localGroupId + " ORDER BY local_route_point_id  DESC LIMIT 1";
		Cursor c = sqliteDB.rawQuery(sql, null);
		int result = -1;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	
	/**
	 *  최소 최대 조건과 유저의 아이디(등록된 아이디와 anonymous) 사용해서 로컬의 루트 정보를 가져온다.
	 * @return CombinationWorkout
	 */
	public ArrayList<CombinationWorkout> selectInMapRoutes(Boundary boundary, double deltaLenght, String userId) {
		// Each route's box is its center plus or minus half its delta on each axis;
		// CenterLongitude 127.0 with DeltaLongitude 0.2 spans 126.9 to 127.1. The four comparisons
		// test that box against the boundary's corner values. The next clause keeps routes whose
		// latitude or longitude span exceeds deltaLenght, and the last keeps groups without a
		// server key owned by 'anonymous' or userId.
		sqliteDB = helper.getReadableDatabase();
		String sql = "Select  group_info.LOCAL_GROUP_ID, group_info.USERID, group_info.TITLE, group_info.TYPEID, group_info.SAVEDATE, route_info.distance, route_info.elapsedTime From route_info , group_info on route_info.local_group_id = group_info.local_group_id where (CenterLongitude-DeltaLongitude/2) <= "
				+ boundary.getBottomLon()
				+ " AND (CenterLatitude-DeltaLatitude/2) <= "
				+ boundary.getTopLat()
				+ " AND (CenterLongitude+DeltaLongitude/2) >="
				+ boundary.getTopLon()
				+ " AND (CenterLatitude+DeltaLatitude/2) >= "
				+ boundary.getBottomLat()
				+ " AND  (DeltaLatitude > "
				+ deltaLenght
				+ " OR DeltaLongitude > " + deltaLenght + ")" +
				" and group_info.groupid is null and (userid ='anonymous' or userId = ?)";
		
		// Only userId is bound as a parameter. The boundary numbers and deltaLenght are
		// concatenated into the SQL text.
		Cursor c = sqliteDB.rawQuery(sql, new String[] { String.valueOf(userId) });
		ArrayList<CombinationWorkout> arrayList = new ArrayList<CombinationWorkout>();
		while(c.moveToNext()){
		   // Stored elapsedTime is divided by 1000 in integer arithmetic before it reaches the
		   // builder, so 12,345 becomes 12. This is the same scaling applied to ELAPSEDTIME
		   // elsewhere in this class.
		   arrayList.add(new CombinationWorkout.Builder()
		   .localGroupId(c.getInt(0))
		   .title(c.getString(2))
		   .userId(c.getString(1))
		   .distance(c.getFloat(5))
		   .elapsedTime(c.getInt(6)/1000)
		   .workoutType(c.getInt(3))
		   .saveDate(c.getLong(4))
		   .build());
		}
		c.close();
		sqliteDB.close();
		return arrayList;
	}
	
	/**
	 *  조건과 유저의 아이디(등록된 아이디와 anonymous) 사용해서 로컬의 웨이포인트 정보를 가져온다.
	 * @return CombinationWorkout
	 */
	public ArrayList<CombinationWorkout> selectInMapWaypoint(Boundary boundary, String userId) {
		// Selects waypoints of groups that have no server key (groupid null) and are owned by
		// 'anonymous' or the bound userId. The group's typeid fills workoutType and the waypoint's
		// categoryid fills waypointType.
		sqliteDB = helper.getReadableDatabase();
		String sql = "Select waypoint_info.addresstag, waypoint_info.local_group_id,  local_waypoint_id, waypoint_info.savedate, waypoint_info.title, group_info.userId, group_info.typeid, waypoint_info.categoryid ,  waypoint_info.longitude, waypoint_info.latitude From waypoint_info , group_info on waypoint_info.local_group_id = group_info.local_group_id where group_info.groupid is null and (userid ='anonymous' or userId = ?)";
		
		Cursor c = sqliteDB.rawQuery(sql, new String[] { String.valueOf(userId) });
		ArrayList<CombinationWorkout> wayPointInfoSets = new ArrayList<CombinationWorkout>();
		while(c.moveToNext()){
			CombinationWorkout combinationWorkout = new CombinationWorkout.Builder()
			.address(c.getString(0))
			.localGroupId(c.getInt(1))
			.localWaypointId(c.getInt(2))
			.saveDate(c.getLong(3))
			.title(c.getString(4))
			.userId(c.getString(5))
			.workoutType(c.getInt(6))
			.waypointType(c.getInt(7))
			.lon(c.getDouble(8))
			.lat(c.getDouble(9))
			.build();
			wayPointInfoSets.add(combinationWorkout);
		}
		c.close();
		sqliteDB.close();
		return wayPointInfoSets;
	}
	
	/**
	 * Adds a row mapping segement_id, which setRouteData and writeGPXRoute look up by group local
	 * id, to the comma-separated ids of points where segments start. No older row is removed
	 * first; readers keep the last row their cursor returns.
	 */
	public void insertRouteSegement( String segementPoints, int segement_id){
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("end_points", segementPoints);
		row.put("segement_id", segement_id);
		sqliteDB.insert(ROUTE_SEGEMENT, null, row);
		sqliteDB.close();
	}
	
	/**
	 * Removes every segment row stored under that id.
	 */
	public void deleteRouteSegement(int segementId){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete(ROUTE_SEGEMENT, "segement_id= " + segementId, null);
		sqliteDB.close();
	}
	
	/**
	 * 로컬 시간을 GMT 시간으로 변환해서 문자열로 반환한다.
	 * @return GMT 시간 문자열
	 */
	public String getGmtTimeToString(long time) {
		// Shifts the time by the zone's raw offset before formatting; for an offset of +32,400,000
		// ms the time moves nine hours earlier, the same shift getGmtTime makes. The result is
		// printed with the default locale's month abbreviations.
		TimeZone tz = TimeZone.getDefault();
		long timeOffset = tz.getRawOffset();
		if (timeOffset != 0) {
			if (timeOffset > 0)
				timeOffset = -timeOffset;
			time = time + (timeOffset);
		}
		
		// java.sql.Date extends java.util.Date, so SimpleDateFormat still prints the hour, minute
		// and second fields.
		Date savetime = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("MMM,dd,yyyy HH:mm:ss");
		String formatDate = outputFormat.format(savetime);
		return formatDate;
	}
	
	/**
	 * Uses the same pattern as getGmtTimeToString but applies no zone shift. The time is rendered
	 * in the device's default zone and locale.
	 */
	public String getTimeToString(long time){
		SimpleDateFormat outputFormat = new SimpleDateFormat("MMM,dd,yyyy HH:mm:ss");		
		return outputFormat.format(time);
	}
	/**
	 * 로컬 그룹 아이디로 로컬 라우트 아이디를 읽어온다.
	 */
	public  int getLocalRouteInfoId(ZMID zmid) {
		// Returns the route row's LOCAL_ROUTE_INFO_ID for the group, or 0 when the group has no
		// route row. insert_temp_routeInfo sets that id equal to the group's local id, so for
		// routes it creates, the result is the group id itself.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select LOCAL_ROUTE_INFO_ID from ROUTE_INFO where local_group_id ="+zmid.getLocalId(), null);
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	/**
	 * 전체 waypoint 정보를 읽어온다.
	 * @return
	 */
	public ArrayList<Waypoint> selectAllWaypoint() {
		// Reads every waypoint regardless of owner. For each row it queries the waypoint's photos
		// through selectThumbimagePhotoInfo, which opens its own handle, so one extra query runs
		// per waypoint. The photo count and the first photo's image come from that list, where
		// each image is the thumbnail string.
		sqliteDB = helper.getReadableDatabase();
		String sql = "SELECT	waypoint_info.WAYPOINTID, waypoint_info.LOCAL_WAYPOINT_ID, waypoint_info.GROUPID,	waypoint_info.LOCAL_GROUP_ID,	waypoint_info.TITLE, 	waypoint_info.DESCRIPTION,	waypoint_info.LATITUDE,	waypoint_info.LONGITUDE,	waypoint_info.ALTITUDE,	waypoint_info.ADDRESSTAG,	waypoint_info.CATEGORYID,	waypoint_info.SAVEDATE,	waypoint_info.REGDATE,	waypoint_info.EDITDATE,	waypoint_info.SAVEDATEGMT,	waypoint_info.EDITDATEGMT,	waypoint_info.IS_GPS,	waypoint_info.THUMBIMAGE FROM waypoint_info ";
		Cursor c = sqliteDB.rawQuery(sql, null);
		ArrayList<Waypoint> waypointList = new ArrayList<Waypoint>();
		while (c.moveToNext()) {
			Waypoint waypoint = new Waypoint.Builder()
			.waypointId(c.getString(0))
			.localWaypointId(c.getInt(1))
			.groupId(c.getString(2))
			.localGroupId(c.getInt(3))
			.title(c.getString(4))
			.description(c.getString(5))
			.latitude(c.getDouble(6))
			.longitude(c.getDouble(7))
			.altitude(c.getDouble(8))
			.addresTag(c.getString(9))
			.categoryId(c.getInt(10))
			.saveDate(c.getLong(11))
			.regDate(c.getLong(12))
			.editDate(c.getLong(13))
			.saveDateGmt(c.getLong(14))
			.editDateGmt(c.getLong(15))
			.is_gps(c.getInt(16))
			.thumbImage(c.getString(17))
			.build();
			ArrayList<Photo> selectPhotoInfo = selectThumbimagePhotoInfo(new ZMID(c.getInt(1)));
			waypoint.setPhotoCount(selectPhotoInfo.size());
			if(!selectPhotoInfo.isEmpty()){
				waypoint.setPhotoImage(selectPhotoInfo.get(0).getImage());
				
			}
			waypointList.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		return waypointList;
	}
	
	/**
	 * Does in one query what selectAllWaypoint does with a query per row. Photos are left-joined
	 * and grouped per waypoint, so count(photo_info.local_photo_id) counts only real photo rows
	 * and is 0 for a waypoint without photos. photo_info.thumbimage comes from one of the grouped
	 * rows, as SQLite does for bare columns. Only waypoints whose group owner is neither
	 * 'anonymous' nor userId are kept.
	 */
	public ArrayList<Waypoint> selectOtherAllWaypoint( String userId) {
		sqliteDB = helper.getReadableDatabase();
		String sql = "SELECT	waypoint_info.WAYPOINTID, waypoint_info.LOCAL_WAYPOINT_ID, waypoint_info.GROUPID,	waypoint_info.LOCAL_GROUP_ID,	waypoint_info.TITLE, 	waypoint_info.DESCRIPTION,	waypoint_info.LATITUDE,	waypoint_info.LONGITUDE,	waypoint_info.ALTITUDE,	waypoint_info.ADDRESSTAG,	waypoint_info.CATEGORYID,	waypoint_info.SAVEDATE,	waypoint_info.REGDATE,	waypoint_info.EDITDATE,	waypoint_info.SAVEDATEGMT,	waypoint_info.EDITDATEGMT,	waypoint_info.IS_GPS,	waypoint_info.THUMBIMAGE, " +
				" 	count(photo_info.local_photo_id), photo_info.thumbimage, photo_info.local_photo_id , group_info.userid  FROM waypoint_info " +
						" LEFT OUTER JOIN photo_info " +
						" on photo_info.local_waypoint_id = waypoint_info.LOCAL_WAYPOINT_ID " +
						"LEFT OUTER JOIN group_info on group_info.local_group_id = waypoint_info.LOCAL_GROUP_ID where userid !='anonymous' and userid != ? group by waypoint_info.LOCAL_WAYPOINT_ID";
		
		Cursor c = sqliteDB.rawQuery(sql, new String[] { String.valueOf(userId) });
		ArrayList<Waypoint> waypointList = new ArrayList<Waypoint>();
		while (c.moveToNext()) {
			Waypoint waypoint = new Waypoint.Builder()
			.waypointId(c.getString(0))
			.localWaypointId(c.getInt(1))
			.groupId(c.getString(2))
			.localGroupId(c.getInt(3))
			.title(c.getString(4))
			.description(c.getString(5))
			.latitude(c.getDouble(6))
			.longitude(c.getDouble(7))
			.altitude(c.getDouble(8))
			.addresTag(c.getString(9))
			.categoryId(c.getInt(10))
			.saveDate(c.getLong(11))
			.regDate(c.getLong(12))
			.editDate(c.getLong(13))
			.saveDateGmt(c.getLong(14))
			.editDateGmt(c.getLong(15))
			.is_gps(c.getInt(16))
			.thumbImage(c.getString(17))
			.photoCount(c.getInt(18))
			.photoImage(c.getString(19))
			.build();
			
			waypointList.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		return waypointList;
	}
	
	/**
	 * route 의 위치정보를 GEOPoint 리스트 형태로 읽어온다. 
	 * @param zmid
	 * @return
	 */
	public ArrayList<GeoPoint> loadRoutePoint(ZMID zmid) {
		// Converts each stored point to a GeoPoint in integer microdegrees; the cast truncates, so
		// latitude 37.5665351 becomes 37566535. The Location only carries the two doubles. The
		// query has no ORDER BY, so the list follows the order SQLite returns rows.
		sqliteDB = helper.getReadableDatabase();
		ArrayList<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
		Cursor c = sqliteDB
				.rawQuery(
						"select route_point_info.LOCAL_ROUTE_POINT_ID, route_point_info.LOCAL_ROUTE_INFO_ID, route_point_info.LATITUDE , route_point_info.LONGITUDE , route_point_info.ALTITUDE  From route_point_info, GROUP_INFO on ROUTE_POINT_INFO.local_route_info_id = group_info.local_group_id where  route_point_info.local_route_info_id =" + zmid.getLocalId(), null);
		while (c.moveToNext()) {
			Location location = new Location("");
			location.setLatitude(c.getDouble(2));
			location.setLongitude(c.getDouble(3));
			GeoPoint geoPoint = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
			geoPointList.add(geoPoint);
		}
		c.close();
		sqliteDB.close();
		return geoPointList;
	}
	
	/**
	 * route 의 위치정보를 Location 리스트 형태로 읽어온다.
	 * @param zmid
	 * @return
	 */
	public ArrayList<Location> loadRouteLocations(ZMID zmid) {
		// Runs the same query as loadRoutePoint but returns the Location objects themselves. Only
		// latitude and longitude are set; the provider name is empty and no time or altitude is
		// filled in.
		sqliteDB = helper.getReadableDatabase();
		ArrayList<Location> geoPointList = new ArrayList<Location>();
		Cursor c = sqliteDB
				.rawQuery(
						"select route_point_info.LOCAL_ROUTE_POINT_ID, route_point_info.LOCAL_ROUTE_INFO_ID, route_point_info.LATITUDE , route_point_info.LONGITUDE , route_point_info.ALTITUDE  From route_point_info, GROUP_INFO on ROUTE_POINT_INFO.local_route_info_id = group_info.local_group_id where  route_point_info.local_route_info_id =" + zmid.getLocalId(), null);
		while (c.moveToNext()) {
			Location location = new Location("");
			location.setLatitude(c.getDouble(2));
			location.setLongitude(c.getDouble(3));
			geoPointList.add(location);
		}
		c.close();
		sqliteDB.close();
		return geoPointList;
	}

	/**
	 * A single listener instance shared by add_GPS_listener, remove_GPS_listener and
	 * removeUpdatesLocation. Reusing one object lets removeUpdates find the exact registration
	 * made earlier.
	 */
	private LocationListener locationListener =  new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				zmlGPS.GPS_updated(location);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};
	
	/**
	 * GPS 리스너를 제거한다.
	 */
	public void  removeUpdatesLocation(){
		// Skips the call when the static manager was never assigned; otherwise removes the shared
		// listener's registration.
		if(locationManager != null)
		locationManager.removeUpdates(locationListener);	
	}
	
	/**
	 * GPS 사용 가능 정보를 갖는 리스너를 제거한다.
	 */
	public void removeGpsStatus(){
		if(locationManager == null){

		}
	}	
	
	/**
	 * Delegates to getCurrentLocation, so the result is never null and falls back to 0,0.
	 */
	@Override
	public Location get_current_postion() {

		return getCurrentLocation();
	}

	/**
	 * Keeps only one consumer, so a second call replaces the first. The shared listener is removed
	 * before re-registering, so repeated calls leave a single registration. Updates come only from
	 * the GPS provider, within the MIN_TIME and MIN_DISTANCE limits.
	 */
	@Override
	public void add_GPS_listener(ZMLGPS g) {
		this.zmlGPS = g;
		
		if(locationManager != null) locationManager.removeUpdates(locationListener);
		
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);
		
	}
	
	/**
	 * Provider 가 사용가능한 상황에서 가장 마지막 위치정보를 Location 으로 리턴한다.
	 * @return
	 */
	
	public Location getCurrentLocation(){
		// Walks the enabled providers from the end of the list to the start and takes the first
		// non-null last-known fix, so a later provider wins over earlier ones. No fresh reading is
		// requested, so the fix may be old. With no fix anywhere, a Location at 0,0 with an empty
		// provider comes back instead of null.
		LocationManager locationmanager = locationManager;	
		Location currrentLocation = null;
		List<String> providers = locationmanager.getProviders(true);
		for (int i = providers.size() - 1; i >=0; i--) {
			currrentLocation = locationmanager.getLastKnownLocation(providers.get(i));
			if (currrentLocation != null) {
				break;
			}
		}			
			if( currrentLocation == null){
				currrentLocation = new Location(""); 
				currrentLocation.setLatitude(0);
				currrentLocation.setLongitude(0);	
			}
		return currrentLocation;
	}
	
	/**
	 * 텔레콤 정보 읽어오기
	 * @return
	 */
	public ArrayList<TeleComInfo> selectTelecomInfo(){
		// Reads every stored telemetry row. The sixteen columns map one to one by index onto the
		// builder, with OccuredDate at 0 and ISOCountryCode at 15.
		sqliteDB = helper.getReadableDatabase();
		ArrayList<TeleComInfo> teleComInfos = new ArrayList<TeleComInfo>();
		Cursor c = sqliteDB.rawQuery("select OccuredDate , Latitude , Longitude , GPSStrength , SignalStrength , PhoneKind , ModelName ,DeviceID ,OSName ,"
				+ "	OSVersion ,"
				+ "	AppName ,"
				+ "	AppVersion ,"
				+ "	Provider ,"
				+ "	MobileCountryCode ,"
				+ "	MobileNetworkCode , ISOCountryCode from Telecom_Info", null);
		while (c.moveToNext()) {
			TeleComInfo teleComInfo = new TeleComInfo.Builder()
			.date(c.getLong(0))
			.latitude(c.getDouble(1))
			.longitude(c.getDouble(2))
			.gpsStrength(c.getInt(3))
			.signalStrength(c.getInt(4))
			.phoneKind(c.getString(5))
			.modelName(c.getString(6))
			.deviceID(c.getString(7))
			.osName(c.getString(8))
			.osVersion(c.getString(9))
			.appName(c.getString(10))
			.appVersion(c.getString(11))
			.provider(c.getString(12))
			.mobileCountryCode(c.getString(13))
			.mobileNetworkCode(c.getString(14))
			.iSOCountryCode(c.getString(15)).build();
			teleComInfos.add(teleComInfo);
		}
		c.close();
		sqliteDB.close();
		return teleComInfos;
	}
	
	/**
	 * 텔레콤 정보를 삭제한다.
	 */
	public void delecteTelecomInfo(){
		// Deletes every telemetry row, since no where clause is passed.
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete("telecom_info", null, null);
		sqliteDB.close();
	}
	
	@Override
	public ZMIGroup end_route_record() {
		return null;
	}
	/**
	 * 라우트타입 아이콘을 가져온다.
	 * @param routeType
	 * @return
	 */
	public Drawable getRouteIcon(int routeType){
		// Reads the drawable resource id stored in category_icon for the route category and loads
		// that drawable from the app resources. The category must be one seeded by
		// createRouteCategoryTable; an unknown category leaves the id at 0, which is not a
		// resource id.
		sqliteDB =  helper.getReadableDatabase();
		int localGroupId = 0;
		Cursor c = sqliteDB.rawQuery("SELECT category_icon FROM ROUTE_CATEGORY_INFO where category_id = " + routeType, null);
		while (c.moveToNext()) {
			localGroupId = c.getInt(0);
		}
		 Drawable name = context.getResources().getDrawable(localGroupId);
		c.close();
		sqliteDB.close();
		return name;
	}
	
	/**
	 * 라우트 아이콘의 리소스 아이디를 반환한다.
	 * @return 라우트 아이콘의 리소스 아이디. 없으면 0.
	 */
	public int getRouteIcon_(int routeType){
		// Same lookup without loading the drawable. Returns 0 for a category with no row, which
		// callers can test before resolving it.
		int localGroupId = 0;
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT category_icon FROM ROUTE_CATEGORY_INFO where category_id = " + routeType, null);
		while (c.moveToNext()) {
			localGroupId = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return localGroupId;
	}
	
	
	@Override
	public void add_sns(int snsType) {
		switch (snsType) {
			default:
				break;
		}
		
	}
	@Override
	public void begin_search_data(int data_type, int period) {
		
	}
	/**
	 * Treats the group with the highest local_group_id as current, which is the latest insert as
	 * long as ids grow with each insert. Returns null when the table is empty (the id stays 0).
	 * Otherwise wraps the id in a ZMGroup built with this context.
	 */
	@Override
	public ZMIGroup get_current_group() {
	
		ZMGroup zmGroup = null;
		sqliteDB = helper.getReadableDatabase();
		int localGroupId = 0;
		try{
			Cursor c = sqliteDB.rawQuery("SELECT local_group_Id FROM GROUP_INFO ORDER BY local_group_Id DESC LIMIT 1", null);
			while (c.moveToNext()) {
				localGroupId = c.getInt(0);
			}
			c.close();
			sqliteDB.close();
			if(localGroupId == 0){
				return zmGroup;
			}
		}catch(Exception e){
			// Any failure while reading the table is reported as having no current group.
			return zmGroup;
		}
		
		ZMID zmid = new ZMID(localGroupId);		
		zmGroup = new ZMGroup(zmid, context);
		return zmGroup;
		
	}
	/**
	 * Inserts a waypoint row under the group's local id. saveDate comes from the clock and
	 * SAVEDATEGMT from getGmtTime of a second clock reading; category, thumbnail and is_gps are
	 * not written here. The method returns null, so the new local id has to be read back, for
	 * example through getCurrentLocalWaypointId.
	 */
	@Override
	public ZMIWaypoint new_waypoint(ZMID mgrid, Waypoint w) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("local_group_id", mgrid.getLocalId());
		row.put("waypointId", w.getWaypointId());
		row.put("title", w.getTitle());
		row.put("description", w.getDescription());
		row.put("latitude", w.getLatitude());
		row.put("longitude", w.getLongitude());
		row.put("altitude", w.getAltitude());
		row.put("addressTag", w.getAddresTag());
		row.put("saveDate", System.currentTimeMillis());
		row.put("SAVEDATEGMT", getGmtTime(System.currentTimeMillis()));
		row.put("groupId", w.getGroupId());
		sqliteDB.insert(WAYPOINT_INFO, null, row);
		sqliteDB.close();
		return null;
		
	}
	/**
	 * Same insert fed from a server waypoint set, taking its server waypoint and group ids. The
	 * dates still come from the local clock, not from the set.
	 */
	public ZMIWaypoint new_waypoint(ZMID mgrid, WayPointInfoSet w) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("local_group_id", mgrid.getLocalId());
		row.put("waypointId", w.getWayPointID());
		row.put("title", w.getTitle());
		row.put("description", w.getDescription());
		row.put("latitude", w.getLatitude());
		row.put("longitude", w.getLongitude());
		row.put("altitude", w.getAltitude());
		row.put("addressTag", w.getAddressTag());
		row.put("saveDate", System.currentTimeMillis());
		row.put("SAVEDATEGMT", getGmtTime(System.currentTimeMillis()));
		row.put("groupId", w.getGroupID());
		sqliteDB.insert(WAYPOINT_INFO, null, row);
		sqliteDB.close();
		return null;
		
	}
	/**
	 * Removes the shared listener whatever consumer is passed; zmlGPS still holds the last
	 * consumer afterwards.
	 */
	@Override
	public void remove_GPS_listener(ZMLGPS g) {
		locationManager.removeUpdates(locationListener);	
	}
	@Override
	public void remove_sns(int snsType) {
		
	}
	@Override
	public ZMIGroup get_search_data(ZMID id) {
		return null;
	}
	@Override
	public void end_search_data() {
		
	}
	@Override
	public void set_search_server(String url) {
		
	}
	@Override
	public void upload_data(ZMID mgrid, TABLETYTPE tabletType, String wifi) {
		switch (tabletType) {
		default:
			break;
		}
		
	}
	@Override
	public void get_sns_user(int sns_type) {
		
	}
	
	/**
	 * 새로운 라우트 기록용 그룹을 만든다.
	 */
	@Override
	public void begin_route_record(String groupTitle, int activityType, String userId) {
		// Inserts only title, userid and typeid, with no savedate. selectAllGroup and
		// selectDisconnectionAllGroup require saveDate not null, so they skip this group until an
		// updateGroup overload writes a save date. The new id can be read back through
		// get_current_group or getZMID.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("title", groupTitle);
		row.put("userid", userId);
		row.put("typeid", activityType);
		sqliteDB.insert(GROUP_INFO, null, row);
		sqliteDB.close();
	}
	
	/**
	 * 시작 시간만 가진 임시 라우트 정보를 저장한다.
	 */
	public void insert_temp_routeInfo(long time, ZMID zmid) {
		// Creates the group's route row with local_route_info_id set to the group's own local id,
		// the key that route_point_info rows and this class's joins use. starttime is taken from
		// System.currentTimeMillis().
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("starttime", System.currentTimeMillis());
		row.put("local_group_id", zmid.getLocalId());
		row.put("local_route_info_id", zmid.getLocalId());
		sqliteDB.insert(ROUTE_INFO, null, row);
		sqliteDB.close();
	}
	
	/**
	 * 텔레콤 정보를 저장한다.
	 */
	public void insertTelecomInfo(TeleComInfo telecomInfo) {
		// Writes one telemetry row with occuredDate from the value object and the device and
		// network fields as given. selectTelecomInfo reads them back by the same column names.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("Latitude", telecomInfo.getLatitude());
		row.put("Longitude", telecomInfo.getLongitude());
		row.put("GPSStrength", telecomInfo.getGpsStrength());
		row.put("SignalStrength", "");
		row.put("PhoneKind", telecomInfo.getPhoneKind());
		row.put("ModelName", telecomInfo.getModelName());
		row.put("DeviceID", telecomInfo.getDeviceID());
		row.put("OSName", telecomInfo.getOsName());
		row.put("OSVersion", telecomInfo.getOsVersion());
		row.put("AppName", telecomInfo.getAppName());
		row.put("AppVersion", telecomInfo.getAppVersion());
		row.put("Provider", telecomInfo.getProvider());
		row.put("MobileCountryCode", telecomInfo.getMobileCountryCode());
		row.put("MobileNetworkCode", telecomInfo.getMobileNetworkCode());
		row.put("ISOCountryCode", telecomInfo.getiSOCountryCode());
		row.put("occuredDate", telecomInfo.getDate());
		row.put("Description", telecomInfo.getDescription());
		sqliteDB.insert(TELECOM_INFO, null, row);
		sqliteDB.close();
	}
	
	/**
	 * 현재 GPS 위치를 라우트 포인트로 저장한다.
	 */
	public void insertRoutePoint(ZMID zmid, Location location) {
		// Writes one fix under the group's local id, copying the bearing into Direction and the
		// fix time into TimeStamp. When the handle is not open, the write is skipped entirely.
		sqliteDB = helper.getReadableDatabase();
		if (sqliteDB.isOpen()) {
			ContentValues row = new ContentValues();
			row.put("local_route_info_id", zmid.getLocalId());
			row.put("Latitude", location.getLatitude());
			row.put("Longitude", location.getLongitude());
			row.put("Altitude", location.getAltitude());
			// HorizontalAccuracy always gets the raw accuracy, 0 included; only VerticalAccuracy
			// gets the -1 substitute below.
			row.put("HorizontalAccuracy", location.getAccuracy());
			// 정확도 정보가 없으면 -1 로 저장한다.
			if (location.getAccuracy() == 0) {
				row.put("VerticalAccuracy", -1);
			} else {
				row.put("VerticalAccuracy", location.getAccuracy());
			}
			row.put("Direction", location.getBearing());
			row.put("Speed", location.getSpeed());
			row.put("TimeStamp", location.getTime());
			// Any exception from the insert is caught and dropped, so the caller sees no error and
			// that point is not stored.
			try {
				sqliteDB.insert(ROUTE_POINT_INFO, null, row);
			} catch (Exception e) {
			} finally {
				sqliteDB.close();
			}
			sqliteDB.close();
		}
	}
	
	/**
	 * 위치 목록을 라우트 포인트로 저장한다.
	 */
	public void insertRoutePoint(ZMID zmid, ArrayList<Location> locationList) {
		// Bulk version without a transaction, so each insert commits on its own. Unlike the
		// single-fix method, it stores the accuracy unchanged in both accuracy columns, 0
		// included.
		sqliteDB = helper.getReadableDatabase();
		for (Location location : locationList) {
			ContentValues row = new ContentValues();
			row.put("local_route_info_id", zmid.getLocalId());
			row.put("Latitude", location.getLatitude());
			row.put("Longitude", location.getLongitude());
			row.put("Altitude", location.getAltitude());
			row.put("HorizontalAccuracy", location.getAccuracy());
			row.put("VerticalAccuracy", location.getAccuracy());
			row.put("Direction", location.getBearing());
			row.put("Speed", location.getSpeed());
			row.put("TimeStamp", location.getTime());
			sqliteDB.insert(ROUTE_POINT_INFO, null, row);
		}
		sqliteDB.close();
	}
	
	/**
	 * waypoint 테이블에 있는 모든 정보를 읽어온다.
	 * @return
	 */
	public ArrayList<Waypoint> selectWaypointList(ZMID mgrid) {
		// Returns the group's waypoints through the positional Waypoint constructor, whose
		// eighteen arguments follow the SELECT order. deleteGroup uses this list to decide which
		// waypoints and photos to remove.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID,  LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG , CATEGORYID , SAVEDATE , REGDATE , EDITDATE , SAVEDATEGMT , EDITDATEGMT , IS_GPS, THUMBIMAGE  FROM waypoint_info where local_Group_Id="
								+ mgrid.getLocalId(),
						null);
		ArrayList<Waypoint> waypointList = new ArrayList<Waypoint>();
		while (c.moveToNext()) {
			Waypoint waypoint = new Waypoint(
					c.getString(0),
					c.getInt(1),
					c.getString(2),
					c.getInt(3),
					c.getString(4),
					c.getString(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getDouble(8),
					c.getString(9),
					c.getInt(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getLong(15),
					c.getInt(16),
					c.getString(17));
			waypointList.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		return waypointList;
	}
	
	
	/**
	 * 최후에 저장된 로컬 그룹 아이디를 읽어서 ZMID 를 반환한다.
	 *
	 * @return 최후에 저장된 로컬 그룹의 ZMID. 없으면 0.
	 */
	public ZMID getZMID() {
		// Same highest-id lookup as get_current_group, but returns a ZMID holding 0 instead of
		// null when no group exists, and does not catch errors.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT local_group_Id FROM group_info ORDER BY local_group_Id DESC LIMIT 1",
						null);
		int localgroupId = 0;
		while (c.moveToNext()) {
			localgroupId = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		ZMID zmid = new ZMID(localgroupId);
		return zmid;
	}
	
	/**
	 * Stores a photo under the waypoint's local id with both the thumbnail and the full image
	 * string. The clock supplies saveDate and savedategmt, and the row has no photoId until
	 * updatePhoto sets one.
	 */
	@Override
	public ZMIPhoto new_photo(ZMID mgrid, Photo p) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("local_waypoint_id", mgrid.getLocalId());
		row.put("thumbImage", p.getThumbimage());
		row.put("imageData", p.getImage());
		row.put("saveDate", System.currentTimeMillis());
		row.put("savedategmt", getGmtTime(System.currentTimeMillis()));
		sqliteDB.insert(PHOTO_INFO, null, row);
		sqliteDB.close();
		return null;
	}
	
	/**
	 * Copies a server photo, keeping its photoId and its own save dates instead of the local
	 * clock.
	 */
	public ZMIPhoto new_photo(ZMID zmid, PhotoInfoSet p) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("local_waypoint_id", zmid.getLocalId());
		row.put("photoId", p.getPhotoID());
		row.put("thumbImage", p.getThumbImage());
		row.put("imageData", p.getImageData());
		row.put("saveDate", p.getSaveDate());
		row.put("savedategmt", p.getSaveDateGMT());
		
		sqliteDB.insert(PHOTO_INFO, null, row);
		sqliteDB.close();
		return null;
	}
	
	/**
	 * Cascades by hand: deletes the group row, then the route row and its points through
	 * deleteRoute, then each waypoint with its photos. The waypoint list is read before
	 * deleteWaypoint runs, because the waypoint rows are what lead to their photos. Each callee
	 * puts and closes its own handle in the shared field, so the final close acts on whatever the
	 * last callee left there.
	 */
	public void deleteGroup(ZMID zmid){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete("GROUP_INFO", "local_group_id= " + zmid.getLocalId(), null);
		deleteRoute(zmid);
		ArrayList<Waypoint> wayPointInfoSetList = selectWaypointList(zmid);
		for (Waypoint waypoint : wayPointInfoSetList) {
			deleteWaypoint(zmid, waypoint.getLocalWaypointId());
			// deleteWaypoint has already removed this waypoint's photos, so this query finds only
			// rows that pass left behind.
			ArrayList<Photo> selectPhotoInfo = selectPhotoInfo(new ZMID(waypoint.getLocalWaypointId()));
			for (Photo photo : selectPhotoInfo) {
				deletePhoto(new ZMID(photo.getLocalWaypointId()), photo.getLocalPhotoId());
			}
			
		}
		sqliteDB.close();
	}
	
	/**
	 * Route rows are matched by local_group_id and route points by local_route_info_id, both
	 * compared with the group's local id. This depends on points being stored under the group id.
	 */
	public void deleteRoute(ZMID zmid){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete(ROUTE_INFO, "local_group_id = " + zmid.getLocalId(), null);
		sqliteDB.delete(ROUTE_POINT_INFO, "local_route_info_id = " + zmid.getLocalId(), null);
		sqliteDB.close();
	}
	
	/**
	 * Deletes the waypoint only where both its local id and its group match. It then deletes the
	 * photos stored under that waypoint's local id, each deletePhoto call opening and closing its
	 * own handle.
	 */
	public void deleteWaypoint(ZMID zmid, int localwaypointId){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete(WAYPOINT_INFO,
				"local_group_id = " + zmid.getLocalId()	+ " and local_waypoint_id = " + localwaypointId, null);
		ArrayList<Photo> allPhotoList = selectPhotoInfo(new ZMID(localwaypointId));
		for (Photo photo : allPhotoList) {
			deletePhoto(new ZMID(photo.getLocalWaypointId()), photo.getLocalPhotoId());
		}
		sqliteDB.close();
	}
	
	/**
	 * Reads every photo with full image data. The eight columns follow the Photo constructor's
	 * argument order.
	 */
	public ArrayList<Photo> selectAllPhoto(){
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT PHOTOID, LOCAL_PHOTO_ID, WAYPOINTID, LOCAL_WAYPOINT_ID, THUMBIMAGE, IMAGEDATA, SAVEDATE, SAVEDATEGMT FROM photo_info", null);
		ArrayList<Photo> list = new ArrayList<Photo>();
		while (c.moveToNext()) {
			Photo photo = new Photo(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4),
					c.getString(5), c.getLong(6), c.getLong(7));
			list.add(photo);
		}
		c.close();
		sqliteDB.close();
		
		return list;
		
	}
	
	/**
	 * 로컬 photo id 의 이미지 정보를 반환한다.
	 */
	public String selectPhoto(int localPhotoId){
		// Returns the full IMAGEDATA string of one photo, or "" when no row matches. A NULL column
		// comes back as null from getString.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT IMAGEDATA  from photo_info where LOCAL_PHOTO_ID =" + localPhotoId, null);
		String photoImg = "";
		while (c.moveToNext()) {
			photoImg = c.getString(0);
			
		}
		c.close();
		sqliteDB.close();
		return photoImg;
	}
	
	/**
	 * Both the waypoint id and the photo id must match, so a photo id paired with the wrong
	 * waypoint deletes nothing.
	 */
	public void deletePhoto(ZMID zmid, int localphotoID){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.delete(PHOTO_INFO,
				"local_waypoint_id = " + zmid.getLocalId()	+ " and local_photo_id = "	+ localphotoID, null);

		sqliteDB.close();
	}
	/**
	 * 그루비안에 컨텐츠가 있는지 판별한다.
	 * @param zmid
	 * @return
	 */
	public boolean checkEmptyGroup(ZMID zmid) {
		// Returns true when the group holds content: either the collection from its route's
		// first_point() has more than one element, or, failing that, first_waypoint() does. Under
		// this > 1 test, a single element counts as no content.
		boolean isGroupEmpty = false;
		ZMIGroup zmiGroup = new ZMGroup(zmid, context);		
		ZMIRoute zmiRoute = zmiGroup.get_route();
		if (zmiRoute.first_point().size() > 1) {
			isGroupEmpty = true;
		}
		if(!isGroupEmpty){
			if (zmiGroup.first_waypoint().size() > 1) {
				isGroupEmpty = true;
			}
		}

		return isGroupEmpty;
	}
	
	/**
	 * Overwrites the title, description and typeId of one group, leaving its save dates unchanged.
	 */
	public void updateGroup(ZMID zmid, String title, String description, int typeId){
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id=");		
		result.append(zmid.getLocalId());
		
		ContentValues row = new ContentValues();
		row.put("title", title);
		row.put("description", description);
		row.put("typeId", typeId);
		sqliteDB.update(GROUP_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * Same update plus save dates taken from the arguments rather than from the clock.
	 */
	public void updateGroup(ZMID zmid, String title, String description, int typeId, long saveGate, long saveGateGMT){
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id=");		
		result.append(zmid.getLocalId());
		
		ContentValues row = new ContentValues();
		row.put("title", title);
		row.put("description", description);
		row.put("savedate", saveGate);
		row.put("savedategmt", saveGateGMT);
		row.put("typeId", typeId);
		sqliteDB.update(GROUP_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	/**
	 * @param zmid
	 * @param title
	 * @param description
	 */
	public void updateGroup(ZMID zmid, String title, String description) {
		// Updates title and description and stamps savedate and savedategmt from the clock. This
		// also makes the group visible to the queries that require saveDate not null.
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id=");
		result.append(zmid.getLocalId());

		ContentValues row = new ContentValues();
		row.put("title", title);
		row.put("description", description);
		row.put("savedate", System.currentTimeMillis());
		row.put("savedategmt", getGmtTime(System.currentTimeMillis()));
		sqliteDB.update(GROUP_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	/**
	 * updateGroup
	 * @param zmid
	 * @param groupId
	 */
	public void updateGroup(ZMID zmid, String groupId) {
		// Records the server key in GROUPID. From then on, queries that look for GROUPID is null
		// treat the group as uploaded and leave it out.
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id=");		
		result.append(zmid.getLocalId());
		ContentValues row = new ContentValues();
		row.put("GROUPID", groupId);
		sqliteDB.update(GROUP_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * Sets the same PHOTOID on every photo of the waypoint, because the where clause matches only
	 * LOCAL_WAYPOINT_ID.
	 */
	public void updatePhoto(int localwaypointId,String photoId) {
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		StringBuffer result = new StringBuffer();
		result.append("LOCAL_WAYPOINT_ID = ");		
		result.append(localwaypointId);
		row.put("PHOTOID", photoId);
		sqliteDB.update(PHOTO_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * The argument is compared with LOCAL_waypoint_ID, and the result is that waypoint's local
	 * group id, or 0 when none matches.
	 */
	public int selectWapointInfoFromGroupId(int waypointId) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT local_group_id from waypoint_info where LOCAL_waypoint_ID =" + waypointId, null);
		int groupId = 0;
		while (c.moveToNext()) {
			groupId = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return groupId;
	}
	
	/**
	 * True when the group's typeid is 0 or negative. A group id with no row also returns true,
	 * because typeid stays 0.
	 */
	public boolean isOnlyWaypoint(int localGroupId) {
		sqliteDB = helper.getReadableDatabase();
		boolean result = false;
		Cursor c = sqliteDB.rawQuery("SELECT typeid from group_info where LOCAL_group_ID =" + localGroupId, null);
		int typeid = 0;
		while (c.moveToNext()) {
			typeid = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		if (typeid <= 0) result = true;
		return result;
	}
	/**
	 * Rewrites the editable fields of one waypoint, matched by both its local id and its group,
	 * inside a transaction. Latitude and longitude arrive as strings and are stored as given, and
	 * is_gps is reset to 0.
	 */
	public void updateWaypoint(ZMID zmid, int localwaypointId, String title, String description, int categoryId, String thumbImg, String latitude, String longitude, String address){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.beginTransaction();
		ContentValues row = new ContentValues();
		StringBuffer result = new StringBuffer();
		result.append("local_waypoint_id=");		
		result.append(localwaypointId);
		result.append(" and local_group_id = ");
		result.append(zmid.getLocalId());
		row.put("title", title);
		row.put("description", description);
		row.put("categoryId", categoryId);
		row.put("THUMBIMAGE", thumbImg);
		row.put("latitude", latitude);
		row.put("longitude", longitude);
		row.put("addressTag", address);
		row.put("is_gps", 0);
		sqliteDB.update(WAYPOINT_INFO, row, result.toString(), null);
		sqliteDB.setTransactionSuccessful();
		sqliteDB.endTransaction();
		sqliteDB.close();
	}
	/**
	 * @param localwaypointId
	 * @param waypointId
	 * @param groupId
	 */
	public void updateWaypoint(int localwaypointId, String waypointId,  String groupId) {
		// Records the server waypoint and group keys, matching by local waypoint id only.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		StringBuffer result = new StringBuffer();
		result.append("local_waypoint_id=");
		result.append(localwaypointId);
		row.put("WAYPOINTID", waypointId);
		row.put("GROUPID", groupId);
		sqliteDB.update(WAYPOINT_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	/**
	 * @param localwaypointId
	 * @param categoryId
	 */
	public void updateWaypoint(int localwaypointId, int categoryId) {
		// Changes only the category, which getWaypointIcon later maps to an icon.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		StringBuffer result = new StringBuffer();
		result.append("local_waypoint_id=");
		result.append(localwaypointId);		
		row.put("categoryId", categoryId);
		sqliteDB.update(WAYPOINT_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	/**
	 * @param localwaypointId
	 * @param thumbImage
	 */
	public void updateWaypoint_thumbNail(int localwaypointId, String thumbImage) {
		// Changes only the stored THUMBIMAGE string.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		StringBuffer result = new StringBuffer();
		result.append("local_waypoint_id=");
		result.append(localwaypointId);		
		row.put("THUMBIMAGE", thumbImage);
		sqliteDB.update(WAYPOINT_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * 로컬 웨이포인드 아이디 추출하기
	 * @return
	 */
	public  ZMID getCurrentLocalWaypointId(){
		// Returns the highest local waypoint id across all groups, as a ZMID holding 0 when the
		// table is empty. After new_waypoint this is the row just inserted only if no other insert
		// happened in between.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT local_waypoint_id FROM waypoint_info ORDER BY local_waypoint_id DESC LIMIT 1", null);
		int localwaypointId = 0;
		while (c.moveToNext()) {
			localwaypointId = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return new ZMID(localwaypointId);
	}
	/**
	 * 새로운 그룹 만들기
	 * @return
	 */
	@Override
	public  ZMID newLocalGroup(int typeId, String userId){
		// Inserts a group titled "waypoint" with the given type and owner, then identifies it as
		// the group with the highest local id.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("title", "waypoint");
		row.put("typeid", typeId);
		row.put("userId", userId);
		sqliteDB.insert(GROUP_INFO, null, row);
		sqliteDB.close();
		
		// Runs after the insert and its close, so the highest id it reads includes the new row.
		ZMIGroup zmiGroup = get_current_group();
		
		return zmiGroup.get_key();
	}
	
	/**
	 * 다운로드 받은 그루비 정보 datbase에 넣다.
	 * @param typeId
	 * @param userId
	 * @param saveTime
	 * @param saveTimeGmt
	 * @return zmid
	 */
	public  ZMID newLocalGroup_download(int typeId, String userId, long saveTime, long saveTimeGmt){
		// Same as newLocalGroup but also writes the downloaded save dates, so the group appears at
		// once in the listings that require a save date.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new ContentValues();
		row.put("title", "waypoint");
		row.put("typeId", typeId);
		row.put("userId", userId);
		row.put("SAVEDATE", saveTime);
		row.put("SAVEDATEGMT", saveTimeGmt);
		sqliteDB.insert(GROUP_INFO, null, row);
		sqliteDB.close();
		
		ZMIGroup zmiGroup = get_current_group();
		
		return zmiGroup.get_key();
	}
	/**
	 * 전체 waypoint 정보를 읽어온다.
	 * @return
	 */
	public ArrayList<Waypoint> getAllWaypoint() {
		// Returns the same rows as selectAllWaypoint, built through the positional constructor and
		// without the per-row photo lookup.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID, LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG, CATEGORYID, SAVEDATE, REGDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, THUMBIMAGE FROM waypoint_info",
						null);
		ArrayList<Waypoint> waypointList = new ArrayList<Waypoint>();
		while (c.moveToNext()) {
			Waypoint waypoint = new Waypoint(
					c.getString(0),
					c.getInt(1),
					c.getString(2),
					c.getInt(3),
					c.getString(4),
					c.getString(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getDouble(8),
					c.getString(9),
					c.getInt(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getLong(15),
					c.getInt(16),
					c.getString(17));
			waypointList.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		return waypointList;
	}
	
	/**
	 * 지정된 웨이포인트의 포토목록을 읽어온다.
	 * @param localWaypointId
	 * @return
	 */
	public ArrayList<Photo> selectAllPhoto(int localWaypointId) {
		// Photos of one waypoint with full image data. The ZMID overload below runs the identical
		// query on the id's local value.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT PHOTOID, LOCAL_PHOTO_ID, WAYPOINTID, LOCAL_WAYPOINT_ID, THUMBIMAGE, IMAGEDATA, SAVEDATE, SAVEDATEGMT FROM photo_info where LOCAL_WAYPOINT_ID = "
								+ localWaypointId, null);
		ArrayList<Photo> photoList = new ArrayList<Photo>();
		while (c.moveToNext()) {
			Photo photo = new Photo(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4),
					c.getString(5), c.getLong(6), c.getLong(7));
			photoList.add(photo);
		}
		c.close();
		sqliteDB.close();
		return photoList;
	}
	
	/**
	 * 지정된 웨이포인트의 포토목록을 읽어온다.
	 * @return
	 */
	public ArrayList<Photo> selectAllPhoto(ZMID mgrid) {
		// Same query as the int overload, taking the waypoint's local id from the ZMID.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT PHOTOID, LOCAL_PHOTO_ID, WAYPOINTID, LOCAL_WAYPOINT_ID, THUMBIMAGE, IMAGEDATA, SAVEDATE, SAVEDATEGMT FROM photo_info where LOCAL_WAYPOINT_ID = "
								+ mgrid.getLocalId(), null);
		ArrayList<Photo> photoList = new ArrayList<Photo>();
		while (c.moveToNext()) {
			Photo photo = new Photo(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4),
					c.getString(5), c.getLong(6), c.getLong(7));
			photoList.add(photo);
		}
		c.close();
		sqliteDB.close();
		return photoList;
	}
	
	/**
	 * 라우트 정보를 수정한다.
	 */
	public void updateRouteInfo(ZMID zmid, double centerLatitude,
			double centerLongitude, double deltaLatitude, double deltaLongitude,
			String addressTag,float distance, long elapsedTime,
			double highestAltitude, double avgAltitude, double elevationGain, int calorie,
			String thumbImg, long editdate, long editDateGmt,
			int is_gps, float avgSpeed) {
		// Writes the finished route's summary into the group's route row, matched by
		// local_group_id. ENDTIME, ENDTIMEGMT, SAVEDATE and SAVEDATEGMT come from the clock, while
		// EDITDATE and EDITDATEGMT come from the caller.
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id = ");
		result.append(zmid.getLocalId());
		ContentValues row = new ContentValues();
		row.put("CENTERLATITUDE", centerLatitude);
		row.put("CENTERLONGITUDE", centerLongitude);
		row.put("deltaLatitude", deltaLatitude);
		row.put("deltaLongitude", deltaLongitude);
		row.put("ADDRESSTAG", addressTag);
		row.put("DISTANCE", distance);
		row.put("ENDTIME", System.currentTimeMillis());
		row.put("ENDTIMEGMT", getGmtTime(System.currentTimeMillis()));
		row.put("ELAPSEDTIME", elapsedTime);
		row.put("HIGHESTALTITUDE", highestAltitude);
		row.put("AVGALTITUDE", avgAltitude);
		row.put("ELEVATIONGAIN", elevationGain);
		row.put("CALORIE", calorie);
		row.put("THUMBIMAGE", thumbImg);
		row.put("SAVEDATE", System.currentTimeMillis());
		row.put("EDITDATE", editdate);
		row.put("SAVEDATEGMT", getGmtTime(System.currentTimeMillis()));
		row.put("EDITDATEGMT", editDateGmt);
		row.put("IS_GPS", is_gps);
		row.put("AVGSPEED", avgSpeed);
		// Putting ENDTIME and ENDTIMEGMT a second time replaces the earlier values in
		// ContentValues, so the later clock readings are the ones stored.
		row.put("ENDTIME", System.currentTimeMillis());
		row.put("ENDTIMEGMT", getGmtTime(System.currentTimeMillis()));
		sqliteDB.update(ROUTE_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	/**
	 * @param zmid
	 * @param routeId
	 * @param groupId
	 */
	public void updateRouteInfo(ZMID zmid,  String routeId, String groupId) {
		// Stores the server route and group keys on the group's route row.
		sqliteDB = helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id = ");
		result.append(zmid.getLocalId());
		ContentValues row = new ContentValues();
		row.put("ROUTEID", routeId);
		row.put("GROUPID", groupId);
		sqliteDB.update(ROUTE_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * Variant for a route whose start and end times are supplied by the caller. starttime and
	 * ENDTIME come from the arguments, ENDTIMEGMT is derived from endTime by getGmtTime, and
	 * SAVEDATE and EDITDATE use the clock.
	 */
	public void updateRouteInfo_manual(ZMID zmid, double centerLatitude,
			double centerLongitude, double deltaLatitude, double deltaLongitude,
			String addressTag,float distance, long startTime, long endTime, long elapsedTime,
			double highestAltitude, double avgAltitude, double elevationGain, int calorie,
			String thumbImg, int is_gps, float avgSpeed) {
		sqliteDB =  helper.getReadableDatabase();
		StringBuffer result = new StringBuffer();
		result.append("local_group_id = ");
		result.append(zmid.getLocalId());
		ContentValues row = new ContentValues();
		row.put("CENTERLATITUDE", centerLatitude);
		row.put("CENTERLONGITUDE", centerLongitude);
		row.put("deltaLatitude", deltaLatitude);
		row.put("deltaLongitude", deltaLongitude);
		row.put("ADDRESSTAG", addressTag);
		row.put("DISTANCE", distance);
		row.put("starttime", startTime);
		row.put("ENDTIME", endTime);
		row.put("ENDTIMEGMT", getGmtTime(endTime));
		row.put("ELAPSEDTIME", elapsedTime);
		row.put("HIGHESTALTITUDE", highestAltitude);
		row.put("AVGALTITUDE", avgAltitude);
		row.put("ELEVATIONGAIN", elevationGain);
		row.put("CALORIE", calorie);
		row.put("THUMBIMAGE", thumbImg);
		row.put("SAVEDATE", System.currentTimeMillis());
		row.put("EDITDATE", System.currentTimeMillis());
		row.put("SAVEDATEGMT", getGmtTime(endTime));
		row.put("EDITDATEGMT", getGmtTime(System.currentTimeMillis()));
		row.put("IS_GPS", is_gps);
		row.put("AVGSPEED", avgSpeed);
		sqliteDB.update(ROUTE_INFO, row, result.toString(), null);
		sqliteDB.close();
	}
	
	/**
	 * gpx 루틴을 데이터 베이스에 저장한다.
	 * @param zmid
	 * @param routePoint
	 */
	public void insertGpxRoutePoint(ZMID zmid,
			ArrayList<RoutePoint> routePoint) {
		// Bulk insert of imported points in one transaction with one reused ContentValues. The
		// same seven keys are put for every point, so each row carries only the current point's
		// values.
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.beginTransaction();
		ContentValues row = new ContentValues();
		for (RoutePoint routePoint2 : routePoint) {
			row.put("local_route_info_id", zmid.getLocalId());
			row.put("Latitude", routePoint2.getLatitude());
			row.put("Longitude", routePoint2.getLongitude());
			row.put("Altitude", routePoint2.getAltitude());
			row.put("Direction", routePoint2.getDirection());
			row.put("Speed", routePoint2.getSpeed());
			row.put("TimeStamp", routePoint2.getTimeStamp());
			sqliteDB.insert(ROUTE_POINT_INFO, null, row);
		}
		sqliteDB.setTransactionSuccessful();
		sqliteDB.endTransaction();
		sqliteDB.close();
	}	
	
	/**
	 * 로컬 그룹 아이디로 라우트 포인트 목록을 가져온다
	 */
	public ArrayList<RoutePoint> getRoutePoint(ZMID zmid) {
		// Returns all of the group's points with accuracy, direction, speed and timestamp. Columns
		// are passed positionally to RoutePoint, with VerticalAccuracy before HorizontalAccuracy.
		// When the handle is not open, an empty list comes back without a query.
		sqliteDB = helper.getReadableDatabase();
		ArrayList<RoutePoint> list = new ArrayList<RoutePoint>();
		if (sqliteDB.isOpen()) {
			Cursor c = sqliteDB
					.rawQuery(
							"select route_point_info.LOCAL_ROUTE_POINT_ID, route_point_info.LOCAL_ROUTE_INFO_ID, route_point_info.LATITUDE, route_point_info.LONGITUDE, route_point_info.ALTITUDE, route_point_info.VerticalAccuracy, route_point_info.HorizontalAccuracy, route_point_info.DIRECTION, route_point_info.SPEED, route_point_info.TIMESTAMP  From route_point_info, GROUP_INFO on ROUTE_POINT_INFO.local_route_info_id = group_info.local_group_id where group_info.local_group_id="
									+ zmid.getLocalId(), null);
			while (c.moveToNext()) {
				RoutePoint routePoint = new RoutePoint(c.getInt(0),
						c.getInt(1), c.getDouble(2), c.getDouble(3),
						c.getDouble(4), c.getFloat(5), c.getFloat(6),
						c.getFloat(7), c.getFloat(8), c.getLong(9));
				list.add(routePoint);
			}
			c.close();
			sqliteDB.close();
		}
		else{
			return list;
		}
		return list;
	}
	
	/**
	 * 지정된 그루비의 라우트 포인트 목록을 읽어온다.
	 * @return
	 */
	public ArrayList<RoutePoint> getCurrentRoutePoint(ZMID zmid) {
		// Finds the points through the group's route row: the subquery picks its
		// LOCAL_ROUTE_INFO_ID, so a group without a route row yields an empty list. The result
		// matches getRoutePoint when that id equals the group id, as insert_temp_routeInfo writes
		// it.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT LOCAL_ROUTE_POINT_ID "
								+ ", LOCAL_ROUTE_INFO_ID "
								+ ", LATITUDE "
								+ ", LONGITUDE "
								+ ", ALTITUDE "
								+ ", VerticalAccuracy "
								+ ", HorizontalAccuracy "
								+ ", DIRECTION "
								+ ", SPEED "
								+ ", TIMESTAMP  from route_point_info where  local_route_info_id  = (select LOCAL_ROUTE_INFO_ID from ROUTE_INFO where local_group_id = "
								+ zmid.getLocalId() + ")", null);
		ArrayList<RoutePoint> list = new ArrayList<RoutePoint>();
		while (c.moveToNext()) {
			RoutePoint routePoint = new RoutePoint(c.getInt(0), c.getInt(1),
					c.getDouble(2), c.getDouble(3), c.getDouble(4),
					c.getFloat(5), c.getFloat(6), c.getFloat(7),
					c.getFloat(8), c.getLong(9));
			list.add(routePoint);
		}
		c.close();
		sqliteDB.close();
		return list;
	}

	/**
	 * 루트 포인트의 경위도 범위를 Location 에 담아 반환한다.
	 */
	public Location getDeltaLocation(ZMID zmid){
		// Uses a Location only as a pair: longitude holds the longitude span and latitude holds
		// the latitude span of the group's points. Longitudes from 126.9 to 127.1 give a stored
		// longitude of about 0.2.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select max(LONGITUDE)- min(LONGITUDE), max(latitude)-min(latitude) from route_point_info   where local_route_info_id = "
				+ zmid.getLocalId(), null);
		Location location = new Location("");
		while (c.moveToNext()){
			location.setLongitude(c.getDouble(0));
			location.setLatitude(c.getDouble(1));
		}
		c.close();
		sqliteDB.close();
		return location;
	}
	
	/**
	 * 선택한 루트의 중심을 Location에 담아 반환한다.
	 */
	public Location getCenterLocation(ZMID zmid){
		// The center is the mean of all points, not the midpoint of the extremes. Latitudes 37.0,
		// 37.0 and 37.3 give 37.1, whereas the box midpoint would be 37.15, so dense clusters pull
		// the center toward them.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select avg(LONGITUDE), avg(latitude) from route_point_info   where local_route_info_id =  "
				+ zmid.getLocalId(), null);
		Location location = new Location("");
		while (c.moveToNext()) {
			location.setLongitude(c.getDouble(0));
			location.setLatitude(c.getDouble(1));
		}
		c.close();
		sqliteDB.close();
		
		return location;
	}
	
	/**
	 * arraylist에서 첫번째 point를 가져온다.
	 * @param arrayList
	 * @return
	 */
	public Location getFirstLocation(ArrayList<RoutePoint> arrayList){
		// Requires a non-empty list, since get(0) throws IndexOutOfBoundsException otherwise. Only
		// latitude and longitude are copied.
		Location location = new Location("");
		location.setLatitude(arrayList.get(0).getLatitude());
		location.setLongitude(arrayList.get(0).getLongitude());
		return location;
	}
	
	/**
	 * arraylist에서 max  altitude를 가져온다.
	 * @param arrayList
	 * @return
	 */
	public double getHighestAltitude(ArrayList<RoutePoint> arrayList){
		// Starts from 0, so the result is never below 0. Altitudes -5 and -2 yield 0, and an empty
		// list yields 0.
		double max = 0;
		for(int i = 0; i < arrayList.size(); i++){
			 double index = arrayList.get(i).getAltitude();			 
			 if(max < index) max = index;
		}		
		return max;
	}
	
	/**
	 * arraylist에서 average altitude를 가져온다.
	 * @param arrayList
	 * @return
	 */
	public double getAVGAltitude(ArrayList<RoutePoint> arrayList){
		// Arithmetic mean of all altitudes; 100, 200 and 300 give 200. An empty list divides 0 by
		// 0 and returns NaN.
		double avg = 0;
		for(int i = 0; i < arrayList.size(); i++){
			 avg = avg + arrayList.get(i).getAltitude();
		}
		avg = avg / arrayList.size();
		return avg;
	}
	
	/**
	 * arraylist에서 elevation gain를 가져온다.
	 * @param arrayList
	 * @return
	 */
	public double getElevationGain(ArrayList<RoutePoint> arrayList){
		// Returns the spread between the highest and lowest altitude, not a sum of climbs: 120,
		// 340 and 200 give 340 - 120 = 220. max starts at 0 and min at 10000, so both bounds come
		// from the data only for altitudes inside that band. An empty list gives 0 - 10000 =
		// -10000.
		double max = 0;
		double min = 10000;
		for(int i = 0; i < arrayList.size(); i++){
			double index = arrayList.get(i).getAltitude();
			if(max <  index) max = index; 
			if(!(min < index))
				min = index;
		}
		double elevation = max - min;
		
		return elevation;
	}
	
	/**
	 * arraylist에서 average speed를 가져온다.
	 * @param arrayList
	 * @return
	 */
	public float getAVGspeed(ArrayList<RoutePoint> arrayList){
		// Float mean of the stored speeds; an empty list gives 0f / 0, which is NaN.
		float avg = 0;
		for(int i = 0; i < arrayList.size(); i++){
			avg = avg + arrayList.get(i).getSpeed();
		}
		avg = avg / arrayList.size();		
		return avg;
	}
	
	/**
	 * 라우트 전체 정보를 읽어온다.
	 * @return
	 */
	public ExpandRoute selectRouteInfo(ZMID zmid) {
		// The words after each column, such as TEXT or REAL, act as column aliases in this SELECT,
		// not type casts. Values are read by position, so the aliases have no effect. Returns null
		// when the group has no route row.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT ROUTEID TEXT, GROUPID TEXT, LOCAL_ROUTE_INFO_ID INTEGER, LOCAL_GROUP_ID INTEGER, CENTERLATITUDE REAL, CENTERLONGITUDE REAL, deltaLatitude REAL, deltaLongitude REAL, ADDRESSTAG TEXT, DISTANCE REAL, STARTTIME INTEGER, STARTTIMEGMT INTEGER, ENDTIME INTEGER, ENDTIMEGMT INTEGER, ELAPSEDTIME INTEGER, HIGHESTALTITUDE INTEGER, AVGALTITUDE INTEGER, ELEVATIONGAIN INTEGER, CALORIE REAL, THUMBIMAGE TEXT,  SAVEDATE INTEGER, EDITDATE INTEGER, SAVEDATEGMT INTEGER, EDITDATEGMT INTEGER, IS_GPS INTEGER, AVGSPEED REAL FROM route_info where LOCAL_GROUP_ID = "
								+ zmid.getLocalId(), null);
		ExpandRoute routeInfo = null;
		while (c.moveToNext()) {
			routeInfo = new ExpandRoute(c.getString(0),
					c.getString(1),
					c.getInt(2),
					c.getInt(3),
					c.getDouble(4),
					c.getDouble(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getString(8),
					c.getFloat(9),
					c.getLong(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getDouble(15),
					c.getDouble(16),
					c.getDouble(17),
					c.getInt(18),
					c.getString(19),
					c.getLong(20),
					c.getLong(21),
					c.getLong(22),
					c.getLong(23),
					c.getInt(24),
					c.getFloat(25));
		}
		c.close();
		sqliteDB.close();
		return routeInfo;
	}

	/**
	 * 로컬 그룹 정보를 읽어온다.
	 */
	public Group selectGroupInfo(ZMID zmid) {
		// Returns null when no group has that local id.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT GROUPID, LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT FROM GROUP_INFO WHERE LOCAL_GROUP_ID ="
								+ zmid.getLocalId(), null);
		Group group = null;
		while (c.moveToNext()) {
			group = new Group(c.getString(0), c.getInt(1),
					c.getString(2), c.getString(3), c.getString(4),
					c.getInt(5), c.getLong(6), c.getLong(7),
					c.getLong(8), c.getLong(9));
		}
		c.close();
		sqliteDB.close();
		return group;
	}

	/**
	 * 지정된 그루비의 상태를 사용해서 인터넷 연결 없이 그루비 정보를 읽어온다.
	 * @param zmid
	 * @return
	 */
	public ExpandGroupVo selectLocalExpandGroup(ZMID zmid) {
		// Builds the group only when it has no server key, so an uploaded group returns null. Its
		// route and waypoints come from separate queries per row; selectLocalExpandRoute runs
		// first, while sqliteDB still holds the handle opened here.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT , GROUPID FROM GROUP_INFO WHERE GROUPID is null " +
						" and LOCAL_GROUP_ID ="	+ zmid.getLocalId(), null);
		ExpandGroupVo group = null;
		while (c.moveToNext()) {

			   group = new ExpandGroupVo.Builder()
			   .localGroupId(c.getInt(0))
			   .userId(c.getString(1))
			   .title(c.getString(2))
			   .description(c.getString(3))
			   .typeId(c.getInt(4))
			   .saveDate(c.getLong(5))
			   .editDate(c.getLong(6))
			   .saveDateGmt(c.getLong(7))
			   .editDateGmt(c.getLong(8))
			   .build();
			   
			   group.setRouteInfo(selectLocalExpandRoute(c.getInt(0)));
			   group.setWayPointInfoSets(selectLocalExpandWaypoint(c.getInt(0)));
			

		}
		c.close();
		sqliteDB.close();
		return group;
	}
	
	/**
	 * 로컬 버전의 라우트 정보를 읽어온다.
	 */
	public ExpandRoute selectLocalExpandRoute(int localGroupId){
		// Opens no handle of its own: it queries, then closes, whatever database sqliteDB
		// currently holds. The caller must have opened one into that field just before, as
		// selectLocalExpandGroup does. Ten columns are read into the builder.
		Cursor c = sqliteDB.rawQuery("SELECT ROUTEID, GROUPID, LOCAL_ROUTE_INFO_ID, LOCAL_GROUP_ID, ADDRESSTAG, DISTANCE, ELAPSEDTIME, THUMBIMAGE, SAVEDATE, IS_GPS FROM route_info where LOCAL_GROUP_ID = " + localGroupId, null);
		ExpandRoute routeInfo = null;
		while (c.moveToNext()) {

			routeInfo = new ExpandRoute.Builder()
			.routeid(c.getString(0))
			.groupid(c.getString(1))
			.localrouteid(c.getInt(2))
			.localgroupid(c.getInt(3))
			.addresstag(c.getString(4))
			.distance(c.getFloat(5))
			.elapsedtime(c.getLong(6))
			.thumbimage(c.getString(7))
			.savedate(c.getLong(8))
			.is_gps(c.getInt(9))
			.build();		
		}
		c.close();
		sqliteDB.close();
		
		return routeInfo;
	}
	
	/**
	 * 로컬 버전의 웨이포인트 정보를 읽어온다.
	 * @param localGroupId
	 * @return
	 */
	public ArrayList<ExpandWaypoint> selectLocalExpandWaypoint(int localGroupId){
		// Each waypoint's photos come from selectLocalExpandPhoto, which keeps its handle in a
		// local variable, so the shared field is not replaced inside this loop.
		sqliteDB = helper.getReadableDatabase();

		Cursor c = sqliteDB.rawQuery("SELECT  LOCAL_WAYPOINT_ID,  LOCAL_GROUP_ID, TITLE,  ADDRESSTAG, CATEGORYID, SAVEDATE, SAVEDATEGMT, IS_GPS, THUMBIMAGE FROM waypoint_info where LOCAL_GROUP_ID = " +
				localGroupId, null);

		ArrayList<ExpandWaypoint> list = new ArrayList<ExpandWaypoint>();
		while (c.moveToNext()) {

			 ExpandWaypoint waypoint = new ExpandWaypoint.Builder()
			   .localWaypointId(c.getInt(0))
			   .localGroupId(c.getInt(1))
			   .title(c.getString(2))
			   .addressTag(c.getString(3))
			   .categoryId(c.getInt(4))
			   .saveDate(c.getLong(5))
			   .saveDateGmt(c.getLong(6))
			   .is_gps(c.getInt(7))
			   .thumbImage(c.getString(8))
			   .build();
			waypoint.setPhotoInfo(selectLocalExpandPhoto(c.getInt(0)));
			list.add(waypoint);
		}
		c.close();
		sqliteDB.close();

		return list;
	
	}
	
	/**
	 *  로컬 버전의 그루비 포토 정보를 읽어온다.
	 * @param waypointId
	 * @return
	 */
	public ArrayList<ExpandPhoto> selectLocalExpandPhoto(int waypointId){
		// Uses a local handle rather than the shared field, and wraps the read in a transaction
		// that is marked successful after the cursor closes. Both the thumbnail and the full image
		// strings are carried.
		SQLiteDatabase sqliteDB = helper.getReadableDatabase();
		sqliteDB.beginTransaction();
		Cursor c = sqliteDB
				.rawQuery(
						"select  LOCAL_PHOTO_ID,  LOCAL_WAYPOINT_ID, THUMBIMAGE, IMAGEDATA  FROM photo_info where LOCAL_waypoint_ID  = "
								+ waypointId, null);
		ArrayList<ExpandPhoto> list = new ArrayList<ExpandPhoto>();
		while (c.moveToNext()) {

			 ExpandPhoto photo = new ExpandPhoto.Builder()
			   .localPhotoId(c.getInt(0))
			   .localWaypointId(c.getInt(1))
			   .thumbimage(c.getString(2))
			   .image(c.getString(3))
			   .build();
			 
			list.add(photo);
		}
		c.close();
		sqliteDB.setTransactionSuccessful();
		sqliteDB.endTransaction();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * waypoint 정보를 읽어온다. 
	 * @param zmid
	 * @return ArrayList<Waypoint>
	 */
	public ArrayList<Waypoint> selectWaypointInfo(ZMID zmid) {
		// Same query and mapping as selectWaypointList, keyed by LOCAL_GROUP_ID.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID, LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG, CATEGORYID, SAVEDATE, REGDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, THUMBIMAGE FROM waypoint_info where LOCAL_GROUP_ID = "
								+ zmid.getLocalId(), null);
		ArrayList<Waypoint> list = new ArrayList<Waypoint>();
		while (c.moveToNext()) {
			Waypoint waypoint = new Waypoint(
					c.getString(0),
					c.getInt(1),
					c.getString(2),
					c.getInt(3),
					c.getString(4),
					c.getString(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getDouble(8),
					c.getString(9),
					c.getInt(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getLong(15),
					c.getInt(16),
					c.getString(17));
			list.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		return list;
	}

	/**
	 *  route 전체 목록을 읽어온다
	 * @return ArrayList<ExpandRoute>
	 */
	public ArrayList<ExpandRoute> selectAllRouteInfo() {
		// All route rows, using the same twenty-six-column mapping as selectRouteInfo but without
		// the alias words.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT ROUTEID, GROUPID, LOCAL_ROUTE_INFO_ID, LOCAL_GROUP_ID, CENTERLATITUDE, CENTERLONGITUDE, deltaLatitude, deltaLongitude, ADDRESSTAG, DISTANCE, STARTTIME, STARTTIMEGMT, ENDTIME, ENDTIMEGMT, ELAPSEDTIME, HIGHESTALTITUDE, AVGALTITUDE, ELEVATIONGAIN, CALORIE, THUMBIMAGE,  SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, AVGSPEED FROM route_info",
						null);
		ArrayList<ExpandRoute> list = new ArrayList<ExpandRoute>();
		while (c.moveToNext()) {
			ExpandRoute routeInfo = new ExpandRoute(c.getString(0),
					c.getString(1), c.getInt(2), c.getInt(3),
					c.getDouble(4), c.getDouble(5), c.getDouble(6),
					c.getDouble(7), c.getString(8), c.getFloat(9),
					c.getLong(10), c.getLong(11), c.getLong(12),
					c.getLong(13), c.getLong(14), c.getDouble(15),
					c.getDouble(16), c.getDouble(17), c.getInt(18),
					c.getString(19), c.getLong(20), c.getLong(21),
					c.getLong(22), c.getLong(23), c.getInt(24),c.getFloat(25));
			list.add(routeInfo);

		}
		c.close();
		sqliteDB.close();
		return list;
	}
	/**
	 * 그루비 아이디를 사용하여 라우트 정보를 읽어온다.
	 * @param groupId
	 * @return ExpandRoute
	 */
	public ExpandRoute selectRouteInfoFromGroupId(String groupId){
		// Looks up a route by its server group key, bound as a parameter. Returns null when none
		// matches, or the last row when several do.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT ROUTEID, GROUPID, LOCAL_ROUTE_INFO_ID, LOCAL_GROUP_ID, CENTERLATITUDE, CENTERLONGITUDE, deltaLatitude, deltaLongitude, ADDRESSTAG, DISTANCE, STARTTIME, STARTTIMEGMT, ENDTIME, ENDTIMEGMT, ELAPSEDTIME, HIGHESTALTITUDE, AVGALTITUDE, ELEVATIONGAIN, CALORIE, THUMBIMAGE,  SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, AVGSPEED FROM route_info where groupId=?", new String[] { String.valueOf(groupId) });
		ExpandRoute routeInfo = null;
		while (c.moveToNext()) {
			routeInfo = new ExpandRoute(c.getString(0),
					c.getString(1), c.getInt(2), c.getInt(3),
					c.getDouble(4), c.getDouble(5), c.getDouble(6),
					c.getDouble(7), c.getString(8), c.getFloat(9),
					c.getLong(10), c.getLong(11), c.getLong(12),
					c.getLong(13), c.getLong(14), c.getDouble(15),
					c.getDouble(16), c.getDouble(17), c.getInt(18),
					c.getString(19), c.getLong(20), c.getLong(21),
					c.getLong(22), c.getLong(23), c.getInt(24),c.getFloat(25));
					
		}
		c.close();
		sqliteDB.close();
		return routeInfo;
	}
	/**
	 * 그루비 아이디로 부터 웨이포인트 정보를 읽어온다.
	 * @param groupId
	 * @return Waypoint
	 */
	public Waypoint selectWaypointInfoFromGroupId(String groupId){
		// Returns the waypoint carrying that server group key. When several waypoints match, only
		// the last row read is returned; when none matches, null.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID, LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG, CATEGORYID, SAVEDATE, REGDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, THUMBIMAGE FROM waypoint_info where groupId = ?", new String[] { String.valueOf(groupId) });
		Waypoint waypoint = null;
		while (c.moveToNext()) {
			waypoint = new Waypoint(
					c.getString(0),
					c.getInt(1),
					c.getString(2),
					c.getInt(3),
					c.getString(4),
					c.getString(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getDouble(8),
					c.getString(9),
					c.getInt(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getLong(15),
					c.getInt(16),
					c.getString(17));
		}
		c.close();
		sqliteDB.close();
		return waypoint;
		
	}
	/**
	 * Joins every route with its group, but builds each result from only indices 0 to 3, the group
	 * title at 26 and typeid at 27.
	 */
	public ArrayList<ExpandRoute> selectAllJoinRouteInfo() {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT ROUTEID, route_info.GROUPID, route_info.LOCAL_ROUTE_INFO_ID, route_info.LOCAL_GROUP_ID  "
				+ ", CENTERLATITUDE  "
				+ ", CENTERLONGITUDE  "
				+ ", deltaLatitude  "
				+ ", deltaLongitude  "
				+ ", ADDRESSTAG  "
				+ ", DISTANCE  "
				+ ", STARTTIME  "
				+ ", STARTTIMEGMT  "
				+ ", ENDTIME  "
				+ ", ENDTIMEGMT  "
				+ ", ELAPSEDTIME  "
				+ ", HIGHESTALTITUDE  "
				+ ", AVGALTITUDE  "
				+ ", ELEVATIONGAIN  "
				+ ", CALORIE  "
				+ ", THUMBIMAGE  "
				+ ",  route_info.SAVEDATE  "
				+ ", route_info.EDITDATE  "
				+ ", route_info.SAVEDATEGMT  "
				+ ", route_info.EDITDATEGMT  "
				+ ", IS_GPS  "
				+ ", AVGSPEED, group_info.title, group_info.typeid  "
				+ "	FROM route_info, group_info "
				+ " on group_info.local_group_id =  route_info.local_group_id ", null);
		
		ArrayList<ExpandRoute> routeInfos = new ArrayList<ExpandRoute>();
		while (c.moveToNext()) {
			routeInfos.add(new ExpandRoute.Builder()
			.routeid(c.getString(0))
			.groupid(c.getString(1))
			.localrouteid(c.getInt(2))
			.localgroupid(c.getInt(3))
			.title(c.getString(26))
			.type(c.getInt(27))
			.build());
		}
		c.close();
		sqliteDB.close();
		return routeInfos;
	}
	
	
	/**
	 * group 과 route 를 합쳐서 루트 정보를 보여준다.
	 * @return ArrayList<CalendarRoute>
	 */
	public ArrayList<CalendarRoute> selectCalendarRoute() {
		// Returns only routes of uploaded groups (groupid not null), joining
		// ROUTE_INFO.local_route_info_id to the group's local id. The two group columns are
		// appended as typeId then title, the reverse of selectAllJoinRouteInfo, and CalendarRoute
		// takes them at 26 and 27 in that order.
		sqliteDB = helper.getReadableDatabase();
		
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("SELECT route_info.ROUTEID,");
	    stringBuffer.append("route_info.GROUPID,");
	    stringBuffer.append("route_info.LOCAL_ROUTE_INFO_ID,");
	    stringBuffer.append("route_info.LOCAL_GROUP_ID,");
	    stringBuffer.append("route_info.CENTERLATITUDE,");
	    stringBuffer.append("route_info.CENTERLONGITUDE,");
	    stringBuffer.append("route_info.deltaLatitude,");
	    stringBuffer.append("route_info.deltaLongitude,");
	    stringBuffer.append("route_info.ADDRESSTAG,");
	    stringBuffer.append("route_info.DISTANCE,");
	    stringBuffer.append("route_info.STARTTIME,");
	    stringBuffer.append("route_info.STARTTIMEGMT,");
	    stringBuffer.append("route_info.ENDTIME,");
	    stringBuffer.append("route_info.ENDTIMEGMT,");
	    stringBuffer.append("route_info.ELAPSEDTIME,");
	    stringBuffer.append("route_info.HIGHESTALTITUDE,");
	    stringBuffer.append("route_info.AVGALTITUDE,");
	    stringBuffer.append("route_info.ELEVATIONGAIN,");
	    stringBuffer.append("route_info.CALORIE,");
	    stringBuffer.append("route_info.THUMBIMAGE,");
	    stringBuffer.append("route_info.SAVEDATE,");
	    stringBuffer.append("route_info.EDITDATE,");
	    stringBuffer.append("route_info.SAVEDATEGMT,");
	    stringBuffer.append("route_info.EDITDATEGMT,");
	    stringBuffer.append("route_info.IS_GPS, ");
	    stringBuffer.append("route_info.AVGSPEED,");
	    stringBuffer.append("group_info.typeId, ");
	    stringBuffer.append("group_info.title ");
	    stringBuffer.append("FROM route_info, GROUP_INFO ON ROUTE_INFO.local_route_info_id = group_info.local_group_id where  group_info.groupid is not null");
		
		Cursor c = sqliteDB
				.rawQuery(stringBuffer.toString(), null);
		ArrayList<CalendarRoute> list = new ArrayList<CalendarRoute>();
		while (c.moveToNext()) {
			CalendarRoute routeInfo = new CalendarRoute(c.getString(0),
					c.getString(1), c.getInt(2), c.getInt(3),
					c.getDouble(4), c.getDouble(5), c.getDouble(6),
					c.getDouble(7), c.getString(8), c.getFloat(9),
					c.getLong(10), c.getLong(11), c.getLong(12),
					c.getLong(13), c.getLong(14), c.getDouble(15),
					c.getDouble(16), c.getDouble(17), c.getInt(18),
					c.getString(19), c.getLong(20), c.getLong(21),
					c.getLong(22), c.getLong(23), c.getInt(24),c.getFloat(25), c.getInt(26), c.getString(27));
			list.add(routeInfo);
		}
		c.close();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * route category 정보 생성하기
	 * @param type
	 * @param icon
	 * @param categoryName
	 */
	private void insertRouteCategory(int type, int icon, int categoryName){
		// category_icon holds a drawable resource id and category_name a string resource id, both
		// stored as integers. Each call opens and closes a handle.
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new  ContentValues();
		row.put("category_id", type);
		row.put("category_icon", icon);
		row.put("category_name", categoryName);
		sqliteDB.insert("Route_category_info", null, row);
		sqliteDB.close();
	}
	
	/**
	 * Seeds seven route categories when checkRouteCategory finds at most one row; ids 0 and 5 both
	 * map to the etc icon and the Other label. The table is not created here, so
	 * ROUTE_CATEGORY_INFO must already exist.
	 */
	public void createRouteCategoryTable(){
		
		if(checkRouteCategory()){
			insertRouteCategory(0,	R.drawable.route_icon_etc, R.string.Other );
			insertRouteCategory(1, R.drawable.route_icon_hike, R.string.Hiking );
			insertRouteCategory(2, R.drawable.route_icon_climb, R.string.Climbing );
			insertRouteCategory(3, R.drawable.route_icon_walk, R.string.Takewalk );
			insertRouteCategory(4, R.drawable.route_icon_explore, R.string.Explore );
			insertRouteCategory(5, R.drawable.route_icon_etc, R.string.Other );
			// Row 100 stores the literal 100 in category_name instead of a string resource id.
			insertRouteCategory(100, R.drawable.millet_icon, 100);
		}
	}
	
	/**
	 * Creates category_info if it is absent and closes that handle, then seeds forty-five waypoint
	 * categories when checkCategory finds the table empty. Ids 1-10 belong to group 1, 11-21 to
	 * group 2, 22-31 to group 3, 32-39 to group 4, 40-44 to group 5, and 100 to group 100.
	 */
	public void createCategoryTable(){
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.execSQL("create table if not exists category_info(" + 
		"category_id" + " INTEGER PRIMARY KEY, " + 
		"category_group_id" + " integer, " +
		"category_icon" + " integer, " +
		"category_name" + " integer);");
		sqliteDB.close();
		// Each insertCategory opens and closes its own handle, so the seed runs as forty-five
		// separate writes without a transaction.
		if (checkCategory()) {
			insertCategory(1, 1, R.drawable.wp_icon_viewpoint, R.string.viewPoint);
			insertCategory(2, 1, R.drawable.wp_icon_creek, R.string.creek);
			insertCategory(3, 1, R.drawable.wp_icon_reservoir, R.string.reservoir);
			insertCategory(4, 1, R.drawable.wp_icon_lake, R.string.lake);
			insertCategory(5, 1, R.drawable.wp_icon_falls, R.string.falls);
			insertCategory(6, 1, R.drawable.wp_icon_waterfall, R.string.waterFall);
			insertCategory(7, 1, R.drawable.wp_icon_rockwall, R.string.rockFace);
			insertCategory(8, 1, R.drawable.wp_icon_icewall, R.string.iceWall);
			insertCategory(9, 1, R.drawable.wp_icon_summit, R.string.summit);
			insertCategory(10, 1, R.drawable.wp_icon_peak, R.string.peak);

			insertCategory(11, 2, R.drawable.wp_icon_river, R.string.river);
			insertCategory(12, 2, R.drawable.wp_icon_toilet, R.string.toilet);
			insertCategory(13, 2, R.drawable.wp_icon_squat, R.string.squatToilet);
			insertCategory(14, 2, R.drawable.wp_icon_spring, R.string.mineralSpring);
			insertCategory(15, 2, R.drawable.wp_icon_water, R.string.drinkWater);
			insertCategory(16, 2, R.drawable.wp_icon_camp, R.string.camp);
			insertCategory(17, 2, R.drawable.wp_icon_cabin, R.string.cabin);
			insertCategory(18, 2, R.drawable.wp_icon_recreation, R.string.recreationArea);
			insertCategory(19, 2, R.drawable.wp_icon_rv, R.string.rvAccessible);
			insertCategory(20, 2, R.drawable.wp_icon_kitchen, R.string.kitchen);
			insertCategory(21, 2, R.drawable.wp_icon_sports, R.string.sports);

			insertCategory(22, 3, R.drawable.wp_icon_historic, R.string.historic);
			insertCategory(23, 3, R.drawable.wp_icon_animal, R.string.animal);
			insertCategory(24, 3, R.drawable.wp_icon_comm, R.string.outOfCovrage);
			insertCategory(25, 3, R.drawable.wp_icon_rock, R.string.rock);
			insertCategory(26, 3, R.drawable.wp_icon_narrow, R.string.narrow);
			insertCategory(27, 3, R.drawable.wp_icon_accident, R.string.accident);
			insertCategory(28, 3, R.drawable.wp_icon_start, R.string.start);
			insertCategory(29, 3, R.drawable.wp_icon_goal, R.string.goal);
			insertCategory(30, 3, R.drawable.wp_icon_gathering, R.string.gathering);
			insertCategory(31, 3, R.drawable.wp_icon_junction, R.string.junction);

			insertCategory(32, 4, R.drawable.wp_icon_bridge, R.string.bridge);
			insertCategory(33, 4, R.drawable.wp_icon_cablecar, R.string.cableCar);
			insertCategory(34, 4, R.drawable.wp_icon_parking, R.string.parking);
			insertCategory(35, 4, R.drawable.wp_icon_bus, R.string.bus);
			insertCategory(36, 4, R.drawable.wp_icon_metro, R.string.metro);
			insertCategory(37, 4, R.drawable.wp_icon_train, R.string.train);
			insertCategory(38, 4, R.drawable.wp_icon_chopper, R.string.chopper);
			insertCategory(39, 4, R.drawable.wp_icon_rental, R.string.rental);

			insertCategory(40, 5, R.drawable.wp_icon_temple, R.string.buddhismTemple);
			insertCategory(41, 5, R.drawable.wp_icon_mosque, R.string.muslims);
			insertCategory(42, 5, R.drawable.wp_icon_church, R.string.church);
			insertCategory(43, 5, R.drawable.wp_icon_shelter, R.string.shelter);
			insertCategory(44, 5, R.drawable.wp_icon_admin, R.string.admin);
			insertCategory(100, 100, R.drawable.millet_icon, 100);
		}
	}
	/**
	 * waypoint category icon 을 확인 한다.
	 */
	private boolean checkCategory(){
		// True means "seed": any count above 0 sets false, so only an empty table returns true.
		boolean execCategory = true;
		sqliteDB = helper.getReadableDatabase();
		
		Cursor c = sqliteDB.rawQuery("SELECT count(category_id) FROM category_info", null);
		c.moveToFirst();
		if(c.getInt(0) > 0) execCategory = false;
		c.close();
		sqliteDB.close();
		
		return execCategory;
	}
	
	/**
	 * category icon을 확인한다.
	 * @return
	 */
	private boolean checkRouteCategory(){
		// The threshold is above 1 rather than above 0, so a table holding zero or one row returns
		// true and gets seeded.
		boolean execCategory = true;
		sqliteDB = helper.getReadableDatabase();
		
		Cursor c = sqliteDB.rawQuery("SELECT count(category_id) FROM ROUTE_CATEGORY_INFO", null);
		c.moveToFirst();
		if(c.getInt(0) > 1) execCategory = false;
		c.close();
		sqliteDB.close();
		
		return execCategory;
	}
	
	/**
	 * Writes one category row with its group, icon and name resource ids.
	 */
	private void insertCategory(int category_id, int group_id, int icon, int categoryName){
		sqliteDB = helper.getReadableDatabase();
		ContentValues row = new  ContentValues();
		row.put("category_id", category_id);
		row.put("category_group_id", group_id);
		row.put("category_icon", icon);
		row.put("category_name", categoryName);

		sqliteDB.insert("category_info", null, row);
		sqliteDB.close();
	}
	
	/**
	 * Reverse lookup from a drawable id to its category id. Returns 0 when no category uses that
	 * icon, and the last match when several do.
	 */
	public int selectCategoryId(int categoryIcon) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT category_id FROM category_info where category_icon = " + categoryIcon, null);
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();

		return result;
	}
	
	/**
	 * Falls back to wp_icon_none when the category has no row or stores 0 as its icon.
	 */
	public int getWaypointIcon(int categoryId) {
		sqliteDB = helper.getReadableDatabase();
		int result = 0;
		Cursor c = sqliteDB.rawQuery("SELECT category_icon FROM category_info where category_id = " + categoryId, null);
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		if(result == 0) {
			result = R.drawable.wp_icon_none;
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	/**
	 * Takes the route's thumbnail string ("" when there is no row) and turns it into a Bitmap
	 * through SoapUtil.getBitmap. The parameter is a local group id.
	 */
	public Bitmap getMapthumbNail(int groupID){
		String resultString = "";
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT thumbImage FROM route_info where local_group_id = " + groupID, null);
		while(c.moveToNext()){
			resultString = c.getString(0);
		}
		c.close();
		sqliteDB.close();
		return SoapUtil.getBitmap(resultString);
	}
	
	/**
	 * Every waypoint category with its group, icon and name resource ids.
	 */
	public ArrayList<Category> selectAllCategory() {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery(
						"SELECT category_id, category_group_id, category_icon, category_name FROM category_info",
						null);
		ArrayList<Category> list = new ArrayList<Category>();
		while (c.moveToNext()) {
			Category category = new Category(
					c.getInt(0),
					c.getInt(1),
					c.getInt(2),
					c.getInt(3));
			list.add(category);
		}
		c.close();
		sqliteDB.close();
		
		return list;
		
	}
	
	/**
	 * Categories of one group; with the seed data, groupId 4 yields ids 32 to 39.
	 */
	public ArrayList<Category> selectCategoryGroup(int groupId) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT category_id, category_group_id, category_icon, category_name FROM category_info where category_group_id = "
								+ groupId, null);
		ArrayList<Category> list = new ArrayList<Category>();
		while (c.moveToNext()) {
			Category category = new Category(
					c.getInt(0),
					c.getInt(1),
					c.getInt(2),
					c.getInt(3));
			list.add(category);
		}
		c.close();
		sqliteDB.close();
		
		return list;
		
	}
	
	/**
	 * 로컬 웨이포인트 아이디를 지정해서 웨이포인트 정보를 읽어온다.
	 * @param zmid
	 * @return
	 */
	public Waypoint selectWaypoint(ZMID zmid) {
		// Looks up one waypoint by local waypoint id and returns null when it is absent.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT WAYPOINTID, LOCAL_WAYPOINT_ID, GROUPID, LOCAL_GROUP_ID, TITLE, DESCRIPTION, LATITUDE, LONGITUDE, ALTITUDE, ADDRESSTAG, CATEGORYID, SAVEDATE, REGDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT, IS_GPS, THUMBIMAGE FROM waypoint_info where LOCAL_waypoint_ID = "
								+ zmid.getLocalId(), null);
		Waypoint waypoint = null;
		while (c.moveToNext()) {

			waypoint = new Waypoint(
					c.getString(0),
					c.getInt(1),
					c.getString(2),
					c.getInt(3),
					c.getString(4),
					c.getString(5),
					c.getDouble(6),
					c.getDouble(7),
					c.getDouble(8),
					c.getString(9),
					c.getInt(10),
					c.getLong(11),
					c.getLong(12),
					c.getLong(13),
					c.getLong(14),
					c.getLong(15),
					c.getInt(16),
					c.getString(17));

		}
		c.close();
		sqliteDB.close();
		return waypoint;
	}
	
	/**
	 * 현재 저장된 웨이포인트 아이디를 반환한다.
	 * @return
	 */
	public int get_current_waypoint() {
		
		// Same as getCurrentLocalWaypointId but returns the bare int, 0 for an empty table.
		sqliteDB = helper.getReadableDatabase();
		int localWaypointId = 0;
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT local_waypoint_Id FROM waypoint_INFO ORDER BY local_waypoint_Id DESC LIMIT 1",
						null);
		while (c.moveToNext()) {
			localWaypointId = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return localWaypointId;
	}

	/**
	 * 하나의 로컬 웨이포인트 아이디를 사용해서 포함된 포토정보를 읽어온다.
	 * 
	 * @param zmid
	 * @return
	 */
	public ArrayList<Photo> selectPhotoInfo(ZMID zmid) {
		// Keeps its handle in a local variable, so calls to it leave the shared sqliteDB field
		// unchanged.
		SQLiteDatabase sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"select PHOTOID, LOCAL_PHOTO_ID, WAYPOINTID, LOCAL_WAYPOINT_ID, THUMBIMAGE, IMAGEDATA, SAVEDATE, SAVEDATEGMT FROM photo_info where LOCAL_waypoint_ID  = "
								+ zmid.getLocalId(), null);
		ArrayList<Photo> list = new ArrayList<Photo>();
		while (c.moveToNext()) {
			Photo photo = new Photo(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4),
					c.getString(5), c.getLong(6), c.getLong(7));
			list.add(photo);
		}
		c.close();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * 썸네일 이미지만 가져와서 Photo arraylist를 반환한다.
	 * @param mgrid
	 * @return
	 */
	public ArrayList<Photo> selectThumbimagePhotoInfo(ZMID mgrid){
		// Both the thumbnail and the image constructor arguments receive THUMBIMAGE (index 4), so
		// each returned Photo's image is the thumbnail string.
		SQLiteDatabase sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select PHOTOID, LOCAL_PHOTO_ID, WAYPOINTID, LOCAL_WAYPOINT_ID, THUMBIMAGE,  IMAGEDATA, SAVEDATE, SAVEDATEGMT FROM photo_info where LOCAL_waypoint_ID  = " +
						mgrid.getLocalId(), null);
		ArrayList<Photo> list = new ArrayList<Photo>();
		while (c.moveToNext()) {
			Photo photo = new Photo(c.getString(0), c.getInt(1),
					c.getString(2), c.getInt(3), c.getString(4),
					c.getString(4), c.getLong(6), c.getLong(7));
			list.add(photo);
		}
		c.close();
		sqliteDB.close();
		return list;
		
	}
	
	 /**
	  * Serializes the group's points into one string. Each point becomes
	  * lat,lon,altitude,verticalAccuracy,horizontalAccuracy,direction,speed,seconds; points are
	  * joined by '|', and a point whose local id is listed in the group's route_segement row is
	  * preceded by '^' instead. parseStringRouteDataToList reads the eight-field form back, and
	  * parseStringRouteDataToSegement recovers the '^' positions.
	  */
	 public String setRouteData(ZMID zmid){ 
	 	 ArrayList<RoutePoint> arrayList = getRoutePoint(zmid); 
	 	 StringBuilder result = new StringBuilder();
	     String[] segementList = selectRouteSegement(zmid.getLocalId()).split(",");
	 	 int segementId = -1;
	 	 for (RoutePoint routePoint : arrayList) {
	 		 // Compares the point's id with every listed segment id and appends '^' on each match.
	 		 // Afterwards segementId holds the last entry parsed, or -1 if that entry was not a
	 		 // number, as with an empty segment string.
	 		 for (String string : segementList) {
				segementId = -1;
				try { segementId = Integer.parseInt(string); } catch (Exception e) {	}				
				if (segementId == routePoint.getLocalRoutePointId()) {
					result.append("^");
				}
			}
	 		 // A '|' is added unless the string is still empty or the point's id equals the last
	 		 // segment entry. For points 1, 2, 3 with segments "2", the output is a^b|c. With
	 		 // segments "2,3", point 2 gets '^' and then '|', which the final replace collapses.
	 		 if(result.length() != 0    && segementId != routePoint.getLocalRoutePointId() ) {
	 			result.append("|");
	 		 }
	 		 // Locale.US forces '.' as the decimal separator whatever the device locale, and six
	 		 // decimals keep about 0.1 m of precision.
	 		 result.append(String.format(Locale.US, "%.6f", routePoint.getLatitude())).append(",");
	 		 result.append(String.format(Locale.US, "%.6f", routePoint.getLongitude())).append(",");
	 		 result.append((int)routePoint.getAltitude()).append(",");
	 		 result.append((int)routePoint.getVerticalAccuracy()).append(",");
	 		 result.append((int)routePoint.getHorizontalAccuracy()).append(",");
	 		 result.append((int)routePoint.getDirection()).append(",");
	 		 result.append(routePoint.getSpeed()).append(",");
	 		 // Timestamps are stored in milliseconds and written as whole seconds;
	 		 // parseStringRouteDataToList multiplies them back by 1000.
	 		 result.append(routePoint.getTimeStamp()/1000);
		}
		// Turns a '^' followed by '|' into a lone '^', so a segment start never carries both
		// separators.
		return result.toString().replace("^|", "^");
	 } 
	 
	 
	 /**
	  * Returns the end_points string stored under the group's local id, or "" when there is none.
	  * With several rows, the last one read wins.
	  */
	 public String selectRouteSegement(int localGroupId){
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select end_points from route_segement where segement_id = " + localGroupId, null);
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 현재 웨이포인트를 포함하는 그루비가 서버에 업로드 되었는가 확인한다.
	  */
	 public boolean isSharedWaypoint(ZMID zmid){
		 // A non-empty groupId on the waypoint means its group has a server key. The waypoint must
		 // exist, because selectWaypoint returns null otherwise.
		 Waypoint selectWaypoint = selectWaypoint(zmid);
		 return (selectWaypoint.getGroupId() != null && selectWaypoint.getGroupId().length() > 0);
	 }
	 
	 /**
	  * Treats the route as uploaded when its row's GROUPID is non-null and non-empty.
	  */
	 public boolean isSharedRoute(ZMID  zmid){
		 ExpandRoute selectRouteInfo = selectRouteInfo(zmid);
		 // The route row must exist.
		 return (selectRouteInfo.getGroupid() != null && selectRouteInfo.getGroupid().length() > 0);
	 }
	 
	 /**
	  * 날짜 검색 관련 함수들 
	  */
	 
	 
	 /**
	  * 오늘 날짜를 읽어오다.
	  * @return
	  */
	 public String getToday(){
		 // Asks SQLite for the current date as YYYY-MM-DD. SQLite evaluates 'now' in UTC, so near
		 // midnight this can differ from the device's local date.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select date('now')", null);
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 어제 날짜를 읽어오다.
	  * @return
	  */
	 public String getPreviousday(String date){
		 // The date helpers below pass the given string to SQLite date functions with a day, month
		 // or year modifier. The input must be a date SQLite can parse, such as YYYY-MM-DD; an
		 // unparsable one makes SQLite return NULL, which getString passes on as null.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select date(?,'-1day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 다음날을 읽어오다.
	  * @return
	  */
	 public String getNextday(String date){
		 // One day after the given date, in YYYY-MM-DD form.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select date(?,'+1day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 /**
	  * 이전 7일.
	  * @param date
	  * @return
	  */
	 public String getPreviousDayofWeek(String date){
		 // Seven days before the given date, in the same form as getPreviousday.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select date(?,'-7day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 이후 7일간
	  * @param date
	  * @return
	  */
	 public String getNextDayofWeek(String date){
		 // Seven days after the given date, in YYYY-MM-DD form.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select date(?,'+7day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 이번달을 읽어오다.
	  * @return
	  */
	 public String getThisMonth(){
		 // Current UTC year and month as YYYY-MM.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y-%m', 'now')", null);
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 지난달 데이터를 읽어오다.
	  * @return
	  */
	 public String getPreviousMonth(String date){
		 // Shifts the given date back one month and prints the result's year and month as YYYY-MM.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y-%m', ?,'-1 month')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 
	 /**
	  * 지난 week 데이터를 읽어오다.
	  * @return
	  */
	 public String getPreviousWeek(String date){
		 // Gives the same result as getPreviousDayofWeek, written with strftime and an explicit
		 // pattern.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y-%m-%d', ?,'-7 day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 
	 /**
	  * 다음달을 읽어오다.
	  * @return
	  */
	 public String getNextMonth(String date){
		 // Shifts the given date forward one month and prints YYYY-MM.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y-%m', ?,'+1 month')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 다음 1week 읽어오다.
	  * @return
	  */
	 public String getNextWeek(String date){
		 // Gives the same result as getNextDayofWeek, written with strftime.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y-%m-%d', ?,'+7 day')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 
	 /**
	  * 현재 년도를 가져오다.
	  * @return
	  */
	 public String getThisYear(){
		 // Current UTC year as four digits.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y', 'now')", null);
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 이전 년도 가져오다.
	  * @return
	  */
	 public String getPreviousYear(String date){
		 // Year of the date one year before the given one, as YYYY.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y', ?,'-1 year')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 /**
	  * 미래 년도 가져오다.
	  * @return
	  */
	 public String getNextYear(String date){
		 // Year of the date one year after the given one, as YYYY.
		 sqliteDB = helper.getReadableDatabase();
		 Cursor c = sqliteDB.rawQuery("select strftime('%Y', ?,'+1 year')", new String[] { String.valueOf(date) });
		 String result = "";
		while (c.moveToNext()) {
			 result = c.getString(0);
		}
		 c.close();
		 sqliteDB.close();
		 return result;
	 }
	 
	 
	 
	/**
	 * Builds name plus ".gpx" inside the exportfiles directory on external storage. Any name whose
	 * canonical path leaves that directory, such as "../x", is rejected with an IOException before
	 * anything is written. The directory itself is not created here.
	 */
	private File getExportFile(String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + "/HikeMatePro/exportfiles/");
		File file = new File(dir, name + ".gpx");
		if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid export file name: " + name);
		}
		return file;
	}

	/**
	 * gpx 루트 정보 내보내기
	 * @param title
	 * @param desc
	 * @param routeList
	 * @param wayPointInfoList
	 * @param localGroupId
	 * @throws IOException
	 */
	public void writeGPXRoute(String title, String desc, ArrayList<RoutePoint> routeList, ArrayList<Waypoint> wayPointInfoList, int localGroupId) throws IOException {
		// Writes a GPX 1.0 file named after the title: one trk whose points are split into trkseg
		// elements at the group's stored segment starts, followed by one wpt per waypoint. Title,
		// description and waypoint text are inserted as they are, with descriptions inside CDATA.
		File file = getExportFile(title);
		FileWriter fw = new FileWriter(file);
		BufferedWriter out = new BufferedWriter(fw);
		// The try/finally closes the writer even when a write throws; on success, the close also
		// flushes the buffer to the file.
		try {

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx\n"
				+ " version=\"1.0\"\n"
				+ "creator=\"GPS Logger\"\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
				+ "xmlns=\"http://www.topografix.com/GPX/1/0\"\n"
				+ "xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\"> "
				+ "<trk>\n"
				+ " <name>" + title + "</name>\n"
				+ " <desc><![CDATA[" + desc +"]]></desc>\n"
				+ " <sym>crossing</sym>\n ");

		String routeSegement = selectRouteSegement(localGroupId);
		String[] split = routeSegement.split(",");
		int length = split.length;
		int startIndex = 0;
		int endIndex = routeList.size();

		int[] startIndexOfroutePointList = new int[split.length];
		ArrayList<List<RoutePoint>> exportList = new ArrayList<List<RoutePoint>>();
		int segPointId = 0;

		// Maps each segment id to the index of the route point with that local id. If several
		// points match, the last index wins; an id that matches nothing or fails to parse leaves
		// 0.
		for (int i = 0; i < length; i++) {
			segPointId = 0;
			try {
				segPointId = Integer.parseInt(split[i]);
			} catch (Exception e) {
			}

			for (int j = 0; j < endIndex; j++) {
				if (segPointId == routeList.get(j).getLocalRoutePointId()) {
					startIndexOfroutePointList[i] = j;
				}
			}

		}
		List<RoutePoint> subList = null;
		// With several boundaries the list is cut at each index in turn: for 12 points with
		// boundaries at indices 4 and 8, the pieces are [0,4), [4,8) and [8,12). subList returns
		// views into routeList, so that list must stay unchanged while writing.
		if (length != 1) {
			for (int i = 0; i < length; i++) {
				subList = routeList.subList(startIndex, startIndexOfroutePointList[i]);
				exportList.add(subList);
				startIndex = startIndexOfroutePointList[i];
			}
			subList = routeList.subList(startIndex, endIndex);
			exportList.add(subList);
		}
		//segement가 하나일경우 
		else {
			 subList = routeList.subList(startIndex, startIndexOfroutePointList[0]);
			 exportList.add(subList);
			 subList = routeList.subList(startIndexOfroutePointList[0] + 1, endIndex);
			 exportList.add(subList);
			 // When the single boundary index is 0, the pieces are replaced by the whole list as
			 // one trkseg. This is also the outcome when no segment is stored, because split on ""
			 // yields one empty token that fails to parse and leaves 0.
			 if (startIndexOfroutePointList[0] == 0) {
				exportList.clear();
				subList = routeList.subList(0, endIndex);
				exportList.add(subList);
			}
		}

		// 루트 시작
		for (List<RoutePoint> arrayList : exportList) {

			out.write("<trkseg>\n");
			for (RoutePoint routePoint : arrayList) {
				// Point times pass through getGmtTime before DateUtil formats them, while the
				// waypoints below use their stored GMT save date directly.
				out.write(	"<trkpt " + "lat=\""
								+ routePoint.getLatitude() + "\"" + " lon=\"" + routePoint.getLongitude()
								+ "\">\n" + "<ele>" + routePoint.getAltitude() + "</ele>\n"  + "<time>"
								+ DateUtil.getDateGPXFormat(getGmtTime(routePoint.getTimeStamp())) + "</time>"
								+ "\n</trkpt>\n");
			}

			out.write("</trkseg>");

		}
		out.write("</trk>");
		if (wayPointInfoList.size() > 0) {
			// waypoint list write
			for (int i = 0; i < wayPointInfoList.size(); i++) {
				out.write("<wpt " + "lat=\"" + wayPointInfoList.get(i).getLatitude() + "\"" + " lon=\""
						+ wayPointInfoList.get(i).getLongitude() + "\">\n"
						+ "<ele>" + wayPointInfoList.get(i).getAltitude() + "</ele>\n"
						+ "<time>" + DateUtil.getDateGPXFormat(wayPointInfoList.get(i).getSaveDateGmt()) + "</time>\n"
						+ "<name>" + wayPointInfoList.get(i).getTitle() + "</name>\n"
						+ "<desc><![CDATA[" + wayPointInfoList.get(i).getDescription() + "]]></desc>\n"
						+ "<sym>" + "crossing" + "</sym>\n"
						+ "</wpt>\n");
			}
		}
		out.write("</gpx>");
		} finally {
			out.close();
		}
		// Shown only after the file is closed, so it appears only when every write succeeded.
		Toast.makeText(context,	"exported successfully check your SDcard", 1000).show();
	}
	/**
	 * Route의 export에 대한 함수
	 * @param title
	 * @param desc
	 * @param route_info_list
	 * @param waypoint_info_list
	 * @throws IOException
	 */
	public void writeGPXRoute(String title, String desc, RouteInfoResultSet route_info_list, 
			Vector<com.melrelio.soap.hike.group.WayPointInfoSet> waypoint_info_list) throws IOException {

		// Rebuilds points from a server route string by treating '^' like '|'. Fields 0, 1, 2 and
		// 7 of each point are read as latitude, longitude, altitude and seconds. Segment marks are
		// dropped, so every point goes into a single trkseg.
		String str_route = route_info_list.getRouteData();
		str_route =	str_route.replace("^", "|");
		String[] result = str_route.split("\\|");
		ArrayList<RoutePoint> routePointList = new ArrayList<RoutePoint>(); 
		for (String temp : result) {
			String[] point = temp.split(",");
			// Seconds are multiplied before truncation, so "12.5" becomes 12500 ms. Each point
			// needs at least eight fields, otherwise the indexing throws
			// ArrayIndexOutOfBoundsException.
			RoutePoint routePoint = new RoutePoint(0, 0, 
					Double.parseDouble(point[0]), 
					Double.parseDouble(point[1]),
					point[2] == null ? 0  :	Double.parseDouble(point[2]),
					0, 0, 0, 0,
					point[7] == null ? 0: (long)(Double.parseDouble(point[7])* (double)1000));
			
			routePointList.add(routePoint);			
		}
		
		File file = getExportFile(title);
		FileWriter fw = new FileWriter(file);
		BufferedWriter out = new BufferedWriter(fw);
		try {

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx\n"
				+ " version=\"1.0\"\n"
				+ "creator=\"GPS Logger\"\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
				+ "xmlns=\"http://www.topografix.com/GPX/1/0\"\n"
				+ "xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">"
				+ "<trk>\n"
				+ "<trkseg>\n");

		// 루트 시작
		for (int i = 0; i < routePointList.size(); i++) {
			out.write(	"<trkpt " + "lat=\""
					+ routePointList.get(i).getLatitude() + "\"" + " lon=\"" + routePointList.get(i).getLongitude() + "\">\n"
					+ "<ele>" + routePointList.get(i).getAltitude() + "</ele>\n"  
					+ "<time>" + DateUtil.getDateGPXFormat(getGmtTime(routePointList.get(i).getTimeStamp())) + "</time>\n</trkpt>\n");
		}

		// Here the name, description and symbol are written after the track points, whereas the
		// other overload writes them first.
		out.write("</trkseg>"	+ "<name>" + title + "</name>\n" + "<desc><![CDATA[" + desc + "]]></desc>\n" + "<sym>" + "crossing" + "</sym>\n" + "</trk>");

		// waypoint list write
		if (waypoint_info_list.size() > 0) {
							
			for (int i = 0; i < waypoint_info_list.size(); i++) {
				// The waypoint time is the set's GMT save date string as received, not passed
				// through DateUtil.
				out.write("<wpt " + "lat=\"" + waypoint_info_list.get(i).getLatitude() + "\"" + " lon=\""
								+ waypoint_info_list.get(i).getLongitude() + "\">\n"
								+ "<ele>" + waypoint_info_list.get(i).getAltitude() + "</ele>\n"
								+ "<time>" + waypoint_info_list.get(i).getSaveDateGMT() + "</time>\n"
								+ "<name>" + waypoint_info_list.get(i).getTitle() + "</name>\n"
								+ "<desc><![CDATA[" + waypoint_info_list.get(i).getDescription() + "]]></desc>\n"
								+ "<sym>" + "crossing" + "</sym>\n"
								+ "</wpt>\n");
			}
		}
	
		out.write("</gpx>");
		} finally {
			out.close();
		}
	}
	
	/**
	 * WAYPOINT Write GPX
	 * @param w
	 */
	public void writeGPXWaypoint(Waypoint w) throws IOException {
		// Writes a GPX file holding a single wpt for the local waypoint, with its time formatted
		// from the stored GMT save date.
		File file = getExportFile(w.getTitle());
		FileWriter fw = new FileWriter(file);
		BufferedWriter out = new BufferedWriter(fw);
		try {

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx\n"
				+ " version=\"1.0\"\n"
				+ "creator=\"GPS Logger\"\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
				+ "xmlns=\"http://www.topografix.com/GPX/1/0\"\n"
				+ "xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">");

		out.write("<wpt " + "lat=\"" + w.getLatitude() + "\"" + " lon=\""
				+ w.getLongitude() + "\">\n" + "<ele>"
				+ w.getAltitude() + "</ele>\n" + "<time>"
				+ DateUtil.getDateGPXFormat(w.getSaveDateGmt()) + "</time>\n"
				+ "<name>" + w.getTitle() + "</name>\n" + "<desc><![CDATA["
				+ w.getDescription() + "]]></desc>\n" + "<sym>" + "crossing"
				+ "</sym>\n" + "</wpt>\n");

		out.write("</gpx>");
		} finally {
			out.close();
		}

	}
	/**
	 * Same single-waypoint export for a server result set. The save date string is written
	 * unformatted, and the success toast is shown after closing.
	 */
	public void writeGPXWaypoint(WayPointInfoResultSet waypointInfo) throws IOException {
		File file = getExportFile(waypointInfo.getTitle());
		FileWriter fw = new FileWriter(file);
		BufferedWriter out = new BufferedWriter(fw);
		try {

		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx\n"
				+ " version=\"1.0\"\n"
				+ "creator=\"GPS Logger\"\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
				+ "xmlns=\"http://www.topografix.com/GPX/1/0\"\n"
				+ "xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">");

		out.write("<wpt " + "lat=\"" + waypointInfo.getLatitude() + "\"" + " lon=\""
				+ waypointInfo.getLongitude() + "\">\n"
				+ "<ele>" + waypointInfo.getAltitude() + "</ele>\n"
				+ "<time>" + waypointInfo.getSaveDateGMT() + "</time>\n"
				+ "<name>" + waypointInfo.getTitle() + "</name>\n"
				+ "<desc><![CDATA[" + waypointInfo.getDescription() + "]]></desc>\n"
				+ "<sym>" + "crossing" + "</sym>\n"
				+ "</wpt>\n");

		out.write("</gpx>");
		} finally {
			out.close();
		}

		Toast.makeText(context,	"exported successfully check your SDcard", 1000).show();
	}

	/**
	 * 해당 그루빕 최소, 최대 경위도 가져오기.
	 * @param zmid
	 * @return
	 */
	public double [] getMinMaxLocation(ZMID zmid) {
		// Returns min longitude, min latitude, max longitude and max latitude at indices 0 to 3
		// over the group's points, with longitude first in each pair.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT min(longitude), min(Latitude), max(longitude), max(latitude)  from route_point_info where  local_route_info_id  = " + zmid.getLocalId(), null);
		double[] location = new double[4];
		while (c.moveToNext()) {
			location[0] = c.getDouble(0);
			location[1] = c.getDouble(1);
			location[2] = c.getDouble(2);
			location[3] = c.getDouble(3);
		}
		c.close();
		sqliteDB.close();
		return location;
	}
	
	/**
	 * 전체 그루비 정보를 데이터 베이스에서 읽어온다.
	 * @param userId
	 * @return
	 */
	public ArrayList<Group> selectAllGroup(String userId) {
		// Returns groups without a server key that have a save date and belong to 'anonymous' or
		// the bound user. The read runs inside a transaction that is marked successful after the
		// cursor closes.
		sqliteDB = helper.getReadableDatabase();
		sqliteDB.beginTransaction();
		Cursor c = sqliteDB.rawQuery("SELECT GROUPID, LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT FROM group_info where GROUPID is null and saveDate is not null and (userid = 'anonymous' or userid= ?)",	new String[] { String.valueOf(userId) });
		ArrayList<Group> list = new ArrayList<Group>();
		while (c.moveToNext()) {
			Group group = new Group(c.getString(0),	c.getInt(1), c.getString(2), c.getString(3), c.getString(4),	c.getInt(5), c.getLong(6), c.getLong(7), c.getLong(8), c.getLong(9));
			list.add(group);
		}
		c.close();
		sqliteDB.setTransactionSuccessful();
		sqliteDB.endTransaction();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * 모든 그루비 정보 불러오기
	 * @return
	 */
	public ArrayList<Group> selectDisconnectionAllGroup(String userId) {
		// Unlike selectAllGroup, this keeps uploaded groups too and attaches each group's route
		// summary and waypoints in the server set shapes. That costs one route query, one waypoint
		// query and one photo query per waypoint, for every group.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT GROUPID, LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT FROM group_info where saveDate is not null and( userid = 'anonymous' or userid= ?)",	new String[] { String.valueOf(userId) });
		ArrayList<Group> list = new ArrayList<Group>();
		while (c.moveToNext()) {
			Group group = new Group(c.getString(0),c.getInt(1), c.getString(2), c.getString(3), c.getString(4),	c.getInt(5), c.getLong(6), c.getLong(7), c.getLong(8), c.getLong(9));
			group.setRouteInfo(getRouteInfo(c.getInt(1)));
			group.setWayPointInfoSets(getWayPointInfoSet(c.getInt(1)));
			list.add(group);
		}
		c.close();
		sqliteDB.close();
		
		return list;
	}
	
	
	/**
	 * 전체 waypoint 받아오기
	 * @param localGroupID
	 * @return
	 */
	public Vector<com.melrelio.soap.hike.group.WayPointInfoSet> getWayPointInfoSet(int localGroupID) {
		// Builds server-shaped waypoint sets from local rows, reading every value as a string. A
		// correlated subquery fetches the owning group's userid for each waypoint, and level,
		// likeCount and readCount are set blank.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"SELECT ADDRESSTAG, ALTITUDE, CATEGORYID,DESCRIPTION,  GROUPID,  LATITUDE, LONGITUDE,  SAVEDATE, SAVEDATEGMT, TITLE,   EDITDATE, EDITDATEGMT, REGDATE, WAYPOINTID, LOCAL_WAYPOINT_ID,THUMBIMAGE, (select userid from group_info where group_info.local_group_id = waypoint_info.local_group_id) FROM waypoint_info where LOCAL_GROUP_ID = "
								+ localGroupID, null);
		Vector<com.melrelio.soap.hike.group.WayPointInfoSet> list = new Vector<com.melrelio.soap.hike.group.WayPointInfoSet>();
		while (c.moveToNext()) {
			com.melrelio.soap.hike.group.WayPointInfoSet waypoint = new com.melrelio.soap.hike.group.WayPointInfoSet();
			
			waypoint.setAddressTag(c.getString(0));
			waypoint.setAltitude(c.getString(1));
			waypoint.setCategoryID(c.getString(2));
			waypoint.setDescription(c.getString(3));
			waypoint.setGroupID(c.getString(4));
			waypoint.setLatitude(c.getString(5));
			waypoint.setLevel("");
			waypoint.setLikeCount("");
			waypoint.setLongitude(c.getString(6));
			// Photos are fetched per waypoint using the local waypoint id at column 14.
			waypoint.setPhotoInfo(getPhotoInfoSet(c.getInt(14)));
			waypoint.setReadCount("");
			waypoint.setSaveDate(c.getString(7));
			waypoint.setSaveDateGMT(c.getString(8));
			waypoint.setTitle(c.getString(9));
			waypoint.setUpdateDate(c.getString(10));
			waypoint.setUpdateDateGMT(c.getString(11));
			waypoint.setUserID(c.getString(16));
			waypoint.setWayPointID(c.getString(13));
			waypoint.setThumbImage(c.getString(15));
			list.add(waypoint);
		}
		c.close();
		sqliteDB.close();
		
		return list;
		
	}
	
	/**
	 *  전체 포토 읽어오기
	 * @param localWaypointId
	 * @return
	 */
	public Vector<com.melrelio.soap.hike.group.PhotoInfoSet> getPhotoInfoSet(int localWaypointId) {
		// Fills only the image, photo id, save dates and thumbnail of each server photo set.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB
				.rawQuery(
						"select IMAGEDATA, PHOTOID,  SAVEDATE, SAVEDATEGMT, THUMBIMAGE,  WAYPOINTID, LOCAL_WAYPOINT_ID, LOCAL_PHOTO_ID  FROM photo_info where LOCAL_waypoint_ID  = "
								+ localWaypointId, null);
		Vector<com.melrelio.soap.hike.group.PhotoInfoSet> list = new Vector<com.melrelio.soap.hike.group.PhotoInfoSet>();
		while (c.moveToNext()) {
			com.melrelio.soap.hike.group.PhotoInfoSet photo = new com.melrelio.soap.hike.group.PhotoInfoSet();
			photo.setImageData(c.getString(0));
			photo.setPhotoID(c.getString(1));
			photo.setSaveDate(c.getString(2));
			photo.setSaveDateGMT(c.getString(3));
			photo.setThumbImage(c.getString(4));
			
			list.add(photo);
		}
		c.close();
		sqliteDB.close();
		return list;
	}
	
	/**
	 * 라우트 정보 가져오기
	 * @param localGroupID
	 * @return
	 */
	public RouteInfoSet getRouteInfo(int localGroupID) {
		// Never returns null: with no route row, the fresh RouteInfoSet comes back unfilled. When
		// a row exists, fields with no local source, such as routeData, title and userID, are set
		// to "".
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT CENTERLONGITUDE, CENTERLATITUDE, deltaLatitude, deltaLongitude, DISTANCE, ELAPSEDTIME, GROUPID, ROUTEID, SAVEDATE, SAVEDATEGMT FROM route_info where LOCAL_GROUP_ID = " + localGroupID, null);
		RouteInfoSet routeInfoSet = new RouteInfoSet();
		while (c.moveToNext()) {
			routeInfoSet.setCenterLatitude(c.getString(1));
			routeInfoSet.setCenterLongitude(c.getString(0));
			routeInfoSet.setDeltaLatitude(c.getString(2));
			routeInfoSet.setDeltaLongitude(c.getString(3));
			routeInfoSet.setDistance(c.getString(4));
			routeInfoSet.setElapsedTime(c.getString(5));
			routeInfoSet.setGroupID(c.getString(6));
			routeInfoSet.setLevel("");
			routeInfoSet.setLikeCount("");
			routeInfoSet.setReadCount("");
			routeInfoSet.setRouteData("");
			routeInfoSet.setRouteID(c.getString(7));
			routeInfoSet.setSaveDate(c.getString(8));
			routeInfoSet.setSaveDateGMT(c.getString(9));
			routeInfoSet.setShare("");
			routeInfoSet.setTitle("");
			routeInfoSet.setUserID("");
			routeInfoSet.setVersion("");
		}
		c.close();
		sqliteDB.close();
		return routeInfoSet;
	}
	
	/**
	 * Returns groups without a server key whose typeid is not 0, so type-0 groups are left out.
	 * Unlike selectAllGroup, it also accepts an empty userid and does not require a save date.
	 */
	public ArrayList<Group> selectAllGroup_Canlendar(String userId) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT GROUPID, LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT FROM group_info where typeid !=0 and GROUPID is null and (userid = 'anonymous' or userid= '' or userid= ?)",	new String[] { String.valueOf(userId) });
		ArrayList<Group> list = new ArrayList<Group>();
		while (c.moveToNext()) {
			Group group = new Group(c.getString(0),	c.getInt(1), c.getString(2), c.getString(3), c.getString(4),	c.getInt(5), c.getLong(6), c.getLong(7), c.getLong(8), c.getLong(9));
			list.add(group);
		}
		c.close();
		sqliteDB.close();
		
		return list;
	}
	
	/**
	 *  유저 정보 화면의 하이라이트 정보를 가져온다.
	 * @param month
	 * @return
	 */
	public double[] selectThisMonthInfo(String month){
		// month must match the '%m / %Y' form (two-digit month, space, slash, space, four-digit
		// year). It is compared with savedate converted from milliseconds to local time, and only
		// routes without a server key count. result[0] is summed elapsed time / 1000, result[1]
		// summed distance / 1000, and result[2] the route count.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT sum(elapsedtime), sum(distance), count(local_group_id)  from route_info where groupId is null and strftime('%m / %Y',  datetime(savedate/1000, 'unixepoch', 'localtime')) = ?", new String[] { String.valueOf(month) });
		double[] result = new double[3];
		
		while (c.moveToNext()) {
			result[0] = c.getDouble(0)/1000;
			result[1] = c.getDouble(1)/1000;
			result[2] = c.getDouble(2);			
		}
		
		c.close();
		sqliteDB.close();
		return result;
	}
	
	
	/**
	 * 내 아이디가 아닌 데이터 가져오기.
	 * @return
	 */
	public ArrayList<Group> selectAllGroupFromIs_others(){
		// The current user id comes from the "zeroOneId" key of the login_info preferences, or ""
		// when absent. Rows of that user and of 'anonymous' are excluded, whether uploaded or not.
		SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		sqliteDB = helper.getReadableDatabase();
		
		Cursor c = sqliteDB.rawQuery("SELECT GROUPID, LOCAL_GROUP_ID, USERID, TITLE, DESCRIPTION, TYPEID, SAVEDATE, EDITDATE, SAVEDATEGMT, EDITDATEGMT FROM group_info where userid != ?" 
				+ " and userid != 'anonymous'",	new String[] { String.valueOf(sharedPreferences.getString("zeroOneId", "")) });
		ArrayList<Group> list = new ArrayList<Group>();
		while (c.moveToNext()) {
			Group group = new Group(c.getString(0),	c.getInt(1), c.getString(2), c.getString(3), c.getString(4),	c.getInt(5), c.getLong(6), c.getLong(7), c.getLong(8), c.getLong(9));
			list.add(group);
		}
		c.close();
		sqliteDB.close();
		
		return list;
	}
	
	/**
	 * Turns the stored thumbnail string into bytes through SoapUtil.getVeiledServerBase64, then
	 * decodes them into a Bitmap. Returns null when that helper returns null; result stays null
	 * when the group has no route row.
	 */
	public Bitmap selectRouteThumbnailByGroupId(ZMID zmid){
		Bitmap bitmap = null;
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT THUMBIMAGE FROM route_info where local_group_id = " + zmid.getLocalId(), null);
		String result = null;
		
		while (c.moveToNext()) {
			result = c.getString(0);
		}
		byte [] veiledServerBase64 = SoapUtil.getVeiledServerBase64(result);
		c.close();
		sqliteDB.close();
		if(veiledServerBase64 != null) bitmap = BitmapFactory.decodeByteArray(veiledServerBase64, 0, veiledServerBase64.length);
		return bitmap;
	}
	
	/**
	 * Returns the route distance as stored, or 0 when the group has no route row.
	 */
	public float selectRouteDistanceByGroupId(ZMID zmid) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT distance FROM route_info where local_group_id = " + zmid.getLocalId(),	null);
		float result = 0;
		
		while (c.moveToNext()) {
			result = c.getFloat(0);
		}
		c.close();
		sqliteDB.close();
		
		return result;

	}
	
	
	/**
	 * elapsedtime을 문자열로 반환
	 * @return
	 */
	public String selectRouteElapsedTimeByGroupId(ZMID zmid) {
		// ELAPSEDTIME is divided by 1000 before DateUtil formats it. Returns null when the group
		// has no route row.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT ELAPSEDTIME FROM route_info where local_group_id = " + zmid.getLocalId(),	null);
		String result = null;
		
		while (c.moveToNext()) {
			result = DateUtil.getElapseTimeString(c.getLong(0)/1000);
		}
		c.close();
		sqliteDB.close();
		
		return result;
	}
	
	/**
	 * 서버 그루비 키로 로컬 그루비 아이디 받아오기
	 * @param groupKey
	 * @return
	 */
	public int selectLocalGroupIdFromServerKey(String groupKey) {
		// Maps a server group key to the local group id, or 0 when the key is unknown.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select local_group_id from group_info where groupid = ?", new String[] { String.valueOf(groupKey) });
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);			
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	/**
	 * 서버 웨이포인트 키로 로컬 웨이포인트 키 받아오기
	 * @param waypointKey
	 * @return
	 */
	public int selectLocalWaypointIdFromServerKey(String waypointKey) {
		// Maps a server waypoint key to the local waypoint id, or 0 when the key is unknown.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select local_waypoint_id from waypoint_info " +
				" where waypointid = ?", new String[] { String.valueOf(waypointKey) });
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	/**
	 * Maps a server photo key to the local photo id, or 0 when the key is unknown.
	 */
	public int selectLocalPhototIdFromServerKey(String photoKey) {
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select local_photo_id from photo_info " +
				" where photoid = ?", new String[] { String.valueOf(photoKey) });
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	/**
	 * 로컬 웨이포인트에 route 가 있는지 여부를 반환한다.
	 * @return
	 */
	public  boolean hasRouteInfoFromWaypointId(ZMID zmid){
		// Finds the waypoint's group through a subquery and counts that group's route rows.
		// Returns false when either the waypoint or its route is missing.
		boolean isresult = false;
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("select count(local_route_info_id) from route_Info where local_group_id = " +
				"(select local_group_id  from waypoint_info where local_waypoint_id = " + zmid.getLocalId() + ")", null);
		
		int result = 0;

		while (c.moveToNext()) {
			result = c.getInt(0);
		}

		c.close();
		sqliteDB.close();
		if (result > 0) isresult = true;
		return isresult;		
	}
	
	/**
	 * network connection 판별하기
	 * @return
	 */
	public boolean isConnection() {
		// && binds tighter than ||, so the test reads (mobile neither DISCONNECTED nor UNKNOWN) or
		// (wifi neither DISCONNECTED nor UNKNOWN). CONNECTING, SUSPENDED and DISCONNECTING
		// therefore count as connected.
		return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
				.getState() != NetworkInfo.State.DISCONNECTED
				&& connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState() != NetworkInfo.State.UNKNOWN || connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.DISCONNECTED
				&& connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState() != NetworkInfo.State.UNKNOWN);
	}	
	
	
	/**
	 * point version에 따라서 다중루트 나누기
	 * @param routePointArrayList
	 * @param version
	 */
	public ArrayList<RoutePoint> parseStringRouteDataToList(String routePointArrayList, String version){
		// Version null or "1" is the eight-field form that setRouteData writes. '^' is turned into
		// '|' first, so segment marks are lost and every point lands in one list. Local ids are
		// assigned 0, 1, 2 in string order, and the route info id is 0.
		String[] result;
		ArrayList<RoutePoint> list = new ArrayList<RoutePoint>();
		int localPointId = 0;
		if (version == null || version.equals("1")) {
			routePointArrayList = routePointArrayList.replace("^", "|");
			result = routePointArrayList.split("\\|");
			for (String temp : result) {

				String[] splitPoint = null;
				splitPoint = temp.split(",");
				// The cast applies before the multiplication, so fractional seconds are dropped:
				// "12.7" becomes 12 and then 12000 ms.
				RoutePoint routePoint = new RoutePoint(localPointId, 0,
						Double.parseDouble(splitPoint[0]),
						Double.parseDouble(splitPoint[1]),
						Double.parseDouble(splitPoint[2]),
						Float.parseFloat(splitPoint[3]),
						Float.parseFloat(splitPoint[4]),
						Float.parseFloat(splitPoint[5]),
						Float.parseFloat(splitPoint[6]),
						(long) Double.parseDouble(splitPoint[7]) * 1000L);
				list.add(routePoint);
				localPointId++;
			}

		} else {
			// Other versions carry four fields per point: latitude, longitude, altitude and
			// seconds. Accuracy, direction and speed are left at 0.
			result = routePointArrayList.split("\\|");
			for (String temp : result) {

				String[] splitPoint = null;
				splitPoint = temp.split(",");
				
				RoutePoint routePoint = new RoutePoint(localPointId, 0,
						Double.parseDouble(splitPoint[0]),
						Double.parseDouble(splitPoint[1]),
						Double.parseDouble(splitPoint[2]),
						0, 0, 0, 0,
						(long) Double.parseDouble(splitPoint[3]) * 1000L);

				list.add(routePoint);
				localPointId++;
			}
		}
		
		return list;
	}
	
	
	/**
	 * Route Data address 기본 형태
	 * @param routePointArrayList
	 */
	public ArrayList<RoutePoint> parseStringBeforeDataRouteDataToList( String routePointArrayList){ 
		// This layout puts longitude first and latitude second, the reverse of
		// parseStringRouteDataToList. Besides the coordinates and altitude, only field 3
		// (direction) and field 7 (seconds) are used, and the string is split on '|' only.
		String[] result = routePointArrayList.split("\\|");
		ArrayList<RoutePoint> list = new ArrayList<RoutePoint>();
		int localPointId = 0;
		for (String temp : result) {
			String[] splitPoint = null;	
			splitPoint = temp.split(",");
			RoutePoint routePoint = new RoutePoint.Builder()
			.localRoutePointId(localPointId++)
			.localRouteInfoId(0)
			.longitude(Double.parseDouble(splitPoint[0]))
			.latitude(Double.parseDouble(splitPoint[1]))
			.altitude(Double.parseDouble(splitPoint[2]))
			.direction(Float.parseFloat(splitPoint[3]))
			.timeStamp((long) Double.parseDouble(splitPoint[7]) * 1000L)
			.build();
			list.add(routePoint);
		}
		return list;
	 } 
	 
	 /**
	 * route 스트링에서 segement 나누는 함수
	 * @param routePointArrayList
	 */
	public String parseStringRouteDataToSegement(String routePointArrayList){
		// Splitting on '|' leaves a '^' inside any piece where a segment starts, and that piece's
		// position plus one is recorded. For "a|b^c|d" the pieces are a, b^c and d, so "2" is
		// returned: c's 0-based position once '^' is also split. A '^' at the very start of a
		// piece is ignored, since indexOf must exceed 0.
		String[] result = routePointArrayList.split("\\|");
		int segementId = 0;
		StringBuffer stringBuffer = new StringBuffer(); 

		boolean isfist = true;
		for (String temp : result) {
			if(temp.indexOf("^") > 0) {
				if(isfist){
					stringBuffer.append(segementId+1);
					isfist = false;
				}
				else stringBuffer.append(",").append(segementId+1);
			}
			segementId++;
		}
		return stringBuffer.toString();
	}
	
    
	/**
	 * 현재 그루비 정보의 루트 타입을 반환해준다.
	 * @return
	 */
	public int getCurrentRouteType() {
		// Returns the typeId of the group with the highest local id, or 0 when no group exists.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT typeId FROM group_info ORDER BY local_group_id DESC LIMIT 1 ", null);
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
	/**
	 * groupId is_gps 정보 읽어오다.
	 * @param zmid
	 * @return gps 여부.
	 */
	public int selectIsGpsFromGroupId(ZMID zmid) {
		// Returns the is_GPS flag of the group's route row, or 0 when the group has no route.
		sqliteDB = helper.getReadableDatabase();
		Cursor c = sqliteDB.rawQuery("SELECT is_GPS FROM route_info where local_group_id =" + zmid.getLocalId(), null);
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		sqliteDB.close();
		return result;
	}
	
}
