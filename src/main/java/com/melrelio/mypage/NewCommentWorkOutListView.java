/*
 * Shows the route list returned by the new-comment workout SOAP call, grouped under month headers.
 * onCreate starts the asynchronous request with the user id and password held by MashupManager, a
 * timestamp and a checksum. The result handler inflates a header view and one row per route into
 * the body layout. Each row carries its group ID as a view tag, and the shared click listener
 * reads that tag to open the shared-route screen for it. An empty list shows a no-data alert and
 * closes the activity, and a failed result shows the server's error message.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.soap.hike.notice.RouteInfoSet;
import com.melrelio.soap.hike.notice.RouteListResultSet;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

public class NewCommentWorkOutListView extends Activity {
    private LinearLayout shardRouteHistroyRouteBody;
    /**
     * Holds the latest successful result list; it stays null until a successful response arrives.
     */
    protected Vector<RouteInfoSet> resultSet;
    private ImageLoader imageLoader;
    private LayoutInflater layoutInflater;
    private HikeNoticeHandlerAsync noticeHandlerAsync;
    private MashupManager mashupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_histroy);
        noticeHandlerAsync = new HikeNoticeHandlerAsync();
        mashupManager = new MashupManager(this);
        // The request is sent before the body layout, image loader and inflater below are
        // assigned. The handler uses all three, so its result must be delivered after onCreate
        // returns.
        getListItems();
        shardRouteHistroyRouteBody = (LinearLayout) findViewById(R.id.shardHistroyBody);
        imageLoader = new ImageLoader(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void getListItems() {
        noticeHandlerAsync.GetNewCommentWorkOutList_V1(
                mashupManager.getUserId(),
                mashupManager.getUserPass(),
                SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                noticeHandlerAsync.new GetNewCommentWorkOutList_V1ResultHandler() {
                    private View monthSection;
                    private TextView month;

                    protected void onResult(RouteListResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {
                            resultSet = result.getResultSet();
                            if (resultSet.size() > 0) {

                                // Insert a month header whenever the yyyy-MM prefix changes
                                String curMonth = resultSet.get(0).getSaveDate().substring(0, 7);
                                // The first header is added before the loop, so the loop's first
                                // item matches curMonth and adds no second header.
                                monthSection = layoutInflater.inflate(R.layout.month_section, null, false);
                                month = (TextView) monthSection.findViewById(R.id.MonthSection);
                                month.setText(curMonth);

                                shardRouteHistroyRouteBody.addView(monthSection);
                                for (RouteInfoSet infoSet : resultSet) {
                                    // Taking the first seven characters throws
                                    // StringIndexOutOfBoundsException on a shorter save date. A
                                    // header appears only when the prefix changes, so months
                                    // arriving as A, A, B, A show headers A, B, A. One header per
                                    // month needs the list sorted by month.
                                    String nextMonth = infoSet.getSaveDate().substring(0, 7);
                                    if (!curMonth.equals(nextMonth)) {
                                        monthSection = layoutInflater.inflate(R.layout.month_section, null, false);
                                        month = (TextView) monthSection.findViewById(R.id.MonthSection);
                                        month.setText(nextMonth);
                                        shardRouteHistroyRouteBody.addView(monthSection);
                                    }
                                    curMonth = nextMonth;
                                    shardRouteHistroyRouteBody.addView(addRouteInfoSet(infoSet));
                                }
                            } else {
                                mashupManager.showAlertDialog(NewCommentWorkOutListView.this, getResources().getString(R.string.no_data), false);
                                finish();
                            }
                        } else {
                            // On failure the activity stays open with an empty body.
                            mashupManager.showAlertDialog(NewCommentWorkOutListView.this, result.getErrorMessage(), false);
                        }
                    }

                    protected void onError(Exception ex) {
                        // Only the base handler's error handling runs; no alert is shown and the
                        // body stays empty.
                        super.onError(ex);
                    }
                }
        );
    }

    /**
     * Builds one row view, inflated without a parent, from a route. The row shows its date, title,
     * distance, user, elapsed time, view and like counts, a fixed GPS label and the localized
     * share label. The thumbnail is fetched by route ID through the image loader.
     */
    private View addRouteInfoSet(RouteInfoSet info) {
        View root = layoutInflater.inflate(R.layout.list_row, null);

        RouteRowWrapper wrapper = new RouteRowWrapper(root);
        wrapper.gethRouteDateText().setText(info.getSaveDate());
        wrapper.gethRouteNameText().setText(info.getTitle());
        wrapper.gethRouteDistanceText().setText(info.getDistance());
        imageLoader.DisplayImage(info.getRouteID(), this, wrapper.getMapthmbnailImg());
        wrapper.getRouteUserId().setText(info.getUserID());
        wrapper.getRouteElapsedTime().setText(info.getElapsedTime());
        wrapper.getRouteIsGpsType().setText("GPS");
        wrapper.getRouteViewCount().setText(info.getReadCount());
        wrapper.getRouteLikeCount().setText(info.getLikeCount());
        wrapper.getRouteShearedType().setText(this.getBaseContext().getResources().getString(R.string.share));

        LinearLayout row = (LinearLayout) root.findViewById(R.id.listRowLayout);
        // clickListener reads this tag back; without it a click would start the screen with a null
        // groupId.
        row.setTag(info.getGroupID());
        row.setOnClickListener(clickListener);
        return root;
    }

    /**
     * One listener instance serves every row and tells rows apart only by their tag. The tag must
     * be a String, or the cast throws ClassCastException.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            String id = (String) tag;
            Intent rt = new Intent(NewCommentWorkOutListView.this, ZMRouteControllerShared.class);
            // Passes the row's group ID under the extra key groupId.
            rt.putExtra("groupId", id);
            startActivity(rt);
        }
    };
}
