/*
 * Builds image-diagnosis requests from the caller's query state and exposes the backend calls as
 * RxJava Observables, sending every network call through an ImageDiagnosisSource created for each
 * manager. The two list methods turn an ImageDiagnosisQueryEntity into a paged request. The
 * entity's getPageIndex value picks a statistic type and a default service-state list from
 * getServiceStates. Its getPageSize value picks which request field receives the getSortField
 * text. An optional remote filter adds date ranges and list filters, and its status list can
 * replace the default states. The paged results pass through untouched, while every other method
 * composes either ApiDataErrorTrans, which turns an ApiDataResult stream into its payload type, or
 * ApiErrorTrans, which turns a plain ApiResult stream into Boolean, each with its own failure
 * message.
 */
package com.selsatra.model_remote_collaboration.manager.image_diagnosis;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ImageDiagnosisManager {

    /**
     * Created once per manager in the initializer below and used by every method; it is the only
     * state the manager holds.
     */
    ImageDiagnosisSource source;

    {
        source = new ImageDiagnosisSource();
    }

    /**
     * Builds an ImageDiagnosisApplyListReq step by step and returns the source's paged stream with
     * no error transformer, so the ApiPageListResult wrapper and any failure reach the caller
     * unchanged. The entity must not be null. pageNumber and pageSize go into the request as
     * given; they are separate from the entity's own getPageSize value, which here only selects a
     * search field.
     */
    public Observable<ApiPageListResult<ImageDiagnosisApplyListResp>> listApplications(ImageDiagnosisQueryEntity pageQueryEntity, int pageNumber, int pageSize) {
        ImageDiagnosisApplyListReq req = new ImageDiagnosisApplyListReq();
        // getStayInsu returns a Boolean, so the null check comes first; null and false both leave
        // the StayInsu ascending sort off.
        if (pageQueryEntity.getStayInsu() != null && pageQueryEntity.getStayInsu()) {
            req.addSort("StayInsu", "asc");
        }
        // Only positions 0, 2 and 3 set a statistic type (0, 1 and 2); any other position leaves
        // it unset. Example: position 2 sets statistic type 1 and, further down, the six-entry
        // state list from getServiceStates(2).
        switch (pageQueryEntity.getPageIndex()) {
            case 0:
                req.setStatisticType(0);
                break;
            case 2:
                req.setStatisticType(1);
                break;
            case 3:
                req.setStatisticType(2);
                break;
        }
        Map<String, String> map = pageQueryEntity.getExtras();
        // Extra sort entries are merged only when the map is non-empty, and only after the
        // StayInsu sort has already been added.
        if (CollectionVerify.isNotEmpty(map)) {
            req.putSort(map);
        }
        // The entity's getPageSize value chooses the one request field that receives the
        // getSortField text: 0 is the quick query, 1 to 7 are specific fields, and any other value
        // sends the text nowhere.
        switch (pageQueryEntity.getPageSize()) {
            case 0:
                req.setQuickQuery(pageQueryEntity.getSortField());
                break;
            case 1:
                req.setPatientName(pageQueryEntity.getSortField());
                break;
            case 2:
                req.setPatientID(pageQueryEntity.getSortField());
                break;
            case 3:
                req.setAccessionNumber(pageQueryEntity.getSortField());
                break;
            case 4:
                req.setMedRecNo(pageQueryEntity.getSortField());
                break;
            case 5:
                req.setCustomerName(pageQueryEntity.getSortField());
                break;
            case 6:
                req.setWriteDoctorName(pageQueryEntity.getSortField());
                break;
            case 7:
                req.setAuditDoctorName(pageQueryEntity.getSortField());
                break;
        }
        // Default states for the position; positions outside 0 to 7 give null. This has to run
        // before the remote filter so that a non-empty status list there can replace it.
        req.setServiceStateList(getServiceStates(pageQueryEntity.getPageIndex()));

        ImageDiagnosisQueryEntity.TaskRemoteFilter remoteFilter = pageQueryEntity.getRemoteFilter();
        // The remote filter is optional; without it only the values set above are sent.
        if (remoteFilter != null) {
            long startTime = remoteFilter.getStartTime();
            long endTime = remoteFilter.getEndTime();
            // Times of zero or below mean no bound. The filter's getPageSize value picks which
            // date pair a bound fills: 1 the request dates, 3 the audit dates. Any other value,
            // including 2, sets no date here even when a time is given. Both bounds are formatted
            // with DateFormats.YMD_FORMAT2.
            if (startTime > 0) {
                if (remoteFilter.getPageSize() == 1) req.setRequestBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 3) req.setAuditBeginAate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
            }
            if (endTime > 0) {
                if (remoteFilter.getPageSize() == 1) req.setRequestEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 3) req.setAuditEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
            }
            // Each list filter is applied only when non-empty, so an empty filter list never
            // clears a value already in the request.
            if (CollectionVerify.isNotEmpty(remoteFilter.getTags())) {
                req.setExamineTypeList(remoteFilter.getTags());
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getTypeCodes())) {
                req.setServiceCenterIdList(remoteFilter.getTypeCodes());
            }
            // Replaces the default service-state list chosen from the position.
            if (CollectionVerify.isNotEmpty(remoteFilter.getStatusCodes())) {
                req.setServiceStateList(remoteFilter.getStatusCodes());
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getKeywords())) {
                req.setStayInsuList(remoteFilter.getKeywords());
            }
        }
        // Paging comes last, from the method arguments rather than from the entity.
        req.setPageIndex(pageNumber);
        req.setPageSize(pageSize);
        return source.getApplyList(req);
    }

    /**
     * Uses ImageDiagnosisApplyDetailReq rather than ServiceIdReq. ApiDataErrorTrans turns the
     * ApiDataResult stream into a stream of the detail itself.
     */
    public Observable<ImageDiagnosisApplyDetailResp> getApplyDetail(String serviceID) {
        ImageDiagnosisApplyDetailReq req = new ImageDiagnosisApplyDetailReq();
        req.setServiceID(serviceID);
        return source.getApplyDetail(req)
                .compose(new ApiDataErrorTrans("获取影像诊断申请详情失败"));
    }

    public Observable<ImageViewUrlResp> getViewUrl(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.getViewUrl(req)
                .compose(new ApiDataErrorTrans("获取影像浏览地址失败"));
    }

    /**
     * The caller builds this request; the result list is unwrapped the same way as the other data
     * calls.
     */
    public Observable<List<RelationExamListResp>> getRelationExams(RelationExamListReq req) {
        return source.getRelationExams(req)
                .compose(new ApiDataErrorTrans("获取患者相关检查列表失败"));
    }

    /**
     * Same construction as listApplications, with a different request type and mappings. Positions
     * 1, 4, 5, 6 and 7 set statistic types 0 to 4. A filter getPageSize value of 2 adds write
     * dates, and org codes become a hospital code list. The paged result is returned without an
     * error transformer.
     */
    public Observable<ApiPageListResult<ImageDiagnosisListResp>> listDiagnoses(ImageDiagnosisQueryEntity pageQueryEntity, int pageNumber, int pageSize) {
        ImageDiagnosisListReq req = new ImageDiagnosisListReq();
        if (pageQueryEntity.getStayInsu() != null && pageQueryEntity.getStayInsu()) {
            req.addSort("StayInsu", "asc");
        }
        // Example: position 4 sets statistic type 1 and, below, the state list from
        // getServiceStates(4). Positions 0, 2 and 3 set no statistic type here, although they
        // still get a state list.
        switch (pageQueryEntity.getPageIndex()) {
            case 1:
                req.setStatisticType(0);
                break;
            case 4:
                req.setStatisticType(1);
                break;
            case 5:
                req.setStatisticType(2);
                break;
            case 6:
                req.setStatisticType(3);
                break;
            case 7:
                req.setStatisticType(4);
                break;
        }
        Map<String, String> map = pageQueryEntity.getExtras();
        if (CollectionVerify.isNotEmpty(map)) {
            req.putSort(map);
        }
        // Same search-field mapping as listApplications, with different setters for values 4, 6
        // and 7.
        switch (pageQueryEntity.getPageSize()) {
            case 0:
                req.setQuickQuery(pageQueryEntity.getSortField());
                break;
            case 1:
                req.setPatientName(pageQueryEntity.getSortField());
                break;
            case 2:
                req.setPatientID(pageQueryEntity.getSortField());
                break;
            case 3:
                req.setAccessionNumber(pageQueryEntity.getSortField());
                break;
            case 4:
                req.setRecmedNo(pageQueryEntity.getSortField());
                break;
            case 5:
                req.setCustomerName(pageQueryEntity.getSortField());
                break;
            case 6:
                req.setWriteCustomerName(pageQueryEntity.getSortField());
                break;
            case 7:
                req.setAuditCustomerName(pageQueryEntity.getSortField());
                break;
        }
        // As in listApplications, this default must come before the filter so a non-empty status
        // list can replace it.
        req.setServiceStateList(getServiceStates(pageQueryEntity.getPageIndex()));

        ImageDiagnosisQueryEntity.TaskRemoteFilter remoteFilter = pageQueryEntity.getRemoteFilter();
        if (remoteFilter != null) {
            long startTime = remoteFilter.getStartTime();
            long endTime = remoteFilter.getEndTime();
            // 1 selects request dates, 2 write dates and 3 audit dates; other values set none.
            if (startTime > 0) {
                if (remoteFilter.getPageSize() == 1) req.setRequestBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 2) req.setWriteBegindDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 3) req.setAuditBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
            }
            if (endTime > 0) {
                if (remoteFilter.getPageSize() == 1) req.setRequestEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 2) req.setWriteEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                else if (remoteFilter.getPageSize() == 3) req.setAuditEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getTags())) {
                req.setExamineTypeList(remoteFilter.getTags());
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getTypeCodes())) {
                req.setServiceCenterIdList(remoteFilter.getTypeCodes());
            }
            // Only this method maps org codes; listApplications ignores them.
            if (CollectionVerify.isNotEmpty(remoteFilter.getOrgCodes())) {
                req.setHospitalCodeList(remoteFilter.getOrgCodes());
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getStatusCodes())) {
                req.setServiceStateList(remoteFilter.getStatusCodes());
            }
            if (CollectionVerify.isNotEmpty(remoteFilter.getKeywords())) {
                req.setStayInsuList(remoteFilter.getKeywords());
            }
        }
        req.setPageIndex(pageNumber);
        req.setPageSize(pageSize);
        return source.getDiagnosisList(req);
    }

    public Observable<List<ImageDiagnosisCheckProcessListResp>> getCheckProcess(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.getCheckProcess(req)
                .compose(new ApiDataErrorTrans("获取检查过程列表失败"));
    }

    public Observable<List<ImageDiagnosisReportProcessListResp>> getReportProcess(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.getReportProcess(req)
                .compose(new ApiDataErrorTrans("获取报告过程列表失败"));
    }

    public Observable<List<WorkFlowListResp>> getWorkFlowList(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.getWorkFlowList(req)
                .compose(new ApiDataErrorTrans("获取工作流程列表失败"));
    }

    /**
     * Action calls whose source returns a plain ApiResult use ApiErrorTrans, which yields a
     * Boolean stream.
     */
    public Observable<Boolean> cancelDiagnosis(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.cancelDiagnosis(req)
                .compose(new ApiErrorTrans("取消诊断申请失败"));
    }

    public Observable<Boolean> resubmitDiagnosis(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.resubmitDiagnosis(req)
                .compose(new ApiErrorTrans("重新诊断申请失败"));
    }

    public Observable<Boolean> submitWorkFlow(ImageDiagnosisSubmitWorkFlowReq req) {
        return source.submitWorkFlow(req)
                .compose(new ApiErrorTrans("提交诊断工作流程失败"));
    }

    /**
     * Also yields Boolean, but here the Boolean is the payload of an ApiDataResult, so the data
     * transformer is used rather than ApiErrorTrans.
     */
    public Observable<Boolean> updateWorkFlow(ImageDiagnosisUpdateWorkFlowReq req) {
        return source.updateWorkFlow(req)
                .compose(new ApiDataErrorTrans("更新影像诊断工作流程失败"));
    }

    public Observable<List<CriticalValueListResp>> getCriticalValues(String serviceID) {
        ServiceIdReq req = new ServiceIdReq(serviceID);
        return source.getCriticalValues(req)
                .compose(new ApiDataErrorTrans("获取危急值内容列表失败"));
    }

    /**
     * Takes no arguments; the source calls the service with no request.
     */
    public Observable<List<ExpertDiagnosisRightResp>> getExpertRights() {
        return source.getExpertRights()
                .compose(new ApiDataErrorTrans("获取专家诊断权限失败"));
    }

    public Observable<Boolean> occupyOrReleaseReport(OccupyAndReleaseReportReq req) {
        return source.occupyOrReleaseReport(req)
                .compose(new ApiErrorTrans("占用/释放检查记录失败"));
    }

    public Observable<Boolean> signResult(ImageDiagnosisResultReq req) {
        return source.signResult(req)
                .compose(new ApiErrorTrans("书写签名失败"));
    }

    /**
     * Passes the raw id, and ImageDiagnosisSource wraps it in a ServiceIdReq, unlike the other id
     * methods, which build the request here.
     */
    public Observable<ApplicationFormResp> getApplicationForm(String serviceId) {
        return source.getApplicationForm(serviceId)
                .compose(new ApiDataErrorTrans("获取申请单信息失败"));
    }

    /**
     * This and the three AI and configuration calls after it go through the source's second
     * service, clientHttpService.
     */
    public Observable<AIReportCorrentResp> submitAiReportCorrection(AIReportCorrectReq req) {
        return source.submitAiReportCorrection(req)
                .compose(new ApiDataErrorTrans("提交AI报告纠错信息失败"));
    }

    public Observable<Boolean> submitAiDetection(SubmitAIDetectionReq req) {
        return source.submitAiDetection(req)
                .compose(new ApiErrorTrans("提交AI检测信息失败"));
    }

    public Observable<AIDetectionResultResp> submitAiDetectionAndGetResult(SubmitAIDetectionReq req) {
        return source.submitAiDetectionAndGetResult(req)
                .compose(new ApiDataErrorTrans("提交AI检测并获取返回结果失败"));
    }

    /**
     * Boolean payload from an ApiDataResult, unwrapped the same way as updateWorkFlow.
     */
    public Observable<Boolean> isSmartDiagnosisEnabled() {
        return source.isSmartDiagnosisEnabled()
                .compose(new ApiDataErrorTrans("获取是否开启智能诊断配置信息失败"));
    }

    /**
     * Maps a list position to the default service-state codes sent in list requests and returns
     * null for positions outside 0 to 7. Each call builds a new fixed-size list with
     * Arrays.asList. Position 0's list is position 1's list plus -1, position 6's list is the
     * union of positions 4 and 5, and positions 3 and 7 share one list.
     */
    private List<Integer> getServiceStates(int pagePosition) {
        switch (pagePosition) {
            case 0:
                return Arrays.asList(-1, 2014, 3, 4, 5, 1030, 10, 2020, 1040, 2030, 3020, 3030, 2015, 4020, 4030);
            case 1:
                return Arrays.asList(2014, 3, 4, 5, 1030, 10, 2020, 1040, 2030, 3020, 3030, 2015, 4020, 4030);
            case 2:
                return Arrays.asList(2014, 10, 2020, 2030, 3020, 4020);
            case 3:
            case 7:
                return Arrays.asList(3030, 4030);
            case 4:
                return Arrays.asList(10, 1030, 1040, 2014, 2015, 2020);
            case 5:
                return Arrays.asList(2030, 3020, 4020);
            case 6:
                return Arrays.asList(10, 1030, 1040, 2014, 2015, 2020, 2030, 3020, 4020);
        }
        // The null goes to setServiceStateList unchanged.
        return null;
    }

}
