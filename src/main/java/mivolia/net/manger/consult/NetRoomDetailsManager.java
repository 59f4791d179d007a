/*
 * Fetches the details of an online outpatient service pack: setId fills the request with the id
 * and the service name, and executeRequest posts it through ApiConsult and passes the response's
 * obj on with fixed codes.
 */
package mivolia.net.manger.consult;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.consult.NetRoomDetailsReq;
import mivolia.net.res.consult.NetRoomDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NetRoomDetailsManager extends MBaseAbstractManager{

    private NetRoomDetailsReq req;

    public NetRoomDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new NetRoomDetailsReq();
        setBaseReq(req);
    }

    /**
     * This also sets the service name, so it must run after initRequest and before the request is
     * executed.
     */
    public void setId(String id){
        req.id=id;
        req.service= "smarthos.online.outpatient.pack.info";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).getNetRoomDetails(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<NetRoomDetailsRes>>(this,req){

            @Override
            public Object getObject(Response<MBaseResultObject<NetRoomDetailsRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // 520 and 521 are returned whatever code arrives, just as ConsultDetailsManager
                // returns 500 and 501.
                return 520;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 521;
            }

        });
    }

}
