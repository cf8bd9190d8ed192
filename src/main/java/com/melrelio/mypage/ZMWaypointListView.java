/*
 * Shows every saved waypoint from DataManager as a row built in code, with a thumbnail, title,
 * date, address, share state and counts. onCreate builds the layout, reads the launching intent's
 * "from_manualWorkout" extra, then calls getListItem to fill the shared list and attach a new
 * adapter. onRestart clears and refills that list so the screen shows current data after coming
 * back from another screen. A tap either returns the waypoint's local id to the caller as
 * "resultWaypoint" with RESULT_OK, or opens ZMWaypointControllerHistory for it, depending on
 * whether the extra was present.
 */
package com.melrelio.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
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
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMWaypointControllerHistory;
import com.melrelio.vo.Photo;
import com.melrelio.vo.Waypoint;
import com.melrelio.vo.WaypointRow;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class ZMWaypointListView extends Activity {
    private ListView listView;
    private ArrayList<WaypointRow> list;
    private WaypointRowAdapter adapter;
    private Intent intent_workout;
    /**
     * Null when the extra is absent; any non-null value, even an empty string, switches taps into
     * return-a-result mode.
     */
    private String stringExtra;
    private MashupManager mashupManager;
    LinearLayout main;
    private DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mashupManager = new MashupManager(this);

        main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(getBaseContext());
        main.addView(listView);
        setContentView(main);
        intent_workout = getIntent();
        stringExtra = intent_workout.getStringExtra("from_manualWorkout");
        dataManager = new DataManager(this);
        list = new ArrayList<WaypointRow>();
        // Must run after dataManager and list are created and listView exists, because getListItem
        // queries the first, appends to the second and sets the adapter on the third.
        getListItem();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
            {
                if(stringExtra != null){
                    Intent resultData = new Intent();
                    // position is the tapped position. The adapter wraps this same list, so the
                    // position indexes it directly.
                    resultData.putExtra("resultWaypoint", list.get(position).getLocalwaypointId());
                    setResult(RESULT_OK, resultData);
                    finish();
                } else {
                    Intent intent = new Intent(getBaseContext(), ZMWaypointControllerHistory.class);
                    intent.putExtra("localwaypointId", list.get(position).getLocalwaypointId());
                    startActivity(intent);
                }
                
                }
        });
        
    }



    private void getListItem() {

        // Each waypoint costs one photo query; the first photo's thumbnail becomes the row's
        // photo, and the row gets an empty string when the waypoint has no photos.
        ArrayList<Waypoint> allWaypoint = dataManager.getAllWaypoint();
        
        ArrayList<Photo> selectAllPhoto;
        
        for (Waypoint c : allWaypoint) {
            String photoThumbnail = "";
            selectAllPhoto = dataManager.selectAllPhoto(c.getLocalWaypointId());
            if(selectAllPhoto.size() > 0) 
                photoThumbnail = selectAllPhoto.get(0).getThumbimage();
  
            // The boolean, the two ints and the second string are the same literals for every row
            // here rather than stored values.
            list.add(new WaypointRow(c.getTitle(), c.getSaveDate(), c.getAddresTag(), false, 0, 0, photoThumbnail,
                    "",c.getLocalWaypointId(),c.getLocalGroupId(), c.getCategoryId(), c.getThumbImage()));
        }



        // A new adapter is made on every call; it keeps this same list instance, so a list
        // position is also an adapter position.
        adapter = new WaypointRowAdapter(getBaseContext(), android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // getListItem only appends, so without this clear each restart would add a second copy of
        // every waypoint.
        list.clear();
        getListItem();
    }


    /**
     * Ignores the simple_list_item_1 layout it is given: getView builds each row in code from
     * items, which is the activity's list.
     */
    class WaypointRowAdapter extends ArrayAdapter<WaypointRow>{
        private Context con;
        private ArrayList<WaypointRow> items;

        public WaypointRowAdapter(Context context, int textViewResourceId,
                ArrayList<WaypointRow> objects) {
            super(context, textViewResourceId, objects);
            con = context;
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so every call builds a new view tree and decodes the
            // thumbnail again while scrolling.
            LinearLayout main = addrow(position);
            return main;
        }

        private LinearLayout addrow(int position)
        {
            LinearLayout main = new LinearLayout(con);
            main.setOrientation(LinearLayout.HORIZONTAL);
            main.setGravity(Gravity.CENTER_VERTICAL);

            //image파트
            ImageView imageThumbnail = new ImageView(con);
            String image = items.get(position).getThumbPhoto();
            // An empty string means no photo thumbnail. Otherwise the Base64 text is decoded to
            // bytes and BitmapFactory turns them into a bitmap; if the bytes are not an image it
            // returns null and the view stays blank.
            if(!image.equalsIgnoreCase("")){
                byte[] decode = Base64.decode(image, Base64.DEFAULT);
                Bitmap decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(decode));
                imageThumbnail.setImageBitmap(decodeStream);
            } else {
                // Falls back to the waypoint's own thumbnail string, and only when it is non-null;
                // otherwise the row has no image.
                if(items.get(position).getThumbImage() != null)
                    imageThumbnail.setImageBitmap(mashupManager.stringToBitmap(items.get(position).getThumbImage()));
            }

            
            //텍스트 파트
            LinearLayout leftPart = new LinearLayout(con);        	
            leftPart.setOrientation(LinearLayout.VERTICAL);
            leftPart.setGravity(Gravity.CENTER_VERTICAL);
            // A 10-pixel left padding separates the text column from the thumbnail.
            leftPart.setPadding(10,0,0,0);

            LinearLayout leftPartUp = new LinearLayout(con);
            leftPartUp.setOrientation(LinearLayout.HORIZONTAL);
            leftPartUp.setGravity(Gravity.CENTER_VERTICAL);

            //왼쪽 텍스트파트
            LinearLayout leftPartUpLeft = new LinearLayout(con);
            leftPartUpLeft.setOrientation(LinearLayout.VERTICAL);
            leftPartUpLeft.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(con);
            title.setText(items.get(position).getTitle());

            TextView date = new TextView(con);
            date.setText(mashupManager.DateTostring(items.get(position).getSavedate()));

            TextView address = new TextView(con);
            address.setText(mashupManager.parseAddress(items.get(position).getAddress()));

            leftPartUpLeft.addView(title);
            leftPartUpLeft.addView(date);
            leftPartUpLeft.addView(address);

            //오른쪽 화살표파트
            ImageView move = new ImageView(con);
            move.setImageResource(R.drawable.right_move);


            //왼쪽 텍스트파트와 오른쪽 화살표 파트를 왼쪽에 결합
            leftPartUp.addView(leftPartUpLeft, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            leftPartUp.addView(move);

            //밑에 먼저 쉐어료고 하고 그밑에 좋아요, 보기를 넣는 레이아웃
            LinearLayout downPart = new LinearLayout(con);
            downPart.setOrientation(LinearLayout.HORIZONTAL);
            downPart.setGravity(Gravity.CENTER_VERTICAL);

            //쉐어 여부를 표기
            ImageView sharedLogo = new ImageView(con);
            sharedLogo.setImageResource(R.drawable.icon);

            TextView sharedText = new TextView(con);
            if(items.get(position).getIsShared()) 
                sharedText.setText("shared");
            else 
                sharedText.setText("not shared");


            ImageView viewIcon = new ImageView(con);
            viewIcon.setImageResource(R.drawable.icon);

            TextView viewText = new TextView(con);
            int viewCount = items.get(position).getViewCount();
            // A zero count shows "-" instead of "0"; for example 5 views shows "5". The like count
            // below follows the same rule.
            if(viewCount == 0) {
                viewText.setText("-");
            } 
            else {
                viewText.setText(viewCount+"");
            }

            ImageView likeIcon = new ImageView(con);
            likeIcon.setImageResource(R.drawable.icon);

            TextView likeText = new TextView(con);
            int likeCount = items.get(position).getLikeCount() ;
            if(likeCount == 0) { 
                likeText.setText("-");
            } 
            else {
                likeText.setText(likeCount+"");
            }

            downPart.addView(sharedLogo);
            downPart.addView(sharedText);
            downPart.addView(viewIcon);
            downPart.addView(viewText);
            downPart.addView(likeIcon);
            downPart.addView(likeText);

            //왼쪽 파트와 down파트를 결합
            leftPart.addView(leftPartUp);
            leftPart.addView(downPart);


            //전체 결합
            main.addView(imageThumbnail, 100, 100);
            main.addView(leftPart, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            return main;
        }


    }
}
