package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads initialization callback, which no registry serves.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
