/*
 * Makes blocking SOAP calls to the like service, one method per operation, all sharing the
 * endpoint set in the constructor. Each call builds the request envelope, adds its string
 * arguments as parameters, waits for the response, and parses the result element into a result-set
 * object.
 */
package com.melrelio.soap.hike.like;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeLikeHandler extends SoapWebService
{
    public HikeLikeHandler()
    {
        setUrl("https://service.example/hikemate/WebServices/hikeLikeHandler.asmx");
    }

    public GroupListResultSet GetLikeInfoFromUserID_V1(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum) throws Exception
    {
        // The arguments are the operation name, its namespace and the SOAPAction value; the name
        // and the action must stay in step with the operation on the service.
        SoapRequest req = buildSoapRequest("GetLikeInfoFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetLikeInfoFromUserID_V1", null);
        Element request = req.method;
        // Parameters are added under the method element in the order this call lists them.
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "PageNo", PageNo);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        // The result is taken as the first child of the body's first child, which assumes both
        // exist; an empty body throws NullPointerException before any parsing.
        Element response = (Element)sr.body.getFirstChild().getFirstChild();
        // loadFrom_2 returns null when the result element is missing, so callers must be ready for
        // a null list.
        return (GroupListResultSet.loadFrom_2(response));
    }
    
    /**
     * Follows the same steps as the list call, with GroupID in place of PageNo and a vResultSet
     * built from the result.
     */
    public vResultSet InsertLikeInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum) throws Exception
    {
        SoapRequest req = buildSoapRequest("InsertLikeInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertLikeInfo_V1", null);
        Element request = req.method;
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "GroupID", GroupID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild();
        return (vResultSet.loadFrom_2(response));
    }
    
    public vResultSet InsertReportInfo_V1(String UserID, String Passwd, String GroupID, String Contents, String TimeStamp, String CheckSum) throws Exception
    {
        SoapRequest req = buildSoapRequest("InsertReportInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertReportInfo_V1", null);
        Element request = req.method;
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "GroupID", GroupID);
        addParameter(request, "Contents", Contents);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild();
        return (vResultSet.loadFrom_2(response));
    }
    
}
