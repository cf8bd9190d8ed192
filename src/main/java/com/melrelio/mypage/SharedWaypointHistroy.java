/*
 * Shows the user's shared waypoints as rows grouped under month headers, using the same flow as
 * the shared route list. onCreate reads the user id and starts an asynchronous SOAP request. The
 * result handler adds a header whenever the first seven characters of the save date differ from
 * the previous waypoint's. It then builds a row per waypoint. Each row shows a photo thumbnail or
 * a category icon. The row is tagged with its WayPointInfoSet, so a click can look that waypoint
 * up in resultSet. The click then passes its group id and waypoint id to
 * ZMWaypointControllerShared. Errors only reach the superclass handler.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.community.WaypointRowWrapper;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMWaypointControllerShared;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soap.hike.waypoint.WayPointInfoSet;
import com.melrelio.soap.hike.waypoint.WayPointListResultSet;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.SoapUtil;

import java.util.Vector;

/*
 * 공유된 웨이포인트 표시
 * */

public class SharedWaypointHistroy extends Activity {
	private MashupManager mashupManager;
	private LayoutInflater layoutInflater;
	private LinearLayout shardRouteHistroyRouteBody;
	private TextView month;
	private View monthSection;
	private Vector<WayPointInfoSet> resultSet;
	private WaypointRowWrapper wrapper;
	private ImageLoader imageLoader;
	/**
	 * A second MashupManager, used only for parseAddress on each row; the first one supplies the
	 * user id.
	 */
	private MashupManager manager;
	private String userId;
	private DataManager dataManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_histroy);
		mashupManager=new MashupManager(this);
		userId = mashupManager.getUserId();
		getServerMyWaypoint();
		shardRouteHistroyRouteBody = (LinearLayout)findViewById(R.id.shardHistroyBody);
		layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		manager = new MashupManager(this);
		dataManager = new DataManager(this);
		imageLoader = new WaypointPhotoImageLoader(this);
	}
	
	private void getServerMyWaypoint(){
		 
		HikeWayPointHandlerAsync mHikeWayPointHandlerAsync = new HikeWayPointHandlerAsync();
		mHikeWayPointHandlerAsync.GetWayPointListFromUserID_V1(userId, "1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), 
				mHikeWayPointHandlerAsync.new GetWayPointListFromUserID_V1ResultHandler() {
			
			@Override
			protected void onResult(WayPointListResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess()){
					resultSet = result.getResultSet();
					// The header for the first waypoint's month is added before the loop, so the
					// first waypoint matches and is added only as a row.
					String date= resultSet.get(0).getSaveDate().substring(0, 7);
					monthSection =  layoutInflater.inflate(R.layout.month_section, null, false);
					month = (TextView) monthSection.findViewById(R.id.MonthSection);
					month.setText(date);
					shardRouteHistroyRouteBody.addView(monthSection);//이전 웨이포인트 월
					for(WayPointInfoSet routeList:resultSet){//웨이포인트 저장 순서대로
						String showMonth = routeList.getSaveDate().substring(0, 7);//웨이포인트의 월
						// A header is added only when the key differs from the previous
						// waypoint's. A month that comes back after another month gets a second
						// header.
						if(date.equals(showMonth)){//같은월의 웨이포인트
							shardRouteHistroyRouteBody.addView(addRouteInfoSet(routeList));
						}else{//다른월의 웨이포인트
							monthSection =  layoutInflater.inflate(R.layout.month_section, null, false);
							month = (TextView) monthSection.findViewById(R.id.MonthSection);
							month.setText(showMonth);
							shardRouteHistroyRouteBody.addView(monthSection);
							shardRouteHistroyRouteBody.addView(addRouteInfoSet(routeList));
							date= routeList.getSaveDate().substring(0, 7);
						}
						
						
					}
				}
			}
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
		
	}
	private View addRouteInfoSet(WayPointInfoSet routeList){
		String addressTag,likeCount,readCount;
		View list =  layoutInflater.inflate(R.layout.waypoint_list_row, null);
		wrapper = new WaypointRowWrapper(list);
		// Missing address, like and view values become a single space before display, so
		// parseAddress and the text views receive a String.
		addressTag = (routeList.getAddressTag()!=null?routeList.getAddressTag():" ");
		likeCount = (routeList.getLikeCount()!=null?routeList.getLikeCount():" ");
		readCount = (routeList.getReadCount()!=null?routeList.getReadCount():" ");
		addressTag = manager.parseAddress(addressTag);
		wrapper.gethRouteDateText().setText(routeList.getSaveDate());// 루트 날짜 시간 setText
		wrapper.gethRouteNameText().setText(routeList.getTitle()); //루트 이름 setText
		wrapper.getWaypointAddressTag().setText(addressTag); //주소 태그 setText
		wrapper.getWaypointLikeCount().setText(likeCount);
		wrapper.getWaypointShearedType().setText(getBaseContext().getResources().getString(R.string.share));
		wrapper.getWaypointUserId().setText(routeList.getUserID());
		wrapper.getWaypointViewCount().setText(readCount);
		// A waypoint with photos shows its first photo through WaypointPhotoImageLoader. A
		// waypoint without photos shows the category icon from DataManager; its category id must
		// be a decimal integer string, or Integer.parseInt throws.
		if(routeList.getPhotoInfo().size()>0){
			imageLoader.DisplayImage(routeList.getPhotoInfo().get(0).getPhotoID(),this, wrapper.getMapthmbnailImg());
		}else{
			Drawable waypointIcon;
			int cateField = Integer.parseInt(routeList.getCategoryID());
			waypointIcon = getResources().getDrawable(dataManager.getWaypointIcon(cateField));
			wrapper.getMapthmbnailImg().setImageDrawable(waypointIcon);
		}
		LinearLayout listRowLayout =(LinearLayout)list.findViewById(R.id.listRowLayout);
		// Tags the whole WayPointInfoSet rather than one id, because the click needs both the
		// group id and the waypoint id.
		listRowLayout.setTag(routeList);//리스트에 웨이포인트를 넣어줌
		listRowLayout.setOnClickListener(clickListener);
		return list;
	}
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			WayPointInfoSet wp = (WayPointInfoSet) v.getTag();
			// indexOf finds the tagged element in resultSet by equals, and both extras are read
			// from that entry.
			int pos = resultSet.indexOf(wp);
			Intent toWaypointController = new Intent(SharedWaypointHistroy.this,ZMWaypointControllerShared.class);
			toWaypointController.putExtra("groupId", resultSet.get(pos).getGroupID());
			toWaypointController.putExtra("waypointId", resultSet.get(pos).getWayPointID());
			startActivity(toWaypointController);
		}
	};
}
