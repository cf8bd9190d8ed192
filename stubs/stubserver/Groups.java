/*
 * Part of the local stand-in for the app's backend: the workout ("group") service
 * (hikeGroupHandler.asmx, the one the app reaches over SOAP 1.2). A workout is read by its id
 * whatever its share setting, as the id is what a share link carries.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Groups {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertGroupInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Group g = store.addGroup(m, p.get("Title"), Args.integer(p.get("TypeID"), 0),
						Args.integer(p.get("Share"), 1), Args.date(p.get("SaveDate")));
				g.description = p.get("Description");
				g.language = p.get("Language");
				g.clientInfo = p.get("ClientInfo");
				g.appKind = p.get("AppKind");
				if (p.get("SaveDateGMT") != null) {
					g.saveDateGmt = Args.date(p.get("SaveDateGMT"));
				}
				if (p.get("UpdateDate") != null) {
					g.updateDate = Args.date(p.get("UpdateDate"));
				}
				if (p.get("UpdateDateGMT") != null) {
					g.updateDateGmt = Args.date(p.get("UpdateDateGMT"));
				}
				r.ok().add("RetValue", g.groupId);
			}
		});
		server.register("UpdateUploadCompleted_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Args.ownGroup(store, m, p.get("GroupID"), r);
				if (g != null) {
					g.uploadCompleted = true;
					r.ok();
				}
			}
		});
		server.register("UpdateGroupInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Args.ownGroup(store, m, p.get("GroupID"), r);
				if (g != null) {
					g.title = p.get("Title");
					g.description = p.get("Description");
					g.typeId = Args.integer(p.get("TypeID"), g.typeId);
					g.language = p.get("Language");
					g.share = Args.integer(p.get("Share"), g.share);
					g.updateDate = Args.date(p.get("UpdateDate"));
					g.updateDateGmt = Args.date(p.get("UpdateDateGMT"));
					r.ok();
				}
			}
		});
		server.register("DeleteGroupInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Args.ownGroup(store, m, p.get("GroupID"), r);
				if (g != null) {
					store.deleteGroup(g);
					r.ok();
				}
			}
		});
		server.register("GetGroupInfoFromGroupID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
					return;
				}
				Store.Route rt = store.routeOf(g);
				r.ok();
				r.add("GroupID", g.groupId);
				r.add("UserID", g.owner.userId);
				// No RouteID: a workout of waypoints only.
				r.add("RouteID", rt == null ? null : rt.routeId);
				Shapes.groupFields(store, r, g);
				Shapes.wayPointInfoList(store, r, store.waypointsOf(g));
			}
		});
		server.register("GetGroupInfoFromGroupIDList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Group> out = new ArrayList<Store.Group>();
				String ids = p.get("strGroupID");
				if (ids != null) {
					// Each workout once, however often its id is in the list.
					for (String id : ids.split("\\|")) {
						Store.Group g = store.group(id.trim());
						if (g != null && !out.contains(g)) {
							out.add(g);
						}
					}
				}
				Shapes.groupList(store, r, out);
			}
		});
		server.register("GetGroupInfoFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					// The owner sees all of their workouts, private ones included.
					List<Store.Group> out = store.groupsOf(m);
					Args.newestFirst(out);
					Shapes.groupList(store, r, out);
				}
			}
		});
		server.register("IncreaseWorkOutReadCount_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
				} else {
					g.readCount++;
					r.ok();
				}
			}
		});
	}
}
