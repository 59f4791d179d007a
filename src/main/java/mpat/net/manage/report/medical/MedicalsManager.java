/*
 * Requests a patient's medical report list through ApiMedical.getMedicals. The two public setters
 * differ only in the dateType they send, 1 or 2, and both fill the shared MedicalsReq through one
 * private method. executeRequest then sends that request and passes on the response list.
 */
package mpat.net.manage.report.medical;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.medical.MedicalsReq;
import mpat.net.res.report.medical.MedicalRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MedicalsManager extends MBaseAbstractManager {
    private MedicalsReq medicalsReq;

    public MedicalsManager(RequestBack callListener) {
        super(callListener);
    }

    @Override
    protected void initRequest() {
        medicalsReq = new MedicalsReq();
        setBaseReq(medicalsReq);
    }

    /**
     * Same as setQueryByType2, except that dateType is 1.
     */
    public void setQueryByType1(String orgId, String idcardTxt, String cardTpye) {
        setQueryParams(orgId, idcardTxt, cardTpye, 1);
    }

    public void setQueryByType2(String orgId, String idcardTxt, String cardTpye) {
        setQueryParams(orgId, idcardTxt, cardTpye, 2);
    }

    /**
     * orgId is written only to hosId. No orgid field is written here, unlike in the check
     * managers.
     */
    private void setQueryParams(String orgId, String idcardTxt, String cardTpye, int dateType) {
        medicalsReq.hosId = orgId;
        // dateType is sent as text, so 1 becomes "1" and 2 becomes "2".
        medicalsReq.dateType = String.valueOf(dateType);
        medicalsReq.idcard = idcardTxt;
        medicalsReq.idcardtype = cardTpye;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Sends medicalsReq with the base-class headers, so one of the setters should have run
        // first.
        Call<MBaseResultObject<MedicalRes>> call = retrofit.create(ApiMedical.class).getMedicals(getHeaders(), medicalsReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<MedicalRes>>(this, medicalsReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<MedicalRes>> response) {
                // Only body.list is passed on, and the base listener's default codes are kept.
                return response.body().list;
            }
        });
    }
}
