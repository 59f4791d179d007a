/*
 * Event carrying push message text. It starts as the empty string, so it is not null unless
 * assigned.
 */
package com.dalmevex.ui.event.push;

import modulebase.ui.event.MBaseEvent;

public class PushNurseEvent extends MBaseEvent {
    public String message = "";
}
