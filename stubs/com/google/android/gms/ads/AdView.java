/*
 * Stand-in for the Google Mobile Ads SDK, not the real SDK: no ad is fetched or shown.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner, declared in a layout; its size is the layout's.
 */
public final class AdView extends BaseAdView {

    /**
     * Ignores the layout's ads:adSize, unlike the SDK.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
