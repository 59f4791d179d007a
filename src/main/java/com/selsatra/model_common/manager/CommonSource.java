/*
 * Forwards each common request unchanged to the HTTP service interface and returns its observable
 * as is. Unwrapping and error handling are left to CommonManager. The service is obtained once
 * from its factory in the constructor, and every call on this instance shares it. The
 * write-template methods map onto the service's diagnostic template calls: the list call goes to
 * the catalog endpoint, and the content call goes to the template list endpoint.
 */
package com.selsatra.model_common.manager;

import android.content.Context;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_common.IHttpClientCommonService;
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

public class CommonSource {
    /**
     * Set once in the constructor and never replaced afterwards.
     */
    private IHttpClientCommonService httpClient;
    private Context context;

    public CommonSource(Context context) {
        this.context = context;
        httpClient = IHttpClientCommonService.Factory.create();
    }

    public Observable<ApiDataResult<List<DataDicInfoResp>>> getDataDicList(String dataMark) {
        return httpClient.getDataDicInfo(dataMark);
    }

    public Observable<ApiDataResult<MeetInfoResp>> getMeetInfo(MeetInfoReq req) {
        return httpClient.getMeetInfo(req);
    }

    public Observable<ApiDataResult<List<String>>> getRecordUrlList(RecordUrlListReq req) {
        return httpClient.getRecordUrlList(req);
    }

    public Observable<ApiResult> postNotice(PostNoticeReq req) {
        return httpClient.postNotice(req);
    }

    public Observable<ApiDataResult<List<WriteTemplateListResp>>> getWriteTemplateList(WriteTemplateListReq req) {
        return httpClient.getDiagnosticTemplateCatalogList(req);
    }

    public Observable<ApiDataResult<List<WriteTemplateContentListResp>>> getWriteTemplateContentList(WriteTemplateContentListReq req) {
        return httpClient.getDiagnosticTemplateList(req);
    }

    public Observable<ApiResult> sendVerifyCode(VerifyCodeReq req) {
        return httpClient.sendVerifyCode(req);
    }
}
