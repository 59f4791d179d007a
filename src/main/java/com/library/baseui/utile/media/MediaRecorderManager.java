/*
 * Drives one Android MediaRecorder through start, pause, resume, stop or cancel, writing AMR
 * narrow-band audio to the path given to initRecorder, which has to be called before startRecord.
 * Recorded time is milliseconds banked in recorded plus the span since startedAt while recording
 * is true, and getRecordTime turns that into whole seconds. While recording, a main-looper
 * Runnable fires once a second to report volume and progress and to pause at the maximum length.
 * Each state change reaches the listener through state(), which attaches the current seconds.
 */
package com.library.baseui.utile.media;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records audio (AMR) into a file. initRecorder(path, maxMinutes, minSeconds); the listener hears
 * the state (type): -1 error, 1 started, 2 paused, 3 resumed, 4 stopped, with the seconds recorded;
 * the progress and the volume each second; and the time-out when the maximum is reached.
 */
public class MediaRecorderManager {
    public interface OnMediaRecorderListener {
        void onRecordProgress(long maxTime, long recordTime);

        void onVolumeChanged();

        void onRecordTimeOut(long maxTime, long mediaLength);

        void onRecordState(int type, long recordTime);
    }

    private MediaRecorder recorder;
    private OnMediaRecorderListener listener;
    private String path;
    private long maxSeconds = 60;
    private long minSeconds;
    /**
     * Milliseconds from finished recording spans; reset to 0 by startRecord and cancelRecord.
     */
    private long recorded;
    /**
     * elapsedRealtime when the current span began; only meaningful while recording is true.
     */
    private long startedAt;
    private boolean recording;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread. It returns early when not recording, so it never reposts itself
     * once paused or stopped.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long time = getRecordTime();
            if (listener != null) {
                listener.onVolumeChanged();
                listener.onRecordProgress(maxSeconds, time);
            }
            // At the limit the recording is paused, not stopped, so the caller can still call
            // stopRecord to get the file. With maxMinutes 1 the limit is 60, and the tick that
            // reads 60 seconds times out.
            if (time >= maxSeconds) {
                pauseRecord();
                if (listener != null) {
                    listener.onRecordTimeOut(maxSeconds, time);
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setOnMediaRecorderListener(OnMediaRecorderListener listener) {
        this.listener = listener;
    }

    public void initRecorder(String path, int maxMinutes, int minSeconds) {
        this.path = path;
        // Minutes become seconds in long arithmetic: 2 gives 120. A value of 0 makes the first
        // tick time out.
        this.maxSeconds = maxMinutes * 60L;
        this.minSeconds = minSeconds;
    }

    /** Seconds recorded so far. */
    public long getRecordTime() {
        // For example, 2500 ms banked plus 1800 ms running gives 4300, which the integer division
        // reports as 4 seconds.
        long ms = recorded + (recording ? SystemClock.elapsedRealtime() - startedAt : 0);
        return ms / 1000;
    }

    public long getMinSeconds() {
        return minSeconds;
    }

    private void state(int type) {
        if (listener != null) {
            listener.onRecordState(type, getRecordTime());
        }
    }

    public void startRecord() {
        // Frees any earlier recorder and clears the banked time, so each start begins a fresh file
        // at the same path.
        releaseRecorder();
        recorded = 0;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            state(-1);
            return;
        }
        recording = true;
        // The clock starts only after start() has succeeded.
        startedAt = SystemClock.elapsedRealtime();
        state(1);
        handler.postDelayed(tick, 1000);
    }

    public void pauseRecord() {
        if (recorder == null || !recording) {
            return;
        }
        // MediaRecorder.pause exists from Android N on. On older releases this branch is skipped,
        // and only the time bookkeeping and the tick are paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder.pause();
            } catch (IllegalStateException e) {
                state(-1);
                return;
            }
        }
        // Banks the running span before clearing recording, because getRecordTime adds the span
        // only while recording is true.
        recorded += SystemClock.elapsedRealtime() - startedAt;
        recording = false;
        handler.removeCallbacks(tick);
        state(2);
    }

    public void resumeRecord() {
        if (recorder == null || recording) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                recorder.resume();
            } catch (IllegalStateException e) {
                state(-1);
                return;
            }
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        state(3);
        handler.postDelayed(tick, 1000);
    }

    /** Ends the recording; the file's path (null when nothing was recorded). */
    public String stopRecord() {
        if (recorder == null) {
            return null;
        }
        // After a pause the span is already banked, so it is added only while running.
        if (recording) {
            recorded += SystemClock.elapsedRealtime() - startedAt;
        }
        recording = false;
        handler.removeCallbacks(tick);
        boolean ok = true;
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
        // example right after start. The path is then not returned, although state 4 is still
        // reported.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        state(4);
        return ok ? path : null;
    }

    /** Ends the recording and deletes the file. */
    public void cancelRecord() {
        // Unlike stopRecord, this reports no state, deletes the file and zeroes the banked time.
        // It also works when no recorder exists.
        recording = false;
        handler.removeCallbacks(tick);
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            // nothing recorded
        }
        releaseRecorder();
        if (path != null) {
            new File(path).delete();
        }
        recorded = 0;
    }

    /** The volume as a level 0 .. levels-1. */
    public int getVolumeLevel(int levels) {
        if (recorder == null || !recording) {
            return 0;
        }
        int amplitude;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
        // With 8 levels, amplitude 16384 gives 4, and 32767 gives 7 after the integer division.
        // The clamp keeps the result within 0..levels-1.
        int level = amplitude * levels / 32768;
        return Math.max(0, Math.min(levels - 1, level));
    }

    /**
     * Keeps the file, removes any pending tick and drops the listener, so no callback arrives
     * afterwards.
     */
    public void release() {
        cancelRecordKeepFile();
        listener = null;
    }

    private void cancelRecordKeepFile() {
        recording = false;
        handler.removeCallbacks(tick);
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
