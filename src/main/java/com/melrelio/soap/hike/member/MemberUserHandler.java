/*
 * Wraps a remote SOAP web service for member accounts, with one Java method per remote operation
 * and every method following the same sequence. Each method uses inherited SoapWebService helpers
 * to build a request for the named operation and attaches its string arguments under the operation
 * element. It then sends the request to the URL set in the constructor and passes the element
 * found two levels under the response body to a static loadFrom_2 parser on the declared result
 * type. This class keeps no fields of its own, so each call's request and response live only in
 * local variables.
 */
package com.melrelio.soap.hike.member;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * buildSoapRequest, addParameter, getSoapResponse and setUrl are inherited from SoapWebService,
 * and the class adds no fields. Adding an operation therefore means copying one method and
 * changing its operation name, action string, parameter list and result parser together.
 */
public class MemberUserHandler extends SoapWebService{
	public MemberUserHandler() {
		// Every method sends to this one endpoint, because none of them passes a URL of its own.
		// Changing the host or path here redirects every operation in the class at once.
		setUrl("https://service.example/membership/WebServices/MemberUserHandler.asmx");
	}
	public bResultSet IsValidLoginInfo_V1(String UserID, String Passwd, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidLoginInfo_V1", "http://tempuri.org/",  "http://tempuri.org/IsValidLoginInfo_V1", null);
        // req.method is the element for the operation itself, so each parameter becomes a child of
        // it rather than of the envelope or body.
        Element request = req.method;
		// Parameter names are literal strings written into the request, so they must match the
		// service's element names exactly, case included. Renaming a Java parameter changes
		// nothing on the wire, but editing the quoted name does.
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		// TimeStamp and CheckSum are the last two values in every request in this class. They are
		// passed through exactly as given and nothing here computes or checks them, so the caller
		// must supply both.
		addParameter(request, "CheckSum", CheckSum);
        // The request goes to the URL set in the constructor, and the reply's SOAP body is read
        // through sr.body on the next line.
        SoapResponse sr = getSoapResponse(req);
        // Descends two levels below the SOAP body: the body's first child, then that node's first
        // child, cast to Element. If the body is empty, the second getFirstChild call throws
        // NullPointerException. If the node reached is text, such as whitespace, the cast throws
        // ClassCastException. Either exception leaves the method through its throws Exception
        // clause.
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        // bResultSet.loadFrom_2 turns that element into the returned object. Every validation,
        // existence and change call from here through ChangeEMail_V1 returns this type.
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Same flow as IsValidLoginInfo_V1, with PhoneKindID, DivisionID, KindID, DeviceID and
	 * ClientInfo inserted between Passwd and TimeStamp. All nine values are sent in the order the
	 * parameters are listed.
	 */
	public bResultSet IsValidLoginInfo_V2(String UserID, String Passwd, String PhoneKindID, String DivisionID, String KindID, String DeviceID, String ClientInfo, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidLoginInfo_V2", "http://tempuri.org/",  "http://tempuri.org/IsValidLoginInfo_V2", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "PhoneKindID", PhoneKindID);
		addParameter(request, "DivisionID", DivisionID);
		addParameter(request, "KindID", KindID);
		addParameter(request, "DeviceID", DeviceID);
		addParameter(request, "ClientInfo", ClientInfo);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        // Same two-level descent as the first method, so an empty body or a leading text node
        // fails here the same way.
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Mirrors IsValidLoginInfo_V1 field for field. Only the operation name and action string
	 * differ, so the two calls reach different remote operations with identical payloads.
	 */
	public bResultSet IsValidForeignLoginInfo_V1(String UserID, String Passwd, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidForeignLoginInfo_V1", "http://tempuri.org/",  "http://tempuri.org/IsValidForeignLoginInfo_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Compared with IsValidLoginInfo_V2, JoinKind is added right after Passwd, making ten values.
	 * The remaining fields and their order match.
	 */
	public bResultSet IsValidForeignLoginInfo_V2(String UserID, String Passwd, String JoinKind, String PhoneKindID, String DivisionID, String KindID, String DeviceID, String ClientInfo, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidForeignLoginInfo_V2", "http://tempuri.org/",  "http://tempuri.org/IsValidForeignLoginInfo_V2", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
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
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Sends no password: UserID is the only payload field besides the stamp and checksum. The
	 * result comes back in the same bResultSet shape as the login checks.
	 */
	public bResultSet IsValidUserIDFormat_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidUserIDFormat_V1", "http://tempuri.org/",  "http://tempuri.org/IsValidUserIDFormat_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * EMail is the only payload field; otherwise this method matches IsValidUserIDFormat_V1 step
	 * for step.
	 */
	public bResultSet IsValidEMailFormat_V1(String EMail, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsValidEMailFormat_V1", "http://tempuri.org/",  "http://tempuri.org/IsValidEMailFormat_V1", null);
        Element request = req.method;
		addParameter(request, "EMail", EMail);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Sends UserID with TimeStamp and CheckSum and no credentials, like the format checks above.
	 */
	public bResultSet IsExistUserID_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsExistUserID_V1", "http://tempuri.org/",  "http://tempuri.org/IsExistUserID_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * The EMail counterpart of IsExistUserID_V1, with the same three-value request.
	 */
	public bResultSet IsExistEMail_V1(String EMail, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsExistEMail_V1", "http://tempuri.org/",  "http://tempuri.org/IsExistEMail_V1", null);
        Element request = req.method;
		addParameter(request, "EMail", EMail);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * JoinKind and ForeignKey travel as a pair here, as they also do in
	 * IsValidForeignLoginInfo_V2, the RegistMember calls, BindForeignID_V1 and
	 * GetUserIDFromForeignKey_V1.
	 */
	public bResultSet IsExistForeignKey_V1(String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("IsExistForeignKey_V1", "http://tempuri.org/",  "http://tempuri.org/IsExistForeignKey_V1", null);
        Element request = req.method;
		addParameter(request, "JoinKind", JoinKind);
		addParameter(request, "ForeignKey", ForeignKey);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * The current ID is sent under the element name OldUserID, not UserID. It is followed by
	 * Passwd and then NewUserID.
	 */
	public bResultSet ChangeUserID_V1(String OldUserID, String Passwd, String NewUserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("ChangeUserID_V1", "http://tempuri.org/",  "http://tempuri.org/ChangeUserID_V1", null);
        Element request = req.method;
		addParameter(request, "OldUserID", OldUserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "NewUserID", NewUserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Carries UserID and Passwd together with the new EMail value, then the stamp and checksum.
	 */
	public bResultSet ChangeEMail_V1(String UserID, String Passwd, String EMail, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("ChangeEMail_V1", "http://tempuri.org/",  "http://tempuri.org/ChangeEMail_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "EMail", EMail);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return bResultSet.loadFrom_2(response);	
	}
	/**
	 * Returns sResultSet rather than bResultSet, and EMail is the only payload field.
	 */
	public sResultSet FindUserID_V1(String EMail, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("FindUserID_V1", "http://tempuri.org/",  "http://tempuri.org/FindUserID_V1", null);
        Element request = req.method;
		addParameter(request, "EMail", EMail);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        // The parser called here must return something assignable to the declared return type, or
        // the method will not compile. Each method therefore pairs its signature with the matching
        // class's loadFrom_2.
        return sResultSet.loadFrom_2(response);	
	}
	/**
	 * Returns vResultSet, as do the registration, profile edit, weight edit, binding, logout and
	 * location calls below.
	 */
	public vResultSet FindPasswd_V1(String UserID, String EMail, String Language, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("FindPasswd_V1", "http://tempuri.org/",  "http://tempuri.org/FindPasswd_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "EMail", EMail);
		// Language is forwarded as given, and this method applies no default when it is null or
		// empty.
		addParameter(request, "Language", Language);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Fifteen values go out in the listed order. Photo is a String like every other argument, so
	 * whatever it carries must already be text when passed in.
	 */
	public vResultSet RegistMember_V1(String UserID, String Passwd, String FullName, String Gender, String Location, String EMail, String AppKind, String Language, String ClientInfo, String Photo, String TimeZone, String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("RegistMember_V1", "http://tempuri.org/",  "http://tempuri.org/RegistMember_V1", null);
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
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Same as RegistMember_V1 with FullPhoto inserted right after Photo, giving sixteen values.
	 */
	public vResultSet RegistMember_V2(String UserID, String Passwd, String FullName, String Gender, String Location, String EMail, String AppKind, String Language, String ClientInfo, String Photo, String FullPhoto, String TimeZone, String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("RegistMember_V2", "http://tempuri.org/",  "http://tempuri.org/RegistMember_V2", null);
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
		addParameter(request, "FullPhoto", FullPhoto);
		addParameter(request, "TimeZone", TimeZone);
		addParameter(request, "JoinKind", JoinKind);
		addParameter(request, "ForeignKey", ForeignKey);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Compared with RegistMember_V2, AppKind is replaced by DivisionID and KindID, placed after
	 * EMail, for seventeen values in all. Callers moving between versions must reorder their
	 * arguments accordingly.
	 */
	public vResultSet RegistMember_V3(String UserID, String Passwd, String FullName, String Gender, String Location, String EMail, String DivisionID, String KindID, String Language, String ClientInfo, String Photo, String FullPhoto, String TimeZone, String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("RegistMember_V3", "http://tempuri.org/",  "http://tempuri.org/RegistMember_V3", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "FullName", FullName);
		addParameter(request, "Gender", Gender);
		addParameter(request, "Location", Location);
		addParameter(request, "EMail", EMail);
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
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Sends Weight, Country, State, City and Description alongside the credentials, FullName,
	 * Gender and Photo, twelve values in all. Every field is a String, so numeric values are
	 * formatted by the caller.
	 */
	public vResultSet EditProfile_V1(String UserID, String Passwd, String FullName, String Gender, String Weight, String Country, String State, String City, String Description, String Photo, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("EditProfile_V1", "http://tempuri.org/",  "http://tempuri.org/EditProfile_V1", null);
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
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Identical to EditProfile_V1 except that FullPhoto follows Photo, making thirteen values.
	 */
	public vResultSet EditProfile_V2(String UserID, String Passwd, String FullName, String Gender, String Weight, String Country, String State, String City, String Description, String Photo, String FullPhoto, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("EditProfile_V2", "http://tempuri.org/",  "http://tempuri.org/EditProfile_V2", null);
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
		addParameter(request, "FullPhoto", FullPhoto);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Weight is the only payload field beyond the credentials. Because it is a String, a value of
	 * 72.5 is passed as the text "72.5", and its format is left to the caller.
	 */
	public vResultSet EditWeight_V1(String UserID, String Passwd, String Weight, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("EditWeight_V1", "http://tempuri.org/",  "http://tempuri.org/EditWeight_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "Weight", Weight);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Credentials come first, then the JoinKind and ForeignKey pair, then the stamp and checksum.
	 */
	public vResultSet BindForeignID_V1(String UserID, String Passwd, String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("BindForeignID_V1", "http://tempuri.org/",  "http://tempuri.org/BindForeignID_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "JoinKind", JoinKind);
		addParameter(request, "ForeignKey", ForeignKey);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Parsed by BasicUserProfileResultSet.loadFrom_2, and no password is sent.
	 */
	public BasicUserProfileResultSet GetBasicUserProfile_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("GetBasicUserProfile_V1", "http://tempuri.org/",  "http://tempuri.org/GetBasicUserProfile_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return BasicUserProfileResultSet.loadFrom_2(response);	
	}
	/**
	 * Same request shape as GetBasicUserProfile_V1 but with a different operation name and the
	 * UserProfileResultSet parser.
	 */
	public UserProfileResultSet GetUserProfile_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("GetUserProfile_V1", "http://tempuri.org/",  "http://tempuri.org/GetUserProfile_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return UserProfileResultSet.loadFrom_2(response);	
	}
	/**
	 * Returns sResultSet, the same type as FindUserID_V1, and sends only UserID with the stamp and
	 * checksum.
	 */
	public sResultSet GetUserPhoto_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("GetUserPhoto_V1", "http://tempuri.org/",  "http://tempuri.org/GetUserPhoto_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return sResultSet.loadFrom_2(response);	
	}
	/**
	 * Differs from GetUserPhoto_V1 only in the operation name and action string.
	 */
	public sResultSet GetUserFullPhoto_V1(String UserID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("GetUserFullPhoto_V1", "http://tempuri.org/",  "http://tempuri.org/GetUserFullPhoto_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return sResultSet.loadFrom_2(response);	
	}
	/**
	 * Looks up by the JoinKind and ForeignKey pair instead of a user ID, and returns sResultSet.
	 */
	public sResultSet GetUserIDFromForeignKey_V1(String JoinKind, String ForeignKey, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("GetUserIDFromForeignKey_V1", "http://tempuri.org/",  "http://tempuri.org/GetUserIDFromForeignKey_V1", null);
        Element request = req.method;
		addParameter(request, "JoinKind", JoinKind);
		addParameter(request, "ForeignKey", ForeignKey);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return sResultSet.loadFrom_2(response);	
	}
	/**
	 * Includes DivisionID and KindID as in IsValidLoginInfo_V2, but no device or client fields.
	 */
	public vResultSet LogOutUserInfo_V1(String UserID, String Passwd, String DivisionID, String KindID, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("LogOutUserInfo_V1", "http://tempuri.org/",  "http://tempuri.org/LogOutUserInfo_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "DivisionID", DivisionID);
		addParameter(request, "KindID", KindID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * The only operation here whose name has no version suffix. The method name, operation name
	 * and action string must match the remote operation exactly, so adding a suffix would point
	 * the call at a different operation. Latitude and Longitude are strings, so the caller chooses
	 * their number format.
	 */
	public vResultSet UpdateCurrentLocation(String UserID, String Passwd, String Latitude, String Longitude, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("UpdateCurrentLocation", "http://tempuri.org/",  "http://tempuri.org/UpdateCurrentLocation", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "Latitude", Latitude);
		addParameter(request, "Longitude", Longitude);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
	/**
	 * Sends credentials only, with no coordinates, and parses the reply as vResultSet like
	 * UpdateCurrentLocation.
	 */
	public vResultSet DeleteCurrentLocation_V1(String UserID, String Passwd, String TimeStamp, String CheckSum) throws Exception {
        SoapRequest req = this.buildSoapRequest("DeleteCurrentLocation_V1", "http://tempuri.org/",  "http://tempuri.org/DeleteCurrentLocation_V1", null);
        Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
        SoapResponse sr = getSoapResponse(req);
        Element response = (Element)sr.body.getFirstChild().getFirstChild(); 
        return vResultSet.loadFrom_2(response);	
	}
}
