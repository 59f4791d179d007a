/*
 * Maps TablePatDetails entities to rows of the "pats" SQLite table for greenDAO's AbstractDao,
 * keyed by the Long _id column. The static createTable and dropTable methods manage the schema.
 * The two bindValues overloads write an entity's fields into an insert or update statement, and
 * readKey and the readEntity methods rebuild entities from a cursor row. All of them share one
 * column order, given by the Properties ordinals, so a column that is added or moved must be
 * changed in each of them together. Each of the three list fields is turned into text by its own
 * converter on write and turned back by the same converter on read.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import modulebase.db.bean.TablePatDetails;
import modulebase.db.bean.TableStringConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column, which SQLite fills in on insert when the entity's id is
 * null.
 */
public class TablePatDetailsDao extends AbstractDao<TablePatDetails, Long> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "pats";

    /**
     * Each list column has its own converter instance, and the same instance serves both
     * bindValues overloads and both readEntity methods.
     */
    private final TableStringConverter groupIndexsConverter = new TableStringConverter();
    private final TableStringConverter groupNamesConverter = new TableStringConverter();
    private final TableStringConverter groupIdsConverter = new TableStringConverter();

    /**
     * Properties of entity TablePatDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is also the cursor offset used in readEntity,
         * while the bind index in bindValues is that ordinal plus one. For example, PatId has
         * ordinal 1, so it is bound at index 2 and read at offset + 1. Only Id is flagged as the
         * primary key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatId = new Property(1, String.class, "patId", false, "PAT_ID");
        public final static Property PatName = new Property(2, String.class, "patName", false, "PAT_NAME");
        public final static Property PatNickname = new Property(3, String.class, "patNickname", false, "PAT_NICKNAME");
        public final static Property PatAvatar = new Property(4, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property PatGender = new Property(5, String.class, "patGender", false, "PAT_GENDER");
        public final static Property PatAge = new Property(6, String.class, "patAge", false, "PAT_AGE");
        /**
         * IsVip is a primitive boolean stored in an INTEGER NOT NULL column, so unlike the other
         * properties it can never be null.
         */
        public final static Property IsVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property FollowDocpatId = new Property(8, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property NameLetter = new Property(9, String.class, "nameLetter", false, "NAME_LETTER");
        public final static Property GroupIndexs = new Property(10, String.class, "groupIndexs", false, "GROUP_INDEXS");
        public final static Property GroupNames = new Property(11, String.class, "groupNames", false, "GROUP_NAMES");
        public final static Property GroupIds = new Property(12, String.class, "groupIds", false, "GROUP_IDS");
    }


    public TablePatDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this when the table already exists does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PAT_ID is UNIQUE, so inserting a second row with the same non-null patId fails with a
        // constraint error. SQLite treats NULLs as distinct, so many rows may still have a null
        // patId.
        db.execSQL("CREATE TABLE " + constraint + "\"pats\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAT_ID\" TEXT UNIQUE ," + // 1: patId
                "\"PAT_NAME\" TEXT," + // 2: patName
                "\"PAT_NICKNAME\" TEXT," + // 3: patNickname
                "\"PAT_AVATAR\" TEXT," + // 4: patAvatar
                "\"PAT_GENDER\" TEXT," + // 5: patGender
                "\"PAT_AGE\" TEXT," + // 6: patAge
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"FOLLOW_DOCPAT_ID\" TEXT," + // 8: followDocpatId
                "\"NAME_LETTER\" TEXT," + // 9: nameLetter
                "\"GROUP_INDEXS\" TEXT," + // 10: groupIndexs
                "\"GROUP_NAMES\" TEXT," + // 11: groupNames
                "\"GROUP_IDS\" TEXT);"); // 12: groupIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pats\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TablePatDetails entity) {
        // The statement may be reused from an earlier entity, and clearing first makes every field
        // skipped below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so it goes in as NULL and SQLite assigns a fresh row id
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }
 
        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }
 
        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }
 
        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }
 
        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }
 
        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        // isVip is always bound, as 1 for true and 0 for false, which matches the NOT NULL column.
        stmt.bindLong(8, entity.getIsVip() ? 1L: 0L);
 
        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }
 
        List groupIndexs = entity.getGroupIndexs();
        if (groupIndexs != null) {
            // Only a null list is stored as NULL; an empty list still goes through the converter
            // and is stored as whatever text it returns.
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }
 
        List groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }
 
        List groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must stay identical, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TablePatDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }
 
        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }
 
        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }
 
        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }
 
        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }
 
        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        stmt.bindLong(8, entity.getIsVip() ? 1L: 0L);
 
        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }
 
        List groupIndexs = entity.getGroupIndexs();
        if (groupIndexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }
 
        List groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }
 
        List groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TablePatDetails readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and a NULL column gives a null field
        // everywhere except isVip.
        TablePatDetails entity = new TablePatDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patNickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patGender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patAge
            cursor.getShort(offset + 7) != 0, // isVip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // followDocpatId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameLetter
            cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // groupIndexs
            cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)), // groupNames
            cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)) // groupIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TablePatDetails entity, int offset) {
        // Every field is set, including to null, so nothing from the entity's earlier state
        // survives the refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatAge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The stored 0 or 1 is turned back into a boolean: 1 gives true and 0 gives false.
        entity.setIsVip(cursor.getShort(offset + 7) != 0);
        entity.setFollowDocpatId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupIndexs(cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setGroupNames(cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setGroupIds(cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TablePatDetails entity, long rowId) {
        // The row id from the insert is written back into the entity, which is why hasKey returns
        // true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TablePatDetails entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TablePatDetails entity) {
        // The entity must not be null. This returns true once an id has been set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }
    
}
