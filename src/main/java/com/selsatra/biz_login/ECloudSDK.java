/*
 * A process-wide singleton that points the app's backend clients at one API address, gives WebView
 * its own data folder for each process, sets up native and third-party libraries, and then logs in
 * with a token. init must run before login, because login checks the apiAddress set there and uses
 * the crmManager created there. The login result goes to the listener from the latest call, and
 * success also opens the more-services screen.
 */
package com.selsatra.biz_login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.gensee.common.GenseeConfig;
import com.gensee.room.RtSdk;
import com.iflytek.cloud.SpeechUtility;
import com.selsatra.biz_login.ui.activity.MoreServiceActivity;
import com.selsatra.biz_video.notification.VideoChatFloatWindowNotification;
import com.selsatra.biz_video.ui.VideoUtils;
import com.selsatra.biz_video_conference.model.ServerVideoConference;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.utils.AppUtils;
import com.selsatra.common.utils.OsUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.favorite.ServerCollection;
import com.selsatra.media.model.ServerMedia;
import com.selsatra.medical.model.ServerMedical;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model.base.utils.BaseTestEncryption;
import com.selsatra.model_account.ServerCRM;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_common.ServerCommon;
import com.selsatra.model_remote_collaboration.ServerCollaboration;
import com.selsatra.share.model.ServerMedicalShare;

import rx.Subscriber;

/**
 * Description: 单例类，初始化、token 登录
 */
public class ECloudSDK {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile ECloudSDK instance = null;
    private Application application;
    private CrmManager crmManager;
    /**
     * Http接口地址
     */
    private String apiAddress;

    /**
     * Replaced on each login call, so if an earlier login is still running, its result goes to the
     * newer listener.
     */
    OnLoginListener loginListener;

    private ECloudSDK() {
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two threads
     * from both creating one.
     */
    public static ECloudSDK getInstance() {
        if (instance == null) {
            synchronized (ECloudSDK.class) {
                if (instance == null) {
                    instance = new ECloudSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化操作
     * @param application Application
     * @param apiAddress 接口地址
     */
    public void init(Application application, String apiAddress) {
        // Global encryption is switched off in prefs before any client is configured.
        AppPrefs.putBoolean(application, "ENABLE_GLOBAL_ENCRYPT", false);
        AppUtils.getInstance().setIndex(2);
        this.apiAddress = apiAddress;
        // 设置接口地址
        ServerCRM.instance.setAPIAddress(apiAddress);
        // Every backend client listed here gets the same address.
        ServerCollaboration.instance.setAPIAddress(apiAddress);
        ServerCommon.INSTANCE.setAPIAddress(apiAddress);
        ServerCollection.instance.setAPIAddress(apiAddress);
        ServerVideoConference.I.setAPIAddress(apiAddress);
        ServerMedia.I.setAPIAddress(apiAddress);
        ServerMedical.I.setAPIAddress(apiAddress);
        ServerMedicalShare.I.setApiAddress(apiAddress);
        this.application = application;
        // login depends on this manager, so calling login before init has no manager to use.
        crmManager = new CrmManager(application);
        String processName = OsUtil.getCurrentProcessName(application);
        // setDataDirectorySuffix exists only from API 28 (P), and each process that uses WebView
        // needs its own suffix. remote and dicom_view get named folders, and every other process
        // shares "main".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (processName.contains(":remote")) {
                WebView.setDataDirectorySuffix("remote");
            } else if (processName.contains(":dicom_view")) {
                WebView.setDataDirectorySuffix("dicom_view");
            } else {
                WebView.setDataDirectorySuffix("main");
            }
        }

        // The dicom_view process skips the encryption key, video, conferencing native libraries
        // and speech setup, so those features are set up only in the other processes.
        if (!processName.contains(":dicom_view")) {
            BaseTestEncryption.initApiDesKey("YOUR_DES_KEY");
            VideoChatFloatWindowNotification.getInstance().init(application);
            VideoUtils.getInstance().setContext(application);
            GenseeConfig.thirdCertificationAuth = false;
            RtSdk.loadLibrarys(); //加载so库
            SpeechUtility.createUtility(application, "appid=" + "YOUR_APP_ID");
        }
    }

    public interface OnLoginListener {
        void onLoginSuccess();
        void onLoginFailed(String msg);
    }

    /**
     * token 登录
     *
     * @param context   Context
     * @param token token
     */
    public void login(final Context context, String token, OnLoginListener listener) {
        // The listener is stored before the address check, so an empty address is still reported
        // to it.
        this.loginListener = listener;
        if (StringUtil.isEmpty(apiAddress)) {
            if (null != loginListener) {
                loginListener.onLoginFailed("接口地址为空");
            }
            return;
        }
        crmManager.loginWithToken(token)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Customer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is turned into a message by ApiErrorMsgHelper before it
                        // reaches the listener.
                        if (null != loginListener) {
                            loginListener.onLoginFailed(ApiErrorMsgHelper.getMsg(e));
                        }
                    }

                    @Override
                    public void onNext(Customer customer) {
                        // Without a listener, even a successful login opens no screen. A null
                        // customer counts as a failure.
                        if (null != loginListener) {
                            if (null != customer) {
                                // 跳转
                                Intent intent = new Intent(context, MoreServiceActivity.class);
                                context.startActivity(intent);
                                loginListener.onLoginSuccess();
                            } else {
                                loginListener.onLoginFailed("登录失败");
                            }
                        }
                    }
                });
    }


}
