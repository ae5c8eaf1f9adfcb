/*
 * Plays the ax_telrato raw sound once for a Result screen, on a background thread, and only when
 * the ringer is in normal mode.
 */
package com.telrato.android.ab;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Plays the raw ax_telrato sound for a Result screen in the background.
 */
public class NotificationSoundTask extends AsyncTask<Integer, Integer, Void> {
    /**
     * Activity whose context, resources and package name are used to find and play the sound.
     */
    final Result result;

    protected NotificationSoundTask(Result result) {
        this.result = result;
    }


    @Override
    protected Void doInBackground(Integer... params) {
        AudioManager audio = (AudioManager)result.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Silent and vibrate modes skip the sound entirely.
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            MediaPlayer mp = MediaPlayer.create(result.getApplicationContext(), result.getResources().getIdentifier("ax_telrato", "raw", result.getPackageName()));
            // create returns null when the player cannot be set up, and then nothing plays.
            if (mp != null) {
                mp.setVolume(1.0F, 1.0F);


                 // The player is released when playback ends rather than here, because start
                 // returns at once.
                 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();
            }
        }
        return null;
    }
}
