/*
 * Maps TabPatGroup objects to rows of pat_group for greenDAO. After the row id, the column order
 * is: field name to NAME, description to GROUP_ID, sortNo to GROUP_INDEX and type to MEMBER_COUNT.
 * createTable holds the DDL, bindValues writes an entity into a statement and readEntity rebuilds
 * one from a cursor. updateKeyAfterInsert puts the assigned row id back into the entity.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.TabPatGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for the "pat_group" table; entities are keyed by the Long "_id" row id.
 */
public class TabPatGroupDao extends AbstractDao<TabPatGroup, Long> {

    public static final String TABLENAME = "pat_group";

    /** Properties of entity TabPatGroup, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property GroupId = new Property(2, String.class, "description", false, "GROUP_ID");
        /**
         * The two int properties map to NOT NULL columns, so they are always written and read
         * without a null check.
         */
        public final static Property GroupIndex = new Property(3, int.class, "sortNo", false, "GROUP_INDEX");
        public final static Property MemberCount = new Property(4, int.class, "type", false, "MEMBER_COUNT");
    }

    public TabPatGroupDao(DaoConfig config) {
        super(config);
    }

    public TabPatGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID is UNIQUE, so inserting a second row with an existing non-null description
        // fails with a constraint error, while insertOrReplace replaces the old row. Several rows
        // may still hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"pat_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"NAME\" TEXT" + "," +
                "\"GROUP_ID\" TEXT UNIQUE" + "," +
                "\"GROUP_INDEX\" INTEGER NOT NULL" + "," +
                "\"MEMBER_COUNT\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pat_group\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabPatGroup entity) {
        // Because null strings are skipped, clearing the reused statement first keeps the prior
        // entity's NAME or GROUP_ID out of this row.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(3, description);
        }
        // sortNo and type are primitive ints, so 0 is written when the entity never set them.
        stmt.bindLong(4, entity.sortNo);
        stmt.bindLong(5, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabPatGroup entity) {
        // Mirrors the DatabaseStatement overload above for SQLiteStatement; a change to one must
        // go into the other.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.sortNo);
        stmt.bindLong(5, entity.type);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id at column offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabPatGroup readEntity(Cursor cursor, int offset) {
        TabPatGroup entity = new TabPatGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabPatGroup entity, int offset) {
        // Offsets run in column order, so with offset 0 description comes from column 2 and type
        // from column 4.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.description = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sortNo = cursor.getInt(offset + 3);
        entity.type = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(TabPatGroup entity, long rowId) {
        // Copies the new row id into the entity so a later update of the same object targets this
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TabPatGroup entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(TabPatGroup entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
