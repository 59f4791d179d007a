/*
 * Turns the wrapped responses of MedicalShareSource into plain payload streams. Each method
 * composes the source Observable with an ApiDataErrorTrans or an ApiPageListErrorTrans that
 * carries a failure message for that call. For share records, it first copies the sort and search
 * settings of a MedicalShareQueryEntity into a ShareRecordReq.
 */
package com.selsatra.share.model;

import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.share.model.entity.MedicalShareQueryEntity;
import com.selsatra.share.model.request.ShareLinkReq;
import com.selsatra.share.model.request.ShareRecordReq;
import com.selsatra.share.model.response.ShareExamResp;
import com.selsatra.share.model.response.ShareRecordResp;

import java.util.List;

import rx.Observable;

public class MedicalShareMannager {

    /**
     * Created together with the manager, so the HTTP service is fetched from ServerMedicalShare.I
     * at that moment and kept for the manager's lifetime.
     */
    private final MedicalShareSource source = new MedicalShareSource();


    /**
     * 创建分享链接
     * @param request shareLinkReq
     * @return Observable
     */
    public Observable<String> requestShareLink(ShareLinkReq request) {
        return source.requestShareLink(request).compose(new ApiDataErrorTrans<String>("创建分享短链失败"));
    }


    /**
     * 分页获取分享记录
     * @param tab 查询条件
     * @param pageIndex 当前页
     * @param pageSize 每一页数据大小
     * @return Observable
     */
    public Observable<List<ShareRecordResp>> requestShareRecordList(MedicalShareQueryEntity tab, int pageIndex, int pageSize) {
        // tab must be non-null, since it is read right after this line; pageIndex and pageSize go
        // into the body unchanged. The entity's field maps to sort, its order to order, and its
        // search content to share_object_name.
        ShareRecordReq shareRecordReq = new ShareRecordReq(pageIndex, pageSize);
        shareRecordReq.setSort(tab.getField(), tab.getOrder());
        shareRecordReq.setConsulation_name(tab.getSearchContent());
        return source.requestShareRecordList(shareRecordReq).compose(new ApiPageListErrorTrans<ShareRecordResp>("获取分享记录失败"));
    }

    /**
     * 根据分享唯一码获取检查列表
     * @param access_uid 分享唯一码
     * @return Observable
     */
    public Observable<List<ShareExamResp>> requestShareExamList(String access_uid) {
        return source.requestShareExamList(access_uid).compose(new ApiDataErrorTrans<List<ShareExamResp>>("获取检查列表失败"));
    }




}
