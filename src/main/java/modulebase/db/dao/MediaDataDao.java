/*
 * Maps MediaData objects to rows of the media_data table for greenDAO. createTable and dropTable
 * hold the table's DDL, and the two bindValues overloads copy an entity's fields into an insert or
 * update statement. readKey and readEntity copy a cursor row back, and updateKeyAfterInsert stores
 * the row id SQLite assigned. All of them share one column order: the Properties ordinal, the
 * CREATE TABLE position, the bind index minus one and the cursor offset name the same column.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.MediaData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for the "media_data" table; entities are keyed by the Long "_id" row id.
 */
public class MediaDataDao extends AbstractDao<MediaData, Long> {

    public static final String TABLENAME = "media_data";

    /** Properties of entity MediaData, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name; queries built from these constants use the column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MediaPath = new Property(1, String.class, "mediaPath", false, "MEDIA_PATH");
        public final static Property MediaTitle = new Property(2, String.class, "mediaTitle", false, "MEDIA_TITLE");
        public final static Property MediaUrl = new Property(3, String.class, "mediaUrl", false, "MEDIA_URL");
        public final static Property MediaLength = new Property(4, int.class, "mediaLength", false, "MEDIA_LENGTH");
        public final static Property MediaSize = new Property(5, String.class, "mediaSize", false, "MEDIA_SIZE");
        public final static Property MediaType = new Property(6, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property LoginNumber = new Property(7, String.class, "loginNumber", false, "LOGIN_NUMBER");
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
    }

    public MediaDataDao(DaoConfig config) {
        super(config);
    }

    public MediaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. The two int fields are
        // NOT NULL, while the text and date columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"media_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"MEDIA_PATH\" TEXT" + "," +
                "\"MEDIA_TITLE\" TEXT" + "," +
                "\"MEDIA_URL\" TEXT" + "," +
                "\"MEDIA_LENGTH\" INTEGER NOT NULL" + "," +
                "\"MEDIA_SIZE\" TEXT" + "," +
                "\"MEDIA_TYPE\" INTEGER NOT NULL" + "," +
                "\"LOGIN_NUMBER\" TEXT" + "," +
                "\"CREATE_TIME\" INTEGER" + "," +
                "\"UPDATE_TIME\" INTEGER" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"media_data\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaData entity) {
        // The statement can be reused for the next entity, and null fields are skipped rather than
        // bound. Clearing first therefore makes every skipped position NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id stays unbound, so the insert leaves _id NULL and SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mediaPath = entity.mediaPath;
        if (mediaPath != null) {
            stmt.bindString(2, mediaPath);
        }
        String mediaTitle = entity.mediaTitle;
        if (mediaTitle != null) {
            stmt.bindString(3, mediaTitle);
        }
        String mediaUrl = entity.mediaUrl;
        if (mediaUrl != null) {
            stmt.bindString(4, mediaUrl);
        }
        // Primitive ints are always bound, matching the NOT NULL columns.
        stmt.bindLong(5, entity.mediaLength);
        String mediaSize = entity.mediaSize;
        if (mediaSize != null) {
            stmt.bindString(6, mediaSize);
        }
        stmt.bindLong(7, entity.mediaType);
        String loginNumber = entity.loginNumber;
        if (loginNumber != null) {
            stmt.bindString(8, loginNumber);
        }
        java.util.Date createTime = entity.createTime;
        if (createTime != null) {
            // Dates are stored as milliseconds since the epoch, so a Date whose getTime() is 1500
            // is stored as 1500.
            stmt.bindLong(9, createTime.getTime());
        }
        java.util.Date updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaData entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mediaPath = entity.mediaPath;
        if (mediaPath != null) {
            stmt.bindString(2, mediaPath);
        }
        String mediaTitle = entity.mediaTitle;
        if (mediaTitle != null) {
            stmt.bindString(3, mediaTitle);
        }
        String mediaUrl = entity.mediaUrl;
        if (mediaUrl != null) {
            stmt.bindString(4, mediaUrl);
        }
        stmt.bindLong(5, entity.mediaLength);
        String mediaSize = entity.mediaSize;
        if (mediaSize != null) {
            stmt.bindString(6, mediaSize);
        }
        stmt.bindLong(7, entity.mediaType);
        String loginNumber = entity.loginNumber;
        if (loginNumber != null) {
            stmt.bindString(8, loginNumber);
        }
        java.util.Date createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(9, createTime.getTime());
        }
        java.util.Date updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset, and a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaData readEntity(Cursor cursor, int offset) {
        MediaData entity = new MediaData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaData entity, int offset) {
        // Offsets follow the Properties ordinals, so a cursor whose entity columns start at 3
        // reads mediaLength from column 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.mediaPath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.mediaTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.mediaUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // The int columns get no null check because the table declares them NOT NULL.
        entity.mediaLength = cursor.getInt(offset + 4);
        entity.mediaSize = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mediaType = cursor.getInt(offset + 6);
        entity.loginNumber = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // A stored 1500 becomes a Date with getTime() of 1500, the reverse of bindValues.
        entity.createTime = cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8));
        entity.updateTime = cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaData entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so hasKey is true for it after the
        // insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MediaData entity) {
        // Returns null both for a null entity and for one whose id is unset.
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(MediaData entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
