/*
 * Event that carries a single int code for its subscribers.
 */
package mivolia.ui.event.pre;

import modulebase.ui.event.MBaseEvent;

public class PushPreEvent extends MBaseEvent {

    public int code;
}
