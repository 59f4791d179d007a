package com.selsatra.common.ui.utils;

/**
 * Countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class BaseCountDownTimer {

    /**
     * Value of {@link android.os.SystemClock#elapsedRealtime()} at which the countdown should stop.
     */
    long stopTimeInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    long countDownInterval;

    /**
     * CountDownHandler reads this under the timer's lock. Once it is true, the next message
     * returns without calling onTick or onFinish and posts nothing more, so the countdown ends.
     * These fields are package-private so the handler can read them.
     */
    boolean cancelled;


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
