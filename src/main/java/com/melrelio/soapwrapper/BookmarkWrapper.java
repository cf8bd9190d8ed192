/*
 * Lists, adds and removes a user's bookmarks through a new bookmark handler per call. Each call
 * passes the user id and password as given, plus a fresh timestamp and checksum. Each method
 * catches any exception, prints its stack trace and returns null instead, so callers must test for
 * null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.bookmark.GroupListResultSet;
import com.melrelio.soap.hike.bookmark.HikeBookmarkHandler;
import com.melrelio.soap.hike.bookmark.vResultSet;
import com.melrelio.util.SoapUtil;

public class BookmarkWrapper {
	
	public static GroupListResultSet getBookmarkInfoFromUserID(String userId, String passwd, int page){
		GroupListResultSet grlrs = null;
		HikeBookmarkHandler hbh = new HikeBookmarkHandler();
		try {
			// The page number goes over as its decimal string, so page 3 becomes "3".
			grlrs = hbh.GetBookmarkInfoFromUserID_V1(userId, passwd,Integer.toString(page), 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grlrs;
	}
	public static vResultSet deleteBookmarkInfo(String userId, String passwd, String groupId){
		vResultSet grlrs = null;
		HikeBookmarkHandler hbh = new HikeBookmarkHandler();
		try {
			grlrs = hbh.DeleteBookmarkInfo_V1(userId, passwd,groupId, 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grlrs;
	}
	
	public static vResultSet insertBookmarkInfo(String userId, String passwd, String groupId){
		vResultSet grlrs = null;
		HikeBookmarkHandler hbh = new HikeBookmarkHandler();
		try {
			// Same contract as deleteBookmarkInfo, calling the insert operation instead.
			grlrs = hbh.InsertBookmarkInfo_V1(userId, passwd,groupId, 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grlrs;
	}

}
