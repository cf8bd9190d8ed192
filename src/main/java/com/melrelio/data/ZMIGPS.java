package com.melrelio.data;

import android.location.Location;

/**
 * Location source. Listeners receive updates through ZMLGPS.
 */
public interface ZMIGPS {
	/**
	 * 
	 * @return 현재 위치
	 */
	public Location get_current_postion();
	
	/**
	 * GPS 업데이트 리스너 추가
	 * @param zmld
	 */
	public void add_GPS_listener(ZMLGPS zmld);

	/**
	 * GPS 업데이트 리스너 제거
	 * @param zmld
	 */
	public void remove_GPS_listener(ZMLGPS zmld);
}
