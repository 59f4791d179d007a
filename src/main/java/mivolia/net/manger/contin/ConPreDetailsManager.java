/*
 * Loads the details of one continuation prescription: setIdAndOrgid fills the request, and
 * executeRequest posts it through ApiContinuation and hands the response's obj to the listener.
 */
package mivolia.net.manger.contin;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.contin.ConPreDetailsReq;
import mivolia.net.res.contin.ContinuationsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 续方处方详情
 */
public class ConPreDetailsManager extends MBaseAbstractManager{

    private ConPreDetailsReq req;

    public ConPreDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new ConPreDetailsReq();
        setBaseReq(req);
    }

    /**
     * No service name is set here or in initRequest; id and orgid go into the body as given.
     */
    public void setIdAndOrgid(String id,String orgid){
        req.id=id;
        req.orgid=orgid;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Unlike the other managers, this one also passes tag to the listener. The default event
        // ids apply.
        retrofit.create(ApiContinuation.class).getPreDetails(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<ContinuationsRes>>(this,req,tag){

            @Override
            public Object getObject(Response<MBaseResultObject<ContinuationsRes>> response) {
                // Same result type as ContinuationDetailsManager, but reached through
                // ApiContinuation.getPreDetails.
                return response.body().obj;
            }

        });
    }

}
