/*
 * Keeps one shared TableNewMsg, loaded lazily from DataSave and held in a static field, as the
 * store of the home-page badge counts and service switches. The setters change fields of that
 * object under the class lock. Most then call save, which persists the object, sets the launcher
 * badge from chatCount and posts a MsgNewEvent to the home pages. setRecipeCount instead persists
 * directly and posts only to the prescriptions screen. Incoming counts are clamped at 0, except in
 * setConsultCount and setVideoCount, which ignore a negative count.
 */
package modulebase.db.msg;

import com.library.baseui.utile.other.NumberUtile;

import org.greenrobot.eventbus.EventBus;

import modulebase.db.bean.TableNewMsg;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.event.PreCountEvent;
import modulebase.utile.other.DataSave;

/**
 * The badge counts and open services of the home pages (TableNewMsg, kept in DataSave). Each
 * change tells the pages that show them: MsgNewEvent 0 (counts and states) or 1 (states only) to
 * the home pages, PreCountEvent 1 to the prescriptions screen.
 */
public class MsgDBManager {
    /**
     * DataSave key of the persisted TableNewMsg; if it changes, the counts saved under the old key
     * are no longer read.
     */
    private static final String KEY = "mbase_table_new_msg";
    /**
     * Class names that each MsgNewEvent from save is addressed to through setClsName.
     */
    private static final String[] HOME_PAGES = {"dranodor.ui.pages.MDocHomePage",
            "com.dalmevex.ui.page.home.NurseHomePage", "mpat.ui.page.MPatsPage"};
    private static final String PRESCRIPTIONS = "mivolia.ui.activity.prescribe.me.MePresPagerActivity";
    private static MsgDBManager instance;
    /**
     * The one shared copy of the counts; every method reads and writes this object, so all callers
     * see a change without reloading.
     */
    private static TableNewMsg msg;

    /**
     * Made lazily under the class lock; the instance holds no state of its own, and its two
     * getters read the static msg.
     */
    public static synchronized MsgDBManager getInstance() {
        if (instance == null) {
            instance = new MsgDBManager();
        }
        return instance;
    }

    /**
     * Loads once: the first call reads DataSave and, if that yields null or another type, starts
     * from a new TableNewMsg; later calls return the cached object without reading again.
     */
    public static synchronized TableNewMsg getNewMsg() {
        if (msg == null) {
            Object saved = DataSave.readObject(KEY);
            msg = saved instanceof TableNewMsg ? (TableNewMsg) saved : new TableNewMsg();
        }
        return msg;
    }

    public static TableNewMsg getTableNewMsg() {
        return getNewMsg();
    }

    /**
     * Callers hold the class lock. It persists first, then sets the launcher badge to chatCount,
     * then posts; the event value becomes MsgNewEvent.count.
     */
    private static void save(int event) {
        DataSave.saveObject(getNewMsg(), KEY);
        // The launcher badge follows the unread count (the application sets it).
        MBaseApplication.instance.setBadgeCount(getNewMsg().chatCount);
        MsgNewEvent newEvent = new MsgNewEvent();
        newEvent.count = event;
        newEvent.setClsName(HOME_PAGES);
        EventBus.getDefault().post(newEvent);
    }

    private static int count(String text) {
        // A negative parse result becomes 0, and 0 is also the fallback handed to toInt; for
        // example, a result of -2 is stored as 0, and 7 stays 7.
        return Math.max(0, NumberUtile.toInt(text, 0));
    }

    /** From the doctor's home index: the unread counts and which services are open. */
    public static synchronized void saveMsgCounts(String picConsult, String outpatient, String message, String videoConsult,
                                                  String waitServe, String continuation, String noHandleRecipe,
                                                  String prescriptionUnread, String noAuditRecipe, boolean picOpen,
                                                  boolean videoOpen, boolean outpatientOpen, boolean continuationOpen) {
        // Maps the index values onto fields by position: picConsult to followCount, outpatient to
        // systemCount, videoConsult to orderCount, continuation to groupCount, noHandleRecipe to
        // taskCount and prescriptionUnread to fansCount; the setters below change these same
        // fields.
        TableNewMsg m = getNewMsg();
        m.followCount = count(picConsult);
        m.systemCount = count(outpatient);
        m.messageCount = count(message);
        m.orderCount = count(videoConsult);
        m.commentCount = count(waitServe);
        m.groupCount = count(continuation);
        m.taskCount = count(noHandleRecipe);
        m.fansCount = count(prescriptionUnread);
        m.noAuditCount = count(noAuditRecipe);
        // The four open flags go into muteFlag, readFlag, vibrateEnabled and continuationEnabled,
        // the same fields that the set...Used methods change.
        m.muteFlag = picOpen;
        m.readFlag = videoOpen;
        m.vibrateEnabled = outpatientOpen;
        m.continuationEnabled = continuationOpen;
        save(0);
    }

    /** Same as saveMsgCounts (the nurse's home index). */
    public static void saveIndexCounts(String picConsult, String outpatient, String message, String videoConsult,
                                       String waitServe, String continuation, String noHandleRecipe,
                                       String prescriptionUnread, String noAuditRecipe, boolean picOpen,
                                       boolean videoOpen, boolean outpatientOpen, boolean continuationOpen) {
        // Not synchronized itself; saveMsgCounts takes the lock.
        saveMsgCounts(picConsult, outpatient, message, videoConsult, waitServe, continuation, noHandleRecipe,
                prescriptionUnread, noAuditRecipe, picOpen, videoOpen, outpatientOpen, continuationOpen);
    }

    // ---- services opened or closed in the settings
    public static synchronized void setPicConsultUsed(boolean used) {
        getNewMsg().muteFlag = used;
        save(1);
    }

    public static synchronized void setVideoConsultUsed(boolean used) {
        getNewMsg().readFlag = used;
        save(1);
    }

    public static synchronized void setAppointmentOutpatientUsed(boolean used) {
        getNewMsg().vibrateEnabled = used;
        save(1);
    }

    public static synchronized void setContinuationConsultUsed(boolean used) {
        getNewMsg().continuationEnabled = used;
        save(1);
    }

    // ---- consult counts (a negative count: the count could not be read, it stays)
    public static synchronized void setConsultCount(int count) {
        // A negative count still saves and posts event 0, so the pages redraw with the old value.
        if (count >= 0) {
            getNewMsg().followCount = count;
        }
        save(0);
    }

    public static synchronized void setVideoCount(int count) {
        if (count >= 0) {
            getNewMsg().orderCount = count;
        }
        save(0);
    }

    /**
     * Unlike setConsultCount, negatives are clamped to 0 here rather than ignored; for example,
     * newCount -1 stores followCount 0.
     */
    public static synchronized void saveOneToOneCount(int newCount, int replied, int dept) {
        TableNewMsg m = getNewMsg();
        m.followCount = Math.max(0, newCount);
        m.replyCount = Math.max(0, replied);
        m.deptCount = Math.max(0, dept);
        save(0);
    }

    public static synchronized void saveVideoCount(int newCount, int patient, int doc) {
        TableNewMsg m = getNewMsg();
        m.orderCount = Math.max(0, newCount);
        m.videoPatCount = Math.max(0, patient);
        m.videoDocCount = Math.max(0, doc);
        save(0);
    }

    public static synchronized void saveContinuationCount(int newCount, int noRecipe) {
        TableNewMsg m = getNewMsg();
        m.groupCount = Math.max(0, newCount);
        m.noRecipeCount = Math.max(0, noRecipe);
        save(0);
    }

    /** A push brought a new consult of the kind. */
    public static synchronized void updateConsultUnread() {
        // A push adds one to followCount, the same field that saveMsgCounts fills from picConsult.
        getNewMsg().followCount++;
        save(0);
    }

    public static synchronized void updateVideoConsultUnread() {
        getNewMsg().orderCount++;
        save(0);
    }

    public static synchronized void updatePlatformConsultUnread() {
        getNewMsg().groupCount++;
        save(0);
    }

    /** Outpatient plus requests unread, changed by delta. */
    public static synchronized void updatePlusUnread(int delta) {
        TableNewMsg m = getNewMsg();
        // Clamped at 0: with systemCount 2 and delta -5 the result is 0, not -3.
        m.systemCount = Math.max(0, m.systemCount + delta);
        save(0);
    }

    public int getPlusUnread() {
        return getNewMsg().systemCount;
    }

    // ---- patient chats
    public static synchronized void updateFollowUnread(int delta) {
        // Goes to chatCount through addUnreadCount, not to followCount.
        addUnreadCount(delta);
    }

    public static synchronized void setChatUnreadCount(int count) {
        // This count also drives the launcher badge, since save sets the badge from chatCount.
        getNewMsg().chatCount = Math.max(0, count);
        save(0);
    }

    public static synchronized void addUnreadCount(int delta) {
        TableNewMsg m = getNewMsg();
        // For example, chatCount 3 with delta -1 gives 2; with delta -5 it gives 0.
        m.chatCount = Math.max(0, m.chatCount + delta);
        save(0);
    }

    public int getUnreadCount() {
        return getNewMsg().chatCount;
    }

    /** The recipe counts of the prescriptions tabs. */
    public static synchronized void setRecipeCount(int all, int audit, int issue, int refuse, int recall,
                                                   int waitSign, int noAudit) {
        // The values are stored as given, with no clamp at 0, and written straight to DataSave
        // instead of through save, so neither the launcher badge nor the home pages are told.
        TableNewMsg m = getNewMsg();
        m.friendCount = all;
        m.refundCount = audit;
        m.issueCount = issue;
        m.refuseCount = refuse;
        m.shareCount = recall;
        m.signCount = waitSign;
        m.reviewCount = noAudit;
        DataSave.saveObject(m, KEY);
        PreCountEvent event = new PreCountEvent();
        event.count = 1;
        event.setClsName(PRESCRIPTIONS);
        EventBus.getDefault().post(event);
    }
}
