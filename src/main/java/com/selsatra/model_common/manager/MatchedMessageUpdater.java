/*
 * For one page, fetches up to 100 push messages since beginTime in ascending AddTime order. It
 * drops null records and those whose business code is not above zero, converts the rest to Message
 * rows and stores the page locally. Each record that matches entity by type and case-insensitive
 * service id is also copied field by field into target, so the caller's Message object ends up
 * holding that row's values. All fields must be assigned before call, and target must be non-null
 * whenever entity is set and a record matches.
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

class MatchedMessageUpdater implements Func1<Integer, Observable<List<Message>>> {
    String beginTime;
    MessageContentEntity entity;
    Message target;
    MessageManager manager;

    @Override
    public Observable<List<Message>> call(Integer page) {
        return loadPage(page);
    }

    public Observable<List<Message>> loadPage(Integer page) {
        // Page size 100 must match the divisor in MatchedMessagePageFunc.
        return manager.source.getPushMessageList(beginTime, true, page, 100)
                .compose(new ApiPageListErrorTrans<>("获取消息失败"))
                .flatMap(new Func1<List<PushMessgeListResp>, Observable<PushMessgeListResp>>() {
                    @Override
                    public Observable<PushMessgeListResp> call(List<PushMessgeListResp> pushMessgeListResps) {
                        return toObservable(pushMessgeListResps);
                    }

                    public Observable<PushMessgeListResp> toObservable(List<PushMessgeListResp> pushMessgeListResps) {
                        // Null or empty pages contribute nothing to the stream.
                        return CollectionVerify.isNotEmpty(pushMessgeListResps) ? Observable.from(pushMessgeListResps) : Observable.from(Collections.<PushMessgeListResp>emptyList());
                    }
                })
                .filter(new Func1<PushMessgeListResp, Boolean>() {
                    @Override
                    public Boolean call(PushMessgeListResp resp) {
                        return isBusinessCodePositive(resp);
                    }

                    public Boolean isBusinessCodePositive(PushMessgeListResp resp) {
                        // A non-numeric business code throws NumberFormatException and ends the
                        // stream with an error.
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
                            // The entity's nid and read flag override the server values on the
                            // matched message before it is stored.
                            if (message.getType().intValue() == entity.getTypeCode() && message.getBusinessId().equalsIgnoreCase(entity.getServiceId())) {
                                message.setnId(entity.getNid());
                                message.setIsRead(entity.isRead());

                                // target is overwritten on every match, so when several records in
                                // a page match, it keeps the last one processed, the latest by
                                // AddTime.
                                target.setSId(message.getSId());
                                target.setnId(message.getnId());
                                target.setCategory(message.getCategory());
                                target.setType(message.getType());
                                target.setTitle(message.getTitle());
                                target.setFromName(message.getFromName());
                                target.setFromId(message.getFromId());
                                target.setBusinessId(message.getBusinessId());
                                target.setIsRead(message.getIsRead());
                                target.setIsReadSynced(message.getIsReadSynced());
                                target.setDate(message.getDate());
                                target.setContent(message.getContent());
                                target.setContentExtras(message.getContentExtras());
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
