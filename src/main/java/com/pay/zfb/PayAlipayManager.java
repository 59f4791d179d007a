/*
 * Runs an Alipay payment on a worker thread and reports the outcome through a listener. pay sets a
 * busy flag and starts the worker, which posts the SDK result map to a Handler with the amount in
 * cents as the message code. The Handler clears the flag and routes the status to a callback, so a
 * listener must be set before any result arrives.
 */
package com.pay.zfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayAlipayManager {

    private PayListener payListener;
    private Activity activity;

    private boolean logEnabled = false;
    private boolean paying;

    private String subject = "";
    private String body = "";
    private String notifyUrl = "";
    private String returnUrl = "";

    public PayAlipayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * results are delivered on that thread, and that thread needs a Looper.
     */
    private Handler resultHandler = new PayHandler();

    class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            paying = false;
            double money = msg.what / 100.0;
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            log("支付", "状态：" + resultStatus + " 结果:" + resultInfo);

            if (TextUtils.equals(resultStatus, "9000")) {// 支付成功

                payListener.onSuccess(money);

            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {

                    // The pending case is reported through onCancel, not onFailure.
                    payListener.onCancel(money);

                } else {

                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    String tip = "支付失败";
                    // Four known failure codes get their own tip, and any other status keeps the
                    // generic tip.
                    if (TextUtils.equals(resultStatus, "4000")) {
                        tip = "订单支付失败";
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        tip = "已取消";
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        tip = "网络连接出错";
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        tip = "支付结果未知";
                    }

                    payListener.onFailure(money, resultStatus, tip);
                }
            }
        }
    }

    class PayMoney extends Thread {
        private String orderInfo;
        private double total;

        public PayMoney(String orderInfo, double total) {
            this.orderInfo = orderInfo;
            this.total = total;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the payment flow ends, which is why it runs on this worker
            // thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            // The amount travels as whole cents in the int message code: 12.34 is sent as 1234 and
            // rebuilt as 12.34, and the cast truncates any fraction below a cent.
            msg.what = (int) (total * 100);
            msg.obj = result;
            resultHandler.sendMessage(msg);
        }
    }

    public void pay(String orderInfo) {
        // Ignores calls while a payment is in flight, because the flag is cleared only when the
        // Handler receives a result.
        if (paying) {
            return;
        }
        paying = true;
        // The total passed along is always 0, so every listener callback reports an amount of 0.0.
        double total = 0;
        PayMoney payMoney = new PayMoney(orderInfo, total);
        payMoney.start();
    }

    public interface PayListener {

        void onCancel(double amount);

        void onSuccess(double amount);

        void onFailure(double amount, String code, String msg);
    }

    private void log(String tag, String msg) {
        if (!logEnabled) {
            return;
        }
        Log.e(tag, msg);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
