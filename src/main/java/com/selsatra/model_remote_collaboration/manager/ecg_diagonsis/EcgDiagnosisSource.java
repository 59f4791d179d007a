/*
 * A thin data-access layer over IECGDiagnosisHttpService. Each method makes exactly one HTTP
 * service call and returns its Observable still wrapped in ApiResult, ApiDataResult or
 * ApiPageListResult. Unwrapping and failure messages are left to EcgDiagnosisManager. Methods that
 * take a serviceId first wrap it in a ServiceIdReq, while list queries, saves and cancel/re-apply
 * forward the caller's request object. The service is obtained once per instance, in the
 * constructor.
 */
package com.selsatra.model_remote_collaboration.manager.ecg_diagonsis;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_remote_collaboration.IECGDiagnosisHttpService;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisApplyListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.ReApplyOrCancelReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.RelateCheckListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ServiceIdReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgReportProcessListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgWorkFlowListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.RelateCheckListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;

import java.util.List;

import rx.Observable;

public class EcgDiagnosisSource {

    /**
     * Assigned once in the constructor and shared by every call made on this source.
     */
    IECGDiagnosisHttpService httpService;

    /**
     * Obtains the service from IECGDiagnosisHttpService.Factory.create. Every new source, and so
     * every new EcgDiagnosisManager, makes this call.
     */
    public EcgDiagnosisSource() {
        this.httpService = IECGDiagnosisHttpService.Factory.create();
    }

    public Observable<ApiPageListResult<EcgDiagnosisApplyListResp>> queryApplyList(EcgDiagnosisApplyListReq req) {
        return httpService.getEcgApplyList(req);
    }

    public Observable<ApiDataResult<List<EcgWorkFlowListResp>>> fetchWorkFlowList(String serviceId) {
        // Endpoints that need only an ID receive the serviceId inside a ServiceIdReq body rather
        // than as a bare string.
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getWorkFlowList(req);
    }

    public Observable<ApiDataResult<List<EcgReportProcessListResp>>> fetchReportProcessList(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        // The manager exposes this as the report process list, while the HTTP call is
        // getOperateProcessList.
        return httpService.getOperateProcessList(req);
    }

    public Observable<ApiDataResult<List<CriticalValueListResp>>> fetchCriticalValueList(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        // The critical-value list comes from the getCriticalValueLogList endpoint.
        return httpService.getCriticalValueLogList(req);
    }

    public Observable<ApiDataResult<EcgDiagnosisApplyDetailResp>> fetchApplyDetail(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getEcgApplyDetail(req);
    }

    public Observable<ApiPageListResult<EcgDiagnosisListResp>> queryDiagnosisList(EcgDiagnosisListReq req) {
        return httpService.getEcgDiagnosisList(req);
    }

    /**
     * Package-private, like saveOccupyReleaseRecord and fetchExpertDiagnosisRights, so only code
     * in this package, such as EcgDiagnosisManager, can call it.
     */
    Observable<ApiDataResult<EcgDiagnosisDetailResp>> fetchDiagnosisDetail(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getEcgDiagnosisDetail(req);
    }

    public Observable<ApiResult> saveDiagnosisResult(EcgDiagnosisResultReq req) {
        return httpService.submitEcgDiagnosisResult(req);
    }

    public Observable<ApiResult> saveCheckValue(EcgCheckValueReq req) {
        return httpService.submitEcgCheckValue(req);
    }

    public Observable<ApiDataResult<List<EcgCheckValueListResp>>> fetchCheckValueList(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getEcgCheckValueList(req);
    }

    Observable<ApiResult> saveOccupyReleaseRecord(OccupyAndReleaseReportReq req) {
        return httpService.occupyReleaseReport(req);
    }

    /**
     * Takes no parameters, so no serviceId or request body is sent from this side.
     */
    Observable<ApiDataResult<List<ExpertDiagnosisRightResp>>> fetchExpertDiagnosisRights() {
        return httpService.getExpertDiagnosisRight();
    }

    public Observable<ApiDataResult<List<EcgViewUrlResp>>> fetchViewUrls(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getEcgViewUrl(req);
    }

    /**
     * Returns a plain ApiResult with no data, which the manager converts to a Boolean.
     */
    public Observable<ApiResult> cancelOrReapply(ReApplyOrCancelReq req) {
        return httpService.reapplyOrCancelEcg(req);
    }

    /**
     * Forwards the caller's RelateCheckListReq as is. It is the only list call besides the two
     * paged queries to take a request object instead of a serviceId.
     */
    public Observable<ApiDataResult<List<RelateCheckListResp>>> fetchRelateCheckList(RelateCheckListReq req) {
        return httpService.getRelateCheckList(req);
    }
}
