/*
 * Registration form: focus changes check the id and e-mail through MashupManager and keep the two
 * password fields in step, and the join button submits the account to the member service. Before
 * submitting, it checks only that the confirmation is non-empty and equal to the password. On a
 * successful reply, the id and hashed password are saved to the login_info preferences and a
 * success dialog is shown. Any unsuccessful reply shows missing_data.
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
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.VersionInfo;

public class ZMCreateAccount extends Activity {

    private EditText idEdit;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;
    private EditText emailEdit;
    private Button joinButton;
    private TextView idErrorLabel, passwordErrorLabel, emailErrorLabel;

    private MemberUserHandlerAsync memberHandlerAsync;

    private MashupManager mashupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account_view);

        emailEdit = (EditText) findViewById(R.id.create_account_email_edit);
        passwordConfirmEdit = (EditText) findViewById(R.id.create_account_pass_confirm_edit);
        passwordEdit = (EditText) findViewById(R.id.create_account_pass_edit);
        idEdit = (EditText) findViewById(R.id.create_account_id_edit);
        joinButton = (Button) findViewById(R.id.create_account_join_btn);

        idErrorLabel = (TextView) findViewById(R.id.create_account_id_error);
        passwordErrorLabel = (TextView) findViewById(R.id.create_account_pass_error);
        emailErrorLabel = (TextView) findViewById(R.id.create_account_email_error);

        mashupManager = new MashupManager(this);

        memberHandlerAsync = new MemberUserHandlerAsync();

        idEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the id whenever focus changes; MashupManager writes any message into
                // idErrorLabel.
                mashupManager.getRegexId(idErrorLabel, idEdit, hasFocus);
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // Re-entering the password field clears both fields and the error, so the
                // confirmation always has to be typed after the final password.
                if(hasFocus){
                    passwordConfirmEdit.setText("");
                    passwordEdit.setText("");
                    passwordErrorLabel.setText("");
                }
            }
        });

        passwordConfirmEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the confirmation field, a mismatch shows the error. A match leaves
                // the label as it is, and entering the field has already cleared it.
                if (!hasFocus) {
                    String password = passwordEdit.getText().toString();
                    String passwordConfirm = passwordConfirmEdit.getText().toString();

                    if (!password.equals(passwordConfirm)) {
                        passwordErrorLabel.setText(R.string.wrong_password_type);
                    }
                }

                // Entering the confirmation field wipes it, so an old confirmation cannot stay
                // paired with a changed password.
                if (hasFocus) {
                    passwordConfirmEdit.setText("");
                    passwordErrorLabel.setText("");
                }
            }
        });

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                mashupManager.getRegexEmail(emailErrorLabel, emailEdit, hasFocus);
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String passwordConfirm = passwordConfirmEdit.getText().toString();
                // Blocks the request when the confirmation is empty or differs, for example "abc"
                // against "abd". An empty confirmation is rejected by the length check even when
                // the password is also empty.
                if (passwordConfirm.length() == 0 || !passwordEdit.getText().toString().equals(passwordConfirm)) {
                    passwordErrorLabel.setText(R.string.wrong_password_type);
                    return;
                }
                // The password is sent hashed through SoapUtil.getMd5Hash. The literal and empty
                // arguments go unchanged, along with the country, app version, time zone,
                // timestamp and checksum.
                memberHandlerAsync.RegistMember_V3(
                        idEdit.getText().toString(),
                        SoapUtil.getMd5Hash(passwordConfirmEdit.getText().toString()),
                        "",
                        "",
                        "",
                        emailEdit.getText().toString(),
                        "2",
                        "101",
                        LanguageUtil.getCountry(),
                        new VersionInfo(ZMCreateAccount.this).getVersionName(),
                        "",
                        "",
                        SoapUtil.getTimeZone(),
                        "0",
                        "",
                        SoapUtil.getTimeStamp(),
                        SoapUtil.getCheckSum(),
                        memberHandlerAsync.new RegistMember_V3ResultHandler() {
                            protected void onResult(vResultSet result) {
                                super.onResult(result);
                                if (result.getIsSuccess()) {
                                    // The fields are read again when the reply arrives.
                                    // saveUserInfo hashes the password itself, so the raw text is
                                    // passed here.
                                    saveUserInfo(idEdit.getText().toString(), passwordConfirmEdit.getText().toString());

                                    // Success passes true as the last showAlertDialog argument,
                                    // and failure passes false; ZMEditEmail's showAlert uses the
                                    // same flag to decide whether to close the screen.
                                    mashupManager.showAlertDialog(ZMCreateAccount.this, getResources().getString(R.string.success_join), true);
                                } else {
                                    mashupManager.showAlertDialog(ZMCreateAccount.this, getResources().getString(R.string.missing_data), false);
                                }
                            }

                            protected void onError(Exception ex) {
                                // Transport errors only reach the base handler, and no dialog
                                // appears.
                                super.onError(ex);
                            }
                        });
            }
        });
    }

    /**
     * Stores the id and the hashed password under zeroOneId and zeroOnePass in the private
     * login_info preferences. commit writes them before returning, so they are saved by the time
     * the success dialog appears.
     */
    private void saveUserInfo(String userId, String userPassword) {
        Activity mainActivity = ZMCreateAccount.this;
        SharedPreferences autoLogin = mainActivity.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor autoLoginEdit = autoLogin.edit();

        autoLoginEdit.putString("zeroOneId", userId);
        autoLoginEdit.putString("zeroOnePass", SoapUtil.getMd5Hash(userPassword));

        autoLoginEdit.commit();
    }

    /**
     * Closes this screen.
     */
    public void onBack(View view){
        finish();
    }
}
