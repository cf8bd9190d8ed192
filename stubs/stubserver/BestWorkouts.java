/*
 * Part of the local stand-in for the app's backend: the best-workout service
 * (HikeBestWorkOutHandler.asmx). The best of a week are the ten public workouts recorded in the
 * Monday-to-Sunday week that ends on the last Sunday on or before ReqestDate (M-d-yyyy), the week
 * the app's list labels for that date; most liked first, then most read.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BestWorkouts {
	static final int BEST = 10;

	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("GetBestWorkOutToWeek_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Calendar day = Calendar.getInstance();
				try {
					SimpleDateFormat in = new SimpleDateFormat("M-d-yyyy");
					in.setLenient(false);
					day.setTime(in.parse(p.get("ReqestDate").trim()));
				} catch (Exception e) {
					r.fail("E0003", "ReqestDate is not M-d-yyyy");
					return;
				}
				day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK) - 6);
				SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
				String from = out.format(day.getTime());
				day.add(Calendar.DATE, 7);
				String to = out.format(day.getTime());
				List<Store.Group> best = new ArrayList<Store.Group>();
				for (Store.Group g : store.groups.values()) {
					if (Store.isPublic(g) && g.saveDate != null && g.saveDate.compareTo(from) >= 0 && g.saveDate.compareTo(to) < 0) {
						best.add(g);
					}
				}
				Args.newestFirst(best);
				Collections.sort(best, new Comparator<Store.Group>() {
					public int compare(Store.Group a, Store.Group b) {
						int likes = store.likeCount(b) - store.likeCount(a);
						return likes != 0 ? likes : b.readCount - a.readCount;
					}
				});
				Shapes.groupList(store, r, Args.first(best, BEST));
			}
		});
	}
}
