/*
 * Clickable text span that opens a stored Intent from a stored Context, and draws its text without
 * underline in either a chosen colour or the default link colour.
 */
package maccount.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 自定义点击事件
 */
public class MyClickableSpan extends ClickableSpan {
    int color = -1;
    private Context context;
    private Intent intent;

    public MyClickableSpan(int color, Context context, Intent intent) {
        // -1 means no colour, so the link colour is used; an explicit -1, which is opaque white,
        // is treated the same way.
        if (color != -1)
            this.color = color;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置文字颜色
        if (color == -1)
            ds.setColor(ds.linkColor);
        else
            ds.setColor(color);
        // 設置下划线文本
        ds.setUnderlineText(false);
    }
}
