/*
 * Links a Facebook login to an account. Both buttons first require a Facebook session from
 * ShareManager; without one they only start the Facebook login, so the user taps again afterwards.
 * Join opens JoinWithFacebook. Connect checks the typed id and hashed password with the server
 * and, when they are valid, passes both to ConnectWithFacebook through MemberUserHandlerAsync
 * callbacks.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrelio.R;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.bResultSet;
import com.melrelio.util.SoapUtil;

public class ZMConnectFacebook extends Activity {
    private Button joinFBButton, connectFBButton;
    private EditText connectIdEdit, connectPasswordEdit;
    private MashupManager mashupManager;
    private ShareManager shareManager;

    private MemberUserHandlerAsync memberUserHandlerAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mashupManager = new MashupManager(this);
        shareManager = new ShareManager(this);


        setContentView(R.layout.join_with_facebook_view);
        joinFBButton = (Button) findViewById(R.id.joinwithfacebook_join_btn);
        connectFBButton = (Button) findViewById(R.id.joinwithfacebook_connect_btn);

        connectIdEdit = (EditText) findViewById(R.id.joinwithfacebook_id_edit);
        connectPasswordEdit = (EditText) findViewById(R.id.joinwithfacebook_pass_edit);

        memberUserHandlerAsync = new MemberUserHandlerAsync();

        joinFBButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (shareManager.isFacebookLogin(ZMConnectFacebook.this)) {
                    startActivity(new Intent(ZMConnectFacebook.this,
                            JoinWithFacebook.class));
                } else {
                    shareManager.facebookLogin();
                }
            }
        });

        connectFBButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (shareManager.isFacebookLogin(ZMConnectFacebook.this)) {
                    // The hash, not the typed password, is sent to the server and passed on in the
                    // intent extras.
                    final String md5Hash = SoapUtil.getMd5Hash(connectPasswordEdit.getText().toString());
                    memberUserHandlerAsync.IsValidLoginInfo_V1(connectIdEdit.getText().toString(),
                            md5Hash, SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
                            memberUserHandlerAsync.new IsValidLoginInfo_V1ResultHandler() {
                                protected void onResult(bResultSet result) {
                                    super.onResult(result);
                                    // getIsSuccess tells whether the call itself worked, and
                                    // getRetValue whether the credentials matched. A failed call
                                    // shows missing_data, while wrong credentials show
                                    // can_not_login.
                                    if (result.getIsSuccess()) {
                                        if (result.getRetValue()) {
                                            Intent conIntent = new Intent(ZMConnectFacebook.this, ConnectWithFacebook.class);
                                            // Tells ConnectWithFacebook that an existing account
                                            // is being linked, along with its id and hashed
                                            // password.
                                            conIntent.putExtra("haveZeroOneAccount", true);
                                            // The id is read from the field when the reply
                                            // arrives, not when the button was pressed.
                                            conIntent.putExtra("userId", connectIdEdit.getText().toString());
                                            conIntent.putExtra("userPass", md5Hash);
                                            startActivity(conIntent);
                                        } else {
                                            mashupManager.showAlertDialog(ZMConnectFacebook.this,
                                                    getResources().getString(R.string.can_not_login), false);
                                        }
                                    } else {
                                        System.out.println(result.getErrorMessage());
                                        mashupManager.showAlertDialog(ZMConnectFacebook.this,
                                                getResources().getString(R.string.missing_data), false);
                                    }
                                }

                                // Errors are only printed; no dialog is shown, and the screen
                                // stays as it was.
                                protected void onError(Exception ex) {
                                    super.onError(ex);
                                    System.out.println(ex.getMessage());
                                }
                            });
                } else {
                    shareManager.facebookLogin();
                }
            }
        });
    }

    /**
     * Closes this screen; the View parameter matches the click-handler signature.
     */
    public void onBack(View view) {
        finish();
    }
}
