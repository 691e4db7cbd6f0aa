/*
 * Application subclass that calls MultiDex.install in attachBaseContext, right after the base
 * context is attached and before onCreate.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class JaapDexApplication extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
       super.attachBaseContext(base);
       MultiDex.install(this);
    }
}
