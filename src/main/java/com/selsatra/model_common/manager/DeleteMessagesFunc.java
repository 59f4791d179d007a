/*
 * When the server call emits its result, deletes the messages in list from the local store in one
 * transaction and passes them downstream. The result value itself is not inspected. manager and
 * list must be assigned before use.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.entity.Message;
import com.selsatra.model.base.response.base.ApiResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class DeleteMessagesFunc implements Func1<ApiResult, Observable<List<Message>>> {
    MessageManager manager;
    List list;

    @Override
    public Observable<List<Message>> call(ApiResult apiResult) {
        return onResult(apiResult);
    }

    public Observable<List<Message>> onResult(ApiResult apiResult) {
        manager.source.delete(list);
        // emit the whole list as a single item
        return Observable.<List<Message>>just((List<Message>) list);
    }
}
