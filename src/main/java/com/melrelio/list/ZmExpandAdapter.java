/*
 * Turns a list of saved route and waypoint groups, each with its waypoints, into expandable list
 * rows. Every group and child entry is a map whose value under the key "NAME" holds the item, and
 * getGroup and getChild unwrap it. getGroupView fills a row one of two ways: a group with an id
 * gets the public label and remote image loaders, and a group without one gets the local style
 * with bitmaps built from stored thumbnail values. It also shows a section header when a row's
 * date prefix differs from the row above, and wires the detail and delete handlers. getChildView
 * does the same for one waypoint, and deletion removes the same index from both lists so that
 * groups and children stay matched.
 */
package com.melrelio.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.ExpandGroupVo;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.ExpandWaypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZmExpandAdapter extends SimpleExpandableListAdapter{

/**
 * Key under which every group and child map stores its item; a map without it makes getGroup or
 * getChild return null, and the row binding then fails.
 */
private static final String NAME = "NAME";
/**
 * Children per group, kept at the same indices as groupInfoSetData so that the delete handler can
 * remove one index from both.
 */
public ArrayList<List<Map<String, ExpandWaypoint>>>childData;
public ArrayList<Map<String, ExpandGroupVo>> groupInfoSetData;

private LayoutInflater layoutInflater;
private Context context;
/**
 * Shared by group and child rows and reassigned on every bind, so it only refers to the holder of
 * the row bound last; the click listeners capture their item instead of reading it.
 */
private ViewHolder viewHolder;
private DataManager dataManager;
private MashupManager mashupManager;
private ImageLoader imageLoader;
private WaypointPhotoImageLoader waypointImageLoader;
private WaypointThumbImageLoader thumbImageLoader;
private LocationUtil locationUtil;



public ZmExpandAdapter(Context context, List<Map<String, ExpandGroupVo>> groupData,
		int groupLayout, String[] groupFrom, int[] groupTo,
		List<List<Map<String, ExpandWaypoint>>> childData, int childLayout,
		String[] childFrom, int[] childTo) {
	super(context, groupData, groupLayout, groupFrom, groupTo, childData,
			childLayout, childFrom, childTo);
	// The raw casts need the caller to pass ArrayList instances; any other List type throws
	// ClassCastException here, in the constructor.
	this.groupInfoSetData = (ArrayList)groupData;
	this.childData = (ArrayList)childData;
	this.context = context;
	layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	dataManager = new DataManager(context);
	mashupManager = new MashupManager(context);
	imageLoader = new ImageLoader(context); 
	waypointImageLoader = new WaypointPhotoImageLoader(context);
	thumbImageLoader = new WaypointThumbImageLoader(context);
	locationUtil = new LocationUtil();
}

@Override
public ExpandGroupVo getGroup(int groupPosition) {
	return groupInfoSetData.get(groupPosition).get(NAME);
}

@Override
public View getGroupView(final int groupPosition, boolean isExpanded,
		View convertView, ViewGroup parent) {
	
	final ExpandGroupVo group = getGroup(groupPosition);
	// Index captured at bind time for the delete dialog; notifyDataSetChanged rebinds the rows,
	// which gives the listeners their new positions.
	final int currentPosition = groupPosition;
	if(convertView == null) {
		convertView = layoutInflater.inflate(R.layout.expandable_list_row, null);
        
		viewHolder = new ViewHolder();
        viewHolder.groupTitle = (TextView)convertView.findViewById(R.id.routeTitle);
        viewHolder.route_detail = (ImageView)convertView.findViewById(R.id.route_detail);
        // The delete icon is hidden once, when the row is inflated, and the click listener below
        // is still attached to it on every bind.
        ImageView delete = (ImageView)convertView.findViewById(R.id.group_delete);
        delete.setVisibility(View.GONE);
        viewHolder.groupDate = (TextView)convertView.findViewById(R.id.routeDate);
        viewHolder.groupMapthumbNail = (ImageView)convertView.findViewById(R.id.mapthmbnailImg);
        viewHolder.groupDistance = (TextView)convertView.findViewById(R.id.routeDistence);
        viewHolder.groupTime = (TextView)convertView.findViewById(R.id.routeElapsedTime);
        viewHolder.sharedType = (TextView)convertView.findViewById(R.id.routeShearedType);
        viewHolder.waypointCount = (TextView)convertView.findViewById(R.id.routeWaypointCount);
        viewHolder.section = (TextView)convertView.findViewById(R.id.listRowSection);
        viewHolder.likeCnt = (TextView)convertView.findViewById(R.id.routeLikeCount);
        viewHolder.viewCnt = (TextView)convertView.findViewById(R.id.routeViewCount);
        viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.listRowLayout);
        viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
        viewHolder.routeIsGpsType = (TextView)convertView.findViewById(R.id.routeIsGpsType);
        viewHolder.commentCnt = (TextView)convertView.findViewById(R.id.routeViewComment);
        
        convertView.setTag(viewHolder);
	} else {
		viewHolder = (ViewHolder)convertView.getTag();
	}
	
    // Every field is written on each bind because convertView may be a recycled row that still
    // shows another group.
    viewHolder.groupTitle.setText(group.getTitle());
   
    viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(group.getSaveDate()));
    viewHolder.commentCnt.setText(Integer.toString(group.getCommentCont()));
    viewHolder.routeIsGpsType.setText(R.string.gps);
    // public
    viewHolder.sharedType.setText(R.string.publicc);
    // The waypoint count comes from the size of this group's child list, not from the group
    // object.
    viewHolder.waypointCount.setText(Integer.toString(getChildrenCount(groupPosition)));
    final ExpandRoute routeInfo = group.getRouteInfo();
    
    viewHolder.likeCnt.setText(Integer.toString(group.getLikeCount()));
    viewHolder.viewCnt.setText(Integer.toString(group.getReadCount()));
    /* LinkRow background change */
    if(group.getGroupId() != null){
    	// A group id means a shared item. It gets the shared background again because a recycled
    	// row may still carry the local one.
    	viewHolder.listRow.setBackgroundResource(R.drawable.list_large_share_back);
    	if(routeInfo!=null){
    	// Shared distance and elapsed time are used as given, while the local branch divides both
    	// by 1000 first; for example, a stored 2500 becomes 2.5F and 90000 becomes 90.
    	float parseFloat = group.getDistance();
    	viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(parseFloat));
    	viewHolder.groupTime.setText(DateUtil.getElapseTimeString(group.getElapsedTime()));
    	// The context is cast to Activity here and in every loader call, so the adapter must be
    	// built with an Activity or these lines throw.
    	imageLoader.DisplayImage(routeInfo.getRouteid(), (Activity)context, viewHolder.groupMapthumbNail);    	
    	viewHolder.route_detail.setVisibility(View.VISIBLE);
    	}else{
    		// Without route info the group is a waypoint set. The distance slot shows a label, the
    		// time is cleared, and the detail button is made INVISIBLE, so it keeps its space.
    		viewHolder.groupDistance.setText(R.string.waypoint);
    		viewHolder.groupTime.setText("");
    		// getWayPointInfoSets must not return null, since isEmpty is called on it. The
    		// thumbnail comes from the first waypoint: its first photo, otherwise its waypoint id,
    		// otherwise its category icon, and an empty set gets icon 0.
    		ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
    		viewHolder.route_detail.setVisibility(View.INVISIBLE);
    		if(!wayPointInfoSets.isEmpty()){
    			if(wayPointInfoSets.get(0).getPhotoInfo().size()>0){
    				waypointImageLoader.DisplayImage(wayPointInfoSets.get(0).getPhotoInfo().get(0).getPhotoId(), (Activity)context, viewHolder.groupMapthumbNail);
    			}else if(wayPointInfoSets.get(0).getWaypointId()!=null){
    				thumbImageLoader.DisplayImage(wayPointInfoSets.get(0).getWaypointId(), (Activity)context, viewHolder.groupMapthumbNail);    				
    			}else{
    				viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
    			}
    		}else{    	
    			viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
    		}
    	}
    	
    }else{
    	// A group without an id is local. Its row gets the local background and label, and its
    	// images are set directly from stored thumbnail values instead of going through the
    	// loaders.
    	viewHolder.listRow.setBackgroundResource(R.drawable.list_large_local_back);
    	viewHolder.sharedType.setText(R.string.local);
    	if(routeInfo !=null){
    	// The local route's distance is divided by 1000 and its elapsed time by 1000L before
    	// formatting, unlike the shared branch.
    	float parseFloat = routeInfo.getDistance()/1000.0F;
    	viewHolder.groupDistance.setText(mashupManager.getDistanceByUnit(parseFloat));
    	viewHolder.groupTime.setText(DateUtil.getElapseTimeString(routeInfo.getElapsedtime() / 1000L));
    	viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(routeInfo.getThumbimage()));
    	viewHolder.route_detail.setVisibility(View.VISIBLE);
    	}else{
    		viewHolder.groupDistance.setText(R.string.waypoint);
    		viewHolder.groupTime.setText("");
    		ArrayList<ExpandWaypoint> wayPointInfoSets = group.getWayPointInfoSets();
    		viewHolder.route_detail.setVisibility(View.INVISIBLE);
    		if(!wayPointInfoSets.isEmpty()){	
    			if(wayPointInfoSets.get(0).getPhotoInfo().size()>0){
    				// In the local branch the first waypoint's first photo supplies a stored
    				// thumbnail, and the waypoint's own thumbnail is used when it has an id but no
    				// photo.
    				viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(wayPointInfoSets.get(0).getPhotoInfo().get(0).getThumbimage()));    				
    			}else if(wayPointInfoSets.get(0).getWaypointId()!=null){  			
    				viewHolder.groupMapthumbNail.setImageBitmap(SoapUtil.getBitmap(wayPointInfoSets.get(0).getThumbImage()));
    			}else{
    				viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(wayPointInfoSets.get(0).getCategoryId()));
    			}
    		}else{    			
    			viewHolder.groupMapthumbNail.setImageResource(dataManager.getWaypointIcon(0));
    		}
    		
    	}
    	// Local items show "--", which overwrites the like and view counts set above for every
    	// group.
    	viewHolder.likeCnt.setText("--");
    	viewHolder.viewCnt.setText("--");
    }
    
    //날짜 섹션 설정
    if(groupPosition == 0){
    	// The section header uses the first seven characters of the formatted save date. A row
    	// whose prefix equals the previous group's prefix gets an empty string, which hides its
    	// header. The formatted string must be at least seven characters long, or substring
    	// throws.
    	setSection(viewHolder.section, locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
    }else{
    	if(locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7).equalsIgnoreCase(locationUtil.getDateTimeMashup(getGroup(groupPosition-1).getSaveDate()).substring(0, 7))){
    		setSection(viewHolder.section, "");
    	}else{
    		setSection(viewHolder.section, locationUtil.getDateTimeMashup(group.getSaveDate()).substring(0, 7));
    	}
    }

    // Set on every bind so that a recycled row opens its current group. Shared groups open the
    // shared route screen with "groupId", and local groups open the history screen with
    // "localrouteId".
    viewHolder.route_detail.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
				if(group.getGroupId()!=null) {
					intent = new Intent(context, ZMRouteControllerShared.class);
					intent.putExtra("groupId", group.getGroupId());
				} else {
					intent = new Intent(context, ZMRouteControllerHistory.class);
					intent.putExtra("localrouteId", group.getLocalGroupId());
				}
				
				context.startActivity(intent);
		}
	});
    
    
    // Asks for confirmation in a dialog that the user can only close with yes or no;
    // setCancelable(false) blocks dismissal by the back button.
    convertView.findViewById(R.id.group_delete).setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.do_want_delete)
                   .setCancelable(false)
                   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                    	   // The group and its children are removed at the same index so the two
                    	   // lists stay aligned, and notifyDataSetChanged then redraws the list
                    	   // with shifted positions.
                    	   groupInfoSetData.remove(currentPosition); 
           	            childData.remove(currentPosition);
           	            notifyDataSetChanged();
                       }
                   })
                   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                       }
                   });
            AlertDialog alert = builder.create();
			alert.show();
		}
	}); 
	return convertView;
}

/**
 * An empty string sets the header to GONE, so it takes no space. Any other string is shown, and
 * the view is made visible again because a recycled row may have hidden it.
 */
private void setSection(TextView section, String str){
	if(str.length()==0){
		section.setVisibility(View.GONE);
	}else{		
		section.setText(str);
		section.setVisibility(View.VISIBLE);
	}
}

@Override                                                         
public ExpandWaypoint getChild(int groupPosition, int childPosition) {
	
	// Unwraps the waypoint stored under NAME in the child's map; an index out of range throws
	// IndexOutOfBoundsException from the list.
	return childData.get(groupPosition).get(childPosition).get(NAME);
}

@Override
public View getChildView(int groupPosition, final int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {
	// Final so that the detail listener below opens the waypoint bound here, even after the view
	// holder field has moved on to another row.
	final ExpandWaypoint child = getChild(groupPosition, childPosition);
	
	if(convertView == null) {
		convertView = layoutInflater.inflate(R.layout.expandable_waypoint_list_row, null);
		
		viewHolder = new ViewHolder();
		viewHolder.waypointTitle = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_title);
		viewHolder.waypointImageThumbnail = (ImageView)convertView.findViewById(R.id.expandable_waypoint_thumbNail);
		viewHolder.address = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_address);
		viewHolder.listRow = (LinearLayout)convertView.findViewById(R.id.expandable_waypoiont_row);
		viewHolder.groupDate = (TextView)convertView.findViewById(R.id.expandable_waypoint_row_savedate);
		ImageView delete = (ImageView)convertView.findViewById(R.id.expandable_waypoint_row_delete);
		delete.setVisibility(View.GONE);
		convertView.setTag(viewHolder);
	} else {
		viewHolder = (ViewHolder)convertView.getTag();
	}
	// Without an address tag the text is cleared, because the view may be recycled.
	if(child.getAddressTag() != null){		
		viewHolder.address.setText(mashupManager.parseAddress(child.getAddressTag()));
	}else{
		viewHolder.address.setText("");
	}
	viewHolder.waypointTitle.setText(child.getTitle());
	viewHolder.groupDate.setText(locationUtil.getDateTimeMashup(child.getSaveDate()));
	//경우 3가지
	if(child.getWaypointId() != null) {
		// A waypoint id marks a shared waypoint. Its first photo goes through the photo loader,
		// and with no photo the thumbnail loader fetches by waypoint id, falling back to the
		// category icon if that call throws.
		if(!child.getPhotoInfo().isEmpty()) {
			waypointImageLoader.DisplayImage(child.getPhotoInfo().get(0).getPhotoId(), (Activity) context,viewHolder.waypointImageThumbnail );
		}else if(child.getWaypointId() != null) {
			try{
				thumbImageLoader.DisplayImage(child.getWaypointId(), (Activity) context,viewHolder.waypointImageThumbnail );			
			}catch(Exception e){
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
			}
		}
	} else {
		// With no waypoint id the item is local. A first photo with a stored thumbnail is shown as
		// a bitmap, and a photo without one gets the category icon.
		if(!child.getPhotoInfo().isEmpty() && (child.getPhotoInfo().get(0))!=null){			
			String thumbimage = child.getPhotoInfo().get(0).getThumbimage();
			if(thumbimage!=null){
				viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(thumbimage));
			}else{
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
			}
		} else {
			try{			
				// With no photos the waypoint's own stored thumbnail is used, and any exception
				// while building the bitmap falls back to the category icon.
				viewHolder.waypointImageThumbnail.setImageBitmap(SoapUtil.getBitmap(child.getThumbImage()));
			}catch(Exception e){
				viewHolder.waypointImageThumbnail.setImageResource(dataManager.getWaypointIcon(child.getCategoryId()));
			}
		}
	}
	
	
	// Local waypoints open the history screen with "localwaypointId", and shared ones open the
	// shared screen with both "groupId" and "waypointId".
	convertView.findViewById(R.id.expandable_waypoint_detail).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
			if(child.getWaypointId() == null) {
				intent = new Intent(context, ZMWaypointControllerHistory.class);
				intent.putExtra("localwaypointId", child.getLocalWaypointId());
			} else {
				intent = new Intent(context, ZMWaypointControllerShared.class);
				intent.putExtra("groupId", child.getGroupId());
				intent.putExtra("waypointId", child.getWaypointId());
			}
			context.startActivity(intent);
			
		}
	});
	return convertView;
}

 /**
  * One holder class serves both row layouts. Group rows fill the route fields and listRow, while
  * child rows fill waypointTitle, waypointImageThumbnail, address, groupDate and listRow. It is
  * stored as the row's tag, so findViewById runs only when a row is inflated.
  */
 static class ViewHolder{
    	TextView groupTitle;
        TextView groupDate;
        TextView groupDistance;
        TextView groupTime;
        TextView sharedType;
        TextView waypointCount;
        TextView commentCnt;
        TextView likeCnt;
        TextView viewCnt;
        TextView section;
        TextView routeIsGpsType;     
        ImageView groupMapthumbNail;
        ImageView route_detail;
    	
    	ImageView waypointImageThumbnail;
        TextView address;         //주소
        TextView waypointTitle; 
        LinearLayout listRow;
       
    }

}
