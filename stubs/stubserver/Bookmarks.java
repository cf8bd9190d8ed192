/*
 * Part of the local stand-in for the app's backend: the bookmark service
 * (hikeBookMarkHandler.asmx). A second bookmark of the same workout gives P0003.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Bookmarks {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertBookmarkInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Likes.workout(store, p, r);
				if (g == null) {
					return;
				}
				if (store.markOf(store.bookmarks, m, g) != null) {
					r.fail("P0003", "Already bookmarked");
				} else {
					store.addMark(store.bookmarks, m, g, null);
					r.ok();
				}
			}
		});
		server.register("DeleteBookmarkInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : Likes.workout(store, p, r);
				if (g == null) {
					return;
				}
				Store.Mark k = store.markOf(store.bookmarks, m, g);
				if (k == null) {
					r.fail("E0004", "Not bookmarked");
				} else {
					store.bookmarks.remove(k);
					r.ok();
				}
			}
		});
		server.register("GetBookmarkInfoFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, Args.page(markedBy(store.bookmarks, m), Args.pageNo(p)));
				}
			}
		});
	}

	/** The workouts m marked, newest mark first, leaving out those turned private since. */
	static List<Store.Group> markedBy(List<Store.Mark> marks, Store.Member m) {
		List<Store.Group> out = new ArrayList<Store.Group>();
		for (int i = marks.size() - 1; i >= 0; i--) {
			Store.Mark k = marks.get(i);
			if (k.member == m && (Store.isPublic(k.group) || k.group.owner == m)) {
				out.add(k.group);
			}
		}
		return out;
	}
}
