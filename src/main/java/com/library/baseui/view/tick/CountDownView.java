/*
 * A tappable TextView that asks its OnRequestCode to send a code and, once the caller calls
 * startCountDown, shows a per-second countdown in the counting colour, then goes back to the idle
 * text and colour. The timer, the counting flag and the two colours are state shared by all
 * methods. startCountDown and stopCountDown both cancel any running timer first. Detaching from
 * the window cancels the timer without resetting the text. Taps are ignored while counting or when
 * no OnRequestCode is set, and the count never starts on its own.
 */
package com.library.baseui.view.tick;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * "获取验证码" button: a tap asks the OnRequestCode for a code; startCountDown then counts 60 s
 * down ("59s后重新获取"), during which taps do nothing.
 */
public class CountDownView extends TextView implements View.OnClickListener {

    public interface OnRequestCode {
        /** The button was tapped: send a code. */
        void onRequestCode(CountDownView tickView);

        /** Sending failed (the code of the reply). */
        void onRequestFailed(int code);

        /** The check of the code entered: success, or the error. */
        void onCodeResult(boolean success, Object error);
    }

    public interface OnCountDownListener {
        void onTick(String text);

        void onStart();

        void onFinish();
    }

    protected OnRequestCode listener;
    protected OnCountDownListener countDownListener;
    private CountDownTimer timer;
    private boolean counting;
    /**
     * Index 0 is the idle colour and index 1 the counting colour.
     */
    private int[] textColors = {0xff0893ff, 0xff999999};
    /**
     * Read only when startCountDown builds a timer, so a change applies to the next countdown, not
     * a running one.
     */
    private long seconds = 60;
    private String text = "获取验证码";

    public CountDownView(Context context) {
        super(context);
        initView();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Shows the idle text and listens to taps. */
    public void initView() {
        setGravity(Gravity.CENTER);
        setText(text);
        setTextColor(textColors[0]);
        setOnClickListener(this);
    }

    /** Colours: idle, counting. */
    public void setTextColors(int[] colors) {
        if (colors != null && colors.length >= 2) {
            textColors = colors;
            // Applies the colour for the current state at once; a null array or one shorter than
            // two is ignored.
            setTextColor(counting ? colors[1] : colors[0]);
        }
    }

    public void setTextSize(int sp) {
        super.setTextSize(sp);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setIdleText(String text) {
        this.text = text;
        if (!counting) {
            setText(text);
        }
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setOnRequestCode(OnRequestCode listener) {
        this.listener = listener;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.countDownListener = listener;
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void onClick(View v) {
        if (counting || listener == null) {
            return;
        }
        listener.onRequestCode(this);
    }

    public void startCountDown() {
        // Cancels any earlier timer so two countdowns never write into the same view.
        stopTimer();
        counting = true;
        setTextColor(textColors[1]);
        if (countDownListener != null) {
            countDownListener.onStart();
        }
        // Example: seconds 60 gives 60000 ms in 1000 ms steps. The first tick comes at once with
        // slightly under 60000 ms left, which integer division shows as 59s. onFinish runs
        // stopCountDown, which also tells the OnCountDownListener.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tick = (millisUntilFinished / 1000) + "s后重新获取";
                setText(tick);
                if (countDownListener != null) {
                    countDownListener.onTick(tick);
                }
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /** Back to the idle text. */
    public void stopCountDown() {
        stopTimer();
        counting = false;
        setText(text);
        setTextColor(textColors[0]);
        if (countDownListener != null) {
            countDownListener.onFinish();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps ticks from reaching a detached view; counting stays true and no onFinish is sent.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
