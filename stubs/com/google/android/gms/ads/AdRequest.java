/*
 * Stand-in for the Google Mobile Ads SDK, not the real SDK: no ad is fetched or shown.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
