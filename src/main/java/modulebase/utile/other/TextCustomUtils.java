/*
 * Turns HTML into styled text, treating null as empty.
 */
package modulebase.utile.other;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Text helpers.
 */
public class TextCustomUtils {
    /** HTML text as styled text (null: empty). */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        // From Android N the legacy mode flag is passed, which matches the older one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
