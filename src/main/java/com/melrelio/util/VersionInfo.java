/*
 * Reports this app's version as the version name, a dot and the version code, read from the
 * package manager through the given Context.
 */
package com.melrelio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInfo 
{
	Context con;
	public VersionInfo(Context con)
	{
		this.con = con;
	}
	public String getVersionName()
	{
		String versionName = "";
		int versionNumber = 0;
		
		try
		{
			PackageInfo packageInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
		
			versionName = packageInfo.versionName;
			versionNumber = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		// For example, name "1.2" and code 5 give "1.2.5"; a failed lookup leaves the code at 0.
		return versionName +"."+versionNumber;
	}
}
