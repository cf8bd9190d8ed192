/*
 * Builds the group data for the calendar expandable list from group IDs passed in the launching
 * Intent. Local IDs are looked up one at a time through DataManager. Server IDs are joined into a
 * single "|" separated string and sent in one SOAP request.
 */
package com.melrelio.mypage;

import android.content.Intent;

import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.AbstractCalendarExpandableList;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Group;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

/**
 * 경로 캘린더 (그룹 -> 경로)
 */
public class CalendarListView extends AbstractCalendarExpandableList {

	@Override
	public ArrayList<Group> getLocalGroupData() {

		// Get a DataManager Instance
		DataManager dataManager = new DataManager(this);

		Intent intent = getIntent();
		ArrayList<Integer> localGroupList = intent.getIntegerArrayListExtra("localGroupList");

		ArrayList<Group> localGroupData = new ArrayList<Group>();
		// Each integer is wrapped in a ZMID and resolved in order, so the returned list follows
		// the order of the extra.
		for (Integer groupIdLong : localGroupList) {
			localGroupData.add(dataManager.selectGroupInfo(new ZMID(groupIdLong.intValue())));
		}

		return localGroupData;
	}

	@Override
	public GroupListResultSet getServerGroupList() {

		Intent intent = getIntent();
		ArrayList<String> serverGrupIds = intent.getStringArrayListExtra("serverGroupList");

		StringBuffer serverGroupListBuffer = new StringBuffer();

		// 그룹 ID를 "|"로 연결
		boolean isFirst = true;
		// The "isFirst" flag puts separators only between IDs: ["12","34","56"] becomes
		// "12|34|56", and an empty list gives "".
		for (String serverGrupId : serverGrupIds) {
			if (isFirst) {
				serverGroupListBuffer.append(serverGrupId);
				isFirst = false;
			} else {
				serverGroupListBuffer.append("|").append(serverGrupId);
			}
		}

		return getServerGroup(serverGroupListBuffer.toString());
	}

	private GroupListResultSet getServerGroup(String serverGroupList) {

		// Instantiate a HikeGroupHandler
		HikeGroupHandler hikeGroupHandler = new HikeGroupHandler();

		GroupListResultSet groupInfo = null;
		// Any exception from the request is printed and swallowed, so the caller receives null.
		try {
			groupInfo = hikeGroupHandler.GetGroupInfoFromGroupIDList_V1(serverGroupList
					, SoapUtil.getTimeStamp()
					, SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupInfo;
	}

}
