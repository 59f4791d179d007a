/*
 * Pages through message box entries via ApiDoc.getMessageBox. The MsgBoxReq is kept between
 * requests: initRequest creates one only if none exists, and initSysMessageRequest swaps in a
 * fresh one limited to messageType "SYS". Each response's page info is saved with setPage and the
 * list returned. Success and failure pass through the base listener as 5018 and 5019.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.MsgBoxReq;
import dranodor.net.res.SysMessagebox;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MsgBoxManager extends MBaseAbstractPageManager {

    private MsgBoxReq request;

    public MsgBoxManager(RequestBack requestBack){
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The null check lets a request prepared by initSysMessageRequest survive a later
        // initRequest while still being registered with setBaseReq.
        if(request==null)request = new MsgBoxReq();
        setBaseReq(request);
    }

    public void initSysMessageRequest(){
        // Replaces the whole request, so anything set on the old one is gone. It does not call
        // setBaseReq; that happens only when initRequest next runs.
        request = new MsgBoxReq();
        request.messageType = "SYS";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class)
                .getMessageBox(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysMessagebox>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<SysMessagebox>> response) {
                        MBaseResultObject<SysMessagebox> resultBack = response.body();
                        List res = resultBack.list;
                        MsgBoxManager.this.setPage(resultBack.page);
                        return res;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Hands 5018 to the base handling in place of the incoming code.
                        return super.getSuccessCode(5018);
                    }

                    @Override
                    public int getFailureCode(int error, String errorMsg) {
                        // Hands 5019 to the base handling in place of the incoming error, keeping
                        // the message.
                        return super.getFailureCode(5019, errorMsg);
                    }
                });
    }

}
