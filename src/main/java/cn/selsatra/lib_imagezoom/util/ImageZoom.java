package cn.selsatra.lib_imagezoom.util;

import android.content.Context;
import android.content.Intent;

import com.mibevo.browse.web.WebViewActivity;

import java.util.List;

/**
 * Shows an image full screen, zoomable (the web view's zoom), from its address.
 */
public class ImageZoom {

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows the image at the position of the list. */
    public static void show(Context context, int position, List<String> urls) {
        if (urls != null && position >= 0 && position < urls.size()) {
            show(context, urls.get(position));
        }
    }
}
