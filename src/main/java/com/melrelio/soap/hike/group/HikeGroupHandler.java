package com.melrelio.soap.hike.group;

import com.melrelio.wsclient.Soap12WebService;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;

import org.w3c.dom.Element;

/**
 * There is one method per service operation. Each builds the request, posts it to the single
 * endpoint, then parses the result element. Every failure is passed on as an Exception.
 */
public class HikeGroupHandler extends Soap12WebService {
	
	public HikeGroupHandler() {
        // The endpoint is fixed once here and shared by every operation of this instance.
        setUrl("https://service.example/hikemate/WebServices/hikeGroupHandler.asmx");
    }
	/**
	*	HikeGroupID로 단일 Group의 메타데이터를 조회한다.
	*
	*	param:	GroupID				조회하기 원하는 HikeGroupID
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:	GroupInfo의 ResultSet
	*/
    public GroupInfoResultSet GetGroupInfoFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum) throws Exception {
    	
		// The action string must be the namespace followed by the operation name. Both must match
		// what the service declares, so renaming an operation means changing all three strings
		// together.
		SoapRequest req = buildSoapRequest("GetGroupInfoFromGroupID_V1", "http://tempuri.org/", "http://tempuri.org/GetGroupInfoFromGroupID_V1", null);
		
		// Arguments become child elements of the method element. XML names are case-sensitive, so
		// each name must match the service parameter exactly. Values pass through unchanged, so
		// the caller supplies TimeStamp and CheckSum already computed.
		Element request = req.method;
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		
		SoapResponse sr = getSoapResponse(req);
		// The result must be the first child of the first child of the SOAP body. If a whitespace
		// text node comes first, the cast throws ClassCastException. If the body is empty, a
		// NullPointerException follows. Every operation below relies on this same shape.
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return GroupInfoResultSet.loadFrom_2(response);
    }
	/**
	*	사용자 ID의 그룹 리스트를 조회한다.
	*
	*	param:	UserID				사용자 ID값
	*	param:	Passwd				사용자 ID에 대한 비밀번호
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:	GroupInfo의 ResultList
	*/
    public GroupListResultSet GetGroupInfoFromUserID_V1(String UserID, String Passwd, String TimeStamp, String CheckSum) throws Exception {
    	
		// UserID and Passwd are sent as plain parameter text in the request body.
		SoapRequest req = buildSoapRequest("GetGroupInfoFromUserID_V1", "http://tempuri.org/", "http://tempuri.org/GetGroupInfoFromUserID_V1", null);
		
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return GroupListResultSet.loadFrom_2(response);
    }
	/**
	*	Hike GroupID의 List로 여러 Group의 메타데이터를 조회한다.
	*
	*	param:	strGroupID			조회하기 원하는 HikeGroupID의 List
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:	GroupInfo의 ResultList
	*/
    public GroupListResultSet GetGroupInfoFromGroupIDList_V1(String strGroupID, String TimeStamp, String CheckSum) throws Exception {
    	
		SoapRequest req = buildSoapRequest("GetGroupInfoFromGroupIDList_V1", "http://tempuri.org/", "http://tempuri.org/GetGroupInfoFromGroupIDList_V1", null);
		
		Element request = req.method;
		// The whole list goes in a single string parameter. Its separator format is not built
		// here, so the caller must supply it ready to send.
		addParameter(request, "strGroupID", strGroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return GroupListResultSet.loadFrom_2(response);
    }
	/**
	*	Hike에서 생성된 Group정보를 저장한다.
	*
	*	param:	UserID				사용자 ID값
	*	param:	Passwd				사용자 ID에 대한 비밀번호
	*	param:	Title				Group명
	*	param:	Description			Group 상세설명
	*	param:	TypeID				Group종류
	*	param:	Language			Group의 기본 언어
	*	param:	ClientInfo			디바이스 정보 및 입력자 정보
	*	param:	Share				공유 설정
	*	param:	AppKind				등록된 APP Type
	*	param:	SaveDate			DateTime
	*	param:	UpdateDate			DateTime
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:					sResultSet
	*/
	public sResultSet InsertGroupInfo_V1(
		String UserID,
		String Passwd,
		String Title,
		String Description,
		String TypeID,
		String Language,
		String ClientInfo,
		String Share,
		String AppKind,
		String SaveDate,
		String SaveDateGMT,
		String UpdateDate,
		String UpdateDateGMT,
		String TimeStamp,
		String CheckSum
	) throws Exception {
    	
		// Besides the documented fields, this also sends SaveDateGMT and UpdateDateGMT. The local
		// and GMT strings go as given, with no conversion or check that they agree.
		SoapRequest req = buildSoapRequest("InsertGroupInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertGroupInfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "Title", Title);
		addParameter(request, "Description", Description);
		addParameter(request, "TypeID", TypeID);
		addParameter(request, "Language", Language);
		addParameter(request, "ClientInfo", ClientInfo);
		addParameter(request, "Share", Share);
		addParameter(request, "AppKind", AppKind);
		addParameter(request, "SaveDate", SaveDate);
		addParameter(request, "SaveDateGMT", SaveDateGMT);
		addParameter(request, "UpdateDate", UpdateDate);
		addParameter(request, "UpdateDateGMT", UpdateDateGMT);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return sResultSet.loadFrom_2(response);
	}
	/**
	*	지정한 GroupID정보를 삭제한다.
	*
	*	param:	UserID				사용자 ID값
	*	param:	Passwd				사용자 ID에 대한 비밀번호
	*	param:	GroupID				삭제할 GroupID값
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:					vResultSet
	*/
	public vResultSet DeleteGroupInfo_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("DeleteGroupInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteGroupInfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return vResultSet.loadFrom_2(response);
    }
	/**
	*	기존 Group정보를 갱신한다.
	*
	*	param:	UserID				사용자 ID값
	*	param:	Passwd				사용자 ID에 대한 비밀번호
	*	param:	GroupID				해당 GroupID값
	*	param:	Title				Group명
	*	param:	Description			Group 상세설명
	*	param:	TypeID				Group종류
	*	param:	Language			Group의 기본 언어
	*	param:	Share				공유 설정
	*	param:	UpdateDate			DateTime
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:					vResultSet
	*/
	public vResultSet UpdateGroupInfo_V1(
		String UserID,
		String Passwd,
		String GroupID,
		String Title,
		String Description,
		String TypeID,
		String Language,
		String Share,
		String UpdateDate,
		String UpdateDateGMT,
		String TimeStamp,
		String CheckSum
	) throws Exception {
		// GroupID picks the record to change, and UpdateDateGMT is sent alongside UpdateDate as in
		// the insert.
		SoapRequest req = buildSoapRequest("UpdateGroupInfo_V1", "http://tempuri.org/", "http://tempuri.org/UpdateGroupInfo_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "Title", Title);
		addParameter(request, "Description", Description);
		addParameter(request, "TypeID", TypeID);
		addParameter(request, "Language", Language);
		addParameter(request, "Share", Share);
		addParameter(request, "UpdateDate", UpdateDate);
		addParameter(request, "UpdateDateGMT", UpdateDateGMT);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return vResultSet.loadFrom_2(response);
	}
	/**
	*	Group정보의 Upload Completed Flag를 갱신한다.
	*
	*	param:	UserID				사용자 ID값
	*	param:	Passwd				사용자 ID에 대한 비밀번호
	*	param:	GroupID				해당 GroupID값
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:					vResultSet
	*/
	public vResultSet UpdateUploadCompleted_V1(String UserID, String Passwd, String GroupID, String TimeStamp, String CheckSum) throws Exception {
		SoapRequest req = buildSoapRequest("UpdateUploadCompleted_V1", "http://tempuri.org/", "http://tempuri.org/UpdateUploadCompleted_V1", null);
		Element request = req.method;
		addParameter(request, "UserID", UserID);
		addParameter(request, "Passwd", Passwd);
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return vResultSet.loadFrom_2(response);
    }
	
	/**
	*	GroupID의 운동기록 Read Count를 증가시킨다.
	*
	*	param:	GroupID				해당 GroupID값
	*	param:	TimeStamp			요청 Timestamp
	*	param:	CheckSum			요청 CheckSum
	*
	*	return:					vResultSet
	*/
	public vResultSet IncreaseWorkOutReadCount_V1(String GroupID, String TimeStamp, String CheckSum) throws Exception {
		// Unlike the other write operations, this one sends no UserID or Passwd, only GroupID with
		// TimeStamp and CheckSum.
		SoapRequest req = buildSoapRequest("IncreaseWorkOutReadCount_V1", "http://tempuri.org/", "http://tempuri.org/IncreaseWorkOutReadCount_V1", null);
		Element request = req.method;
		addParameter(request, "GroupID", GroupID);
		addParameter(request, "TimeStamp", TimeStamp);
		addParameter(request, "CheckSum", CheckSum);
		SoapResponse sr = getSoapResponse(req);
		Element response = (Element )(sr.body.getFirstChild().getFirstChild());
		return vResultSet.loadFrom_2(response);
    }

}
