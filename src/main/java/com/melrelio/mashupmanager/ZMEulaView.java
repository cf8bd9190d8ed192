package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import com.melrelio.R;
import com.melrelio.util.LanguageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * class name : ZMEulaView
 * function : eula 보여주는 화면
 */
public class ZMEulaView extends Activity {
	
	/* 1. overrided methods */
	/*
	 * Overrided Method name : onCreate
	 * parameter : Bundle savedInstanceState
	 * function : 화면을 처음 만들 때 반드시 실행해야할 코드를 구현
	 * 
	 * 1. webview 세팅
	 * 2. 버튼 이벤트 리스너
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eula_view);
		
		//1. webview 세팅
		WebView eulaView = (WebView)findViewById(R.id.Mashup_EulaWebView);
		
		// Only "ko" (any case) selects the Korean file. Every other language gets the English one.
		if(LanguageUtil.getCurrentlanguage().equalsIgnoreCase("ko")) {
			InputStream is = getResources().openRawResource(R.raw.eula_kr);
			String convertStr = StreamToString(is);
			// The string is declared as UTF-8 HTML. The converted text must match that encoding.
			eulaView.loadData(convertStr, "text/html", "UTF-8");
		} else {
			InputStream is = getResources().openRawResource(R.raw.eula_en);
			String convertStr = StreamToString(is);
			eulaView.loadData(convertStr, "text/html", "UTF-8");
		}
		
		//2. 버튼 이벤트 리스너
		//1) 취소 버튼을 누르면 activity 종료
		OnClickListener CancelButtonClicked = new OnClickListener() {
			
			public void onClick(View v) {
				finish();				
			}
		};
		
		//2) 다음 버튼을 누르면 ZMCreateAccount 화면 함께 activity 종료
		OnClickListener NextButtonClicked = new OnClickListener() {
			
			public void onClick(View v) {
				Intent _intent = new Intent(ZMEulaView.this, ZMCreateAccount.class);
				startActivity(_intent);
				// Finishing after starting ZMCreateAccount removes this screen from the back
				// stack, so Back does not return to the EULA.
				finish();
			}
		};
		
		((Button)findViewById(R.id.Mashup_Eula_CancelButton)).setOnClickListener(CancelButtonClicked);
		((Button)findViewById(R.id.Mashup_Eula_NextButton)).setOnClickListener(NextButtonClicked);
	}
	
	/*
	 * Method name : StreamToString
	 * parameter : InputStream로 부터 읽은 파일
	 * return type : String 함수로 변환한 읽은 파일
	 * function : InputStream으로 부터 읽은 파일을 한줄씩 읽어서 String형으로 바꾼다.
	 * 
	 * 1. 파일을 읽어주는 reader와 읽은 파일을 String 형태로 변환하는 데 사용하는 StringBuilder 생성
	 * 2. Buffered reader를 이용해서 StringBuilder에 문장 append
	 * 3. 사용한 inputstream close
	 * 4. StringBuilder를 String 형태로 변환
	 */
	protected String StreamToString(InputStream is) {
		//1. 파일을 읽어주는 reader와 읽은 파일을 String 형태로 변환하는 데 사용하는 StringBuilder 생성
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		
		String line = null;
		try {
			while((line = reader.readLine()) != null) {
				// readLine strips "\r\n" or "\n", so every line ends with "\n" here, including the
				// last one.
				sb.append(line + "\n");
			}
		} catch(IOException e) {
			// On a read error, whatever text was read so far is still returned.
			e.printStackTrace();
		} finally {
			try {
				// Closes the raw resource stream in every case. The reader wraps this same stream.
				is.close();
			} catch( IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
