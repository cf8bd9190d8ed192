package com.melrelio.util;

/**
 * Holds only constants. Being abstract, it cannot be instantiated directly.
 */
public abstract class UnitConversions
{
	//각도 -> 라디안 변환 시킬 때 필요한 숫자 : PI / 180
	public static final double TO_RADIANS= 0.017453292519943295;
	/**
	 * 1 meter to 3.281 ft.
	 */
	public static final double M_TO_FT= 3.2808399;
	
	/**
	 * 1 mile to 5.280 ft.
	 */
	public static final double MI_TO_FEET= 5280;
	
	/**
	 * 1 mile to 1.609 meters for metric use
	 */
	public static final double MI_TO_M= 1609.344;
	
	/**
	 * Kilometers per hour to miles per hour
	 */
	public static final double KMH_TO_MPH= 0.6213711931818182;
	
	/**
	 * Convert from kilometer to mile
	 */
	public static final double KM_TO_MI= 0.621371192;
	
	
}
