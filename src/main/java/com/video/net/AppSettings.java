/*
 * Holds process-wide static settings; AppListTask reads selectedPackage, and imageLoader is taken
 * once from ImageLoader.getInstance() when the class loads.
 */
package com.video.net;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class AppSettings {
	public static boolean loading = false;
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static boolean cacheEnabled = false;
	public static int retryCount = 0;
	public static String[] packageList;
	public static String selectedPackage;
}
