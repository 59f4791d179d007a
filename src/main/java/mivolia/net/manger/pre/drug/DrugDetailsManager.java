/*
 * Fetches the details of one drug by id. initRequest creates the DrugDetailsReq only once but
 * registers it on every call. setDrugId sets the id and a fixed service name, and executeRequest
 * posts the request through ApiDrug.fetchDrugDetails. The listener returns the body's obj as a
 * DrugDetailsRes with codes 300 and 304.
 */
package mivolia.net.manger.pre.drug;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.drug.DrugDetailsReq;
import mivolia.net.res.pre.drug.DrugDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:药品详情
 */
public class DrugDetailsManager extends MBaseAbstractManager {

    /**
     * Survives repeated initRequest calls, so the last drug id stays set until setDrugId changes
     * it.
     */
    DrugDetailsReq request;

    public DrugDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        if (request==null){
            request=new DrugDetailsReq();
        }
        setBaseReq(request);
    }

    public void setDrugId(String drugId){
        // The service is set here rather than in initRequest, so a request that never went through
        // setDrugId gets no service value from this class.
        request.service="smarthos.recipe.drug.info";
        request.drugId=drugId;
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDrug.class)
                .fetchDrugDetails(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DrugDetailsRes>>(DrugDetailsManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DrugDetailsRes>> response) {
                        MBaseResultObject object=response.body();
                        return object.obj;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode(304, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(300);
                    }
                });
    }
}
