/*
 * Shows the Facebook profile saved in the "login_info" preferences next to the account id passed
 * in the intent, all as read-only fields. On OK it asks the member web service to bind that
 * Facebook id to the account. The key sent is an MD5 hash of the stored Facebook "id" joined with
 * SoapUtil.getHashCode(). On success the preference file receives a "zeroOneId" taken from the
 * stored "username" and a "zeroOnePass" built from those same inputs, and a dialog reports the
 * join; failures show a toast.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelio.R;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.SoapUtil;

/**
 * Join with facebook detail frame.
 */
public class ConnectWithFacebook extends Activity 
{
	// Manager 
	private MashupManager mashupManager;
	
	// UI
	private Intent intent;
	private Button ok;
		// UI
		private TextView idEdit;
		private TextView idError;
		private TextView emailEdit;
		private TextView emailError;
		private TextView nameText;
		private TextView genderText;
		private TextView locationText;
		
	// web service
	private MemberUserHandlerAsync 	memberUserHandlerAsync;
	
	// Preference
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_with_facebook_detail);
		
		/** UI **/
		ok = (Button) findViewById(R.id.joinwithfacebook_detail_ok_btn);
		
		idEdit = (EditText) findViewById(R.id.joinwithfacebook_detail_id_edit);
		idError = (TextView) findViewById(R.id.joinwithfacebook_detail_id_error);
		emailEdit = (EditText) findViewById(R.id.joinwithfacebook_detail_email_edit);
		emailError = (TextView) findViewById(R.id.joinwithfacebook_detail_email_error);
		nameText = (TextView) findViewById(R.id.joinwithfacebook_detail_fullname_edit);
		genderText = (TextView) findViewById(R.id.joinwithfacebook_detail_gender_edit);
		locationText = (TextView) findViewById(R.id.joinwithfacebook_detail_location_edit);
		
		// Error labels start hidden and nothing here shows them again; every field is disabled, so
		// the screen only displays data.
		idError.setVisibility(View.GONE);
		emailError.setVisibility(View.GONE);
		idEdit.setEnabled(false);
		emailEdit.setEnabled(false);
		nameText.setEnabled(false);
		genderText.setEnabled(false);
		locationText.setEnabled(false);

		/** OBJECT **/
		memberUserHandlerAsync = new MemberUserHandlerAsync();
		mashupManager = new MashupManager(this);
		
		/** Preferences **/
		preferences = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		
		intent = getIntent();
		
		/** Set information to UI **/
		idEdit.setText(intent.getStringExtra("userId"));
		nameText.setText(preferences.getString("name", ""));
		genderText.setText(preferences.getString("gender", ""));
		locationText.setText(preferences.getString("location", ""));
		emailEdit.setText(preferences.getString("email", ""));
		
		/** HANDLER **/
		ok.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Facebook key = facebook userid + hashcode(use md5).
				 
				memberUserHandlerAsync.BindForeignID_V1(intent.getStringExtra("userId"), 
						SoapUtil.getMd5Hash(preferences.getString("id", "") + SoapUtil.getHashCode()), 
						"2", 
						preferences.getString("id", ""), 
						SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
						memberUserHandlerAsync.new BindForeignID_V1ResultHandler(){
						@Override
							protected void onResult(vResultSet result) {
								super.onResult(result);
								if (result.getIsSuccess()) { 
									/** Send success! **/
									// save information of facebook.
									saveUserInfo(preferences.getString("username", ""), preferences.getString("id", "") + SoapUtil.getHashCode());
									mashupManager.showAlertDialog(ConnectWithFacebook.this, getResources().getString(R.string.success_join), true); 
								} else { 
									/** Send fail! **/
									// Information is missing (ErrorMessage!).
									Toast.makeText(getBaseContext(), getResources().getString(R.string.missing_data), 100).show();
								}
							}
							@Override
							protected void onError(Exception ex) {
								super.onError(ex);
								System.out.println(ex.getMessage());
								// String.valueOf turns a null exception message into the text
								// "null" for the toast.
								Toast.makeText(getBaseContext(), String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
							}
						});
			}			
		});
	}	
	
	/**
	 * Save user information to local
	 * @param userId
	 * @param userPass
	 */
	private void saveUserInfo(String userId, String userPass)
	{
		// Reopens the same preference file; commit writes synchronously, before the success dialog
		// is shown.
		SharedPreferences preferences = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("zeroOneId", userId);
		// Stored as the MD5 of the given text, never the text itself.
		editor.putString("zeroOnePass", SoapUtil.getMd5Hash(userPass));
		editor.commit();
	}

	public void onBack(View v) {
		finish();
	}
}
