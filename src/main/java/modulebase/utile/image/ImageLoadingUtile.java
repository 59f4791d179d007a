package modulebase.utile.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (URL, file path, resource id, bitmap) into image views with Glide; the default
 * picture shows while loading and when there is nothing to load or it fails.
 */
public class ImageLoadingUtile {

    private static boolean gone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return context == null;
    }

    private static void into(Context context, Object source, int def, RequestOptions options, ImageView iv) {
        if (iv == null || gone(context)) {
            return;
        }
        if (source == null || (source instanceof String && TextUtils.isEmpty((String) source))) {
            if (def != 0) {
                iv.setImageResource(def);
            } else {
                iv.setImageDrawable(null);
            }
            return;
        }
        RequestOptions o = options == null ? new RequestOptions() : options;
        if (def != 0) {
            o = o.placeholder(def).error(def);
        }
        RequestBuilder<?> builder = Glide.with(context).load(source);
        builder.apply(o).into(iv);
    }

    public static void loadImage(Context context, String url, int def, ImageView iv) {
        into(context, url, def, null, iv);
    }

    /** Round (avatar). */
    public static void loadImageCircle(Context context, String url, ImageView iv) {
        into(context, url, 0, RequestOptions.circleCropTransform(), iv);
    }

    public static void loadAvatar(Context context, String url, int def, ImageView iv) {
        into(context, url, def, RequestOptions.circleCropTransform(), iv);
    }

    public static void loadImageAvatar(Context context, String url, int def, ImageView iv) {
        loadAvatar(context, url, def, iv);
    }

    /** Centre-cropped. */
    public static void loadImageChecked(Context context, String url, int def, ImageView iv) {
        into(context, url, def, RequestOptions.centerCropTransform(), iv);
    }

    /** Anything Glide loads: URL, path, File, Uri, resource id. */
    public static void loadImageObject(Context context, Object source, ImageView iv) {
        into(context, source, 0, null, iv);
    }

    /** Rounded corners (radius in dp). */
    public static void loadImageWithSize(Context context, String url, int def, int radiusDp, ImageView iv) {
        int radius = (int) (Math.max(1, radiusDp) * context.getResources().getDisplayMetrics().density);
        into(context, url, def, RequestOptions.bitmapTransform(new RoundedCorners(radius)), iv);
    }

    /** A chat picture; side tells which side of the chat it is on (same look either side). */
    public static void loadImageStub(Context context, String url, int def, ImageView iv, int side) {
        loadImageWithSize(context, url, def, 4, iv);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, int def, ImageView iv) {
        into(context, bitmap, def, null, iv);
    }
}
