/*
 * Makes the same Insert3GOutOfTheRangeData_V1 call as the synchronous client, but lets the caller
 * receive the reply through a handler instead of a return value. The public method copies its
 * eighteen arguments and the handler into a request object and calls executeAsync, returning
 * nothing. The request's executeRequest builds and sends the SOAP message through the outer
 * service and stores the parsed vResultSet in the inherited __result. The handler's
 * onServiceResult then reads __result and passes it, cast, to onResult, which callers override.
 */
package com.melrelio.soap.hike.gouthandler;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class _GOutHandlerAsync extends SoapWebService
	{
	public _GOutHandlerAsync()
		{
		super();
		// Each instance carries its own endpoint, and its requests are built through this outer
		// instance.
		setUrl("http://service.outreport.example/3gOut/WebService/3GOutHandler.asmx");
		
		}
	public void Insert3GOutOfTheRangeData_V1(String OccuredDate, String Latitude, String Longitude, String GPSStrength, String SignalStrength, String PhoneKind, String ModelName, String OSName, String OSVersion, String AppName, String AppVersion, String Provider, String MobileCountryCode, String MobileNetworkCode, String ISOCountryCode, String Description, String TimeStamp, String CheckSum, Insert3GOutOfTheRangeData_V1ResultHandler handler)
		{
			// The arguments are captured in fields here because executeRequest takes no parameters
			// and runs later.
			Insert3GOutOfTheRangeData_V1Request r = new Insert3GOutOfTheRangeData_V1Request(OccuredDate, Latitude, Longitude, GPSStrength, SignalStrength, PhoneKind, ModelName, OSName, OSVersion, AppName, AppVersion, Provider, MobileCountryCode, MobileNetworkCode, ISOCountryCode, Description, TimeStamp, CheckSum, handler);
			r.executeAsync();
		}

	/**
	 * An inner, non-static class, so creating one needs an outer instance, for example service.new
	 * Insert3GOutOfTheRangeData_V1ResultHandler().
	 */
	public class Insert3GOutOfTheRangeData_V1ResultHandler extends ResultHandler
		{
		/**
		 * Final so that subclasses cannot bypass the cast; a null __result reaches onResult as
		 * null.
		 */
		protected final void onServiceResult()
			{
			this.onResult((vResultSet) __result);
			}

		/**
		 * Does nothing by default, so a subclass overrides it to use the reply.
		 */
		protected void onResult(vResultSet result)
			{
			}

		}
	/**
	 * Package-private and bound to the enclosing _GOutHandlerAsync instance, whose endpoint and
	 * helpers executeRequest uses.
	 */
	class Insert3GOutOfTheRangeData_V1Request extends ServiceRequest
		{
		String OccuredDate;
		String Latitude;
		String Longitude;
		String GPSStrength;
		String SignalStrength;
		String PhoneKind;
		String ModelName;
		String OSName;
		String OSVersion;
		String AppName;
		String AppVersion;
		String Provider;
		String MobileCountryCode;
		String MobileNetworkCode;
		String ISOCountryCode;
		String Description;
		String TimeStamp;
		String CheckSum;
		Insert3GOutOfTheRangeData_V1Request(String OccuredDate, String Latitude, String Longitude, String GPSStrength, String SignalStrength, String PhoneKind, String ModelName, String OSName, String OSVersion, String AppName, String AppVersion, String Provider, String MobileCountryCode, String MobileNetworkCode, String ISOCountryCode, String Description, String TimeStamp, String CheckSum, Insert3GOutOfTheRangeData_V1ResultHandler handler)
			{
			// The handler goes to ServiceRequest, which is the only place the reply is delivered.
			super(handler);
			this.OccuredDate = OccuredDate;
			this.Latitude = Latitude;
			this.Longitude = Longitude;
			this.GPSStrength = GPSStrength;
			this.SignalStrength = SignalStrength;
			this.PhoneKind = PhoneKind;
			this.ModelName = ModelName;
			this.OSName = OSName;
			this.OSVersion = OSVersion;
			this.AppName = AppName;
			this.AppVersion = AppVersion;
			this.Provider = Provider;
			this.MobileCountryCode = MobileCountryCode;
			this.MobileNetworkCode = MobileNetworkCode;
			this.ISOCountryCode = ISOCountryCode;
			this.Description = Description;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
			}

		/**
		 * Performs the actual blocking work, with the same steps and parameter order as
		 * _GOutHandler.Insert3GOutOfTheRangeData_V1.
		 */
		public void executeRequest() throws Exception
			{
			SoapRequest req = _GOutHandlerAsync.this.buildSoapRequest("Insert3GOutOfTheRangeData_V1", "http://tempuri.org/", "http://tempuri.org/Insert3GOutOfTheRangeData_V1", null);
			Element request = req.method;
			_GOutHandlerAsync.this.addParameter(request, "OccuredDate", this.OccuredDate);
			_GOutHandlerAsync.this.addParameter(request, "Latitude", this.Latitude);
			_GOutHandlerAsync.this.addParameter(request, "Longitude", this.Longitude);
			_GOutHandlerAsync.this.addParameter(request, "GPSStrength", this.GPSStrength);
			_GOutHandlerAsync.this.addParameter(request, "SignalStrength", this.SignalStrength);
			_GOutHandlerAsync.this.addParameter(request, "PhoneKind", this.PhoneKind);
			_GOutHandlerAsync.this.addParameter(request, "ModelName", this.ModelName);
			_GOutHandlerAsync.this.addParameter(request, "OSName", this.OSName);
			_GOutHandlerAsync.this.addParameter(request, "OSVersion", this.OSVersion);
			_GOutHandlerAsync.this.addParameter(request, "AppName", this.AppName);
			_GOutHandlerAsync.this.addParameter(request, "AppVersion", this.AppVersion);
			_GOutHandlerAsync.this.addParameter(request, "Provider", this.Provider);
			_GOutHandlerAsync.this.addParameter(request, "MobileCountryCode", this.MobileCountryCode);
			_GOutHandlerAsync.this.addParameter(request, "MobileNetworkCode", this.MobileNetworkCode);
			_GOutHandlerAsync.this.addParameter(request, "ISOCountryCode", this.ISOCountryCode);
			_GOutHandlerAsync.this.addParameter(request, "Description", this.Description);
			_GOutHandlerAsync.this.addParameter(request, "TimeStamp", this.TimeStamp);
			_GOutHandlerAsync.this.addParameter(request, "CheckSum", this.CheckSum);
	
			SoapResponse sr = _GOutHandlerAsync.this.getSoapResponse(req);
			// The same first-child-of-first-child path as the synchronous client, so a missing
			// wrapper throws here too.
			Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// Stored in the inherited __result rather than returned; onServiceResult casts this
			// value to vResultSet.
			__result = vResultSet.loadFrom_2(response);
			}

		}

	}
