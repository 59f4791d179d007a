/*
 * Maps Message objects to rows of the MESSAGE table for greenDAO, whose AbstractDao calls these
 * hooks on insert, query and update. The fourteen columns appear in the same order in Properties
 * (ordinals 0 to 13), in CREATE TABLE, in bindValues (positions 1 to 14) and in readEntity (offset
 * to offset + 13). Any change must keep these four aligned. Apart from the key and the two integer
 * ids, values are bound and read through DaoBinding from the app DAO package.
 */
package com.selsatra.model.base.dao.user;

import com.selsatra.model.base.dao.app.DaoBinding;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selsatra.model.base.entity.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "MESSAGE" ({@link Message}).
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Ordinal n is both the column's place in the table and its cursor offset from the row start.
     * With offset 0, for example, IsReadSynced is cursor column 13 and statement position 14.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SId = new Property(1, Integer.class, "sId", false, "S_ID");
        public final static Property NId = new Property(2, Integer.class, "nId", false, "N_ID");
        public final static Property BusinessId = new Property(3, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property FromId = new Property(4, String.class, "fromId", false, "FROM_ID");
        public final static Property FromName = new Property(5, String.class, "fromName", false, "FROM_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property ContentExtras = new Property(8, String.class, "contentExtras", false, "CONTENT_EXTRAS");
        public final static Property Date = new Property(9, Long.class, "date", false, "DATE");
        public final static Property Category = new Property(10, Integer.class, "category", false, "CATEGORY");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property IsRead = new Property(12, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsReadSynced = new Property(13, Boolean.class, "isReadSynced", false, "IS_READ_SYNCED");
    }

    public MessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true. S_ID is UNIQUE, so a second
        // message with the same non-null S_ID cannot be inserted. DATE is stored as INTEGER (a
        // Long), and the two flags IS_READ and IS_READ_SYNCED are also stored as INTEGER.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"S_ID\" INTEGER UNIQUE,\"N_ID\" INTEGER,\"BUSINESS_ID\" TEXT,\"FROM_ID\" TEXT,\"FROM_NAME\" TEXT,\"TITLE\" TEXT,\"CONTENT\" TEXT,\"CONTENT_EXTRAS\" TEXT,\"DATE\" INTEGER,\"CATEGORY\" INTEGER,\"TYPE\" INTEGER,\"IS_READ\" INTEGER,\"IS_READ_SYNCED\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first keeps values from a previously bound Message out of a reused statement.
        stmt.clearBindings();
        DaoBinding.bind(stmt, 1, entity.getId());
        DaoBinding.bind(stmt, 2, entity.getSId());
        DaoBinding.bind(stmt, 3, entity.getnId());
        DaoBinding.bind(stmt, 4, entity.getBusinessId());
        DaoBinding.bind(stmt, 5, entity.getFromId());
        DaoBinding.bind(stmt, 6, entity.getFromName());
        DaoBinding.bind(stmt, 7, entity.getTitle());
        DaoBinding.bind(stmt, 8, entity.getContent());
        DaoBinding.bind(stmt, 9, entity.getContentExtras());
        DaoBinding.bind(stmt, 10, entity.getDate());
        DaoBinding.bind(stmt, 11, entity.getCategory());
        DaoBinding.bind(stmt, 12, entity.getType());
        DaoBinding.bind(stmt, 13, entity.getIsRead());
        DaoBinding.bind(stmt, 14, entity.getIsReadSynced());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Both overloads bind through the DatabaseStatement version.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // A NULL S_ID or N_ID is read as 0, not as null, so after loading, a missing id and an id
        // of 0 look the same.
        entity.setSId(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setnId(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setBusinessId(DaoBinding.string(cursor, offset + 3));
        entity.setFromId(DaoBinding.string(cursor, offset + 4));
        entity.setFromName(DaoBinding.string(cursor, offset + 5));
        entity.setTitle(DaoBinding.string(cursor, offset + 6));
        entity.setContent(DaoBinding.string(cursor, offset + 7));
        entity.setContentExtras(DaoBinding.string(cursor, offset + 8));
        // DATE, CATEGORY and TYPE are read through DaoBinding's typed readers at offsets 9, 10 and
        // 11, matching bind positions 10, 11 and 12.
        entity.setDate(DaoBinding.longValue(cursor, offset + 9));
        entity.setCategory(DaoBinding.intValue(cursor, offset + 10));
        entity.setType(DaoBinding.intValue(cursor, offset + 11));
        entity.setIsRead(DaoBinding.bool(cursor, offset + 12));
        entity.setIsReadSynced(DaoBinding.bool(cursor, offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // Stores the new row id in the entity, so the key greenDAO caches and the entity's own id
        // agree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Message entity) {
        // A null entity gives a null key here, while hasKey below needs a non-null entity.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
