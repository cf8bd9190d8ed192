/*
 * Shows every waypoint category as a tappable row, grouped under three section headings, and
 * returns the tapped category's icon to the caller. setCategoryList zips the parallel icon and
 * name arrays into Category pairs. init then walks that list, inserting a heading before fixed
 * indexes and inflating one row per pair. Tapping a row sets the result and finishes; the back
 * button finishes without setting one.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrelio.R;

import java.util.ArrayList;

public class WaypointCategoryView extends Activity{
	
	/**
	 * The order of these twenty drawables matters. Index i pairs with waypointName[i], and init's
	 * headings assume that indexes 0 to 5, 6 to 13 and 14 to 19 form the three groups.
	 */
	private int[] waypointIcons = { 									//# Waypoint Category ICONS
		R.drawable.wp_icon_viewpoint, 									//# 뷰포인트
	    R.drawable.wp_icon_river, 										//# 계곡
	    R.drawable.wp_icon_lake,										//# 호숫가
	    R.drawable.wp_icon_waterfall, 									//# 폭포
	    R.drawable.wp_icon_rockwall, 									//# 암벽
	    R.drawable.wp_icon_summit, 										//# 정상
	    R.drawable.wp_icon_toilet, 										//# 화장실
	    R.drawable.wp_icon_water, 										//# 식수
	    R.drawable.wp_icon_camp, 										//# 캠프장
	    R.drawable.wp_icon_cabin, 										//# 대피소
	    R.drawable.wp_icon_parking, 									//# 주차장
	    R.drawable.wp_icon_chopper, 									//# 헬기착륙장
	    R.drawable.wp_icon_admin, 										//# 등산관리소
	    R.drawable.wp_icon_historic,									//# 문화재
	    R.drawable.wp_icon_accident, 									//# 사고영역
	    R.drawable.wp_icon_comm,									 	//# 통신불능지역
	    R.drawable.wp_icon_start, 										//# 시작위치
	    R.drawable.wp_icon_goal, 										//# 목표위치
	    R.drawable.wp_icon_gathering, 									//# 집결지
	    R.drawable.wp_icon_junction										//# 분기점
	};

	/**
	 * Must keep the same length and order as waypointIcons. setCategoryList sizes its loop by the
	 * icon array, so a shorter name array throws ArrayIndexOutOfBoundsException.
	 */
	private int[] waypointName = { 										//# Waypoint Category Name
	    R.string.viewPoint, 											//# 뷰포인트
	    R.string.river, 												//# 계곡
	    R.string.lake,													//# 호숫가
	    R.string.waterFall, 											//# 폭포
	    R.string.rock, 													//# 암벽
	    R.string.summit, 												//# 정상
	    R.string.toilet, 												//# 화장실
	    R.string.drinkWater, 											//# 식수
	    R.string.camp, 													//# 캠프장
	    R.string.cabin, 												//# 대피소
	    R.string.parking, 												//# 주차장
	    R.string.chopper, 												//# 헬기착륙장
	    R.string.admin, 												//# 등산관리소
	    R.string.historic,												//# 문화재
	    R.string.accident, 												//# 사고영역
	    R.string.outOfCovrage,									  		//# 통신불능지역
	    R.string.start,													//# 시작위치
	    R.string.goal, 													//# 목표위치
	    R.string.gathering, 											//# 집결지
	    R.string.junction												//# 분기점
	};
	
	private ImageButton back;
	private LinearLayout main;
	private LayoutInflater layoutInflater;
	private int main_padding;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs first because it sets the content view and assigns back, which the listener
		// below needs.
		init();
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// No result is set here, so the caller sees the default RESULT_CANCELED.
				finish();
			}
		});
		
	}
	
	
	private void init () {
		// Converts 15 dp into pixels for the heading padding, e.g. 30 px on a screen with density
		// 2.0.
		main_padding = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

		setContentView(R.layout.waypoint_category_view);
		main = (LinearLayout) findViewById(R.id.waypoint_category_main);
		back = (ImageButton) findViewById(R.id.waypoint_category_back);
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		ArrayList<Category> setCategoryList = setCategoryList(waypointIcons, waypointName);
		
		for(int i = 0 ; i < setCategoryList.size() ; i++ ) {
			
			// Each heading is added before the row of the same index, giving six natural-structure
			// rows, eight facility rows and then six path-related rows.
			if(i == 0) {
				main.addView(addTitle(getResources().getString(R.string.natural_structures)));			// natural_structures
			}
			
			if(i == 6) {
				main.addView(addTitle(getResources().getString(R.string.facilities)));					// facilities
			}
			
			if(i == 14) {
				main.addView(addTitle(getResources().getString(R.string.path_related)));				// path_related
			}
			
			main.addView(addCategoryRow (setCategoryList.get(i)));
		}
		
	}
	
	
	
	/**
	 * @return ArrayList<Category>
	 * @param image
	 * @param name
	 */
	private ArrayList<Category> setCategoryList (int[] image, int[] name) {
		ArrayList<Category> list = new ArrayList<WaypointCategoryView.Category>();
		
		for(int i = 0 ; i < image.length ; i++) {
			list.add(new Category(image[i], name[i]));
		}
		
		return list;
	}
	
	
	private LinearLayout addCategoryRow (final Category category) {
		LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.category_row, null);
		ImageView icon = (ImageView) row.findViewById(R.id.category_icon);
		TextView name = (TextView) row.findViewById(R.id.category_name);
		
		icon.setImageResource(category.getWaypointIcon());
		name.setText(category.getWaypointName());
		
		row.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				// The extra carries the drawable resource id itself, not the category's index or
				// its name.
				intent.putExtra("categoryIcon", category.getWaypointIcon());
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		return row;
	}
	
	
	/**
	 * @return TextView
	 * @param title
	 */
	private TextView addTitle (String title) {
		TextView view = new TextView(this);
		
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		));
		view.setTextAppearance(this, R.style.font14_Cffffff);
		view.setPadding(main_padding, main_padding, main_padding, main_padding);
		view.setBackgroundResource(R.drawable.list_subtitlebar);
		view.setText(title);
		
		return view;
	}
	
	
	
	/**
	 * Pairs one icon drawable id with one name string id. As an inner class, each instance also
	 * holds a reference to the enclosing activity.
	 */
	class Category {
		
		int waypointIcon;
		int waypointName;
		
		public Category (int icon, int name) {
			waypointIcon = icon;
			waypointName = name;
		}
		
		
		/**
		 * @return the waypointIcon
		 */
		public int getWaypointIcon() {
			return waypointIcon;
		}
		/**
		 * @return the waypointName
		 */
		public int getWaypointName() {
			return waypointName;
		}
		
	}
	
}
