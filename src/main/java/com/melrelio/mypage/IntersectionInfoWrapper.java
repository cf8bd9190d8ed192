/*
 * Caches the icon, title and save-date views found inside one inflated row, so each findViewById
 * search normally runs only once per row.
 */
package com.melrelio.mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.R;

public class IntersectionInfoWrapper {


    private View base;
    private ImageView intersectionIcon;
    private TextView intersectionTitle;
    private TextView intersectionSaveDate;

    /**
     * base is the row root that every lookup searches from.
     */
    public IntersectionInfoWrapper(View base) {
        super();
        this.base = base;
    }

    public ImageView getIntersectionImg() {
        // Only a non-null result is cached, so while base lacks this id the search repeats on
        // every call and keeps returning null.
        if (intersectionIcon == null) {
            intersectionIcon = (ImageView) base.findViewById(R.id.intersectionIcon);
        }
        return intersectionIcon;
    }

    public TextView getIntersectionTitle() {
        if (intersectionTitle == null) {
            intersectionTitle = (TextView) base.findViewById(R.id.intersectionTitle);
        }
        return intersectionTitle;
    }

    public TextView getIntersectionSaveDate() {
        if (intersectionSaveDate == null) {
            intersectionSaveDate = (TextView) base.findViewById(R.id.intersectionSaveDate);
        }
        return intersectionSaveDate;
    }
}
