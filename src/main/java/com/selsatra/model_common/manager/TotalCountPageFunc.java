/*
 * Derives page numbers from the total record count at 100 per page: 99 records give 99 / 100 + 1 =
 * 1 page, and 250 give 3. When the data list is empty or page info is missing, only page 1 is
 * emitted.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_common.response.PushMessgeListResp;

import rx.Observable;
import rx.functions.Func1;

class TotalCountPageFunc implements Func1<ApiPageListResult<PushMessgeListResp>, Observable<Integer>> {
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
