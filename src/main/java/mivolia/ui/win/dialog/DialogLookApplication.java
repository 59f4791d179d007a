/*
 * Dialog showing a submitted application: patient details, illness or diagnosis text, remarks and
 * a horizontal strip of images. Views are bound in onCreate, show widens the window to 90% of the
 * screen, and showSubmitInfo fills the views from a PreSubmitBean. A tap on the dismiss view
 * closes it.
 */
package mivolia.ui.win.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mivolia.R;
import mivolia.ui.adapter.prescribe.ApplyDrugsChineseAdapter;

import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.DefaultData;

/**
 * 查看申请信息的对话框
 */

public class DialogLookApplication extends MBaseDialog {
    private RecyclerView imageRv;
    private TextView illTv;
    private TextView infoTv;
 private TextView contentTv;
    private TextView remarkTv;
    private ApplyDrugsChineseAdapter drugsAdapter;

    private Activity activity;

    public DialogLookApplication(Context context) {
        super(context, R.style.WaitingDialog);
        // The context must be an Activity, since it is cast here and later used for the adapter
        // and layout manager.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_look_application);
        illTv = findViewById(R.id.pat_ill_tv);
        infoTv = findViewById(R.id.pat_info_tv);
        contentTv = findViewById(R.id.pat_content_tv);
        remarkTv = findViewById(R.id.pat_remark_tv);
        // Lets long diagnosis and remark texts scroll inside their TextViews.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        remarkTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Compiles because MBaseDialog already implements View.OnClickListener, whose onClick is
        // overridden below.
        findViewById(R.id.dismiss_tv).setOnClickListener(this);

        drugsAdapter = new ApplyDrugsChineseAdapter(activity);
        imageRv = findViewById(R.id.image_rv);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRv.setLayoutManager(manager);
        imageRv.setHasFixedSize(true);
        imageRv.setAdapter(drugsAdapter);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is set after super.show so the window exists; a 1080-pixel-wide display gives
        // 972.
        p.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        dismiss();

    }


    /**
     * Call this only after the dialog has been shown once, since the views are null until onCreate
     * runs.
     */
    public void showSubmitInfo(PreSubmitBean info) {

        // Continuation prescriptions hide the illness line and show diagnosis and remark, with 无
        // as the fallback. Other types hide the remark and show the illness name and consult
        // content.
        if ("CONTINUATION_PRESCRIPTION".equals(info.bizType)) {
            illTv.setVisibility(View.GONE);
            contentTv.setText("疾病诊断：" + (TextUtils.isEmpty(info.consultContent) ? "无" : info.consultContent));
            remarkTv.setText("备注信息：" + (TextUtils.isEmpty(info.remark) ? "无" : info.remark));

        } else {
            remarkTv.setVisibility(View.GONE);
            String illName = TextUtils.isEmpty(info.illnessName) ? "无" : info.illnessName;
            illTv.setText("疾病名称：" + illName);
            contentTv.setText(TextUtils.isEmpty(info.consultContent) ? "" : info.consultContent);
        }

        infoTv.setText("患者资料：" + info.compatName + "    " + DefaultData.getGenderText(info.compatGender) + "    " + info.compatAge + "岁");
        // imageUrls go to the adapter that feeds the horizontal image list.
        drugsAdapter.setData(info.imageUrls);
    }
}
