package com.melrelio.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 설정 매니저 클래스 
 *
 */

public class SettingManager {
	
	// twitter consumers
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	
	public static final int METRIC = 0;
	public static final int IMPERIAL = 1;
	
	public static final String AUTO_RECORD_STOP = "autonPause";	
	public static final String UI_SOUND = "soundable";
	public static final String VOICE_DISTANCE = "voice_distance";
	public static final String VOICE_TIME = "voice_time";
	public static final String VOICE_SPEED = "voice_speed";
	public static final String VOICE_TIME_INTERVAL = "voice_time_interval";
	public static final String VOICE_DISTANCE_INTERVAL = "voice_distance_interval";
	public static final String VOICE_TIMENDISTANCE_VALUE = "voice_timeNdistance_value";
	
	public static final String AUTO_GATHERING_3G_UNAVAILABLE = "auto_gathering_3g_unavailable";
	public static final String AUTO_UPLOAD_3G = "auto_upload_3g";
	
	// prefrence
	public SharedPreferences preference;
	public SharedPreferences.Editor editor;
	
	private static final String ELEVATIONINTERVAL = "elevation_interval_for_live";
	private static final String DISTANCEINTERVAL = "distance_interval_for_live";
	private static final String IS_BROADCAST_TWITTER = "is_broadcast_twitter";
	private static final String IS_BROADCAST_FACEBOOK = "is_broadcast_facebook";
	public static final String TWITTER_ID = "twitter_id";
	public static final String TWITTER_PASS = "twitter_pass";
	public static final String TWITTER_TOKEN = "twitter_token";
	public static final String TWITTER_TOKEN_SECRET = "twitter_token_secret";
	public static final String USER_WEIGHT = "user_wight";
	
	public static final String UNIT = "unit";
	
	/** Constructor with Context */
	public SettingManager(Context con) {

		// shared preferences setting
		preference = con.getSharedPreferences("setting_info", Context.MODE_PRIVATE);
		editor = preference.edit();
		
	}

	
	public void setTwitterId(String id) {
		editor.putString(TWITTER_ID, id);
		editor.commit();
	}
	public String getTwitterId() {
		return preference.getString(TWITTER_ID, "");
	}
	public void setTwitterPass(String pass) {
		editor.putString(TWITTER_PASS, pass);
		editor.commit();
	}
	public String getTwitterPass() {
		return preference.getString(TWITTER_PASS, "");
	}
	/** The access token that Twitter gave at sign-in, which stands in for the password. */
	public void setTwitterToken(String token, String secret) {
		editor.putString(TWITTER_TOKEN, token);
		editor.putString(TWITTER_TOKEN_SECRET, secret);
		editor.commit();
	}
	public String getTwitterToken() {
		return preference.getString(TWITTER_TOKEN, "");
	}
	public String getTwitterTokenSecret() {
		return preference.getString(TWITTER_TOKEN_SECRET, "");
	}
	
	public void setUserWeight(float userWeight) {
		editor.putFloat(USER_WEIGHT, userWeight);
		editor.commit();
	}
	public float getUserWeight() {
		return preference.getFloat(USER_WEIGHT, 60);
	}
	
	public void setUnit(int unit) {
		editor.putInt(UNIT, unit);
		editor.commit();
	}
	public int getUnit() {
		return preference.getInt(UNIT, 0);
	}
	
	
	public void setRecordable(boolean value) {
		editor.putBoolean(AUTO_RECORD_STOP, value);
		editor.commit();
	}
	public boolean getRecordable() {
		return preference.getBoolean(AUTO_RECORD_STOP, false);
	}
	
	public void setUiSoundable(boolean value) {
		editor.putBoolean(UI_SOUND, value);
		editor.commit();
	}
	public boolean getUiSoundable() {
		return preference.getBoolean(UI_SOUND, false);
	}
	
	public void setVoiceDistance(boolean value) {
		editor.putBoolean(VOICE_DISTANCE, value);
		editor.commit();
	}
	public boolean getVoiceDistance() {
		return preference.getBoolean(VOICE_DISTANCE, false);
	}
	
	public void setVoiceTime(boolean value) {
		editor.putBoolean(VOICE_TIME, value);
		editor.commit();
	}
	public boolean getVoiceTime() {
		return preference.getBoolean(VOICE_TIME, false);
	}
	
	public void setVoiceSpeed(boolean value) {
		editor.putBoolean(VOICE_SPEED, value);
		editor.commit();
	}
	public boolean getVoiceSpeed() {
		return preference.getBoolean(VOICE_SPEED, false);
	}
	
	public void setVoiceTimeInterval(int value) {
		editor.putInt(VOICE_TIME_INTERVAL, value);
		editor.commit();
	}
	public int getVoiceTimeInterval() {
		return preference.getInt(VOICE_TIME_INTERVAL, 0);
	}	
	
	public void setVoiceDistanceInterval(float value) {
		editor.putFloat(VOICE_DISTANCE_INTERVAL, value);
		editor.commit();
	}
	public float getVoiceDistanceInterval() {
		return preference.getFloat(VOICE_DISTANCE_INTERVAL, 0);
	}	
	
	public void setVoiceTimeNdistanceValue(int value) {
		editor.putInt(VOICE_TIMENDISTANCE_VALUE, value);
		editor.commit();
	}
	public int getVoiceTimeNdistanceValue() {
		return preference.getInt(VOICE_TIMENDISTANCE_VALUE, 0);
	}
	
	public void setAutoGathering3g(boolean value) {
		editor.putBoolean(AUTO_GATHERING_3G_UNAVAILABLE, value);
		editor.commit();
	}
	public boolean getAutoGathering3g() {
		return preference.getBoolean(AUTO_GATHERING_3G_UNAVAILABLE, false);
	}
	
	public void setAutoUpload3g(boolean value) {
		editor.putBoolean(AUTO_UPLOAD_3G, value);
		editor.commit();
	}
	public boolean getAutoUpload3g() {
		return preference.getBoolean(AUTO_UPLOAD_3G, false);
	}
	
	
	/** <br/>
	 * 거리 간격을 저장한다.
	 * @param distanceInterval 저장할 거리값
	 */
	public void setDistanceInterval(float distanceInterval){
		editor.putFloat(DISTANCEINTERVAL, distanceInterval);
		editor.commit();
	}
	
	/** <br/>
	 * 거리 간격을 가져온다.
	 * @return float값을 반환.
	 */
	public float getDistanceInterval(){
		return preference.getFloat(DISTANCEINTERVAL, 0);
	}
	
	/** <br/>
	 * 고도차 값을 저장한다.
	 * @param elevationInterval 고도차 값
	 */
	public void setElevationInterval(double elevationInterval){
		editor.putLong(ELEVATIONINTERVAL, (long) elevationInterval);
		editor.commit();
	}
	
	/** <br/>
	 * 고도차 값을 가져온다.
	 * @return double값을 반환.
	 */
	public double getElevationInterval(){
		return (double) preference.getLong(ELEVATIONINTERVAL, 0);
	}
	
	public void setIsBroadcastTwitter(boolean checked) {
		editor.putBoolean(IS_BROADCAST_TWITTER, checked);
		editor.commit();
	}
	
	public boolean getIsBroadcastTwitter() {
		return preference.getBoolean(IS_BROADCAST_TWITTER, false);
	}
	
	public void setIsBroadcastFacebook(boolean checked) {
		editor.putBoolean(IS_BROADCAST_FACEBOOK, checked);
		editor.commit();
	}
	
	public boolean getIsBroadcastFacebook() {
		return preference.getBoolean(IS_BROADCAST_FACEBOOK, false);
	}
	/** <br/>
	 * C2DM 발급받은 키값을 저장한다<br/>
	 * @param regId 발급받은 키
	 */
	
	public void setC2dmReg(String regId)
	{
		editor.putString("c2dm_reg_id", regId);
		editor.commit();
	}
	/** <br/>
	 * 저장된 C2DM 의 키값을 가져온다
	 */
	
	public String getC2dmReg()
	{
		return preference.getString("c2dm_reg_id", "");
	}
		
	/** <br/>
	 * Set goal 설정여부 거리 저장<br/>
	 * @param isSetGoalDistance 목표 거리 설정여부
	 */
	public void setIsSetGoalDistance(boolean isSetGoalDistance) {
		editor.putBoolean("isSetGoalDistance", isSetGoalDistance);
		editor.commit();
	}
	/** <br/>
	 * Set goal 설정여부 거리 가져오기<br/>
	 */
	public boolean getIsSetGoalDistance() {
		return preference.getBoolean("isSetGoalDistance", false);
	}
		
	/** <br/>
	 * Set goal 설정여부 시간 저장<br/>
	 * @param isSetGoalTime 목표 시간 설정여부
	 */
	public void setIsSetGoalTime(boolean isSetGoalTime) {
		editor.putBoolean("isSetGoalTime", isSetGoalTime);
		editor.commit();
	}
	
	/** <br/>
	 * Set goal 설정여부 시간 가져오기 <br/>
	 * */
	public boolean getIsSetGoalTime() {
		return preference.getBoolean("isSetGoalTime", false);
	}
	
	/** <br/>
	 * Set goal 설정여부 소비 칼로리 저장 <br/>
	 * @param isSetGoalCalorie 목표 소비 칼로리 설정여부
	 * */
	public void setIsSetGoalCalorie(boolean isSetGoalCalorie) {
		editor.putBoolean("isSetGoalCalorie", isSetGoalCalorie);
		editor.commit();
	}

	/** <br/>
	 * Set goal 설정여부 소비 칼로리 가져오기 <br/>
	 */
	public boolean getIsSetGoalCalorie() {
		return preference.getBoolean("isSetGoalCalorie", false);
	}
	
	/** <br/>
	 * Set goal 목표 거리 저장<br/>
	 * @param goalDistance 거리
	 */
	public void setGoalDistance(float goalDistance) {
		editor.putFloat("goalDistance", goalDistance);
		editor.commit();
	}
	
	/** <br/>
	 * Set goal 목표 거리 가져오기<br/>
	 */
	public float getGoalDistance() {
		return preference.getFloat("goalDistance", 0);
	}
	
	/** <br/>
	 * Set goal 목표 시간 저장<br/>
	 * @param goalTime 목표 시간
	 */
	public void setGoalTime(long goalTime) {
		editor.putLong("goalTime", goalTime);
		editor.commit();
	}
	
	/** <br/>
	 * Set goal 목표 시간 가져오기<br/>
	 */
	public long getGoalTime() {
		return preference.getLong("goalTime", 0);
	}
	
	/** <br/>
	 * Set goal 소비 칼로리 저장<br/>
	 * @param goalCalorie 목표 소비 칼로리
	 */
	public void setGoalCalorie(int goalCalorie) {
		editor.putInt("goalCalorie", goalCalorie);
		editor.commit();
	}
	
	/** <br/>
	 * Set goal 소비 칼로리 가져오기<br/>
	 */
	public int getGoalCalorie() {
		return preference.getInt("goalCalorie", 0);
	}
	
	/** <br/>
	 * Notice 마지막 no 번호 저장<br/>
	 * @param lastNoticeNumber 공지사항 리스트 no
	 */
	public void setLastNoticeNo(int lastNoticeNumber){
		editor.putInt("lastNoticeNumber", lastNoticeNumber);
		editor.commit();
	}
	
	/** <br/>
	 * Notice 마지막 no 번호 가져오기<br/>
	 */
	public int getLastNoticeNo() {
		return preference.getInt("lastNoticeNumber", 0);
	}
	
	/** <br/>
	 * 온도 단위 화씨/섭씨 값을 저장한다.<br/>
	 * @param isDegreesCelsius 설정화면에서 설정한 온도 단위 (화씨/섭씨)
	 */
	public void setIsDegreesCelsius(boolean isDegreesCelsius){
		editor.putBoolean("isDegreesCelsius", isDegreesCelsius);
		editor.commit();
	}
	
	/** <br/>
	 * 온도 단위 화씨/섭씨 값을 가져온다.<br/>
	 */
	public boolean getIsDegreesCelsius() {
		return preference.getBoolean("isDegreesCelsius", true); // default: 섭씨
	}
	
	/** <br/>
	 * gps 좌표값 사용여부 값을 저장한다.<br/>
	 * @param isUseGPS 설정화면에서 설정한 GPSLocation사용 여부
	 */
	public void setIsUseGPS(boolean isUseGPS){
		editor.putBoolean("isUseGPS", isUseGPS);
		editor.commit();
	}
	
	/** <br/>
	 * gps 좌표값 사용여부 값을 가져온다.<br/>
	 */
	public boolean getIsUseGPS() {
		return preference.getBoolean("isUseGPS", false);
	}

	/** <br/>
	 * 친구 위치보기/안보기 값을 저장한다.<br/>
	 * @param isFriendTrace 친구 위치보기 여부
	 */
	public void setIsFriendTrace(boolean isFriendTrace){
		editor.putBoolean("isFriendTrace", isFriendTrace);
		editor.commit();
	}

	/** <br/>
	 * 친구 위치보기/안보기 값을 가져온다.<br/>
	 */
	public boolean getIsFriendTrace() {
		return preference.getBoolean("isFriendTrace", false);
	}
}
