/*
 * Part of the local stand-in for the app's backend: the photo service (hikephotoHandler.asmx).
 * Images are kept and returned as the Base64 text the app sent. The best photos are the 30 public
 * ones most viewed in the gallery, then of the most liked workouts, then the newest.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Photos {
	static final int BEST = 30;

	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertPhotoInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Waypoint w = store.waypoint(p.get("WayPointID"));
				if (w == null) {
					r.fail("E0004", "No such waypoint");
				} else if (w.group.owner != m) {
					r.fail("E0005", "Not the owner of the waypoint");
				} else {
					Store.Photo photo = store.addPhoto(w, p.get("ThumbImage"), p.get("ImageData"));
					if (p.get("SaveDate") != null) {
						photo.saveDate = Args.date(p.get("SaveDate"));
					}
					if (p.get("SaveDateGMT") != null) {
						photo.saveDateGmt = Args.date(p.get("SaveDateGMT"));
					}
					r.ok().add("RetValue", photo.photoId);
				}
			}
		});
		server.register("DeletePhotoinfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				Store.Photo photo = store.photo(p.get("PhotoID"));
				if (photo == null) {
					r.fail("E0004", "No such photo");
				} else if (photo.waypoint.group.owner != m) {
					r.fail("E0005", "Not the owner of the photo");
				} else {
					store.photos.remove(photo.photoId);
					r.ok();
				}
			}
		});
		server.register("GetPhotoInfoFromPhotoID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Photo photo = store.photo(p.get("PhotoID"));
				if (photo == null) {
					r.fail("E0004", "No such photo");
				} else {
					r.ok().add("PhotoID", photo.photoId).add("ImageData", photo.imageData)
							.add("SaveDate", photo.saveDate).add("SaveDateGMT", photo.saveDateGmt);
				}
			}
		});
		server.register("GetThumbImageFromPhotoID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Photo photo = store.photo(p.get("PhotoID"));
				if (photo == null) {
					r.fail("E0004", "No such photo");
				} else {
					r.ok().add("RetValue", photo.thumbImage);
				}
			}
		});
		server.register("IncreaseBestPhotoReadCount_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Photo photo = store.photo(p.get("PhotoID"));
				if (photo == null) {
					r.fail("E0004", "No such photo");
				} else {
					photo.readCount++;
					r.ok();
				}
			}
		});
		server.register("GetBestPhotoList_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				List<Store.Photo> best = new ArrayList<Store.Photo>();
				for (Store.Photo photo : store.photos.values()) {
					if (Store.isPublic(photo.waypoint.group)) {
						best.add(0, photo);
					}
				}
				Collections.sort(best, new Comparator<Store.Photo>() {
					public int compare(Store.Photo a, Store.Photo b) {
						if (a.readCount != b.readCount) {
							return b.readCount - a.readCount;
						}
						int likes = store.likeCount(b.waypoint.group) - store.likeCount(a.waypoint.group);
						return likes != 0 ? likes : String.valueOf(b.saveDate).compareTo(String.valueOf(a.saveDate));
					}
				});
				best = Args.first(best, BEST);
				r.ok().add("RowCount", best.size()).open("ResultSet");
				for (Store.Photo photo : best) {
					r.open("BestPhotoInfoSet");
					r.add("GroupID", photo.waypoint.group.groupId);
					r.add("PhotoID", photo.photoId);
					r.add("ThumbImage", photo.thumbImage);
					r.add("RegDate", photo.saveDate);
					r.close("BestPhotoInfoSet");
				}
				r.close("ResultSet");
			}
		});
	}
}
