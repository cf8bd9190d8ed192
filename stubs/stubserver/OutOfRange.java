/*
 * Part of the local stand-in for the app's backend: the 3G out-of-range report service
 * (3GOutHandler.asmx), which keeps where and on which network the phone lost its data connection.
 */
package stubserver;

import java.util.Map;

final class OutOfRange {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("Insert3GOutOfTheRangeData_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				if (p.get("Latitude") == null || p.get("Longitude") == null) {
					r.fail("E0002", "No position");
					return;
				}
				store.outOfRangeReports.add(p);
				r.ok();
			}
		});
	}
}
