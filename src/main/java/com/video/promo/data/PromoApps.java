package com.video.promo.data;

import java.util.ArrayList;

/**
 * The promo packages that Home shows: those of the fetched list that aren't installed.
 */
public final class PromoApps {
    public static ArrayList<String> packages = new ArrayList<String>();
    public static boolean available = false;
}
