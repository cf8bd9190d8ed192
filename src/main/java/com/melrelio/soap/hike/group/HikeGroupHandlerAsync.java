/*
 * Client for a set of group operations on a SOAP web service. Each public method packs its string
 * arguments and a typed result handler into a request object for that operation, starts it with
 * executeAsync and returns nothing. That request's executeRequest builds the SOAP request, adds
 * every field as a named parameter, sends it through getSoapResponse, and parses the response into
 * a result set stored in __result. The paired handler's final onServiceResult casts __result to
 * that same type and passes it to onResult, which callers override. The type a request stores and
 * the type its handler casts to must stay matched.
 */
package com.melrelio.soap.hike.group;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.Soap12WebService;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;

import org.w3c.dom.Element;

/**
 * Every request class below is a non-static inner class, so each request object keeps a reference
 * to the instance of this class that created it.
 */
public class HikeGroupHandlerAsync extends Soap12WebService {

	/**
	 * The endpoint is set once here, in the constructor, and no method in this class changes it
	 * afterwards.
	 */
	public HikeGroupHandlerAsync() {
		setUrl("https://service.example/hikemate/WebServices/hikeGroupHandler.asmx");
	}
  
	/**
	 * Get Group Info by GroupID
	 *
	 * @param resultHandler will receive the result
	 */
	public void GetGroupInfoFromGroupID_V1(
		      String GroupID,
		      String TimeStamp,
		      String CheckSum,
		      GetGroupInfoFromGroupID_V1ResultHandler resultHandler)
	{
		// The same two steps are used by every public method below: build the request object for
		// the operation with all arguments plus the handler, then start it with executeAsync. Any
		// result comes back only through the handler, never as a return value.
		GetGroupInfoFromGroupID_V1Request r = new GetGroupInfoFromGroupID_V1Request(
				GroupID,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Get Group Info (in List) by UserID
	 *
	 * @param resultHandler will receive the result
	 */
	public void GetGroupInfoFromUserID_V1(
		      String UserID,
		      String Passwd,
		      String TimeStamp,
		      String CheckSum,
		      GetGroupInfoFromUserID_V1ResultHandler resultHandler)
	{
		// UserID and Passwd travel as plain string parameters alongside TimeStamp and CheckSum; no
		// value is checked or changed on the client side.
		GetGroupInfoFromUserID_V1Request r = new GetGroupInfoFromUserID_V1Request(
				UserID,
				Passwd,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Get Group Info (in List) by GroupID List
	 *
	 * @param resultHandler will receive the result
	 */
	public void GetGroupInfoFromGroupIDList_V1(
		      String strGroupID,
		      String TimeStamp,
		      String CheckSum,
		      GetGroupInfoFromGroupIDList_V1ResultHandler resultHandler)
	{
		// The single strGroupID string is passed through unchanged; this class never splits it or
		// builds a list from it.
		GetGroupInfoFromGroupIDList_V1Request r = new GetGroupInfoFromGroupIDList_V1Request(
				strGroupID,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Insert Group Info
	 *
	 * @param resultHandler will receive the result
	 */
	public void InsertGroupInfo_V1(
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
		      String CheckSum,
		      InsertGroupInfo_V1ResultHandler resultHandler)
	{
		// The fifteen arguments are passed on in declaration order. The constructor matches them
		// by position, so adding or reordering a parameter means changing this call, the
		// constructor and executeRequest together.
		InsertGroupInfo_V1Request r = new InsertGroupInfo_V1Request(
				UserID,
				Passwd,
				Title,
				Description,
				TypeID,
				Language,
				ClientInfo,
				Share,
				AppKind,
				SaveDate,
				SaveDateGMT,
				UpdateDate,
				UpdateDateGMT,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Delete Group
	 *
	 * @param resultHandler will receive the result
	 */
	public void DeleteGroupInfo_V1(
		      String UserID,
		      String Passwd,
		      String GroupID,
		      String TimeStamp,
		      String CheckSum,
		      DeleteGroupInfo_V1ResultHandler resultHandler)
	{
		// Delete, update, upload-completed and read-count operations all hand back a vResultSet
		// through their handlers.
		DeleteGroupInfo_V1Request r = new DeleteGroupInfo_V1Request(
				UserID,
				Passwd,
				GroupID,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Update Group Info
	 *
	 * @param resultHandler will receive the result
	 */
	public void UpdateGroupInfo_V1(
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
		      String CheckSum,
		      UpdateGroupInfo_V1ResultHandler resultHandler)
	{
		UpdateGroupInfo_V1Request r = new UpdateGroupInfo_V1Request(
				UserID,
				Passwd,
				GroupID,
				Title,
				Description,
				TypeID,
				Language,
				Share,
				UpdateDate,
				UpdateDateGMT,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Update Upload Completed Flag
	 *
	 * @param resultHandler will receive the result
	 */
	public void UpdateUploadCompleted_V1(
		      String UserID,
		      String Passwd,
		      String GroupID,
		      String TimeStamp,
		      String CheckSum,
		      UpdateUploadCompleted_V1ResultHandler resultHandler)
	{
		UpdateUploadCompleted_V1Request r = new UpdateUploadCompleted_V1Request(
				UserID,
				Passwd,
				GroupID,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Increase WorkOut ReadCount
	 *
	 * @param resultHandler will receive the result
	 */
	public void IncreaseWorkOutReadCount_V1(
		      String GroupID,
		      String TimeStamp,
		      String CheckSum,
		      IncreaseWorkOutReadCount_V1ResultHandler resultHandler)
	{
		IncreaseWorkOutReadCount_V1Request r = new IncreaseWorkOutReadCount_V1Request(
				GroupID,
				TimeStamp,
				CheckSum,
		        resultHandler);
		r.executeAsync();
	}
	/**
	 * Holds the three argument values until executeRequest runs. The field names only carry
	 * values; the element names sent on the wire are the string literals in executeRequest.
	 */
	class GetGroupInfoFromGroupID_V1Request extends ServiceRequest {

		String GroupID;
		String TimeStamp;
		String CheckSum;
		GetGroupInfoFromGroupID_V1Request( 
				String GroupID,
				String TimeStamp,
				String CheckSum,
				GetGroupInfoFromGroupID_V1ResultHandler resultHandler ) { 
			// The handler is passed to the ServiceRequest constructor, which ties this request to
			// the handler that later reads __result.
			super(resultHandler);
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		/**
		 * Runs the call: build the SOAP request, fill its method element, send it, parse the
		 * reply. Any exception thrown along the way leaves this method, because it is declared to
		 * throw Exception.
		 */
		@Override
		public void executeRequest() throws Exception {

			// The arguments are the operation name, the namespace, and the SOAP action, which is
			// that namespace followed by the operation name. Renaming the operation means changing
			// both strings.
			final SoapRequest req = buildSoapRequest("GetGroupInfoFromGroupID_V1", "http://tempuri.org/",
					"http://tempuri.org/GetGroupInfoFromGroupID_V1", null);
			// req.method is the DOM element for the operation; each parameter below is added to it
			// under the given element name.
			final Element request = req.method;
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			// getSoapResponse sends the request and gives back the parsed reply. Its body is what
			// the next line walks.
			final SoapResponse sr = getSoapResponse(req);
			// This takes the first child of the SOAP body and then that node's own first child. If
			// that node is a text node, for example whitespace, the cast to Element throws a
			// ClassCastException. If the node has no children, getFirstChild returns null and
			// loadFrom_2 receives null.
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// The stored type must be GroupInfoResultSet, because
			// GetGroupInfoFromGroupID_V1ResultHandler casts __result to exactly that type.
			__result = GroupInfoResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Callers subclass this handler and override onResult. onServiceResult is final, so the cast
	 * cannot be skipped or replaced.
	 */
	public class GetGroupInfoFromGroupID_V1ResultHandler extends ResultHandler  {
		/**
		 * Reads the shared __result written by executeRequest. If a different type were stored
		 * there, this cast would throw a ClassCastException.
		 */
		final protected void onServiceResult() {
			onResult((GroupInfoResultSet) __result);
		}
		/**
		 * The default body is empty, so the result is dropped unless a subclass overrides this
		 * method.
		 */
		protected void onResult(GroupInfoResultSet result) {
		}
	}

	/**
	 * Same flow as the GroupID request, with Passwd added between UserID and TimeStamp.
	 */
	class GetGroupInfoFromUserID_V1Request extends ServiceRequest {

		String UserID;
		String Passwd;
		String TimeStamp;
		String CheckSum;
		GetGroupInfoFromUserID_V1Request( 
				String UserID,
				String Passwd,
				String TimeStamp,
				String CheckSum,
				GetGroupInfoFromUserID_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("GetGroupInfoFromUserID_V1", "http://tempuri.org/",
					"http://tempuri.org/GetGroupInfoFromUserID_V1", null);
			final Element request = req.method;
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// This operation returns a list, so it parses into GroupListResultSet, the type its
			// handler casts to.
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}
	/**
	 * The GroupListResultSet cast matches what GetGroupInfoFromUserID_V1Request stores.
	 */
	public class GetGroupInfoFromUserID_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((GroupListResultSet) __result);
		}
		protected void onResult(GroupListResultSet result) {
		}
	}

	/**
	 * The only difference from the UserID query is the strGroupID parameter; both parse into
	 * GroupListResultSet.
	 */
	class GetGroupInfoFromGroupIDList_V1Request extends ServiceRequest {

		String strGroupID;
		String TimeStamp;
		String CheckSum;
		GetGroupInfoFromGroupIDList_V1Request( 
				String strGroupID,
				String TimeStamp,
				String CheckSum,
				GetGroupInfoFromGroupIDList_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.strGroupID = strGroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("GetGroupInfoFromGroupIDList_V1", "http://tempuri.org/",
					"http://tempuri.org/GetGroupInfoFromGroupIDList_V1", null);
			final Element request = req.method;
			// The wire name here is strGroupID, unlike the GroupID element used by the other
			// operations.
			addParameter(request, "strGroupID", strGroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			__result = GroupListResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to GroupListResultSet, the type GetGroupInfoFromGroupIDList_V1Request stores.
	 */
	public class GetGroupInfoFromGroupIDList_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((GroupListResultSet) __result);
		}
		protected void onResult(GroupListResultSet result) {
		}
	}

	/**
	 * Carries the most parameters of any request in this class. The date fields are sent as plain
	 * strings, in pairs of local and GMT values.
	 */
	class InsertGroupInfo_V1Request extends ServiceRequest {

		String UserID;
		String Passwd;
		String Title;
		String Description;
		String TypeID;
		String Language;
		String ClientInfo;
		String Share;
		String AppKind;
		String SaveDate;
		String SaveDateGMT;
		String UpdateDate;
		String UpdateDateGMT;
		String TimeStamp;
		String CheckSum;
		InsertGroupInfo_V1Request( 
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
				String CheckSum,
				InsertGroupInfo_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.Title = Title;
			this.Description = Description;
			this.TypeID = TypeID;
			this.Language = Language;
			this.ClientInfo = ClientInfo;
			this.Share = Share;
			this.AppKind = AppKind;
			this.SaveDate = SaveDate;
			this.SaveDateGMT = SaveDateGMT;
			this.UpdateDate = UpdateDate;
			this.UpdateDateGMT = UpdateDateGMT;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			// Each of the fifteen fields below is sent under a name that matches the field.
			final SoapRequest req = buildSoapRequest("InsertGroupInfo_V1", "http://tempuri.org/",
					"http://tempuri.org/InsertGroupInfo_V1", null);
			final Element request = req.method;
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
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// Only this operation parses into sResultSet, so InsertGroupInfo_V1ResultHandler is
			// the only handler that casts to it.
			__result = sResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to sResultSet, matching InsertGroupInfo_V1Request.
	 */
	public class InsertGroupInfo_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((sResultSet) __result);
		}
		protected void onResult(sResultSet result) {
		}
	}

	/**
	 * Carries the same five values as UpdateUploadCompleted_V1Request and sends the same parameter
	 * names; only the operation name differs.
	 */
	class DeleteGroupInfo_V1Request extends ServiceRequest {

		String UserID;
		String Passwd;
		String GroupID;
		String TimeStamp;
		String CheckSum;
		DeleteGroupInfo_V1Request( 
				String UserID,
				String Passwd,
				String GroupID,
				String TimeStamp,
				String CheckSum,
				DeleteGroupInfo_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("DeleteGroupInfo_V1", "http://tempuri.org/",
					"http://tempuri.org/DeleteGroupInfo_V1", null);
			final Element request = req.method;
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// Parsed into vResultSet, the type DeleteGroupInfo_V1ResultHandler casts to.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to vResultSet, matching DeleteGroupInfo_V1Request.
	 */
	public class DeleteGroupInfo_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((vResultSet) __result);
		}
		protected void onResult(vResultSet result) {
		}
	}

	/**
	 * Sends the same content fields as the insert request except ClientInfo, AppKind and the
	 * SaveDate pair, and adds GroupID to name the group.
	 */
	class UpdateGroupInfo_V1Request extends ServiceRequest {

		String UserID;
		String Passwd;
		String GroupID;
		String Title;
		String Description;
		String TypeID;
		String Language;
		String Share;
		String UpdateDate;
		String UpdateDateGMT;
		String TimeStamp;
		String CheckSum;
		UpdateGroupInfo_V1Request( 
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
				String CheckSum,
				UpdateGroupInfo_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.Title = Title;
			this.Description = Description;
			this.TypeID = TypeID;
			this.Language = Language;
			this.Share = Share;
			this.UpdateDate = UpdateDate;
			this.UpdateDateGMT = UpdateDateGMT;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("UpdateGroupInfo_V1", "http://tempuri.org/",
					"http://tempuri.org/UpdateGroupInfo_V1", null);
			final Element request = req.method;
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
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// Unlike the insert operation, this update parses into vResultSet.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to vResultSet, matching UpdateGroupInfo_V1Request.
	 */
	public class UpdateGroupInfo_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((vResultSet) __result);
		}
		protected void onResult(vResultSet result) {
		}
	}

	/**
	 * Sends UserID, Passwd, GroupID, TimeStamp and CheckSum in the same order as the delete
	 * request.
	 */
	class UpdateUploadCompleted_V1Request extends ServiceRequest {

		String UserID;
		String Passwd;
		String GroupID;
		String TimeStamp;
		String CheckSum;
		UpdateUploadCompleted_V1Request( 
				String UserID,
				String Passwd,
				String GroupID,
				String TimeStamp,
				String CheckSum,
				UpdateUploadCompleted_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("UpdateUploadCompleted_V1", "http://tempuri.org/",
					"http://tempuri.org/UpdateUploadCompleted_V1", null);
			final Element request = req.method;
			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// Parsed into vResultSet, as its handler expects.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to vResultSet, matching UpdateUploadCompleted_V1Request.
	 */
	public class UpdateUploadCompleted_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((vResultSet) __result);
		}
		protected void onResult(vResultSet result) {
		}
	}

	/**
	 * Like the GroupID lookup, this request sends only GroupID, TimeStamp and CheckSum, with no
	 * UserID or Passwd.
	 */
	class IncreaseWorkOutReadCount_V1Request extends ServiceRequest {

		String GroupID;
		String TimeStamp;
		String CheckSum;
		IncreaseWorkOutReadCount_V1Request( 
				String GroupID,
				String TimeStamp,
				String CheckSum,
				IncreaseWorkOutReadCount_V1ResultHandler resultHandler ) { 
			super(resultHandler);
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception {

			final SoapRequest req = buildSoapRequest("IncreaseWorkOutReadCount_V1", "http://tempuri.org/",
					"http://tempuri.org/IncreaseWorkOutReadCount_V1", null);
			final Element request = req.method;
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);
			final SoapResponse sr = getSoapResponse(req);
			final Element response = (Element) sr.body.getFirstChild().getFirstChild();
			// This operation shares vResultSet with the other write operations; only the GroupID
			// lookup parses into GroupInfoResultSet.
			__result = vResultSet.loadFrom_2(response);
		}
	}
	/**
	 * Casts to vResultSet, matching IncreaseWorkOutReadCount_V1Request.
	 */
	public class IncreaseWorkOutReadCount_V1ResultHandler extends ResultHandler  {
		final protected void onServiceResult() {
			onResult((vResultSet) __result);
		}
		/**
		 * Empty by default, so a caller that does not override it gets no sign of the result.
		 */
		protected void onResult(vResultSet result) {
		}
	}
}
