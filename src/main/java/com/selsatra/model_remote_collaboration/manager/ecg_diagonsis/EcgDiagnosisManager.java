/*
 * Builds the request objects for the two paged ECG lists, apply and diagnosis, from an
 * EcgDiagnosisQueryEntity, and passes every other call on to an EcgDiagnosisSource. The entity's
 * getPageIndex value picks the statistic type and, through getServiceStates, the default
 * service-state list. Its getPageSize value picks which search field receives getSortField, and
 * the optional remote filter then adds date ranges and list filters. The non-list calls pipe the
 * source's Observable through an error transformer built with a failure message, which turns the
 * wrapped result into bare data or a Boolean.
 */
package com.selsatra.model_remote_collaboration.manager.ecg_diagonsis;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisApplyListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.ReApplyOrCancelReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.RelateCheckListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class EcgDiagnosisManager {

    /**
     * Created together with the manager, so each manager instance owns its own source. Every
     * method below goes through this one field.
     */
    EcgDiagnosisSource source = new EcgDiagnosisSource();


    /**
     * 申请列表
     */
    public Observable<ApiPageListResult<EcgDiagnosisApplyListResp>> queryApplyList(EcgDiagnosisQueryEntity entity, int pageIndex, int pageSize) {
        // The build order matters. The default service states taken from the entity's tab value
        // are later replaced by the filter's status codes when those are non-empty. Paging is
        // applied last from the method arguments, not from the entity's getPageIndex and
        // getPageSize, which serve only as selectors here.
        EcgDiagnosisApplyListReq req = new EcgDiagnosisApplyListReq();
        // getStayInsu returns a Boolean, so the null check stops a missing value from throwing on
        // unboxing. Only an explicit true adds the ascending StayInsu sort, and it is added before
        // the extras map goes to putSort.
        if (entity.getStayInsu() != null && entity.getStayInsu()) {
            req.addSort("StayInsu", "asc");
        }

        // Only tab values 0, 2 and 3 set a statistic type, mapping to 0, 1 and 2. Any other value,
        // such as 1, leaves the request's own default. For example, a value of 2 sets type 1 and,
        // further down, the service states 2014, 10, 2020, 2030, 3020 and 4020.
        switch (entity.getPageIndex()) {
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
        Map<String, String> map = entity.getExtras();
        // Extra sort entries are passed on only when the map has entries.
        if (CollectionVerify.isNotEmpty(map)) {
            req.putSort(map);
        }

        // The single search text from getSortField goes into one request field, chosen by the
        // entity's getPageSize value from 0 to 7, where 0 is the quick query. A value outside 0 to
        // 7 sends no search text at all.
        switch (entity.getPageSize()) {
            case 0:
                req.setQuickQuery(entity.getSortField());
                break;
            case 1:
                req.setPatientName(entity.getSortField());
                break;
            case 2:
                req.setPatientID(entity.getSortField());
                break;
            case 3:
                req.setAccessionNumber(entity.getSortField());
                break;
            case 4:
                req.setMedRecNo(entity.getSortField());
                break;
            case 5:
                req.setCustomerName(entity.getSortField());
                break;

            case 6:
                req.setWriteDoctorName(entity.getSortField());
                break;

            case 7:
                req.setAuditDoctorName(entity.getSortField());
                break;
        }


        // For a tab value outside 0 to 7, getServiceStates returns null. The request then carries
        // a null state list unless the filter supplies status codes.
        req.setServiceStateList(getServiceStates(entity.getPageIndex()));
        EcgDiagnosisQueryEntity.TaskRemoteFilter filter = entity.getRemoteFilter();
        if (filter != null) {
            long startTime = filter.getStartTime();
            long endTime = filter.getEndTime();
            // A time of 0 or less means that side of the range has no bound. The filter's
            // getPageSize value picks which date pair is filled: 1 gives the request dates and 3
            // the audit dates. Any other value, including 2, fills no dates in this list. Times
            // are formatted with DateFormats.YMD_FORMAT2 before they are sent.
            if (startTime > 0) {
                if (filter.getPageSize() == 1) {
                    req.setRequestBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 3) {
                    req.setAuditBeginAate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (endTime > 0) {
                if (filter.getPageSize() == 1) {
                    req.setRequestEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 3) {
                    req.setAuditEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (CollectionVerify.isNotEmpty(filter.getTypeCodes())) {
                req.setServiceCenterIdList(filter.getTypeCodes());
            }
            // Non-empty status codes from the filter replace the tab's default service states set
            // above.
            if (CollectionVerify.isNotEmpty(filter.getStatusCodes())) {
                req.setServiceStateList(filter.getStatusCodes());
            }
            if (CollectionVerify.isNotEmpty(filter.getTags())) {
                req.setStayInsuList(filter.getTags());
            }
        }

        // Paging uses the method's own pageIndex and pageSize arguments.
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        return source.queryApplyList(req);
    }

    /**
     * 诊断列表
     */
    public Observable<ApiPageListResult<EcgDiagnosisListResp>> queryDiagnosisList(EcgDiagnosisQueryEntity entity, int pageIndex, int pageSize) {
        // Follows the same build order as queryApplyList, but with its own tab mapping, an extra
        // date pair for write dates and a hospital code filter.
        EcgDiagnosisListReq req = new EcgDiagnosisListReq();
        if (entity.getStayInsu() != null && entity.getStayInsu()) {
            req.addSort("StayInsu", "asc");
        }
        // Tab values 1, 4, 5, 6 and 7 map to statistic types 0 to 4 in that order. The apply-list
        // values 0, 2 and 3 set no statistic type here. For example, value 5 gives type 2 and the
        // service states 2030, 3020 and 4020.
        switch (entity.getPageIndex()) {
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
        Map<String, String> map = entity.getExtras();
        if (CollectionVerify.isNotEmpty(map)) {
            req.putSort(map);
        }

        // Uses the same selector as the apply list, but cases 4, 6 and 7 call this request type's
        // own setters (setRecmedNo, setWriteCustomerName, setAuditCustomerName). Edits to one
        // list's switch do not carry over to the other.
        switch (entity.getPageSize()) {
            case 0:
                req.setQuickQuery(entity.getSortField());
                break;
            case 1:
                req.setPatientName(entity.getSortField());
                break;
            case 2:
                req.setPatientID(entity.getSortField());
                break;
            case 3:
                req.setAccessionNumber(entity.getSortField());
                break;
            case 4:
                req.setRecmedNo(entity.getSortField());
                break;
            case 5:
                req.setCustomerName(entity.getSortField());
                break;

            case 6:
                req.setWriteCustomerName(entity.getSortField());
                break;

            case 7:
                req.setAuditCustomerName(entity.getSortField());
                break;
        }
        req.setServiceStateList(getServiceStates(entity.getPageIndex()));
        EcgDiagnosisQueryEntity.TaskRemoteFilter filter = entity.getRemoteFilter();
        if (filter != null) {
            long startTime = filter.getStartTime();
            long endTime = filter.getEndTime();
            // Here the filter's getPageSize value 2 also fills the write date pair, alongside 1
            // for the request dates and 3 for the audit dates.
            if (startTime > 0) {
                if (filter.getPageSize() == 1) {
                    req.setRequestBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 2) {
                    req.setWriteBegindDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 3) {
                    req.setAuditBeginDate(DateFormats.getTimeStr(startTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (endTime > 0) {
                if (filter.getPageSize() == 1) {
                    req.setRequestEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 2) {
                    req.setWriteEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (filter.getPageSize() == 3) {
                    req.setAuditEndDate(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (CollectionVerify.isNotEmpty(filter.getTypeCodes())) {
                req.setServiceCenterIdList(filter.getTypeCodes());
            }
            // Only the diagnosis list filters by organisation codes, which it sends as the
            // hospital code list.
            if (CollectionVerify.isNotEmpty(filter.getOrgCodes())) {
                req.setHospitalCodeList(filter.getOrgCodes());
            }
            if (CollectionVerify.isNotEmpty(filter.getStatusCodes())) {
                req.setServiceStateList(filter.getStatusCodes());
            }
            if (CollectionVerify.isNotEmpty(filter.getTags())) {
                req.setStayInsuList(filter.getTags());
            }
        }

        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        return source.queryDiagnosisList(req);
    }

    /**
     * The source emits an ApiDataResult. The transformer, built with a failure message, emits only
     * its data as EcgDiagnosisApplyDetailResp.
     */
    public Observable<EcgDiagnosisApplyDetailResp> getApplyDetail(String serviceId) {
        return source.fetchApplyDetail(serviceId)
                .compose(new ApiDataErrorTrans<EcgDiagnosisApplyDetailResp>("获取心电申请详情失败"));
    }

    public Observable<EcgDiagnosisDetailResp> getDiagnosisDetail(String serviceId) {
        return source.fetchDiagnosisDetail(serviceId)
                .compose(new ApiDataErrorTrans<EcgDiagnosisDetailResp>("获取心电详情失败"));
    }

    /**
     * ApiErrorTrans turns the save call's plain ApiResult into an Observable of Boolean, so
     * callers get no response data.
     */
    public Observable<Boolean> saveDiagnosisResult(EcgDiagnosisResultReq req) {
        return source.saveDiagnosisResult(req)
                .compose(new ApiErrorTrans("保存心电诊断结果失败"));
    }

    public Observable<Boolean> saveCheckValue(EcgCheckValueReq req) {
        return source.saveCheckValue(req)
                .compose(new ApiErrorTrans("保存心电检测值失败"));
    }

    public Observable<List<EcgCheckValueListResp>> getCheckValueList(String serviceId) {
        return source.fetchCheckValueList(serviceId)
                .compose(new ApiDataErrorTrans<List<EcgCheckValueListResp>>("获取心电检测值列表失败"));
    }

    /**
     * Reuses the occupy/release request type from the image_diagnosis package for this ECG flow.
     */
    public Observable<Boolean> saveOccupyReleaseRecord(OccupyAndReleaseReportReq req) {
        return source.saveOccupyReleaseRecord(req)
                .compose(new ApiErrorTrans("占用/释放检查记录失败"));
    }

    public Observable<List<ExpertDiagnosisRightResp>> getExpertDiagnosisRights() {
        return source.fetchExpertDiagnosisRights()
                .compose(new ApiDataErrorTrans<List<ExpertDiagnosisRightResp>>("获取专家诊断权限失败"));
    }

    public Observable<List<EcgWorkFlowListResp>> getWorkFlowList(String serviceId) {
        return source.fetchWorkFlowList(serviceId)
                .compose(new ApiDataErrorTrans<List<EcgWorkFlowListResp>>("获取工作流程列表失败"));
    }

    public Observable<List<EcgReportProcessListResp>> getReportProcessList(String serviceId) {
        return source.fetchReportProcessList(serviceId)
                .compose(new ApiDataErrorTrans<List<EcgReportProcessListResp>>("获取报告过程列表失败"));
    }

    public Observable<List<CriticalValueListResp>> getCriticalValueList(String serviceId) {
        return source.fetchCriticalValueList(serviceId)
                .compose(new ApiDataErrorTrans<List<CriticalValueListResp>>("获取危急值内容列表失败"));
    }

    public Observable<List<EcgViewUrlResp>> getViewUrls(String serviceId) {
        return source.fetchViewUrls(serviceId)
                .compose(new ApiDataErrorTrans<List<EcgViewUrlResp>>("获取心电波形浏览地址失败"));
    }


    /**
     * One request type and one endpoint serve both cancel and re-apply. The contents of
     * ReApplyOrCancelReq decide which of the two happens.
     */
    public Observable<Boolean> cancelOrReapply(ReApplyOrCancelReq req) {
        return source.cancelOrReapply(req)
                .compose(new ApiErrorTrans("心电诊断取消/重新申请失败"));
    }

    public Observable<List<RelateCheckListResp>> getRelateCheckList(RelateCheckListReq req) {
        return source.fetchRelateCheckList(req)
                .compose(new ApiDataErrorTrans<List<RelateCheckListResp>>("获取相关检查列表失败"));
    }


    // 各列表类型对应查询的服务状态
    private List<Integer> getServiceStates(int pageIndex) {
        // Maps a list tab value to the service states that tab queries by default. Tabs 3 and 7
        // share one list, and values outside 0 to 7 return null. Lists from Arrays.asList are
        // fixed-size, so adding to or removing from them throws UnsupportedOperationException.
        switch (pageIndex) {
            case 0:
                return Arrays.asList(-1, 1, 10, 2014, 2020, 2030, 3020, 3030, 4020, 4030);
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

            default:
                return null;
        }
    }


}
