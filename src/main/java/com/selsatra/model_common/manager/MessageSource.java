/*
 * Combines local storage of Message rows through a DAO with remote queries for pages of push
 * messages. Inserts and updates run in one transaction per collection and do nothing for a null
 * collection. Each remote query builds a new request and obtains the HTTP service from its factory
 * on every call.
 */
package com.selsatra.model_common.manager;

import com.selsatra.model.base.dao.user.MessageDao;
import com.selsatra.model.base.entity.Message;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_common.IHttpCommonService;
import com.selsatra.model_common.request.PushMessageListReq;
import com.selsatra.model_common.response.PushMessgeListResp;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public class MessageSource {
    private MessageDao dao;

    public void insertOrReplace(Collection<Message> collection) {
        if (collection != null) {
            dao.insertOrReplaceInTx(collection);
        }
    }

    public void update(Collection<Message> collection) {
        if (collection != null) {
            dao.updateInTx(collection);
        }
    }

    public void delete(List<Message> list) {
        dao.deleteInTx(list);
    }

    public List<Message> queryBySIds(List<Integer> messageIds) {
        dao.detachAll();
        return dao.queryBuilder().where(MessageDao.Properties.SId.in(messageIds)).list();
    }

    public Observable<ApiPageListResult<PushMessgeListResp>> getPushMessageList(String beginTime, boolean sort, int pageIndex, int pageSize) {
        PushMessageListReq req = new PushMessageListReq(pageIndex, pageSize);
        // With sort on, results are ordered by AddTime ascending, oldest first; without it, no
        // sort is requested.
        if (sort) {
            req.addSort("AddTime", "ASC");
        }
        req.setBegin_time(beginTime);
        return IHttpCommonService.Factory.create().getAppPushList(req);
    }

    public Observable<ApiPageListResult<PushMessgeListResp>> getReadPushMessageList(int pageIndex, int pageSize) {
        PushMessageListReq req = new PushMessageListReq(pageIndex, pageSize);
        // Only the read filter is set; neither a begin time nor a sort is added.
        req.setIs_read(true);
        return IHttpCommonService.Factory.create().getAppPushList(req);
    }
}
