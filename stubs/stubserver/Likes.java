/*
 * Part of the local stand-in for the app's backend: the like service (hikeLikeHandler.asmx),
 * which also takes abuse reports. A second like or report of the same workout gives P0002.
 */
package stubserver;

import java.util.Map;

final class Likes {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertLikeInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : workout(store, p, r);
				if (g == null) {
					return;
				}
				if (store.markOf(store.likes, m, g) != null) {
					r.fail("P0002", "Already liked");
				} else {
					store.addMark(store.likes, m, g, null);
					r.ok();
				}
			}
		});
		server.register("InsertReportInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				Store.Group g = m == null ? null : workout(store, p, r);
				if (g == null) {
					return;
				}
				if (store.markOf(store.reports, m, g) != null) {
					r.fail("P0002", "Already reported");
				} else {
					store.addMark(store.reports, m, g, p.get("Contents"));
					r.ok();
				}
			}
		});
		server.register("GetLikeInfoFromUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					Shapes.groupList(store, r, Args.page(Bookmarks.markedBy(store.likes, m), Args.pageNo(p)));
				}
			}
		});
	}

	/** The workout named by GroupID; otherwise writes the failure and returns null. */
	static Store.Group workout(Store store, Map<String, String> p, Soap.Result r) {
		Store.Group g = store.group(p.get("GroupID"));
		if (g == null) {
			r.fail("E0004", "No such workout");
		}
		return g;
	}
}
