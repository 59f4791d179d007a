/*
 * Fetches the detail of a single check report through CheckApi.getCheckDetail. initRequest creates
 * the CheckDetailReq and registers it with the base class. setDetailParams fills that request, and
 * executeRequest sends it and passes on the response list.
 */
package mpat.net.manage.report.check;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.check.CheckDetailReq;
import mpat.net.res.report.check.CheckDetailResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckReportDetailManager extends MBaseAbstractManager {
    /**
     * This is null until initRequest runs, so setDetailParams must come after it.
     */
    public CheckDetailReq detailReq;

    public CheckReportDetailManager(RequestBack callListener) {
        super(callListener);
    }

    @Override
    protected void initRequest() {
        detailReq = new CheckDetailReq();
        setBaseReq(detailReq);
    }

    /**
     * assayno is sent as given. hosId is written to both hosid and orgid.
     */
    public void setDetailParams(String assayno, String hosId) {
        detailReq.assayno = assayno;
        detailReq.hosid = hosId;
        detailReq.orgid = hosId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Uses the base-class headers and whatever detailReq holds when this runs.
        Call<MBaseResultObject<CheckDetailResult>> call = retrofit.create(CheckApi.class).getCheckDetail(getHeaders(), detailReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<CheckDetailResult>>
                (this, detailReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<CheckDetailResult>> response) {
                // Returns body.list. It keeps the base listener's default success and failure
                // codes, unlike CheckExamineManager.
                return response.body().list;
            }
        });
    }
}
