/*
 * Keeps the global safe key fresh. checkSafeKey treats the stored timestamp, in epoch seconds, as
 * the issue time plus a 7200 s lifetime, and once fewer than TIME_DISTANCE seconds remain it asks
 * a JoinPresenter to update user info. The presenter reports back through the JoinInterface
 * callbacks, and onUpdateSafeKeySuccess writes the new key, timestamp and expiry into
 * GlobalParams. The updateSafe flag, shared between these steps, limits requests to one per
 * refresh window.
 */
package com.selsatra.hushi.education.data.net;

import android.app.Dialog;
import android.util.Log;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.LocationBean;
import com.selsatra.hushi.education.data.bean.ServerBean;
import com.selsatra.hushi.education.data.bean.UpdateInfo;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.ui.Interface.JoinInterface;
import com.selsatra.hushi.education.ui.presenter.JoinPresenter;

public class SafeKeyUpdate implements JoinInterface{
    private  static String TAG_CLASS = "SafeKeyUpdate";

    private static class SingleTon {
        private static SafeKeyUpdate instance = new SafeKeyUpdate();
    }

    public static SafeKeyUpdate getInstance() {
        return SingleTon.instance;
    }


    private final static long TIME_DISTANCE = 1200;// 提前刷新 20 分钟

    /**
     * This flag is set when a refresh is sent and is cleared only once the remaining lifetime
     * exceeds TIME_DISTANCE again, which needs a newer timestamp stored by onUpdateSafeKeySuccess.
     */
    private  boolean updateSafe = false;

 public void checkSafeKey(){
     if(GlobalParams.getInstance().getTimeStamp() == null){ return;}
     long c = System.currentTimeMillis()/1000;
     // SafeKey 有效期固定按 7200 秒计算
     long  e = Long.parseLong(GlobalParams.getInstance().getTimeStamp()) + 7200L;
     long tempE = e -c;
     // An expired key is only logged and no refresh is sent. A remainder of exactly 1200 matches
     // no branch and leaves the flag as it is.
     if(tempE < 0){
         Log.e("GlobalParams","GlobalParams checkSafeKey 过期,重新登录");
     }else if(tempE <TIME_DISTANCE){
         if(!updateSafe){
             updateSafe = true;
             updateSafeKey();
         }
     }else if(tempE  > TIME_DISTANCE){
         updateSafe = false;
     }
     Log.i(TAG_CLASS," updateSafeKey expires_in : 7200  e-c : "+tempE + " TIME_DISTANCE : "+TIME_DISTANCE);
 }



    private JoinPresenter  presenter;
    private void updateSafeKey(){
        if(updateSafe){
            // The presenter is created on the first refresh and reused afterwards, with this
            // object as its callback target.
            if(presenter == null){
                presenter = new JoinPresenter(this);
            }
            Log.i(TAG_CLASS,"  updateSafeKey "+GlobalParams.getInstance().getGlobalParams());
            presenter.updateUserInfo(GlobalParams.getInstance().getGlobalParams());
        }
    }


    @Override
    public void locationSuccess(BaseResponse<LocationBean> locationBean) {

    }

    @Override
    public void getLocationError() {

    }

    @Override
    public void onIpLocationSccess(ServerBean serverBean) {

    }

    @Override
    public void onIpLocationError() {

    }



    @Override
    public void onUpdateSafeKeySuccess(UpdateInfo info) {
        // Fields are applied selectively: a null key or a zero timestamp keeps the stored value,
        // while expires_in is always written.
        if(info == null) return;
        String safeKey = info.getSafeKey();
        int timeStamp = info.getTimeStamp();
        long expires_in =info.getExpires_in();

        if(safeKey != null){
            GlobalParams.getInstance().setSafeKey(safeKey);
        }
        if(timeStamp != 0){
            GlobalParams.getInstance().setTimeStamp(String.valueOf(timeStamp));
        }
        GlobalParams.getInstance().setExpires_in(expires_in);
    }

    @Override
    public void onUpdateSafeKeyFailed(BaseResponse.ErrorInfoBean errorInfoBean) {

    }


    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void getUserInfoFailed(BaseResponse.ErrorInfoBean errorInfoBean) {

    }

    @Override
    public void getCourseInfoSuccess(CourseInfo courseInfo) {

    }

    @Override
    public void getCourseInfoFailed(BaseResponse.ErrorInfoBean errorInfoBean) {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showDataException(String message) {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void showUnknownException() {

    }
}
