/*
 * Thin pass-through layer that gives callers one object for every video conference network call:
 * each method forwards its arguments unchanged to a service obtained from ServerVideoConference.I
 * and returns that service's Observable as is. Most calls go through getiHttpService(). Entering a
 * conference and the organization, institution and doctor lookups go through
 * getIClientVideoConferenceService() instead. The class holds no fields, so it keeps no state
 * between calls, and it adds no threading, retry or error mapping; subscribers choose schedulers
 * and handle failures.
 */
package com.selsatra.biz_video_conference.model;

import com.selsatra.biz_video_conference.entity.request.AttachmentUrlReqBean;
import com.selsatra.biz_video_conference.entity.request.CancelConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.CreateAttendeeGroupReqBean;
import com.selsatra.biz_video_conference.entity.request.CreateConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.DeleteAttachmentReqBean;
import com.selsatra.biz_video_conference.entity.request.DeleteAttendeeGroupReqBean;
import com.selsatra.biz_video_conference.entity.request.EnterConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.FinishConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.GetConferenceDetailReqBean;
import com.selsatra.biz_video_conference.entity.request.GetConferenceListReqBean;
import com.selsatra.biz_video_conference.entity.request.NoticeConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.StartConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.UpdateAttendeeStatusReqBean;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceDetailRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceItemRespBean;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.biz_video_conference.entity.response.InstitutionRespBean;
import com.selsatra.biz_video_conference.entity.response.OrganizationRespBean;
import com.selsatra.biz_video_conference.entity.response.PermissonRespBean;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 用来进行实现网络请求
 */
public class VideoConferenceSource {

    /**
     * 创建会议
     * @param req
     * @return
     */
    public Observable<ApiDataResult<Object>> createConference(CreateConferenceReqBean req) {
        // The service holder is looked up on every call rather than kept in a field, so each call
        // uses whatever ServerVideoConference.I hands out at that moment.
        return ServerVideoConference.I.getiHttpService().createConference(req);
    }

    /**
     * 获取我的会议
     * @param req
     * @return
     */
    public Observable<ApiPageListResult<ConferenceItemRespBean>> getMyConferencesList(GetConferenceListReqBean req) {
        return ServerVideoConference.I.getiHttpService().getMyConferencesList(req);
    }

    /**
     * Takes the same request type as getMyConferencesList; which list comes back is decided by the
     * method called, not by the request contents.
     */
    public Observable<ApiPageListResult<ConferenceItemRespBean>> getHistoryConferencesList(GetConferenceListReqBean req) {
        return ServerVideoConference.I.getiHttpService().getHistoryConferencesList(req);
    }

    public Observable<ApiDataResult<ConferenceDetailRespBean>> getConferenceDetail(GetConferenceDetailReqBean req) {
        return ServerVideoConference.I.getiHttpService().getConferenceDetail(req);
    }

    /**
     * Modifying reuses the creation request bean, so fields added to CreateConferenceReqBean reach
     * both calls.
     */
    public Observable<ApiDataResult<Object>> modifyConference(CreateConferenceReqBean req) {
        return ServerVideoConference.I.getiHttpService().modifyConference(req);
    }

    public Observable<ApiDataResult<Object>> noticeConference(NoticeConferenceReqBean req) {
        return ServerVideoConference.I.getiHttpService().noticeConference(req);
    }

    public Observable<ApiDataResult<Object>> startConference(StartConferenceReqBean req) {
        return ServerVideoConference.I.getiHttpService().startConference(req);
    }

    public Observable<ApiDataResult<Object>> enterConference(EnterConferenceReqBean req) {
        // Unlike start and finish, entering goes through getIClientVideoConferenceService(), so it
        // is sent by the other service and its own request pipeline.
        return ServerVideoConference.I.getIClientVideoConferenceService().enterConference(req);
    }

    public Observable<ApiDataResult<Object>> finishConference(FinishConferenceReqBean req) {
        return ServerVideoConference.I.getiHttpService().finishConference(req);
    }

    public Observable<ApiDataResult<Object>> cancelConference(CancelConferenceReqBean req) {
        return ServerVideoConference.I.getiHttpService().cancelConference(req);
    }

    public Observable<ApiDataResult<Object>> updateAttendeeStatus(UpdateAttendeeStatusReqBean req){
        return ServerVideoConference.I.getiHttpService().updateAttendeeStatus(req);
    }

    public Observable<ApiDataResult<Object>> createAttendeeGroup(CreateAttendeeGroupReqBean req){
        return ServerVideoConference.I.getiHttpService().createAttendeeGroup(req);
    }

    /**
     * Takes the customer guid as a plain string instead of a request bean and forwards it
     * untouched.
     */
    public Observable<ApiPageListResult<AttendeeGroupRespBean>> getAttendeeGroup(String customerGuid) {
        return ServerVideoConference.I.getiHttpService().getAttendeeGroup(customerGuid);
    }
    
    public Observable<ApiDataResult<Object>> deleteAttendeeGroup(DeleteAttendeeGroupReqBean req){
        return ServerVideoConference.I.getiHttpService().deleteAttendeeGroup(req);
    }

    public Observable<ApiPageListResult<OrganizationRespBean>> getOrganizations(String institutionGuid) {
        return ServerVideoConference.I.getIClientVideoConferenceService().getOrganizations(institutionGuid);
    }

    /**
     * All twelve arguments are forwarded by position to the service method, whose parameter names
     * differ (networkId lands in its id parameter), so only position pairs them; keep the order
     * identical on both sides when adding or removing a filter. The boxed types let a caller pass
     * null for any filter it does not use.
     */
    public Observable<ApiPageListResult<InstitutionRespBean>> getInstitutionList(Integer networkId, String networkGuid,
                                                                                 Integer networkState, String networkName,
                                                                                 String networkNo, String networkLevel,
                                                                                 Integer proId, Integer cityId,
                                                                                 Integer areaId, List<String> kinds,
                                                                                 Integer pageIndex, Integer pageSize) {
        return ServerVideoConference.I.getIClientVideoConferenceService().getInstitutionList(networkId, networkGuid,
                networkState, networkName, networkNo, networkLevel, proId, cityId, areaId, kinds,
                pageIndex, pageSize);
    }

    /**
     * Paging arguments are primitive ints here, so unlike the institution list a caller cannot
     * leave them out by passing null.
     */
    public Observable<ApiPageListResult<DoctorRespBean>> getDoctorList(String searchKey, String institutionGuid, List<Integer> officeIds,
                                                                       int pageIndex, int pageSize) {
        return ServerVideoConference.I.getIClientVideoConferenceService().getDoctorList(searchKey, institutionGuid, officeIds,
                pageIndex, pageSize);
    }
    /**
     * Unlike most calls here, the data carried in the result is a String rather than an object.
     */
    public Observable<ApiDataResult<String>> getUploadAttachmentUrl(AttachmentUrlReqBean req){
        return ServerVideoConference.I.getiHttpService().getUploadAttachmentUrl(req);
    }

    /**
     * The caller builds the multipart part, including its form field name and content, before
     * calling; this method does not wrap a file itself.
     */
    public Observable<ApiDataResult<String>> uploadAdvertise(MultipartBody.Part body){
        return ServerVideoConference.I.getiHttpService().uploadAdvertise(body);
    }
    
    public Observable<ApiDataResult<Object>> deleteAttachment(DeleteAttachmentReqBean req){
        return  ServerVideoConference.I.getiHttpService().deleteAttachment(req);
    }

    /**
     * Sends no arguments, so the result depends only on the service and its request setup.
     */
    public Observable<ApiDataResult<PermissonRespBean>> getPermission() {
        return ServerVideoConference.I.getiHttpService().getPermission();
    }


}
