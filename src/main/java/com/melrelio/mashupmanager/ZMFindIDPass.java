/*
 * Screen for recovering an account, with two steps that share its text fields. Finding the ID
 * sends the typed email through the async handler, and on success fills the ID field and copies
 * the email into the second email field. Changing the password sends that ID and email, with the
 * current language, through the blocking handler on a thread of its own, and shows the outcome on
 * the UI thread. The Back button's handler, onBack, closes the screen.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.melrelio.R;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;

/**
 * class name : ZMFindIDPass
 * function : id, password를 찾기 위해서 필요한 화면
 */
public class ZMFindIDPass extends Activity {
	
	/* 1. member 변수 선언 */
	MashupManager mashupManager;
	
	/**
	 * The lookup reads emailEdit; a successful lookup fills passwordEmailEdit and idEdit, which
	 * the password request then reads.
	 */
	EditText emailEdit;
	EditText passwordEmailEdit;
	EditText idEdit;
	
	Button findIdButton;
	Button changePassButton;
	
	//통신
	MemberUserHandlerAsync async;
	/**
	 * The async handler serves the ID lookup through callbacks, while this blocking one is called
	 * only from the worker thread of the password request.
	 */
	MemberUserHandler memberUserHandler;
	
	/* 2. overrided methods */
	/*
	 * Overrided Method name : onCreate
	 * parameter : Bundle savedInstanceState
	 * function : 화면을 처음 만들 때 반드시 실행해야할 코드를 구현
	 * 
	 * 1. 각종 멤버 변수 초기화
	 * 2. 각종 중요 변수 선언
	 * 3. 버튼 클릭시 동작 확인
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_id_pass_view);
		
		//1. 각종 멤버 변수 초기화
		emailEdit = (EditText)findViewById(R.id.findid_email_edit);
		passwordEmailEdit = (EditText)findViewById(R.id.findid_email_check_edit);
		idEdit = (EditText)findViewById(R.id.findid_id_edit);
		
		findIdButton = (Button)findViewById(R.id.findid_find_btn);
		changePassButton = (Button)findViewById(R.id.findid_change_pass_btn);
		
		//2. 각종 중요 변수 초기화
		//1) manager 초기화
		mashupManager = new MashupManager(this);
		//2) 통신 handler 초기화
		memberUserHandler = new MemberUserHandler();
		async = new MemberUserHandlerAsync();
		
		//3) 버튼 클릭 관련 이벤트 처리
		findIdButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// A fresh timestamp and checksum come from SoapUtil on each call, and the answer
				// arrives in onResult or onError of the handler below.
				async.FindUserID_V1(emailEdit.getText().toString(), 
						            SoapUtil.getTimeStamp(), 
						            SoapUtil.getCheckSum(), 
						            async.new FindUserID_V1ResultHandler() {
						            	
					@Override
					protected void onResult(sResultSet result) {
						super.onResult(result);
						
						if(result.getIsSuccess()) {
							// The returned value is the found ID, and the email is copied so both
							// inputs of the password request are ready.
							idEdit.setText(result.getRetValue());
							passwordEmailEdit.setText(emailEdit.getText().toString());
						} else {
							//fail
							mashupManager.showAlertDialog(ZMFindIDPass.this, 
									                      getResources().getString(R.string.can_not_find_email), false);
						}
					}
					
					@Override
					protected void onError(Exception ex) {
						super.onError(ex);
						//error
						mashupManager.showAlertDialog(ZMFindIDPass.this, ex.getMessage(), false);
					}
				});
			}
		});
		
		changePassButton.setOnClickListener(new OnClickListener() {
			// Kept on the listener so that the Runnables posted back to the UI thread can read the
			// result.
			vResultSet findPasswd_V12;
			
			public void onClick(View v) {
				// The blocking call runs off the UI thread, and every outcome is posted back with
				// runOnUiThread before a dialog is shown.
				new Thread(new Runnable() {

					public void run() {
						try 
						{
							vResultSet findPasswd_V1 = memberUserHandler.FindPasswd_V1(idEdit.getText().toString(),
																					   passwordEmailEdit.getText().toString(),
																					   LanguageUtil.getCurrentlanguage(),
																					   SoapUtil.getTimeStamp(),
																					   SoapUtil.getCheckSum());
							findPasswd_V12 = findPasswd_V1;
							if(findPasswd_V12.getIsSuccess())
							{
								runOnUiThread(new Runnable() {
									
									public void run() {
										mashupManager.showAlertDialog(ZMFindIDPass.this, getResources().getString(R.string.success_chage_password), false);
									}
								});
							}
							else
							{
								runOnUiThread(new Runnable() {
									public void run() {
										// The server's error text only goes to standard output,
										// and the user gets the same bad_connection message as
										// when an exception is thrown.
										System.out.println(findPasswd_V12.getErrorMessage());
										mashupManager.showAlertDialog(ZMFindIDPass.this, getResources().getString(R.string.bad_connection), false);
									}
								});
							}
						} 
						catch(Exception e)
						{
							runOnUiThread(new Runnable() {
								public void run() {
									mashupManager.showAlertDialog(ZMFindIDPass.this, getResources().getString(R.string.bad_connection), false);
								}
							});
							
						} 
					}
				}).start();
			}
		});
	}
	
	/* 3. etc methods */
	public void onBack(View v) {
		//1. 화면 종료 처리
		finish();
	}
}
