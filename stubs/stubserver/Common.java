/*
 * Part of the local stand-in for the app's backend: the common service (hikeCommonHandler.asmx):
 * recent and nearby public workouts, a member's top workouts, and a member's history by month or
 * day. UserID empty means everyone's workouts. The _V1 lists hold routes, so they leave out
 * workouts of waypoints only. Recent means the latest uploaded first.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Common {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("GetResentWorkOutTopN_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Group> found = publicGroups(store, p, r);
				if (found != null) {
					Collections.reverse(found);
					Shapes.routeList(store, r, Args.page(Routes.routesOf(store, found), Args.pageNo(p)));
				}
			}
		});
		server.register("GetResentWorkOutTopN_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Group> found = publicGroups(store, p, r);
				if (found != null) {
					Collections.reverse(found);
					Shapes.groupList(store, r, Args.page(found, Args.pageNo(p)));
				}
			}
		});
		server.register("GetNearByWorkOut_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Group> found = nearest(store, p, r);
				if (found != null) {
					Shapes.routeList(store, r, Args.page(Routes.routesOf(store, found), Args.pageNo(p)));
				}
			}
		});
		server.register("GetNearByWorkOut_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Group> found = nearest(store, p, r);
				if (found != null) {
					Shapes.groupList(store, r, Args.page(found, Args.pageNo(p)));
				}
			}
		});
		server.register("GetLongestWorkOutTopN_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				top(store, p, r, new Comparator<Store.Route>() {
					public int compare(Store.Route a, Store.Route b) {
						return Double.compare(b.distance, a.distance);
					}
				});
			}
		});
		server.register("GetLongTimeWorkOutTopN_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				top(store, p, r, new Comparator<Store.Route>() {
					public int compare(Store.Route a, Store.Route b) {
						return b.elapsedTime - a.elapsedTime;
					}
				});
			}
		});
		server.register("GetHighestElevationWorkOutTopN_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				top(store, p, r, new Comparator<Store.Route>() {
					public int compare(Store.Route a, Store.Route b) {
						return Double.compare(b.highestAltitude, a.highestAltitude);
					}
				});
			}
		});
		server.register("GetBestWorkOutTopN_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				top(store, p, r, new Comparator<Store.Route>() {
					public int compare(Store.Route a, Store.Route b) {
						int likes = store.likeCount(b.group) - store.likeCount(a.group);
						return likes != 0 ? likes : b.group.readCount - a.group.readCount;
					}
				});
			}
		});
		server.register("GetMonthlyHistoryFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String year = p.get("Year");
				history(store, p, r, year == null ? null : year.trim() + "-", 5);
			}
		});
		server.register("GetDailyHistoryFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String month = p.get("Month");
				String prefix = null;
				if (month != null && month.trim().matches("\\d{4}-\\d{1,2}")) {
					String[] ym = month.trim().split("-");
					prefix = String.format("%s-%02d-", ym[0], Integer.parseInt(ym[1]));
				}
				history(store, p, r, prefix, 8);
			}
		});
	}

	/** Public workouts of the member named by UserID, or of everyone; null after a failure. */
	static List<Store.Group> publicGroups(Store store, Map<String, String> p, Soap.Result r) {
		Store.Member owner = store.member(p.get("UserID"));
		if (p.get("UserID") != null && owner == null) {
			r.fail("E0004", "No such member");
			return null;
		}
		List<Store.Group> out = new ArrayList<Store.Group>();
		for (Store.Group g : store.groupsOf(owner)) {
			if (Store.isPublic(g)) {
				out.add(g);
			}
		}
		return out;
	}

	/** Public workouts with a position (route centre, else first waypoint), nearest first. */
	static List<Store.Group> nearest(final Store store, Map<String, String> p, Soap.Result r) {
		List<Store.Group> found = publicGroups(store, p, r);
		if (found == null) {
			return null;
		}
		double lat = Args.number(p.get("Latitude"), 0);
		double lon = Args.number(p.get("Longitude"), 0);
		final Map<Store.Group, Double> distance = new HashMap<Store.Group, Double>();
		List<Store.Group> out = new ArrayList<Store.Group>();
		for (Store.Group g : found) {
			double[] at = position(store, g);
			if (at != null) {
				distance.put(g, haversine(lat, lon, at[0], at[1]));
				out.add(g);
			}
		}
		Collections.sort(out, new Comparator<Store.Group>() {
			public int compare(Store.Group a, Store.Group b) {
				return Double.compare(distance.get(a), distance.get(b));
			}
		});
		return out;
	}

	static double[] position(Store store, Store.Group g) {
		Store.Route rt = store.routeOf(g);
		if (rt != null) {
			return new double[] { rt.centerLatitude, rt.centerLongitude };
		}
		List<Store.Waypoint> list = store.waypointsOf(g);
		return list.isEmpty() ? null : new double[] { list.get(0).latitude, list.get(0).longitude };
	}

	/** Great-circle distance in km. */
	static double haversine(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The first RequestCount public routes in that order. */
	static void top(Store store, Map<String, String> p, Soap.Result r, Comparator<Store.Route> order) {
		List<Store.Group> found = publicGroups(store, p, r);
		if (found != null) {
			Args.newestFirst(found);
			List<Store.Route> routes = Routes.routesOf(store, found);
			Collections.sort(routes, order);
			Shapes.routeList(store, r, Args.first(routes, Args.integer(p.get("RequestCount"), Args.PAGE_SIZE)));
		}
	}

	/**
	 * One HistoryInfoSet per month or day (Date 1-12 or 1-31, read from SaveDate at dateAt) of the
	 * member's uploaded workouts whose SaveDate starts with prefix, private ones included.
	 */
	static void history(Store store, Map<String, String> p, Soap.Result r, String prefix, int dateAt) {
		Store.Member m = store.member(p.get("UserID"));
		if (m == null) {
			r.fail("E0004", "No such member");
			return;
		}
		if (prefix == null) {
			r.fail("E0003", "No period");
			return;
		}
		TreeMap<Integer, double[]> buckets = new TreeMap<Integer, double[]>();
		for (Store.Group g : store.groupsOf(m)) {
			if (!g.uploadCompleted || g.saveDate == null || !g.saveDate.startsWith(prefix) || g.saveDate.length() < dateAt + 2) {
				continue;
			}
			int date = Integer.parseInt(g.saveDate.substring(dateAt, dateAt + 2));
			double[] b = buckets.get(date);
			if (b == null) {
				b = new double[5];
				buckets.put(date, b);
			}
			// count, distance, elapsed time, calorie, highest altitude
			b[0]++;
			Store.Route rt = store.routeOf(g);
			if (rt != null) {
				b[1] += rt.distance;
				b[2] += rt.elapsedTime;
				b[3] += rt.calorie;
				b[4] = Math.max(b[4], rt.highestAltitude);
			}
		}
		r.ok().add("RowCount", buckets.size()).open("ResultSet");
		for (Map.Entry<Integer, double[]> e : buckets.entrySet()) {
			double[] b = e.getValue();
			r.open("HistoryInfoSet");
			r.add("Date", e.getKey());
			r.add("MashupCount", (int) b[0]);
			r.add("Distance", Shapes.km(b[1]));
			r.add("ElapsedTime", (int) b[2]);
			r.add("Calorie", Shapes.num(b[3]));
			r.add("Altitude", Shapes.num(b[4]));
			r.close("HistoryInfoSet");
		}
		r.close("ResultSet");
	}
}
