/*
 * Fetches one page of a user's likes as a group list, forwarding id and password unchanged and the
 * page as a decimal string; any exception gives null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.like.GroupListResultSet;
import com.melrelio.soap.hike.like.HikeLikeHandler;
import com.melrelio.util.SoapUtil;

public class LikeWrapper {
	
	public static GroupListResultSet getLikeInfoFromUserID(String userId, String passwd, int page){
		GroupListResultSet grlrs = null;
		HikeLikeHandler hlh = new HikeLikeHandler();
		try {
			grlrs = hlh.GetLikeInfoFromUserID_V1(userId, passwd,Integer.toString(page), 
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grlrs;
	}

}
