/*
 * Shows a recited text in two text views with a text-size slider, a script chooser and controls to
 * play, loop and stop one bundled audio track. Handlers set up in onCreate share the activity's
 * fields, and savePreferences stores the live slider value, scroll offset, both displayed texts
 * and the audio offset in one preferences file. onCreate reads those values back only after all
 * listeners are attached, so the saved size, texts and audio offset replace the defaults on each
 * start. Each play press registers a call-state listener and an audio-unplug receiver, and
 * onDestroy unregisters them and releases the player once the final state has been saved.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import support.LegacyCallStateListener;
import support.ScrollPositionRestorer;

public class GurmukhiPath extends AppCompatActivity
{
    public TextView topTextView;
    public TextView bottomTextView;
    /**
     * Starting slider value in sp; later in onCreate it is replaced by the size read from
     * preferences.
     */
    public int textSizeProgress =24;


    /**
     * Hold the default resource texts first, then whatever texts were saved, falling back to the
     * defaults when a key is missing.
     */
    public String topTextString ;
    public String bottomTextString ;
    /**
     * Text size in sp read from preferences, defaulting to 32 when nothing has been saved.
     */
    public int savedTextSize =0;
    public ScrollView scrollView;
    /**
     * Scroll offset in pixels read from preferences, with 32 as the default.
     */
    public int savedScrollPosition =0;
    public Button upButton;
    public SeekBar textSizeBar;
    public Button playButton ; public Button repeatButton ;public Button stopButton ;

    public MediaPlayer mediaPlayer;
    /**
     * Set to 1 when the play button starts audio and to 0 on every pause, stop or non-looping
     * completion.
     */
    public int playState =0;
    /**
     * Audio offset in milliseconds read from preferences; the stop button resets it to 0.
     */
    public int savedPosition =0;



    /**
     * Container for the audio controls; the menu can hide or show it.
     */
    public LinearLayout audioLayout;

    /**
     * On a given device only one of these two is assigned, chosen by the API level check in the
     * play handler; unregisterCallListener checks each one for null.
     */
    public PhoneCallStateListener telephonyCallback;
    public LegacyCallStateListener legacyCallStateListener;

    /**
     * Pauses playback when the system reports that audio is becoming noisy, such as when
     * headphones are disconnected, and switches the button back to the play icon.
     */
    public final class NoisyReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // A paused player is left alone, so repeated broadcasts do nothing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playState = 0;
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            }
        }
    }
    /**
     * Registered when the play button starts audio and unregistered when the play button pauses
     * it or the activity is destroyed.
     */
    public IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * The same instance is registered and unregistered each time, so unregisterReceiver finds the
     * matching registration.
     */
    public NoisyReceiver noisyReceiver = new NoisyReceiver();

    // Base for call state callbacks on Android 12 and above
    public abstract class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {}


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurmukhipath);

        // The completion listener ignores the status, and the banner request is made right away
        // without waiting for it.
        MobileAds.initialize(this, new MobileAdsInitListener());
        AdView mAdView = findViewById(R.id.adViewGur);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mAdView.loadAd(adRequestBuilder.build());
        // On first launch, shows the one-time hint about the text size slider.
        AdailogTwo();


        //Audio Work

        mediaPlayer = MediaPlayer.create(GurmukhiPath.this, R.raw.jaap);
        // Playback stops at the end by default; the repeat button toggles this.
        mediaPlayer.setLooping(false);
        audioLayout =findViewById(R.id.panj_audio_Jaap);


        //Text Work


        topTextView = findViewById(R.id.topText);
        bottomTextView = findViewById(R.id.topBelowText);
        // Default text shown until the saved texts are applied near the end of onCreate.
        topTextString =  getText(R.string.bodyText).toString();
        bottomTextString =  getText(R.string.bodyTextPa).toString();
        topTextView.setText(topTextString);
        bottomTextView.setText(bottomTextString);

        // textSizeBar is assigned further down, but clicks can only arrive after onCreate returns,
        // so it is set by then.
        topTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSizeBar.setVisibility(View.VISIBLE);

            }
        });
        bottomTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSizeBar.setVisibility(View.VISIBLE);

            }
        });



        textSizeBar = findViewById(R.id.gur_text_bar_jaap);
        playButton = findViewById(R.id.playBtnJaapGuru);
        repeatButton = findViewById(R.id.repeatBtnJaapGuru);
        stopButton = findViewById(R.id.stopJaapSahib);

        upButton = findViewById(R.id.upWardText);
        upButton.setVisibility(View.GONE);


        scrollView = findViewById( R.id.jaapScrollText);

        // No listener is attached yet, so this sets the slider without changing the text size.
        textSizeBar.setProgress(textSizeProgress);

        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update text size based on seek bar progress
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
                // Both views always share one size, taken from the slider value in sp.
                bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
                textSizeBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // savePreferences stores textSizeBar.getProgress(), not this field, so the size
                // just chosen on the slider is the one saved.
                textSizeProgress = 0;
                savePreferences();
                Toast.makeText(GurmukhiPath.this,"Click Text",Toast.LENGTH_SHORT).show();
                // The slider hides after every drag; the toast tells the user that tapping the
                // text brings it back.
                textSizeBar.setVisibility(View.GONE);

            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // The slider appears only at the very top, and the up button appears everywhere
                // else.
                if (scrollView.getScrollY() == 0){
                    textSizeBar.setVisibility(View.VISIBLE);
                    upButton.setVisibility(View.GONE);

                }else {
                    textSizeBar.setVisibility(View.GONE);
                    upButton.setVisibility(View.VISIBLE);

                }
                // Saving on every scroll event keeps the stored offset in step with the view.
                savePreferences();

            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting the scroll runs it on a later pass of the UI thread; the scroll listener
                // then fires at 0, shows the slider and saves 0.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
                // This runs before the posted scroll, so it stores the old offset, for example
                // 1500, and the scroll listener then replaces it with 0.
                savePreferences();
            }
        });

        //AUDIO WORK

        playButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playState = 0;
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    // Pairs with the registerReceiver call made by the previous start, so the
                    // unplug receiver is only active while audio plays from this button.
                    unregisterReceiver(noisyReceiver);
                }else {
                    mediaPlayer.start();
                    playState =1;
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                    stopButton.setBackgroundResource(R.drawable.ic_stop_black);

                    // Each start builds a new listener object, so the one from the previous press
                    // is removed first to keep only one registered.
                    unregisterCallListener();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // For Android API level 31 (12) and above
                        telephonyCallback = new PhoneCallStateListener(GurmukhiPath.this);
                        // From API 31 the callback is registered only when READ_PHONE_STATE has
                        // been granted; otherwise it is created but never registered.
                        if (ContextCompat.checkSelfPermission(GurmukhiPath.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager != null) {
                                telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
                            }
                        }
                    } else { // For earlier Android API levels
                        // Below API 31 the older listen API is used with LISTEN_CALL_STATE.
                        legacyCallStateListener = new LegacyCallStateListener(GurmukhiPath.this);
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.listen(legacyCallStateListener, telephonyManager != null ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
                    }


                    registerReceiver(noisyReceiver, noisyIntentFilter);
                }
            }
        });

        repeatButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles looping and updates the icon to match; turning looping on also switches
                // the stop icon back to black.
                if (mediaPlayer.isLooping()) {
                    mediaPlayer.setLooping(false);
                    repeatButton.setBackgroundResource(R.drawable.ic_repeate_black);
                } else {
                    // Otherwise, set looping to true and update the button background
                    mediaPlayer.setLooping(true);
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_red);
                    stopButton.setBackgroundResource(R.drawable.ic_stop_black);
                }
            }
        });


        // Stop turns looping off, rewinds to 0 and marks the stop icon red whether or not audio is
        // playing, pausing first if it is.
        stopButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer.isLooping()) {
                        mediaPlayer.setLooping(false);
                        repeatButton.setBackgroundResource(R.drawable.ic_repeate_black);
                    }

                    // Reset playback and update UI
                    playState = 0;
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    stopButton.setBackgroundResource(R.drawable.ic_stop_red);

                } else {
                    // Reset looping if active
                    if (mediaPlayer.isLooping()) {
                        mediaPlayer.setLooping(false);
                        repeatButton.setBackgroundResource(R.drawable.ic_repeate_black);
                    }

                    // Rewind and update UI
                    mediaPlayer.seekTo(0);
                    stopButton.setBackgroundResource(R.drawable.ic_stop_red);
                    if (savedPosition > 0){
                        savedPosition = 0;
                        mediaPlayer.seekTo(0);
                        stopButton.setBackgroundResource(R.drawable.ic_stop_red);
                    }
                }

                // Reset saved position
                if (savedPosition > 0){
                    savedPosition = 0;
                    mediaPlayer.seekTo(0);
                    stopButton.setBackgroundResource(R.drawable.ic_stop_red);
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When looping, playback restarts and the pause icon is kept; otherwise the track
                // rewinds to 0 and the play icon returns.
                if (mediaPlayer.isLooping()) {
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                } else {
                    mediaPlayer.pause();
                    playState =0;
                    mediaPlayer.seekTo(0);
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            }
        });

        // Read after all listeners are attached, so saved values replace the defaults set above.
        SharedPreferences sharedPreferences = getSharedPreferences("Jaap Sahib Pref" , MODE_PRIVATE);
        savedTextSize =sharedPreferences.getInt("Jaap Sahib Text Size",32);
        savedScrollPosition =sharedPreferences.getInt("Scroll position",32);
        // Stored texts take priority over the resource texts, so the script last chosen is shown
        // again.
        topTextString = sharedPreferences.getString("top text",topTextString);
        bottomTextString = sharedPreferences.getString("bottom text",bottomTextString);
        savedPosition = sharedPreferences.getInt("Path Current Position",0);

        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedTextSize);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedTextSize);
        // The listener is attached by now, so this call fires onProgressChanged with fromUser
        // false and applies the same size again.
        textSizeBar.setProgress(savedTextSize);

        topTextView.setText(topTextString);
        bottomTextView.setText(bottomTextString);

        // Restore the saved scroll position after layout

        scrollView.post(new ScrollPositionRestorer(this));

        // Resume audio from the saved position
        mediaPlayer.seekTo(savedPosition);
    }

    /**
     * The player is still usable here because it is released later in onDestroy; pausing first
     * keeps the offset that gets saved.
     */
    @Override
    public final void finish() {
        super.finish();
        // Audio is paused here and released in onDestroy; the current offset is saved for the next
        // start.
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            playState =0;
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
        savePreferences();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gurbani_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the language and audio items are handled here; every item still goes on to the
        // superclass handler.
        int id = item.getItemId();
        AlertDialog.Builder builder;

        if (id == R.id.lang) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("\u0a2d\u0a3e\u0a38\u0a3c\u0a3e \u0a1a\u0a41\u0a23\u0a4b | \u092d\u093e\u0937\u093e \u091a\u0941\u0928\u0947\u0902 | Choose Language");

            // The index of each label is the which value the listener receives below: 0 for the
            // first label, 1 for the second, 2 for Romanised.
            String[] items = {"\u0a17\u0a41\u0a30\u0a2e\u0a41\u0a16\u0a40","\u0926\u0947\u0935\u0928\u093e\u0917\u0930\u0940", "Romanised" };

            // Set up the listener for when a list item is selected

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each choice puts a pair of string resources into both views and saves them,
                    // and onCreate restores that pair on the next start.
                    if (which == 0) {
                        topTextView.setText(R.string.bodyText);
                        bottomTextView.setText(R.string.bodyTextPa);
                        savePreferences();
                    }


                    if (which == 1) {
                        topTextView.setText(R.string.bodyText_Hi);
                        bottomTextView.setText(R.string.bodyText_Hi_Two);
                        savePreferences();
                    }
                    if (which == 2) {
                        topTextView.setText(R.string.bodyText_En);
                        bottomTextView.setText(R.string.bodyText_En_Two);
                        savePreferences();
                    }
                    dialog.dismiss();

                }
            };
            // Passing -1 leaves no item preselected; tapping an item runs the listener right away,
            // which then dismisses the dialog.
            builder.setSingleChoiceItems(items, -1, listener);

            builder.create().show();


        }


        if (id == R.id.music) {

            builder = new AlertDialog.Builder(GurmukhiPath.this);
            String[] items = {"Hide Audio Layout","Show Audio Layout"  };
            builder.setTitle("Choose Audio layout Visibility");

            // Set up the listener for when a list item is selected

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case 0:
                            // Hiding the controls also pauses audio and turns looping off, so
                            // nothing keeps playing without visible controls; showing them changes
                            // nothing else.
                            audioLayout.setVisibility(View.GONE);
                            if (mediaPlayer.isPlaying()) {
                                if (mediaPlayer.isLooping()) {
                                    mediaPlayer.setLooping(false);
                                    repeatButton.setBackgroundResource(R.drawable.ic_repeate_black);
                                }
                                mediaPlayer.pause();
                                playState = 0;
                                savePreferences();
                                playButton.setBackgroundResource(R.drawable.ic_play);

                            } else {
                                // Reset looping if active
                                if (mediaPlayer.isLooping()) {
                                    mediaPlayer.setLooping(false);
                                    repeatButton.setBackgroundResource(R.drawable.ic_repeate_black);
                                }

                                stopButton.setBackgroundResource(R.drawable.ic_stop_black);
                            }
                            break;
                        case 1:

                            audioLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                    dialog.dismiss();

                }
            };
            builder.setSingleChoiceItems(items, -1, listener);

            builder.create().show();

        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public final void onPause() {
        super.onPause();
        // Saves each time the activity leaves the foreground.
        savePreferences();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            playState =0;
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
        // Must run before release, because savePreferences reads the player's current position.
        savePreferences();
        unregisterCallListener();
        // Other pauses leave the unplug receiver registered; only the play button's pause
        // unregisters it.
        try {
            unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException notRegistered) {
            // already unregistered, or never registered
        }
        // Last step, after every use of the player in this method.
        mediaPlayer.release();
    }

    /**
     * Unregisters the call-state listener that the last play press registered, so listeners don't
     * pile up over presses or outlive the activity.
     */
    public final void unregisterCallListener() {
        // Only the object set by the latest play press is unregistered, using whichever API
        // registered it.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyCallback != null) {
            telephonyManager.unregisterTelephonyCallback(telephonyCallback);
        }
        if (legacyCallStateListener != null) {
            telephonyManager.listen(legacyCallStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Saves live widget and player state, not the fields: for example, slider 28, scroll 1200 and
     * position 45000 ms are written under their keys, and apply writes them in the background. The
     * views and the player must already be assigned, as they are after onCreate.
     */
    public final void  savePreferences (){
        SharedPreferences preferences = getSharedPreferences("Jaap Sahib Pref",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Jaap Sahib Text Size", textSizeBar.getProgress());
        editor.putInt("Scroll position", scrollView.getScrollY());
        editor.putString("top text",topTextView.getText().toString());
        editor.putString("bottom text",bottomTextView.getText().toString());
        editor.putInt("Path Current Position", mediaPlayer.getCurrentPosition());
        editor.apply();
    }

    // Shows the text size hint once, on the first start
    private void AdailogTwo (){
        // Uses its own preferences file; the default true makes the dialog appear on the first
        // launch.
        SharedPreferences preferences = getSharedPreferences("first Start Jaap",MODE_PRIVATE);
        boolean isFirstStart = preferences.getBoolean("first start message",true);
        if (isFirstStart){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("\u0a06\u0a2a\u0a23\u0a40 \u0a1c\u0a3c\u0a30\u0a42\u0a30\u0a24 \u0a26\u0a47 \u0a05\u0a28\u0a41\u0a38\u0a3e\u0a30 \u0a38\u0a32\u0a3e\u0a08\u0a21 \u0a26\u0a40 \u0a38\u0a39\u0a3e\u0a07\u0a24\u0a3e \u0a28\u0a3e\u0a32 \u0a1f\u0a48\u0a15\u0a38\u0a1f \u0a05\u0a15\u0a3e\u0a30 \u0a28\u0a42\u0a70 \u0a35\u0a3f\u0a35\u0a38\u0a25\u0a24 \u0a15\u0a30\u0a4b\n\nAdjust the text size with the help of slider as per your requirement\n\n\u0905\u092a\u0928\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u0938\u094d\u0932\u093e\u0907\u0921\u0930 \u0915\u0940 \u092e\u0926\u0926 \u0938\u0947 \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u0915\u093e \u0906\u0915\u093e\u0930 \u0938\u092e\u093e\u092f\u094b\u091c\u093f\u0924 \u0915\u0930\u0947\u0902");
            alert.setPositiveButton("OK", new AboutDialogListener());
            alert.show();
            // The flag is cleared as soon as the dialog is shown, so it never appears again, even
            // if it is dismissed without pressing OK.
            SharedPreferences.Editor editor = getSharedPreferences("first Start Jaap",MODE_PRIVATE).edit();
            editor.putBoolean("first start message",false);
            editor.apply();
        }

    }
}
