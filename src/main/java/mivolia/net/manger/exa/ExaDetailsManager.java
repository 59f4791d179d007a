/*
 * Sends one examination-detail request by id through ApiExa.detailsCall. initRequest creates the
 * request and registers it with setBaseReq, and setId fills it in. executeRequest then posts it,
 * and the listener stores the response page on this manager and returns the body's obj.
 */
package mivolia.net.manger.exa;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.exa.ExaDetailsReq;
import mivolia.net.res.exa.ExamDataRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 检查详情
 */
public class ExaDetailsManager extends MBaseAbstractPageManager {
    private ExaDetailsReq request;

    public ExaDetailsManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request=new ExaDetailsReq();
        setBaseReq(request);
    }

    /**
     * This writes into the object that initRequest created. If it is called before initRequest,
     * request is still null and this throws NullPointerException.
     */
    public void setId(String id){
        request.id=id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExa service = retrofit.create(ApiExa.class);
        Call<MBaseResultObject<ExamDataRes>> call = service.detailsCall(getHeaders(),request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ExamDataRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<ExamDataRes>> response) {
                MBaseResultObject resultObj = response.body();
                ExaDetailsManager.this.setPage(resultObj.page);
                return resultObj.obj;
            }
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes replace the incoming one, and the base method is never consulted:
                // success reports 4563 and failure 4455.
                return 4563;
            }

            @Override
            public int getFailureCode(int code, String info) {
                return 4455;
            }
        });
    }

}
