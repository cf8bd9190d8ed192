/*
 * Lets the user sign in to or out of Twitter and Facebook through ShareManager, with the button
 * labels showing the current state. On create it shows any existing sessions, and each button then
 * switches between login and logout. Twitter login runs on a worker thread behind a progress
 * dialog. Its success or failure is shown with MashupManager alerts back on the UI thread.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.sharemanager.ShareManager;

import twitter4j.TwitterException;

/**
 * SNS 계정 연동 View
 */
public class SnsAccountView extends Activity {

	private EditText twitterId_txt;
	private EditText twitterPass_txt;
	private Button twitterLogin_btn;
	private Button facebookLogin_btn;
	
	private ShareManager shareManager;
	private MashupManager mashupManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_account_view);
		
		shareManager = new ShareManager(this);
		mashupManager = new MashupManager(this);
		
		twitterId_txt = (EditText) findViewById(R.id.sns_twitter_id);
		twitterPass_txt = (EditText) findViewById(R.id.sns_twitter_pass);
		twitterLogin_btn = (Button) findViewById(R.id.sns_twitter_login_btn);
		facebookLogin_btn = (Button) findViewById(R.id.sns_facebook_login_btn);
		
		// Existing sessions are checked before the listeners are attached, so the screen opens
		// already showing the logged-in state.
		if(shareManager.isTwitterLogin())
			shareManager.twitterLoginCheck(twitterId_txt, twitterPass_txt, twitterLogin_btn);
		if(shareManager.isFacebookLogin(this))
			facebookLogin_btn.setText(R.string.log_out);
		
		twitterLogin_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field text is read here on the UI thread and kept in finals, because the
				// worker thread below must not touch the EditTexts.
				final String twitterId = twitterId_txt.getText().toString();
				final String twitterPass = twitterPass_txt.getText().toString();
				if(shareManager.isTwitterLogin()) {
					shareManager.twitterLogout();
					twitterId_txt.setText("");
					twitterPass_txt.setText("");
					twitterLogin_btn.setText(R.string.log_in);
				} else {
					// The last two arguments make the dialog indeterminate and cancelable.
					// Cancelling only hides it and does not stop the login thread.
					final ProgressDialog show = ProgressDialog.show(SnsAccountView.this, "",
							getResources().getString(R.string.please_wait_for_a_second), true, true);
					new Thread(new Runnable() {
						public void run() {
							try {
								shareManager.twitterLogin(twitterId, twitterPass);
								// Views may only be changed on the UI thread, so both the success
								// and the failure outcome are posted back with runOnUiThread.
								runOnUiThread(new Runnable() {
									public void run() {
										twitterLogin_btn.setText(R.string.log_out);
										show.dismiss();
										mashupManager.showAlertDialog(SnsAccountView.this, 
												getResources().getString(R.string.success_login), true);
									}
								});
							} catch (TwitterException e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										show.dismiss();
										mashupManager.showAlertDialog(SnsAccountView.this, 
												getResources().getString(R.string.fail_login), false);
									}
								});
							}
						}
					}).start();
				}
			}
		});
		
		facebookLogin_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The Facebook button only switches on the current session state, and ShareManager
				// is handed the button itself.
				if(shareManager.isFacebookLogin(SnsAccountView.this))
					shareManager.facebookLogout(facebookLogin_btn);
				else
					shareManager.facebookLogin(facebookLogin_btn);
			}
		});
		
	}
	
	public void onBack(View v) {
		finish();
	}
}
