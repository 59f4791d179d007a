/*
 * Maps TabDrugFrequency objects to rows of TAB_DRUG_FREQUENCY for greenDAO. Beside the row id, the
 * entity field name is stored in column DICT_KEY and code in DICT_VALUE. The bindValues overloads
 * write an entity into a statement, readEntity fills one from a cursor, and updateKeyAfterInsert
 * copies the new row id back. All of them share the column order given by the Properties ordinals.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.bean.TabDrugFrequency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for the "TAB_DRUG_FREQUENCY" table; entities are keyed by the Long "_id" row id.
 */
public class TabDrugFrequencyDao extends AbstractDao<TabDrugFrequency, Long> {

    public static final String TABLENAME = "TAB_DRUG_FREQUENCY";

    /** Properties of entity TabDrugFrequency, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The constant names follow the columns, while the third argument is the entity field, so
         * a query on DictKey filters by the field name.
         */
        public final static Property DictKey = new Property(1, String.class, "name", false, "DICT_KEY");
        public final static Property DictValue = new Property(2, String.class, "code", false, "DICT_VALUE");
    }

    public TabDrugFrequencyDao(DaoConfig config) {
        super(config);
    }

    public TabDrugFrequencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both text columns allow NULL and carry no UNIQUE constraint, so the same name can be
        // stored in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DRUG_FREQUENCY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"DICT_KEY\" TEXT" + "," +
                "\"DICT_VALUE\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_DRUG_FREQUENCY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabDrugFrequency entity) {
        // Clearing first matters because null fields are skipped; without it a reused statement
        // would keep the last entity's value at that position.
        stmt.clearBindings();
        Long id = entity.id;
        // An unset id leaves _id NULL on insert, and SQLite then assigns a new row id that is
        // never reused.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.code;
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabDrugFrequency entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.code;
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of the entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabDrugFrequency readEntity(Cursor cursor, int offset) {
        TabDrugFrequency entity = new TabDrugFrequency();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabDrugFrequency entity, int offset) {
        // Column offset+1 holds DICT_KEY and offset+2 holds DICT_VALUE, so with offset 2 the name
        // is read from column 3.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.code = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(TabDrugFrequency entity, long rowId) {
        // Stores the assigned row id in the entity so later updates and deletes can find the row
        // by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TabDrugFrequency entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(TabDrugFrequency entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
