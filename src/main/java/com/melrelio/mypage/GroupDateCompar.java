/*
 * Orders Group objects by numeric save date ascending, earlier values first, returning 0 for equal
 * dates.
 */
package com.melrelio.mypage;

import com.melrelio.vo.Group;

import java.util.Comparator;

public class GroupDateCompar implements Comparator<Group> {

    @Override
    public int compare(Group c1, Group c2) {
        return (c1.getSaveDate() > c2.getSaveDate() ? 1 : (c1.getSaveDate() < c2.getSaveDate() ? -1 : 0));
    }


}
