/*
 * Emits page numbers 1 through the server's reported total_pages, so 3 gives 1, 2 and 3. An empty
 * data list or missing page info yields page 1 alone. A reported total of 0 with data present
 * emits no pages at all.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_common.response.PushMessgeListResp;

import rx.Observable;
import rx.functions.Func1;

class TotalPagesFunc implements Func1<ApiPageListResult<PushMessgeListResp>, Observable<Integer>> {
    @Override
    public Observable<Integer> call(ApiPageListResult<PushMessgeListResp> resp) {
        return pageCount(resp);
    }

    public Observable<Integer> pageCount(ApiPageListResult<PushMessgeListResp> resp) {
        if (CollectionVerify.isNotEmpty(resp.getDataList()) && resp.getPageInfo() != null) {
            return Observable.range(1, resp.getPageInfo().getTotal_pages());
        }
        return Observable.range(1, 1);
    }
}
