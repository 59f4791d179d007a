package com.selsatra.model.base.dao.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selsatra.model.base.entity.FileCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "FILE_CACHE" ({@link FileCache}).
 */
public class FileCacheDao extends AbstractDao<FileCache, Long> {

    public static final String TABLENAME = "FILE_CACHE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GUID = new Property(1, String.class, "GUID", false, "GUID");
        public final static Property Remote = new Property(2, String.class, "remote", false, "REMOTE");
        public final static Property Local = new Property(3, String.class, "local", false, "LOCAL");
    }

    public FileCacheDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FILE_CACHE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GUID\" TEXT UNIQUE ,\"REMOTE\" TEXT,\"LOCAL\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, FileCache entity) {
        stmt.clearBindings();
        DaoBinding.bind(stmt, 1, entity.getId());
        DaoBinding.bind(stmt, 2, entity.getGUID());
        DaoBinding.bind(stmt, 3, entity.getRemote());
        DaoBinding.bind(stmt, 4, entity.getLocal());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileCache entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected FileCache readEntity(Cursor cursor, int offset) {
        FileCache entity = new FileCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileCache entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setGUID(DaoBinding.string(cursor, offset + 1));
        entity.setRemote(DaoBinding.string(cursor, offset + 2));
        entity.setLocal(DaoBinding.string(cursor, offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(FileCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(FileCache entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(FileCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
