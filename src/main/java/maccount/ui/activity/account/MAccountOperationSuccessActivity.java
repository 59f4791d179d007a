/*
 * Confirms a finished account change; for out_reset_psw it shows a prompt to log in with the new
 * password and opens the login screen on leaving.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * 操作成功。arg0："reset_psw" 修改密码或手机号成功；"out_reset_psw" 未登录时修改密码成功，完成后去登录
 */
public class MAccountOperationSuccessActivity extends MBaseNormalBar {

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_operation_success);
        setBarColor();
        setBarBack();
        setBarTvText(1, "操作成功");
        type = getStringExtra("arg0");
        TextView msgTv = (TextView) findViewById(R.id.success_msg_tv);
        msgTv.setText("out_reset_psw".equals(type) ? "密码修改成功，请使用新密码登录" : "修改成功");
        findViewById(R.id.success_complete_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.success_complete_tv) {
            // Routes the complete button through onBackPressed so that the button and the back key
            // leave the same way.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so only the out_reset_psw case opens the login
        // screen; other types just leave.
        if ("out_reset_psw".equals(type)) {
            ActivityUtile.startActivity(MAccountLoginActivity.class);
        }
    }
}
