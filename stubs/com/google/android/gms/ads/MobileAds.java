package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK entry point, which no registry serves: there is no ad
 * service here, so initialization completes at once.
 */
public final class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener before initialize returns, unlike the SDK, which calls it back only
        // once its initialization finishes.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
