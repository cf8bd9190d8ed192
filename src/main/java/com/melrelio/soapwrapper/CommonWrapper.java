/*
 * Queries shared workout lists: recent workouts, best workouts and workouts near a position. Each
 * goes through a new handler with a fresh timestamp and checksum. Two of the three methods return
 * null unless the result reports success, while getBestWorkOutTopN_V2 hands back whatever the
 * handler returned.
 */
package com.melrelio.soapwrapper;

import android.util.Log;

import com.melrelio.soap.hike.common.GroupListResultSet;
import com.melrelio.soap.hike.common.HikeCommonHandler;
import com.melrelio.util.SoapUtil;

public class CommonWrapper {
	
	public static GroupListResultSet getResentWorkOutTopN_V2(String id, int top){
		
		GroupListResultSet info = null;
    	HikeCommonHandler handler = new HikeCommonHandler();
    	try {
    		info = handler.GetResentWorkOutTopN_V2(id, Integer.toString(top), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
    		// A result that exists but reports failure becomes null, so callers see the same value
    		// as for an exception.
    		if(info != null && info.getIsSuccess()){
    			return info;
    		}else{
    			return null;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		// After the stack trace, a debug line under the tag zeroone names this method.
    		Log.d("zeroone","getResentWorkOutTopN_V2");
    		
    	}
		return null;
	}
	
	public static GroupListResultSet getBestWorkOutTopN_V2(String id, int top){
		
		GroupListResultSet info = null;
    	HikeCommonHandler handler = new HikeCommonHandler();
    	try {
    		// Unlike its neighbours, a result whose success flag is false is returned as is.
    		info = handler.GetBestWorkOutTopN_V2(id, Integer.toString(top), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
    	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return info;
	}
	
	public static GroupListResultSet getNearByWorkOut_V2(String userId, double lat, double lon, int page){
		
		GroupListResultSet info = null;
    	HikeCommonHandler handler = new HikeCommonHandler();
    	try {
    		// Coordinates travel as Double.toString text, so 37.5 becomes "37.5", and the page as
    		// its decimal string.
    		info = handler.GetNearByWorkOut_V2(userId, Double.toString(lat), Double.toString(lon),
    				Integer.toString(page), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
    		if(info != null && info.getIsSuccess()){
    			return info;
    		}else{
    			return null;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return null;
	}
	

}
