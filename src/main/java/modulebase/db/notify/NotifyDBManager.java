/*
 * Persists a list of NotifyBean entries in DataSave and uses it to give each consult id a stable
 * notification id. list() loads the list once into a static field. insert replaces the entry for a
 * key, clearNotify cancels the system notification and marks the entry read, and
 * deleteConsultNotify also removes the entry. The public methods run under the class lock, and
 * each change writes the whole list back.
 */
package modulebase.db.notify;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;

import modulebase.utile.other.DataSave;

/**
 * Keeps one notification id per consult (or other key), so pushes for it replace one
 * notification; opening the consult's screen takes its notification away.
 */
public class NotifyDBManager {
    private static final String KEY = "mbase_notify_list";
    private static ArrayList<NotifyBean> list;

    @SuppressWarnings("unchecked")
    private static synchronized ArrayList<NotifyBean> list() {
        // A stored object that is not an ArrayList, or nothing at all, gives an empty list; the
        // elements are cast without a check.
        if (list == null) {
            Object saved = DataSave.readObject(KEY);
            list = saved instanceof ArrayList ? (ArrayList<NotifyBean>) saved : new ArrayList<NotifyBean>();
        }
        return list;
    }

    private static void save() {
        DataSave.saveObject(list(), KEY);
    }

    public static synchronized NotifyBean queryByConsultId(String consultId) {
        for (NotifyBean bean : list()) {
            // A null id never matches, because entries with a null consultId are skipped and
            // equals(null) is false.
            if (bean.consultId != null && bean.consultId.equals(consultId)) {
                return bean;
            }
        }
        return null;
    }

    public static synchronized int getMaxNotifyId() {
        // Returns 0 on an empty list; only ids above 0 raise it.
        int max = 0;
        for (NotifyBean bean : list()) {
            max = Math.max(max, bean.notifyId);
        }
        return max;
    }

    public static synchronized void insert(NotifyBean bean) {
        // Removes the old entry for the same key first, so inserting a key twice leaves one entry;
        // the new one goes to the end of the list. A null key is never found, so beans with a null
        // key are added each time.
        NotifyBean old = queryByConsultId(bean.consultId);
        if (old != null) {
            list().remove(old);
        }
        list().add(bean);
        save();
    }

    /** Takes the key's notification away (it stays known, so its id is reused). */
    public static synchronized void clearNotify(Context context, String consultId) {
        NotifyBean bean = queryByConsultId(consultId);
        if (bean == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, the notification stays shown, yet the entry is still
        // marked read.
        if (manager != null) {
            manager.cancel(bean.notifyId);
        }
        bean.read = true;
        save();
    }

    /**
     * Same as clearNotify, as are the three methods below.
     */
    public static void clearConsultNotify(Context context, String consultId) {
        clearNotify(context, consultId);
    }

    public static void handleNotify(Context context, String consultId) {
        clearNotify(context, consultId);
    }

    public static void setNotifyRead(Context context, String consultId) {
        clearNotify(context, consultId);
    }

    public static void updateNotifyRead(Context context, String consultId) {
        clearNotify(context, consultId);
    }

    /** Takes the notification away and forgets the key. */
    public static synchronized void deleteConsultNotify(Context context, String consultId) {
        // Cancels before removing, because clearNotify needs the entry to find the id.
        clearNotify(context, consultId);
        NotifyBean bean = queryByConsultId(consultId);
        if (bean != null) {
            list().remove(bean);
            save();
        }
    }
}
