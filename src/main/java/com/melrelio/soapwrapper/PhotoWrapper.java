/*
 * Fetches a photo's thumbnail result and bumps a best-photo read counter, each through a new
 * handler with a fresh timestamp and checksum.
 */
package com.melrelio.soapwrapper;

import com.melrelio.soap.hike.photo.HikePhotoHandler;
import com.melrelio.soap.hike.photo.sResultSet;
import com.melrelio.util.SoapUtil;

public class PhotoWrapper {
	
	public static sResultSet getThumbImageFromPhotoID_V1(String photoID){
		sResultSet info = null;
		HikePhotoHandler handler = new HikePhotoHandler();
		try {
			info = handler.GetThumbImageFromPhotoID_V1(photoID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static void increaseBestPhotoReadCount_V1(String photoID){
		HikePhotoHandler handler = new HikePhotoHandler();
		try {
			// The handler's result is discarded and any exception only printed, so callers cannot
			// tell whether the count changed.
			handler.IncreaseBestPhotoReadCount_V1(photoID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
