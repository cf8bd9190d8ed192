package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.bResultSet;
import com.melrelio.util.SoapUtil;

/**
 * class name : ZMEditID
 */
public class ZMEditID extends Activity {
	
	/* 1. 멤버 변수 선언 */
	//1) Layout 관련 멤버 변수
	LinearLayout main;
	LinearLayout idLayout;	
	TableLayout idTable;
	TableRow idRow;
	TableRow idConfirmRow;
	LinearLayout idConfirmLayout;
	TableLayout idConfirmTable;

	//2) 서버 통신 멤버 변수
	MemberUserHandler memberUserHandler;

	//3) 다른 View에서 인계 받은 변수들을 받아주는 intent 변수
	Intent intent;

	//4) 기타 매니저 관련 변수들...
	MashupManager mashupManager;

	//5) 그외 다양한 멤버 변수들.
	TextView idAlertlabel;
	EditText idEdit;
	TextView idConfirmAlertlabel;
	EditText idConfirmEdit;
	TextView errorLabel;
	Button modifyButton;
	TextView editIdAlertLabel;
	TextView idLabel;
	TextView idConfirmLabel;
	
	/* 2. overrided methods */
	/*
	 * Overrided Method name : onCreate
	 * parameter : Bundle savedInstanceState
	 * function : 화면을 처음 만들 때 반드시 실행해야할 코드를 구현 
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the listeners below, which call it on focus changes and clicks.
		mashupManager = new MashupManager(this);
		
		editIdAlertLabel = new TextView(this);
		editIdAlertLabel.setText("입력하신 ID는 잘못된 규칙으로 생성되어 새로운 제로원 매쉬업 서비스를 정상적으로 받을 수 없습니다. " +
		"ID를 변경해 주시기 바랍니다. " +
		"ID를 수정해도 저장된 매쉬업 데이터는 지워지지 않습니다. " +
		"ID 수정은 이번 한번만 할 수 있습니다.");
		
		//1. ID, Password 등을 입력 하는 view를 만든다.
		idLayout = new LinearLayout(this);
		idLayout.setOrientation(LinearLayout.VERTICAL);
		idLayout.setBackgroundColor(Color.GRAY);
		
		idAlertlabel = new TextView(this); 
		idAlertlabel.setText("ID는 4-12자로 영문, 숫자로 작성해야 합니다.");
		
		idTable = new TableLayout(this);
		
		//TableRow의 생성과 화면 배치
		idRow = new TableRow(this);
		idLabel = new TextView(this);
		idLabel.setText("ID");
		idEdit = new EditText(this);
		idEdit.setSingleLine();
		idEdit.setMaxWidth(0);
		// The label and the field split the row width in a 1:3 ratio through the layout weights.
		idRow.addView(idLabel, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
		idRow.addView(idEdit, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3f));

		idConfirmRow = new TableRow(this);
		idConfirmLabel = new TextView(this);
		idConfirmLabel.setText("ID Confirm");
		idConfirmEdit = new EditText(this);
		idConfirmEdit.setSingleLine();
		idConfirmEdit.setMaxWidth(0);
		
		//각각의 row를 idTable에 더해준다.
		idConfirmRow.addView(idConfirmLabel, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
		idConfirmRow.addView(idConfirmEdit, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3f));
	
		idTable.addView(idRow);
		idTable.addView(idConfirmRow);
		
		errorLabel = new TextView(this);
		errorLabel.setText("error message area");
		errorLabel.setTextColor(Color.RED);
		errorLabel.setBackgroundColor(Color.GREEN);
		
		idLayout.addView(idAlertlabel);
		idLayout.addView(idTable);
		idLayout.addView(errorLabel);
		
		//1.2 버튼생성
		modifyButton = new Button(this);
		modifyButton.setText("아이디 변경");
		
		//3. 만들어진 Layout들을 main layout에 배치 한다.
		//create하는 activity의 layout을 main layout으로 설정한다. 
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);	
		//main layout에 필요한 view들을 배치시킨다.
		
		main.addView(editIdAlertLabel);
		main.addView(idLayout);
		main.addView(modifyButton);
		
		//만들어질 activity에 대한 화면을 설정한다.
		setContentView(main);
		
		//3. SOAP관련 초기화
		memberUserHandler = new MemberUserHandler();
		
		//4. intent를 이용해서 넘어온 정보 setting
		intent = getIntent();
		
		//5. 각종 리스너 초기화
		//5.1 ID
		idEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both focus gain and focus loss, passing hasFocus along. Both ID fields
				// write to the same errorLabel, so it shows the result of whichever field changed
				// focus last.
				mashupManager.getRegexId(errorLabel, idEdit, hasFocus);
				
			}
		});
		
		//5.2 ID Confirm
		idConfirmEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				mashupManager.getRegexId(errorLabel, idConfirmEdit, hasFocus);
				
			}
		});
		
		//5.3 수정 버튼을 누르면...
		modifyButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The ID is changed only when both fields hold the same ID.
				final String newId = idConfirmEdit.getText().toString();
				if(!idEdit.getText().toString().equals(newId)) {
					mashupManager.showAlertDialog(ZMEditID.this, "The two IDs do not match.", false);
					return;
				}
				// Both the format check and the change request send the new ID. The change is
				// attempted only after the format check succeeds. The calls run on a thread of
				// their own, and their messages are shown on the UI thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							bResultSet resultSet = memberUserHandler.IsValidUserIDFormat_V1(newId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
							if(resultSet.getIsSuccess()) {
								// The current ID and password come from the "userId" and "userPass" intent
								// extras. getStringExtra returns null for a missing extra.
								resultSet =  memberUserHandler.ChangeUserID_V1(intent.getStringExtra("userId"), intent.getStringExtra("userPass"), newId, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
								
								if(resultSet.getIsSuccess()) {
									
									//ID 변경에 성공 
									if(resultSet.getRetValue()) {
										showAlert("change success!", true);
									}
								} else {
									//ChangeUserId 실패
									showAlert(resultSet.getErrorMessage(), false);
								}					
							} else {
								//ID 체크에 실패 
								showAlert(resultSet.getErrorMessage(), false);
							}			
							
						} catch (Exception e) {
							// A network failure leaves the ID as it was, and the user is told.
							e.printStackTrace();
							showAlert(getResources().getString(R.string.bad_connection), false);
						}
					}
				}).start();
			}
		});
	}

	/** Shows the message on the UI thread, and closes the screen after it if finish is set. */
	private void showAlert(final String message, final boolean finish) {
		runOnUiThread(new Runnable() {
			public void run() {
				mashupManager.showAlertDialog(ZMEditID.this, message, finish);
			}
		});
	}
}
