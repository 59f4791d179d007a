/*
 * Stacks a centred ProgressBar over a full-size, centre-cropped ImageView. Callers load the
 * picture into getImageView and toggle the ring; the upload variants also record an uploading
 * flag.
 */
package modulebase.ui.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image with a progress ring over it while it loads or uploads.
 */
public class ImageLoadingView extends FrameLayout {
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * Changed only by startUploading and stopUploading. The plain loading methods show or hide the
     * ring without touching it, so stopLoading during an upload leaves isUploading true.
     */
    private boolean uploading;

    public ImageLoadingView(Context context) {
        super(context);
        init(context);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Added after the image, so the FrameLayout draws the ring on top.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setLoadingBackgroundId(int res) {
        // Sets a drawable behind the ring only, not behind the image.
        progressBar.setBackgroundResource(res);
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }

    public void startUploading() {
        uploading = true;
        startLoading();
    }

    public void stopUploading() {
        uploading = false;
        stopLoading();
    }

    public boolean isUploading() {
        return uploading;
    }
}
