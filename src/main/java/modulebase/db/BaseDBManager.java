package modulebase.db;

import modulebase.db.dao.DaoMaster;
import modulebase.ui.activity.MBaseApplication;

/**
 * Base of the database managers: one DaoMaster over the app's database "mbase.db".
 */
public class BaseDBManager {
    private static DaoMaster daoMaster;

    protected static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MBaseApplication.context, "mbase.db");
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }
}
