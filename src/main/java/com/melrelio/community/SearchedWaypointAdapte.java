/*
 * Adapter that shows waypoints in search_map_waypoint_list_row rows with the owner's user ID and
 * the title, reusing recycled rows through a tagged ViewWrapper.
 */
package com.melrelio.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;

import java.util.Vector;

/** 
 * This class represents the searched waypoint adapter. 
 */
public class SearchedWaypointAdapte extends ArrayAdapter<WayPointInfoSet> {
	private ViewWrapper wrapper;
	/**
	 * The same Vector passed to ArrayAdapter. getView reads rows from it by position.
	 */
	private Vector<WayPointInfoSet> items;
	private LayoutInflater layoutInflater;

	public SearchedWaypointAdapte(Context context, int textViewResourceId,
			Vector<WayPointInfoSet> vector) {
		super(context, textViewResourceId, vector);
		this.items = vector;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public WayPointInfoSet getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A new row gets a fresh wrapper as its tag. A recycled row brings back its wrapper, and
		// with it any child views already looked up.
		if (row == null) {
			row = layoutInflater.inflate(R.layout.search_map_waypoint_list_row, null);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		}
		else {
			wrapper = (ViewWrapper) row.getTag();
		}

		WayPointInfoSet routeList = items.get(position);

		wrapper.getWaypointUserId().setText(routeList.getUserID());
		wrapper.getWaypointTitle().setText(routeList.getTitle());

		return row;
	}

	/**
	 * Holds one row's root view and looks each child view up on first use, then caches it. Later
	 * binds of the same recycled row skip findViewById.
	 */
	class ViewWrapper {
		View base;
		private TextView waypointUserId;
		private TextView waypointTitle;
		private ImageView waypointType;

		ViewWrapper(View base) {
			this.base = base;
		}

		public TextView getWaypointUserId() {
			if (waypointUserId == null) {
				waypointUserId = (TextView) base.findViewById(R.id.searchMapWaypointRowTxtUserId);
			}
			return waypointUserId;
		}

		public TextView getWaypointTitle() {
			if (waypointTitle == null) {
				waypointTitle = (TextView) base.findViewById(R.id.searchMapWaypointRowTxtTitle);
			}
			return waypointTitle;
		}

		public ImageView getWaypointType() {
			if (waypointType == null) {
				waypointType = (ImageView) base.findViewById(R.id.searchMapWaypointRowImageWaypoint);
			}
			return waypointType;
		}
	}
}
