/*
 * Wraps one list-row View and hands out its child views, finding each by id on first request and
 * caching it so later calls skip the findViewById search. The getters are independent and can be
 * called in any order; each searches only inside the base view given to the constructor. A view is
 * cached only when found, so an id absent from the layout makes every call search again and return
 * null. Each result is cast to the getter's type, so a different widget under the same id throws
 * ClassCastException.
 */
package com.melrelio.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;

public class RouteRowWrapper {
	private View base;

	private TextView hRouteNameText;
	private TextView hRouteDistanceText;
	private TextView hRouteDateText;
	
	private LinearLayout listRowLayout;
	private ImageView routeViewCountImg;
	private ImageView routeCommentCountImg;
	private ImageView routeLikeCountImg;
	private ImageView routeIsGpsImg;
	private ImageView mapthmbnailImg;
	private ImageView routeSheardImg;
	private ImageView routeDetailArrowImg;
	
	private TextView routeShearedType;
	private TextView routeCommentCount;
	private TextView routeLikeCount;
	private TextView routeViewCount;
	private TextView routeIsGpsType;
	private TextView routeElapsedTime;
	private TextView routeUserId;
	
	/**
	 * Every cached child belongs to this base view, which has no setter and so never changes for
	 * this wrapper.
	 */
	public RouteRowWrapper(View base){
		this.base = base;
	}
	
	public LinearLayout getLinearLayout(){
		// The null test doubles as the cache check: the first call searches, later calls return
		// the stored view.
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
	
	public ImageView getArrowImg(){
		if(routeDetailArrowImg == null){
			routeDetailArrowImg = (ImageView) base.findViewById(R.id.routeDetailArrowImg);
		}
		
		return routeDetailArrowImg;
	}
	
	public ImageView getRouteCommentCountImg(){
		if(routeCommentCountImg == null){
			routeCommentCountImg = (ImageView) base.findViewById(R.id.routeCommentCountImg);
		}
		
		return routeCommentCountImg;
	}
	public ImageView getRouteLikeCountImg(){
		if(routeLikeCountImg == null){
			routeLikeCountImg = (ImageView) base.findViewById(R.id.routeLikeCountImg);
		}
		
		return routeLikeCountImg;
	}
	
	public ImageView getRouteSheardImg(){
		if(routeSheardImg == null){
			// Looks up the routeShearedImg id, spelled differently from this getter and its field.
			routeSheardImg = (ImageView) base.findViewById(R.id.routeShearedImg);
		}
		
		return routeSheardImg;
	}
	
	public ImageView getRouteIsGpsImg(){
		if(routeIsGpsImg == null){
			routeIsGpsImg = (ImageView) base.findViewById(R.id.routeIsGpsImg);
		}
		
		return routeIsGpsImg;
	}
	
	public TextView getRouteUserId(){
		if(routeUserId == null){
			routeUserId = (TextView) base.findViewById(R.id.routeUserId);
		}
		
		return routeUserId;
	}
	
	public TextView getRouteElapsedTime(){
		if(routeElapsedTime == null){
			routeElapsedTime = (TextView) base.findViewById(R.id.routeElapsedTime);
		}
		
		return routeElapsedTime;
	}
	
	public TextView getRouteIsGpsType(){
		if(routeIsGpsType == null){
			routeIsGpsType = (TextView) base.findViewById(R.id.routeIsGpsType);
		}
		
		return routeIsGpsType;
	}
	
	public TextView getRouteViewCount(){
		if(routeViewCount == null){
			routeViewCount = (TextView) base.findViewById(R.id.routeViewCount);
		}
		
		return routeViewCount;
	}
	
	public TextView getRouteLikeCount(){
		if(routeLikeCount == null){
			routeLikeCount = (TextView) base.findViewById(R.id.routeLikeCount);
		}
		
		return routeLikeCount;
	}
	
	public TextView getRouteCommentCount(){
		if(routeCommentCount == null){
			// Uses the routeViewComment id rather than one named after this getter.
			routeCommentCount = (TextView) base.findViewById(R.id.routeViewComment);
		}
		
		return routeCommentCount;
	}
	
	public TextView getRouteShearedType(){
		if(routeShearedType == null){
			routeShearedType = (TextView) base.findViewById(R.id.routeShearedType);
		}
		
		return routeShearedType;
	}
	
	public TextView gethRouteNameText(){
		if(hRouteNameText == null){
			// The route name view is found under the routeTitle id.
			hRouteNameText = (TextView) base.findViewById(R.id.routeTitle);
		}
		
		return hRouteNameText;
	}
	
	public TextView gethRouteDistanceText(){
		if(hRouteDistanceText == null){
			// The distance view is found under the routeDistence id.
			hRouteDistanceText = (TextView) base.findViewById(R.id.routeDistence);
		}
		
		return hRouteDistanceText;
	}

	public TextView gethRouteDateText(){
		if(hRouteDateText == null){
			hRouteDateText = (TextView) base.findViewById(R.id.routeDate);
		}
		
		return hRouteDateText;
	}
	
	public ImageView getMapthmbnailImg(){
		if(mapthmbnailImg == null){
			// Same lazy lookup and cache as the other getters.
			mapthmbnailImg = (ImageView) base.findViewById(R.id.mapthmbnailImg);
		}
		
		return mapthmbnailImg;
	}
}
