/*
 * Feeds user photos, keyed by user ID, into the inherited ImageLoader pipeline, showing
 * wp_icon_accident until a photo arrives.
 */
package com.melrelio.util;

import android.content.Context;

import com.melrelio.R;
import com.melrelio.soap.hike.member.sResultSet;
import com.melrelio.soapwrapper.MemberUserWrapper;

/**
 * ImageLoader for user photos, keyed by user ID.
 */
public class UserPhotoImageLoader extends ImageLoader {

	public UserPhotoImageLoader(Context context) {
		super(context, R.drawable.wp_icon_accident);
	}

	@Override
	protected String fetch(String userId) {
		sResultSet result = MemberUserWrapper.getUserPhoto_V1(userId);
		// A null result set counts as no photo.
		return result == null ? null : result.getRetValue();
	}
}
