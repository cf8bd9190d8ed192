/*
 * Adapter that renders search-result routes into recycled list_row views. Each row shows the date,
 * title, distance converted by MashupManager.getDistanceByUnit, a map thumbnail, owner ID, elapsed
 * time, a GPS label, a public label, and view, like and comment counts.
 */
package com.melrelio.community;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.group.RouteInfoSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.vo.RouteRowWrapper;

import java.util.ArrayList;

/** 
 * This class represents the searched route list adapter. 
 */
public class SearchedRouteListAdapte extends ArrayAdapter<RouteInfoSet> {
	/**
	 * Public so click listeners can read the RouteInfoSet at a tapped position. It is the same
	 * list passed to ArrayAdapter, so additions to it appear when the list is redrawn.
	 */
	public ArrayList<RouteInfoSet> items;
	private RouteRowWrapper wrapper;
	private ImageLoader imageLoader;
	private LayoutInflater layoutInflater;
	private MashupManager mashupManager;
	private Activity activity;

	public SearchedRouteListAdapte(Context context, int textViewResourceId,ArrayList<RouteInfoSet> list, Activity activity) {
		super(context, textViewResourceId, list);
		wrapper = null;
		items = list;
		this.activity = activity;
		// Images load through the application context, while thumbnails are bound with the
		// activity passed in.
		imageLoader = new ImageLoader(activity.getApplicationContext());
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mashupManager = new MashupManager(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row and its tagged RouteRowWrapper when one is given. Otherwise it
		// inflates list_row and tags it with a new wrapper.
		View row = convertView;
		if (row == null) {
			row = layoutInflater.inflate(R.layout.list_row, null);
			wrapper = new RouteRowWrapper(row);
			row.setTag(wrapper);
		} else {
			wrapper = (RouteRowWrapper) row.getTag();
		}

		RouteInfoSet routeList = items.get(position);

		wrapper.gethRouteDateText().setText(routeList.getSaveDate());
		wrapper.gethRouteNameText().setText(routeList.getTitle());
		// Distance and elapsed time are parsed from strings as float and int. A non-numeric value
		// throws NumberFormatException out of getView.
		wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeList.getDistance())));
		imageLoader.DisplayImage(routeList.getRouteID(),this.activity, wrapper.getMapthmbnailImg());
		wrapper.getRouteUserId().setText(routeList.getUserID());
		wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Integer.parseInt(routeList.getElapsedTime())));
		wrapper.getRouteIsGpsType().setText(R.string.gps);
		wrapper.getRouteViewCount().setText(routeList.getReadCount());
		wrapper.getRouteLikeCount().setText(routeList.getLikeCount());
		wrapper.getRouteShearedType().setText(R.string.publicc);
		wrapper.getRouteCommentCount().setText(routeList.getCommentCount());
		return row;
	}
}
