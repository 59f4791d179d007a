/*
 * For one page number, fetches up to 100 messages the server reports as read. The locally stored
 * copies with the same server ids are marked read and read-synced and written back. The server
 * page is passed through unchanged. When the page is null or empty, it is replaced by an empty
 * list and the local store is not touched. manager must be assigned before call.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.entity.Message;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_common.response.PushMessgeListResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class MarkReadPageFunc implements Func1<Integer, Observable<List<PushMessgeListResp>>> {
    MessageManager manager;

    @Override
    public Observable<List<PushMessgeListResp>> call(Integer page) {
        return loadPage(page);
    }

    public Observable<List<PushMessgeListResp>> loadPage(Integer page) {
        return manager.source.getReadPushMessageList(page, 100)
                .compose(new ApiPageListErrorTrans<>("获取消息失败"))
                .map(new Func1<List<PushMessgeListResp>, List<PushMessgeListResp>>() {
                    @Override
                    public List<PushMessgeListResp> call(List<PushMessgeListResp> pushMessgeListResps) {
                        return markRead(pushMessgeListResps);
                    }

                    public List<PushMessgeListResp> markRead(List<PushMessgeListResp> pushMessgeListResps) {
                        if (CollectionVerify.isNotEmpty(pushMessgeListResps)) {
                            List<Integer> idList = new ArrayList<>();
                            for (PushMessgeListResp resp : pushMessgeListResps) {
                                // Null entries are skipped so only real ids go into the lookup.
                                if (resp == null) {
                                    continue;
                                }
                                idList.add(resp.getId());
                            }

                            // Only ids already stored come back: for a page with ids 5 and 7 where
                            // just 5 is stored, only message 5 is updated and 7 is ignored.
                            List<Message> messageList = manager.source.queryBySIds(idList);
                            for (Message message : messageList) {
                                if (message == null) {
                                    continue;
                                }
                                message.setIsReadSynced(true);
                                message.setIsRead(true);
                            }
                            manager.source.update(messageList);
                            // Both lists are local to this call, so clearing them only empties
                            // them; the returned server list is unaffected.
                            messageList.clear();
                            idList.clear();
                            return pushMessgeListResps;
                        } else {
                            return Collections.emptyList();
                        }
                    }
                });
    }
}
