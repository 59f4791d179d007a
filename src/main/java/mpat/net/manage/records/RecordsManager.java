/*
 * Loads the paged list of a patient's medical records. setPatId fills the RecordReq created in
 * initRequest, and executeRequest posts it through RecordsApi.records. The listener stores the
 * response's page on this manager before returning the list.
 */
package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordReq;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//病历列表
public class RecordsManager extends MBaseAbstractPageManager {

    private RecordReq recordReq;

    public RecordsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        recordReq=new RecordReq();
        setBaseReq(recordReq);
    }


    public void setPatId(String patId){
        recordReq.patId=patId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(RecordsApi.class).records(getHeaders(),recordReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecordVoRes>>(this,recordReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecordVoRes>> response) {
                        MBaseResultObject<RecordVoRes> object=response.body();
                        MBasePage page=object.page;
                        // The page is saved before the list is returned, so the paging state held
                        // by the manager is current when the rows are handed on.
                        RecordsManager.this.setPage(page);
                        return object.list;
                    }

                });
    }
}
