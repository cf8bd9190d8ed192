/*
 * Offers the same three like-service operations as non-blocking calls. Each public method packs
 * its arguments into a request object and starts it with executeAsync. That object's
 * executeRequest sends the SOAP call and stores the parsed result in __result. The matching result
 * handler casts that value to the operation's type and passes it to onResult, which callers
 * override to receive the response.
 */
package com.melrelio.soap.hike.like;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeLikeHandlerAsync extends SoapWebService
{
    /**
     * These are inner, non-static classes, so a caller creates one through an instance of this
     * service, for example service.new GetLikeInfoFromUserID_V1ResultHandler() with an onResult
     * override.
     */
    public class GetLikeInfoFromUserID_V1ResultHandler extends ResultHandler
    {
        /**
         * Final so subclasses cannot skip the cast; __result must hold the GroupListResultSet that
         * GetLikeInfoFromUserID_V1Request stores, or the cast throws ClassCastException.
         */
        protected final void onServiceResult()
        {
            onResult((GroupListResultSet)__result);
        }
        /**
         * Empty by default, so a handler that does not override it drops the result, which may be
         * null when the response had no result element.
         */
        protected void onResult(GroupListResultSet result) {}
    };

    public class InsertLikeInfo_V1ResultHandler extends ResultHandler
    {
        /**
         * The insert-like and report operations both produce vResultSet, so these two handlers
         * differ only in name and in which request they accept.
         */
        protected final void onServiceResult()
        {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) {}
    };

    public class InsertReportInfo_V1ResultHandler extends ResultHandler
    {
        protected final void onServiceResult()
        {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) {}
    };

    public HikeLikeHandlerAsync()
    {
        setUrl("https://service.example/hikemate/WebServices/hikeLikeHandler.asmx");
    }

    /**
     * Returns without waiting; any result goes to handler rather than being returned.
     */
    public void GetLikeInfoFromUserID_V1(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum, GetLikeInfoFromUserID_V1ResultHandler handler)
    {
        GetLikeInfoFromUserID_V1Request r = new GetLikeInfoFromUserID_V1Request(UserID, Passwd, PageNo, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }

    public void InsertLikeInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, InsertLikeInfo_V1ResultHandler handler)
    {
        InsertLikeInfo_V1Request r = new InsertLikeInfo_V1Request(UserID, Passwd, GroupID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }

    public void InsertReportInfo_V1(String UserID, String Passwd, String GroupID, String Contents, String TimeStamp, String CheckSum, InsertReportInfo_V1ResultHandler handler)
    {
        InsertReportInfo_V1Request r = new InsertReportInfo_V1Request(UserID, Passwd, GroupID, Contents, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }

    /**
     * Copies the call's arguments into fields because executeRequest takes no parameters; as an
     * inner class it reaches buildSoapRequest, addParameter and getSoapResponse on the enclosing
     * service.
     */
    class GetLikeInfoFromUserID_V1Request extends ServiceRequest
    {
        String UserID;
        String Passwd;
        String PageNo;
        String TimeStamp;
        String CheckSum;

        GetLikeInfoFromUserID_V1Request(String UserID, String Passwd, String PageNo, String TimeStamp, String CheckSum, GetLikeInfoFromUserID_V1ResultHandler handler)
        {
            // The typed handler parameter pairs this request only with a handler whose cast
            // matches the GroupListResultSet it stores.
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.PageNo = PageNo;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception
        {
            SoapRequest req = buildSoapRequest("GetLikeInfoFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetLikeInfoFromUserID_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "PageNo", PageNo);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            // Unwraps the response the same way as the blocking client, so a missing result
            // element leaves __result null.
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Stores the result rather than returning it, since executeRequest is void; the
            // handler's onServiceResult reads it from __result.
            __result = (GroupListResultSet.loadFrom_2(response));
        }
    }

    class InsertLikeInfo_V1Request extends ServiceRequest
    {
        String UserID;
        String Passwd;
        String GroupID;
        String TimeStamp;
        String CheckSum;

        InsertLikeInfo_V1Request(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum, InsertLikeInfo_V1ResultHandler handler)
        {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.GroupID = GroupID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception
        {
            // Same build, send and parse steps as the blocking InsertLikeInfo_V1, including the
            // parameter order.
            SoapRequest req = buildSoapRequest("InsertLikeInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertLikeInfo_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "GroupID", GroupID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = (vResultSet.loadFrom_2(response));
        }
    }

    class InsertReportInfo_V1Request extends ServiceRequest
    {
        String UserID;
        String Passwd;
        String GroupID;
        String Contents;
        String TimeStamp;
        String CheckSum;

        InsertReportInfo_V1Request(String UserID, String Passwd, String GroupID, String Contents, String TimeStamp, String CheckSum, InsertReportInfo_V1ResultHandler handler)
        {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.GroupID = GroupID;
            this.Contents = Contents;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception
        {
            // Contents is added between GroupID and TimeStamp, matching the parameter order of the
            // blocking version.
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
            __result = (vResultSet.loadFrom_2(response));
        }
    }

}
