/*
 * Client for a SOAP web service that sends waypoint operations to one endpoint, which the
 * constructor sets. Each public method builds a request for one named operation and adds its
 * arguments as string parameters. It sends the request through the inherited getSoapResponse, then
 * unwraps the response body and hands the result element to a result-set class. Every operation
 * ends with TimeStamp and CheckSum parameters. No method catches anything, so any exception from
 * building, sending or parsing reaches the caller through the declared throws Exception.
 */
package com.melrelio.soap.hike.waypoint;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeWayPointHandler extends SoapWebService {

    public HikeWayPointHandler() {
        super();
        // The endpoint is fixed per instance at construction, and no method below passes a URL of
        // its own.
        setUrl("https://service.waypoints.example/hikemate/WebServices/hikewaypointHandler.asmx");
    }



    public WayPointInfoResultSet GetWayPointInfoFromWayPointID_V1(String WayPointID, String TimeStamp, String CheckSum) throws Exception {
        // The third string is the namespace followed by the operation name, and every method
        // repeats this pattern. A new or renamed operation must keep the first and third strings
        // in step.
        SoapRequest req = buildSoapRequest("GetWayPointInfoFromWayPointID_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GetWayPointInfoFromWayPointID_V1",
        null);


        Element _method = req.method;
        // Each call adds one named child under the method element, so the request carries the
        // parameters in the order of these calls. No argument is checked for null here.
        addParameter(_method, "WayPointID", WayPointID);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        // The body's first child is taken as the operation's response element, and its first child
        // as the result. If the body is empty, getFirstChild returns null and the chained call
        // throws NullPointerException. If the first node is text, such as whitespace, the cast
        // throws ClassCastException.
        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        // The list and write methods below share this two-level unwrapping and differ only in the
        // result class.
        return WayPointInfoResultSet.loadFrom_2(element);


    }

    public WayPointListResultSet GethWayPointListFromCellID_V1(String D, String X, String Y, String LOD, String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("GethWayPointListFromCellID_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GethWayPointListFromCellID_V1",
        null);


        Element _method = req.method;
        // These three arrive as strings, while CellID holds Integers, and nothing in this class
        // converts between the two.
        addParameter(_method, "D", D);
        addParameter(_method, "X", X);
        addParameter(_method, "Y", Y);
        addParameter(_method, "LOD", LOD);
        addParameter(_method, "UserID", UserID);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        // The same unwrapping as above, parsed into a WayPointListResultSet, the type that the
        // keyword, group and user lookups also return.
        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return WayPointListResultSet.loadFrom_2(element);


    }

    public WayPointListResultSet GetWayPointListFromKeyword_V1(String Keyword, String CategoryID, String PageNo, String SortOrder, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("GetWayPointListFromKeyword_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GetWayPointListFromKeyword_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "Keyword", Keyword);
        addParameter(_method, "CategoryID", CategoryID);
        // PageNo and SortOrder are passed through as text with no range or value check in this
        // class.
        addParameter(_method, "PageNo", PageNo);
        addParameter(_method, "SortOrder", SortOrder);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return WayPointListResultSet.loadFrom_2(element);


    }

    public WayPointListResultSet GetWayPointListFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("GetWayPointListFromGroupID_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GetWayPointListFromGroupID_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "GroupID", GroupID);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return WayPointListResultSet.loadFrom_2(element);


    }

    public WayPointListResultSet GetWayPointListFromUserID_V1(String UserID, String PageNo, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("GetWayPointListFromUserID_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GetWayPointListFromUserID_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "UserID", UserID);
        addParameter(_method, "PageNo", PageNo);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return WayPointListResultSet.loadFrom_2(element);


    }

    /**
     * Unlike the lookups, this returns an sResultSet, the same type that InsertWayPointInfo_V1
     * returns.
     */
    public sResultSet GetWayPointThumbImage_V1(String WayPointID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("GetWayPointThumbImage_V1",
        "http://tempuri.org/",
        "http://tempuri.org/GetWayPointThumbImage_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "WayPointID", WayPointID);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return sResultSet.loadFrom_2(element);


    }

    public sResultSet InsertWayPointInfo_V1(String UserID, String Passwd, String GroupID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String SaveDate, String SaveDateGMT, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("InsertWayPointInfo_V1",
        "http://tempuri.org/",
        "http://tempuri.org/InsertWayPointInfo_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "UserID", UserID);
        // Passwd is added like any other parameter, right after UserID. Update and delete start
        // with the same two parameters in the same order.
        addParameter(_method, "Passwd", Passwd);
        addParameter(_method, "GroupID", GroupID);
        addParameter(_method, "Title", Title);
        addParameter(_method, "Description", Description);
        addParameter(_method, "Latitude", Latitude);
        addParameter(_method, "Longitude", Longitude);
        addParameter(_method, "Altitude", Altitude);
        addParameter(_method, "AddressTag", AddressTag);
        addParameter(_method, "CategoryID", CategoryID);
        addParameter(_method, "ThumbImage", ThumbImage);
        // Save and update dates each come as a local and a GMT string. The caller supplies both,
        // and nothing here derives one from the other.
        addParameter(_method, "SaveDate", SaveDate);
        addParameter(_method, "SaveDateGMT", SaveDateGMT);
        addParameter(_method, "UpdateDate", UpdateDate);
        addParameter(_method, "UpdateDateGMT", UpdateDateGMT);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return sResultSet.loadFrom_2(element);


    }

    /**
     * Compared with insert, update takes WayPointID where insert takes GroupID and has no SaveDate
     * pair. It returns a vResultSet instead of an sResultSet.
     */
    public vResultSet UpdateWayPointInfo_V1(String UserID, String Passwd, String WayPointID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("UpdateWayPointInfo_V1",
        "http://tempuri.org/",
        "http://tempuri.org/UpdateWayPointInfo_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "UserID", UserID);
        addParameter(_method, "Passwd", Passwd);
        addParameter(_method, "WayPointID", WayPointID);
        addParameter(_method, "Title", Title);
        addParameter(_method, "Description", Description);
        addParameter(_method, "Latitude", Latitude);
        addParameter(_method, "Longitude", Longitude);
        addParameter(_method, "Altitude", Altitude);
        addParameter(_method, "AddressTag", AddressTag);
        addParameter(_method, "CategoryID", CategoryID);
        addParameter(_method, "ThumbImage", ThumbImage);
        addParameter(_method, "UpdateDate", UpdateDate);
        addParameter(_method, "UpdateDateGMT", UpdateDateGMT);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        return vResultSet.loadFrom_2(element);


    }

    /**
     * Besides the credentials and the waypoint ID, delete sends only the TimeStamp and CheckSum
     * pair.
     */
    public vResultSet DeleteWayPointInfo_V1(String UserID, String Passwd, String WayPointID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = buildSoapRequest("DeleteWayPointInfo_V1",
        "http://tempuri.org/",
        "http://tempuri.org/DeleteWayPointInfo_V1",
        null);


        Element _method = req.method;
        addParameter(_method, "UserID", UserID);
        addParameter(_method, "Passwd", Passwd);
        addParameter(_method, "WayPointID", WayPointID);
        addParameter(_method, "TimeStamp", TimeStamp);
        addParameter(_method, "CheckSum", CheckSum);


        SoapResponse sr = getSoapResponse(req);

        Element element=(Element)sr.body.getFirstChild().getFirstChild();
        // Parsed the same way as update, into a vResultSet.
        return vResultSet.loadFrom_2(element);


    }
}
