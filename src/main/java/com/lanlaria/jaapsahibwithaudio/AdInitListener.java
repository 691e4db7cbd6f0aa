package com.lanlaria.jaapsahibwithaudio;

/**
 * Completion callback passed to MobileAds.a. Nothing in the app waits for it.
 */
public final class AdInitListener implements t2.b_2 {

    @Override
    public void a() {
        // Do Nothing
    }
}
