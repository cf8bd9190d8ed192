/*
 * Runs as a start-up screen that prepares local data and reports to a server before handing over
 * to the login screen. On the UI thread it creates database tables and, when the store table is
 * empty, seeds it from a tab-separated raw resource. A background thread then creates storage
 * folders, requests push registration if none is stored, applies one-time 3G defaults, uploads any
 * saved stack trace, sends a start-up report and notice check, waits three seconds and starts
 * MashupLoginView. Two shared-preference flags make the "first" paths run until they succeed.
 */
package com.melrelio.hikematepro;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.melrelio.data.DataManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.soap.hike.clientreport.ClientReport;
import com.melrelio.soap.hike.clientreport.vResultSet;
import com.melrelio.soap.hike.notice.sResultSet;
import com.melrelio.soapwrapper.NoticeWrapper;
import com.melrelio.util.LanguageUtil;
import com.melrelio.util.LogCollector;
import com.melrelio.util.SoapUtil;
import com.melrelio.util.VersionInfo;
import com.melrelio.vo.MilletVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ProxySelector;
import java.net.URI;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class AppMain extends Activity {
	private File file;
	private SettingManager settingManager;
	private DataManager dataManager;
	private SharedPreferences preferenceManager;
	private SharedPreferences.Editor editor;
	private static final String IS_FIRST_RUN = "isFirstRun";
	public boolean isValidLicense;
	boolean isSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before anything else so exceptions thrown by later steps in this process reach
		// this handler.
		Thread.setDefaultUncaughtExceptionHandler(new LogCollector(AppMain.this));
		setContentView(R.layout.main_view);
		dataManager = new DataManager(AppMain.this);
		settingManager = new SettingManager(AppMain.this);
		// Runs on every launch, before the emptiness check queries the store table.
		dataManager.createRouteCategoryTable();
		dataManager.createCategoryTable();			
		if (dataManager.isEmptyMilletStore()) {
			ArrayList<MilletVo> stores = new ArrayList<MilletVo>();
			Scanner lines = new Scanner(getResources().openRawResource(R.raw.commercial_waypoint), "UTF-8");
			while (lines.hasNextLine()) {
				// Each line needs five tab-separated fields: name, address, latitude, longitude,
				// phone. A short line throws ArrayIndexOutOfBoundsException and a non-numeric
				// coordinate throws NumberFormatException, either of which ends onCreate.
				String[] store = lines.nextLine().split("\t");
				stores.add(new MilletVo.Builder().name(store[0]).address(store[1]).lat(Double.parseDouble(store[2]))
						.lon(Double.parseDouble(store[3])).phoneNumber(store[4]).build());
			}
			lines.close();
			dataManager.insertMilletStore(stores);
		}
		preferenceManager = getSharedPreferences("running_info",
				Activity.MODE_PRIVATE);
		editor = preferenceManager.edit();
		// Read by getError and deleted by sendLogToServer once an upload succeeds.
		file = new File("/data/data/com.melrelio.hikematepro/error.stacktrace");
		
		// Network and file work runs off the UI thread in this fixed order; the login screen opens
		// only after every step returns.
		new Thread(new Runnable(){
			public void run(){
				makeFolder();
				startC2dmService();
				enableThreeG();
				String error=getError();
				sendLogToServer(error);
				setRunning();
				try {
					// Keeps the start-up layout visible for at least three seconds after the
					// background work.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The activity switch must run on the UI thread; finish removes this screen so
				// Back does not return to it.
				runOnUiThread(new Runnable(){
					public void run(){
						Intent intent = new Intent(AppMain.this, MashupLoginView.class);
						AppMain.this.startActivity(intent);
						AppMain.this.finish();
					}
				});
				
			}
		}).start();
		
	}
	void makeFolder(){
		File sddir = Environment.getExternalStorageDirectory();
		File folder = new File(sddir, "/HikeMatePro/");
		// The subfolders are made only when the parent is missing, and the parent is made first
		// because mkdir does not create parent directories.
		if(!folder.exists())
		{
			File folder1 = new File(sddir, "/HikeMatePro/exportfiles/");
			File folder2 = new File(sddir, "/HikeMatePro/importfiles/");
			folder.mkdir();
			folder1.mkdir();
			folder2.mkdir();
		}
	}
	private void sendLogToServer(String logText) {
		// An empty string, which getError returns when the trace file is absent, means nothing to
		// upload.
		if(logText.length() <= 0)
		{
			return ;
		}
		ClientReport clientReport = new ClientReport();
		try {
			vResultSet vRet;
			vRet = clientReport.RegistClashReport_V1("2", "101", "1", logText,
					SoapUtil.getTimeStamp(), SoapUtil.getCheckSum());
			if(vRet.getIsSuccess())
			{
				// Deleting only after a successful response leaves the trace in place to be resent
				// on the next launch.
				if (file.exists()) //파일 있는지 확인
				{
					file.delete(); // 파일 삭제
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private String getError() {
		String string = "";
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);

			// readLine drops line terminators, so each line is re-terminated with "\n".
			while ((string = br.readLine()) != null) {
				sb.append(string + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	private void setRunning() {
		String appVersion = new VersionInfo(AppMain.this)
		.getVersionName();
		String mm = Build.MODEL;
		String ci = Build.VERSION.SDK+","+"101"+","+"1";
		String cc= LanguageUtil.getCountry();
		Location loc = getCurrentLocation();
		
		// With no stored location the report still sends numeric coordinates, 0.0 and 0.0.
		if(loc == null){
			loc = new Location("");
			loc.setLatitude(0);
			loc.setLongitude(0);
		}
		
		String lat = Double.toString(loc.getLatitude());
		String lon = Double.toString(loc.getLongitude());
		String dt=getDateUploadFormat(System.currentTimeMillis());
		
		// Sends "0" until one run completes both the report and the notice check without an
		// exception, then "1" on every later launch.
		if (!getIsSavedInfo()) {
			try {
				appRunRequest(appVersion,mm,ci,cc,"0", lat, lon, dt);
				checkServerNotice();
				setIsSavedInfo(true);
			}
			catch (Exception e) {
				setIsSavedInfo(false);
			}
		}else{
			try{
				appRunRequest(appVersion,mm,ci,cc,"1", lat, lon, dt);
			}
			catch(Exception e){
				e.getStackTrace();
			}
		}
	}
	
	private boolean getIsSavedInfo() {
		return preferenceManager.getBoolean(IS_FIRST_RUN, false);
	}

	private void setIsSavedInfo(boolean isFirstRun) {
		editor.putBoolean(IS_FIRST_RUN, isFirstRun);
		editor.commit();
	}

	private Location getCurrentLocation() {
		DataManager dataManager = new DataManager(AppMain.this);
		return dataManager.getCurrentLocation();
	}

	private String getDateUploadFormat(long gpsTime) {
		
		// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; the text uses the
		// device's default time zone.
		Date d = new Date(gpsTime);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sd.format(d);
	}

	private void appRunRequest(String ver, String mm,String ci, String co, String ac, String lat, String lng, String dt) throws Exception{
		BufferedReader in = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// Routes through the platform's proxy setting, as the system's own connections do.
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpGet request = new HttpGet();
			
			String url = "http://stats.example/statistics/rest/appstartUp_v1.aspx?";
			url += "div=2&knd=101&ver="+ver;	
			url += "&mm="+mm;
			url += "&ci="+ci;
			url += "&co="+co;
			url += "&ac="+ac;
			url += "&lat="+lat;
			url += "&lng="+lng;
			url += "&dt="+dt;

			// Only spaces are escaped, such as the one between date and time in dt or in a model
			// name; the URI constructor throws URISyntaxException on a raw space.
			request.setURI(new URI(url.replace(" ","%20")));
			System.out.println("url : "+ url);
			// Any failure here propagates to setRunning, which decides whether the first-run flag
			// is set.
			HttpResponse response = client.execute(request);
			
			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			Log.d("zeroone", "NL : " + NL);
			in.close();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void enableThreeG()
	{
		// Defaults are written once; after the flag is set, later user changes to these settings
		// are kept.
		if(!getIsFirst3gSetting())
		{
			settingManager.setAutoGathering3g(true);
			settingManager.setAutoUpload3g(true);	
			setIsFirst3gSetting(true);
		}

	}
	private boolean getIsFirst3gSetting() {
		return preferenceManager.getBoolean("IsFirst3gSetting", false);
	}

	private void setIsFirst3gSetting(boolean is3gFirst) {
		editor.putBoolean("IsFirst3gSetting", is3gFirst);
		editor.commit();
	}
	private void startC2dmService(){
		// Registration is requested only while no registration value is stored.
		if(settingManager.getC2dmReg().length() == 0)
		{
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			// The registration service lives in Google's services framework package; naming it
			// makes the service intent explicit, which newer platforms require.
			registrationIntent.setPackage("com.google.android.gsf");
			// The "app" extra carries a PendingIntent that identifies this package to the
			// registration service.
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
			registrationIntent.putExtra("sender", "c2dm-sender@example.com");
			startService(registrationIntent);
		}
	}
	
	private void checkServerNotice(){
		sResultSet ret = NoticeWrapper.getLastNoticeNo();
		if(ret.getIsSuccess())
		{
			// A non-numeric value throws NumberFormatException, which reaches setRunning's catch
			// and leaves the first-run flag false.
			int lastNo = Integer.parseInt(ret.getRetValue());
			settingManager.setLastNoticeNo(lastNo);
		}
	}
	
}
