package com.melrelio.vo;

import java.net.URL;

/**
 * One Facebook friend as ShareManager lists it. userId is the friend's Facebook uid, address the
 * friend's location ("" when unknown), installed whether the friend also uses the app.
 */
public class MashupUserInfo {
	String userId;
	String userFullname;
	URL userPhoto;
	String address;
	boolean installed;

	public MashupUserInfo(String userId, String userFullname, URL userPhoto, String address, boolean installed) {
		this.userId = userId;
		this.userFullname = userFullname;
		this.userPhoto = userPhoto;
		this.address = address;
		this.installed = installed;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserFullname() {
		return userFullname;
	}

	public URL getUserPhoto() {
		return userPhoto;
	}

	public String getAddress() {
		return address;
	}

	public boolean isInstalled() {
		return installed;
	}
}
