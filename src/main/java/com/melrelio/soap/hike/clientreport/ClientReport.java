package com.melrelio.soap.hike.clientreport;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

//사용자 클라이언트 소프트웨어 충돌상황 리포트위한 웹서비스
public class ClientReport extends SoapWebService {
    public ClientReport() {
		setUrl("http://service.example/reporting/webservices/clientreport.asmx");
	}

    /** 
     * 충돌 발생 보고서 등록을 위한 메소드
     * <br/>웹서비스 주소 : /reporting/webservices/clientreport.asmx
     * 
     * @param AppDivision 프로그램 구분값
     * @param AppKind 프로그램 종류 구분자
     * @param ReportType 보고서 구분자
     * @param Message 보고서 내용
     * @param TimeStamp 요청 시간값
     * @param CheckSum 요청 내용에 대한 체크섬 값
     * @return 결과집합을 리턴한다.
     */ 
    public vResultSet RegistClashReport_V1(String AppDivision, String AppKind, String ReportType, String Message, String TimeStamp, String CheckSum) throws Exception {
	    // The third argument is the SOAPAction, the namespace followed by the operation name. Keep
	    // both in step when renaming the operation.
	    SoapRequest req = buildSoapRequest("RegistClashReport_V1", "http://tempuri.org/", "http://tempuri.org/RegistClashReport_V1", null);

	    Element request = req.method;
			addParameter(request, "AppDivision", AppDivision);
			addParameter(request, "AppKind", AppKind);
			addParameter(request, "ReportType", ReportType);
			addParameter(request, "Message", Message);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = getSoapResponse(req);
	    // Takes the result element inside the response wrapper. If the wrapper has no child, the
	    // cast passes null through and the method returns null.
	    Element response = (Element) sr.body.getFirstChild().getFirstChild();
            return vResultSet.loadFrom_2(response);
	}

}
