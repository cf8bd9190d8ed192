/*
 * Asynchronous SOAP client for a membership web service. Each public method takes string arguments
 * and a typed result handler, wraps them in a request object, starts it with executeAsync and
 * returns nothing. When a request runs, executeRequest builds a SOAP call named after its
 * operation, adds its stored fields as named parameters, sends it, and takes the first child of
 * the first child of the response body. It parses that element with the loadFrom_2 of one
 * result-set type and stores the outcome in __result. The matching handler casts __result to that
 * same type and passes it to onResult, so each request and its handler must agree on the result
 * type.
 */
package com.melrelio.soap.hike.member;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * The request and handler types inside are non-static inner classes. A handler can therefore only
 * be created from an existing MemberUserHandlerAsync instance, using the service.new syntax, and
 * every operation of that instance shares the endpoint set in this constructor.
 */
public class MemberUserHandlerAsync extends SoapWebService {
    public MemberUserHandlerAsync() {
        // The endpoint is set once at construction, before any operation method can start a
        // request. Nothing else in this class calls setUrl, so every operation started from one
        // instance goes to the same service address.
        setUrl("https://service.example/membership/WebServices/MemberUserHandler.asmx");
    }

    /**
     * 验证登录信息是否有效
     */
    public void IsValidLoginInfo_V1(String UserID, String Passwd, String TimeStamp, String CheckSum,
                                    IsValidLoginInfo_V1ResultHandler resultHandler) {
        // Wraps the four strings and the handler in a request object. Nothing is checked or sent
        // at this point, and null or empty strings are kept exactly as given.
        IsValidLoginInfo_V1Request r = new IsValidLoginInfo_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
        // The method is void, so the parsed bResultSet reaches the caller through
        // resultHandler.onResult and never through a return value. Any code placed after this call
        // cannot assume the result has already arrived.
        r.executeAsync();
    }

    /**
     * 验证登录信息是否有效
     */
    public void IsValidLoginInfo_V2(String UserID, String Passwd, String PhoneKindID, String DivisionID, String KindID,
                                    String DeviceID, String ClientInfo, String TimeStamp, String CheckSum,
                                    IsValidLoginInfo_V2ResultHandler resultHandler) {
        // All nine values are Strings, so swapping two arguments compiles without error. For
        // example, exchanging DivisionID and KindID would send each value under the other's
        // parameter name. The order must match the V2 request constructor exactly.
        IsValidLoginInfo_V2Request r = new IsValidLoginInfo_V2Request(UserID, Passwd, PhoneKindID, DivisionID, KindID,
                DeviceID, ClientInfo, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 验证登录信息是否有效，适用于第三方账户的登录
     */
    public void IsValidForeignLoginInfo_V1(String UserID, String Passwd, String TimeStamp, String CheckSum,
                                           IsValidForeignLoginInfo_V1ResultHandler resultHandler) {
        // Takes the same four arguments as IsValidLoginInfo_V1. In the built request, only the
        // operation name and the action string passed to buildSoapRequest differ, along with the
        // handler type that receives the bResultSet.
        IsValidForeignLoginInfo_V1Request r = new IsValidForeignLoginInfo_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 验证登录信息是否有效，适用于第三方账户的登录
     */
    public void IsValidForeignLoginInfo_V2(String UserID, String Passwd, String JoinKind,
                                           String PhoneKindID, String DivisionID, String KindID,
                                           String DeviceID, String ClientInfo, String TimeStamp,
                                           String CheckSum, IsValidForeignLoginInfo_V2ResultHandler resultHandler) {
        // JoinKind sits third, right after Passwd and ahead of the device fields. This is where
        // this argument list differs from IsValidLoginInfo_V2, so a call copied from that method
        // would shift every later value by one.
        IsValidForeignLoginInfo_V2Request r = new IsValidForeignLoginInfo_V2Request(UserID, Passwd, JoinKind, PhoneKindID,
                DivisionID, KindID, DeviceID, ClientInfo, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 验证用户Id格式的有效性
     */
    public void IsValidUserIDFormat_V1(String UserID, String TimeStamp, String CheckSum,
                                       IsValidUserIDFormat_V1ResultHandler resultHandler) {
        // Sends only UserID, TimeStamp and CheckSum, with no password. The bResultSet verdict
        // comes back through resultHandler after executeAsync starts the call.
        IsValidUserIDFormat_V1Request r = new IsValidUserIDFormat_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 验证电子邮箱格式的有效性
     */
    public void IsValidEMailFormat_V1(String EMail, String TimeStamp, String CheckSum,
                                      IsValidEMailFormat_V1ResultHandler resultHandler) {
        // Same three-value shape as IsValidUserIDFormat_V1, but the address goes under the
        // parameter name EMail.
        IsValidEMailFormat_V1Request r = new IsValidEMailFormat_V1Request(EMail, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 判断用户是否存在
     */
    public void IsExistUserID_V1(String UserID, String TimeStamp, String CheckSum,
                                 IsExistUserID_V1ResultHandler resultHandler) {
        // Uses the same three-value shape as the format checks. The answer is also delivered as a
        // bResultSet, so the caller reads existence through the same result type as validity.
        IsExistUserID_V1Request r = new IsExistUserID_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 判断邮箱是否注册过
     */
    public void IsExistEMail_V1(String EMail, String TimeStamp, String CheckSum,
                                IsExistEMail_V1ResultHandler resultHandler) {
        // The EMail string is forwarded unchanged. No trimming or case folding happens here, so
        // "A@x" and "a@x" are sent as different values.
        IsExistEMail_V1Request r = new IsExistEMail_V1Request(EMail, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 是否存在同ForeignKey值的用户
     */
    public void IsExistForeignKey_V1(String JoinKind, String ForeignKey, String TimeStamp, String CheckSum,
                                     IsExistForeignKey_V1ResultHandler resultHandler) {
        // The JoinKind and ForeignKey pair travels as two separate parameters. BindForeignID_V1
        // and GetUserIDFromForeignKey_V1 take the same pair in the same order.
        IsExistForeignKey_V1Request r = new IsExistForeignKey_V1Request(JoinKind, ForeignKey, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 修改用户Id
     */
    public void ChangeUserID_V1(String OldUserID, String Passwd, String NewUserID, String TimeStamp, String CheckSum,
                                ChangeUserID_V1ResultHandler resultHandler) {
        // The current identifier is passed as OldUserID and the replacement as NewUserID, with
        // Passwd between them. Swapping the first and third arguments would still compile.
        ChangeUserID_V1Request r = new ChangeUserID_V1Request(OldUserID, Passwd, NewUserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 修改电子邮箱
     */
    public void ChangeEMail_V1(String UserID, String Passwd, String EMail, String TimeStamp, String CheckSum,
                               ChangeEMail_V1ResultHandler resultHandler) {
        // Passwd accompanies the change, as in ChangeUserID_V1. The outcome is again a bResultSet,
        // not the vResultSet used by the profile edits.
        ChangeEMail_V1Request r = new ChangeEMail_V1Request(UserID, Passwd, EMail, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 查找用户Id
     */
    public void FindUserID_V1(String EMail, String TimeStamp, String CheckSum,
                              FindUserID_V1ResultHandler resultHandler) {
        // Looks up by EMail alone. Unlike the existence checks, the result comes back as an
        // sResultSet, so the handler type here has a different onResult parameter.
        FindUserID_V1Request r = new FindUserID_V1Request(EMail, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 查找用户登陆密码
     */
    public void FindPasswd_V1(String UserID, String EMail, String Language, String TimeStamp, String CheckSum,
                              FindPasswd_V1ResultHandler resultHandler) {
        // Sends both UserID and EMail plus Language, and receives a vResultSet. The two
        // identifying values are independent arguments, and nothing here requires either one to be
        // non-empty.
        FindPasswd_V1Request r = new FindPasswd_V1Request(UserID, EMail, Language, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 注册新用户
     */
    public void RegistMember_V1(String UserID, String Passwd, String FullName, String Gender,
                                String Location, String EMail, String AppKind, String Language,
                                String ClientInfo, String Photo, String TimeZone, String JoinKind,
                                String ForeignKey, String TimeStamp, String CheckSum,
                                RegistMember_V1ResultHandler resultHandler) {
        // Fifteen Strings in a fixed order, from UserID to CheckSum. The constructor copies them
        // field by field and executeRequest sends them in that same order.
        RegistMember_V1Request r = new RegistMember_V1Request(UserID, Passwd, FullName, Gender, Location, EMail, AppKind,
                Language, ClientInfo, Photo, TimeZone, JoinKind, ForeignKey, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 注册新用户
     */
    public void RegistMember_V2(String UserID, String Passwd, String FullName, String Gender,
                                String Location, String EMail, String AppKind, String Language,
                                String ClientInfo, String Photo, String FullPhoto, String TimeZone,
                                String JoinKind, String ForeignKey, String TimeStamp, String CheckSum,
                                RegistMember_V2ResultHandler resultHandler) {
        // Same as RegistMember_V1 with one more value: FullPhoto, placed right after Photo. Every
        // argument after it shifts by one position compared with V1.
        RegistMember_V2Request r = new RegistMember_V2Request(UserID, Passwd, FullName, Gender, Location, EMail, AppKind,
                Language, ClientInfo, Photo, FullPhoto, TimeZone, JoinKind, ForeignKey, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 注册新用户
     */
    public void RegistMember_V3(String UserID, String Passwd, String FullName, String Gender,
                                String Location, String EMail, String DivisionID, String KindID,
                                String Language, String ClientInfo, String Photo, String FullPhoto,
                                String TimeZone, String JoinKind, String ForeignKey, String TimeStamp,
                                String CheckSum, RegistMember_V3ResultHandler resultHandler) {
        // Compared with RegistMember_V2, AppKind is gone and DivisionID and KindID take its place
        // after EMail. A V2 call cannot simply have its method name changed to V3.
        RegistMember_V3Request r = new RegistMember_V3Request(UserID, Passwd, FullName, Gender, Location, EMail, DivisionID,
                KindID, Language, ClientInfo, Photo, FullPhoto, TimeZone, JoinKind, ForeignKey, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 修改用户档案
     */
    public void EditProfile_V1(String UserID, String Passwd, String FullName, String Gender,
                               String Weight, String Country, String State, String City, String Description,
                               String Photo, String TimeStamp, String CheckSum,
                               EditProfile_V1ResultHandler resultHandler) {
        // Twelve Strings, including Weight. Weight is sent as text, with no numeric parsing or
        // range check in this class.
        EditProfile_V1Request r = new EditProfile_V1Request(UserID, Passwd, FullName, Gender, Weight, Country, State, City,
                Description, Photo, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 修改用户档案
     */
    public void EditProfile_V2(String UserID, String Passwd, String FullName, String Gender,
                               String Weight, String Country, String State, String City, String Description,
                               String Photo, String FullPhoto, String TimeStamp, String CheckSum,
                               EditProfile_V2ResultHandler resultHandler) {
        // Adds FullPhoto after Photo, as RegistMember_V2 does over V1. TimeStamp and CheckSum
        // still come last.
        EditProfile_V2Request r = new EditProfile_V2Request(UserID, Passwd, FullName, Gender, Weight, Country, State, City,
                Description, Photo, FullPhoto, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 修改用户体重
     */
    public void EditWeight_V1(String UserID, String Passwd, String Weight, String TimeStamp, String CheckSum,
                              EditWeight_V1ResultHandler resultHandler) {
        // A narrower update than EditProfile: only Weight changes, with UserID and Passwd
        // alongside, and the reply is a vResultSet.
        EditWeight_V1Request r = new EditWeight_V1Request(UserID, Passwd, Weight, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 绑定第三方ID
     */
    public void BindForeignID_V1(String UserID, String Passwd, String JoinKind, String ForeignKey,
                                 String TimeStamp, String CheckSum, BindForeignID_V1ResultHandler resultHandler) {
        // Sends credentials together with the JoinKind and ForeignKey pair in one request. The
        // reply is a vResultSet, whereas the existence check on the same pair returns a
        // bResultSet.
        BindForeignID_V1Request r = new BindForeignID_V1Request(UserID, Passwd, JoinKind, ForeignKey, TimeStamp, CheckSum,
                resultHandler);
        r.executeAsync();
    }

    /**
     * 根据UserId获取用户基本信息
     */
    public void GetBasicUserProfile_V1(String UserID, String TimeStamp, String CheckSum,
                                       GetBasicUserProfile_V1ResultHandler resultHandler) {
        // Needs only UserID, TimeStamp and CheckSum, with no password. The result type is
        // BasicUserProfileResultSet, which differs from the UserProfileResultSet used by
        // GetUserProfile_V1.
        GetBasicUserProfile_V1Request r = new GetBasicUserProfile_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 根据UserId获取用户档案
     */
    public void GetUserProfile_V1(String UserID, String TimeStamp, String CheckSum,
                                  GetUserProfile_V1ResultHandler resultHandler) {
        // Same inputs as GetBasicUserProfile_V1, but the handler receives a UserProfileResultSet.
        GetUserProfile_V1Request r = new GetUserProfile_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 根据UserId获取用户头像
     */
    public void GetUserPhoto_V1(String UserID, String TimeStamp, String CheckSum,
                                GetUserPhoto_V1ResultHandler resultHandler) {
        // The photo comes back wrapped in an sResultSet. No decoding of it happens in this class.
        GetUserPhoto_V1Request r = new GetUserPhoto_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 根据UserId获取用户完整头像
     */
    public void GetUserFullPhoto_V1(String UserID, String TimeStamp, String CheckSum,
                                    GetUserFullPhoto_V1ResultHandler resultHandler) {
        // Mirrors GetUserPhoto_V1 under a different operation name. Both return an sResultSet, so
        // handler code written for one accepts the same type from the other.
        GetUserFullPhoto_V1Request r = new GetUserFullPhoto_V1Request(UserID, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 通过JoinKind与ForeignKey获取对应UserID
     */
    public void GetUserIDFromForeignKey_V1(String JoinKind, String ForeignKey, String TimeStamp, String CheckSum,
                                           GetUserIDFromForeignKey_V1ResultHandler resultHandler) {
        // Takes the pair that IsExistForeignKey_V1 checks and receives an sResultSet instead of a
        // bResultSet.
        GetUserIDFromForeignKey_V1Request r = new GetUserIDFromForeignKey_V1Request(JoinKind, ForeignKey, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 注销登录
     */
    public void LogOutUserInfo_V1(String UserID, String Passwd, String DivisionID, String KindID,
                                  String TimeStamp, String CheckSum, LogOutUserInfo_V1ResultHandler resultHandler) {
        // Sends DivisionID and KindID with the credentials. These are the same two names that
        // IsValidLoginInfo_V2 and RegistMember_V3 send.
        LogOutUserInfo_V1Request r = new LogOutUserInfo_V1Request(UserID, Passwd, DivisionID, KindID, TimeStamp, CheckSum,
                resultHandler);
        r.executeAsync();
    }

    /**
     * 更新当前位置信息
     */
    public void UpdateCurrentLocation(String UserID, String Passwd, String Latitude, String Longitude, String TimeStamp,
                                      String CheckSum, UpdateCurrentLocationResultHandler resultHandler) {
        // Latitude and Longitude are passed as Strings with no range check or number format
        // applied here. This is the one operation whose name, request class and handler carry no
        // _V1 suffix, and the strings passed to buildSoapRequest match that.
        UpdateCurrentLocationRequest r = new UpdateCurrentLocationRequest(UserID, Passwd, Latitude, Longitude, TimeStamp,
                CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * 删除当前位置信息
     */
    public void DeleteCurrentLocation_V1(String UserID, String Passwd, String TimeStamp, String CheckSum,
                                         DeleteCurrentLocation_V1ResultHandler resultHandler) {
        // Needs only credentials plus TimeStamp and CheckSum, and replies with a vResultSet, as
        // UpdateCurrentLocation does.
        DeleteCurrentLocation_V1Request r = new DeleteCurrentLocation_V1Request(UserID, Passwd, TimeStamp, CheckSum, resultHandler);
        r.executeAsync();
    }

    /**
     * Holds the arguments of one IsValidLoginInfo_V1 call from the moment the public method
     * creates it until executeRequest reads them. Every other request class below follows this
     * same pattern.
     */
    class IsValidLoginInfo_V1Request extends ServiceRequest {
        /**
         * The fields are package-private and not final, so code in this package could change them
         * between construction and execution. The public method, however, creates the object and
         * starts it immediately.
         */
        String UserID;
        String Passwd;
        String TimeStamp;
        String CheckSum;
        IsValidLoginInfo_V1Request(String UserID, String Passwd, String TimeStamp, String CheckSum, IsValidLoginInfo_V1ResultHandler resultHandler) {
            // Java requires the superclass constructor to run first. The fields are assigned only
            // afterwards, so any code run from the superclass constructor would still see them as
            // null.
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        /**
         * Builds, fills, sends and parses the call in that order. It declares throws Exception, so
         * a failure at any step leaves the method before the final assignment, and __result is not
         * set by this call.
         */
        public void executeRequest() throws Exception {
            // The third argument is the second argument with the operation name appended. For
            // example, IsValidLoginInfo_V1 gives the namespace string followed by
            // "IsValidLoginInfo_V1". Renaming an operation means editing both the first and third
            // arguments.
            SoapRequest req = buildSoapRequest("IsValidLoginInfo_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsValidLoginInfo_V1", null);
            // req.method is the element handed to every addParameter call below. The parameter
            // names are case-sensitive XML names, so "Passwd" must keep exactly this spelling.
            Element request = req.method;
            // Parameters are added in the constructor's argument order, with TimeStamp and
            // CheckSum last, as in every request here.
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            // getSoapResponse returns a response object, so this method cannot go on to parsing
            // until the exchange has finished.
            SoapResponse sr = getSoapResponse(req);
            // The code steps down two levels from the body with getFirstChild. Under the DOM API,
            // if either level has no child, the chained call throws NullPointerException. If a
            // text node such as whitespace comes first, the cast to Element throws
            // ClassCastException.
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // The parsed result is stored in __result instead of being returned. The paired
            // handler's onServiceResult reads it back with a cast to bResultSet.
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Public and non-static, so a caller writes service.new IsValidLoginInfo_V1ResultHandler() {
     * protected void onResult(bResultSet r) { ... } } and overrides onResult to receive the
     * verdict.
     */
    public class IsValidLoginInfo_V1ResultHandler extends ResultHandler {
        /**
         * Declared final, so subclasses cannot replace the cast and dispatch. Their only hook is
         * onResult.
         */
        protected final void onServiceResult() {
            // The cast assumes __result holds what the paired executeRequest assigned. If that
            // parse type changed without this cast changing too, a ClassCastException would be
            // thrown here. A null __result passes the cast and reaches onResult as null.
            onResult((bResultSet)__result);
        }
        /**
         * The default body is empty, so a handler that does not override it silently drops the
         * result.
         */
        protected void onResult(bResultSet result) { }
    }

    /**
     * Uses the same build, fill, send and parse flow as IsValidLoginInfo_V1Request, plus five
     * fields: PhoneKindID, DivisionID, KindID, DeviceID and ClientInfo.
     */
    class IsValidLoginInfo_V2Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String PhoneKindID;
        String DivisionID;
        String KindID;
        String DeviceID;
        String ClientInfo;
        String TimeStamp;
        String CheckSum;
        IsValidLoginInfo_V2Request(String UserID, String Passwd, String PhoneKindID, String DivisionID,
                                   String KindID, String DeviceID, String ClientInfo, String TimeStamp,
                                   String CheckSum, IsValidLoginInfo_V2ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.PhoneKindID = PhoneKindID;
            this.DivisionID = DivisionID;
            this.KindID = KindID;
            this.DeviceID = DeviceID;
            this.ClientInfo = ClientInfo;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            // Only the operation name and action string differ from the V1 call. When copying,
            // both strings must change together, the V2 at the end of the first and at the tail of
            // the third.
            SoapRequest req = buildSoapRequest("IsValidLoginInfo_V2", "http://tempuri.org/",
                    "http://tempuri.org/IsValidLoginInfo_V2", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // The five added parameters go between Passwd and TimeStamp, in the same order the
            // constructor received them.
            addParameter(request, "PhoneKindID", PhoneKindID);
            addParameter(request, "DivisionID", DivisionID);
            addParameter(request, "KindID", KindID);
            addParameter(request, "DeviceID", DeviceID);
            addParameter(request, "ClientInfo", ClientInfo);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed as bResultSet, like the V1 call, so onResult in both handler types receives
            // the same type.
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Although it has the same shape, this is a distinct class from the V1 handler. The public V2
     * method only accepts this type, so a V1 handler cannot be passed to it.
     */
    public class IsValidLoginInfo_V2ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Carries the same four fields as IsValidLoginInfo_V1Request. Only the operation name and
     * action string built in executeRequest set the two apart.
     */
    class IsValidForeignLoginInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String TimeStamp;
        String CheckSum;
        IsValidForeignLoginInfo_V1Request(String UserID, String Passwd, String TimeStamp, String CheckSum, IsValidForeignLoginInfo_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            // The operation name and the tail of the action string must stay identical, here
            // IsValidForeignLoginInfo_V1 in both.
            SoapRequest req = buildSoapRequest("IsValidForeignLoginInfo_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsValidForeignLoginInfo_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives a bResultSet, like the non-foreign login checks.
     */
    public class IsValidForeignLoginInfo_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Ten fields: those of IsValidLoginInfo_V2Request plus JoinKind.
     */
    class IsValidForeignLoginInfo_V2Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String JoinKind;
        String PhoneKindID;
        String DivisionID;
        String KindID;
        String DeviceID;
        String ClientInfo;
        String TimeStamp;
        String CheckSum;
        IsValidForeignLoginInfo_V2Request(String UserID, String Passwd, String JoinKind,
                                          String PhoneKindID, String DivisionID, String KindID,
                                          String DeviceID, String ClientInfo, String TimeStamp,
                                          String CheckSum, IsValidForeignLoginInfo_V2ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.JoinKind = JoinKind;
            this.PhoneKindID = PhoneKindID;
            this.DivisionID = DivisionID;
            this.KindID = KindID;
            this.DeviceID = DeviceID;
            this.ClientInfo = ClientInfo;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsValidForeignLoginInfo_V2", "http://tempuri.org/",
                    "http://tempuri.org/IsValidForeignLoginInfo_V2", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // JoinKind is sent right after Passwd. This is the one placement difference from
            // IsValidLoginInfo_V2's parameter list.
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "PhoneKindID", PhoneKindID);
            addParameter(request, "DivisionID", DivisionID);
            addParameter(request, "KindID", KindID);
            addParameter(request, "DeviceID", DeviceID);
            addParameter(request, "ClientInfo", ClientInfo);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Its onResult also receives a bResultSet, so verdict handling can be shared between the
     * foreign and non-foreign login checks.
     */
    public class IsValidForeignLoginInfo_V2ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Three fields only, with no Passwd. This is the smallest request shape in the class, also
     * used by the e-mail and existence checks and the profile and photo getters.
     */
    class IsValidUserIDFormat_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        IsValidUserIDFormat_V1Request(String UserID, String TimeStamp, String CheckSum, IsValidUserIDFormat_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsValidUserIDFormat_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsValidUserIDFormat_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            // The same two-level descent as every other request. A body without that nesting fails
            // here, before loadFrom_2 is reached.
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives a bResultSet from the format check on UserID.
     */
    public class IsValidUserIDFormat_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Same shape as IsValidUserIDFormat_V1Request, with EMail stored in place of UserID.
     */
    class IsValidEMailFormat_V1Request extends ServiceRequest {
        String EMail;
        String TimeStamp;
        String CheckSum;
        IsValidEMailFormat_V1Request(String EMail, String TimeStamp, String CheckSum, IsValidEMailFormat_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.EMail = EMail;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsValidEMailFormat_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsValidEMailFormat_V1", null);
            Element request = req.method;
            // The parameter name is "EMail" with a capital M. XML names are case-sensitive, so
            // "Email" would be a different parameter.
            addParameter(request, "EMail", EMail);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * The cast to bResultSet mirrors the parse in IsValidEMailFormat_V1Request.executeRequest.
     */
    public class IsValidEMailFormat_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Holds the three values for the user existence check.
     */
    class IsExistUserID_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        IsExistUserID_V1Request(String UserID, String TimeStamp, String CheckSum, IsExistUserID_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsExistUserID_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsExistUserID_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Existence answers use bResultSet, the same type as the validity checks.
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Overriding onResult is the only way to see whether the UserID exists, since the public
     * method returns void.
     */
    public class IsExistUserID_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * The EMail existence check, with fields like IsValidEMailFormat_V1Request but a different
     * operation.
     */
    class IsExistEMail_V1Request extends ServiceRequest {
        String EMail;
        String TimeStamp;
        String CheckSum;
        IsExistEMail_V1Request(String EMail, String TimeStamp, String CheckSum, IsExistEMail_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.EMail = EMail;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsExistEMail_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsExistEMail_V1", null);
            Element request = req.method;
            addParameter(request, "EMail", EMail);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives a bResultSet, matching the parse in IsExistEMail_V1Request.
     */
    public class IsExistEMail_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Stores the JoinKind and ForeignKey pair ahead of TimeStamp and CheckSum.
     */
    class IsExistForeignKey_V1Request extends ServiceRequest {
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        IsExistForeignKey_V1Request(String JoinKind, String ForeignKey, String TimeStamp, String CheckSum, IsExistForeignKey_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("IsExistForeignKey_V1", "http://tempuri.org/",
                    "http://tempuri.org/IsExistForeignKey_V1", null);
            Element request = req.method;
            // JoinKind is added before ForeignKey. GetUserIDFromForeignKey_V1Request keeps the
            // same order.
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * The existence answer for the foreign pair arrives as a bResultSet.
     */
    public class IsExistForeignKey_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Keeps OldUserID and NewUserID as separate fields. Passwd sits between them in the
     * constructor and in the parameters alike.
     */
    class ChangeUserID_V1Request extends ServiceRequest {
        String OldUserID;
        String Passwd;
        String NewUserID;
        String TimeStamp;
        String CheckSum;
        ChangeUserID_V1Request(String OldUserID, String Passwd, String NewUserID, String TimeStamp, String CheckSum, ChangeUserID_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.OldUserID = OldUserID;
            this.Passwd = Passwd;
            this.NewUserID = NewUserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("ChangeUserID_V1", "http://tempuri.org/",
                    "http://tempuri.org/ChangeUserID_V1", null);
            Element request = req.method;
            // Sent under the name OldUserID, not UserID, which is the one parameter name here that
            // differs from the other credential-carrying requests.
            addParameter(request, "OldUserID", OldUserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "NewUserID", NewUserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed as bResultSet, the last request in this class to use that type. Later
            // operations use other result types.
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives the bResultSet from the ID change.
     */
    public class ChangeUserID_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Stores UserID, Passwd and the new EMail, plus TimeStamp and CheckSum.
     */
    class ChangeEMail_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String EMail;
        String TimeStamp;
        String CheckSum;
        ChangeEMail_V1Request(String UserID, String Passwd, String EMail, String TimeStamp, String CheckSum, ChangeEMail_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.EMail = EMail;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("ChangeEMail_V1", "http://tempuri.org/",
                    "http://tempuri.org/ChangeEMail_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "EMail", EMail);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = bResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives a bResultSet, like ChangeUserID_V1ResultHandler.
     */
    public class ChangeEMail_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((bResultSet)__result);
        }
        protected void onResult(bResultSet result) { }
    }

    /**
     * Same three-field shape as IsExistEMail_V1Request, but the reply is parsed differently.
     */
    class FindUserID_V1Request extends ServiceRequest {
        String EMail;
        String TimeStamp;
        String CheckSum;
        FindUserID_V1Request(String EMail, String TimeStamp, String CheckSum, FindUserID_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.EMail = EMail;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("FindUserID_V1", "http://tempuri.org/",
                    "http://tempuri.org/FindUserID_V1", null);
            Element request = req.method;
            addParameter(request, "EMail", EMail);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed with sResultSet, the first operation in this class to use that type. The
            // handler must cast to sResultSet to match.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult takes an sResultSet. Reusing a bResultSet-based handler body here would not
     * compile.
     */
    public class FindUserID_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((sResultSet)__result);
        }
        protected void onResult(sResultSet result) { }
    }

    /**
     * Stores UserID, EMail and Language together, so the request carries both identifiers at once.
     */
    class FindPasswd_V1Request extends ServiceRequest {
        String UserID;
        String EMail;
        String Language;
        String TimeStamp;
        String CheckSum;
        FindPasswd_V1Request(String UserID, String EMail, String Language, String TimeStamp, String CheckSum, FindPasswd_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.EMail = EMail;
            this.Language = Language;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("FindPasswd_V1", "http://tempuri.org/",
                    "http://tempuri.org/FindPasswd_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "EMail", EMail);
            addParameter(request, "Language", Language);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // vResultSet is used here and by every later operation that changes or removes
            // server-side data.
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives the vResultSet produced by FindPasswd_V1Request.
     */
    public class FindPasswd_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Fifteen fields copied one by one from the constructor. A field added here also needs a
     * constructor parameter, an assignment and an addParameter call, or it is never sent.
     */
    class RegistMember_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FullName;
        String Gender;
        String Location;
        String EMail;
        String AppKind;
        String Language;
        String ClientInfo;
        String Photo;
        String TimeZone;
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        RegistMember_V1Request(String UserID, String Passwd, String FullName, String Gender,
                               String Location, String EMail, String AppKind, String Language,
                               String ClientInfo, String Photo, String TimeZone, String JoinKind,
                               String ForeignKey, String TimeStamp, String CheckSum,
                               RegistMember_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FullName = FullName;
            this.Gender = Gender;
            this.Location = Location;
            this.EMail = EMail;
            this.AppKind = AppKind;
            this.Language = Language;
            this.ClientInfo = ClientInfo;
            this.Photo = Photo;
            this.TimeZone = TimeZone;
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("RegistMember_V1", "http://tempuri.org/",
                    "http://tempuri.org/RegistMember_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FullName", FullName);
            addParameter(request, "Gender", Gender);
            addParameter(request, "Location", Location);
            addParameter(request, "EMail", EMail);
            addParameter(request, "AppKind", AppKind);
            addParameter(request, "Language", Language);
            addParameter(request, "ClientInfo", ClientInfo);
            addParameter(request, "Photo", Photo);
            addParameter(request, "TimeZone", TimeZone);
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Registration replies are parsed as vResultSet in all three RegistMember requests.
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives the vResultSet from the first registration operation.
     */
    public class RegistMember_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Sixteen fields: RegistMember_V1Request's fields plus FullPhoto.
     */
    class RegistMember_V2Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FullName;
        String Gender;
        String Location;
        String EMail;
        String AppKind;
        String Language;
        String ClientInfo;
        String Photo;
        String FullPhoto;
        String TimeZone;
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        RegistMember_V2Request(String UserID, String Passwd, String FullName, String Gender,
                               String Location, String EMail, String AppKind, String Language,
                               String ClientInfo, String Photo, String FullPhoto, String TimeZone,
                               String JoinKind, String ForeignKey, String TimeStamp, String CheckSum,
                               RegistMember_V2ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FullName = FullName;
            this.Gender = Gender;
            this.Location = Location;
            this.EMail = EMail;
            this.AppKind = AppKind;
            this.Language = Language;
            this.ClientInfo = ClientInfo;
            this.Photo = Photo;
            this.FullPhoto = FullPhoto;
            this.TimeZone = TimeZone;
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("RegistMember_V2", "http://tempuri.org/",
                    "http://tempuri.org/RegistMember_V2", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FullName", FullName);
            addParameter(request, "Gender", Gender);
            addParameter(request, "Location", Location);
            addParameter(request, "EMail", EMail);
            addParameter(request, "AppKind", AppKind);
            addParameter(request, "Language", Language);
            addParameter(request, "ClientInfo", ClientInfo);
            addParameter(request, "Photo", Photo);
            // FullPhoto goes right after Photo, the one change from the V1 parameter order.
            addParameter(request, "FullPhoto", FullPhoto);
            addParameter(request, "TimeZone", TimeZone);
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * Same vResultSet type as the V1 handler, though it is a distinct class required by
     * RegistMember_V2.
     */
    public class RegistMember_V2ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Seventeen fields. DivisionID and KindID replace AppKind, and FullPhoto from V2 is kept.
     */
    class RegistMember_V3Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FullName;
        String Gender;
        String Location;
        String EMail;
        String DivisionID;
        String KindID;
        String Language;
        String ClientInfo;
        String Photo;
        String FullPhoto;
        String TimeZone;
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        RegistMember_V3Request(String UserID, String Passwd, String FullName, String Gender,
                               String Location, String EMail, String DivisionID, String KindID,
                               String Language, String ClientInfo, String Photo, String FullPhoto,
                               String TimeZone, String JoinKind, String ForeignKey, String TimeStamp,
                               String CheckSum, RegistMember_V3ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FullName = FullName;
            this.Gender = Gender;
            this.Location = Location;
            this.EMail = EMail;
            this.DivisionID = DivisionID;
            this.KindID = KindID;
            this.Language = Language;
            this.ClientInfo = ClientInfo;
            this.Photo = Photo;
            this.FullPhoto = FullPhoto;
            this.TimeZone = TimeZone;
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("RegistMember_V3", "http://tempuri.org/",
                    "http://tempuri.org/RegistMember_V3", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FullName", FullName);
            addParameter(request, "Gender", Gender);
            addParameter(request, "Location", Location);
            addParameter(request, "EMail", EMail);
            // DivisionID and KindID take AppKind's place after EMail. No AppKind parameter is sent
            // by this request.
            addParameter(request, "DivisionID", DivisionID);
            addParameter(request, "KindID", KindID);
            addParameter(request, "Language", Language);
            addParameter(request, "ClientInfo", ClientInfo);
            addParameter(request, "Photo", Photo);
            addParameter(request, "FullPhoto", FullPhoto);
            addParameter(request, "TimeZone", TimeZone);
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives a vResultSet, as the other registration handlers do.
     */
    public class RegistMember_V3ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Twelve fields covering name, gender, weight, location, description and photo, plus
     * credentials and the two trailing values.
     */
    class EditProfile_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FullName;
        String Gender;
        String Weight;
        String Country;
        String State;
        String City;
        String Description;
        String Photo;
        String TimeStamp;
        String CheckSum;
        EditProfile_V1Request(String UserID, String Passwd, String FullName, String Gender,
                              String Weight, String Country, String State, String City,
                              String Description, String Photo, String TimeStamp, String CheckSum,
                              EditProfile_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FullName = FullName;
            this.Gender = Gender;
            this.Weight = Weight;
            this.Country = Country;
            this.State = State;
            this.City = City;
            this.Description = Description;
            this.Photo = Photo;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("EditProfile_V1", "http://tempuri.org/",
                    "http://tempuri.org/EditProfile_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FullName", FullName);
            addParameter(request, "Gender", Gender);
            addParameter(request, "Weight", Weight);
            addParameter(request, "Country", Country);
            addParameter(request, "State", State);
            addParameter(request, "City", City);
            addParameter(request, "Description", Description);
            addParameter(request, "Photo", Photo);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // The profile edit reply is parsed as vResultSet, matching the cast in
            // EditProfile_V1ResultHandler.
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult is where the caller learns the outcome of the profile edit.
     */
    public class EditProfile_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * EditProfile_V1Request's fields plus FullPhoto.
     */
    class EditProfile_V2Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String FullName;
        String Gender;
        String Weight;
        String Country;
        String State;
        String City;
        String Description;
        String Photo;
        String FullPhoto;
        String TimeStamp;
        String CheckSum;
        EditProfile_V2Request(String UserID, String Passwd, String FullName, String Gender,
                              String Weight, String Country, String State, String City,
                              String Description, String Photo, String FullPhoto, String TimeStamp,
                              String CheckSum, EditProfile_V2ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.FullName = FullName;
            this.Gender = Gender;
            this.Weight = Weight;
            this.Country = Country;
            this.State = State;
            this.City = City;
            this.Description = Description;
            this.Photo = Photo;
            this.FullPhoto = FullPhoto;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("EditProfile_V2", "http://tempuri.org/",
                    "http://tempuri.org/EditProfile_V2", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "FullName", FullName);
            addParameter(request, "Gender", Gender);
            addParameter(request, "Weight", Weight);
            addParameter(request, "Country", Country);
            addParameter(request, "State", State);
            addParameter(request, "City", City);
            addParameter(request, "Description", Description);
            addParameter(request, "Photo", Photo);
            // FullPhoto is added after Photo and before TimeStamp, the one difference from the V1
            // edit.
            addParameter(request, "FullPhoto", FullPhoto);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * A distinct class from the V1 handler, with the same vResultSet parameter.
     */
    public class EditProfile_V2ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Stores just UserID, Passwd and Weight, plus the two trailing values.
     */
    class EditWeight_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String Weight;
        String TimeStamp;
        String CheckSum;
        EditWeight_V1Request(String UserID, String Passwd, String Weight, String TimeStamp,
                             String CheckSum, EditWeight_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.Weight = Weight;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("EditWeight_V1", "http://tempuri.org/",
                    "http://tempuri.org/EditWeight_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // Weight is forwarded exactly as the caller formatted it.
            addParameter(request, "Weight", Weight);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives the vResultSet from the weight update.
     */
    public class EditWeight_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Stores credentials with the JoinKind and ForeignKey pair.
     */
    class BindForeignID_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        BindForeignID_V1Request(String UserID, String Passwd, String JoinKind, String ForeignKey,
                                String TimeStamp, String CheckSum,
                                BindForeignID_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("BindForeignID_V1", "http://tempuri.org/",
                    "http://tempuri.org/BindForeignID_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed as vResultSet, whereas IsExistForeignKey_V1 parses the same pair's reply as
            // bResultSet.
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives the vResultSet from the bind request.
     */
    public class BindForeignID_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Stores only UserID, TimeStamp and CheckSum. No password is stored or sent for this lookup.
     */
    class GetBasicUserProfile_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetBasicUserProfile_V1Request(String UserID, String TimeStamp, String CheckSum, GetBasicUserProfile_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetBasicUserProfile_V1", "http://tempuri.org/",
                    "http://tempuri.org/GetBasicUserProfile_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // BasicUserProfileResultSet is used by this request alone. Its handler must cast to
            // exactly this type.
            __result = BasicUserProfileResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult takes a BasicUserProfileResultSet, not the fuller UserProfileResultSet.
     */
    public class GetBasicUserProfile_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((BasicUserProfileResultSet)__result);
        }
        protected void onResult(BasicUserProfileResultSet result) { }
    }

    /**
     * Same three fields as GetBasicUserProfile_V1Request, for a different operation.
     */
    class GetUserProfile_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetUserProfile_V1Request(String UserID, String TimeStamp, String CheckSum, GetUserProfile_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetUserProfile_V1", "http://tempuri.org/",
                    "http://tempuri.org/GetUserProfile_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // UserProfileResultSet is used only here, and the handler's cast must name the same
            // type.
            __result = UserProfileResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives the UserProfileResultSet parsed in GetUserProfile_V1Request.
     */
    public class GetUserProfile_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((UserProfileResultSet)__result);
        }
        protected void onResult(UserProfileResultSet result) { }
    }

    /**
     * Three fields. The photo is requested by UserID alone.
     */
    class GetUserPhoto_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetUserPhoto_V1Request(String UserID, String TimeStamp, String CheckSum, GetUserPhoto_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetUserPhoto_V1", "http://tempuri.org/",
                    "http://tempuri.org/GetUserPhoto_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // The photo reply is parsed as sResultSet, the same type FindUserID_V1 uses.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives an sResultSet holding the photo reply.
     */
    public class GetUserPhoto_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((sResultSet)__result);
        }
        protected void onResult(sResultSet result) { }
    }

    /**
     * Same fields as GetUserPhoto_V1Request, with a different operation name and action string.
     */
    class GetUserFullPhoto_V1Request extends ServiceRequest {
        String UserID;
        String TimeStamp;
        String CheckSum;
        GetUserFullPhoto_V1Request(String UserID, String TimeStamp, String CheckSum, GetUserFullPhoto_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("GetUserFullPhoto_V1", "http://tempuri.org/",
                    "http://tempuri.org/GetUserFullPhoto_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Also parsed as sResultSet, so both photo handlers receive the same type.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives the sResultSet from the full-photo request.
     */
    public class GetUserFullPhoto_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((sResultSet)__result);
        }
        protected void onResult(sResultSet result) { }
    }

    /**
     * Stores the JoinKind and ForeignKey pair for the reverse lookup to a UserID.
     */
    class GetUserIDFromForeignKey_V1Request extends ServiceRequest {
        String JoinKind;
        String ForeignKey;
        String TimeStamp;
        String CheckSum;
        GetUserIDFromForeignKey_V1Request(String JoinKind, String ForeignKey, String TimeStamp,
                                          String CheckSum,
                                          GetUserIDFromForeignKey_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.JoinKind = JoinKind;
            this.ForeignKey = ForeignKey;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            // The operation name and action string are split across lines, but they still follow
            // the rule that the action string is the namespace plus the operation name.
            SoapRequest req = buildSoapRequest("GetUserIDFromForeignKey_V1",
                    "http://tempuri.org/",
                    "http://tempuri.org/GetUserIDFromForeignKey_V1", null);
            Element request = req.method;
            addParameter(request, "JoinKind", JoinKind);
            addParameter(request, "ForeignKey", ForeignKey);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed as sResultSet, the same type FindUserID_V1 uses for its lookup.
            __result = sResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives the sResultSet from the foreign-key lookup.
     */
    public class GetUserIDFromForeignKey_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((sResultSet)__result);
        }
        protected void onResult(sResultSet result) { }
    }

    /**
     * Stores credentials plus DivisionID and KindID.
     */
    class LogOutUserInfo_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String DivisionID;
        String KindID;
        String TimeStamp;
        String CheckSum;
        LogOutUserInfo_V1Request(String UserID, String Passwd, String DivisionID, String KindID,
                                 String TimeStamp, String CheckSum,
                                 LogOutUserInfo_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.DivisionID = DivisionID;
            this.KindID = KindID;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("LogOutUserInfo_V1", "http://tempuri.org/",
                    "http://tempuri.org/LogOutUserInfo_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // DivisionID and KindID follow Passwd, in the same relative order as in
            // IsValidLoginInfo_V2Request.
            addParameter(request, "DivisionID", DivisionID);
            addParameter(request, "KindID", KindID);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * Receives the vResultSet from the logout request.
     */
    public class LogOutUserInfo_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Stores credentials with Latitude and Longitude as text.
     */
    class UpdateCurrentLocationRequest extends ServiceRequest {
        String UserID;
        String Passwd;
        String Latitude;
        String Longitude;
        String TimeStamp;
        String CheckSum;
        UpdateCurrentLocationRequest(String UserID, String Passwd, String Latitude, String Longitude,
                                     String TimeStamp, String CheckSum,
                                     UpdateCurrentLocationResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.Latitude = Latitude;
            this.Longitude = Longitude;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            // Both strings omit the _V1 suffix used elsewhere, matching this class, its public
            // method and its handler names.
            SoapRequest req = buildSoapRequest("UpdateCurrentLocation", "http://tempuri.org/",
                    "http://tempuri.org/UpdateCurrentLocation", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            // Latitude goes before Longitude. Both are Strings, so swapped arguments from the
            // caller would still compile and be sent under each other's names.
            addParameter(request, "Latitude", Latitude);
            addParameter(request, "Longitude", Longitude);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * onResult receives the vResultSet from the location update.
     */
    public class UpdateCurrentLocationResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

    /**
     * Stores only credentials plus TimeStamp and CheckSum, with no coordinates.
     */
    class DeleteCurrentLocation_V1Request extends ServiceRequest {
        String UserID;
        String Passwd;
        String TimeStamp;
        String CheckSum;
        DeleteCurrentLocation_V1Request(String UserID, String Passwd, String TimeStamp, String CheckSum,
                                        DeleteCurrentLocation_V1ResultHandler resultHandler) {
            super(resultHandler);
            this.UserID = UserID;
            this.Passwd = Passwd;
            this.TimeStamp = TimeStamp;
            this.CheckSum = CheckSum;
        }

        public void executeRequest() throws Exception {
            SoapRequest req = buildSoapRequest("DeleteCurrentLocation_V1",
                    "http://tempuri.org/",
                    "http://tempuri.org/DeleteCurrentLocation_V1", null);
            Element request = req.method;
            addParameter(request, "UserID", UserID);
            addParameter(request, "Passwd", Passwd);
            addParameter(request, "TimeStamp", TimeStamp);
            addParameter(request, "CheckSum", CheckSum);
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild().getFirstChild();
            // Parsed as vResultSet, like UpdateCurrentLocationRequest, so both location handlers
            // receive the same type.
            __result = vResultSet.loadFrom_2(response);
        }
    }

    /**
     * The last handler in the class. Like every handler here, it does nothing unless onResult is
     * overridden.
     */
    public class DeleteCurrentLocation_V1ResultHandler extends ResultHandler {
        protected final void onServiceResult() {
            onResult((vResultSet)__result);
        }
        protected void onResult(vResultSet result) { }
    }

}
