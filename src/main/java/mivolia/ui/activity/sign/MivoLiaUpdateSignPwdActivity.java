/*
 * Changes the signing PIN. It checks that the old PIN, new PIN and confirmation are all filled in,
 * then sends all three through SignUpdateManager.updatePin and shows a wait dialog. onBack closes
 * that dialog. Code 90053 opens the success screen and closes this one, while 90054 shows the
 * error text in a hint dialog that is reused.
 */
package mivolia.ui.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import mivolia.R;
import mivolia.net.manger.sign.SignUpdateManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MivoLiaUpdateSignPwdActivity extends MBaseNormalBar {

    private EditText updatePwdOldEt, updatePwdNewEt, updatePwdNewCheckEt;
    private TextView updatePwdNextTv;
    private DialogHint dialogHint;

    private SignUpdateManager mSignUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_layout_update_sign_pwd);
        setDefaultBar("修改签名密码");
        initCurrView();
        mSignUpdateManager = new SignUpdateManager(this);
    }

    private void initCurrView() {
        updatePwdOldEt = (EditText) findViewById(R.id.update_pwd_old_et);
        updatePwdNewEt = (EditText) findViewById(R.id.update_pwd_new_et);
        updatePwdNewCheckEt = (EditText) findViewById(R.id.update_pwd_new_check_et);
        updatePwdNextTv = (TextView) findViewById(R.id.update_pwd_next_tv);

        updatePwdNextTv.setOnClickListener(this);
    }


    @Override
    protected void onClick(int vId) {
        super.onClick(vId);

        if (vId == R.id.update_pwd_next_tv) {

            String old_pwd = updatePwdOldEt.getText().toString();
            String new_pwd = updatePwdNewEt.getText().toString();
            String new_check_pwd = updatePwdNewCheckEt.getText().toString();

            // If any of the three fields is empty, the user gets a toast and no request is sent;
            // all three values go to updatePin unchanged.
            if (TextUtils.isEmpty(old_pwd) || TextUtils.isEmpty(new_pwd) || TextUtils.isEmpty(new_check_pwd)) {
                ToastUtile.showShortToast("请输入签名密码");
                return;
            }

            mSignUpdateManager.updatePin(old_pwd, new_pwd, new_check_pwd);

            // The dialog is shown after the request is issued and is dismissed in onBack whatever
            // code arrives.
            dialogShow();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {

        switch (what) {

            case 90053:

                // Finishing after the launch keeps the user from going back to the filled-in form.
                ActivityUtile.startActivity(MivoLiaUpdateSuccessActivity.class);
                finish();

                break;

            case 90054:

                showErrorDialog(error);

                break;
        }

        // Runs for every code, including ones not handled above, so the wait dialog never stays
        // open after a response.
        dialogDismiss();
    }

    private void showErrorDialog(String error) {

        // The dialog is built and styled only once; later errors just replace its message text.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setShowAllButton(true);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setTitleText("提示");
            dialogHint.setAllText("知道了");
        }
        dialogHint.setMessageText(error);
        dialogHint.show();
    }

}
