/*
 * Wraps one inflated waypoint list row and finds its child views lazily. Each getter calls
 * findViewById on the base row the first time and keeps the result in a field, so later binds of a
 * recycled row skip the lookup. WaypointListAdapter stores one wrapper in each row's tag.
 */
package com.melrelio.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.R;

public class WaypointRowWrapper {

	private TextView hRouteDateText;
	private TextView hRouteNameText;
	private TextView waypointUserId;
	private TextView waypointAddressTag;
	private TextView waypointShearedType;
	private TextView waypointViewCount;
	private TextView waypointLikeCount;
	private ImageView mapthmbnailImg;

	/**
	 * The row view that every lookup searches; it is fixed at construction.
	 */
	private View base;

	public WaypointRowWrapper(View theBase) {
		this.base = theBase;
	}

	/**
	 * @return the waypointUserId
	 */
	public TextView getWaypointUserId() {
		// If the id is absent, findViewById returns null, so the field stays null and the next
		// call searches again.
		if(waypointUserId==null){
			waypointUserId=(TextView)this.base.findViewById(R.id.waypoinListRowUserId);
		}
		return waypointUserId;
	}
	/**
	 * @return the waypointAddressTag
	 */
	public TextView getWaypointAddressTag() {
		if(waypointAddressTag==null){
			waypointAddressTag=(TextView)this.base.findViewById(R.id.waypoinListRowAddresTag);
		}
		return waypointAddressTag;
	}
	/**
	 * @return the waypointShearedType
	 */
	public TextView getWaypointShearedType() {
		if(waypointShearedType==null){
			waypointShearedType=(TextView)this.base.findViewById(R.id.waypointListRowShearedType);
		}
		return waypointShearedType;
	}
	/**
	 * @return the waypointViewCount
	 */
	public TextView getWaypointViewCount() {
		if(waypointViewCount==null){
			waypointViewCount=(TextView)this.base.findViewById(R.id.waypointListRowViewCount);
		}
		return waypointViewCount;
	}
	/**
	 * @return the waypointLikeCount
	 */
	public TextView getWaypointLikeCount() {
		if(waypointLikeCount ==null){
			waypointLikeCount =(TextView)this.base.findViewById(R.id.waypointListRowLikeCount);
		}
		return waypointLikeCount;
	}
	/**
	 * @return the hRouteNameText
	 */
	public TextView gethRouteNameText() {
		// The title view is cached in the field the same way as the others; the cast throws
		// ClassCastException if the view with this id is not a TextView.
		if(hRouteNameText==null){
			hRouteNameText=(TextView)this.base.findViewById(R.id.waypoinListRowTitle);
		}
		return hRouteNameText;
	}
	/**
	 * @return the hRouteDateText
	 */
	public TextView gethRouteDateText() {
		if(hRouteDateText==null){
			hRouteDateText=(TextView)this.base.findViewById(R.id.waypoinListRowDate);
		}
		return hRouteDateText;
	}
	/**
	 * @return the mapthmbnailImg
	 */
	public ImageView getMapthmbnailImg() {
		// Same lazy lookup, cast to ImageView for the thumbnail the adapter fills with a photo or
		// a category icon.
		if(mapthmbnailImg==null){
			mapthmbnailImg=(ImageView)this.base.findViewById(R.id.waypointThmbnail);
		}
		return mapthmbnailImg;
	}
}
