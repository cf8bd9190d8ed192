/*
 * Offers the same three bookmark operations as callback-based calls. Each public method packs its
 * arguments into a ServiceRequest subclass for that operation and calls executeAsync on it. The
 * request's executeRequest builds and sends the SOAP call just as the blocking version does, and
 * stores the parsed object in __result. The paired ResultHandler's onServiceResult casts __result
 * to that operation's result type and passes it to onResult, which callers override. Each request
 * stores the exact type its handler casts to.
 */
package com.melrelio.soap.hike.bookmark;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeBookmarkHandlerAsync extends SoapWebService
{
	public HikeBookmarkHandlerAsync()
	{
		setUrl("https://webservice.example/hikemate/WebServices/hikeBookMarkHandler.asmx");
	}
	
	// Methods Async
	public void GetBookmarkInfoFromUserID_V1(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum, GetBookmarkInfoFromUserID_V1ResultHandler handler)
	{
		GetBookmarkInfoFromUserID_V1Request r = new GetBookmarkInfoFromUserID_V1Request(UserID, Passwd, PageNo, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}
	/**
	 * Subclass this and override onResult. onServiceResult is final, so the cast from __result
	 * always happens first, and the default onResult does nothing, so a plain handler simply drops
	 * the result.
	 */
	public class GetBookmarkInfoFromUserID_V1ResultHandler extends ResultHandler {
		protected void onResult(GroupListResultSet result) {}
		@Override protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
	}
	/**
	 * Keeps the call's arguments as fields, because executeRequest takes no parameters and reads
	 * them from here.
	 */
	class GetBookmarkInfoFromUserID_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String PageNo;
		String TimeStamp;
		String CheckSum;
		
		GetBookmarkInfoFromUserID_V1Request(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum, GetBookmarkInfoFromUserID_V1ResultHandler handler)
		{
			// Passing the handler to super pairs this request with the handler whose
			// onServiceResult casts __result to GroupListResultSet.
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.PageNo = PageNo;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		@Override
		public void executeRequest() throws Exception
		{
			SoapRequest req = buildSoapRequest("GetBookmarkInfoFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetBookmarkInfoFromUserID_V1", null);
			Element request = req.method;
			{
				addParameter(request, "UserID", UserID);
				addParameter(request, "Passwd", Passwd);
				addParameter(request, "PageNo", PageNo);
				addParameter(request, "TimeStamp", TimeStamp);
				addParameter(request, "CheckSum", CheckSum);
			}
			SoapResponse sr = getSoapResponse(req);
			// Same two-level descent as the blocking call: the body's first child, then its first
			// child, both expected to be elements.
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Assigning __result is how the parsed value reaches the handler; the handler casts it
			// to GroupListResultSet, so the type parsed here must match that cast.
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}
	public void InsertBookmarkInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, InsertBookmarkInfo_V1ResultHandler handler)
	{
		InsertBookmarkInfo_V1Request r = new InsertBookmarkInfo_V1Request(UserID, Passwd, GroupID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}
	/**
	 * Same shape as the other handlers, but the cast is to vResultSet; the delete handler uses
	 * that type too, so insert and delete share one parser.
	 */
	public class InsertBookmarkInfo_V1ResultHandler extends ResultHandler {
		protected void onResult(vResultSet result) {}
		@Override protected final void onServiceResult() {
			onResult((vResultSet)__result);
		}
	}
	class InsertBookmarkInfo_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String GroupID;
		String TimeStamp;
		String CheckSum;
		
		InsertBookmarkInfo_V1Request(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, InsertBookmarkInfo_V1ResultHandler handler)
		{
			// Ties this request to the handler that casts __result to vResultSet.
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		@Override
		public void executeRequest() throws Exception
		{
			SoapRequest req = buildSoapRequest("InsertBookmarkInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertBookmarkInfo_V1", null);
			Element request = req.method;
			{
				addParameter(request, "UserID", UserID);
				addParameter(request, "Passwd", Passwd);
				addParameter(request, "GroupID", GroupID);
				addParameter(request, "TimeStamp", TimeStamp);
				addParameter(request, "CheckSum", CheckSum);
			}
			SoapResponse sr = getSoapResponse(req);
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Stores the parsed vResultSet for InsertBookmarkInfo_V1ResultHandler to cast.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	public void DeleteBookmarkInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, DeleteBookmarkInfo_V1ResultHandler handler)
	{
		DeleteBookmarkInfo_V1Request r = new DeleteBookmarkInfo_V1Request(UserID, Passwd, GroupID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}
	public class DeleteBookmarkInfo_V1ResultHandler extends ResultHandler {
		protected void onResult(vResultSet result) {}
		@Override protected final void onServiceResult() {
			onResult((vResultSet)__result);
		}
	}
	class DeleteBookmarkInfo_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String GroupID;
		String TimeStamp;
		String CheckSum;
		
		DeleteBookmarkInfo_V1Request(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, DeleteBookmarkInfo_V1ResultHandler handler)
		{
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		@Override
		public void executeRequest() throws Exception
		{
			SoapRequest req = buildSoapRequest("DeleteBookmarkInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteBookmarkInfo_V1", null);
			Element request = req.method;
			{
				addParameter(request, "UserID", UserID);
				addParameter(request, "Passwd", Passwd);
				addParameter(request, "GroupID", GroupID);
				addParameter(request, "TimeStamp", TimeStamp);
				addParameter(request, "CheckSum", CheckSum);
			}
			SoapResponse sr = getSoapResponse(req);
			Element response = (Element)sr.body.getFirstChild().getFirstChild();
			// Stores the parsed vResultSet for DeleteBookmarkInfo_V1ResultHandler to cast.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	
}
