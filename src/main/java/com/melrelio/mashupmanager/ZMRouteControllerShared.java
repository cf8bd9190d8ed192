/*
 * Shows a hiking route shared on the server and lets the viewer act on it. onResume starts a
 * background thread that runs readServerData, which fetches group, route statistics, comments,
 * owner profile and photo, and the raw route points through blocking SOAP handlers. It then sends
 * message 0 to handler, which fills the views on the main thread, plots waypoint markers and the
 * route, and builds the waypoint gallery. The owner gets editable title, description and type,
 * saved through updateServerGroupInfo; other users get like, report, follow, bookmark and download
 * controls. DownLoad copies the server group into the local database through dataManager. The
 * comment list is inserted into main at fixed offsets from its end, so resettingLayout,
 * addCommentViewList and removeCommentViewList all depend on one child order.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.ZMIGroup;
import com.melrelio.graph.ChartActivity;
import com.melrelio.imp.ZMGroup;
import com.melrelio.soap.hike.comment.CommentInfoSet;
import com.melrelio.soap.hike.comment.CommentListResultSet;
import com.melrelio.soap.hike.comment.HikeCommentHandler;
import com.melrelio.soap.hike.comment.HikeCommentHandlerAsync;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.bResultSet;
import com.melrelio.soap.hike.group.GroupInfoResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandler;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.soap.hike.group.PhotoInfoSet;
import com.melrelio.soap.hike.group.WayPointInfoSet;
import com.melrelio.soap.hike.like.HikeLikeHandlerAsync;
import com.melrelio.soap.hike.like.vResultSet;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.UserProfileResultSet;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soap.hike.photo.HikePhotoHandler;
import com.melrelio.soap.hike.photo.HikePhotoHandlerAsync;
import com.melrelio.soap.hike.photo.PhotoInfoResultSet;
import com.melrelio.soap.hike.route.HikeRouteHandler;
import com.melrelio.soap.hike.route.RouteInfoResultSet;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandler;
import com.melrelio.soap.hike.waypoint.HikeWayPointHandlerAsync;
import com.melrelio.soapwrapper.BookmarkWrapper;
import com.melrelio.soapwrapper.NoticeWrapper;
import com.melrelio.util.BitmapTools;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.WaypointPhotoImageLoader;
import com.melrelio.util.WaypointThumbImageLoader;
import com.melrelio.vo.Photo;
import com.melrelio.vo.RoutePoint;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.ZMID;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Shared 된 Route 의 서버 데이타를 보여주고 수정할 수 있다.
 * Comment, Like, Bookmark 및 친구 추가 액션을 취한다.
 */
public class ZMRouteControllerShared extends RouteUi{
	
	private InputMethodManager imm;
	/**
	 * The result sets from groupInfo down to commentInfo are written by readServerData on a worker
	 * thread and read by handler after message 0. Until the first load finishes they are null, and
	 * many click handlers below read them directly.
	 */
	private GroupInfoResultSet groupInfo;
	private RouteInfoResultSet routeData;
	private UserProfileResultSet userInfo;
	private sResultSet userPhotoInfo;
	private CommentListResultSet commentInfo;
	/**
	 * Route points in microdegrees, rebuilt on every load from routeData's point string.
	 */
	private ArrayList<GeoPoint> geoPoints;
	private ImageView userPhoto;
	/**
	 * Bounding values from getMinMax2 over geoPoints; kept so onRestart can rescale the map
	 * without reparsing the route.
	 */
	protected int[] minMax;
	private Button commentViewMore;
	/**
	 * The group's waypoints in reversed server order. The gallery adapter, GPX export and DownLoad
	 * all read this vector.
	 */
	private Vector<WayPointInfoSet> wayPointInfoSets;
	private LinearLayout commentGroup;
	private EditText inputEdit;
	private Button addButton;
	private TextView name;
	private TextView readCount;
	private TextView likeCount;
	protected ImageAdapter imageAdapter;
	private Button likeBtn;
	private Button reportBtn;
	private Button following;
	/**
	 * Lengths of the loaded title and description; textWatcher compares edited lengths against
	 * them to decide when to offer saving.
	 */
	private int titleSize;
	private int commentSize;
	private ProgressDialog progress;
	/**
	 * Activity type id sent by updateServerGroupInfo. It comes from the server on load and from
	 * the type picker, which maps list position to position + 1.
	 */
	private int routeType;
	/**
	 * routeInfo holds the route's summary statistics, fetched by group id, while routeData holds
	 * the encoded point list, fetched by route id.
	 */
	private RouteInfoResultSet routeInfo;
	private static final int COMMENT_REQUEST = 123;
	
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Both checks compare the length of whichever field fired against both stored sizes.
			// The restore button therefore shows whenever that length differs from either one. For
			// example, with titleSize 10 and commentSize 25, a title edited to 10 characters still
			// differs from 25 and swaps share for restore.
			if(titleSize != s.length()){
				share.setVisibility(View.GONE);
				restore.setVisibility(View.VISIBLE);
			}
			if(commentSize != s.length()){
				share.setVisibility(View.GONE);
				restore.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * A Handler built with no looper argument binds to the looper of the creating thread. This
	 * field initializer runs while the activity is constructed, so handleMessage runs on the main
	 * thread and may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// The progress dialog was created in onResume just before the worker started, so it is
			// always set when message 0 arrives.
			progress.dismiss();
			
			if(msg.what == 0){
				if(groupInfo.getIsSuccess()){
					titleEdit.setText(groupInfo.getTitle());
					shareGroupView.setVisibility(View.VISIBLE);
					
					// The server sends the type id as a string; it is parsed to pick the route
					// icon and again below as routeType.
					activityTypeButton.setImageResource(dataManager.getRouteIcon_(Integer.parseInt(groupInfo.getTypeID())));
					
					// A missing description hides the field and counts as length 0, so any typed
					// text then differs from commentSize.
					if(groupInfo.getDescription() == null){
						descriptionEdit.setVisibility(View.GONE);
						commentSize = 0;
					}else{
						descriptionEdit.setText(groupInfo.getDescription());
						commentSize = groupInfo.getDescription().toString().length();
					}
					
					titleSize = groupInfo.getTitle().toString().length();
					routeType = Integer.parseInt(groupInfo.getTypeID());
					readCount.setText(groupInfo.getReadCount());
					likeCount.setText(groupInfo.getLikeCount());
					
					// The watchers are attached only after setText, so filling the fields from the
					// server does not itself show the restore button. onPause removes them, so
					// each resume adds exactly one of each.
					titleEdit.addTextChangedListener(textWatcher);
					descriptionEdit.addTextChangedListener(textWatcher);
					
					// A viewer who is not the owner gets read-only fields and the social buttons,
					// and the editing controls are hidden.
					if(!mashupManager.getUserId().equals(groupInfo.getUserID())){
						titleEdit.setEnabled(false);
						descriptionEdit.setEnabled(false);
						activityTypeButton.setEnabled(false);
						share.setVisibility(View.GONE);
						addWaypointTxt.setVisibility(View.GONE);
						commentEditButton.setVisibility(View.GONE);
						
						following.setVisibility(View.VISIBLE);
						reportBtn.setVisibility(View.VISIBLE);
						likeBtn.setVisibility(View.VISIBLE);
						bookmark.setVisibility(View.VISIBLE);
						
						// Download is offered only when no local group already has this server id
						// as its key.
						if(!isExistServerKey(getZmid().getGuId())){
							download.setVisibility(View.VISIBLE);
						}
					}else{
						// For the owner, the download prompt appears only when the group is
						// neither stored locally nor marked by an earlier "never" answer.
						if(!isExistServerKey(getZmid().getGuId()) && !mashupManager.isCacheGroupId(getZmid().getGuId())){
							download.setVisibility(View.VISIBLE);
							
							AlertDialog.Builder builder = new AlertDialog.Builder(ZMRouteControllerShared.this);
							builder.setTitle(R.string.ask_download);
							builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The map snapshot from captureMap is passed as DownLoad's
									// only parameter and stored with the local route info.
									new DownLoad().execute(mashupManager.captureMap(googleMapView));
								}
							});
							
							builder.setNegativeButton(getResources().getString(R.string.never_download), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Caching the id makes isCacheGroupId true on later loads,
									// which suppresses this prompt.
									mashupManager.cacheGroupId(getZmid().getGuId());
								}
							});
							
							builder.create().show();
						}
					}
					
					wayPointInfoSets = groupInfo.getWayPointInfo();
					// The reversal is done in place on the vector held by groupInfo, so markers,
					// gallery and downloads all see the reversed order.
					Collections.reverse(wayPointInfoSets);// 역순으로 만든다.
					
					Iterator<WayPointInfoSet> iter = wayPointInfoSets.iterator();
					while(iter.hasNext()) {
						WayPointInfoSet wayPointInfoSet = iter.next();
						// The empty provider name is only a placeholder; the Location just carries
						// the parsed coordinates to add_marker.
						Location location = new Location("");
						location.setLatitude(Double.parseDouble(wayPointInfoSet.getLatitude()));
						location.setLongitude(Double.parseDouble(wayPointInfoSet.getLongitude()));
						add_marker(0, wayPointInfoSet.getWayPointID(), null, null, 
								Integer.parseInt(wayPointInfoSet.getCategoryID()), 
								location, 
								wayPointInfoSet.getTitle(), null);
					}
					
					// A new adapter is built on every load; it clones the vector and starts
					// loading the first waypoint's large preview.
					imageAdapter = new ImageAdapter(ZMRouteControllerShared.this, wayPointInfoSets);
					gallery.setAdapter(imageAdapter);
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, groupInfo.getErrorMessage(), false);
				}
				
				// All statistics arrive as strings and are parsed here before unit formatting; a
				// non-numeric value throws on the main thread.
				if(routeInfo.getIsSuccess()){
					distanceText.setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeInfo.getDistance())));
					timeText.setText(DateUtil.getElapseTimeString(Integer.parseInt(routeInfo.getElapsedTime())));
					calText.setText(routeInfo.getCalorie() + " cal");
					maxElevation.setText(mashupManager.getElevationByUnit(Double.parseDouble(routeInfo.getHighestAltitude())));
					avgElevation.setText(mashupManager.getElevationByUnit(Double.parseDouble(routeInfo.getAvgAltitude())));
					elevationGain.setText(mashupManager.getElevationByUnit(Double.parseDouble(routeInfo.getElevationGain())));
					avgSpeed.setText(mashupManager.getSpeedByUnit(Float.parseFloat(routeInfo.getAvgSpeed())));
					avgPace.setText(mashupManager.getPace(Float.parseFloat(routeInfo.getAvgPace())));
					startTime.setText(routeInfo.getStartTime());
					endTime.setText(routeInfo.getSaveDate());
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, routeInfo.getErrorMessage(), false);
				}
				
				if(commentInfo.getIsSuccess()){
					if(commentInfo.getResultSet().size() > 0){
						addCommentViewList(commentInfo.getResultSet());
					}
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, commentInfo.getErrorMessage(), false);
				}
				
				// The owner photo arrives as standard Base64 and is decoded, then downsampled to
				// about 50 by 50 pixels; a null value leaves the default image.
				if(userInfo.getIsSuccess()){
					name.setText(userInfo.getUserID());
					if(userPhotoInfo.getIsSuccess()){
						if(userPhotoInfo.getRetValue() != null){
							byte [] server64 = Base64.decode(userPhotoInfo.getRetValue(), Base64.DEFAULT);
							userPhoto.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(server64, 50, 50));
						}
					}else{
						mashupManager.showAlertDialog(ZMRouteControllerShared.this, userPhotoInfo.getErrorMessage(), false);
					}
				}
				
				if(routeData.getIsSuccess()){
					// Points are separated by "|" and columns by ",", and only the first two
					// columns (latitude, longitude) are used. Each is scaled to integer
					// microdegrees: "37.5,127.0" becomes lat 37500000 and lon 127000000.
					String [] lines = routeData.getRouteData().split("\\|");
					geoPoints = new ArrayList<GeoPoint>();
					for (String line : lines) {
						String cols [] = line.split(",");
						
						int lat = (int)(Double.parseDouble(cols[0]) * 1E6);
						int lon = (int)(Double.parseDouble(cols[1]) * 1E6);
						GeoPoint geoPoint = new GeoPoint(lat, lon);
						geoPoints.add(geoPoint);
					}
					
					// minMax frames the whole route on the map, and add_route then draws the
					// polyline under this group's id.
					minMax = mashupManager.getMinMax2(geoPoints);
					mashupManager.mapScaleControl2(minMax, googleMapController);
					add_route(getZmid(), geoPoints, "");
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// resettingLayout must run first because it creates likeBtn, reportBtn, following,
		// addButton and commentViewMore, which get listeners below.
		resettingLayout();
		
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DownLoad().execute(mashupManager.captureMap(googleMapView));
			}
		});
		
		lapReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ZMLapRecordToServer.class);
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		});
		
		graph.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteControllerShared.this, ChartActivity.class);
				// The chart receives the raw point string plus the route's version value, which it
				// needs to parse that string.
				intent.putExtra("routeData", routeData.getRouteData());
				intent.putExtra("version", routeInfo.getVersion());
				startActivity(intent);
			}
		});
		
		exportGPX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The export uses the current edit-field text rather than the server values,
					// so unsaved edits go into the GPX file.
					dataManager.writeGPXRoute(titleEdit.getText().toString(), descriptionEdit.getText().toString(), routeData, wayPointInfoSets);
					Toast.makeText(ZMRouteControllerShared.this, getResources().getString(R.string.export_gpx_done), 1000).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(ZMRouteControllerShared.this, getResources().getString(R.string.export_gpx_fail), 1000).show();
				}
			}
			
		});
		
		likeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Liking needs a login; the result handler maps success, one specific server error
				// code, and every other failure to three different messages.
				if(mashupManager.isLogin()){
					HikeLikeHandlerAsync likeHandlerAsync = new HikeLikeHandlerAsync();
					likeHandlerAsync.InsertLikeInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), likeHandlerAsync.new InsertLikeInfo_V1ResultHandler(){

						@Override
						protected void onResult(vResultSet result) {
							super.onResult(result);
							if(result.getIsSuccess()){
								mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.like_done), false);
							}else{
								if(result.getErrorCode().equalsIgnoreCase("P0002")){
									mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.like_error), false);
								}else{
									mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}
						}

						@Override
						protected void onError(Exception ex) {
							super.onError(ex);
						}
					});
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});
		
		reportBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mashupManager.isLogin()){
					Intent intent = new Intent(getBaseContext(), ZMReport.class);
					intent.putExtra("groupId", getZmid().getGuId());
					startActivity(intent);
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The tapped position is remembered so waypointDetail opens the same waypoint
				// later.
				waypointPosition = position;
				// A waypoint with photos shows the full image of its first photo; one without
				// photos shows the waypoint's own thumbnail. Either falls back to the category
				// icon when there is no image.
				if(imageAdapter.waypointList.get(position).getPhotoInfo().size() > 0){
					final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
					HikePhotoHandlerAsync photoHandlerAsync = new HikePhotoHandlerAsync();
					String photoId = imageAdapter.waypointList.get(position).getPhotoInfo().get(0).getPhotoID();
					photoHandlerAsync.GetPhotoInfoFromPhotoID_V1(photoId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), photoHandlerAsync.new GetPhotoInfoFromPhotoID_V1ResultHandler(){

						@Override
						protected void onResult(PhotoInfoResultSet result) {
							super.onResult(result);
							
							// Dismissal is posted through runOnUiThread, while the image update
							// below is made directly in the callback.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									show.dismiss();
								}
							});
							
							if(result.getIsSuccess()){
								
								String thumbImage = result.getImageData();// 사진 얻음
								// getVeiledServerBase64 yields null when there is no usable image,
								// which selects the category icon path.
								byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(thumbImage);
								if(veiledServerBase64 != null){
									bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
								}else{
									int categoryId = Integer.parseInt(imageAdapter.waypointList.get(position).getCategoryID());
									bigThumb.setImageResource(dataManager.getWaypointIcon(categoryId));
								}
							}else{
								mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
							}
						}

						@Override
						protected void onError(Exception ex) {
							super.onError(ex);
							show.dismiss();
						}
					});
				}else{
					final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
					HikeWayPointHandlerAsync wayPointHandlerAsync = new HikeWayPointHandlerAsync();
					wayPointHandlerAsync.GetWayPointThumbImage_V1(imageAdapter.waypointList.get(position).getWayPointID(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), wayPointHandlerAsync.new GetWayPointThumbImage_V1ResultHandler(){

						@Override
						protected void onResult(com.melrelio.soap.hike.waypoint.sResultSet result) {
							super.onResult(result);
							
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									show.dismiss();
								}
							});
							
							if(result.getIsSuccess()){
								if(result.getRetValue() != null){
									byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(result.getRetValue());
									bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
								}else{
									int categoryId = Integer.parseInt(imageAdapter.waypointList.get(position).getCategoryID());
									bigThumb.setImageResource(dataManager.getWaypointIcon(categoryId));
								}
							}else{
								mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
							}
						}

						@Override
						protected void onError(Exception ex) {
							super.onError(ex);
							show.dismiss();
						}
					});
				}
			}
		});
		
		waypointDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteControllerShared.this, ZMWaypointControllerShared.class);
				intent.putExtra("groupId", getZmid().getGuId());
				intent.putExtra("waypointId", imageAdapter.waypointList.get(waypointPosition).getWayPointID());
				// The position resets to 0 after opening, so the next tap on the details button
				// without a gallery tap opens the first waypoint.
				waypointPosition = 0;
				startActivity(intent);
			}
		});
		
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				if(mashupManager.isLogin()){
					// The keyboard is hidden before validating, so it closes even when the comment
					// is rejected as empty.
					imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					
					if(!(inputEdit.getText().length() == 0)){
						final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
						HikeCommentHandlerAsync hikeCommentHandlerAsync = new HikeCommentHandlerAsync();
						hikeCommentHandlerAsync.InsertCommentInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId(), inputEdit.getText().toString(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeCommentHandlerAsync.new InsertCommentInfo_V1ResultHandler(){
	
							@Override
							protected void onResult(com.melrelio.soap.hike.comment.sResultSet result) {
								super.onResult(result);
								
								show.dismiss();
								
								if(result.getIsSuccess()){
									// The old list view is removed before the refetch adds a new
									// one, keeping at most one comment list inside main.
									removeCommentViewList();
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											// The comment list is refetched with a blocking call,
											// so it runs on a new thread and posts the rebuild
											// back to the UI thread.
											commentInfo = getCommentInfo(getZmid().getGuId());
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													addCommentViewList(commentInfo.getResultSet());
												}
											});
										}
									}).start();
								}else{
									mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}
	
							@Override
							protected void onError(Exception ex) {
								super.onError(ex);
								show.dismiss();
							}
						});
						
						if(v.getVisibility() == View.GONE){ 
							v.setVisibility(View.VISIBLE);
						}
					}else{
						mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.insert_comment), false);
					}
				}else{
					mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.no_login_inform), false);
				}
			}
		});
		
		restore.setOnClickListener(new View.OnClickListener() {// 수정된 현재 정보로 서버 그룹 정보를 업데이트한다.
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder items = new AlertDialog.Builder(ZMRouteControllerShared.this)
				.setTitle(getResources().getString(R.string.share_depth))
				.setItems(new String[]{
						getResources().getString(R.string.share_public), 
						getResources().getString(R.string.share_private)}, 
						new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog's first item, public, sends share code "2" and the second,
						// private, sends "1".
						switch(which){
						   case 0:
							   updateServerGroupInfo(getZmid().getGuId(), "2"); break;
						   case 1:
							   updateServerGroupInfo(getZmid().getGuId(), "1"); break;
						}
					}
				});
				items.create().show();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		overlayOnmap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AndroidMapApplication mapApplication = (AndroidMapApplication)getApplication();
				ZMIGroup localGroup = new ZMGroup(getZmid(), ZMRouteControllerShared.this);
				mapApplication.setLoadedZmidGroup(localGroup);
				mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.please_check_the_map_tab), false);
			}
		});
		
		activityTypeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(ZMRouteControllerShared.this).setItems(R.array.workout_type, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// List positions start at 0 but type ids start at 1, so picking the first
						// type gives routeType 1. The change also swaps share for restore so it
						// can be saved.
						routeType = which + 1;
						activityTypeButton.setImageResource(dataManager.getRouteIcon_(routeType));
						
						share.setVisibility(View.GONE);
						restore.setVisibility(View.VISIBLE);
					}
				}).create().show();
			}
		});
		
		addWaypointTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ZMRouteControllerShared.this)
				.setTitle(getResources().getString(R.string.add_waypoint))
				.setItems(ADD_WAYPOINT_ITEM, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The first two choices open the waypoint editor with a camera or gallery
						// flag. The third opens it with only the group id, and the fourth opens a
						// separate waypoint screen.
						switch(which){
						
						case 0:
							
							Intent intent1 = new Intent(ZMRouteControllerShared.this, ZMWaypointController_ServerAdd.class);
							intent1.putExtra("with_camera", "with_camera");
							intent1.putExtra("groupId", getZmid().getGuId());
							startActivity(intent1);
							
							break;
							
						case 1:
							
							Intent intent2 = new Intent(ZMRouteControllerShared.this, ZMWaypointController_ServerAdd.class);
							intent2.putExtra("with_gallery", "with_gallery");
							intent2.putExtra("groupId", getZmid().getGuId());
							startActivity(intent2);
							
							break;
							
						case 2:
							
							Intent intent3 = new Intent(ZMRouteControllerShared.this, ZMWaypointController_ServerAdd.class);
							intent3.putExtra("groupId", getZmid().getGuId());
							startActivity(intent3);// Do not send parameter...
							
							break;
							
						case 3:
							
							Intent intent4 = new Intent(ZMRouteControllerShared.this, AddWaypointToServer.class);
							intent4.putExtra("groupId", getZmid().getGuId());
							startActivity(intent4);// Do not send parameter...
							
							break;
						}
					}
				}).create().show();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Resources resources = getResources();
				new AlertDialog.Builder(ZMRouteControllerShared.this).setItems(new String[]{
						resources.getString(R.string.email), 
						resources.getString(R.string.mms),
						resources.getString(R.string.facebook), 
						resources.getString(R.string.twitter), 
						resources.getString(R.string.facebook_twitter),
						resources.getString(R.string.share_later)}, new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choice 4 posts to both networks in turn, each on its own thread; choice
						// 5 only closes the dialog.
						switch(which){
						   case 0:
							   mashupManager.sendEmailMessage(getZmid().getGuId(), titleEdit.getText().toString()); break;
						   case 1:
							   mashupManager.sendMMSMessage(getZmid().getGuId(), titleEdit.getText().toString()); break;
						   case 2:
							   sendFacebookMessage(getZmid().getGuId(), titleEdit.getText().toString()); break;
						   case 3:
							   sendTwitterMessage(getZmid().getGuId(), titleEdit.getText().toString()); break;
						   case 4:
							   sendTwitterMessage(getZmid().getGuId(), titleEdit.getText().toString());
							   sendFacebookMessage(getZmid().getGuId(), titleEdit.getText().toString());
							   break; 
						   case 5:
							   dialog.dismiss(); break;
						}
					}
				}).create().show();
			}
		});
		
		fullmap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteControllerShared.this, ZMFullMapView.class);
				intent.putExtra("route_server", true);
				intent.putExtra("routeData", routeData.getRouteData());
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		});
		
		commentViewMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteControllerShared.this, ZMCommentListView.class);
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		});
		
		following.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The friend request targets the route owner loaded into userInfo, not the name
				// shown in the header.
				addFriend(userInfo.getUserID());
			}
		});
		
		bookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InsertBookmark(getZmid().getGuId());
			}
		});
		
		// These run once per onCreate, while server data reloads on every onResume, so returning
		// to the screen neither counts a second read nor re-clears notifications.
		increaseWorkoutReadCount(getZmid().getGuId());
		removeNotification();
	}
	
	private void removeNotification(){
		// Both notice calls block, so they run on a worker thread, and their results are ignored.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				NoticeWrapper.checkedNewCommentWorkoutInfo(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId());
				NoticeWrapper.checkedNewFriendWorkoutInfo(mashupManager.getUserId(), mashupManager.getUserPass(), getZmid().getGuId());
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The dialog is stored in a field so handler can dismiss it once the worker posts message
		// 0.
		progress = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Each resume reloads everything; onRestart clears markers and the comment list
				// beforehand so this reload does not duplicate them.
				readServerData();
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	private void readServerData() {
		// The order matters: the owner id and route id come from groupInfo, so the group must be
		// fetched before the user, photo and route-data calls.
		String groupId = getZmid().getGuId();
		groupInfo = getGroupInfo(groupId);
		routeInfo = getRouteInfo(groupId);
		commentInfo = getCommentInfo(groupId);
		userInfo = getUserInfo(groupInfo.getUserID());
		userPhotoInfo = getUserPhoto(groupInfo.getUserID());
		routeData = getRouteData(groupInfo.getRouteID());
	}

	/**
	 * groupId를 트위터로 포스팅한다.
	 * 
	 * @param groupId
	 * @param title 
	 */
	private void sendTwitterMessage(final String groupId, final String title) {
		// The statistics come from routeInfo, so this relies on a completed load. The post itself
		// runs on a worker thread with the group's viewer address built from groupId.
		if(shareManager.isTwitterLogin()){
			new Thread(){
				@Override
				public void run() {
					super.run();
					String distance = routeInfo.getDistance();
	                String elapsedTime = DateUtil.getElapseTimeString(Integer.parseInt(routeInfo.getElapsedTime()));
	                String maxElevation = routeInfo.getHighestAltitude();
	                String description = "HikeMate";
					shareManager.postTwitter("http://service.example/hikemate/mashup/viewer_v1.aspx?guid=" + groupId, distance, elapsedTime, maxElevation, description, title);
				};
			}.start();
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, "login first > setting tap", false);
		}
	}

	/**
	 * groupId 를 페이스북으로 포스팅한다.
	 * 
	 * @param groupId
	 * @param title 
	 */
	private void sendFacebookMessage(final String groupId, final String title) {
		// Same flow as the Twitter post, but it also passes a thumbnail address for the group.
		// Network and file errors are only printed.
		if(shareManager.isFacebookLogin(ZMRouteControllerShared.this)){
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						String distance = routeInfo.getDistance();
		                String elapsedTime = DateUtil.getElapseTimeString(Integer.parseInt(routeInfo.getElapsedTime()));
		                String maxElevation = routeInfo.getHighestAltitude();
		                String description = "HikeMate";
						shareManager.postFaceBook(title, "http://service.example/hikemate/rest/GetWorkOutThumbImg.aspx?guid="+groupId, "http://service.example/hikemate/mashup/viewer_v1.aspx?guid="+groupId, distance, elapsedTime, maxElevation, description);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, "login first > setting tap", false);
		}
	}
	
	/**
	 * GroupId 에 대한 Workout Hit Count 를 증가시킨다.
	 * 
	 * @param groupId
	 */
	private void increaseWorkoutReadCount(String groupId){
		// The read-count call is fire-and-forget; its result and error callbacks only defer to the
		// base handler.
		HikeGroupHandlerAsync hikeGroupHandlerAsync = new HikeGroupHandlerAsync();
		hikeGroupHandlerAsync.IncreaseWorkOutReadCount_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
				hikeGroupHandlerAsync.new IncreaseWorkOutReadCount_V1ResultHandler(){

						@Override
						protected void onResult(
								com.melrelio.soap.hike.group.vResultSet result) {
							super.onResult(result);
						}

						@Override
						protected void onError(Exception ex) {
							super.onError(ex);
						}
		});
	}

	/**
	 * Shared 된 그룹 정보를 서버에 업데이트하고,
	 * 로컬 테이블에 있으면 함께 업데이트한다.
	 * 
	 * @param groupId
	 * @param shareTo
	 */
	private void updateServerGroupInfo(final String groupId, final String shareTo) {
		// The update call blocks, so it runs on a worker thread. It sends the current edit-field
		// text, routeType, the device country, the share code, and the current time in local and
		// GMT form.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				com.melrelio.soap.hike.group.vResultSet updateGroupInfo_V1 = null;
				HikeGroupHandler groupHandler = new HikeGroupHandler();
				try {
					updateGroupInfo_V1 = groupHandler.UpdateGroupInfo_V1(
							mashupManager.getUserId(), mashupManager.getUserPass(),
							groupId, titleEdit.getText().toString(), descriptionEdit.getText().toString(), Integer.toString(routeType),
							LanguageUtil.getCountry(), shareTo,
							DateUtil.getDateUploadFormat(System.currentTimeMillis()),
							DateUtil.getDateUploadFormat(dataManager.getGmtTime(System.currentTimeMillis())),
							SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
				}catch(Exception e){
					e.printStackTrace();
				}
				// A null result means the call threw; that case shows the same connection message
				// as a server-side failure.
				if(updateGroupInfo_V1 != null && updateGroupInfo_V1.getIsSuccess()){
					// The local copy is updated only when the group is stored locally, so server
					// and local data stay in step for downloaded routes.
					if(isExistServerKey(groupId)){// 로컬디비에 포함되어 있느냐를 체크한다.
						// 수정된 데이타를 로컬 테이블에 업데이트 한다. 
						updateLocalData(titleEdit.getText().toString(), descriptionEdit.getText().toString(), routeType);
					}
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// After a successful save the restore button is hidden again and share
							// is offered.
							restore.setVisibility(View.GONE);
							share.setVisibility(View.VISIBLE);
							Toast.makeText(ZMRouteControllerShared.this, getResources().getString(R.string.update_success), 1000).show();
						}
					});
				}else{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 수정된 Title 및 Description 을 로컬 테이블에
	 * 업데이트 한다.
	 * 
	 * @param title
	 * @param description
	 * @param typeId
	 */
	private void updateLocalData(String title, String description, int typeId){
		dataManager.updateGroup(getZmid(), title, description, typeId);
	}
	
	/**
	 * groupId 를 ServerKey 로 가진 그룹이
	 * 로컬 테이블에 있는지 리턴한다.
	 * 
	 * @param gropId
	 * @return
	 */
	private boolean isExistServerKey(String gropId){
		// A local group id of 0 means no local group has this server key.
		int localGroupIdFromServerKey = dataManager.selectLocalGroupIdFromServerKey(gropId);
		return localGroupIdFromServerKey == 0 ? false : true;
	}
	
	/**
	 * Photo Id 로 thumbnail 을 리턴한다.
	 * 
	 * @param photoId
	 * @return
	 */
	private String getThumbnailPhoto(String photoId){
		// Blocking call for use off the UI thread; it returns null when the request throws.
		HikePhotoHandler hikePhotoHandler = new HikePhotoHandler();
		com.melrelio.soap.hike.photo.sResultSet getThumbImageFromPhotoID_V1 = null;
		try {
			getThumbImageFromPhotoID_V1 = hikePhotoHandler.GetThumbImageFromPhotoID_V1(photoId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getThumbImageFromPhotoID_V1 != null ? getThumbImageFromPhotoID_V1.getRetValue() : null;
	}
	
	/**
	 * WaypointId 로 wayPoint에 대한 thumbnail 을 리턴한다.
	 * 
	 * @param waypointId
	 * @return
	 */
	private String getWaypointThumbnail(String waypointId){
		// Blocking call; returns the thumbnail string, or null when the request throws or the
		// server sends none.
		HikeWayPointHandler hikeWayPointHandler = new HikeWayPointHandler();
		com.melrelio.soap.hike.waypoint.sResultSet getWayPointThumbImage_V1 = null;
		try {
			getWayPointThumbImage_V1 = hikeWayPointHandler.GetWayPointThumbImage_V1(waypointId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getWayPointThumbImage_V1 != null ? getWayPointThumbImage_V1.getRetValue() : null;
	}
	
	/**
	 * PhotoId 로 전체 사진 데이타를 얻는다.
	 * 
	 * @param photoId
	 * @return
	 */
	private String getPhotoInfo(String photoId){
		// Blocking call; returns the photo's full image data as a string from the server.
		HikePhotoHandler hikePhotoHandler = new HikePhotoHandler();
		PhotoInfoResultSet getPhotoInfoFromPhotoID_V1 = null;
		try {
			getPhotoInfoFromPhotoID_V1 = hikePhotoHandler.GetPhotoInfoFromPhotoID_V1(photoId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getPhotoInfoFromPhotoID_V1.getImageData();// server64 encoded image data.
	}

	/**
	 * UI 를 초기화 한다.
	 */
	private void resettingLayout() {
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Controls that only apply to local routes are hidden, and share is shown until an edit
		// swaps it for restore.
		deleteWaypoint.setVisibility(View.GONE);
		download.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		share.setVisibility(View.VISIBLE);
		
		commentGroup = (LinearLayout)findViewById(R.id.route_controller_comment_gruop);
		commentGroup.setVisibility(View.VISIBLE);
		commentViewMore = new Button(ZMRouteControllerShared.this);
		commentViewMore.setText(R.string.view_more);
		commentViewMore.setTextAppearance(ZMRouteControllerShared.this, R.style.font13_C2d2d2d);
		commentViewMore.setBackgroundResource(R.drawable.waypointdetail_com_viewmore_selector);
		// The insertion order fixes the tail of main. With 5 original children, the header goes to
		// index 1, the comment input before the last child, and view-more before the input. The
		// tail ends as view-more at 5, input at 6 and the old last child at 7, which the
		// comment-list offsets rely on.
		main.addView(showUserController(), 1);
		main.addView(commentLayout(), main.getChildCount() - 1);
		main.addView(commentViewMore, main.getChildCount() - 2);
		commentViewMore.setVisibility(View.GONE);
	}

	private LinearLayout showUserController() {
		LinearLayout lay = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.user_controller_view, null);
		userPhoto = (ImageView)lay.findViewById(R.id.user_controller_userPhoto);
		name = (TextView)lay.findViewById(R.id.user_controller_userID);
		readCount = (TextView)lay.findViewById(R.id.user_controller_viewCount);
		likeCount = (TextView)lay.findViewById(R.id.user_controller_likeCount);
		reportBtn = (Button)lay.findViewById(R.id.user_controller_reportBtn);
		likeBtn = (Button)lay.findViewById(R.id.user_controller_likeBtn);
		following = (Button)lay.findViewById(R.id.user_controller_profile_detail_btn);
		// Tapping anywhere on the header opens the profile of the user id currently shown in name.
		lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZMRouteControllerShared.this, ProfileDetailView.class);
				intent.putExtra("userId", name.getText().toString());
				startActivity(intent);
			}
		});
		return lay;
	}

	private LinearLayout commentLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setPadding(15, 0, 15, 0);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundResource(R.drawable.waypointdetail_com_add_bg);
		inputEdit = new EditText(this);
		inputEdit.setTextAppearance(this, R.style.font15_Ca3a3a3);
		inputEdit.setBackgroundColor(Color.WHITE);
		inputEdit.setHint(R.string.add_comment);
		addButton = new Button(this);
		addButton.setText(R.string.add);
		addButton.setTextAppearance(this, R.style.font14_Cffffff);
		addButton.setBackgroundResource(R.drawable.waypointdetail_com_add_selector);
		// The edit field has weight 1, so it takes all width the add button leaves, with a fixed
		// height of 52 pixels.
		layout.addView(inputEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 52, 1.0f));
		layout.addView(addButton);
		return layout;
	}
	
	private ZMID getZmid() {
		// A new ZMID is built from the intent's groupId extra on every call; that extra is the
		// server-side group id used by all requests here.
		return new ZMID(getIntent().getStringExtra("groupId"));
	}

	/**
	 * 
	 * 전체 그룹 정보를 가져온다.
	 * 
	 * @param groupId
	 * @return
	 */
	private GroupInfoResultSet getGroupInfo(String groupId){
		// Blocking; returns null when the request throws, which readServerData does not check
		// before reading the owner id.
		HikeGroupHandler groupHandler = new HikeGroupHandler();
		GroupInfoResultSet result = null;
		try {
			result = groupHandler.GetGroupInfoFromGroupID_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 코멘트 정보를 가져온다.
	 * 
	 * @param groupId
	 * @return
	 */
	private CommentListResultSet getCommentInfo(String groupId){
		HikeCommentHandler commentHandler = new HikeCommentHandler();
		CommentListResultSet result = null;
		try {
			// Requests the group's comment list with a fixed "1" argument; returns null when the
			// request throws.
			result = commentHandler.GetCommentInfoFromGroupID_V2(groupId, "1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private RouteInfoResultSet getRouteInfo(String groupId) {
		HikeRouteHandler hikeRouteHandler = new HikeRouteHandler();
		RouteInfoResultSet result = null;
		try {
			result = hikeRouteHandler.GetRouteInfoFromGroupID_V1(groupId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private RouteInfoResultSet getRouteData(String routeId) {
		HikeRouteHandler routeHandler = new HikeRouteHandler();
		RouteInfoResultSet getRouteData = null;
		try {
			// Fetches the encoded point string by route id with a fixed "1" argument; returns null
			// when the request throws.
			getRouteData = routeHandler.GetRouteData_V1(routeId, "1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getRouteData;
	}
	
	private UserProfileResultSet getUserInfo(String userId){
		MemberUserHandler memberUserHandler = new MemberUserHandler();
		UserProfileResultSet getUserProfile_V1 = null;
		try {
			getUserProfile_V1 = memberUserHandler.GetUserProfile_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getUserProfile_V1;
	}
	
	private sResultSet getUserPhoto(String userId){
		MemberUserHandler memberUserHandler = new MemberUserHandler();
		sResultSet getUserPhoto_V1 = null;
		try {
			getUserPhoto_V1 = memberUserHandler.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getUserPhoto_V1;
	}
	
	@Override
	protected void onRestart() {
		// Before the restart resume, the map height and scale are restored and the markers
		// removed, since the reload adds the markers again.
		googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, MAPVIEW_HEIGHT));
		mashupManager.mapScaleControl2(minMax, googleMapController);
		remove_all_marker();
		// A list view exists only when the previous load had comments, matching the handler's own
		// size check, so only a present list is removed.
		if(commentInfo.getResultSet().size() > 0){
			removeCommentViewList();
		}
		super.onRestart();
	}

	@Override
	public void clickMarker(String title) {// Do nothing..
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is a camera capture and 1 a gallery pick; both only continue on
		// RESULT_OK.
		switch(requestCode){
		   case 0:
			   if(resultCode == RESULT_OK){
				   new ImageProcess_Camera().execute();
			   }
			   break;
			
		   case 1:
			   if(resultCode == RESULT_OK){
				   new ImageProcess_Gallery().execute(data);
			   }
			   break;
		}
	}
	
	class ImageProcess_Camera extends AsyncTask<Void, Void, Boolean>{
		/**
		 * The dialog is shown as soon as the task object is constructed, which happens on the UI
		 * thread in onActivityResult.
		 */
		ProgressDialog dialog = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		private Photo photo;
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// The dialog is dismissed only on a true result, and doInBackground always returns
			// true.
			if(result){
				dialog.dismiss();
				
				Intent intent = new Intent(ZMRouteControllerShared.this, ZMWaypointController_ServerAdd.class);
				intent.putExtra("photo", photo);
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The camera result is read from a fixed file in external storage. savePhoto writes a
			// thumbnail next to it, and both are converted to strings for the Photo value.
			File photo2 = new File(Environment.getExternalStorageDirectory(), "photo.jpeg");// 폰
			String photoPath = photo2.toString();
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMRouteControllerShared.this);
			photo = new Photo("", 0, "", 0, mashupManager.bitmapToString(thumbPhotoPath), mashupManager.bitmapToString(photoPath), 0L, 0L);
			return true;
		}
	}
	
	class ImageProcess_Gallery extends AsyncTask<Intent, Void, Boolean>{
		ProgressDialog dialog = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		private Photo photo;
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if(result){
				dialog.dismiss();
				
				Intent intent = new Intent(ZMRouteControllerShared.this, ZMWaypointController_ServerAdd.class);
				intent.putExtra("photo", photo);
				intent.putExtra("groupId", getZmid().getGuId());
				startActivity(intent);
			}
		}

		@Override
		protected Boolean doInBackground(Intent... params) {
			// The picked content URI is resolved to a file path, and the thumbnail is written to
			// the same fixed thumbnail file the camera path uses.
			File photo = new File(mashupManager.getPath(params[0].getData(), ZMRouteControllerShared.this));// 갤러리
			String photoPath = photo.toString();
			String thumbPhotoPath = new File(Environment.getExternalStorageDirectory(), "thumbphoto.jpeg").toString();
			mashupManager.savePhoto(photoPath, thumbPhotoPath, ZMRouteControllerShared.this);
			this.photo = new Photo("", 0, "", 0, mashupManager.bitmapToString(thumbPhotoPath), mashupManager.bitmapToString(photoPath), 0L, 0L);
			return true;
		}
	}
	
	class ImageAdapter extends BaseAdapter {
		private ViewHolder viewHolder;
		private LayoutInflater layoutInflater;
		private WaypointPhotoImageLoader waypointPhotoImageLoader;
		private WaypointThumbImageLoader waypointThumbImageLoader;
		private Context mContext;

		/**
		 * The adapter's own copy of the waypoints, read by the gallery click and detail handlers
		 * in the activity.
		 */
		Vector<WayPointInfoSet> waypointList;

		public ImageAdapter(Context context, Vector<WayPointInfoSet> waypointList) {
			this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			waypointPhotoImageLoader = new WaypointPhotoImageLoader(context);
			waypointThumbImageLoader = new WaypointThumbImageLoader(context);
			this.mContext = context;
			// Cloning gives the adapter its own vector, so later changes to the activity's vector
			// do not change the gallery's item count.
			this.waypointList = (Vector<WayPointInfoSet>)waypointList.clone();
			
			// An empty route hides the whole waypoint section. Otherwise the first waypoint's
			// large preview loads on a worker thread.
			if(this.waypointList.size() == 0){
				waypointViewGroup.setVisibility(View.GONE);
			}else{
				waypointViewGroup.setVisibility(View.VISIBLE);
				
				final String photoID;
				if(!this.waypointList.get(0).getPhotoInfo().isEmpty()){
					photoID = this.waypointList.get(0).getPhotoInfo().get(0).getPhotoID();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Any percent-encoded "=" sequences are removed from the returned
							// string before standard Base64 decoding.
							final String decodeString = getPhotoInfo(photoID).replace("%3D", "");
							final byte[] decode = Base64.decode(decodeString, Base64.DEFAULT);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(decode, 200, 200));
								}
							});
						}
					}).start();
				}else{
					final String wayPointID = this.waypointList.get(0).getWayPointID();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							final String thumbImage = getWaypointThumbnail(wayPointID);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// If the thumbnail cannot be decoded, the exception path shows
									// the first waypoint's category icon instead.
									byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(thumbImage);
									try {
										bigThumb.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 200, 200));
									}catch(Exception e){
										e.getStackTrace();
										String getCategoryID2 = ImageAdapter.this.waypointList.get(0).getCategoryID();
										int categoryID = Integer.parseInt(getCategoryID2);
										bigThumb.setImageResource(dataManager.getWaypointIcon(categoryID));
									}
								}
							});
						}
					}).start();
				}
			}
		}

		@Override
		public int getCount() {
			return waypointList.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are identified only by position; callers read waypointList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled through the ViewHolder tag so findViewById runs once per new
			// row.
			if(convertView == null) {
				convertView = layoutInflater.inflate(R.layout.thumbnail_image_list_row, null);
				viewHolder = new ViewHolder();
				viewHolder.img = ((ImageView) convertView.findViewById(R.id.imageView));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = ((ViewHolder)convertView.getTag());
			}
			
			int size = waypointList.get(position).getPhotoInfo().size();
			
			// Photo waypoints load by the first photo's id and plain waypoints by waypoint id;
			// both loaders fill the image view asynchronously.
			if(size > 0) {
				waypointPhotoImageLoader.DisplayImage(waypointList.get(position).getPhotoInfo().get(0).getPhotoID(), (Activity) mContext, viewHolder.img);
			} else {
				waypointThumbImageLoader.DisplayImage(waypointList.get(position).getWayPointID(), (Activity) mContext, viewHolder.img);
			}
			
			return convertView;
		}
	}
	
	class DownLoad extends AsyncTask<String, Void, Boolean>{
		
		/**
		 * Created at construction on the UI thread, so the dialog is visible before doInBackground
		 * starts.
		 */
		ProgressDialog dialog = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			ZMID zmid = null;
			
			LocationUtil locationUtil = new LocationUtil();
			long startTimeLong = locationUtil.stringDateToLongType(groupInfo.getSaveDate(), "yyyy-MM-dd HH:mm:ss");
			long startTimeTGMLong = locationUtil.stringDateToLongType(groupInfo.getSaveDateGMT(), "yyyy-MM-dd HH:mm:ss");
			// The local group is created with the server type, the owner name shown in the header,
			// and the save dates parsed from server text. It is then given the title, description
			// and server group id.
			zmid = dataManager.newLocalGroup_download(Integer.parseInt(groupInfo.getTypeID()), name.getText().toString(), startTimeLong, startTimeTGMLong);
			dataManager.updateGroup(zmid, groupInfo.getTitle(), groupInfo.getDescription(), Integer.parseInt(groupInfo.getTypeID()));
			dataManager.updateGroup(zmid, groupInfo.getGroupID());
			
			RouteInfoResultSet routeInfo = ZMRouteControllerShared.this.routeInfo;
			long saveDateLong = locationUtil.stringDateToLongType(routeInfo.getSaveDate(), "yyyy-MM-dd HH:mm:ss");
			dataManager.insert_temp_routeInfo(saveDateLong, zmid);
			
			// Distance and elapsed time are scaled by 1000 for local storage, e.g. "2.5" becomes
			// 2500.0 and "3600" becomes 3600000. params[0] is the map snapshot taken when the
			// download began.
			dataManager.updateRouteInfo(zmid,
					Double.parseDouble(routeInfo.getCenterLatitude()), Double.parseDouble(routeInfo.getCenterLongitude()), 
						Double.parseDouble(routeInfo.getDeltaLatitude()), Double.parseDouble(routeInfo.getDeltaLongitude()), 
							routeInfo.getAddressTag(), 
								Float.parseFloat(routeInfo.getDistance()) * 1000, 
									   Long.parseLong(routeInfo.getElapsedTime()) * 1000, 
											  Double.parseDouble(routeInfo.getHighestAltitude()), 
												 Double.parseDouble(routeInfo.getAvgAltitude()), 
													Double.parseDouble(routeInfo.getElevationGain()), 
													   (int)Float.parseFloat(routeInfo.getCalorie()),
													   params[0], 
													   locationUtil.stringDateToLongType(routeInfo.getSaveDate(), "yyyy-MM-dd hh:mm:ss"),
													   locationUtil.stringDateToLongType(routeInfo.getSaveDate(), "yyyy-MM-dd hh:mm:ss"),
													   0,
													   Float.parseFloat(routeInfo.getAvgSpeed()));
			
			dataManager.updateRouteInfo(zmid, routeInfo.getRouteID(), routeInfo.getGroupID());
			
			// The point string is parsed according to the route's version before the points are
			// inserted under the new local group.
			ArrayList<RoutePoint> parseStringRouteDataToList = dataManager.parseStringRouteDataToList(routeData.getRouteData(), routeInfo.getVersion());
			dataManager.insertGpxRoutePoint(zmid, parseStringRouteDataToList);
			
			Vector<WayPointInfoSet> _wayPointInfo = wayPointInfoSets;
			if(!_wayPointInfo.isEmpty()){
				for(WayPointInfoSet waypoint : _wayPointInfo){
					long saveDateLong2 = locationUtil.stringDateToLongType(waypoint.getSaveDate(), "yyyy-MM-dd hh:mm:ss");
					long updateDateLong = locationUtil.stringDateToLongType(waypoint.getUpdateDate(), "yyyy-MM-dd hh:mm:ss");
					long saveDateGMTlong = locationUtil.stringDateToLongType(waypoint.getSaveDateGMT(), "yyyy-MM-dd hh:mm:ss");
					long updateDateGMTlong = locationUtil.stringDateToLongType(waypoint.getUpdateDateGMT(), "yyyy-MM-dd hh:mm:ss");
					
					// Each server waypoint becomes a local row under the new group.
					// get_current_waypoint then returns that row's sequence, which links server
					// ids, category and the thumbnail fetched here.
					dataManager.new_waypoint(
							zmid, 
							new Waypoint(
									waypoint.getWayPointID(), 
									0, 
									groupInfo.getGroupID(), 
									0, 
									waypoint.getTitle(), 
									waypoint.getDescription(), 
									Double.parseDouble(waypoint.getLatitude()), 
									Double.parseDouble(waypoint.getLongitude()), 
									0.0, 
									waypoint.getAddressTag(), 
									Integer.parseInt(waypoint.getCategoryID()), 
									saveDateLong2, 
									0L,
									updateDateLong, 
									saveDateGMTlong, updateDateGMTlong, 
									0, 
									waypoint.getThumbImage()));
					
					int curSeq = dataManager.get_current_waypoint();
					dataManager.updateWaypoint(curSeq, waypoint.getWayPointID(), waypoint.getGroupID());
					dataManager.updateWaypoint(curSeq, Integer.parseInt(waypoint.getCategoryID()));
					dataManager.updateWaypoint_thumbNail(curSeq, getWaypointThumbnail(waypoint.getWayPointID()));
					
					Vector<PhotoInfoSet> _photoInfo = waypoint.getPhotoInfo();
					if(_photoInfo.size() > 0){
						// Each photo's thumbnail and full image are fetched with blocking calls,
						// stored on the PhotoInfoSet, and saved under the current waypoint
						// sequence.
						for(PhotoInfoSet photoInfo : _photoInfo){
							photoInfo.setThumbImage(getThumbnailPhoto(photoInfo.getPhotoID()));
							photoInfo.setImageData(getPhotoInfo(photoInfo.getPhotoID()));
							
							ZMID waypointSeq = new ZMID(dataManager.get_current_waypoint());
							dataManager.new_photo(
									waypointSeq, 
									new Photo(
											photoInfo.getPhotoID(), 
											0, 
											photoInfo.getWayPointID(), 
											0, photoInfo.getThumbImage(), 
											photoInfo.getImageData(), 0L, 0L));
							
							int localPhotoId = waypointSeq.getLocalId();
							dataManager.updatePhoto(localPhotoId, photoInfo.getPhotoID());
						}
					}
				}
			}
			// Errors in the loop are not caught here; the task reports true once every step has
			// run.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if(result){
				// After a successful copy the download button is hidden, since the group now
				// exists locally.
				download.setVisibility(View.GONE);
				Toast.makeText(ZMRouteControllerShared.this, "completely downloaded...", 100).show();
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Wraps one inflated comment row; each getter calls findViewById afresh rather than caching
	 * the view.
	 */
	class CommentViewHolder{
		private View view;
		public CommentViewHolder(View view) {
			this.view = view;
		}
		
		public ImageView getUserPhoto(){
			ImageView imageView = (ImageView)view.findViewById(R.id.comment_user_photo);
			return imageView;
		}
		
		public TextView getUserName(){
			TextView textView = (TextView)view.findViewById(R.id.comment_user_name);
			return textView;
		}
		
		public TextView getCommentUploadDate(){
			TextView textView = (TextView)view.findViewById(R.id.comment_uplaod_time);
			return textView;
		}
		
		public TextView getUserComment(){
			TextView textView = (TextView)view.findViewById(R.id.comment_user_comment);
			return textView;
		}
		
		public Button getDelete(){
			Button button = (Button)view.findViewById(R.id.comment_user_delete);
			return button;
		}
	}
	
	/**
	 * CommentListResultSet 으로 부터 생성된 커스텀 뷰를 리스트에 부착시킨다.
	 * 
	 * @param list {@link CommentInfoSet}
	 */
	protected void addCommentViewList(Vector<CommentInfoSet> list){
		// The list is reversed in place, so a caller's vector is reordered too.
		Collections.reverse(list);// 역순으로 만든다.
		final LinearLayout commentListLayout = new LinearLayout(this);
		commentListLayout.setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Iterator<CommentInfoSet> iterator = list.iterator();
		
		while(iterator.hasNext()){
			final CommentInfoSet commentInfoSet = iterator.next();
			
			View commentView = layoutInflater.inflate(R.layout.comment, null);
			CommentViewHolder commentViewHolder = new CommentViewHolder(commentView);
			
			// The id comparison ignores case; rows by other users keep their layout space but hide
			// the delete button.
			if(!commentInfoSet.getUserID().equalsIgnoreCase(mashupManager.getUserId())){// 버튼 안보이게 셋팅한다.
				commentViewHolder.getDelete().setVisibility(View.INVISIBLE);
			}
			
			// Each row's avatar is requested separately and fills in when its own response
			// arrives.
			getUserPhoto(commentInfoSet.getUserID(), commentViewHolder.getUserPhoto());
			commentViewHolder.getUserName().setText(commentInfoSet.getUserID());
			commentViewHolder.getCommentUploadDate().setText(commentInfoSet.getRegDate());
			commentViewHolder.getUserComment().setText(commentInfoSet.getComment());
			commentViewHolder.getDelete().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Deletion and refetch both block, so they run on a worker thread; the
							// list is rebuilt only after a successful delete.
							com.melrelio.soap.hike.comment.vResultSet deleteComment = deleteComment(commentInfoSet.getCommentID());
							if(deleteComment.getIsSuccess()){
								commentInfo = getCommentInfo(getZmid().getGuId());
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										show.dismiss();
										removeCommentViewList();
										addCommentViewList(commentInfo.getResultSet());
									}
								});
							}
						}
					}).start();
				}
			});
			commentListLayout.addView(commentView);
		}
		
		// Rebuilding the list also clears the input box, so a posted comment disappears from the
		// editor.
		inputEdit.clearFocus();
		inputEdit.setText("");
		// Inserting at count minus 3 places the list just before the view-more button, above the
		// input and the original last child.
		main.addView(commentListLayout, main.getChildCount() - 3);
		
		// The view-more button shows once the list has at least 10 comments: 10 comments show it,
		// 9 hide it.
		if(list.size() >= 10){
			commentViewMore.setVisibility(View.VISIBLE);
		}else{
			commentViewMore.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Commment 의 Delete 요청한다.
	 * 
	 * @param commentID - 코멘트 아이디
	 * 
	 * @return 삭제 요청 결과를 리턴한다.
	 */
	private com.melrelio.soap.hike.comment.vResultSet deleteComment(String commentID){
		// Blocking call for worker threads; returns null when the request throws.
		com.melrelio.soap.hike.comment.vResultSet result = null;
		try {
			result = new HikeCommentHandler().DeleteCommentInfo_V1(
					mashupManager.getUserId(), mashupManager.getUserPass(), 
					commentID, 
					SoapUtil.getTimeStamp(), 
					SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * CommentList View 를 리스트에서 제거한다.
	 */
	private void removeCommentViewList(){
		// With the list inserted at count minus 3, it then sits at count minus 4, ahead of
		// view-more, the input and the original last child. Removing at that offset takes out
		// exactly the list.
		main.removeViewAt(main.getChildCount() - 4);
	}
	
	/**
	 * user ID 로 userPhoto 정보를 읽는다.
	 * 
	 * @param userID - 유저 아이디
	 */
	private void getUserPhoto(String userID, final ImageView image){
		// Asynchronous fetch; an empty image shows the app icon, and a failed request leaves the
		// image view unchanged.
		MemberUserHandlerAsync memberUserHandlerAsync = new MemberUserHandlerAsync();
		memberUserHandlerAsync.GetUserPhoto_V1(userID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), memberUserHandlerAsync.new GetUserPhoto_V1ResultHandler(){

			@Override
			protected void onResult(sResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()){
					byte[] veiledServerBase64 = SoapUtil.getVeiledServerBase64(result.getRetValue());
					if(veiledServerBase64 != null){
						image.setImageBitmap(BitmapTools.decodeSampledBitmapFromByteArray(veiledServerBase64, 50, 50));
					}else{
						image.setImageResource(R.drawable.icon);
					}
				}
			}

			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}
	
	/**
	 * 친구를 요청한다.
	 * 
	 * @param followerID - 친구로 요청할 유저 아이디
	 */
	private void addFriend(final String followerID){
		if(mashupManager.isLogin()){
			final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			final MemberFriendHandlerAsync friendHandlerAsync = new MemberFriendHandlerAsync();
			// Two steps: first ask whether the pair is already registered, and only when it is
			// not, insert the friendship. The progress dialog is dismissed on every branch,
			// including errors.
			friendHandlerAsync.IsRegisterdFriendInfo_V1(mashupManager.getUserId(), followerID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new IsRegisterdFriendInfo_V1ResultHandler(){
				
				@Override
				protected void onResult(bResultSet result) {
					super.onResult(result);
					if(result.getIsSuccess()){
						if(!result.getRetValue()){// 등록되어 있지 않은 경우..
							
							friendHandlerAsync.InsertFriendInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), followerID, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new InsertFriendInfo_V1ResultHandler(){
								
								@Override
								protected void onResult(com.melrelio.soap.hike.friend.sResultSet result) {
									super.onResult(result);
									show.dismiss();
									// The success flag is checked for null before unboxing; a null
									// value closes the dialog with no message.
									if(result.getIsSuccess() != null){
										if(result.getIsSuccess()){
											mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.did_add_friends), false);
										}else{
											mashupManager.showAlertDialog(ZMRouteControllerShared.this, result.getErrorMessage(), false);
										}
									}
								}
								
								@Override
								protected void onError(Exception ex) {
									super.onError(ex);
									show.dismiss();
								}
							});
							
						}else{
							show.dismiss();
							mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.already_friends), false);
						}
					}else{
						show.dismiss();
						mashupManager.showAlertDialog(ZMRouteControllerShared.this, result.getErrorMessage(), false);
					}
				}
				
				@Override
				protected void onError(Exception ex) {
					super.onError(ex);
					show.dismiss();
				}
			});
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.no_login_inform), false);
		}
	}

	private void InsertBookmark(final String groupID) {
		if(mashupManager.isLogin()){
			final ProgressDialog show = ProgressDialog.show(ZMRouteControllerShared.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
			// The bookmark wrapper blocks, so it runs on a worker thread and posts the outcome to
			// the UI thread. One server error code is shown as already bookmarked and every other
			// failure as a connection problem.
			new Thread(new Runnable() {
				
				com.melrelio.soap.hike.bookmark.vResultSet insertBookmarkInfo_V1;
				
				@Override
				public void run() {
					insertBookmarkInfo_V1 = BookmarkWrapper.insertBookmarkInfo(mashupManager.getUserId(), mashupManager.getUserPass(), groupID);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							show.dismiss();
							if(insertBookmarkInfo_V1.getIsSuccess()){
								mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bookmarked), false);
							}else{
								if(insertBookmarkInfo_V1.getErrorCode().equalsIgnoreCase("P0003")){
									mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.already_bookmarked), false);
								}else{
									mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.bad_connection), false);
								}
							}
						}
					});
				}
			}).start();
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.no_login_inform), false);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The watchers come off here because the reload after resume adds them again; without this
		// each resume would stack another copy.
		titleEdit.removeTextChangedListener(textWatcher);
		descriptionEdit.removeTextChangedListener(textWatcher);
	}
	
	/**
	 * Takes a View so it can serve as a click handler. It passes the already-formatted statistics
	 * text rather than the raw server values.
	 */
	public void shareToTwitter(View view){
		if(shareManager.isTwitterLogin()){
			Intent intent = new Intent(ZMRouteControllerShared.this, ShareCommentView.class);
			intent.putExtra("twitter", "twitter");
			intent.putExtra("groupId", groupInfo.getGroupID());
			intent.putExtra("title", groupInfo.getTitle());
			intent.putExtra("distance", distanceText.getText().toString());
			intent.putExtra("elapsedTime", timeText.getText().toString());
			intent.putExtra("maxElevation", maxElevation.getText().toString());
			intent.putExtra("userId", groupInfo.getUserID());
			startActivity(intent);
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.do_login_twitter), false);
		}
	}
	
	public void shareToFacebook(View view){
		if(shareManager.isFacebookLogin(ZMRouteControllerShared.this)){
			Intent intent = new Intent(ZMRouteControllerShared.this, ShareCommentView.class);
			intent.putExtra("facebook", "facebook");
			intent.putExtra("groupId", groupInfo.getGroupID());
			intent.putExtra("title", groupInfo.getTitle());
			intent.putExtra("distance", distanceText.getText().toString());
			intent.putExtra("elapsedTime", timeText.getText().toString());
			intent.putExtra("maxElevation", maxElevation.getText().toString());
			intent.putExtra("userId", groupInfo.getUserID());
			startActivity(intent);
		}else{
			mashupManager.showAlertDialog(ZMRouteControllerShared.this, getResources().getString(R.string.do_login_facebook), false);
		}
	}
	
	public void shareToMMS(View view){
		// The text message holds the group's viewer address plus a label built from the owner id
		// and the route title.
		shareManager.sendSMS("http://service.example/hikemate/mashup/viewer_v1.aspx?guid=" + getZmid().getGuId(), "[" + groupInfo.getUserID() + "]s Workout [" + groupInfo.getTitle() + "]");
	}
}
