/*
 * Fetches the count of prescriptions awaiting review as a bare Integer through
 * PreApi.auditCountCall. initRequest builds a plain MBaseReq, sets its service name and registers
 * it with setBaseReq. executeRequest posts it, and the listener returns the body's obj, which is
 * the Integer itself.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方判读数量统计对象
 */
public class PreCheckCountManger extends MBaseAbstractPageManager {
    MBaseReq request;

    public PreCheckCountManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
        
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        // This plain request differs from the one PreCountManger sends only in this service value.
        // It is set here before setBaseReq, whereas PreCountManger sets it after.
        request.service = "smarthos.recipe.order.noaudit.count";
        setBaseReq(request);
    }
    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<Integer>> call = service.auditCountCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<Integer>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<Integer>> response) {
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is replaced: 90031 on success and 90032 on failure are handed
                // to the base method.
                return super.getSuccessCode(90031);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(90032, info);
            }
        });
    }
}
