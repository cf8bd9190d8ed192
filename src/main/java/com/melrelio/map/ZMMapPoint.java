package com.melrelio.map;

import com.google.android.maps.GeoPoint;
import com.nhn.android.maps.maplib.NGeoPoint;

/**
 * 
 * 제조업체에 따라(Google:Naver) 공통으로 사용할 수 있도록 하기 위해
 * 사용될 MapPoint
 *
 */
public class ZMMapPoint {
	
	/**
	 * Naver 지도용 위치
	 */
	public NGeoPoint naverGeoPoint;

	/**
	 * Google 지도용 위치
	 */
	public GeoPoint googleGeoPoint;

	/**
	 * Naver용 위치 생성자
	 * @param naverGeoPoint naver 위치 타입의 변수
	 */
	public ZMMapPoint(NGeoPoint naverGeoPoint){
		// Only the Naver field is set here; googleGeoPoint stays null, so read the getter matching
		// this constructor.
		this.naverGeoPoint = naverGeoPoint;
	}
	
	/**
	 * Naver용 위치 반환
	 * @return naver 위치 타입의 변수
	 */
	public NGeoPoint getNaverGeoPoint() {
		return naverGeoPoint;
	}
	/**
	 * Naver용 위치 설정
	 * @param naverGeoPoint naver 위치 타입의 변수
	 */
	public void setNaverGeoPoint(NGeoPoint naverGeoPoint) {
		this.naverGeoPoint = naverGeoPoint;
	}
	
	/**
	 * Google용 위치 생성자
	 * @param googleGeoPoint google 위치 타입의 변수
	 */
	public ZMMapPoint(GeoPoint googleGeoPoint){
		// Only the Google field is set here; naverGeoPoint stays null.
		this.googleGeoPoint = googleGeoPoint;
	}
	
	/**
	 * Google용 위치 반환
	 * @return google 위치 타입의 변수
	 */
	public GeoPoint getGoogleGeoPoint() {
		return googleGeoPoint;
	}
	/**
	 * Google용 위치 설정
	 * @param googleGeoPoint google 위치 타입의 변수
	 */
	public void setGoogleGeoPoint(GeoPoint googleGeoPoint) {
		this.googleGeoPoint = googleGeoPoint;
	}

}
