/*
 * Loads the paged list of a patient's consultation records. initRequest creates the
 * ConsultRecordsReq and registers it, setPatId fills in the patient, and executeRequest posts it
 * through RecordsApi.consultRecords. The listener saves the response page on this manager, returns
 * the list, and reports the fixed codes 700 and 701, the same pair RecordsDetailsManager uses.
 */
package mpat.net.manage.records.consultaion;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manage.records.RecordsApi;
import mpat.net.req.records.ConsultRecordsReq;
import mpat.net.res.record.ConsultRecordsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//病历列表
public class ConsultRecordsManager extends MBaseAbstractPageManager {

    /**
     * Created in initRequest and reused for every execution, so patId persists between them.
     */
    private ConsultRecordsReq consultReq;

    public ConsultRecordsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        consultReq=new ConsultRecordsReq();
        setBaseReq(consultReq);
    }

    /**
     * Sets the only field this manager changes. Paging state comes from the page saved in
     * getObject.
     */
    public void setPatId(String patId){
        consultReq.patId=patId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(RecordsApi.class).consultRecords(getHeaders(),consultReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<ConsultRecordsRes>>(this,consultReq,tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultRecordsRes>> response) {
                        MBaseResultObject<ConsultRecordsRes> object=response.body();
                        MBasePage page=object.page;
                        // The outer-class qualifier makes setPage act on the manager rather than
                        // on the anonymous listener.
                        ConsultRecordsManager.this.setPage(page);
                        return object.list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The server's code is ignored: success always reports 700, and failure
                        // reports 701 with the hint.
                        return super.getSuccessCode(700);
                    }

                    @Override
                    public int getFailureCode(int code, String errorhint) {
                        return super.getFailureCode(701, errorhint);
                    }

                });
    }
}
