/*
 * Defines the SQLite schema for ten tables: groups, routes, route points, waypoints, photos, route
 * segments, telecom records, route categories, other-local places and store locations.
 * SQLiteOpenHelper calls onCreate once, when the database file is first made, and calls onUpgrade
 * when the version passed to the constructor is higher than the stored one. Upgrading drops every
 * table and rebuilds it, so any change of version discards all saved rows. No foreign keys are
 * declared; rows are linked only by matching local id columns.
 */
package com.melrelio.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZMDBHelper extends SQLiteOpenHelper{

	public ZMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The trailing space lets onUpgrade append a bare table name straight after the prefix.
	 */
	static final String EXIST = "DROP TABLE IF EXISTS ";
	/**
	 * An INTEGER PRIMARY KEY column aliases SQLite's rowid, so LOCAL_GROUP_ID is assigned
	 * automatically when an insert leaves it out. The text GROUPID is a separate column with no
	 * uniqueness rule.
	 */
	static final String CREATE_GROUP_INFO = "CREATE TABLE GROUP_INFO (GROUPID TEXT, " +
					           "LOCAL_GROUP_ID INTEGER PRIMARY KEY, USERID TEXT, TITLE TEXT, DESCRIPTION TEXT, " +
					           "TYPEID INTEGER, SAVEDATE INTEGER, EDITDATE INTEGER, " +
					           "SAVEDATEGMT INTEGER, EDITDATEGMT INTEGER, UploadComplete INTEGER);";
	/**
	 * Each route row belongs to a group through LOCAL_GROUP_ID and GROUPID. Nothing enforces that
	 * the group exists, so removing a group leaves its routes in place.
	 */
	static final String CREATE_ROUTE_INFO = "CREATE TABLE ROUTE_INFO (ROUTEID TEXT, " +
	   "GROUPID TEXT, LOCAL_ROUTE_INFO_ID INTEGER PRIMARY KEY, LOCAL_GROUP_ID INTEGER, " +
	   "CENTERLATITUDE REAL, CENTERLONGITUDE REAL, DELTALATITUDE REAL, DELTALONGITUDE REAL, " +
	   "ADDRESSTAG TEXT, DISTANCE REAL, " +
	   "STARTTIME INTEGER, STARTTIMEGMT INTEGER, ENDTIME INTEGER, ENDTIMEGMT INTEGER, ELAPSEDTIME INTEGER, " +
	   "HIGHESTALTITUDE INTEGER, AVGALTITUDE INTEGER, ELEVATIONGAIN INTEGER, " +
	   "CALORIE REAL, THUMBIMAGE TEXT,  SAVEDATE INTEGER, EDITDATE INTEGER, SAVEDATEGMT INTEGER, " +
	   "EDITDATEGMT INTEGER, IS_GPS INTEGER, AVGSPEED REAL);";
  
		/**
		 * Route points refer back to their route through LOCAL_ROUTE_INFO_ID, one row per recorded
		 * position.
		 */
		static final String CREATE_ROUTE_POINT_INFO = "CREATE TABLE ROUTE_POINT_INFO (LOCAL_ROUTE_POINT_ID INTEGER PRIMARY KEY, " +
		                    "LOCAL_ROUTE_INFO_ID INTEGER, " +
		                    "LATITUDE REAL, LONGITUDE REAL, ALTITUDE INTEGER, " +
		                    "VerticalAccuracy REAL, HorizontalAccuracy REAL, " +
		                    "DIRECTION REAL, SPEED REAL, TIMESTAMP INTEGER);";
  
		static final String CREATE_SEGEMENT_INFO = "CREATE table  ROUTE_SEGEMENT (" +
													"segement_id  INTEGER PRIMARY KEY, " +
													"end_points text);";
		/**
		 * The tab characters inside the column list are ordinary whitespace to SQLite's parser.
		 * The primary key is declared last here, unlike the other tables.
		 */
		static final String CREATE_TELECOM_INFO = "CREATE table  telecom_info (" +
													"OccuredDate INTEGER, " +
													"Latitude REAL, " +
													"Longitude REAL, " +
													"GPSStrength INTEGER, " +
													"SignalStrength INTEGER, " +
													"PhoneKind TEXT, " +
													"ModelName TEXT," +
													"DeviceID TEXT," +
													"OSName TEXT," +
													"\tOSVersion TEXT," +
													"\tAppName TEXT," +
													"\tAppVersion TEXT," +
													"\tProvider TEXT," +
													"\tMobileCountryCode TEXT," +
													"\tMobileNetworkCode TEXT, " +
													"ISOCountryCode TEXT," +
													"\tDescription TEXT," +
													"\ttelecom_info_id  INTEGER PRIMARY KEY);";

	static final String CREATE_WAYPOINT_INFO = "CREATE TABLE WAYPOINT_INFO (WAYPOINTID TEXT, " +
					             "LOCAL_WAYPOINT_ID INTEGER PRIMARY KEY, GROUPID TEXT, " +
					             " LOCAL_GROUP_ID INTEGER, TITLE TEXT, DESCRIPTION TEXT, " +
					             "LATITUDE REAL, LONGITUDE REAL, " +
					             "ALTITUDE REAL, ADDRESSTAG TEXT, CATEGORYID INTEGER, " +
					             "SAVEDATE INTEGER, REGDATE INTEGER, EDITDATE INTEGER, " +
					             "SAVEDATEGMT INTEGER, EDITDATEGMT INTEGER, IS_GPS INTEGER, THUMBIMAGE TEXT);";

	static final String CREATE_PHOTO_INFO = "CREATE TABLE PHOTO_INFO (PHOTOID TEXT, " +
	     "LOCAL_PHOTO_ID INTEGER PRIMARY KEY, " +
	     "WAYPOINTID TEXT, LOCAL_WAYPOINT_ID INTEGER , THUMBIMAGE TEXT, IMAGEDATA TEXT, " +
	     "SAVEDATE INTEGER, SAVEDATEGMT);";

	static final String ROUTE_CATEGORY_INFO = "CREATE TABLE ROUTE_CATEGORY_INFO (category_id INTEGER PRIMARY KEY, " +
												"category_icon  INTEGER, " +
												"category_name INTEGER);";
	static final String OTHERLOCAL_INFO = "create table otherLocal_info (otherLocal_id  INTEGER PRIMARY KEY, " +
													"countryName TEXT, " +
													"cityName TEXT, " +
													"lat integer,  " +
													"lon integer);";

	static final String MILLET_STORE_INFO = "create table MILLET_STORE_INFO (millet_store_id  INTEGER PRIMARY KEY, " +  
			"address TEXT, " + 
			"Name TEXT, " + 
			"lat REAL,  " +  
			"lon REAL,  " + 
			"phone TEXT);";
	
	
	/**
	 * Tables have no cross-references, so the order of these statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_GROUP_INFO);
		db.execSQL(CREATE_ROUTE_POINT_INFO);
		db.execSQL(CREATE_ROUTE_INFO);
		db.execSQL(CREATE_TELECOM_INFO);
		db.execSQL(CREATE_WAYPOINT_INFO);
		db.execSQL(CREATE_PHOTO_INFO);
		db.execSQL(CREATE_SEGEMENT_INFO);
		db.execSQL(ROUTE_CATEGORY_INFO);
		db.execSQL(OTHERLOCAL_INFO);
		db.execSQL(MILLET_STORE_INFO);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// The names in these DROP statements differ in case from some CREATE statements, such as
		// telecom_info and otherLocal_info. SQLite matches identifiers without regard to case, so
		// each drop still finds its table. IF EXISTS keeps a missing table from raising an error.
		db.execSQL(EXIST+"GROUP_INFO");
		db.execSQL(EXIST+"ROUTE_INFO");
		db.execSQL(EXIST+"ROUTE_POINT_INFO");
		db.execSQL(EXIST+"WAYPOINT_INFO");
		db.execSQL(EXIST+"PHOTO_INFO");
		db.execSQL(EXIST+"TELECOM_INFO");
		db.execSQL(EXIST+"ROUTE_SEGEMENT");
		db.execSQL(EXIST+"ROUTE_CATEGORY_INFO");
		db.execSQL(EXIST+"OTHERLOCAL_INFO");
		db.execSQL(EXIST+"MILLET_STORE_INFO");
		
		// The tables are rebuilt empty with the current schema. The old and new version numbers
		// are never read, so every upgrade takes this same path.
		onCreate(db);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

}
