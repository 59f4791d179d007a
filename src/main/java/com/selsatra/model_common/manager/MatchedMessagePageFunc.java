/*
 * Turns the first page's response into the page numbers to request, assuming 100 records per page:
 * a total count of 250 gives 250 / 100 + 1 = 3, so pages 1, 2 and 3. An empty data list or missing
 * page info yields page 1 alone.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_common.response.PushMessgeListResp;

import rx.Observable;
import rx.functions.Func1;

class MatchedMessagePageFunc implements Func1<ApiPageListResult<PushMessgeListResp>, Observable<Integer>> {
    @Override
    public Observable<Integer> call(ApiPageListResult<PushMessgeListResp> resp) {
        return pageCount(resp);
    }

    public Observable<Integer> pageCount(ApiPageListResult<PushMessgeListResp> resp) {
        if (CollectionVerify.isNotEmpty(resp.getDataList()) && resp.getPageInfo() != null) {
            return Observable.range(1, resp.getPageInfo().getTotalCount() / 100 + 1);
        }
        return Observable.range(1, 1);
    }
}
