/*
 * Deletes one common prescription template by id through PreApi.commDelCall. initRequest creates
 * and registers the request, setId fills it in, and executeRequest posts it. The listener returns
 * the body's obj, declared as MBasePage, and reports fixed codes through the base methods.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreCommDelReq;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用模板删除
 */
public class PreCommDelManager extends MBaseAbstractPageManager{

    PreCommDelReq request;
    public PreCommDelManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreCommDelReq();
        setBaseReq(request);
    }

    /**
     * This must follow initRequest, which creates the object it writes to; before that, request is
     * null.
     */
    public void setId(String id){
        request.id =id;
    }
    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<MBasePage>> call = service.commDelCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<MBasePage>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<MBasePage>> response) {
                MBaseResultObject resultObj = response.body();
                // obj is read through the raw MBaseResultObject, so no cast to MBasePage happens
                // here.
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // Success becomes 502 and failure 503 before the base method runs.
                return super.getSuccessCode(502);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(503, info);
            }
        });
    }
}
