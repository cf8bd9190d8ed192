/*
 * Offers the same eight friend-service operations as non-blocking calls against the same endpoint.
 * Each public method packs its arguments into a per-operation ServiceRequest and starts it with
 * executeAsync. When executeRequest runs, it builds, sends and parses exactly as the blocking
 * version does, then stores the parsed object in __result instead of returning it. A matching
 * ResultHandler subclass casts __result to the expected type and passes it to onResult, which
 * callers override to receive the value.
 */
package com.melrelio.soap.hike.friend;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Each operation is a trio: a launcher method, a package-private request class and a public
 * handler class. Changing the result type of an operation means changing both the request's parse
 * call and the handler's cast.
 */
public class MemberFriendHandlerAsync extends SoapWebService {
    
    /**
     * The URL matches the blocking client, so both clients reach the same service.
     */
    public MemberFriendHandlerAsync() {
        setUrl("https://service.soapclient.example/MemberShip/WebServices/MemberFriendHandler.asmx");
    }
    
    /**
     * Returns as soon as executeAsync has been called; the result only reaches the caller through
     * the handler, never through this method.
     */
    public void GetUserListLikeUserID_V1(String UserID, String Keyword, String TimeStamp, String CheckSum, GetUserListLikeUserID_V1ResultHandler handler) {
        GetUserListLikeUserID_V1Request r = new GetUserListLikeUserID_V1Request(UserID, Keyword, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    /**
     * A non-static inner class, so each request holds a reference to the MemberFriendHandlerAsync
     * that created it.
     */
    class GetUserListLikeUserID_V1Request extends ServiceRequest {
        /**
         * These fields hold the arguments from construction until executeRequest runs, possibly on
         * another thread.
         */
        String UserID;
        String Keyword;
        String TimeStamp;
        String CheckSum;
        GetUserListLikeUserID_V1Request(String UserID,String Keyword,String TimeStamp,String CheckSum, GetUserListLikeUserID_V1ResultHandler handler) {
            // Passing the handler to ServiceRequest is what ties this request's outcome to the
            // caller's callback.
            super(handler);
            this.UserID = UserID;
            this.Keyword = Keyword;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        /**
         * Repeats the blocking client's steps. A failure is thrown from here into the
         * ServiceRequest machinery rather than to the caller of the launcher method.
         */
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetUserListLikeUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetUserListLikeUserID_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "Keyword", Keyword);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            // Same two-level walk into the body as the blocking client, with the same
            // ClassCastException or NullPointerException if the reply is shaped differently.
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // The parsed list is stored in __result instead of being returned; the handler below
            // reads it back by the same name.
            __result = UserListResultSet.loadFrom_2(response);
        }
    }
    /**
     * A public inner class, so callers create it through an instance of the client, for example
     * client.new GetUserListLikeUserID_V1ResultHandler() with onResult overridden.
     */
    public class GetUserListLikeUserID_V1ResultHandler extends ResultHandler {
        /**
         * Final so that subclasses cannot skip the cast; the cast to UserListResultSet must agree
         * with the type stored by the paired request's executeRequest.
         */
        final protected void onServiceResult() {
            onResult((UserListResultSet) __result);
        }
        /**
         * Empty by default, so a handler that does not override this method drops the result
         * without any effect.
         */
        protected void onResult(UserListResultSet result) {
            
        }
    }
    
    /**
     * Starts the follower-list request and returns at once; the list arrives through the handler.
     */
    public void GetFollowerListFromUserID_V1(String UserID, String TimeStamp, String CheckSum, GetFollowerListFromUserID_V1ResultHandler handler) {
        GetFollowerListFromUserID_V1Request r = new GetFollowerListFromUserID_V1Request(UserID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class GetFollowerListFromUserID_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetFollowerListFromUserID_V1Request(String UserID,String TimeStamp,String CheckSum, GetFollowerListFromUserID_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        /**
         * Three parameters, with no Keyword element, otherwise the same build, send and parse
         * steps.
         */
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetFollowerListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetFollowerListFromUserID_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // A UserListResultSet is stored, which is the type the follower handler's cast
            // expects.
            __result = UserListResultSet.loadFrom_2(response);
        }
    }
    public class GetFollowerListFromUserID_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            // Casts __result to UserListResultSet, matching what the follower request stores.
            onResult((UserListResultSet) __result);
        }
        protected void onResult(UserListResultSet result) {
            
        }
    }
    
    /**
     * Launches the following-list operation; it shares parameters and result type with the
     * follower list.
     */
    public void GetFollowingListFromUserID_V1(String UserID, String TimeStamp, String CheckSum, GetFollowingListFromUserID_V1ResultHandler handler) {
        GetFollowingListFromUserID_V1Request r = new GetFollowingListFromUserID_V1Request(UserID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class GetFollowingListFromUserID_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetFollowingListFromUserID_V1Request(String UserID,String TimeStamp,String CheckSum, GetFollowingListFromUserID_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        /**
         * Only the operation name and SOAPAction differ from the follower request.
         */
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetFollowingListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetFollowingListFromUserID_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            __result = UserListResultSet.loadFrom_2(response);
        }
    }
    public class GetFollowingListFromUserID_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            // The cast relies on the following request also storing a UserListResultSet.
            onResult((UserListResultSet) __result);
        }
        protected void onResult(UserListResultSet result) {
            
        }
    }
    
    /**
     * Takes Passwd in addition to the identity, timestamp and checksum, and forwards all four to
     * the request.
     */
    public void GetFriendCurrentLocation_V1(String UserID, String Passwd, String TimeStamp, String CheckSum, GetFriendCurrentLocation_V1ResultHandler handler) {
        GetFriendCurrentLocation_V1Request r = new GetFriendCurrentLocation_V1Request(UserID, Passwd, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class GetFriendCurrentLocation_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String TimeStamp;
        String CheckSum;
        GetFriendCurrentLocation_V1Request(String UserID,String Passwd,String TimeStamp,String CheckSum, GetFriendCurrentLocation_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetFriendCurrentLocation_V1", "http://tempuri.org/", "http://tempuri.org/GetFriendCurrentLocation_V1", null);
            Element request = req.method;
            
            // Passwd is appended second, matching the order in the blocking client.
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            __result = UserListResultSet.loadFrom_2(response);
        }
    }
    /**
     * Although the operation name speaks of location, the reply is parsed and delivered as a
     * UserListResultSet, like the list operations.
     */
    public class GetFriendCurrentLocation_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            onResult((UserListResultSet) __result);
        }
        protected void onResult(UserListResultSet result) {
            
        }
    }
    
    /**
     * Launches the registration check, whose result type is bResultSet rather than a user list.
     */
    public void IsRegisterdFriendInfo_V1(String UserID, String FollowerID, String TimeStamp, String CheckSum, IsRegisterdFriendInfo_V1ResultHandler handler) {
        IsRegisterdFriendInfo_V1Request r = new IsRegisterdFriendInfo_V1Request(UserID, FollowerID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class IsRegisterdFriendInfo_V1Request extends ServiceRequest {
        String UserID;
        String FollowerID;
        String TimeStamp;
        String CheckSum;
        IsRegisterdFriendInfo_V1Request(String UserID,String FollowerID,String TimeStamp,String CheckSum, IsRegisterdFriendInfo_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.FollowerID = FollowerID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsRegisterdFriendInfo_V1", "http://tempuri.org/", "http://tempuri.org/IsRegisterdFriendInfo_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "FollowerID", FollowerID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // bResultSet parses the reply here, and the handler below casts to the same type.
            __result = bResultSet.loadFrom_2(response);
        }
    }
    public class IsRegisterdFriendInfo_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            // A mismatch with the request's parse call would surface here as a ClassCastException
            // when the callback runs.
            onResult((bResultSet) __result);
        }
        protected void onResult(bResultSet result) {
            
        }
    }
    
    /**
     * Five arguments plus the handler; the order must stay UserID, Passwd, FollowerID, TimeStamp,
     * CheckSum to match the request constructor.
     */
    public void InsertFriendInfo_V1(String UserID, String Passwd, String FollowerID, String TimeStamp, String CheckSum, InsertFriendInfo_V1ResultHandler handler) {
        InsertFriendInfo_V1Request r = new InsertFriendInfo_V1Request(UserID, Passwd, FollowerID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class InsertFriendInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FollowerID;
        String TimeStamp;
        String CheckSum;
        InsertFriendInfo_V1Request(String UserID,String Passwd,String FollowerID,String TimeStamp,String CheckSum, InsertFriendInfo_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FollowerID = FollowerID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("InsertFriendInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertFriendInfo_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FollowerID", FollowerID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // sResultSet parses the insert reply; its handler casts to the same type.
            __result = sResultSet.loadFrom_2(response);
        }
    }
    public class InsertFriendInfo_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            // Casts to sResultSet, the type stored by the insert request.
            onResult((sResultSet) __result);
        }
        protected void onResult(sResultSet result) {
            
        }
    }
    
    /**
     * The follower delete takes the same argument list as the insert, but its result is delivered
     * as a vResultSet.
     */
    public void DeleteFollowerInfo_V1(String UserID, String Passwd, String FollowerID, String TimeStamp, String CheckSum, DeleteFollowerInfo_V1ResultHandler handler) {
        DeleteFollowerInfo_V1Request r = new DeleteFollowerInfo_V1Request(UserID, Passwd, FollowerID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class DeleteFollowerInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FollowerID;
        String TimeStamp;
        String CheckSum;
        DeleteFollowerInfo_V1Request(String UserID,String Passwd,String FollowerID,String TimeStamp,String CheckSum, DeleteFollowerInfo_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FollowerID = FollowerID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("DeleteFollowerInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteFollowerInfo_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // The element is named FollowerID; the following delete sends FollowingID in this
            // position instead.
            addParameter(request, "FollowerID", FollowerID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // vResultSet is shared by both delete operations, so the two handlers cast to the same
            // type.
            __result = vResultSet.loadFrom_2(response);
        }
    }
    public class DeleteFollowerInfo_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            onResult((vResultSet) __result);
        }
        protected void onResult(vResultSet result) {
            
        }
    }
    
    /**
     * Launches the following delete; the third argument becomes a FollowingID element.
     */
    public void DeleteFollowingInfo_V1(String UserID, String Passwd, String FollowingID, String TimeStamp, String CheckSum, DeleteFollowingInfo_V1ResultHandler handler) {
        DeleteFollowingInfo_V1Request r = new DeleteFollowingInfo_V1Request(UserID, Passwd, FollowingID, TimeStamp, CheckSum, handler);
        r.executeAsync();
    }
    class DeleteFollowingInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FollowingID;
        String TimeStamp;
        String CheckSum;
        DeleteFollowingInfo_V1Request(String UserID,String Passwd,String FollowingID,String TimeStamp,String CheckSum, DeleteFollowingInfo_V1ResultHandler handler) {
            super(handler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FollowingID = FollowingID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }
        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("DeleteFollowingInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteFollowingInfo_V1", null);
            Element request = req.method;
            
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // This is the only parameter that distinguishes this request's body from the follower
            // delete, apart from the operation name.
            addParameter(request, "FollowingID", FollowingID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }
    public class DeleteFollowingInfo_V1ResultHandler extends ResultHandler {
        final protected void onServiceResult() {
            // Casts to vResultSet, matching what the following-delete request stores in __result.
            onResult((vResultSet) __result);
        }
        protected void onResult(vResultSet result) {
            
        }
    }
    
}
