/*
 * Shows one photo: onCreate builds a vertical layout holding a single ImageView, then decodes the
 * intent's "photo_image" string through SoapUtil into bytes and a Bitmap for that view.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrelio.util.SoapUtil;

public class ZMImageGallery extends Activity {
	
	private LinearLayout main;
	private ImageView image;
	
	//오버라이드 메소드
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first, because showImage writes into the ImageView that init creates.
		init();
		
		showImage();
	}
	
	private void showImage() {
		String encoedImage = getIntent().getStringExtra("photo_image");
		
		byte[] imageByte = SoapUtil.getVeiledServerBase64(encoedImage);
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
		
		
		image.setImageBitmap(bitmap);
	}
	
	//화면 초기화
	private void init() {
		//1. 화면 초기화
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		
		image = new ImageView(this);
		
		main.addView(image);
		
		setContentView(main);
	}
}
