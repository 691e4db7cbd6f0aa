package com.lanlaria.jaapsahibwithaudio;

import android.content.Context;

public class JaapDexApplication extends y0.b_2 {
    @Override
    public void attachBaseContext(Context base) {
       super.attachBaseContext(base);
       // This runs right after the base context is attached, before any other application code.
       y0.a_2.e(this);
    }
}
