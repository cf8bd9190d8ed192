/*
 * Builds a screen entirely in code that lets a user replace an e-mail address: a fixed notice, a
 * labelled input whose format is checked on focus changes, and a Change Email button. The button
 * sends the address first to a format check and, if that succeeds, to the change call with the
 * userId and userPass extras this activity was started with. Both SOAP calls block, so they run on
 * a worker thread and report results through showAlert.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

public class ZMEditEmail extends Activity {
	/**
	 * Blocking SOAP client, used only from the worker thread that the button starts.
	 */
	MemberUserHandler memberUserHandler;
	// <TableLayout>
	TableLayout emailTable;
	// <LinearLayout>
	LinearLayout emaiLayout, main;
	// <TableRow>
	TableRow emailRow;
	// <TextView>
	TextView emailLabel, emailAlertlabel, errorLabel, updateAlertLabel;
	// <EditText>
	EditText emailEdit;
	// <Button>
	Button verifyButton;
	// <Intent>
	Intent intent;
	// <MashupManager>
	MashupManager mashupManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mashupManager = new MashupManager(this);


		updateAlertLabel = new TextView(this);
		// Fixed notice shown above the form.
		updateAlertLabel.setText("가입하실때 작성하신 이메일이 이메일 규칙에 어긋나 있습니다. 다시 작성해 주시기 바랍니다. 이메일은 아이디찾기와 비밀번호 변경시에만 사용합니다.");

		emaiLayout = new LinearLayout(this);
		emaiLayout.setOrientation(LinearLayout.VERTICAL);
		emaiLayout.setBackgroundColor(Color.GRAY);

		// Init Table Layout, Table Row
		emailTable = new TableLayout(this);

		emailRow = new TableRow(this);
		emailLabel = new TextView(this);
		emailLabel.setText("Email");
		emailEdit = new EditText(this);

		emailRow.addView(emailLabel, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
		emailRow.addView(emailEdit, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1));

		// Init error label
		errorLabel = new TextView(this);
		// When focus changes, getRegexEmail fills this label with any format message.
		errorLabel.setBackgroundColor(Color.GREEN);

		// Attach
		emailTable.addView(emailRow);
		emaiLayout.addView(emailTable);
		emaiLayout.addView(errorLabel);

		// Change Email button
		verifyButton = new Button(this);
		verifyButton.setText("Change Email");

		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		main.addView(updateAlertLabel);
		main.addView(emaiLayout);
		main.addView(verifyButton);

		setContentView(main);

		memberUserHandler = new MemberUserHandler();

		// Kept for the userId and userPass extras read when the change request is sent.
		intent = getIntent();

		emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				mashupManager.getRegexEmail(errorLabel, emailEdit, hasFocus);
			}
		});

		verifyButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The calls run on a thread of their own, and their messages are shown on the UI
				// thread.
				final String newEmail = emailEdit.getText().toString();
				// The address is read before the thread starts, so the worker never touches the
				// EditText.
				new Thread(new Runnable() {
					public void run() {
						try {
							bResultSet bResultSet = memberUserHandler.IsValidEMailFormat_V1(newEmail, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
							// An unsuccessful format check shows the server's error message and
							// leaves the address unchanged.
							if(bResultSet.getIsSuccess()){
								bResultSet = memberUserHandler.ChangeEMail_V1(
										intent.getStringExtra("userId"),
										intent.getStringExtra("userPass"),
										newEmail,
										SoapUtil.getTimeStamp(),
										SoapUtil.getCheckSum());
								if(bResultSet.getIsSuccess()){
									// The true flag closes the screen after the message, and this
									// happens only when the change call succeeds.
									showAlert("chang success!", true);
								}
							}else{
								showAlert(bResultSet.getErrorMessage(), false);
							}
						} catch (Exception e) {
							// A network failure leaves the e-mail as it was, and the user is told.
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
				mashupManager.showAlertDialog(ZMEditEmail.this, message, finish);
			}
		});
	}
}
