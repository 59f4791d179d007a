/*
 * Forwards each call to the MedicalShareHttpService taken from ServerMedicalShare.I and returns
 * the wrapped response untouched. Only requestShareExamList builds its own body, by wrapping the
 * bare access uid in a ShareExamReq.
 */
package com.selsatra.share.model;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.share.model.request.ShareExamReq;
import com.selsatra.share.model.request.ShareLinkReq;
import com.selsatra.share.model.request.ShareRecordReq;
import com.selsatra.share.model.response.ShareExamResp;
import com.selsatra.share.model.response.ShareRecordResp;

import java.util.List;

import rx.Observable;

public class MedicalShareSource {
    /**
     * Set once in the constructor; if setApiAddress later drops the cached service, this instance
     * keeps using the one built for the old address.
     */
    MedicalShareHttpService mHttpService;

    public MedicalShareSource() {
        mHttpService = ServerMedicalShare.I.getShareHttpService();
    }

    public Observable<ApiDataResult<String>> requestShareLink(ShareLinkReq shareLinkReq) {
        return mHttpService.requestShareLink(shareLinkReq);
    }

    public Observable<ApiPageListResult<ShareRecordResp>> requestShareRecordList(ShareRecordReq shareRecordReq) {
        return mHttpService.requestShareRecordList(shareRecordReq);
    }

    public Observable<ApiDataResult<List<ShareExamResp>>> requestShareExamList(String access_uid) {
        // The endpoint takes a JSON object, so the uid is wrapped in one rather than sent bare.
        ShareExamReq shareExamReq = new ShareExamReq(access_uid);
        return mHttpService.requestShareExamList(shareExamReq);
    }


}
