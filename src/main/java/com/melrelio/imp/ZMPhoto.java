/*
 * Holds the id of one photo and a Photo value that is set later through setPhoto. get_key returns
 * the id passed to the constructor. Both bitmap getters return null.
 */
package com.melrelio.imp;

import android.content.Context;
import android.graphics.Bitmap;

import com.melrelio.data.ZMDBHelper;
import com.melrelio.data.ZMIPhoto;
import com.melrelio.vo.Photo;
import com.melrelio.vo.ZMID;

public class ZMPhoto implements ZMIPhoto {
	
	Photo photo;
	private Context context;
	private ZMDBHelper helper;
	ZMID zmid;
	
	public ZMPhoto(ZMID zmid)
	{
		this.zmid = zmid;
		this.helper = new ZMDBHelper(context, "zeroone", null, 1);
	}
	
	
	

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
	
	
	@Override
	public Bitmap get_thumbnail() {
		return null;
	}

	@Override
	public ZMID get_key() {
		return zmid;
	}

	@Override
	public Bitmap get_photo() {
		return null;
	}

}
