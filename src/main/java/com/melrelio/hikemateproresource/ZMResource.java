/*
 * Holds fixed strings and numbers shared across the app: service address prefixes, numeric ids
 * sent as strings, GPX folder paths, local file paths and lap threshold tables. Every member is a
 * public static final constant, so nothing here changes at run time.
 */
package com.melrelio.hikemateproresource;

/**
 * Hikemate Resource
 */
@SuppressWarnings("nls")
public final class ZMResource {

	public static final String APP_HOMEPAGE_URL = "http://app.example/HikemateMashup/image/facebook_icon_hikemate.jpg";
	/**
	 * This address and the next two end in "=", so callers append a value such as a kind, language
	 * or guid straight onto the string.
	 */
	public static final String APP_STARTUP_URL = "http://service.app.example/statistics/rest/appstartUp_v1.aspx?div=2&knd=";
	public static final String NOTICE_LIST_URL = "http://m.app.example/HikeMate/notice/noticelist.aspx?ak=101&pk=a&la=";
	public static final String MASH_UP_PAGE_URL= "http://service.app.example/hikemate/mashup/viewer_v1.aspx?guid=";

	public static final String APP_ID = "1";
	public static final String APP_KIND = "101";
	public static final String KIND_ID = "2";
	public static final String DIVISION_ID = "2";
	public static final String DIVISION_ID_HIKEMATE = "2";
	public static final String DEVICE_ID = "2";
	public static final String PHONE_KIND_ID = "2";
	public static final String PHONE_KIND_ID_ANDROID = "1";
	public static final String JOIN_KIND_FACEBOOK = "2";
	public static final String CLIENT_INFO = "2";
	public static final String GPX_ROOT_PATH = "/HikeMatePro/";
	/**
	 * The export and import folders sit inside GPX_ROOT_PATH, and each ends in a slash so a file
	 * name can be appended directly.
	 */
	public static final String GPX_EXPORT_PATH = "/HikeMatePro/exportfiles/";
	public static final String GPX_IMPORT_PATH = "/HikeMatePro/importfiles/";
	public static final String CACHE_GROUPIDS_FILE_PATH = "/data/data/com.melrelio.hikematepro/groupIds.txt";
	public static final String ERROR_COLLECTOR_FILE_PATH = "/data/data/com.melrelio.hikematepro/error.stacktrace";
	public static final String APP_THUMBNAIL_ICON_URL = "http://app.example/HikemateMashup/image/facebook_icon_hikemate.jpg";
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String WORKOUT_THUMBNAIL_IMAGE_URL = "http://service.app.example/hikemate/rest/GetWorkOutThumbImg.aspx?guid=";

	/**
	 * Both tables hold five ascending thresholds. The km entries are 1000 times the steps 0.5, 1,
	 * 2, 5 and 10. Each mile entry is the same step times 1609.344, truncated, for example 2 ×
	 * 1609.344 = 3218.69, which becomes 3218.
	 */
	public static final float LAP_RECORD_DIVIDER_KM[] = { 500, 1000, 2000, 5000, 10000 };
	public static final float LAP_RECORD_DIVIDER_MILE[] = { 804, 1609, 3218, 8046, 16093 };

}
