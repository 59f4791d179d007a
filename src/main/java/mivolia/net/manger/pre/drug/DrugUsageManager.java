/*
 * Fetches the drug usage dictionary with a plain base request; the only field this class sets is
 * the service name. initRequest creates the MBaseReq once, rewrites the service on each call and
 * registers it. executeRequest posts the request through ApiDrug.fetchDrugUsage, and the listener
 * returns the body's obj as a DurgUsageRes.
 */
package mivolia.net.manger.pre.drug;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.res.pre.drug.DurgUsageRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:用法用量
 */
public class DrugUsageManager extends MBaseAbstractManager {

    MBaseReq request;

    public DrugUsageManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        if (request==null){
            request=new MBaseReq();
        }
        // Rewritten on each initRequest, so the reused request always carries this service.
        request.service="smarthos.system.dict.drug.list";

        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDrug.class)
                .fetchDrugUsage(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DurgUsageRes>>(DrugUsageManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DurgUsageRes>> response) {
                        MBaseResultObject object=response.body();
                        return object.obj;
                    }

                    // The incoming type is ignored. Failures always pass 97247 and success always
                    // passes 89843, the same pair that DrugsManager uses.
                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode(97247, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(89843);
                    }
                });
    }
}
