/*
 * Exposes the common server calls by taking the matching CommonSource request and composing an
 * error transformer that carries a user-facing failure message. Calls whose result carries a
 * payload use ApiDataErrorTrans, which turns an ApiDataResult of a type into that type. Calls
 * returning a bare ApiResult use ApiErrorTrans and yield a Boolean. The constructor builds its own
 * CommonSource from the given context, so each manager instance has a separate source.
 */
package com.selsatra.model_common.manager;

import android.content.Context;

import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.request.PostNoticeReq;
import com.selsatra.model_common.request.RecordUrlListReq;
import com.selsatra.model_common.request.VerifyCodeReq;
import com.selsatra.model_common.request.WriteTemplateContentListReq;
import com.selsatra.model_common.request.WriteTemplateListReq;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_common.response.WriteTemplateContentListResp;
import com.selsatra.model_common.response.WriteTemplateListResp;

import java.util.List;

import rx.Observable;

public class CommonManager {
    Context context;
    CommonSource source;

    public CommonManager(Context context) {
        this.context = context;
        this.source = new CommonSource(context);
    }

    public Observable<List<DataDicInfoResp>> getDataDicList(String dataMark) {
        return source.getDataDicList(dataMark)
                .compose(new ApiDataErrorTrans<>("获取数据字典失败"));
    }

    public Observable<MeetInfoResp> getMeetInfo(MeetInfoReq req) {
        return source.getMeetInfo(req)
                .compose(new ApiDataErrorTrans<>("获取会议信息失败"));
    }

    public Observable<List<String>> getRecordUrlList(String recordLink) {
        // Callers pass only the link; it is wrapped into the request object here.
        RecordUrlListReq req = new RecordUrlListReq(recordLink);
        return source.getRecordUrlList(req)
                .compose(new ApiDataErrorTrans<>("获取录播地址失败"));
    }

    public Observable<Boolean> postNotice(PostNoticeReq req) {
        // Only success or failure comes back: the Boolean is produced by ApiErrorTrans from the
        // bare ApiResult, not from a payload.
        return source.postNotice(req)
                .compose(new ApiErrorTrans("消息推送失败"));
    }

    public Observable<List<WriteTemplateListResp>> getWriteTemplateList(WriteTemplateListReq req) {
        return source.getWriteTemplateList(req)
                .compose(new ApiDataErrorTrans<>("获取模板失败"));
    }

    public Observable<List<WriteTemplateContentListResp>> getWriteTemplateContentList(WriteTemplateContentListReq req) {
        return source.getWriteTemplateContentList(req)
                .compose(new ApiDataErrorTrans<>("获取模板内容失败"));
    }

    public Observable<Boolean> sendVerifyCode(VerifyCodeReq req) {
        return source.sendVerifyCode(req)
                .compose(new ApiErrorTrans("发送验证码失败"));
    }
}
