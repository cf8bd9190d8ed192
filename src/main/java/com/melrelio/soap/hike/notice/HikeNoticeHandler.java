/*
 * Client for the hike notice SOAP service. The constructor fixes the endpoint, and each public
 * method calls one remote operation using the same steps. A method builds a request named after
 * the operation in a fixed namespace, adds its string arguments as parameters in order, sends the
 * request through the inherited getSoapResponse, and parses the result element with the matching
 * result-set loader. Eleven of the thirteen calls send UserID and Passwd, and every call sends
 * TimeStamp and CheckSum, which this class does not compute. Any exception from building, sending
 * or parsing reaches the caller.
 */
package com.melrelio.soap.hike.notice;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeNoticeHandler extends SoapWebService {

	/**
	 * Sets the endpoint address through the inherited setUrl; none of the methods below passes an
	 * address of its own.
	 */
	public HikeNoticeHandler() {
		setUrl("https://service.vendor.example/hikemate/WebServices/hikeNoticeHandler.asmx");
	}

	/**
	 * 取得好友待看通知數
	 */
	public sResultSet GetNewFriendCount_V1(String UserID, String Passwd, String TimeStamp,
			String CheckSum) throws Exception {
		// The arguments are the operation name, the namespace, and the SOAP action, which is the
		// namespace with the operation name appended. Every method here passes null as the last
		// argument.
		SoapRequest req = buildSoapRequest("GetNewFriendCount_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewFriendCount_V1",
			null);
		Element request = req.method;
		// Parameters are added in the order the operation lists them. This class does not derive
		// TimeStamp or CheckSum from the other values, so the caller must supply both.
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		// The body's first child is taken as the operation's response element, and its first child
		// as the result element that the loader reads. Every method below repeats these two steps.
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * 取得新好友資料列表
	 */
	public UserListResultSet GetNewFriendInfoList_V1(String UserID, String Passwd,
			String TimeStamp, String CheckSum) throws Exception {
		// Uses the same four parameters as the count call, but the result element is parsed as a
		// user list.
		SoapRequest req = buildSoapRequest("GetNewFriendInfoList_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewFriendInfoList_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return UserListResultSet.loadFrom_2(response);
	}

	/**
	 * 取得好友待看運動數
	 */
	public sResultSet GetNewFriendWorkOutCount_V1(String UserID, String Passwd, String TimeStamp,
			String CheckSum) throws Exception {
		// Sends the same four parameters, and like the other count calls it reads the result as an
		// sResultSet.
		SoapRequest req = buildSoapRequest("GetNewFriendWorkOutCount_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewFriendWorkOutCount_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * 取得好友待看的運動資訊_V1版本
	 */
	public RouteListResultSet GetNewFriendWorkOutList_V1(String UserID, String Passwd,
			String TimeStamp, String CheckSum) throws Exception {
		// The V1 operation's result is parsed as a RouteListResultSet, unlike the V2 call below.
		SoapRequest req = buildSoapRequest("GetNewFriendWorkOutList_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewFriendWorkOutList_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteListResultSet.loadFrom_2(response);
	}

	/**
	 * 取得好友待看的運動資訊_V2版本
	 */
	public GroupListResultSet GetNewFriendWorkOutList_V2(String UserID, String Passwd,
			String TimeStamp, String CheckSum) throws Exception {
		// Differs from V1 only in operation name and result type. If the response element has no
		// child, getFirstChild gives null and GroupListResultSet.loadFrom_2 returns null rather
		// than throwing.
		SoapRequest req = buildSoapRequest("GetNewFriendWorkOutList_V2",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewFriendWorkOutList_V2",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return GroupListResultSet.loadFrom_2(response);
	}

	/**
	 * 取得好友除了新好友以外的運動紀錄資訊。
	 */
	public GroupListResultSet GetFriendWorkOutList_V1(String UserID, String Passwd, String PageNo,
			String TimeStamp, String CheckSum) throws Exception {
		// Adds PageNo between Passwd and TimeStamp, sent as a string like every other argument.
		// The result is read as group records.
		SoapRequest req = buildSoapRequest("GetFriendWorkOutList_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetFriendWorkOutList_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "PageNo", PageNo);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return GroupListResultSet.loadFrom_2(response);
	}

	/**
	 * 設定好友運動資訊為已經看過。
	 */
	public vResultSet CheckedNewFriendWorkOutInfo_V1(String UserID, String Passwd, String GroupID,
			String TimeStamp, String CheckSum) throws Exception {
		// GroupID is sent between Passwd and TimeStamp, and the getGroupID of a GroupInfoSet from
		// the list calls can supply it. The reply is read as a vResultSet.
		SoapRequest req = buildSoapRequest("CheckedNewFriendWorkOutInfo_V1",
			"http://tempuri.org/",
			"http://tempuri.org/CheckedNewFriendWorkOutInfo_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return vResultSet.loadFrom_2(response);
	}

/**
 * 取得運動評論待看通知數
 */
	public sResultSet GetNewCommentCount_V1(String UserID, String Passwd, String TimeStamp,
			String CheckSum) throws Exception {
		// Has the same request shape as the friend count call; only the operation name differs.
		SoapRequest req = buildSoapRequest("GetNewCommentCount_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewCommentCount_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * 取得新評論的運動資訊_V1版本
	 */
	public RouteListResultSet GetNewCommentWorkOutList_V1(String UserID, String Passwd,
			String TimeStamp, String CheckSum) throws Exception {
		// The V1 form returns route records; the V2 form below returns group records for the same
		// kind of query.
		SoapRequest req = buildSoapRequest("GetNewCommentWorkOutList_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewCommentWorkOutList_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteListResultSet.loadFrom_2(response);
	}

	/**
	 * 取得新評論的運動資訊_V2版本
	 */
	public GroupListResultSet GetNewCommentWorkOutList_V2(String UserID, String Passwd,
			String TimeStamp, String CheckSum) throws Exception {
		// As with the friend V2 call, a missing result element yields null from
		// GroupListResultSet.loadFrom_2.
		SoapRequest req = buildSoapRequest("GetNewCommentWorkOutList_V2",
			"http://tempuri.org/",
			"http://tempuri.org/GetNewCommentWorkOutList_V2",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return GroupListResultSet.loadFrom_2(response);
	}

	/**
	 * 取得好友運動資訊_含新評論。
	 */
	public GroupListResultSet GetCommentWorkOutList_V1(String UserID, String Passwd, String PageNo,
			String TimeStamp, String CheckSum) throws Exception {
		// Takes PageNo in the same position as GetFriendWorkOutList_V1, and its result goes
		// through the same group-list loader.
		SoapRequest req = buildSoapRequest("GetCommentWorkOutList_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetCommentWorkOutList_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "PageNo", PageNo);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return GroupListResultSet.loadFrom_2(response);
	}

	/**
	 * 設定新評論運動資訊為已經看過。
	 */
	public vResultSet CheckedNewCommentWorkOutInfo_V1(String UserID, String Passwd, String GroupID,
			String TimeStamp, String CheckSum) throws Exception {
		// Mirrors the friend version: GroupID is placed after Passwd and the reply is read as a
		// vResultSet.
		SoapRequest req = buildSoapRequest("CheckedNewCommentWorkOutInfo_V1",
			"http://tempuri.org/",
			"http://tempuri.org/CheckedNewCommentWorkOutInfo_V1",
			null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return vResultSet.loadFrom_2(response);
	}

	/**
	 * 目前公告公告編號。
	 */
	public sResultSet GetLastNoticeNo_V1(String Language, String TimeStamp, String CheckSum) throws
			Exception {
		// Sends only Language with TimeStamp and CheckSum; no user credentials are part of this
		// request.
		SoapRequest req = buildSoapRequest("GetLastNoticeNo_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetLastNoticeNo_V1",
			null);
		Element request = req.method;
		addParameter(request, "Language", Language);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * 目前合作品牌公告編號。
	 */
	public sResultSet GetBrandAppLastNoticeNo_V1(String KindID, String CountryID, String TimeStamp,
			String CheckSum) throws Exception {
		// Keyed by KindID and CountryID instead of Language, and likewise sends no UserID or
		// Passwd.
		SoapRequest req = buildSoapRequest("GetBrandAppLastNoticeNo_V1",
			"http://tempuri.org/",
			"http://tempuri.org/GetBrandAppLastNoticeNo_V1",
			null);
		Element request = req.method;
		addParameter(request, "KindID", KindID);
		addParameter(request, "CountryID", CountryID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

}
