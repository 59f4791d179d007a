/*
 * Fetches a paged list of examinations of one type, "INSPECT" or "CHECK", through
 * ApiExa.meDataCall. initRequest builds and registers the request, and one of the two type setters
 * fills it in. The listener records the response page on the manager and returns the body's list
 * rather than its obj.
 */
package mivolia.net.manger.exa;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.exa.ExaMeDataReq;
import mivolia.net.res.exa.ExamDataRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 检查检验
 */
public class ExaMeDataManager extends MBaseAbstractPageManager {
    private ExaMeDataReq request;

    public ExaMeDataManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request=new ExaMeDataReq();
        setBaseReq(request);
    }

    /**
     * Both setters overwrite the same field, so the last one called wins. If neither is called,
     * type keeps whatever value the request object was created with.
     */
    public void setInspectType(){
        request.type="INSPECT";
    }
    public void setCheckType(){
        request.type="CHECK";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExa service = retrofit.create(ApiExa.class);
        Call<MBaseResultObject<ExamDataRes>> call = service.meDataCall(getHeaders(),request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ExamDataRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<ExamDataRes>> response) {
                MBaseResultObject resultObj = response.body();
                ExaMeDataManager.this.setPage(resultObj.page);
                return resultObj.list;
            }

            @Override
            public int getSuccessCode(int code) {
                // Returns 500 and 501 directly. ExaminationChildManager and ExaminationsManager
                // use the same pair, so a receiver that handles more than one of them cannot tell
                // them apart by the code alone.
                return 500;
            }

            @Override
            public int getFailureCode(int code, String info) {
                return 501;
            }
        });
    }
}
