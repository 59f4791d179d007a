/*
 * Loads a paged list of prescription orders filtered by status, from either the default list or an
 * auditor list. initRequest builds a new PrescriptionsReq and registers it. setStatus or
 * setAuditStatus turns an integer tab index into a status string, and setAuditStatus also switches
 * the service name. executeRequest posts through PreApi.prescriptionsCall, and the listener stores
 * the page and returns the RecipeOrderVO list with codes 302 and 303.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PrescriptionsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:我的处方列表
 */
public class PrescriptionsManger extends MBaseAbstractPageManager {

    PrescriptionsReq request;

    public PrescriptionsManger(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request=new PrescriptionsReq();
        setBaseReq(request);
    }

    /**
     * 设置待审核样状态的
     */
    public void setStatus(int checkStatus){
        // 0 clears the filter with an empty string, and 1 to 4 map to WAIT_SIGN, ISSUE, REFUSE and
        // RECALL. Any other number keeps the previous status.
        switch (checkStatus){
            case 0:
                request.status="";
                break;
            case 1:
                request.status="WAIT_SIGN";
                break;
            case 2:
                request.status="ISSUE";
                break;
            case 3:
                request.status="REFUSE";
                break;
            case 4:
                request.status="RECALL";
                break;
        }
    }


    /**
     * 成处方页面的状态
     */
    public void setAuditStatus(int status){
        // Once set, this service stays on the request until initRequest replaces the object, so a
        // later setStatus call still queries the auditor list.
        request.service="smarthos.recipe.order.auditor.list.page";
        // The same index means different states here: 1 is ISSUE and 2 is AUDIT, while in
        // setStatus 1 is WAIT_SIGN and 2 is ISSUE. Values outside 0 to 3 keep the previous status.
        switch (status){
            case 0:
                request.status="";
                break;
            case 1:
                request.status="ISSUE";
                break;
            case 2:
                request.status="AUDIT";
                break;
            case 3:
                request.status="REFUSE";
                break;
        }
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(PreApi.class)
                .prescriptionsCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(PrescriptionsManger.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject object=response.body();
                        PrescriptionsManger.this.setPage(object.page);
                        return object.list;
                    }


                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Failures report 303 and success 302, regardless of the
                        // incoming type.
                        return super.getFailureCode(303, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(302);
                    }
                });
    }
}
