/*
 * Reads a user's photo, sends the user's current position, and checks whether a foreign key of a
 * given kind exists. All three calls go through one static handler created on first use. Each call
 * adds a fresh timestamp and checksum.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.util.SoapUtil;

public class MemberUserWrapper {

	/**
	 * Shared by all three methods; each creates it if still null.
	 */
	private static com.melrelio.soap.hike.member.MemberUserHandler memberUserHandler;
	
	public static com.melrelio.soap.hike.member.sResultSet getUserPhoto_V1(String userId){
		com.melrelio.soap.hike.member.sResultSet info = null;
		if(memberUserHandler == null){
			memberUserHandler = new MemberUserHandler();
		}
		try {
			info = memberUserHandler.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static boolean updateCurrentLocation(String userId, String passwd, double lat, double lng){
		com.melrelio.soap.hike.member.vResultSet info = null;
		if(memberUserHandler == null){
			memberUserHandler = new MemberUserHandler();
		}
		try {
			// Coordinates are sent as Double.toString text, so 127.0 becomes "127.0".
			info = memberUserHandler.UpdateCurrentLocation(userId, passwd, Double.toString(lat), Double.toString(lng),
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, failure here is reported as false rather than null.
			return false;
		}
		// Without an exception, the result is the service's own success flag.
		return info.getIsSuccess();
	}
	public static com.melrelio.soap.hike.member.bResultSet isExistForeignkey(String akind, String fkey){
		com.melrelio.soap.hike.member.bResultSet info = null;
		if(memberUserHandler == null){
			memberUserHandler = new MemberUserHandler();
		}
		try {
			info = memberUserHandler.IsExistForeignKey_V1(akind, fkey, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
}
