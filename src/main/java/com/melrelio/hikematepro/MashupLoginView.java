/*
 * Login screen built on ZMMashup that sends the user to TestActivity once logged in, either on
 * resume or through the parent's woButton. On creation it may show a location-consent dialog. This
 * happens only if GPS use has not been agreed, the user is not logged in and the device language
 * is Korean. Agreeing stores the consent in SettingManager; declining closes the screen.
 */
package com.melrelio.hikematepro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.mashupmanager.ZMMashup;
import com.melrelio.setting.SettingManager;

import java.util.Locale;

public class MashupLoginView extends ZMMashup {

	private MashupManager manager;
	private SettingManager settingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new MashupManager(this);
		woButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MashupLoginView.this,
						TestActivity.class);
				startActivity(intent);
				finish();

			}
		});

		settingManager = new SettingManager(this);
		// ask for location consent on first run for Korean users
		if (!settingManager.getIsUseGPS()) {
			if (!manager.isLogin()) {
				// Locale.KOREAN.toString() is "ko", so only devices whose language is Korean see
				// the dialog.
				if (Locale.getDefault().getLanguage()
						.equals(Locale.KOREAN.toString())) {
					showDialog();
				}
			}

		}
	}

	public void showDialog() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick a button; each button dismisses the dialog before
		// acting on the choice.
		alt_bld.setMessage(
				"\"Hikemate\"에서 현재 위치 정보를 사용하고자 합니다. 동의하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("동의",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								settingManager.setIsUseGPS(true);
							}
						}).setNegativeButton("아니오",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							} 
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("위치 정보 사용 동의");
		alert.setIcon(R.drawable.icon);
		alert.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a user who is already logged in skips this screen on return.
		if (manager.isLogin()) {
			startActivity(new Intent(this, TestActivity.class));
			finish();
		}
	}
}
