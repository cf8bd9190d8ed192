/*
 * Blocking client for the weekly best-workout operation of the hiking web service. The constructor
 * sets the endpoint. GetBestWorkOutToWeek_V1 builds a SOAP request with the date, timestamp and
 * checksum parameters, waits for the response and parses it into a GroupListResultSet.
 */
package com.melrelio.soap.hike.bestworkout;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Webservice <code>HikeBestWorkOutHandler</code><br>
 */
public class HikeBestWorkOutHandler extends SoapWebService {

	/**
     * Instantiates a new <code>HikeBestWorkOutHandler</code> mapped with url.<br>
	 */
	public HikeBestWorkOutHandler() {
		setUrl("http://service.trailmate.example/hikemate/WebServices/HikeBestWorkOutHandler.asmx");
	}		

	/**
	 * GetBestWorkOutToWeek_V1<br>
	 * <br>
     * Service method.<br>
     * <br>
	 * <br>
	 * @param ReqestDate
	 * @param TimeStamp
	 * @param CheckSum
	 * @return GroupListResultSet
	 * @throws Exception
	 */
	public GroupListResultSet GetBestWorkOutToWeek_V1(java.lang.String ReqestDate, java.lang.String TimeStamp, java.lang.String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("GetBestWorkOutToWeek_V1", "http://tempuri.org/", "http://tempuri.org/GetBestWorkOutToWeek_V1", null);
        
		Element request = req.method;
			
			addParameter(request, "ReqestDate", ReqestDate);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

		SoapResponse sr = getSoapResponse(req);
		// The result element is taken as the first child of the body's first child; loadFrom_2
		// returns null if it is absent.
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		
			return GroupListResultSet.loadFrom_2(response);
		}
}
