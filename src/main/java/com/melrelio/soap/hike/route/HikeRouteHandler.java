/*
 * Wraps a remote SOAP route service as plain Java calls. Each public method builds a request named
 * after one remote operation and appends its string arguments as child parameters, in a fixed
 * order. It then sends the request through the inherited getSoapResponse and passes the response
 * body's first grandchild element to a static loader of the result type. All seven operations post
 * to the one endpoint set in the constructor, and every one sends TimeStamp and then CheckSum as
 * its last two parameters. Nothing is converted or checked here, so numbers, coordinates and
 * images reach the service exactly as the caller formats them.
 */
package com.melrelio.soap.hike.route;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeRouteHandler extends SoapWebService {

	/**
	 * Every operation below uses the endpoint set here, so an instance is ready to call as soon as
	 * it is constructed.
	 */
	public HikeRouteHandler() {
		setUrl("https://service.example/hikemate/WebServices/hikeRouteHandler.asmx");
	}

	public RouteListResultSet GetRouteListFromKeyword_V1(String Keyword, String TypeID, String PageNo, String SortOrder, String TimeStamp, String CheckSum) throws Exception {
		// The third argument is the second with the operation name appended, so renaming an
		// operation means changing both the first and third strings together.
		SoapRequest req = buildSoapRequest("GetRouteListFromKeyword_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromKeyword_V1", null);
		Element request = req.method;
		// Each parameter is appended under the name given as a literal, and the order of these
		// calls is the order of the elements in the request. A misspelt name or a reordering
		// changes what the remote operation receives.
		addParameter(request, "Keyword", Keyword);
		addParameter(request, "TypeID", TypeID);
		addParameter(request, "PageNo", PageNo);
		addParameter(request, "SortOrder", SortOrder);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		// Steps from the body to its first child and then to that child's first child, taken as
		// the result element. If either first child is missing, the call fails with a
		// NullPointerException. If the node found is not an element, the cast throws
		// ClassCastException.
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteListResultSet.loadFrom_2(response);
	}

	/**
	 * Sends two corner coordinates plus Range and UserID, with the same response handling as the
	 * keyword search.
	 */
	public RouteListResultSet GetRouteListFromScope_V1(String StartLatitude, String StartLongitude, String EndLatitude, String EndLongitude, String Range, String UserID, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetRouteListFromScope_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromScope_V1", null);
		Element request = req.method;
		addParameter(request, "StartLatitude", StartLatitude);
		addParameter(request, "StartLongitude", StartLongitude);
		addParameter(request, "EndLatitude", EndLatitude);
		addParameter(request, "EndLongitude", EndLongitude);
		addParameter(request, "Range", Range);
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteListResultSet.loadFrom_2(response);
	}

	/**
	 * Looks up by GroupID and parses the reply with the same loader as GetRouteData_V1, so both
	 * return a RouteInfoResultSet.
	 */
	public RouteInfoResultSet GetRouteInfoFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetRouteInfoFromGroupID_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteInfoFromGroupID_V1", null);
		Element request = req.method;
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteInfoResultSet.loadFrom_2(response);
	}

	/**
	 * Pages through one user's routes using PageNo, and shares the list loader with both searches
	 * above.
	 */
	public RouteListResultSet GetRouteListFromUserID_V1(String UserID, String PageNo, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetRouteListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromUserID_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "PageNo", PageNo);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteListResultSet.loadFrom_2(response);
	}

	/**
	 * Rate is sent as a string alongside RouteID, and the reply is loaded as a RouteInfoResultSet.
	 */
	public RouteInfoResultSet GetRouteData_V1(String RouteID, String Rate, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetRouteData_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteData_V1", null);
		Element request = req.method;
		addParameter(request, "RouteID", RouteID);
		addParameter(request, "Rate", Rate);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return RouteInfoResultSet.loadFrom_2(response);
	}

	/**
	 * Returns the sResultSet loader's result for the reply, the same result type that
	 * InsertRouteInfo_V1 uses.
	 */
	public sResultSet GetRouteThumbImage_V1(String RouteID, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetRouteThumbImage_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteThumbImage_V1", null);
		Element request = req.method;
		addParameter(request, "RouteID", RouteID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * Sends all 25 arguments, including Passwd, ThumbImage and RouteData, as string parameters in
	 * the order they are declared. Any encoding of the image or route data has to happen before
	 * this call.
	 */
	public sResultSet InsertRouteInfo_V1(String UserID, String Passwd, String GroupID, String CenterLatitude, String CenterLongitude, String DeltaLatitude, String DeltaLongitude, String AddressTag, String Distance, String StartTime, String EndTime, String ElapsedTime, String HighestAltitude, String AvgAltitude, String ElevationGain, String Calorie, String AvgSpeed, String AvgPace, String ThumbImage, String RouteData, String Version, String SaveDate, String SaveDateGMT, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("InsertRouteInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertRouteInfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "CenterLatitude", CenterLatitude);
		addParameter(request, "CenterLongitude", CenterLongitude);
		addParameter(request, "DeltaLatitude", DeltaLatitude);
		addParameter(request, "DeltaLongitude", DeltaLongitude);
		addParameter(request, "AddressTag", AddressTag);
		addParameter(request, "Distance", Distance);
		addParameter(request, "StartTime", StartTime);
		addParameter(request, "EndTime", EndTime);
		addParameter(request, "ElapsedTime", ElapsedTime);
		addParameter(request, "HighestAltitude", HighestAltitude);
		addParameter(request, "AvgAltitude", AvgAltitude);
		addParameter(request, "ElevationGain", ElevationGain);
		addParameter(request, "Calorie", Calorie);
		addParameter(request, "AvgSpeed", AvgSpeed);
		addParameter(request, "AvgPace", AvgPace);
		addParameter(request, "ThumbImage", ThumbImage);
		addParameter(request, "RouteData", RouteData);
		addParameter(request, "Version", Version);
		addParameter(request, "SaveDate", SaveDate);
		addParameter(request, "SaveDateGMT", SaveDateGMT);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element)sr.body.getFirstChild().getFirstChild();
		// Any exception from the loader propagates to the caller under the method's throws
		// Exception clause.
		return sResultSet.loadFrom_2(response);
	}
}
