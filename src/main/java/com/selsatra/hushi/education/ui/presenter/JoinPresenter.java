/*
 * Issues the network requests used around joining a live room: IP location, course info, safe-key
 * check, user status and server location. Each method builds a JoinApi call from the NetManager
 * singleton, runs it on the RxJava io scheduler and delivers the result on the Android main
 * thread. Results go to JoinInterface callbacks. Each Subscription is handed to addSubscription in
 * BasePresenter. The methods are independent, and none needs another to have run first.
 */
package com.selsatra.hushi.education.ui.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatra.hushi.education.base.BaseObserver;
import com.selsatra.hushi.education.base.BasePresenter;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.LocationBean;
import com.selsatra.hushi.education.data.bean.ServerBean;
import com.selsatra.hushi.education.data.bean.UpdateInfo;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.data.net.NetManager;
import com.selsatra.hushi.education.ui.Interface.JoinInterface;
import com.selsatra.hushi.education.ui.room.api.JoinApi;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加入直播的请求结果处理者<br>
 */
public class JoinPresenter extends BasePresenter<JoinInterface> {

    /**
     * Log tag shared by every request in this presenter.
     */
    private static final String TAG_CLASS = "JoinPresenter";

    /**
     * The view passed here is what getUiInterface returns inside the observers below.
     * getIpLocation is the exception: it reports to the JoinInterface given as its own argument.
     */
    public JoinPresenter(JoinInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * 获取当前 ip 归属地
     */
    public void locationReqService() {
        // Subscribing starts the request at once. subscribeOn keeps the network work off the main
        // thread, and observeOn lets the callbacks touch the UI directly.
        Subscription subscription = NetManager.getInstance()
                .create(JoinApi.class)
                .locationReq()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LocationBean>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<LocationBean> baseResponse) {
                        // The whole response is serialized with Gson only for the log, then passed
                        // on unchanged.
                        Log.i(TAG_CLASS, "locationReqService : " + new Gson().toJson(baseResponse));
                        getUiInterface().locationSuccess(baseResponse);
                    }

                    @Override
                    public void onDataCode(BaseResponse<LocationBean> baseResponse) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs first, then the view is told that the
                        // location lookup failed.
                        super.onError(throwable);
                        Log.e(TAG_CLASS, " locationReqService   error");
                        getUiInterface().getLocationError();
                    }

                });
        addSubscription(subscription);
    }

    /***
     * 获取课程信息
     */
    public void getCourseInfo(HashMap<String, String> paramsMap) {
        Subscription subscription = NetManager.getInstance()
                .create(JoinApi.class)
                .getCourseInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CourseInfo>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<CourseInfo> baseResponse) {
                        // A response that reaches onSuccess counts as a course only when
                        // error_info is present and errno equals 1. Any other errno goes to
                        // getCourseInfoFailed, and so does a missing error_info, in which case the
                        // view receives null.
                        if(baseResponse.getError_info() != null && baseResponse.getError_info().getErrno() == 1){
                            getUiInterface().getCourseInfoSuccess(baseResponse.getData());
                        }else {

                            getUiInterface().getCourseInfoFailed(baseResponse.getError_info());
                        }
                    }

                    @Override
                    public void onDataCode(BaseResponse<CourseInfo> baseResponse) {
                        // Whatever BaseObserver passes to onDataCode is reported to the view as a
                        // failure, carrying its error_info.
                        getUiInterface().getCourseInfoFailed(baseResponse.getError_info());
                    }

                });
        addSubscription(subscription);
    }

    // 验证安全秘钥
    public void updateUserInfo(HashMap<String, String> paramsMap) {

        Subscription subscription = NetManager.getInstance()
                .create(JoinApi.class)
                .updateUserInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UpdateInfo>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<UpdateInfo> baseResponse) {

                        // The data object goes to the view as it is; unlike getCourseInfo, no
                        // errno check is made here.
                        getUiInterface().onUpdateSafeKeySuccess(baseResponse.getData());

                    }

                    @Override
                    public void onDataCode(BaseResponse<UpdateInfo> baseResponse) {
                        getUiInterface().onUpdateSafeKeyFailed(baseResponse.getError_info());

                    }

                });
        addSubscription(subscription);
    }

    // 加入直播间，获取用户状态
    public void getUserInfo(HashMap<String, String> paramsMap) {

        Subscription subscription = NetManager.getInstance()
                .create(JoinApi.class)
                .getUserInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> baseResponse) {
                        // User status is forwarded without checks; failure details arrive only
                        // through onDataCode below.
                        getUiInterface().getUserInfoSuccess(baseResponse.getData());

                    }

                    @Override
                    public void onDataCode(BaseResponse<UserInfo> baseResponse) {
                        getUiInterface().getUserInfoFailed(baseResponse.getError_info());

                    }

                });
        addSubscription(subscription);
    }

    /**
     * Unlike the other methods, this one takes a full url and a plain RxJava Observer.
     * BaseObserver's handling is therefore bypassed, and results go to uiInterface rather than
     * getUiInterface().
     */
    public void getIpLocation(String url, HashMap<String, String> map, JoinInterface uiInterface) {
        // map must not be null, because its size is logged before the request is built.
        Log.i(TAG_CLASS, "getIpLocation url  " + url + " map : " + map.size());
        Observable<ServerBean> observable = NetManager.getInstance()
                .create(JoinApi.class)
                .getServerLocation(url, map);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG_CLASS, "getIpLocation onCompleted ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, ends here and reports
                        // onIpLocationError. Under RxJava's contract, onCompleted is then not
                        // called.
                        Log.i(TAG_CLASS, "getIpLocation onError " + e.getLocalizedMessage());
                        uiInterface.onIpLocationError();
                    }

                    @Override
                    public void onNext(ServerBean bean) {
                        Log.i(TAG_CLASS, "serverBean : " + new Gson().toJson(bean));
                        // The parsed ServerBean is passed straight to the view; onCompleted
                        // follows with only a log line.
                        uiInterface.onIpLocationSccess(bean);
                    }
                });
        addSubscription(subscription);
    }

}
