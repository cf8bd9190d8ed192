/*
 * Hosts the screen for viewing and editing one waypoint: title, coordinates, address, category,
 * comment, photos, a small map thumbnail, and share, export and delete buttons. onCreate calls
 * init, which sets the content view, creates the manager objects, binds each widget to a public
 * field and starts the ad. onCreate then wires the comment toggle and the gallery's touch
 * handling. The fields are public, so any code holding this activity can reach them, and the
 * MashupManager created in init receives this activity. onResume resets the map zoom, and
 * onDestroy stops the ad.
 */
package com.melrelio.mashupmanager;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.melrelio.R;
import com.melrelio.admanager.AdManager;
import com.melrelio.app.GoogleMapControlActivity;
import com.melrelio.data.DataManager;
import com.melrelio.sharemanager.ShareManager;

public class WaypointUi extends GoogleMapControlActivity{
	   public GeoPoint centerGeoPoint;
	   public LinearLayout shareGroupView;
	   public Location coordinate = new Location("");
	   public ShareManager shareManager;
	   public LinearLayout photoViewGroup;
	   public ScrollView scrollView;
	   public BitmapFactory.Options options;
	   public ImageView bigThumb;
	   public Button updateLocationBtn;
	   public LinearLayout addmap;
	   public EditText titleEdit;
	   public SharedPreferences preference;
	   public TextView latitutdeText;
	   public TextView longitudeText;
	   public TextView dateText;
	   public TextView addressText;
	   public EditText commentEdit;
	   public TextView editComment;
	   public TextView photoButton;
	   public ListView gallery;
	   public Button restore;
	   public ImageButton categoryButton;
	   public Button saveButton;
	   public Button delete;
	   public Button photoDelete;
	   public Button onmap;
	   public Button fullmap;
	   public ImageButton backButton;
	   public AdManager adManager;
	   public DataManager dataManager;
	   public Button download;
	   public Button exportGpx;
	   public ImageButton bookmark;
	   public Button share;
	   public Display display;
	   /**
	    * This field is static, so all instances share it and each init overwrites it. It must be
	    * set before the map thumbnail is sized from it.
	    */
	   public static int MAPVIEW_SIZE;
	   public MashupManager mashupManager;
	   public LinearLayout main;
	   
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      // init
	      init();
	      
	      // 코맨트 보임, 숨김 처리
	      editComment.setOnClickListener(new View.OnClickListener() {
	         
	         public void onClick(View v) {
	         
	            // Only VISIBLE and GONE are handled, so a comment box in any other state is left
	            // unchanged when tapped.
	            int visibility = commentEdit.getVisibility();
	            switch(visibility){
	               case View.VISIBLE:
	                  commentEdit.setVisibility(View.GONE);               
	                  break;
	                  
	               case View.GONE:
	                  commentEdit.setVisibility(View.VISIBLE);               
	                  break;
	            }   
	         }
	      });
	      // 스크롤 시 이벤트가 건너뛰는 부분에 대한 처리
	      gallery.setOnTouchListener(new View.OnTouchListener() {
	         
	         // While a finger is on the gallery, the parent ScrollView is told not to intercept,
	         // so vertical drags scroll the list instead of the page. ACTION_UP hands interception
	         // back, and returning false leaves the event for the list's own handling.
	         public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction()) {
	            case MotionEvent.ACTION_UP:
	               scrollView.requestDisallowInterceptTouchEvent(false);
	               break;
	            default:
	               scrollView.requestDisallowInterceptTouchEvent(true);
	               break;
	            }
	            return false;
	         }
	      });
	      
	      // The embedded map serves only as a thumbnail here, so it ignores clicks.
	      googleMapView.setClickable(false);
	   }
	   
	   private void init(){
	      // Keeps the keyboard from opening on entry, even though the screen holds edit fields.
	      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	      /** drawing된 뷰 사이즈 비율에 맞게 줄이기 위해 */
	      display = getWindowManager().getDefaultDisplay();
	      // For example, a 1080 px wide display gives 270, and the map is then added at index 0 of
	      // addmap as a 270 by 270 square.
	      MAPVIEW_SIZE = display.getWidth() / 4;
	      // setContentView must come before every findViewById below, which would otherwise return
	      // null.
	      setContentView(R.layout.waypoint_controller);
	      mashupManager = new MashupManager(this);
	      dataManager = new DataManager(this);
	      shareManager = new ShareManager(this);
	      titleEdit = (EditText) findViewById(R.id.waypoint_controller_title);
	      latitutdeText = (TextView) findViewById(R.id.waypoint_controller_latitude);
	      longitudeText = (TextView) findViewById(R.id.waypoint_controller_longitude);
	      // This view is created here rather than looked up, so it is not part of the inflated
	      // layout.
	      dateText = new TextView(this);
	      addressText = (TextView) findViewById(R.id.waypoint_controller_address);
	      categoryButton = (ImageButton) findViewById(R.id.waypoint_controller_category);
	      photoButton = (TextView) findViewById(R.id.waypoint_controller_addPhoto);
	      gallery = (ListView) findViewById(R.id.waypoint_controller_gallery);
	      updateLocationBtn = (Button) findViewById(R.id.waypoint_controller_editposition);
	      commentEdit = (EditText) findViewById(R.id.waypoint_controller_comment);
	      saveButton = (Button) findViewById(R.id.waypoint_controller_save);
	      addmap = (LinearLayout) findViewById(R.id.waypoint_controller_addmap);
	      addmap.addView(get_view(), 0, new ViewGroup.LayoutParams(MAPVIEW_SIZE, MAPVIEW_SIZE));
	      backButton = (ImageButton) findViewById(R.id.waypoint_controller_back);
	      share = (Button) findViewById(R.id.waypoint_controller_share);
	      onmap = (Button) findViewById(R.id.waypoint_controller_onmap);
	      delete = (Button) findViewById(R.id.waypoint_controller_delete);
	      bigThumb = (ImageView) findViewById(R.id.waypoint_controller_thumbImage);
	      scrollView = (ScrollView) findViewById(R.id.waypoint_controller_scroll);
	      photoDelete = (Button) findViewById(R.id.waypoint_controller_view_photo_delete);
	      main = (LinearLayout) findViewById(R.id.waypoint_controller_main);
	      restore = (Button) findViewById(R.id.waypoint_controller_restore);
	      editComment = (TextView) findViewById(R.id.waypoint_controller_edit_comment);
	      photoViewGroup = (LinearLayout) findViewById(R.id.waypoint_controller_photo_viewgroup);
	      fullmap = (Button) findViewById(R.id.waypoint_controller_fullmap);
	      download = (Button) findViewById(R.id.waypoint_controller_download);
	      exportGpx = (Button) findViewById(R.id.waypoint_controller_export);
	      bookmark = (ImageButton) findViewById(R.id.waypoint_controller_bookmark);
	      shareGroupView = (LinearLayout) findViewById(R.id.waypoint_controller_share_group);
	      
	      LinearLayout layout = (LinearLayout) findViewById(R.id.lin);
		  // The ad is placed in the layout with id lin and runs until onDestroy stops it.
		  adManager = new AdManager(WaypointUi.this, layout);
		  adManager.startAd();
	      
	   }
	   
	    /**
	     * Holds one list row's image view, the usual pattern for reusing rows.
	     */
	    static class ViewHolder {
	        ImageView img;
	    }
	    
	    protected void onResume() {
	    	super.onResume();
	    	// Zoom is reset to 14 on every resume, including the first one after onCreate, which
	    	// discards any zoom change made in between.
	    	googleMapController.setZoom(14);
	    }
	    protected void onDestroy() {
	    	// Stops the ad before the base class tears down the activity.
	    	adManager.stopAd();
	    	super.onDestroy();
	    }
	   
}
