/*
 * Queries external-storage images through MediaStore and groups them into folder items for a
 * listener. loadImages starts a support-library loader, and ImageLoaderCallbacks queries images
 * newest first. When the cursor arrives it maps each row to an ImageEntity, groups rows by bucket
 * id, and builds an all-images folder followed by one folder per bucket. The result goes only to
 * the registered listener. getImages reads the folders field, which is set only through
 * setFolders, so the caller must store the delivered list first. Instances come from a lazily
 * created shared instance.
 */
package com.app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.app.config.entity.ImageEntity;
import com.app.ui.config.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImageFinder {

    public interface OnImagesLoadedListener {

        void onImagesLoaded(List<FileItem> folders);
    }

    // 单例实例
    private static ImageFinder instance;

    /**
     * Lazy creation without synchronization, so it is meant to be called from a single thread such
     * as the UI thread.
     */
    public static ImageFinder getInstance() {
        if (instance == null) instance = new ImageFinder();
        return instance;
    }

    /**
     * cursorToImage reads these columns by position (index plus 0 to 8), so reordering this array
     * changes which entity field each column fills.
     */
    private final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Fixed base offset for the projection positions; the sort column in onCreateLoader is also
     * projection[index + 2], the date-added column.
     */
    private final int index = 0;

    private OnImagesLoadedListener listener;
    private ImageLoaderCallbacks callbacks;

    private HashMap<String, List<ImageEntity>> imageGroups;

    private List<FileItem> folders;

    /**
     * Reads the row the cursor currently points at; getColumnIndexOrThrow throws if a projected
     * column is absent from the cursor.
     */
    private ImageEntity cursorToImage(Cursor cursor) {
        ImageEntity entity = new ImageEntity();
        entity.imagePathSource = cursor.getString(cursor.getColumnIndexOrThrow(projection[index]));
        entity.imageName = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 1]));
        entity.iamgeTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[index + 2]));
        entity.imageId = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 3]));
        entity.imageFileName = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 4]));
        entity.iamgeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 5]));
        entity.imageSize = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 6]));
        entity.imageFileId = cursor.getString(cursor.getColumnIndexOrThrow(projection[index + 7]));
        entity.iamgeAngle = cursor.getInt(cursor.getColumnIndexOrThrow(projection[index + 8]));
        return entity;
    }


    /**
     * 根据图片的Uri查询获取图片对象
     */
    public ImageEntity queryImage(Context context, Uri uri) {
        ImageEntity entity = null;
        // Returns null only when the resolver returns no cursor; otherwise the first row is
        // mapped.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            entity = cursorToImage(cursor);
        }
        return entity;
    }

    /**
     * folder.count is taken before the camera placeholder is inserted, so it counts only real
     * images. For example, three images with isCamera true give a count of 3 but four list
     * entries. The list is stored by reference, so the insertion also changes the caller's list.
     */
    public FileItem buildFolder(List<ImageEntity> imagesTemp, boolean isCamera, int folderType) {
        FileItem folder = new FileItem();
        folder.count = imagesTemp.size();
        if (folder.count != 0) {
            // 设置第一张图片路径为文件夹路径
            ImageEntity imageInfo = imagesTemp.get(0);
            folder.name = imageInfo.imageFileName;
            folder.path = imageInfo.imagePathSource;
            folder.parentPath = new File(imageInfo.imagePathSource).getParent();
        }
        // 在开头插入一个空的占位项
        if (isCamera) {
            // The placeholder is an empty ImageEntity at position 0, shifting every real image one
            // place later in folder.images.
            imagesTemp.add(0, new ImageEntity());
        }
        folder.images = imagesTemp;
        // Type 0 is used for the all-images folder; its name is overridden after the first image's
        // bucket name is set.
        if (folderType == 0) {
            // 第一个设置为全部
            folder.name = "全部";
        }
        return folder;
    }


    /**
     * Throws if setFolders has not been called or the position is out of range.
     */
    public List<ImageEntity> getImages(int position) {
        return folders.get(position).images;
    }


    /**
     * 开始加载图片
     */
    public void loadImages(FragmentActivity act, boolean isCamera) {
        // Created once, so later calls keep the first activity's context and isCamera value.
        if (callbacks == null) callbacks = new ImageLoaderCallbacks(act, isCamera);
        // Loader id 0 is reused, so a repeated call reuses the existing loader instead of starting
        // a new query.
        act.getSupportLoaderManager().initLoader(0, null, callbacks);
    }

    /**
     * 使用loader加载图片
     */
    class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        private Context context;
        private boolean isCamera;

        public ImageLoaderCallbacks(Context context, boolean isCamera) {
            this.context = context;
            this.isCamera = isCamera;
        }

        /**
         * Maps all rows, groups them by bucket id, and delivers the folder list. With images in
         * buckets A (2) and B (1), the list is the all-images folder (count 3), then A and B in
         * HashMap key order, which is unspecified.
         */
        public void buildFolders(Loader<Cursor> loader, Cursor cursor) {

            // A null cursor is reported to the listener as a null list before returning.
            if (cursor == null) {
                if (listener != null) {
                    listener.onImagesLoaded(null);
                }
            }

            if (cursor == null) return;

            int count = cursor.getCount();

            // 按文件夹ID分组
            imageGroups = new HashMap<>();
            // 收集所有文件夹中的全部图片
            ArrayList<ImageEntity> allImagesTemp = new ArrayList<>();
            // 循环查询返回的图片
            if (count > 0) {
                // The do-while is reached only when count is positive, so an empty cursor yields
                // empty groups and an empty all-images folder.
                cursor.moveToFirst();
                do {
                    ImageEntity imageInfo = cursorToImage(cursor);
                    // An image joins its bucket's list, which is created on the first row of that
                    // bucket.
                    List<ImageEntity> tempImages = imageGroups.get(imageInfo.imageFileId);
                    if (tempImages == null) {
                        tempImages = new ArrayList<>();
                    }
                    tempImages.add(imageInfo);

                    imageGroups.put(imageInfo.imageFileId, tempImages);
                    allImagesTemp.add(imageInfo);
                } while (cursor.moveToNext());
                cursor.close();
            }

            // Without a listener nothing is delivered, though imageGroups has already been
            // refilled.
            if (listener == null) return;

            // 将文件夹转为文件夹对象
            Set<String> folderIds = imageGroups.keySet();
            // This local list shadows the folders field and is not stored there; the field changes
            // only through setFolders.
            List<FileItem> folders = new ArrayList<>();
            // 创建一个包含全部图片的文件夹
            folders.add(buildFolder(allImagesTemp, isCamera, 0));

            // 为每个文件夹创建文件夹对象
            for (String folderId : folderIds) {
                List<ImageEntity> imagesTemp = imageGroups.get(folderId);
                folders.add(buildFolder(imagesTemp, isCamera, 1));
            }
            listener.onImagesLoaded(folders);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries all external images with no selection, sorted by date added, newest first.
            return new CursorLoader(context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null,
                    projection[index + 2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            buildFolders(loader, (Cursor) data);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    }

    public void setListener(OnImagesLoadedListener listener) {
        this.listener = listener;
    }

    public void setFolders(List<FileItem> folders) {
        this.folders = folders;
    }

    public List<FileItem> getFolders() {
        return folders;
    }
}
