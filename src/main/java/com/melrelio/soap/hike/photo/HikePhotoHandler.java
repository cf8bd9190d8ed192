/*
 * Client stubs for a photo SOAP service, where each public method performs one remote operation
 * and returns the parsed result. Every method follows the same sequence. It builds a request named
 * after the operation with its SOAP action and attaches the caller's string arguments as
 * parameters. It then sends the request with getSoapResponse and hands the element two levels
 * below the response body to the matching result type's loadFrom_2. No argument is checked or
 * computed here; timestamps and checksums are passed exactly as the caller supplies them.
 */
package com.melrelio.soap.hike.photo;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikePhotoHandler extends SoapWebService {
	/**
	 * <p>
	 * Wrapper class
	 * </p>
	 * <p>
	 * <b>HikePhotoHandler</b> service class.
	 * </p>
	 * <p>
	 * You script may look like
	 *         
	 * <pre>
	 * ...
	 * MyCall mycall = new MyCall();
	 * ...
	 * MainResultSet rs = mycall.myMethod(...);
	 * ....
	 * public class MyCall {
	 *   public MyCall() {
	 *    ...
	 *   }
	 *       
	 *   public MyMethodRS myMethod(...){
	 *    ...
	 *    HikePhotoHandler hpwc = new HikePhotoHandler();
	 *    ....
	 *    MethodRS mrs = hpwc.MethodName(....);
	 *    ...
	 *   }
	 * }
	 *       
	 * </pre>
	 * 
	 * </p>
	 */
	public HikePhotoHandler() {
		super();

		// Set right after the superclass constructor, so each new handler starts with this
		// endpoint before any request is built.
		setUrl("https://service.hikeapp.example/hikemate/WebServices/hikephotoHandler.asmx");
	}
	/*
	 * Implements the external use interface.
	 */

	public PhotoInfoResultSet GetPhotoInfoFromPhotoID_V1(String PhotoID,
			String TimeStamp, String CheckSum) throws Exception {
		// The third argument is the SOAP action, formed as the namespace followed by the operation
		// name; the two must stay in step if the operation is renamed.
		SoapRequest req = this.buildSoapRequest("GetPhotoInfoFromPhotoID_V1",
				"http://tempuri.org/",
				"http://tempuri.org/GetPhotoInfoFromPhotoID_V1", null);
		Element request = req.method;
		addParameter(request, "PhotoID", PhotoID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		// The body's first child wraps the reply, and its own first child is the result element
		// that loadFrom_2 parses.
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return PhotoInfoResultSet.loadFrom_2(response);
	}

	public sResultSet GetThumbImageFromPhotoID_V1(String PhotoID,
			String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = this.buildSoapRequest("GetThumbImageFromPhotoID_V1",
				"http://tempuri.org/",
				"http://tempuri.org/GetThumbImageFromPhotoID_V1", null);
		Element request = req.method;
		addParameter(request, "PhotoID", PhotoID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * Takes no photo or user argument, only the timestamp and checksum. If the reply wrapper has
	 * no child, the response is null, and loadFrom_2 then returns null rather than an empty list.
	 */
	public BestPhotoListResultSet GetBestPhotoList_V1(String TimeStamp,
			String CheckSum) throws Exception {
		SoapRequest req = this.buildSoapRequest("GetBestPhotoList_V1",
				"http://tempuri.org/",
				"http://tempuri.org/GetBestPhotoList_V1", null);
		Element request = req.method;
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return BestPhotoListResultSet.loadFrom_2(response);
	}

	/**
	 * Nine parameters are attached in argument-list order, with the image data and its thumbnail
	 * passed as strings exactly as the caller encoded them.
	 */
	public sResultSet InsertPhotoInfo_V1(String UserID, String Passwd,
			String WayPointID, String ThumbImage, String ImageData,
			String SaveDate, String SaveDateGMT, String TimeStamp,
			String CheckSum) throws Exception {
		SoapRequest req = this.buildSoapRequest("InsertPhotoInfo_V1",
				"http://tempuri.org/",
				"http://tempuri.org/InsertPhotoInfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "WayPointID", WayPointID);
		addParameter(request, "ThumbImage", ThumbImage);
		addParameter(request, "ImageData", ImageData);
		addParameter(request, "SaveDate", SaveDate);
		addParameter(request, "SaveDateGMT", SaveDateGMT);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return sResultSet.loadFrom_2(response);
	}

	/**
	 * Same request shape as GetPhotoInfoFromPhotoID_V1, differing only in the operation name and
	 * in returning vResultSet.
	 */
	public vResultSet IncreaseBestPhotoReadCount_V1(String PhotoID,
			String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = this.buildSoapRequest(
				"IncreaseBestPhotoReadCount_V1", "http://tempuri.org/",
				"http://tempuri.org/IncreaseBestPhotoReadCount_V1", null);
		Element request = req.method;
		addParameter(request, "PhotoID", PhotoID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return vResultSet.loadFrom_2(response);
	}

	/**
	 * Like InsertPhotoInfo_V1, it sends the user ID and password, here together with the photo ID
	 * that names the record the call concerns.
	 */
	public vResultSet DeletePhotoinfo_V1(String UserID, String Passwd,
			String PhotoID, String TimeStamp, String CheckSum)
			throws Exception {
		SoapRequest req = this.buildSoapRequest("DeletePhotoinfo_V1",
				"http://tempuri.org/",
				"http://tempuri.org/DeletePhotoinfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "PhotoID", PhotoID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element) sr.body.getFirstChild().getFirstChild();
		return vResultSet.loadFrom_2(response);
	}

}
