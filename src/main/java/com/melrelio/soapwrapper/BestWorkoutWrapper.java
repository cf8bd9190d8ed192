/*
 * Fetches a language-specific group list of best workouts in one call, stamping the request with a
 * fresh timestamp and checksum; any failure is printed and yields null.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.bestworkout.GroupListResultSet;
import com.melrelio.soap.hike.bestworkout.HikeBestWorkOutHandler;
import com.melrelio.util.SoapUtil;

public class BestWorkoutWrapper {
	
	public static GroupListResultSet GetBestWorkOutToWeek_V1(String languate){
		GroupListResultSet info = null;
		HikeBestWorkOutHandler handler = new HikeBestWorkOutHandler();
		try {
			info = handler.GetBestWorkOutToWeek_V1(languate, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return info;
	}

}
