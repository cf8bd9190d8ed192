/*
 * Drives a community home screen that pulls two feeds from SOAP services on background threads and
 * rotates through them with timers. Each resume starts one thread that fetches the week's best
 * workouts with map and photo thumbnails for the first group. Another thread fetches recent
 * workouts along with each author's level and photo. Two timers post list indexes to handlers on
 * the UI thread, which re-read the shared lists under their locks and update the thumbnail card
 * and the recent-workout card. Pausing clears the recent list and bumps a generation counter so
 * that a fetch still running discards its late results.
 */
package com.melrelio.hikematepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.bestphoto.BestPhotoActivity;
import com.melrelio.community.SearchTab;
import com.melrelio.community.millet.MilletStoreMapView;
import com.melrelio.data.DataManager;
import com.melrelio.list.BestWorkoutExpandableList;
import com.melrelio.list.NearbyExpandableList;
import com.melrelio.list.RecentExpandableList;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerShared;
import com.melrelio.soap.hike.bestworkout.GroupInfoSet;
import com.melrelio.soap.hike.bestworkout.GroupListResultSet;
import com.melrelio.soap.hike.bestworkout.PhotoInfoSet;
import com.melrelio.soap.hike.bestworkout.WayPointInfoSet;
import com.melrelio.soap.hike.common.HikeCommonHandler;
import com.melrelio.soap.hike.common.RouteInfoSet;
import com.melrelio.soap.hike.common.RouteListResultSet;
import com.melrelio.soap.hike.member.BasicUserProfileResultSet;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soapwrapper.BestWorkoutWrapper;
import com.melrelio.soapwrapper.PhotoWrapper;
import com.melrelio.soapwrapper.RouteWrapper;
import com.melrelio.util.DateUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RecentWorkInfoVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Community main view
 */
public class CommunityMain extends Activity {
	private static final int DIALOG_PAUSED_ID = 0;
	private LinearLayout communityRecentLayout;
	private ImageView communityFirestThumb;
	private TextView communityFirestTitle;
	private ImageView communityUserPhoto;
	private TextView communityRecentTitle;
	private TextView communityRecentLevel;
	private TextView communityRecentDestance;
	private TextView communityRecentElapsedTime;
	private TextView communityRecentId;

	/**
	 * Index of the recent workout the card currently shows. The handler sets it and
	 * onCurrentRecentWorkout reads it, so a tap opens the route on screen.
	 */
	private int currentRecentrouteindex;

	/**
	 * Scratch reference that getResentWorkout reuses; each loop pass replaces it with a new entry
	 * before adding that entry to the list.
	 */
	private RecentWorkInfoVo recentWorkInfoVo;
	/**
	 * Shared by the fetch thread, the timer thread and the UI thread. The handlers, onPause and
	 * the fetch's adds all touch it while holding this list's own monitor.
	 */
	private ArrayList<RecentWorkInfoVo> recentWorkoutInfoList;
	/**
	 * Holds the map thumbnail first, when the top group has route info, then one bitmap per
	 * waypoint photo, in fetch order. It is guarded by its own monitor.
	 */
	private ArrayList<Bitmap> firstBestWorkoutThumb;

	private MashupManager mashupManager;

	/**
	 * The best-workout thread replaces this without locking. Element 0 is the group whose
	 * thumbnails and title the first-best card shows.
	 */
	private Vector<GroupInfoSet> bestWorkoutList;

	private LayoutAnimationController controller;
	private Timer timer;
	private Timer firestThumbTimer;
	/**
	 * onPause increments this under the recent list's lock. A fetch compares its captured value
	 * against it before each add.
	 */
	private int recentFetchGeneration;

	private ProgressDialog dialog;

	/**
	 * Date string sent as the best-workout query; onCreate fixes it once.
	 */
	private String dTime;
	private Animation fadeInAnimation;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		DataManager dataManager = new DataManager(CommunityMain.this);
		// finish only schedules the close, so the layout and fields below are still set up for
		// this instance.
		if (!dataManager.isConnection()) {
			Toast.makeText(CommunityMain.this, R.string.non_3g_area,
					Toast.LENGTH_SHORT).show();
			finish();
		}
		setContentView(R.layout.community_main_ver2);
		recentWorkoutInfoList = new ArrayList<RecentWorkInfoVo>();
		firstBestWorkoutThumb = new ArrayList<Bitmap>();

		communityFirestThumb = (ImageView) findViewById(R.id.communityFirestThumb);
		communityFirestTitle = (TextView) findViewById(R.id.communityFirestTitle);
		communityRecentId = (TextView) findViewById(R.id.communityRecentId);
		communityUserPhoto = (ImageView) findViewById(R.id.communityUserPhoto);
		communityRecentTitle = (TextView) findViewById(R.id.communityRecentTitle);
		communityRecentLevel = (TextView) findViewById(R.id.communityRecentLevel);
		communityRecentElapsedTime = (TextView) findViewById(R.id.communityRecentElapsedTime);
		communityRecentDestance = (TextView) findViewById(R.id.communityRecentDestance);
		communityRecentLayout = (LinearLayout) findViewById(R.id.communityRecentLayout);

		// recent workout layout: fade in while sliding down
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		Animation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation1.setDuration(500);
		set.addAnimation(animation1);
		// The 0.25 delay starts each child a quarter of the 500 ms duration after the previous
		// one.
		controller = new LayoutAnimationController(set, 0.25f);

		mashupManager = new MashupManager(this);
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.image_loading);

		// default date set
		Calendar now = Calendar.getInstance();
		// Calendar numbers SUNDAY as 1 and MONDAY as 2, so this is true Tuesday through Saturday.
		// On Sunday or Monday the date moves back one week to the same weekday.
		if (now.get(Calendar.DAY_OF_WEEK) > Calendar.MONDAY
				&& now.get(Calendar.DAY_OF_WEEK) >= Calendar.MONDAY) {
			// MONTH is zero-based, hence the +1. The parts are not zero-padded and are joined
			// month-day-year with hyphens.
			dTime = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH)
					+ "-" + now.get(Calendar.YEAR);
		} else {
			now.add(Calendar.WEEK_OF_YEAR, -1);
			dTime = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH)
					+ "-" + now.get(Calendar.YEAR);
		}
	}

	protected void onResume() {
		super.onResume();

		// Drops any dialog left from an earlier resume before showing a new one. The
		// recent-workout thread dismisses the one shown here once its first call returns.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = ProgressDialog.show(CommunityMain.this, "",
				"Loading. Please wait...", true, true);

		// Both fetches run alongside the timers. The timers find empty lists at first and post
		// nothing until data arrives.
		Thread bestWorkoutThread = new Thread(increaseProgress);
		bestWorkoutThread.start();
		Thread recentWork = new Thread(recentWorkThread);
		recentWork.start();

		timer = new Timer();
		// New timers are created on each resume, and onPause cancels them, so a paused screen
		// stops posting messages.
		timer.schedule(new ResentWorkoutTask(), 0, 5000); // timer schedule
		firestThumbTimer = new Timer();
		firestThumbTimer.schedule(new FrestThumbTask(), 0, 2000); // timer schedule

	}

	public void onBestPhoto(View v) {
		Intent intent = new Intent(CommunityMain.this, BestPhotoActivity.class);
		startActivity(intent);
	}

	/** Background Runnable thread */
	// thread to get best weekend workout list
	Runnable increaseProgress = new Runnable() {
		public void run() {
			getBestWorkout(dTime);
			// The sleep runs after the fetch and only delays this thread's exit.
			SystemClock.sleep(5000);
		}
	};
	// thread to get recent workout list
	Runnable recentWorkThread = new Runnable() {
		public void run() {
			getResentWorkout();
			SystemClock.sleep(5000);
		}
	};

	protected void onPause() {
		super.onPause();
		// Clearing and incrementing under one lock ensures that a fetch begun before this point
		// cannot add entries afterwards.
		synchronized (recentWorkoutInfoList) {
			recentWorkoutInfoList.clear();
			recentFetchGeneration++;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (firestThumbTimer != null) {
			firestThumbTimer.cancel();
			firestThumbTimer = null;
		}
	}

	public void onCurrentRecentWorkout(View v) {
		synchronized (recentWorkoutInfoList) {
			// Ignores a tap made before data arrives or after onPause has emptied the list.
			if (currentRecentrouteindex < recentWorkoutInfoList.size()) {
				Intent intent = new Intent(CommunityMain.this,
						ZMRouteControllerShared.class);
				intent.putExtra("groupId", recentWorkoutInfoList.get(
						currentRecentrouteindex).getGroupId());
				startActivity(intent);
			}
		}
	}

	public void onRecentWorkout(View v) {
		Intent intent = new Intent(CommunityMain.this,
				RecentExpandableList.class);
		startActivity(intent);
	}

	public void onFirestBestWork(View v) {
		// Does nothing until the best-workout thread has stored a non-empty list.
		if (bestWorkoutList != null && !bestWorkoutList.isEmpty()) {
			GroupInfoSet groupInfoSet = bestWorkoutList.get(0);
			Intent intent = new Intent(CommunityMain.this,
					ZMRouteControllerShared.class);
			intent.putExtra("groupId", groupInfoSet.getGroupID());
			startActivity(intent);
		}
	}

	public void onBestWork(View v) {
		Intent intent = new Intent(CommunityMain.this,
				BestWorkoutExpandableList.class);
		startActivity(intent);
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onNearBy(View v) {
		Intent intent = new Intent(CommunityMain.this,
				NearbyExpandableList.class);
		startActivity(intent);
	}

	public void onTwitter(View v) {
		Uri uri = Uri.parse("https://mobile.twitter.com/ExampleTrailApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void onSearch(View v) {
		Intent intent = new Intent(CommunityMain.this, SearchTab.class);
		startActivity(intent);
	}

	public void onFacebook(View v) {
		Uri uri = Uri.parse("https://m.facebook.com/ExampleTrailApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void onTweets(View v) {
		Uri uri = Uri.parse("http://twitter.com/#!/search/%23ExampleTrailApp?q=%23ExampleTrailApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	// weekend best work out thumbnail image timer
	class FrestThumbTask extends TimerTask {
		/**
		 * Per-task cursor; a new task, and so a new cursor, is created on each resume.
		 */
		private int firestThumbIdx = 0;

		@Override
		public void run() {
			// After the last bitmap, one tick resets the cursor to 0 without posting. With 3
			// bitmaps, ticks post 0, 1, 2, then one 2-second tick is skipped. The size is read
			// here without the lock, and the handler checks it again.
			if (firestThumbIdx < firstBestWorkoutThumb.size()) {
				Message msg = firestThumbhandler.obtainMessage();
				msg.arg1 = firestThumbIdx;
				firestThumbhandler.sendMessage(msg);
				firestThumbIdx++;
			} else
				firestThumbIdx = 0;
		}
	}

	// recent work out timer
	class ResentWorkoutTask extends TimerTask {
		private int recentRouteIdx = 0;

		@Override
		public void run() {
			// Runs the same cycle on 5-second ticks. With 4 entries, ticks post 0, 1, 2, 3, the
			// fifth tick resets, and the sixth posts 0 again.
			if (recentRouteIdx < recentWorkoutInfoList.size()) {
				Message msg = handler.obtainMessage();
				msg.arg1 = recentRouteIdx;
				handler.sendMessage(msg);
				recentRouteIdx++;
			} else {
				recentRouteIdx = 0;
			}
		}
	}

	// timer message handler to show recent workout list 
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The layout animation controller is attached again on every message.
			communityRecentLayout.setLayoutAnimation(controller);

			synchronized (recentWorkoutInfoList) {
				// Skips indexes that have gone stale because onPause cleared the list between the
				// post and its delivery.
				if (msg.arg1 < recentWorkoutInfoList.size()) {
					RecentWorkInfoVo recentWorkInfoVo = recentWorkoutInfoList
							.get(msg.arg1);

					communityRecentTitle.setText(recentWorkInfoVo.getTitle());
					communityRecentId.setText(recentWorkInfoVo.getUserId());
					communityRecentLevel.setText(recentWorkInfoVo.getLevel());
					// Remembered so that a tap on the card opens this entry.
					currentRecentrouteindex = msg.arg1;
					communityRecentDestance.setText(mashupManager
							.getDistanceByUnit(recentWorkInfoVo.getDistance()));
					communityRecentElapsedTime.setText(DateUtil
							.getElapseTimeString(recentWorkInfoVo
									.getElapsedTime()));
					communityRecentLevel.setText(recentWorkInfoVo.getLevel());
					communityUserPhoto.setImageBitmap(recentWorkInfoVo.getPhoto());
				}
			}
		}
	};

	// timer message handler to show best weekend work out list 
	final Handler firestThumbhandler = new Handler() {
		public void handleMessage(Message msg) {

			synchronized (firstBestWorkoutThumb) {
				if (msg.arg1 < firstBestWorkoutThumb.size()) {
					communityFirestThumb.startAnimation(fadeInAnimation);
					communityFirestThumb.setImageBitmap(firstBestWorkoutThumb
							.get(msg.arg1));
					// The title always comes from group 0, whichever bitmap is shown.
					communityFirestTitle.setText(bestWorkoutList.get(0).getTitle());
				}
			}
		}
	};

	/**
	 * Runs on a background thread. Each route costs two more SOAP calls (level, then photo), made
	 * one after another. A route with an empty or non-numeric distance or elapsed time is
	 * skipped.
	 */
	private RouteListResultSet getResentWorkout() {
		Log.d("zeroone", "getResentWorkout");
		// Captured before the slow call, so the dialog dismissed is the one this resume showed
		// even if a later resume replaces the field.
		ProgressDialog loadingDialog = dialog;
		int generation;
		// Snapshot of the generation. If onPause runs during the fetch, the later comparison fails
		// and nothing more is added.
		synchronized (recentWorkoutInfoList) {
			generation = recentFetchGeneration;
		}
		RouteListResultSet routeListResultSet = null;
		HikeCommonHandler hikeCommonHandler = new HikeCommonHandler();
		try {
			// If the call throws, the set stays null; the dialog is still dismissed and the method
			// returns null.
			routeListResultSet = hikeCommonHandler.GetResentWorkOutTopN_V1("",
					"1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dismissed whether or not the call succeeded.
		loadingDialog.dismiss();
		if (routeListResultSet != null && routeListResultSet.getIsSuccess()) {

			Vector<RouteInfoSet> reusltSet = routeListResultSet.getResultSet();
			for (RouteInfoSet routeInfoSet : reusltSet) {

				try {
					recentWorkInfoVo = new RecentWorkInfoVo.Builder()
							.groupId(routeInfoSet.getGroupID())
							.distance(Float.parseFloat(routeInfoSet.getDistance()))
							.elapsedTime(
									Integer.parseInt(routeInfoSet.getElapsedTime()))
							.title(routeInfoSet.getTitle())
							.userId(routeInfoSet.getUserID())
							.build();
				} catch (NumberFormatException | NullPointerException e) {
					// Parsing happens inside the builder chain, so one missing or bad field
					// discards the whole route.
					continue;
				}
				// get user level
				getUserLevel(recentWorkInfoVo);
				// get user photo
				getUserPhoto(recentWorkInfoVo);
				synchronized (recentWorkoutInfoList) {
					// Entries are added one at a time, so the timer can show the first routes
					// while later ones are still loading.
					if (generation == recentFetchGeneration) {
						recentWorkoutInfoList.add(recentWorkInfoVo);
					}
				}
			}
		}
		return routeListResultSet;
	}

	private void getUserLevel(RecentWorkInfoVo recentWorkInfoVo) {
		BasicUserProfileResultSet resultSet = null;
		MemberUserHandler memberUserHandler = new MemberUserHandler();
		try {
			resultSet = memberUserHandler.GetBasicUserProfile_V1(
					recentWorkInfoVo.getUserId(), SoapUtil.getTimeStamp(),
					SoapUtil.getCheckSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure or an exception, the entry gets no level and no photo from this call.
		if (resultSet != null && resultSet.getIsSuccess()) {
			recentWorkInfoVo.setLevel(resultSet.getLevel());
			if (resultSet.getPhoto() != null) {
				recentWorkInfoVo.setPhoto(SoapUtil.getBitmap(resultSet
						.getPhoto()));
			} else {
				// A fallback drawable is used when the profile has no photo.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.wp_icon_accident);
				recentWorkInfoVo.setPhoto(bmp);
			}
		}
	}

	private void getUserPhoto(RecentWorkInfoVo recentWorkInfoVo) {
		sResultSet result = null;
		MemberUserHandler memberUserHandler = new MemberUserHandler();
		try {
			result = memberUserHandler.GetUserPhoto_V1(recentWorkInfoVo
					.getUserId(), SoapUtil.getTimeStamp(), SoapUtil
					.getCheckSum());
		} catch (Exception e) {

		}
		// An exception leaves result null, and the entry then keeps whatever photo getUserLevel
		// set.
		if (result != null && result.getIsSuccess()) {
			if (result.getRetValue() != null) {
				recentWorkInfoVo.setPhoto(SoapUtil.getBitmap(result
						.getRetValue()));
			} else {
				// A successful call with no value gets the fallback icon, taken from the drawable
				// here rather than decoded.
				Drawable d = getResources().getDrawable(
						R.drawable.wp_icon_accident);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				recentWorkInfoVo.setPhoto(bitmap);
			}
		}
	}

	private void getBestWorkout(String dTime) {
		// Cleared first, so the thumbnail rotation has nothing to show until this refill adds
		// bitmaps.
		synchronized (firstBestWorkoutThumb) {
			firstBestWorkoutThumb.clear();
		}
		GroupListResultSet resultSet = BestWorkoutWrapper
				.GetBestWorkOutToWeek_V1(dTime);
		if (resultSet != null && resultSet.getIsSuccess()) {
			bestWorkoutList = resultSet.getResultSet();
			if (!bestWorkoutList.isEmpty()) {
				if (bestWorkoutList.get(0).getRouteInfo() != null) {
					// The map thumbnail is added before the photo thumbnails, which fixes its
					// place at the front of the list.
					getBestWorkoutMapThumbnail(bestWorkoutList);
				}
				if (!bestWorkoutList.get(0).getWayPointInfo().isEmpty()) {
					getBestWorkoutPhotoThumbnail(bestWorkoutList);
				}
			}
		}
	}

	// get best weekend work out photo
	private void getBestWorkoutPhotoThumbnail(Vector<GroupInfoSet> bestWorkoutList) {
		Vector<WayPointInfoSet> wayPointInfoSet = bestWorkoutList.get(0)
				.getWayPointInfo();
		for (WayPointInfoSet wayPointInfoSet0 : wayPointInfoSet) {
			Vector<PhotoInfoSet> photoInfoSet = wayPointInfoSet0
					.getPhotoInfo();
			// Makes one service call per photo, in turn on this thread. Each bitmap joins the
			// rotation as soon as it is added.
			for (PhotoInfoSet photoInfoSet2 : photoInfoSet) {
				com.melrelio.soap.hike.photo.sResultSet photoSet = PhotoWrapper
						.getThumbImageFromPhotoID_V1(photoInfoSet2
								.getPhotoID());

				Bitmap bmp = SoapUtil.getBitmap(photoSet
						.getRetValue());
				synchronized (firstBestWorkoutThumb) {
					firstBestWorkoutThumb.add(bmp);
				}
			}
		}
	}

	// get best weekend work out map
	private void getBestWorkoutMapThumbnail(Vector<GroupInfoSet> bestWorkoutList) {
		String routeId = bestWorkoutList.get(0).getRouteInfo()
				.getRouteID();
		com.melrelio.soap.hike.route.sResultSet result = RouteWrapper
				.getRouteThumbImage_V1(routeId);
		// A bitmap is added only when the call succeeds and returns a value. Otherwise the list
		// starts with the photo thumbnails.
		if (result.getIsSuccess()) {
			if (result.getRetValue() != null) {
				Bitmap bmp = SoapUtil.getBitmap(result.getRetValue());
				synchronized (firstBestWorkoutThumb) {
					firstBestWorkoutThumb.add(bmp);
				}
			}
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = null;
		switch (id) {

		// Builds a non-cancelable alert whose only button closes both the dialog and the activity.
		case DIALOG_PAUSED_ID:
			builder = new AlertDialog.Builder(this);
			builder.setMessage("network disconnect").setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish();
								}
							});
			dialog = builder.create();
			break;
		default:
			// Any other id gets no dialog.
			dialog = null;
		}
		return dialog;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		boolean ret = super.onCreateOptionsMenu(menu);

		MenuInflater inflater = new MenuInflater(CommunityMain.this);
		// The menu items come from R.menu.menu; the flag returned is the superclass result.
		inflater.inflate(R.menu.menu, menu);

		return ret;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.hike);
		menu.findItem(R.id.mypage);
		menu.findItem(R.id.map);
		menu.findItem(R.id.community);
		menu.findItem(R.id.setting);

		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;

		// Each handled item opens its screen and then finishes this one. The community item and
		// any other id fall through to the superclass.
		switch (item.getItemId()) {

		case R.id.hike:

			intent = new Intent(this, TestActivity.class);

			startActivity(intent);

			finish();

			break;

		case R.id.mypage:

			intent = new Intent(this, MyPageView.class);

			startActivity(intent);

			finish();

			break;

		case R.id.map:

			intent = new Intent(this, MapTab_ver2.class);

			startActivity(intent);

			finish();

			break;

		case R.id.setting:

			intent = new Intent(this, HikeSettingView.class);

			startActivity(intent);

			finish();

			break;

		}

		// Reached even after a handled item, because the cases break rather than return.
		return super.onOptionsItemSelected(item);
	}

	// store map
	public void onMilletStoreMapView(View v) {
		Intent intent = new Intent(CommunityMain.this, MilletStoreMapView.class);
		startActivity(intent);
	}

	// store home page
	public void onMilletHome(View v) {
		Uri uri = Uri.parse("http://outdoor-store.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
