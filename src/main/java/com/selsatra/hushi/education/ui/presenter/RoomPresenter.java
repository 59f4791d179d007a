/*
 * Sends classroom network requests for a room: image upload, document import, cloud-disk document
 * listing and watch-time reporting. Each method creates an API interface (UploadFileApi,
 * TeacherApi or RoomApi) from the NetManager singleton, runs it on the io scheduler and observes
 * on the main thread. Results reach RoomUIinterface callbacks, except watch-time reporting, whose
 * outcome is only logged. Each Subscription is registered through addSubscription in
 * BasePresenter.
 */
package com.selsatra.hushi.education.ui.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatra.hushi.education.base.BaseObserver;
import com.selsatra.hushi.education.base.BasePresenter;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CloudDiskBean;
import com.selsatra.hushi.education.data.bean.UploadImageBean;
import com.selsatra.hushi.education.data.net.NetManager;
import com.selsatra.hushi.education.ui.Interface.RoomUIinterface;
import com.selsatra.hushi.education.ui.room.api.RoomApi;
import com.selsatra.hushi.education.ui.room.api.TeacherApi;
import com.selsatra.hushi.education.ui.room.api.UploadFileApi;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 调用网络请求的管理类
 */
public class RoomPresenter extends BasePresenter<RoomUIinterface> {
    private static final String TAG_CLASS = "RoomPresenter";

    public RoomPresenter(RoomUIinterface uiInterface) {
        super(uiInterface);
    }

    /**
     * 上传图片
     */
    public void uploadFile(Map<String, String> map) {
        // The form fields in map are sent as they are. On success the whole response, not just its
        // data, goes to imageUploadSucess.
        Subscription subscription = NetManager.getInstance()
                .create(UploadFileApi.class)
                .uploadFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UploadImageBean>>(getUiInterface()) {

                    @Override
                    public void onSuccess(BaseResponse<UploadImageBean> baseResponse) {

                        getUiInterface().imageUploadSucess(baseResponse);
                    }

                    @Override
                    public void onDataCode(BaseResponse<UploadImageBean> baseResponse) {
                    }

                });
        addSubscription(subscription);
    }

//    导入文档

    public void getDocLoadUp(String userId, String roomId, long length, int totalPage,
                             MultipartBody.Part docFile) {
        // Uploads a document part together with its byte length and page count. Success and
        // data-code responses both go to uploadDocsReq, so the view must inspect the response to
        // tell them apart.
        Subscription subscription = NetManager.getInstance()
                .create(TeacherApi.class)
                .getUploadDocs(userId, roomId, length, totalPage,
                        docFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {

                        getUiInterface().uploadDocsReq(baseResponse);
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> baseResponse) {
                        getUiInterface().uploadDocsReq(baseResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This override does not call super.onError, so a failed upload is only
                        // logged and the view receives no callback.
                        Log.i(TAG_CLASS, " onError ");
                    }

                });
        addSubscription(subscription);
    }

    //云盘-我的文档-文档列表
    public void getDoctorDocList(String userId, String roomId, String docTitle, int pageIndex, int pageSize) {
        // Fetches one page of the cloud-disk document list. pageIndex, pageSize and docTitle are
        // passed through unchanged.
        Subscription subscription = NetManager.getInstance()
                .create(TeacherApi.class)
                .getDoctorDocList(userId, roomId, docTitle, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CloudDiskBean>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<CloudDiskBean> baseResponse) {
                        // On success only the data part reaches the view.
                        getUiInterface().doctorDocSucess(baseResponse.getData());
                    }

                    @Override
                    public void onDataCode(BaseResponse<CloudDiskBean> baseResponse) {
                        // On a data-code response the body is logged in full. Its data, not its
                        // error info, is what goes to doctorDocError.
                        Log.i(TAG_CLASS, " onDataCode : " + new Gson().toJson(baseResponse));
                        getUiInterface().doctorDocError(baseResponse.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the base error handling runs; no list-specific callback follows.
                        super.onError(throwable);

                    }
                });
        addSubscription(subscription);
    }

    /*
     * 上传观看时长
     */
    public void uploadUserLongTime(String userId, String roomId, long dateStart, String deviceModel,
                                   long totalWatchTime, int showType, String wsMqId, String appVersion, String sysVersion) {
        // Reports watch time. dateStart and totalWatchTime are longs passed through without
        // conversion, together with the device model, show type, wsMqId and version strings.
        Subscription subscribe = NetManager.getInstance()
                .create(RoomApi.class)
                .uploadUserLongTime(userId, roomId, dateStart, deviceModel, totalWatchTime, showType, wsMqId, appVersion, sysVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        // All three outcomes are only logged, so a lost report is neither retried
                        // nor surfaced to the UI.
                        Log.d(TAG_CLASS, "uploadUserLongTime onSuccess = " + baseResponse.toString());
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> baseResponse) {
                        Log.d(TAG_CLASS, "uploadUserLongTime onDataCode = " + baseResponse.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError is overridden without super, so BaseObserver's own error
                        // handling is skipped for this request.
                        Log.e(TAG_CLASS, "uploadUserLongTime onError = " + e.toString());
                    }
                });
        addSubscription(subscribe);
    }

}
