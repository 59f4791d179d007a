/*
 * Maps TableChatLast objects to rows of chat_last for greenDAO, one row per userId since PAT_ID is
 * UNIQUE. The two bindValues overloads write thirteen columns and readEntity reads them back in
 * the same order, which the Properties ordinals fix. Text fields pass through as strings, pinned
 * as 1 or 0, sendTime as milliseconds and unreadCount as a plain integer. updateKeyAfterInsert
 * completes an insert by copying SQLite's row id into the entity.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.TableChatLast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for the "chat_last" table; entities are keyed by the Long "_id" row id.
 */
public class TableChatLastDao extends AbstractDao<TableChatLast, Long> {

    public static final String TABLENAME = "chat_last";

    /** Properties of entity TableChatLast, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Constant names follow the columns and the third argument gives the entity field. For
         * example, PatAvatar stores field lastContent in PAT_AVATAR and VipStatus stores pinned in
         * VIP_STATUS.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatId = new Property(1, String.class, "userId", false, "PAT_ID");
        public final static Property PatName = new Property(2, String.class, "userName", false, "PAT_NAME");
        public final static Property PatAvatar = new Property(3, String.class, "lastContent", false, "PAT_AVATAR");
        /**
         * lastTime is a String field kept in a TEXT column, unlike sendTime, which is a Date
         * stored as an integer.
         */
        public final static Property PatGender = new Property(4, String.class, "lastTime", false, "PAT_GENDER");
        public final static Property PatDisplayName = new Property(5, String.class, "avatar", false, "PAT_DISPLAY_NAME");
        public final static Property VipStatus = new Property(6, boolean.class, "pinned", false, "VIP_STATUS");
        public final static Property FollowDocpatId = new Property(7, String.class, "draft", false, "FOLLOW_DOCPAT_ID");
        public final static Property MsgContent = new Property(8, String.class, "nickname", false, "MSG_CONTENT");
        public final static Property MsgSenderType = new Property(9, String.class, "headUrl", false, "MSG_SENDER_TYPE");
        public final static Property MsgType = new Property(10, String.class, "lastType", false, "MSG_TYPE");
        public final static Property ChatMsgCreateTime = new Property(11, java.util.Date.class, "sendTime", false, "CHAT_MSG_CREATE_TIME");
        public final static Property UnReadCount = new Property(12, int.class, "unreadCount", false, "UN_READ_COUNT");
    }

    public TableChatLastDao(DaoConfig config) {
        super(config);
    }

    public TableChatLastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PAT_ID UNIQUE means a plain insert for a userId already stored fails, while
        // insertOrReplace swaps out the existing row. Rows with a null userId do not conflict with
        // each other.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_last\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"PAT_ID\" TEXT UNIQUE" + "," +
                "\"PAT_NAME\" TEXT" + "," +
                "\"PAT_AVATAR\" TEXT" + "," +
                "\"PAT_GENDER\" TEXT" + "," +
                "\"PAT_DISPLAY_NAME\" TEXT" + "," +
                "\"VIP_STATUS\" INTEGER NOT NULL" + "," +
                "\"FOLLOW_DOCPAT_ID\" TEXT" + "," +
                "\"MSG_CONTENT\" TEXT" + "," +
                "\"MSG_SENDER_TYPE\" TEXT" + "," +
                "\"MSG_TYPE\" TEXT" + "," +
                "\"CHAT_MSG_CREATE_TIME\" INTEGER" + "," +
                "\"UN_READ_COUNT\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_last\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableChatLast entity) {
        // Null strings are left unbound, so the bindings are cleared first; otherwise a reused
        // statement would carry the previous entity's text into this row.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // A null id leaves _id NULL, letting SQLite assign the row id on insert.
            stmt.bindLong(1, id);
        }
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String lastContent = entity.lastContent;
        if (lastContent != null) {
            stmt.bindString(4, lastContent);
        }
        String lastTime = entity.lastTime;
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }
        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        // A boolean becomes 1 for true and 0 for false, which satisfies the NOT NULL column.
        stmt.bindLong(7, entity.pinned ? 1L : 0L);
        String draft = entity.draft;
        if (draft != null) {
            stmt.bindString(8, draft);
        }
        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
        String headUrl = entity.headUrl;
        if (headUrl != null) {
            stmt.bindString(10, headUrl);
        }
        String lastType = entity.lastType;
        if (lastType != null) {
            stmt.bindString(11, lastType);
        }
        java.util.Date sendTime = entity.sendTime;
        if (sendTime != null) {
            // sendTime is stored as getTime() milliseconds, so a Date of 2000 ms is stored as
            // 2000, and a null Date leaves the column NULL.
            stmt.bindLong(12, sendTime.getTime());
        }
        // unreadCount is a primitive int and is always written, so an entity that never set it
        // stores 0.
        stmt.bindLong(13, entity.unreadCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TableChatLast entity) {
        // Same steps as the DatabaseStatement overload, for the Android statement type; both must
        // change together when a column is added or moved.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String lastContent = entity.lastContent;
        if (lastContent != null) {
            stmt.bindString(4, lastContent);
        }
        String lastTime = entity.lastTime;
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }
        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.pinned ? 1L : 0L);
        String draft = entity.draft;
        if (draft != null) {
            stmt.bindString(8, draft);
        }
        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
        String headUrl = entity.headUrl;
        if (headUrl != null) {
            stmt.bindString(10, headUrl);
        }
        String lastType = entity.lastType;
        if (lastType != null) {
            stmt.bindString(11, lastType);
        }
        java.util.Date sendTime = entity.sendTime;
        if (sendTime != null) {
            stmt.bindLong(12, sendTime.getTime());
        }
        stmt.bindLong(13, entity.unreadCount);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from column offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TableChatLast readEntity(Cursor cursor, int offset) {
        TableChatLast entity = new TableChatLast();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TableChatLast entity, int offset) {
        // Each field reads column offset plus its ordinal, so with offset 0 pinned comes from
        // column 6 and unreadCount from column 12.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.userName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.lastContent = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.lastTime = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.avatar = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.pinned = cursor.getShort(offset + 6) != 0;
        entity.draft = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.nickname = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.headUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.lastType = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        // Reverses bindValues: a stored 2000 becomes a Date whose getTime() is 2000.
        entity.sendTime = cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11));
        // Read without a null check because UN_READ_COUNT is declared NOT NULL.
        entity.unreadCount = cursor.getInt(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(TableChatLast entity, long rowId) {
        // Copies the row id into the entity, so the same object can then be updated or deleted by
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TableChatLast entity) {
        // Returns null both for a null entity and for one whose id is unset.
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(TableChatLast entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
