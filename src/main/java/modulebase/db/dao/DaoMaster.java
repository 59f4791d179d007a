/*
 * Builds the greenDAO master for the app's six tables. The constructors register every DAO class
 * so the base class holds one DaoConfig per table, and newSession hands those configs to a
 * DaoSession. The static create and drop helpers run each table's own DDL, and DevOpenHelper calls
 * them when Android's open helper creates or upgrades the database file.
 */
package modulebase.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's database (schema version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Existing databases only reach onUpgrade when this number rises, so a table or column change
     * that keeps it at 1 leaves the old tables in place.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * A table added to the schema needs a line here, in dropAllTables, in the constructor below
     * and in DaoSession.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TablePatDetailsDao.createTable(db, ifNotExists);
        TabPatGroupDao.createTable(db, ifNotExists);
        TableChatLastDao.createTable(db, ifNotExists);
        MediaDataDao.createTable(db, ifNotExists);
        TabDrugUsageDao.createTable(db, ifNotExists);
        TabDrugFrequencyDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TablePatDetailsDao.dropTable(db, ifExists);
        TabPatGroupDao.dropTable(db, ifExists);
        TableChatLastDao.dropTable(db, ifExists);
        MediaDataDao.dropTable(db, ifExists);
        TabDrugUsageDao.dropTable(db, ifExists);
        TabDrugFrequencyDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TablePatDetailsDao.class);
        registerDaoClass(TabPatGroupDao.class);
        registerDaoClass(TableChatLastDao.class);
        registerDaoClass(MediaDataDao.class);
        registerDaoClass(TabDrugUsageDao.class);
        registerDaoClass(TabDrugFrequencyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; a newer schema drops and recreates them. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // With false, a table that already exists makes its CREATE TABLE fail instead of being
            // skipped.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every upgrade discards all stored rows, because the tables are dropped and then
            // recreated empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
