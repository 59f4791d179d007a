/*
 * Callbacks through which the join screen learns the outcome of its startup requests: service
 * locations, safe-key refresh, user info, course info and the room-server lookup. Each request has
 * a success method and a failure method. Successes deliver parsed beans or a wrapped BaseResponse.
 * Failures either carry the server's error info or nothing. JoinRoomActivity implements it and
 * chains the requests through these methods.
 */
package com.selsatra.hushi.education.ui.Interface;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.base.BaseUiInterface;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.LocationBean;
import com.selsatra.hushi.education.data.bean.ServerBean;
import com.selsatra.hushi.education.data.bean.UpdateInfo;
import com.selsatra.hushi.education.data.bean.UserInfo;

/**
 * 类的功能描述：启动界面逻辑处理的回调
 */
public interface JoinInterface extends BaseUiInterface {

    void locationSuccess(BaseResponse<LocationBean> locationBean);

    void getLocationError();

    void getCourseInfoSuccess(CourseInfo courseInfo);

    void getCourseInfoFailed(BaseResponse.ErrorInfoBean mErrorInfoBean);

    void onUpdateSafeKeySuccess(UpdateInfo data);

    void onUpdateSafeKeyFailed(BaseResponse.ErrorInfoBean mErrorInfoBean);

    void getUserInfoSuccess(UserInfo userInfo);

    void getUserInfoFailed(BaseResponse.ErrorInfoBean mErrorInfoBean);

    void onIpLocationSccess(ServerBean s);

    void onIpLocationError();
}
