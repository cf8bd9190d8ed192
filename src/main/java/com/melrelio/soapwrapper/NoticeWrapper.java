/*
 * Wraps the notice service: new and paged friend workouts, new and paged commented workouts,
 * marking a friend or comment workout as checked, and the number of the latest notice for the
 * country. All seven methods share one static handler that each creates if still null. Each then
 * adds a fresh timestamp and checksum to the call. Any exception is printed and the method returns
 * null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.notice.GroupListResultSet;
import com.melrelio.soap.hike.notice.HikeNoticeHandler;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;

public class NoticeWrapper {
	
	/**
	 * Package-private and lazily created; shared by every method below.
	 */
	static HikeNoticeHandler handler;
	
	public static GroupListResultSet getNewFriendsWokroutList(String userId, String passwd){
		
		if(handler == null) handler = new HikeNoticeHandler();
		GroupListResultSet glrs = null;
		try {
			// The new-item lists call the _V2 operations and take no page, while the paged lists
			// call _V1 with the page as a decimal string.
			glrs = handler.GetNewFriendWorkOutList_V2(userId, passwd, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glrs;
	}
	
	public static GroupListResultSet getFriendsWorkoutList(String userId, String passwd, int page){
		if(handler == null) handler = new HikeNoticeHandler();
		GroupListResultSet glrs = null;
		try {
			glrs = handler.GetFriendWorkOutList_V1(userId, passwd, Integer.toString(page), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glrs;
	}
	
	
	public static GroupListResultSet getNewCommentWorkoutList(String userId, String passwd){
		if(handler == null) handler = new HikeNoticeHandler();
		GroupListResultSet glrs = null;
		try {
			glrs = handler.GetNewCommentWorkOutList_V2(userId, passwd, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glrs;
	}
	
	public static GroupListResultSet getCommentWorkoutList(String userId, String passwd, int page){
		if(handler == null) handler = new HikeNoticeHandler();
		GroupListResultSet glrs = null;
		try {
			glrs = handler.GetCommentWorkOutList_V1(userId, passwd, Integer.toString(page), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glrs;
	}
	
	public static com.melrelio.soap.hike.notice.vResultSet checkedNewCommentWorkoutInfo(String userId, String passwd, String groupId){
		if(handler == null) handler = new HikeNoticeHandler();
		com.melrelio.soap.hike.notice.vResultSet hrs = null;
		try {
			// Forwards groupId to the CheckedNewCommentWorkOutInfo_V1 operation and returns its
			// result set, or null on failure.
			hrs = handler.CheckedNewCommentWorkOutInfo_V1(userId, passwd, 
					groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hrs;
	}
	
	public static com.melrelio.soap.hike.notice.vResultSet checkedNewFriendWorkoutInfo(String userId, String passwd, String groupId){
		if(handler == null) handler = new HikeNoticeHandler();
		com.melrelio.soap.hike.notice.vResultSet hrs = null;
		try {
			// Same shape as checkedNewCommentWorkoutInfo, calling the friend-workout operation.
			hrs = handler.CheckedNewFriendWorkOutInfo_V1(userId, passwd,
					groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hrs;
	}
	
	public static com.melrelio.soap.hike.notice.sResultSet getLastNoticeNo(){
		if(handler == null) handler = new HikeNoticeHandler();
		com.melrelio.soap.hike.notice.sResultSet hrs = null;
		try {
			// Needs no user; the only input is the country value LanguageUtil.getCountry()
			// returns.
			hrs = handler.GetLastNoticeNo_V1(LanguageUtil.getCountry(), 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hrs;
	}
}
