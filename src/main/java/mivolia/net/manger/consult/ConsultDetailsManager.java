/*
 * Requests one consultation's details: setConsultId fills the request, and executeRequest posts it
 * through ApiConsult and hands the response's obj to the base manager's listener along with fixed
 * result codes.
 */
package mivolia.net.manger.consult;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.consult.ConsultDetailsReq;
import mivolia.ui.bean.consult.ConsultsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultDetailsManager extends MBaseAbstractManager{

    private ConsultDetailsReq req;

    public ConsultDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new ConsultDetailsReq();
        setBaseReq(req);
    }


    /**
     * The service name is set only in this method, so it must be called after initRequest and
     * before the request is executed.
     */
    public void setConsultId(String consultId){
        req.consultId=consultId;
        req.service= "smarthos.consult.details";
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).getConsultDetails(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<ConsultsRes>>(this,req){

            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The fixed codes 500 and 501 are returned whatever code the listener receives.
                return 500;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 501;
            }

        });
    }

}
