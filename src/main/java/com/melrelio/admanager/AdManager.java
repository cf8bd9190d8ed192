/*
 * Builds an AdAM view and an AdMob banner, then shows one of them in a caller-supplied ViewGroup,
 * chosen by the device's default language; stopAd destroys the views.
 */
package com.melrelio.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

import java.util.Locale;

import net.daum.adam.publisher.AdView;

/**
 * <p> 광고 Manager 를 정의한 class</p>
 * */
public class AdManager{

	private static final String ADAM_KEY = "YOUR_ADAM_CLIENT_ID";
	private static final String ADMOD_KEY = "YOUR_ADMOB_PUBLISHER_ID";
	private AdView adam = null;
	private com.google.ads.AdView admob = null;
	Context context;
	private ViewGroup viewGroup;

	/**
	 * <p>생성자</p>
	 * 
	 * @param context 환경변수
	 * @param viewGroup 광고뷰를 표시를 위한 ViewGroup
	 */
	public AdManager(Context context, ViewGroup viewGroup) {
		this.context = context;
		this.viewGroup = viewGroup;

		// 광고 
		if ("101".equalsIgnoreCase("101")) {
			adam = new AdView(context);
			// The cast requires context to be an Activity; any other Context throws
			// ClassCastException here.
			admob = new com.google.ads.AdView((Activity)context, AdSize.BANNER, ADMOD_KEY);
		}
	}

	/**
	 * <p>광고 표시</p>
	 * 
	 * */
	public void startAd() {
		if (admob != null) {
			// A default language of "ko" shows the AdAM view after setting its client id; any
			// other language inserts the AdMob banner and requests an ad. Either view goes in at
			// index 0, ahead of existing children.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
				adam.setClientId(ADAM_KEY);
				viewGroup.addView(adam, 0);
			} else {
				viewGroup.addView(admob, 0);
				admob.loadAd(new AdRequest());
			}
		}
	}

	/**
	 * <p>광고 표시 중단</p>
	 * 
	 * */
	public void stopAd()
	{
		if (admob != null)
			admob.destroy();

		if (adam != null) {
			adam.destroy();
			// adam is cleared after destroy so a second stopAd does not destroy it again, while
			// admob is destroyed but kept.
			adam = null;
		}
	}
}
