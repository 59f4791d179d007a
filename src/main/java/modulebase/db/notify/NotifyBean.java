package modulebase.db.notify;

import java.io.Serializable;

/**
 * The notification shown for a consult (or other key): its notification id.
 */
public class NotifyBean implements Serializable {
    public String consultId;
    public int notifyId;
    public boolean read;
}
