package com.selsatra.model.base.dao.app;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the app database: the file and image caches.
 */
public class AppDaoSession extends AbstractDaoSession {

    private final FileCacheDao fileCacheDao;
    private final ImageCacheDao imageCacheDao;

    public AppDaoSession(Database db) {
        super(db);
        DaoConfig fileConfig = new DaoConfig(db, FileCacheDao.class);
        fileConfig.initIdentityScope(IdentityScopeType.Session);
        DaoConfig imageConfig = new DaoConfig(db, ImageCacheDao.class);
        imageConfig.initIdentityScope(IdentityScopeType.Session);
        fileCacheDao = new FileCacheDao(fileConfig, this);
        imageCacheDao = new ImageCacheDao(imageConfig, this);
        registerDao(com.selsatra.model.base.entity.FileCache.class, fileCacheDao);
        registerDao(com.selsatra.model.base.entity.ImageCache.class, imageCacheDao);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        FileCacheDao.createTable(db, ifNotExists);
        ImageCacheDao.createTable(db, ifNotExists);
    }

    public FileCacheDao getFileCacheDao() {
        return fileCacheDao;
    }

    public ImageCacheDao getImageCacheDao() {
        return imageCacheDao;
    }
}
