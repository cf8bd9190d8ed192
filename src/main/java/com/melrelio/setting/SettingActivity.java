/*
 * Main settings screen: init binds the views, onResume fills them from SettingManager and
 * MashupManager, and onPause writes back the weight, auto-stop and the two 3G toggles. onResume
 * and onPause treat the stored weight as the metric figure: in imperial mode the field shows it
 * times 2.2, and onPause divides the entry by 2.2 before saving. The metric and imperial buttons
 * switch the unit at once and convert the text in the field. The other rows open the notice,
 * support, SNS account, live announce and version screens, and the login button either starts
 * ZMLogin or runs an asynchronous logout.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMLogin;
import com.melrelio.sharemanager.ShareManager;
import com.melrelio.soap.hike.member.MemberUserHandlerAsync;
import com.melrelio.soap.hike.member.vResultSet;
import com.melrelio.util.SoapUtil;

public class SettingActivity extends Activity{
	private Button metric;
	private Button imperial;
	/**
	 * Unit currently chosen on screen. It is set from settings in init and by the two unit
	 * buttons, and onPause reads it to decide whether to divide the weight entry by 2.2.
	 */
	private int unitState;
	private EditText userWeight;
	private Spinner unit_spinner;
	private ArrayAdapter<String> arrayAdapter;
	private SettingManager settingManager;
	private ToggleButton autoStop;
	private Button login;
	private LinearLayout noticeLayout;
	private LinearLayout askLayout;
	private ToggleButton autoUpload3g;
	private ToggleButton autoGathering3g;
	private Button upload3g;
	private Button remove3g;
	private TextView weightTxt;
	private LinearLayout snsAccount;
	private LinearLayout liveAnnounceLayout;
	private LinearLayout settingVersion;
	private MashupManager mashupManager;
	private ShareManager shareManager;
	private MemberUserHandlerAsync memberUserHandlerAsync;
	private EditText twitterId;
	private EditText twitterPass;
	private TextView userIdTxt;
	private ToggleButton uiSound;
	private LinearLayout voiceLayout;
	
	/*
	 * + Recording Option
	 * 	 + Auto stop
	 * + Weight Calorie Setting
	 * 	 + Human weight (kg / lbs)
	 * + SNS account
	 * + Network
	 * 	 + 3G Network GPS signal
	 * 	 + 3G Auto Upload
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Must come first, because every listener below is attached to a view field that init
		// looks up.
		init();
		
		this.login.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// A non-empty stored user id counts as logged in, so the same button logs out.
				if(mashupManager.getUserId().length() > 0)
					logoutUserInfo();
				else
				{
					Intent intent = new Intent(SettingActivity.this, 
																 ZMLogin.class);
					startActivity(intent);
				}
			}});

		this.noticeLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						NoticeView.class);
				startActivity(intent);
			}
		});
		
		this.askLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, 
															 SupportView.class);
				startActivity(intent);
			}});
		
		this.snsAccount.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, 
													 		   SnsAccountView.class);
				startActivity(intent);
			}});
		
		this.liveAnnounceLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
							 	   				    	 		   LiveAnnounceView.class);
				startActivity(intent);
			}
			
		});
		
		this.settingVersion.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
										   					   VersionInfoView.class);
				startActivity(intent);
			}});
		
		this.metric.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// metric selected
				metric.setEnabled(false);
				// Disabling the chosen button stops a second click on the active unit from
				// converting the weight twice.
				imperial.setEnabled(true);
				// The unit is saved right away, before the weight conversion, so it is stored even
				// when the field cannot be parsed.
				unitState = SettingManager.METRIC; // metric
				settingManager.setUnit(unitState);
				weightTxt.setText(R.string.weight_kg);

				// Converts the displayed pounds to kilograms, e.g. 154 → 70.0. An empty or
				// non-numeric field is left unconverted.
				try {
					float kg = (float)(Float.parseFloat
							(userWeight.getText().toString()) / 2.2);
					userWeight.setText(Float.toString(kg));
					settingManager.setUserWeight(kg);
				} catch (NumberFormatException e) {
				}
				metric.setBackgroundResource(R.drawable.setting_button_green_n);
				imperial.setBackgroundResource(R.drawable.setting_button_gray_n);
			}});
		
		
		this.imperial.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// imperial selected
				imperial.setBackgroundResource
									(R.drawable.setting_button_green_n);
				metric.setBackgroundResource
									(R.drawable.setting_button_gray_n);
				metric.setEnabled(true);
				// Mirror of the metric handler: imperial is disabled so the multiply by 2.2 runs
				// once per switch.
				imperial.setEnabled(false);
				unitState = SettingManager.IMPERIAL; // imperial
				settingManager.setUnit(unitState);
				weightTxt.setText(R.string.weight_lbs);
				
				try {
					// Converts kilograms to pounds, for example 70 → 154.0; an empty or
					// non-numeric field is left as it is.
					float lbs = (float)(Float.parseFloat
							(userWeight.getText().toString()) * 2.2);
					userWeight.setText(Float.toString(lbs));
					settingManager.setUserWeight(lbs);
				} catch (NumberFormatException e) {
				}
			}});
	}
	
	private void init()
	{
		// Keeps the soft keyboard hidden when the screen opens, even though the weight field is an
		// EditText.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(R.layout.setting_view);
		
		this.settingManager = new SettingManager(this);
		this.mashupManager = new MashupManager(this);
		this.shareManager = new ShareManager(this);
		
		// Loaded once here. onResume reads the unit from settings again for the display but does
		// not update this field; the buttons keep both in step.
		this.unitState = this.settingManager.getUnit();
		this.userWeight = (EditText)findViewById(R.id.setting_user_weight);
		this.autoStop = (ToggleButton)findViewById(R.id.setting_autostop);
		this.login = (Button)findViewById(R.id.setting_login);
		this.noticeLayout = (LinearLayout)findViewById
														  (R.id.setting_notice_layout);
		this.askLayout = (LinearLayout)findViewById(R.id.setting_ask);
		this.autoGathering3g = (ToggleButton)findViewById
														  (R.id.setting_gethering_unavailable3g);
		this.autoUpload3g = (ToggleButton)findViewById
															  (R.id.setting_auto_upload3g);
		this.weightTxt = (TextView)findViewById(R.id.setting_weight_text);
		this.snsAccount = (LinearLayout)findViewById
															(R.id.setting_sns_account);
		this.liveAnnounceLayout = (LinearLayout)findViewById
																	(R.id.setting_live_announce);
		this.userIdTxt = (TextView)findViewById(R.id.setting_user_id);
		this.settingVersion = (LinearLayout)findViewById
																(R.id.setting_version);
		this.metric = (Button)findViewById(R.id.setting_metric_btn);
		this.imperial = (Button)findViewById(R.id.setting_imperial_btn);
	}
	
	protected void onResume()
	{
		super.onResume();
		
		// Worked example: a stored 70 shows as 154.0 in imperial and 70.0 in metric.
		if(this.settingManager.getUnit() == SettingManager.IMPERIAL)
		{
			// imperial
			metric.setEnabled(true);
			imperial.setBackgroundResource(R.drawable.setting_button_green_n);
			imperial.setEnabled(false);
			metric.setBackgroundResource(R.drawable.setting_button_gray_n);
			weightTxt.setText(R.string.weight_lbs);
			
			float lbs = this.settingManager.getUserWeight();
			this.userWeight.setText(Float.toString((lbs * 2.2F)));
		}
		else
		{
			// metric
			imperial.setEnabled(true);
			metric.setBackgroundResource(R.drawable.setting_button_green_n);
			metric.setEnabled(false);
			imperial.setBackgroundResource(R.drawable.setting_button_gray_n);
			weightTxt.setText(R.string.weight_kg);
			
			float kg = this.settingManager.getUserWeight();
			this.userWeight.setText(Float.toString(kg));
		}
		
		String userID = this.mashupManager.getUserId();
		// An empty id means no login, so the label shows a prompt string instead of an id.
		if(userID.length() == 0)
		{
			this.userIdTxt.setText(getResources().getString
					(R.string.zerone_mashup_account_setting));
		}
		else
		{
			this.userIdTxt.setText(userID);
		}
		
		boolean recordable = this.settingManager.getRecordable();
		if(recordable == true)
			this.autoStop.setChecked(true);
		
		// Uses the same logged-in test as the click handler, so the label names the action the
		// click will take.
		if(this.mashupManager.getUserId().length() > 0)
		{
			this.login.setText
					(getResources().getString(R.string.log_out));
		}
		else
		{
			this.login.setText
					(getResources().getString(R.string.log_in));
		}
		
		if(settingManager.getAutoGathering3g() == true)
			this.autoGathering3g.setChecked(true);
		if(settingManager.getAutoUpload3g() == true)
			this.autoUpload3g.setChecked(true);
	}
	
	protected void onPause()
	{
		super.onPause();
		
		// weight
		if(this.userWeight.getText().toString().length() > 0)
		{
			// An empty field is skipped, so the saved weight stays unchanged. In imperial the
			// entry is divided by 2.2 first, so "154" saves 70.0.
			if(unitState == SettingManager.METRIC)
				this.settingManager.setUserWeight
							(Float.parseFloat(this.userWeight.getText().toString()));
			else
				this.settingManager.setUserWeight
							(Float.parseFloat(this.userWeight.getText().toString()) / 2.2F);
		}
		// autoStop
		this.settingManager.setRecordable(this.autoStop.isChecked());
		// auto gathering 3g
		settingManager.setAutoGathering3g(this.autoGathering3g.isChecked());
		// auto upload 3g
		settingManager.setAutoUpload3g(this.autoUpload3g.isChecked());
	}
	
	private boolean isWeightChanged()
	{
		float currentSavedWeight = this.settingManager.getUserWeight();
		float CurrentUserWeight = Float.parseFloat
				(this.userWeight.getText().toString());
		
		return (currentSavedWeight != CurrentUserWeight) ? true : false;
	}
	
	private View setTwtterLoginView()
	{
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		
		this.twitterId = new EditText(this);
		this.twitterPass = new EditText(this);
		this.twitterId.setText(this.settingManager.getTwitterId());
		this.twitterPass.setText(this.settingManager.getTwitterPass());
		this.twitterPass.setTransformationMethod
					(PasswordTransformationMethod.getInstance());
		
		main.addView(this.twitterId);
		main.addView(twitterPass);
		
		return main;
	}
	
	private void logoutUserInfo()
	{
		// The dialog is shown before the request and closed in both onResume and onError, so it
		// goes away however the call ends.
		final ProgressDialog show = ProgressDialog.show(this,
    			"",
    			getResources().getString(R.string.please_wait_for_a_second));
		
		// A new handler object is created for each logout; the result handler below is an inner
		// class and must be created through this instance.
		memberUserHandlerAsync = new MemberUserHandlerAsync();
		// Sends the stored id and password together with a timestamp and checksum from SoapUtil;
		// the reply arrives in the handler below.
		memberUserHandlerAsync.LogOutUserInfo_V1(mashupManager.getUserId(),
                mashupManager.getUserPass(),
                "2",
                "101",
                SoapUtil.getTimeStamp(),
                SoapUtil.getCheckSum(),
                memberUserHandlerAsync.new LogOutUserInfo_V1ResultHandler()
                {
					@Override
					protected void onResult(vResultSet result) {
						super.onResult(result);
						show.dismiss();
						// Only a successful reply clears the stored login and resets the id label.
						// A failed reply leaves the login in place and shows the bad-connection
						// alert.
						if(result.getIsSuccess())
						{
							mashupManager.clearLoginInfo();
							shareManager.facebookLogout(login);
							userIdTxt.setText(R.string.zerone_mashup_account_setting);
						}
						else
						{
							mashupManager.showAlertDialog
									(SettingActivity.this,
									getResources().getString(R.string.bad_connection),
									false);
						}
						
					}
                	
					@Override
					protected void onError(Exception ex) {
						// On an exception only the dialog is closed; the login state is unchanged
						// and no message is shown.
						super.onError(ex);
						show.dismiss();
					}
                	
                });
		
	}
}
