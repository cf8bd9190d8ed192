/*
 * Shows a month calendar of the user's workouts in a six-by-seven grid of day cells, marking days
 * with locally stored or server groups and totaling the month's count, distance and elapsed time.
 * onCreate binds the cells, fills the current month and calls getServerGroupId, which keeps the
 * user's server groups in groupInfoSet and passes that month's group IDs to getServerGroup. Every
 * reply ends in setMarks and a message to handler, which dismisses the progress dialog and adds
 * the local database totals. The arrows move pc one month and repeat the detail fetch; tapping a
 * marked day opens CalendarExpandableList.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.data.DataManager;
import com.melrelio.list.CalendarExpandableList;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.group.GroupInfoSet;
import com.melrelio.soap.hike.group.GroupListResultSet;
import com.melrelio.soap.hike.group.HikeGroupHandlerAsync;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.Group;

import java.util.ArrayList;
import java.util.Vector;

public class CalendarView extends Activity {
    // 주 7일 6주 상수
    private final static int WEEK_DAY = 7, WEEK = 6;

    private TextView mTvMonthlyDate;
    /**
     * Day cells indexed [week row][weekday column], six rows of seven, bound once in onCreate and
     * reused for every month shown.
     */
    private CallDayWrapper callDayWrapper[][];
    private DataManager dbManager;
    /**
     * Both set by printTvMonthlyDate: dbYearMonth prefixes the year-month-day keys compared with
     * save dates, while setYearMonth is the shown title and also the key handler passes to
     * selectThisMonthInfo.
     */
    private String dbYearMonth, setYearMonth;
    private ProgressDialog progress;

    /**
     * All of the user's server groups from the first fetch, kept so a month change can pick its
     * group IDs without asking for the list again; null until that fetch succeeds.
     */
    private Vector<GroupInfoSet> groupInfoSet;
    /**
     * Running month totals: zeroed by the arrows, raised by getServerGroup for each server group
     * with a route, then raised again by handler with the local database totals.
     */
    protected int count;
    protected long elapsedTime;
    protected double distance;
    protected Resources res;

    /**
     * onlyLocalGroup is loaded once in onCreate for the user; serverAllGroup holds the shown
     * month's server groups that have a route and is cleared on each successful detail fetch.
     */
    private ArrayList<Group> onlyLocalGroup, serverAllGroup;

    private TextView calendarMonthInfoCount, calendarMonthInfoDistance, calendarMonthInfoElapsedTime;

    /**
     * Calendar position shown on screen; the arrows move it and the fill methods read its first
     * weekday and last day from it.
     */
    private PlannerCalendar pc = new PlannerCalendar();
    private LocationUtil util = new LocationUtil();

    private MashupManager mashupManager;

    private String userId, userpass;

    private ProgressDialog dialog;
    private AsyncTask<Void, Void, Boolean> execute;
    private AdManager adManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad started in onCreate.
        adManager.stopAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diarymonth);

        adManager = new AdManager(this, (LinearLayout) findViewById(R.id.lin));
        adManager.startAd();

        mashupManager = new MashupManager(this);

        mTvMonthlyDate = (TextView) findViewById(R.id.monthlydate);
        calendarMonthInfoDistance = (TextView) findViewById(R.id.calendarMonthInfoDistance);
        calendarMonthInfoCount = (TextView) findViewById(R.id.calendarMonthInfoCount);
        calendarMonthInfoElapsedTime = (TextView) findViewById(R.id.calendarMonthInfoElapsedTime);

        // Only the outer array is made here; the loop below gives each of the six rows its seven
        // slots before any cell is bound.
        callDayWrapper = new CallDayWrapper[WEEK][];
        res = this.getResources();

        dbManager = new DataManager(this);

        MashupManager mashupManager = new MashupManager(this);
        userId = mashupManager.getUserId();
        userpass = mashupManager.getUserPass();

        onlyLocalGroup = dbManager.selectAllGroup_Canlendar(userId);
        serverAllGroup = new ArrayList<Group>();

        for (int i = 0; i < WEEK; i++) {
            callDayWrapper[i] = new CallDayWrapper[WEEK_DAY];
        }

        // Cell views are found by counting up from R.id.d00, so the 42 cell IDs must be
        // consecutive in row-major order: row i, column j uses d00 + i*7 + j, e.g. row 1, column 2
        // is d00 + 9.
        int constant = R.id.d00;

        for (int i = 0; i < WEEK; i++) {
            for (int j = 0; j < WEEK_DAY; j++, constant++) {
                callDayWrapper[i][j] = new CallDayWrapper(findViewById(constant));
            }
        }

        // 리스트를 연결해주는 이벤트
        for (int i = 0; i < WEEK; i++) {
            for (int j = 0; j < WEEK_DAY; j++) {
                // Every day number is clickable, but blank cells outside the month do nothing.
                callDayWrapper[i][j].getDayTxt().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        if (tv.getText().toString().equals("")) {

                        } else {
                            // Builds the same key setMarks uses, e.g. a cell showing 7 in month 03
                            // gives dbYearMonth + "-07".
                            String date = dbYearMonth + "-"
                                    + String.format("%02d", Integer.parseInt(tv.getText().toString()));
                            // 현재 달력의 날짜와 비교할 series Id
                            ArrayList<Integer> selectedInfo = existTrackInfo(date, onlyLocalGroup);
                            ArrayList<String> selectedInfo1 = existServerTrackInfo(date, serverAllGroup);

                            // The list screen opens only when at least one local or server group
                            // was saved that day, with local IDs passed as integers and server IDs
                            // as strings.
                            if (selectedInfo.size() > 0 || selectedInfo1.size() > 0) {
                                Intent intent = new Intent(CalendarView.this, CalendarExpandableList.class);
                                intent.putIntegerArrayListExtra("localGroupList", selectedInfo);
                                intent.putStringArrayListExtra("serverGroupList", selectedInfo1);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

            // 날짜 이동 왼쪽 <월>
            ImageView mIvLeftMove = (ImageView) findViewById(R.id.leftmove);
            mIvLeftMove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Totals are zeroed and labels blanked at once, before the new month's data
                    // arrives.
                    distance = 0;
                    count = 0;
                    elapsedTime = 0;

                    calendarMonthInfoCount.setText("");
                    calendarMonthInfoDistance.setText("");
                    calendarMonthInfoElapsedTime.setText("");

                    // groupInfoSet is needed to pick the new month's group IDs; while it is null
                    // the month does not change and only the totals are cleared.
                    if (groupInfoSet != null) {
                        progress = ProgressDialog.show(CalendarView.this, "",
                                getResources().getString(R.string.please_wait_for_a_second), true, true);

                        // Moves back one month; the grid is reset before refilling so cells
                        // outside the new month end blank and unmarked.
                        pc.setMonth(pc.getMonth() - 1);
                        // 초기화
                        printInitializeDateAndObjective();
                        // Must run before getWorkoutListInMonth, because it sets thisMonth to the
                        // new month's key.
                        printTvMonthlyDate(pc.getYear(), pc.getMonth() + 1);
                        printSetMonth(pc);

                        String workoutListInMonth = getWorkoutListInMonth(groupInfoSet, thisMonth);
                        // The reply ends in setMarks and handler, which add the local totals and
                        // dismiss the dialog shown above.
                        getServerGroup(workoutListInMonth);
                    }
                }

            });

            // 날짜 이동 오른쪽 <월>
            ImageView mIvRightMove = (ImageView) findViewById(R.id.rightmove);
            mIvRightMove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    distance = 0;
                    count = 0;
                    elapsedTime = 0;

                    calendarMonthInfoCount.setText("");
                    calendarMonthInfoDistance.setText("");
                    calendarMonthInfoElapsedTime.setText("");

                    if (groupInfoSet != null) {
                        progress = ProgressDialog.show(CalendarView.this, "",
                                getResources().getString(R.string.please_wait_for_a_second), true, true);

                        // Same sequence as the left arrow, one month forward.
                        pc.setMonth(pc.getMonth() + 1);
                        // 초기화
                        printInitializeDateAndObjective();
                        printTvMonthlyDate(pc.getYear(), pc.getMonth() + 1);
                        printSetMonth(pc);

                        String workoutListInMonth = getWorkoutListInMonth(groupInfoSet, thisMonth);
                        getServerGroup(workoutListInMonth);
                    }
                }

            });

        }

        // 현재 달을 출력
        printInitializeDateAndObjective();
        // Shows the current month's title and keys, then its day numbers; local marks follow in
        // onResume, which runs after onCreate.
        printTvMonthlyDate(pc.getYear(), pc.getMonth() + 1);
        printThisMonth();

        // The dialog stays until handler runs, which every outcome of the fetch chain triggers.
        progress = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait_for_a_second), true,
                true);
        getServerGroupId();
    }

    /**
     * Asks the server for all of the user's groups, signed with the current timestamp and
     * checksum.
     */
    private void getServerGroupId() {
        HikeGroupHandlerAsync hikeRouteHandlerAsync = null;
        hikeRouteHandlerAsync = new HikeGroupHandlerAsync();
        hikeRouteHandlerAsync.GetGroupInfoFromUserID_V1(userId, userpass, SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                hikeRouteHandlerAsync.new GetGroupInfoFromUserID_V1ResultHandler() {

                    protected void onResult(GroupListResultSet result) {
                        super.onResult(result);

                        // On success the full list is kept for later month changes and filtered to
                        // the shown month before details are requested.
                        if (result.getIsSuccess()) {
                            groupInfoSet = result.getResultSet();

                            // Same year-month key that printTvMonthlyDate stores in thisMonth.
                            String thisMonth = pc.getYear() + "-" + String.format("%02d", pc.getMonth() + 1);

                            String workoutListInMonth = getWorkoutListInMonth(groupInfoSet, thisMonth);

                            getServerGroup(workoutListInMonth);
                        } else {
                            // Without server data the local marks are still drawn and handler
                            // still dismisses the dialog and shows the local totals.
                            setMarks();
                            handler.sendEmptyMessage(0);
                        }
                    }

                    protected void onError(Exception ex) {
                        super.onError(ex);
                        setMarks();
                        handler.sendEmptyMessage(0);
                    }

                });
    }

    /**
     * Fetches details for a "|"-separated list of group IDs and keeps those with a route for the
     * calendar marks and totals.
     */
    private void getServerGroup(String workoutListInMonth) {
        HikeGroupHandlerAsync groupHandler = null;
        groupHandler = new HikeGroupHandlerAsync();

        groupHandler.GetGroupInfoFromGroupIDList_V1(workoutListInMonth, SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                groupHandler.new GetGroupInfoFromGroupIDList_V1ResultHandler() {

                    protected void onResult(GroupListResultSet result) {
                        super.onResult(result);

                        if (result.getIsSuccess()) {
                            Vector<GroupInfoSet> results = result.getResultSet();
                            // Cleared only on success, so groups from two successful fetches are
                            // never mixed.
                            serverAllGroup.clear();

                            for (GroupInfoSet gis : results) {

                                // Parsed before the route check, so every returned group's type ID
                                // must be numeric.
                                int parseInt = Integer.parseInt(gis.getTypeID());
                                Log.d("zeroone", "getTitle : " + gis.getTitle());
                                Log.d("zeroone", "getTypeID : " + gis.getTypeID());
                                // Only groups with a route ID count: their distance and elapsed
                                // time strings are parsed into the month totals, and a Group with
                                // ID, save date as a long and type is kept for marking.
                                if (gis.getRouteInfo().getRouteID() != null) {// 경로가 있으면
                                    distance += Double.parseDouble(gis.getRouteInfo().getDistance());
                                    elapsedTime += Integer.parseInt(gis.getRouteInfo().getElapsedTime());
                                    count++;
                                    Group tempData = new Group.Builder().groupId(gis.getGroupID())
                                            .saveDate(LocationUtil.stringDateToLongType(gis.getSaveDate()))
                                            .typeId(parseInt).build();

                                    serverAllGroup.add(tempData);
                                }
                            }

                            // Both outcomes redraw marks and notify handler, so the dialog is
                            // always dismissed.
                            setMarks();
                            handler.sendEmptyMessage(0);
                        } else {
                            setMarks();
                            handler.sendEmptyMessage(0);
                        }
                    }

                    protected void onError(Exception ex) {
                        super.onError(ex);
                        setMarks();
                        handler.sendEmptyMessage(0);
                    }

                });
    }

    final double minGropRows = 5;

    /**
     * Created while the activity is built, so handleMessage runs on that thread and may update
     * views; it is reached only through sendEmptyMessage after a server reply.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // progress must already exist; each path that starts a fetch shows it before the
            // request.
            progress.dismiss();

            // Local totals for the month, keyed by the title string and read as [0] elapsed time,
            // [1] distance, [2] count, are added to the server sums.
            double[] selectThisMonthInfo = dbManager.selectThisMonthInfo(setYearMonth);

            elapsedTime += selectThisMonthInfo[0];
            distance += selectThisMonthInfo[1];
            // Compound assignment narrows the double back to int.
            count += selectThisMonthInfo[2];

            // The plural form is chosen by count, e.g. 1 versus 3 workouts, and count also fills
            // the format.
            calendarMonthInfoCount
                    .setText(String.format(res.getQuantityString(R.plurals.calendarWorkoutInMonthCountInfo, count),
                            count));
            // Distance is shown in the user's unit through MashupManager; elapsed time is
            // formatted by DateUtil.
            calendarMonthInfoDistance.setText(mashupManager.getDistanceByUnit((float) distance));
            calendarMonthInfoElapsedTime.setText(DateUtil.getElapseTimeString(elapsedTime));

        }

    };

    @Override
    public void onBackPressed() {
        // dialog and execute are handled only when dialog is set; the back action then goes on as
        // usual.
        if (dialog != null) {
            dialog.dismiss();
            execute.cancel(true);
        }
        super.onBackPressed();
    }

    // 취소버튼
    public void onBack(View v) {
        // Same cleanup as onBackPressed, then the activity closes.
        if (dialog != null) {
            dialog.dismiss();
            execute.cancel(true);
        }
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws marks each time the screen returns, using whatever groups are loaded then.
        setMarks();
    }

    /**
     * Marks each non-blank cell with today's background and a server or local icon when a group's
     * save date falls on that day; icons are only shown here, never hidden, so the grid must have
     * been reset by printInitializeDateAndObjective.
     */
    private void setMarks() {
        String today = dbManager.getToday();
        for (int i = 0; i < WEEK; i++) {
            for (int j = 0; j < WEEK_DAY; j++) {
                if (!callDayWrapper[i][j].getDayTxt().getText().toString().equalsIgnoreCase("")) {

                    // Day number padded to two digits to match the key, e.g. "7" becomes "07".
                    String temp = String.format("%02d",
                            Integer.parseInt(callDayWrapper[i][j].getDayTxt().getText().toString()));
                    String ymd = dbYearMonth + "-" + temp;

                    if (today.equals(ymd)) {
                        callDayWrapper[i][j].getDayTxt().setBackgroundResource(R.drawable.calender_cell_today);
                    }

                    // When several groups share a day, the last one in the list sets the icon.
                    for (Group item : serverAllGroup) {
                        if (util.getDateFourY(item.getSaveDate()).equals(ymd)) {
                            callDayWrapper[i][j].getServerIconImg().setVisibility(View.VISIBLE);
                            callDayWrapper[i][j].getServerIconImg().setImageDrawable(
                                    dbManager.getRouteIcon(item.getTypeId()));
                        }
                    }

                    for (Group item : onlyLocalGroup) {
                        if (util.getDateFourY(item.getSaveDate()).equals(ymd)) {
                            callDayWrapper[i][j].getLocalIconImg().setVisibility(View.VISIBLE);
                            callDayWrapper[i][j].getLocalIconImg().setImageDrawable(
                                    dbManager.getRouteIcon(item.getTypeId()));
                        }

                    }
                }
            }
        }

    }

    // 현재 달을 출력함수
    public void printThisMonth() {

        // firstDayOfMonth maps 1 to column 0, so row 0 starts at column firstDayOfMonth - 1; e.g.
        // 4 puts day 1 in column 3 and day 5 at the start of row 1. Later rows stop at lastDay and
        // leave the remaining cells as reset.
        int firstDayOfMonth = pc.getFirstDayOfMonth();
        int day = 1;
        int lastDay = pc.getLastDayOfMonth();

        for (int i = 0; i < WEEK; i++) {

            if (i == 0) {
                for (int j = firstDayOfMonth - 1; j < WEEK_DAY; j++) {
                    callDayWrapper[i][j].getDayTxt().setText(Integer.toString(day));
                    day++;
                }
            } else {

                for (int j = 0; j < WEEK_DAY; j++) {
                    if (day <= lastDay) {
                        callDayWrapper[i][j].getDayTxt().setText(Integer.toString(day));
                        day++;
                    }
                }
            }
        }
    }

    // 현재 달력에 날짜 비교를 위해, 생성할 ArrayList , 비교할 대상은 series
    private ArrayList<Integer> existTrackInfo(String date, ArrayList<Group> selectAllGroup) {
        // Collects local group IDs whose save date, as formatted by getDateFourY, equals date; an
        // empty list means no local workout that day.
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (Group item : selectAllGroup) {
            if (util.getDateFourY(item.getSaveDate()).equalsIgnoreCase(date)) {

                temp.add(item.getLocalGroupId());
            }
        }
        return temp;
    }

    // 현재 달력에 날짜 비교를 위해, 생성할 ArrayList , 비교할 대상은 series
    private ArrayList<String> existServerTrackInfo(String date, ArrayList<Group> selectAllGroup) {
        // Same match as existTrackInfo, but returns server group ID strings.
        ArrayList<String> temp = new ArrayList<String>();

        for (Group item : selectAllGroup) {
            if (util.getDateFourY(item.getSaveDate()).equalsIgnoreCase(date)) {
                temp.add(item.getGroupId());
            }
        }
        return temp;
    }

    // 달력 모두 초기화
    public void printInitializeDateAndObjective() {

        // Blanks every cell, restores the plain background, hides both icons and resets text
        // colors; weekend columns 0 and 6 get their own colors after the body color is set.
        for (int i = 0; i < WEEK; i++) {
            for (int j = 0; j < WEEK_DAY; j++) {
                callDayWrapper[i][j].getDayTxt().setText("");
                callDayWrapper[i][j].getDayTxt().setBackgroundResource(R.drawable.calender_cell);
                callDayWrapper[i][j].getLocalIconImg().setVisibility(View.INVISIBLE);
                callDayWrapper[i][j].getServerIconImg().setVisibility(View.INVISIBLE);
                // 본문
                callDayWrapper[i][j].getDayTxt().setTextColor(Color.rgb(51, 51, 51));
                // 일, 토요일
                callDayWrapper[i][0].getDayTxt().setTextColor(Color.rgb(255, 28, 65));
                callDayWrapper[i][6].getDayTxt().setTextColor(Color.rgb(25, 79, 255));

            }
        }
    }

    // tv에 날짜를 출력
    public void printTvMonthlyDate(int y, int m) {
        // m is 1-based, as callers pass pc.getMonth() + 1; e.g. m = 3 gives dbYearMonth and
        // thisMonth ending in "-03" and a title starting "03 / ".
        dbYearMonth = y + "-" + String.format("%02d", m);

        setYearMonth = String.format("%02d", m) + " / " + y;
        mTvMonthlyDate.setText(setYearMonth);

        thisMonth = y + "-" + String.format("%02d", m);

    }

    // 날짜 세팅함수
    public void printSetMonth(PlannerCalendar pc) {

        // Same fill as printThisMonth, but from the calendar passed in; the arrows pass the field
        // pc.
        int firstDayOfMonth = pc.getFirstDayOfMonth();
        int day = 1;
        int lastDay = pc.getLastDayOfMonth();

        for (int i = 0; i < WEEK; i++) {

            if (i == 0) {
                // 첫주
                for (int j = firstDayOfMonth - 1; j < WEEK_DAY; j++) {
                    TextView tv = callDayWrapper[i][j].getDayTxt();
                    tv.setText(Integer.toString(day));
                    day++;
                }
            } else {

                for (int j = 0; j < WEEK_DAY; j++) {
                    if (day <= lastDay) {
                        TextView tv = callDayWrapper[i][j].getDayTxt();
                        tv.setText(Integer.toString(day));
                        day++;
                    }
                }
            }
        }
    }

    private String thisMonth;

    /**
     * Joins with "|" the group IDs whose save date starts with the given year-month key, e.g.
     * matches a and b give "a|b" and no match gives an empty string; each save date needs at least
     * seven characters or substring throws.
     */
    private String getWorkoutListInMonth(Vector<GroupInfoSet> groupInfoSet, String thisMonth) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;

        for (GroupInfoSet gis : groupInfoSet) {
            if (thisMonth.equalsIgnoreCase(gis.getSaveDate().substring(0, 7))) {
                if (first) {
                    first = false;
                    stringBuffer.append(gis.getGroupID());
                } else {
                    stringBuffer.append("|").append(gis.getGroupID());
                }
            }
        }

        return stringBuffer.toString();
    }
}
