package com.selsatra.common.ui.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives a BaseCountDownTimer. Each message works out the time left, fires onTick or onFinish, and
 * reposts itself until the countdown finishes or is cancelled.
 */
class CountDownHandler extends Handler {

    BaseCountDownTimer timer;

    CountDownHandler(BaseCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Locking on the timer keeps a tick from overlapping any other block that holds the same
        // lock.
        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.stopTimeInFuture - SystemClock.elapsedRealtime();

            // onFinish fires once, and no further message is posted after it.
            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                // Example: with an interval of 1000 and an onTick that takes 2300, the delay
                // starts at -1300. The loop adds 1000 twice to reach 700, so the next tick lands
                // on the next interval boundary.
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.countDownInterval;

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
