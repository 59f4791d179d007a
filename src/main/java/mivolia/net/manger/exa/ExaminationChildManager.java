/*
 * Requests the child entries under one inspection type through ApiExa.examinationChildCall and
 * returns the list from the response body. initRequest must run before setInspectTypeId, because
 * the setter writes into the request object created there. executeRequest then sends whatever that
 * object holds.
 */
package mivolia.net.manger.exa;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.exa.ExaminationChildReq;
import mivolia.net.res.exa.ExaminationsChildRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 检查检验子条目
 */
public class ExaminationChildManager  extends MBaseAbstractManager {
    private ExaminationChildReq request;

    public ExaminationChildManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request=new ExaminationChildReq();
        setBaseReq(request);
    }

    public void setInspectTypeId(String inspectTypeId){
        request.inspectTypeId=inspectTypeId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExa service = retrofit.create(ApiExa.class);
        Call<MBaseResultObject<ExaminationsChildRes>> call = service.examinationChildCall(getHeaders(),request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ExaminationsChildRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<ExaminationsChildRes>> response) {
                // Only list is returned. This manager extends the plain manager rather than the
                // page manager, so no page is recorded.
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is ignored: success always maps to 500 and failure to 501, and
                // neither goes through the base method.
                return 500;
            }

            @Override
            public int getFailureCode(int code, String info) {
                return 501;
            }
        });
    }
}
