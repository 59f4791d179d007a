/*
 * Fetches continuation details through ApiConsult: setIdAndOrgid fills the request, and
 * executeRequest posts it and hands the response's obj to the listener.
 */
package mivolia.net.manger.consult;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.consult.ContinuationDetailsReq;
import mivolia.net.res.contin.ContinuationsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 续方详情
 */
public class ContinuationDetailsManager extends MBaseAbstractManager{

    private ContinuationDetailsReq req;

    public ContinuationDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new ContinuationDetailsReq();
        setBaseReq(req);
    }

    /**
     * Unlike setConsultId, this sets no service name; id and orgid are copied as given, null
     * included.
     */
    public void setIdAndOrgid(String id,String orgid){
        req.id=id;
        req.orgid=orgid;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // There is no getSuccessCode or getFailureCode override, so MBaseResultListener's own
        // versions decide the codes, and tag is not passed on.
        retrofit.create(ApiConsult.class).getContinuationDetails(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<ContinuationsRes>>(this,req){

            @Override
            public Object getObject(Response<MBaseResultObject<ContinuationsRes>> response) {
                return response.body().obj;
            }

        });
    }

}
