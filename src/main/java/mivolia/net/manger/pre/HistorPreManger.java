/*
 * Fetches a paged history of prescription orders for one patient and store through
 * PreApi.historyPresCall. initRequest creates and registers the request, and fillHistoryRequest
 * sets patient, store, origin and order type. executeRequest sends it, and the listener stores the
 * response page on the manager and returns the body's list.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.HistorsPresReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 历史处方
 */
public class HistorPreManger extends MBaseAbstractPageManager {
    HistorsPresReq request;

    public HistorPreManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new HistorsPresReq();
        setBaseReq(request);
    }


    public void fillHistoryRequest(String patientId, String storeId, int recipeType){
        request.patId = patientId;
        request.compatId = storeId;
        // This appends rather than replaces, so each call to fillHistoryRequest adds one more
        // "PLAT" entry to orderOrigin.
        request.orderOrigin.add("PLAT");
        // 1: 中药处方, 2: 西药处方
        switch (recipeType){
            case 1:
                request.orderType = "CHINESE_RECIPE";
                break;
            case 2:
                request.orderType = "WESTERN_RECIPE";
                break;
        }

    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeOrderVO>> call = service.historyPresCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                MBaseResultObject resultObj = response.body();
                HistorPreManger.this.setPage(resultObj.page);
                return resultObj.list;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is dropped, and 302 on success or 303 on failure is passed to
                // the base method, so the base handling still runs on the fixed code.
                return super.getSuccessCode(302);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(303, info);
            }
        });
    }
}
