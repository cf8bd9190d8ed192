/*
 * Login screen that checks an account against a remote member service and keeps that account in
 * the "login_info" preferences. onCreate fills both edit fields from those preferences and, if
 * both stored values are non-empty, labels the login button as log-out. The button's label then
 * decides whether a click clears the stored account and closes, or starts a background validation.
 * The network call runs on a new thread, and its outcome is handed back through runOnUiThread,
 * where success saves the account, reloads the fields and closes the screen. A separate button
 * toggles Facebook login through ShareManager.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.setting.SettingManager;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandler;
import com.melrelio.soap.hike.member.bResultSet;
import com.melrelio.util.ClientInfo;
import com.melrelio.util.SoapUtil;

public class ZMLogin extends Activity {

    private EditText idEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private Button findChangeButton;
    private Button facebookBtn;
    private MashupManager mashupManager;
    private SettingManager settingManager;
    private InputMethodManager imm;
    private ShareManager shareManager;
    private MemberUserHandler memberUserHandler;
    /**
     * Assigned on the worker thread before the UI-thread runnable that reads it is posted, so that
     * runnable sees this attempt's result.
     */
    bResultSet isValidLoginInfo_V2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_detail_view);

        idEdit         = (EditText)findViewById(R.id.login_detail_id_edit);
        passwordEdit   = (EditText)findViewById(R.id.login_detail_pass_edit);
        loginButton    = (Button)findViewById(R.id.login_detail_login_btn);
        findChangeButton = (Button)findViewById(R.id.login_detail_find_btn);
        facebookBtn           = (Button)findViewById(R.id.facebook_login_btn);
        mashupManager = new MashupManager(this);
        settingManager = new SettingManager(ZMLogin.this);
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        shareManager = new ShareManager(this);
        memberUserHandler = new MemberUserHandler();

        // Runs before the isZeroOneLogin check so the fields show the stored account; with nothing
        // stored, both fields become empty strings.
        setZeroOneLogin(idEdit, passwordEdit);

        if (isZeroOneLogin()) {
            loginButton.setText(R.string.log_out);
        }

        if (shareManager.isFacebookLogin(this)) {
            facebookBtn.setText(R.string.log_out);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imm.hideSoftInputFromWindow(idEdit.getWindowToken(), 0);
                // The label doubles as the state flag: the case-insensitive match against log_out
                // picks the log-out branch set in onCreate or after a successful login.
                if (loginButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.log_out))) {
                    loginButton.setText(R.string.log_in);
                    // Clears every key in "login_info", so isZeroOneLogin returns false on the
                    // next start.
                    clearLoginInfo();
                    idEdit.setText("");
                    passwordEdit.setText("");
                    finish();
                    return;
                }

                // The SOAP call is moved off the main thread because Android does not allow
                // blocking network work on the UI thread; the edit fields are read from this
                // worker thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The typed password is sent only as its MD5 hash; the literal codes,
                            // C2DM registration, client info, timestamp and checksum are passed
                            // through as they are.
                            isValidLoginInfo_V2 = memberUserHandler.IsValidLoginInfo_V2(idEdit.getText().toString(),
                                                                                        SoapUtil.getMd5Hash(passwordEdit.getText().toString()),
                                                                                        "1", "2", "101",
                                                                                        settingManager.getC2dmReg(),
                                                                                        ClientInfo.getClientInfo(),
                                                                                        SoapUtil.getTimeStamp(),
                                                                                        SoapUtil.getCheckSum());

                            // Views and dialogs may only be touched on the UI thread, so the
                            // result is inspected inside runOnUiThread.
                            runOnUiThread(new Runnable(){
                                public void run(){
                                    // getIsSuccess says whether the call went through; only then
                                    // does getRetValue say whether the credentials were accepted.
                                    if (isValidLoginInfo_V2.getIsSuccess()) {
                                        if (isValidLoginInfo_V2.getRetValue()) { // 로그인 성공
                                            saveUserInfo(idEdit.getText().toString(), passwordEdit.getText().toString());
                                            // Reloads the fields from the just-saved preferences,
                                            // so the password field now shows the stored hash
                                            // instead of the typed text.
                                            setZeroOneLogin(idEdit, passwordEdit);

                                            // Re-checks the preferences rather than the server
                                            // reply: e.g. an empty id accepted by the server
                                            // leaves the screen open with the log-in label.
                                            if (isZeroOneLogin()) {
                                                loginButton.setText(R.string.log_out);
                                                finish();
                                            }
                                        } else { // 로그인 실패
                                            mashupManager.showAlertDialog(ZMLogin.this, getResources().getString(R.string.can_not_login), false);
                                        }
                                    } else { // 통신 실패
                                        mashupManager.showAlertDialog(ZMLogin.this, getResources().getString(R.string.can_not_login), false);
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            // Any exception from hashing or the SOAP call ends in the same
                            // can_not_login alert as a rejected login.
                            e1.printStackTrace();
                            runOnUiThread(new Runnable(){
                                public void run(){
                                    mashupManager.showAlertDialog(ZMLogin.this, getResources().getString(R.string.can_not_login), false);
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        findChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getBaseContext(), ZMFindIDPass.class);
                startActivity(intent);
            }
        });

        facebookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read again on every click, so the branch follows the current
				// Facebook session rather than the label set in onCreate.
				if(shareManager.isFacebookLogin(ZMLogin.this)){
					shareManager.facebookLogout(facebookBtn);
				}else{
					shareManager.facebookLogin(facebookBtn);
				}
			}
        });
    }

    /**
     * True only when both fields hold at least one character; whitespace counts as content.
     */
    public boolean isfilled(TextView id, TextView pass) {
        if (id.getText().length() > 0 && pass.getText().length() > 0)
            return true;
        else
            return false;
    }

    /**
     * Keeps the id as typed and the password only as its MD5 hash; commit writes synchronously, so
     * the following setZeroOneLogin reads the new values.
     */
    private void saveUserInfo(String id, String pass) {
        SharedPreferences prefs = getSharedPreferences("login_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("zeroOneId", id);
        ed.putString("zeroOnePass", SoapUtil.getMd5Hash(pass));
        ed.commit();
    }

    private void setZeroOneLogin(TextView id, TextView pass) {
        SharedPreferences prefs = getSharedPreferences("login_info", Activity.MODE_PRIVATE);
        id.setText(prefs.getString("zeroOneId", ""));
        pass.setText(prefs.getString("zeroOnePass", ""));
    }

    /**
     * Missing keys default to "", and equalsIgnoreCase("") matches only the empty string, so this
     * is an emptiness check on both keys.
     */
    private boolean isZeroOneLogin() {
        SharedPreferences prefs = getSharedPreferences("login_info", Activity.MODE_PRIVATE);
        if (prefs.getString("zeroOneId", "").equalsIgnoreCase("") 
                || prefs.getString("zeroOnePass", "").equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    private void clearLoginInfo() {
        SharedPreferences prefs = getSharedPreferences("login_info", Activity.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Has the View-argument signature that an android:onClick layout attribute requires; it only
     * closes the screen.
     */
    public void onBack(View v){
        finish();
    }

}
