/*
 * Reads group records from the group service: one group by id, several by an id list, or the
 * groups of a user. Every method builds a new handler and adds a fresh timestamp and checksum. It
 * returns null after printing the stack trace of any exception. getGroupInfoFromGroupIDList_V1 and
 * getGroupInfoFromGroupIDList make the same handler call with the same arguments.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.util.SoapUtil;

public class GroupWrapper {
	
	public static com.melrelio.soap.hike.group.GroupInfoResultSet getGroupInfoFromGroupID_V1(String groupId){
		com.melrelio.soap.hike.group.GroupInfoResultSet group = null;
		HikeGroupHandler group_handler = new HikeGroupHandler();
		try {
			group = group_handler.GetGroupInfoFromGroupID_V1(
					groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}
	
	public static com.melrelio.soap.hike.group.GroupListResultSet getGroupInfoFromGroupIDList_V1(String groupIDs){
		com.melrelio.soap.hike.group.GroupListResultSet group = null;
		HikeGroupHandler group_handler = new HikeGroupHandler();
		try {
			// groupIDs is forwarded unchanged as one string.
			group = group_handler.GetGroupInfoFromGroupIDList_V1(
					groupIDs, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}
	
	// Queries with the given id and password.
	public static com.melrelio.soap.hike.group.GroupListResultSet getGroupInfoFromUserID(String id, String passWd){
		com.melrelio.soap.hike.group.GroupListResultSet group = null;
		HikeGroupHandler group_handler = new HikeGroupHandler();
		try {
			// Unlike the other wrappers, which forward the password unchanged, this method sends
			// the value SoapUtil.getMd5Hash computes from passWd.
			group = group_handler.GetGroupInfoFromUserID_V1(id, 
					SoapUtil.getMd5Hash(passWd), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}
	
	public static com.melrelio.soap.hike.group.GroupListResultSet getGroupInfoFromGroupIDList(String idlist){
		com.melrelio.soap.hike.group.GroupListResultSet group = null;
		HikeGroupHandler group_handler = new HikeGroupHandler();
		try {
			group = group_handler.GetGroupInfoFromGroupIDList_V1(idlist, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}


}
