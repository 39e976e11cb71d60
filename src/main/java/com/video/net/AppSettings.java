package com.video.net;

import com.b.a.b.d_2;

/**
 * Process-wide mutable settings held in static fields. AppListTask sends selectedPackage as its
 * request argument, so it must be set before fetching.
 */
public final class AppSettings {
	public static boolean loading = false;
	public static d_2 imageLoader = d_2.a();
	public static boolean cacheEnabled = false;
	public static int retryCount = 0;
	public static String[] packageList;
	public static String selectedPackage;
}
