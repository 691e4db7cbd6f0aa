package com.lanlaria.jaapsahibwithaudio;

/**
 * Call-state listener for GurmukhiPath. It pauses on ringing or an active call, and resumes after
 * the call when playState is 1.
 */
public final class PhoneCallStateListener extends GurmukhiPath.CallStateCallback {
    public final GurmukhiPath gurmukhiPath;

    public PhoneCallStateListener(GurmukhiPath paath) {
        // paath.super() binds the inner base class to this GurmukhiPath instance.
        paath.super();
        gurmukhiPath = paath;
    }

    /**
     * States 0, 1 and 2 are TelephonyManager's CALL_STATE_IDLE, RINGING and OFFHOOK. Resuming on 0
     * depends on playState, not on isPlaying.
     */
    @Override
    public void onCallStateChanged(int phoneState) {
        // state 1: the phone is ringing
        if (phoneState == 1) {
            // if the phone is ringing the path should be stopped
            if (gurmukhiPath.mediaPlayer.isPlaying()) {
                // Pause the MediaPlayer
                gurmukhiPath.mediaPlayer.pause();
                // changing Play or Pause button state into Play on the layout.
                gurmukhiPath.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }

        // state 0: the call has ended
        if (phoneState == 0) {

            // resume only if the path was playing
            if (gurmukhiPath.playState == 1) {
                // Resume the MediaPlayer
                gurmukhiPath.mediaPlayer.start();
                // changing Play or Pause button state into Pause on the layout.
                gurmukhiPath.playButton.setBackgroundResource(R.drawable.ic_pause);
            }
        }

        // state 2: a call is active
        if (phoneState == 2) {

            // A call answered after ringing finds the player already paused. This branch acts only
            // when a call goes active without ringing first.
            if (gurmukhiPath.mediaPlayer.isPlaying()) {
                // Pause the MediaPlayer
                gurmukhiPath.mediaPlayer.pause();
                // changing Play or Pause button state into Play on the layout.
                gurmukhiPath.playButton.setBackgroundResource(R.drawable.ic_play);
            }
        }
    }
}
