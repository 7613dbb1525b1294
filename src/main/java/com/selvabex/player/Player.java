package com.selvabex.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvabex.dialog.LoadingDialog;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays a video into a SurfaceView. Once the surface exists the PlayCallBack's onPrepared is
 * called, and the caller starts a source with playUrl. While the source loads the loading dialog
 * shows; while it plays the seek bar and the time text ("mm:ss/mm:ss") follow the position every
 * second, unless updating is switched off.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "Player";

    public MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SeekBar seekBar;
    private TextView timeText;
    private LoadingDialog loadingDialog;
    private PlayCallBack playCallBack;
    private boolean prepared = false;
    private boolean started = false;
    private boolean update = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (update && prepared && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                if (duration > 0)
                    seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
                timeText.setText(format(position) + "/" + format(duration));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SurfaceView surfaceView, SeekBar seekBar, TextView timeText, LoadingDialog loadingDialog) {
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.loadingDialog = loadingDialog;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    public void setPlayCallBack(PlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }

    /** Loads url and starts it as soon as it is ready. */
    public void playUrl(String url) {
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
            loadingDialog.show();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "playUrl: " + url, e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying())
            mediaPlayer.pause();
    }

    /** Continues a loaded source that is not playing. */
    public void resume() {
        if (prepared && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    /** Ends playback for good and frees the player. */
    public void stop() {
        handler.removeCallbacks(updateRunnable);
        if (prepared)
            mediaPlayer.stop();
        prepared = false;
        mediaPlayer.release();
        surfaceHolder.removeCallback(this);
    }

    /** The position in ms (0 until a source is loaded). */
    public int getCurrentDuration() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The length of the source in ms (0 until it is loaded). */
    public int getTotalDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Switches the seek bar and time updates on or off (off while the user seeks). */
    public void setUpdate(boolean update) {
        this.update = update;
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        if (!started) {
            started = true;
            if (playCallBack != null)
                playCallBack.onPrepared(mediaPlayer);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        loadingDialog.dismiss();
        mp.start();
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loadingDialog.dismiss();
        return playCallBack != null && playCallBack.onError(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }

    public interface PlayCallBack {
        /** The surface is ready: start a source with playUrl. */
        void onPrepared(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);
    }
}
