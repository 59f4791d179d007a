/*
 * Fetches a paged list of recent diagnoses, filtered by a diagnosis string. initRequest creates a
 * new PreIllsReq and registers it with the base manager, setDiagnosis fills it in, and
 * executeRequest posts it through PreApi.illsCall with the manager's headers. The listener stores
 * the response's page data on this manager, returns the list and reports fixed codes 300 and 304.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreIllsReq;
import mivolia.net.res.pre.PreIllRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:最近诊断
 */
public class PreIllsMeanger extends MBaseAbstractPageManager {

    /**
     * Replaced by a new object on every initRequest, so a diagnosis set earlier is dropped.
     */
    PreIllsReq request;

    public PreIllsMeanger(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request=new PreIllsReq();
        setBaseReq(request);
    }

    /**
     * Works only after initRequest has run, because request is assigned nowhere else.
     */
    public void setDiagnosis(String diagnosis){
        request.diagnosis=diagnosis;
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(PreApi.class)
                .illsCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<PreIllRes>>(PreIllsMeanger.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PreIllRes>> response) {
                        // The page block is stored on the manager, and only the list goes back to
                        // the caller.
                        MBaseResultObject object=response.body();
                        MBasePage page=object.page;
                        PreIllsMeanger.this.setPage(page);
                        return object.list;
                    }


                    @Override
                    public int getFailureCode(int type, String msg) {
                        // The incoming type is ignored. Failures always report 304 and
                        // success always reports 300.
                        return super.getFailureCode(304, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(300);
                    }
                });
    }
}
