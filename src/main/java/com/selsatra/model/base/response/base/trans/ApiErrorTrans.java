/*
 * Rx transformer that maps each reply with result code 0 to true and any other reply to an error.
 * Its static refusal helper builds that error and is shared with ApiDataErrorTrans and
 * ApiPageListErrorTrans, so all three report refusals the same way.
 */
package com.selsatra.model.base.response.base.trans;

import android.text.TextUtils;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a bare reply into true; a refusal becomes a {@link HttpRespException}.
 */
public class ApiErrorTrans<T extends ApiResult> implements Observable.Transformer<T, Boolean> {

    private final String errorMsg;

    public ApiErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public Observable<Boolean> call(Observable<T> observable) {
        return observable.flatMap(new Func1<T, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(T result) {
                if (ResultCodeHelper.success(result)) {
                    return Observable.just(true);
                }
                return Observable.error(refusal(result, errorMsg));
            }
        });
    }

    /**
     * A null reply gets code -1 and the given message. Otherwise the server's code is kept and its
     * msg is used unless null or empty; for example, code 5 with msg "" gives code 5 with the
     * given message.
     */
    static HttpRespException refusal(ApiResult result, String errorMsg) {
        if (result == null) {
            return new HttpRespException(-1, errorMsg);
        }
        String msg = TextUtils.isEmpty(result.getMessage()) ? errorMsg : result.getMessage();
        return new HttpRespException(result.getCode(), msg);
    }
}
