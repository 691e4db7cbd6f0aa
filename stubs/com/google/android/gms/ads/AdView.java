package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view: an empty view that layouts hold. It loads no ad
 * and uses no network.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike the SDK, which requests an ad and shows it in this view.
     */
    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing is loaded.
    }
}
