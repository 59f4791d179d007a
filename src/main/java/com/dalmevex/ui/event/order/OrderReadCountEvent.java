package com.dalmevex.ui.event.order;

import modulebase.ui.event.MBaseEvent;

/**
 * Event carrying the number of orders listed on one tab of the order screen.
 */
public class OrderReadCountEvent extends MBaseEvent {
    public int tabIndex;
    public int count;
}
