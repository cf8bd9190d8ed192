/*
 * Fills waypoint list rows: each row shows the save date, title, parsed address tag, like and view
 * counts, the current user's ID and a thumbnail. Rows are recycled through a WaypointRowWrapper
 * kept in the view tag. The thumbnail comes from the photo, then the thumbnail data, then a
 * category icon, with shared and local waypoints decoding the photo differently.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrelio.R;
import com.melrelio.community.WaypointRowWrapper;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Waypoint;

import java.util.ArrayList;

public class CalendarWaypointListAdapter extends ArrayAdapter<Waypoint> {

    private LayoutInflater l_Inflater;
    /**
     * The same list handed to ArrayAdapter; getView reads each row from it by position.
     */
    public ArrayList<Waypoint> items;
    private WaypointRowWrapper wrapper;
    private MashupManager manager;
    private DataManager dataManager;
    private Context context;
    private Activity activity;

    private ImageLoader imageLoader;
    private String userId;
    private LocationUtil util =new LocationUtil();
    public CalendarWaypointListAdapter(Context context, int textViewResourceId,
            ArrayList<Waypoint> waypointData, Activity activity) {
        super(context, textViewResourceId, waypointData);
        MashupManager mashupManager = new MashupManager(context);
        // The signed-in user's ID, shown on every row.
        userId = mashupManager.getUserId();
        this.items = waypointData;
        this.l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.manager = new MashupManager(context);
        this.dataManager = new DataManager(context);
        this.context = context;
        this.activity = activity;
        imageLoader = new ImageLoader(context);

    }

    /**
     * Reuses a recycled row and its WaypointRowWrapper from the view tag, inflating and tagging a
     * new one only when convertView is null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = l_Inflater.inflate(R.layout.waypoint_list_row, null);
            wrapper = new WaypointRowWrapper(v);
            v.setTag(wrapper);
        } else {
            wrapper = (WaypointRowWrapper) v.getTag();
        }

        Waypoint routeList = items.get(position);
        // A missing address tag, like count or view count falls back to "" or "0", so no row shows
        // null.
        String aTag = "";
        String likeCount = "0";
        String viewCount = "0";
        if (routeList.getAddresTag() != null) {
            aTag = routeList.getAddresTag();
        }

        if (routeList.getLikeCount() != null) {
            likeCount = routeList.getLikeCount();
        }
        if (routeList.getViewCount() != null) {
            viewCount = routeList.getViewCount();

        }

        wrapper.gethRouteDateText().setText(util.getDateFourY(routeList.getSaveDate()));
        wrapper.gethRouteNameText().setText(routeList.getTitle());
        wrapper.getWaypointAddressTag().setText(manager.parseAddress(aTag));
        wrapper.getWaypointLikeCount().setText(likeCount);

        // A non-null group id marks a shared waypoint, labeled share. Its photo, as for a local
        // waypoint, is the stored image data of its first photo's thumbnail, and must be non-empty.
        if (routeList.getGroupId() != null) {
            wrapper.getWaypointShearedType().setText(R.string.share);
            if (routeList.getPhotoImage() != null && routeList.getPhotoImage().length() > 0) {
                // The photo string goes through SoapUtil.getBitmap, while thumbnails and local
                // photos are decoded to bytes first and then by BitmapFactory, which returns null
                // for data that is not an image.
                wrapper.getMapthmbnailImg().setImageBitmap(SoapUtil.getBitmap(routeList.getPhotoImage()));

            } else if (routeList.getThumbImage() != null) {
                byte[] decodedString = SoapUtil.getVeiledServerBase64(routeList
                        .getThumbImage());
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                        decodedString.length);
                wrapper.getMapthmbnailImg().setImageBitmap(decodedByte);

            } else {
                // With no image data at all, the waypoint's category icon is shown.
                Drawable icon = context.getResources().getDrawable(
                        dataManager.getWaypointIcon(routeList.getCategoryId()));
                wrapper.getMapthmbnailImg().setImageDrawable(icon);
            }

        } else {

            // A local waypoint's photo is used whenever it is non-null, even if empty.
            wrapper.getWaypointShearedType().setText(R.string.local);
            if (routeList.getPhotoImage() != null) {
                byte[] decodedString = SoapUtil.getVeiledServerBase64(routeList
                        .getPhotoImage());
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                        decodedString.length);
                wrapper.getMapthmbnailImg().setImageBitmap(decodedByte);

            } else if (routeList.getThumbImage() != null) {
                byte[] decodedString = SoapUtil.getVeiledServerBase64(routeList
                        .getThumbImage());
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                        decodedString.length);
                wrapper.getMapthmbnailImg().setImageBitmap(decodedByte);

            } else {
                Drawable icon = context.getResources().getDrawable(
                        dataManager.getWaypointIcon(routeList.getCategoryId()));
                wrapper.getMapthmbnailImg().setImageDrawable(icon);
            }

        }

        // Always the current user's ID, not one stored in the waypoint.
        wrapper.getWaypointUserId().setText(userId);
        wrapper.getWaypointViewCount().setText(viewCount);

        return v;

    }

}
