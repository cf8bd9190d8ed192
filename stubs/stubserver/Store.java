/*
 * Part of the local stand-in for the app's backend: the in-memory data. Operations run one at a
 * time (the server locks the store around each).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
	/** Crash reports sent with RegistClashReport_V1, in arrival order. */
	public final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
	/** Query parameters of each start-up statistics request. */
	public final List<Map<String, String>> startUps = new ArrayList<Map<String, String>>();
	/** Number of the newest notice per language code; languages not listed have none (0). */
	public final Map<String, Integer> lastNoticeNo = new HashMap<String, Integer>();

	synchronized void recordStartUp(Map<String, String> query) {
		startUps.add(query);
	}
}
