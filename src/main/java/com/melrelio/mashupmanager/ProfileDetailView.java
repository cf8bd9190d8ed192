/*
 * Shows one user's profile screen: totals, level title and medal, address, follower counts, photo,
 * and four single-workout rows, each loaded by its own asynchronous SOAP request. onCreate decides
 * whose profile to show, binds the views and starts the four workout requests; each callback fills
 * its row through setWrapper and keeps the route for clickListener. onResume fetches the profile,
 * and a successful result chains into getUserPhoto, which reuses the handler that getUserProFile
 * created. Profile fields and the re-encoded photo are cached in fields so editProfile can forward
 * them to ProfileEditView.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.soap.hike.common.HikeCommonHandlerAsync;
import com.melrelio.soap.hike.common.RouteInfoSet;
import com.melrelio.soap.hike.common.RouteListResultSet;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.UserProfileResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.RouteRowWrapper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Each server call passes userId together with SoapUtil's timestamp and checksum, and results
 * arrive in handler callbacks that write straight into the views bound in onCreate.
 */
public class ProfileDetailView extends Activity
{
    private Button profileDetailBtnFriendlist,               profileEditBtn;
                    
                         
    private TextView profileDetailLevel,                     profileDetailViewCount,
                     profileDetailUserDescription,           profileDetailUserGrade,
                     profileDetailCalorie,                   profileDetailDistance,
                     profileDetailElaspedTime,               profileDetailElevationGain,
                     profileDetailHighestElevation,          profileDetailLikeCount,
                     profileDetailOwnerAddress,              profileDetailOwnerId,
                     profileDetailOwnerInfo_name,            profileDetailOwnerInfo_gender,
                     profileDetailShearedWorkout;
                    
                         
    private ImageView  profileDetailOwnerImg,                profileDetailMedalImg;
                    
    /**
     * Row containers for the four workout summaries; each is wrapped in a RouteRowWrapper when its
     * query returns a route, or hidden when the result set is empty.
     */
    private View       recentlyWorkout,                      longestWorkout, 
                       longTimeWorkout,                      highstElevationWorkout;

    private MashupManager   mashupManager;
    /**
     * Routes picked from the workout queries, each null until its callback succeeds; clickListener
     * reads their group ids, and the listener is attached only after the route is stored.
     */
    private RouteInfoSet    recentlyRoute,                   longestRoute;
    protected RouteInfoSet  longTimeRoute,                   highstElevationRoute;

    /**
     * Created anew by each getUserProFile call and reused by getUserPhoto, so a photo request must
     * follow a profile request.
     */
    private MemberUserHandlerAsync memberUserHandlerAsync;
    private ImageLoader imageLoader;

    /**
     * userId is fixed in onCreate and used by every request and outgoing intent; the counts start
     * at "0" and are replaced when a profile result arrives.
     */
    private String userId, followingCount ="0", followercount="0";
    
    /**
     * Cached from the latest successful profile result only to be forwarded by editProfile; photo
     * stays null until a photo request returns decodable bytes.
     */
    private String gender, weight, fullName, country, state, city, description, photo;
    private AdManager adManager;
    

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the ad that onCreate started for this activity.
        adManager.stopAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_detail);
        // The ad is placed into the layout's lin container, so setContentView must run first.
        adManager = new AdManager(this, (LinearLayout)findViewById(R.id.lin));
        adManager.startAd();
        mashupManager = new MashupManager(this);
        imageLoader =new ImageLoader(this);
        profileEditBtn = (Button)findViewById(R.id.profileEditBtn);

        // The caller must supply a userId extra, since equalsIgnoreCase is called on it; a
        // case-insensitive match with the logged-in user means this is the own profile, so the
        // edit button is shown.
        if (getIntent().getStringExtra("userId").equalsIgnoreCase(mashupManager.getUserId()))
        {
        	// Uses the stored id, so later requests and the check in editProfile use the logged-in
        	// user's own spelling.
        	userId = mashupManager.getUserId();
            profileEditBtn.setVisibility(View.VISIBLE);
        }
        else
        {
        	userId = getIntent().getStringExtra("userId");
            profileEditBtn.setVisibility(View.GONE);
        }


        
        recentlyWorkout = findViewById(R.id.recentlyWorkout);
        longestWorkout = findViewById(R.id.longestWorkout);
        longTimeWorkout = findViewById(R.id.longTimeWorkout);
        highstElevationWorkout = findViewById(R.id.highstElevationWorkout);
        
        profileDetailCalorie  = (TextView) findViewById(R.id.profileDetailCalorie);
        profileDetailDistance   = (TextView)findViewById(R.id.profileDetailDistance);
        profileDetailElaspedTime = (TextView)findViewById(R.id.profileDetailElaspedTime);
        profileDetailElevationGain = (TextView)findViewById(R.id.profileDetailElevationGain);
        profileDetailHighestElevation = (TextView)findViewById(R.id.profileDetailHighestElevation);
        profileDetailLevel = (TextView)findViewById(R.id.profileDetailLevel);
        profileDetailLikeCount = (TextView)findViewById(R.id.profileDetailLikeCount);
        profileDetailOwnerAddress = (TextView)findViewById(R.id.profileDetailOwnerAddress);
        profileDetailOwnerId = (TextView)findViewById(R.id.profileDetailOwnerId);
        profileDetailOwnerImg = (ImageView)findViewById(R.id.profileDetailOwnerImg);
        profileDetailOwnerInfo_name = (TextView)findViewById(R.id.profileDetailOwnerInfo_name);
        profileDetailOwnerInfo_gender = (TextView)findViewById(R.id.profileDetailOwnerInfo_gender);
        profileDetailViewCount = (TextView)findViewById(R.id.profileDetailViewCount);
        profileDetailShearedWorkout = (TextView)findViewById(R.id.profileDetailShearedWorkout);
        profileDetailBtnFriendlist = (Button)findViewById(R.id.profileDetailBtnFriendlist);
        profileDetailMedalImg = (ImageView)findViewById(R.id.profileDetailMedalImg);
        profileDetailUserGrade = (TextView)findViewById(R.id.profileDetailUserGrade);
        profileDetailUserDescription = (TextView)findViewById(R.id.profileDetailUserDescription);

        // Started only after every view is bound, because each callback writes into these rows;
        // the four replies may finish in any order.
        getRecentlyWorkout();
        getLongestWorkout();
        getLongTimeWorkout();
        getHighstElevationWorkout();
        
        this.findViewById(R.id.profile_detail_back).setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
            	finish();
            }
        });
    }

    /**
     * Opens the workout list for the profile being shown, not for the logged-in user.
     */
    public void onSharedWorkout(View view)
    {
    	Intent intent = new Intent(this,FriendsTotalWorkoutListView.class );
    	intent.putExtra("userId", userId);
    	startActivity(intent);
    }
    
    /**
     * Sends a friend request from the logged-in user to the shown userId; the progress dialog is
     * dismissed on every outcome, and a failed result or an exception shows dialog 0, built in
     * onCreateDialog, while success closes silently.
     */
    public void onAddFriend(View v)
    {
    	MemberFriendHandlerAsync friendHandlerAsync = new MemberFriendHandlerAsync();
    	// Indeterminate and cancelable, so the user can back out while the request is still
    	// pending.
    	final ProgressDialog dialog = ProgressDialog.show(ProfileDetailView.this, "", getResources().getString(R.string.please_wait_for_a_second), true, true);
    	friendHandlerAsync.InsertFriendInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new InsertFriendInfo_V1ResultHandler()
		{
    		@Override
    		protected void onResult(com.melrelio.soap.hike.friend.sResultSet result)
    		{
    			super.onResult(result);
    			if(result.getIsSuccess())
    			{
    				dialog.dismiss();
    			}
    			else
    			{
    				dialog.dismiss();
    				showDialog(0);
    			}
    		}
    		@Override
    		protected void onError(Exception ex)
    		{
    			super.onError(ex);
    			dialog.dismiss();
    			showDialog(0);
    		}
		});
    }

    /**
     * Builds the same "Failed Add Friend" alert for any id; showDialog(0) from onAddFriend is the
     * only call made here.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dlg = new AlertDialog.Builder(this)
            .setIcon(R.drawable.icon)
            .setTitle("Error")
            .setMessage("Failed Add Friend")
            .setPositiveButton("Ok", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                	dialog.dismiss();
                }
            })
            .show();
        return dlg;
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, including the first after onCreate, so the profile is reloaded
    	// after returning from the edit screen.
    	getUserProFile();
    }

    public void onFriendList(View v)
    {
    	Intent intent = new Intent(this,FriendsList.class );
    	intent.putExtra("userId", userId);
    	startActivity(intent);
    }

    /**
     * Requests the top "1" result of the recent-workout query; on success with rows, the first
     * route is stored, rendered and made clickable, an empty set hides the row, and a failed
     * result or an error leaves the row as laid out.
     */
    private void getRecentlyWorkout()
    {
		HikeCommonHandlerAsync commonHandlerAsync = new HikeCommonHandlerAsync();
		commonHandlerAsync.GetResentWorkOutTopN_V1(userId,"1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),  commonHandlerAsync.new GetResentWorkOutTopN_V1ResultHandler(){
			@Override
			protected void onResult(RouteListResultSet result) {
                super.onResult(result);
			    if(result.getIsSuccess())
			    {
			    	if(result.getResultSet().size()>0)
			    	{
			    		recentlyRoute = result.getResultSet().get(0);
				          RouteRowWrapper wrapper = new RouteRowWrapper(recentlyWorkout);
				          setWrapper(recentlyRoute,wrapper);
				          recentlyWorkout.setOnClickListener(clickListener);
			    	}
			    	else
			    	{
			    		recentlyWorkout.setVisibility(View.GONE);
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
     * Same flow as getRecentlyWorkout, using the longest-workout query and the longestWorkout row.
     */
    private void getLongestWorkout()
    {
    	HikeCommonHandlerAsync commonHandlerAsync = new HikeCommonHandlerAsync();
    	commonHandlerAsync.GetLongestWorkOutTopN_V1(userId,"1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),  commonHandlerAsync.new GetLongestWorkOutTopN_V1ResultHandler()
		{
			@Override
			protected void onResult(RouteListResultSet result)
			{
                super.onResult(result);
			    if(result.getIsSuccess())
			    {
			    	if(result.getResultSet().size()>0)
			    	{
			    	    longestRoute = result.getResultSet().get(0);
				          RouteRowWrapper wrapper = new RouteRowWrapper(longestWorkout);
				          setWrapper(longestRoute,wrapper);
				    	  longestWorkout.setOnClickListener(clickListener);
			    	}
			    	else
			    	{
			    		longestWorkout.setVisibility(View.GONE);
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
     * Same flow as getRecentlyWorkout, using the long-time query; its route is kept in
     * longTimeRoute for clickListener.
     */
    private void getLongTimeWorkout()
    {
		HikeCommonHandlerAsync commonHandlerAsync = new HikeCommonHandlerAsync();
		commonHandlerAsync.GetLongTimeWorkOutTopN_V1(userId,"1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),  commonHandlerAsync.new GetLongTimeWorkOutTopN_V1ResultHandler()
		{
			@Override
			protected void onResult(RouteListResultSet result) {
                super.onResult(result);
			    if(result.getIsSuccess())
			    {
			    	if(result.getResultSet().size()>0)
			    	{
			    		longTimeRoute = result.getResultSet().get(0);
			    		RouteRowWrapper wrapper = new RouteRowWrapper(longTimeWorkout);
				          setWrapper(longTimeRoute,wrapper);
				          longTimeWorkout.setOnClickListener(clickListener);
			    	}
			    	else
			    	{
			    		longTimeWorkout.setVisibility(View.GONE);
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
     * Same flow as getRecentlyWorkout, using the highest-elevation query and the
     * highstElevationWorkout row.
     */
    private void getHighstElevationWorkout()
    {
		HikeCommonHandlerAsync commonHandlerAsync = new HikeCommonHandlerAsync();
		commonHandlerAsync.GetHighestElevationWorkOutTopN_V1(userId,"1", SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),  commonHandlerAsync.new GetHighestElevationWorkOutTopN_V1ResultHandler()
		{
			@Override
			protected void onResult(RouteListResultSet result) {
                super.onResult(result);
			    if(result.getIsSuccess())
			    {
			    	if(result.getResultSet().size()>0)
			    	{
			    		highstElevationRoute = result.getResultSet().get(0);
			    		RouteRowWrapper wrapper = new RouteRowWrapper(highstElevationWorkout);
				          setWrapper(highstElevationRoute,wrapper);
				          highstElevationWorkout.setOnClickListener(clickListener);
			    	}
			    	else
			    	{
			    		highstElevationWorkout.setVisibility(View.GONE);
			    	}
			    }
			}
			
			@Override
			protected void onError(Exception ex)
			{
				super.onError(ex);
			}
		});
	}

    /**
     * Loads the profile for userId and fills every stat view; nothing is changed when the result
     * reports failure or the call errors, and only a successful result goes on to the photo
     * request.
     */
    private void getUserProFile()
    {
		memberUserHandlerAsync = new MemberUserHandlerAsync();
		memberUserHandlerAsync.GetUserProfile_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), memberUserHandlerAsync.new GetUserProfile_V1ResultHandler()
		{
			@Override
			protected void onResult(UserProfileResultSet result) {
                super.onResult(result);
			    if(result.getIsSuccess())
			    {
			    	// validateString turns null into "", so the cached fields handed to the edit
			    	// screen are never null.
			    	gender = validateString(result.getGender()); //유저의 성별
			    	Log.d("zeroone","gender : "+gender);
			    	weight = validateString(result.getWeight());//사용자의 체중
			    	fullName = validateString(result.getFullName());//사용자의 이름
			    	country = validateString(result.getCountry());//사용자가 거주하는 나라
			    	state = validateString(result.getState()); //사용자가 거주하는 주
			    	city = validateString(result.getCity());//사용자가 거주하는 도시

			    	// Numeric fields default to "0" when missing, because several are parsed below
			    	// and a null would throw.
			    	followingCount = result.getFollowingCount()==null? "0":result.getFollowingCount();//팔로잉 : 유저가 팔로잉하는 사용자수
			    	followercount = result.getFollowerCount()==null? "0":result.getFollowerCount();
			    	/* 팔로어 : 유저를 팔로잉하는 사용자수 */
			    	String elapsedTime = result.getElapsedTime()==null? "0":result.getElapsedTime();//: 등록된 총 운동 시간
			    	String highestElevation = result.getHighestElevation()==null?"0":result.getHighestElevation();// : 최고 해발고도
			    	String likeCount = result.getLikeCount()==null?"0":result.getLikeCount(); // 등록된 총 좋아요 카운트
			    	String readCount = result.getReadCount()==null?"0":result.getReadCount(); // 등록된 총 읽기 카운트
			    	String mashupCount = result.getMashupCount()==null?"0":result.getMashupCount(); // 등록된 총 운동 수
			    	String distance = result.getDistance()==null?"0":result.getDistance();// 등록된 총 거리
			    	String elevationGain = result.getElevationGain()==null?"0":result.getElevationGain();// 운동시 얻는 총고도
			    	
			    	
			    	
			    	
			    	// 국가 코드로 국가 이름 찾기
			    	String[] countryId = getResources().getStringArray(R.array.country_id);
			    	int binarySearch = 0;
			    	if(country != null)
			    		binarySearch = Arrays.binarySearch(countryId, country);
			    	if (binarySearch<0)
			    		binarySearch= 0;
			    	String[] stringArray = getResources().getStringArray(R.array.country_name);

			    	// Level defaults to "0" and is parsed as an int for both the title and the
			    	// medal; non-numeric text throws NumberFormatException inside this callback.
			    	String level = result.getLevel()==null?"0":result.getLevel();
			    	profileDetailUserGrade.setText(mashupManager.getUserTilte(Integer.parseInt(level)));
			    	description = validateString(result.getDescription());
			    	profileDetailCalorie.setText(validateString(result.getCalorie())+" kcal");//: 등록된 총 소모 칼로리
			    	// Distance is parsed as a float and elevations as doubles, then MashupManager
			    	// formats them in the current unit; elapsed time is parsed as an int before
			    	// formatting.
			    	profileDetailDistance.setText(mashupManager.getDistanceByUnit(Float.parseFloat(distance)));
			    	profileDetailElaspedTime.setText(DateUtil.getElapseTimeString(Integer.parseInt(elapsedTime)));
			    	profileDetailElevationGain.setText(mashupManager.getElevationByUnit(Double.parseDouble(elevationGain)));
			    	profileDetailHighestElevation.setText(mashupManager.getElevationByUnit(Double.parseDouble(highestElevation)));
			    	// Shows the raw level text, empty when missing, while the title and medal
			    	// above use "0" in that case.
			    	profileDetailLevel.setText(validateString(result.getLevel()));
			    	profileDetailMedalImg.setImageResource(mashupManager.getUserMedal(Integer.parseInt(level)));
			    	profileDetailLikeCount.setText(likeCount);
			    	// Builds "city,state,country name", for example "Seoul,,Korea" when the state
			    	// is missing, because each part is validated to "".
			    	profileDetailOwnerAddress.setText(validateString(result.getCity())+","+validateString(result.getState())+","+stringArray[binarySearch]);
			    	profileDetailOwnerId.setText(result.getUserID()); //: 유저의 아이디
			    	profileDetailOwnerInfo_name.setText(validateString(result.getFullName()));
			    	profileDetailOwnerInfo_gender.setText("("+setGender(gender)+")");
			    	profileDetailViewCount.setText(readCount);
			    	profileDetailShearedWorkout.setText(mashupCount);
			    	profileDetailUserDescription.setText(validateString(result.getDescription()));
			    	// Placeholder image, which getUserPhoto replaces if the photo request returns
			    	// usable bytes.
			    	profileDetailOwnerImg.setImageDrawable(getResources().getDrawable(R.drawable.profile_pjoto));
			    	
			    	// For 12 followers and 3 followings this reads "12" + follower label + " | " +
			    	// "3" + following label.
			    	profileDetailBtnFriendlist.setText(followercount+getResources().getString(R.string.follower)+" | "+followingCount+getResources().getString(R.string.following));
			    	// Chained here so that memberUserHandlerAsync already exists and the photo
			    	// loads only after a successful profile.
			    	getUserPhoto();
			    }
			}
			
			@Override
			protected void onError(Exception ex) {
				super.onError(ex);
			}
		});
	}

    /**
     * Maps null to the empty string and returns any other value unchanged.
     */
    private String validateString(String value)
    {
    	return value==null?"":value;
    }


    /**
     * Null gives "", "M" in either case gives the male label, and any other non-null value, empty
     * included, gives the female label.
     */
    private String setGender(String genderCode)
    {
    	String result = "";
    	if(genderCode!=null)
    	{
	    	if (genderCode.equalsIgnoreCase("M"))
	    	{
	    		result   = getResources().getString(R.string.male);
	    	}
	    	else
	    	{
	    		result   = getResources().getString(R.string.female);
	    	}
    	}
    	return result;
    }

    /**
     * Converts the returned value to bytes with SoapUtil.getVeiledServerBase64 and shows the
     * decoded bitmap; a null byte array leaves the placeholder. The bitmap is then re-encoded as a
     * quality-100 JPEG and stored as Base64 text in photo for editProfile.
     */
    public void getUserPhoto()
    {

 		memberUserHandlerAsync.GetUserPhoto_V1(userId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), memberUserHandlerAsync.new GetUserPhoto_V1ResultHandler() {
 			@Override
 			protected void onResult(com.melrelio.soap.hike.member.sResultSet result)
 			{
                super.onResult(result);
                if(result.getIsSuccess())
                {
                    byte[] b = SoapUtil.getVeiledServerBase64(result.getRetValue()); 
                    if (b != null )
                    {
	                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
	                    
	                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	                    byte[] byteImage_photo = baos.toByteArray();
	                    photo = Base64.encodeToString(byteImage_photo, Base64.DEFAULT);
	                    profileDetailOwnerImg.setImageBitmap(bitmap);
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
     * Acts only when the shown profile is the logged-in user's, repeating the check that hid the
     * edit button; fields not yet loaded are sent as null.
     */
    public void editProfile(View v)
    {
    	if(mashupManager.getUserId().equalsIgnoreCase(userId))
    	{
    		Intent intent = new Intent(this, ProfileEditView.class);
    		intent.putExtra("gender", gender);
    		intent.putExtra("weight", weight);
    		intent.putExtra("fullName", fullName);
    		intent.putExtra("country", country);
    		intent.putExtra("state", state);
    		intent.putExtra("city", city);
    		intent.putExtra("description", description);
    		intent.putExtra("photo", photo);
    		startActivity(intent);
    	}
    }
    
    /**
     * Shared by the four workout rows: it matches the clicked view against each row and sends the
     * matching route's group id to ZMRouteControllerShared as "groupId".
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(getBaseContext(),ZMRouteControllerShared.class);
			
				if(v.equals(recentlyWorkout))
			      {
			    	  intent.putExtra("groupId", recentlyRoute.getGroupID());
			      
			      }
				else if(v.equals(longestWorkout))
				{
					intent.putExtra("groupId", longestRoute.getGroupID());
				}
				else if(v.equals(longTimeWorkout))
				{
					intent.putExtra("groupId", longTimeRoute.getGroupID());
				}
				else if(v.equals(highstElevationWorkout))
				{
					intent.putExtra("groupId", highstElevationRoute.getGroupID());
				}
			
			// A view that matches none of the rows would still start the activity without a
			// groupId; only the four rows get this listener.
			startActivity(intent);
		}
	};
	
    /**
     * Fills one workout row from a route; distance is parsed as a float and elapsed time as a long
     * before formatting, so non-numeric values throw. The map thumbnail is loaded by route id
     * through ImageLoader.
     */
    private void setWrapper(RouteInfoSet routeInfoSet, RouteRowWrapper wrapper)
    {
    	wrapper.gethRouteDateText().setText(routeInfoSet.getSaveDate());
			wrapper.gethRouteNameText().setText(routeInfoSet.getTitle());
			wrapper.gethRouteDistanceText().setText(mashupManager.getDistanceByUnit(Float.parseFloat(routeInfoSet.getDistance())));
			imageLoader.DisplayImage(routeInfoSet.getRouteID(), this, wrapper.getMapthmbnailImg());
			wrapper.getRouteUserId().setText(routeInfoSet.getUserID());
			wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(Long.parseLong(routeInfoSet.getElapsedTime())));
			wrapper.getRouteIsGpsType().setText(routeInfoSet.getTypeID());
			wrapper.getRouteViewCount().setText(routeInfoSet.getReadCount());
			wrapper.getRouteLikeCount().setText(routeInfoSet.getLikeCount());
			wrapper.getRouteCommentCount().setText(routeInfoSet.getCommentCount());
			// The shared-type and GPS labels are set to fixed resource strings rather than to
			// route data.
			wrapper.getRouteShearedType().setText(R.string.publicc);
			wrapper.getRouteIsGpsType().setText(R.string.gps);
		}
	
}
