/*
 * Part of the local stand-in for the app's backend: the waypoint service
 * (hikewaypointHandler.asmx). Map cells are the app's grid (util/AabsFromIdUtil): 2^D degrees,
 * X the longitude column and Y the latitude row, no index 0. With LOD=true a cell holding 30 or
 * more waypoints answers one of them (the one nearest the cell's centre) and the count.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Waypoints {
	static final int CLUSTER = 30;

	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertWayPointInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Args.ownGroup(store, m, p.get("GroupID"), r);
				if (g == null) {
					return;
				}
				Store.Waypoint w = store.addWaypoint(g, p.get("Title"), Args.number(p.get("Latitude"), 0),
						Args.number(p.get("Longitude"), 0), Args.integer(p.get("CategoryID"), 0));
				w.description = p.get("Description");
				w.altitude = Args.number(p.get("Altitude"), 0);
				w.addressTag = p.get("AddressTag");
				w.thumbImage = p.get("ThumbImage");
				if (p.get("SaveDate") != null) {
					w.saveDate = Args.date(p.get("SaveDate"));
				}
				if (p.get("SaveDateGMT") != null) {
					w.saveDateGmt = Args.date(p.get("SaveDateGMT"));
				}
				if (p.get("UpdateDate") != null) {
					w.updateDate = Args.date(p.get("UpdateDate"));
				}
				if (p.get("UpdateDateGMT") != null) {
					w.updateDateGmt = Args.date(p.get("UpdateDateGMT"));
				}
				r.ok().add("RetValue", w.wayPointId);
			}
		});
		server.register("UpdateWayPointInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Waypoint w = ownWaypoint(store, p, r);
				if (w == null) {
					return;
				}
				w.title = p.get("Title");
				w.description = p.get("Description");
				w.latitude = Args.number(p.get("Latitude"), w.latitude);
				w.longitude = Args.number(p.get("Longitude"), w.longitude);
				w.altitude = Args.number(p.get("Altitude"), w.altitude);
				w.addressTag = p.get("AddressTag");
				w.categoryId = Args.integer(p.get("CategoryID"), w.categoryId);
				if (p.get("ThumbImage") != null) {
					w.thumbImage = p.get("ThumbImage");
				}
				w.updateDate = Args.date(p.get("UpdateDate"));
				w.updateDateGmt = Args.date(p.get("UpdateDateGMT"));
				r.ok();
			}
		});
		server.register("DeleteWayPointInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Waypoint w = ownWaypoint(store, p, r);
				if (w != null) {
					store.deleteWaypoint(w);
					r.ok();
				}
			}
		});
		server.register("GetWayPointInfoFromWayPointID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Waypoint w = store.waypoint(p.get("WayPointID"));
				if (w == null) {
					r.fail("E0004", "No such waypoint");
				} else {
					r.ok().add("GroupID", w.group.groupId);
					Shapes.waypointFields(store, r, w);
				}
			}
		});
		server.register("GetWayPointThumbImage_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Waypoint w = store.waypoint(p.get("WayPointID"));
				if (w == null) {
					r.fail("E0004", "No such waypoint");
				} else {
					r.ok().add("RetValue", w.thumbImage);
				}
			}
		});
		server.register("GetWayPointListFromGroupID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
				} else {
					List<Store.Waypoint> list = store.waypointsOf(g);
					list(store, r, list, list.size());
				}
			}
		});
		server.register("GetWayPointListFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				List<Store.Waypoint> found = new ArrayList<Store.Waypoint>();
				for (Store.Waypoint w : store.waypoints.values()) {
					if (w.group.owner == m && Store.isPublic(w.group)) {
						found.add(w);
					}
				}
				newestFirst(found);
				List<Store.Waypoint> page = Args.page(found, Args.pageNo(p));
				list(store, r, page, page.size());
			}
		});
		server.register("GetWayPointListFromKeyword_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String keyword = p.get("Keyword");
				String categoryId = p.get("CategoryID");
				List<Store.Waypoint> found = new ArrayList<Store.Waypoint>();
				for (Store.Waypoint w : store.waypoints.values()) {
					if (Store.isPublic(w.group) && (categoryId == null || Args.integer(categoryId, -1) == w.categoryId)
							&& (Args.contains(w.title, keyword) || Args.contains(w.description, keyword) || Args.contains(w.addressTag, keyword))) {
						found.add(w);
					}
				}
				sort(store, found, Args.integer(p.get("SortOrder"), 0));
				List<Store.Waypoint> page = Args.page(found, Args.pageNo(p));
				list(store, r, page, page.size());
			}
		});
		server.register("GethWayPointListFromCellID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				int d = Args.integer(p.get("D"), 0);
				int x = Args.integer(p.get("X"), 0);
				int y = Args.integer(p.get("Y"), 0);
				if (d < -8 || d > 7) {
					r.fail("E0003", "Cell depth out of range");
					return;
				}
				// With a UserID: that member's waypoints, private ones included (their own map).
				Store.Member owner = store.member(p.get("UserID"));
				if (p.get("UserID") != null && owner == null) {
					r.fail("E0004", "No such member");
					return;
				}
				double size = Math.pow(2, d);
				double minX = Math.max(-180, (x > 0 ? x - 1 : x) * size);
				double maxX = Math.min(180, (x > 0 ? x : x + 1) * size);
				double minY = Math.max(-90, (y > 0 ? y - 1 : y) * size);
				double maxY = Math.min(90, (y > 0 ? y : y + 1) * size);
				List<Store.Waypoint> found = new ArrayList<Store.Waypoint>();
				for (Store.Waypoint w : store.waypoints.values()) {
					boolean visible = owner == null ? Store.isPublic(w.group) : w.group.owner == owner;
					if (visible && inside(w.longitude, minX, maxX, 180) && inside(w.latitude, minY, maxY, 90)) {
						found.add(w);
					}
				}
				boolean lod = "true".equalsIgnoreCase(p.get("LOD"));
				int count = found.size();
				if (lod && count >= CLUSTER) {
					final double cx = (minX + maxX) / 2;
					final double cy = (minY + maxY) / 2;
					found = Args.first(sortedBy(found, new Comparator<Store.Waypoint>() {
						public int compare(Store.Waypoint a, Store.Waypoint b) {
							return Double.compare(square(a.longitude - cx) + square(a.latitude - cy),
									square(b.longitude - cx) + square(b.latitude - cy));
						}
					}), 1);
				}
				r.ok().add("RowCount", count).add("LOD", lod);
				r.open("CellID").add("D", d).add("X", x).add("Y", y).close("CellID");
				items(store, r, found);
			}
		});
	}

	/** The waypoint if the signed-in member owns its workout; otherwise writes the failure. */
	static Store.Waypoint ownWaypoint(Store store, Map<String, String> p, Soap.Result r) {
		Store.Member m = Args.auth(store, p, r);
		if (m == null) {
			return null;
		}
		Store.Waypoint w = store.waypoint(p.get("WayPointID"));
		if (w == null) {
			r.fail("E0004", "No such waypoint");
			return null;
		}
		if (w.group.owner != m) {
			r.fail("E0005", "Not the owner of the waypoint");
			return null;
		}
		return w;
	}

	/** Half-open cell edges, closed at the world's edge, so a point falls in one cell. */
	static boolean inside(double v, double min, double max, double edge) {
		return v >= min && (v < max || (max == edge && v == edge));
	}

	static double square(double v) {
		return v * v;
	}

	static void list(Store store, Soap.Result r, List<Store.Waypoint> list, int rowCount) {
		r.ok().add("RowCount", rowCount);
		items(store, r, list);
	}

	static void items(Store store, Soap.Result r, List<Store.Waypoint> list) {
		r.open("ResultSet");
		for (Store.Waypoint w : list) {
			Shapes.wayPointInfo(store, r, w);
		}
		r.close("ResultSet");
	}

	static List<Store.Waypoint> sortedBy(List<Store.Waypoint> list, Comparator<Store.Waypoint> order) {
		List<Store.Waypoint> out = new ArrayList<Store.Waypoint>(list);
		Collections.sort(out, order);
		return out;
	}

	static void newestFirst(List<Store.Waypoint> list) {
		Collections.reverse(list);
		Collections.sort(list, new Comparator<Store.Waypoint>() {
			public int compare(Store.Waypoint a, Store.Waypoint b) {
				return String.valueOf(b.saveDate).compareTo(String.valueOf(a.saveDate));
			}
		});
	}

	/** SortOrder as for routes: 1 most liked workout, 2 most read, anything else newest. */
	static void sort(final Store store, List<Store.Waypoint> list, final int sortOrder) {
		newestFirst(list);
		if (sortOrder == 1 || sortOrder == 2) {
			Collections.sort(list, new Comparator<Store.Waypoint>() {
				public int compare(Store.Waypoint a, Store.Waypoint b) {
					return sortOrder == 1 ? store.likeCount(b.group) - store.likeCount(a.group) : b.group.readCount - a.group.readCount;
				}
			});
		}
	}
}
