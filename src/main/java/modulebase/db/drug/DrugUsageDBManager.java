/*
 * Inserts TabDrugUsage rows, checks whether any exist, and lists the distinct dict values in the
 * table, using a DAO that is created lazily and cached in a static field.
 */
package modulebase.db.drug;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TabDrugUsage;
import modulebase.db.dao.TabDrugUsageDao;

public class DrugUsageDBManager extends BaseDBManager {

    private static TabDrugUsageDao usageDao;

    private static void ensureDao() {
        if (usageDao == null) {
            usageDao = getDaoMaster().newSession().getTabDrugUsageDao();
        }
    }

    public static void insert(TabDrugUsage usage) {
        ensureDao();
        usageDao.insert(usage);
    }

    private static List<TabDrugUsage> loadAll() {
        ensureDao();
        return usageDao.loadAll();
    }

    public static boolean hasUsages() {
        ensureDao();
        return loadAll() != null && loadAll().size() > 0;
    }

    /**
     * Runs a raw DISTINCT query on a new session's database rather than through the DAO, so it
     * does not depend on ensureDao having run. The column name comes from the DAO's Properties,
     * but the table name is written out literally. An empty table gives an empty list.
     */
    public static List<String> loadDictValues() {
        List<String> dictValues = new ArrayList<>();
        String sql = "SELECT DISTINCT " + TabDrugUsageDao.Properties.DictValue.columnName + " FROM TAB_DRUG_USAGE";
        Cursor cursor = getDaoMaster().newSession().getDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    dictValues.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return dictValues;
    }
}
