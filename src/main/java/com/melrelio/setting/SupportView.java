/*
 * Collects a support inquiry made of a title, a comment, an e-mail address and an optional photo,
 * and sends it with device details through HikeSupportHandlerAsync. A gallery or camera image
 * comes back in onActivityResult, where it is scaled, compressed to PNG and Base64-encoded into
 * attachPath; the send handler then includes it. Sending goes ahead only when all three text
 * fields have text. The result is shown with MashupManager alerts.
 */
package com.melrelio.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.support.HikeSupportHandlerAsync;
import com.melrelio.soap.hike.support.vResultSet;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Support View
 */
public class SupportView extends Activity {

	private EditText title;
	private EditText comment;
	private EditText email;
	private TextView isAttached;
	private Button photo;
	private Button send;

	private MashupManager mashupManager;

	private String appName; // 앱 이름
	private String appVersion; // 버전
	private String myLanguage; // 언어
	private String osVersion; // OS 버전
	/**
	 * Holds the Base64 text of the image, not a file path. It stays empty until a photo is
	 * decoded, so an inquiry without a photo sends an empty string.
	 */
	private String attachPath; // 첨부 사진 (Base64 인코딩)

	/**
	 * Request codes that onActivityResult uses to tell gallery results from camera results.
	 * Results under any other code are ignored.
	 */
	private static final int SELECT_PICTURE = 1;
	private static final int TAKE_PICTURE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_view);

		mashupManager = new MashupManager(this);

		title = (EditText) findViewById(R.id.support_title);
		comment = (EditText) findViewById(R.id.support_comment);
		email = (EditText) findViewById(R.id.support_myEmail);
		photo = (Button) findViewById(R.id.support_photo);
		send = (Button) findViewById(R.id.support_send);
		isAttached = (TextView) findViewById(R.id.support_isAttached);

		appName = getText(R.string.app_name).toString();
		appVersion = new VersionInfo(SupportView.this).getVersionName();
		myLanguage = LanguageUtil.getCountry();
		// Build.VERSION.SDK holds the API level as a string.
		osVersion = android.os.Build.VERSION.SDK;

		attachPath = "";

		/**
		 * '전송' 버튼 클릭
		 */
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Despite its name, isBlankInTextbox returns true only when every field has text,
				// so this branch is the send path.
				if (isBlankInTextbox(title, comment, email)) {
					// A fixed value passed on as the PHONE KIND line of the client info. It is not
					// read from the device.
					String phoneKind2 = "101,1";
					String clientInfo = setClientInfo(phoneKind2, appVersion,
							myLanguage, osVersion, appName); // 추가 정보 설정
					
					HikeSupportHandlerAsync handler = new HikeSupportHandlerAsync();
					// The call is asynchronous: the handler below runs later. Whatever attachPath
					// holds at the moment of the click is what gets sent.
					handler.InsertInquiry_V1(mashupManager.getUserId(), title
							.getText().toString(), comment.getText()
							.toString(), email.getText().toString(),
							myLanguage, attachPath, clientInfo,
							SoapUtil.getTimeStamp(), SoapUtil.getCheckSum(),
							handler.new InsertInquiry_V1ResultHandler() {
								@Override
								protected void onResult(vResultSet result) {
									super.onResult(result);
									// When the reply has isSuccess false, the server error message
									// is printed and the same bad-connection alert is shown.
									if (result.getIsSuccess()) {
										mashupManager.showAlertDialog(
												SupportView.this,
												getResources().getString(
														R.string.success), true);
									} else {
										System.out.println("else : "
												+ result.getErrorMessage());
										mashupManager
												.showAlertDialog(SupportView.this,
														getResources()
																.getString(
																		R.string.bad_connection),
														false);
									}
								}

								@Override
								protected void onError(Exception ex) {
									// Errors passed to onError are only printed to standard
									// output.
									super.onError(ex);
									System.out.println("onError : "
											+ ex.getMessage());
								}
							});
				} else
					mashupManager.showAlertDialog(SupportView.this,
							getResources().getString(R.string.missing_data), false);
			}
		});

		/**
		 * '첨부 사진' 버튼 클릭
		 */
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the image source is handed to MashupManager.
				mashupManager.showDialog(SupportView.this);
			}
		});
	}

	/**
	 * '뒤로' 버튼 선택
	 * 
	 * @param v
	 *            버튼 View
	 */
	public void onBack(View v) {
		finish();
	}

	/**
	 * 텍스트 박스에 입력했는지 체크
	 * 
	 * @return 텍스트 박스 중 하나라도 입력 안한 것이 있으면 false, 전부 입력했으면 true
	 */
	private boolean isBlankInTextbox(EditText subject, EditText comment,
			EditText email) {
		// Only the length is checked, so a field holding just spaces counts as filled.
		if (subject.getText().toString().length() == 0)
			return false;
		if (comment.getText().toString().length() == 0)
			return false;
		if (email.getText().toString().length() == 0)
			return false;
		return true;
	}

	/**
	 * Client의 추가정보 설정
	 */
	private String setClientInfo(String phoneKind, String appVersion,
			String myLanguage, String osVersion, String appName) {
		// Builds one "LABEL : value" line per item, each ending in a newline, e.g. "APP VERSION :
		// 1.0\n".
		StringBuilder builder = new StringBuilder();
		builder.append("PHONE KIND : ").append(phoneKind).append("\n");
		builder.append("APP VERSION : ").append(appVersion).append("\n");
		builder.append("LANGUAGE : ").append(myLanguage).append("\n");
		builder.append("OS VERSION : ").append(osVersion).append("\n");
		builder.append("APP NAME : ").append(appName).append("\n");
		return builder.toString();
	}

	/**
	 * 사진 첨부 실행
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SELECT_PICTURE) {
			if (resultCode == RESULT_OK) {
				// The content URI is turned into a file path so BitmapFactory can decode it. If
				// the file cannot be decoded, the method returns early and any earlier attachment
				// is kept.
				Uri selectedImageUri = data.getData();
				String image_path = mashupManager.getPath(selectedImageUri,
						SupportView.this);
				Bitmap image = BitmapFactory.decodeFile(image_path);
				if (image == null)
					return;

				// The arguments are height 640 and width 480, so the result is always 480 wide by
				// 640 tall, whatever the source shape.
				Bitmap resized_image = getResizedBitmap(image, 640, 480); // 비트맵 사이즈 조절
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// For PNG the quality value 90 is ignored, because the format is lossless.
				resized_image.compress(Bitmap.CompressFormat.PNG, 90, out);

				byte[] byteArray = out.toByteArray();
				// Base64.DEFAULT breaks the encoded text into lines.
				attachPath = Base64.encodeToString(byteArray, Base64.DEFAULT);
				// A non-empty encoding shows the attached indicator. Nothing here hides it again.
				if (attachPath.length() > 0)
					isAttached.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == TAKE_PICTURE) {
			if (resultCode == RESULT_OK) {
				// The camera branch reads a fixed file named photo.jpeg at the external storage
				// root instead of the Intent data.
				File image = new File(Environment.getExternalStorageDirectory(),
						"photo.jpeg");
				Bitmap image_bitmap = BitmapFactory.decodeFile(image
						.toString());
				if (image_bitmap == null)
					return;

				Bitmap resized_image = getResizedBitmap(image_bitmap, 640, 480); // 비트맵 사이즈 조절
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				resized_image.compress(Bitmap.CompressFormat.PNG, 90, out);

				byte[] byteArray = out.toByteArray();
				attachPath = Base64.encodeToString(byteArray, Base64.DEFAULT);
				if (attachPath.length() > 0)
					isAttached.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 비트맵 이미지 사이즈 조절
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 1280x960
		// bitmap gives scaleWidth 480/1280 = 0.375 and scaleHeight 640/960 ≈ 0.667, which yields
		// 480x640.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// With the filter flag false, the bitmap is scaled without filtering. This is faster but
		// can look blocky when shrinking.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

}
