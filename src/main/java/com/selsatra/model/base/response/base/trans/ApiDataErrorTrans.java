package com.selsatra.model.base.response.base.trans;


import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiDataResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a data reply into its data; a refusal becomes a {@link HttpRespException} with the server's message,
 * or the given one when the server gives none.
 */
public class ApiDataErrorTrans<T> implements Observable.Transformer<ApiDataResult<T>, T> {

    private final String errorMsg;

    public ApiDataErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public Observable<T> call(Observable<ApiDataResult<T>> observable) {
        return observable.flatMap(new Func1<ApiDataResult<T>, Observable<T>>() {
            @Override
            public Observable<T> call(ApiDataResult<T> result) {
                if (ResultCodeHelper.success(result)) {
                    return Observable.just(result.getData());
                }
                return Observable.error(ApiErrorTrans.refusal(result, errorMsg));
            }
        });
    }
}
