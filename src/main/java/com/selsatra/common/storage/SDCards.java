/*
 * Picks a cache directory in three steps: the app's folder under external storage at
 * Android/data/<package>/<name> when storage is mounted and write permission is granted, then the
 * context's internal cache dir, then a hand-built /data/data path. getOrCreateSubDir makes named
 * subfolders under the "cache" result and falls back to that parent when mkdir fails.
 */
package com.selsatra.common.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 存储卡相关操作
 */

public final class SDCards {
    public static File getCacheFolder(Context context) {
        return getCacheDirectory(context, "cache", true);
    }

    public static File getCacheDirectory(Context context, String cacheDirName, boolean preferExternal) {
        // Stays empty if the state query throws, so the "mounted" test fails and external storage
        // is skipped.
        String storageState = "";
        try {
            storageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {

        } catch (IncompatibleClassChangeError e) {

        }

        File appCacheDir = null;
        if (preferExternal && "mounted".equals(storageState) && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context, cacheDirName);
        }
        // Reached when external storage was not allowed or getExternalCacheDir returned null.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // The path is only named here, not created; package a.b with name "cache" gives
            // /data/data/a.b/cache/.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/" + cacheDirName + "/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File getOrCreateSubDir(Context context, String dirName) {
        File parentDir = getCacheFolder(context);
        File subDir = new File(parentDir, dirName);
        if (subDir.exists()) {
            return subDir;
        } else {
            // mkdir creates one level only; if it fails the caller gets the cache root instead of
            // the subfolder.
            return subDir.mkdir() ? subDir : parentDir;
        }
    }

    private static File getExternalCacheDir(Context context, String filePath) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), filePath);
        if (!appCacheDir.exists()) {
            // mkdirs also creates missing parents; on failure null is returned and
            // getCacheDirectory falls back to internal cache.
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                // The empty .nomedia file is made only when the folder is newly created and tells
                // the media scanner to skip it; an IOException here is ignored.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return appCacheDir;
    }

    private static boolean hasStoragePermission(Context context) {
        // Checks the calling process during IPC, otherwise this process.
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

}
