/*
 * Finishes a member sign-up using profile values already stored in the private "login_info"
 * preferences. onCreate fills the form from those preferences, and the OK button sends
 * RegistMember_V3 on a background thread. The outcome is posted back to the UI thread as an inline
 * field error or an alert dialog. On success, saveUserInfo stores the chosen id and a hashed
 * password under separate keys in the same preferences file.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.bResultSet;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.VersionInfo;

public class JoinWithFacebook extends Activity {
	private MemberUserHandler memberUserHandler;
	bResultSet isExistUserID_V1 = null;
	bResultSet isExistEMail_V1 = null;
	private Button ok;
	private EditText idEdit, emailEdit;
	private TextView idError, emailError, nameText, genderText, locationText;
	private ShareManager shareManager;
	private MashupManager mashupManager;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_with_facebook_detail);

		ok = (Button) findViewById(R.id.joinwithfacebook_detail_ok_btn);
		idEdit = (EditText) findViewById(R.id.joinwithfacebook_detail_id_edit);
		idError = (TextView) findViewById(R.id.joinwithfacebook_detail_id_error);
		emailEdit = (EditText) findViewById(R.id.joinwithfacebook_detail_email_edit);
		emailError = (TextView) findViewById(R.id.joinwithfacebook_detail_email_error);
		nameText = (TextView) findViewById(R.id.joinwithfacebook_detail_fullname_edit);
		genderText = (TextView) findViewById(R.id.joinwithfacebook_detail_gender_edit);
		locationText = (TextView) findViewById(R.id.joinwithfacebook_detail_location_edit);

		memberUserHandler = new MemberUserHandler();

		shareManager = new ShareManager(this);
		mashupManager = new MashupManager(this);

		preferences = getSharedPreferences("login_info", Context.MODE_PRIVATE);

		// Each getString falls back to an empty string, so a missing key shows an empty field
		// rather than failing.
		idEdit.setText(preferences.getString("username", ""));
		nameText.setText(preferences.getString("name", ""));
		genderText.setText(preferences.getString("gender", ""));
		locationText.setText(preferences.getString("location", ""));
		emailEdit.setText(preferences.getString("email", ""));

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Errors from the previous attempt are cleared first, so only the reply to this
				// press is shown.
				idError.setText("");
				emailError.setText("");

				// The SOAP request blocks, and Android forbids network access on the main thread.
				// It therefore runs on a fresh thread, and every view change is sent back through
				// runOnUiThread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The password argument is an MD5 hash of the stored "id" value joined
							// with SoapUtil.getHashCode(). The stored "id" is also passed again as
							// its own later argument.
							vResultSet resultSet = memberUserHandler.RegistMember_V3(
									idEdit.getText().toString(),
									SoapUtil.getMd5Hash(preferences.getString("id", "") + SoapUtil.getHashCode()),
									preferences.getString("name", ""), "", "", emailEdit
											.getText().toString(),
									"2", "101",
									LanguageUtil.getCountry(), new VersionInfo(getBaseContext()).getVersionName(),
									"", "", SoapUtil.getTimeZone(), "2",
									 preferences.getString("id", ""),
										SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
							

							if (resultSet.getIsSuccess()) {
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										
										// The same "id" plus getHashCode() string used for the
										// request is passed here, and saveUserInfo applies
										// getMd5Hash to it before storing it.
										saveUserInfo(idEdit.getText().toString(), preferences.getString("id", "") + SoapUtil.getHashCode());
										
										mashupManager.showAlertDialog(JoinWithFacebook.this, 
												getResources().getString(R.string.success_join), true);
									}
								});
								
							} else if (resultSet.getErrorCode().equalsIgnoreCase("P0001")) {
								
								// Error code P0001, compared ignoring case, is shown under the id
								// field rather than as a dialog.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										idError.setText(R.string.already_joined_id);
									}
								});
							} else if(resultSet.getErrorCode().equalsIgnoreCase("P0002")) {
								
								// P0002 is reported under the email field, so the user can correct
								// it in place.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										emailError.setText(R.string.already_joined_email);
									}
								});
							} else if(resultSet.getErrorCode().equalsIgnoreCase("P0004")) {
								
								// P0004 is the only failure code handled with a dialog naming an
								// already-joined account.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mashupManager.showAlertDialog(JoinWithFacebook.this, 
												getResources().getString(R.string.already_joined_account), false);
									}
								});
							}else {
								// Any other code is printed to standard output and shown to the
								// user only as a generic missing-data dialog.
								System.out.println(resultSet.getErrorCode());
								System.out.println(resultSet.getErrorMessage());
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mashupManager.showAlertDialog(JoinWithFacebook.this, 
												getResources().getString(R.string.missing_data), false);
									}
								});
							}
						} catch (Exception e) {
							// This catches failures from the call and from the result checks. That
							// includes a NullPointerException when a failed result carries a null
							// error code. All of these end in the same missing-data dialog.
							e.printStackTrace();
							
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mashupManager.showAlertDialog(JoinWithFacebook.this, 
											getResources().getString(R.string.missing_data), false);
								}
							});
						}
					}
				}).start();
			}
		});
	}
	
	

	/**
	 * Opens "login_info" afresh instead of using the field. commit() writes synchronously and
	 * returns only after the values are saved, so the credentials are on disk before the success
	 * dialog appears.
	 */
	private void saveUserInfo(String id, String pass) {
		SharedPreferences preferences = getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("zeroOneId", id);
		edit.putString("zeroOnePass", SoapUtil.getMd5Hash(pass));
		edit.commit();
	}
	

	/**
	 * Has the public (View) signature an android:onClick attribute needs. It closes the screen
	 * without saving anything.
	 */
	public void onBack(View v) {
		finish();
	}
}
