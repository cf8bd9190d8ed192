/*
 * Part of the local stand-in for the app's backend: the friend service (MemberFriendHandler.asmx).
 * A friend is someone one follows: InsertFriendInfo_V1 makes UserID follow FollowerID.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Friends {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("GetFollowerListFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				List<Store.Member> out = new ArrayList<Store.Member>();
				for (Store.Follow f : store.followsOf(m, false)) {
					out.add(f.follower);
				}
				Shapes.userList(store, r, out);
			}
		});
		server.register("GetFollowingListFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				List<Store.Member> out = new ArrayList<Store.Member>();
				for (Store.Follow f : store.followsOf(m, true)) {
					out.add(f.followed);
				}
				Shapes.userList(store, r, out);
			}
		});
		server.register("DeleteFollowerInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					unfollow(store, r, store.member(p.get("FollowerID")), m);
				}
			}
		});
		server.register("DeleteFollowingInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					unfollow(store, r, m, store.member(p.get("FollowingID")));
				}
			}
		});
		server.register("IsRegisterdFriendInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				Store.Member other = store.member(p.get("FollowerID"));
				if (m == null || other == null) {
					r.fail("E0004", "No such member");
				} else {
					r.ok().add("RetValue", store.followOf(m, other) != null);
				}
			}
		});
		server.register("InsertFriendInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Member other = store.member(p.get("FollowerID"));
				if (other == null || other == m) {
					r.fail("E0004", "No such member");
				} else if (store.followOf(m, other) != null) {
					// Already following: nothing added.
					r.ok().add("RetValue", false);
				} else {
					store.follow(m, other);
					r.ok().add("RetValue", true);
				}
			}
		});
		server.register("GetUserListLikeUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member me = store.member(p.get("UserID"));
				List<Store.Member> out = new ArrayList<Store.Member>();
				for (Store.Member m : store.members.values()) {
					if (m != me && Args.contains(m.userId, p.get("Keyword"))) {
						out.add(m);
					}
				}
				Shapes.userList(store, r, out);
			}
		});
	}

	private static void unfollow(Store store, Soap.Result r, Store.Member follower, Store.Member followed) {
		Store.Follow f = follower == null || followed == null ? null : store.followOf(follower, followed);
		if (f == null) {
			r.fail("E0004", "No such follow");
		} else {
			store.follows.remove(f);
			r.ok();
		}
	}
}
