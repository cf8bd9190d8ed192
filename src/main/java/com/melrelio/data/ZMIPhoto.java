package com.melrelio.data;

import android.graphics.Bitmap;

import com.melrelio.vo.ZMID;

/**
 * Read access to one stored photo, identified by its ZMID.
 */
public interface ZMIPhoto {
	/**
	 * 
	 * @return 포토 ID
	 */
	public ZMID get_key();
	
	/**
	 * 
	 * @return 포토 데이터를 Bitmap으로 변환한 데이터
	 */
	public Bitmap get_photo();
	
	/**
	 * 
	 * @return 포토의 Thumnail 이미지
	 */
	public Bitmap get_thumbnail();
}
