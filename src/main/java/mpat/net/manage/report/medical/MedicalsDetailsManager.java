/*
 * Sends an organisation id and a check code through ApiMedical.getMedicalDetails and returns a
 * single object instead of a list. initRequest must create and register the MedicalsDetailsReq
 * before setQueryParams fills it. executeRequest then sends that same object with the base-class
 * headers.
 */
package mpat.net.manage.report.medical;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.medical.MedicalsDetailsReq;
import mpat.net.res.report.medical.MedicalAllRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MedicalsDetailsManager extends MBaseAbstractManager {
    /**
     * This is null until initRequest runs. It is the only state the calls share.
     */
    private MedicalsDetailsReq detailsReq;

    public MedicalsDetailsManager(RequestBack callListener) {
        super(callListener);
    }

    @Override
    protected void initRequest() {
        detailsReq = new MedicalsDetailsReq();
        setBaseReq(detailsReq);
    }

    /**
     * orgId goes to hosId.
     */
    public void setQueryParams(String orgId, String checkCode) {
        detailsReq.hosId = orgId;
        // checkCode is copied as given, with no check for null or empty values.
        detailsReq.checkCode = checkCode;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The request is sent with whatever detailsReq holds when this runs.
        Call<MBaseResultObject<MedicalAllRes>> call = retrofit.create(ApiMedical.class).getMedicalDetails(getHeaders(), detailsReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<MedicalAllRes>>(this, detailsReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<MedicalAllRes>> response) {
                // Reads body.obj rather than body.list, which is different from the other managers
                // in this package.
                return response.body().obj;
            }
        });
    }
}
