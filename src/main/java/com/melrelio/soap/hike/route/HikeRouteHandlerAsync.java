/*
 * Asynchronous client for a SOAP web service with seven operations, all built on one pattern: a
 * public method packs its string arguments and a result handler into a request object and calls
 * executeAsync on it. That request's executeRequest builds a SOAP call for its operation, adds
 * each stored argument as a named parameter in a fixed order, and sends it. It then parses the
 * element two levels below the response body into a result set and stores it in __result. The
 * paired handler's onServiceResult casts __result back to that type and passes it to onResult,
 * which does nothing unless a caller overrides it.
 */
package com.melrelio.soap.hike.route;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Per-call arguments live only in the request object each public method creates, so calls made
 * through one instance share no argument state; the only value this class sets on itself is the
 * URL.
 */
public class HikeRouteHandlerAsync extends SoapWebService {
    public HikeRouteHandlerAsync() {
        // No public method takes a URL, so this constructor is the only place in this class that
        // sets the endpoint.
        setUrl("https://service.example/hikemate/WebServices/hikeRouteHandler.asmx");
    }

    /* -----------------------------
     * GetRouteListFromKeyword_V1
     * ----------------------------- */


    public void GetRouteListFromKeyword_V1(String Keyword, String TypeID, String PageNo, String SortOrder, String TimeStamp, String CheckSum, GetRouteListFromKeyword_V1ResultHandler result_handler) {
        // Arguments are passed through unchecked, so null, empty or malformed strings reach the
        // request as given; because every parameter is a String, swapping two of them still
        // compiles and sends each value under the wrong name.
        GetRouteListFromKeyword_V1Request r = new GetRouteListFromKeyword_V1Request(Keyword, TypeID, PageNo, SortOrder, TimeStamp, CheckSum, result_handler);
        // The method returns nothing, so the parsed result reaches the caller only through
        // result_handler.
        r.executeAsync();
    }

    /**
     * Copies the arguments into fields because executeRequest takes no parameters and reads them
     * from here.
     */
    class GetRouteListFromKeyword_V1Request extends ServiceRequest {
        String Keyword;
        String TypeID;
        String PageNo;
        String SortOrder;
        String TimeStamp;
        String CheckSum;

        GetRouteListFromKeyword_V1Request(String Keyword, String TypeID, String PageNo, String SortOrder, String TimeStamp, String CheckSum, GetRouteListFromKeyword_V1ResultHandler result_handler)
        {
            // Handing the handler to the superclass links this request to the handler that later
            // reads __result; the constructor's parameter type only accepts the handler that casts
            // to RouteListResultSet, matching what executeRequest stores.
            super(result_handler);
            this.Keyword = Keyword;
            this.TypeID = TypeID;
            this.PageNo = PageNo;
            this.SortOrder = SortOrder;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            // The operation name appears twice, once alone and once appended to the namespace in
            // the third argument; a new operation must change both, plus the namespace if it
            // differs.
            SoapRequest req = buildSoapRequest("GetRouteListFromKeyword_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromKeyword_V1", null);
            Element request;
            // req.method is the element the parameters below are attached to.
            request = req.method;

            // Each name must match the service's parameter name exactly, including case, and
            // parameters are added in the order written here.
            addParameter(request, "Keyword", this.Keyword);
            addParameter(request, "TypeID", this.TypeID);
            addParameter(request, "PageNo", this.PageNo);
            addParameter(request, "SortOrder", this.SortOrder);
            // Every operation in this class ends its parameters with TimeStamp and CheckSum; both
            // come from the caller and are not computed here.
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            // Takes the body's first child as the response wrapper and that node's first child as
            // the result element. If the body has no children, the second getFirstChild call
            // throws NullPointerException. If the node found is not an Element, the cast throws
            // ClassCastException. Either exception leaves executeRequest through its throws
            // clause.
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // The value stored in __result is what the paired handler's onServiceResult casts, so
            // changing the parser type here means changing that cast too.
            __result = RouteListResultSet.loadFrom_2(response);
        }
    }

    /**
     * A non-static inner class, so it must be created from a service instance, e.g. service.new
     * GetRouteListFromKeyword_V1ResultHandler() { ... }, normally as an anonymous subclass that
     * overrides onResult.
     */
    public class GetRouteListFromKeyword_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            onResult((RouteListResultSet)__result);
        }

        /**
         * Empty by default: without an override the parsed result is discarded.
         */
        protected void onResult(final RouteListResultSet result) {

        }


    }

    /* -----------------------------
     * GetRouteListFromScope_V1
     * ----------------------------- */


    public void GetRouteListFromScope_V1(String StartLatitude, String StartLongitude, String EndLatitude, String EndLongitude, String Range, String UserID, String TimeStamp, String CheckSum, GetRouteListFromScope_V1ResultHandler result_handler) {
        // All eight values, including the coordinates and range, are sent as text exactly as
        // supplied; nothing here parses or range-checks them.
        GetRouteListFromScope_V1Request r = new GetRouteListFromScope_V1Request(StartLatitude, StartLongitude, EndLatitude, EndLongitude, Range, UserID, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    class GetRouteListFromScope_V1Request extends ServiceRequest {
        String StartLatitude;
        String StartLongitude;
        String EndLatitude;
        String EndLongitude;
        String Range;
        String UserID;
        String TimeStamp;
        String CheckSum;

        GetRouteListFromScope_V1Request(String StartLatitude, String StartLongitude, String EndLatitude, String EndLongitude, String Range, String UserID, String TimeStamp, String CheckSum, GetRouteListFromScope_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.StartLatitude = StartLatitude;
            this.StartLongitude = StartLongitude;
            this.EndLatitude = EndLatitude;
            this.EndLongitude = EndLongitude;
            this.Range = Range;
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            // Same construction as the keyword search; only the operation name and its derived
            // action string differ.
            SoapRequest req = buildSoapRequest("GetRouteListFromScope_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromScope_V1", null);
            Element request;
            request = req.method;

            // Coordinates go out in start-then-end order, latitude before longitude, matching the
            // field order above.
            addParameter(request, "StartLatitude", this.StartLatitude);
            addParameter(request, "StartLongitude", this.StartLongitude);
            addParameter(request, "EndLatitude", this.EndLatitude);
            addParameter(request, "EndLongitude", this.EndLongitude);
            addParameter(request, "Range", this.Range);
            addParameter(request, "UserID", this.UserID);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parses into RouteListResultSet, the same type used by the keyword and user-ID
            // searches, but each operation still needs its own handler class.
            __result = RouteListResultSet.loadFrom_2(response);
        }
    }

    public class GetRouteListFromScope_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            // The cast holds because the only request that accepts this handler stores a
            // RouteListResultSet.
            onResult((RouteListResultSet)__result);
        }

        protected void onResult(final RouteListResultSet result) {

        }


    }

    /* -----------------------------
     * GetRouteInfoFromGroupID_V1
     * ----------------------------- */


    public void GetRouteInfoFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum, GetRouteInfoFromGroupID_V1ResultHandler result_handler) {
        // Three arguments: the group identifier plus the TimeStamp and CheckSum pair every
        // operation ends with.
        GetRouteInfoFromGroupID_V1Request r = new GetRouteInfoFromGroupID_V1Request(GroupID, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    class GetRouteInfoFromGroupID_V1Request extends ServiceRequest {
        String GroupID;
        String TimeStamp;
        String CheckSum;

        GetRouteInfoFromGroupID_V1Request(String GroupID, String TimeStamp, String CheckSum, GetRouteInfoFromGroupID_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.GroupID = GroupID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetRouteInfoFromGroupID_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteInfoFromGroupID_V1", null);
            Element request;
            request = req.method;

            addParameter(request, "GroupID", this.GroupID);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Unlike the list searches, this operation parses into RouteInfoResultSet, a type it
            // shares with GetRouteData_V1.
            __result = RouteInfoResultSet.loadFrom_2(response);
        }
    }

    public class GetRouteInfoFromGroupID_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            // Must cast to RouteInfoResultSet, matching what the paired request stores in
            // __result.
            onResult((RouteInfoResultSet)__result);
        }

        protected void onResult(final RouteInfoResultSet result) {

        }


    }

    /* -----------------------------
     * GetRouteListFromUserID_V1
     * ----------------------------- */


    public void GetRouteListFromUserID_V1(String UserID, String PageNo, String TimeStamp, String CheckSum, GetRouteListFromUserID_V1ResultHandler result_handler) {
        // PageNo is passed through as a string like every other argument; no paging arithmetic
        // happens here.
        GetRouteListFromUserID_V1Request r = new GetRouteListFromUserID_V1Request(UserID, PageNo, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    class GetRouteListFromUserID_V1Request extends ServiceRequest {
        String UserID;
        String PageNo;
        String TimeStamp;
        String CheckSum;

        GetRouteListFromUserID_V1Request(String UserID, String PageNo, String TimeStamp, String CheckSum, GetRouteListFromUserID_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.UserID = UserID;
            this.PageNo = PageNo;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetRouteListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteListFromUserID_V1", null);
            Element request;
            request = req.method;

            addParameter(request, "UserID", this.UserID);
            addParameter(request, "PageNo", this.PageNo);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Uses the same list type and parser as the keyword and scope searches.
            __result = RouteListResultSet.loadFrom_2(response);
        }
    }

    public class GetRouteListFromUserID_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            onResult((RouteListResultSet)__result);
        }

        protected void onResult(final RouteListResultSet result) {

        }


    }

    /* -----------------------------
     * GetRouteData_V1
     * ----------------------------- */


    public void GetRouteData_V1(String RouteID, String Rate, String TimeStamp, String CheckSum, GetRouteData_V1ResultHandler result_handler) {
        // Rate is sent unchanged as text; nothing here interprets its value.
        GetRouteData_V1Request r = new GetRouteData_V1Request(RouteID, Rate, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    class GetRouteData_V1Request extends ServiceRequest {
        String RouteID;
        String Rate;
        String TimeStamp;
        String CheckSum;

        GetRouteData_V1Request(String RouteID, String Rate, String TimeStamp, String CheckSum, GetRouteData_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.RouteID = RouteID;
            this.Rate = Rate;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetRouteData_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteData_V1", null);
            Element request;
            request = req.method;

            addParameter(request, "RouteID", this.RouteID);
            addParameter(request, "Rate", this.Rate);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parses into RouteInfoResultSet, the same type GetRouteInfoFromGroupID_V1 uses.
            __result = RouteInfoResultSet.loadFrom_2(response);
        }
    }

    public class GetRouteData_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            // Casts to RouteInfoResultSet, the type its request stores.
            onResult((RouteInfoResultSet)__result);
        }

        protected void onResult(final RouteInfoResultSet result) {

        }


    }

    /* -----------------------------
     * GetRouteThumbImage_V1
     * ----------------------------- */


    public void GetRouteThumbImage_V1(String RouteID, String TimeStamp, String CheckSum, GetRouteThumbImage_V1ResultHandler result_handler) {
        // Takes only the route identifier plus the TimeStamp and CheckSum pair.
        GetRouteThumbImage_V1Request r = new GetRouteThumbImage_V1Request(RouteID, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    class GetRouteThumbImage_V1Request extends ServiceRequest {
        String RouteID;
        String TimeStamp;
        String CheckSum;

        GetRouteThumbImage_V1Request(String RouteID, String TimeStamp, String CheckSum, GetRouteThumbImage_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.RouteID = RouteID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetRouteThumbImage_V1", "http://tempuri.org/", "http://tempuri.org/GetRouteThumbImage_V1", null);
            Element request;
            request = req.method;

            addParameter(request, "RouteID", this.RouteID);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parses into sResultSet, the same type InsertRouteInfo_V1 stores.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    public class GetRouteThumbImage_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            // Casts to sResultSet, matching its request.
            onResult((sResultSet)__result);
        }

        protected void onResult(final sResultSet result) {

        }


    }

    /* -----------------------------
     * InsertRouteInfo_V1
     * ----------------------------- */


    public void InsertRouteInfo_V1(String UserID, String Passwd, String GroupID, String CenterLatitude, String CenterLongitude, String DeltaLatitude, String DeltaLongitude, String AddressTag, String Distance, String StartTime, String EndTime, String ElapsedTime, String HighestAltitude, String AvgAltitude, String ElevationGain, String Calorie, String AvgSpeed, String AvgPace, String ThumbImage, String RouteData, String Version, String SaveDate, String SaveDateGMT, String TimeStamp, String CheckSum, InsertRouteInfo_V1ResultHandler result_handler) {
        // Twenty-five strings in one positional list; as all share the String type, a misplaced
        // argument compiles and is then sent under the wrong parameter name.
        InsertRouteInfo_V1Request r = new InsertRouteInfo_V1Request(UserID, Passwd, GroupID, CenterLatitude, CenterLongitude, DeltaLatitude, DeltaLongitude, AddressTag, Distance, StartTime, EndTime, ElapsedTime, HighestAltitude, AvgAltitude, ElevationGain, Calorie, AvgSpeed, AvgPace, ThumbImage, RouteData, Version, SaveDate, SaveDateGMT, TimeStamp, CheckSum, result_handler);
        r.executeAsync();
    }

    /**
     * Adding a field requires four matching edits: the public method, this field list, the
     * constructor, and the addParameter sequence. A field left out of that sequence is never sent.
     */
    class InsertRouteInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String GroupID;
        String CenterLatitude;
        String CenterLongitude;
        String DeltaLatitude;
        String DeltaLongitude;
        String AddressTag;
        String Distance;
        String StartTime;
        String EndTime;
        String ElapsedTime;
        String HighestAltitude;
        String AvgAltitude;
        String ElevationGain;
        String Calorie;
        String AvgSpeed;
        String AvgPace;
        String ThumbImage;
        String RouteData;
        String Version;
        String SaveDate;
        String SaveDateGMT;
        String TimeStamp;
        String CheckSum;

        InsertRouteInfo_V1Request(String UserID, String Passwd, String GroupID, String CenterLatitude, String CenterLongitude, String DeltaLatitude, String DeltaLongitude, String AddressTag, String Distance, String StartTime, String EndTime, String ElapsedTime, String HighestAltitude, String AvgAltitude, String ElevationGain, String Calorie, String AvgSpeed, String AvgPace, String ThumbImage, String RouteData, String Version, String SaveDate, String SaveDateGMT, String TimeStamp, String CheckSum, InsertRouteInfo_V1ResultHandler result_handler)
        {
            super(result_handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.GroupID = GroupID;
            this.CenterLatitude = CenterLatitude;
            this.CenterLongitude = CenterLongitude;
            this.DeltaLatitude = DeltaLatitude;
            this.DeltaLongitude = DeltaLongitude;
            this.AddressTag = AddressTag;
            this.Distance = Distance;
            this.StartTime = StartTime;
            this.EndTime = EndTime;
            this.ElapsedTime = ElapsedTime;
            this.HighestAltitude = HighestAltitude;
            this.AvgAltitude = AvgAltitude;
            this.ElevationGain = ElevationGain;
            this.Calorie = Calorie;
            this.AvgSpeed = AvgSpeed;
            this.AvgPace = AvgPace;
            this.ThumbImage = ThumbImage;
            this.RouteData = RouteData;
            this.Version = Version;
            this.SaveDate = SaveDate;
            this.SaveDateGMT = SaveDateGMT;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("InsertRouteInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertRouteInfo_V1", null);
            Element request;
            request = req.method;

            // Parameters are written in field-declaration order, with TimeStamp and CheckSum last
            // as in every other operation.
            addParameter(request, "UserID", this.UserID);
            addParameter(request, "Passwd", this.Passwd);
            addParameter(request, "GroupID", this.GroupID);
            addParameter(request, "CenterLatitude", this.CenterLatitude);
            addParameter(request, "CenterLongitude", this.CenterLongitude);
            addParameter(request, "DeltaLatitude", this.DeltaLatitude);
            addParameter(request, "DeltaLongitude", this.DeltaLongitude);
            addParameter(request, "AddressTag", this.AddressTag);
            addParameter(request, "Distance", this.Distance);
            addParameter(request, "StartTime", this.StartTime);
            addParameter(request, "EndTime", this.EndTime);
            addParameter(request, "ElapsedTime", this.ElapsedTime);
            addParameter(request, "HighestAltitude", this.HighestAltitude);
            addParameter(request, "AvgAltitude", this.AvgAltitude);
            addParameter(request, "ElevationGain", this.ElevationGain);
            addParameter(request, "Calorie", this.Calorie);
            addParameter(request, "AvgSpeed", this.AvgSpeed);
            addParameter(request, "AvgPace", this.AvgPace);
            addParameter(request, "ThumbImage", this.ThumbImage);
            addParameter(request, "RouteData", this.RouteData);
            addParameter(request, "Version", this.Version);
            addParameter(request, "SaveDate", this.SaveDate);
            addParameter(request, "SaveDateGMT", this.SaveDateGMT);
            addParameter(request, "TimeStamp", this.TimeStamp);
            addParameter(request, "CheckSum", this.CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // The reply parses into sResultSet, the same type the thumbnail request uses.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    public class InsertRouteInfo_V1ResultHandler extends ResultHandler {

        @Override
        protected final void onServiceResult() {
            // Casts to sResultSet, the type its request stores.
            onResult((sResultSet)__result);
        }

        /**
         * Empty by default, so the reply is dropped unless a caller overrides this.
         */
        protected void onResult(final sResultSet result) {

        }
    }
}
