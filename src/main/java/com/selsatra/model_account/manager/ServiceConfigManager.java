/*
 * Loads two kinds of service configuration as RxJava 1 Observables: the full service catalogue and
 * the user's own service selection. Each is read from local preferences when caching is allowed
 * and is otherwise fetched from the server through ServiceConfigSource. Every server reply first
 * passes an error transformer, and its payload is written back to preferences before it is
 * emitted. The catalogue cache has no expiry, while the user selection expires two minutes after
 * its last server read or successful save. saveUserServiceConfig writes to the server first and
 * refreshes the local copy only on success.
 */
package com.selsatra.model_account.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model_account.response.AllServiceConfigResp;
import com.selsatra.model_account.response.UserServiceConfigResp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ServiceConfigManager {

    Context context;
    ServiceConfigSource source;

    @Inject
    public ServiceConfigManager(Context applicationContext) {
        context = applicationContext;
        source = new ServiceConfigSource();
    }

    /**
     * useCache is unboxed, so passing null throws NullPointerException. Any stored string that
     * TextUtils.isEmpty rejects, whether null or empty, counts as no cache; any other string is
     * returned parsed, with no age check for this cache.
     */
    public Observable<AllServiceConfigResp> fetchAllServiceConfig(Boolean useCache) {
        if (useCache) {
            // 缓存
            return source.getAllServiceConfig(context)
                    .flatMap(new Func1<String, Observable<AllServiceConfigResp>>() {
                        // On a hit the preference is read a second time, and Gson parses that
                        // fresh read; malformed JSON makes Gson throw, which RxJava delivers to
                        // the subscriber as onError.
                        @Override
                        public Observable<AllServiceConfigResp> call(String allConfig) {
                            if (TextUtils.isEmpty(allConfig)) {
                                // 无缓存 ---> request server
                                return fetchAllServiceConfigFromServer();
                            } else {
                                // 有缓存 ---> 返回缓存
                                return source.getAllServiceConfig(context)
                                        .flatMap(new Func1<String, Observable<AllServiceConfigResp>>() {
                                            @Override
                                            public Observable<AllServiceConfigResp> call(String allConfig) {
                                                Gson gson = new Gson();
                                                AllServiceConfigResp allServiceConfigResp = gson.fromJson(allConfig, AllServiceConfigResp.class);
                                                return Observable.just(allServiceConfigResp);
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // request server
            return fetchAllServiceConfigFromServer();
        }
    }

    /**
     * The error transformer turns the ApiDataResult stream into bare responses, as the flatMap's
     * input type shows. A null payload is emitted but not cached, so any older copy stays in
     * place. The preference write happens during the saveAllServiceConfig call itself, so its
     * returned Observable needs no subscriber.
     */
    private Observable<AllServiceConfigResp> fetchAllServiceConfigFromServer() {
        return source.fetchAllServiceConfigs()
                .compose(new ApiDataErrorTrans<>("获取医生服务失败"))
                .flatMap(new Func1<AllServiceConfigResp, Observable<AllServiceConfigResp>>() {
                    @Override
                    public Observable<AllServiceConfigResp> call(AllServiceConfigResp allServiceConfigResp) {
                        if (allServiceConfigResp != null) {
                            Gson gson = new Gson();
                            String allServiceStr = gson.toJson(allServiceConfigResp);
                            source.saveAllServiceConfig(context, allServiceStr);
                        }
                        return Observable.just(allServiceConfigResp);
                    }
                });
    }

    /**
     * The cache is used only when the stored expiry is at or after now and useCache is true. For
     * example, with an expiry of 1,120,000 ms, a check at 1,100,000 reads the cache and a check at
     * 1,130,000 goes to the server.
     */
    public Observable<List<UserServiceConfigResp>> fetchUserServiceConfig(Boolean useCache) {
        long cacheTime = source.getPrivateServiceExpiredTime(context);
        if (cacheTime >= System.currentTimeMillis() && useCache) {
            // 缓存未过期
            return source.getPrivateService(context)
                    .flatMap(new Func1<String, Observable<List<UserServiceConfigResp>>>() {
                        @Override
                        public Observable<List<UserServiceConfigResp>> call(String configValue) {
                            if (TextUtils.isEmpty(configValue)) {
                                // 无缓存 ---> request server
                                return fetchUserServiceConfigFromServer();
                            } else {
                                // 有缓存 ---> 返回缓存
                                List<UserServiceConfigResp> configs = new ArrayList<>();
                                // The cached value is rebuilt as a one-item list named
                                // AppUseServiceDefine, so it matches the server's list shape but
                                // lacks the other two keys the server request asks for.
                                UserServiceConfigResp config = new UserServiceConfigResp();
                                config.setConfigItemName("AppUseServiceDefine");
                                config.setConfigItemValue(configValue);
                                configs.add(config);
                                return Observable.just(configs);
                            }
                        }
                    });
        } else {
            // request server
            return fetchUserServiceConfigFromServer();
        }
    }

    /**
     * Each entry named AppUseServiceDefine, compared ignoring case, overwrites the stored value,
     * so the last duplicate wins. Each such entry also sets the expiry to now plus 2 × 60 × 1000 =
     * 120,000 ms. A list that CollectionVerify.isNotEmpty rejects is emitted without touching the
     * cache.
     */
    private Observable<List<UserServiceConfigResp>> fetchUserServiceConfigFromServer() {
        return source.fetchUserServiceConfigs()
                .compose(new ApiDataErrorTrans<>("获取常用服务失败"))
                .flatMap(new Func1<List<UserServiceConfigResp>, Observable<List<UserServiceConfigResp>>>() {
                    @Override
                    public Observable<List<UserServiceConfigResp>> call(List<UserServiceConfigResp> userServiceConfigResps) {
                        if (CollectionVerify.isNotEmpty(userServiceConfigResps)) {
                            for (UserServiceConfigResp userServiceConfigResp : userServiceConfigResps) {
                                if ("AppUseServiceDefine".equalsIgnoreCase(userServiceConfigResp.getConfigItemName())) {
                                    source.savePrivateService(context, userServiceConfigResp.getConfigItemValue());
                                    source.savePrivateServiceExpiredTime(context, System.currentTimeMillis() + (2 * 60 * 1000));
                                }
                            }
                        }
                        return Observable.just(userServiceConfigResps);
                    }
                });
    }

    /**
     * Writes to the server first. Only on a true result are the local value and its two-minute
     * expiry refreshed, so a following fetchUserServiceConfig(true) returns the saved value
     * without a request. A false result is emitted and the cache is left untouched.
     */
    public Observable<Boolean> saveUserServiceConfig(String configValue) {
        UserServiceConfigResp userServiceConfigResp = new UserServiceConfigResp();
        userServiceConfigResp.setConfigItemName("AppUseServiceDefine");
        userServiceConfigResp.setConfigItemValue(configValue);
        return source.saveUserServiceConfigRemote(userServiceConfigResp)
                .compose(new ApiErrorTrans("设置我的常用服务失败"))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        if (aBoolean) {
                            source.savePrivateService(context, configValue);
                            source.savePrivateServiceExpiredTime(context, System.currentTimeMillis() + (2 * 60 * 1000));
                        }
                        return Observable.just(aBoolean);
                    }
                });
    }

}
