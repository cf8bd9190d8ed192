/*
 * Part of the local stand-in for the app's backend: the comment service
 * (hikecommentHandler.asmx). Comments come newest first; _V2 pages them by ten.
 */
package stubserver;

import java.util.List;
import java.util.Map;

final class Comments {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertCommentInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
				} else if (p.get("Comment") == null) {
					r.fail("E0002", "Empty comment");
				} else {
					r.ok().add("RetValue", store.addComment(g, m, p.get("Comment")).commentId);
				}
			}
		});
		server.register("DeleteCommentInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Comment c = store.comment(p.get("CommentID"));
				if (c == null) {
					r.fail("E0004", "No such comment");
				} else if (c.author != m) {
					r.fail("E0005", "Not the author of the comment");
				} else {
					store.comments.remove(c.commentId);
					r.ok();
				}
			}
		});
		server.register("GetCommentInfoFromGroupID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
				} else {
					list(r, store.commentsOf(g));
				}
			}
		});
		server.register("GetCommentInfoFromGroupID_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Group g = store.group(p.get("GroupID"));
				if (g == null) {
					r.fail("E0004", "No such workout");
				} else {
					list(r, Args.page(store.commentsOf(g), Args.pageNo(p)));
				}
			}
		});
	}

	static void list(Soap.Result r, List<Store.Comment> list) {
		r.ok().add("RowCount", list.size()).open("ResultSet");
		for (Store.Comment c : list) {
			r.open("CommentInfoSet");
			r.add("CommentID", c.commentId);
			r.add("UserID", c.author.userId);
			r.add("GroupID", c.group.groupId);
			r.add("Comment", c.comment);
			r.add("RegDate", c.regDate);
			r.add("RegDateGMT", c.regDateGmt);
			r.close("CommentInfoSet");
		}
		r.close("ResultSet");
	}
}
