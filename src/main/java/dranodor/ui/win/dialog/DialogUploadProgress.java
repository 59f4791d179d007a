/*
 * Shows upload progress either as a count like 3/10 or as a percentage, and resets to the stored
 * title, a visible cancel button and 0% each time it is shown. showSuccess switches it to a
 * finished state with the cancel button hidden. Tapping cancel reports type 200 with result 2
 * without closing the dialog.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;

import dranodor.R;

/**
 * 上传进度；回调类型 200，取消上传 2
 */
public class DialogUploadProgress extends MBaseDialog {
    private TextView titleTv, progressTv, cancelTv;
    private ProgressBar progressBar;
    private String title;

    public DialogUploadProgress(Context context) {
        super(context, R.style.WaitingDialog);
        setBackEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_upload_progress);
        titleTv = (TextView) findViewById(R.id.upload_title_tv);
        progressTv = (TextView) findViewById(R.id.upload_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.upload_pb);
        cancelTv = (TextView) findViewById(R.id.upload_cancel_tv);
        cancelTv.setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setOnDialogBackListener(OnDialogBackListener back) {
        setBackListener(back);
    }

    @Override
    public void show() {
        super.show();
        showDefaultMessage();
        setProgressPercent(0);
    }

    /**
     * 恢复标题和取消按钮
     */
    public void showDefaultMessage() {
        // Unlike the progress setters, this has no null check, so it needs the views created by a
        // first show.
        titleTv.setText(title);
        cancelTv.setVisibility(View.VISIBLE);
    }

    /**
     * 第 next 个，共 size 个
     */
    public void setProgress(int next, int size) {
        // The views exist only after the first show, so earlier calls are ignored; next 3 and size
        // 10 set the bar to 3 of 10 and the text to 3/10.
        if (progressTv == null) {
            return;
        }
        progressBar.setMax(size);
        progressBar.setProgress(next);
        progressTv.setText(next + "/" + size);
    }

    /**
     * 进度：0～1
     */
    public void setProgressPercent(double percent) {
        if (progressTv == null) {
            return;
        }
        // NaN and negative values become 0 and values above 1 are capped, so 0.456 shows 46% and
        // 1.7 shows 100%.
        if (Double.isNaN(percent) || percent < 0) {
            percent = 0;
        }
        int value = (int) Math.round(Math.min(percent, 1) * 100);
        progressBar.setMax(100);
        progressBar.setProgress(value);
        progressTv.setText(value + "%");
    }

    public void showSuccess(String message) {
        setProgressPercent(1);
        titleTv.setText(message);
        cancelTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload_cancel_tv && backListener != null) {
            backListener.onDialogBack(200, 2, "");
        }
    }
}
