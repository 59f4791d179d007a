/*
 * Sizes a TextureView to the ratio given by setAspectRatio, fitting it inside the space offered.
 * Until both ratio parts are non-zero it takes the full offered size. It also holds the camera
 * preview size for callers to read back.
 */
package modulebase.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;

/**
 * Camera preview surface that keeps the preview's aspect ratio.
 */
public class PreviewView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;
    private Size recordPreview;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // Triggers a new measure so the ratio takes effect.
        requestLayout();
    }

    /** The size the camera previews at. */
    public void setRecordPreview(Size size) {
        recordPreview = size;
    }

    public Size getRecordPreview() {
        return recordPreview;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
