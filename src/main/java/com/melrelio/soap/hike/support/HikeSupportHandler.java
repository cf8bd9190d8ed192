/*
 * Calls the InsertInquiry_V1 SOAP operation synchronously. It builds the request, adds nine named
 * string parameters, blocks for the response and parses the result element into a vResultSet.
 */
package com.melrelio.soap.hike.support;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeSupportHandler extends SoapWebService {

	public HikeSupportHandler() {
		setUrl("https://service.hikeservice.example/hikemate/WebServices/hikesupportHandler.asmx");
	}
	
	public vResultSet InsertInquiry_V1(String UserID, String Subject, String Contents, String EMail, String Language, String AttachImage, String ClientInfo, String TimeStamp, String CheckSum)
		throws Exception
	{
	    SoapRequest req = buildSoapRequest("InsertInquiry_V1", "http://tempuri.org/", "http://tempuri.org/InsertInquiry_V1", null );
		
		Element request = req.method;
		
		addParameter( request, "UserID", UserID );
		addParameter( request, "Subject", Subject );
		addParameter( request, "Contents", Contents );
		addParameter( request, "EMail", EMail );
		addParameter( request, "Language", Language );
		addParameter( request, "AttachImage", AttachImage );
		addParameter( request, "ClientInfo", ClientInfo );
		addParameter( request, "TimeStamp", TimeStamp );
		addParameter( request, "CheckSum", CheckSum );
		
		SoapResponse sr = getSoapResponse( req );
		// The body's first child is the operation's response wrapper, and that wrapper's first
		// child is the result element handed to loadFrom_2. If that element is null, the method
		// returns null.
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return vResultSet.loadFrom_2(response);
	}
}
