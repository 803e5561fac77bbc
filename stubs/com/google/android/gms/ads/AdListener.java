/*
 * Stand-in for the Google Mobile Ads SDK, not the real SDK: no ad is fetched or shown.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
