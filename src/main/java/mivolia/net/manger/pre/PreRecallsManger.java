/*
 * Recalls a prescription order by id and returns the order object from the response. initRequest
 * builds a new PreRecallsReq and registers it, setOrderId fills in the order, and executeRequest
 * posts it through PreApi.recallsCall. The listener returns the body's obj as a RecipeOrderVO and
 * reports fixed codes 306 and 307. The class extends the paged manager base but never calls
 * setPage.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreRecallsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:撤销处方
 */
public class PreRecallsManger extends MBaseAbstractPageManager {

    PreRecallsReq request;

    public PreRecallsManger(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // A new request on each call discards any order id that was set before.
        request=new PreRecallsReq();
        setBaseReq(request);
    }


    /**
     * Needs initRequest to have run first, and the id must be set after the last initRequest to be
     * sent.
     */
    public void setOrderId(String orderId){
        request.orderId=orderId;

    }




    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(PreApi.class)
                .recallsCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(PreRecallsManger.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject<RecipeOrderVO> object=response.body();
                        return object.obj;
                    }


                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Failures always report 307 and success 306, whatever type
                        // arrives.
                        return super.getFailureCode(307, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(306);
                    }
                });
    }
}
