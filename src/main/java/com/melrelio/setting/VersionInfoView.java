package com.melrelio.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melrelio.R;

/**
 * 버전 정보 View
 *  
 */
public class VersionInfoView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_info_view);
	}
	
	/**
	 * '뒤로' 버튼 선택
	 * @param v 버튼 View
	 */
	public void onBack(View v) {
		finish(); 
	}
}
