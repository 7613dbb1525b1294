package com.selvabex.player;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one audio file or URL at a time. play blocks while the source is prepared, so it is
 * called off the main thread.
 */
public class RecordPlayer {

    private static final String TAG = "RecordPlayer";

    private MediaPlayer mediaPlayer;

    /** Starts url from the beginning, replacing whatever was playing. */
    public synchronized void play(String url) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.e(TAG, "play failed: " + url, e);
            release();
        }
    }

    public synchronized void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /** Stops playing and frees the player. */
    public synchronized void stop() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
