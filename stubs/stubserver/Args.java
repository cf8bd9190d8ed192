/*
 * Part of the local stand-in for the app's backend: the request handling the services share
 * (sign-in, ownership, numbers, dates, pages, order).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Args {
	static final int PAGE_SIZE = 10;

	/**
	 * The member named by UserID whose Passwd matches the stored MD5 hex or the Facebook alternate
	 * password; otherwise writes the failure and returns null. A Facebook-bound account is also
	 * reached under the Facebook user name the app stores after binding: an unknown UserID with a
	 * matching alternate password becomes that account's alias.
	 */
	static Store.Member auth(Store store, Map<String, String> p, Soap.Result r) {
		return auth(store, p.get("UserID"), p.get("Passwd"), r);
	}

	static Store.Member auth(Store store, String userId, String passwd, Soap.Result r) {
		Store.Member m = store.member(userId);
		if (m == null && userId != null && passwd != null) {
			for (Store.Member other : store.members.values()) {
				if (passwd.equalsIgnoreCase(other.altPasswd)) {
					store.aliases.put(userId, other);
					m = other;
					break;
				}
			}
		}
		if (m == null || !matches(m, passwd)) {
			r.fail("E0001", "Invalid user ID or password");
			return null;
		}
		return m;
	}

	static boolean matches(Store.Member m, String passwd) {
		return passwd != null && (passwd.equalsIgnoreCase(m.passwd) || passwd.equalsIgnoreCase(m.altPasswd));
	}

	/** The workout if m owns it; otherwise writes the failure and returns null. */
	static Store.Group ownGroup(Store store, Store.Member m, String groupId, Soap.Result r) {
		Store.Group g = store.group(groupId);
		if (g == null) {
			r.fail("E0004", "No such workout");
			return null;
		}
		if (g.owner != m) {
			r.fail("E0005", "Not the owner of the workout");
			return null;
		}
		return g;
	}

	static int integer(String s, int fallback) {
		if (s == null) {
			return fallback;
		}
		try {
			return (int) Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Accepts a decimal comma too: the app formats some values with the device locale. */
	static double number(String s, double fallback) {
		if (s == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The app's yyyy/MM/dd HH:mm:ss as the service answers it, yyyy-MM-dd HH:mm:ss. */
	static String date(String s) {
		return s == null ? null : s.trim().replace('/', '-');
	}

	/** PageNo, counted from 1. */
	static int pageNo(Map<String, String> p) {
		return Math.max(1, integer(p.get("PageNo"), 1));
	}

	/** One page of ten. */
	static <T> List<T> page(List<T> all, int pageNo) {
		List<T> out = new ArrayList<T>();
		for (int i = (pageNo - 1) * PAGE_SIZE; i < all.size() && i < pageNo * PAGE_SIZE; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	static <T> List<T> first(List<T> all, int n) {
		return new ArrayList<T>(all.subList(0, Math.max(0, Math.min(n, all.size()))));
	}

	/** Case-insensitive substring; a null keyword matches everything. */
	static boolean contains(String text, String keyword) {
		return keyword == null || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
	}

	/** Newest workout first, by the date it was recorded, then by upload (lists come in upload order). */
	static void newestFirst(List<Store.Group> groups) {
		Collections.reverse(groups);
		Collections.sort(groups, new Comparator<Store.Group>() {
			public int compare(Store.Group a, Store.Group b) {
				return String.valueOf(b.saveDate).compareTo(String.valueOf(a.saveDate));
			}
		});
	}
}
