/*
 * For one page number, fetches up to 100 push messages since beginTime, sorted by AddTime
 * ascending, converts them to Message rows and stores them locally. Null records and records whose
 * business code is not above zero are dropped. When entity is set, a record matching its type and
 * service id takes the entity's nid and read flag. All three fields must be assigned before call
 * runs, because no constructor sets them.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.entity.Message;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_common.entity.MessageContentEntity;
import com.selsatra.model_common.response.PushMessgeListResp;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

class BeginTimeSyncFunc implements Func1<Integer, Observable<List<Message>>> {
    String beginTime;
    MessageContentEntity entity;
    MessageManager manager;

    @Override
    public Observable<List<Message>> call(Integer page) {
        return loadPage(page);
    }

    public Observable<List<Message>> loadPage(Integer page) {
        // Page size 100 matches the divisor in this package's page-count functions, so each page
        // number they emit maps to one request here.
        return manager.source.getPushMessageList(beginTime, true, page, 100)
                .compose(new ApiPageListErrorTrans<>("获取消息失败"))
                .flatMap(new Func1<List<PushMessgeListResp>, Observable<PushMessgeListResp>>() {
                    @Override
                    public Observable<PushMessgeListResp> call(List<PushMessgeListResp> pushMessgeListResps) {
                        return toObservable(pushMessgeListResps);
                    }

                    public Observable<PushMessgeListResp> toObservable(List<PushMessgeListResp> pushMessgeListResps) {
                        // A null or empty page becomes an empty stream and adds no rows.
                        return CollectionVerify.isNotEmpty(pushMessgeListResps) ? Observable.from(pushMessgeListResps) : Observable.from(Collections.<PushMessgeListResp>emptyList());
                    }
                })
                .filter(new Func1<PushMessgeListResp, Boolean>() {
                    @Override
                    public Boolean call(PushMessgeListResp resp) {
                        return isBusinessCodePositive(resp);
                    }

                    public Boolean isBusinessCodePositive(PushMessgeListResp resp) {
                        // business_code is parsed as a decimal string: "0" is dropped and "3" is
                        // kept, while a non-numeric value throws NumberFormatException and ends
                        // the stream with an error.
                        return resp != null && Integer.parseInt(resp.getBusiness_code()) > 0;
                    }
                })
                .map(new Func1<PushMessgeListResp, Message>() {
                    @Override
                    public Message call(PushMessgeListResp pushMessgeListResp) {
                        return applyEntity(pushMessgeListResp);
                    }

                    public Message applyEntity(PushMessgeListResp resp) {
                        Message message = manager.toMessage(resp);
                        if (entity != null) {
                            // Match example: entity type 2 with service id "ab12" matches a
                            // message of type 2 whose business id is "AB12", because the id
                            // comparison ignores case.
                            if (message.getType().intValue() == entity.getTypeCode() && message.getBusinessId().equalsIgnoreCase(entity.getServiceId())) {
                                message.setnId(entity.getNid());
                                message.setIsRead(entity.isRead());
                            }
                        }
                        return message;
                    }
                })
                .toList().doOnNext(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> messages) {
                        save(messages);
                    }

                    public void save(List<Message> messages) {
                        manager.source.insertOrReplace(messages);
                        messages.clear();
                    }
                });
    }
}
