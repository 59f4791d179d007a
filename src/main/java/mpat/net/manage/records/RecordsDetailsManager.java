/*
 * Sends add, delete and modify requests for medical history entries through one reused
 * RecordDetailsReq. initRequest creates the request and registers it with the base manager. One of
 * the three setters then picks the service name and fills the fields. executeRequest posts the
 * request through RecordsApi.recordDetails. Each setter nulls some fields, because values from an
 * earlier call would otherwise stay on the shared object.
 */
package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordDetailsReq;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//病历详情
public class RecordsDetailsManager extends MBaseAbstractPageManager{

    /**
     * Created in initRequest and reused for every call; the setters throw a NullPointerException
     * if called before it exists.
     */
    private RecordDetailsReq detailsReq;

    public RecordsDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        detailsReq=new RecordDetailsReq();
        setBaseReq(detailsReq);
    }

    public void addHistory(String patId,String medicalTime,String medContent,List<String> attaList){
        detailsReq.service="smarthos.medical.history.add";
        detailsReq.medicalTime=medicalTime;
        detailsReq.medContent=medContent;
        detailsReq.patId=patId;
        detailsReq.attaList=attaList;
        // Clears an id left by an earlier delete or modify, so the add carries none.
        detailsReq.id=null;
    }

    public void deleteHistory(String id){
        detailsReq.service="smarthos.medical.history.delete";
        detailsReq.id=id;
        detailsReq.medContent =null;
        detailsReq.patId=null;
        detailsReq.attaList=null;
    }

    public void modifyHistory(String id,String medicalTime,String medContent,List<String> attaList){
        detailsReq.service="smarthos.medical.history.modify";
        detailsReq.medicalTime=medicalTime;
        detailsReq.medContent=medContent;
        detailsReq.id=id;
        detailsReq.attaList=attaList;
        // Cleared because modify identifies the entry by id, and a patId left by an earlier add
        // would otherwise be sent.
        detailsReq.patId=null;
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(RecordsApi.class).recordDetails(getHeaders(),detailsReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecordVoRes>>(this,detailsReq,tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecordVoRes>> response) {
                        // Returns the single payload object. Success is always reported as 700,
                        // and failure as 701 with the server's hint, whatever code the server
                        // gave.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(700);
                    }

                    @Override
                    public int getFailureCode(int code, String errorhint) {
                        return super.getFailureCode(701, errorhint);
                    }

                });
    }
}
