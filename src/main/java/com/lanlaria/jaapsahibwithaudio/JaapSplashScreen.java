/*
 * Shows the splash layout while a background thread waits two seconds, then opens IndexActivity
 * and finishes this screen so back does not return to it.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

public class JaapSplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jaap_splash_screen);
        Thread thread = new Thread(() -> {
            try {
                // SystemClock.sleep ignores interruption, so the wait always lasts the full 2000
                // ms, and it runs off the main thread so the layout still draws.
                SystemClock.sleep(2000);
                // Skipped if back left the screen, or a rotation replaced this instance, meanwhile.
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(new Intent(JaapSplashScreen.this,IndexActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // thread statring
        thread.start();
    }
}
