/*
 * Binds a Vector of WayPointInfoSet records to waypoint_list_row views. Each row keeps a
 * WaypointRowWrapper in its tag, so a recycled row reuses the child views it has already looked
 * up. The thumbnail is the first photo, loaded through WaypointPhotoImageLoader, or a category
 * icon from DataManager when the record has no photos. Null address, like and read values are
 * shown as a single space.
 */
package com.melrelio.community;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.util.WaypointPhotoImageLoader;

import java.util.Vector;

public class WaypointListAdapter extends ArrayAdapter<WayPointInfoSet>{

	public  Vector<WayPointInfoSet> items;
	/**
	 * Overwritten on every getView call; it only refers to the row currently being bound.
	 */
	private WaypointRowWrapper wrapper=null;
	private LayoutInflater layoutInflater;
	private MashupManager manager;
	private WaypointPhotoImageLoader imageLoader;
	private DataManager dataManager;
	private Activity activity;
	/**
	 * The activity is kept separately from the context because the image loader's DisplayImage
	 * call takes it.
	 */
	public WaypointListAdapter(Context context, int textViewResourceId,Vector<WayPointInfoSet> objects,Activity activity) {
		super(context, textViewResourceId, objects);
		items=objects;
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		manager=new MashupManager(context);
		imageLoader=new WaypointPhotoImageLoader(context);
		dataManager=new DataManager(context);
		this.activity=activity;
	}
		

	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View fileList = convertView;
    	if(fileList==null){
    		fileList = layoutInflater.inflate(R.layout.waypoint_list_row, null);
    		wrapper = new WaypointRowWrapper(fileList);
    		fileList.setTag(wrapper);
    	}else{
    		wrapper = (WaypointRowWrapper)fileList.getTag();
    	}
    	final WayPointInfoSet routeList = items.get(position);
    	 	
    	// Each null field becomes a single space, so a value from a previous record never stays on
    	// a recycled row. The address, possibly that space, is then passed to
    	// manager.parseAddress.
    	final String addressTag =routeList.getAddressTag()!=null?routeList.getAddressTag():" ";
    	final String likeCount =routeList.getLikeCount()!=null?routeList.getLikeCount():" ";
    	final String readCount =routeList.getReadCount()!=null?routeList.getReadCount():" ";
    	final String parseAddress =manager.parseAddress(addressTag);
    	    	
    	//setting the list row items
    	wrapper.gethRouteDateText().setText(routeList.getSaveDate());
    	wrapper.gethRouteNameText().setText(routeList.getTitle());
    	wrapper.getWaypointAddressTag().setText(parseAddress);
    	wrapper.getWaypointLikeCount().setText(likeCount);
    	// Every row shows the public sharing label, whatever the record holds.
    	wrapper.getWaypointShearedType().setText(R.string.publicc);
    	wrapper.getWaypointUserId().setText(routeList.getUserID());
    	wrapper.getWaypointViewCount().setText(readCount);
    	
    	// Requires getPhotoInfo to return a non-null list.
    	if(!routeList.getPhotoInfo().isEmpty()){
    		imageLoader.DisplayImage(routeList.getPhotoInfo().get(0).getPhotoID(),activity,wrapper.getMapthmbnailImg());
    		
    	}else{
    		// categoryID must be a numeric string; Integer.parseInt throws NumberFormatException
    		// otherwise.
    		wrapper.getMapthmbnailImg().setImageResource(dataManager.getWaypointIcon(Integer.parseInt(routeList.getCategoryID())));
    	}
		return fileList;
	}

}
