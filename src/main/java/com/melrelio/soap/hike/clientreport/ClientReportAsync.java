/*
 * Sends the crash-report SOAP call without a return value and hands the answer to a handler
 * instead. RegistClashReport_V1 packs its six arguments into a RegistClashReport_V1Request and
 * calls executeAsync on it. That request's executeRequest builds the envelope with the outer
 * service's helpers, sends it and parses the reply into a vResultSet stored in __result. The
 * handler's onServiceResult casts __result back and passes it to onResult, which subclasses
 * override.
 */
package com.melrelio.soap.hike.clientreport;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class ClientReportAsync extends SoapWebService {
	public ClientReportAsync() {
		setUrl("http://service.example/reporting/webservices/clientreport.asmx");
	}

	/** 
	 * 충돌 발생 보고서 등록을 위한 메소드 (비동기)
	 * <br/>웹서비스 주소 : /reporting/webservices/clientreport.asmx
	 * 
	 * @param AppDivision 프로그램 구분값
	 * @param AppKind 프로그램 종류 구분자
	 * @param ReportType 보고서 구분자
	 * @param Message 보고서 내용
	 * @param TimeStamp 요청 시간값
	 * @param CheckSum 요청 내용에 대한 체크섬 값
	 * @param handler 처리할 핸들러
	 */ 
	public void RegistClashReport_V1(String AppDivision, String AppKind, String ReportType, String Message, String TimeStamp, String CheckSum, RegistClashReport_V1ResultHandler handler) {
		// The arguments are copied into the request object because executeRequest takes no
		// parameters and reads them from these fields.
		RegistClashReport_V1Request r = new RegistClashReport_V1Request(AppDivision, AppKind, ReportType, Message, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	class RegistClashReport_V1Request extends ServiceRequest {
		String AppDivision;
		String AppKind;
		String ReportType;
		String Message;
		String TimeStamp;
		String CheckSum;
		RegistClashReport_V1Request(String AppDivision, String AppKind, String ReportType, String Message, String TimeStamp, String CheckSum, RegistClashReport_V1ResultHandler handler) {
			super(handler);
		this.AppDivision = AppDivision;
		this.AppKind = AppKind;
		this.ReportType = ReportType;
		this.Message = Message;
		this.TimeStamp = TimeStamp;
		this.CheckSum = CheckSum;
		}

		public void executeRequest() throws Exception {
			SoapRequest req = ClientReportAsync.this.buildSoapRequest("RegistClashReport_V1", "http://tempuri.org/", "http://tempuri.org/RegistClashReport_V1", null);
			Element request = req.method;
			ClientReportAsync.this.addParameter(request, "AppDivision", AppDivision);
			ClientReportAsync.this.addParameter(request, "AppKind", AppKind);
			ClientReportAsync.this.addParameter(request, "ReportType", ReportType);
			ClientReportAsync.this.addParameter(request, "Message", Message);
			ClientReportAsync.this.addParameter(request, "TimeStamp", TimeStamp);
			ClientReportAsync.this.addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = ClientReportAsync.this.getSoapResponse(req);
			// The first child of the body's first child holds the result fields; if that node is
			// not an element the cast throws ClassCastException, and if it is null loadFrom_2
			// returns null.
			Element response = (Element) sr.body.getFirstChild().getFirstChild();
			__result = vResultSet.loadFrom_2(response);
		}
	}
	public class RegistClashReport_V1ResultHandler extends ResultHandler {
		/**
		 * Final so subclasses cannot change the cast; any value in __result other than a
		 * vResultSet or null makes it throw ClassCastException.
		 */
		protected final void onServiceResult() {
			onResult((vResultSet)__result);
		}

		/**
		 * Empty by default; override it to receive the parsed result, which may be null when the
		 * response held no result element.
		 */
		protected void onResult(vResultSet result) {

		}
	}

}
