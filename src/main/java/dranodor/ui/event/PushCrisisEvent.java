/*
 * Event subclass of MBaseEvent that carries no data of its own.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

public class PushCrisisEvent extends MBaseEvent {
    /**
     * 危象推送
     */
}
