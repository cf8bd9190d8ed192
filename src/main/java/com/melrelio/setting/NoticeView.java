/*
 * Shows a notice list in a full-screen WebView whose query string ends with the current language
 * code from LanguageUtil. At the same time it asks the server, on a background thread, for the
 * latest notice number and stores it in SettingManager when the call succeeds.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melrelio.soap.hike.notice.sResultSet;
import com.melrelio.soapwrapper.NoticeWrapper;
import com.melrelio.util.LanguageUtil;

public class NoticeView extends Activity{
	private LinearLayout main;
	private SettingManager settingManager;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.main = new LinearLayout(this);
		this.webView = new WebView(this);
		this.webView.getSettings().setJavaScriptEnabled(true);
		
		this.webView.loadUrl("https://m.noticehost.example/HikeMate/notice/noticelist.aspx" +
																		 "?ak=101&pk=a&la=" +
																		 LanguageUtil.getCurrentlanguage());
		this.main.addView(this.webView);
		
		this.setContentView(this.main);
		// Assigned before the thread is started, so checkServerNotice always sees it set.
		this.settingManager = new SettingManager(this);
		
		new Thread(new Runnable(){

			@Override
			public void run() {
				// The wrapper call returns its result directly instead of through a callback, so
				// it runs on its own thread rather than inside onCreate.
				checkServerNotice();
			}}).start();
	}
	
	private void checkServerNotice()
	{
		sResultSet result = NoticeWrapper.getLastNoticeNo();
		if(result.getIsSuccess())
		{
			// Only a successful result is parsed and saved; on failure the stored number is left
			// as it was.
			int noticeNum = Integer.parseInt(result.getRetValue());
			
			settingManager.setLastNoticeNo(noticeNum);
		}
	}
}
