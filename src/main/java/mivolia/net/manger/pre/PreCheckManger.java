/*
 * Sends a review decision for one prescription order through PreApi.checkCall. setOrderId picks
 * the order, and either setAudit or refuse sets the status before executeRequest posts the
 * request. The listener returns the response body's obj and reports fixed codes through the base
 * methods.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreCheckReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方判读
 */
public class PreCheckManger extends MBaseAbstractPageManager {
    PreCheckReq request;

    public PreCheckManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreCheckReq();
        setBaseReq(request);
    }

    public void setOrderId(String orderId){
        request.orderId = orderId;
    }


    /**
     * setAudit changes only status, so a reason left by an earlier refuse call stays on the
     * request. The status sent is the one from whichever setter was called last.
     */
    public void setAudit(){
        request.status  = "AUDIT";
    }
    public void refuse(String reason){
        request.status = "REFUSE";
        request.reason = reason;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeOrderVO>> call = service.checkCall(getHeaders(), request);
        // Unlike the other managers, this listener also receives the tag.
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(this, request, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is replaced by 1 on success and 2 on failure, then handed to
                // the base method.
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(2, info);
            }
        });
    }

}
