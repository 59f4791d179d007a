package com.selsatra.lib_photo_picker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Shows a picture file in an image view. */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
