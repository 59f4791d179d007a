/*
 * Fetches a patient's medical history description. initRequest creates a RecordHistoryReq and
 * registers it with the base manager, setPatId fills in the patient, and executeRequest posts the
 * request through RecordsApi.recordHistory. The listener hands back the response's single object
 * and replaces the server's codes with fixed ones.
 */
package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordHistoryReq;
import mpat.net.res.record.RecordHistoryRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//病历历史描述
public class RecordsHistoryManager extends MBaseAbstractPageManager{

    private RecordHistoryReq historyReq;

    public RecordsHistoryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        historyReq=new RecordHistoryReq();
        setBaseReq(historyReq);
    }

    /**
     * Must run after initRequest has created historyReq. The value stays on the request for later
     * executions until it is changed.
     */
    public void setPatId(String patId){
        historyReq.patId=patId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(RecordsApi.class).recordHistory(getHeaders(),historyReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecordHistoryRes>>(this,historyReq,tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecordHistoryRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Fixed at 702 on success and 703 on failure, keeping the server's error
                        // hint; the incoming code is ignored.
                        return super.getSuccessCode(702);
                    }

                    @Override
                    public int getFailureCode(int code, String errorhint) {
                        return super.getFailureCode(703, errorhint);
                    }

                });
    }
}
