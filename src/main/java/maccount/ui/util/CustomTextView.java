/*
 * Wraps text in a SpannableStringBuilder with one MyClickableSpan, so that tapping a range of a
 * TextView starts an Intent.
 */
package maccount.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CustomTextView {
    // 表情文字与图片资源名的对应
    private static Map<String, String> faceResources = new HashMap<>();
    static {
        faceResources.put("[哭]", "face_1");
        faceResources.put("[怒]", "face_2");
    }

    /**
     * start and end must lie within text, with start not past end, or setSpan throws; for example,
     * text "Read terms" with start 5 and end 10 makes "terms" clickable. EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge out of the span.
     */
    public void setClickableSpan(Context context, TextView view, String text, Intent intent, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan span = createSpan(color, context, intent);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        // 必须做的一步,不然点击无效果
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public MyClickableSpan createSpan(int color,Context context, Intent intent) {
        return new MyClickableSpan(color,context, intent);
    }
}
