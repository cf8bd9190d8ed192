/*
 * Asynchronous client for a SOAP comment service with four operations: inserting a comment,
 * deleting one, and listing a group's comments either whole or by page. Each public method packs
 * its arguments into a matching inner request object and calls executeAsync on it. That request's
 * executeRequest builds the SOAP envelope, adds the arguments as named parameters, sends it
 * through the inherited getSoapResponse and parses the reply into a result-set object stored in
 * __result. The paired result handler casts __result back to that type and passes it to onResult,
 * which does nothing unless a caller overrides it.
 */
package com.melrelio.soap.hike.comment;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

public class HikeCommentHandlerAsync extends SoapWebService
{
  /**
   * All four operations use the URL held by this instance; it is set once here and can be replaced
   * later through setUrl.
   */
  public HikeCommentHandlerAsync()
  {
    setUrl("https://service.example/hikemate/WebServices/hikecommentHandler.asmx");
  }


  /**
   * Starts the request through executeAsync and does not wait for the reply here; the outcome goes
   * to the handler passed in.
   */
  public void InsertCommentInfo_V1(String UserID, String Passwd, String GroupID, String Comment, String TimeStamp, String CheckSum, InsertCommentInfo_V1ResultHandler handler)
  {
    InsertCommentInfo_V1Request r = new InsertCommentInfo_V1Request(UserID, Passwd, GroupID, Comment, TimeStamp, CheckSum, handler);
    r.executeAsync();
  }

  public void DeleteCommentInfo_V1(String UserID, String Passwd, String CommentID, String TimeStamp, String CheckSum, DeleteCommentInfo_V1ResultHandler handler)
  {
    DeleteCommentInfo_V1Request r = new DeleteCommentInfo_V1Request(UserID, Passwd, CommentID, TimeStamp, CheckSum, handler);
    r.executeAsync();
  }

  public void GetCommentInfoFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum, GetCommentInfoFromGroupID_V1ResultHandler handler)
  {
    GetCommentInfoFromGroupID_V1Request r = new GetCommentInfoFromGroupID_V1Request(GroupID, TimeStamp, CheckSum, handler);
    r.executeAsync();
  }

  /**
   * Same as the V1 listing plus PageNo, which is sent as the string given; both versions parse the
   * reply into CommentListResultSet.
   */
  public void GetCommentInfoFromGroupID_V2(String GroupID, String PageNo, String TimeStamp, String CheckSum, GetCommentInfoFromGroupID_V2ResultHandler handler)
  {
    GetCommentInfoFromGroupID_V2Request r = new GetCommentInfoFromGroupID_V2Request(GroupID, PageNo, TimeStamp, CheckSum, handler);
    r.executeAsync();
  }


  /**
   * Holds the insert arguments from construction until executeRequest runs, so later changes to
   * the caller's variables do not affect the call.
   */
  class InsertCommentInfo_V1Request extends ServiceRequest
  {
    String UserID;
    String Passwd;
    String GroupID;
    String Comment;
    String TimeStamp;
    String CheckSum;

    /**
     * The handler goes to ServiceRequest, which ties this request to the handler that will receive
     * the parsed result.
     */
    InsertCommentInfo_V1Request(String UserID, String Passwd, String GroupID, String Comment, String TimeStamp, String CheckSum, InsertCommentInfo_V1ResultHandler handler)
    {
      super(handler);
      this.UserID = UserID;
      this.Passwd = Passwd;
      this.GroupID = GroupID;
      this.Comment = Comment;
      this.TimeStamp = TimeStamp;
      this.CheckSum = CheckSum;
    }

    @Override
    public void executeRequest() throws Exception
    {
      // The arguments are the operation name, a namespace and an action string; the action is the
      // namespace followed by the operation name, and the last argument is left null.
      SoapRequest req = HikeCommentHandlerAsync.this.buildSoapRequest("InsertCommentInfo_V1", "http://tempuri.org/", "http://tempuri.org/InsertCommentInfo_V1",null);
      Element request = req.method;

      HikeCommentHandlerAsync.this.addParameter(request, "UserID", UserID);
      HikeCommentHandlerAsync.this.addParameter(request, "Passwd", Passwd);
      HikeCommentHandlerAsync.this.addParameter(request, "GroupID", GroupID);
      HikeCommentHandlerAsync.this.addParameter(request, "Comment", Comment);
      HikeCommentHandlerAsync.this.addParameter(request, "TimeStamp", TimeStamp);
      HikeCommentHandlerAsync.this.addParameter(request, "CheckSum", CheckSum);

      // Any exception from sending or parsing leaves executeRequest through its throws clause
      // instead of being handled here.
      SoapResponse sr = HikeCommentHandlerAsync.this.getSoapResponse(req);
      // The two getFirstChild steps go from the body to the operation's response element and then
      // to its first child; the cast needs element nodes there, and if the response element has no
      // children, response is null, loadFrom_2 returns null and onResult receives null.
      Element response = (Element)sr.body.getFirstChild().getFirstChild();
      // The type stored here must match the cast in InsertCommentInfo_V1ResultHandler, which reads
      // __result as sResultSet.
      __result = sResultSet.loadFrom_2(response);
    }
  }

  /**
   * Subclass this and override onResult to receive the reply; onServiceResult is final so the cast
   * cannot be bypassed, and as a non-static inner class it is created through an existing
   * HikeCommentHandlerAsync instance.
   */
  public class InsertCommentInfo_V1ResultHandler extends ResultHandler
  {
    protected final void onServiceResult()
    {
      onResult((sResultSet)__result);
    }

    protected void onResult(sResultSet result)
    {
    }
  }


  /**
   * Same flow as the insert request, but it names the comment by CommentID and parses the reply as
   * vResultSet, which holds only the success flag and error fields.
   */
  class DeleteCommentInfo_V1Request extends ServiceRequest
  {
    String UserID;
    String Passwd;
    String CommentID;
    String TimeStamp;
    String CheckSum;

    DeleteCommentInfo_V1Request(String UserID, String Passwd, String CommentID, String TimeStamp, String CheckSum, DeleteCommentInfo_V1ResultHandler handler)
    {
      super(handler);
      this.UserID = UserID;
      this.Passwd = Passwd;
      this.CommentID = CommentID;
      this.TimeStamp = TimeStamp;
      this.CheckSum = CheckSum;
    }

    @Override
    public void executeRequest() throws Exception
    {
      SoapRequest req = HikeCommentHandlerAsync.this.buildSoapRequest("DeleteCommentInfo_V1", "http://tempuri.org/", "http://tempuri.org/DeleteCommentInfo_V1",null);
      Element request = req.method;

      HikeCommentHandlerAsync.this.addParameter(request, "UserID", UserID);
      HikeCommentHandlerAsync.this.addParameter(request, "Passwd", Passwd);
      HikeCommentHandlerAsync.this.addParameter(request, "CommentID", CommentID);
      HikeCommentHandlerAsync.this.addParameter(request, "TimeStamp", TimeStamp);
      HikeCommentHandlerAsync.this.addParameter(request, "CheckSum", CheckSum);

      SoapResponse sr = HikeCommentHandlerAsync.this.getSoapResponse(req);
      Element response = (Element)sr.body.getFirstChild().getFirstChild();
      // Must stay vResultSet to match the cast in DeleteCommentInfo_V1ResultHandler.
      __result = vResultSet.loadFrom_2(response);
    }
  }

  public class DeleteCommentInfo_V1ResultHandler extends ResultHandler
  {
    protected final void onServiceResult()
    {
      onResult((vResultSet)__result);
    }

    protected void onResult(vResultSet result)
    {
    }
  }


  /**
   * Listing sends no user credentials, only GroupID with the timestamp and checksum.
   */
  class GetCommentInfoFromGroupID_V1Request extends ServiceRequest
  {
    String GroupID;
    String TimeStamp;
    String CheckSum;

    GetCommentInfoFromGroupID_V1Request(String GroupID, String TimeStamp, String CheckSum, GetCommentInfoFromGroupID_V1ResultHandler handler)
    {
      super(handler);
      this.GroupID = GroupID;
      this.TimeStamp = TimeStamp;
      this.CheckSum = CheckSum;
    }

    @Override
    public void executeRequest() throws Exception
    {
      SoapRequest req = HikeCommentHandlerAsync.this.buildSoapRequest("GetCommentInfoFromGroupID_V1", "http://tempuri.org/", "http://tempuri.org/GetCommentInfoFromGroupID_V1",null);
      Element request = req.method;

      HikeCommentHandlerAsync.this.addParameter(request, "GroupID", GroupID);
      HikeCommentHandlerAsync.this.addParameter(request, "TimeStamp", TimeStamp);
      HikeCommentHandlerAsync.this.addParameter(request, "CheckSum", CheckSum);

      SoapResponse sr = HikeCommentHandlerAsync.this.getSoapResponse(req);
      Element response = (Element)sr.body.getFirstChild().getFirstChild();
      // Both listing versions store CommentListResultSet, so their handlers take the same onResult
      // parameter type.
      __result = CommentListResultSet.loadFrom_2(response);
    }
  }

  public class GetCommentInfoFromGroupID_V1ResultHandler extends ResultHandler
  {
    protected final void onServiceResult()
    {
      onResult((CommentListResultSet)__result);
    }

    protected void onResult(CommentListResultSet result)
    {
    }
  }


  class GetCommentInfoFromGroupID_V2Request extends ServiceRequest
  {
    String GroupID;
    String PageNo;
    String TimeStamp;
    String CheckSum;

    GetCommentInfoFromGroupID_V2Request(String GroupID, String PageNo, String TimeStamp, String CheckSum, GetCommentInfoFromGroupID_V2ResultHandler handler)
    {
      super(handler);
      this.GroupID = GroupID;
      this.PageNo = PageNo;
      this.TimeStamp = TimeStamp;
      this.CheckSum = CheckSum;
    }

    @Override
    public void executeRequest() throws Exception
    {
      SoapRequest req = HikeCommentHandlerAsync.this.buildSoapRequest("GetCommentInfoFromGroupID_V2", "http://tempuri.org/", "http://tempuri.org/GetCommentInfoFromGroupID_V2",null);
      Element request = req.method;

      HikeCommentHandlerAsync.this.addParameter(request, "GroupID", GroupID);
      HikeCommentHandlerAsync.this.addParameter(request, "PageNo", PageNo);
      HikeCommentHandlerAsync.this.addParameter(request, "TimeStamp", TimeStamp);
      HikeCommentHandlerAsync.this.addParameter(request, "CheckSum", CheckSum);

      SoapResponse sr = HikeCommentHandlerAsync.this.getSoapResponse(req);
      Element response = (Element)sr.body.getFirstChild().getFirstChild();
      __result = CommentListResultSet.loadFrom_2(response);
    }
  }

  /**
   * The paging version's reply has the same type as V1, so code written for V1's onResult can be
   * reused here.
   */
  public class GetCommentInfoFromGroupID_V2ResultHandler extends ResultHandler
  {
    protected final void onServiceResult()
    {
      onResult((CommentListResultSet)__result);
    }

    protected void onResult(CommentListResultSet result)
    {
    }
  }

}
