/*
 * Gives the app one shared entry point for the video-conference calls. Each public method hands
 * its arguments unchanged to the matching VideoConferenceSource method, then attaches an error
 * transformer with compose before returning the Observable. Single-value calls use
 * ApiDataErrorTrans and list calls use ApiPageListErrorTrans, both built with the same message,
 * which reads "network connection failed". The only state is the one source instance, so the calls
 * carry no required order.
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
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class VideoConferenceManager {

    /**
     * Filled on the first getInstance call and never reset, so every later caller shares one
     * manager and one source.
     */
    private static VideoConferenceManager INSTANCE;

    private VideoConferenceManager() {

    }

    /**
     * The null check means the constructor runs only on the first call; later calls return that
     * same object.
     */
    public static VideoConferenceManager getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new VideoConferenceManager();
        }
        return INSTANCE;
    }

    /**
     * Created together with the manager. Every method below delegates to it, so replacing it
     * changes where every call is served from.
     */
    private VideoConferenceSource mVideoConferenceSource = new VideoConferenceSource();

    public Observable<Object> createConference(CreateConferenceReqBean createConferenceReqBean) {

        // compose runs the source Observable through the transformer. The diamond lets Java infer
        // ApiDataErrorTrans's type argument from the surrounding types.
        return mVideoConferenceSource.createConference(createConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<List<ConferenceItemRespBean>> getMyConferencesList(GetConferenceListReqBean reqBean) {
        // List calls build ApiPageListErrorTrans without type arguments, unlike the data calls.
        return mVideoConferenceSource.getMyConferencesList(reqBean)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }


    /**
     * Takes the same GetConferenceListReqBean as getMyConferencesList; only the source method
     * differs.
     */
    public Observable<List<ConferenceItemRespBean>> getHistoryConferencesList(GetConferenceListReqBean reqBean) {
        return mVideoConferenceSource.getHistoryConferencesList(reqBean)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }

    public Observable<ConferenceDetailRespBean> getConferenceDetail(GetConferenceDetailReqBean getConferenceDetailReqBean) {
        return mVideoConferenceSource.getConferenceDetail(getConferenceDetailReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    /**
     * Reuses CreateConferenceReqBean for edits, so a field added to that bean reaches both
     * createConference and modifyConference.
     */
    public Observable<Object> modifyConference(CreateConferenceReqBean modifyConferenceReqBean) {
        return mVideoConferenceSource.modifyConference(modifyConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> noticeConference(NoticeConferenceReqBean noticeConferenceReqBean) {
        return mVideoConferenceSource.noticeConference(noticeConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> startConference(StartConferenceReqBean startConferenceReqBean) {
        return mVideoConferenceSource.startConference(startConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> enterConference(EnterConferenceReqBean enterConferenceReqBean) {
        return mVideoConferenceSource.enterConference(enterConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> finishConference(FinishConferenceReqBean finishConferenceReqBean) {
        return mVideoConferenceSource.finishConference(finishConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> cancelConference(CancelConferenceReqBean cancelConferenceReqBean) {
        return mVideoConferenceSource.cancelConference(cancelConferenceReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> updateAttendeeStatus(UpdateAttendeeStatusReqBean updateAttendeeStatusReqBean) {
        return mVideoConferenceSource.updateAttendeeStatus(updateAttendeeStatusReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> createAttendeeGroup(CreateAttendeeGroupReqBean createAttendeeGroupReqBean) {
        return mVideoConferenceSource.createAttendeeGroup(createAttendeeGroupReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    /**
     * Takes a bare user_guid rather than a request bean and emits the group list.
     */
    public Observable<List<AttendeeGroupRespBean>> getAttendeeGroup(String user_guid) {
        return mVideoConferenceSource.getAttendeeGroup(user_guid)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }

    public Observable<Object> deleteAttendeeGroup(DeleteAttendeeGroupReqBean deleteAttendeeGroupReqBean) {
        return mVideoConferenceSource.deleteAttendeeGroup(deleteAttendeeGroupReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<List<OrganizationRespBean>> getOrganizations(String org_guid) {
        return mVideoConferenceSource.getOrganizations(org_guid)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }

    /**
     * All twelve filters are passed by position to the source in the same order, so adding or
     * reordering one means changing both signatures together. Several neighbours share a type,
     * such as city_name and county_name, so a swap still compiles. The boxed Integers let a caller
     * pass null.
     */
    public Observable<List<InstitutionRespBean>> getInstitutionList(Integer kind, String keyword, Integer pro_id, String city_name, String county_name, String hospital_level_code, Integer owner_ship_code, Integer hospital_nature_code, Integer state,List<String> ids,Integer page_index, Integer page_size) {
        return mVideoConferenceSource.getInstitutionList(kind, keyword, pro_id, city_name, county_name,hospital_level_code,owner_ship_code,hospital_nature_code,state,ids,page_index,page_size)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }

    /**
     * page_index and page_size are primitive ints here, so unlike the paging values in
     * getInstitutionList they cannot be null.
     */
    public Observable<List<DoctorRespBean>> getDoctorList(String org_guid, String attendee_guid, List<Integer> dept_ids, int page_index, int page_size) {
        return mVideoConferenceSource.getDoctorList(org_guid, attendee_guid, dept_ids, page_index, page_size)
                .compose(new ApiPageListErrorTrans("网络连接失败"));
    }

    /**
     * Emits a single String produced by the source from attachmentUrlReqBean.
     */
    public Observable<String> getUploadAttachmentUrl(AttachmentUrlReqBean attachmentUrlReqBean) {
        return mVideoConferenceSource.getUploadAttachmentUrl(attachmentUrlReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    /**
     * Passes the multipart part through as given; the caller builds its name and body.
     */
    public Observable<String> uploadAdvertise(MultipartBody.Part file) {
        return mVideoConferenceSource.uploadAdvertise(file)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    public Observable<Object> deleteAttachment(DeleteAttachmentReqBean deleteAttachmentReqBean) {
        return mVideoConferenceSource.deleteAttachment(deleteAttachmentReqBean)
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }

    /**
     * Takes no arguments, so the source alone decides what the request carries; the result is a
     * PermissonRespBean.
     */
    public Observable<PermissonRespBean> getPermission() {
        return mVideoConferenceSource.getPermission()
                .compose(new ApiDataErrorTrans<>("网络连接失败"));
    }
}
