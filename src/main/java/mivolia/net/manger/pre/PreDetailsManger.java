/*
 * Loads one prescription order's details by order id through PreApi.detailsCall. initRequest
 * creates and registers the request, setOrderId fills it in, and executeRequest posts it. The
 * listener returns the body's obj without recording a page, although the class extends the page
 * manager.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreDetailsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方详情
 */
public class PreDetailsManger extends MBaseAbstractPageManager {
    PreDetailsReq request;

    public PreDetailsManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreDetailsReq();
        setBaseReq(request);
    }

    /**
     * This writes into the request that initRequest created, so it must be called after
     * initRequest.
     */
    public void setOrderId(String orderId){
        request.orderId = orderId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeOrderVO>> call = service.detailsCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }
            @Override
            public int getSuccessCode(int code) {
                // A fixed 202 on success and 203 on failure are passed to the base methods in
                // place of the incoming code.
                return super.getSuccessCode(202);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(203,info);
            }
        });
    }
}
