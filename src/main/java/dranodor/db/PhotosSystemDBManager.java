/*
 * Loads image metadata from the system MediaStore as ImageEntity objects in two ways. getImage
 * queries one Uri directly, while the LoaderManager callbacks load every external image in the
 * background and pass the list to the OnLoadingListener. Both paths share one column list and one
 * row mapper. The listener must be set before a loader delivers its result.
 */
package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.app.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotosSystemDBManager implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * readCursor and the sort order address these columns by position, so reordering them changes
     * which field gets which value; index 2 is DATE_ADDED.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,  //path
            MediaStore.Images.Media.DISPLAY_NAME,//name
            MediaStore.Images.Media.DATE_ADDED,//datetime
            MediaStore.Images.Media._ID,//Id
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //folder
            MediaStore.Images.Media.MIME_TYPE,  //jpg
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.ORIENTATION};

    private OnLoadingListener onLoadingListener;

    public Context context;

    /**
     * Loader id for callers; onCreateLoader ignores the id and builds the same query for any
     * value.
     */
    public static final int LOADER_ALL = 0;

    public PhotosSystemDBManager(Context context) {
        this.context = context;

    }

    /**
     * 获取单张图片
     */
    public ImageEntity getImage(Uri imageUri) {
        Cursor cursor = context.getContentResolver().query(imageUri, IMAGE_PROJECTION, null, null, null);
        ImageEntity imageData = null;

        if (cursor != null) {
            // Only the first row of the result is read.
            cursor.moveToFirst();
            imageData = readCursor(cursor);
        }
        return imageData;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // With no selection, every external image is returned, newest DATE_ADDED first.
        return new CursorLoader(
                context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // A null cursor reports failure with a null list; this is the only case where success is
        // false.
        if (cursor == null) {
            onLoadingListener.onImagesLoaded(false, null);
            return;
        }
        ArrayList<ImageEntity> imagesALL = new ArrayList<>();


        // 移到第一行之前，保证第一张图片也被读取
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            imagesALL.add(readCursor(cursor));
        }

        try {
            // Build.VERSION.SDK is a string, hence the parse. The cursor is closed only below API
            // 14 and left open otherwise, and a parse failure is swallowed so the listener is
            // still called.
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        onLoadingListener.onImagesLoaded(true, imagesALL);
    }


    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Every column is fetched with getColumnIndexOrThrow, so a cursor lacking one of the
     * projection columns throws IllegalArgumentException rather than yielding -1.
     */
    private ImageEntity readCursor(Cursor cursor) {
        ImageEntity imageData = new ImageEntity();
        //图片路径
        String mediaPathSrc = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
        imageData.imagePathSource = mediaPathSrc;

        String imageName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
        imageData.imageName = imageName;

        // DATE_ADDED counts seconds since the epoch and is stored as is, not converted to
        // milliseconds.
        long iamgeTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
        imageData.iamgeTime = iamgeTime;

        String mediaId = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
        imageData.imageId = mediaId;

        String iamgeFileName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
        imageData.imageFileName = iamgeFileName;

        String iamgeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));//image/png
        imageData.iamgeType = iamgeType;

        String mediaSize = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
        imageData.imageSize = mediaSize;

        String imageFileId = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));
        imageData.imageFileId = imageFileId;

        // MediaStore orientation is in degrees, such as 0, 90, 180 or 270.
        int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[8]));
        imageData.iamgeAngle = orientation;

        return imageData;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    public interface OnLoadingListener {

        void onImagesLoaded(boolean success, List<ImageEntity> imagesALL);
    }

}
