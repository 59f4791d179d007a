package com.selsatra.lib_photo_picker;

import com.selsatra.lib_photo_picker.loader.GlideImageLoader;
import com.selsatra.lib_photo_picker.loader.ImageLoader;

/**
 * The picture picker's settings, shared by its screens: how many pictures may be chosen, whether a camera
 * entry shows, and how pictures are shown.
 */
public class ImagePicker {

    /** Result code of {@link com.selsatra.lib_photo_picker.ui.ImageGridActivity}: pictures chosen. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of {@link com.selsatra.lib_photo_picker.ui.ImagePreviewDelActivity}: the pictures kept. */
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;
    private boolean showCamera = true;
    private ImageLoader imageLoader = new GlideImageLoader();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
