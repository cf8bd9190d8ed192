/*
 * Fetches friends' current locations for a user through one lazily created handler, adding a fresh
 * timestamp and checksum; exceptions are printed and give null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.friend.MemberFriendHandler;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.util.SoapUtil;

public class MemberFriendWrapper {

	/**
	 * Created on the first call and kept for later calls.
	 */
	private static MemberFriendHandler friendHandler;
	
	public static UserListResultSet getFriendCurrentLocation_V1(String userId, String passwd){
		UserListResultSet info = null;
		if(friendHandler == null){
			friendHandler = new MemberFriendHandler();
		}
		try {
			info = friendHandler.GetFriendCurrentLocation_V1(userId, passwd, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
