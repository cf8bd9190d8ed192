/*
 * Orders Group objects by save date, oldest first, returning -1, 0 or 1 from direct comparisons.
 */
package com.melrelio.mashupmanager;

import com.melrelio.vo.Group;

import java.util.Comparator;

public class GroupDateCompar implements Comparator<Group> {
	@Override
	public int compare(Group objectA, Group objectB) {
		return ((objectA.getSaveDate() > objectB.getSaveDate()) ? 1 : (objectA
				.getSaveDate() < objectB.getSaveDate()) ? -1 : 0);
	}
}
