/*
 * Event whose only payload is a single ConsumableRes record.
 */
package com.dalmevex.ui.event.order;

import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.event.MBaseEvent;

public class ConsumableEvent extends MBaseEvent {
    public ConsumableRes consumable;
}
