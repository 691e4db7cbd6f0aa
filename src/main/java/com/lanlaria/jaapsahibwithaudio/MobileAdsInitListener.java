/*
 * Completion callback passed to MobileAds.initialize by GurmukhiPath; it ignores the returned
 * initialization status.
 */
package com.lanlaria.jaapsahibwithaudio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {}
}
