/*
 * Keeps a local greenDAO table of chat-list rows (TableChatLast), one per conversation, and tells
 * the chat list screens to refresh through EventBus after most writes. Rows arrive either all at
 * once from the server through saveFollowMessages, which empties the table first, or one at a time
 * through saveMessage and addTextMessage. Lookups go by follow-docpat id or by patient id and take
 * the first matching row. Conversion between rows and network objects is left to DBReadMnager.
 * Content changes post a PatChatEvent to PatChatsPager only, while pin and note updates also reach
 * ChatActivity.
 */
package mpat.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.dao.TableChatLastDao;

import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.event.PatChatEvent;
import mpat.ui.page.home.PatChatsPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatLastDBManager extends BaseDBManager {

    /**
     * Builds the DAO from a new session on the first call and caches it in chatLastDao, so every
     * later call reuses that one session.
     */
    private static TableChatLastDao getDao() {
        if (chatLastDao == null) {
            chatLastDao = getDaoMaster().newSession().getTableChatLastDao();
        }
        return chatLastDao;
    }

    private static TableChatLastDao chatLastDao;

    /**
     * Replaces the whole table with the given list. The table is emptied before the null/empty
     * check, so a null or empty list leaves no rows and posts no event.
     */
    public static void saveFollowMessages(List<FollowMessageVo> chatDocpatLastVoResults) {

        clearAll();
        if (chatDocpatLastVoResults == null || chatDocpatLastVoResults.size() == 0) {
            return;
        }
        List<TableChatLast> tableChatLastList = new ArrayList<>();
        for (int i = 0; i < chatDocpatLastVoResults.size(); i++) {
            TableChatLast tableChatLast = new TableChatLast();
            tableChatLast = DBReadMnager.fillChatLastFromVo(tableChatLast, chatDocpatLastVoResults.get(i));
            // fillChatLastFromVo may return null; such entries are dropped, not stored.
            if (tableChatLast != null) {
                tableChatLastList.add(tableChatLast);
            }
        }
        // insertOrReplace in one transaction, so a row whose key is already stored is overwritten.
        getDao().insertOrReplaceInTx(tableChatLastList);
        postChatEventToPager(0);
    }

    /**
     * Merges the rows into the table without clearing it first; a null or empty list writes
     * nothing and posts nothing.
     */
    public static void saveChatLasts(List<TableChatLast> tableChatLastList) {

        if (tableChatLastList == null || tableChatLastList.size() == 0) {
            return;
        }
        getDao().insertOrReplaceInTx(tableChatLastList);
        postChatEventToPager(0);
    }

    public static void saveMessage(FollowMessage followMessage, Pat docPat, FollowDocpat followDocpat) {
        // All three inputs are needed to fill a row; if any is null nothing is written and no
        // event is posted.
        if (followMessage == null || docPat == null || followDocpat == null) {
            return;
        }
        TableChatLast last = new TableChatLast();
        last = DBReadMnager.fillChatLast(last, followMessage, docPat, followDocpat);
        getDao().insertOrReplaceInTx(last);
        postChatEventToPager(0);
    }

    /**
     * Sums getUnreadCount over the rows whose UnReadCount is at least 1. For example, rows with 2,
     * 0 and 3 unread give 5.
     */
    public static int getUnReadCount() {
        QueryBuilder<TableChatLast> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TableChatLastDao.Properties.UnReadCount.ge("1"));
        List<TableChatLast> lasts = queryBuilder.list();
        if (lasts == null) {
            lasts = new ArrayList<>();
        }
        int count = 0;
        for (int i = 0; i < lasts.size(); i++) {
            TableChatLast last = lasts.get(i);
            count = count + last.getUnreadCount();
        }
        return count;
    }

    /**
     * Returns the rows newest first by ChatMsgCreateTime. An empty table gives an empty list,
     * never null.
     */
    public static List<FollowMessageVo> getChatLastList() {
        QueryBuilder<TableChatLast> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(TableChatLastDao.Properties.ChatMsgCreateTime);
        List<TableChatLast> tableChatLastList = queryBuilder.list();
        List<FollowMessageVo> voResults = new ArrayList<>();

        if (tableChatLastList == null || tableChatLastList.size() == 0) {
            return voResults;
        }
        for (int i = 0; i < tableChatLastList.size(); i++) {
            TableChatLast chatLast = tableChatLastList.get(i);
            voResults.add(DBReadMnager.toFollowMessageVo(chatLast));
        }
        return voResults;
    }

    /**
     * Sets the pinned flag on the row for patId. With no such row nothing changes. Otherwise it
     * posts action 2 to both the pager and ChatActivity.
     */
    public static void updateLastFlag(String patId, boolean selected) {
        TableChatLast tableChatLast = getByPatId(patId);
        if (tableChatLast == null) {
            return;
        }
        tableChatLast.setPinned(selected);
        getDao().update(tableChatLast);
        postChatEvent(2);
    }

    /**
     * Returns the first row for the follow-docpat id, or null when there is none.
     */
    public static TableChatLast getByFollowDocpatId(String followDocpatId) {
        QueryBuilder<TableChatLast> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TableChatLastDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TableChatLast> lastList = queryBuilder.list();
        if (lastList == null || lastList.size() == 0) {
            return null;
        }
        return lastList.get(0);
    }

    //设置聊天文本记录
    public static void addTextMessage(String followDocpatId, String msg) {
        // Records one incoming text message. It uses the existing chat row if there is one, and
        // otherwise builds a row from the stored patient details.
        TableChatLast last = getByFollowDocpatId(followDocpatId);
        TablePatDetails patDetails = null;
        if (last == null) {
            patDetails = PatDBManager.getPatByFollowDocpatId(followDocpatId);
        }

        // If neither a chat row nor the patient is known locally, it starts a patient-group
        // request through PatGroupListManager and posts action -1 to the pager. Nothing is written
        // in that case.
        if (last == null && patDetails == null) {
            PatGroupListManager.getInstance().withPatients().doRequest();
            postChatEventToPager(-1);
            return;
        }
        if (last == null) {
            // A new row takes the patient's fields from the patient details, in the columns
            // fillChatLast uses.
            last = new TableChatLast();
            last.setDraft(followDocpatId);
            last.setPinned(patDetails.getIsVip());
            last.setUserId(patDetails.getPatId());
            last.setUserName(patDetails.getPatName());
            last.setLastContent(patDetails.getPatAvatar());
            last.setLastTime(patDetails.getPatGender());
            last.setAvatar(patDetails.getPatNickname());
        }
        // Both a new row and an existing row get one more unread message on every call. The text
        // goes in through setNickname, the type is "TEXT", and the time is the current time.
        last.setUnreadCount(last.getUnreadCount() + 1);
        last.setNickname(msg);
        last.setLastType("TEXT");
        last.setSendTime(new Date());
        getDao().insertOrReplaceInTx(last);
        postChatEventToPager(0);
    }


    /**
     * Returns the first row for the patient id, or null when there is none.
     */
    public static TableChatLast getByPatId(String patId) {
        QueryBuilder<TableChatLast> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TableChatLastDao.Properties.PatId.eq(patId));
        List<TableChatLast> lastList = queryBuilder.list();
        if (lastList == null || lastList.size() == 0) {
            return null;
        }
        return lastList.get(0);
    }


    /**
     * Stores the note through setAvatar on the row for patId. A missing row is ignored. Otherwise
     * it posts action 1 to both the pager and ChatActivity.
     */
    public static void updateLastNote(String patId, String note) {
        TableChatLast tableChatLast = getByPatId(patId);
        if (tableChatLast == null) {
            return;
        }
        tableChatLast.setAvatar(note);
        getDao().update(tableChatLast);
        postChatEvent(1);

    }

    /**
     * Returns the unread count the row had before it was reset. A row with 4 is set to 0, an event
     * is posted, and 4 is returned. A missing row, or a row already at 0, returns 0 with no write
     * and no event.
     */
    public static int clearUnReadCount(String followDocpatId) {
        QueryBuilder<TableChatLast> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TableChatLastDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TableChatLast> lastList = queryBuilder.list();
        if (lastList == null || lastList.size() == 0) {
            return 0;
        }
        TableChatLast last = lastList.get(0);
        int unReadCount = last.getUnreadCount();
        if (unReadCount == 0) {
            return unReadCount;
        }
        last.setUnreadCount(0);
        getDao().update(last);
        postChatEventToPager(0);
        return unReadCount;
    }

    /**
     * Deletes every row without posting an event; saveFollowMessages calls this before its own
     * insert.
     */
    public static void clearAll() {
        getDao().deleteAll();
    }


    /**
     * Public variant whose event is addressed to both PatChatsPager and ChatActivity.
     */
    public static void postChatEvent(int action) {
        PatChatEvent patChatEvent = new PatChatEvent();
        patChatEvent.setClsName(PatChatsPager.class, ChatActivity.class);
        patChatEvent.action = action;
        EventBus.getDefault().post(patChatEvent);

    }


    /**
     * Private variant whose event is addressed to PatChatsPager only.
     */
    private static void postChatEventToPager(int action) {
        PatChatEvent event = new PatChatEvent();
        event.setClsName(PatChatsPager.class);
        event.action = action;
        EventBus.getDefault().post(event);
    }

}
