/*
 * Updates one section of a patient's medical history at a time. updateHistoryField writes the text
 * into the section chosen by its index and sets the patient. executeRequest then posts the shared
 * RecordHistoryUpdateReq through RecordsApi.updateRecordHistory and returns the response's object.
 */
package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.RecordHistoryUpdateReq;
import mpat.net.res.record.RecordHistoryRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//病历历史更新
public class RecordsHistoryUpdateManager extends MBaseAbstractPageManager{

    private RecordHistoryUpdateReq updateReq;

    public RecordsHistoryUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        updateReq=new RecordHistoryUpdateReq();
        setBaseReq(updateReq);
    }


    //0 主诉 1 过去史 2 家族史 3 过敏史
    public void updateHistoryField(String patId,int field,String content){
        // An index outside 0 to 3 changes no section but still sets patId. Sections written by
        // earlier calls stay on the reused request, so after calls for field 0 and then field 2,
        // both texts are sent.
        switch (field){
            case 0:
                updateReq.presentingComplaint=content;
                break;
            case 1:
                updateReq.pastHistory=content;
                break;
            case 2:
                updateReq.familyHistory=content;
                break;
            case 3:
                updateReq.allergyHistory =content;
                break;
        }
        updateReq.patId=patId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(RecordsApi.class).updateRecordHistory(getHeaders(),updateReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecordHistoryRes>>(this,updateReq,tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecordHistoryRes>> response) {
                        // Nothing overrides the codes here, so the listener's default success and
                        // failure codes apply.
                        return response.body().obj;
                    }

                });
    }
}
