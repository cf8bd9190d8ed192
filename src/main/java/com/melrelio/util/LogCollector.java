/*
 * Crash handler that turns an uncaught exception's stack trace into text. It appends the trace,
 * along with the time, device, SDK level, app version and locale country, to a fixed file. It then
 * passes the exception on to the default handler that was in place when the collector was built.
 * The constructor must run before this object is set as the default handler; otherwise it would
 * capture itself and call itself again.
 */
package com.melrelio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class LogCollector implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler exceptionHandler ;
	private Context context;

	public LogCollector(Context context){
		this.exceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); 
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// Failures while building or writing the report are caught here, so the saved handler
		// below is still called.
		try {
			// StringWriter gathers the printed trace into one string.
			Writer result = new StringWriter(); 
			PrintWriter printWriter = new PrintWriter(result); 
			ex.printStackTrace(printWriter); 
			String stacktrace = result.toString(); 
			printWriter.close(); 

			writeToFile(stacktrace);

		} catch (Exception e) { 
			e.getStackTrace(); 
		}

		exceptionHandler.uncaughtException(thread, ex);
	}

	private void writeToFile(String stacktrace) {
		try {
			// The package info supplies only versionCode for the report.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			File file = new File("/data/data/com.melrelio.hikematepro/error.stacktrace");

			// Append mode adds each crash to the end of the same file, each wrapped in braces.
			FileWriter fw = new FileWriter(file, true);
			BufferedWriter bos = new BufferedWriter(fw);

			bos.append("{");
			bos.append("\t Crushed time : " + DateUtil.getDateUploadFormat(System.currentTimeMillis())+ "\n");
			bos.append("\t Device : " + Build.DEVICE + "\n");
			bos.append("\t Manufacture : " + Build.MANUFACTURER + "\n");
			bos.append("\t Version : " + Build.VERSION.SDK_INT + "\n");
			bos.append("\t versionCode : " + pi.versionCode + "\n");
			bos.append("\t Country : " + Locale.getDefault().getCountry() + "\n");
			bos.append(stacktrace+"\n");
			bos.append("}");
			bos.flush(); 
			bos.close();
		} catch (Exception e) { 
			e.printStackTrace();
		} 
	}
}
