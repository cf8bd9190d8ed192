/*
 * Sends SOAP calls for twenty operations of one web service at a fixed endpoint and hands each
 * parsed reply to a handler that the caller supplies. Each public method builds the matching inner
 * request object from its string arguments and the handler, starts it with executeAsync and
 * returns no value. The request's executeRequest builds the envelope, appends its stored fields as
 * named parameters, posts it, takes the element two levels below the SOAP body and parses it into
 * a result-set object kept in __result. The paired handler's final onServiceResult casts __result
 * back to that type and calls onResult, which callers override.
 */
package com.melrelio.soap.hike.common;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Holds the endpoint set in the initializer below. Every inner request and handler class is
 * non-static, so each instance keeps a reference to the service object that created it. Because
 * the handler classes are public inner classes, outside code needs a service instance to create
 * one, as in service.new GetTotalDistance_V1ResultHandler() { ... } with onResult overridden.
 */
public class HikeCommonHandlerAsync extends SoapWebService {

    {
        // An instance initializer runs for every new instance before any constructor body, so the
        // endpoint is already set before any call method can start a request. No other setUrl call
        // appears in this class, so pointing at another host means changing this string.
        setUrl("http://service.trailhost.example/hikemate/WebServices/hikeCommonHandler.asmx");
    }

	/**
	 * Entry point that does not wait: TimeStamp and CheckSum go to the request unchanged, and
	 * because the method returns void, any outcome reaches the caller only through handler. The
	 * other five Total and Today methods have the same shape.
	 */
	public void GetTotalMashupCount_V1(String TimeStamp,String CheckSum, GetTotalMashupCount_V1ResultHandler handler) {
        GetTotalMashupCount_V1Request r = new GetTotalMashupCount_V1Request(TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same steps as GetTotalMashupCount_V1; only the operation name differs, and the reply is
	 * parsed into the same sResultSet type.
	 */
	public void GetTotalDistance_V1(String TimeStamp,String CheckSum, GetTotalDistance_V1ResultHandler handler) {
        GetTotalDistance_V1Request r = new GetTotalDistance_V1Request(TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same steps as the other Total methods, with its own operation name and handler type.
	 */
	public void GetTotalElapsedTime_V1(String TimeStamp,String CheckSum, GetTotalElapsedTime_V1ResultHandler handler) {
        GetTotalElapsedTime_V1Request r = new GetTotalElapsedTime_V1Request(TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Adds a Today string ahead of TimeStamp and CheckSum. Nothing here checks its format; it is
	 * sent exactly as given, so the caller must format it the way the service expects.
	 */
	public void GetTodayMashupCount_V1(String Today,String TimeStamp,String CheckSum, GetTodayMashupCount_V1ResultHandler handler) {
        GetTodayMashupCount_V1Request r = new GetTodayMashupCount_V1Request(Today,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same argument list and sResultSet reply as GetTodayMashupCount_V1; only the operation name
	 * differs.
	 */
	public void GetTodayDistance_V1(String Today,String TimeStamp,String CheckSum, GetTodayDistance_V1ResultHandler handler) {
        GetTodayDistance_V1Request r = new GetTodayDistance_V1Request(Today,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Completes the three Today calls; all three send Today, TimeStamp and CheckSum in that order.
	 */
	public void GetTodayElapsedTime_V1(String Today,String TimeStamp,String CheckSum, GetTodayElapsedTime_V1ResultHandler handler) {
        GetTodayElapsedTime_V1Request r = new GetTodayElapsedTime_V1Request(Today,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }

	/**
	 * All four arguments are plain strings, so swapping two of them in a call compiles without
	 * complaint; the order must follow the constructor's. RequestCount travels as text, so a count
	 * of 10 must be passed as "10".
	 */
	public void GetBestWorkOutTopN_V1(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetBestWorkOutTopN_V1ResultHandler handler) {
        GetBestWorkOutTopN_V1Request r = new GetBestWorkOutTopN_V1Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Takes the same arguments as the V1 method. It differs only in the operation name and in the
	 * handler type, whose onResult receives a GroupListResultSet instead of a RouteListResultSet.
	 */
	public void GetBestWorkOutTopN_V2(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetBestWorkOutTopN_V2ResultHandler handler) {
        GetBestWorkOutTopN_V2Request r = new GetBestWorkOutTopN_V2Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Latitude and Longitude travel as strings, so their decimal format, for example "37.5" rather
	 * than "37,5" under a locale that uses a comma, is whatever the caller used when turning the
	 * numbers into text.
	 */
	public void GetNearByWorkOut_V1(String UserID,String Latitude,String Longitude,String PageNo,String TimeStamp,String CheckSum, GetNearByWorkOut_V1ResultHandler handler) {
        GetNearByWorkOut_V1Request r = new GetNearByWorkOut_V1Request(UserID,Latitude,Longitude,PageNo,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same six arguments as the V1 method; the reply is parsed into GroupListResultSet.
	 */
	public void GetNearByWorkOut_V2(String UserID,String Latitude,String Longitude,String PageNo,String TimeStamp,String CheckSum, GetNearByWorkOut_V2ResultHandler handler) {
        GetNearByWorkOut_V2Request r = new GetNearByWorkOut_V2Request(UserID,Latitude,Longitude,PageNo,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Takes PageNo where the TopN methods beside it take RequestCount; the list sent is UserID,
	 * PageNo, TimeStamp, CheckSum.
	 */
	public void GetResentWorkOutTopN_V1(String UserID,String PageNo,String TimeStamp,String CheckSum, GetResentWorkOutTopN_V1ResultHandler handler) {
        GetResentWorkOutTopN_V1Request r = new GetResentWorkOutTopN_V1Request(UserID,PageNo,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * V2 form of the call above, with the same arguments and a GroupListResultSet reply.
	 */
	public void GetResentWorkOutTopN_V2(String UserID,String PageNo,String TimeStamp,String CheckSum, GetResentWorkOutTopN_V2ResultHandler handler) {
        GetResentWorkOutTopN_V2Request r = new GetResentWorkOutTopN_V2Request(UserID,PageNo,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same argument list as GetBestWorkOutTopN_V1, with its own operation name; the reply is a
	 * RouteListResultSet.
	 */
	public void GetLongestWorkOutTopN_V1(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongestWorkOutTopN_V1ResultHandler handler) {
        GetLongestWorkOutTopN_V1Request r = new GetLongestWorkOutTopN_V1Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * V2 form; same arguments, GroupListResultSet reply.
	 */
	public void GetLongestWorkOutTopN_V2(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongestWorkOutTopN_V2ResultHandler handler) {
        GetLongestWorkOutTopN_V2Request r = new GetLongestWorkOutTopN_V2Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same four arguments as the other TopN V1 calls, sent under this operation's name.
	 */
	public void GetLongTimeWorkOutTopN_V1(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongTimeWorkOutTopN_V1ResultHandler handler) {
        GetLongTimeWorkOutTopN_V1Request r = new GetLongTimeWorkOutTopN_V1Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * V2 form; same arguments, GroupListResultSet reply.
	 */
	public void GetLongTimeWorkOutTopN_V2(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongTimeWorkOutTopN_V2ResultHandler handler) {
        GetLongTimeWorkOutTopN_V2Request r = new GetLongTimeWorkOutTopN_V2Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same four arguments as the other TopN V1 calls; RouteListResultSet reply.
	 */
	public void GetHighestElevationWorkOutTopN_V1(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetHighestElevationWorkOutTopN_V1ResultHandler handler) {
        GetHighestElevationWorkOutTopN_V1Request r = new GetHighestElevationWorkOutTopN_V1Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * V2 form; same arguments, GroupListResultSet reply.
	 */
	public void GetHighestElevationWorkOutTopN_V2(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetHighestElevationWorkOutTopN_V2ResultHandler handler) {
        GetHighestElevationWorkOutTopN_V2Request r = new GetHighestElevationWorkOutTopN_V2Request(UserID,RequestCount,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Year is the only filter besides UserID. The reply is parsed into UserHistoryResultSet, the
	 * type the daily history call also uses.
	 */
	public void GetMonthlyHistoryFromUserID_V1(String UserID,String Year,String TimeStamp,String CheckSum, GetMonthlyHistoryFromUserID_V1ResultHandler handler) {
        GetMonthlyHistoryFromUserID_V1Request r = new GetMonthlyHistoryFromUserID_V1Request(UserID,Year,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }
	/**
	 * Same as the monthly call with Month in place of Year; both handlers receive a
	 * UserHistoryResultSet.
	 */
	public void GetDailyHistoryFromUserID_V1(String UserID,String Month,String TimeStamp,String CheckSum, GetDailyHistoryFromUserID_V1ResultHandler handler) {
        GetDailyHistoryFromUserID_V1Request r = new GetDailyHistoryFromUserID_V1Request(UserID,Month,TimeStamp,CheckSum, handler);
        r.executeAsync();
    }


        /**
         * Carries one call's arguments from the public method to executeRequest. The fields are
         * written once in the constructor and only read afterwards, and each public method builds
         * a new request object for each call.
         */
        class GetBestWorkOutTopN_V1Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetBestWorkOutTopN_V1Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetBestWorkOutTopN_V1ResultHandler handler) {
                // The handler goes to the ServiceRequest constructor; this class keeps no field of
                // its own for it.
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            /**
             * Runs the whole exchange in order: build the envelope, add parameters, post, pick out
             * the reply element, parse. An exception at any step leaves this method before
             * __result is assigned and propagates, since the method declares throws Exception.
             */
            public void executeRequest() throws Exception {
                // The arguments are the operation name, the namespace, and the SOAPAction value,
                // which is the namespace with the operation name appended. Adding or renaming an
                // operation means repeating the same name in both strings.
                SoapRequest req = buildSoapRequest("GetBestWorkOutTopN_V1", "http://tempuri.org/", "http://tempuri.org/GetBestWorkOutTopN_V1", null);

                // req.method is the operation element inside the envelope, and each addParameter
                // call below adds a child under it.
                Element request=req.method;
	// The element names are literal strings that must match the service's parameter names exactly,
	// including case. The order of these calls is the order of the elements in the sent XML.
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	// The reply to the posted envelope is read into sr, and everything after this works on
	// sr.body.
	SoapResponse sr = getSoapResponse(req);

                // Steps down two levels: first to the body's first child, then to that node's
                // first child, which is cast to Element. A body with no children gives a
                // NullPointerException, and a text node at either level gives a
                // ClassCastException; both leave executeRequest.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Subclass it and override onResult to receive the parsed RouteListResultSet.
         * onServiceResult is final, so every subclass gets the same cast and cannot skip it.
         */
        public class GetBestWorkOutTopN_V1ResultHandler extends ResultHandler
        {
            /**
             * Casts the inherited __result to RouteListResultSet. The cast holds only while the
             * paired request stores that type, so changing the parser in executeRequest means
             * changing this cast too, or a ClassCastException follows. A null __result passes the
             * cast and reaches onResult as null.
             */
            protected final void onServiceResult()
            {
                onResult((RouteListResultSet)__result);
            }

			/**
			 * Empty by default, so a handler that does not override it drops the result.
			 */
			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * Same fields and envelope steps as the V1 request; only the operation name and the parser
         * differ.
         */
        class GetBestWorkOutTopN_V2Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetBestWorkOutTopN_V2Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetBestWorkOutTopN_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                // The SOAPAction is built from the same V2 operation name as the first argument.
                SoapRequest req = buildSoapRequest("GetBestWorkOutTopN_V2", "http://tempuri.org/", "http://tempuri.org/GetBestWorkOutTopN_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Same two-level descent below the body, but the element goes to
                // GroupListResultSet.loadFrom_2.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * V1 and V2 handlers are separate classes, so the compiler refuses a V1 handler in a V2
         * call.
         */
        public class GetBestWorkOutTopN_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                // Matches the GroupListResultSet stored by GetBestWorkOutTopN_V2Request.
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Holds six strings, more than any request except its V2 twin; the two coordinates and
         * PageNo sit between UserID and the TimeStamp and CheckSum pair.
         */
        class GetNearByWorkOut_V1Request extends ServiceRequest
        {
            String UserID;String Latitude;String Longitude;String PageNo;String TimeStamp;String CheckSum;
            GetNearByWorkOut_V1Request(String UserID,String Latitude,String Longitude,String PageNo,String TimeStamp,String CheckSum, GetNearByWorkOut_V1ResultHandler handler) {
                super(handler);
                // The this. prefix is needed because each constructor parameter shadows the field
                // of the same name.
                this.UserID = UserID;this.Latitude = Latitude;this.Longitude = Longitude;this.PageNo = PageNo;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetNearByWorkOut_V1", "http://tempuri.org/", "http://tempuri.org/GetNearByWorkOut_V1", null);

                Element request=req.method;
	// Latitude is added before Longitude. Swapping these two lines would still compile and send,
	// with the coordinates exchanged.
	addParameter(request, "UserID", UserID);
	addParameter(request, "Latitude", Latitude);
	addParameter(request, "Longitude", Longitude);
	addParameter(request, "PageNo", PageNo);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Parsed into RouteListResultSet like the other V1 calls here.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the RouteListResultSet of the nearby call.
         */
        public class GetNearByWorkOut_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                // Must stay in step with the RouteListResultSet parser in
                // GetNearByWorkOut_V1Request.
                onResult((RouteListResultSet)__result);
            }

			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * Twin of the V1 nearby request: same six strings in the same order, with a different
         * operation name and parser.
         */
        class GetNearByWorkOut_V2Request extends ServiceRequest
        {
            String UserID;String Latitude;String Longitude;String PageNo;String TimeStamp;String CheckSum;
            GetNearByWorkOut_V2Request(String UserID,String Latitude,String Longitude,String PageNo,String TimeStamp,String CheckSum, GetNearByWorkOut_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.Latitude = Latitude;this.Longitude = Longitude;this.PageNo = PageNo;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                // Uses the V2 name in both the operation and the SOAPAction strings.
                SoapRequest req = buildSoapRequest("GetNearByWorkOut_V2", "http://tempuri.org/", "http://tempuri.org/GetNearByWorkOut_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "Latitude", Latitude);
	addParameter(request, "Longitude", Longitude);
	addParameter(request, "PageNo", PageNo);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // The reply goes to GroupListResultSet, which is what the V2 handler's cast
                // expects.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the GroupListResultSet of the V2 nearby call.
         */
        public class GetNearByWorkOut_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Four strings, with PageNo where the TopN requests carry RequestCount.
         */
        class GetResentWorkOutTopN_V1Request extends ServiceRequest
        {
            String UserID;String PageNo;String TimeStamp;String CheckSum;
            GetResentWorkOutTopN_V1Request(String UserID,String PageNo,String TimeStamp,String CheckSum, GetResentWorkOutTopN_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.PageNo = PageNo;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetResentWorkOutTopN_V1", "http://tempuri.org/", "http://tempuri.org/GetResentWorkOutTopN_V1", null);

                Element request=req.method;
	// PageNo is added second, right after UserID.
	addParameter(request, "UserID", UserID);
	addParameter(request, "PageNo", PageNo);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Parsed into RouteListResultSet, matching the cast in
                // GetResentWorkOutTopN_V1ResultHandler.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the RouteListResultSet of this call.
         */
        public class GetResentWorkOutTopN_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((RouteListResultSet)__result);
            }

			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * Same fields as the V1 request above; only the operation name and the parser differ.
         */
        class GetResentWorkOutTopN_V2Request extends ServiceRequest
        {
            String UserID;String PageNo;String TimeStamp;String CheckSum;
            GetResentWorkOutTopN_V2Request(String UserID,String PageNo,String TimeStamp,String CheckSum, GetResentWorkOutTopN_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.PageNo = PageNo;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetResentWorkOutTopN_V2", "http://tempuri.org/", "http://tempuri.org/GetResentWorkOutTopN_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "PageNo", PageNo);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // GroupListResultSet here, paired with the cast in the V2 handler below.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the GroupListResultSet of the V2 call.
         */
        public class GetResentWorkOutTopN_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Same four fields and parameter order as GetBestWorkOutTopN_V1Request.
         */
        class GetLongestWorkOutTopN_V1Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetLongestWorkOutTopN_V1Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongestWorkOutTopN_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                // Operation name and SOAPAction both use GetLongestWorkOutTopN_V1.
                SoapRequest req = buildSoapRequest("GetLongestWorkOutTopN_V1", "http://tempuri.org/", "http://tempuri.org/GetLongestWorkOutTopN_V1", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Parsed into RouteListResultSet, as in every V1 TopN request.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the RouteListResultSet of this call.
         */
        public class GetLongestWorkOutTopN_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((RouteListResultSet)__result);
            }

			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * V2 twin: same fields, GroupListResultSet parser.
         */
        class GetLongestWorkOutTopN_V2Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetLongestWorkOutTopN_V2Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongestWorkOutTopN_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetLongestWorkOutTopN_V2", "http://tempuri.org/", "http://tempuri.org/GetLongestWorkOutTopN_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // The element goes to GroupListResultSet, matching the cast in the V2 handler.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the GroupListResultSet of this call.
         */
        public class GetLongestWorkOutTopN_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Same four fields as the other TopN V1 requests.
         */
        class GetLongTimeWorkOutTopN_V1Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetLongTimeWorkOutTopN_V1Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongTimeWorkOutTopN_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                // Operation name and SOAPAction both use GetLongTimeWorkOutTopN_V1.
                SoapRequest req = buildSoapRequest("GetLongTimeWorkOutTopN_V1", "http://tempuri.org/", "http://tempuri.org/GetLongTimeWorkOutTopN_V1", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // RouteListResultSet parser, paired with the handler's cast below.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the RouteListResultSet of this call.
         */
        public class GetLongTimeWorkOutTopN_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((RouteListResultSet)__result);
            }

			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * V2 twin of the request above.
         */
        class GetLongTimeWorkOutTopN_V2Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetLongTimeWorkOutTopN_V2Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetLongTimeWorkOutTopN_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetLongTimeWorkOutTopN_V2", "http://tempuri.org/", "http://tempuri.org/GetLongTimeWorkOutTopN_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // GroupListResultSet parser, matching the V2 handler's cast.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the GroupListResultSet of this call.
         */
        public class GetLongTimeWorkOutTopN_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Same four fields as the other TopN V1 requests.
         */
        class GetHighestElevationWorkOutTopN_V1Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetHighestElevationWorkOutTopN_V1Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetHighestElevationWorkOutTopN_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                // Operation name and SOAPAction both use GetHighestElevationWorkOutTopN_V1.
                SoapRequest req = buildSoapRequest("GetHighestElevationWorkOutTopN_V1", "http://tempuri.org/", "http://tempuri.org/GetHighestElevationWorkOutTopN_V1", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // RouteListResultSet parser, paired with the handler's cast below.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = RouteListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the RouteListResultSet of this call.
         */
        public class GetHighestElevationWorkOutTopN_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((RouteListResultSet)__result);
            }

			protected void onResult(RouteListResultSet result) {}
        }
        /**
         * V2 twin of the request above.
         */
        class GetHighestElevationWorkOutTopN_V2Request extends ServiceRequest
        {
            String UserID;String RequestCount;String TimeStamp;String CheckSum;
            GetHighestElevationWorkOutTopN_V2Request(String UserID,String RequestCount,String TimeStamp,String CheckSum, GetHighestElevationWorkOutTopN_V2ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.RequestCount = RequestCount;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetHighestElevationWorkOutTopN_V2", "http://tempuri.org/", "http://tempuri.org/GetHighestElevationWorkOutTopN_V2", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	addParameter(request, "RequestCount", RequestCount);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // GroupListResultSet parser, matching the V2 handler's cast.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = GroupListResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the GroupListResultSet of this call.
         */
        public class GetHighestElevationWorkOutTopN_V2ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((GroupListResultSet)__result);
            }

			protected void onResult(GroupListResultSet result) {}
        }
        /**
         * Carries UserID and Year plus the TimeStamp and CheckSum pair.
         */
        class GetMonthlyHistoryFromUserID_V1Request extends ServiceRequest
        {
            String UserID;String Year;String TimeStamp;String CheckSum;
            GetMonthlyHistoryFromUserID_V1Request(String UserID,String Year,String TimeStamp,String CheckSum, GetMonthlyHistoryFromUserID_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.Year = Year;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetMonthlyHistoryFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetMonthlyHistoryFromUserID_V1", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	// Year is sent as the text given, with no check here.
	addParameter(request, "Year", Year);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Parsed into UserHistoryResultSet, the type the daily request also uses.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = UserHistoryResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the UserHistoryResultSet of the monthly call.
         */
        public class GetMonthlyHistoryFromUserID_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                // Must match the UserHistoryResultSet stored by the monthly request.
                onResult((UserHistoryResultSet)__result);
            }

			protected void onResult(UserHistoryResultSet result) {}
        }
        /**
         * Same shape as the monthly request, with Month where that one carries Year.
         */
        class GetDailyHistoryFromUserID_V1Request extends ServiceRequest
        {
            String UserID;String Month;String TimeStamp;String CheckSum;
            GetDailyHistoryFromUserID_V1Request(String UserID,String Month,String TimeStamp,String CheckSum, GetDailyHistoryFromUserID_V1ResultHandler handler) {
                super(handler);
                this.UserID = UserID;this.Month = Month;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetDailyHistoryFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetDailyHistoryFromUserID_V1", null);

                Element request=req.method;
	addParameter(request, "UserID", UserID);
	// Month is added second, after UserID, and sent as the text given.
	addParameter(request, "Month", Month);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Same parser as the monthly request, so both history handlers cast to
                // UserHistoryResultSet.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = UserHistoryResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the UserHistoryResultSet of the daily call.
         */
        public class GetDailyHistoryFromUserID_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((UserHistoryResultSet)__result);
            }

			protected void onResult(UserHistoryResultSet result) {}
        }
        /**
         * Carries only TimeStamp and CheckSum; no user or date is sent.
         */
        class GetTotalMashupCount_V1Request extends ServiceRequest
        {
            String TimeStamp;String CheckSum;
            GetTotalMashupCount_V1Request(String TimeStamp,String CheckSum, GetTotalMashupCount_V1ResultHandler handler) {
                super(handler);
                this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTotalMashupCount_V1", "http://tempuri.org/", "http://tempuri.org/GetTotalMashupCount_V1", null);

                Element request=req.method;
	// Only two parameter elements go under the operation element for the Total calls.
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Parsed into sResultSet, the type shared by all six Total and Today requests.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the sResultSet of this call.
         */
        public class GetTotalMashupCount_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                // The cast must match the sResultSet stored by GetTotalMashupCount_V1Request.
                onResult((sResultSet)__result);
            }

			/**
			 * Does nothing unless overridden.
			 */
			protected void onResult(sResultSet result) {}
        }
        /**
         * Same two fields as the mashup-count request; only the operation name differs.
         */
        class GetTotalDistance_V1Request extends ServiceRequest
        {
            String TimeStamp;String CheckSum;
            GetTotalDistance_V1Request(String TimeStamp,String CheckSum, GetTotalDistance_V1ResultHandler handler) {
                super(handler);
                this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTotalDistance_V1", "http://tempuri.org/", "http://tempuri.org/GetTotalDistance_V1", null);

                Element request=req.method;
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // Same sResultSet parser as the other Total requests.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the sResultSet of the total-distance call.
         */
        public class GetTotalDistance_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((sResultSet)__result);
            }

			protected void onResult(sResultSet result) {}
        }
        /**
         * Third Total request, with the same two fields.
         */
        class GetTotalElapsedTime_V1Request extends ServiceRequest
        {
            String TimeStamp;String CheckSum;
            GetTotalElapsedTime_V1Request(String TimeStamp,String CheckSum, GetTotalElapsedTime_V1ResultHandler handler) {
                super(handler);
                this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTotalElapsedTime_V1", "http://tempuri.org/", "http://tempuri.org/GetTotalElapsedTime_V1", null);

                Element request=req.method;
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // sResultSet again, matching the handler's cast below.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the sResultSet of the total elapsed-time call.
         */
        public class GetTotalElapsedTime_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((sResultSet)__result);
            }

			protected void onResult(sResultSet result) {}
        }
        /**
         * Adds Today to the two fields every call carries.
         */
        class GetTodayMashupCount_V1Request extends ServiceRequest
        {
            String Today;String TimeStamp;String CheckSum;
            GetTodayMashupCount_V1Request(String Today,String TimeStamp,String CheckSum, GetTodayMashupCount_V1ResultHandler handler) {
                super(handler);
                this.Today = Today;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTodayMashupCount_V1", "http://tempuri.org/", "http://tempuri.org/GetTodayMashupCount_V1", null);

                Element request=req.method;
	// Today is added first, before TimeStamp and CheckSum.
	addParameter(request, "Today", Today);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // sResultSet, as in the Total requests.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the sResultSet of the today mashup-count call.
         */
        public class GetTodayMashupCount_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((sResultSet)__result);
            }

			protected void onResult(sResultSet result) {}
        }
        /**
         * Same three fields as the today mashup-count request.
         */
        class GetTodayDistance_V1Request extends ServiceRequest
        {
            String Today;String TimeStamp;String CheckSum;
            GetTodayDistance_V1Request(String Today,String TimeStamp,String CheckSum, GetTodayDistance_V1ResultHandler handler) {
                super(handler);
                this.Today = Today;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTodayDistance_V1", "http://tempuri.org/", "http://tempuri.org/GetTodayDistance_V1", null);

                Element request=req.method;
	addParameter(request, "Today", Today);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // sResultSet parser, matching the handler's cast below.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Receives the sResultSet of the today-distance call.
         */
        public class GetTodayDistance_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                onResult((sResultSet)__result);
            }

			protected void onResult(sResultSet result) {}
        }
        /**
         * Last Today request: same three fields, its own operation name.
         */
        class GetTodayElapsedTime_V1Request extends ServiceRequest
        {
            String Today;String TimeStamp;String CheckSum;
            GetTodayElapsedTime_V1Request(String Today,String TimeStamp,String CheckSum, GetTodayElapsedTime_V1ResultHandler handler) {
                super(handler);
                this.Today = Today;this.TimeStamp = TimeStamp;this.CheckSum = CheckSum;
            }
            public void executeRequest() throws Exception {
                SoapRequest req = buildSoapRequest("GetTodayElapsedTime_V1", "http://tempuri.org/", "http://tempuri.org/GetTodayElapsedTime_V1", null);

                Element request=req.method;
	// Same order as the other Today requests: Today, TimeStamp, CheckSum.
	addParameter(request, "Today", Today);
	addParameter(request, "TimeStamp", TimeStamp);
	addParameter(request, "CheckSum", CheckSum);

	SoapResponse sr = getSoapResponse(req);

                // sResultSet parser, matching the cast in GetTodayElapsedTime_V1ResultHandler.
                Element response= (Element)sr.body.getFirstChild().getFirstChild();
                //transform response to Info and set result
                __result = sResultSet.loadFrom_2(response);
            }
        }
        /**
         * Override onResult to receive the sResultSet of the today elapsed-time call.
         */
        public class GetTodayElapsedTime_V1ResultHandler extends ResultHandler
        {
            protected final void onServiceResult()
            {
                // Casts to the sResultSet stored by GetTodayElapsedTime_V1Request; a null __result
                // reaches onResult as null.
                onResult((sResultSet)__result);
            }

			/**
			 * Empty by default, so the result is dropped unless a subclass overrides it.
			 */
			protected void onResult(sResultSet result) {}
        }


}
