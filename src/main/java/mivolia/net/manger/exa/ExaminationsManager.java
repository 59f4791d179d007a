/*
 * Requests the examination category list, filtered by an inspection type of "INSPECT" or "CHECK",
 * through ApiExa.examinationsCall. The request is created and registered in initRequest, and the
 * type setters write inspectionType on it. The listener returns the body's list without any
 * paging.
 */
package mivolia.net.manger.exa;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.exa.ExaminationsReq;
import mivolia.net.res.exa.ExaminationsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExaminationsManager extends MBaseAbstractManager {
    private ExaminationsReq request;

    public ExaminationsManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request=new ExaminationsReq();
        setBaseReq(request);
    }

    /**
     * The two setters write the same field, so a later call replaces an earlier one. Here that
     * field is inspectionType, whereas ExaMeDataManager writes type.
     */
    public void setInspectType(){
        request.inspectionType="INSPECT";
    }
    public void setCheckType(){
        request.inspectionType="CHECK";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExa service = retrofit.create(ApiExa.class);
        Call<MBaseResultObject<ExaminationsRes>> call = service.examinationsCall(getHeaders(),request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ExaminationsRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<ExaminationsRes>> response) {
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int code) {
                // Fixed 500 and 501, overriding any incoming code; ExaMeDataManager and
                // ExaminationChildManager return the same pair.
                return 500;
            }

            @Override
            public int getFailureCode(int code, String info) {
                return 501;
            }
        });
    }
}
