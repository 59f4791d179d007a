/*
 * Holds the raw HTTP calls for image diagnosis and returns each service's Observable unchanged,
 * leaving error handling and unwrapping to ImageDiagnosisManager. An instance initializer creates
 * two service clients. httpService carries applications, diagnosis lists, processes, workflows,
 * critical values, expert rights, report occupation, result saving and the application form.
 * clientHttpService carries AI text correction, AI detection and the smart-diagnosis switch.
 * Responses stay in their wrappers: ApiPageListResult for paged lists, ApiDataResult for calls
 * with a payload and ApiResult for plain actions.
 */
package com.selsatra.model_remote_collaboration.manager.image_diagnosis;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_remote_collaboration.IImageDiagnosisClientHttpService;
import com.selsatra.model_remote_collaboration.IImageDiagnosisHttpService;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.AIReportCorrectReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisApplyDetailReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisApplyListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisSubmitWorkFlowReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.RelationExamListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ServiceIdReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.SubmitAIDetectionReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIReportCorrentResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ApplicationFormResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisCheckProcessListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisReportProcessListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageViewUrlResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;

import java.util.List;

import rx.Observable;

public class ImageDiagnosisSource {

    /**
     * Used by every method except the last four.
     */
    IImageDiagnosisHttpService httpService;
    /**
     * Used only by submitAiReportCorrection, submitAiDetection, submitAiDetectionAndGetResult and
     * isSmartDiagnosisEnabled.
     */
    IImageDiagnosisClientHttpService clientHttpService;

    {
        // Both clients are obtained when the source is constructed, and each ImageDiagnosisManager
        // builds its own source.
        httpService = IImageDiagnosisHttpService.Factory.create();
        clientHttpService = IImageDiagnosisClientHttpService.Factory.create();
    }

    /**
     * Paged lists return ApiPageListResult directly, and the manager passes it on without a
     * transformer.
     */
    public Observable<ApiPageListResult<ImageDiagnosisApplyListResp>> getApplyList(ImageDiagnosisApplyListReq req) {
        return httpService.getImageApplyList(req);
    }

    public Observable<ApiDataResult<ImageDiagnosisApplyDetailResp>> getApplyDetail(ImageDiagnosisApplyDetailReq req) {
        return httpService.getImageApplyDetail(req);
    }

    public Observable<ApiPageListResult<ImageDiagnosisListResp>> getDiagnosisList(ImageDiagnosisListReq req) {
        return httpService.getImageDiagnosisList(req);
    }

    public Observable<ApiDataResult<ImageViewUrlResp>> getViewUrl(ServiceIdReq req) {
        return httpService.getImageViewUrl(req);
    }

    /**
     * Method names differ between the layers: relation exams map to getRelateCheckList and, below,
     * the report process maps to getOperateProcessList.
     */
    public Observable<ApiDataResult<List<RelationExamListResp>>> getRelationExams(RelationExamListReq req) {
        return httpService.getRelateCheckList(req);
    }

    public Observable<ApiDataResult<List<ImageDiagnosisCheckProcessListResp>>> getCheckProcess(ServiceIdReq req) {
        return httpService.getCheckProcessList(req);
    }

    public Observable<ApiDataResult<List<ImageDiagnosisReportProcessListResp>>> getReportProcess(ServiceIdReq req) {
        return httpService.getOperateProcessList(req);
    }

    public Observable<ApiDataResult<List<WorkFlowListResp>>> getWorkFlowList(ServiceIdReq req) {
        return httpService.getWorkFlowList(req);
    }

    /**
     * Plain actions return ApiResult with no payload; the manager turns them into Boolean streams
     * with ApiErrorTrans.
     */
    public Observable<ApiResult> cancelDiagnosis(ServiceIdReq req) {
        return httpService.cancelImageApply(req);
    }

    public Observable<ApiResult> resubmitDiagnosis(ServiceIdReq req) {
        return httpService.resubmitImageApply(req);
    }

    public Observable<ApiResult> submitWorkFlow(ImageDiagnosisSubmitWorkFlowReq req) {
        return httpService.submitImageWorkFlow(req);
    }

    /**
     * Unlike the actions around it, this returns a Boolean payload inside ApiDataResult.
     */
    public Observable<ApiDataResult<Boolean>> updateWorkFlow(ImageDiagnosisUpdateWorkFlowReq req) {
        return httpService.updateWorkFlow(req);
    }

    public Observable<ApiDataResult<List<CriticalValueListResp>>> getCriticalValues(ServiceIdReq req) {
        return httpService.getCriticalValueList(req);
    }

    /**
     * No request object; the service is called with no arguments.
     */
    public Observable<ApiDataResult<List<ExpertDiagnosisRightResp>>> getExpertRights() {
        return httpService.getExpertDiagnosisRights();
    }

    public Observable<ApiResult> occupyOrReleaseReport(OccupyAndReleaseReportReq req) {
        return httpService.occupyReleaseReport(req);
    }

    public Observable<ApiResult> signResult(ImageDiagnosisResultReq req) {
        return httpService.saveImageDiagnosisResult(req);
    }

    /**
     * The only method here that builds its own request, wrapping the id in a ServiceIdReq.
     */
    public Observable<ApiDataResult<ApplicationFormResp>> getApplicationForm(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return httpService.getApplicationForm(req);
    }

    /**
     * From here on, every call goes to clientHttpService.
     */
    public Observable<ApiDataResult<AIReportCorrentResp>> submitAiReportCorrection(AIReportCorrectReq req) {
        return clientHttpService.submitTextCorrect(req);
    }

    /**
     * Takes the same request type as submitAiDetectionAndGetResult but returns only an ApiResult;
     * the next method also returns the detection result payload.
     */
    public Observable<ApiResult> submitAiDetection(SubmitAIDetectionReq req) {
        return clientHttpService.submitAiDetection(req);
    }

    public Observable<ApiDataResult<AIDetectionResultResp>> submitAiDetectionAndGetResult(SubmitAIDetectionReq req) {
        return clientHttpService.submitAiDetectionAndReturn(req);
    }

    /**
     * Calls isAiOpen; the manager unwraps the Boolean payload.
     */
    public Observable<ApiDataResult<Boolean>> isSmartDiagnosisEnabled() {
        return clientHttpService.isAiOpen();
    }

}
