/*
 * Event whose type tells LocusPage to start tracking when 1 and stop otherwise.
 */
package com.dalmevex.ui.event.order;

import modulebase.ui.event.MBaseEvent;

public class LocusEvent extends MBaseEvent {
    public int type;
}
