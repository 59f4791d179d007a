/*
 * Wraps two kinds of access: preference reads and writes through AppPrefs under the keys
 * all_service, private_service and private_service_expired_time, and CRM calls made through
 * ServerCRM.instance. The preference methods act as soon as they are called and wrap the result in
 * Observable.just, so a read returns the value present at call time, not at subscription.
 */
package com.selsatra.model_account.manager;

import android.content.Context;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_account.ServerCRM;
import com.selsatra.model_account.response.AllServiceConfigResp;
import com.selsatra.model_account.response.UserServiceConfigResp;

import java.util.List;

import rx.Observable;

public class ServiceConfigSource {

    //持久化存储
    public Observable<Boolean> saveAllServiceConfig(Context context, String allServiceConfig) {
        AppPrefs.putString(context, "all_service", allServiceConfig);
        return Observable.just(true);
    }

    public Observable<String> getAllServiceConfig(Context context) {
        String allServiceConfig = AppPrefs.getString(context, "all_service");
        return Observable.just(allServiceConfig);
    }

    public Observable<Boolean> savePrivateService(Context context, String allServiceConfig) {
        AppPrefs.putString(context, "private_service", allServiceConfig);
        return Observable.just(true);
    }

    public Observable<Boolean> savePrivateServiceExpiredTime(Context context, long time) {
        AppPrefs.putLong(context, "private_service_expired_time", time);
        return Observable.just(true);
    }

    public Observable<String> getPrivateService(Context context) {
        String privateService = AppPrefs.getString(context, "private_service");
        return Observable.just(privateService);
    }

    /**
     * Returns the raw boxed Long rather than an Observable; ServiceConfigManager unboxes it, so a
     * null here would throw there.
     */
    public Long getPrivateServiceExpiredTime(Context context) {
        return AppPrefs.getLong(context, "private_service_expired_time");
    }

    //网络相关
    public Observable<ApiDataResult<List<UserServiceConfigResp>>> fetchUserServiceConfigs() {
        // Asks for three config items in one call, with their names joined by "|"; the manager
        // caches only AppUseServiceDefine.
        return ServerCRM.instance.getCrmService().getCustomConfig("BusinessServiceUrl|iCCWebClientUrl|AppUseServiceDefine");
    }

    public Observable<ApiDataResult<AllServiceConfigResp>> fetchAllServiceConfigs() {
        return ServerCRM.instance.getCrmService().getServiceList();
    }

    public Observable<ApiResult> saveUserServiceConfigRemote(UserServiceConfigResp userServiceConfigResp) {
        return ServerCRM.instance.getCrmService().setCustomConfig(userServiceConfigResp);
    }

}
