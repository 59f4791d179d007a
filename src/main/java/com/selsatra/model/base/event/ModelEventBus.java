package com.selsatra.model.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Events of the remote-collaboration models, posted on the default event bus.
 */
public class ModelEventBus {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
