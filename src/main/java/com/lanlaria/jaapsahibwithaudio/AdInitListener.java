package com.lanlaria.jaapsahibwithaudio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completion callback for MobileAds.initialize. Nothing in the app waits for it.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Do Nothing
    }
}
