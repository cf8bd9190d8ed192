/*
 * Calls the remote Insert3GOutOfTheRangeData_V1 operation synchronously and blocks until the reply
 * is parsed. The constructor fixes the endpoint. The method builds a request element for the
 * operation, then adds eighteen string parameters in a fixed order. It waits on getSoapResponse,
 * takes the first child of the first child of the SOAP body as the result element, and parses that
 * into a vResultSet.
 */
package com.melrelio.soap.hike.gouthandler;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class _GOutHandler extends SoapWebService
	{
	public _GOutHandler()
		{
		super();
		// The endpoint is set once here and is the same one used by the asynchronous client.
		setUrl("http://service.outreport.example/3gOut/WebService/3GOutHandler.asmx");
		
		}
	public vResultSet Insert3GOutOfTheRangeData_V1(String OccuredDate, String Latitude, String Longitude, String GPSStrength, String SignalStrength, String PhoneKind, String ModelName, String OSName, String OSVersion, String AppName, String AppVersion, String Provider, String MobileCountryCode, String MobileNetworkCode, String ISOCountryCode, String Description, String TimeStamp, String CheckSum) throws Exception
		{
		// The operation name, namespace and action string must match
		// _GOutHandlerAsync.executeRequest so that both clients send identical requests.
		SoapRequest req = this.buildSoapRequest("Insert3GOutOfTheRangeData_V1", "http://tempuri.org/", "http://tempuri.org/Insert3GOutOfTheRangeData_V1", null);
		Element request = req.method;
		// Each parameter name is the element name the service reads, so a renamed or reordered
		// line changes the request.
		this.addParameter(request, "OccuredDate", OccuredDate);
		this.addParameter(request, "Latitude", Latitude);
		this.addParameter(request, "Longitude", Longitude);
		this.addParameter(request, "GPSStrength", GPSStrength);
		this.addParameter(request, "SignalStrength", SignalStrength);
		this.addParameter(request, "PhoneKind", PhoneKind);
		this.addParameter(request, "ModelName", ModelName);
		this.addParameter(request, "OSName", OSName);
		this.addParameter(request, "OSVersion", OSVersion);
		this.addParameter(request, "AppName", AppName);
		this.addParameter(request, "AppVersion", AppVersion);
		this.addParameter(request, "Provider", Provider);
		this.addParameter(request, "MobileCountryCode", MobileCountryCode);
		this.addParameter(request, "MobileNetworkCode", MobileNetworkCode);
		this.addParameter(request, "ISOCountryCode", ISOCountryCode);
		this.addParameter(request, "Description", Description);
		this.addParameter(request, "TimeStamp", TimeStamp);
		this.addParameter(request, "CheckSum", CheckSum);

		SoapResponse sr = this.getSoapResponse(req);
		// Expects the body's first child to be the response wrapper and that wrapper's first child
		// to be the result. If the wrapper is absent, getFirstChild returns null, and the chained
		// call throws to the caller.
		Element response = (Element) sr.body.getFirstChild().getFirstChild();


		// loadFrom_2 returns null only when the result element itself is null.
		return vResultSet.loadFrom_2(response);

		}

	}
