/*
 * Mirrors the doctor's patient list in a local greenDAO table, one row per patient, each row
 * holding the groups that patient belongs to. savePatsWithGroups rebuilds the table from the
 * server's group-by-group response and merges a patient listed under several groups into one row.
 * The move and remove methods then edit those group lists in place, and put the id "-100" with the
 * name "未分组" on any patient left with no group. Readers turn rows into PatDetails or
 * FollowDocpatVoResult through DBReadMnager and sort them. Changes are announced with
 * PatDataChangeEvent, and removePatsFromGroup also raises the "-100" count through
 * PatGroupDBManager.addGroupCount.
 */
package mpat.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.dao.TablePatDetailsDao;
import modulebase.utile.other.DLog;

import mpat.db.read.DBReadMnager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.home.online.PatsPager;
import mpat.ui.utile.SortPatComparator;
import mpat.ui.utile.SortPatGroupComparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stores one row per patient; groupIds holds group ids and groupNames holds the matching group names,
 * kept at the same index.
 */
public class PatDBManager extends BaseDBManager {

    /**
     * Log tag passed to DLog.
     */
    private static String tag = "PatDBManager";

    /**
     * Builds the DAO from a new session on the first call and caches it in patDao for every later
     * call.
     */
    private static TablePatDetailsDao getDao() {
        if (patDao == null) {
            patDao = getDaoMaster().newSession().getTablePatDetailsDao();
        }
        return patDao;
    }

    private static TablePatDetailsDao patDao;

    //存储分组患者信息
    public static void savePatsWithGroups(List<DocPatGroupVo> docPatGroupVos) {
        // The table is wiped before the null/empty check, so empty input leaves no patients but
        // still posts a change event.
        clearAll();
        if (docPatGroupVos == null || docPatGroupVos.size() == 0) {
            postPatDataChanged(true);
            return;
        }
        // Keyed by patient id so each patient ends up as one row. The first occurrence builds the
        // row through toTablePatDetails, and later occurrences in other groups only append that
        // group's id and name.
        HashMap<String, TablePatDetails> customerMap = new HashMap<>();
        //创建所有人集合
        for (int i = 0; i < docPatGroupVos.size(); i++) {
            DocPatGroupVo docPatGroupVo = docPatGroupVos.get(i);
            DocPatGroup group = docPatGroupVo.docPatGroup;
            String groupId = group.id;
            // A group with an empty id is given "-100", and the id is written back into the
            // DocPatGroup object, so the caller's group changes too.
            if (TextUtils.isEmpty(groupId)) {
                groupId = "-100";
                group.id = groupId;
            }
            List<FollowDocpatVoResult> voResults = docPatGroupVo.followDocpatDTOs;
            for (int j = 0; j < voResults.size(); j++) {
                FollowDocpatVoResult follow = voResults.get(j);
                String patId = follow.userPat.id;
                TablePatDetails table = customerMap.get(patId);
                if (table == null) {
                    table = DBReadMnager.toTablePatDetails(group, follow);
                    customerMap.put(patId, table);
                }
                List<String> groupNames = table.getGroupNames();
                List<String> groupIds = table.getGroupIds();
                // Rows freshly built by toTablePatDetails may have no lists yet, so empty ones are
                // created before appending.
                if (groupNames == null) {
                    groupNames = new ArrayList<>();
                }
                if (groupIds == null) {
                    groupIds = new ArrayList<>();
                }
                // Id and name are appended together, e.g. groups 7 and 9 give groupIds [7, 9] and the
                // two names in the same order.
                groupNames.add(group.groupName);
                groupIds.add(groupId);
                table.setGroupNames(groupNames);
                table.setGroupIds(groupIds);
            }
        }
        //将组合好的Customer数据更新进去
        Collection<TablePatDetails> customers = customerMap.values();
        DLog.log(tag, "患者储存条数 " + customers.size());
        // If every group was empty, it returns here without inserting and without posting, unlike
        // the empty-input case above.
        if (customers == null || customers.size() == 0) {
            return;
        }
        getDao().insertOrReplaceInTx(customers);
        postPatDataChanged(true);
    }

    /**
     * Loads every row just to count them.
     */
    public static int getPatCount() {
        QueryBuilder<TablePatDetails> queryBuilder = getDao().queryBuilder();
        List<TablePatDetails> patDetailses = queryBuilder.list();
        return patDetailses.size();
    }


    /**
     * Returns two lists. Index 0 holds only the rows with IsVip true. Index 1 holds every row,
     * VIPs included, so a VIP patient appears in both. Each list is sorted with SortPatComparator.
     */
    public static List<List<PatDetails>> getSortedPatLists() {
        List<List<PatDetails>> patsList = new ArrayList<>();
        List<PatDetails> vipList = new ArrayList<>();
        List<PatDetails> patList = new ArrayList<>();

        List<TablePatDetails> patDetailsList = getDao().queryBuilder().list();
        QueryBuilder<TablePatDetails> vipQueryBuilder = getDao().queryBuilder();
        vipQueryBuilder.where(TablePatDetailsDao.Properties.IsVip.eq(true));
        List<TablePatDetails> vipCustomers = vipQueryBuilder.list();

        for (int j = 0; j < vipCustomers.size(); j++) {
            TablePatDetails vipCustomer = vipCustomers.get(j);
            vipList.add(DBReadMnager.toPatDetails(vipCustomer));
        }

        for (int i = 0; i < patDetailsList.size(); i++) {
            TablePatDetails normalCustomer = patDetailsList.get(i);
            patList.add(DBReadMnager.toPatDetails(normalCustomer));
        }
        SortPatComparator.sort(vipList);
        patsList.add(vipList);
        SortPatComparator.sort(patList);
        patsList.add(patList);
        return patsList;
    }

    //获取该组患者
    public static List<FollowDocpatVoResult> getPatVosByGroupId(String groupId) {
        // Builds the FollowDocpatVoResult form of each patient in groupId and sorts the result
        // with SortPatGroupComparator.
        List<FollowDocpatVoResult> localCustomerList = new ArrayList<>();
        QueryBuilder<TablePatDetails> patQueryBuilder = getDao().queryBuilder();
        // Matches rows whose stored GroupIds text contains groupId; rows only holding a longer id are skipped.
        patQueryBuilder.where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"));
        List<TablePatDetails> patDetailses = patQueryBuilder.list();

        for (int i = 0; i < patDetailses.size(); i++) {
            TablePatDetails patDetails = patDetailses.get(i);
            if (!patDetails.getGroupIds().contains(groupId)) {
                continue;
            }
            localCustomerList.add(DBReadMnager.toFollowDocpatVoResult(patDetails));
        }
        SortPatGroupComparator.sort(localCustomerList);
        return localCustomerList;
    }

    /**
     * Same selection as getPatVosByGroupId, but returns PatDetails sorted with SortPatComparator.
     */
    public static List<PatDetails> getPatDetailsByGroupId(String groupId) {
        List<PatDetails> patDetailsList = new ArrayList<>();
        QueryBuilder<TablePatDetails> queryBuilder = getDao().queryBuilder();
        // LIKE "%id%" is a substring match, so id "1" also fetches rows holding "12" or "21". The
        // exact List.contains check below drops those rows.
        queryBuilder.where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"));
        List<TablePatDetails> list = queryBuilder.list();
        for (int i = 0; i < list.size(); i++) {
            TablePatDetails patDetails = list.get(i);
            if (!patDetails.getGroupIds().contains(groupId)) {
                continue;
            }
            patDetailsList.add(DBReadMnager.toPatDetails(patDetails));
        }
        SortPatComparator.sort(patDetailsList);
        return patDetailsList;
    }

    //将患者移入分组
    public static int movePatsToGroup(DocPatGroup group, List<String> patIds) {
        // Adds the group to each patient in patIds, skipping ids with no stored row. It returns
        // how many of those patients had the "-100" entry; for example, 3 ids of which 2 were
        // ungrouped return 2. It only updates rows: no event is posted and no group count is
        // changed.
        String groupId = group.id;
        String groupName = group.groupName;
        int noGroup = 0;

        List<TablePatDetails> patDetailsList = new ArrayList<>();
        for (int i = 0; i < patIds.size(); i++) {
            TablePatDetails patDetails = PatDBManager.getPatByPatId(patIds.get(i));
            if (patDetails == null) {
                continue;
            }
            // The stored groupIds and groupNames lists must be non-null.
            List<String> groupIds = patDetails.getGroupIds();
            // remove returns true only when "-100" was present, which is what the return value
            // counts.
            if (groupIds.remove("-100")) {
                noGroup++;
            }
            groupIds.add(groupId);
            patDetails.setGroupIds(groupIds);
            List<String> groupNames = patDetails.getGroupNames();
            // Drops the "未分组" name so the names stay in step with the ids after "-100" is removed.
            groupNames.remove("未分组");
            groupNames.add(groupName);
            patDetails.setGroupNames(groupNames);
            patDetailsList.add(patDetails);
        }
        // All edited rows are written in one transaction.
        getDao().updateInTx(patDetailsList);
        return noGroup;
    }

    /**
     * Strips groupId from every patient in that group, for example when the whole group goes away.
     */
    public static void removePatsFromGroup(String groupId) {
        QueryBuilder<TablePatDetails> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"));
        List<TablePatDetails> patDetailsList = queryBuilder.list();
        if (patDetailsList.size() == 0) {
            return;
        }
        int nogroup = 0;
        for (int i = 0; i < patDetailsList.size(); i++) {
            TablePatDetails patDetails = patDetailsList.get(i);

            List<String> groupsId = patDetails.getGroupIds();
            List<String> groupsName = patDetails.getGroupNames();
            // Removes the id and the name at the same index, then stops at the first match.
            for (int j = 0; j < groupsId.size(); j++) {
                String gId = groupsId.get(j);
                if (groupId.equals(gId)) {
                    groupsId.remove(j);
                    groupsName.remove(j);
                    break;
                }
            }
            // A patient left with no groups gets the "-100"/"未分组" pair and is counted. The total
            // is added to the "-100" group's count afterwards; addGroupCount does nothing when the
            // total is 0.
            if (groupsId.size() == 0) {
                nogroup++;
                groupsId.add("-100");
                groupsName.add("未分组");
            }
        }
        // Rows fetched only through a substring match hold no exact groupId, so they are written
        // back unchanged.
        getDao().updateInTx(patDetailsList);
        PatGroupDBManager.addGroupCount("-100", nogroup);
    }

    //将某个患者移除某个组
    public static int removePatFromGroup(String groupId, String patId) {
        // Single-patient version of removePatsFromGroup. It returns 1 when the patient ends up
        // with only the "-100" entry and 0 otherwise, and also 0 for an unknown patient. It posts
        // no event and changes no group count.
        TablePatDetails patDetails = getPatByPatId(patId);
        if (patDetails == null) {
            return 0;
        }
        List<String> groupIds = patDetails.getGroupIds();
        List<String> groupNames = patDetails.getGroupNames();
        for (int j = 0; j < groupIds.size(); j++) {
            String id = groupIds.get(j);
            if (groupId.equals(id)) {
                groupIds.remove(j);
                groupNames.remove(j);
                break;
            }
        }
        boolean noGroup = false;
        if (groupIds.size() == 0) {
            groupIds.add("-100");
            groupNames.add("未分组");
            noGroup = true;
        }
        getDao().update(patDetails);
        return noGroup ? 1 : 0;
    }


    /**
     * Converts the first row for the follow-docpat id, or returns null when there is none.
     */
    public static FollowDocpatVoResult getPatVoByFollowDocpatId(String followDocpatId) {
        QueryBuilder<TablePatDetails> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TablePatDetailsDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TablePatDetails> patDetailsList = queryBuilder.list();
        if (patDetailsList == null || patDetailsList.size() == 0) {
            return null;
        }
        return DBReadMnager.toFollowDocpatVoResult(patDetailsList.get(0));
    }

    /**
     * Returns the first row for patId, or null; the move and update methods all go through this
     * lookup.
     */
    public static TablePatDetails getPatByPatId(String patId) {
        QueryBuilder<TablePatDetails> customerQueryBuilder = getDao().queryBuilder();
        customerQueryBuilder.where(TablePatDetailsDao.Properties.PatId.eq(patId));
        List<TablePatDetails> customerList = customerQueryBuilder.list();
        if (customerList == null || customerList.size() == 0) {
            return null;
        }
        return customerList.get(0);
    }


    /**
     * Returns the first row for the follow-docpat id, or null; addTextMessage in ChatLastDBManager
     * uses this when no chat row exists.
     */
    public static TablePatDetails getPatByFollowDocpatId(String followDocpatId) {
        QueryBuilder<TablePatDetails> customerQueryBuilder = getDao().queryBuilder();
        customerQueryBuilder.where(TablePatDetailsDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TablePatDetails> customerList = customerQueryBuilder.list();
        if (customerList == null || customerList.size() == 0) {
            return null;
        }
        return customerList.get(0);
    }


    /**
     * Sets the VIP flag, then posts a patient change (action 0) and a group change. The group
     * change matters because the VIP split is shown there too.
     */
    public static void updatePatVip(String patId, boolean selected) {
        TablePatDetails customer = getPatByPatId(patId);
        if (customer == null) {
            return;
        }
        customer.setIsVip(selected);
        getDao().update(customer);
        postPatDataChanged(true);
        PatGroupDBManager.postGroupDataChanged(true);
    }

    /**
     * Replaces both lists exactly as given. The remove methods delete by a shared index, so the
     * two lists passed in need the same length and order. Posts action 1.
     */
    public static void updatePatGroups(String patId, List<String> groupIds, List<String> groupNames) {
        TablePatDetails customer = getPatByPatId(patId);
        if (customer == null) {
            return;
        }
        customer.setGroupIds(groupIds);
        customer.setGroupNames(groupNames);
        getDao().update(customer);
        postPatDataEvent(1);
    }

    //设置备注
    public static void updatePatAlias(String patId, String alias) {
        // Stores the alias through setPatNickname and sets NameLetter to an empty string. It then
        // posts action 1, action 0 and a group change.
        TablePatDetails customer = getPatByPatId(patId);
        if (customer == null) {
            return;
        }
        customer.setPatNickname(alias);
        customer.setNameLetter("");
        getDao().update(customer);
        postPatDataEvent(1);
        postPatDataChanged(true);
        PatGroupDBManager.postGroupDataChanged(true);
    }


    /**
     * Deletes every row without posting an event.
     */
    public static void clearAll() {
        getDao().deleteAll();
    }

    //通知分组查询
    public static void postPatDataChanged(boolean change) {
        // true maps to action 0 and false to -1.
        int action = change ? 0 : -1;
        postPatDataEvent(action);
    }

    /**
     * The event is addressed to three screen classes, plus "MDistanceWorkPatsPager" given by name
     * in a second setClsName call.
     */
    public static void postPatDataEvent(int action) {
        PatDataChangeEvent event = new PatDataChangeEvent();
        event.setClsName(PatsPager.class, PatDetailsActivity.class, PatOptionChatActivity.class);
        event.setClsName("MDistanceWorkPatsPager");
        event.changeType = action;
        EventBus.getDefault().post(event);
    }


}
