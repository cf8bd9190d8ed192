/*
 * Builds a comma-separated client string: the SDK version followed by two fixed fields.
 */
package com.melrelio.util;

import android.os.Build;

public class ClientInfo {
	public static String getClientInfo() {

		String info = Build.VERSION.SDK + "," + "101" + "," + "1";
		return info;
	}
}
