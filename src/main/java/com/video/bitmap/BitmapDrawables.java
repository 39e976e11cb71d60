package com.video.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Creates BitmapDrawables with the Resources-based constructor, falling back
 * to the deprecated constructor where the former is unavailable.
 */
@SuppressWarnings("deprecation")
public final class BitmapDrawables {
	/**
	 * Shared by all callers. Once cleared it stays cleared for the life of the process.
	 */
	private static boolean useResourceConstructor = true;

	public static BitmapDrawable createDrawable(Resources res, Bitmap bitmap)
    {
		BitmapDrawable drawable;
		if (useResourceConstructor) {
			try {
				drawable = new BitmapDrawable(res, bitmap);
			} catch (VerifyError e) {
				// After the first VerifyError, later calls go straight to the deprecated
				// constructor instead of failing again.
				useResourceConstructor = false;
				drawable = new BitmapDrawable(bitmap);
			}
		} else {
			drawable = new BitmapDrawable(bitmap);
		}

        return drawable;
    }
}
