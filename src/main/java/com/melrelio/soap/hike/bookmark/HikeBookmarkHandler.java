/*
 * Calls three operations of a SOAP web service and blocks for each reply: fetching a page of a
 * user's bookmarks, and inserting or deleting a bookmark by group ID. Each method builds a request
 * for its operation, adds five string parameters in a fixed order, and waits in getSoapResponse.
 * It then hands the element two levels below the SOAP body to the loadFrom_2 parser of that
 * operation's result type. The endpoint URL is set once in the constructor and used by every call.
 */
package com.melrelio.soap.hike.bookmark;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeBookmarkHandler extends SoapWebService
{
	/**
	 * Every operation of this object sends to this one endpoint; changing it here redirects all
	 * three methods.
	 */
	public HikeBookmarkHandler()
	{
		setUrl("https://webservice.example/hikemate/WebServices/hikeBookMarkHandler.asmx");
	}
	
	// Methods
	public GroupListResultSet GetBookmarkInfoFromUserID_V1(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum) throws Exception
	{
		// The first three arguments give the operation name, its namespace and the
		// namespace-qualified action. The three methods differ only in these strings, in their
		// third parameter (PageNo or GroupID) and in the result type they parse.
		SoapRequest req = buildSoapRequest("GetBookmarkInfoFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetBookmarkInfoFromUserID_V1", null);
		Element request = req.method;
		{
			// Parameters are added in the order the operation lists them, and each is named
			// exactly as the service names it.
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
		}
		SoapResponse sr = getSoapResponse(req);
		// Takes the first child of the body and then that node's first child, expecting both to be
		// elements; the inner one is the result element passed to the parser.
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return GroupListResultSet.loadFrom_2(response);
	}
	public vResultSet InsertBookmarkInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum) throws Exception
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
		return vResultSet.loadFrom_2(response);
	}
	public vResultSet DeleteBookmarkInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum) throws Exception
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
		return vResultSet.loadFrom_2(response);
	}
	
}
