/*
 * Shows the user's shared routes as rows grouped under month headers. onCreate reads the user id
 * and starts an asynchronous SOAP request for the route list. The result handler walks the routes
 * in server order. It adds a header each time the month key changes, then a row per route. Each
 * row's layout is tagged with the route's group id, and a click on it opens
 * ZMRouteControllerShared with that id as the "groupId" extra. On an error, or a result that is
 * not a success, nothing is added to the list.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.RouteInfoSet;
import com.melrelio.soap.hike.route.RouteListResultSet;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.util.Vector;

/*
 * 공유된 경로 표시
 * */

public class SharedRouteHistroy extends Activity {
	private ImageLoader imageLoader;
	private MashupManager mashupManager;
	LinearLayout shardRouteHistroyRouteBody;
	private LayoutInflater layoutInflater;
	private TextView month;
	private View monthSection;
	private Vector<RouteInfoSet> resultSet;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_histroy);
		mashupManager=new MashupManager(this);
		userId = mashupManager.getUserId();
		getServerMyRoute();
		shardRouteHistroyRouteBody = (LinearLayout)findViewById(R.id.shardHistroyBody);
		imageLoader = new ImageLoader(this);
		layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	}
	
	private void getServerMyRoute(){
		HikeRouteHandlerAsync mHikeRouteHandler = new HikeRouteHandlerAsync();
		mHikeRouteHandler.GetRouteListFromUserID_V1(userId, "1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), 
				mHikeRouteHandler.new GetRouteListFromUserID_V1ResultHandler() {
			
			@Override
			protected void onResult(RouteListResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess()){
					resultSet = result.getResultSet();
					// The first seven characters of the save date are the month key. The first
					// route's header is added before the loop, so that route matches inside the
					// loop and gets only a row.
					String date= resultSet.get(0).getSaveDate().substring(0, 7);
					monthSection =  layoutInflater.inflate(R.layout.month_section, null, false);
					month = (TextView) monthSection.findViewById(R.id.MonthSection);
					month.setText(date);
					shardRouteHistroyRouteBody.addView(monthSection);
					for(RouteInfoSet routeInfoSet : resultSet ){
						String showMonth = routeInfoSet.getSaveDate().substring(0, 7);
						/*
						 * 날짜가 같으면 Row 만 추가
						 */
						if(date.equals(showMonth)){
							shardRouteHistroyRouteBody.addView(addRouteInfoSet(routeInfoSet));
						/*
						 * 날짜가 다르면 Row 와 월표시 추가
						 */
						}else{
							monthSection =  layoutInflater.inflate(R.layout.month_section, null, false);
							month = (TextView) monthSection.findViewById(R.id.MonthSection);
							month.setText(showMonth);
							shardRouteHistroyRouteBody.addView(monthSection);
							shardRouteHistroyRouteBody.addView(addRouteInfoSet(routeInfoSet));
							// The key advances to the new month, so later routes from that month
							// are added without another header.
							date= routeInfoSet.getSaveDate().substring(0, 7);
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
	private View addRouteInfoSet(RouteInfoSet routeInfoSet){
		View list =  layoutInflater.inflate(R.layout.list_row, null);
		RouteRowWrapper wrapper = new RouteRowWrapper(list);
		wrapper.gethRouteDateText().setText(routeInfoSet.getSaveDate());// 루트 날짜 시간 setText
		wrapper.gethRouteNameText().setText(routeInfoSet.getTitle()); //루트 이름 setText
		wrapper.gethRouteDistanceText().setText(routeInfoSet.getDistance()); //루트 거리 setText
		// The image is looked up by route id, which names the map thumbnail in the row.
		imageLoader.DisplayImage(routeInfoSet.getRouteID(),this, wrapper.getMapthmbnailImg());
		wrapper.getRouteUserId().setText(routeInfoSet.getUserID());
		wrapper.getRouteElapsedTime().setText(routeInfoSet.getElapsedTime());
		wrapper.getRouteIsGpsType().setText(R.string.gps);
		wrapper.getRouteViewCount().setText(routeInfoSet.getReadCount());
		wrapper.getRouteLikeCount().setText(routeInfoSet.getLikeCount());
		wrapper.getRouteShearedType().setText(getBaseContext().getResources().getString(R.string.share));
		LinearLayout listRowLayout =(LinearLayout)list.findViewById(R.id.listRowLayout);
		// The tag carries the group id string that the click listener reads back with a String
		// cast.
		listRowLayout.setTag(routeInfoSet.getGroupID());
		//리스너 설정
		listRowLayout.setOnClickListener(clickListener);
		return list;
	}
	/*
	 * 클릭 했을때
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			Intent toRouteController = new Intent(SharedRouteHistroy.this,ZMRouteControllerShared.class);
			toRouteController.putExtra("groupId", tag);
			startActivity(toRouteController);
			
		}
	};
}
