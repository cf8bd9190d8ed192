/*
 * Sorts waypoints by ascending numeric save date, so smaller values come first; equal dates
 * compare as 0 and keep their relative order under a stable sort.
 */
package com.melrelio.mypage;

import com.melrelio.vo.Waypoint;

import java.util.Comparator;

/*
 * 웨이포인트 날짜순으로 sort
 * */

public class WaypointDateCompar implements Comparator<Waypoint> {

	@Override
	public int compare(Waypoint wp1, Waypoint wp2) {
		int result;
        if (wp1.getSaveDate() > wp2.getSaveDate())  //날짜가 오래된 순으로 배열
            result = 1;
        else if (wp1.getSaveDate() < wp2.getSaveDate())
            result = -1;
        else{
            result = 0;
        }
        return result;
	}

}
