/*
 * Event that carries only an int type for its subscribers.
 */
package mivolia.ui.event.pre;

import modulebase.ui.event.MBaseEvent;

public class PrescriptionsEvent extends MBaseEvent {
    public int type;
}
