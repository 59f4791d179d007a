/*
 * Shows the runtime-permission rationale as a modal dialog. The requested permission strings are
 * turned into display names and joined into the rationale message. The user's button choice then
 * resumes or cancels the pending request through the executor.
 */
package com.selsatra.common_ui.askdoctor.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selsatra.common_ui.askdoctor.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // 这里使用一个Dialog询问用户是否继续授权。
        List<String> permissionNames = Permission.transformText(context, data);
        // The names are joined with newlines, so two permissions appear on two separate lines
        // inside the formatted rationale string.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
        // Because the dialog is not cancelable, back presses and outside taps cannot dismiss it,
        // and the request only proceeds or stops through one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 如果用户继续：
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 如果用户中断：
                        executor.cancel();
                    }
                })
                .show();
    }
}
