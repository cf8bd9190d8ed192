/*
 * Wraps a remote SOAP friend-and-follower service as blocking Java calls that all post to one
 * endpoint. Each public method builds a request named after its operation, appends its string
 * arguments as child elements in a fixed order, sends it and waits for the reply. The reply body
 * is reduced to the second level of its element tree, and one of three result types parses it.
 * Instances keep no state of their own beyond the endpoint set at construction, so calls can be
 * made in any order.
 */
package com.melrelio.soap.hike.friend;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Request building, parameter appending and sending all come from SoapWebService; this subclass
 * only supplies operation names, parameter names and which result type parses each reply.
 */
public class MemberFriendHandler extends SoapWebService {
    
    /**
     * The endpoint is fixed here, so every operation on an instance goes to the same service; a
     * different endpoint needs a later setUrl call on the instance.
     */
    public MemberFriendHandler() {
        setUrl("https://service.soapclient.example/MemberShip/WebServices/MemberFriendHandler.asmx");
    }
    
    /**
     * <p><u>키워드로 유저 목록 조회</u></p>
     */
    public UserListResultSet GetUserListLikeUserID_V1(String UserID,String Keyword,String TimeStamp,String CheckSum) throws Exception {
        // The arguments are the operation name, the namespace, and the SOAPAction string, which is
        // the namespace followed by the operation name; all three must change together if an
        // operation is renamed.
        SoapRequest req = buildSoapRequest("GetUserListLikeUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetUserListLikeUserID_V1", null);
        // req.method is the operation element inside the envelope; each parameter is appended
        // beneath it as a child element.
        Element request = req.method;
        
        // Children are appended in call order, so UserID, Keyword, TimeStamp, CheckSum appear in
        // that sequence; a null argument is handed to addParameter unchanged.
        addParameter(request, "UserID", UserID);
        addParameter(request, "Keyword", Keyword);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        // The thread blocks here until the reply arrives, and any transport or service failure
        // leaves the method as the declared Exception.
        SoapResponse sr = getSoapResponse(req);
        // The body's first child is the operation's response element and its first child is the
        // result element; a whitespace text node in either place makes the cast throw
        // ClassCastException, and an empty body gives a NullPointerException.
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        // The result element is handed to UserListResultSet for parsing, so this method returns
        // whatever that parser builds.
        return UserListResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>회원 팔로워 목록</u></p>
     */
    public UserListResultSet GetFollowerListFromUserID_V1(String UserID,String TimeStamp,String CheckSum) throws Exception {
        // Same flow as the keyword search, minus the Keyword element: three parameters, and the
        // reply is parsed as a UserListResultSet.
        SoapRequest req = buildSoapRequest("GetFollowerListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetFollowerListFromUserID_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return UserListResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>회원 팔로잉 목록</u></p>
     */
    public UserListResultSet GetFollowingListFromUserID_V1(String UserID,String TimeStamp,String CheckSum) throws Exception {
        // Differs from the follower list only in the operation name and SOAPAction; the parameters
        // and parsing are identical.
        SoapRequest req = buildSoapRequest("GetFollowingListFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetFollowingListFromUserID_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return UserListResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>친구 현재위치 가져오기</u></p>
     */
    public UserListResultSet GetFriendCurrentLocation_V1(String UserID,String Passwd,String TimeStamp,String CheckSum) throws Exception {
        // This operation also sends Passwd, placed second, between UserID and TimeStamp.
        SoapRequest req = buildSoapRequest("GetFriendCurrentLocation_V1", "http://tempuri.org/", "http://tempuri.org/GetFriendCurrentLocation_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return UserListResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>등록된 친구 확인</u></p>
     */
    public bResultSet IsRegisterdFriendInfo_V1(String UserID,String FollowerID,String TimeStamp,String CheckSum) throws Exception {
        // The reply goes to bResultSet rather than a user list, so callers receive a different
        // type from the four list operations.
        SoapRequest req = buildSoapRequest("IsRegisterdFriendInfo_V1", "http://tempuri.org/", "http://tempuri.org/IsRegisterdFriendInfo_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "FollowerID", FollowerID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return bResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>친구 정보 입력하기</u></p>
     */
    public sResultSet InsertFriendInfo_V1(String UserID,String Passwd,String FollowerID,String TimeStamp,String CheckSum) throws Exception {
        // Five parameters, with Passwd before FollowerID; the reply is parsed by sResultSet.
        SoapRequest req = buildSoapRequest("InsertFriendInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertFriendInfo_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "FollowerID", FollowerID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return sResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>팔로워 정보 삭제하기</u></p>
     */
    public vResultSet DeleteFollowerInfo_V1(String UserID,String Passwd,String FollowerID,String TimeStamp,String CheckSum) throws Exception {
        // The reply is parsed by vResultSet, the same type used by the following-delete operation
        // below.
        SoapRequest req = buildSoapRequest("DeleteFollowerInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteFollowerInfo_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "FollowerID", FollowerID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return vResultSet.loadFrom_2(response);
    }
    
    /**
     * <p><u>팔로잉 정보 삭제하기</u></p>
     */
    public vResultSet DeleteFollowingInfo_V1(String UserID,String Passwd,String FollowingID,String TimeStamp,String CheckSum) throws Exception {
        // The third element is named FollowingID, not FollowerID, so the two delete operations are
        // not interchangeable even though their signatures match.
        SoapRequest req = buildSoapRequest("DeleteFollowingInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteFollowingInfo_V1", null);
        Element request = req.method;
        
        addParameter(request, "UserID", UserID);
        addParameter(request, "Passwd", Passwd);
        addParameter(request, "FollowingID", FollowingID);
        addParameter(request, "TimeStamp", TimeStamp);
        addParameter(request, "CheckSum", CheckSum);
        
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return vResultSet.loadFrom_2(response);
    }

}
