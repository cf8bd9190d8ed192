/*
 * Part of the local stand-in for the app's backend: the support service
 * (hikesupportHandler.asmx), which keeps the inquiries the app sends.
 */
package stubserver;

import java.util.Map;

final class Support {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("InsertInquiry_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				if (p.get("Contents") == null) {
					r.fail("E0002", "Contents is empty");
					return;
				}
				store.inquiries.add(p);
				r.ok();
			}
		});
	}
}
