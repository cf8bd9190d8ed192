/*
 * Calls a remote SOAP service asynchronously, with one public method for each remote operation,
 * and every operation follows the same pattern. A public method packs its arguments into a request
 * object and calls executeAsync on it. The request's executeRequest then builds the envelope, adds
 * one child element per argument, sends it, and parses the reply with the loadFrom_2 loader chosen
 * for that operation. The parsed object goes into __result, and the paired ResultHandler subclass
 * casts it back to the same type in its final onServiceResult and hands it to onResult, which
 * callers override. All requests share the endpoint set in the constructor and one namespace
 * string.
 */
package com.melrelio.soap.hike.notice;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * The request and handler classes nested here are non-static inner classes, so each request object
 * is bound to the service instance whose public method created it.
 */
public class HikeNoticeHandlerAsync extends SoapWebService {
	public HikeNoticeHandlerAsync() {
		super();
		
		// Runs in the constructor, so the address is set before any public method on this instance
		// can start a request; nothing else in this class changes it.
		setUrl("https://ws.example/svc/WebServices/hikeNoticeHandler.asmx");
	}

	
	
	/*** WebService API - GetNewFriendCount_V1 ***/
	
	public void GetNewFriendCount_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendCount_V1ResultHandler resultHandler) {
		// The method returns nothing: the outcome reaches the caller only through resultHandler,
		// which travels to ServiceRequest by way of the request's constructor. No argument is
		// checked here, so nulls pass straight into the request and on to addParameter.
		GetNewFriendCount_V1Request r = new GetNewFriendCount_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	/**
	 * Holds one call's arguments so that executeRequest, which takes no parameters, can read them
	 * when it runs; a new object is built for every call, so concurrent calls do not share
	 * argument state.
	 */
	class GetNewFriendCount_V1Request extends ServiceRequest {
		/**
		 * Package-private and assigned only in the constructor; executeRequest only reads them, so
		 * they keep the values given when the public method was called.
		 */
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewFriendCount_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendCount_V1ResultHandler resultHandler) {
			// Java requires the super call first, so the handler is registered with ServiceRequest
			// before any argument field is assigned.
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			// The third string is the namespace with the operation name appended, so renaming an
			// operation means changing the first and third arguments together; every operation in
			// this class passes null as the fourth.
			SoapRequest req = buildSoapRequest("GetNewFriendCount_V1", "http://tempuri.org/", "http://tempuri.org/GetNewFriendCount_V1", null);
			// req.method is the operation element inside the envelope; the parameters below are
			// appended to it rather than to the body.
			Element request = req.method;
			
			// Element names must match the remote parameter names exactly, including case, and the
			// elements appear in the order of these calls.
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			// TimeStamp and CheckSum are sent exactly as given: nothing in this class computes or
			// checks CheckSum, so the caller has to supply a pair the server accepts.
			addParameter(request, "CheckSum", CheckSum);
			
			// An exception from here onward leaves executeRequest, which declares throws
			// Exception, before this method assigns __result.
			SoapResponse sr = getSoapResponse(req);
			
			// Walks two levels down: the body's first child, then that node's first child. For a
			// body shaped as Body > GetNewFriendCount_V1Response > GetNewFriendCount_V1Result,
			// response is the Result element. A whitespace text node in either position makes the
			// cast throw ClassCastException, and an empty body makes getFirstChild return null, so
			// the second call throws NullPointerException.
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// The loader's type has to match the cast in
			// GetNewFriendCount_V1ResultHandler.onServiceResult; if they name different classes,
			// the handler throws ClassCastException instead of calling onResult.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Public but non-static, so outside code must create it through a service instance, as in
	 * service.new GetNewFriendCount_V1ResultHandler() { ... }, usually as an anonymous subclass
	 * that overrides onResult.
	 */
	public class GetNewFriendCount_V1ResultHandler extends ResultHandler {
		/**
		 * Final, so subclasses cannot replace the cast-and-forward step; onResult is the only hook
		 * meant for them.
		 */
		protected final void onServiceResult() {
			onResult((sResultSet)__result);
		}
		
		/**
		 * The default body is empty, so a handler that does not override it drops the result
		 * without any sign.
		 */
		protected void onResult(sResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewFriendInfoList_V1 ***/
	
	public void GetNewFriendInfoList_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendInfoList_V1ResultHandler resultHandler) {
		// Same argument list and flow as GetNewFriendCount_V1; only the operation name and the
		// result type that reaches the handler differ.
		GetNewFriendInfoList_V1Request r = new GetNewFriendInfoList_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewFriendInfoList_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewFriendInfoList_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendInfoList_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewFriendInfoList_V1", "http://tempuri.org/", "http://tempuri.org/GetNewFriendInfoList_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Unlike the count operations, this reply is parsed with UserListResultSet, so only
			// GetNewFriendInfoList_V1ResultHandler can receive it.
			__result = UserListResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Must be this exact handler type: the public method's signature accepts no other, and its
	 * cast expects a UserListResultSet.
	 */
	public class GetNewFriendInfoList_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((UserListResultSet)__result);
		}
		
		protected void onResult(UserListResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewFriendWorkOutCount_V1 ***/
	
	public void GetNewFriendWorkOutCount_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutCount_V1ResultHandler resultHandler) {
		// Shares the sResultSet result type with GetNewFriendCount_V1, but the two handler classes
		// are distinct, so one handler object cannot serve both calls.
		GetNewFriendWorkOutCount_V1Request r = new GetNewFriendWorkOutCount_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewFriendWorkOutCount_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewFriendWorkOutCount_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutCount_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewFriendWorkOutCount_V1", "http://tempuri.org/", "http://tempuri.org/GetNewFriendWorkOutCount_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Same loader as the other sResultSet operations; the element it reads comes from the
			// same two-level walk of the body.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	public class GetNewFriendWorkOutCount_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((sResultSet)__result);
		}
		
		protected void onResult(sResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewFriendWorkOutList_V1 ***/
	
	public void GetNewFriendWorkOutList_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutList_V1ResultHandler resultHandler) {
		// V1 of the friend workout list; its reply is parsed as RouteListResultSet, while V2 below
		// takes the same four arguments but yields a GroupListResultSet.
		GetNewFriendWorkOutList_V1Request r = new GetNewFriendWorkOutList_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewFriendWorkOutList_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewFriendWorkOutList_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutList_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewFriendWorkOutList_V1", "http://tempuri.org/", "http://tempuri.org/GetNewFriendWorkOutList_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Switching this call to V2 means changing the operation name, the action string, this
			// loader and the handler type together, since the cast in the handler depends on this
			// type.
			__result = RouteListResultSet.loadFrom_2(response);
		}
	}

	public class GetNewFriendWorkOutList_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((RouteListResultSet)__result);
		}
		
		protected void onResult(RouteListResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewFriendWorkOutList_V2 ***/
	
	public void GetNewFriendWorkOutList_V2(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutList_V2ResultHandler resultHandler) {
		// Same four arguments as GetNewFriendWorkOutList_V1; only the operation name and the
		// GroupListResultSet result differ.
		GetNewFriendWorkOutList_V2Request r = new GetNewFriendWorkOutList_V2Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewFriendWorkOutList_V2Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewFriendWorkOutList_V2Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewFriendWorkOutList_V2ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewFriendWorkOutList_V2", "http://tempuri.org/", "http://tempuri.org/GetNewFriendWorkOutList_V2", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// GroupListResultSet here matches the cast in GetNewFriendWorkOutList_V2ResultHandler;
			// the V1 handler would expect a RouteListResultSet and is not interchangeable.
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}

	public class GetNewFriendWorkOutList_V2ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
		
		protected void onResult(GroupListResultSet result) {
		}
	}

	
	
	/*** WebService API - GetFriendWorkOutList_V1 ***/
	
	public void GetFriendWorkOutList_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String PageNo, java.lang.String TimeStamp, java.lang.String CheckSum, GetFriendWorkOutList_V1ResultHandler resultHandler) {
		// Adds PageNo after Passwd; it is a String, so any page number must be formatted as text
		// by the caller before this call.
		GetFriendWorkOutList_V1Request r = new GetFriendWorkOutList_V1Request(UserID, Passwd, PageNo, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetFriendWorkOutList_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		/**
		 * Kept as text and sent as given; no parsing or range check is done on it here.
		 */
		String PageNo;
		String TimeStamp;
		String CheckSum;
		
		GetFriendWorkOutList_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String PageNo, java.lang.String TimeStamp, java.lang.String CheckSum, GetFriendWorkOutList_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.PageNo = PageNo;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetFriendWorkOutList_V1", "http://tempuri.org/", "http://tempuri.org/GetFriendWorkOutList_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			// Placed between Passwd and TimeStamp, matching the order of the constructor
			// arguments; the element order follows these calls.
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Parsed with the same GroupListResultSet loader as the V2 list operations.
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}

	public class GetFriendWorkOutList_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
		
		protected void onResult(GroupListResultSet result) {
		}
	}

	
	
	/*** WebService API - CheckedNewFriendWorkOutInfo_V1 ***/
	
	public void CheckedNewFriendWorkOutInfo_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String GroupID, java.lang.String TimeStamp, java.lang.String CheckSum, CheckedNewFriendWorkOutInfo_V1ResultHandler resultHandler) {
		// Adds GroupID after Passwd; the handler receives a vResultSet, a result type used only by
		// the two Checked operations in this class.
		CheckedNewFriendWorkOutInfo_V1Request r = new CheckedNewFriendWorkOutInfo_V1Request(UserID, Passwd, GroupID, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class CheckedNewFriendWorkOutInfo_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		/**
		 * Sent as text exactly as given; nothing here checks that it names an existing group.
		 */
		String GroupID;
		String TimeStamp;
		String CheckSum;
		
		CheckedNewFriendWorkOutInfo_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String GroupID, java.lang.String TimeStamp, java.lang.String CheckSum, CheckedNewFriendWorkOutInfo_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("CheckedNewFriendWorkOutInfo_V1", "http://tempuri.org/", "http://tempuri.org/CheckedNewFriendWorkOutInfo_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// vResultSet must match the cast in CheckedNewFriendWorkOutInfo_V1ResultHandler; the
			// same loader also serves CheckedNewCommentWorkOutInfo_V1.
			__result = vResultSet.loadFrom_2(response);
		}
	}

	public class CheckedNewFriendWorkOutInfo_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((vResultSet)__result);
		}
		
		protected void onResult(vResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewCommentCount_V1 ***/
	
	public void GetNewCommentCount_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentCount_V1ResultHandler resultHandler) {
		// Mirrors GetNewFriendCount_V1 argument for argument, with its own operation name and
		// handler type.
		GetNewCommentCount_V1Request r = new GetNewCommentCount_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewCommentCount_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewCommentCount_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentCount_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewCommentCount_V1", "http://tempuri.org/", "http://tempuri.org/GetNewCommentCount_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Same sResultSet loader as the other count operations; the handler's cast below
			// depends on it.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	public class GetNewCommentCount_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((sResultSet)__result);
		}
		
		protected void onResult(sResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewCommentWorkOutList_V1 ***/
	
	public void GetNewCommentWorkOutList_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentWorkOutList_V1ResultHandler resultHandler) {
		// Comment-side counterpart of GetNewFriendWorkOutList_V1, with RouteListResultSet as the
		// result type.
		GetNewCommentWorkOutList_V1Request r = new GetNewCommentWorkOutList_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewCommentWorkOutList_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewCommentWorkOutList_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentWorkOutList_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewCommentWorkOutList_V1", "http://tempuri.org/", "http://tempuri.org/GetNewCommentWorkOutList_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// RouteListResultSet here pairs with the cast in
			// GetNewCommentWorkOutList_V1ResultHandler.
			__result = RouteListResultSet.loadFrom_2(response);
		}
	}

	public class GetNewCommentWorkOutList_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((RouteListResultSet)__result);
		}
		
		protected void onResult(RouteListResultSet result) {
		}
	}

	
	
	/*** WebService API - GetNewCommentWorkOutList_V2 ***/
	
	public void GetNewCommentWorkOutList_V2(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentWorkOutList_V2ResultHandler resultHandler) {
		// Same arguments as the V1 comment list, but the reply is parsed as GroupListResultSet.
		GetNewCommentWorkOutList_V2Request r = new GetNewCommentWorkOutList_V2Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetNewCommentWorkOutList_V2Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		
		GetNewCommentWorkOutList_V2Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String TimeStamp, java.lang.String CheckSum, GetNewCommentWorkOutList_V2ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetNewCommentWorkOutList_V2", "http://tempuri.org/", "http://tempuri.org/GetNewCommentWorkOutList_V2", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// GroupListResultSet must stay in step with the cast in
			// GetNewCommentWorkOutList_V2ResultHandler.
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}

	public class GetNewCommentWorkOutList_V2ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
		
		protected void onResult(GroupListResultSet result) {
		}
	}

	
	
	/*** WebService API - GetCommentWorkOutList_V1 ***/
	
	public void GetCommentWorkOutList_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String PageNo, java.lang.String TimeStamp, java.lang.String CheckSum, GetCommentWorkOutList_V1ResultHandler resultHandler) {
		// Paged like GetFriendWorkOutList_V1: PageNo is a String sent between Passwd and
		// TimeStamp.
		GetCommentWorkOutList_V1Request r = new GetCommentWorkOutList_V1Request(UserID, Passwd, PageNo, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetCommentWorkOutList_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String PageNo;
		String TimeStamp;
		String CheckSum;
		
		GetCommentWorkOutList_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String PageNo, java.lang.String TimeStamp, java.lang.String CheckSum, GetCommentWorkOutList_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.PageNo = PageNo;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetCommentWorkOutList_V1", "http://tempuri.org/", "http://tempuri.org/GetCommentWorkOutList_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			// Sent as text; an empty or non-numeric value is not caught here and reaches the
			// server unchanged.
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}

	public class GetCommentWorkOutList_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
		
		protected void onResult(GroupListResultSet result) {
		}
	}

	
	
	/*** WebService API - CheckedNewCommentWorkOutInfo_V1 ***/
	
	public void CheckedNewCommentWorkOutInfo_V1(java.lang.String UserID, java.lang.String Passwd, java.lang.String GroupID, java.lang.String TimeStamp, java.lang.String CheckSum, CheckedNewCommentWorkOutInfo_V1ResultHandler resultHandler) {
		// Same shape as CheckedNewFriendWorkOutInfo_V1, taking GroupID and returning a vResultSet
		// through its own handler type.
		CheckedNewCommentWorkOutInfo_V1Request r = new CheckedNewCommentWorkOutInfo_V1Request(UserID, Passwd, GroupID, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class CheckedNewCommentWorkOutInfo_V1Request extends ServiceRequest {
		String UserID;
		String Passwd;
		String GroupID;
		String TimeStamp;
		String CheckSum;
		
		CheckedNewCommentWorkOutInfo_V1Request(java.lang.String UserID, java.lang.String Passwd, java.lang.String GroupID, java.lang.String TimeStamp, java.lang.String CheckSum, CheckedNewCommentWorkOutInfo_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("CheckedNewCommentWorkOutInfo_V1", "http://tempuri.org/", "http://tempuri.org/CheckedNewCommentWorkOutInfo_V1", null);
			Element request = req.method;
			
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			// Added third, so the element order is UserID, Passwd, GroupID, TimeStamp, CheckSum.
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Same vResultSet loader as the friend-side Checked operation.
			__result = vResultSet.loadFrom_2(response);
		}
	}

	public class CheckedNewCommentWorkOutInfo_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((vResultSet)__result);
		}
		
		protected void onResult(vResultSet result) {
		}
	}

	
	
	/*** WebService API - GetLastNoticeNo_V1 ***/
	
	public void GetLastNoticeNo_V1(java.lang.String Language, java.lang.String TimeStamp, java.lang.String CheckSum, GetLastNoticeNo_V1ResultHandler resultHandler) {
		// The only operation besides GetBrandAppLastNoticeNo_V1 that takes no UserID or Passwd; it
		// sends Language, TimeStamp and CheckSum.
		GetLastNoticeNo_V1Request r = new GetLastNoticeNo_V1Request(Language, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetLastNoticeNo_V1Request extends ServiceRequest {
		/**
		 * Three fields instead of four: Language takes the place of the user credentials used by
		 * the other requests.
		 */
		String Language;
		String TimeStamp;
		String CheckSum;
		
		GetLastNoticeNo_V1Request(java.lang.String Language, java.lang.String TimeStamp, java.lang.String CheckSum, GetLastNoticeNo_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.Language = Language;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetLastNoticeNo_V1", "http://tempuri.org/", "http://tempuri.org/GetLastNoticeNo_V1", null);
			Element request = req.method;
			
			// Language is the first and only non-signature parameter; it is sent as given, with no
			// check.
			addParameter(request, "Language", Language);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Parsed with sResultSet, the same loader the count operations use.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	public class GetLastNoticeNo_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((sResultSet)__result);
		}
		
		protected void onResult(sResultSet result) {
		}
	}

	
	
	/*** WebService API - GetBrandAppLastNoticeNo_V1 ***/
	
	public void GetBrandAppLastNoticeNo_V1(java.lang.String KindID, java.lang.String CountryID, java.lang.String TimeStamp, java.lang.String CheckSum, GetBrandAppLastNoticeNo_V1ResultHandler resultHandler) {
		// Like GetLastNoticeNo_V1 it sends no user credentials, taking KindID and CountryID in
		// their place.
		GetBrandAppLastNoticeNo_V1Request r = new GetBrandAppLastNoticeNo_V1Request(KindID, CountryID, TimeStamp, CheckSum, resultHandler);
		r.executeAsync();
	}
	
	
	class GetBrandAppLastNoticeNo_V1Request extends ServiceRequest {
		String KindID;
		String CountryID;
		String TimeStamp;
		String CheckSum;
		
		GetBrandAppLastNoticeNo_V1Request(java.lang.String KindID, java.lang.String CountryID, java.lang.String TimeStamp, java.lang.String CheckSum, GetBrandAppLastNoticeNo_V1ResultHandler resultHandler) {
			super(resultHandler);
			
			this.KindID = KindID;
			this.CountryID = CountryID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetBrandAppLastNoticeNo_V1", "http://tempuri.org/", "http://tempuri.org/GetBrandAppLastNoticeNo_V1", null);
			Element request = req.method;
			
			// KindID goes before CountryID, following the order of the constructor and public
			// method arguments.
			addParameter(request, "KindID", KindID);
			addParameter(request, "CountryID", CountryID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			
			SoapResponse sr = getSoapResponse(req);
			
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// sResultSet again; the cast in GetBrandAppLastNoticeNo_V1ResultHandler depends on
			// this loader.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Like every handler in this class, it only forwards the cast result; any work on the result
	 * belongs in an override of onResult.
	 */
	public class GetBrandAppLastNoticeNo_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((sResultSet)__result);
		}
		
		protected void onResult(sResultSet result) {
		}
	}

	

	
}
