/*
 * Keeps a list of IMessageHandler objects behind a private constructor; it declares no methods.
 */
package com.selsatra.model_common;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息监听中心
 */
public class MessageHandlerCenter {

    private final List<IMessageHandler> messageHandlers = new ArrayList<>();

    private MessageHandlerCenter(){}

    interface CallBack{
    }


}
