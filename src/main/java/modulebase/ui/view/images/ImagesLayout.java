/*
 * Fills a horizontal row with 80 dp centre-cropped thumbnails loaded through ImageLoadingUtile,
 * showing at most max of the URLs, and hides itself when the list is null or empty. With preview
 * on and an Activity given, each thumbnail opens ImageSelectManager on the whole list at its own
 * index.
 */
package modulebase.ui.view.images;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import basemodule.R;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * A row of thumbnails (up to the count given, 3 by default); a tap previews them all. Hidden when
 * there are no images.
 */
public class ImagesLayout extends LinearLayout {
    /**
     * Holds the thumbnails of the last setImages call; it is cleared with the child views on each
     * call.
     */
    private final List<ImageView> views = new ArrayList<>();

    public ImagesLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImages(Activity activity, List<String> urls, boolean canPreview) {
        setImages(activity, urls, 3, canPreview);
    }

    public void setImages(final Activity activity, List<String> urls, int max, boolean canPreview) {
        // Old thumbnails are removed first, so repeated calls replace the row rather than add to
        // it.
        removeAllViews();
        views.clear();
        if (urls == null || urls.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A copy of the full list, so the preview can page through images beyond those shown and
        // is not affected by later changes to urls.
        final ArrayList<String> all = new ArrayList<>(urls);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        // A max of 0 or less shows every image. 5 URLs with max 3 show 3, and 2 URLs with max 3
        // show 2.
        int count = Math.min(all.size(), max <= 0 ? all.size() : max);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(iv, params);
            views.add(iv);
            ImageLoadingUtile.loadImage(getContext(), all.get(i), R.mipmap.loading_fixation, iv);
            // Without an Activity no click listener is set, so taps do nothing.
            if (canPreview && activity != null) {
                final int index = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageSelectManager(activity).previewImages(all, index);
                    }
                });
            }
        }
    }

    public void setImagesData(Activity activity, ArrayList<String> urls, int max, boolean canPreview) {
        setImages(activity, urls, max, canPreview);
    }
}
