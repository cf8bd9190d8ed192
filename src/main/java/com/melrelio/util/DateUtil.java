/*
 * Formats epoch-millisecond times as strings in many fixed patterns and parses a few string forms
 * back to milliseconds. Most formatters build a new SimpleDateFormat per call in the default time
 * zone. getDateGPXFormat uses the shared TIME_FORMAT, and parseXmlDateTime uses
 * BASE_XML_DATE_FORMAT, which the static block sets to UTC once. parseXmlDateTime reads the date
 * and time with that format, then checks and applies any fractional seconds and zone offset that
 * remain after it.
 */
package com.melrelio.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {

	/**
	 * The 'Z' is literal text only. No zone is set on this format, so times print in the default
	 * zone.
	 */
	private static final DateFormat TIME_FORMAT =
	        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");


	private static final SimpleDateFormat
	    BASE_XML_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	static {
	    // A fixed UTC zone keeps the parsed base time independent of the device zone until the
	    // explicit offset is applied.
	    BASE_XML_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "UTC"));
	}

	/**
	 * Matches the tail after the seconds: an optional fraction (group 1), then either Z, nothing,
	 * or a sign (group 2) with two-digit hours (3) and minutes (4).
	 */
	private static final Pattern XML_DATE_EXTRAS_PATTERN =
	    Pattern.compile("^(\\.\\d+)?(?:Z|([+-])(\\d{2}):(\\d{2}))?$");

	/**
	 * Each "]]>" is split across two CDATA sections so that the text stays valid. The outer CDATA
	 * markers are not added here.
	 */
	public static String stringAsCData(String unescaped) {
	    // "]]>" has to be escaped by terminating the CData block and starting a new one
	    String escaped = unescaped.replaceAll("]]>", "]]]]><![CDATA[>");
	    return escaped;
	}

	public static long parseXmlDateTime(String xmlTime) {
	    ParsePosition position = new ParsePosition(0);
	    // Parses the longest matching prefix and records where it stopped in position, so the
	    // remainder can be checked against the pattern.
	    Date date = BASE_XML_DATE_FORMAT.parse(xmlTime, position);
	    if (date == null) {
	        throw new IllegalArgumentException("Invalid XML dateTime value: '"
	                                           + xmlTime + "' (at position " + position.getErrorIndex() + ")");
	    }

	    Matcher matcher = XML_DATE_EXTRAS_PATTERN.matcher(xmlTime.substring(position.getIndex()));
	    if (!matcher.matches()) {
	        throw new IllegalArgumentException("Invalid XML dateTime value: " + xmlTime);
	    }

	    long time = date.getTime();
	    String fractionalSeconds = matcher.group(1);
	    if (fractionalSeconds != null) {
	        // ignore fractions of milliseconds
	        float fraction = Float.parseFloat(fractionalSeconds);
	        long fractionalMillis =   (long) (1000 * fraction);
	        time += fractionalMillis;
	    }

	    String sign = matcher.group(2);
	    String hours = matcher.group(3);
	    String minutes = matcher.group(4);
	    if (sign != null && hours != null && minutes != null) {
	        boolean plusSign = sign.equals("+");
	        int hoursInt = Integer.parseInt(hours);
	        int minutesInt = Integer.parseInt(minutes);
	        // Hours above 14 or minutes above 59 are rejected.
	        if (hoursInt > 14 || minutesInt > 59) {
	            throw new IllegalArgumentException("Bad timezone in " + xmlTime);
	        }

	        // + means we subtract from UTC
	        long tzOffsetMilliseconds = ((minutesInt + hoursInt * 60L) * 60000L);
	        if (plusSign) {
	            time -= tzOffsetMilliseconds;
	        } else {
	            time += tzOffsetMilliseconds;
	        }
	    }
	    return time;
	}

	public static String getDate1(long time){
		Date gpsDate = new Date(time);
		// Month and day are not zero-padded, so single-digit values produce a shorter string.
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMd");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public static String getDateTimeNewVersionDate(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}

	public static String getDateYYYY_MM_DD(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}

	public static String getDateYYYY_MM(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM");
		String dateStr = outputFormat.format(gpsDate);

		return dateStr;
	}


	public static  String getDateMMMType(long time){
		Date current_time = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("MMM,dd,yyyy HH:mm:ss");
		String  strTime =  outputFormat.format(current_time);
		return strTime;
	}

	public static String getDateUploadFormat(long time){
		Date gpsDate = new Date(time);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String dateStr = outputFormat.format(gpsDate);
		return dateStr;
	}
	public static String getTodayUTC() {
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd");
		// The day is taken in UTC, so near midnight it can differ from the local day.
		outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateStr = outputFormat.format(new Date(System.currentTimeMillis())); 
		return dateStr;
	}

	// time is given in seconds here
	public static String getElapseTimeString(long time) {
		int[] hms;
		String str_hms;

		// Negative input returns "00:00:00". Non-negative seconds split into hours, minutes and
		// seconds, with hours uncapped; for example, 3725 gives "01:02:05".
		if (time < 0) {
			hms = getTimeParts(-1L * time);
			hms[0] *= -1;
			hms[1] *= -1;
			hms[2] *= -1;
			str_hms = "00:00:00";
		}else {
			hms = new int[3];
			long sec = time;
			hms[0] = (int)(sec % 60);
			int mm = (int)(sec / 60);
			hms[1] = mm % 60;
			hms[2] = mm / 60;
			str_hms = String.format("%02d:%02d:%02d", hms[2], hms[1], hms[0]);
		}
		return str_hms;
	}

	/**
	 * Splits milliseconds into {seconds, minutes, hours}. A negative input is split by its
	 * magnitude and every part is negated, so -61000 gives {-1, -1, 0}.
	 */
	public static int[] getTimeParts(long mills) {
		int[] parts;

		if (mills < 0) {
			parts = getTimeParts(-1L * mills);
			parts[0] *= -1;
			parts[1] *= -1;
			parts[2] *= -1;
		} else {
			parts = new int[3];
			long sec = mills / 1000;
			parts[0] = (int)(sec % 60);
			int mm = (int)(sec / 60);
			parts[1] = mm % 60;
			parts[2] = mm / 60;
		}
		return parts;
	}

	// time is given in seconds here
	public static String getElapseTimeString(int time) {
		int[] hms;
		String str_hms;

		// Uses the same split as the long overload: 7200 gives "02:00:00", and any negative value
		// gives "00:00:00".
		if (time < 0) {
			hms = getTimeParts(time * -1);
			hms[0] *= -1;
			hms[1] *= -1;
			hms[2] *= -1;
			str_hms = "00:00:00";
		}else {
			hms = new int[3];
			int sec = time;
			hms[0] = sec % 60;
			int mm = sec / 60;
			hms[1] = mm % 60;
			hms[2] = mm / 60;
			str_hms = String.format("%02d:%02d:%02d", hms[2], hms[1], hms[0]);
		}

		return str_hms;
	}

	public static String getDateGPXFormat(long time){ 
		Date gpsDate = new Date(time); 
		String dateStr = TIME_FORMAT.format(gpsDate); 
		return dateStr; 
	} 


	public static long stringDayDateToLongType(String stringDate) { 
		// Only a time of day is parsed, so the result is that clock time on the epoch day in the
		// local zone. An unparseable string is logged and yields 0.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); 
		Date date = null; 
		try { 
			date = formatter.parse(stringDate); 
		} catch (Exception e) { 
			System.out.println("date parsing error = "+e); 
			date = new Date(0);
		} 

		long mills = date.getTime(); 
		return mills; 
	} 

}
