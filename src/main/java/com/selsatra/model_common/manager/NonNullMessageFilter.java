/*
 * Keeps non-null messages, dropping items such as the null that MessageListFlattener emits for a
 * null list.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.entity.Message;

import rx.functions.Func1;

class NonNullMessageFilter implements Func1<Message, Boolean> {
    @Override
    public Boolean call(Message msg) {
        return isPresent(msg);
    }

    public Boolean isPresent(Message msg) {
        return msg != null;
    }
}
