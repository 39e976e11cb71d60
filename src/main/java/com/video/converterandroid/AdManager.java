/*
 * Keeps one app-wide interstitial ad and the screen size in static fields. loadInterstitial builds
 * and loads the shared ad, and loads a new one after every load failure or close. showInterstitial
 * shows the shared ad when it is loaded; otherwise it loads a separate one-off ad that shows
 * itself as soon as it loads. Splashscreen writes screenWidth and screenHeight here and sizes its
 * views from them.
 */
package com.video.converterandroid;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.totalvideoconvter.inallformatevideoconvter.R;

public final class AdManager {

    public static InterstitialAd interstitialAd;
    public static String storagePath = "/storage/emulated/0/";
    public static String audioPath = "/sdcard/media/audio";

    /**
     * Set from display metrics in Splashscreen.onCreate; until then every size derived from them
     * is 0.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Splashscreen.onResume shows an interstitial and resets this to 0 when it is 1.
     */
    public static int showAdOnResume = 0;
    public static int adShownCount = 0;

    // loads an interstitial and reloads it whenever it fails or is closed
    public static void loadInterstitial(final String id, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(id);

        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Retries at once with the inter_ad resource id rather than the id argument, so a
                // failing unit keeps reloading.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // A shown interstitial is not shown again, so a fresh one is loaded for the next
                // show.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }
        });
    }

    public static void showInterstitial(Context context) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // The one-off ad is never stored in interstitialAd, so a later call does not find
                // it loaded.
                final InterstitialAd ad = new InterstitialAd(context);
                ad.setAdUnitId(context.getResources().getString(R.string.inter_ad));
                ad.loadAd(new AdRequest.Builder().build());
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        ad.show();
                    }
                });
            }
        } else {
            final InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(context.getResources().getString(R.string.inter_ad));
            ad.loadAd(new AdRequest.Builder().build());
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ad.show();
                }
            });
        }
    }

}
