/*
 * Payment screen base: it shows the price, an optional time and hint, and two rows that choose
 * between Alipay and WeChat Pay. Clicking a row flips isAlipay and both radio buttons, then calls
 * optionAlipay or optionWX; the pay button calls optionPay with the current choice. payAlipay
 * starts an Alipay payment, and its listener clears isPay and calls paySucceed on success. While
 * isPay is set, the back key only shows a toast.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import basemodule.R;

import com.library.baseui.utile.other.StringUtile;
import com.pay.zfb.PayAlipayManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * describe:支付页面
 */
public class MBasePayActivity extends MBaseNormalBar {
    TextView payTimeTv;
    protected TextView patNumTv;
    RadioButton payZfbRb;
    RadioButton payWxRb;
    TextView payHintTv;

    /**
     * Alipay is the preselected method until the WeChat row is clicked.
     */
    private boolean isAlipay = true;
    /**
     * True from payAlipay until the listener reports success, failure or cancel; meanwhile it
     * blocks the back key.
     */
    private boolean isPay;
    /**
     * Passed to setContentView in onCreate; it is false unless a subclass sets it before calling
     * super.onCreate.
     */
    protected boolean isLoading;
    private PayAlipayManager alipayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_pay, isLoading);
        setBarBack();
        setBarColor();

        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        patNumTv = (TextView) findViewById(R.id.pat_num_tv);
        payZfbRb = (RadioButton) findViewById(R.id.pay_zfb_rb);
        payWxRb = (RadioButton) findViewById(R.id.pay_wx_rb);
        payHintTv = (TextView) findViewById(R.id.pay_hint_tv);

        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_zfb_rl).setOnClickListener(this);
        findViewById(R.id.pay_wx_rl).setOnClickListener(this);

        // The time and hint rows stay hidden until setTime or setHint fills them.
        payTimeTv.setVisibility(View.GONE);
        payHintTv.setVisibility(View.GONE);


    }

    protected void setPrice(String price) {
        // The raw price string is formatted by StringUtile.formatPrice before it is displayed.
        patNumTv.setText(StringUtile.formatPrice(price));
    }

    protected void setHint(String hint) {
        payHintTv.setText(hint);
        payHintTv.setVisibility(View.VISIBLE);
    }

    protected void setTime(Spanned result) {
        payTimeTv.setText(result);
        payTimeTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.pay_tv) {
            optionPay(isAlipay);
        } else if (id == R.id.pay_zfb_rl) {
            // Both radio buttons are set by hand, so only the chosen one stays checked.
            isAlipay = true;
            payZfbRb.setChecked(true);
            payWxRb.setChecked(false);

            optionAlipay();
        } else if (id == R.id.pay_wx_rl) {
            isAlipay = false;
            payWxRb.setChecked(true);
            payZfbRb.setChecked(false);

            optionWX();
        }
    }

    /**
     * 支付宝支付
     */
    protected void payAlipay(String orderInfo) {
        // The manager and its listener are created once and reused for later payments.
        if (alipayManager == null) {
            alipayManager = new PayAlipayManager(this);
            alipayManager.setPayListener(new PayOnListener());
        }

        isPay = true;
        alipayManager.pay(orderInfo);

    }

    /**
     * Hook: returning true lets a subclass consume the back key; it is consulted only when no
     * payment is running.
     */
    protected boolean payBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isPay) {
            ToastUtile.showShortToast("正在支付,请稍等...");
            return;
        }
        if (payBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    class PayOnListener implements PayAlipayManager.PayListener {

        @Override
        public void onSuccess(double money) {
            isPay = false;
            paySucceed();
        }

        @Override
        public void onFailure(double money, String resultStatus, String msg) {
            isPay = false;
            // A failure shows the message from the payment library, while a cancel only clears the
            // flag.
            ToastUtile.showShortToast(msg);
        }

        @Override
        public void onCancel(double money) {
            isPay = false;
        }
    }

    protected void optionWX() {

    }

    protected void paySucceed() {

    }


    protected void optionAlipay() {

    }

    protected void optionPay(boolean isAlipay) {

    }
}
