package com.google.android.gms.ads;

/**
 * Ad stand-in (the ad service is not rebuilt): the stand-in ad never calls these.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
