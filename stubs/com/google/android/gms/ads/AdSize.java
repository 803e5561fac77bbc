/*
 * Stand-in for the Google Mobile Ads SDK, not the real SDK: no ad is fetched or shown.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public final class AdSize {

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
