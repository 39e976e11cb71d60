/*
 * Reports whether the device has a usable network connection through one shared instance.
 * getInstance stores the given context in a static field, but isOnline queries the context passed
 * to it. A device counts as online only if active network info exists and is both available and
 * connected; the null check comes first, so having no active network gives false. After an
 * exception, the last stored result is returned.
 */
package com.video.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker
{
	ConnectivityManager connectivityManager;
	boolean connected = false;
	static Context appContext = null;

	private static ConnectivityChecker instance = new ConnectivityChecker();

	public static ConnectivityChecker getInstance(Context appContext)
	{
		ConnectivityChecker.appContext = appContext;
		return instance;
	}

	public final boolean isOnline(Context context)
	{
		try
		{
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;
		} catch (Exception e)
		{
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
		}
		return connected;
	}
}
