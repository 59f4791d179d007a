/*
 * Fetches examination details for an ID card. prepareRequest picks the service name by type and
 * then sets the common fields on the ExaminesDetailsReq built in initRequest. executeRequest posts
 * the request through ApiExamine.queryExamDetail and passes only the response's list field to the
 * listener. Unlike the body manager, it keeps the base listener's default success and failure
 * codes.
 */
package mdistance.net.manager.examine;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.JIANYANJGXX;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamineDetailsManager extends MBaseAbstractManager {

    public ExamineDetailsManager(RequestBack listener) {
        super(listener);
    }

    private ExaminesDetailsReq request;

    @Override
    protected void initRequest() {
        request = new ExaminesDetailsReq();
        setBaseReq(request);
    }

    public void prepareRequest(int type, String idcard) {
        // Types 1 and 2 map to the same selectExamInfo service; type 3 uses the health-examination
        // result list, parsed here as JIANYANJGXX. Any other type leaves service unchanged, while
        // hosid, orgid and idcard are still set.
        switch (type) {
            case 1:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
                break;
            case 2:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
                break;
            case 3:
                request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
                break;
        }
        request.hosid = "";
        request.orgid = "888";
        request.idcard = idcard;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<JIANYANJGXX>> call = api.queryExamDetail(getHeaders(), request);

        call.enqueue(new MBaseResultListener<MBaseResultObject<JIANYANJGXX>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<JIANYANJGXX>> response) {
                return response.body().list;
            }
        });
    }
}
