/*
 * Screen for sending a text report about a group. The group id comes from the launching Intent's
 * "groupId" extra and the credentials from MashupManager. onSend validates both inputs, shows a
 * progress dialog and hands the request to HikeLikeHandlerAsync, whose result handler dismisses
 * the dialog and picks an alert from the result. onCreate must run first, since it creates the
 * handler and finds the edit box.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrelio.R;
import com.melrelio.soap.hike.like.HikeLikeHandlerAsync;
import com.melrelio.soap.hike.like.vResultSet;
import com.melrelio.util.SoapUtil;

public class ZMReport extends Activity {
	
	private EditText inputEdit;
	private HikeLikeHandlerAsync likeHandlerAsync;
	private MashupManager mashupManager;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_view);

		mashupManager = new MashupManager(this);
		likeHandlerAsync = new HikeLikeHandlerAsync();
		inputEdit = (EditText) findViewById(R.id.report_editbox);
	}
	
	public void onBack(View v){
        finish();
    }
    
    public void onSend(View v){
    	// Both checks must pass, non-empty text and a non-null groupId extra; whitespace-only text
    	// still counts as non-empty.
    	if(inputEdit.getText().toString().length() > 0 && getIntent().getStringExtra("groupId") != null){
    		
    		// Indeterminate and cancelable, per the last two arguments.
    		ProgressDialog dialog = ProgressDialog.show(this, "", 
                    getResources().getString(R.string.please_wait_for_a_second), true, true);
    		
    		// Returns at once; the outcome arrives later through the handler below.
    		likeHandlerAsync.InsertReportInfo_V1(mashupManager.getUserId(), mashupManager.getUserPass(), getIntent().getStringExtra("groupId"),
    											 inputEdit.getText().toString(), SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
    											 likeHandlerAsync. new InsertReportInfo_V1ResultHandler() {
                @Override
                protected void onResult(vResultSet resultSet) {
                    super.onResult(resultSet);
                    // Both callbacks dismiss the dialog before doing anything else.
                    dialog.dismiss();

                    if (resultSet.getIsSuccess()) { // 리포트 성공
                    	mashupManager.showAlertDialog(ZMReport.this, getResources().getString(R.string.success), true);
                    } else { // 리포트 실패
                    	// Error code "P0002" gets its own report_error message; any other failure
                    	// code is shown as a bad connection.
                    	if(resultSet.getErrorCode().equalsIgnoreCase("P0002")){
                            mashupManager.showAlertDialog(ZMReport.this, getResources().getString(R.string.report_error), false);                    		
                    	}else{
                            mashupManager.showAlertDialog(ZMReport.this, getResources().getString(R.string.bad_connection), false);
                    	}
                    }
                }
        
                @Override
                protected void onError(Exception ERR) {
                    super.onError(ERR);
                    dialog.dismiss();
                    // Unlike a failed result, an exception closes the screen without showing an
                    // alert.
                    finish();
                }
    		});
        }else{
    		mashupManager.showAlertDialog(this, getResources().getString(R.string.missing_data), false);
    	}
    	
	}
	
}
