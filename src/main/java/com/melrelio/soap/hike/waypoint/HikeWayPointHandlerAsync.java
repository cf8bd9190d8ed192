/*
 * Client for a SOAP waypoint service that looks up, lists, inserts, updates and deletes waypoint
 * records, with each call started through executeAsync. Each public method packs its string
 * arguments and a caller-supplied handler into a matching inner request object and starts it. When
 * that request runs, its executeRequest builds a call named after the operation, adds each stored
 * field as a named parameter, sends it, and parses the response body into a result-set object held
 * in __result. The paired handler class casts that value to the operation's result type and passes
 * it to onResult, which callers override to receive it. Nothing in this class validates, converts
 * or computes any argument, TimeStamp and CheckSum included.
 */
package com.melrelio.soap.hike.waypoint;

import com.melrelio.wsclient.ResultHandler;
import com.melrelio.wsclient.ServiceRequest;
import com.melrelio.wsclient.SoapRequest;
import com.melrelio.wsclient.SoapResponse;
import com.melrelio.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * Gets setUrl from SoapWebService. Below come nine operations, each with one public starter
 * method, one request class and one handler class built to the same pattern, so a change to one
 * operation usually needs the same change in the others.
 */
public class HikeWayPointHandlerAsync extends SoapWebService
{
	public HikeWayPointHandlerAsync()
	{
		// Fixes the endpoint at construction; nothing in this class changes it afterwards, so
		// every operation started from this instance is built with this address set.
		setUrl("https://service.example/trail/WebServices/hikewaypointHandler.asmx");
	}

	/**
	 * Returns nothing itself. The waypoint info comes back later through handler.onResult, so
	 * callers must pass a handler subclass that overrides onResult.
	 */
	public void GetWayPointInfoFromWayPointID_V1(String WayPointID, String TimeStamp, String CheckSum, GetWayPointInfoFromWayPointID_V1ResultHandler handler)
	{
		// A new request object is made for every call, so two calls in flight never share argument
		// fields.
		GetWayPointInfoFromWayPointID_V1Request r = new GetWayPointInfoFromWayPointID_V1Request(WayPointID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * D, X, Y and LOD are kept as they stand because executeRequest sends them under exactly those
	 * parameter names. The "Geth" spelling also matches the operation string in the request class,
	 * so renaming it here alone would leave the two out of step.
	 */
	public void GethWayPointListFromCellID_V1(String D, String X, String Y, String LOD, String UserID, String TimeStamp, String CheckSum, GethWayPointListFromCellID_V1ResultHandler handler)
	{
		GethWayPointListFromCellID_V1Request r = new GethWayPointListFromCellID_V1Request(D, X, Y, LOD, UserID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * PageNo and SortOrder are passed as strings, so any paging or ordering rules are left to the
	 * service.
	 */
	public void GetWayPointListFromKeyword_V1(String Keyword, String CategoryID, String PageNo, String SortOrder, String TimeStamp, String CheckSum, GetWayPointListFromKeyword_V1ResultHandler handler)
	{
		GetWayPointListFromKeyword_V1Request r = new GetWayPointListFromKeyword_V1Request(Keyword, CategoryID, PageNo, SortOrder, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	public void GetWayPointListFromGroupID_V1(String GroupID, String TimeStamp, String CheckSum, GetWayPointListFromGroupID_V1ResultHandler handler)
	{
		GetWayPointListFromGroupID_V1Request r = new GetWayPointListFromGroupID_V1Request(GroupID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * Like the keyword search, this takes a page number but no sort order.
	 */
	public void GetWayPointListFromUserID_V1(String UserID, String PageNo, String TimeStamp, String CheckSum, GetWayPointListFromUserID_V1ResultHandler handler)
	{
		GetWayPointListFromUserID_V1Request r = new GetWayPointListFromUserID_V1Request(UserID, PageNo, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	public void GetWayPointThumbImage_V1(String WayPointID, String TimeStamp, String CheckSum, GetWayPointThumbImage_V1ResultHandler handler)
	{
		GetWayPointThumbImage_V1Request r = new GetWayPointThumbImage_V1Request(WayPointID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * All seventeen values are Strings, so the compiler cannot catch two swapped arguments. The
	 * order here must match the constructor and the parameter names in executeRequest, for example
	 * Latitude before Longitude.
	 */
	public void InsertWayPointInfo_V1(String UserID, String Passwd, String GroupID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String SaveDate, String SaveDateGMT, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum, InsertWayPointInfo_V1ResultHandler handler)
	{
		InsertWayPointInfo_V1Request r = new InsertWayPointInfo_V1Request(UserID, Passwd, GroupID, Title, Description, Latitude, Longitude, Altitude, AddressTag, CategoryID, ThumbImage, SaveDate, SaveDateGMT, UpdateDate, UpdateDateGMT, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * Unlike insert, this takes WayPointID in place of GroupID and has no SaveDate or SaveDateGMT.
	 */
	public void UpdateWayPointInfo_V1(String UserID, String Passwd, String WayPointID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum, UpdateWayPointInfo_V1ResultHandler handler)
	{
		UpdateWayPointInfo_V1Request r = new UpdateWayPointInfo_V1Request(UserID, Passwd, WayPointID, Title, Description, Latitude, Longitude, Altitude, AddressTag, CategoryID, ThumbImage, UpdateDate, UpdateDateGMT, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * Needs the same UserID and Passwd pair as insert and update, plus the target WayPointID.
	 */
	public void DeleteWayPointInfo_V1(String UserID, String Passwd, String WayPointID, String TimeStamp, String CheckSum, DeleteWayPointInfo_V1ResultHandler handler)
	{
		DeleteWayPointInfo_V1Request r = new DeleteWayPointInfo_V1Request(UserID, Passwd, WayPointID, TimeStamp, CheckSum, handler);
		r.executeAsync();
	}

	/**
	 * Holds one call's arguments from the public method until executeRequest runs. As a non-static
	 * inner class, it also keeps a reference to the enclosing client.
	 */
	class GetWayPointInfoFromWayPointID_V1Request extends ServiceRequest
	{
		String WayPointID;
		String TimeStamp;
		String CheckSum;

		/**
		 * Java requires super(handler) first, so the handler is handed to ServiceRequest before
		 * any field is set.
		 */
		GetWayPointInfoFromWayPointID_V1Request(String WayPointID, String TimeStamp, String CheckSum, GetWayPointInfoFromWayPointID_V1ResultHandler handler)
		{
			super(handler);
			this.WayPointID = WayPointID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // The operation name and namespace are literals, and the third string joins the two.
		   // The name must match the service's operation exactly, so it cannot follow a Java
		   // rename.
		   SoapRequest req = buildSoapRequest("GetWayPointInfoFromWayPointID_V1" , "http://tempuri.org/" , "http://tempuri.org/GetWayPointInfoFromWayPointID_V1", null);

			// Every parameter below is attached under req.method, the element that represents this
			// operation call.
			Element request = req.method;

			// Parameter names are the literal strings the service expects, and they are added in
			// the same order the constructor received them. A null field goes to addParameter
			// unchanged.
			addParameter(request, "WayPointID", WayPointID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			// Because executeRequest declares throws Exception, a failure here or in parsing
			// leaves the method without assigning __result.
			SoapResponse sr = getSoapResponse(req);

			// Steps from the body to its first child, the operation's response wrapper, and then
			// to that wrapper's first child, the result element. Both must be element nodes,
			// because a text node in either position would make this cast throw.
			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// Storing the parsed set in __result is how the outcome is handed on to the handler
			// side.
			__result = WayPointInfoResultSet.loadFrom_2(response);
		}
	}

	/**
	 * A public non-static inner class, so code outside must create it from a client instance, as
	 * in client.new GetWayPointInfoFromWayPointID_V1ResultHandler() with onResult overridden.
	 */
	public class GetWayPointInfoFromWayPointID_V1ResultHandler extends ResultHandler
	{
		/**
		 * Final, so subclasses cannot skip the typed cast and must receive the result through
		 * onResult.
		 */
		@Override
		protected final void onServiceResult()
		{
			// The cast succeeds only if __result holds a WayPointInfoResultSet, which is the type
			// the matching request's loadFrom_2 call produces.
			onResult((WayPointInfoResultSet)__result);
		}

		/**
		 * Empty by default, so a handler that does not override this drops the result without
		 * notice.
		 */
		protected void onResult(WayPointInfoResultSet result)
		{
		}
	}

	/**
	 * Seven strings make up one cell query. Each field keeps its constructor name and is later
	 * sent under that same name.
	 */
	class GethWayPointListFromCellID_V1Request extends ServiceRequest
	{
		String D;
		String X;
		String Y;
		String LOD;
		String UserID;
		String TimeStamp;
		String CheckSum;

		GethWayPointListFromCellID_V1Request(String D, String X, String Y, String LOD, String UserID, String TimeStamp, String CheckSum, GethWayPointListFromCellID_V1ResultHandler handler)
		{
			super(handler);
			this.D = D;
			this.X = X;
			this.Y = Y;
			this.LOD = LOD;
			this.UserID = UserID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // Keeps the "Geth" spelling, which has to match the service's operation name and not
		   // the other list calls.
		   SoapRequest req = buildSoapRequest("GethWayPointListFromCellID_V1" , "http://tempuri.org/" , "http://tempuri.org/GethWayPointListFromCellID_V1", null);

			Element request = req.method;

			addParameter(request, "D", D);
			addParameter(request, "X", X);
			addParameter(request, "Y", Y);
			addParameter(request, "LOD", LOD);
			addParameter(request, "UserID", UserID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			// Uses the same two-level descent as the other operations, with the same rule that
			// both nodes must be elements.
			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// WayPointListResultSet is also the result type for the keyword, group and user list
			// calls, so their handlers all take the same type.
			__result = WayPointListResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Create it through a client instance, as with every handler here, and override onResult to
	 * receive the list.
	 */
	public class GethWayPointListFromCellID_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			// Casts to the list type that the cell request stores.
			onResult((WayPointListResultSet)__result);
		}

		protected void onResult(WayPointListResultSet result)
		{
		}
	}

	/**
	 * The keyword search request carries paging and sort values along with the search terms.
	 */
	class GetWayPointListFromKeyword_V1Request extends ServiceRequest
	{
		String Keyword;
		String CategoryID;
		String PageNo;
		String SortOrder;
		String TimeStamp;
		String CheckSum;

		GetWayPointListFromKeyword_V1Request(String Keyword, String CategoryID, String PageNo, String SortOrder, String TimeStamp, String CheckSum, GetWayPointListFromKeyword_V1ResultHandler handler)
		{
			super(handler);
			this.Keyword = Keyword;
			this.CategoryID = CategoryID;
			this.PageNo = PageNo;
			this.SortOrder = SortOrder;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // This is the only list call that sends CategoryID and SortOrder.
		   SoapRequest req = buildSoapRequest("GetWayPointListFromKeyword_V1" , "http://tempuri.org/" , "http://tempuri.org/GetWayPointListFromKeyword_V1", null);

			Element request = req.method;

			addParameter(request, "Keyword", Keyword);
			addParameter(request, "CategoryID", CategoryID);
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "SortOrder", SortOrder);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// The result is parsed as a WayPointListResultSet, like the cell request's result.
			__result = WayPointListResultSet.loadFrom_2(response);
		}
	}

	public class GetWayPointListFromKeyword_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			// The cast relies on the keyword request storing a WayPointListResultSet.
			onResult((WayPointListResultSet)__result);
		}

		protected void onResult(WayPointListResultSet result)
		{
		}
	}

	/**
	 * Holds the group id and the two common trailing values, TimeStamp and CheckSum.
	 */
	class GetWayPointListFromGroupID_V1Request extends ServiceRequest
	{
		String GroupID;
		String TimeStamp;
		String CheckSum;

		GetWayPointListFromGroupID_V1Request(String GroupID, String TimeStamp, String CheckSum, GetWayPointListFromGroupID_V1ResultHandler handler)
		{
			super(handler);
			this.GroupID = GroupID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   SoapRequest req = buildSoapRequest("GetWayPointListFromGroupID_V1" , "http://tempuri.org/" , "http://tempuri.org/GetWayPointListFromGroupID_V1", null);

			Element request = req.method;

			addParameter(request, "GroupID", GroupID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// Returns the same list type as the other list operations, filtered by group.
			__result = WayPointListResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Override onResult to receive the group's waypoints, since the default does nothing.
	 */
	public class GetWayPointListFromGroupID_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			onResult((WayPointListResultSet)__result);
		}

		protected void onResult(WayPointListResultSet result)
		{
		}
	}

	/**
	 * Holds the user id and page number for a paged per-user list.
	 */
	class GetWayPointListFromUserID_V1Request extends ServiceRequest
	{
		String UserID;
		String PageNo;
		String TimeStamp;
		String CheckSum;

		GetWayPointListFromUserID_V1Request(String UserID, String PageNo, String TimeStamp, String CheckSum, GetWayPointListFromUserID_V1ResultHandler handler)
		{
			super(handler);
			this.UserID = UserID;
			this.PageNo = PageNo;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   SoapRequest req = buildSoapRequest("GetWayPointListFromUserID_V1" , "http://tempuri.org/" , "http://tempuri.org/GetWayPointListFromUserID_V1", null);

			Element request = req.method;

			// UserID is sent first and PageNo second, matching the constructor order.
			addParameter(request, "UserID", UserID);
			addParameter(request, "PageNo", PageNo);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			__result = WayPointListResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Receives the per-user list after the cast in onServiceResult.
	 */
	public class GetWayPointListFromUserID_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			onResult((WayPointListResultSet)__result);
		}

		protected void onResult(WayPointListResultSet result)
		{
		}
	}

	/**
	 * The thumbnail request sends the same three parameters as the info lookup but names a
	 * different operation.
	 */
	class GetWayPointThumbImage_V1Request extends ServiceRequest
	{
		String WayPointID;
		String TimeStamp;
		String CheckSum;

		GetWayPointThumbImage_V1Request(String WayPointID, String TimeStamp, String CheckSum, GetWayPointThumbImage_V1ResultHandler handler)
		{
			super(handler);
			this.WayPointID = WayPointID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   SoapRequest req = buildSoapRequest("GetWayPointThumbImage_V1" , "http://tempuri.org/" , "http://tempuri.org/GetWayPointThumbImage_V1", null);

			Element request = req.method;

			addParameter(request, "WayPointID", WayPointID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// Parsed as an sResultSet, which is the same type that InsertWayPointInfo_V1 produces,
			// so both handlers receive that type.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Override onResult to receive the thumbnail response as an sResultSet.
	 */
	public class GetWayPointThumbImage_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			onResult((sResultSet)__result);
		}

		protected void onResult(sResultSet result)
		{
		}
	}

	/**
	 * Holds all seventeen insert values. Each is sent under the same name as its field.
	 */
	class InsertWayPointInfo_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String GroupID;
		String Title;
		String Description;
		String Latitude;
		String Longitude;
		String Altitude;
		String AddressTag;
		String CategoryID;
		String ThumbImage;
		String SaveDate;
		String SaveDateGMT;
		String UpdateDate;
		String UpdateDateGMT;
		String TimeStamp;
		String CheckSum;

		InsertWayPointInfo_V1Request(String UserID, String Passwd, String GroupID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String SaveDate, String SaveDateGMT, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum, InsertWayPointInfo_V1ResultHandler handler)
		{
			// After super(handler), the fields are assigned in the same order as the constructor's
			// parameter list.
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.GroupID = GroupID;
			this.Title = Title;
			this.Description = Description;
			this.Latitude = Latitude;
			this.Longitude = Longitude;
			this.Altitude = Altitude;
			this.AddressTag = AddressTag;
			this.CategoryID = CategoryID;
			this.ThumbImage = ThumbImage;
			this.SaveDate = SaveDate;
			this.SaveDateGMT = SaveDateGMT;
			this.UpdateDate = UpdateDate;
			this.UpdateDateGMT = UpdateDateGMT;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // Insert is the only operation that sends both a SaveDate pair and an UpdateDate pair.
		   SoapRequest req = buildSoapRequest("InsertWayPointInfo_V1" , "http://tempuri.org/" , "http://tempuri.org/InsertWayPointInfo_V1", null);

			Element request = req.method;

			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "GroupID", GroupID);
			addParameter(request, "Title", Title);
			addParameter(request, "Description", Description);
			addParameter(request, "Latitude", Latitude);
			addParameter(request, "Longitude", Longitude);
			addParameter(request, "Altitude", Altitude);
			addParameter(request, "AddressTag", AddressTag);
			addParameter(request, "CategoryID", CategoryID);
			addParameter(request, "ThumbImage", ThumbImage);
			// The dates and their GMT twins are separate strings. No conversion between them
			// happens here, so the caller must supply both.
			addParameter(request, "SaveDate", SaveDate);
			addParameter(request, "SaveDateGMT", SaveDateGMT);
			addParameter(request, "UpdateDate", UpdateDate);
			addParameter(request, "UpdateDateGMT", UpdateDateGMT);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// The insert response is read with sResultSet.loadFrom_2, as the thumbnail request
			// does.
			__result = sResultSet.loadFrom_2(response);
		}
	}

	public class InsertWayPointInfo_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			// This cast succeeds only if __result holds an sResultSet, which is what the insert
			// request stores.
			onResult((sResultSet)__result);
		}

		protected void onResult(sResultSet result)
		{
		}
	}

	/**
	 * Holds update values keyed by WayPointID. It carries no GroupID or save dates.
	 */
	class UpdateWayPointInfo_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String WayPointID;
		String Title;
		String Description;
		String Latitude;
		String Longitude;
		String Altitude;
		String AddressTag;
		String CategoryID;
		String ThumbImage;
		String UpdateDate;
		String UpdateDateGMT;
		String TimeStamp;
		String CheckSum;

		UpdateWayPointInfo_V1Request(String UserID, String Passwd, String WayPointID, String Title, String Description, String Latitude, String Longitude, String Altitude, String AddressTag, String CategoryID, String ThumbImage, String UpdateDate, String UpdateDateGMT, String TimeStamp, String CheckSum, UpdateWayPointInfo_V1ResultHandler handler)
		{
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.WayPointID = WayPointID;
			this.Title = Title;
			this.Description = Description;
			this.Latitude = Latitude;
			this.Longitude = Longitude;
			this.Altitude = Altitude;
			this.AddressTag = AddressTag;
			this.CategoryID = CategoryID;
			this.ThumbImage = ThumbImage;
			this.UpdateDate = UpdateDate;
			this.UpdateDateGMT = UpdateDateGMT;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // The operation string must match the service exactly, as in every other request.
		   SoapRequest req = buildSoapRequest("UpdateWayPointInfo_V1" , "http://tempuri.org/" , "http://tempuri.org/UpdateWayPointInfo_V1", null);

			Element request = req.method;

			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "WayPointID", WayPointID);
			addParameter(request, "Title", Title);
			addParameter(request, "Description", Description);
			addParameter(request, "Latitude", Latitude);
			addParameter(request, "Longitude", Longitude);
			addParameter(request, "Altitude", Altitude);
			addParameter(request, "AddressTag", AddressTag);
			addParameter(request, "CategoryID", CategoryID);
			addParameter(request, "ThumbImage", ThumbImage);
			addParameter(request, "UpdateDate", UpdateDate);
			addParameter(request, "UpdateDateGMT", UpdateDateGMT);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// vResultSet is shared with delete, so the update and delete handlers receive the same
			// type.
			__result = vResultSet.loadFrom_2(response);
		}
	}

	/**
	 * Override onResult to receive the update outcome as a vResultSet.
	 */
	public class UpdateWayPointInfo_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			onResult((vResultSet)__result);
		}

		protected void onResult(vResultSet result)
		{
		}
	}

	/**
	 * Holds the credentials and the target WayPointID for a delete.
	 */
	class DeleteWayPointInfo_V1Request extends ServiceRequest
	{
		String UserID;
		String Passwd;
		String WayPointID;
		String TimeStamp;
		String CheckSum;

		DeleteWayPointInfo_V1Request(String UserID, String Passwd, String WayPointID, String TimeStamp, String CheckSum, DeleteWayPointInfo_V1ResultHandler handler)
		{
			super(handler);
			this.UserID = UserID;
			this.Passwd = Passwd;
			this.WayPointID = WayPointID;
			this.TimeStamp = TimeStamp;
			this.CheckSum = CheckSum;
		}

		@Override
		public void executeRequest() throws Exception
		{
		   // The delete request sends five parameters: credentials, the waypoint id, TimeStamp and
		   // CheckSum.
		   SoapRequest req = buildSoapRequest("DeleteWayPointInfo_V1" , "http://tempuri.org/" , "http://tempuri.org/DeleteWayPointInfo_V1", null);

			Element request = req.method;

			addParameter(request, "UserID", UserID);
			addParameter(request, "Passwd", Passwd);
			addParameter(request, "WayPointID", WayPointID);
			addParameter(request, "TimeStamp", TimeStamp);
			addParameter(request, "CheckSum", CheckSum);

			SoapResponse sr = getSoapResponse(req);

			Element response = (Element)sr.body.getFirstChild().getFirstChild();

			// Parsed the same way as update, into a vResultSet.
			__result = vResultSet.loadFrom_2(response);
		}
	}

	public class DeleteWayPointInfo_V1ResultHandler extends ResultHandler
	{
		@Override
		protected final void onServiceResult()
		{
			// Relies on the delete request storing a vResultSet in __result.
			onResult((vResultSet)__result);
		}

		/**
		 * Empty by default, so a caller who needs to know how the delete turned out must override
		 * this.
		 */
		protected void onResult(vResultSet result)
		{
		}
	}
}
