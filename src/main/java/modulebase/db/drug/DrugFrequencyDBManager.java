/*
 * Offers a static insert and a non-empty check for TabDrugFrequency rows, both going through one
 * DAO that is created lazily and kept in a static field.
 */
package modulebase.db.drug;

import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.dao.TabDrugFrequencyDao;

public class DrugFrequencyDBManager extends BaseDBManager {

    private static TabDrugFrequencyDao frequencyDao;

    /**
     * The DAO is created from a new session on first use only, and later calls reuse it.
     */
    private static void ensureDao() {
        if (frequencyDao == null) {
            frequencyDao = getDaoMaster().newSession().getTabDrugFrequencyDao();
        }
    }

    public static void insert(TabDrugFrequency frequency) {
        ensureDao();
        frequencyDao.insert(frequency);
    }

    /**
     * This method does not call ensureDao, so callers must call it first, as hasFrequencies does.
     */
    private static List<TabDrugFrequency> loadAll() {
        return frequencyDao.loadAll();
    }

    public static boolean hasFrequencies() {
        ensureDao();
        return loadAll() != null && loadAll().size() > 0;
    }
}
