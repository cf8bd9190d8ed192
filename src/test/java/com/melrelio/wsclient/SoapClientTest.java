/*
 * Drives the app's SOAP handler classes against the stub server and checks what reached the
 * server's store or came back to the caller. One test checks how parameters are sent, one how a
 * nested result is parsed, and one how faults and connection failures surface, with async errors
 * arriving on the main thread. The tests share server.store and the system property naming the
 * server address, which the last test changes and then hands back to pointAppAt(server).
 */
package com.melrelio.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.melrelio.AppTestBase;
import com.melrelio.soap.hike.clientreport.ClientReport;
import com.melrelio.soap.hike.common.HikeCommonHandler;
import com.melrelio.soap.hike.gouthandler._GOutHandler;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.util.SoapUtil;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The SOAP client core, through the app's own handler classes against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest extends AppTestBase {

	@Test
	public void sendsParametersInOrderAndLeavesOutNullOnes() throws Exception {
		ClientReport report = new ClientReport();
		// The message mixes XML special characters with non-ASCII text, so the assertion below
		// checks that it survives escaping unchanged.
		assertTrue(report.RegistClashReport_V1("2", "101", "1", "trace <&> 산", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getIsSuccess());
		// Takes the newest crash report, the one just sent; comparing keySet() as a string checks
		// the order of the parameters, not only their presence.
		Map<String, String> sent = server.store.crashReports.get(server.store.crashReports.size() - 1);
		assertEquals("[AppDivision, AppKind, ReportType, Message, TimeStamp, CheckSum]", sent.keySet().toString());
		assertEquals("trace <&> 산", sent.get("Message"));

		// A null value is left out; a required one missing is a failure with its error code.
		assertTrue(new _GOutHandler().Insert3GOutOfTheRangeData_V1("2026/01/02 10:00:00", "37.5", "127.0", "4", "0", "1", "model",
				"Android", "15", "HikeMate", "HikeMate", "carrier", "450", "05", "kr", null,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum()).getIsSuccess());
		// The 3G report's last argument before the timestamp is null, so the server must not
		// receive a Description key at all.
		Map<String, String> report3g = server.store.outOfRangeReports.get(server.store.outOfRangeReports.size() - 1);
		assertFalse(report3g.containsKey("Description"));
		// A null Message on the crash report is a required field missing, so the server answers
		// with a failure rather than dropping it.
		com.melrelio.soap.hike.clientreport.vResultSet missing = report.RegistClashReport_V1("2", "101", "1", null,
				SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		assertFalse(missing.getIsSuccess());
		assertEquals("E0001", missing.getErrorCode());
	}

	@Test
	public void soap12ResultIsParsedWithNestedLists() throws Exception {
		Store store = server.store;
		Store.Group group;
		// The store is shared with the stub server, so it is locked while the member, group,
		// waypoint and photo are built.
		synchronized (store) {
			Store.Member owner = store.addMember("wsclient_owner", SoapUtil.getMd5Hash("pw"), "owner@example.com");
			group = store.addGroup(owner, "Ridge walk", 1, 2, Store.now());
			Store.Waypoint top = store.addWaypoint(group, "Summit", 37.5, 127.0, 3);
			// One photo on the waypoint, which must come back as the nested PhotoInfo list of size
			// 1.
			store.addPhoto(top, "dGh1bWI=", "aW1hZ2U=");
		}
		GroupInfoResultSet info = new HikeGroupHandler().GetGroupInfoFromGroupID_V1(group.groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		assertTrue(info.getIsSuccess());
		assertEquals("Ridge walk", info.getTitle());
		assertEquals("wsclient_owner", info.getUserID());
		assertNull("a waypoint-only workout has no route", info.getRouteID());
		WayPointInfoSet top = info.getWayPointInfo().get(0);
		assertEquals("Summit", top.getTitle());
		assertEquals(1, top.getPhotoInfo().size());
	}

	@Test
	public void faultsAndUnreachableHostsAreErrors() throws Exception {
		try {
			// An operation the service does not offer is answered with a SOAP fault.
			new HikeCommonHandler().GetTotalDistance_V1(SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
			fail("a fault must be thrown");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("GetTotalDistance_V1"));
		}

		// Port 1 on the loopback address, where the connection is expected to fail rather than be
		// answered.
		System.setProperty(SoapWebService.SERVER_PROPERTY, "http://127.0.0.1:1");
		// Slot 0 holds the result or the exception, and slot 1 the thread onError ran on. An array
		// is used because the anonymous handler can only write through a final reference.
		final Object[] outcome = new Object[2];
		try {
			HikeGroupHandlerAsync async = new HikeGroupHandlerAsync();
			async.GetGroupInfoFromGroupID_V1("none", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
					async.new GetGroupInfoFromGroupID_V1ResultHandler() {
						@Override
						protected void onResult(GroupInfoResultSet result) {
							outcome[0] = result;
						}

						@Override
						protected void onError(Exception ex) {
							outcome[0] = ex;
							outcome[1] = Thread.currentThread();
						}
					});
			waitFor("the error", new Callable<Boolean>() {
				public Boolean call() {
					return outcome[0] != null;
				}
			});
		} finally {
			// Runs in finally, so the address change above is handed back whether or not the wait
			// succeeds.
			pointAppAt(server);
		}
		assertTrue(outcome[0] instanceof Exception);
		// Comparing with the main looper's thread shows the handler delivers errors on the main
		// thread, not on the network thread.
		assertSame("errors arrive on the main thread", Looper.getMainLooper().getThread(), outcome[1]);
	}
}
