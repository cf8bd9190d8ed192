/*
 * Wraps one inflated list-row view and hands out its child views on demand. Each getter looks up
 * its child by resource id with findViewById on the first call and keeps the result in a field, so
 * later calls for the same row skip the view-tree search. A lookup is repeated on the next call
 * for as long as its result is null. All lookups search the single view passed to the constructor,
 * so one wrapper belongs to exactly one row view.
 */
package com.melrelio.mashupmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;

public class GroupRowWapper {
	
	/**
	 * Root of the row layout that every getter searches. It is set only by the constructor and
	 * never replaced, so cached children always come from this view.
	 */
	private View base;
	
	private TextView hRouteNameText = null;
	private TextView hRouteDistanceText = null;
	private TextView hRouteDateText = null;
	private ImageView mapthmbnailImg = null;
	
	private ImageView routeViewCountImg = null;
	private TextView routeViewCount = null;
	private ImageView routeLikeCountImg;
	private TextView routeLikeCount = null;
	private ImageView routeSheardImg = null;
	private TextView routeShearedType = null;
	private ImageView routeIsGpsImg = null;
	private TextView routeIsGpsType = null;
	private TextView routeElapsedTime = null;
	private TextView routeUserId = null;

	private LinearLayout listRowLayout = null;

	public GroupRowWapper (View base){
		
		this.base = base;
	}
	
	/**
	 * Every getter below follows this pattern: a null field means the lookup has not yet found a
	 * view, and a non-null field is returned without touching the view tree again.
	 */
	public LinearLayout getLinearLayout(){
		if(listRowLayout == null){
			listRowLayout = (LinearLayout) base.findViewById(R.id.listRowLayout);
		}
		return listRowLayout;
	}
	
	public ImageView getRouteViewCountImg(){
		if(routeViewCountImg == null){
			routeViewCountImg = (ImageView) base.findViewById(R.id.routeViewCountImg);
		}
		return routeViewCountImg;
	}
	
	public ImageView getRouteLikeCountImg(){
		if(routeLikeCountImg == null){
			routeLikeCountImg = (ImageView) base.findViewById(R.id.routeLikeCountImg);
		}
		return routeLikeCountImg;
	}
	
	public ImageView getRouteSheardImg(){
		if( routeSheardImg == null){
			// The field routeSheardImg is filled from the resource id routeShearedImg, so the two
			// names differ in spelling.
			routeSheardImg = (ImageView)base.findViewById(R.id.routeShearedImg);
		}
		return routeSheardImg;
	}
	public ImageView getRouteIsGpsImg(){
		if( routeIsGpsImg == null){
			routeIsGpsImg = (ImageView)base.findViewById(R.id.routeIsGpsImg);
		}
		return routeIsGpsImg;
	}
	
	
	public TextView getRouteUserId(){
		if (routeUserId == null){
			routeUserId = (TextView)base.findViewById(R.id.routeUserId);
		}
		return routeUserId;
	}
	
	public TextView getRouteElapsedTime(){
		if (routeElapsedTime == null){
			routeElapsedTime = (TextView)base.findViewById(R.id.routeElapsedTime);
	}		
		return routeElapsedTime;
	}
	
	public TextView getRouteIsGpsType(){
		if (routeIsGpsType == null){
			routeIsGpsType = (TextView)base.findViewById(R.id.routeIsGpsType);
		}
		return routeIsGpsType;
	}
	
	public TextView getRouteViewCount(){
		if ( routeViewCount == null){
			routeViewCount = (TextView)base.findViewById(R.id.routeViewCount);
		}
		return routeViewCount;
	}
	
	public TextView getRouteLikeCount(){
		if( routeLikeCount == null){
			routeLikeCount = (TextView)base.findViewById(R.id.routeLikeCount);
		}
		return routeLikeCount;
	}
	
	public TextView getRouteShearedType(){
		if( routeShearedType == null){
			routeShearedType = (TextView)base.findViewById(R.id.routeShearedType);
		}
		return routeShearedType;
	}
	
	public TextView gethRouteNameText() {
		
		if(hRouteNameText == null) {
			// The field named hRouteNameText is read from the routeTitle id, not from an id
			// matching its own name.
			hRouteNameText = (TextView)base.findViewById(R.id.routeTitle);
		}
		return hRouteNameText;
	}
	public TextView gethRouteDistanceText() {

		if(hRouteDistanceText == null) {
			// The distance text comes from the resource id spelled routeDistence.
			hRouteDistanceText = (TextView)base.findViewById(R.id.routeDistence);
		}
		return hRouteDistanceText;
	}	
	public TextView gethRouteDateText() {

		if (hRouteDateText == null) {
			hRouteDateText = (TextView)base.findViewById(R.id.routeDate);
		}
		return hRouteDateText;
	}
	public ImageView getMapthmbnailImg() {
		
		if (mapthmbnailImg == null) {
			// Like the other getters, this performs an unchecked cast, so a layout whose id points
			// at a non-ImageView fails here with a ClassCastException.
			mapthmbnailImg = (ImageView)base.findViewById(R.id.mapthmbnailImg);
		}
		return mapthmbnailImg;
	}
	

}
