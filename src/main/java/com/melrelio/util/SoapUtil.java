/*
 * Helpers for SOAP calls: MD5 hex digests, a UTC timestamp and a checksum over it, Base64 decoding
 * of server values into bytes or a Bitmap, the device's hour offset from GMT, and a copy from a
 * waypoint result to a waypoint set. getTimeStamp stores its value in a static field that
 * getCheckSum reads, so getTimeStamp has to be called first.
 */
package com.melrelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.melrelio.soap.hike.route.sResultSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoResultSet;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SoapUtil {

	private static String timeStamp = "";

	// MD5 변환기
	public static String getMd5Hash(String input) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");

			final byte[] messageDigest = md.digest(input.getBytes());

			// Signum 1 makes the 16 digest bytes a non-negative number. toString(16) drops leading
			// zeros, so a digest whose first byte is 0x0A gives 31 hex digits, and the loop pads
			// it back to 32.
			final BigInteger number = new BigInteger(1, messageDigest);

			String md5 = number.toString(16);

			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
			return md5;

		} catch (final NoSuchAlgorithmException e) {
			System.out.println("MD5 error : " + e);
		}
		return null;
	} // MD5 변환기

	// TimeStamp 생성 메서드
	public static String getTimeStamp() {
		final SimpleDateFormat outputFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// Formatting in UTC keeps the value independent of the device zone; the result is 14
		// digits, running from year down to second.
		outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		timeStamp = outputFormat.format(new Date());
		return timeStamp;
	} // TimeStamp 생성 메서드

	// Base64 디코드하기
	public static byte[] getVeiledServerBase64(sResultSet result) {
		return Base64.decode(
				result.getRetValue().replace("%3D", ""), Base64.DEFAULT);
	}

	// Base64 디코드하기
	public static byte[] getVeiledServerBase64(String encoded) {
		byte[] bytesBase64 = null;

		try {
			// Unlike the other decoders, this one swallows any failure, including null input or
			// malformed Base64, and returns null.
			bytesBase64 = Base64.decode(encoded.replace("%3D", ""),
					Base64.DEFAULT);
		} catch (final Exception e) {
		}

		return bytesBase64;
	}

	public static Bitmap getBitmap(String encoded) {
		final byte[] bytesBase64 = Base64.decode(
				encoded.replace("%3D", ""), Base64.DEFAULT);

		return changByte2Bitmap(bytesBase64);

	}

	private static Bitmap changByte2Bitmap(byte[] input) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		// decodeByteArray returns null when the bytes do not form a decodable image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(input, 0, input.length,
				opts);
		return bitmap;
	}

	// 데이터 검증용 체크섬
	public static String getCheckSum() {
		// Uses the static timestamp from the latest getTimeStamp call, not a fresh one.
		return getMd5Hash(timeStamp + getHashCode());
	}

	// 데이터 검증용 서버와 합의된 해쉬코드 반환 메소드
	public static String getHashCode() {
		return "HASH_CODE_PLACEHOLDER";
	}// 해쉬코드 반환 메소드 끝

	// GMT 기준 시간차를 반환
	public static String getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// The raw offset excludes daylight saving, and integer division truncates: +5:30 (19800000
		// ms) gives "5" and -3:30 gives "-3".
		return Long.toString(tz.getRawOffset() / 3600000);
	}// 시간차를 반환하는 메소드 끝
	
	// FOR PHOTO Base64 디코드하기
		public static byte[] getVeiledServerBase64(com.melrelio.soap.hike.photo.sResultSet result) {
			return Base64.decode(
					result.getRetValue().replace("%3D", ""), Base64.DEFAULT);
		}
		
		public static WayPointInfoSet converterWayPointInfoSet(WayPointInfoResultSet wayPointInfoResultSet){
			// Copies twelve fields one by one, so a field added to either type has to be copied
			// here too.
			WayPointInfoSet wayPointInfoSet = new WayPointInfoSet();
			
			wayPointInfoSet.setAddressTag(wayPointInfoResultSet.getAddressTag());
			
			wayPointInfoSet.setAltitude(wayPointInfoResultSet.getAltitude());
			wayPointInfoSet.setCategoryID(wayPointInfoResultSet.getCategoryID());
			wayPointInfoSet.setDescription(wayPointInfoResultSet.getDescription());
			wayPointInfoSet.setGroupID(wayPointInfoResultSet.getGroupID());
			wayPointInfoSet.setLatitude(wayPointInfoResultSet.getLatitude());
			wayPointInfoSet.setLongitude(wayPointInfoResultSet.getLongitude());
			wayPointInfoSet.setPhotoInfo(wayPointInfoResultSet.getPhotoInfo());
			wayPointInfoSet.setSaveDate(wayPointInfoResultSet.getSaveDate());
			wayPointInfoSet.setSaveDateGMT(wayPointInfoResultSet.getSaveDateGMT());
			wayPointInfoSet.setWayPointID(wayPointInfoResultSet.getWayPointID());
			wayPointInfoSet.setTitle(wayPointInfoResultSet.getTitle());
			
			
			return wayPointInfoSet;
		}

}
