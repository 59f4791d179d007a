/*
 * Rx transformer for page replies: on result code 0 it emits the page's item list and drops the
 * page counts; otherwise it errors with the shared refusal from ApiErrorTrans.
 */
package com.selsatra.model.base.response.base.trans;

import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a page reply into its list (empty when the page holds none); a refusal becomes an error.
 */
public class ApiPageListErrorTrans<T> implements Observable.Transformer<ApiPageListResult<T>, List<T>> {

    private final String errorMsg;

    public ApiPageListErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public Observable<List<T>> call(Observable<ApiPageListResult<T>> observable) {
        return observable.flatMap(new Func1<ApiPageListResult<T>, Observable<List<T>>>() {
            @Override
            public Observable<List<T>> call(ApiPageListResult<T> result) {
                if (ResultCodeHelper.success(result)) {
                    List<T> list = result.getDataList();
                    // A successful reply without a list key yields a new empty list, so
                    // subscribers never get null on success; a list that is present is passed on
                    // as is, not copied.
                    return Observable.just(list == null ? new ArrayList<T>() : list);
                }
                return Observable.error(ApiErrorTrans.refusal(result, errorMsg));
            }
        });
    }
}
