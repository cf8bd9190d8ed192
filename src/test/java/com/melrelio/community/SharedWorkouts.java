package com.melrelio.community;

import static org.junit.Assert.assertTrue;

import com.melrelio.AppTestBase;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.like.HikeLikeHandler;
import com.melrelio.soap.hike.photo.HikePhotoHandler;
import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.util.SoapUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shares workouts as the app's upload does (MashupManager's insert*ToServerWithRoute and
 * updateCompleted): through the app's own SOAP handlers, as a member signed up with AppTestBase.
 */
public class SharedWorkouts {
	/** A 1x1 PNG, the kind of Base64 thumbnail the app sends. */
	public static final String THUMB = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	public final String userId;
	private final String passwd;

	public SharedWorkouts(String userId) throws Exception {
		AppTestBase.signUp(userId, "0", "");
		this.userId = userId;
		this.passwd = SoapUtil.getMd5Hash(userId);
	}

	/** A public workout with a short route around (lat, lon), recorded at saveDate; its group id. */
	public String route(String title, String description, int typeId, double lat, double lon, Date saveDate) throws Exception {
		String groupId = group(title, description, typeId, saveDate);
		String date = format(saveDate);
		String points = lat + "," + lon + ",100,5,5,0,1.2," + saveDate.getTime() / 1000 + "|"
				+ (lat + 0.001) + "," + (lon + 0.001) + ",110,5,5,0,1.2," + (saveDate.getTime() / 1000 + 600);
		ok(new HikeRouteHandler().InsertRouteInfo_V1(userId, passwd, groupId, Double.toString(lat), Double.toString(lon), "0.001",
				"0.001", "", "2.500", date, date, "3600", "110", "105", "10", "200", "2.500", "0.694", THUMB, points, "1", date, date,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getIsSuccess());
		return completed(groupId);
	}

	/** A public workout of one waypoint at (lat, lon), with photoCount photos; its group id. */
	public String waypoint(String title, String description, int categoryId, double lat, double lon, Date saveDate, int photoCount)
			throws Exception {
		String groupId = group(title, description, 1, saveDate);
		waypointOf(groupId, title, description, categoryId, lat, lon, photoCount);
		return completed(groupId);
	}

	/** Adds a waypoint with photoCount photos to a workout; the waypoint id. */
	public String waypointOf(String groupId, String title, String description, int categoryId, double lat, double lon, int photoCount)
			throws Exception {
		String now = format(new Date());
		String wayId = new HikeWayPointHandler().InsertWayPointInfo_V1(userId, passwd, groupId, title, description,
				Double.toString(lat), Double.toString(lon), "100", "", Integer.toString(categoryId), THUMB, now, now, now, now,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getRetValue();
		for (int i = 0; i < photoCount; i++) {
			ok(new HikePhotoHandler().InsertPhotoInfo_V1(userId, passwd, wayId, THUMB, THUMB, now, now, SoapUtil.getTimeStamp(),
					SoapUtil.getCheckSum()).getIsSuccess());
		}
		return wayId;
	}

	/** Another member likes the workout. */
	public void like(String groupId) throws Exception {
		ok(new HikeLikeHandler().InsertLikeInfo_V1(userId, passwd, groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum())
				.getIsSuccess());
	}

	private String group(String title, String description, int typeId, Date saveDate) throws Exception {
		String date = format(saveDate);
		return new HikeGroupHandler().InsertGroupInfo_V1(userId, passwd, title, description, Integer.toString(typeId), "en", "1.0",
				"2", "101", date, date, date, date, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getRetValue();
	}

	private String completed(String groupId) throws Exception {
		ok(new HikeGroupHandler().UpdateUploadCompleted_V1(userId, passwd, groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum())
				.getIsSuccess());
		return groupId;
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
	}

	private static void ok(boolean success) {
		assertTrue("the upload call succeeds", success);
	}
}
