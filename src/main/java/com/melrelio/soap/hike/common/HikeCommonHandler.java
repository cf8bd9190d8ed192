/*
 * Exposes operations of a remote SOAP service for trail statistics, route rankings and user
 * history as plain Java methods on one client object. Each method runs the same sequence: it
 * builds a request for one operation name, adds its String arguments as named parameters, sends
 * the request with the inherited getSoapResponse, then takes the node two levels below the SOAP
 * body and passes it to a result-set loader. The constructor fixes the endpoint URL, so every call
 * on an instance goes to the same service. The return type chooses the parser: sResultSet for
 * single totals, RouteListResultSet for route lists, GroupListResultSet for each _V2 grouped
 * variant, and UserHistoryResultSet for history queries.
 */
package com.melrelio.soap.hike.common;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * A client whose request building, parameter encoding and transport all come from SoapWebService;
 * this class only supplies operation names, parameter names and which loader parses each reply.
 */
public class HikeCommonHandler
	extends SoapWebService
{
    /**
     * Sets the endpoint once at construction, so no method here needs a URL and callers cannot
     * change it per call through this class.
     */
    public HikeCommonHandler()
    {
    	setUrl("http://service.trailsvc.example/app/WebServices/hikeCommonHandler.asmx");
    }

    /**
     * 마슙업 전체 개수
     */
    public sResultSet GetTotalMashupCount_V1(String TimeStamp, String CheckSum)
    	throws Exception {
    	// The operation name must match the service's method exactly; the same text also ends the
    	// SOAPAction value below.
    	String method = "GetTotalMashupCount_V1";
    	String namespace = "http://tempuri.org/";
    	// Every method in this class keeps the SOAPAction equal to the namespace followed by the
    	// operation name, so renaming an operation means changing both strings.
    	String soapAction = "http://tempuri.org/GetTotalMashupCount_V1";
    	// The fourth argument is null in every method of this class.
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	// Parameters are attached to the operation element of the request, not to the envelope, so
    	// they appear as children of that operation.
    	Element request = req.method;
    	// TimeStamp and CheckSum are passed through unchanged; nothing in this class computes or
    	// checks them, so the caller must supply values the service accepts.
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		// Blocks until the reply arrives, and any transport or SOAP failure surfaces as the
		// Exception declared on the method.
		SoapResponse sr = getSoapResponse(req);
		// Steps down two levels: the body's first child, then that node's first child, cast to
		// Element. If either level is missing, getFirstChild returns null and the next call or the
		// loader receives null; if the second node is text rather than an element, the cast throws
		// ClassCastException.
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        // Parses the extracted element into an sResultSet; the three total queries and the three
        // daily queries below all return this same type.
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 전체 운행거리
     */
    public sResultSet GetTotalDistance_V1(String TimeStamp, String CheckSum)
		throws Exception {
    	// Same request and response path as the mashup count, with the same two parameters; only
    	// the operation name differs.
    	String method = "GetTotalDistance_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetTotalDistance_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 전체 운행 시간
     */
    public sResultSet GetTotalElapsedTime_V1(String TimeStamp, String CheckSum)
		throws Exception {
    	// Same shape again, asking for total elapsed time; the reply is parsed by the same
    	// sResultSet loader.
    	String method = "GetTotalElapsedTime_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetTotalElapsedTime_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 오늘의 마슙업 개수
     */
    public sResultSet GetTodayMashupCount_V1(String Today, String TimeStamp, String CheckSum)
		throws Exception {
    	// Adds a Today argument ahead of TimeStamp and CheckSum; its text format is whatever the
    	// service expects, since it is sent as given.
    	String method = "GetTodayMashupCount_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetTodayMashupCount_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	// Today is the only extra parameter compared with the total queries above; everything
    	// after it is identical.
    	addParameter(request, "Today", Today);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 오늘의 운행거리
     */
    public sResultSet GetTodayDistance_V1(String Today, String TimeStamp, String CheckSum)
		throws Exception {
    	// Same three parameters as the daily mashup count, returning the day's distance as an
    	// sResultSet.
    	String method = "GetTodayDistance_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetTodayDistance_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "Today", Today);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 오늘의 운행시간
     */
    public sResultSet GetTodayElapsedTime_V1(String Today, String TimeStamp, String CheckSum)
		throws Exception {
    	// Same three parameters as the other daily queries, returning the day's elapsed time as an
    	// sResultSet.
    	String method = "GetTodayElapsedTime_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetTodayElapsedTime_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "Today", Today);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return sResultSet.loadFrom_2( response);
    }

    /**
     * 가장 빠른 운행 경로 게시자 순위
     */
    public RouteListResultSet GetBestWorkOutTopN_V1(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Ranking queries take UserID and RequestCount before the usual two; RequestCount is a
    	// String, so the caller converts the number, for example "10" for a top ten.
    	String method = "GetBestWorkOutTopN_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetBestWorkOutTopN_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        // Route rankings in _V1 form are parsed into a flat RouteListResultSet.
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 가장 빠른 운행 경로 게시자 순위 (그룹화된 버젼)
     */
    public GroupListResultSet GetBestWorkOutTopN_V2(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Sends exactly the same parameters as the _V1 ranking; only the operation name and the
    	// loader differ.
    	String method = "GetBestWorkOutTopN_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetBestWorkOutTopN_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        // The grouped _V2 reply is parsed by GroupListResultSet instead of RouteListResultSet.
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 주변 운행경로
     */
    public RouteListResultSet GetNearByWorkOut_V1(String UserID, String Latitude, String Longitude, String PageNo, String TimeStamp, String CheckSum)
		throws Exception {
    	// The nearby query sends position and page, all as Strings, so the caller decides the
    	// decimal format of Latitude and Longitude, for example "37.5" rather than a double.
    	String method = "GetNearByWorkOut_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetNearByWorkOut_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "Latitude", Latitude);
    	addParameter(request, "Longitude", Longitude);
    	// PageNo selects which page of results the service returns; this class does no paging of
    	// its own.
    	addParameter(request, "PageNo", PageNo);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 주변 운행경로 (그룹화된 버젼)
     */
    public GroupListResultSet GetNearByWorkOut_V2(String UserID, String Latitude, String Longitude, String PageNo, String TimeStamp, String CheckSum)
		throws Exception {
    	// Grouped variant of the nearby query with identical parameters; the reply goes to
    	// GroupListResultSet.
    	String method = "GetNearByWorkOut_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetNearByWorkOut_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "Latitude", Latitude);
    	addParameter(request, "Longitude", Longitude);
    	addParameter(request, "PageNo", PageNo);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 최신 운행경로
     */
    public RouteListResultSet GetResentWorkOutTopN_V1(String UserID, String PageNo, String TimeStamp, String CheckSum)
    	throws Exception {
    	// The recent-routes query pages with PageNo rather than limiting with RequestCount, unlike
    	// the other top-N rankings.
    	String method = "GetResentWorkOutTopN_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetResentWorkOutTopN_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "PageNo", PageNo);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 최신 운행경로 (그룹화된 버젼)
     */
    public GroupListResultSet GetResentWorkOutTopN_V2(String UserID, String PageNo, String TimeStamp, String CheckSum)
    	throws Exception {
    	// Grouped variant of the recent-routes query with the same four parameters.
    	String method = "GetResentWorkOutTopN_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetResentWorkOutTopN_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "PageNo", PageNo);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 가장 먼 운행거리 운행경로
     */
    public RouteListResultSet GetLongestWorkOutTopN_V1(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Distance ranking using the same UserID, RequestCount, TimeStamp and CheckSum parameters
    	// as the other rankings.
    	String method = "GetLongestWorkOutTopN_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetLongestWorkOutTopN_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 가장 먼 운행거리 운행경로 (그룹화된 버젼)
     */
    public GroupListResultSet GetLongestWorkOutTopN_V2(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Grouped variant of the distance ranking, parsed by GroupListResultSet.
    	String method = "GetLongestWorkOutTopN_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetLongestWorkOutTopN_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 운행 시간이 가장 긴 운행경로
     */
    public RouteListResultSet GetLongTimeWorkOutTopN_V1(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Ranking by elapsed time, same parameters and same RouteListResultSet parsing as the
    	// other _V1 rankings.
    	String method = "GetLongTimeWorkOutTopN_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetLongTimeWorkOutTopN_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 운행 시간이 가장 긴 운행경로 (그룹화된 버젼)
     */
    public GroupListResultSet GetLongTimeWorkOutTopN_V2(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Grouped variant of the elapsed-time ranking.
    	String method = "GetLongTimeWorkOutTopN_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetLongTimeWorkOutTopN_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 고도가 올라간 수치가 가장 높은 운행경로
     */
    public RouteListResultSet GetHighestElevationWorkOutTopN_V1(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Ranking by elevation gain, same parameters as the other rankings.
    	String method = "GetHighestElevationWorkOutTopN_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetHighestElevationWorkOutTopN_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return RouteListResultSet.loadFrom_2( response);
    }

    /**
     * 고도가 올라간 수치가 가장 높은 운행경로 (그룹화된 버젼)
     */
    public GroupListResultSet GetHighestElevationWorkOutTopN_V2(String UserID, String RequestCount, String TimeStamp, String CheckSum)
		throws Exception {
    	// Grouped variant of the elevation ranking, the last of the _V2 operations.
    	String method = "GetHighestElevationWorkOutTopN_V2";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetHighestElevationWorkOutTopN_V2";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "RequestCount", RequestCount);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return GroupListResultSet.loadFrom_2( response);
    }

    /**
     * 월간 운행기록 조회
     */
    public UserHistoryResultSet GetMonthlyHistoryFromUserID_V1(String UserID, String Year, String TimeStamp, String CheckSum)
		throws Exception {
    	// History queries send UserID plus a period value, here Year, and parse the reply with
    	// UserHistoryResultSet.
    	String method = "GetMonthlyHistoryFromUserID_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetMonthlyHistoryFromUserID_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "Year", Year);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return UserHistoryResultSet.loadFrom_2( response);
    }

    /**
     * 일간 운행기록 조회
     */
    public UserHistoryResultSet GetDailyHistoryFromUserID_V1(String UserID, String Month, String TimeStamp, String CheckSum)
		throws Exception {
    	// Same as the monthly query but sends Month instead of Year; its format is passed through
    	// untouched.
    	String method = "GetDailyHistoryFromUserID_V1";
    	String namespace = "http://tempuri.org/";
    	String soapAction = "http://tempuri.org/GetDailyHistoryFromUserID_V1";
    	SoapRequest req = buildSoapRequest(method, namespace, soapAction, null);
    	
    	Element request = req.method;
    	addParameter(request, "UserID", UserID);
    	addParameter(request, "Month", Month);
    	addParameter(request, "TimeStamp", TimeStamp);
    	addParameter(request, "CheckSum", CheckSum);
    	
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
    	
        return UserHistoryResultSet.loadFrom_2( response);
    }
}
