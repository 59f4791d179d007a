/*
 * Maps a message to its server id; a null message gives a null id instead of an exception.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.entity.Message;

import rx.functions.Func1;

class MessageIdExtractor implements Func1<Message, Integer> {
    @Override
    public Integer call(Message msg) {
        return extractId(msg);
    }

    public Integer extractId(Message msg) {
        return msg == null ? null : msg.getSId();
    }
}
