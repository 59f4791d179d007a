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
        setRequest(request);
    }

    /**
     * Needs initRequest first. The id chooses the order whose details are fetched.
     */
    public void setOrderId(String orderId){
        request.orderId = orderId;
    }

    @Override
    protected void sendRequest(Retrofit retrofit, String url) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeOrderVO>> call = service.detailsCall(getHeaderMap(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(this, request) {

            @Override
            public Object parseResponse(Response<MBaseResultObject<RecipeOrderVO>> response) {
                // Returns obj only, and paging data from the reply is not kept.
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }
            // Fixed 202/203 go to the base handling in place of the incoming code.
            @Override
            public int onFailed(int code) {
                return super.onFailed(202);
            }

            @Override
            public int onError(int code, String info) {
                return super.onError(203,info);
            }
        });
    }
}
