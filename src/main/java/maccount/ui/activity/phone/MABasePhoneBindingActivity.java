/*
 * Shared screen for changing the bound phone number. onCreate inflates one layout that holds an
 * old-number section and a new-number section, binds the views, wires the next button and both
 * text fields, sets up the code view, and then calls init(). A subclass hides one section with
 * setPhoneOld or setPhoneNew and fills in the empty hooks: onTextChanged sets the button state,
 * onCodeReq sends a code and onCodeComp gets the check result. RequestCode connects the code view
 * to those hooks.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.tick.CountDownView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.down.VerificationCodeView;

/**
 * 手机绑定
 */

public class MABasePhoneBindingActivity extends MBaseNormalBar {

    private LinearLayout phoneOldLl;
    private TextView phoneOldTv;
    private LinearLayout phoneNewLl;
    protected EditText phoneNewEt;
    protected EditText phoneCodeEt;
    protected VerificationCodeView codeVc;
    protected TextView phoneNextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        setBarColor();
        setBarBack();
        setBarTvText(1, 0xff333333, "修改绑定手机号");

        phoneOldLl = findViewById(R.id.phone_old_ll);
        phoneOldTv = findViewById(R.id.phone_old_tv);
        phoneNewLl = findViewById(R.id.phone_new_ll);
        phoneNewEt = findViewById(R.id.phone_new_et);
        phoneCodeEt = findViewById(R.id.phone_code_et);
        codeVc = findViewById(R.id.code_vc);
        phoneNextTv = findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);
        phoneNewEt.addTextChangedListener(new TextChangeListener());
        phoneCodeEt.addTextChangedListener(new TextChangeListener());

        //获取验证码
        codeVc.setTextColors(new int[]{0xff0893ff, 0xff939699});
        codeVc.setTextSize(15);
        codeVc.initView();
        codeVc.setOnRequestCode(new RequestCode());

        // This runs last, so overrides can already use every bound view field when they pick a
        // section and load their data.
        init();

    }

    protected void init() {

    }

    /**
     * Shows the given number and hides the new-number section, leaving only the code input to fill
     * in.
     */
    protected void setPhoneOld(String phone) {
        phoneOldTv.setText(phone);
        phoneNewLl.setVisibility(View.GONE);
    }

    /**
     * Hides the old-number section, so the new-number field and the code field stay visible.
     */
    protected void setPhoneNew() {
        phoneOldLl.setVisibility(View.GONE);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    protected void onCodeReq(CountDownView tickView) {

    }

    protected void onCodeComp(boolean success, Object error) {

    }

    /**
     * Writes each countdown text onto the code view. On finish it reruns the button check with
     * placeholder arguments, which the onTextChanged overrides here ignore because they read the
     * fields directly.
     */
    class OnCountDown implements CountDownView.OnCountDownListener {

        MABasePhoneBindingActivity activity;

        @Override
        public void onTick(String text) {
            activity.codeVc.setText(text);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            activity.onTextChanged(null, 0, 0, 0);
        }

    }

    /**
     * Forwards code requests and results to onCodeReq and onCodeComp, and closes the progress
     * dialog when a request fails.
     */
    class RequestCode implements CountDownView.OnRequestCode {

        @Override
        public void onRequestCode(CountDownView tickView) {
            onCodeReq(tickView);
        }

        @Override
        public void onRequestFailed(int code) {
            dialogDismiss();
        }

        @Override
        public void onCodeResult(boolean success, Object error) {
            onCodeComp(success, error);
        }
    }

}
