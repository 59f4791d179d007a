/*
 * Fetches body examination results for an ID card number. prepareBodyRequest fills the
 * ExaminesDetailsReq made by initRequest with a fixed service name, an empty hosid, orgid 888 and
 * the ID card. executeRequest then posts the request through ApiExamine.queryExamBody and hands
 * only the response's list field to the listener.
 */
package mdistance.net.manager.examine;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.BodyRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamineDetailsBodyManager extends MBaseAbstractManager {

    public ExamineDetailsBodyManager(RequestBack listener) {
        super(listener);
    }

    private ExaminesDetailsReq request;

    @Override
    protected void initRequest() {
        request = new ExaminesDetailsReq();
        setBaseReq(request);
    }

    public void prepareBodyRequest(String idcard) {
        // Uses the same service name that ExamineDetailsManager sends for type 3, but this call
        // parses the reply as BodyRes.
        request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
        request.hosid = "";
        request.orgid = "888";
        request.idcard = idcard;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<BodyRes>> call = api.queryExamBody(getHeaders(), request);

        call.enqueue(new MBaseResultListener<MBaseResultObject<BodyRes>>(this, request) {

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2, msg);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<BodyRes>> response) {
                // Only the list field is returned, so the listener receives the results without
                // the rest of the result object.
                return response.body().list;
            }
        });
    }
}
