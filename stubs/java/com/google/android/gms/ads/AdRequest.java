package com.google.android.gms.ads;

/**
 * Ad stand-in (the ad service is not rebuilt): a request that carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
