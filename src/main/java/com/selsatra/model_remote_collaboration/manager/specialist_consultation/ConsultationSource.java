/*
 * Wraps the specialist-consultation HTTP service so callers get RxJava Observables for
 * applications, lists, details, progress, approvals and refusals, result saving, ECG checks, exam
 * types, upload URLs and expert lists. Each public method does one of three things: it forwards
 * the caller's request object unchanged, it builds a small request from a service ID or file path,
 * or it first stamps the current account's customer GUID onto the request. The only state is the
 * service instance created in the constructor. No method caches, retries, schedules or transforms
 * the returned Observable, so threading and error handling stay with the subscriber.
 */
package com.selsatra.model_remote_collaboration.manager.specialist_consultation;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.ISpecialistConsultHttpService;
import com.selsatra.model_remote_collaboration.request.ecg_consultation.ConsultImageListReq;
import com.selsatra.model_remote_collaboration.request.ecg_consultation.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.image_consultation.FreedConsultReq;
import com.selsatra.model_remote_collaboration.request.image_consultation.ReceiveConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.CenterExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultDetailsReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultProcessListReq;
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
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ServiceIdReq;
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

import java.util.List;

import rx.Observable;

public class ConsultationSource {
    /**
     * Set once by the constructor and used by every method; it is package-private and not final,
     * so code in the same package could replace it after construction.
     */
    ISpecialistConsultHttpService specialistConsultHttpService;

    public ConsultationSource() {
        // Each ConsultationSource builds its own service instance, and every call in this class
        // goes through the one made by Factory.create().
        this.specialistConsultHttpService = ISpecialistConsultHttpService.Factory.create();
    }

    /**
     * 会诊申请列表
     *
     * @return
     */
    public Observable<ApiPageListResult<ConsultationApplyListResp>> getConsultationApplyList(ConsultationApplyListReq req) {
        // Overwrites any customer_guid the caller put on req with the account's current GUID,
        // changing the caller's object in place. The GUID is read at call time, so after an
        // account change the next call uses the new one.
        req.setCustomer_guid(AccountSource.instance.getCustomerGuid());
        return specialistConsultHttpService.getConsultApplyList(req);
    }

    /**
     * 各级申请的医疗中心列表
     *
     * @return
     */
    public Observable<ApiPageListResult<OrgSignedCenterListResp>> getOrgSignedCenterList(OrgSignedCenterListReq req) {
        return specialistConsultHttpService.getOrgSignCenterList(req);
    }

    /**
     * 会诊单详情
     *
     * @param serviceId 申请ID
     * @return
     */
    public Observable<ApiDataResult<ConsultDetailsResp>> getConsultDetails(String serviceId) {
        // Unlike the list calls, the GUID goes in through the ConsultDetailsReq constructor
        // together with serviceId, so callers pass only the ID.
        ConsultDetailsReq req = new ConsultDetailsReq(serviceId, AccountSource.instance.getCustomerGuid());
        return specialistConsultHttpService.getConsultDetail(req);
    }

    /**
     * 会诊列表
     *
     * @return
     */
    public Observable<ApiPageListResult<ConsultationListResp>> getConsultationList(ConsultationListReq req) {
        // Same GUID stamping as getConsultationApplyList: the caller's req is changed in place
        // before it is handed to getConsultList.
        req.setCustomer_guid(AccountSource.instance.getCustomerGuid());
        return specialistConsultHttpService.getConsultList(req);
    }

    /**
     * 获取进度列表
     *
     * @param serviceId 申请ID
     * @return
     */
    public Observable<ApiDataResult<List<ConsultProcessBean>>> getConsultProcessList(String serviceId) {
        // The progress request carries only serviceId; no customer GUID is attached here.
        ConsultProcessListReq req = new ConsultProcessListReq(serviceId);
        return specialistConsultHttpService.getConsultProcessList(req);
    }

    /**
     * 会诊历史列表
     *
     * @return
     */
    public Observable<ApiDataResult<List<ConsultHistoryListResp>>> getConsultHistoryList(ConsultHistoryListReq req) {
        // Passed through as given, so the caller must fill any filter or account fields on req,
        // since no GUID is added here.
        return specialistConsultHttpService.getHistoryConsultList(req);
    }

    /**
     * 专科会诊状态变更
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> controlConsult(ControlConsultReq req) {
        // Forwarded unchanged; which state change happens depends only on what the caller put in
        // req.
        return specialistConsultHttpService.controlConsult(req);
    }

    /**
     * 专科会诊保存结果
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> saveConsultResult(SaveConsultResultReq req) {
        return specialistConsultHttpService.saveConsultResult(req);
    }

    /**
     * 服务申请单等待审批列表
     *
     * @param req
     * @return
     */
    public Observable<ApiPageListResult<PendingReviewListResp>> getPendingReviewList(PendingReviewListReq req) {
        // Maps to the service's request-schedule list call, the same family as requestSchedulePass
        // and requestScheduleFailure used by the confirm and refuse methods below.
        return specialistConsultHttpService.getRequestScheduleList(req);
    }

    /**
     * 服务申请单审批确认
     *
     * @param serviceId
     * @return
     */
    public Observable<ApiResult> confirmService(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        // Approval needs only the service ID, wrapped in a ServiceIdReq.
        return specialistConsultHttpService.requestSchedulePass(req);
    }

    /**
     * Builds the same ServiceIdReq as confirmService but sends it to the service's reApplyConsult
     * call, so the two methods differ only in the call they reach.
     */
    public Observable<ApiResult> cancelService(String serviceId) {
        ServiceIdReq req = new ServiceIdReq(serviceId);
        return specialistConsultHttpService.reApplyConsult(req);
    }

    /**
     * 服务申请单审批拒绝
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> refuseReview(ReviewRefuseReq req) {
        // Refusal takes a full ReviewRefuseReq rather than just an ID, so the caller fills in any
        // refusal details.
        return specialistConsultHttpService.requestScheduleFailure(req);
    }

    /**
     * 会诊申请单审批列表
     *
     * @param req
     * @return
     */
    public Observable<ApiPageListResult<ScheduleListResp>> getScheduleList(ScheduleListReq req) {
        // Consultation-schedule approvals use the consultSchedule calls, which are separate from
        // the requestSchedule calls used for service requests above.
        return specialistConsultHttpService.getConsultScheduleList(req);
    }

    /**
     * 会诊单审批通过
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> approveSchedule(ScheduleApprovedReq req) {
        // Forwarded unchanged to consultSchedulePass; the approval contents come entirely from
        // req.
        return specialistConsultHttpService.consultSchedulePass(req);
    }

    /**
     * 会诊单审批拒绝
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> refuseSchedule(ScheduleRefuseReq req) {
        return specialistConsultHttpService.consultScheduleFailure(req);
    }

    /**
     * 获取会诊地点列表
     *
     * @param req
     * @return
     */
    public Observable<ApiDataResult<List<ConsultationAddressListResp>>> getConsultationAddressList(ConsultationAddressListReq req) {
        // Forwarded to getPlaceList; the result is a plain list in ApiDataResult rather than the
        // paged ApiPageListResult.
        return specialistConsultHttpService.getPlaceList(req);
    }

    /**
     * 获取会诊专家列表
     *
     * @param req
     * @return
     */
    public Observable<ApiDataResult<List<ScheduleExpertListResp>>> getScheduleExpertList(ScheduleExpertListReq req) {
        return specialistConsultHttpService.getScheduleExpertList(req);
    }

    /**
     * 专科会诊申请单确认
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> receiveConsult(ReceiveConsultReq req) {
        // Uses ReceiveConsultReq from the image_consultation request package, shared with that
        // module.
        return specialistConsultHttpService.receiveConsult(req);
    }

    /**
     * 专科会诊结束
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> freeConsult(FreedConsultReq req) {
        // Forwards to the service's freedConsult call with a FreedConsultReq, also taken from the
        // image_consultation request package.
        return specialistConsultHttpService.freedConsult(req);
    }

    /**
     * 获取会诊单的文件列表
     *
     * @param serviceId
     * @return
     */
    public Observable<ApiDataResult<List<ConsultImageListResp>>> getConsultImageList(String serviceId) {
        // Only the service ID is filled in; the other fields of ConsultImageListReq stay null.
        ConsultImageListReq req = new ConsultImageListReq(serviceId);
        return specialistConsultHttpService.getConsultImageList(req);
    }

    /**
     * 已有心电报告校验
     *
     * @param filePath 心电数据文件路径
     */
    public Observable<ApiDataResult<EcgCheckValueResp>> getEcgCheckValue(String filePath) {
        // Sends just the file path; both request and response types come from the ecg_consultation
        // packages, not ecg_diagnosis.
        EcgCheckValueReq req = new EcgCheckValueReq(filePath);
        return specialistConsultHttpService.getEcgCheckValue(req);
    }

    /**
     * 提交专科会诊申请
     *
     * @param req
     * @return
     */
    public Observable<ApiResult> submitConsultApply(SubmitConsultApplyReq req) {
        // Submitted exactly as the caller built it; unlike the list and detail queries, no account
        // GUID is added here.
        return specialistConsultHttpService.submitConsultApply(req);
    }

    /**
     * 检查类型列表获取
     *
     * @param req
     * @return
     */
    public Observable<ApiDataResult<List<ExamTypeListResp>>> getExamTypeList(ExamTypeListReq req) {
        // Forwarded unchanged to getExamineTypeList.
        return specialistConsultHttpService.getExamineTypeList(req);
    }

    /**
     * 文件上传用URL
     *
     * @param req
     * @return
     */
    public Observable<ApiDataResult<FileUploadUrlResp>> getFileUploadUrl(FileUploadUrlReq req) {
        // Only fetches the upload URL in FileUploadUrlResp; this method does not upload anything
        // itself.
        return specialistConsultHttpService.getFileUploadUrl(req);
    }

    /**
     * 中心专家列表获取
     *
     * @param req
     * @return
     */
    public Observable<ApiDataResult<List<CenterExpertListResp>>> getCenterExpertList(CenterExpertListReq req) {
        // Returns a non-paged expert list for the centre described by req, forwarded without
        // changes.
        return specialistConsultHttpService.getCenterExpertList(req);
    }
}
