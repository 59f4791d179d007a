package com.library.baseui.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView helpers: a picture beside the text (position 0 left, 1 top, 2 right, 3 bottom).
 */
public class TextViewManager {

    /** The text with the picture res (0: none) at the position. */
    public static void setTextDrawable(Context context, TextView tv, int res, String text, int position) {
        // the same text again is left as it is (no new layout pass)
        if (!TextUtils.equals(text, tv.getText())) {
            tv.setText(text);
        }
        setDrawable(context, tv, res, position);
    }

    public static void setDrawableText(Context context, TextView tv, int res, String text, int position) {
        setTextDrawable(context, tv, res, text, position);
    }

    /** Only the picture (res 0 removes it). */
    public static void setDrawable(Context context, TextView tv, int res, int position) {
        Drawable drawable = null;
        if (res != 0) {
            drawable = ContextCompat.getDrawable(context, res);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        Drawable[] d = new Drawable[4];
        if (position >= 0 && position < 4) {
            d[position] = drawable;
        }
        Drawable[] shown = tv.getCompoundDrawables();
        boolean same = true;
        for (int i = 0; i < 4; i++) {
            same &= shown[i] == d[i] || shown[i] != null && d[i] != null && shown[i].getConstantState() != null
                    && shown[i].getConstantState() == d[i].getConstantState();
        }
        if (!same) {
            tv.setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }
    }

    /**
     * The text cut (with "...") to fit maxLines lines of the width less the padding; the whole
     * text when it fits.
     */
    public static String getEllipsizedText(int width, int maxLines, int padding, int height, TextPaint paint, String text) {
        if (text == null) {
            return "";
        }
        int w = Math.max(1, width - padding);
        StaticLayout layout = new StaticLayout(text, paint, w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= maxLines) {
            return text;
        }
        int end = layout.getLineEnd(maxLines - 1);
        String cut = text.substring(0, Math.max(0, end));
        while (cut.length() > 0) {
            String candidate = cut + "...";
            StaticLayout l = new StaticLayout(candidate, paint, w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (l.getLineCount() <= maxLines) {
                return candidate;
            }
            cut = cut.substring(0, cut.length() - 1);
        }
        return "...";
    }
}
