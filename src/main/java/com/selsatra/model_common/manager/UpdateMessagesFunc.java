/*
 * When the server call emits, writes the messages in list back to local storage in one
 * transaction, whatever the Boolean value, then passes them downstream. Both fields must be set
 * first.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.entity.Message;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class UpdateMessagesFunc implements Func1<Boolean, Observable<List<Message>>> {
    MessageManager manager;
    List list;

    @Override
    public Observable<List<Message>> call(Boolean aBoolean) {
        return onResult(aBoolean);
    }

    public Observable<List<Message>> onResult(Boolean aBoolean) {
        manager.source.update(list);
        // emit the whole list as a single item
        return Observable.<List<Message>>just((List<Message>) list);
    }
}
