/*
 * Client for a SOAP photo service. Each of the six public call methods packs its string arguments
 * into a new request object and starts it with executeAsync, and the caller gets the outcome
 * through a matching result handler rather than a return value. Every request class follows the
 * same steps in executeRequest: build a SOAP request for one operation, append its stored fields
 * as parameters, fetch the response, and parse the first grandchild of the response body into a
 * result set assigned to __result. Each handler casts __result back to that type and forwards it
 * to onResult.
 */
package com.melrelio.soap.hike.photo;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Async version.
 */

public class HikePhotoHandlerAsync extends SoapWebService {

    /**
     * Sets the endpoint address once, at construction; all the call methods below run through this
     * same instance.
     */
    public HikePhotoHandlerAsync() {
        
        this.setUrl("https://service.photohost.example/hikemate/WebServices/hikephotoHandler.asmx");
    }
    
    /**
     * Returns nothing itself; the caller reads the parsed PhotoInfoResultSet in an onResult
     * override of resultHandler.
     */
    public void GetPhotoInfoFromPhotoID_V1(
            final String PhotoID, 
            final String TimeStamp, 
            final String CheckSum, 
            GetPhotoInfoFromPhotoID_V1ResultHandler resultHandler) {
        
        // A new request object is built for every call, holding these three strings and the
        // handler in its own fields, so separate calls share no request state.
        GetPhotoInfoFromPhotoID_V1Request r = new GetPhotoInfoFromPhotoID_V1Request(PhotoID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * Public but non-static, so a caller needs an instance of the service class to create one, for
     * example service.new GetPhotoInfoFromPhotoID_V1ResultHandler() { ... } with onResult
     * overridden.
     */
    public class GetPhotoInfoFromPhotoID_V1ResultHandler extends ResultHandler
    {
        /**
         * Final, so subclasses cannot bypass the cast below; they override onResult instead.
         */
        @Override
        protected final void onServiceResult()
        {
            // The cast expects the type that GetPhotoInfoFromPhotoID_V1Request.executeRequest
            // assigns to __result; null passes through the cast unchanged, while any other type
            // throws ClassCastException.
            PhotoInfoResultSet result = (PhotoInfoResultSet)__result;
            onResult(result);
        }
        
        /**
         * Does nothing by default, so a handler that does not override it drops the result.
         */
        protected void onResult(PhotoInfoResultSet result) {}
     }
    
    /**
     * Package-private, so only code in this package can build one; its fields hold the values that
     * executeRequest later sends as parameters.
     */
    class GetPhotoInfoFromPhotoID_V1Request extends ServiceRequest
    {
        String PhotoID = null;
        String TimeStamp = null;
        String CheckSum = null;
        
        GetPhotoInfoFromPhotoID_V1Request(final String PhotoID, final String TimeStamp, final String CheckSum, GetPhotoInfoFromPhotoID_V1ResultHandler ResultHandler) {
            super(ResultHandler);
            this.PhotoID = PhotoID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "GetPhotoInfoFromPhotoID_V1";
            final String NAMESPACE = "http://tempuri.org/";
            // SOAP_ACTION is the namespace string followed by the method name, so renaming the
            // operation means changing METHOD_NAME and SOAP_ACTION together.
            final String SOAP_ACTION = "http://tempuri.org/GetPhotoInfoFromPhotoID_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            // Parameters are appended as children of the operation element in the order written,
            // so the outgoing XML lists PhotoID, TimeStamp, CheckSum in that sequence.
            Element method = req.method;
            addParameter(method, "PhotoID", PhotoID);
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);

            SoapResponse sr = getSoapResponse(req);
            // Takes the first child of the body's first child as the result element. If that inner
            // element has no children, the cast yields null and loadFrom_2 returns null. A body
            // with no child at all throws NullPointerException, and a text node in either position
            // throws ClassCastException.
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            // An exception thrown anywhere above propagates out of executeRequest before this
            // assignment runs.
            __result = PhotoInfoResultSet.loadFrom_2(result);
        }
    }
    
    /**
     * Same flow as the photo-info call, but the result is parsed as an sResultSet, whose only
     * added field is RetValue.
     */
    public void GetThumbImageFromPhotoID_V1(
            final String PhotoID, 
            final String TimeStamp, 
            final String CheckSum, 
            GetThumbImageFromPhotoID_V1ResultHandler resultHandler) {
        
        GetThumbImageFromPhotoID_V1Request r = new GetThumbImageFromPhotoID_V1Request(PhotoID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    public class GetThumbImageFromPhotoID_V1ResultHandler extends ResultHandler
    {
        @Override
        protected final void onServiceResult()
        {
            // Must stay in step with the sResultSet.loadFrom_2 call in the request below; changing
            // one type without the other throws ClassCastException here.
            sResultSet result = (sResultSet)__result;
            onResult(result);
        }
        
        protected void onResult(sResultSet result) {}
     }
    
    class GetThumbImageFromPhotoID_V1Request extends ServiceRequest
    {
        String PhotoID = null;
        String TimeStamp = null;
        String CheckSum = null;
        
        GetThumbImageFromPhotoID_V1Request(final String PhotoID, final String TimeStamp, final String CheckSum, GetThumbImageFromPhotoID_V1ResultHandler ResultHandler) {
            super(ResultHandler);
            this.PhotoID = PhotoID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "GetThumbImageFromPhotoID_V1";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/GetThumbImageFromPhotoID_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            Element method = req.method;
            addParameter(method, "PhotoID", PhotoID);
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            // The response is read only as the base status fields plus RetValue; other child
            // elements of the result element are not read by this code.
            __result = sResultSet.loadFrom_2(result);
        }
    }
    
    /**
     * Takes no photo identifier, only TimeStamp and CheckSum, and its result is parsed as a
     * BestPhotoListResultSet.
     */
    public void GetBestPhotoList_V1(
            final String TimeStamp, 
            final String CheckSum, 
            GetBestPhotoList_V1ResultHandler resultHandler) {
        
        GetBestPhotoList_V1Request r = new GetBestPhotoList_V1Request(TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }
    
    public class GetBestPhotoList_V1ResultHandler extends ResultHandler
    {
        @Override
        protected final void onServiceResult()
        {
            // Expects the BestPhotoListResultSet that GetBestPhotoList_V1Request assigns to
            // __result.
            BestPhotoListResultSet result = (BestPhotoListResultSet)__result;
            onResult(result);
        }
        
        protected void onResult(BestPhotoListResultSet result) {}
     }
    
    class GetBestPhotoList_V1Request extends ServiceRequest
    {
        String TimeStamp = null;
        String CheckSum = null;
        
        GetBestPhotoList_V1Request(final String TimeStamp, final String CheckSum, GetBestPhotoList_V1ResultHandler ResultHandler) {
            super(ResultHandler);
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "GetBestPhotoList_V1";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/GetBestPhotoList_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            Element method = req.method;
            // Only two parameters are sent here, TimeStamp then CheckSum.
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            __result = BestPhotoListResultSet.loadFrom_2(result);
        }
    }
    
    /**
     * Sends nine strings, each as its own SOAP parameter, and receives an sResultSet.
     */
    public void InsertPhotoInfo_V1(
            final String UserID, 
            final String Passwd, 
            final String WayPointID, 
            final String ThumbImage, 
            final String ImageData, 
            final String SaveDate, 
            final String SaveDateGMT, 
            final String TimeStamp, 
            final String CheckSum, 
            InsertPhotoInfo_V1ResultHandler resultHandler) {
        
        // Argument order must match the request constructor's parameter list; since all nine are
        // String, a swap still compiles but sends values under the wrong parameter names.
        InsertPhotoInfo_V1Request r = new InsertPhotoInfo_V1Request(
                UserID, Passwd, WayPointID, ThumbImage, 
                ImageData, SaveDate, SaveDateGMT, 
                TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }
    
    public class InsertPhotoInfo_V1ResultHandler extends ResultHandler
    {
        @Override
        protected final void onServiceResult()
        {
            sResultSet result = (sResultSet)__result;
            onResult(result);
        }
        
        protected void onResult(sResultSet result) {}
     }
    
    class InsertPhotoInfo_V1Request extends ServiceRequest
    {
        String UserID = null;
        String Passwd = null;
        String WayPointID = null;
        String ThumbImage = null;
        String ImageData = null;
        String SaveDate = null;
        String SaveDateGMT = null;
        String TimeStamp = null;
        String CheckSum = null;
        
        InsertPhotoInfo_V1Request(
                final String UserID, 
                final String Passwd, 
                final String WayPointID, 
                final String ThumbImage, 
                final String ImageData, 
                final String SaveDate, 
                final String SaveDateGMT, 
                final String TimeStamp, 
                final String CheckSum, 
                InsertPhotoInfo_V1ResultHandler ResultHandler) {
            super(ResultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.WayPointID = WayPointID;
            this.ThumbImage = ThumbImage;
            this.ImageData = ImageData;
            this.SaveDate = SaveDate;
            this.SaveDateGMT = SaveDateGMT;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "InsertPhotoInfo_V1";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/InsertPhotoInfo_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            Element method = req.method;
            // Appended in the same order as the constructor's parameters; keep both lists aligned
            // when adding a field.
            addParameter(method, "UserID", UserID);
            addParameter(method, "Passwd", Passwd);
            addParameter(method, "WayPointID", WayPointID);
            addParameter(method, "ThumbImage", ThumbImage);
            addParameter(method, "ImageData", ImageData);
            addParameter(method, "SaveDate", SaveDate);
            addParameter(method, "SaveDateGMT", SaveDateGMT);
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            __result = sResultSet.loadFrom_2(result);
        }
    }
    
    /**
     * Sends PhotoID with the TimeStamp and CheckSum pair and gets back a vResultSet, which carries
     * only the base fields IsSuccess, ErrorCode and ErrorMessage.
     */
    public void IncreaseBestPhotoReadCount_V1(
            final String PhotoID, 
            final String TimeStamp, 
            final String CheckSum, 
            IncreaseBestPhotoReadCount_V1ResultHandler resultHandler) {
        
        IncreaseBestPhotoReadCount_V1Request r = new IncreaseBestPhotoReadCount_V1Request(PhotoID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }
    
    public class IncreaseBestPhotoReadCount_V1ResultHandler extends ResultHandler
    {
        @Override
        protected final void onServiceResult()
        {
            // With vResultSet here, onResult sees only the status fields.
            vResultSet result = (vResultSet)__result;
            onResult(result);
        }
        
        protected void onResult(vResultSet result) {}
     }
    
    class IncreaseBestPhotoReadCount_V1Request extends ServiceRequest
    {
        String PhotoID = null;
        String TimeStamp = null;
        String CheckSum = null;
        
        IncreaseBestPhotoReadCount_V1Request(
                final String PhotoID, 
                final String TimeStamp, 
                final String CheckSum, 
                IncreaseBestPhotoReadCount_V1ResultHandler ResultHandler) {
            
            super(ResultHandler);
            this.PhotoID = PhotoID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "IncreaseBestPhotoReadCount_V1";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/IncreaseBestPhotoReadCount_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            Element method = req.method;
            addParameter(method, "PhotoID", PhotoID);
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(result);
        }
    }
    
    /**
     * Same shape as the insert call but with five parameters; the result is a vResultSet.
     */
    public void DeletePhotoinfo_V1(
            final String UserID, 
            final String Passwd, 
            final String PhotoID, 
            final String TimeStamp, 
            final String CheckSum, 
            DeletePhotoinfo_V1ResultHandler resultHandler) {
        
        // Argument order mirrors the request constructor: UserID, Passwd, PhotoID, TimeStamp,
        // CheckSum.
        DeletePhotoinfo_V1Request r = new DeletePhotoinfo_V1Request(UserID, Passwd, PhotoID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }
    
    public class DeletePhotoinfo_V1ResultHandler extends ResultHandler
    {
        @Override
        protected final void onServiceResult()
        {
            vResultSet result = (vResultSet)__result;
            onResult(result);
        }
        
        protected void onResult(vResultSet result) {}
     }
    
    class DeletePhotoinfo_V1Request extends ServiceRequest
    {
        String UserID = null;
        String Passwd = null;
        String PhotoID = null;
        String TimeStamp = null;
        String CheckSum = null;
        
        DeletePhotoinfo_V1Request(final String UserID, 
                final String Passwd, 
                final String PhotoID, 
                final String TimeStamp, 
                final String CheckSum, 
                DeletePhotoinfo_V1ResultHandler ResultHandler) {
            super(ResultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.PhotoID = PhotoID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        @Override
        public void executeRequest() throws Exception
        {
            final String METHOD_NAME = "DeletePhotoinfo_V1";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/DeletePhotoinfo_V1";
            SoapRequest req = buildSoapRequest(METHOD_NAME, NAMESPACE, SOAP_ACTION, null);

            Element method = req.method;
            addParameter(method, "UserID", UserID);
            addParameter(method, "Passwd", Passwd);
            addParameter(method, "PhotoID", PhotoID);
            addParameter(method, "TimeStamp", TimeStamp);
            addParameter(method, "CheckSum", CheckSum);

            SoapResponse sr = getSoapResponse(req);
            Element result = (Element)sr.body.getFirstChild().getFirstChild();
            // Same result type as the read-count call, so both handlers receive only the base
            // status fields.
            __result = vResultSet.loadFrom_2(result);
        }
    }
}
