/*
 * Instance helpers that format epoch-millisecond times with various SimpleDateFormat patterns and
 * parse date strings back to milliseconds. The class also converts an Android Location to a map
 * GeoPoint and looks up a country name from resources. No time zone is set on any format here, so
 * every formatter and parser uses the default zone. Parsers that take yyyy-MM-dd text append a
 * fixed time before parsing. On failure they either throw IllegalArgumentException or fall back to
 * 0, depending on the method.
 */
package com.melrelio.util;

import android.content.Context;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LocationUtil {

	float maxSpeed;
	public static double maxLat,minLat,maxLon,minLon,maxAlt,minAlt; 

	private static final DateFormat TIME_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); 

	/**
	 * Formatting to yy/MM/dd and parsing the result back drops the time of day, which gives local
	 * midnight of that day in milliseconds.
	 */
	public long getYYMMDD(long time){
		// Date here is java.sql.Date, per the import, and it is used only as a java.util.Date for
		// formatting.
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yy/MM/dd");      
		String dateStr = outputFormat.format(gpsDate);
		java.util.Date date = null;
		try {
			date = outputFormat.parse(dateStr);
		} catch (ParseException e) {
			System.out.println("date parsing error = "+e);
		}

		long mills = date.getTime();
		return mills;
	}

	/**
	 * The round trip keeps only the time of day, so the result is that clock time on the epoch day
	 * in the local zone.
	 */
	public long getHHmm(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");      
		String dateStr = outputFormat.format(gpsDate);

		java.util.Date date = null;
		try {
			date = outputFormat.parse(dateStr);
		} catch (ParseException e) {
			System.out.println("date parsing error = "+e);
		}
		long mills = date.getTime();
		return mills;
	}

	public String getDateTime(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}

	
	public String getDateTimeNewVersion(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}
	
	
	
	public String getDateTimeNewVersionDate(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}
	
	public String getDateTimeMashup(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}

	public String getDate(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yy-MM-dd");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public String getDateFourY(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public String getDateFourYm(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public String getDateFourYYYY(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public String getTime(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");      
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	} 

	public  String getDate1(long time){
		Date gpsDate = new Date(time);
		// Month and day are not zero-padded.
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMd");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public GeoPoint getGeoPoint(Location location){
		GeoPoint geopoint = null;
		// Degrees are scaled by 1E6 and truncated toward zero to the integer microdegrees that
		// GeoPoint takes; for example, 37.4219999 becomes 37421999.
		geopoint = new GeoPoint((int)(location.getLatitude()*1E6), (int)(location.getLongitude()*1E6));
		return geopoint;
	}

	public String getDateForGPX(long time){ 
		Date gpsDate = new Date(time); 
		String dateStr = TIME_FORMAT.format(gpsDate); 
		return dateStr; 
	} 

	public String getTimeForGPX(long time){
		Date gpsDate = new Date(time);
		// hh is the 12-hour clock with no AM/PM marker, so 15:04:05 prints as 03:04:05.
		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:ss");      
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	} 


	// Sets the time to 23:59:59, the last moment of the given day.
	public long stringDateToLongTypePM(String stringDate) { 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		java.util.Date date = null; 
		try {
			date = formatter.parse(stringDate+" 23:59:59");
		} catch (ParseException e) { 
			System.out.println("date parsing error = "+e); 
			throw new IllegalArgumentException(e);
		} 
		long mills = date.getTime(); 
		return mills; 
	} 

	/**
	 * Appends midnight to the day text. Text that does not parse throws IllegalArgumentException
	 * wrapping the ParseException.
	 */
	public long stringDateToLongTypeAM(String stringDate) { 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		java.util.Date date = null; 
		try {
			date = formatter.parse(stringDate+" 00:00:00");
		} catch (ParseException e) { 
			System.out.println("date parsing error = "+e); 
			throw new IllegalArgumentException(e);
		} 
		long mills = date.getTime(); 
		return mills; 
	} 

	public static long stringDateToLongType(String stringDate) {
		// Unlike the instance parsers, this one logs an unparseable string and falls back to epoch
		// 0 instead of throwing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null; 
		try { 
			date = formatter.parse(stringDate); 
		} catch (Exception e) { 
			System.out.println("date parsing error = "+e);
			date = new java.util.Date(0);
		} 
		long mills = date.getTime(); 
		return mills;  
	} 

	public static long stringDayDateToLongType(String stringDate) { 
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); 
		java.util.Date date = null; 
		try { 
			date = formatter.parse(stringDate); 
		} catch (Exception e) { 
			System.out.println("date parsing error = "+e); 
			date = new java.util.Date(0);
		} 
		long mills = date.getTime(); 
		return mills;  
	} 

	public long stringGPXDateToLongType(String stringDate) { 
		// Expects hyphens between hour, minute and second, followed by a literal Z. The Z is not
		// read as a zone, so the time is taken in the local zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh-mm-ss'Z'");
		java.util.Date date = null; 
		try { 
			date = formatter.parse(stringDate); 
		} catch (ParseException e) { 
			System.out.println("date parsing error = "+e); 
			throw new IllegalArgumentException(e);
		} 
		long mills = date.getTime(); 
		return mills; 
	} 

	public long stringDateToLongType(String stringDate, String Format) { 
		// The caller supplies the pattern. An invalid pattern makes the SimpleDateFormat
		// constructor throw IllegalArgumentException before any parsing happens.
		SimpleDateFormat formatter = new SimpleDateFormat(Format); 
		java.util.Date date = null; 
		try { 
			date = formatter.parse(stringDate); 
		} catch (ParseException e) {
			System.out.println("date parsing error = "+e); 
			throw new IllegalArgumentException(e);
		} 
		long mills = date.getTime(); 
		return mills; 
	} 

	public static String getCountryName(String countryCode, Context context){

		// Relies on country_id and country_name being parallel arrays in the same order. A code
		// that is not listed has no name.
		String[] country_id = context.getResources().getStringArray(R.array.country_id);
		int j=0;
		for(String id : country_id){
			if(id.equals(countryCode))break;
			j++;
		}

		String[] countryName = context.getResources().getStringArray(R.array.country_name);
		// j stops at the first matching index, or equals country_id.length when nothing matches,
		// which yields "". A code at position 4 returns countryName[4], and a null code matches
		// nothing.
		return j < countryName.length ? countryName[j] : "";
	}
}
