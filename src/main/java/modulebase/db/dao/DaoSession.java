/*
 * Gives one unit of work its own set of six DAOs, all built from the master's shared
 * configurations. The constructor copies each table's DaoConfig and gives the copy an identity
 * scope of the requested type. It then builds the DAO on that copy and registers it under its
 * entity class so the session's generic calls can find it. The getters return those same
 * instances.
 */
package modulebase.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import modulebase.db.bean.MediaData;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.bean.TabDrugUsage;
import modulebase.db.bean.TabPatGroup;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TablePatDetails;

/**
 * A session over the app's database: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO for the session's lifetime.
     */
    private final TablePatDetailsDao tablePatDetailsDao;
    private final TabPatGroupDao tabPatGroupDao;
    private final TableChatLastDao tableChatLastDao;
    private final MediaDataDao mediaDataDao;
    private final TabDrugUsageDao tabDrugUsageDao;
    private final TabDrugFrequencyDao tabDrugFrequencyDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        tablePatDetailsDao = new TablePatDetailsDao(config(daoConfigMap, TablePatDetailsDao.class, type), this);
        tabPatGroupDao = new TabPatGroupDao(config(daoConfigMap, TabPatGroupDao.class, type), this);
        tableChatLastDao = new TableChatLastDao(config(daoConfigMap, TableChatLastDao.class, type), this);
        mediaDataDao = new MediaDataDao(config(daoConfigMap, MediaDataDao.class, type), this);
        tabDrugUsageDao = new TabDrugUsageDao(config(daoConfigMap, TabDrugUsageDao.class, type), this);
        tabDrugFrequencyDao = new TabDrugFrequencyDao(config(daoConfigMap, TabDrugFrequencyDao.class, type), this);
        // Maps each entity class to its DAO, which the session's generic methods use to route an
        // entity to the right table.
        registerDao(TablePatDetails.class, tablePatDetailsDao);
        registerDao(TabPatGroup.class, tabPatGroupDao);
        registerDao(TableChatLast.class, tableChatLastDao);
        registerDao(MediaData.class, mediaDataDao);
        registerDao(TabDrugUsage.class, tabDrugUsageDao);
        registerDao(TabDrugFrequency.class, tabDrugFrequencyDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The master's config is cloned so each session gets its own identity scope instead of
        // sharing one cache across sessions. For a DAO class the master did not register, get
        // returns null and the call fails.
        DaoConfig config = map.get(daoClass).clone();
        // The scope type decides caching: with Session, rows loaded by key are kept and reused
        // within this session, and with None nothing is cached.
        config.initIdentityScope(type);
        return config;
    }

    public TablePatDetailsDao getTablePatDetailsDao() {
        return tablePatDetailsDao;
    }

    public TabPatGroupDao getTabPatGroupDao() {
        return tabPatGroupDao;
    }

    public TableChatLastDao getTableChatLastDao() {
        return tableChatLastDao;
    }

    public MediaDataDao getMediaDataDao() {
        return mediaDataDao;
    }

    public TabDrugUsageDao getTabDrugUsageDao() {
        return tabDrugUsageDao;
    }

    public TabDrugFrequencyDao getTabDrugFrequencyDao() {
        return tabDrugFrequencyDao;
    }
}
