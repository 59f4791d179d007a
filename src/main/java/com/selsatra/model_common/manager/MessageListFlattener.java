/*
 * Splits a list of messages into one item per message. A null list becomes a single null item, not
 * an empty stream, so later steps must handle null.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.entity.Message;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class MessageListFlattener implements Func1<List<Message>, Observable<Message>> {
    @Override
    public Observable<Message> call(List<Message> msgList) {
        return flatten(msgList);
    }

    public Observable<Message> flatten(List<Message> msgList) {
        return msgList == null ? Observable.just((Message) null) : Observable.from(msgList);
    }
}
