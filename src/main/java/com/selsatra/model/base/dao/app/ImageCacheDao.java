/*
 * Maps ImageCache objects to rows of the IMAGE_CACHE table for greenDAO, whose AbstractDao calls
 * these hooks when it inserts, reads and updates. Column order is fixed three times: in
 * Properties, in the CREATE TABLE text, and in the bind positions (1 to 7) and cursor offsets
 * (offset to offset + 6). All three must stay aligned, so a new column has to be added to each at
 * the same position. Binding and reading of column values go through DaoBinding.
 */
package com.selsatra.model.base.dao.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selsatra.model.base.entity.ImageCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "IMAGE_CACHE" ({@link ImageCache}).
 */
public class ImageCacheDao extends AbstractDao<ImageCache, Long> {

    public static final String TABLENAME = "IMAGE_CACHE";

    /**
     * Each ordinal (0 to 6) is the column's position in the table and its cursor offset relative
     * to the row start; Id is the only primary-key property.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GUID = new Property(1, String.class, "GUID", false, "GUID");
        public final static Property Remote = new Property(2, String.class, "remote", false, "REMOTE");
        public final static Property Local = new Property(3, String.class, "local", false, "LOCAL");
        public final static Property ThumbGUID = new Property(4, String.class, "thumbGUID", false, "THUMB_GUID");
        public final static Property ThumbRemote = new Property(5, String.class, "thumbRemote", false, "THUMB_REMOTE");
        public final static Property ThumbLocal = new Property(6, String.class, "thumbLocal", false, "THUMB_LOCAL");
    }

    public ImageCacheDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " is spliced in, so calling this on an existing
        // table is a no-op instead of an error. GUID is UNIQUE, so inserting a second row with the
        // same non-null GUID fails.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"IMAGE_CACHE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GUID\" TEXT UNIQUE ,\"REMOTE\" TEXT,\"LOCAL\" TEXT,\"THUMB_GUID\" TEXT,\"THUMB_REMOTE\" TEXT,\"THUMB_LOCAL\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ImageCache entity) {
        // A prepared statement may be reused for several entities, so old values are cleared
        // before the seven positions are bound again.
        stmt.clearBindings();
        DaoBinding.bind(stmt, 1, entity.getId());
        DaoBinding.bind(stmt, 2, entity.getGUID());
        DaoBinding.bind(stmt, 3, entity.getRemote());
        DaoBinding.bind(stmt, 4, entity.getLocal());
        DaoBinding.bind(stmt, 5, entity.getThumbGUID());
        DaoBinding.bind(stmt, 6, entity.getThumbRemote());
        DaoBinding.bind(stmt, 7, entity.getThumbLocal());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageCache entity) {
        // Wrapping the platform statement sends both overloads through the same binding code
        // above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ImageCache readEntity(Cursor cursor, int offset) {
        ImageCache entity = new ImageCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ImageCache entity, int offset) {
        // Offset is where this entity's columns begin in the cursor. For example, at offset 3 the
        // key is read from column 3 and GUID from column 4.
        entity.setId(readKey(cursor, offset));
        entity.setGUID(DaoBinding.string(cursor, offset + 1));
        entity.setRemote(DaoBinding.string(cursor, offset + 2));
        entity.setLocal(DaoBinding.string(cursor, offset + 3));
        entity.setThumbGUID(DaoBinding.string(cursor, offset + 4));
        entity.setThumbRemote(DaoBinding.string(cursor, offset + 5));
        entity.setThumbLocal(DaoBinding.string(cursor, offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(ImageCache entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object targets its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ImageCache entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(ImageCache entity) {
        // The entity must not be null here, unlike in getKey, which returns null for a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
