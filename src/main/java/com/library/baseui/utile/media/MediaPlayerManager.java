/*
 * Keeps a single MediaPlayer and its state (player, source, paused) in a singleton, driven by
 * play, pause, resume, seekTo and stop. play prepares the player asynchronously, and the prepared,
 * completion and error callbacks act only if their player is still the current one. Each path that
 * ends playback goes through releasePlayer, which stops the progress Runnable and clears all
 * state. States reach the listener through onPlayState, whose default methods forward down a chain
 * of names.
 */
package com.library.baseui.utile.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * One audio player for the app. play(url, localPath) plays the local file when it exists, else the
 * url; playing the same source again stops it. The listener hears the state (what): 100 started,
 * 101 paused, 102 completed, 103 stopped, 104 progress (twice a second while playing), with the
 * source; and buffering, info and errors.
 */
public class MediaPlayerManager {
    public static final int STATE_START = 100;
    public static final int STATE_PAUSE = 101;
    public static final int STATE_COMPLETE = 102;
    public static final int STATE_STOP = 103;
    public static final int STATE_PROGRESS = 104;

    /**
     * The listener's methods go under several names; each passes on to the next of its kind, so a
     * listener implements the one it likes.
     */
    public interface OnMediaPlayerListener {
        default void onPlayState(MediaPlayer mp, int what, String source) {
            onMediaState(mp, what, source);
        }

        default void onMediaState(MediaPlayer mp, int what, String source) {
            onPlayStateChanged(mp, what, source);
        }

        /**
         * The state chain ends here, so a listener that overrides none of the three methods gets
         * no states.
         */
        default void onPlayStateChanged(MediaPlayer mp, int what, String source) {
        }

        default void onBufferingUpdate(MediaPlayer mp, int percent) {
            onMediaBuffering(mp, percent);
        }

        default void onMediaBuffering(MediaPlayer mp, int percent) {
            onBuffering(mp, percent);
        }

        default void onBuffering(MediaPlayer mp, int percent) {
            onMediaProgress(mp, percent);
        }

        /**
         * Buffering percent ends here after onBufferingUpdate, onMediaBuffering and onBuffering.
         * The three-argument onMediaProgress below is a separate overload, where the info chain
         * ends.
         */
        default void onMediaProgress(MediaPlayer mp, int percent) {
        }

        default void onMediaInfo(MediaPlayer mp, int what, int extra) {
            onPlayInfo(mp, what, extra);
        }

        default void onPlayInfo(MediaPlayer mp, int what, int extra) {
            onInfo(mp, what, extra);
        }

        default void onInfo(MediaPlayer mp, int what, int extra) {
            onMediaProgress(mp, what, extra);
        }

        default void onMediaProgress(MediaPlayer mp, int what, int extra) {
        }

        default void onMediaError(MediaPlayer mp, int what, int extra) {
            onPlayError(mp, what, extra);
        }

        default void onPlayError(MediaPlayer mp, int what, int extra) {
            onError(mp, what, extra);
        }

        default void onError(MediaPlayer mp, int what, int extra) {
            onMediaStopped(mp, what, extra);
        }

        /**
         * Errors end here, so overriding this method sees error codes, including -1, 0 when
         * setting up the player threw.
         */
        default void onMediaStopped(MediaPlayer mp, int what, int extra) {
        }
    }

    private static MediaPlayerManager instance;
    private MediaPlayer player;
    private OnMediaPlayerListener listener;
    private String source;
    /**
     * True only between a successful pause and the next resume or release. isPlaying therefore
     * also counts a player that is still preparing.
     */
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends 104 every 500 ms and stops itself once the player is gone or paused; resume and
     * onPrepared post it again.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || paused) {
                return;
            }
            state(STATE_PROGRESS);
            handler.postDelayed(this, 500);
        }
    };

    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public void setOnMediaPlayerListener(OnMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(OnMediaPlayerListener listener) {
        setOnMediaPlayerListener(listener);
    }

    /** The source playing (null when none). */
    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        return player != null && !paused;
    }

    private void state(int what) {
        if (listener != null) {
            listener.onPlayState(player, what, source);
        }
    }

    /** Plays localPath when that file exists, else url; the source playing now is stopped. */
    public void play(String url, String localPath) {
        String path = url;
        // An existing local file wins over url, and a missing file falls back to url. If both are
        // empty nothing happens, and the current source keeps playing.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            path = localPath;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // This is checked before stop() clears source, so playing the current path again works as
        // a toggle and ends with nothing playing.
        boolean same = path.equals(source) && player != null;
        stop();
        if (same) {
            return;
        }
        source = path;
        paused = false;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(path);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    // Ignores a player that is no longer the current one.
                    if (p != player) {
                        return;
                    }
                    p.start();
                    state(STATE_START);
                    handler.post(progress);
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    if (p != player) {
                        return;
                    }
                    state(STATE_COMPLETE);
                    // Completion releases the player and clears source, so playing the same path
                    // again starts it instead of toggling it off.
                    releasePlayer();
                }
            });
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer p, int percent) {
                    if (listener != null) {
                        listener.onBufferingUpdate(p, percent);
                    }
                }
            });
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer p, int what, int extra) {
                    if (listener != null) {
                        listener.onMediaInfo(p, what, extra);
                    }
                    return false;
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    if (listener != null) {
                        listener.onMediaError(p, what, extra);
                    }
                    // The error is passed to the listener for any player, but only the current one
                    // is reported as stopped and released. Returning true keeps MediaPlayer from
                    // also calling onCompletion.
                    if (p == player) {
                        state(STATE_STOP);
                        releasePlayer();
                    }
                    return true;
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onMediaError(mp, -1, 0);
            }
            releasePlayer();
        }
    }

    public void pause() {
        if (player == null || paused) {
            return;
        }
        try {
            // If pause throws IllegalStateException, paused stays false and no state is sent.
            player.pause();
        } catch (IllegalStateException e) {
            return;
        }
        paused = true;
        state(STATE_PAUSE);
    }

    public void resume() {
        if (player == null || !paused) {
            return;
        }
        try {
            player.start();
        } catch (IllegalStateException e) {
            return;
        }
        paused = false;
        state(STATE_START);
        handler.post(progress);
    }

    /** Position in milliseconds. */
    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        try {
            player.seekTo(position);
        } catch (IllegalStateException e) {
            // not prepared yet
        }
    }

    /** Stops the source playing (the listener hears 103). */
    public void stop() {
        if (player == null) {
            return;
        }
        // 103 is sent before the release, so the listener still receives the player and its
        // source.
        state(STATE_STOP);
        releasePlayer();
    }

    public void stopPlay() {
        stop();
    }

    public void release() {
        releasePlayer();
        // Unlike stop, release sends no 103, and it also drops the listener.
        listener = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        MediaPlayer mp = player;
        // The fields are cleared before the old player is stopped, so the callbacks' p != player
        // checks already fail for it.
        player = null;
        source = null;
        paused = false;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mp.release();
        }
    }
}
