/*
 * Part of the local stand-in for the app's backend: crash reports and the notice board number.
 */
package stubserver;

import java.util.Map;

final class Telemetry {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("RegistClashReport_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				if (p.get("Message") == null) {
					r.fail("E0001", "Message is empty");
					return;
				}
				store.crashReports.add(p);
				r.ok();
			}
		});
		server.register("GetLastNoticeNo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Integer no = store.lastNoticeNo.get(p.get("Language"));
				r.ok().add("RetValue", no == null ? 0 : no);
			}
		});
	}
}
