package com.dalmevex.ui.event.order;

import modulebase.ui.event.MBaseEvent;

/**
 * Event carrying unread and read order counts.
 */
public class OrderReadCountEvent extends MBaseEvent {
    public int unreadCount;
    public int readCount;
}
