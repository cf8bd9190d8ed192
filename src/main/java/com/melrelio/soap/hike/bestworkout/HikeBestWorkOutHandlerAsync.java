/*
 * Non-blocking counterpart of the weekly best-workout call. The public method packs its arguments
 * and handler into a GetBestWorkOutToWeek_V1Request and starts it with executeAsync.
 * executeRequest builds and sends the same SOAP request as the blocking client and stores the
 * parsed GroupListResultSet in __result. The handler's onServiceResult casts __result back and
 * passes it to onResult.
 */
package com.melrelio.soap.hike.bestworkout;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Webservice <code>HikeBestWorkOutHandler</code><br>
 */
public class HikeBestWorkOutHandlerAsync extends SoapWebService {

	/**
     * Instantiates a new <code>HikeBestWorkOutHandler</code> mapped with url.<br>
	 */
	public HikeBestWorkOutHandlerAsync() {
		setUrl("http://service.trailmate.example/hikemate/WebServices/HikeBestWorkOutHandler.asmx");
	}

    /**
     * GetBestWorkOutToWeek_V1<br>
     * <br>
     * Service method. (Non blocking call)<br>
     * <br>
	 * <br>
	 * @param ReqestDate
	 * @param TimeStamp
	 * @param CheckSum
	 * @return <b>void</b> - the result is delivered to the result handler callback
	 */
	@SuppressWarnings("boxing")
	public void GetBestWorkOutToWeek_V1(java.lang.String ReqestDate, java.lang.String TimeStamp, java.lang.String CheckSum, GetBestWorkOutToWeek_V1ResultHandler handler) {
		GetBestWorkOutToWeek_V1Request r = new GetBestWorkOutToWeek_V1Request(ReqestDate, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * Keeps the call's arguments until executeRequest runs.
	 */
	class GetBestWorkOutToWeek_V1Request extends ServiceRequest {
		String ReqestDate;
		String TimeStamp;
		String CheckSum;
		
		GetBestWorkOutToWeek_V1Request(java.lang.String ReqestDate, java.lang.String TimeStamp, java.lang.String CheckSum, GetBestWorkOutToWeek_V1ResultHandler handler) {
			super(handler);
			this.ReqestDate = ReqestDate;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@SuppressWarnings("boxing")
		public void executeRequest() throws Exception {
			SoapRequest req = buildSoapRequest("GetBestWorkOutToWeek_V1", "http://tempuri.org/", "http://tempuri.org/GetBestWorkOutToWeek_V1", null);
	        
				Element request = req.method;
			
				addParameter(request, "ReqestDate", ReqestDate);
				addParameter(request, "TimeStamp", TimeStamp);
				addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);
			Element response = (Element) sr.body.getFirstChild().getFirstChild();
			

		// Must be a GroupListResultSet, since the handler casts __result to that type.
		__result = GroupListResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Callers subclass this and override onResult to receive the parsed list.
	 */
	public class GetBestWorkOutToWeek_V1ResultHandler extends ResultHandler {
		protected final void onServiceResult() {
			onResult((GroupListResultSet)__result);
		}
		
		/**
		 * Does nothing by default; the result is null when the response has no result element.
		 */
		protected void onResult(GroupListResultSet result) {
		}
	}
}
