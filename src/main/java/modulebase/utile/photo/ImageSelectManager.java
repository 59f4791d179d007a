package modulebase.utile.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

/**
 * Picks pictures for a screen: from the album (the app's image select screen), from the camera,
 * and previews them. The app's screens are opened by class name and take their settings as
 * "config" (com.app.config.Configs, made by name as the app module is built after this one); the
 * pictures come back from onActivityResult as a list of the app's ImageEntity.
 */
public class ImageSelectManager {
    public static final int REQUEST_SELECT = 1001;
    public static final int REQUEST_CAMERA = 1002;
    public static final int REQUEST_PREVIEW_DELETE = 1003;
    /** Results of the app's screens. */
    public static final int RESULT_SELECT_DONE = 201;
    public static final int RESULT_SELECT_CAMERA = 202;
    public static final int RESULT_DELETE_DONE = 204;

    private static final String SELECT_ACTIVITY = "com.app.ui.activity.ImageSelectActivity";
    private static final String PREVIEW_ONLY_ACTIVITY = "com.app.ui.activity.PreviewOnlyActivity";
    private static final String PREVIEW_DELETE_ACTIVITY = "com.app.ui.activity.PreviewDeleteActivity";
    private static final String CONFIGS = "com.app.config.Configs";
    private static final String IMAGE_ENTITY = "com.app.config.entity.ImageEntity";

    private final Activity activity;
    private String cameraPath;

    public ImageSelectManager(Activity activity) {
        this.activity = activity;
    }

    // ---- the app's settings object, made by name
    private static Object newImage(String path) throws Exception {
        return Class.forName(IMAGE_ENTITY).getConstructor(String.class).newInstance(path);
    }

    private static Object newConfigs(boolean isMore, int max, boolean isCamera, int index, List<String> paths) throws Exception {
        Class<?> cls = Class.forName(CONFIGS);
        Object config = cls.newInstance();
        cls.getField("isMore").setBoolean(config, isMore);
        cls.getField("isCamera").setBoolean(config, isCamera);
        cls.getField("previewIndex").setInt(config, index);
        Object buildMore = cls.getField("configBuildMore").get(config);
        Field maximum = buildMore.getClass().getField("imageSelectMaximum");
        maximum.setInt(buildMore, max);
        ArrayList<Object> images = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                images.add(newImage(path));
            }
        }
        cls.getMethod("setImages", ArrayList.class).invoke(config, images);
        return config;
    }

    private void open(String activityName, Object config, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, activityName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", (Serializable) config);
        intent.putExtras(bundle);
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // ---- album
    /** Album: up to count pictures, those of selected already chosen (paths, or null). */
    public void openGallery(int count, List<String> selected) {
        try {
            open(SELECT_ACTIVITY, newConfigs(count > 1, Math.max(1, count), true, 0, selected), REQUEST_SELECT);
        } catch (Exception e) {
            DLog.e("ImageSelectManager", "no image select screen: " + e);
        }
    }

    public void selectImages(int count, List<String> selected) {
        openGallery(count, selected);
    }

    public void openAlbum() {
        openGallery(1, null);
    }

    public void choosePhoto() {
        openGallery(1, null);
    }

    // ---- camera
    /** Takes a picture into the app's cache (JPEG). */
    public void openCamera() {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(new File(dir, "camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtile.showShortToast("没有可用的相机");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void takePhoto() {
        openCamera();
    }

    /** Same as openCamera (count and selected are not used by the camera). */
    public void takePhoto(int count, List<String> selected) {
        openCamera();
    }

    // ---- preview
    /** Shows the pictures (paths or URLs), starting at index. */
    public void previewImages(ArrayList<String> paths, int index) {
        try {
            open(PREVIEW_ONLY_ACTIVITY, newConfigs(false, 1, false, index, paths), -1);
        } catch (Exception e) {
            DLog.e("ImageSelectManager", "no preview screen: " + e);
        }
    }

    /** Shows the pictures with delete; the rest come back to onActivityResult. */
    public void previewDelete(ArrayList<String> paths, int index) {
        try {
            open(PREVIEW_DELETE_ACTIVITY, newConfigs(false, 1, false, index, paths), REQUEST_PREVIEW_DELETE);
        } catch (Exception e) {
            DLog.e("ImageSelectManager", "no preview screen: " + e);
        }
    }

    /**
     * The pictures a result brings (the app's ImageEntity objects), or null when the result is not
     * one of this manager's.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CAMERA) {
                if (resultCode != Activity.RESULT_OK || cameraPath == null || !new File(cameraPath).exists()) {
                    return null;
                }
                List list = new ArrayList();
                list.add(newImage(cameraPath));
                return list;
            }
            if (requestCode == REQUEST_SELECT && resultCode == RESULT_SELECT_CAMERA) {
                openCamera();
                return null;
            }
            if ((requestCode == REQUEST_SELECT && resultCode == RESULT_SELECT_DONE)
                    || (requestCode == REQUEST_PREVIEW_DELETE && resultCode == RESULT_DELETE_DONE)) {
                if (data == null || data.getExtras() == null) {
                    return null;
                }
                return (List) data.getExtras().getSerializable("result");
            }
        } catch (Exception e) {
            DLog.e("ImageSelectManager", "result: " + e);
        }
        return null;
    }
}
