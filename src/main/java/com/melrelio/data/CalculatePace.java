package com.melrelio.data;

public class CalculatePace {

	/**
	 * @param fSpeed 속도 ( km/h )
	 * @return 페이스 ( ex) 06:30 )  
	 */
	public static String SpeedToPace(float fSpeed)
	{
		String strPace = "00:00";
		// Zero or negative speed returns "00:00", which also avoids dividing by zero.
		if (fSpeed <= 0)
			return strPace;
		float minSpeed = fSpeed/60; // 한 시간에 킬로데를 분으로 환산.
		// Minutes per km. For example, 10 km/h gives 1/(10/60) = 6.0, shown as "06:00".
		float fPace = 1/minSpeed;
		
		int min = (int)fPace;
		int secTemp = (int)((fPace - min) * 60) ;
		if (min > 98)
			min = 97;
		
		
		strPace = String.format("%02d:%s%d", min, (secTemp < 10 ? "0":""), secTemp);
		return strPace;
	}
}
