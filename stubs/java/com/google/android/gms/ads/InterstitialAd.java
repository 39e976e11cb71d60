package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad stand-in (the ad service is not rebuilt): an interstitial that never loads an ad and never
 * calls its listener back.
 */
public class InterstitialAd {
    String adUnitId;
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
