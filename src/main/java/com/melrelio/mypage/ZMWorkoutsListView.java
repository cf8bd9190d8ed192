/*
 * Lists every saved route with the title of its group, built from DataManager with one group
 * lookup per route. The boolean extra "selectRoute" picks what a tap does. When it is true, the
 * tap builds a ZMGroup for the row's local group id, stores it on the application object through
 * setLoadedZmidGroup and finishes, so the caller reads the choice from the application rather than
 * from an activity result. When it is false, the tap opens ZMRouteControllerHistory with the row's
 * local group id under "localrouteId". onRestart rebuilds the rows, and the adapter builds each
 * row's view in code.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.app.AndroidMapApplication;
import com.melrelio.data.DataManager;
import com.melrelio.data.ZMIGroup;
import com.melrelio.imp.ZMGroup;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMRouteControllerHistory;
import com.melrelio.vo.ExpandRoute;
import com.melrelio.vo.Group;
import com.melrelio.vo.WorkoutsRow;
import com.melrelio.vo.ZMID;

import java.util.ArrayList;

public class ZMWorkoutsListView extends Activity{
    private ListView listView;
    private ArrayList<WorkoutsRow> list;
    private LinearLayout main;
    private DataManager dataManager;
    private MashupManager mashupManager;
    private ArrayList<ExpandRoute> selectAllRoute;
    private boolean isSelectRoute;
    private AndroidMapApplication app;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        main.addView(listView);
        setContentView(main);
        dataManager=new DataManager(this);
        mashupManager = new MashupManager(this);
        // Runs before isSelectRoute and app are set; that is fine because only the click listener
        // reads them, and only on a later tap.
        displayActivity();
        
        // Defaults to false when the extra is missing, which means history-browsing mode.
        isSelectRoute = getIntent().getBooleanExtra("selectRoute", false);
        
        app = (AndroidMapApplication)getApplication();
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
            {
                if(isSelectRoute){
                    // ZMWorkoutsListView.this is needed because plain this here would be the
                    // anonymous listener, not the activity.
                    ZMIGroup zmIGroup = new ZMGroup(new ZMID(list.get(position).getLocalGroupId()), ZMWorkoutsListView.this);
                    app.setLoadedZmidGroup(zmIGroup);
                    finish();
                }else{
                    Intent intent = new Intent(getBaseContext(), ZMRouteControllerHistory.class);
                    intent.putExtra("localrouteId", list.get(position).getLocalGroupId());
                    startActivity(intent);  
                }
            }
        });

    }

    private void displayActivity() {
        // One query for all routes, then one selectGroupInfo query per route inside the loop to
        // get its group title.
        selectAllRoute = dataManager.selectAllRouteInfo();

        // A fresh list is made on every call, so rows never pile up on restart; the clear in
        // onRestart only empties the list still held by the previous adapter.
        list = new ArrayList<WorkoutsRow>();
        
        for(int i = 0; i<selectAllRoute.size(); i++){
            Group selectGroupInfo = dataManager.selectGroupInfo(new ZMID(selectAllRoute.get(i).getLocalgroupid()));
            // The "gps" string and the 2 and 3 are the same literals for every row, and the user
            // id is the single value from mashupManager, so every row shows the same name.
            WorkoutsRow workoutsRow = new WorkoutsRow(
                    selectGroupInfo.getTitle(),
                    selectAllRoute.get(i).getSavedate(),
                    selectAllRoute.get(i).getDistance(),
                    selectAllRoute.get(i).getElapsedtime(),
                    selectAllRoute.get(i).getRouteid(),
                    "gps",
                    2,3,
                    selectAllRoute.get(i).getThumbimage(),
                    mashupManager.getUserId(),
                    selectAllRoute.get(i).getLocalrouteid(),
                    selectAllRoute.get(i).getLocalgroupid()
                );
            
            list.add(workoutsRow);
        }

        // A new adapter over the new list is made each time, replacing the previous one on
        // listView.
        WorkoutRowAdapter adapter=new WorkoutRowAdapter(getBaseContext(),android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        list.clear();
        displayActivity();
    }

    class WorkoutRowAdapter extends ArrayAdapter<WorkoutsRow>{
        private Context con;
        private ArrayList<WorkoutsRow> items;

        public WorkoutRowAdapter(Context context, int textViewResourceId,
                ArrayList<WorkoutsRow> objects) {
            super(context, textViewResourceId, objects);
            con = context;
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call creates a new row and decodes the map thumbnail
            // again.
            LinearLayout main = addrow(position);
            return main;
        }

        private LinearLayout addrow(int position)
        {
            LinearLayout main = new LinearLayout(con);
            main.setOrientation(LinearLayout.VERTICAL);

            LinearLayout upPart = new LinearLayout(con);
            upPart.setOrientation(LinearLayout.HORIZONTAL);
            upPart.setGravity(Gravity.CENTER_VERTICAL);

            //왼쪽 실제 맵화면파트
            ImageView mapThumbnail = new ImageView(con);
            mapThumbnail.setImageBitmap(mashupManager.stringToBitmap(items.get(position).getThumbPhoto()));

            //중간파트 타이틀,이름,날짜,거리,시간등
            LinearLayout upCenter = new LinearLayout(con);        	
            upCenter.setOrientation(LinearLayout.VERTICAL);
            upCenter.setPadding(10,0,0,0);

            TextView title = new TextView(con);
            title.setText(items.get(position).getTitle());

            TextView userName = new TextView(con);
            userName.setText(items.get(position).getUserId());

            TextView date = new TextView(con);
            date.setText(mashupManager.DateTostring(items.get(position).getSavedate()));

            TextView distance = new TextView(con);
            // The stored distance is multiplied by 1000 before formatting; for example a stored
            // 2.5 is passed as 2500.
            distance.setText(mashupManager.getDistanceByUnit((items.get(position).getDistance() * 1000)));

            TextView elapsedTime = new TextView(con);
            elapsedTime.setText(mashupManager.calculateElapsedTime(items.get(position).getElpasedTime()));

            upCenter.addView(title);
            upCenter.addView(userName);
            upCenter.addView(date);
            upCenter.addView(distance);
            upCenter.addView(elapsedTime);


            //오른쪽 화살표파트
            ImageView move = new ImageView(con);
            move.setImageResource(R.drawable.right_move);


            upPart.addView(mapThumbnail);
            // Weight 1 makes the text column take the remaining width, so the arrow sits at the
            // right edge.
            upPart.addView(upCenter,new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            upPart.addView(move);


            //밑에 먼저 쉐어료고 하고 그밑에 좋아요, 보기를 넣는 레이아웃
            LinearLayout downPart = new LinearLayout(con);
            downPart.setOrientation(LinearLayout.HORIZONTAL);
            downPart.setGravity(Gravity.CENTER_VERTICAL);

            //쉐어 여부를 표기
            ImageView sharedLogo = new ImageView(con);
            sharedLogo.setImageResource(R.drawable.icon);

            TextView sharedText = new TextView(con);
            // Only null counts as "not shared"; any non-null value, whatever it holds, is shown as
            // "shared".
            if(items.get(position).getIsShared() == null) 
                sharedText.setText("not shared");
            else 
                sharedText.setText("shared");

            //GPS 표기
            ImageView isGpsLogo = new ImageView(con);
            isGpsLogo.setImageResource(R.drawable.icon);

            TextView isGpsText = new TextView(con);
            // The "Gps" label and the "-" view and like texts below are the same for every row,
            // whatever the row's data.
            isGpsText.setText("Gps");

            //보기
            ImageView viewIcon = new ImageView(con);
            viewIcon.setImageResource(R.drawable.icon);

            TextView viewText = new TextView(con);
            viewText.setText("-");

            //좋아요
            ImageView likeIcon = new ImageView(con);
            likeIcon.setImageResource(R.drawable.icon);

            TextView likeText = new TextView(con);
            likeText.setText("-");


            downPart.addView(sharedLogo);
            downPart.addView(sharedText);
            downPart.addView(isGpsLogo);
            downPart.addView(isGpsText);
            downPart.addView(viewIcon);
            downPart.addView(viewText);
            downPart.addView(likeIcon);
            downPart.addView(likeText);

            main.addView(upPart);
            main.addView(downPart);
            return main;
        }
    }
}
