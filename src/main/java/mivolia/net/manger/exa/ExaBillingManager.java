package mivolia.net.manger.exa;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.exa.ExaBillingReq;
import mivolia.net.res.exa.ExaBillingRes;
import mivolia.net.res.exa.ExamDataRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查看已交费
 */
public class ExaBillingManager extends MBaseAbstractManager {
        /**
         * Stays null until requestBilling runs, because initRequest creates nothing here.
         * executeRequest reads this field as it is at that moment.
         */
        private ExaBillingReq request;

    public ExaBillingManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
    }

    /**
     * Takes the caller's object itself, so changes the caller makes to req before sending are
     * included.
     */
    public void requestBilling(ExaBillingReq req){
        request=req;
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExa service = retrofit.create(ApiExa.class);
        Call<MBaseResultObject<ExamDataRes>> call = service.billingCall(getHeaders(),request);
        // The endpoint is declared with ExamDataRes while the listener reads ExaBillingRes
        call.enqueue((Callback<MBaseResultObject<ExamDataRes>>) (Callback) new MBaseResultListener<MBaseResultObject<ExaBillingRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<ExaBillingRes>> response) {
                return response.body().obj;
            }

            // The incoming code is dropped. Success always reports 505 and failures 506, and the
            // base handling is not called.
            @Override
            public int getSuccessCode(int code) {
                return 505;
            }

            @Override
            public int getFailureCode(int code, String info) {
                return 506;
            }
        });
    }
}
