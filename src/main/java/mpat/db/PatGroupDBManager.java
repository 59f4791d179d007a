/*
 * Keeps the doctor's patient groups in a local greenDAO table, one row per group, holding the
 * group's name, a sort position and a counter kept in the type field. saveGroups replaces the
 * table from the server list, and the other methods add, delete, rename, recount or reorder single
 * rows. Reads are ordered by GroupIndex. Most changes are broadcast as a PatGroupEvent to the
 * group pager and group screens, with an action code and, where relevant, the affected group or
 * the new order map. PatDBManager calls addGroupCount and postGroupDataChanged from here after
 * patient edits.
 */
package mpat.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TabPatGroup;
import modulebase.db.dao.TabPatGroupDao;

import mpat.db.read.DBReadMnager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.ui.activity.pats.details.PatGroupOptionActivity;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.home.online.PatGroupPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PatGroupDBManager extends BaseDBManager {

    /**
     * Builds the DAO from a new session on the first call and caches it in groupDao.
     */
    private static TabPatGroupDao getDao() {
        if (groupDao == null) {
            groupDao = getDaoMaster().newSession().getTabPatGroupDao();
        }
        return groupDao;
    }

    private static TabPatGroupDao groupDao;

    /**
     * Replaces all groups. Null or empty input still leaves one group named "未分组" at index 0, with
     * the memberCount of a freshly made DocPatGroup. Otherwise each group's index is its list
     * position, so the third entry gets 2, and its count is the server's memberCount.
     */
    public static void saveGroups(List<DocPatGroupVo> docPatGroupVos) {
        clearGroups();
        if (docPatGroupVos == null || docPatGroupVos.size() == 0) {
            DocPatGroup group = new DocPatGroup();
            group.groupName = "未分组";
            TabPatGroup tabPatGroup = DBReadMnager.toTabPatGroup(group, 0, group.memberCount);
            getDao().insert(tabPatGroup);
            postGroupDataChanged(true);
            return;
        }

        List<TabPatGroup> tabPatGroupList = new ArrayList<>();
        for (int i = 0; i < docPatGroupVos.size(); i++) {
            DocPatGroupVo docPatGroupVo = docPatGroupVos.get(i);
            TabPatGroup tabPatGroup = DBReadMnager.toTabPatGroup(docPatGroupVo.docPatGroup, i, docPatGroupVo.memberCount);
            tabPatGroupList.add(tabPatGroup);
        }
        getDao().insertOrReplaceInTx(tabPatGroupList);
        postGroupDataChanged(true);
    }

    /**
     * Returns every row in ascending GroupIndex order.
     */
    public static List<TabPatGroup> getAllGroups() {
        QueryBuilder<TabPatGroup> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(TabPatGroupDao.Properties.GroupIndex);
        return queryBuilder.list();
    }

    /**
     * Returns the first row for the id, or null.
     */
    public static TabPatGroup getGroupById(String groupId) {
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> tabPatGroupList = groupQueryBuilder.list();
        return tabPatGroupList.size() > 0 ? tabPatGroupList.get(0) : null;
    }


    /**
     * A new group goes after the others. It takes the sortNo of the first row in descending
     * GroupIndex order and adds one, so a top value of 4 gives 5, and an empty table gives 0. The
     * counter starts at 0, and action 1 is posted with the group.
     */
    public static void addGroup(DocPatGroup docPatGroup) {
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.orderDesc(TabPatGroupDao.Properties.GroupIndex);
        List<TabPatGroup> tabPatGroupList = groupQueryBuilder.list();
        int index = tabPatGroupList.size() > 0 ? tabPatGroupList.get(0).sortNo + 1 : 0;
        TabPatGroup tabPatGroup = DBReadMnager.toTabPatGroup(docPatGroup, index, 0);
        getDao().insertOrReplaceInTx(tabPatGroup);
        postGroupEvent(1, docPatGroup);
    }

    /**
     * Deletes the first row with the id; a missing id is ignored. Posts action 2 with a
     * DocPatGroup rebuilt from the deleted row.
     */
    public static void deleteGroup(String groupId) {
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> tabPatGroupList = groupQueryBuilder.list();
        TabPatGroup group = tabPatGroupList.size() > 0 ? tabPatGroupList.get(0) : null;
        if (group == null) {
            return;
        }
        getDao().delete(group);
        DocPatGroup docPatGroup = DBReadMnager.toDocPatGroup(group);
        postGroupEvent(2, docPatGroup);
    }

    /**
     * Renames the matching row; a missing id is ignored. Posts action 3 with the group that was
     * passed in.
     */
    public static void updateGroup(DocPatGroup docPatGroup) {
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.where(TabPatGroupDao.Properties.GroupId.eq(docPatGroup.id));
        List<TabPatGroup> tabPatGroupList = groupQueryBuilder.list();
        TabPatGroup group = tabPatGroupList.size() > 0 ? tabPatGroupList.get(0) : null;
        if (group == null) {
            return;
        }
        group.setName(docPatGroup.groupName);
        getDao().update(group);
        postGroupEvent(3, docPatGroup);
    }

    /**
     * One query fetches both the "-100" row and the groupId row. groupNoCount is added to the
     * first and changeCount to the second. For example, groupId "7" with changeCount 2 and
     * groupNoCount -2 gives row "7" +2 and row "-100" -2. If groupId is "-100", both amounts land
     * on that one row.
     */
    public static void updateGroupCount(String groupId, int changeCount, int groupNoCount) {

        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.whereOr(TabPatGroupDao.Properties.GroupId.eq("-100"), TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> groupList = groupQueryBuilder.list();

        if (groupList.size() == 0) {
            return;
        }

        for (int i = 0; i < groupList.size(); i++) {
            TabPatGroup dbGroup = groupList.get(i);
            // Rows are told apart by getDescription, which is compared with the ids.
            String gId = dbGroup.getDescription();
            if ("-100".equals(gId) && groupNoCount != 0) {
                dbGroup.type = dbGroup.type + groupNoCount;
            }
            if (groupId.equals(gId)) {
                dbGroup.type = dbGroup.type + changeCount;
            }
        }
        getDao().updateInTx(groupList);
        postGroupDataChanged(true);
    }


    /**
     * Adds addCount to the counter of the groupId row. A count of 0 returns at once, with no write
     * and no event.
     */
    public static void addGroupCount(String groupId, int addCount) {

        if (addCount == 0) {
            return;
        }
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        groupQueryBuilder.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<TabPatGroup> groupList = groupQueryBuilder.list();

        if (groupList.size() == 0) {
            return;
        }
        for (int i = 0; i < groupList.size(); i++) {
            TabPatGroup dbGroup = groupList.get(i);
            String gId = dbGroup.getDescription();
            if (groupId.equals(gId)) {
                dbGroup.type = dbGroup.type + addCount;
            }
        }
        getDao().updateInTx(groupList);
        postGroupDataChanged(true);

    }

    /**
     * Looks up each map entry on its own and skips ids with no row. The rows found are updated in
     * one transaction, and a group change is posted even when none were found.
     */
    public static void addGroupCounts(HashMap<String, Integer> groupSizes) {

        Iterator<String> iterator = groupSizes.keySet().iterator();
        List<TabPatGroup> groupList = new ArrayList<>();
        while (iterator.hasNext()) {
            String groupId = iterator.next();
            int addCount = groupSizes.get(groupId);
            TabPatGroup group = PatGroupDBManager.getGroupById(groupId);
            if (group == null) {
                continue;
            }
            group.type = group.type + addCount;
            groupList.add(group);
        }
        getDao().updateInTx(groupList);
        postGroupDataChanged(true);
    }


    /**
     * groups lists ids in their new order, and each id's position becomes its row's sortNo, so
     * ["9","7"] gives 9→0 and 7→1. Rows not in the list keep their sortNo, and an id listed twice
     * takes its later position.
     */
    public static void sortGroups(List<String> groups) {
        HashMap<String, Integer> groupOrders = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            groupOrders.put(groups.get(i), i);
        }
        QueryBuilder<TabPatGroup> groupQueryBuilder = getDao().queryBuilder();
        List<TabPatGroup> groupList = groupQueryBuilder.list();
        for (int i = 0; i < groupList.size(); i++) {
            TabPatGroup group = groupList.get(i);
            String groupId = group.getDescription();
            Integer index = groupOrders.get(groupId);
            if (index != null) {
                group.sortNo = index;
            }
        }
        getDao().updateInTx(groupList);
        // The map of positions is sent as groupOrders with action 4.
        postGroupEventFull(4, null, groupOrders);
    }


    /**
     * Deletes every group row without posting an event; saveGroups calls this first.
     */
    public static void clearGroups() {
        getDao().deleteAll();
    }


    /**
     * true maps to action 0 and false to -1, and the event carries no group.
     */
    public static void postGroupDataChanged(boolean change) {
        int action = change ? 0 : -1;
        postGroupEvent(action, null);
    }


    /**
     * Shorthand for events that carry no order map.
     */
    private static void postGroupEvent(int action, DocPatGroup docPatGroup) {
        postGroupEventFull(action, docPatGroup, null);
    }


    /**
     * Every group event goes to the same four screen classes; group and groupOrders may be null.
     */
    private static void postGroupEventFull(int action, DocPatGroup docPatGroup, HashMap<String, Integer> groupOrders) {
        PatGroupEvent patGroupEvent = new PatGroupEvent();
        patGroupEvent.setClsName(PatGroupPager.class, GroupPatsActivity.class, PatGroupOptionActivity.class, GroupManagerActivity.class);
        patGroupEvent.action = action;
        patGroupEvent.group = docPatGroup;
        patGroupEvent.groupOrders = groupOrders;
        EventBus.getDefault().post(patGroupEvent);
    }


}
