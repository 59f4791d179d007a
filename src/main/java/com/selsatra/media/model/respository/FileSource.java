/*
 * Stores and looks up FileCache records by guid through a DAO, and resolves file, image and audio
 * paths under cache subdirectories obtained from SDCards. Every path helper sends the caller's
 * name through resolveInDir, which rejects names that canonicalize outside their directory. Static
 * helpers also total the size of the app's internal cache directory and, when storage is mounted,
 * its external one.
 */
package com.selsatra.media.model.respository;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.selsatra.common.storage.SDCards;
import com.selsatra.model.base.dao.DaoManager;
import com.selsatra.model.base.dao.app.AppDaoSession;
import com.selsatra.model.base.dao.app.FileCacheDao;
import com.selsatra.model.base.dao.app.ImageCacheDao;
import com.selsatra.model.base.entity.FileCache;

import java.io.File;
import java.io.IOException;

import rx.Observable;

public class FileSource {

    /**
     * Subdirectory names handed to SDCards.getOrCreateSubDir for each kind of cached media.
     */
    public static final String CACHE_FILE_UNIQUE_NAME = "file";
    public static final String CACHE_IMAGE_UNIQUE_NAME = "image";
    public static final String CACHE_AUDIO_UNIQUE_NAME = "audio";

    FileCacheDao fileCacheDao;
    ImageCacheDao imageCacheDao;

    Context context;

    public FileSource(Context context) {
        this.context = context;

        // Both DAOs come from the session DaoManager returns for this context, cast to
        // AppDaoSession.
        AppDaoSession appDaoSession = (AppDaoSession) DaoManager.getSession(context, 2);

        fileCacheDao = appDaoSession.getFileCacheDao();
        imageCacheDao = appDaoSession.getImageCacheDao();
    }

    public void saveFile(FileCache fileCache) {
        fileCacheDao.insertOrReplace(fileCache);
    }

    public Observable<FileCache> loadFile(String guid) {
        // Emits the FileCache whose GUID matches; FileManager maps a null emission to an empty
        // stream.
        return fileCacheDao.queryBuilder().where(FileCacheDao.Properties.GUID.eq(guid)).rx().unique();
    }

    public void delFileCache(long id) {
        fileCacheDao.deleteByKey(id);
    }

        public static File getAudioDir(Context context) {

            return SDCards.getOrCreateSubDir(context, CACHE_AUDIO_UNIQUE_NAME);
        }

    public static File getFileDir(Context context) {
        return SDCards.getOrCreateSubDir(context, CACHE_FILE_UNIQUE_NAME);
    }

    public static File getImageDir(Context context) {
        return SDCards.getOrCreateSubDir(context, CACHE_IMAGE_UNIQUE_NAME);
    }

    public static File getAudio(Context context, String fileName) {
        return resolveInDir(getAudioDir(context), fileName);
    }

    public static File getFile(Context context, String fileName) {
        return resolveInDir(getFileDir(context), fileName);
    }

    public static File getImage(Context context, String fileName) {
        return resolveInDir(getImageDir(context), fileName);
    }

    /**
     * A null fileName makes the File constructor throw NullPointerException, and with a null dir
     * the name is used unchecked. Otherwise both paths are canonicalized: with dir /sd/file,
     * "a.pdf" gives /sd/file/a.pdf and passes, while "../x" gives /sd/x and throws. Comparing
     * against the base plus a separator keeps a sibling such as /sd/filex from matching, and an
     * empty name, which resolves to the directory itself, is rejected.
     */
    private static File resolveInDir(File dir, String fileName) {
        File file = new File(dir, fileName);
        if (dir == null) {
            return file;
        }
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
        } catch (IOException e) {
            // A canonicalization failure is reported as the same IllegalArgumentException, keeping
            // the original cause.
            throw new IllegalArgumentException("Invalid file name: " + fileName, e);
        }
        return file;
    }

    private static String mkCacheDir(File baseDir, String filePath) {
        if (baseDir != null) {
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
            // file dir
            if (!TextUtils.isEmpty(filePath)) {
                File path = new File(baseDir, filePath);
                return path.getAbsolutePath();
            } else {
                return baseDir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 获取当前全部缓存占用
     *
     * @param context 上下文
     * @return 缓存目录占用
     * @throws Exception 异常
     */
    public static long getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    /**
     * 获取目录占用
     */
    private static long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively. If the listing throws, such as for a null directory or a
        // null listFiles result, the exception is printed and the total gathered so far is
        // returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
