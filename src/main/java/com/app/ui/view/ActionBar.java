/*
 * Builds a dark horizontal title bar in code: a back text on the left, a centred title taking the
 * remaining width, and an option text on the right that starts hidden. The back and option views
 * get the ids action_back and action_option, so one shared listener given to setOnClickListener
 * can tell them apart by id; clicks on the bar itself are not wired. initPreview shows the option
 * text with the preview config's label, while initPreviewOnly keeps it hidden.
 */
package com.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.config.Configs;
import com.app.imageselect.R;

/**
 * 图片页面的标题栏：返回（action_back）、标题、确定（action_option）
 */
public class ActionBar extends LinearLayout {

    private TextView backTv;
    private TextView titleTv;
    private TextView optionTv;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xff222222);
        // 12 dp converted to pixels for the screen density, used as padding on every side of each
        // text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        backTv = newText(context, "返回", padding);
        backTv.setId(R.id.action_back);
        titleTv = newText(context, "", padding);
        titleTv.setGravity(Gravity.CENTER);
        optionTv = newText(context, "", padding);
        optionTv.setId(R.id.action_option);
        optionTv.setVisibility(GONE);
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the title fill the space left by the two side texts.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(optionTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(Context context, String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // Size 16 is in scaled pixels, the unit TextView uses by default.
        tv.setTextSize(16);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /**
     * 点击事件交给返回和确定按钮
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        backTv.setOnClickListener(listener);
        optionTv.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setOptionText(String text) {
        optionTv.setText(text);
    }

    /**
     * 可选择或删除的预览：显示确定按钮
     */
    public void initPreview(Activity activity, Configs config, View.OnClickListener listener) {
        optionTv.setVisibility(VISIBLE);
        optionTv.setText(config.configPreview.getOption());
        setOnClickListener(listener);
    }

    /**
     * 只看的预览：只有返回
     */
    public void initPreviewOnly(Activity activity, Configs config, View.OnClickListener listener) {
        optionTv.setVisibility(GONE);
        setOnClickListener(listener);
    }
}
