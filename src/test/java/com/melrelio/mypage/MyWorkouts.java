package com.melrelio.mypage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Environment;
import android.util.Base64;

import com.melrelio.AppTestBase;
import com.melrelio.data.DataManager;
import com.melrelio.vo.ZMID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stubserver.Store;
import stubserver.StubServer;

/** Workouts for the My page tests: recorded on the phone, or already uploaded to the server. */
final class MyWorkouts {
	private MyWorkouts() {
	}

	/**
	 * Signs a new member in (the base's sign-in) on a device that AppMain has started: the
	 * category tables and the export folder are there.
	 */
	static void signIn(String id) throws Exception {
		AppTestBase.signIn(id);
		AppTestBase.createCategoryTables();
		new File(Environment.getExternalStorageDirectory(), "HikeMatePro/exportfiles").mkdirs();
	}

	/**
	 * Stores a workout as the Hike screen records it and ZMRouteController saves it: a group, its
	 * route points (a walk north-east from lat, lon), the group's title and type, and the route's
	 * sums. The save date is then moved to the day the workout was done.
	 */
	static int record(Context context, String userId, String title, long day, float meters, long elapsedMs, double lat, double lon) {
		DataManager db = new DataManager(context);
		db.begin_route_record(title, 1, userId);
		ZMID zmid = db.get_current_group().get_key();
		db.insert_temp_routeInfo(day, zmid);
		ArrayList<Location> points = new ArrayList<Location>();
		for (int i = 0; i < 5; i++) {
			Location l = new Location("gps");
			l.setLatitude(lat + i * 0.01);
			l.setLongitude(lon + i * 0.01);
			l.setAltitude(100 + 10 * i);
			l.setTime(day + i * elapsedMs / 4);
			points.add(l);
		}
		db.insertRoutePoint(zmid, points);
		db.updateGroup(zmid, title, "", 1, day, db.getGmtTime(day));
		Location center = db.getCenterLocation(zmid);
		Location delta = db.getDeltaLocation(zmid);
		db.updateRouteInfo(zmid, center.getLatitude(), center.getLongitude(), delta.getLatitude(), delta.getLongitude(), "", meters, elapsedMs, 140, 120, 40, 300, thumbnail(), 0, 0, 0, 1.5f);
		SQLiteDatabase sql = context.openOrCreateDatabase("zeroone", Context.MODE_PRIVATE, null);
		ContentValues saved = new ContentValues();
		saved.put("savedate", day);
		sql.update("route_info", saved, "local_group_id = ?", new String[] { String.valueOf(zmid.getLocalId()) });
		sql.close();
		return zmid.getLocalId();
	}

	/** What the upload (MashupManager) leaves on the phone: the server's ids on the group and route. */
	static void markUploaded(Context context, int localGroupId, Store.Group g, StubServer server) {
		DataManager db = new DataManager(context);
		db.updateGroup(new ZMID(localGroupId), g.groupId);
		synchronized (server.store) {
			db.updateRouteInfo(new ZMID(localGroupId), server.store.routeOf(g).routeId, g.groupId);
		}
	}

	/** A map thumbnail as MashupManager.captureMap stores it: a JPEG in Base64. */
	static String thumbnail() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(14, 14, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		return Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
	}

	/** A workout of the member that is on the server (uploaded, private), saved on day. */
	static Store.Group uploaded(StubServer server, String userId, String title, long day, double km, int seconds, double lat, double lon) {
		synchronized (server.store) {
			Store.Group g = server.store.addGroup(server.store.member(userId), title, 2, 1,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(day)));
			g.uploadCompleted = true;
			StringBuilder data = new StringBuilder();
			for (int i = 0; i < 5; i++) {
				data.append(i == 0 ? "" : "|").append(String.format("%.6f,%.6f,100,0,0,0,0.0,%d", lat + i * 0.01, lon + i * 0.01, day / 1000 + i * 60));
			}
			server.store.addRoute(g, lat + 0.02, lon + 0.02, km, seconds, data.toString());
			return g;
		}
	}
}
