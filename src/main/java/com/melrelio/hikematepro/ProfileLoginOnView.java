/*
 * Shows the profile dashboard for the user whose id MashupManager holds, or a logged-out layout
 * when that id is empty. onCreate binds the views, creates the app's storage folders and asks the
 * server for the latest notice number, posting a system notification when it differs from the
 * stored one. Each onResume re-reads the user id, swaps layouts and, when logged in, starts
 * several asynchronous SOAP requests whose callbacks fill the profile summary, photo, badge counts
 * and follower/following totals. Click listeners, XML onClick handlers and the options menu open
 * other screens, with the menu choices finishing this one.
 */
package com.melrelio.hikematepro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.community.NearByRoute;
import com.melrelio.graph.HistoryChartActivity;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.mypage.CalendarView;
import com.melrelio.mypage.IntegratedList;
import com.melrelio.mypage.MySearchOnMap;
import com.melrelio.mypage.NewCommentWorkOutListView;
import com.melrelio.profile.AddFriends;
import com.melrelio.profile.FriendsWorkoutView;
import com.melrelio.setting.NoticeView;
import com.melrelio.setting.SettingManager;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.soap.hike.member.BasicUserProfileResultSet;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;

import java.io.File;

public class ProfileLoginOnView extends Activity{

	
	/**
	 * Replaced by a new handler on every call to getUserPhoto and getBasicUserProfile, so it holds
	 * whichever handler was created last.
	 */
	private MemberUserHandlerAsync memberUserHandlerAsync;
	/**
	 * Logged-off panel versus the two logged-in panels; onResume shows one side and hides the
	 * other.
	 */
	private LinearLayout mashupLogOffLinear, mashupLogOnLinear,mashupLogOnTable;
	
	
	/**
	 * Created in onCreate and its cache cleared in onDestroy.
	 */
	public ImageLoader imageLoader;
	private MashupManager mashupManager;
	private SettingManager settingManager;
	private String userId;
	private TextView  mashupUserId;
	private ImageView  mashupUserPhoto;
	
	private TextView userTitle;
	private TextView userTotalElapsedTime;
	private TextView userTotalDistance;
	private TextView userLevel;
	
	private ImageView userMedal;
	/**
	 * Shared by goMashupCenter and onViewProfile; onLogin and onGoLoginView declare a local Intent
	 * of the same name instead.
	 */
	private Intent intent;
	private TextView profileReply;
	private TextView follower;
	private TextView following;
	/**
	 * Used by checkServerNotice to post the new-notice alert under id 0.
	 */
	private NotificationManager nm;
	protected Notification notification;
	private MemberFriendHandlerAsync friendHandlerAsync;
	private HikeNoticeHandlerAsync hikeNoticeHandlerAsync;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the VM to collect garbage before inflating the layout; the VM is free to ignore the
		// request.
		System.gc();
		setContentView(R.layout.mashup_login_on);
		mashupManager = new MashupManager(this);
		settingManager =  new SettingManager(this);
		friendHandlerAsync = new MemberFriendHandlerAsync();
		hikeNoticeHandlerAsync = new HikeNoticeHandlerAsync(); 
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		imageLoader=new ImageLoader(this);
		// Read once at creation; the other methods call mashupManager.getUserId() again, so a
		// login made after onCreate is picked up there but not in this field.
		userId= mashupManager.getUserId();
		mashupLogOffLinear =(LinearLayout) findViewById(R.id.mashupLogOffLinear);
		mashupLogOnLinear =(LinearLayout) findViewById(R.id.mashupLogOnLinear);
		mashupLogOnTable =(LinearLayout) findViewById(R.id.mashupLogOnTable);
		userTitle= (TextView) findViewById(R.id.user_grade);
		mashupUserPhoto = (ImageView) findViewById(R.id.mashupUserPhoto);
		userMedal= (ImageView) findViewById(R.id.user_medal);
		userTotalElapsedTime =  (TextView) findViewById(R.id.total_elapsed_time);
		userTotalDistance = (TextView) findViewById(R.id.total_distance);
		userLevel =  (TextView)findViewById(R.id.user_level);
		mashupUserId = (TextView) findViewById(R.id.mashupUserId);
		profileReply = (TextView) findViewById(R.id.profile_reply);
		profileReply.setTextColor(Color.RED);
		follower = (TextView) findViewById(R.id.profile_follower);
		following = (TextView) findViewById(R.id.profile_following);
		// Creates the folders on every creation, whether or not a user is logged in.
		makeFolder();
		

		profileReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ProfileLoginOnView.this, NewCommentWorkOutListView.class));
			}
		});
		
		
		// Debug-level log of the native heap size at creation.
		Log.d("zeroone","getNativeHeapSize ; " + Debug.getNativeHeapSize() );
		
		
		// Runs once per creation rather than per resume, and sends only the country, timestamp and
		// checksum, so it works while logged out too.
		checkServerNotice();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	
	/**
	 * File.mkdir creates a single level, so the HikeMateGPS parent must be made before its
	 * exportfiles and importfiles children. The results are ignored, and folders that already
	 * exist are left as they are.
	 */
	void makeFolder(){
		File dir = android.os.Environment.getExternalStorageDirectory();
		File directory = new File(dir,"/HikeMateGPS/");
		File exportFile = new File(dir,"/HikeMateGPS/exportfiles");
		File importFile = new File(dir,"/HikeMateGPS/importfiles");
		directory.mkdir();
		exportFile.mkdir();
		importFile.mkdir();
	}
	
	/**
	 * Opened with request code 0; when the login screen closes, onResume re-reads the user id and
	 * refreshes the layout.
	 */
	public void onLogin(View v){
		Intent intent = new Intent(this, MashupLoginView.class);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Sends id, password, timestamp and checksum. On success the count fills the red
	 * new_friends_workout badge, e.g. "3" shows 3 and "0" shows nothing. On failure it shows the
	 * server's message in an alert, and transport errors go only to the base onError.
	 */
	private void getNewFriendWorkoutCount() {	
		hikeNoticeHandlerAsync.GetNewFriendWorkOutCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewFriendWorkOutCount_V1ResultHandler(){
			@Override
			protected void onResult(
					com.melrelio.soap.hike.notice.sResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()){
					TextView newFriendsWorkout = (TextView) findViewById(R.id.new_friends_workout);
					newFriendsWorkout.setTextColor(Color.RED);
					// retValue must be a decimal integer, or parseInt throws
					// NumberFormatException.
					if(Integer.parseInt(result.getRetValue())>0){
						newFriendsWorkout.setText(result.getRetValue());
					}else{
						newFriendsWorkout.setText("");
					}
				}else{
					mashupManager.showAlertDialog(ProfileLoginOnView.this,
	        				result.getErrorMessage(), false);
				}
			}
			
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}

	/**
	 * Same flow as getNewFriendWorkoutCount, but it fills the new_friends badge.
	 */
	private void getNewFriendCount() {	
		hikeNoticeHandlerAsync.GetNewFriendCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewFriendCount_V1ResultHandler(){
			@Override
			protected void onResult(
					com.melrelio.soap.hike.notice.sResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()){
					TextView newFriend = (TextView) findViewById(R.id.new_friends);
					newFriend.setTextColor(Color.RED);
					if(Integer.parseInt(result.getRetValue())>0){	
					newFriend.setText(result.getRetValue());
					}else{
						newFriend.setText("");
					}
				}else{
					mashupManager.showAlertDialog(ProfileLoginOnView.this,
	        				result.getErrorMessage(), false);
				}
			}
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}
	
	/**
	 * Sends no password. A successful non-null retValue is decoded by
	 * SoapUtil.getVeiledServerBase64 into bytes for BitmapFactory. A null retValue or a failure
	 * leaves the current image untouched.
	 */
	private void getUserPhoto() {
		memberUserHandlerAsync = new MemberUserHandlerAsync();
		memberUserHandlerAsync.GetUserPhoto_V1(mashupManager.getUserId(),
        		SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), 
        		memberUserHandlerAsync.new GetUserPhoto_V1ResultHandler() {
            @Override
            protected void onResult(com.melrelio.soap.hike.member.sResultSet result) {
                super.onResult(result);
                if (result.getIsSuccess() && result.getRetValue()!=null) {
                	byte[] decodedString = SoapUtil.getVeiledServerBase64(result.getRetValue());
        		    // decodeByteArray returns null for bytes it cannot decode, and passing null to
        		    // setImageBitmap clears the view.
        		    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    mashupUserPhoto.setImageBitmap(decodedByte);
                }
            }
            
            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
            }
        });
	}
	
	
	/**
	 * Unlike onLogin, this tags the intent with the from_profile extra and finishes this activity,
	 * so the profile screen is not left under the login screen.
	 */
	public void onGoLoginView(View v){
		Intent intent = new Intent(ProfileLoginOnView.this, MashupLoginView.class);
		intent.putExtra("from_profile", "from_profile");
		startActivity(intent);
		finish();
	}
	
	
	
	/**
	 * Fills distance, elapsed time, level, title and medal. Distance and time are set only when
	 * both are non-null, while the level is always parsed on success.
	 */
	private void getBasicUserProfile() {
		memberUserHandlerAsync = new MemberUserHandlerAsync();
		memberUserHandlerAsync.GetBasicUserProfile_V1(mashupManager.getUserId(),
        		SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), 
        		memberUserHandlerAsync.new GetBasicUserProfile_V1ResultHandler() {
			@Override
			protected void onResult(BasicUserProfileResultSet result) {
				super.onResult(result);
				if (result.getIsSuccess()) {
					if(result.getDistance()!=null && result.getElapsedTime()!=null){
						// Negative distances become 0 before unit formatting, e.g. "-1.5" gives 0
						// and "12.3" gives 12.3.
						float totalDistance = Float.parseFloat(result.getDistance())<0?0:Float.parseFloat(result.getDistance());
						userTotalDistance.setText(mashupManager.getDistanceByUnit(totalDistance));
						// Elapsed time must be an integer string for DateUtil.getElapseTimeString.
						userTotalElapsedTime.setText(DateUtil.getElapseTimeString(Integer.parseInt(result.getElapsedTime())));
					}
					String level = result.getLevel();
					userLevel.setText(level);
					// The raw level string is shown as is, then parsed to select the title and
					// medal; a null or non-numeric level throws here.
					int levelInt = Integer.parseInt(level);
					userTitle.setText(mashupManager.getUserTilte(levelInt));
					userMedal.setImageResource(mashupManager.getUserMedal(levelInt));
					
				} else {
					System.out.println("result.getErrorMessage() : "+result.getErrorMessage());
					mashupManager.showAlertDialog(ProfileLoginOnView.this,
	        				result.getErrorMessage(), false);
				}
			}
			
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}
	
	
/**
 * Shows the number of rows in the returned follower list followed by the localized label, e.g. 5
 * rows gives "5 " plus the follower string.
 */
private void getFollowerList() {
    	
    	friendHandlerAsync.GetFollowerListFromUserID_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),  friendHandlerAsync.new GetFollowerListFromUserID_V1ResultHandler() {
			@Override
			protected void onResult(UserListResultSet result) {			
				super.onResult(result);
				if (result.getIsSuccess()) {					
					follower.setText(String.valueOf(result.getRowCount())+" "+getResources().getString(R.string.follower));
				} else {
					mashupManager.showAlertDialog(ProfileLoginOnView.this,
	        				result.getErrorMessage(), false);
				}
			}
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
    }

/**
 * Mirror of getFollowerList for the following list and the following label.
 */
private void getFollowingList() {
	
	friendHandlerAsync.GetFollowingListFromUserID_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new GetFollowingListFromUserID_V1ResultHandler() {
		@Override
		protected void onResult(UserListResultSet result) {
			super.onResult(result);
			if (result.getIsSuccess()) {					
				following.setText(String.valueOf(result.getRowCount())+" "+getResources().getString(R.string.following));
			} else {
				mashupManager.showAlertDialog(ProfileLoginOnView.this,
        				result.getErrorMessage(), false);
			}
		}
		@Override
		protected void onError(Exception ex) {
			super.onError(ex);
		}
	});
}

	
	 /**
	  * On success it makes profileReply visible again, since onResume hides it while logged out. A
	  * count above 0 is shown, and 0 blanks the text.
	  */
	 private void getNewReplyCount() {
		 hikeNoticeHandlerAsync.GetNewCommentCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewCommentCount_V1ResultHandler() {	
				@Override
				protected void onResult(
						com.melrelio.soap.hike.notice.sResultSet result) {
					super.onResult(result);
					if(result.getIsSuccess()){
						profileReply.setVisibility(View.VISIBLE);
						if(Integer.parseInt(result.getRetValue())>0){
							profileReply.setText(result.getRetValue());
						}else{
							profileReply.setText("");
						}
					}else{
						mashupManager.showAlertDialog(ProfileLoginOnView.this,
		        				result.getErrorMessage(), false);
					}
				}
				@Override
				protected void onError(Exception ex) {
					super.onError(ex);
				}
			});
	 }
	 @Override
	protected void onResume() {
		super.onResume();
		
		// A non-empty id counts as logged in; getUserId must not return null here, or length()
		// throws.
		if(mashupManager.getUserId().length()>0){
			mashupLogOffLinear.setVisibility(View.GONE);
			mashupLogOnLinear.setVisibility(View.VISIBLE);
			mashupLogOnTable.setVisibility(View.VISIBLE);
			mashupUserId.setText(mashupManager.getUserId());
			// The seven requests run concurrently, and each callback writes only its own views, so
			// their completion order does not matter.
			getBasicUserProfile();
			getUserPhoto();
			getNewFriendCount();
			getNewReplyCount();
			getNewFriendWorkoutCount();
			getFollowerList();
			getFollowingList();
			
			// These four rows get listeners only while logged in; each resume replaces the
			// previous listener.
			findViewById(R.id.new_friends_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getBaseContext(), FriendsList.class));
				}
			});
			
			findViewById(R.id.new_friends_workout_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getBaseContext(), FriendsWorkoutView.class));
				}
			});
			findViewById(R.id.add_friends_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getBaseContext(), AddFriends.class));
				}
			});
			findViewById(R.id.workout_graph_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getBaseContext(), HistoryChartActivity.class));
				}
			});

		}else{
			mashupLogOffLinear.setVisibility(View.VISIBLE);
			mashupLogOnLinear.setVisibility(View.GONE);
			mashupLogOnTable.setVisibility(View.GONE);
			profileReply.setVisibility(View.GONE);
		}
		// The workout list, map and calendar rows are wired in both login states.
		findViewById(R.id.workout_list_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), IntegratedList.class));
			}
		});
		findViewById(R.id.workout_map_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), MySearchOnMap.class));
			}
		});
		findViewById(R.id.workout_calendar_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), CalendarView.class));
			}
		});
	}
	 
	 /**
	  * Posts a notification when the server's last notice number is positive and differs from
	  * SettingManager's stored number, e.g. server 12 with stored 11 notifies, while server 0 or
	  * 11 does not. The stored number is not updated here.
	  */
	 private void checkServerNotice() {
		hikeNoticeHandlerAsync.GetLastNoticeNo_V1(LanguageUtil.getCountry(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetLastNoticeNo_V1ResultHandler(){
			@Override
			protected void onResult(
					com.melrelio.soap.hike.notice.sResultSet result) {
				super.onResult(result);
				if(result.getIsSuccess()){
					int serverLastNo = Integer.parseInt(result.getRetValue());
					if(serverLastNo != settingManager.getLastNoticeNo() && serverLastNo > 0){
						String message = getResources().getString(R.string.notify_new_notice);
						char[] tickerText = message.toCharArray();
						// subSequence(0, length) spans the whole message, so the subtitle equals
						// the ticker text.
						CharSequence subTitle = message.subSequence(0, tickerText.length);
							
						notification = new Notification(R.drawable.new_icon, message, System.currentTimeMillis());
						notification.defaults |= Notification.DEFAULT_SOUND;
						notification.defaults |= Notification.DEFAULT_VIBRATE;
						notification.defaults |= Notification.DEFAULT_LIGHTS;
						// FLAG_AUTO_CANCEL removes the notification once it is tapped.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;       
						
						// Tapping opens NoticeView. FLAG_UPDATE_CURRENT refreshes any existing
						// PendingIntent with request code 0, and FLAG_IMMUTABLE is added from API
						// 23 (M) onward.
						notification.setLatestEventInfo(ProfileLoginOnView.this, "HikeMatePro", subTitle, PendingIntent.getActivity(ProfileLoginOnView.this, 0,  new Intent(ProfileLoginOnView.this, NoticeView.class), PendingIntent.FLAG_UPDATE_CURRENT
								| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
						// The fixed id 0 makes a newer post replace an earlier one still showing.
						nm.notify(0, notification);
					}
				}
			}
			
			
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}
	   @Override
		 public boolean onCreateOptionsMenu(Menu menu) {

			 // The default result is returned after R.menu.menu is added, so the inflated items
			 // follow the base class's choice to show the menu.
			 boolean result = super.onCreateOptionsMenu(menu);
			 
			 MenuInflater menuInflater = new MenuInflater(this);
			 menuInflater.inflate(R.menu.menu, menu);
			 
			 return result;
		 }
		 
		 @Override
		 public boolean onPrepareOptionsMenu(Menu menu) {

			 menu.findItem(R.id.hike);
			 menu.findItem(R.id.mypage);
			 menu.findItem(R.id.map);
			 menu.findItem(R.id.community);
			 menu.findItem(R.id.setting);
			 
		    	return super.onPrepareOptionsMenu(menu);
		 }
		 

		 @Override
		 public boolean onOptionsItemSelected(MenuItem item) {

			 // The hike, map, community and setting items each open their screen and finish this
			 // one. mypage has no case, so it falls straight through to super.
			 switch(item.getItemId()){
			 case R.id.hike: {
			 Intent intent = new Intent(this, TestActivity.class);
			 startActivity(intent);
			 finish();
			  break;
			 }
			 case R.id.map: {
			 Intent intent = new Intent(this, MapTab_ver2.class);
			 startActivity(intent);
			 finish();
			  break;
			 }
			 case R.id.community: {
			 Intent intent = new Intent(this, CommunityMain.class);
			 startActivity(intent);
			 finish();
			  break;
			 }
			 case R.id.setting: {
			 Intent intent = new Intent(this, HikeSettingView.class);
			 startActivity(intent);
			 finish();
			  break;
			 }
			 }
			 
			 // Returns the base result even for handled items.
			 return super.onOptionsItemSelected(item);
		 }
	@Override
	protected void onDestroy() {
		// Clears the image cache before the activity is torn down.
		this.imageLoader.clearCache();
		super.onDestroy();
	}

	
		/**
		 * XML onClick handler; opens NearByRoute and keeps this activity on the stack.
		 */
		public void goMashupCenter(View v){
			intent = new Intent(this, NearByRoute.class);
			startActivity(intent);
		}
		
		public void onViewProfile(View v){
			intent = new Intent(this, ProfileDetailView.class);
			// Passes a fresh read from mashupManager, so a later login is reflected.
			intent.putExtra("userId", mashupManager.getUserId());
			startActivity(this.intent); 
		}
		
}
