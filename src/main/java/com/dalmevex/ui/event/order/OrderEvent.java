/*
 * Event carrying order details and a list position, which defaults to -1 when not set.
 */
package com.dalmevex.ui.event.order;

import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.ui.event.MBaseEvent;

public class OrderEvent extends MBaseEvent{
    public OrdersDetailsRes order;
    public int position=-1;
}
