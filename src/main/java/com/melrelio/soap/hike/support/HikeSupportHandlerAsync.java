/*
 * Runs the InsertInquiry_V1 SOAP call off the caller's path and hands the parsed vResultSet to a
 * callback. The public method captures its arguments in an InsertInquiry_V1Request and starts it
 * with executeAsync. executeRequest then builds and sends the same SOAP message as the synchronous
 * client and stores the parsed result in __result. The caller's InsertInquiry_V1ResultHandler
 * receives the result through onServiceResult, which casts it and calls onResult.
 */
package com.melrelio.soap.hike.support;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeSupportHandlerAsync extends SoapWebService {

	public HikeSupportHandlerAsync() {
		setUrl("https://service.hikeservice.example/hikemate/WebServices/hikesupportHandler.asmx");
	}
	
	public void InsertInquiry_V1(String UserID, String Subject, String Contents, String EMail, String Language, String AttachImage, String ClientInfo, String TimeStamp, String CheckSum, InsertInquiry_V1ResultHandler handler)
	{
		InsertInquiry_V1Request r = new InsertInquiry_V1Request(UserID, Subject, Contents, EMail, Language, AttachImage, ClientInfo, TimeStamp, CheckSum, handler );
		r.executeAsync();
	}
	
	/**
	 * Declared as an inner class rather than a static one, so executeRequest can use the enclosing
	 * client's URL and SOAP helpers through HikeSupportHandlerAsync.this.
	 */
	class InsertInquiry_V1Request extends ServiceRequest {
		
		String UserID;
		String Subject;
		String Contents;
		String EMail;
		String Language;
		String AttachImage;
		String ClientInfo;
		String TimeStamp;
		String CheckSum;
		
		/**
		 * The arguments are copied into fields because they are needed when executeRequest runs,
		 * not when the request is built.
		 */
		InsertInquiry_V1Request(String UserID, String Subject, String Contents, String EMail, String Language, String AttachImage, String ClientInfo, String TimeStamp, String CheckSum, InsertInquiry_V1ResultHandler handler ) {
			super(handler);
			this.UserID = UserID;
			this.Subject = Subject;
			this.Contents = Contents;
			this.EMail = EMail;
			this.Language = Language;
			this.AttachImage = AttachImage;
			this.ClientInfo = ClientInfo;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}
		
		public void executeRequest() throws Exception {
		    SoapRequest req = HikeSupportHandlerAsync.this.buildSoapRequest("InsertInquiry_V1", "http://tempuri.org/", "http://tempuri.org/InsertInquiry_V1", null );
			
			Element request = req.method;
			
			HikeSupportHandlerAsync.this.addParameter( request, "UserID", UserID );
			HikeSupportHandlerAsync.this.addParameter( request, "Subject", Subject );
			HikeSupportHandlerAsync.this.addParameter( request, "Contents", Contents );
			HikeSupportHandlerAsync.this.addParameter( request, "EMail", EMail );
			HikeSupportHandlerAsync.this.addParameter( request, "Language", Language );
			HikeSupportHandlerAsync.this.addParameter( request, "AttachImage", AttachImage );
			HikeSupportHandlerAsync.this.addParameter( request, "ClientInfo", ClientInfo );
			HikeSupportHandlerAsync.this.addParameter( request, "TimeStamp", TimeStamp );
			HikeSupportHandlerAsync.this.addParameter( request, "CheckSum", CheckSum );
			
			SoapResponse sr = HikeSupportHandlerAsync.this.getSoapResponse( req );
			Element response = (Element) sr.body.getFirstChild().getFirstChild();
			__result = vResultSet.loadFrom_2(response);
		}
	}
	
	/**
	 * A non-static inner class, so it is created from an instance of the client. Subclasses
	 * override onResult, because onServiceResult is final.
	 */
	public class InsertInquiry_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult( (vResultSet) __result );
		}
	
		/**
		 * Empty by default, so a handler that does not override it discards the result.
		 */
		protected void onResult( vResultSet result ) {
		}
	}
}
