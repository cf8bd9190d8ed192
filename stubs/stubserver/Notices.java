/*
 * Part of the local stand-in for the app's backend: the notice service (hikeNoticeHandler.asmx)
 * behind the badges and feeds of My Page. New followers are those the member has not been shown
 * (GetNewFriendInfoList_V1 shows them); new friends' workouts are public workouts of members one
 * follows that one has not opened (CheckedNewFriendWorkOutInfo_V1); new comments are others'
 * comments on one's workouts since one last opened the workout (CheckedNewCommentWorkOutInfo_V1).
 * GetLastNoticeNo_V1 is in Telemetry.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Notices {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("GetNewFriendCount_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					r.ok().add("RetValue", newFollows(store, m).size());
				}
			}
		});
		server.register("GetNewFriendInfoList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				List<Store.Member> out = new ArrayList<Store.Member>();
				for (Store.Follow f : newFollows(store, m)) {
					out.add(f.follower);
					f.seen = true;
				}
				r.ok().add("RowCount", out.size()).open("ResultSet");
				for (Store.Member u : out) {
					// The notice UserInfoSet: no location fields.
					Store.Totals t = store.totals(u);
					r.open("UserInfoSet");
					r.add("UserID", u.userId);
					r.add("Level", store.level(u));
					r.add("FullName", u.fullName);
					r.add("CountryID", u.country);
					r.add("State", u.state);
					r.add("City", u.city);
					r.add("Distance", Shapes.km(t.distance));
					r.add("ElapsedTime", t.elapsedTime);
					r.close("UserInfoSet");
				}
				r.close("ResultSet");
			}
		});
		server.register("GetNewFriendWorkOutCount_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					r.ok().add("RetValue", friendWorkouts(store, m, true).size());
				}
			}
		});
		server.register("GetNewFriendWorkOutList_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, friendWorkouts(store, m, true));
				}
			}
		});
		server.register("GetNewFriendWorkOutList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.routeList(store, r, Routes.routesOf(store, friendWorkouts(store, m, true)));
				}
			}
		});
		server.register("GetFriendWorkOutList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, Args.page(friendWorkouts(store, m, false), Args.pageNo(p)));
				}
			}
		});
		server.register("CheckedNewFriendWorkOutInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Likes.workout(store, p, r);
				if (g != null) {
					m.seenWorkouts.add(g);
					r.ok();
				}
			}
		});
		server.register("GetNewCommentCount_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				int n = 0;
				for (Store.Comment c : store.comments.values()) {
					if (c.group.owner == m && !c.seenByOwner) {
						n++;
					}
				}
				r.ok().add("RetValue", n);
			}
		});
		server.register("GetNewCommentWorkOutList_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, commented(store, m, true));
				}
			}
		});
		server.register("GetNewCommentWorkOutList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.routeList(store, r, Routes.routesOf(store, commented(store, m, true)));
				}
			}
		});
		server.register("GetCommentWorkOutList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, Args.page(commented(store, m, false), Args.pageNo(p)));
				}
			}
		});
		server.register("CheckedNewCommentWorkOutInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Likes.workout(store, p, r);
				if (g == null) {
					return;
				}
				// Only the owner's opening clears the workout's new comments.
				if (g.owner == m) {
					for (Store.Comment c : store.commentsOf(g)) {
						c.seenByOwner = true;
					}
				}
				r.ok();
			}
		});
	}

	static List<Store.Follow> newFollows(Store store, Store.Member m) {
		List<Store.Follow> out = new ArrayList<Store.Follow>();
		for (Store.Follow f : store.followsOf(m, false)) {
			if (!f.seen) {
				out.add(f);
			}
		}
		return out;
	}

	/** Public workouts of the members m follows, newest first; only unopened ones if onlyNew. */
	static List<Store.Group> friendWorkouts(Store store, Store.Member m, boolean onlyNew) {
		List<Store.Member> friends = new ArrayList<Store.Member>();
		for (Store.Follow f : store.followsOf(m, true)) {
			friends.add(f.followed);
		}
		List<Store.Group> out = new ArrayList<Store.Group>();
		for (Store.Group g : store.groups.values()) {
			if (friends.contains(g.owner) && Store.isPublic(g) && !(onlyNew && m.seenWorkouts.contains(g))) {
				out.add(g);
			}
		}
		Args.newestFirst(out);
		return out;
	}

	/**
	 * m's workouts with comments by others (only with unseen ones if onlyNew), the latest
	 * commented first.
	 */
	static List<Store.Group> commented(Store store, Store.Member m, boolean onlyNew) {
		List<Store.Group> out = new ArrayList<Store.Group>();
		// Comments come in the order they were made, so the latest one's workout ends up first.
		for (Store.Comment c : store.comments.values()) {
			if (c.group.owner == m && c.author != m && !(onlyNew && c.seenByOwner)) {
				out.remove(c.group);
				out.add(0, c.group);
			}
		}
		return out;
	}
}
