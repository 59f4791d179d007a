/*
 * Base screen that builds its layout and views in a fixed order during onCreate and offers shared
 * feedback helpers. The loading dialog is created once, reused across calls and dismissed when the
 * screen is destroyed. The BaseUiInterface error callbacks become short toasts: two from string
 * resources, one from the given message.
 */
package com.selsatra.hushi.education.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.selsatra.hushi.R;

/**
 * Screen base of the live-room module: sets the screen's layout, then finds its views and sets
 * it up; shows the loading dialog, toasts and the network / data / unknown errors.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseUiInterface {

    protected Context mContext;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void findView();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass hooks run, so findView and initView can already use it.
        mContext = this;
        setContentView(getLayoutId(savedInstanceState));
        // findView must follow setContentView, because the layout's views exist only after it;
        // initView then works on the found views.
        findView();
        initView();
    }

    public void toastShort(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast that can still show while the screen is closing. */
    public void toastBackShort(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog showLoadingDialog() {
        // Built lazily and not cancelable by back press, so only dismissLoadingDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Skips show when the dialog is already showing or the activity is finishing, but still
        // returns the dialog.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetworkException() {
        toastShort(R.string.msg_network_error);
    }

    @Override
    public void showDataException(String msg) {
        toastShort(msg);
    }

    @Override
    public void showUnknownException() {
        toastShort(R.string.msg_unknown_error);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
