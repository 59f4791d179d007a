/*
 * Builds and sends specialist-consultation requests through one shared ConsultationSource. The
 * four list queries turn a SpecialistConsultationQueryEntity into a paged request in the same
 * order: default service states for the list type, urgency sort, caller sorts, keyword routing,
 * optional filter fields, then paging. Because the filter block runs after the defaults, filter
 * service states replace the defaults. The remaining methods pass a request or consult id straight
 * to the source and attach an error transformer with a fixed failure message. List queries return
 * the source stream without any transformer.
 */
package com.selsatra.model_remote_collaboration.manager.specialist_consultation;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.request.image_consultation.FreedConsultReq;
import com.selsatra.model_remote_collaboration.request.image_consultation.ReceiveConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.CenterExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationAddressListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationApplyListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ExamTypeListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.FileUploadUrlReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.OrgSignedCenterListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.PendingReviewListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ReviewRefuseReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleApprovedReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleRefuseReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.ConsultImageListResp;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultHistoryListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultProcessBean;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationAddressListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ExamTypeListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.FileUploadUrlResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.PendingReviewListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleListResp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ConsultationManager {

    /**
     * Created eagerly with the manager, and every public method delegates to this one instance, so
     * all calls share whatever state the source keeps.
     */
    ConsultationSource consultationSource = new ConsultationSource();

    /**
     * 获取申请会诊列表
     */
    public Observable<ApiPageListResult<ConsultationApplyListResp>> queryConsultationApplyList(
            SpecialistConsultationQueryEntity queryEntity, int pageIndex, int pageSize) {
        // The request is filled field by field, and later steps may overwrite earlier ones. For
        // example, filter service states replace the defaults from getServiceStates.
        ConsultationApplyListReq reqEntity = new ConsultationApplyListReq();
        // Only a non-empty kind code is copied, so null or "" leaves the request field at its
        // default rather than sending an empty filter.
        if (!StringUtil.isEmpty(queryEntity.getConsultKindCode())) {
            reqEntity.setConsult_kind_code(queryEntity.getConsultKindCode());
        }
        //服务状态
        reqEntity.setService_states(getServiceStates(queryEntity.getType()));
        //紧急优先
        if (queryEntity.getUrgentFirst() != null) {
            // The Boolean is null-checked before unboxing, because unboxing null would throw. The
            // urgency sort is added before the caller's own sorts are merged in.
            if (queryEntity.getUrgentFirst()) {
                reqEntity.addSort("IsUrgency", "desc");
            }
        }

        //排序
        Map<String, String> sorts = queryEntity.getSorts();
        // Caller sorts are merged only when the map is non-empty. A null or empty map leaves just
        // the optional urgency sort.
        if (CollectionVerify.isNotEmpty(sorts)) {
            reqEntity.putSort(sorts);
        }

        //关键字
        switch (queryEntity.getKeywordType()) {
            // Keyword type 1 routes the keyword to patient name, 2 to ID number and 0 to the
            // generic keyword. Any other type matches no case, so the keyword is silently dropped.
            case 1:
                reqEntity.setPatient_name(queryEntity.getKeyword());
                break;
            case 2:
                reqEntity.setId_number(queryEntity.getKeyword());
                break;
            case 0:
                reqEntity.setKey_word(queryEntity.getKeyword());
                break;
        }

        //过滤条件
        SpecialistConsultationQueryEntity.TaskRemoteFilter remoteFilter = queryEntity.getRemoteFilter();
        // The filter is optional. When it is null, only the kind code, default states, sorts,
        // keyword and paging reach the request.
        if (remoteFilter != null) {
            // A bound of zero or below counts as unset. For example, beginTime 0 with endTime set
            // yields an end date only, which is an open-ended range.
            long beginTime = remoteFilter.getBeginTime();
            long endTime = remoteFilter.getEndTime();
            //时间过滤类型：1 申请时间，2 会诊时间，3 签名时间
            if (beginTime > 0) {
                // The time type picks which pair of date fields receives the bound: 1 application,
                // 2 consultation, 3 signature. Any other time type drops the bound without error.
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 3) {
                    reqEntity.setSign_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                }
            }
            // The end bound is handled independently of the begin bound, using the same time-type
            // mapping and the same date format.
            if (endTime > 0) {
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 3) {
                    reqEntity.setSign_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            //会诊方式
            if (remoteFilter.getConsultModes() != null && remoteFilter.getConsultModes().size() == 1) {
                // A consultation mode is sent only when exactly one is chosen. With modes [a, b]
                // or an empty list, the field stays unset, so no mode restriction is applied.
                reqEntity.setConsult_mode(remoteFilter.getConsultModes().get(0));
            }
            // 服务中心
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceCenterIds())) {
                reqEntity.setService_center_ids(remoteFilter.getServiceCenterIds());
            }
            // 检查類型
            if (CollectionVerify.isNotEmpty(remoteFilter.getExamineTypes())) {
                reqEntity.setExamine_types(remoteFilter.getExamineTypes());
            }
            // 病檢分類
            if (CollectionVerify.isNotEmpty(remoteFilter.getExamineDesces())) {
                reqEntity.setExamine_desces(remoteFilter.getExamineDesces());
            }
            // 服务状态
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceStates())) {
                // This overrides the service states set from the list type near the top. For
                // example, type 3 defaults to [40], but filter states [10, 20] replace it
                // entirely.
                reqEntity.setService_states(remoteFilter.getServiceStates());
            }
            // 会诊类型
            if (CollectionVerify.isNotEmpty(remoteFilter.getConsultClassCodes())) {
                reqEntity.setConsult_class_codes(remoteFilter.getConsultClassCodes());
            }


        }
        // Paging values are passed through unchanged, with no range check here.
        reqEntity.setPage_index(pageIndex);
        reqEntity.setPage_size(pageSize);
        // Unlike the single-item calls below, no error transformer is composed, so failure
        // handling is left to the source stream and its subscriber.
        return consultationSource.getConsultationApplyList(reqEntity);
    }

    /**
     * 获取会诊详情
     *
     * @param consultId 会诊id
     */
    public Observable<ConsultDetailsResp> getConsultDetails(String consultId) {
        // The source stream is wrapped with ApiDataErrorTrans carrying the failure text shown to
        // the caller.
        return consultationSource.getConsultDetails(consultId).compose(
                new ApiDataErrorTrans<>("获取会诊详情失败"));
    }

    /**
     * 获取会诊列表
     */
    public Observable<ApiPageListResult<ConsultationListResp>> queryConsultationList(
            SpecialistConsultationQueryEntity queryEntity, int pageIndex, int pageSize) {
        // Follows the same steps as queryConsultationApplyList, with three differences: keyword
        // type 3 is supported, time type 1 is ignored, and request hospital codes are accepted.
        ConsultationListReq reqEntity = new ConsultationListReq();
        if (!StringUtil.isEmpty(queryEntity.getConsultKindCode())) {
            reqEntity.setConsult_kind_code(queryEntity.getConsultKindCode());
        }
        //服务状态
        reqEntity.setService_states(getServiceStates(queryEntity.getType()));
        //紧急优先
        if (queryEntity.getUrgentFirst() != null) {
            if (queryEntity.getUrgentFirst()) {
                reqEntity.addSort("IsUrgency", "desc");
            }
        }
        //排序
        Map<String, String> sorts = queryEntity.getSorts();
        if (CollectionVerify.isNotEmpty(sorts)) {
            reqEntity.putSort(sorts);
        }

        //关键字
        switch (queryEntity.getKeywordType()) {
            case 1:
                reqEntity.setPatient_name(queryEntity.getKeyword());
                break;
            case 2:
                reqEntity.setId_number(queryEntity.getKeyword());
                break;
            case 0:
                reqEntity.setKey_word(queryEntity.getKeyword());
                break;
            // Keyword type 3 (customer name) exists only in this list query. The other list
            // queries drop a type-3 keyword.
            case 3:
                reqEntity.setCustomer_name(queryEntity.getKeyword());
                break;
        }

        //过滤条件
        SpecialistConsultationQueryEntity.TaskRemoteFilter remoteFilter = queryEntity.getRemoteFilter();
        if (remoteFilter != null) {
            long beginTime = remoteFilter.getBeginTime();
            long endTime = remoteFilter.getEndTime();
            //时间过滤类型：2 会诊时间，3 签名时间
            if (beginTime > 0) {
                // Only time types 2 and 3 are mapped here. A filter with time type 1 sets no dates
                // at all in this list.
                if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 3) {
                    reqEntity.setSign_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (endTime > 0) {
                if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 3) {
                    reqEntity.setSign_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            //会诊方式
            if (remoteFilter.getConsultModes() != null && remoteFilter.getConsultModes().size() == 1) {
                reqEntity.setConsult_mode(remoteFilter.getConsultModes().get(0));
            }
            // 检查類型
            if (CollectionVerify.isNotEmpty(remoteFilter.getExamineTypes())) {
                reqEntity.setExamine_types(remoteFilter.getExamineTypes());
            }

            // 病檢分類
            if (CollectionVerify.isNotEmpty(remoteFilter.getExamineDesces())) {
                reqEntity.setExamine_desces(remoteFilter.getExamineDesces());
            }

            // 服务状态
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceStates())) {
                // As in the apply list, filter states replace the defaults chosen by list type.
                reqEntity.setService_states(remoteFilter.getServiceStates());
            }
            // 会诊类型
            if (CollectionVerify.isNotEmpty(remoteFilter.getConsultClassCodes())) {
                reqEntity.setConsult_class_codes(remoteFilter.getConsultClassCodes());
            }

            //申请医院
            if (CollectionVerify.isNotEmpty(remoteFilter.getRequestHospitalCodes())) {
                // Request hospital codes are read only by this list query. The other list requests
                // never receive them.
                reqEntity.setRequest_hospital_codes(remoteFilter.getRequestHospitalCodes());
            }

            // 服务中心
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceCenterIds())) {
                reqEntity.setService_center_ids(remoteFilter.getServiceCenterIds());
            }

        }
        // Paging is set last and is unaffected by any filter field.
        reqEntity.setPage_index(pageIndex);
        reqEntity.setPage_size(pageSize);
        // The paged stream is returned as is, without an error transformer.
        return consultationSource.getConsultationList(reqEntity);
    }

    /**
     * 获取待审核列表
     */
    public Observable<ApiPageListResult<PendingReviewListResp>> queryPendingReviewList(
            SpecialistConsultationQueryEntity queryEntity, int pageIndex, int pageSize) {
        // Unlike the first two list queries, the entity's kind code is not copied here. Only
        // states, sorts, keyword and filter fields are used.
        PendingReviewListReq reqEntity = new PendingReviewListReq();
        reqEntity.setService_states(getServiceStates(queryEntity.getType()));
        //紧急优先
        if (queryEntity.getUrgentFirst() != null) {
            if (queryEntity.getUrgentFirst()) {
                reqEntity.addSort("IsUrgency", "desc");
            }
        }
        //排序
        Map<String, String> sorts = queryEntity.getSorts();
        if (CollectionVerify.isNotEmpty(sorts)) {
            reqEntity.putSort(sorts);
        }

        //关键字
        switch (queryEntity.getKeywordType()) {
            case 1:
                reqEntity.setPatient_name(queryEntity.getKeyword());
                break;
            case 2:
                reqEntity.setId_number(queryEntity.getKeyword());
                break;
            case 0:
                reqEntity.setKey_word(queryEntity.getKeyword());
                break;
        }
        //过滤条件
        SpecialistConsultationQueryEntity.TaskRemoteFilter remoteFilter = queryEntity.getRemoteFilter();
        if (remoteFilter != null) {
            long beginTime = remoteFilter.getBeginTime();
            long endTime = remoteFilter.getEndTime();
            //时间过滤类型：1 申请时间，2 会诊时间
            if (beginTime > 0) {
                // Only time types 1 and 2 are mapped. Signature time (3) is ignored for this list.
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (endTime > 0) {
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                } else if (remoteFilter.getTimeType() == 2) {
                    reqEntity.setConsult_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            //会诊方式
            if (remoteFilter.getConsultModes() != null && remoteFilter.getConsultModes().size() == 1) {
                reqEntity.setConsult_mode(remoteFilter.getConsultModes().get(0));
            }
            // 服务中心
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceCenterIds())) {
                reqEntity.setService_center_ids(remoteFilter.getServiceCenterIds());
            }
            // 服务状态
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceStates())) {
                // Filter states again override the type-based defaults set at the start of this
                // method.
                reqEntity.setService_states(remoteFilter.getServiceStates());
            }
        }
        reqEntity.setPage_index(pageIndex);
        reqEntity.setPage_size(pageSize);
        // The paged stream is returned directly, like the other list queries.
        return consultationSource.getPendingReviewList(reqEntity);
    }

    /**
     * 获取待调度列表
     */
    public Observable<ApiPageListResult<ScheduleListResp>> queryScheduleList(
            SpecialistConsultationQueryEntity queryEntity, int pageIndex, int pageSize) {
        // The schedule list takes its kind code from the filter rather than the entity, supports
        // only application time, and sends a single service center.
        ScheduleListReq reqEntity = new ScheduleListReq();
        reqEntity.setService_states(getServiceStates(queryEntity.getType()));
        //紧急优先
        if (queryEntity.getUrgentFirst() != null) {
            if (queryEntity.getUrgentFirst()) {
                reqEntity.addSort("IsUrgency", "desc");
            }
        }
        //排序
        Map<String, String> sorts = queryEntity.getSorts();
        if (CollectionVerify.isNotEmpty(sorts)) {
            reqEntity.putSort(sorts);
        }

        //关键字
        switch (queryEntity.getKeywordType()) {
            case 1:
                reqEntity.setPatient_name(queryEntity.getKeyword());
                break;
            case 2:
                reqEntity.setId_number(queryEntity.getKeyword());
                break;
            case 0:
                reqEntity.setKey_word(queryEntity.getKeyword());
                break;
        }
        //过滤条件
        SpecialistConsultationQueryEntity.TaskRemoteFilter remoteFilter = queryEntity.getRemoteFilter();
        if (remoteFilter != null) {
            long beginTime = remoteFilter.getBeginTime();
            long endTime = remoteFilter.getEndTime();
            //时间过滤类型：1 申请时间
            if (beginTime > 0) {
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_begin_date(DateFormats.getTimeStr(beginTime, DateFormats.YMD_FORMAT2));
                }
            }
            if (endTime > 0) {
                if (remoteFilter.getTimeType() == 1) {
                    reqEntity.setRequest_end_date(DateFormats.getTimeStr(endTime, DateFormats.YMD_FORMAT2));
                }
            }
            //会诊类型
            if (remoteFilter.getConsultKindCode() != null) {
                // Only null is rejected here, so an empty string is still sent. The other list
                // queries use isEmpty on the entity's kind code instead.
                reqEntity.setConsult_kind_code(remoteFilter.getConsultKindCode());
            }
            // 服务中心
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceCenterIds())) {
                // This request holds a single center id, so only the first selection is used. For
                // example, centers [c1, c2] send c1 and drop c2.
                reqEntity.setService_center_id(remoteFilter.getServiceCenterIds().get(0));
            }
            // 服务状态
            if (CollectionVerify.isNotEmpty(remoteFilter.getServiceStates())) {
                reqEntity.setService_states(remoteFilter.getServiceStates());
            }
        }
        reqEntity.setPage_index(pageIndex);
        reqEntity.setPage_size(pageSize);
        // As with the other list queries, no error transformer is applied.
        return consultationSource.getScheduleList(reqEntity);
    }

    /**
     * 拉取服务申请机构签约会诊中心列表
     */
    public Observable<List<OrgSignedCenterListResp>> listOrgSignedCenters(OrgSignedCenterListReq reqEntity) {
        // ApiPageListErrorTrans is composed here, unlike the ApiDataErrorTrans used by the other
        // list-returning calls.
        return consultationSource.getOrgSignedCenterList(reqEntity).compose(
                new ApiPageListErrorTrans<>("获取申请医院签约会诊中心列表失败"));
    }

    /**
     * 拉取会诊过程列表
     *
     * @param consultId 会诊id
     */
    public Observable<List<ConsultProcessBean>> listConsultProcesses(String consultId) {
        // The consult id is passed through unchanged. Failures carry the process-list message.
        return consultationSource.getConsultProcessList(consultId).compose(
                new ApiDataErrorTrans<>("获取会诊过程列表失败"));
    }

    /**
     * 拉取历史会诊列表
     */
    public Observable<List<ConsultHistoryListResp>> listConsultHistory(ConsultHistoryListReq reqEntity) {
        // The request is forwarded as built by the caller. No fields are added or checked here.
        return consultationSource.getConsultHistoryList(reqEntity).compose(
                new ApiDataErrorTrans<>("获取历史会诊列表失败"));
    }

    /**
     * 会诊流程控制
     */
    public Observable<Boolean> controlConsult(ControlConsultReq reqEntity) {
        // Boolean-result operations use ApiErrorTrans rather than ApiDataErrorTrans, each with its
        // own failure text.
        return consultationSource.controlConsult(reqEntity).compose(
                new ApiErrorTrans<>("控制会诊流程失败"));
    }

    /**
     * 暂存/签名会诊
     */
    public Observable<Boolean> saveConsultResult(SaveConsultResultReq reqEntity) {
        return consultationSource.saveConsultResult(reqEntity).compose(
                new ApiErrorTrans<>("暂存/签名会诊失败"));
    }

    /**
     * 会诊通过
     *
     * @param consultId 会诊id
     */
    public Observable<Boolean> passConsult(String consultId) {
        // Passing a consultation delegates to the source's confirmService with the consult id.
        return consultationSource.confirmService(consultId).compose(
                new ApiErrorTrans<>("会诊通过失败"));
    }

    /**
     * 重新申请会诊
     *
     * @param consultId 会诊id
     */
    public Observable<Boolean> reapplyConsult(String consultId) {
        // Reapplying delegates to the source's cancelService with the consult id. Only the failure
        // text differs from passConsult.
        return consultationSource.cancelService(consultId).compose(
                new ApiErrorTrans<>("重新申请会诊失败"));
    }

    /**
     * 驳回会诊
     */
    public Observable<Boolean> refuseReview(ReviewRefuseReq reqEntity) {
        // The rejection request goes to the source unchanged, with the rejection failure text
        // attached.
        return consultationSource.refuseReview(reqEntity).compose(
                new ApiErrorTrans<>("会诊驳回失败"));
    }

    /**
     * 调度成功
     */
    public Observable<Boolean> approveSchedule(ScheduleApprovedReq reqEntity) {
        // Approval and refusal of scheduling below share the same pattern and differ only in the
        // source call and the message.
        return consultationSource.approveSchedule(reqEntity).compose(
                new ApiErrorTrans<>("会诊调度成功失败"));
    }

    /**
     * 拒绝调度
     */
    public Observable<Boolean> refuseSchedule(ScheduleRefuseReq reqEntity) {
        // Forwards the refusal request and attaches the scheduling-refusal failure text.
        return consultationSource.refuseSchedule(reqEntity).compose(
                new ApiErrorTrans<>("会诊调度失败失败"));
    }

    /**
     * 按列表类型取对应的服务状态值
     *
     * @param type 列表类型
     * @return 服务状态值列表，未知类型返回 null
     */
    private List<Integer> getServiceStates(int type) {
        // Maps a list type to a fixed set of service-state codes. Each call builds a new
        // fixed-size list, so callers never share a list, but adding to or removing from it would
        // throw UnsupportedOperationException.
        switch (type) {
            case 0:
                // Type 0 is the widest set and the only one that includes -1.
                return Arrays.asList(-14, -10, -3, -2, -1, 10, 21, 22, 0, 5, 20, 25, 30, 40);
            case 1:
                return Arrays.asList(10, 20, 21, 22, 25, 30);
            case 2:
                return Arrays.asList(-14, -10, -2, 0, 10, 20, 21, 22, 25, 30);
            case 3:
                return Arrays.asList(40);
            case 4:
                return Arrays.asList(-14, -10, -3, -2, 10, 21, 22, 0, 5, 20, 25, 30, 40);
            case 5:
                return Arrays.asList(-10);
            case 6:
                return Arrays.asList(-14, 0, 5, 10, 21, 22, 20, 25, 30, 40);
            case 7:
                return Arrays.asList(-10, -3, -2, 10, 21, 22, 0, 5, 20, 25, 30, 40);
            case 8:
                // Type 8 selects only code 0, and type 3 (above) selects only code 40.
                return Arrays.asList(0);
            case 9:
                return Arrays.asList(-2, 10, 21, 22, 20, 25, 30, 40);
            case 11:
                // Types 11 and 21 hold the same codes as type 1 plus 0, and type 21 also adds -2.
                return Arrays.asList(10, 0, 20, 21, 22, 25, 30);
            case 21:
                return Arrays.asList(-2, 0, 10, 20, 21, 22, 25, 30);
            default:
                break;
        }
        // Types not listed, such as 10 or 12, return null. That null is set on the request unless
        // the filter supplies its own service states.
        return null;
    }

    /**
     * 拉取会诊地点列表
     */
    public Observable<List<ConsultationAddressListResp>> listConsultationAddresses(ConsultationAddressListReq reqEntity) {
        // Address lookups forward the caller's request and attach the address failure text.
        return consultationSource.getConsultationAddressList(reqEntity).compose(
                new ApiDataErrorTrans<>("获取会议地点失败"));
    }

    /**
     * 拉取调度专家列表
     */
    public Observable<List<ScheduleExpertListResp>> listScheduleExperts(ScheduleExpertListReq reqEntity) {
        // Expert lists for scheduling are fetched with the caller's request unchanged.
        return consultationSource.getScheduleExpertList(reqEntity).compose(
                new ApiDataErrorTrans<>("获取专家列表失败"));
    }

    /**
     * 领取会诊
     */
    public Observable<Boolean> receiveConsult(ReceiveConsultReq reqEntity) {
        // Claiming uses the ReceiveConsultReq type from the image_consultation request package and
        // reports failure as a Boolean-result error.
        return consultationSource.receiveConsult(reqEntity).compose(
                new ApiErrorTrans<>("领取会诊失败"));
    }

    /**
     * 释放会诊
     */
    public Observable<Boolean> releaseConsult(FreedConsultReq reqEntity) {
        // Releasing delegates to the source's freeConsult with the given request.
        return consultationSource.freeConsult(reqEntity).compose(
                new ApiErrorTrans<>("释放会诊失败"));
    }

    /**
     * 查询会诊影像列表
     *
     * @param consultId 会诊id
     */
    public Observable<List<ConsultImageListResp>> listConsultImages(String consultId) {
        // The consult id is forwarded, and image-list failures carry their own message.
        return consultationSource.getConsultImageList(consultId).compose(
                new ApiDataErrorTrans<>("查询会诊影像列表失败"));
    }

    /**
     * 获取心电检测值
     *
     * @param consultId 会诊id
     */
    public Observable<EcgCheckValueResp> getEcgCheckValue(String consultId) {
        // Returns a single ECG value object, so the data-style transformer is used rather than the
        // Boolean one.
        return consultationSource.getEcgCheckValue(consultId).compose(
                new ApiDataErrorTrans<>("获取心电检测值失败"));
    }

    /**
     * 提交申请会诊
     */
    public Observable<Boolean> submitConsultApply(SubmitConsultApplyReq reqEntity) {
        // Submission forwards the caller-built request. Failure produces the submission message
        // through ApiErrorTrans.
        return consultationSource.submitConsultApply(reqEntity).compose(
                new ApiErrorTrans<>("提交申请会诊失败"));
    }

    /**
     * 拉取检查类型列表
     */
    public Observable<List<ExamTypeListResp>> listExamTypes(ExamTypeListReq reqEntity) {
        // Exam type lookups pass the request through and attach the exam-type message.
        return consultationSource.getExamTypeList(reqEntity).compose(
                new ApiDataErrorTrans<>("获取检查类型列表"));
    }

    /**
     * 获取会诊资料上传地址
     */
    public Observable<FileUploadUrlResp> getFileUploadUrl(FileUploadUrlReq reqEntity) {
        // The returned object carries the upload address. Failures use the upload-address message.
        return consultationSource.getFileUploadUrl(reqEntity).compose(
                new ApiDataErrorTrans<>("获取会诊资料上传地址失败"));
    }

    /**
     * 拉取会诊中心专家列表
     */
    public Observable<List<CenterExpertListResp>> listCenterExperts(CenterExpertListReq reqEntity) {
        // Center expert lists are fetched with the caller's request, and failures carry the
        // center-expert message.
        return consultationSource.getCenterExpertList(reqEntity).compose(
                new ApiDataErrorTrans<>("获取会诊中心专家列表失败"));
    }

}
