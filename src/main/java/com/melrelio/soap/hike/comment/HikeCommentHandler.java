package com.melrelio.soap.hike.comment;

import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

//등산대원 공지사항 등록, 삭제 및 조회를 위한 웹서비스
public class HikeCommentHandler extends SoapWebService {
    /**
     * All four operations post to this single endpoint.
     */
    public HikeCommentHandler() {
		setUrl("https://service.example/hikemate/WebServices/hikecommentHandler.asmx");
	}

    /** 
     * 등산대원에 소속된 사용자 공지사항 등록 메소드
     * <br/>웹서비스 주소 : /hikemate/WebServices/hikecommentHandler.asmx
     * 
     * @param UserID 사용자 아이디
     * @param Passwd 사용자 비밀번호
     * @param GroupID 등산대원 아이디
     * @param Comment 공지내용
     * @param TimeStamp 요청 시간값
     * @param CheckSum 요청 내용에 대한 체크섬 값
     * @return 결과집합을 리턴한다.
     * */ 
    public sResultSet InsertCommentInfo_V1(String UserID, String Passwd, String GroupID, String Comment, String TimeStamp, String CheckSum) throws Exception {
	    // The third argument is the SOAPAction: the namespace plus the operation name. It must
	    // change whenever the operation name changes.
	    SoapRequest req = buildSoapRequest("InsertCommentInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertCommentInfo_V1", null);

	    Element request = req.method;
			addParameter(request, "UserID", UserID);
			// The password travels as a plain element in the request body alongside the other
			// fields.
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "Comment", Comment);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = getSoapResponse(req);
	    // Reads the result element inside the response wrapper. An empty wrapper gives null, which
	    // loadFrom_2 returns as null.
	    Element response = (Element) sr.body.getFirstChild().getFirstChild();
            return sResultSet.loadFrom_2(response);
	}

    /** 
     * 등산대원에 소속된 사용자 공지사항 삭제 메소드
     * <br/>웹서비스 주소 : /hikemate/WebServices/hikecommentHandler.asmx
     * 
     * @param UserID 사용자 아이디
     * @param Passwd 사용자 비밀번호
     * @param CommentID 공지사항 아이디
     * @param TimeStamp 요청 시간값
     * @param CheckSum 요청 내용에 대한 체크섬 값
     * @return 결과집합을 리턴한다.
     * */ 
    public vResultSet DeleteCommentInfo_V1(String UserID, String Passwd, String CommentID, String TimeStamp, String CheckSum) throws Exception {
	    // Returns vResultSet, which carries only the success flag, error code and error message.
	    SoapRequest req = buildSoapRequest("DeleteCommentInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteCommentInfo_V1", null);

	    Element request = req.method;
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "CommentID", CommentID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = getSoapResponse(req);
	    Element response = (Element) sr.body.getFirstChild().getFirstChild();
            return vResultSet.loadFrom_2(response);
	}

    /** 
     * 등산대원 그룹 아이디로 공지사항을 조회하는 메소드
     * <br/>웹서비스 주소 : /hikemate/WebServices/hikecommentHandler.asmx
     * 
     * @param GroupID 등산대원 아이디
     * @param TimeStamp 요청 시간값
     * @param CheckSum 요청 내용에 대한 체크섬 값
     * @return 결과집합을 리턴한다.
     * */ 
    public CommentListResultSet GetCommentInfoFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum) throws Exception {
	    // Same response shape as V2, but without a page number.
	    SoapRequest req = buildSoapRequest("GetCommentInfoFromGroupID_V1", "http://tempuri.org/", "http://tempuri.org/GetCommentInfoFromGroupID_V1", null);

	    Element request = req.method;
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = getSoapResponse(req);
	    Element response = (Element) sr.body.getFirstChild().getFirstChild();
            // The returned list may be empty but is never null when a result element is present,
            // since the constructor creates it.
            return CommentListResultSet.loadFrom_2(response);
	}

    /** 
     * 등산대원 그룹 아이디와 페이지 번호로 공지사항을 조회하는 메소드
     * <br/>웹서비스 주소 : /hikemate/WebServices/hikecommentHandler.asmx
     * 
     * @param GroupID 등산대원 아이디
     * @param PageNo 페이지 번호
     * @param TimeStamp 요청 시간값
     * @param CheckSum 요청 내용에 대한 체크섬 값
     * @return 결과집합을 리턴한다.
     * */ 
    public CommentListResultSet GetCommentInfoFromGroupID_V2(String GroupID, String PageNo, String TimeStamp, String CheckSum) throws Exception {
	    SoapRequest req = buildSoapRequest("GetCommentInfoFromGroupID_V2", "http://tempuri.org/", "http://tempuri.org/GetCommentInfoFromGroupID_V2", null);

	    Element request = req.method;
			addParameter(request, "GroupID", GroupID);
			// PageNo is passed as a string and is not validated here.
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			SoapResponse sr = getSoapResponse(req);
	    Element response = (Element) sr.body.getFirstChild().getFirstChild();
            return CommentListResultSet.loadFrom_2(response);
	}

}
