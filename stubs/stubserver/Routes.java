/*
 * Part of the local stand-in for the app's backend: the route service (hikeRouteHandler.asmx).
 * Route data is kept as the app sent it (points split by "|", "^" at a segment break);
 * GetRouteData_V1 keeps every Rate-th point of each segment plus its last. Keyword search
 * SortOrder: 1 most liked, 2 most read, 3 longest, anything else newest.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Routes {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertRouteInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Args.ownGroup(store, m, p.get("GroupID"), r);
				if (g == null) {
					return;
				}
				if (store.routeOf(g) != null) {
					r.fail("E0006", "The workout has a route");
					return;
				}
				Store.Route rt = store.addRoute(g, Args.number(p.get("CenterLatitude"), 0), Args.number(p.get("CenterLongitude"), 0),
						Args.number(p.get("Distance"), 0), Args.integer(p.get("ElapsedTime"), 0), p.get("RouteData"));
				rt.deltaLatitude = Args.number(p.get("DeltaLatitude"), 0);
				rt.deltaLongitude = Args.number(p.get("DeltaLongitude"), 0);
				rt.addressTag = p.get("AddressTag");
				rt.startTime = Args.date(p.get("StartTime"));
				rt.endTime = Args.date(p.get("EndTime"));
				rt.highestAltitude = Args.number(p.get("HighestAltitude"), 0);
				rt.avgAltitude = Args.number(p.get("AvgAltitude"), 0);
				rt.elevationGain = Args.number(p.get("ElevationGain"), 0);
				rt.calorie = Args.number(p.get("Calorie"), 0);
				rt.avgSpeed = Args.number(p.get("AvgSpeed"), 0);
				rt.avgPace = Args.number(p.get("AvgPace"), 0);
				rt.thumbImage = p.get("ThumbImage");
				rt.version = p.get("Version");
				if (p.get("SaveDate") != null) {
					rt.saveDate = Args.date(p.get("SaveDate"));
				}
				if (p.get("SaveDateGMT") != null) {
					rt.saveDateGmt = Args.date(p.get("SaveDateGMT"));
				}
				r.ok().add("RetValue", rt.routeId);
			}
		});
		server.register("GetRouteInfoFromGroupID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				Store.Route rt = g == null ? null : store.routeOf(g);
				if (rt == null) {
					r.fail("E0004", "No such route");
				} else {
					Shapes.routeResult(store, r, rt, rt.routeData);
				}
			}
		});
		server.register("GetRouteData_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Route rt = store.route(p.get("RouteID"));
				if (rt == null) {
					r.fail("E0004", "No such route");
				} else {
					Shapes.routeResult(store, r, rt, thin(rt.routeData, Args.integer(p.get("Rate"), 1)));
				}
			}
		});
		server.register("GetRouteThumbImage_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Route rt = store.route(p.get("RouteID"));
				if (rt == null) {
					r.fail("E0004", "No such route");
				} else {
					r.ok().add("RetValue", rt.thumbImage);
				}
			}
		});
		server.register("GetRouteListFromScope_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				double lat1 = Args.number(p.get("StartLatitude"), 0);
				double lat2 = Args.number(p.get("EndLatitude"), 0);
				double lon1 = Args.number(p.get("StartLongitude"), 0);
				double lon2 = Args.number(p.get("EndLongitude"), 0);
				// With a UserID: that member's workouts, private ones included (their own map).
				Store.Member owner = store.member(p.get("UserID"));
				if (p.get("UserID") != null && owner == null) {
					r.fail("E0004", "No such member");
					return;
				}
				List<Store.Route> out = new ArrayList<Store.Route>();
				for (Store.Route rt : store.routes.values()) {
					Store.Group g = rt.group;
					boolean visible = owner == null ? Store.isPublic(g) : g.owner == owner;
					if (visible && between(rt.centerLatitude, lat1, lat2) && between(rt.centerLongitude, lon1, lon2)) {
						out.add(rt);
					}
				}
				Shapes.routeList(store, r, out);
			}
		});
		server.register("GetRouteListFromKeyword_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String keyword = p.get("Keyword");
				String typeId = p.get("TypeID");
				List<Store.Group> found = new ArrayList<Store.Group>();
				for (Store.Route rt : store.routes.values()) {
					Store.Group g = rt.group;
					if (Store.isPublic(g) && (typeId == null || Args.integer(typeId, -1) == g.typeId)
							&& (Args.contains(g.title, keyword) || Args.contains(g.description, keyword) || Args.contains(rt.addressTag, keyword))) {
						found.add(g);
					}
				}
				sort(store, found, Args.integer(p.get("SortOrder"), 0));
				Shapes.routeList(store, r, routesOf(store, Args.page(found, Args.pageNo(p))));
			}
		});
		server.register("GetRouteListFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				List<Store.Group> found = new ArrayList<Store.Group>();
				for (Store.Group g : store.groupsOf(m)) {
					if (Store.isPublic(g) && store.routeOf(g) != null) {
						found.add(g);
					}
				}
				Args.newestFirst(found);
				Shapes.routeList(store, r, routesOf(store, Args.page(found, Args.pageNo(p))));
			}
		});
	}

	static boolean between(double v, double a, double b) {
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}

	/** The routes of workouts that have one, in the same order. */
	static List<Store.Route> routesOf(Store store, List<Store.Group> groups) {
		List<Store.Route> out = new ArrayList<Store.Route>();
		for (Store.Group g : groups) {
			Store.Route rt = store.routeOf(g);
			if (rt != null) {
				out.add(rt);
			}
		}
		return out;
	}

	/** Orders workouts for a keyword search (see the top of this file). */
	static void sort(final Store store, List<Store.Group> groups, final int sortOrder) {
		Args.newestFirst(groups);
		if (sortOrder < 1 || sortOrder > 3) {
			return;
		}
		Collections.sort(groups, new Comparator<Store.Group>() {
			public int compare(Store.Group a, Store.Group b) {
				if (sortOrder == 1) {
					return store.likeCount(b) - store.likeCount(a);
				} else if (sortOrder == 2) {
					return b.readCount - a.readCount;
				}
				return Double.compare(distance(store, b), distance(store, a));
			}
		});
	}

	private static double distance(Store store, Store.Group g) {
		Store.Route rt = store.routeOf(g);
		return rt == null ? 0 : rt.distance;
	}

	/** Every rate-th point of each segment, and each segment's last point. */
	static String thin(String routeData, int rate) {
		if (routeData == null || rate <= 1) {
			return routeData;
		}
		StringBuilder out = new StringBuilder();
		String[] segments = routeData.split("\\^", -1);
		for (int s = 0; s < segments.length; s++) {
			if (s > 0) {
				out.append('^');
			}
			String[] points = segments[s].split("\\|", -1);
			boolean first = true;
			for (int i = 0; i < points.length; i++) {
				if (i % rate == 0 || i == points.length - 1) {
					if (!first) {
						out.append('|');
					}
					out.append(points[i]);
					first = false;
				}
			}
		}
		return out.toString();
	}
}
