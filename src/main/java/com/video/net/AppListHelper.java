/*
 * Fetches the app package list by calling AppListTask.fetchAppPackages directly on the caller's
 * thread, not through execute; the result is null on any failure.
 */
package com.video.net;

import android.annotation.TargetApi;
import android.os.StrictMode;

@TargetApi(9)
public final class AppListHelper
{
	static StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	public static String[] getAppPackageList()
	{
		AppListTask task = new AppListTask();
		return task.fetchAppPackages();
	}
}
