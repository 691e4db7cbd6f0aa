package com.lanlaria.jaapsahibwithaudio;

/**
 * Call-state callback for MainActivity on API 31+. It pauses and resumes like
 * PhoneCallStateListener and also updates the label.
 */
public final class TelephonyCallStateListener extends MainActivity.PhoneCallback {

    // listens to the phone call state and pauses or resumes the path accordingly

    public final MainActivity activity;

    public TelephonyCallStateListener(MainActivity paath) {
        // paath.super() binds the inner PhoneCallback class to this MainActivity.
        paath.super();
        activity = paath;
    }

    /**
     * Pausing here leaves looping set, so state 0 restarts playback. A user pause clears looping,
     * so playback stays paused after the call.
     */
    @Override
    public void onCallStateChanged(int state) {

        // state 1: the phone is ringing
        if (state == 1) {
            // if the phone is ringing the path should be stopped
            if (activity.player.isPlaying()) {
                // Pause the MediaPlayer
                activity.player.pause();
                activity.waheguruText.setText(" ");
                // changing Play or Pause button state into Play on the layout.
                activity.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }

        // state 0: the call has ended
        if (state == 0) {

            // looping is only set while the user has the path playing
            if (activity.player.isLooping()) {
                // Resume the MediaPlayer
                activity.player.start();
                // This must match the label togglePlayback sets on start.
                activity.waheguruText.setText("ਸਤਿਨਾਮ ਜੀ ਵਾਹਿਗੁਰੂ ਜੀ - Satnam Ji Waheguru Ji - सतिनाम जी वाहिगुरु जी");
                // changing Play or Pause button state into Pause on the layout.
                activity.playButton.setBackgroundResource(R.drawable.ic_pause);
            }
        }

        // state 2: a call is active
        if (state == 2) {

           if (activity.player.isPlaying()) {
                // Pause the MediaPlayer
                activity.player.pause();
                activity.waheguruText.setText(" ");
                // changing Play or Pause button state into Play on the layout.
                activity.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }
    }
}
