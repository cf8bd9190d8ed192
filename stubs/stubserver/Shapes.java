/*
 * Part of the local stand-in for the app's backend: the list items the services share, written
 * with the child elements the app's result parsers read (GroupInfoSet, RouteInfoSet,
 * WayPointInfoSet, PhotoInfoSet, UserInfoSet). Counts, levels, type and category ids and elapsed
 * times are integers, distances are km, dates yyyy-MM-dd HH:mm:ss.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

final class Shapes {
	static String num(double d) {
		return d == 0 ? "0" : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	static String km(double d) {
		return String.format(Locale.US, "%.3f", d);
	}

	static void userInfo(Store s, Soap.Result r, Store.Member m) {
		Store.Totals t = s.totals(m);
		r.open("UserInfoSet");
		r.add("UserID", m.userId);
		r.add("Level", s.level(m));
		r.add("FullName", m.fullName);
		r.add("CountryID", m.country);
		r.add("State", m.state);
		r.add("City", m.city);
		r.add("Distance", km(t.distance));
		r.add("ElapsedTime", t.elapsedTime);
		r.close("UserInfoSet");
	}

	static void userList(Store s, Soap.Result r, List<Store.Member> members) {
		r.ok().add("RowCount", members.size()).open("ResultSet");
		for (Store.Member m : members) {
			userInfo(s, r, m);
		}
		r.close("ResultSet");
	}

	static void groupList(Store s, Soap.Result r, List<Store.Group> groups) {
		r.ok().add("RowCount", groups.size()).open("ResultSet");
		for (Store.Group g : groups) {
			groupInfo(s, r, g);
		}
		r.close("ResultSet");
	}

	static void routeList(Store s, Soap.Result r, List<Store.Route> routes) {
		r.ok().add("RowCount", routes.size()).open("ResultSet");
		for (Store.Route rt : routes) {
			r.open("RouteInfoSet");
			routeInfo(s, r, rt);
			r.close("RouteInfoSet");
		}
		r.close("ResultSet");
	}

	/** A GroupInfoSet item: the workout, its route (an empty RouteInfo if it has none) and waypoints. */
	static void groupInfo(Store s, Soap.Result r, Store.Group g) {
		r.open("GroupInfoSet");
		r.add("GroupID", g.groupId);
		r.add("UserID", g.owner.userId);
		r.add("Level", s.level(g.owner));
		groupFields(s, r, g);
		r.add("PhotoCount", s.photoCount(g));
		Store.Route rt = s.routeOf(g);
		if (rt == null) {
			r.add("RouteInfo", null);
		} else {
			r.open("RouteInfo");
			routeInfo(s, r, rt);
			r.close("RouteInfo");
		}
		wayPointInfoList(s, r, s.waypointsOf(g));
		r.close("GroupInfoSet");
	}

	/** Fields a GroupInfoSet shares with GroupInfoResultSet. */
	static void groupFields(Store s, Soap.Result r, Store.Group g) {
		r.add("Title", g.title);
		r.add("Description", g.description);
		r.add("TypeID", g.typeId);
		r.add("Share", g.share);
		r.add("ReadCount", g.readCount);
		r.add("LikeCount", s.likeCount(g));
		r.add("CommentCount", s.commentsOf(g).size());
		r.add("SaveDate", g.saveDate);
		r.add("SaveDateGMT", g.saveDateGmt);
		r.add("UpdateDate", g.updateDate);
		r.add("UpdateDateGMT", g.updateDateGmt);
	}

	/** The children of a RouteInfoSet (list item or nested in a group); the route data is left out. */
	static void routeInfo(Store s, Soap.Result r, Store.Route rt) {
		Store.Group g = rt.group;
		r.add("GroupID", g.groupId);
		r.add("UserID", g.owner.userId);
		r.add("Level", s.level(g.owner));
		r.add("RouteID", rt.routeId);
		r.add("Title", g.title);
		r.add("CenterLatitude", num(rt.centerLatitude));
		r.add("CenterLongitude", num(rt.centerLongitude));
		r.add("DeltaLatitude", num(rt.deltaLatitude));
		r.add("DeltaLongitude", num(rt.deltaLongitude));
		r.add("Distance", km(rt.distance));
		r.add("ElapsedTime", rt.elapsedTime);
		r.add("TypeID", g.typeId);
		r.add("Version", rt.version);
		r.add("Share", g.share);
		r.add("SaveDate", rt.saveDate);
		r.add("SaveDateGMT", rt.saveDateGmt);
		r.add("ReadCount", g.readCount);
		r.add("LikeCount", s.likeCount(g));
		r.add("CommentCount", s.commentsOf(g).size());
	}

	/** The body of a RouteInfoResultSet, with the given route data. */
	static void routeResult(Store s, Soap.Result r, Store.Route rt, String routeData) {
		Store.Group g = rt.group;
		r.ok();
		r.add("RouteID", rt.routeId);
		r.add("GroupID", g.groupId);
		r.add("TypeID", g.typeId);
		r.add("CenterLatitude", num(rt.centerLatitude));
		r.add("CenterLongitude", num(rt.centerLongitude));
		r.add("DeltaLatitude", num(rt.deltaLatitude));
		r.add("DeltaLongitude", num(rt.deltaLongitude));
		r.add("AddressTag", rt.addressTag);
		r.add("Distance", km(rt.distance));
		r.add("StartTime", rt.startTime);
		r.add("EndTime", rt.endTime);
		r.add("ElapsedTime", rt.elapsedTime);
		r.add("HighestAltitude", num(rt.highestAltitude));
		r.add("AvgAltitude", num(rt.avgAltitude));
		r.add("ElevationGain", num(rt.elevationGain));
		r.add("Calorie", num(rt.calorie));
		r.add("AvgSpeed", num(rt.avgSpeed));
		r.add("AvgPace", num(rt.avgPace));
		r.add("ThumbImage", rt.thumbImage);
		r.add("Version", rt.version);
		r.add("RouteData", routeData);
		r.add("Share", g.share);
		r.add("SaveDate", rt.saveDate);
		r.add("SaveDateGMT", rt.saveDateGmt);
	}

	static void wayPointInfoList(Store s, Soap.Result r, List<Store.Waypoint> list) {
		r.open("WayPointInfo");
		for (Store.Waypoint w : list) {
			wayPointInfo(s, r, w);
		}
		r.close("WayPointInfo");
	}

	/** A WayPointInfoSet item; owner, share and counts come from its workout. */
	static void wayPointInfo(Store s, Soap.Result r, Store.Waypoint w) {
		Store.Group g = w.group;
		r.open("WayPointInfoSet");
		r.add("GroupID", g.groupId);
		r.add("UserID", g.owner.userId);
		r.add("Level", s.level(g.owner));
		r.add("Share", g.share);
		r.add("ReadCount", g.readCount);
		r.add("LikeCount", s.likeCount(g));
		waypointFields(s, r, w);
		r.close("WayPointInfoSet");
	}

	/** Fields a WayPointInfoSet shares with WayPointInfoResultSet, photo list included. */
	static void waypointFields(Store s, Soap.Result r, Store.Waypoint w) {
		r.add("WayPointID", w.wayPointId);
		r.add("Title", w.title);
		r.add("Description", w.description);
		r.add("Latitude", num(w.latitude));
		r.add("Longitude", num(w.longitude));
		r.add("Altitude", num(w.altitude));
		r.add("AddressTag", w.addressTag);
		r.add("CategoryID", w.categoryId);
		r.add("SaveDate", w.saveDate);
		r.add("SaveDateGMT", w.saveDateGmt);
		r.add("UpdateDate", w.updateDate);
		r.add("UpdateDateGMT", w.updateDateGmt);
		r.open("PhotoInfo");
		for (Store.Photo p : s.photosOf(w)) {
			// The images themselves are fetched one by one by PhotoID.
			r.open("PhotoInfoSet");
			r.add("PhotoID", p.photoId);
			r.add("WayPointID", w.wayPointId);
			r.add("SaveDate", p.saveDate);
			r.add("SaveDateGMT", p.saveDateGmt);
			r.close("PhotoInfoSet");
		}
		r.close("PhotoInfo");
	}
}
