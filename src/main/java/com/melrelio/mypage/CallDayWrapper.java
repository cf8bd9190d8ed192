/*
 * Holds one calendar day cell and finds its day text and two icon views on first use, caching each
 * afterwards.
 */
package com.melrelio.mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.R;

public class CallDayWrapper {
    private View base;
    private TextView dayTxt;
    private ImageView waypointIconImg;
    private ImageView routeIconImg;
    CallDayWrapper(View base)
    {
        this.base = base;
    }

    public TextView getDayTxt() {
        if (dayTxt == null) {
            dayTxt = (TextView) base.findViewById(R.id.dayTxt);
        }
        return dayTxt;
    }

    /**
     * The server icon is the view with ID waypointIconImg; the local icon below is routeIconImg.
     */
    public ImageView getServerIconImg() {
        if (waypointIconImg == null) {
            waypointIconImg = (ImageView) base.findViewById(R.id.waypointIconImg);
        }
        return waypointIconImg;
    }


    public ImageView getLocalIconImg() {
        if (routeIconImg == null) {
            routeIconImg = (ImageView) base.findViewById(R.id.routeIconImg);
        }
        return routeIconImg;
    }
}
