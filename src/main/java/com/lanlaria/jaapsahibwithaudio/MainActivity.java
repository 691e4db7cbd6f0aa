package com.lanlaria.jaapsahibwithaudio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ui.PhoneCallListener;

/**
 * Plays the raw audio in a loop on demand. It pauses when the headphones are unplugged or a call
 * starts, and resumes after the call.
 */
public class MainActivity extends AppCompatActivity  {
    //this text view is set to show the path name when start path.
    public TextView waheguruText;

    //this player state for changing
    public Button playButton;

    // to intialize media player to play audio
    public MediaPlayer player;

    // call state listener used below API 31
    public PhoneCallListener phoneStateListener;

    /**
     * An inner class so it can reach player and the views. togglePlayback registers it on start
     * and unregisters it on pause; onDestroy unregisters it too.
     */
    public final class NoisyReceiver extends BroadcastReceiver {
        @Override
        public  void onReceive(Context context, Intent intent) {
            // if audio output device is changed, the signal will be triggered
            if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                //this method will be hit if user unplug headset from using it.
                if(player.isPlaying()) {
                    player.pause();
                    //make text equal to empty string
                    waheguruText.setText(" ");
                    // stoping to loop the path
                    player.setLooping(false);
                    // as the path is being paused now button state change from pause to play
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            }
        }

    }


    /**
     * Lets subclasses implement just onCallStateChanged. TelephonyCallback only exists from API
     * 31.
     */
    public abstract class PhoneCallback  extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    }

    /**
     * The filter and receiver are single instances, so unregisterReceiver gets the same object
     * that registerReceiver was given.
     */
    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    public final NoisyReceiver noisyReceiver = new NoisyReceiver();

    public TelephonyCallStateListener telephonyCallback;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Ad Showed here.
        MobileAds.initialize(this, new MobileAdsInitListener());

        AdView mAdView = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // MediaPlayer.create returns an already prepared player, so start() can be called
        // directly.
        player = MediaPlayer.create(this, R.raw.wahegurulatest);
        player.setLooping(false);

        waheguruText = findViewById(R.id.waheguruTextJaap);
        waheguruText.setSelected(true);
        playButton = findViewById(R.id.playWaheguruJaap);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (player.isPlaying()) {
            player.pause();
            //make text equal to empty string
            waheguruText.setText(" ");
            // stoping to loop the path
            player.setLooping(false);
            // as the path is being paused now button state change from pause to play
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player.isPlaying()) {
            player.pause();
            //make text equal to empty string
            waheguruText.setText(" ");
            // stoping to loop the path
            player.setLooping(false);
            // as the path is being paused now button state change from pause to play
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
        unregisterCallListener();
        // Other pauses leave the unplug receiver registered; only togglePlayback's pause
        // unregisters it.
        try {
            unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException notRegistered) {
            // already unregistered, or never registered
        }
        player.release();
    }

    /**
     * Unregisters the call-state listener that the last start registered, so listeners don't pile
     * up over starts or outlive the activity.
     */
    public void unregisterCallListener() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyCallback != null) {
            telephonyManager.unregisterTelephonyCallback(telephonyCallback);
        }
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void togglePlayback() {
        //if player is aready playing for toggle pause it.
        if (player.isPlaying()) {
            //calling MediaPlayer method to pause player
            player.pause();
            //make text equal to empty string
            waheguruText.setText(" ");
            // as the path is being paused now button state change from pause to play
            playButton.setBackgroundResource(R.drawable.ic_play);
            // stoping to loop the path
            player.setLooping(false);
            unregisterReceiver(noisyReceiver);
        } else {
            //calling MediaPlayer method to start to player
            player.start();
            // text also need to be set along with button icon
            waheguruText.setText("ਸਤਿਨਾਮ ਜੀ ਵਾਹਿਗੁਰੂ ਜੀ - Satnam Ji Waheguru Ji - सतिनाम जी वाहिगुरु जी");
            // while playing the button shows the pause icon
            playButton.setBackgroundResource(R.drawable.ic_pause);
            // TelephonyCallStateListener reads isLooping to decide whether to resume after a call,
            // so keep looping set only while the user has playback on.
            player.setLooping(true);
            //register the headset unplug receiver
            registerReceiver(noisyReceiver, noisyFilter);

            unregisterCallListener();
            // Registering a TelephonyCallback without READ_PHONE_STATE throws a SecurityException,
            // hence the permission check. Older releases use PhoneStateListener instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyCallback = new TelephonyCallStateListener(MainActivity.this);
                // the call state callback needs the phone state permission
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)){
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (null != telephonyManager) {
                        // Callbacks run on the main executor, so the listener can update views
                        // directly.
                        telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
                    }
                }
            } else {
                phoneStateListener = new PhoneCallListener(MainActivity.this);

                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                telephonyManager.listen(phoneStateListener, telephonyManager != null ? PhoneStateListener.LISTEN_CALL_STATE : 0);
            }
        }
    }
}
