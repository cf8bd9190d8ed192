/*
 * Shows the user's own page: a tab strip with information, workouts and friends sections, plus
 * profile figures and badges filled from the server when a login exists. onCreate binds the views
 * and picks the starting tab from the login state. It also creates the export and import folders
 * and asks the server for the last notice number, posting a status-bar notification when that
 * number differs from the stored one. onResume switches between the logged-off and logged-on
 * layouts and, when logged on, starts seven asynchronous requests whose handlers write into
 * separate views, so their arrival order does not matter. MashupManager supplies the login state,
 * id and password for every request, while click handlers and the options menu move to other
 * screens.
 */
package com.melrelio.hikematepro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.community.NearByRoute;
import com.melrelio.graph.HistoryChartActivity;
import com.melrelio.list.MyBookmarkExpandableList;
import com.melrelio.mashupmanager.FriendsList;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ProfileDetailView;
import com.melrelio.mypage.CalendarView;
import com.melrelio.mypage.IntegratedList;
import com.melrelio.mypage.MySearchOnMap;
import com.melrelio.mypage.NewCommentWorkOutListView_Ver2;
import com.melrelio.profile.AddFriends;
import com.melrelio.profile.FriendsWorkoutView_Ver2;
import com.melrelio.setting.NoticeView;
import com.melrelio.setting.SettingManager;
import com.melrelio.soap.hike.friend.MemberFriendHandlerAsync;
import com.melrelio.soap.hike.friend.UserListResultSet;
import com.melrelio.soap.hike.member.BasicUserProfileResultSet;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.notice.HikeNoticeHandlerAsync;
import com.melrelio.soap.hike.notice.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.ImageLoader;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;

import java.io.File;

/**
 * 마이페이지.
 */

public class MyPageView extends Activity {

    // 마이페이지 탭
    private Button informationBtn;
    private Button workoutsBtn;
    private Button friendsBtn;
    /**
     * Not a tab: it opens the bookmark list and is never given tabClickListener.
     */
    private Button bookMarkBtn;

    /**
     * Content groups shown one at a time; each focus method leaves exactly one of them VISIBLE and
     * the other two GONE.
     */
    private LinearLayout informationGroup;
    private LinearLayout workoutGroup;
    private LinearLayout friendsGroup;

    /**
     * Supplies the login state, user id, password, unit formatting, titles, medals and alert
     * dialogs used throughout the activity.
     */
    private MashupManager mashupManager;
    private SettingManager settingManager;
    /**
     * Created once in onCreate and reused by both the follower and following count requests.
     */
    private MemberFriendHandlerAsync friendHandlerAsync;
    /**
     * Created once in onCreate and shared by the notice check and the three badge count requests.
     */
    private HikeNoticeHandlerAsync hikeNoticeHandlerAsync;
    /**
     * Holds the last notice notification built by checkServerNotice, which nm then posts.
     */
    protected Notification notification;
    private NotificationManager nm;

    /**
     * Shared by goMashupCenter and onViewProfile; onLogin and onGoLoginView declare local intents
     * of the same name instead.
     */
    private Intent intent;

    /**
     * Replaced by a new handler on every getUserPhoto and getBasicUserProfile call, so it refers
     * to the most recent one.
     */
    private MemberUserHandlerAsync memberUserHandlerAsync;

    /**
     * Created in onCreate and its cache cleared in onDestroy.
     */
    public ImageLoader imageLoader;

    private String userId;

    /**
     * Shown only when logged off; onResume swaps it with the two logged-on containers below.
     */
    private LinearLayout mashupLogOffLinear;
    private LinearLayout mashupLogOnLinear;
    private LinearLayout mashupLogOnTable;

    /**
     * Filled by getBasicUserProfile from the numeric level through MashupManager.
     */
    private TextView userTitle;
    private ImageView mashupUserPhoto;
    private ImageView userMedal;

    private TextView userTotalElapsedTime;
    private TextView userTotalDistance;
    /**
     * Set to the level text; inside the basic profile handler, a local int with the same name
     * hides this field after that point.
     */
    private TextView userLevel;

    private TextView mashupUserId;

    /**
     * Each shows a server row count followed by a label string.
     */
    private TextView follower;
    private TextView following;

    private Button profileReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_page_view);

        // The managers and handlers must exist before the listeners and the login branch below
        // call them.
        mashupManager = new MashupManager(this);
        settingManager = new SettingManager(this);
        friendHandlerAsync = new MemberFriendHandlerAsync();
        hikeNoticeHandlerAsync = new HikeNoticeHandlerAsync();
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        imageLoader = new ImageLoader(this);

        // userId is read here and read again in onViewProfile, so a login made while the
        // activity stays alive is picked up.
        userId = mashupManager.getUserId();

        // The logged-off and logged-on containers are switched in onResume, not here, so they
        // follow login changes made on other screens.
        mashupLogOffLinear = (LinearLayout)findViewById(R.id.mashupLogOffLinear);
        mashupLogOnLinear = (LinearLayout)findViewById(R.id.mashupLogOnLinear);
        mashupLogOnTable = (LinearLayout)findViewById(R.id.mashupLogOnTable);

        userTitle = (TextView) findViewById(R.id.user_grade);
        mashupUserPhoto = (ImageView) findViewById(R.id.mashupUserPhoto);
        userMedal = (ImageView) findViewById(R.id.user_medal);

        userTotalElapsedTime = (TextView) findViewById(R.id.total_elapsed_time);
        userTotalDistance = (TextView) findViewById(R.id.total_distance);
        userLevel = (TextView) findViewById(R.id.user_level);

        mashupUserId = (TextView) findViewById(R.id.mashupUserId);

        profileReply = (Button)findViewById(R.id.profile_reply);

        follower = (TextView) findViewById(R.id.profile_follower);
        following = (TextView) findViewById(R.id.profile_following);

        informationBtn = (Button) findViewById(R.id.my_page_view_information);
        workoutsBtn = (Button) findViewById(R.id.my_page_view_workouts);
        friendsBtn = (Button) findViewById(R.id.my_page_view_friends);

        informationGroup = (LinearLayout) findViewById(R.id.my_page_view_information_viewgroup);
        workoutGroup = (LinearLayout) findViewById(R.id.my_page_view_workouts_viewgroup);
        friendsGroup = (LinearLayout) findViewById(R.id.my_page_view_friends_viewgroup);
        bookMarkBtn = (Button) findViewById(R.id.my_page_view_bookmark);

        // 각 탭 버튼 클릭 이벤트
        informationBtn.setOnClickListener(tabClickListener);
        workoutsBtn.setOnClickListener(tabClickListener);
        friendsBtn.setOnClickListener(tabClickListener);

        // export,import 파일을 저장하는 폴더 생성
        makeFolder();

        // The reply, bookmark and graph buttons check login on each click, because the login state
        // can change while this activity stays alive.
        profileReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mashupManager.isLogin()) {
                    startActivity(new Intent(MyPageView.this, NewCommentWorkOutListView_Ver2.class));
                } else {
                    mashupManager.showAlertDialog(MyPageView.this, getResources().getString(R.string.no_login_inform), false);
                }
            }
        });

        bookMarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mashupManager.isLogin()) {
                    startActivity(new Intent(MyPageView.this, MyBookmarkExpandableList.class));
                } else {
                    mashupManager.showAlertDialog(MyPageView.this, getResources().getString(R.string.no_login_inform), false);
                }
            }
        });

        // 친구 리스트 액티비티로 이동
        findViewById(R.id.profile_friends_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the friends list without a login check, unlike the reply, bookmark and
                // graph buttons.
                startActivity(new Intent(getBaseContext(), FriendsList.class));
            }
        });

        // 그래프 액티비티로 이동
        findViewById(R.id.workout_graph_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mashupManager.isLogin()) {
                    startActivity(new Intent(getBaseContext(), HistoryChartActivity.class));
                } else {
                    mashupManager.showAlertDialog(MyPageView.this, getResources().getString(R.string.no_login_inform), false);
                }
            }
        });

        // 로그인 상태면 '운동' 탭, 아니면 '내정보' 탭을 기본 선택
        if (mashupManager.isLogin()) {
            // Logged on: the information tab button is hidden and the friends tab shown;
            // focusWorkoutsBtn then sets the same group visibility again and styles the buttons.
            informationBtn.setVisibility(View.GONE);
            workoutsBtn.setVisibility(View.VISIBLE);
            friendsBtn.setVisibility(View.VISIBLE);
            informationGroup.setVisibility(View.GONE);
            workoutGroup.setVisibility(View.VISIBLE);
            friendsGroup.setVisibility(View.GONE);
            focusWorkoutsBtn();
        } else {
            // Logged off: the friends tab button is hidden, so only the information and workouts
            // tabs can be chosen.
            informationBtn.setVisibility(View.VISIBLE);
            workoutsBtn.setVisibility(View.VISIBLE);
            friendsBtn.setVisibility(View.GONE);
            informationGroup.setVisibility(View.VISIBLE);
            workoutGroup.setVisibility(View.GONE);
            friendsGroup.setVisibility(View.GONE);
            focusInformationBtn();
        }

        // 서버 공지 체크
        checkServerNotice();
    }

    /**
     * Selects a tab: its group becomes VISIBLE and the other two GONE, its button gets tab_72_s
     * with font15_ffffff, and the others get tab_72_n with font15_777777. The three focus methods
     * differ only in which tab they select.
     */
    private void focusInformationBtn() {
        informationGroup.setVisibility(View.VISIBLE);
        workoutGroup.setVisibility(View.GONE);
        friendsGroup.setVisibility(View.GONE);

        informationBtn.setBackgroundResource(R.drawable.tab_72_s);
        informationBtn.setTextAppearance(this, R.style.font15_ffffff);

        workoutsBtn.setBackgroundResource(R.drawable.tab_72_n);
        workoutsBtn.setTextAppearance(this, R.style.font15_777777);

        friendsBtn.setBackgroundResource(R.drawable.tab_72_n);
        friendsBtn.setTextAppearance(this, R.style.font15_777777);
    }

    /**
     * Same pattern as focusInformationBtn, with the workouts tab selected.
     */
    private void focusWorkoutsBtn() {
        informationGroup.setVisibility(View.GONE);
        workoutGroup.setVisibility(View.VISIBLE);
        friendsGroup.setVisibility(View.GONE);

        informationBtn.setBackgroundResource(R.drawable.tab_72_n);
        informationBtn.setTextAppearance(this, R.style.font15_777777);

        workoutsBtn.setBackgroundResource(R.drawable.tab_72_s);
        workoutsBtn.setTextAppearance(this, R.style.font15_ffffff);

        friendsBtn.setBackgroundResource(R.drawable.tab_72_n);
        friendsBtn.setTextAppearance(this, R.style.font15_777777);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the activity is finished.
        super.onBackPressed();
        finish();
    }

    /**
     * Same pattern as focusInformationBtn, with the friends tab selected.
     */
    private void focusFriendsBtn() {
        informationGroup.setVisibility(View.GONE);
        workoutGroup.setVisibility(View.GONE);
        friendsGroup.setVisibility(View.VISIBLE);

        informationBtn.setBackgroundResource(R.drawable.tab_72_n);
        informationBtn.setTextAppearance(this, R.style.font15_777777);

        workoutsBtn.setBackgroundResource(R.drawable.tab_72_n);
        workoutsBtn.setTextAppearance(this, R.style.font15_777777);

        friendsBtn.setBackgroundResource(R.drawable.tab_72_s);
        friendsBtn.setTextAppearance(this, R.style.font15_ffffff);
    }

    // 탭 버튼 클릭 리스너
    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id; only the three tab buttons register this
            // listener, so default is reached only if another view is given it.
            switch (view.getId()) {
                case R.id.my_page_view_information:
                    focusInformationBtn();
                    break;
                case R.id.my_page_view_workouts:
                    focusWorkoutsBtn();
                    break;
                case R.id.my_page_view_friends:
                    focusFriendsBtn();
                    break;

                default:
                    break;
            }
        }
    };

    // 폴더 생성
    void makeFolder() {
        File fileName;
        File fileName2;

        // The child paths start with a slash, but File(parent, child) still resolves them under
        // the external storage root.
        File root = Environment.getExternalStorageDirectory();
        File makeDir = new File(root, "/HikeMateGPS/");
        fileName = new File(root, "/HikeMateGPS/exportfiles");
        fileName2 = new File(root, "/HikeMateGPS/importfiles");
        // mkdir creates one level only, so the parent must come before the two subfolders; the
        // returned booleans are ignored, so a folder that already exists leaves nothing changed.
        makeDir.mkdir();
        fileName.mkdir();
        fileName2.mkdir();
    }

    /**
     * Mashup Login 화면 호출
     * 
     * @param view
     */
    public void onLogin(View view) {

        // Request code 0; the result is not read here, and onResume reads the login state again
        // when the login screen closes.
        Intent intent = new Intent(this, MashupLoginView.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 새로운 친구의 운동수 가져오기
     */
    private void getNewFriendWorkoutCount() {
        // Sends the id, password, a timestamp and a checksum, then returns at once; the handler
        // runs later, when the reply arrives.
        hikeNoticeHandlerAsync.GetNewFriendWorkOutCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewFriendWorkOutCount_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {

                            // The badge view is looked up each time a reply arrives, not cached in
                            // a field.
                            TextView view = (TextView) findViewById(R.id.new_friends_workout);

                            // Zero or less hides the badge, a positive count shows it again. A
                            // null or non-numeric retValue makes parseInt throw.
                            if (Integer.parseInt(result.getRetValue()) > 0) {
                                view.setText(result.getRetValue());
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed reply shows the server's error message in an alert and
                            // leaves the badge as it was.
                            mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                        }
                    }

                    // Errors only reach the base handler; no view is changed.
                    protected void onError(Exception ex) {

                        super.onError(ex);
                    }
                });
    }

    /**
     * 새로운 친구의 수 가져오기
     */
    private void getNewFriendCount() {
        // Same request shape as the friend workout count, filling the new friends badge.
        hikeNoticeHandlerAsync.GetNewFriendCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewFriendCount_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {

                            TextView view = (TextView) findViewById(R.id.new_friends);

                            // Same rule as the workout badge: "2" shows the badge with the text 2,
                            // "0" hides it, and text that is not a number makes parseInt throw.
                            if (Integer.parseInt(result.getRetValue()) > 0) {
                                view.setText(result.getRetValue());
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                        }
                    }

                    protected void onError(Exception ex) {

                        super.onError(ex);
                    }
                });
    }

    /**
     * 프로파일 사진 가져오기
     */
    private void getUserPhoto() {
        // A fresh handler is made on each call; this request sends no password, unlike the notice
        // count requests.
        memberUserHandlerAsync = new MemberUserHandlerAsync();
        memberUserHandlerAsync.GetUserPhoto_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), memberUserHandlerAsync.new GetUserPhoto_V1ResultHandler() {
            protected void onResult(com.melrelio.soap.hike.member.sResultSet result) {
                super.onResult(result);

                if (result.getIsSuccess()) {
                    // A successful reply with a null value leaves the current photo as it was.
                    if (result.getRetValue() != null) {
                        // SoapUtil turns the returned string into bytes; decodeByteArray returns
                        // null for bytes it cannot decode, and the image view is then set to no
                        // bitmap.
                        byte[] data = SoapUtil.getVeiledServerBase64(result.getRetValue());
                        // 사진
                        Bitmap profilePhotoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        mashupUserPhoto.setImageBitmap(profilePhotoBitmap);
                    }
                }
            }

            protected void onError(Exception ex) {
                super.onError(ex);
            }
        });
    }

    /**
     * 로그인 화면으로 이동하기.
     * 
     * @param view
     */
    public void onGoLoginView(View view) {

        // Unlike onLogin, this passes the from_profile extra and finishes the page, so it is not
        // left on the back stack behind the login screen.
        Intent intent = new Intent(this, MashupLoginView.class);
        intent.putExtra("from_profile", "from_profile");
        startActivity(intent);
        finish();
    }

    /**
     * 사용자 기본 정보 가져오기
     */
    private void getBasicUserProfile() {
        // A fresh handler per call; the reply fills the totals, level, title and medal.
        memberUserHandlerAsync = new MemberUserHandlerAsync();
        memberUserHandlerAsync.GetBasicUserProfile_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), memberUserHandlerAsync.new GetBasicUserProfile_V1ResultHandler() {
            protected void onResult(BasicUserProfileResultSet result) {
                super.onResult(result);
                if (result.getIsSuccess()) {

                    // Both totals are required: if either is null, both total views keep their
                    // previous text, but level handling still runs.
                    if (result.getDistance() != null && result.getElapsedTime() != null) {
                        float distance = Float.parseFloat(result.getDistance());
                        // Negative distances are clamped, so "-1.5" is shown as the unit string
                        // for 0.
                        if (distance < 0) {
                            distance = 0;
                        }
                        // 전체 운동 거리
                        userTotalDistance.setText(mashupManager.getDistanceByUnit(distance));
                        // 전체 운동 소요 시간
                        userTotalElapsedTime.setText(DateUtil.getElapseTimeString(Integer.parseInt(result.getElapsedTime())));
                    }

                    // 사용자 등급
                    String level = result.getLevel();
                    // 레벨 표시
                    userLevel.setText(level);
                    // From here userLevel is this int, not the TextView field; a null or
                    // non-numeric level throws before the title and medal are set.
                    int userLevel = Integer.parseInt(level);

                    // 사용자 타이틀
                    userTitle.setText(mashupManager.getUserTilte((userLevel)));
                    // 사용자 메달
                    userMedal.setImageResource(mashupManager.getUserMedal((userLevel)));

                } else {
                    // The error goes to standard output and to an alert dialog.
                    System.out.println("result.getErrorMessage() : " + result.getErrorMessage());
                    mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                }
            }

            protected void onError(Exception ex) {
                super.onError(ex);
            }
        });

    }

    /**
     * Hike Mate Pro Member 를 Follow 하는 사람의 숫자
     */
    private void getFollowerList() {
        // Only the row count of the returned list is used: 12 rows give "12", a space, then the
        // follower string.
        friendHandlerAsync.GetFollowerListFromUserID_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new GetFollowerListFromUserID_V1ResultHandler() {
            protected void onResult(UserListResultSet result) {
                super.onResult(result);
                if (result.getIsSuccess()) {
                    follower.setText(result.getRowCount() + " " + getResources().getString(R.string.follower));
                } else {
                    mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                }
            }

            protected void onError(Exception ex) {
                super.onError(ex);
            }
        });
    }

    /**
     * Hike Mate Pro Member 가 Follow 하는 사람수.
     */
    private void getFollowingList() {
        // Mirrors getFollowerList for the people this user follows, using the following label.
        friendHandlerAsync.GetFollowingListFromUserID_V1(mashupManager.getUserId(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(), friendHandlerAsync.new GetFollowingListFromUserID_V1ResultHandler() {
            protected void onResult(UserListResultSet result) {
                super.onResult(result);
                if (result.getIsSuccess()) {
                    following.setText(result.getRowCount() + " " + getResources().getString(R.string.following));
                } else {
                    mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                }
            }

            protected void onError(Exception ex) {
                super.onError(ex);
            }
        });
    }

    /**
     * 최근 커뮤닛티 댓글 수 가져오기
     */
    private void getNewReplyCount() {

        // Fills the reply button's text instead of a separate badge.
        hikeNoticeHandlerAsync.GetNewCommentCount_V1(mashupManager.getUserId(), mashupManager.getUserPass(), SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(), hikeNoticeHandlerAsync.new GetNewCommentCount_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {

                            // Example: "3" gives "3", a space, then the comment string; "0" or
                            // less gives the comment string alone.
                            if (Integer.parseInt(result.getRetValue()) > 0) {

                                profileReply.setText(result.getRetValue() + " " + getResources().getString(R.string.comment));
                            } else {

                                profileReply.setText(R.string.comment);
                            }
                        } else {
                            mashupManager.showAlertDialog(MyPageView.this, result.getErrorMessage(), false);
                        }
                    }

                    protected void onError(Exception ex) {

                        super.onError(ex);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so coming back from the login
        // screen refreshes the layout and starts the requests again.
        if (mashupManager.isLogin()) {

            mashupLogOffLinear.setVisibility(View.GONE);
            mashupLogOnLinear.setVisibility(View.VISIBLE);
            mashupLogOnTable.setVisibility(View.VISIBLE);

            // 마쉬업 아이디
            mashupUserId.setText(mashupManager.getUserId());

            // 프로파일 정보 가져오기
            getBasicUserProfile();

            // 사용자 포토 가져오기
            getUserPhoto();

            // 새로운 친구리스트 가져오기
            getNewFriendCount();

            // 새로운 리플 카운트
            getNewReplyCount();

            // 새로운 친구의 운동수 가져오기
            getNewFriendWorkoutCount();

            // Follower List 수
            getFollowerList();

            // Following List 수
            getFollowingList();

            // 친구 리스트 액티비티로 이동
            findViewById(R.id.new_friends_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(), FriendsList.class));
                }
            });

            // 친구 운동 리스트 액티비티로 이동
            findViewById(R.id.new_friends_workout_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(), FriendsWorkoutView_Ver2.class));
                }
            });

            // 친구 찾기 액티비티로 이동
            findViewById(R.id.add_friends_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(), AddFriends.class));
                }
            });
        } else {

            // Logged off: the logged-on containers are hidden and no server request is sent.
            mashupLogOffLinear.setVisibility(View.VISIBLE);
            mashupLogOnLinear.setVisibility(View.GONE);
            mashupLogOnTable.setVisibility(View.GONE);
        }

        // 운동 기록 액티비티로 이동
        findViewById(R.id.workout_list_layout).setOnClickListener(new View.OnClickListener() {
            // These three links are set whether or not a login exists; setOnClickListener replaces
            // the earlier listener on each resume, so listeners never pile up.
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), IntegratedList.class));
            }
        });

        // 운동 루트를 지도로 보기.
        findViewById(R.id.workout_map_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), MySearchOnMap.class));
            }
        });

        // 운동 기록을 달력으로 보기.
        findViewById(R.id.workout_calendar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CalendarView.class));
            }
        });
    }

    /**
     * 서버 공지 접속해서 새로운 거 있는지 체크
     */
    @SuppressWarnings("deprecation")
    private void checkServerNotice() {

        // Runs once per onCreate and sends the country from LanguageUtil with the usual timestamp
        // and checksum.
        hikeNoticeHandlerAsync.GetLastNoticeNo_V1(LanguageUtil.getCountry(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
                hikeNoticeHandlerAsync.new GetLastNoticeNo_V1ResultHandler() {
                    protected void onResult(sResultSet result) {
                        super.onResult(result);
                        if (result.getIsSuccess()) {

                            // Example: stored 5 and server 6 posts a notification, while server 5
                            // or 0 posts none; the stored number is only read here, never updated.
                            int retValue = Integer.parseInt(result.getRetValue());
                            System.out.println("retValue > " + retValue);

                            // 세팅매니저에 저장한 값과 다르면 Notify 하기

                            if (retValue == settingManager.getLastNoticeNo() || retValue == 0) {

                                // 새로운 게 없으면 아무 일도 없음.
                            } else {
                                // 새로운 공지사항이 있음을 알림,
                                String title = getResources().getString(R.string.notify_new_notice);
                                char[] notifyChar = title.toCharArray();
                                // A subsequence over the full length is the whole title, used as
                                // the notification text.
                                CharSequence from = title.subSequence(0, notifyChar.length);

                                // Uses the deprecated constructor and setLatestEventInfo, which is
                                // why this method suppresses deprecation warnings.
                                notification = new Notification(R.drawable.new_icon, title, System.currentTimeMillis());

                                // Sound, vibration and lights come from the system defaults, and
                                // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                                notification.defaults |= Notification.DEFAULT_SOUND;

                                notification.defaults |= Notification.DEFAULT_VIBRATE;

                                notification.defaults |= Notification.DEFAULT_LIGHTS;

                                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                                // The app name is the title and the notice text the body; tapping
                                // opens NoticeView through a PendingIntent with request code 0.
                                notification.setLatestEventInfo(MyPageView.this, getResources().getString(R.string.app_name), from, PendingIntent.getActivity(MyPageView.this, 0,
                                        new Intent(MyPageView.this, NoticeView.class), Intent.FLAG_ACTIVITY_NEW_TASK));

                                // Id 0 makes a later notice from this manager replace this one
                                // rather than add another.
                                nm.notify(0, notification);
                            }
                        }
                    }

                    // Errors only reach the base handler; no notification is posted.
                    protected void onError(Exception ex) {

                        super.onError(ex);
                    }
                });
    }

    /**
     * 메뉴 설정
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The result of super is taken before inflation and returned unchanged after the menu
        // resource is added.
        boolean result = super.onCreateOptionsMenu(menu);

        MenuInflater mi = new MenuInflater(this);
        mi.inflate(R.menu.menu, menu);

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

    /**
     * 메뉴 항목을 선택하였을 때 동작
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item opens its screen and finishes this one; mypage has no case, so
        // choosing it leaves this page as it is.
        switch (item.getItemId()) {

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
            default:
                break;
        }
        // The result of super is returned for every item, whether handled above or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The image cache is cleared before the base class tears the activity down.
        imageLoader.clearCache();
        super.onDestroy();
    }

    public void goMashupCenter(View view) {

        // Reuses the shared intent field rather than a local one.
        intent = new Intent(this, NearByRoute.class);
        startActivity(intent);
    }

    /**
     * 내 아이디를 클릭하면 프로파일을 본다.
     * 
     * @param view
     */
    public void onViewProfile(View view) {

        // The userId is read again from the current login state.
        userId = mashupManager.getUserId();
        // The id goes into the extra named userId; ProfileDetailView receives whatever getUserId
        // returns at the moment of the click.
        intent = new Intent(this, ProfileDetailView.class);
        intent.putExtra("userId", userId);

        startActivity(intent);
    }
}
