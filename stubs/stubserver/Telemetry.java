/*
 * Part of the local stand-in for the app's backend: crash reports, the start-up statistics page
 * and the notice board number.
 */
package stubserver;

import java.util.Map;

final class Telemetry {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.registerPage("/statistics/rest/appstartUp_v1.aspx", new StubServer.Page() {
			public StubServer.Reply answer(String method, String path, Map<String, String> query, byte[] body) throws Exception {
				store.recordStartUp(query);
				return new StubServer.Reply(200, "text/plain; charset=utf-8", "OK");
			}
		});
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
