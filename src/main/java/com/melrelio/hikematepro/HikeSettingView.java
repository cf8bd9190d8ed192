/*
 * Settings screen that adds the shared five-item options menu and switches to the matching main
 * screen when an item is picked. Choosing another section starts that activity and finishes this
 * one, so settings does not stay on the back stack; choosing setting itself does nothing here.
 */
package com.melrelio.hikematepro;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.melrelio.setting.SettingActivity;

public class HikeSettingView extends SettingActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// Inflating after the super call appends these items to whatever the parent added; the
		// parent's return value still decides whether the menu shows.
		new MenuInflater(this).inflate(R.menu.menu, menu); 
		return result;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.hike) ;
		menu.findItem(R.id.mypage) ;
		menu.findItem(R.id.map) ;
		menu.findItem(R.id.community) ;
		menu.findItem(R.id.setting) ;

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.hike:
			Intent intent = new Intent(HikeSettingView.this, TestActivity.class);
			startActivity(intent);
			finish();
			break ;
		case R.id.mypage:
			intent = new Intent(HikeSettingView.this, MyPageView.class);
			startActivity(intent);
			finish();
			break ;
		case R.id.map:
			intent = new Intent(HikeSettingView.this, MapTab_ver2.class);
			startActivity(intent);
			finish();
			break;
		case R.id.community:
			intent = new Intent(HikeSettingView.this, CommunityMain.class);
			startActivity(intent);
			finish();
			break;
		case R.id.setting:
			
			break ;
		
	
		}
		
		
		// Every choice still reaches the parent handler, even after finish() has been called.
		return super.onOptionsItemSelected(item);
	}

}
