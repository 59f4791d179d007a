/*
 * Fetches medical documents page by page through ApiMedical.getMedicalDoc, using the paging base
 * manager. initRequest creates the MedicalsDocReq, and setServerModule writes into it. Each
 * response first stores its page info on the manager and then hands its list to the listener.
 */
package mpat.net.manage.report.medical;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.medical.MedicalsDocReq;
import mpat.net.res.report.medical.MedicalDoc;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MedicalDocManager extends MBaseAbstractPageManager {
    /**
     * This is created by initRequest. setServerModule throws if it is called before initRequest.
     */
    private MedicalsDocReq docReq;

    public MedicalDocManager(RequestBack callListener) {
        super(callListener);
    }

    @Override
    protected void initRequest() {
        docReq = new MedicalsDocReq();
        setBaseReq(docReq);
    }

    /**
     * This is the only field this class sets on the request. Other request fields are not touched
     * here.
     */
    public void setServerModule(String serverModule) {
        docReq.serverModule = serverModule;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<MedicalDoc>> call = retrofit.create(ApiMedical.class).getMedicalDoc(getHeaders(), docReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<MedicalDoc>>(this, docReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<MedicalDoc>> response) {
                MBaseResultObject<MedicalDoc> result = response.body();
                // The page info is stored before the list is returned, so the paging state is
                // updated by the time the listener receives the list. result.page is passed
                // through as it arrives.
                MedicalDocManager.this.setPage(result.page);
                return result.list;
            }
        });
    }
}
