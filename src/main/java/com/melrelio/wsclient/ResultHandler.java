package com.melrelio.wsclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Receives the outcome of one ServiceRequest on the main thread: onServiceResult with __result
 * set, or onError.
 */
public class ResultHandler
{
	protected Object __result;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected void onServiceResult()
	{
	}

	protected void onError(Exception ex)
	{
		Log.w("wsclient", "service call failed", ex);
	}

	void postResult(final Object result)
	{
		mainHandler.post(new Runnable() {
			public void run() {
				__result = result;
				onServiceResult();
			}
		});
	}

	void postError(final Exception ex)
	{
		mainHandler.post(new Runnable() {
			public void run() {
				onError(ex);
			}
		});
	}
}
