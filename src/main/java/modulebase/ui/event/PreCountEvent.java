/*
 * MBaseEvent subclass whose only payload is a single integer count.
 */
package modulebase.ui.event;

/**
 * 预审未答完改变
 */

public class PreCountEvent extends MBaseEvent {
    public int count;
}
